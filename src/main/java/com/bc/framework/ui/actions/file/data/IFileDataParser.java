/*
 * Contract for reading a file into a list of strings.
 */
package com.bc.framework.ui.actions.file.data;

import java.io.File;
import java.util.List;

public interface IFileDataParser {

	List<String> loadFile(File filepath);
}
