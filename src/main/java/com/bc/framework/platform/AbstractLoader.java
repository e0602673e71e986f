package com.bc.framework.platform;

import java.io.File;

/**
 * Base of the platform loaders: keeps the file the program was asked to open.
 */
public abstract class AbstractLoader implements ILoader {

	protected File opendFile;

	@Override
	public void init(String[] args) {
		opendFile = null;
	}

	@Override
	public File getOpendFile() {
		return opendFile;
	}

	public void setOpendFile(File opendFile) {
		this.opendFile = opendFile;
	}
}
