/*
 * Treats the first command-line argument as a path and keeps it as the opened file only when it
 * names an existing regular file.
 */
package com.bc.framework.platform;

import java.io.File;

public class WindowsLoader extends AbstractLoader {

  @Override
  public void init(String[] args) {
    super.init(args);
    if ((args == null) || (args.length == 0)) {
      return;
    }
    String filepath = args[0];
    final File testFile = new File(filepath);
    if (!testFile.exists() || !testFile.isFile()) {
      return;
    }
    opendFile = testFile;
  }
}
