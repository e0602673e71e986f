package com.bc.framework.utilities;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodeContext;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.font.TextLayout;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;

/**
 * Common helpers of the framework. Unit conversions and text bounds are those of
 * {@link MeasureUnitUtils}, window placement that of {@link UIUtils}.
 */
public final class CommonUtils {

	/**
	 * Only static members, so no instance is made.
	 */
	private CommonUtils() {
	}

	/**
	 * dpi of the screen.
	 */
	public static final int SCREEN_DPI = MeasureUnitUtils.SCREEN_DPI;

	/**
	 * Languages of the preferences, by language id: the system's language, English.
	 */
	private static final Locale[] LOCALES = { Locale.getDefault(), Locale.ENGLISH };

	private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	//*******************************************************************************************************************************//
	//                                                      length unit transfer
	//*******************************************************************************************************************************//

	public static Dimension2D inchToPoint(int dpi, Dimension2D size) {
		return MeasureUnitUtils.inchToPoint(dpi, size);
	}

	public static Point2D inchToPoint(int dpi, Point2D point) {
		return MeasureUnitUtils.inchToPoint(dpi, point);
	}

	public static Rectangle2D inchToPoint(int dpi, Rectangle2D rectangle) {
		return MeasureUnitUtils.inchToPoint(dpi, rectangle);
	}

	public static double inchToPoint(double dpi, double inch) {
		return MeasureUnitUtils.inchToPoint(dpi, inch);
	}

	public static double inchToPoint(double inch) {
		return MeasureUnitUtils.inchToPoint(inch);
	}

	public static double pointToInch(double point) {
		return MeasureUnitUtils.pointToInch(point);
	}

	public static double cmToInch(double cm) {
		return MeasureUnitUtils.cmToInch(cm);
	}

	public static double inchToCm(double inch) {
		return MeasureUnitUtils.inchToCm(inch);
	}

	public static double inchToMm(double inch) {
		return MeasureUnitUtils.inchToMm(inch);
	}

	public static double inchToPixel(double inch, double dpi) {
		return MeasureUnitUtils.inchToPixel(inch, dpi);
	}

	public static double pixelToInch(double pixel, double dpi) {
		return MeasureUnitUtils.pixelToInch(pixel, dpi);
	}

	public static double pointToPixel(double point, double dpi) {
		return MeasureUnitUtils.pointToPixel(point, dpi);
	}

	//*******************************************************************************************************************************//
	//                                                      text
	//*******************************************************************************************************************************//

	/**
	 * actual bounds of a text drawn with a font, in inches.
	 */
	public static FontBounds getFontBounds(Graphics2D g2d, Font font, String text) {
		return MeasureUnitUtils.getFontBounds(g2d, font, text);
	}

	/**
	 * text laid out with the font for the graphics, or null when there is no text.
	 */
	public static TextLayout getTextLayout(Graphics2D g2d, Font font, String text) {
		// Null and empty text give null, because TextLayout does not accept an empty string.
		if (StringUtils.isEmpty(text)) {
			return null;
		}
		return new TextLayout(text, font, g2d.getFontRenderContext());
	}

	/**
	 * font of the specification lines: the plain 8 point face of the barcode's text font.
	 */
	public static Font creatSpecificationFont(BarcodeContext context) {
		return context.getFontBean().getFont().deriveFont(Font.PLAIN, 8f);
	}

	/**
	 * font as "name,style,size", read back by {@link #strToFont(String)}.
	 */
	public static String fontToString(Font font) {
		// getSize is whole points, so a 10.5 point font is written as 10. The style is the Font
		// bit mask, so a bold 12 point Arial gives "Arial,1,12".
		return font.getName() + "," + font.getStyle() + "," + font.getSize();
	}

