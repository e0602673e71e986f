/*
 * Swing toolbar plugin that takes a seven-digit main code and an optional two- or five-digit
 * add-on, computes the check digit, and passes the result to an EAN8Painter and the shared font,
 * symbol and options beans. activate reads the symbol category into nodeValue from the node
 * arguments and installs the field verifiers and documents. check then validates the fields for
 * that category, fills the read-only check field and fires ready or invalid events. drawBarcode
 * and canvasSize read the current field text, so the check digit appears only after check has
 * filled it. The same field text is also written to and read from EPS headers, save names, export
 * beans and batch text lines.
 */
package com.bc.plugins.EAN8;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.fontpattern.FontPatternBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class EAN8PluginBase extends BarcodePluginSupport implements FocusListener {
	private JLabel jlbMain;// EAN 标签
	private JLabel jlbAdd;// Add-On 标签

	private JFormattedTextField jtxtMainData;// 主信息列文本框
	private JFormattedTextField jtxtCheckCode;// 校验位文本框
	private JFormattedTextField jtxtAddData; // 副信息列文本框

	/**
	 * Created once in the constructor; drawBarcode hands it the context's beans again before every
	 * draw, so it keeps no state between draws beyond the options bean.
	 */
	private EAN8Painter painter;

	private static final String HEADER_NAME_EAN_CODE = "MainString Code";
	private static final String HEADER_NAME_EAN_AddOn_CODE = "AddOn Code";
	
	/**
	 * These four keys are looked up in the activate arguments; the two category values are then
	 * compared with nodeValue throughout the class.
	 */
	private final static String nodeKey  = "nodeKey";
	private final static String NOMINAL_SC2 = "NOMINAL_SC2";
	private final static String ISSN8_977 = "ISSN8_977";
	private final static String errorMessage_TREENODE_NAME = "errorMessage";
	/**
	 * Set only in activate and compared with equals in check, generation, fromTextLine and the
	 * help button, so activate must run first and its arguments must carry nodeKey, or those calls
	 * throw NullPointerException.
	 */
	private String nodeValue;
	private String errorMessage;

	/**
	 * One instance is reused; every getExportBean call overwrites all of its fields.
	 */
	private ExportBean EAN8Exportbean;

	// ======================== 下面是工具选项按钮
	private JButton jbtUPCEANDialog;

	private EAN8SymbolBean EAN8SymbolBean;

	/**
	 * Loaded lazily on first lookup and shared by all instances, so the locale in effect at that
	 * first call stays in use.
	 */
	private static ResourceBundle resourceBundle = null;

	/**
	 * 插件资源文件的一般性方法
	 * 
	 * @param key 资源键
	 * @return 资源文本
	 */
	public static String getResourceMessage(String key) {
		// The first call loads the "EAN8" bundle for the default locale; later calls reuse the
		// cached bundle, and a missing key makes getString throw MissingResourceException.
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("EAN8",Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * MessageFormat fills the {0}, {1} placeholders of the looked-up pattern with arg in order.
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	public EAN8PluginBase() {
		// The painter is handed this same optionsBean, so changes made in the options dialog and
		// the enable flags set by check reach the painter with no copying.
		optionsBean = new OptionsBean();

		painter = new EAN8Painter(this);// 构建一个绘制器
		painter.setOptionsBean(optionsBean);
		
		EAN8Exportbean = new ExportBean();

		// Set up quiet zone
		setLeftQuietZone(0.117f);
		setTopQuietZone(0.02f);
	}

	/**
	 * Builds the toolbar in order: main-code field, read-only check-digit field, add-on field,
	 * options button and help button; both editable fields report focus to focusGained.
	 */
	@Override
	protected void initToolBar() {

		// ================= EAN 标签
		jlbMain = new JLabel(getResourceMessage("EAN.plugin.toolbar.main.label"));
		this.getPluginToolbar().add(jlbMain);
		// ================= EAN-8 编码数据块： 数据列文本框
		jtxtMainData = new JFormattedTextField();
		jtxtMainData.setMaximumSize(new Dimension(160, 22));
		jtxtMainData.setMinimumSize(new Dimension(160, 22));
		jtxtMainData.addFocusListener(this);

		getPluginToolbar().add(jtxtMainData);

		// ================= EAN-8 编码数据块：校对码文本框
		jtxtCheckCode = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		// Only check writes this field, so it always shows the digit computed from the current
		// main text or nothing.
		jtxtCheckCode.setEditable(false);
		getPluginToolbar().add(jtxtCheckCode);

		// ================ Add-On 标签
		jlbAdd = new JLabel(getResourceMessage("EAN.plugin.toolbar.Add-ON.label"));
		getPluginToolbar().add(jlbAdd);

		// ================ 副信息列JFormattedTextField
		jtxtAddData = new JFormattedTextField();
		jtxtAddData.setMaximumSize(new Dimension(60, 22));
		jtxtAddData.setMinimumSize(new Dimension(60, 22));
		jtxtAddData.addFocusListener(this);

		getPluginToolbar().add(jtxtAddData);

		// ==========EAN-选项按钮设置============
		jbtUPCEANDialog = CommonUtils
				.createToolBarButton(new AbstractAction() {
					private static final long serialVersionUID = -3869346804360947629L;

					public void actionPerformed(ActionEvent e) {
						// After the options dialog's showDialogText call returns, check runs
						// again, so a changed hide-add-on choice updates the add-on enable flags
						// and the ready state.
						UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(
								ApplicationContext.getMainWindow());
						CommonUtils.toCenterOwner(dialog);
						dialog.setOptionBean(optionsBean);
						dialog.showDialogText();
						check();
					}
				}, ImageIcons.TOOLBAR_OPTIONS);
		jbtUPCEANDialog
				.setToolTipText(getResourceMessage("com.bc.plugins.EAN8.UPCEANFontSpecialPanel.jButton"));
		// 添加按钮
		getPluginToolbar().add(jbtUPCEANDialog);
		//============================================================================
		//						显示帮助信息
		//============================================================================
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
			private void setHelpInfro() {
				// helpMessage stays null when nodeValue is neither known category, and the dialog
				// is then given null text.
				String helpMessage = null;
				if(nodeValue.equals(NOMINAL_SC2)){
					helpMessage = getResourceMessage("com.bc.plugins.EAN8.EAN8PluginBase.NOMINAL_SC2.helpMessage");
				}
				if(nodeValue.equals(ISSN8_977)){
					helpMessage = getResourceMessage("com.bc.plugins.EAN8.EAN8PluginBase.ISSN8_977.helpMessage");
				}
				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(helpMessage);
				helpDialog.setMainData(jtxtMainData);
				CommonUtils.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}
		});
	}

	/**
	 * Clears all three fields before installing new verifiers and documents, so no text from a
	 * previously active category gets through the new rules.
	 */
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		jtxtMainData.setText("");
		jtxtCheckCode.setText("");
		jtxtAddData.setText("");
		
		nodeValue = args.get(nodeKey);
		errorMessage = args.get(errorMessage_TREENODE_NAME);
		// Both categories get the same verifier, accepting digits, spaces and hyphens only.
		if(nodeValue.equals(NOMINAL_SC2)){
			RegexVerifier verifier = new RegexVerifier("(\\d|\\x20|\\x2D)+",
			getResourceMessage("EAN.plugin.jtxtMainData.input.error"));
			jtxtMainData.setInputVerifier(verifier);
		}
		if(nodeValue.equals(ISSN8_977)){
			RegexVerifier verifier = new RegexVerifier("(\\d|\\x20|\\x2D)+",
			getResourceMessage("EAN.plugin.jtxtMainData.input.error"));
			jtxtMainData.setInputVerifier(verifier);
		}
		

		// setDocument replaces the field's document, so the listener is attached to the new
		// document right after, and the ISSN prefix below is written only once that document is in
		// place.
		MyDocuments documents = new MyDocuments(7, "[\\x20||\\x2D]",
				this.jtxtAddData);
		documents.setVerifier("[\\d]+", getResourceMessage("EAN.plugin.jtxtMainData.error"));
		jtxtMainData.setDocument(documents);
		jtxtMainData.getDocument().addDocumentListener(documents);
		// The ISSN category starts with the fixed prefix 977 already typed.
		if(nodeValue.equals(ISSN8_977))
			jtxtMainData.setText("977");

		// Empty, exactly two or exactly five digits pass; for example "12" and "54321" are
		// accepted and "123" is rejected.
		RegexVerifier addVerifier = new RegexVerifier("(\\d{2}||\\d{5}||\\d{0})",
				getResourceMessage("EAN.plugin.jtxtAddData.error"));
		// EAN-8插件输入的条码信息为2位或者5位-----------------------------------began
		jtxtAddData.setInputVerifier(addVerifier);
		MyDocuments documentsAddOn = new MyDocuments(5);
		documentsAddOn.setVerifier("[\\d]+", getResourceMessage("EAN.plugin.jtxtAddData.error"));
		jtxtAddData.setDocument(documentsAddOn);
		jtxtAddData.getDocument().addDocumentListener(documentsAddOn);
		// ------------------------------------------------------------------end

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jtxtMainData.requestFocusInWindow();
				if (jtxtMainData.getText() != null) {
					jtxtMainData.setCaretPosition(jtxtMainData.getText()
							.length());
				}

			}
		});
		// errorMessage holds a resource key taken from the activation arguments, not message text,
		// so it is resolved through the plugin bundle.
		ApplicationContext.getMainWindow().setStatusMessage(
				getResourceMessage(errorMessage));

	}

	/**
	 * Loads the context's colour, symbol, font, information and additional-text beans into the
	 * painter, chooses the strings to draw, paints, then publishes the font pattern.
	 */
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// painter 载入该条码渲染的必备信息
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// 渲染编码 2D组件上
		// 导出EPS且数据需更改时，使用替代的条码字符
		String mianCode = "";
		String addCode = "";
		// When EPS output with altered data is requested, the main string is the fixed "12345670"
		// and every add-on digit becomes 1, keeping its length; otherwise the main text plus check
		// digit and the trimmed add-on are drawn.
		if (ApplicationContext.drawEPS
				&& ApplicationContext.dataAlteredType) {
			mianCode = "12345670";
			addCode = this.jtxtAddData.getText().trim().replaceAll("[\\d]",
					"1");
		} else {
			mianCode = this.getEANEncode();
			addCode = this.jtxtAddData.getText().trim();
		}
		painter.setMainString(mianCode);
		painter.setAddOnString(addCode);
		painter.draw(g2d);
		// 通知字体管理器现在的条码字体类型
		getBcFontPatternBean().setFontPatternText(getFontPattern());
		// painter 添加清空信息
		this.barcodeContext = null;
	}

	/**
	 * Restores the fields from the header keys that setupCustomEPSHeader writes; without the
	 * main-code key nothing changes and false is returned, and the add-on is set only if its key
	 * is present.
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_EAN_CODE)) {
			return false;
		}
		jtxtMainData.setText(header.getHeaderString(HEADER_NAME_EAN_CODE));
		// 存在附加信息时才设置附加文本
		if (header.contrains(HEADER_NAME_EAN_AddOn_CODE)) {
			jtxtAddData.setText(header
					.getHeaderString(HEADER_NAME_EAN_AddOn_CODE));
		}
		return true;
	}

	/**
	 * Splits the input by length: 7 characters give a main code with no add-on, 8 or fewer than 7
	 * are rejected, 9 or more give the first seven as main and the rest as add-on; for example
	 * "123456712" gives main "1234567" and add-on "12".
	 */
	@Override
	public boolean generation(String barcode) { // 根据条码生成UPC-EAN条码
		if (barcode == null || barcode.length() == 0) {
			return false;
		}
		String main = "";
		String addOn = "";
		String regex = "";
		if (barcode.length() == 7) {
			main = barcode;
			addOn = "";
		} else if (barcode.length() < 9) {
			return false;
		} else {
			main = barcode.substring(0, 7);
			addOn = barcode.substring(7);
		}
		// The ISSN category needs the main code to start with 977 followed by four digits; other
		// categories accept any seven digits.
		if(nodeValue.equals(ISSN8_977)){
			regex = "[9][7][7]\\d{4}";
		}else{
			regex = "\\d{7}";
		}
		if (!main.matches(regex)) {
			return false;
		} else {
			jtxtMainData.setText(main);
		}
		// An add-on of the wrong length, such as three digits, is skipped and left as it was, but
		// the method still fires ready and returns true.
		if (addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
			jtxtAddData.setText(addOn);
		}
		fireBarcodePluginReadyEvent();
		return true;
	}

	/**
	 * Strips spaces and hyphens, then puts all but the last five main characters into before, and
	 * the last five into start and stop with step 1; for "1234567" plus "12" that gives before
	 * "12", start and stop "34567", after "12". The main text must hold at least five characters
	 * after stripping, or substring throws.
	 */
	@Override
	public ExportBean getExportBean() {
		// 获取已存在的主信息
		String main = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
		// 获取已存在的副信息
		String add = jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
		// 组装成新模型：{11111}{65432}
		EAN8Exportbean.setBefore(main.substring(0, main.length() - 5));// {11111}
		EAN8Exportbean.setAfter(add);// 添加续字符 {65432}
		String value = main.substring(main.length() - 5);// -5者:保留后五位数字
		EAN8Exportbean.setStart(value);
		EAN8Exportbean.setStep("1");
		EAN8Exportbean.setStop(value);
		return EAN8Exportbean;
	}

	/**
	 * Cuts the given barcode at the main field's length minus five; with a seven-character main
	 * field, "123456712" yields "34567" followed by the add-on "12".
	 */
	@Override
	public String getSerialNumber(String barcode) {
		if (barcode == null || barcode.length() == 0) {
			return null;
		} else {
			return barcode.substring(this.jtxtMainData.getText().length() - 5);
		}
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// The raw field text is stored, spaces and hyphens included, and fromEPSHeader puts it
		// back unchanged.
		header.put(HEADER_NAME_EAN_CODE, jtxtMainData.getText());
		header.put(HEADER_NAME_EAN_AddOn_CODE, jtxtAddData.getText());
	}

	/**
	 * Weights digits from the right: the rightmost and every second one count three times, the
	 * others once, and the check digit brings the total up to a multiple of ten. For "1234567":
	 * (7+5+3+1)*3 = 48, 6+4+2 = 12, 48+12 = 60, 60 mod 10 = 0, so the check digit is 0. Non-digit
	 * characters make the Integer parse throw NumberFormatException, so callers strip spaces and
	 * hyphens first.
	 */
	protected String UPCCheck(String s) { // 校验码计算方法,供编码类使用,故定义为protected
		boolean odd = true;
		int sumodd = 0, sum = 0;
		for (int i = s.length() - 1; i >= 0; i--) { // 偶数乘3求和
			if (odd) {
				sumodd += new Integer(s.charAt(i) + "").intValue();
			} else {
				sum += new Integer(s.charAt(i) + "").intValue(); // 奇数求和
			}
			odd = !odd;
		}
		sum = sumodd * 3 + sum; // 偶数和*3+奇数和
		int c = (int) mod(sum,10);
		if (c != 0) {
			c = 10 - c;
		}
		return c + "";
	}

	/**
	 * Rounds the quotient and steps it down when rounding went up, which gives floor division, so
	 * the remainder takes the sign of b: mod(27,10) has f = 2.7, round gives 3 > 2.7, i = 2,
	 * result 7; mod(-7,10) has i = -1, result 3.
	 */
	protected static double mod(double a, double b) {
		// 按向下取整的商计算余数
		double f = a / b;
		double i = Math.round(f);
		if (i > f) {
			i -= 1;
		}
		return a - b * i;
	}

	/**
	 * Joins the raw main text, which may contain spaces or hyphens, with the current check digit;
	 * drawBarcode paints this string.
	 */
	private String getEANEncode() {
		String UPCAEncode = new String(jtxtMainData.getText() + jtxtCheckCode.getText());
		return UPCAEncode;
	}

	/**
	 * Main and add-on text are trimmed and joined without the check digit.
	 */
	public String getUPCAAndAddEncode() {
		String Encode = new String(jtxtMainData.getText().trim()
				+ jtxtAddData.getText().trim());
		return Encode;
	}

	/**
	 * Starts by firing invalid and clearing the check digit, so every early return leaves the
	 * plugin invalid with an empty check field; only a full pass fires ready again.
	 */
	@Override 
	protected void check() { // 文本框内容更改事件。按符号类别(nodeValue)验证输入，有效时生成条码，否则置为无效。
		fireBarcodePluginInvalidEvent();
		jtxtCheckCode.setText("");
		// 再次验证输入的是否是数字
		// 如果文本框内容为空白时
		if (jtxtMainData.getText().length() == 0
				|| jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "")
						.equals("")) {
			return;
		}
		// Outside the ISSN category, the text with spaces and hyphens removed must be all digits.
		if ((!nodeValue.equals(ISSN8_977)) && !jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "")
				.matches("[\\d]+")) {
			return;
		}else if(nodeValue.equals(ISSN8_977)){
			// For ISSN the typed text is checked one position at a time, so partial input such as
			// "9" or "97" passes this step while "98" stops here; these are raw characters, before
			// any spaces or hyphens are removed.
			if(jtxtMainData.getText().length() >=1){
				if(!jtxtMainData.getText().substring(0, 1).matches("[9]")){
					return;
				}
			}
			if(jtxtMainData.getText().length() >=2){
				if(!jtxtMainData.getText().substring(1, 2).matches("[7]")){
					return;
				}
			}
			if (jtxtMainData.getText().length() >=3) {
				if (!jtxtMainData.getText().substring(2, 3).matches("[7]")) {
					return;
				}
			}
			if (!jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {// 除去空格和连字符后判断是否为数字
				return;
			}
		}
		// Both branches also need isValid, that is exactly seven digits in the raw text, so the
		// check digit is computed only for a complete main code.
		String regex = null;
		if (nodeValue.equals(NOMINAL_SC2)) {
			regex = "([\\d|\\x20|\\x2D]+)";
			if (isValid(jtxtMainData.getText(), regex)) {
				// The font bean gets the full text, the main text with check digit, and the add-on
				// separately, so main and add-on text can be laid out independently.
				if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {// 验证文本框中是否为空或者2或5位数字
					jtxtCheckCode.setText(UPCCheck(jtxtMainData.getText()
							.replaceAll("[\\x20\\x2D]+", "")));
					getBcFontBean().setText(
							jtxtMainData.getText() + jtxtCheckCode.getText()
									+ jtxtAddData.getText());
					getBcFontBean().setMainText(
							jtxtMainData.getText() + jtxtCheckCode.getText());
					getBcFontBean().setAddOnText(jtxtAddData.getText());

					// Hiding the add-on and moving it down are offered only when an add-on exists,
					// and moving it down is turned off while the add-on is hidden.
					if (jtxtAddData.getText().length() > 0) {
						optionsBean.setHideAddonEnabled(true);
						optionsBean.setAddonDownEnabled(true);
						if (optionsBean.isHideAddon()) {
							optionsBean.setAddonDownEnabled(false);
						}
					} else {
						optionsBean.setHideAddonEnabled(false);
						optionsBean.setAddonDownEnabled(false);
					}
					fireBarcodePluginReadyEvent();
				} else if (!jtxtAddData.getText().matches("[\\d]+")) {// 弹出输入出错的提示框
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
				}
			}
		} else {
			regex = "([\\d|\\x20|\\x2D]+)";
			if (isValid(jtxtMainData.getText(), regex)) {
				if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {// 验证文本框中是否为空或者2或5位数字
					jtxtCheckCode.setText(UPCCheck(jtxtMainData.getText()
							.replaceAll("[\\x20\\x2D]+", "")));
					// ISSN8+977需要过滤输入的符号
					regex = "[9][7][7]\\d{4}";
					// In this branch the main code, with spaces and hyphens removed, must also be
					// 977 plus four digits before the font texts are filled and ready is fired.
					if (isValid(jtxtMainData.getText()
							.replaceAll("[\\x20\\x2D]+", ""), regex)) {
						getBcFontBean().setText(
								jtxtMainData.getText() + jtxtCheckCode.getText()
										+ jtxtAddData.getText());
						getBcFontBean().setMainText(
								jtxtMainData.getText() + jtxtCheckCode.getText());
						getBcFontBean().setAddOnText(jtxtAddData.getText());

						if (jtxtAddData.getText().length() > 0) {
							optionsBean.setHideAddonEnabled(true);
							optionsBean.setAddonDownEnabled(true);
							if (optionsBean.isHideAddon()) {
								optionsBean.setAddonDownEnabled(false);
							}
						} else {
							optionsBean.setHideAddonEnabled(false);
							optionsBean.setAddonDownEnabled(false);
						}
						fireBarcodePluginReadyEvent();
					}

				} else if (!jtxtAddData.getText().matches("[\\d]+")) {// 弹出输入出错的提示框
					JOptionPane.showMessageDialog(null, ApplicationContext
							.getMessage("com.bc.plugins.input.invalid"));
				}
			}
		}
	}

	/**
	 * 取得EAN8字体类型，返回的是一个字
	 * 
	 */
	public String getFontPattern() {
		// Delegates to the painter, which keeps the current font pattern; drawBarcode passes this
		// value to the font pattern bean after each draw.
		return painter.getFontPattern();
	}

	/**
	 * True only when s matches regex as a whole and contains exactly seven digit characters; for
	 * example "123-4567" with the digit/space/hyphen pattern passes, "123456" fails.
	 */
	private boolean isValid(String s, String regex) {
		boolean b = false;
		int d = 0;
		if (s.matches(regex)) {
			for (int i = 0; i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i))) {
					d++;
				}
			}
			if (d == 7) {
				b = true;
			} else {
				b = false;
			}
		}
		return b;
	}

	@Override
	protected FontPatternBean createFontPatternBean() {
		// Offers a single font name for the pattern list.
		FontPatternBean fontPatternBean = new FontPatternBean();
		String[] fontList = {"AccuEan8PT24"};
		fontPatternBean.setFontNames(fontList); 
		return fontPatternBean;
	}
	
	/*
	 * 符号相关操作
	 */
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// update symbolWidthInch 
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());
		// Widths for the current, minimum and maximum unit widths are worked out with the same
		// ratio values, so the symbol-width range tracks the unit-width range and the current
		// field text.
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());

		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// Only the first SymbolPanel found gets this bean and has its ratio control disabled,
		// which fits the ratio that createSymbolBean fixes at 2.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(this.getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	/**
	 * Sets the ranges, defaults and steps for unit width, bar height, frame width, ratio,
	 * reduction and magnification on a new EAN8SymbolBean, which is stored in a field and
	 * returned.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		// Set up symbol panel
		this.EAN8SymbolBean = new EAN8SymbolBean();

		if (EAN8SymbolBean == null) {
			return null;
		}
		EAN8SymbolBean.getUnitWidthBean().setMin(0.0032f);
		EAN8SymbolBean.getUnitWidthBean().setMax(0.052f);
		EAN8SymbolBean.getUnitWidthBean().setCurValue(0.013f);
		EAN8SymbolBean.getUnitWidthBean().setIncrease(0.001f);

		EAN8SymbolBean.getBarHeightInch().setMin(0.03125f);
		EAN8SymbolBean.getBarHeightInch().setMax(11.99);
		EAN8SymbolBean.getBarHeightInch().setCurValue(0.939f);
		EAN8SymbolBean.getBarHeightInch().setIncrease(0.001f);

		EAN8SymbolBean.getFrameWidthInch().setMin(0f);
		EAN8SymbolBean.getFrameWidthInch().setMax(0.5f);
		EAN8SymbolBean.getFrameWidthInch().setCurValue(0f);
		EAN8SymbolBean.getFrameWidthInch().setIncrease(0.01f);

		// With minimum, maximum and current all at 2 and a step of 0, the ratio cannot change.
		EAN8SymbolBean.getRatioBean().setMin(2f);
		EAN8SymbolBean.getRatioBean().setMax(2f);
		EAN8SymbolBean.getRatioBean().setCurValue(2f);
		EAN8SymbolBean.getRatioBean().setIncrease(0f);

		EAN8SymbolBean.setPixelSizeInch(0.00041666667675599456f);
		// The suggested values are computed before the reduction range is set, because that
		// range's current value is read back from getSBRInch.
		EAN8SymbolBean.computeSuggestedUnitWidth();
		EAN8SymbolBean.computeSuggestedBarReduction();
		EAN8SymbolBean.computeSuggestedWNRatio();

		EAN8SymbolBean.getReductionBean().setMin(-0.0016);
		EAN8SymbolBean.getReductionBean().setMax(0.026);
		EAN8SymbolBean.getReductionBean().setCurValue(
				EAN8SymbolBean.getSBRInch());
		EAN8SymbolBean.getReductionBean().setIncrease(0.0001);

		EAN8SymbolBean.getVerMagBean().setMin(3);
		EAN8SymbolBean.getVerMagBean().setMax(1277);
		EAN8SymbolBean.getVerMagBean().setCurValue(100);
		EAN8SymbolBean.getHorMagBean().setMin(24);

		return EAN8SymbolBean;
	}

	/**
	 * Width conversions depend on the live field text: the main digit count, including the check
	 * digit, and the add-on length decide how many modules the symbol spans.
	 */
	private class EAN8SymbolBean extends SymbolBean {

		/**
		 * The inverse of unitToSymbolWidthInch: divides by the same module count, after first
		 * taking off the 0.117 add-on gap when an add-on is present.
		 */
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			double unitWidthInch = 0;
			int digits = 0;
			int adddigits = 0;
			String str = jtxtMainData.getText() + jtxtCheckCode.getText();
			int charLength = str.length();
			for (int i = 0; i < charLength; i++) {
				if (Character.isDigit(str.charAt(i))) {
					digits++;
				}
			}
			// Any add-on length other than 0, 2 or 5 leaves the result at 0.
			if (jtxtAddData.getText().length() == 0) {
				unitWidthInch = symbolWidthInch / (digits * 7 + 11);
			} else if ((jtxtAddData.getText().length() == 2)
					|| (jtxtAddData.getText().length() == 5)) {
				for (int i = 0; i < jtxtAddData.getText().length(); i++) {
					if (Character.isDigit(jtxtAddData.getText().charAt(i))) {
						adddigits++;
					}
				}
				unitWidthInch = (symbolWidthInch - 0.117)
						/ (digits * 7 + 11 + adddigits * 7 + (4 + (adddigits - 1)
								* 2));
				return unitWidthInch;
			}
			return unitWidthInch;
		}

		/**
		 * Counts digits in the main text plus check digit; each digit takes 7 modules and the
		 * guard bars 11, so eight digits give 67 modules, or 0.871 at the default unit width
		 * 0.013.
		 */
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			// Calculate symbol width
			double symbolWidthInch = 0;
			int digits = 0;// 输入的数字字符个数
			int adddigits = 0;
			// 每次进来都要计算添加的字符串是否为空等
			String str = jtxtMainData.getText() + jtxtCheckCode.getText();
			int charLength = str.length();
			for (int i = 0; i < charLength; i++) {
				if (Character.isDigit(str.charAt(i))) {
					digits++;
				}
			}
			// 如果Add-On text 为空时
			if (jtxtAddData.getText().length() == 0) {
				symbolWidthInch = unitWidthInch * (digits * 7 + 11);
			} else if ((jtxtAddData.getText().length() == 2)
					|| (jtxtAddData.getText().length() == 5)) {
				// 如果Add-On text为2或者5字符时
				for (int i = 0; i < jtxtAddData.getText().length(); i++) {
					if (Character.isDigit(jtxtAddData.getText().charAt(i))) {
						adddigits++;
					}
				}
				// An add-on adds 7 modules per digit plus 4 and 2 per separator, giving 20 modules
				// for two digits and 47 for five, plus a fixed 0.117 gap; add-on lengths other
				// than 2 or 5 give width 0.
				symbolWidthInch = unitWidthInch
						* (digits * 7 + 11 + adddigits * 7 + (4 + (adddigits - 1) * 2))
						+ 0.117f;
			}

			return symbolWidthInch;
		}
	}

	/**
	 * Builds main_check or main_check_addon before the base class turns it into a legal file name;
	 * "1234567", check "0" and add-on "12" give "1234567_0_12".
	 */
	@Override
	public String getSaveCode() {
		String str = jtxtMainData.getText();// 第一步 获取主界面上的主文本框的文本的值
						
		if(str!=null){			
		    str +="_"+ jtxtCheckCode.getText();// 第二步获取主界面的校验码框的文本的值，并且将校验码的值加入文件名
		    if(!(jtxtAddData.getText().trim()).equals("")){ // 如果附加信息文本框有数据，则把附加信息加到文件名上，否则不加
		        str += "_"+ jtxtAddData.getText();
		    }
		}
		
		str = super.getSaveCode(str);// 第三步调用父类的带参的getSaveCode 方法，把第二步中构造的文件名去掉非法
									// 字符串，
									// 生成一个合法的文件名

		return str;
	}

	/**
	 * Searches the system font list for the OCR-B barcode font named for the current platform and
	 * uses it at 9 points, falling back to Dialog at 9 points when it is not found.
	 */
	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = super.createFontBean();
		fontBean = new FontBean();
		String[] fontName = ApplicationContext.loadSystemFont();
		Font font = null;
		if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			// Each non-matching name sets the Dialog fallback and a match breaks out, so the font
			// depends only on whether the name appears; an empty list leaves font null.
			for (int i = 0; i < fontName.length; i++) {// 不得以仅仅找一种
				if (fontName[i].equals("OCRB Bar Code Pro")) {
					font = new Font("OCRB Bar Code Pro", Font.PLAIN, 9);
					break;
				} else {
					font = new Font("Dialog", Font.PLAIN, 9);
				}
			}
		} else {
			// 加载另一个平台需要的字体
			for (int i = 0; i < fontName.length; i++) {// 不得以仅仅找一种
				if (fontName[i].equals("BarCodeProOCRB")) {
					font = new Font("BarCodeProOCRB", Font.PLAIN, 9);
					break;
				} else {
					font = new Font("Dialog", Font.PLAIN, 9);
				}
			}
		}

		fontBean.setFont(font);
		return fontBean;
	}

	/**
	 * Only the first FontPanel found gets the plugin's font bean and has all four ignore-character
	 * options disabled.
	 */
	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof FontPanel) {
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				break;
			}
		}
		return feature;
	}

	/*
	 * 重写FromTextLine方法(非 Javadoc)
	 * @param count
	 * @param barcode
	 * @return
	 * @see com.bc.framework.plugins.BarcodePluginSupport#fromTextLine(int,
	 * java.lang.String)
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		// Uses the same length split and patterns as generation but only reports: type 2 for null
		// or empty input, 0 for a length of 8 or below 7, 4 for bad main or add-on content, and no
		// error otherwise; the fields are never changed.
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		String main = null;
		String addOn = null;
		String regex = "";
		if (barcode == null || barcode.length() == 0) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
			return fromTextLineError;
		} else if (barcode.length() == 7) {
			main = barcode;
			addOn = "";
		} else if (barcode.length() < 9) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(0);
			return fromTextLineError;
		} else {
			main = barcode.substring(0, 7);
			addOn = barcode.substring(7);
		}
		if(nodeValue.equals(ISSN8_977)){
			regex = "[9][7][7]\\d{4}";
		}else{
			regex = "\\d{7}";
		}
		if (!main.matches(regex)
				|| !addOn.matches("(\\d{2}||\\d{5}||\\d{0})")) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
			return fromTextLineError;
		}
		return fromTextLineError;
	}
	
	/**
	 * 返回使用的文本框0
	 */
	@Override
	public JFormattedTextField getJftfMainData() {
		// Exposes the main-code field so the base class can work on it.
		return this.jtxtMainData;
	}
	/**
	 * 返回使用的文本框1
	 */
	@Override
	public JFormattedTextField getJftfSecondData(){
		return this.jtxtAddData;
	}

	@Override
	public void focusGained(FocusEvent event) {
		// Records in the inherited flagFocus which of the two editable fields last gained focus;
		// focus on any other component leaves the flags as they are.
		if(event.getSource().equals(jtxtMainData))
		{
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
		else if(event.getSource().equals(jtxtAddData))
		{
			flagFocus[0] = false;
			flagFocus[1] = true;
		}
	}
	
	/**
	 * Nothing needs doing on focus loss; the flags only follow which field gained focus.
	 */
	@Override
	public void focusLost(FocusEvent event) {
	}
	
	/**
	 * 计算画布大小及各文本的位置
	 */
	@Override
	public Dimension2D canvasSize() {
		// Lays out bars, main text and up to two additional texts in one coordinate space with the
		// bar's top-left at the origin, widens the bounds by quiet zones, frame, information block
		// and crop marks, then stores offsets and text points for drawing and EPS output.
		BarcodeContext tmpBarcodeContext = this.getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		showCornerInRound = symbolBean.isShowCornerInRound();
		initEncoder(fontBean, symbolBean);

		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		// The symbol width is recomputed from the unit width and the current field text and
		// written back, so the symbol panel shows the width actually used.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio); // 条码宽
		symbolBean.getSymbolWidthInch().setCurValue(barWidth); // 设置条码宽度
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		resetQuietZone(unitWidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue()
				* for2D_Rows; // 条码高
		// 初始化常用值
		double addTextX1 = 0, addTextX2 = 0, addTextY1 = 0, addTextY2 = 0;
		double canvasWidth = barWidth; // 画布宽
		double canvasHeight = barHeight; // 画布高
		// 初始化文本的边界
		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0;
		double xMinNumber = 0;
		double difference = 0;
		double mainTextX = 0, mainTextY = 0;
		Graphics graphics = fontBean.getGraphics(); // 取得字体的画笔

		// 取得附加文本的信息，如果有
		AdditionalTextBean addBeanText1 = null; // 副信息第一部分
		AdditionalTextBean addBeanText2 = null; // 副信息第二部分
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext
				.getAdditionalBeans();
		// 图形画笔
		if (g2d == null)
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		// The additional-text point array is sized to the number of beans used, one or two; a
		// third bean is ignored.
		if (additionalTextBeans != null) {
			addBeanText1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];// 初始化赋值
			// 如果附加文本信息有两个部分
			if (additionalTextBeans.length > 1) {
				addBeanText2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}

		// Text is treated as hidden when the font text is empty, and text placed above the bars or
		// hidden forces outside text.
		boolean hideText1D = fontBean.isHide1DText();
		if (StringUtils.isEmpty(fontBean.getText())) // fontBean1DText为空
			hideText1D = true;
		boolean textAbove = fontBean.isTextAbove();
		// 文本在条码上方或隐藏文本时，强制显示外部文本
		if (textAbove || hideText1D) {
			fontBean.setShowTextout(true); //显示外部文本
		}
		// 判断主文本框是否输入的是数值
		if (fontBean.getMainText() != null) {
			if (!fontBean.getMainText().matches("[\\d]+")) {
				fontBean.setShowTextout(true);
			}
		}
		// Otherwise outside text is used when "1234" in the current font is wider than 29 unit
		// widths; at unit width 0.013 that limit is 0.377.
		if (!fontBean.isShowTextout()) { // 设置外部文本
			String codeString = "1234";
			FontBounds codeFontBounds = CommonUtils.getFontBounds(g2d, fontBean
					.getFont(), codeString);
			double AvailableWidth = unitWidth * 29.0; // 可用宽度
			fontBean.setShowTextout(codeFontBounds.getWidth() > AvailableWidth);
		}
		boolean haveAdditionalText1 = addBeanText1 != null; // 是否有附加文本信息
		if (haveAdditionalText1) {
			haveAdditionalText1 = addBeanText1.getText() != null; // 附加文本内容不为null
		}
		if (haveAdditionalText1) {
			haveAdditionalText1 = addBeanText1.getText().length() > 0; // 如果附加信息大于0
		}
		boolean haveAdditionalText2 = addBeanText2 != null;
		if (haveAdditionalText2) {
			haveAdditionalText2 = addBeanText2.getText() != null;
		}
		if (haveAdditionalText2) {
			haveAdditionalText2 = addBeanText2.getText().length() > 0;
		}

		if (graphics == null)
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		fontBean.setGraphics(graphics); // 绘制画笔
		FontBounds mainFontBounds = new FontBounds(); // 主体部分字体边界
		FontBounds addFontBounds1 = new FontBounds(); // 附加部分字体边界
		FontBounds addFontBounds2 = new FontBounds();
		Dimension2D infoSize = this.informationSize();

		// 根据字体的属性判断需不需要显示字体，主信息文本
		if (!hideText1D) {
			// 判断是否显示外部文本
			if (fontBean.isShowTextout()) {
				// 绘制主信息
				mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(),
						fontBean.getText());
				// 居中
				if (fontBean.getAlign() == 1)
					difference = barWidth / 2.0 - mainFontBounds.getWidth()
							/ 2.0F;
				// 右对齐
				if (fontBean.getAlign() == 2)
					difference = barWidth - mainFontBounds.getWidth();
			}
			// 获得文本边界
			mainTextX = fontBean.getLeftIndent() + difference;
			if (mainTextX < xMinNumber)
				// 取出差值较大的最小值
				xMinNumber = mainTextX;
			if (mainTextX + mainFontBounds.getWidth() > xMaxNumber)
				// 左边界+字体宽度
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
		}
		
		// The frame starts one quiet zone plus frame width left of the bars and moves further left
		// when the main text starts at a negative x; its width is the text and bar span plus both
		// margins.
		frameLeft = -this.getLeftQuietZone() - frameUnitWidth; // 条码水平空白区宽度+frame
		frameLeft += Math.min(0, mainTextX); // 主信息x为负时向左扩展
		frameWidth = xMaxNumber - xMinNumber + 2
				* (this.getLeftQuietZone() + frameUnitWidth); // 整个条码水平空白区宽度
		// 重新设置绘制边界
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;
		// 当存在第一个附加文本时：
		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtils.getFontBounds(g2d, addBeanText1.getFont(),
					addBeanText1.getText());
			if (addBeanText1.getUsePosition()) // 是否设置位置
				addTextX1 = addBeanText1.getPoint().getX();
			else {
				// 居中
				if (addBeanText1.getAlign() == 1)
					addTextX1 = barWidth / 2.0 - addFontBounds1.getWidth()
							/ 2.0F;
				// 右对齐
				if (addBeanText1.getAlign() == 2)
					addTextX1 = barWidth - addFontBounds1.getWidth();
			}
			// 调整边界
			if (addTextX1 < xMinNumber)
				xMinNumber = addTextX1;
			if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber)
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();

		}
		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtils.getFontBounds(g2d, addBeanText2.getFont(),
					addBeanText2.getText());
			if (addBeanText2.getUsePosition())
				addTextX2 = addBeanText2.getPoint().getX();
			else {
				// 居中
				if (addBeanText2.getAlign() == 1)
					addTextX2 = barWidth / 2.0 - addFontBounds2.getWidth()
							/ 2.0F;
				// 右对齐
				if (addBeanText2.getAlign() == 2)
					addTextX2 = barWidth - addFontBounds2.getWidth();
			}
			if (addTextX2 < xMinNumber)
				xMinNumber = addTextX2;
			if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber)
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();

		}
		
	
		// 计算画布宽度
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth(); // 画布宽
		// The width without the information block is kept so the crop-mark step can compare it
		// with the information width again.
		double tempCanvasWidth = canvasWidth; // 不含说明信息宽度的画布宽
		barRight = canvasWidth;
		canvasWidth = canvasWidth < infoSize.getWidth() ? infoSize.getWidth()
				: canvasWidth;

		// 同理：设置条码图形垂直边界
		if (!hideText1D) {
			mainFontBounds = CommonUtils.getFontBounds(g2d, fontBean.getFont(),
					fontBean.getText());// graphics
			// Text above the bars gets a negative y one unit width and the font's distance away;
			// text below starts under the bars, and inside text is raised by 8.5% of the bar
			// height.
			if (textAbove) // 显示在条码上面
				mainTextY = -unitWidth - fontBean.getdistanceToBars()
						- mainFontBounds.getHeight();
			else
				// 显示在条码下面
				mainTextY = barHeight + unitWidth + fontBean.getdistanceToBars();
			if (!fontBean.isShowTextout())
				mainTextY -=barHeight * (0.085);
		}

		// 设置附加文本垂直边界
		if (haveAdditionalText1) {
			// Additional texts are placed from their stored y, moved up by their height, the frame
			// and one unit width, and further up when the main text sits above the bars.
			addTextY1 = addBeanText1.getPoint().getY()
					- addFontBounds1.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
		}
		if (haveAdditionalText2) {
			addTextY2 = addBeanText2.getPoint().getY()
					- addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
		}
		// 与主文本条比较
		if (mainTextY < yMinNumber)
			yMinNumber = mainTextY;
		if (mainTextY + mainFontBounds.getHeight() > yMaxNumber)
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		// Vertical framing mirrors the horizontal: the top quiet zone and frame above the highest
		// text, with the same margins counted twice in the height.
		frameTop = -this.getTopQuietZone() - frameUnitWidth; // 条码垂直空白区高+frame,用以计算条码宽高
		frameTop += Math.min(0, mainTextY);// 主信息y为负时向上扩展
		frameHeight = yMaxNumber - yMinNumber + 2
				* (this.getTopQuietZone() + frameUnitWidth);
		
		// 整个条码包括空白区垂直区域重新定义边界，包括说明文本等...(不包括输出间距INFORMATION_GAP)
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight; // yMaxNumber为条码最下方位置
		// 添加第一个附加文本信息
		if (addTextY1 < yMinNumber)
			yMinNumber = addTextY1;
		if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber)
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		// 添加第二个附加文本信息
		if (addTextY2 < yMinNumber)
			yMinNumber = addTextY2;
		if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber)
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();

		// 计算画布高度
		canvasBottom = yMaxNumber - yMinNumber;
		// 条码最下侧边到primary message的间距是未算入
		barBottom = canvasBottom;
		// EPS文件添加标识信息
		if (infoSize.getHeight() > 0) {
			// When an information block exists, a top quiet zone's worth of space separates it
			// from the barcode.
			canvasBottom += getTopQuietZone(); 
		}
		canvasHeight = canvasBottom + infoSize.getHeight();
		// show CROP (primary message必须在CROP下方，而blue line在边缘)
		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			// Crop marks push the left and top bounds outward by the gap plus mark length minus
			// mark width and grow width and height by twice that, while the bar extents grow once.
			double cropLen = tmpBarcodeContext.getInformationBean()
					.getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH(); // 空白边偏移量（只向外部偏移，内部无偏移）
			yMinNumber -= cropLen;
			xMinNumber -= cropLen;
			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;
			if(tempCanvasWidth + cropLen * 2 > infoSize.getWidth())
				canvasWidth = tempCanvasWidth + cropLen * 2;
			canvasHeight += cropLen * 2;
		}
		// 存供EPS保存用
		double mpx = (mainTextX - xMinNumber) - mainFontBounds.getX();
		double mpy = (mainTextY - yMinNumber) - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);
		// 第一个附加文本
		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = (addTextY1 - yMinNumber)
					+ addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		// 第二个附加文本
		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = (addTextY2 - yMinNumber)
					+ addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}

		// init canvas
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());

		return getCanvasSize(canvasWidth, canvasHeight); // 返回画布大小
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// No encoder object is supplied; the painter does the drawing.
		return null;
	}

	@Override
	public boolean isSupportFontPattern() {
		return true;
	}

	@Override
	protected boolean isShowTextOut(Graphics2D g2d, BarcodeContext barcodeContext) {
		// Always true, whatever graphics or context is passed.
		return true;
	}

}
