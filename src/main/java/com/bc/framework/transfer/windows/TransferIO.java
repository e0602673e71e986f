/*
 * Converts an old settings file into the new format. Header lines are read into a key/value table,
 * and each key from getNewKeys is filled from that table through TransferParse. A special pass
 * follows, and the result is written by storeNewValues.
 */
package com.bc.framework.transfer.windows;

import com.bc.framework.ApplicationContext;
import com.bc.framework.transfer.AbstractTransferIO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

public class TransferIO extends AbstractTransferIO {
	/**
	 * Only lines starting with %_ count. The key is the text between those two characters and the
	 * first colon, and the value is the trimmed rest, so "%_Width: 12" gives key Width and value
	 * 12. A later duplicate key overwrites the earlier one.
	 */
	@Override
	protected Hashtable<String, String> loadHeaderFromOldFile(String fileName) {
		Hashtable<String, String> hashtable = null;

		File file = new File(fileName);

		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));

			String lineInput = null;
			int pos = -1;
			String key = null;
			String value = null;

			hashtable = new Hashtable<String, String>();

			while ((lineInput = reader.readLine()) != null) {
				if (!lineInput.startsWith("%_")) {
					continue;
				}
				pos = lineInput.indexOf(":");

				// A line with no colon gives -1 and is skipped.
				if (pos <= 0) {
					continue;
				}

				key = lineInput.substring(2, pos);
				value = lineInput.substring(pos + 1).trim();

				hashtable.put(key, value);
			}
			reader.close();
		} catch (Exception e) {
			// If opening the file fails, the table is still null and null is returned; a failure
			// while reading returns the entries gathered so far.
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
		return hashtable;
	}

	@Override
	public boolean transferOldToNew(String oldFilename, String newFileName) {
		Hashtable<String, String> oldValues = loadHeaderFromOldFile(oldFilename);
		Hashtable<String, String> newValues = new Hashtable<String, String>();
		Vector<String> newKeys = getNewKeys();

		for (String newKey : newKeys) {
			TransferParse.parse(newKey, oldValues, newValues);
		}

		TransferParse.parseSpecial(oldValues, newValues);

		return storeNewValues(newFileName, newValues);
	}
}
