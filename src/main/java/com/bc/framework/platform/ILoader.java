/*
 * Contract for start-up loaders that read command-line arguments and expose the opened file.
 */
package com.bc.framework.platform;

import java.io.File;

public interface ILoader {
  void init(String[] args);

  File getOpendFile();
}
