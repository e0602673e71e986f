/*
 * Reads a text file line by line and drops empty lines. It passes the lines to the current
 * plugin's loadBarcodeFromText and then repaints the canvas. Read errors and plugin errors are
 * shown in message boxes. In those cases the lines collected so far are still returned.
 */
package com.bc.framework.ui.actions.file.data;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.MessageBoxUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文本格式的文件解析器
 *
 */
public class TextDataParser implements IFileDataParser {

	@Override
	public List<String> loadFile(File filepath) {
		// A null, missing, non-regular or unreadable file returns null rather than an empty list,
		// so callers must handle both.
		if (filepath == null || filepath.exists() == false || filepath.isFile() == false || filepath.canRead() == false) {
			return null;
		}
		
		final List<String> textLines = new ArrayList<String>();
		
		FileReader fileReader = null;
		LineNumberReader reader = null;
		try {
			// FileReader decodes the file with the platform's default charset.
			fileReader = new FileReader(filepath);
			reader = new LineNumberReader(fileReader);
			
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Only zero-length lines are skipped; lines holding only spaces are kept and
				// passed on.
				if (line.length() == 0) {
					continue;
				}
				textLines.add(line);
			}
			
			// 加载数据到图片
			ApplicationContext.getMainWindow().getBarcodePlugin().loadBarcodeFromText(textLines);
			ApplicationContext.getMainWindow().repaintCanvas();
		}
		catch(FileNotFoundException exp) {
			String msg = ApplicationContext.getMessage("file.menu.open.text.file.read.file.error", filepath.getAbsolutePath(), exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			// On a read failure the partial list is returned, but it has not been loaded into the
			// plugin.
			return textLines;
		}
		catch(IOException exp) {
			String msg = ApplicationContext.getMessage("file.menu.open.text.file.read.file.error", filepath.getAbsolutePath(), exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			return textLines;
		}
		catch(Exception exp) {
			// Any other exception comes from the plugin load or repaint and uses its own message
			// key.
			String msg = ApplicationContext.getMessage("file.menu.open.text.file.plugin.load.error", exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			return textLines;
		}
		finally {
			try {
				if(reader != null) {
					// Closing the LineNumberReader also closes the FileReader under it, so the
					// second close has no further effect.
					reader.close();
				}
				
				if(fileReader != null) {
					fileReader.close();
				}
			}
			catch(IOException exp) {
				/* EMPTY */
			}
		}
		return textLines;
	}

}
