package com.bc.framework;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of a file chooser (and of a file dialog): directories and files with one of the
 * given extensions (case ignored). The matching is done by the JDK's filter of the same name.
 */
public class FileNameExtensionFilter extends FileFilter implements FilenameFilter {

	private final javax.swing.filechooser.FileNameExtensionFilter filter;

	public FileNameExtensionFilter(String description, String... extensions) {
		filter = new javax.swing.filechooser.FileNameExtensionFilter(description, extensions);
	}

	@Override
	public boolean accept(File file) {
		return filter.accept(file);
	}

	@Override
	public boolean accept(File dir, String name) {
		return filter.accept(new File(dir, name));
	}

	@Override
	public String getDescription() {
		return filter.getDescription();
	}
}
