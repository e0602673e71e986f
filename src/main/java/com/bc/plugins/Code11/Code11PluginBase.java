/*
 * Builds the Code 11 barcode plugin: a toolbar data field plus a read-only check-code field, an
 * encoder and a painter. Each edit of the data field runs check(), which strips spaces (and
 * hyphens when the font bean says so), validates, encodes and shows the check code, then fires a
 * ready or invalid event. activate picks the encode type from its arguments, and drawBarcode hands
 * the context beans and the encoder to the painter. EPS headers, batch export, text-line import
 * and symbol sizing share the same data field and lazily created encoder. initToolBar creates the
 * fields, so it has to run before activate.
 */
package com.bc.plugins.Code11;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class Code11PluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener{

	/**
	 * Single instance reused by getExportBean, which overwrites its fields on every call.
	 */
	private ExportBean exportBean;
	private JLabel jlbCode11Code; // Code11Code
	private JFormattedTextField jtxtCode11Code;   // Code11Code
	private JFormattedTextField jtxtCheckCode;    // CheckCode
	
	private Code11Painter painter = new Code11Painter(this);

	/**
	 * Keys looked up in the activate arguments; the next three constants are the values nodevalue
	 * is compared with.
	 */
	private static final String nodeKey = "nodeKey"; //$NON-NLS-1$
	private static final String Basic = "Basic"; //$NON-NLS-1$
	private static final String C_Check = "C-Check"; //$NON-NLS-1$
	private static final String CK_Check = "CK-Check"; //$NON-NLS-1$
	private static final String HEADER_NAME_CODE11_CODE = "Code11 Code"; //$NON-NLS-1$
	private static final String CHECK_RULE_ERROR_NAME_ = "errorMessage"; //$NON-NLS-1$
	/**
	 * nodevalue names the variant chosen in activate, and errorMessage is a resource key for its
	 * status and verifier text.
	 */
	private String nodevalue,errorMessage;

	/**
	 * Loaded on first use for the default locale and then shared by all instances.
	 */
	private static ResourceBundle resourceBundle = null;
	
	private Code11SymbolBean code11SymbolBean;
	
 	/**
 	 * ResourceBundle.getString throws MissingResourceException when the key is absent.
 	 */
 	public static String getResourceMessage(String key){
 		if(resourceBundle == null){
 			resourceBundle = ResourceBundle.getBundle("Code11", Locale.getDefault());  //$NON-NLS-1$
 		}
 		return resourceBundle.getString(key);
 	}
 	
 	/**
 	 * Fills the {n} placeholders of the looked-up pattern with arg through MessageFormat.
 	 */
 	public static String getResourceMessage(String key,Object[] arg){
 		return MessageFormat.format(getResourceMessage(key),arg);
 	}

	public Code11PluginBase() {
 		super();
 		exportBean = new ExportBean();
 		// 10 * 0.025 gives a left quiet zone of 0.25.
 		setLeftQuietZone(10 * 0.025);	
		setTopQuietZone(0.009999999776482582);
	}
	// Operation when initialization
	@Override
	public void activate(Map<String,String> args){		
		super.activate(args);
		
		 // Both fields are cleared before the arguments are checked, so even an early return
		 // leaves them empty.
		 jtxtCode11Code.setText("");  //$NON-NLS-1$
		 jtxtCheckCode.setText("");  //$NON-NLS-1$
		 
		// Without both keys no encode type, verifier or document is installed, and errorMessage
		// becomes null.
		if (!args.containsKey(nodeKey) || !args.containsKey(CHECK_RULE_ERROR_NAME_)) {
			errorMessage = null;
			return;
		}
		 errorMessage = args.get(CHECK_RULE_ERROR_NAME_);
		 nodevalue = args.get(nodeKey);
		 jtxtCheckCode.setVisible(true);
		 // Type 0 stays for any value other than C-Check (1) or CK-Check (2), matched ignoring
		 // case; those other values also hide the check-code field.
		 getEncoder().setEncodeType(0);
		 if (nodevalue.equalsIgnoreCase(C_Check)) {
			 getEncoder().setEncodeType(1);
		 } else if(nodevalue.equalsIgnoreCase(CK_Check)) {
			 getEncoder().setEncodeType(2);
		 }else{
			 jtxtCheckCode.setVisible(false);
		 }
		 // The InputVerifier runs when focus tries to leave the field, using a character class of
		 // up to 80 digits, hyphens and spaces.
		 RegexVerifier regexverifier = new RegexVerifier("[\\d|\\-|\\x20]{1,80}"); //$NON-NLS-1$
		 jtxtCode11Code.setInputVerifier(regexverifier);
		 // The document is built with 80, matching the pattern's bound, and is given the same
		 // pattern and the localized error text.
		 MyDocuments codedoc = new MyDocuments(80);
		 codedoc.setVerifier("[\\d|\\-|\\x20]{1,80}",getResourceMessage(errorMessage)); //$NON-NLS-1$
		 jtxtCode11Code.setDocument(codedoc);
		 (jtxtCode11Code.getDocument()).addDocumentListener(codedoc);
		 // Deferred so the focus request runs after the current event has been handled.
		 SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					jtxtCode11Code.requestFocusInWindow();
				}
		 });
		 ApplicationContext.getMainWindow().setStatusMessage(Code11PluginBase.getResourceMessage(errorMessage));  
	}

	@Override
	protected void initToolBar() {
		jlbCode11Code = new JLabel(getResourceMessage("com.bc.plugins.Code11.Code11PluginBase.builderToolBar.jlbCode11Code"));  //$NON-NLS-1$
		getPluginToolbar().add(jlbCode11Code);

		// Fixed 130x22 size; this plugin listens to its document (to run check) and to its focus.
		jtxtCode11Code = new JFormattedTextField();
		jtxtCode11Code.setMaximumSize(new Dimension(130, 22));
		jtxtCode11Code.setMinimumSize(new Dimension(130, 22));
		jtxtCode11Code.getDocument().addDocumentListener(this);
		jtxtCode11Code.addFocusListener(this);
		getPluginToolbar().add(jtxtCode11Code);

		// Read-only; only check and initEncoder write the computed check code here.
		jtxtCheckCode = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		jtxtCheckCode.setEditable(false);
		getPluginToolbar().add(jtxtCheckCode);

		getPluginToolbar().addSeparator();

		getPluginToolbar().add(jbtHelp);

		jbtHelp.addActionListener(new ActionListener() {

			String helpMessage;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}

			// Exact, case-sensitive compares; when none matches, helpMessage keeps the text from
			// the previous click, or null on the first.
			private void setHelpInfro() {

				if (nodevalue.equals(Basic)) {
					helpMessage = getResourceMessage("com.bc.plugins.Code11.Code11PluginBase.Basic.helpmessage");
				} 
				if (nodevalue.equals(C_Check)) {
					helpMessage = getResourceMessage("com.bc.plugins.Code11.Code11PluginBase.C_Check.helpmessage");
				}
				if (nodevalue.equals(CK_Check)){
					helpMessage = getResourceMessage("com.bc.plugins.Code11.Code11PluginBase.CK_Check.helpmessage");
				}

				BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				helpDialog.setTextMessage(helpMessage);
				helpDialog.setMainData(jtxtCode11Code);
				CommonUtils.toCenterOwner(helpDialog);
				helpDialog.setVisible(true);
			}

		});
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is only held while painting and is cleared afterwards.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setEncoder(getEncoder());
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature barcodePluginFeature = super.getBarcodeFontFeature();
		// Only the first FontPanel found is bound to this font bean and has its ignore-space,
		// special-character and parentheses options turned off.
		for (int i = 0; i < barcodePluginFeature.getPanelFeatures().length; i++) {					
			if(barcodePluginFeature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel fontPanel = (FontPanel)barcodePluginFeature.getPanelFeatures()[i];
				fontPanel.setFontBean(getBcFontBean());
				fontPanel.setIgnoreSpaceEnabled(false);
				fontPanel.setIgnoreSpecialCharacterEnabled(false);
				fontPanel.setIgnoreParenthesesEnabled(false);
				break;
			}		
		}
		return barcodePluginFeature;
	}
	/**
	 * Read from EPS file header
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader epsFileHeadReader) {
		// Returns false and leaves the field untouched when the header lacks the Code11 entry
		// written by setupCustomEPSHeader.
		if(!epsFileHeadReader.contrains(HEADER_NAME_CODE11_CODE)){
			return false;
		}
		jtxtCode11Code.setText(epsFileHeadReader.getHeaderString(HEADER_NAME_CODE11_CODE));		
		return true;
	}
	
	@Override
	public boolean generation(String data) {
        // Accepts 1 to 80 digits, hyphens or spaces; an empty string fails and shows an error
        // dialog.
        if(!data.matches("(\\d|\\x2D|\\x20){1,80}")){ //$NON-NLS-1$
     	   MessageBoxUtils.error(ApplicationContext.getMainWindow(), ApplicationContext.getMessage("com.bc.plugins.Code11.Code11PluginBase.generation.error"));
     	   return false;
        }
        jtxtCode11Code.setText(data);
        fireBarcodePluginReadyEvent();
		return true;
	}
	/**
	 * Batch input file
	 */
	 @Override
	public ExportBean getExportBean() {
		 String data = jtxtCode11Code.getText();
		 int j = 0;
		 String before = "";
		 String keyData = "";
		 String after= "";
		 // Checked with spaces removed; too long, empty or bad input yields null, as does data
		 // with no digit.
		 if(!jtxtCode11Code.getText().replaceAll("[\\x20]+", "").matches("[\\d|-]{1,80}")){  //$NON-NLS-1$
			 return null;
		 }	
		if(data.matches("[^\\d]+")){  //$NON-NLS-1$
			return null;
		}
		// Mixed data: the loop takes the first run of digits and j ends on its last digit. For
		// "--1234567-8" the run is "1234567", j = 8, so before = "--" and after = "-8".
		if(!data.matches("[\\d]+")){ //$NON-NLS-1$
			// collect the first run of digits; j ends at its last digit
			for (int i = 0; i < data.length(); i++) {
				if (Character.isDigit(data.charAt(i))) {
					keyData += data.charAt(i);
					j = i;
					if(!(i + 1 < data.length() && Character.isDigit(data.charAt(i + 1)))){
						break;
					}
				}
			}
			before = data.substring(0,j - keyData.length() + 1);
			after = data.substring(j + 1);
			// A run longer than five digits keeps only its last five as the counter and moves the
			// rest into before: "--1234567-8" gives before "--12" and key "34567".
			if (keyData.length() > 5) {
				before = data.substring(0, j - 4);
				keyData = keyData.substring(keyData.length() - 5);
			}
		} else {
			// All digits: for "1234567", before is "12" and key "34567"; five or fewer digits stay
			// whole with an empty before.
			keyData = data;
			if (data.length() > 5) {
				before = data.substring(0,data.length() - 5);
				keyData = data.substring(data.length() - 5);
			}			
		}
		exportBean.setBefore(before);
		exportBean.setAfter(after);				
		exportBean.setStart(keyData);
		// Start and stop are both the key, with a step of 1.
		exportBean.setStep("1"); //$NON-NLS-1$
		exportBean.setStop(keyData);
		return exportBean;
	}
	
	@Override
	public String getSerialNumber(String data) {
		if(data==null || data.length()==0){
			return null;
		}
		
		String serialNumber = data;
		// Ten or more characters return the last eight, so "0123456789" gives "23456789"; nine or
		// fewer are returned whole.
		if(data.length()>9){
			serialNumber = data.substring(data.length()-8);
		}
		return serialNumber;
	}
	/**
	 * Set save content
	 */
	@Override
	protected void setupCustomEPSHeader( Map<String, String> epsHeadMap){
		// Same key fromEPSHeader reads, so the data field round-trips through the EPS header.
		epsHeadMap.put(HEADER_NAME_CODE11_CODE, jtxtCode11Code.getText());
	}
	
	/**
	 * This dialog text box has changed to initiate a check
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every kind of change, attribute changes included, re-runs the whole check.
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}

	@Override
	protected void check(){
		// The plugin is marked invalid and the encoder not ready first, so each early return below
		// leaves that state in place.
		fireBarcodePluginInvalidEvent();
		getEncoder().setReadyToEncode(false);
		String mainData = getJftfMainData().getText();
		mainData = mainData.replace(" ", "");  //$NON-NLS-1$ //$NON-NLS-2$
		if(getBcFontBean().isIgnoreHyphens()){
			mainData = mainData.replace("-", "");  //$NON-NLS-1$ //$NON-NLS-2$
		}
		getEncoder().setMainString(mainData);
		// An empty string still encodes (while not ready) and clears the check code, but fires no
		// ready event.
		if(StringUtils.isEmpty(mainData)){
			getEncoder().doEncode();
			getJftfCheckCodeData().setText("");
			return;
		}
		// After space removal up to 80 digits or hyphens pass; failing data clears the check code
		// and skips encoding.
		if(!getEncoder().isMainStringValid("(\\d|-){1,80}")){ //$NON-NLS-1$
			  getJftfCheckCodeData().setText("");
			  return;
		}
		getEncoder().setReadyToEncode(true);
		getEncoder().doEncode();
		// When the encoder gives no check code, the field keeps its previous text.
		if(getEncoder().getCheckCodesString()!=null){
			getJftfCheckCodeData().setText(getEncoder().getCheckCodesString());
		}
		fireBarcodePluginReadyEvent();
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// Symbol width is unit width times the encoder's factor for the ratio; min pairs minimum
		// unit width with minimum ratio and max pairs the maxima, and these bounds are set before
		// the base class builds the feature panels.
		double w = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
		double min = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
		double max = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(min);
		getBcSymbolBean().getSymbolWidthInch().setMax(max);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(w);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		BarcodePluginFeature barcodePluginFeature = super.getBarcodeSymbolFeature();		
		for (int i = 0; i < barcodePluginFeature.getPanelFeatures().length; i++) {
			if(barcodePluginFeature.getPanelFeatures()[i] instanceof SymbolPanel){
				SymbolPanel symbolPanel = (SymbolPanel)barcodePluginFeature.getPanelFeatures()[i];
				symbolPanel.setSymbolBean(getBcSymbolBean());
				break;
			}
		}		
		return barcodePluginFeature;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		code11SymbolBean = new Code11PluginBase.Code11SymbolBean();
		if(code11SymbolBean==null){
			return null;
		}		
		// Unit width ranges from about 0.0025 to 0.04, starting near 0.01 with a step near 0.001.
		code11SymbolBean.getUnitWidthBean().setMin(0.0024999999441206455 );
		code11SymbolBean.getUnitWidthBean().setMax(0.03999999910593033 );
		code11SymbolBean.getUnitWidthBean().setCurValue(0.009999999776482582 );
		code11SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513 );
		
		// Bar height 0.25 to 12 starting near 0.33; frame width 0 to 0.5 starting at 0.
		code11SymbolBean.getBarHeightInch().setMin(0.25 );
		code11SymbolBean.getBarHeightInch().setMax(12.0 );
		code11SymbolBean.getBarHeightInch().setCurValue(0.33000001311302185 );
		code11SymbolBean.getBarHeightInch().setIncrease( 1.0 * 0.001 );
		
		code11SymbolBean.getFrameWidthInch().setMin(0.0 );
		code11SymbolBean.getFrameWidthInch().setMax(0.500 );
		code11SymbolBean.getFrameWidthInch().setCurValue(0.0 );
		code11SymbolBean.getFrameWidthInch().setIncrease( 0.009999999776482582 );
		
		code11SymbolBean.setPixelSizeInch( 0.00041666667675599456 );
		  
		// The suggestions are computed after the pixel size is set, and the reduction's current
		// value below is read from getSBRInch() after them.
		code11SymbolBean.computeSuggestedUnitWidth();
		code11SymbolBean.computeSuggestedBarReduction();
		code11SymbolBean.computeSuggestedWNRatio();

		// Reduction ranges from -0.00125 to 0.02 in steps of 0.0001.
		code11SymbolBean.getReductionBean().setMin(-0.125 * 0.01 );
		code11SymbolBean.getReductionBean().setMax(2.0 * 0.01 );
		code11SymbolBean.getReductionBean().setCurValue(code11SymbolBean.getSBRInch() );
		code11SymbolBean.getReductionBean().setIncrease( 0.0001 );
		
		// Vertical magnification starts at 100 within 75 to 3637, stepping by 1.
		code11SymbolBean.getVerMagBean().setCurValue(100 );
		code11SymbolBean.getVerMagBean().setMax(3637.0 );
		code11SymbolBean.getVerMagBean().setMin(75.0 );
		code11SymbolBean.getVerMagBean().setIncrease( 1.0 );
		return code11SymbolBean;
	}	
	
	/**
	 * Converts between unit width and whole-symbol width with the encoder's getXNumber(ratio); the
	 * two methods are inverses, so if that factor were 100, a unit of 0.01 maps to 1.0 and back.
	 */
	private class Code11SymbolBean extends SymbolBean {
		
		@Override
		public double symbolToUnitWidthInch(double width, double ratio) {
		       double dRet = 0.000000000000; 
			   // Double division: a zero factor yields Infinity or NaN instead of throwing.
			   dRet = ( double )( width / getEncoder().getXNumber(ratio) );
			   return dRet;
		}

		@Override
		public double unitToSymbolWidthInch(double width, double ratio) {
		       double dRet = 0.000000000000; 
			   dRet = ( double )( width * getEncoder().getXNumber(ratio) );
			   return dRet;
		}

	}

	@Override
	public String getSaveCode() {
		String key = jtxtCode11Code.getText();
		// Delegates to the inherited one-argument getSaveCode with the raw field text.
		key = getSaveCode(key);
		return key;
	}
	
	@Override
	public FromTextLineError fromTextLine(int line, String data) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(data);
		fromTextLineError.setLine(line);
		// One or more digits or hyphens with no length cap; spaces or an empty line give error
		// type 4, otherwise the error flag stays unset.
		if(!data.matches("(\\d|-)+")){  //$NON-NLS-1$
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
			return fromTextLineError;			
		}
		return fromTextLineError;
	}
	
	@Override
	public JFormattedTextField getJftfMainData() {
		return jtxtCode11Code;
	}

	@Override
	public JFormattedTextField getJftfCheckCodeData() {
		return jtxtCheckCode;
	}
	/**
	 * Obtaining Keyboard Focus Events
	 */
	@Override
	public void focusGained(FocusEvent event) {
		// Only the data field's focus changes the inherited flags; losing focus does nothing.
		if (event.getSource().equals(jtxtCode11Code)) {
			this.flagFocus[0] = true;
			this.flagFocus[1] = false;
		}
	}

	@Override
	public void focusLost(FocusEvent event) {
	}
	
	@Override
	protected void initEncoder(FontBean fontBean, SymbolBean symbolBean) {
		boolean ready = false;
			String checkCode = "";
			getEncoder().setReadyToEncode(ready);
			// With both static flags set, spaces are removed and every digit, space or hyphen
			// becomes "1", so "12-34" encodes as "11111" and is marked ready without validation.
			if (ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) {
				String mainData = jtxtCode11Code.getText().replaceAll("[\\x20]+", "").replaceAll("[\\d\\x20\\x2D]", "1");			
				getEncoder().setMainString(mainData);
				ready = true;
				getEncoder().setReadyToEncode(ready);
				getEncoder().doEncode();				
				if (getEncoder().getCheckCodesString() != null) {
					checkCode = getEncoder().getCheckCodesString();
				}
				getEncoder().setHumanReadableString((mainData+checkCode).trim());					
			} else {
				// The normal path matches check, but a missing check code clears the field, and
				// the human-readable text uses the raw field text with its spaces and hyphens.
				String mainData = getJftfMainData().getText();
				mainData = mainData.replace(" ", "");  //$NON-NLS-1$ //$NON-NLS-2$
				if (fontBean.isIgnoreHyphens()) {					
					mainData = mainData.replace("-", "");  //$NON-NLS-1$  //$NON-NLS-2$
					getEncoder().setMainString(mainData);	
				}else{
					getEncoder().setMainString(mainData);
				}
				if (getEncoder().isMainStringValid("(\\d|-){1,80}")) { //$NON-NLS-1$
					ready = true;
				} else {
					ready = false;
				}
				getEncoder().setReadyToEncode(ready);
				getEncoder().doEncode();
				
				if (getEncoder().getCheckCodesString() != null) {
					checkCode = getEncoder().getCheckCodesString();
				}
				getJftfCheckCodeData().setText(checkCode);
				mainData = getJftfMainData().getText();
				getEncoder().setHumanReadableString(mainData+checkCode);		
			}
			// The font bean is given the final human-readable text before the base class
			// initialization runs.
			fontBean.setText(getEncoder().getHumanReadableString());
			super.initEncoder(fontBean, symbolBean);
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// Created on first use and reused afterwards.
		if(encoder==null){
			encoder = new Code11Encoder(this);
		}
		return encoder;
	}
}
