/*
 * Extracts settings from an old file's resource fork and stores them in the new format.
 * transferOldToNew first looks for a file named rsrc under the old path. If there is none,
 * conversion copies the fork out of the "._" companion file into "<newFileName>.rsrc".
 * loadHeaderFromOldFile then reads the string resources into a table keyed by resource ID.
 * TransferParse maps that table onto each key from getNewKeys before storeNewValues writes the
 * result.
 */
package com.bc.framework.transfer.macos;

import com.bc.framework.ApplicationContext;
import com.bc.framework.transfer.AbstractTransferIO;
import com.bc.framework.utilities.CommonUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class TransferIO extends AbstractTransferIO
{

	@Override
	protected Hashtable<String,String> loadHeaderFromOldFile(String oldFilePath)
	{
		// Stays null when the file is missing or has no type list, and is reset to null on any
		// read error, so callers may receive null.
		Hashtable<String,String> newValues = null;
		File file = new File(oldFilePath);
		if(!file.exists())
			return newValues;
		MacResourceForkUtil forkUtil = new MacResourceForkUtil(file);
		MacResourceForkUtil.ForkBag forkBag = forkUtil.getForkBag();
		MacResourceForkUtil.Resource[][] resources = forkBag.getResources();
		int num = forkBag.getNumTypes();
		int tempType[] = forkBag.getTypes();
		if(tempType == null)
			return newValues;
		try
		{
			String key = null;
			String value = null;
			newValues = new Hashtable<String, String>();
			RandomAccessFile rsrc = new RandomAccessFile(file, "rw");
			byte buff[] = null;
			int dataLen = 0;
			for(int iIndex=0; iIndex<num; iIndex++)
			{
				// only 'STR ' resources hold the old settings, as Pascal strings
				if(tempType[iIndex] != 1398034976)// 'STR '
					continue;
				for(MacResourceForkUtil.Resource tempRes : resources[iIndex])
				{
					if(tempRes == null)
						continue;
					key = String.valueOf(tempRes.getID());
					rsrc.seek(tempRes.getDataOffset());
					// A 4-byte value of 1 is taken as an empty string; otherwise the following
					// single byte gives the string length.
					dataLen = rsrc.readInt();
					if(dataLen == 1)
					{
						value = "";
					}
					else
					{
						dataLen = rsrc.readByte();
						// readByte is signed, so a length byte of 0xC8 reads as -56 and adding 256
						// restores 200.
						if(dataLen < 0)
							dataLen += 256;
						buff = new byte[dataLen];
						rsrc.read(buff);
						// Decodes with the platform default charset.
						value = new String(buff);
					}
					if(key != null && value != null)
						newValues.put(key, value);
				}
			}

			rsrc.close();
		}
		catch(Exception ex)
		{
			ApplicationContext.getBarcodeLogger().error(ex.getMessage(),ex);
			// Discards any partly filled table rather than returning it.
			newValues = null;
		}
		return newValues;
	}
	

	public boolean conversion(File oldFile, File dstFile)
	{
		File oldFileParent = oldFile.getAbsoluteFile().getParentFile();
		String oldFileName = oldFile.getName();
		if(oldFileParent == null || oldFileName == null)
			return false;
		// The companion file sits in the same directory, named "._" plus the old file's name.
		File orgiFile = new File(oldFileParent, (new StringBuilder("._")).append(oldFileName).toString());
		boolean orgiEisted = (orgiFile.exists()) && (orgiFile.isFile());
		if(!orgiEisted)
			return orgiEisted;
		try
		{
			CommonUtils.makeDir(dstFile);
			dstFile.createNewFile();
			byte buff[] = new byte[512];
			RandomAccessFile oldAccFile = new RandomAccessFile(orgiFile, "rw");
			RandomAccessFile oldRscAccFile = new RandomAccessFile(dstFile, "rw");
			long oldFLength = oldAccFile.length();

			if(oldFLength <= 0L)
			{
				oldRscAccFile.close();
				oldAccFile.close();
				return false;
			}
			oldAccFile.seek(0x2EL);
			// Masking keeps a length of 2^31 or more positive; the fork is taken to be the file's
			// last bytes, so copying starts at the file length minus this value.
			long forkLength = oldAccFile.readInt() & 0xFFFFFFFFL;
			oldAccFile.seek(oldFLength - forkLength);
			int len;
			while((len = oldAccFile.read(buff)) > 0)
			{
				oldRscAccFile.write(buff, 0, len);
			}
			oldRscAccFile.close();
			oldAccFile.close();
			boolean flag = true;

			return flag;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	@Override
	public boolean transferOldToNew(String oldFileName, String newFileName)
	{
		File oldFile = new File(oldFileName);
		File oldRscFile = new File(oldFile.getAbsolutePath(), "rsrc");
		boolean rscExsited = (oldRscFile.exists()) && (oldRscFile.isFile());
		if(!rscExsited)
		{
			oldRscFile = new File((new StringBuilder(String.valueOf(newFileName))).append(".rsrc").toString());
			rscExsited = conversion(oldFile, oldRscFile);
		}
		if(!rscExsited)
			return false;
		// oldValues is null if reading fails, and is passed on to TransferParse as it is.
		Hashtable<String,String> oldValues = loadHeaderFromOldFile(oldRscFile.getAbsolutePath());
		Hashtable<String,String> newValues = new Hashtable<String,String>();
		Vector<String>	newKeys = getNewKeys();
		Iterator<String> newKeysIt = newKeys.iterator();
		while (newKeysIt.hasNext())
			TransferParse.parse(newKeysIt.next(), oldValues, newValues);
		TransferParse.parseSpecial(oldValues,newValues);
		return storeNewValues(newFileName, newValues);
	}
}
