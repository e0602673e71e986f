/*
 * Loads every menu and toolbar icon once, when the class is first initialized, into public static
 * final ImageIcon fields that callers share. Each field calls createImageIcon with an absolute
 * classpath path. Icons under s16 back the MENU_ fields and OTHER_MORE_SMALL, and those under s24
 * back the TOOLBAR_ fields and OTHER_MORE. No instances are made: the class only serves these
 * constants.
 */
package com.bc.framework.resources;

import javax.swing.ImageIcon;

public class ImageIcons {

	/**
	 * Fields initialize in declaration order during class initialization, so a failure loading any
	 * one icon fails the whole class and none of the fields become usable.
	 */
	public static final ImageIcon MENU_File_OPEN = createImageIcon("/com/bc/framework/resources/icons/s16/fileopen.png");
	public static final ImageIcon MENU_File_SAVE = createImageIcon("/com/bc/framework/resources/icons/s16/filesave.png");
	public static final ImageIcon MENU_File_SAVE_AS = createImageIcon("/com/bc/framework/resources/icons/s16/filesaveas.png");
	public static final ImageIcon MENU_File_EXPORT_TO = createImageIcon("/com/bc/framework/resources/icons/s16/fileexport.png");
	public static final ImageIcon MENU_File_PRINT = createImageIcon("/com/bc/framework/resources/icons/s16/fileprint.png");
	public static final ImageIcon MENU_File_PRINT_SETTING = createImageIcon("/com/bc/framework/resources/icons/s16/pagegear.png");
	public static final ImageIcon MENU_EDIT_KEYBOARD = createImageIcon("/com/bc/framework/resources/icons/s16/keyboard.png");
	public static final ImageIcon MENU_EDIT_COPY = createImageIcon("/com/bc/framework/resources/icons/s16/editcopy.png");
	public static final ImageIcon MENU_EDIT_CUT = createImageIcon("/com/bc/framework/resources/icons/s16/editcut.png");
	public static final ImageIcon MENU_EDIT_PASTE = createImageIcon("/com/bc/framework/resources/icons/s16/editpaste.png");
	public static final ImageIcon MENU_EDIT_DELETE = createImageIcon("/com/bc/framework/resources/icons/s16/editdelete.png");
	
	public static final ImageIcon MENU_BARCODE_TEXT = createImageIcon("/com/bc/framework/resources/icons/s16/fonts.png");
	public static final ImageIcon MENU_BARCODE_COLOR = createImageIcon("/com/bc/framework/resources/icons/s16/colorize.png");
	public static final ImageIcon MENU_BARCODE_DIMENSION = createImageIcon("/com/bc/framework/resources/icons/s16/sizeize.png");
	public static final ImageIcon MENU_BARCODE_QUITEZONE = createImageIcon("/com/bc/framework/resources/icons/s16/quietzones.png");
	public static final ImageIcon MENU_BARCODE_INFORMATION = createImageIcon("/com/bc/framework/resources/icons/s16/info.png");
	public static final ImageIcon MENU_BARCODE_ART = createImageIcon("/com/bc/framework/resources/icons/s16/artbarcode.png");
	
	public static final ImageIcon MENU_TOOL_SEARCH = createImageIcon("/com/bc/framework/resources/icons/s16/search.png");
	public static final ImageIcon MENU_TOOL_ORIGN = createImageIcon("/com/bc/framework/resources/icons/s16/viewmag1.png");
	public static final ImageIcon MENU_TOOL_FIT_WINDOW = createImageIcon("/com/bc/framework/resources/icons/s16/viewmagfit.png");
	public static final ImageIcon MENU_TOOL_ZOOM_IN = createImageIcon("/com/bc/framework/resources/icons/s16/viewmag+.png");
	public static final ImageIcon MENU_TOOL_ZOOM_OUT = createImageIcon("/com/bc/framework/resources/icons/s16/viewmag-.png");

	public static final ImageIcon MENU_HELP_PREFERENCES = createImageIcon("/com/bc/framework/resources/icons/s16/configure.png");

	/**
	 * Toolbar icons come from s24, reusing several s16 file names (filesave, fonts, colorize,
	 * sizeize, search) from the other folder.
	 */
	public static final ImageIcon TOOLBAR_SAVE = createImageIcon("/com/bc/framework/resources/icons/s24/filesave.png");
	public static final ImageIcon TOOLBAR_SAVE_AS = createImageIcon("/com/bc/framework/resources/icons/s24/filesaveas.png");
	public static final ImageIcon TOOLBAR_TEXT = createImageIcon("/com/bc/framework/resources/icons/s24/fonts.png");
	public static final ImageIcon TOOLBAR_COLOR = createImageIcon("/com/bc/framework/resources/icons/s24/colorize.png");
	public static final ImageIcon TOOLBAR_Dimension = createImageIcon("/com/bc/framework/resources/icons/s24/sizeize.png");
	public static final ImageIcon TOOLBAR_SERACH = createImageIcon("/com/bc/framework/resources/icons/s24/search.png");
	public static final ImageIcon TOOLBAR_FROMS = createImageIcon("/com/bc/framework/resources/icons/s24/down.png");
	/**
	 * The same more.png name is loaded from both folders, giving one icon per folder.
	 */
	public static final ImageIcon OTHER_MORE = createImageIcon("/com/bc/framework/resources/icons/s24/more.png");
	public static final ImageIcon OTHER_MORE_SMALL = createImageIcon("/com/bc/framework/resources/icons/s16/more.png");
	

	public static final ImageIcon TOOLBAR_OPTIONS = createImageIcon("/com/bc/framework/resources/icons/s24/options.png");
	public static final ImageIcon TOOLBAR_HELP = createImageIcon("/com/bc/framework/resources/icons/s24/question.png");
	
	/**
	 * Private so the class cannot be instantiated; only its static fields are used.
	 */
	private ImageIcons(){
		
	}

	/**
	 * Resolves filepath through Class.getResource. The leading slash makes the path absolute from
	 * the classpath root instead of relative to this package, so
	 * "/com/bc/framework/resources/icons/s16/info.png" is looked up at exactly that path in the
	 * jar or classes directory.
	 */
	private static ImageIcon createImageIcon(String filepath) {
		// A missing resource makes getResource return null, and the ImageIcon(URL) constructor
		// then throws NullPointerException, which surfaces as an ExceptionInInitializerError for
		// the class.
		return new ImageIcon(ImageIcons.class.getResource(filepath));
	}
}