	/**
	 * font of a string written by {@link #fontToString(Font)}, or null when the string has another form.
	 */
	public static Font strToFont(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		}
		String[] parts = str.split(",");
		// A font name containing a comma splits into more than three parts and reads back as null.
		if (parts.length != 3 || !isInteger(parts[1]) || !isInteger(parts[2])) {
			return null;
		}
		return new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	/**
	 * color as "red,green,blue".
	 */
	public static String colorToString(Color color) {
		// The alpha is not written, so a translucent color comes back opaque.
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	/**
	 * writes the characters that are not printable ASCII as \\uXXXX, as native2ascii does, so that
	 * a value stays on its line; {@link #ascii2native(String)} reads them back.
	 */
	public static String native2ascii(String value) {
		StringBuilder builder = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c < ' ' || c > '~') {
				builder.append(String.format("\\u%04x", (int) c));
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * resolves the \\uXXXX escapes of a text (as native2ascii writes them).
	 */
	public static String ascii2native(String ascii) {
		Matcher matcher = UNICODE_ESCAPE.matcher(ascii);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			// Four hex digits always fit a char, at most ffff.
			char ch = (char) Integer.parseInt(matcher.group(1), 16);
			// The decoded character is quoted, because a '\' or '$' in a replacement would
			// otherwise be read as an escape or a group reference.
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(ch)));
		}
		// Keeps the text after the last escape; text without any escape comes back unchanged.
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	//*******************************************************************************************************************************//
	//                                                      numbers
	//*******************************************************************************************************************************//

