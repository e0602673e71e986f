/*
 * Detects header files written in an older format and converts them into a new header where each
 * parameter is a "%key: value" line. isOldVersionEPS looks only at the first "%%Creator" line to
 * classify a file. getIns picks a platform subclass by the operating system that
 * ApplicationContext reports. Subclasses implement reading the old header into a key/value table
 * and the whole conversion, and can hand the table to storeNewValues to write it out. getNewKeys
 * supplies one key list shared by all instances.
 */
package com.bc.framework.transfer;

import com.bc.framework.ApplicationContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class AbstractTransferIO
{
	/**
	 * Static, so every instance and subclass shares one list; null until the first getNewKeys call
	 * builds it.
	 */
	private static Vector<String> newKeys;
	static
	{
		newKeys = null;
	}
	/**
	 * Returns true only when the first line starting with "%%Creator" contains the old creator
	 * text. It returns false when no such line exists, when that line lacks the text, or when
	 * opening or reading throws, for example on a missing file.
	 */
	public static boolean isOldVersionEPS(String absFile)
	{
		try
		{
			BufferedReader tempBuff = new BufferedReader(new FileReader(absFile));
			String lineInput = null;
			while((lineInput = tempBuff.readLine()) != null)
			{
				if(lineInput.startsWith("%%Creator"))
				{
					if(lineInput.indexOf("Bar Code Pro") >= 0)
					{
						tempBuff.close();
						return true;
					}
					// Only the first Creator line counts; a later matching one is never seen.
					break;
				}
			}
			tempBuff.close();
			return false;
		}
		catch(Exception e)
			{}
		return false;
	}

	/**
	 * Builds a new instance on every call, with no caching.
	 */
	public static AbstractTransferIO getIns()
	{
		if(ApplicationContext.SOFTWARE_TYPE.isWindows())
			return new com.bc.framework.transfer.windows.TransferIO();
		else
			return new com.bc.framework.transfer.macos.TransferIO();
	}

	/**
	 * Subclasses parse the old file's header into parameter names mapped to values.
	 */
	protected abstract Hashtable<String, String> loadHeaderFromOldFile(String oldfilePath);

	/**
	 * Returns whether the conversion from the old file to the new file succeeded.
	 */
	public abstract boolean transferOldToNew(String oldFileName, String newFileName);

	/**
	 * Returns false for a null table or any write failure, which is logged. Otherwise it replaces
	 * the file's contents with the fixed system lines, a blank line, and one line per entry. For
	 * example, "Ratio" mapped to "3" is written as "%Ratio: 3". Entries follow Hashtable
	 * enumeration order, not insertion order.
	 */
	protected boolean storeNewValues(String fileName, Hashtable<String, String> newValues)
	{
		if(newValues == null)
			return false;
		try
		{
			File tempFile = new File(fileName);
			// Has no effect if the file already exists; the FileWriter below truncates it either
			// way.
			tempFile.createNewFile();
			Enumeration<String> enuKeys = newValues.keys();
			String key = null;
			BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
			writer.write("%%Creator:AccuBarcode Pro");
			writer.newLine();
			writer.write("%%version: 3.03");
			writer.newLine();
			// Uses Date.toString, so the timestamp follows the default time zone and locale
			// format.
			writer.write((new StringBuilder("%%CreationDate: ")).append(new Date()).toString());
			writer.newLine();
			writer.write("%%Copyright:Copyright(c)2010 Acme Labs");
			writer.newLine();
			// The empty line separates the "%%" system lines from the parameter lines.
			writer.newLine();
			while(enuKeys.hasMoreElements())
			{
				key = enuKeys.nextElement();
				// Hashtable rejects null values, so every written value is non-null.
				writer.write((new StringBuilder("%")).append(key).append(": ").append(newValues.get(key)).toString());
				writer.newLine();
				writer.flush();
			}

			writer.close();
			return true;
		}
		catch(Exception e)
		{
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * The first call fills the list; later calls return that same mutable Vector, so a change made
	 * by any caller is seen by all.
	 */
	public Vector<String> getNewKeys()
	{
		if(newKeys == null)
		{
			newKeys = new Vector<String>();
			newKeys.add("show hormag");
			newKeys.add("Backgroud");
			newKeys.add("Foreground");
			newKeys.add("show ratio");
			newKeys.add("show barheight");
			newKeys.add("Unit width");
			newKeys.add("Reduction");
			newKeys.add("Text Above");
			newKeys.add("show vermag");
			newKeys.add("show comments");
			newKeys.add("Horizontal MAG");
			newKeys.add("Ignore Spaces");
			newKeys.add("Frame width");
			newKeys.add("Width Factor");
			newKeys.add("Use Additional Position1");
			newKeys.add("OverPrint");
			newKeys.add("Left Indent Unit Index");
			newKeys.add("show encoded data");
			newKeys.add("Use Additional Position0");
			newKeys.add("Distance Bar Value");
			newKeys.add("Additional Position Y1");
			newKeys.add("Additional Position Y0");
			newKeys.add("Bar Text Align");
			newKeys.add("Bar Font");
			newKeys.add("Bar DPI");
			newKeys.add("Additional Position Y Value0");
			newKeys.add("Transparent");
			newKeys.add("Additional Position Y Value1");

			newKeys.add("Additional Position Y Unit0");
			newKeys.add("show client");
			newKeys.add("show bar width");
			newKeys.add("Additional Position Y Unit1");
			newKeys.add("show film");
			newKeys.add("Left Indent");
			newKeys.add("show bwr");
			newKeys.add("show company");
			newKeys.add("Additional Font1");
			newKeys.add("Additional Font0");
			newKeys.add("show addtional1");
			newKeys.add("Hide Special Characters");
			newKeys.add("show addtional2");
			newKeys.add("show dpi");
			newKeys.add("show date");
			newKeys.add("show job");
			newKeys.add("Vertical MAG");
			newKeys.add("Distance Bar Unit Index");
			newKeys.add("Additional Position X1");
			newKeys.add("Additional Position X0");
			newKeys.add("Ratio");
			newKeys.add("show x dimension");
			newKeys.add("show symbology");
			newKeys.add("Additional Position X Unit0");
			newKeys.add("Additional Position X Unit1");
			newKeys.add("Bar height");
			newKeys.add("Hide Parent Theses");
			newKeys.add("Foreground Name");
			newKeys.add("show crop");
			newKeys.add("Hide Check Digit");
			newKeys.add("Left Indent Value");
			newKeys.add("Ignore Parentheses");
			newKeys.add("Symbol width");
			newKeys.add("Additional Align0");
			newKeys.add("Ignore Hyphens");
			newKeys.add("Additional Align1");
			newKeys.add("Additional Position X Value0");
			newKeys.add("Additional Position X Value1");
			newKeys.add("Backgroud Name");
			newKeys.add("Hide 2D Text");
			newKeys.add("Distance Bar");
			newKeys.add("Spot");
			newKeys.add("Additional Text1");
			newKeys.add("Additional Text0");
			newKeys.add("Center Sys Che");
			newKeys.add("client value");
			newKeys.add("company value");
			newKeys.add("comments value");
			newKeys.add("job value");
			newKeys.add("film value");
			newKeys.add("date value");
			newKeys.add("Hide AddOn Check");
			newKeys.add("AddOn Text Down");
			newKeys.add("Quiet Zone");
		}
		return newKeys;
	}

}
