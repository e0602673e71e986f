/*
 * Shared base of the Code 128 plugins: subclasses supply the encoder, the validation rule, the
 * check step, the help text and the symbol bean, while this class builds the toolbar and moves the
 * input text between the main data field, the encoder, EPS headers, text lines and export
 * settings. Edits of the field reach the subclass's check() through the document listener methods.
 * drawBarcode then copies the context's beans and the encoder's state into the shared
 * Code128Painter. The optional dialog and its button are made on first use.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.ExtendedAsciiButton;
import com.bc.framework.ui.dialog.ASCTableDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.SCC_14.OptionalDialog;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class Code128PluginBase extends BarcodePluginSupport implements
		DocumentListener, FocusListener {

	/**
	 * Loaded on the first lookup with the default locale of that moment; later locale changes do
	 * not reload it.
	 */
	private static ResourceBundle resourceBundle = null;

	/**
	 * Looks up a key in the "code128" bundle; an unknown key makes ResourceBundle throw
	 * MissingResourceException.
	 */
	public static String getResourceMessage(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle("code128", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	/**
	 * Get resource message from a given key; format the key with the given
	 * arguments
	 * 
	 * @param key
	 *            The key
	 * @param arg
	 *            The arguments
	 * @return The messages
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		// Placeholders such as {0} in the bundle text are filled from arg in order.
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	/**
	 * Reused by every getExportBean call, so each call overwrites the values the last one set.
	 */
	private ExportBean exportBean;

	protected JLabel jlbInputData;

	protected JButton jbtASCTable;

	/**
	 * Shared by all drawBarcode calls; its beans are set again from the context on each draw.
	 */
	protected final Code128Painter painter;

	private ASCTableDialog ascIIdialog;

	/**
	 * Key under which setupCustomEPSHeader stores the input text and fromEPSHeader reads it back.
	 */
	public static final String HEADER_NAME_INPUT_CODE = "INPUT CODE";

	public static final String HEADER_NAME_INPUT_CODE_ENCODE = "INPUT CODE ENCODE";

	/** Creates a new instance of Code128PluginBase */
	public Code128PluginBase() {
		super();
		painter = new Code128Painter(this);
		ascIIdialog = new Code128ASCTableDialog();
		this.exportBean = new ExportBean();
		setLeftQuietZone(0.25);
		setTopQuietZone(0.01f);
	}

	protected ASCTableDialog getASCTableDialog() {
		// The constructor already fills this field; the dialog is rebuilt here only if it is null.
		if (ascIIdialog == null) {
			ascIIdialog = new Code128ASCTableDialog();
		}
		return ascIIdialog;
	}

	/**
	 * The ASCII table of the Code 128 fields: a control character (and DEL) is put into the field as the
	 * character that stands for it (Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE), which the encoders read.
	 */
	private class Code128ASCTableDialog extends ASCTableDialog {
		private static final long serialVersionUID = 2186325931370861873L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// Values of 32 and up, except 127, are printable and left to the default handling.
			int value = ((ExtendedAsciiButton) e.getSource()).getValue();
			if (value >= 32 && value != 127) {
				super.actionPerformed(e);
				return;
			}
			// Setting the caret to its own position moves the mark there too, collapsing any
			// selection so replaceSelection inserts instead of overwriting selected text.
			getJftfMainData().setCaretPosition(getJftfMainData().getCaretPosition());
			// 127 maps to entry 95 of the subset B table; values 0 to 31 index the
			// control-character map directly.
			getJftfMainData().replaceSelection(value == 127 ? Code128Encode.CODE128_B_TABLE[95]
					: Code128Encode.CONTROL_CHAR_MAP_ASCIITABLE[value]);
			// Keeps the dialog's remembered cursor in step with the field after the insertion.
			setJTextFieldCursorPosition(getJftfMainData().getCaretPosition());
		}
	}

	/**
	 * Encoder whose state drawBarcode paints and whose input the EPS header methods read and
	 * write.
	 */
	protected abstract Code128Encode getEncode();

	protected abstract void setHelpInfro();

	/**
	 * Runs on each document change of the main field.
	 */
	protected abstract void check();

	/**
	 * Validation rule shared by generation, fromEPSHeader and fromTextLine.
	 */
	protected abstract boolean isVaild(String data);

	/**
	 * The default gives no check value; subset C overrides it.
	 */
	protected String getCheckId(String data) {
		return null;
	}

	protected void initToolBar() {
		jlbInputData = new JLabel(getResourceMessage("Code128.plugin.toolbar.input.code"));
		getPluginToolbar().add(jlbInputData);
		// The new document is installed before the listener is added, because listeners on the
		// field's previous document do not carry over to a replaced one.
		final MyDocuments documents = new MyDocuments(80);
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(this);
		getJftfMainData().addFocusListener(this);
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().add(getJftfCheckCodeData());
		jbtASCTable = new JButton(getResourceMessage("Code128.plugin.toolbar.ASCII.table"));
		jbtASCTable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The dialog is centred and bound to the main field before it is shown, so its
				// insertions go into that field.
				CommonUtils.toCenterScreen(getASCTableDialog());
				getASCTableDialog().setJTextField(getJftfMainData());
				getASCTableDialog().setVisible(true);
			}
		});
		getPluginToolbar().add(jbtASCTable);
		getPluginToolbar().add(getJbtOptional());
		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtHelp);
		jbtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setHelpInfro();
			}
		});
	}

	private OptionalDialog optionalDialog = null;
	private JButton jbtOptional;

	/**
	 * Created hidden; a subclass that needs the button must make it visible.
	 */
	protected JButton getJbtOptional(){
		if(jbtOptional == null){
			jbtOptional = new JButton("Optional");
			jbtOptional.setVisible(false);
		}
		return jbtOptional;
	}

	public OptionalDialog getOptionalDialog(){
		if(optionalDialog == null){
			// Owned by the main window and built only on first request.
			optionalDialog = new OptionalDialog(ApplicationContext.getMainWindow());
		}
		return optionalDialog;
	}

	// ---------------------------------------------------------------
	// ----Start:Implemented method for BarcodePlugin interface ------
	// ---------------------------------------------------------------
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {                                                                                        
		// The context is kept in the field only while drawing and cleared afterwards, so later
		// calls do not see a stale context.
		this.barcodeContext = barcodeContext;
		// The human-readable text comes from the encoder state that check() set up.
		this.barcodeContext.getFontBean().setText(getEncode().getHumanReadableText());                      
		painter.setColorBean(this.barcodeContext.getColorBean());
		painter.setSymbolBean(this.barcodeContext.getSymbolBean());
		painter.setFontBean(this.barcodeContext.getFontBean());
		painter.setInformationBean(this.barcodeContext.getInformationBean());
		painter.setAdditionBeans(this.barcodeContext.getAdditionalBeans());
		painter.setCode128Encode(getEncode());
		// The hook runs after the context's beans are pushed, so a subclass can change any of them
		// before painting.
		setupPainter(painter, g2d, barcodeContext);
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	protected void setupPainter(Code128Painter painter, Graphics2D g2d,
			BarcodeContext barcodeContext) {
	}

	public void changedUpdate(DocumentEvent e) {
		check();
	}

	public void insertUpdate(DocumentEvent e) {
		check();
	}

	public void removeUpdate(DocumentEvent e) {
		check();
	}

	/**
	 * Setting the text raises document events, so check() runs before the ready event below fires.
	 */
	public boolean generation(String data) {
		if (data == null || data.length() == 0) {
			return false;
		}
		if (!isVaild(data)) {
			return false;
		}
		getJftfMainData().setText(data);
		fireBarcodePluginReadyEvent();
		return true;
	}

	public AbstractBarcodeEncoder getEncoder() {
		return encoder;
	}

	public ExportBean getExportBean() {
		// Splits the text into a prefix, a counter of at most five digits from the first run of
		// digits, and a suffix; start and stop are both the counter, with step 1. Text without
		// digits gives null.
		final String data = this.getJftfMainData().getText();
		String data1 = "";
		String data2 = "";
		String export = "";
		String after = "";
		int n = 0;
		if (data.matches("[^\\d]+"))
			return null;
		// Mixed text: the loop walks to the end of the first digit run, collecting its digits in
		// export, with n at the run's last index.
		if (!data.matches("[\\d]+")) {
			for (int i = 0; i < data.length(); i++) {
				if (Character.isDigit(data.charAt(i))) {
					export += data.charAt(i);
					if (i == data.length() - 1
							&& Character.isDigit(data.charAt(i))) {
						n = i;
					}
					if (i + 1 < data.length()
							&& !Character.isDigit(data.charAt(i + 1))) {
						n = i;
						break;
					}
				}
			}
			// e.g. "AB1234CD": export "1234", n 5, prefix substring(0, 2) = "AB", suffix "CD".
			data1 = data.substring(0, n - export.length() + 1);
			after = data.substring(n + 1);
			// A longer run keeps only its last five digits and moves the rest into the prefix:
			// "AB1234567CD" gives n 8, prefix "AB12", counter "34567".
			if (export.length() > 5) {
				data1 = data.substring(0, n - 4);
				export = export.substring(export.length() - 5);
			}
		} else {
			// All-digit text: "12345678" gives prefix "123", counter "45678" and an empty suffix.
			export = data;
			if (data.length() > 5) {
				data1 = data.substring(0, data.length() - 5);
				export = data.substring(data.length() - 5);
			}
		}
		this.exportBean.setBefore(data1);
		this.exportBean.setAfter(after);
		this.exportBean.setStart(export);
		this.exportBean.setStep("1");
		this.exportBean.setStop(export);
		return this.exportBean;
	}

	public String getSerialNumber(String data) {
		// Text longer than nine characters keeps its last eight; exactly nine are kept whole. Each
		// run of the characters in the pattern then becomes a single "x".
		if (data == null || data.length() == 0) {
			return null;
		} else if (data.length() > 9) {
			data = data.substring(data.length() - 8);
		}
		return data.replaceAll("(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+",
				"x");
	}

	/**
	 * Converts pairs of hex digits such as "4142" into characters such as "AB".
	 */
	protected String HEXConvertToChar(String input){
		// Only uppercase A to F are mapped; any other non-digit makes Integer.parseInt throw
		// NumberFormatException, which fromEPSHeader catches. A trailing odd character is skipped
		// by the loop bound.
		String temp = "";
		for(int x=0; x+1<input.length(); x+=2){
			String temp1 = input.charAt(x) + "";
			String temp2 = input.charAt(x+1) + "";
			if(temp1.equals("A")){
				temp1 = "10";
			}else if(temp1.equals("B")){
				temp1 = "11";
			}else if(temp1.equals("C")){
				temp1 = "12";
			}else if(temp1.equals("D")){
				temp1 = "13";
			}else if(temp1.equals("E")){
				temp1 = "14";
			}else if(temp1.equals("F")){
				temp1 = "15";
			}

			if(temp2.equals("A")){
				temp2 = "10";
			}else if(temp2.equals("B")){
				temp2 = "11";
			}else if(temp2.equals("C")){
				temp2 = "12";
			}else if(temp2.equals("D")){
				temp2 = "13";
			}else if(temp2.equals("E")){
				temp2 = "14";
			}else if(temp2.equals("F")){
				temp2 = "15";
			}

			int a = Integer.parseInt(temp1);
			int b = Integer.parseInt(temp2);
			// e.g. "41": 4 * 16 + 1 = 65.
			int result = (int)(a*Math.pow(16,1) + b*Math.pow(16,0));
			char c = (char)result;
			String str = c + "";
			temp += str;
		}
		return temp;
	}

	protected void setupCustomEPSHeader(final Map<String, String> header) {
		final String data = getEncode().getInputCode();
		String input = "";

		// Each input character adds the save-map entry at the index where it appears in
		// FULL_CODE128_TABLE; characters missing from the table add nothing.
		for(int i=0; i< data.length(); i++){
			String temp = data.charAt(i) + "";
			for(int j=0; j< Code128Encode.FULL_CODE128_TABLE.length; j++){
				if(temp.compareTo(Code128Encode.FULL_CODE128_TABLE[j]) == 0)
					input += Code128Encode.FULL_CODE128_SAVEMAP_TABLE[j];
			}
		}
		header.put(HEADER_NAME_INPUT_CODE, input);
	}

	public boolean fromEPSHeader(final EPSFileHeadReader header) {
		if (!header.contrains(HEADER_NAME_INPUT_CODE))
			return false;
		String data;
		// The header is first read as hex pairs; if that throws, or the decoded text fails
		// isVaild, the raw header string is tried as is.
		try {
			data = HEXConvertToChar(header.getHeaderString(HEADER_NAME_INPUT_CODE));
		} catch (NumberFormatException e) {
			data = header.getHeaderString(HEADER_NAME_INPUT_CODE);
		}
		if (!isVaild(data)) {
			data = header.getHeaderString(HEADER_NAME_INPUT_CODE);
			if (!isVaild(data))
				return false;
		}
		// Both the field and the encoder receive the loaded text.
		getJftfMainData().setText(data);
		getEncode().setInputCode(data);
		return true;
	}

	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// Fills barcodeContext from getBarcodeContext and, unlike drawBarcode, leaves it set.
		this.barcodeContext = getBarcodeContext();
		// Current, minimum and maximum symbol widths are derived from unit width and ratio, so a
		// bean that sizes by content follows the present input.
		final double swidth = barcodeContext.getSymbolBean()
				.unitToSymbolWidthInch(
						barcodeContext.getSymbolBean().getUnitWidthBean()
								.getCurValue(),
						barcodeContext.getSymbolBean().getRatioBean()
								.getCurValue());
		final double swidthMin = barcodeContext.getSymbolBean()
				.unitToSymbolWidthInch(
						barcodeContext.getSymbolBean().getUnitWidthBean()
								.getMin(),
						barcodeContext.getSymbolBean().getRatioBean().getMin());
		final double swidthMax = barcodeContext.getSymbolBean()
				.unitToSymbolWidthInch(
						barcodeContext.getSymbolBean().getUnitWidthBean()
								.getMax(),
						barcodeContext.getSymbolBean().getRatioBean().getMax());
		barcodeContext.getSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		barcodeContext.getSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		barcodeContext.getSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		barcodeContext.getSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		final BarcodePluginFeature feature = super.getBarcodeSymbolFeature();

		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel) {
				final SymbolPanel panel = (SymbolPanel) feature
						.getPanelFeatures()[i];
				panel.setSymbolBean(this.barcodeContext.getSymbolBean());
				// createSymbolBean pins the ratio at 2, so its control is disabled.
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}

	protected abstract SymbolBean getCode128SymbolBean();

	protected SymbolBean createSymbolBean() {
		final SymbolBean code128SymbolBean = getCode128SymbolBean();
		// A subclass that supplies no bean gets null here too.
		if (code128SymbolBean == null)
			return null;
		code128SymbolBean.getUnitWidthBean().setMin(0.0025);
		code128SymbolBean.getUnitWidthBean().setMax(0.08);
		code128SymbolBean.getUnitWidthBean().setCurValue(0.01);
		code128SymbolBean.getUnitWidthBean().setIncrease(0.001);
		code128SymbolBean.getBarHeightInch().setMin(0.2);
		code128SymbolBean.getBarHeightInch().setMax(12);
		code128SymbolBean.getBarHeightInch().setCurValue(0.33f);
		code128SymbolBean.getBarHeightInch().setIncrease(0.001);
		code128SymbolBean.getFrameWidthInch().setMin(0);
		code128SymbolBean.getFrameWidthInch().setMax(0.5);
		code128SymbolBean.getFrameWidthInch().setCurValue(0);
		code128SymbolBean.getFrameWidthInch().setIncrease(0.01);
		// Minimum, maximum and current all 2 with step 0 hold the ratio fixed.
		code128SymbolBean.getRatioBean().setMin(2);
		code128SymbolBean.getRatioBean().setMax(2);
		code128SymbolBean.getRatioBean().setCurValue(2);
		code128SymbolBean.getRatioBean().setIncrease(0);
		// One dot at 2400 dots per inch.
		code128SymbolBean.setPixelSizeInch(1.0 / 2400.0);
		// The suggested values are computed before the reduction's current value is read from
		// getSBRInch.
		code128SymbolBean.computeSuggestedUnitWidth();
		code128SymbolBean.computeSuggestedBarReduction();
		code128SymbolBean.computeSuggestedWNRatio();
		code128SymbolBean.getReductionBean().setMin(-0.00125);
		code128SymbolBean.getReductionBean().setMax(0.02);
		code128SymbolBean.getReductionBean().setCurValue(
				code128SymbolBean.getSBRInch());
		code128SymbolBean.getReductionBean().setIncrease(0.0001);
		code128SymbolBean.getHorMagBean().setCurValue(100);
		code128SymbolBean.getHorMagBean().setMax(800);
		code128SymbolBean.getHorMagBean().setMin(25);
		code128SymbolBean.getHorMagBean().setIncrease(1);
		code128SymbolBean.getVerMagBean().setCurValue(100);
		code128SymbolBean.getVerMagBean().setMax(3637);
		code128SymbolBean.getVerMagBean().setMin(60);
		code128SymbolBean.getVerMagBean().setIncrease(1);
		return code128SymbolBean;
	}

	// ---------------------------------------------------------------
	// ----End:Implemented method for BarcodePlugin interface ------
	// ---------------------------------------------------------------
	public String getSaveCode() {
		// Runs of the listed characters collapse to one "x", the same substitution as
		// getSerialNumber, before the superclass's getSaveCode(String) overload gets the text.
		String save = getJftfMainData().getText().replaceAll(
				"(\\x3F|\\x5C|\\x2A|\\x3E|\\x3C|\\x3A|\\x2F|\\x22|\\x7C)+", "x");
		save = getSaveCode(save);
		return save;
	}

	public JFormattedTextField getJftfMainData() {
		return jftfMainData;
	}

	public void focusGained(FocusEvent arg0) {
		// Only focus on the main field is recorded: index 0 is set and index 1 cleared.
		if (arg0.getSource().equals(getJftfMainData())) {
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	public void focusLost(FocusEvent arg0) {
		;
	}

	public FromTextLineError fromTextLine(final int line, final String input) {
		final FromTextLineError reError = new FromTextLineError();
		reError.setData(input);
		reError.setLine(line);
		// Null or empty input is error type 2 and input failing isVaild is type 4; otherwise the
		// error flag stays as the new object has it.
		if (input == null || input.length() == 0) {
			reError.setError(true);
			reError.setType(2);
		} else {
			if (!isVaild(input)) {
				reError.setError(true);
				reError.setType(4);
			}
		}
		return reError;
	}

	protected FontBean createFontBean() {
		// The superclass's bean is built but discarded; callers get a fresh bean with a 7-point
		// plain Dialog font.
		super.createFontBean();
		final FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 7));
		return fontBean;
	}

}
