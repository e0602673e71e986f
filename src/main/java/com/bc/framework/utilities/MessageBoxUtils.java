/*
 * Shows modal JOptionPane dialogs whose titles come from ApplicationContext message keys; error
 * dialogs use the error title and icon, the others the message title. Overloads without a parent
 * use ApplicationContext.getMainWindow() as parent, and the Object overloads pass any message
 * object JOptionPane accepts, such as a component.
 */
package com.bc.framework.utilities;

import com.bc.framework.ApplicationContext;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class MessageBoxUtils {

    private MessageBoxUtils() {
    }

    public static void error(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, ApplicationContext.getMessage("barcode.messagebox.error.title"), JOptionPane.ERROR_MESSAGE);
    }
    
    public static void error(Component parent, Object msg) {
        JOptionPane.showMessageDialog(parent,msg,ApplicationContext.getMessage("barcode.messagebox.error.title"), JOptionPane.ERROR_MESSAGE);
    }

    public static void message(Component parent, String msg) {
        JOptionPane.showMessageDialog(parent, msg, ApplicationContext.getMessage("barcode.messagebox.message.title"), JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void message(Component parent, Object msg) {
        JOptionPane.showMessageDialog(parent, msg, ApplicationContext.getMessage("barcode.messagebox.message.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void message(String msg) {
        JOptionPane.showMessageDialog(ApplicationContext.getMainWindow(), msg, ApplicationContext.getMessage("barcode.messagebox.message.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Blocks until the user answers and returns JOptionPane.YES_OPTION or NO_OPTION, or
     * CLOSED_OPTION when the dialog is closed without a choice.
     */
    public static int question(Component parent, String msg) {
        return JOptionPane.showConfirmDialog(parent, msg, ApplicationContext.getMessage("barcode.messagebox.message.title"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    public static int question(String msg) {
        return question(ApplicationContext.getMainWindow(), msg);
    }


}