	public static boolean isDouble(String str) {
		// Double.parseDouble throws NullPointerException on null, which the catch below would not
		// stop.
		if (str == null) {
			return false;
		}
		try {
			// Also accepts forms such as "1e3", "NaN", "Infinity", a 'd' or 'f' suffix and
			// surrounding blanks.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isInteger(String str) {
		try {
			// Integer.parseInt throws NumberFormatException on null, so null gives false without
			// its own check.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * number format of English digits, without grouping.
	 */
	public static NumberFormat getEnFormat(int minFractionDigits, int maxFractionDigits) {
		// The English locale makes the decimal separator '.' whatever the default locale is.
		return getFormat(NumberFormat.getNumberInstance(Locale.ENGLISH), minFractionDigits, maxFractionDigits);
	}

	/**
	 * number format of the default locale, without grouping.
	 */
	public static NumberFormat getLocaleFormat(int minFractionDigits, int maxFractionDigits) {
		return getFormat(NumberFormat.getNumberInstance(), minFractionDigits, maxFractionDigits);
	}

	private static NumberFormat getFormat(NumberFormat format, int minFractionDigits, int maxFractionDigits) {
		// Without grouping, 1234.5 is written "1234.5", not "1,234.5". With min 0 and max 2,
		// 3.14159 gives "3.14" and 2 gives "2".
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		return format;
	}

	public static byte[] intTobytesAsLittleEndian(int value) {
		// Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	//*******************************************************************************************************************************//
	//                                                      EPS header values
	//*******************************************************************************************************************************//

	/**
	 * stores a value as text; a null value is not stored.
	 */
	public static void store(Map<String, String> header, String key, Object value) {
		// A null value is skipped, not stored as "null", so the getters below fall back to their
		// default.
		if (value != null) {
			header.put(key, String.valueOf(value));
		}
	}

	public static String getValue(Map<String, String> header, String key) {
		return getValue(header, key, "");
	}

	public static String getValue(Map<String, String> header, String key, String def) {
		// Only a missing key gives the default; store never maps a key to null.
		return header.containsKey(key) ? header.get(key) : def;
	}

	public static boolean getBoolean(Map<String, String> header, String key) {
		return getBoolean(header, key, false);
	}

	public static boolean getBoolean(Map<String, String> header, String key, boolean def) {
		String value = header.get(key);
		// Only "true" (case ignored) is true; any other text, such as "yes", gives false, not the
		// default.
		return value == null ? def : Boolean.parseBoolean(value);
	}

	public static double getDouble(Map<String, String> header, String key) {
		return getDouble(header, key, 0);
	}

	public static double getDouble(Map<String, String> header, String key, double def) {
		String value = header.get(key);
		// Text that is not a number gives the default, as a missing key does.
		return isDouble(value) ? Double.parseDouble(value) : def;
	}

	public static int getInteger(Map<String, String> header, String key) {
		return getInteger(header, key, 0);
	}

	public static int getInteger(Map<String, String> header, String key, int def) {
		String value = header.get(key);
		return isInteger(value) ? Integer.parseInt(value) : def;
	}

	//*******************************************************************************************************************************//
	//                                                      files and system
	//*******************************************************************************************************************************//

	/**
	 * extension of the file with its dot (".eps"), or "" when it has none.
	 */
	public static String getFileExtName(File file) {
		String name = file.getName();
		int pos = name.lastIndexOf('.');
		// Only the last dot counts, so "a.tar.gz" gives ".gz". A name starting with its only dot,
		// such as ".profile", gives the whole name.
		return pos == -1 ? "" : name.substring(pos);
	}

	/**
	 * extension of the file when it is the given one (".png", case ignored), else "".
	 */
	public static String getFileExtName(File file, String ext) {
		String fileExt = getFileExtName(file);
		// The file's own case is returned, so "A.PNG" asked for ".png" gives ".PNG".
		return fileExt.equalsIgnoreCase(ext) ? fileExt : "";
	}

	public static String getFileExtNameWithoutDot(File file) {
		String fileExt = getFileExtName(file);
		return fileExt.length() == 0 ? "" : fileExt.substring(1);
	}

	/**
	 * makes the folder of the file.
	 *
	 * @return whether the folder exists
	 */
	public static boolean makeDir(File file) {
		// Makes the file absolute first, so a bare name such as "a.eps" has the working folder as
		// its parent and not null.
		File dir = file.getAbsoluteFile().getParentFile();
		// isDirectory comes first because mkdirs returns false for a folder that already exists.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static String getTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * locale of a language id of the preferences.
	 */
	public static Locale getSysTemLocale(int languageId) {
		// Ids out of range fall back to the system's language. Entry 0 is the default locale as it
		// was when this class loaded.
		if (languageId < 0 || languageId >= LOCALES.length) {
			return LOCALES[0];
		}
		return LOCALES[languageId];
	}

	public static void openUrl(URL url) {
		openStringUrl(url.toString());
	}

	/**
	 * opens the address in the browser.
	 */
	public static void openStringUrl(String url) {
		try {
			// A malformed address and a platform without a browser are both caught here and only
			// printed; the caller cannot tell that it failed.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//*******************************************************************************************************************************//
	//                                                      ui
	//*******************************************************************************************************************************//

	public static void toCenterOwner(Window window) {
		UIUtils.toCenterOwner(window);
	}

	public static void toCenterScreen(Window window) {
		UIUtils.toCenterScreen(window);
	}

	/**
	 * toolbar button of the action, showing the icon only (the action's name is its tooltip).
	 */
	public static JButton createToolBarButton(Action action, Icon icon) {
		JButton button = new JButton(action);
		// The icon alone shows on the toolbar, and the action's name moves to the tooltip.
		button.setHideActionText(true);
		button.setIcon(icon);
		button.setToolTipText((String) action.getValue(Action.NAME));
		// Not focusable, so a click does not take the focus from the field being edited.
		button.setFocusable(false);
		return button;
	}

	/**
	 * toolbar button with the icon, without action.
	 */
	public static JButton createToolBarButton(Icon icon) {
		JButton button = new JButton(icon);
		button.setFocusable(false);
		return button;
	}

	public static JButton addButtonToToolBar(JToolBar toolBar, Action action, Icon icon) {
		JButton button = createToolBarButton(action, icon);
		toolBar.add(button);
		return button;
	}

	public static JMenuItem addItemToMenu(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon,
			KeyStroke keyStroke) {
		// A null group, icon or keystroke is simply not applied.
		return addItem(menu, new JMenuItem(action), buttonGroup, icon, keyStroke);
	}

	public static JRadioButtonMenuItem addItemToMenuAsRadioButton(JMenu menu, Action action,
			ButtonGroup buttonGroup, Icon icon, KeyStroke keyStroke) {
		return addItem(menu, new JRadioButtonMenuItem(action), buttonGroup, icon, keyStroke);
	}

	private static <T extends JMenuItem> T addItem(JMenu menu, T item, ButtonGroup buttonGroup, Icon icon,
			KeyStroke keyStroke) {
		if (icon != null) {
			// Replaces any icon the item took from the action.
			item.setIcon(icon);
		}
		if (keyStroke != null) {
			item.setAccelerator(keyStroke);
		}
		if (buttonGroup != null) {
			// Items in one group are mutually exclusive, as radio items need.
			buttonGroup.add(item);
		}
		menu.add(item);
		return item;
	}

	/**
	 * sets whether the spinner's text field accepts invalid text while typing, and whether it
	 * commits each valid edit at once.
	 */
	public static void setAllowsInvalid(JSpinner spinner, boolean allowsInvalid, boolean commitsOnValidEdit) {
		// The spinner needs a standard editor with a DefaultFormatter; any other editor or
		// formatter makes these casts throw ClassCastException.
		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
		DefaultFormatter formatter = (DefaultFormatter) editor.getTextField().getFormatter();
		formatter.setAllowsInvalid(allowsInvalid);
		// When true, the value commits and change listeners fire on every valid keystroke, not
		// only on Enter or loss of focus.
		formatter.setCommitsOnValidEdit(commitsOnValidEdit);
	}
}
