/*
 * Checked exception that either holds its own message or wraps another exception. When wrapping,
 * the message, localized message, toString and stack traces all come from the wrapped exception,
 * with this class's simple name put in front.
 */
package com.bc.plugins.Pdf417;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 文档异常类
 *
 */
public class DocumentException extends Exception
{
    private static final long serialVersionUID = -2191131489390840739L;
    /**
     * Null when built with the no-argument or message constructor, and then every override below
     * falls back to the plain Exception behaviour.
     */
    private Exception         ex;

    /**
     * The wrapped exception is not passed to super, so getCause() stays null and only the
     * overrides below expose it.
     */
    public DocumentException(Exception ex)
    {
        this.ex = ex;
    }

    public DocumentException()
    {
    }

    public DocumentException(String message)
    {
        super(message);
    }

    public String getMessage()
    {
        if (ex == null)
            return super.getMessage();
        else
            return ex.getMessage();
    }

    public String getLocalizedMessage()
    {
        if (ex == null)
            return super.getLocalizedMessage();
        else
            return ex.getLocalizedMessage();
    }

    public String toString()
    {
        if (ex == null)
            return super.toString();
        else
            return (new StringBuilder(String.valueOf(split(getClass().getName()))))
                    .append(": ").append(ex).toString();
    }

    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream s)
    {
        if (ex == null)
            super.printStackTrace(s);
        else
            synchronized (s)
            {
                s.print((new StringBuilder(String.valueOf(split(getClass().getName()))))
                        .append(": ").toString());
                ex.printStackTrace(s);
            }
    }

    public void printStackTrace(PrintWriter s)
    {
        if (ex == null)
            super.printStackTrace(s);
        else
            synchronized (s)
            {
                s.print((new StringBuilder(String.valueOf(split(getClass().getName()))))
                        .append(": ").toString());
                ex.printStackTrace(s);
            }
    }

    private static String split(String s)
    {
        // Returns the text after the last dot, so com.bc.plugins.Pdf417.DocumentException gives
        // DocumentException; a name without a dot is returned whole.
        int i = s.lastIndexOf('.');
        if (i < 0)
            return s;
        else
            return s.substring(i + 1);
    }
}
