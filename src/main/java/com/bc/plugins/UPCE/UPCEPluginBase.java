/*
 * Base for a UPC-E barcode plugin: it builds toolbar fields for the main digits, a read-only check
 * code and a 2- or 5-digit add-on, and turns their text into painter input, symbol widths, EPS
 * header entries, export ranges and a canvas layout. The text fields are the shared state, read by
 * the symbol bean's width conversions, drawBarcode, the export and EPS methods and canvasSize, so
 * initToolBar must run before any of them. activate reads nodeValue, which the width conversions
 * compare, and flag from its arguments. Subclasses supply check, setHelpInfro and
 * getBeforeMainText. zero_suppressor and zero_expandor convert between the ten-digit and six-digit
 * forms, and UPCECheck computes the check digit.
 */
package com.bc.plugins.UPCE;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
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
import javax.swing.SwingUtilities;

public abstract class UPCEPluginBase extends BarcodePluginSupport implements
		FocusListener {

	// variable declaration section

	private JLabel jlbMain;
	private JLabel jlbAdd;
	protected JFormattedTextField jtxtMainData;
	protected JFormattedTextField jtxtCheckCode;
	public JFormattedTextField jtxtAddData;
	protected String nodeValue;
	protected String errorMessage;
	protected UPCEPainter painter;
	/**
	 * Key in the activate arguments whose value becomes nodeValue; the width conversions compare
	 * that value with ZERO_SUPPRESSED_INPUT to decide whether the main text is already six digits.
	 */
	protected static final String nodeKey="nodeKey";
	protected static final String errorMessage_TREENODE_NAME = "errorMessage";
	protected static final String ZERO_SUPPRESSED_INPUT =	"Zero_Suppressed_Input";
	protected static final String AUTO_ZERO_SUPPRESSTION = "Auto_Zero_Suppression";
	/**
	 * setupCustomEPSHeader writes these two keys and fromEPSHeader reads them back, so they must
	 * stay the same in both.
	 */
	private static final String HEADER_NAME_UPCE_MAINSTRING = "UPC-E System-0 MainString";
	private static final String HEADER_NAME_UPCE_ADDSTRING = "UPC-E System-0 AddString";
	protected static final String FLAG="flag";
	protected String flag;
	private ExportBean upceExportBean;
	private JButton jbtUPCEANFont;
	private static ResourceBundle resourceBundle = null;
    
	/**
	 * get message from resourceBundle
	 * @param message_id message id
	 * @return message 
	 */
	public static String getResourceMessage(String message_id){
		// The bundle is loaded for the default locale on the first call and then reused for every
		// later call.
		if (resourceBundle ==null)
			resourceBundle = ResourceBundle.getBundle("UPCE",Locale.getDefault());
		return resourceBundle.getString(message_id);
	}
	/**
	 * get message from resourceBundle, set parameters
	 * @param message_id message id
	 * @param arg parameters use to set the message string
	 * @return messgae
	 */
     public static String getResourceMessage(String message_id, Object[] arg) { 
        // The message text is a MessageFormat pattern, so placeholders such as {0} are filled from
        // arg in order.
        MessageFormat messageFormat = new MessageFormat(UPCEPluginBase.getResourceMessage(message_id));  
        return messageFormat.format(arg); 
    } 
    
	public UPCEPluginBase(){
		super();
		// The painter and the options dialog opened from the toolbar share this one OptionsBean,
		// so changes made in the dialog reach the drawing.
		optionsBean = new OptionsBean();
		painter = new UPCEPainter(this);
		optionsBean.setCenterSysCheEnabled(true);
		painter.setOptionsBean(optionsBean);
		
		upceExportBean = new ExportBean();
		// Quiet zones use the same inch units that canvasSize adds to the frame width; the 0.117
		// value also appears as the add-on gap in the width formulas.
		setLeftQuietZone(0.117f);
		setTopQuietZone(0.02f);
	}
	
	@Override
	protected void initToolBar() {
		jlbMain = new JLabel(getResourceMessage("UPCE.plugin.toolbar.main.label"));
		getPluginToolbar().add(jlbMain);
		
		jtxtMainData = new JFormattedTextField();
		jtxtMainData.setMaximumSize(new Dimension(160, 22));
		jtxtMainData.setMinimumSize(new Dimension(160, 22));
		// The focus listener on the main and add-on fields feeds focusGained, which records which
		// of the two was focused last.
		jtxtMainData.addFocusListener(this);
		getPluginToolbar().add(jtxtMainData);
		
		jtxtCheckCode = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		// The check code is not typed by the user; drawBarcode and getSaveCode read it as it
		// stands.
		jtxtCheckCode.setEditable(false);
		getPluginToolbar().add(jtxtCheckCode);

		jlbAdd = new JLabel(getResourceMessage("UPCE.plugin.toolbar.Add-ON.label"));
		getPluginToolbar().add(jlbAdd);
		
		jtxtAddData = new JFormattedTextField();
		// The same MyDocuments instance, built with 5, serves as the add-on document and as a
		// listener on itself.
		MyDocuments documentsAddOn = new MyDocuments(5);
		jtxtAddData.setDocument(documentsAddOn);
		jtxtAddData.getDocument().addDocumentListener(documentsAddOn);
		jtxtAddData.addFocusListener(this);
		jtxtAddData.setMaximumSize(new Dimension(60,22));
		jtxtAddData.setMinimumSize(new Dimension(60,22));
		
		getPluginToolbar().add(jtxtAddData);
		
		jbtUPCEANFont = CommonUtils.createToolBarButton(new AbstractAction(){
			private static final long serialVersionUID = 8486970884488293906L;

			public void actionPerformed(ActionEvent e) {
				UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(
						ApplicationContext.getMainWindow());
				dialog.setOptionBean(optionsBean);
				CommonUtils.toCenterOwner(dialog);
				dialog.showDialogText();
				// check() runs after showDialogText returns, so subclass validation sees the
				// options as the dialog left them.
				check();
			}
		} , ImageIcons.TOOLBAR_OPTIONS);
		jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.UPCE.toolbar.special"));
		getPluginToolbar().add(jbtUPCEANFont);
		
		getPluginToolbar().add(jbtHelp);

		// jbtHelp comes from the superclass; this plugin only adds it to the toolbar and routes
		// its action to setHelpInfro.
		jbtHelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// The fields are cleared before the argument test, so an early return still leaves them
		// empty.
		jtxtMainData.setText("");
		jtxtCheckCode.setText("");
		jtxtAddData.setText("");
		if(!args.containsKey(nodeKey)||(!args.containsKey(FLAG)))
			return ;
		nodeValue = args.get(nodeKey);
		errorMessage=args.get(errorMessage_TREENODE_NAME);
		flag = args.get(FLAG);
		// The empty alternatives between the || operators let an empty add-on pass, besides
		// exactly 2 or 5 digits.
		RegexVerifier verifier1 = new RegexVerifier("(\\d{2}||\\d{5}||\\d{0})");
		jtxtAddData.setInputVerifier(verifier1);
		// Focus is requested later on the event thread so the field exists in the shown toolbar;
		// the caret goes to the end of any text.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				jtxtMainData.requestFocusInWindow();
				if(jtxtMainData.getText()!=null)
					jtxtMainData.setCaretPosition(jtxtMainData.getText().length());				
			}
		});
		// errorMessage is used as a bundle key, so a null or unknown key makes
		// ResourceBundle.getString throw.
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(errorMessage));
	}
	
	public BarcodePluginFeature getBarcodeSymbolFeature(){
		/**
		 * The ratio is fixed at 1:2, so the symbol width bounds are
		 * adjusted first and the ratio is disabled in the SymbolPanel.
		 */
		
		double swidth= getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(),getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin=getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(),getBcSymbolBean().getRatioBean().getMin());
		double swidthMax=getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(),getBcSymbolBean().getRatioBean().getMax());
		
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();

		// Only the first SymbolPanel found gets the bean and has its ratio control disabled; the
		// loop stops there.
		for ( int i=0; i< feature.getPanelFeatures().length;i++){
			if ( feature.getPanelFeatures()[i] instanceof SymbolPanel)
			{
				SymbolPanel panel = (SymbolPanel)feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}
	
	@Override
	protected SymbolBean createSymbolBean() {
		class UPCESymbolBean extends SymbolBean
		{

			@Override
			public double symbolToUnitWidthInch(double symbolWidthInch,
					double ratio) {
				// The result is the symbol width divided by the module count. UPC-E uses 7 modules
				// per digit plus 3 for the start guard and 6 for the end guard, so six digits give
				// 51 modules, and 0.663 in yields 0.013 in.
				double unitWidthInch = 0;
				int digits =0;
				int adddigits = 0;
				String str = "";
				// In zero-suppressed mode the main text is counted after removing spaces and
				// hyphens; otherwise its first character is dropped and the remaining ten digits
				// are suppressed to six.
				if(nodeValue.equals(ZERO_SUPPRESSED_INPUT)){
					str = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
				}else{
					String suppressedString = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+","").substring(1);
					str = zero_suppressor(suppressedString);
				}
				int charLength = str.length();
				for ( int i = 0; i < charLength; i++ )
				{
				    if ( Character.isDigit( str.charAt(i) ) )
				    {
				        digits ++;
				    }
				}
				// With no add-on only the main modules count. Any add-on length other than 0, 2 or
				// 5 leaves the result at 0.
				if(jtxtAddData.getText().length()==0){
					unitWidthInch = symbolWidthInch / ( digits * 7 + 3 + 6);
				}else{
					if(jtxtAddData.getText().length()==2||jtxtAddData.getText().length()==5){
						for(int i = 0; i < jtxtAddData.getText().length(); i++){
							if(Character.isDigit(jtxtAddData.getText().charAt(i))){
								adddigits++;
							}
						}						
						// The add-on adds 7 modules per digit, 4 for its start and 2 for each
						// separator. A 5-digit add-on gives 35+4+8=47, so the total is 98 modules,
						// applied after subtracting the 0.117 in gap.
						unitWidthInch = (symbolWidthInch-0.117) / ( digits * 7 + 3 + 6  + adddigits * 7 + (4 + (adddigits - 1) * 2));
					}
				}
				return unitWidthInch;
			}

			@Override
			public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
				// Inverse of symbolToUnitWidthInch, using the same digit counting and module
				// formula.
				double symbolWidthInch = 0;
				int digits =0;
				int adddigits = 0;
				String str = "";
				if(nodeValue.equals(ZERO_SUPPRESSED_INPUT)){
					str = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
				}else{
					String suppressedString = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+","").substring(1);
					str = zero_suppressor(suppressedString);
				}
				int charLength = str.length();
				for ( int i = 0; i < charLength; i++ )
				{
				    if ( Character.isDigit( str.charAt(i) ) )
				    {
				        digits ++;
				    }
				}
				if(jtxtAddData.getText().length()==0){
					// For example, six digits at 0.013 in give 51 × 0.013 = 0.663 in.
					symbolWidthInch = (digits * 7 + 3 + 6)* unitWidthInch;
				}else{
					if(jtxtAddData.getText().length()==2||jtxtAddData.getText().length()==5){
						for(int i = 0; i < jtxtAddData.getText().length(); i++){
							if(Character.isDigit(jtxtAddData.getText().charAt(i))){
								adddigits++;
							}
						}						
						// A 2-digit add-on gives 42+9+14+4+2=71 modules; at 0.013 in that is 0.117
						// + 0.923 = 1.04 in.
						symbolWidthInch = 0.117f + (digits * 7 + 3 + 6  + adddigits * 7 + (4 + (adddigits - 1) * 2)) * unitWidthInch;
					}
				}
				return symbolWidthInch;
			}
			
		}
		
		SymbolBean upceSymbolBean = new UPCESymbolBean();
		
		// Unit width range and default in inches; 0.013 in is the default module.
		upceSymbolBean.getUnitWidthBean().setMin(0.0032f);
		upceSymbolBean.getUnitWidthBean().setMax(0.052f);
		upceSymbolBean.getUnitWidthBean().setCurValue(0.013f);
		upceSymbolBean.getUnitWidthBean().setIncrease(0.001f);
	
		upceSymbolBean.getBarHeightInch().setMin(0.03125);
		upceSymbolBean.getBarHeightInch().setMax(11.99);
		upceSymbolBean.getBarHeightInch().setCurValue(0.939f);
		upceSymbolBean.getBarHeightInch().setIncrease(0.001f);

		
		upceSymbolBean.getFrameWidthInch().setMin(0.0);
		upceSymbolBean.getFrameWidthInch().setMax(0.5);
		upceSymbolBean.getFrameWidthInch().setCurValue(0.0);
		upceSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		
		// Min, max and current are all 2 and the step is 0, so the wide-to-narrow ratio cannot
		// change, matching the disabled ratio control.
		upceSymbolBean.getRatioBean().setMin(2);
		upceSymbolBean.getRatioBean().setMax(2);
		upceSymbolBean.getRatioBean().setCurValue(2);
		upceSymbolBean.getRatioBean().setIncrease(0);
		
		// Pixel size of 1/2400 inch.
		upceSymbolBean.setPixelSizeInch(0.0004166666667f);
	
		// These suggestions run only after every range and the pixel size above are in place.
		upceSymbolBean.computeSuggestedUnitWidth();
		upceSymbolBean.computeSuggestedBarReduction();
		upceSymbolBean.computeSuggestedWNRatio();
		
		upceSymbolBean.getReductionBean().setMin(-0.0016);
		upceSymbolBean.getReductionBean().setMax(0.026);
		// The reduction starts from getSBRInch, which is read after the compute calls.
		upceSymbolBean.getReductionBean().setCurValue(upceSymbolBean.getSBRInch());
		upceSymbolBean.getReductionBean().setIncrease(0.0001);

		upceSymbolBean.getVerMagBean().setMin(3);
		upceSymbolBean.getVerMagBean().setMax(1277);
		upceSymbolBean.getVerMagBean().setCurValue(100);
		
		upceSymbolBean.getHorMagBean().setMin(24);
		
		return upceSymbolBean;
	}

	/**
	 * Subclass hooks. check re-validates after option changes, setHelpInfro answers the help
	 * button, and getBeforeMainText supplies the leading text for drawing and for the check digit
	 * of placeholder data.
	 */
	protected abstract void check();
	protected abstract void setHelpInfro();
	protected abstract String getBeforeMainText();
	
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The context is stored only for the length of this call and cleared at the end.
		this.barcodeContext=barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		// When drawing EPS with altered data, the main string is "123456" plus the check digit of
		// before-text + "123456", and every add-on digit becomes '1', so the add-on keeps its
		// length.
		if(ApplicationContext.drawEPS&&ApplicationContext.dataAlteredType){
			painter.setMainString("123456"+UPCECheck(getBeforeMainText()+"123456"));
			painter.setAddOnString(jtxtAddData.getText().trim().replaceAll("[\\d]","1"));
		}else{
			// Eleven digits after removing spaces and hyphens means a full code: the first digit
			// is dropped and the other ten are suppressed, e.g. "01234500005" becomes "123455"
			// before the check code is appended.
			if(jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").length()==11){
				String suppressedString = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+","").substring(1);
				painter.setMainString(zero_suppressor(suppressedString)+jtxtCheckCode.getText().trim());
			}else{
				// Other lengths are passed as typed, spaces and hyphens included.
				painter.setMainString(jtxtMainData.getText()+jtxtCheckCode.getText().trim());
			}
			painter.setAddOnString(jtxtAddData.getText().trim());			
		}
		painter.setBeforeMainText(getBeforeMainText());
		painter.draw(g2d);
		// The font pattern is read from the painter after draw has run.
		getBcFontPatternBean().setFontPatternText(getFontPattern()); 
		this.barcodeContext=null;
	}
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Returns false without touching the fields when the main-string key is absent.
		if(!header.contrains(HEADER_NAME_UPCE_MAINSTRING))
			return false;
		jtxtMainData.setText(header.getHeaderString(HEADER_NAME_UPCE_MAINSTRING));
		// The add-on is cleared first so a header without an add-on key does not keep the previous
		// add-on.
		jtxtAddData.setText("");
		if(header.contrains(HEADER_NAME_UPCE_ADDSTRING)){
			jtxtAddData.setText(header.getHeaderString(HEADER_NAME_UPCE_ADDSTRING));
			return true;
		}
		return true;
	}
	
	public ExportBean getExportBean(){		

		// The last five stripped main digits become both start and stop with step 1, so the export
		// covers one value. "01234500005" gives before "012345" and start "00005". At least five
		// characters are needed, or substring throws.
		String main= jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
		String add= jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
		upceExportBean.setBefore(main.substring(0,main.length()-5));
		upceExportBean.setAfter(add);
		String value=main.substring(main.length()-5);
		upceExportBean.setStart(value);
		upceExportBean.setStep("1");
		upceExportBean.setStop(value);
		return upceExportBean;		
	}
	
	public String getSerialNumber(String barcode) {
		// An empty barcode gives null.
		if (barcode.length() == 0)
			return null;
		// The offset comes from the unstripped main field length minus 5, clamped at 0; for an
		// 11-character field it returns barcode from index 6.
		int pos = jtxtMainData.getText().length() - 5;
		return barcode.substring(pos > 0 ? pos : 0);
	}

	protected void setupCustomEPSHeader(Map<String, String> header) {
		header.put(HEADER_NAME_UPCE_MAINSTRING, this.jtxtMainData.getText().trim());
		// The add-on key is written only when non-empty; fromEPSHeader then clears the add-on on
		// reload.
		if(jtxtAddData.getText().trim().length()!=0){
			header.put(HEADER_NAME_UPCE_ADDSTRING, this.jtxtAddData.getText().trim());
		}
	}
	
	/**
	 * Computes the UPC check digit of the given digit string.
	 * @param s digits to check
	 * @return the check digit
	 */
	protected String UPCECheck(String s){
		// Digits are weighted from the right, 3 for odd positions and 1 for even. For "123456" the
		// odd sum is 6+4+2=12 and the even sum is 5+3+1=9, so the total is 45, the remainder is 5
		// and the digit is 10−5=5. An empty string gives "0", and a non-digit character makes the
		// Integer constructor throw.
		int sum = 0;
		int sumodd = 0;
		boolean odd = true;
		int c;
		for ( int i = s.length() - 1; i >=0; i-- )
        {
			if (odd)    //odd - start by checking odd digits
			{
				sumodd += (new Integer(s.charAt(i)+"").intValue());
			}
	        else
	        {
	        	sum += (new Integer(s.charAt(i)+"").intValue());
	        }
	        odd = !odd;
        }
		sum = sumodd * 3 + sum;
        c = (int)mod(sum, 10);
        if (c != 0)
        {
        	c = 10 - c;
        }
        return c+"";
	}
	/*
	  *	<P>mod() - return non negative modulus
	  *
	  *	@param	number	Number to get modulus of
	  *	@param	modulo	Modulo
	  * 	@return		modulus of 'number' in range (0,modulo)
	  */

	 protected static double mod(double a, double b)
	 {
		 // Rounding and then stepping down when the rounded value is above f gives floor(a/b). The
		 // result lies in [0,b) for positive b: mod(45,10) is 5 and mod(-3,10) is 7.
		 double f = a / b;
		 double i = (double)Math.round(f);
		 if (i > f)
		 {
			 i = i - 1.0;
		 }	
		 return (a - (b * i));
	 }
	 public String getUPCEAndAddEncode(){
		 // The main text is used untrimmed and unstripped; only the add-on is trimmed.
		 String Encode= this.jtxtMainData.getText()+this.jtxtAddData.getText().trim();
		 return Encode;
	 }

	protected boolean isValid(String s) {
		boolean b=false;
		int d=0;
		// The character class also admits '|' besides digits, spaces and hyphens. The string
		// passes only with exactly six digits, so "123-456" is true, "12345" is false and "" fails
		// the regex.
		if(s.matches("([\\d|\\x20|\\x2D]+)")){
			for ( int i = 0; i < s.length(); i++ )
			{
			    if ( Character.isDigit( s.charAt(i) ) ){
			        d ++;
			    }
			}
			if(d==6){
				b=true;
			}else{
				b=false;
			}
		}
		return b;
	}
	/**
	 * Zero suppression is utilized in the UPC-E symbology. In order to 
	 * keep the UPC-E number compact, up to five zeros of the ten digit
	 * code may be suppressed so that only six digits remain.
	 * Returns null when the code cannot be suppressed.
	 * 
	 * @param str ten digit code without number system and check digit
	 * @return String UPC-E after Suppression
	 */
	public String zero_suppressor(String str){
		// The input needs at least ten characters, since indices up to 9 are read. n moves left
		// past zeros at index 4 and then 3, and stops at 2 at most.
		int n=4;
		char [] s = new char[str.length()];
		for(int i=0;i<s.length;i++){
			s[i]=str.charAt(i);
		}
		if(s[n] == '0'){
			n--;
			if(s[n] == '0'){
				n--;
			}
		}
		char tail = s[n];
		switch(n){
		case 4:
			// s[4] is not zero, so digits 5–8 must be zero and the last digit 5–9; "1234500005"
			// becomes "123455".
			if(s[5] == '0' && s[6] == '0' && s[7] == '0' && s[8] == '0' && s[9] > '4' ){
				s[5] = s[9];
				break;
			}
			else{
				return null;
			}
		case 3:
			// Only s[4] is zero: digits 5–8 must be zero; the last digit moves to index 4 and
			// index 5 becomes '4', so "1234000008" becomes "123484".
			if(s[5] == '0' && s[6] == '0' && s[7] == '0' && s[8] == '0'){
				s[4] = s[9];
				s[5] = '4';
				break;
			}
			else{
				return null;
			}
		case 2:
			// Both s[3] and s[4] are zero and the tail is 0–2. s[5] takes old s[2] before s[2] is
			// overwritten, and digits 7–9 shift to indices 2–4, so "1200000345" becomes "123450".
			if(s[3] == '0' && tail >= '0' && tail <= '2'){
				if(s[5] == '0' && s[6] == '0'){
					s[5] = s[2];
					s[2] = s[7];
					s[3] = s[8];
					s[4] = s[9];
				}
				else{
					return null;
				}
				break;
			}
			else if(s[3] == '0' && tail >= '3' && tail <= '9'){
				if(s[5] == '0' && s[6] == '0' && s[7] == '0'){
					s[3] = s[8];
					s[4] = s[9];
					s[5] = '3';
				}
				else{
					return null;
				}
				break;
			}
		case 1:
		case 0:
		default:
			break;
		}
		String str1 = new String(s);
		// Only the first six characters are returned, whichever case applied.
		return str1.substring(0,6);
	}

	 
	 /**
	  * Expands a six digit UPC-E code back into its ten digit form,
	  * filling the suppressed positions with zeros. Missing characters
	  * are treated as '0'. Returns null when the code cannot be expanded.
	  * 
	  * @param code UPCE code
	  */	  

	 public String zero_expandor(String code){
		 // Short input is padded with '0' to ten characters, and characters past ten are ignored.
		 char [] s = new char[10];
		 for(int i=0;i<s.length;i++){
			 if(i<code.length())
				 s[i] = code.charAt(i);
			 else
				 s[i] = '0';
		 }		 
		 char tail = s[5];
		 switch ( tail )
		 {
		       case '0' :
		       case '1' :
		       case '2' :
		           // Tail 0–2: indices 2–4 move to 7–9, the tail goes to index 2 and indices 3–6
		           // become '0', so "123450" returns "1200000345", which is the inverse of
		           // zero_suppressor.
		           s[7] = s[2];
		           s[8] = s[3];
		           s[9] = s[4];
		           s[2] = s[5];
		           for ( short x=3; x<=6; x++ )
		           {
		               s[x] = '0';
		           }
		           break;
		       case '3' :
		           // Tail 3: s[2] must be 3–9; "123453" becomes "1230000045".
		           if ( s[2] < '3' || s[2] > '9' )
		           {
		        	   return null;
		           }
		           s[8] = s[3];
		           s[9] = s[4];
		           for ( short x=3; x<=7; x++ )
		           {
		               s[x] = '0';
		           }
		           break;
		       case '4' :
		           // Tail 4: s[3] must be nonzero; "123484" becomes "1234000008".
		           if ( s[3] == '0' )
		           {
		        	   return null;
		           }
		           s[9] = s[4];
		           for ( short x=4; x<=8; x++ )
		           {
		               s[x] = '0';
		           }
		           break;
		       case '5' :
		       case '6' :
		       case '7' :
		       case '8' :
		       case '9' :
		           // Tail 5–9: s[4] must be nonzero; "123455" becomes "1234500005". A non-digit
		           // tail falls to default and returns the padded text unchanged.
		           if ( s[4] == '0' )
		           {
		        	   return null;
		           }
		           s[9] = s[5];
		           for ( short x=5; x<=8; x++ )
		           {
		               s[x] = '0';
		           }
		           break;
		       default  :
		           break;
		  }
		  String str = new String(s);  
		  return str;
	  }

	 public String getSaveCode(){
			String str= jtxtMainData.getText();
			if(str!=null){
				// The text is joined as first char, '_', the rest, '_', check code, then '_' and
				// the add-on when present: "0123456" with check "5" and add-on "12" gives
				// "0_123456_5_12". The main text needs at least one character.
				str= str.substring(0, 1)+"_"+str.substring(1)+"_"+jtxtCheckCode.getText();
				if(!jtxtAddData.getText().trim().equals("")){
					str =str+"_"+jtxtAddData.getText();
				}
			}
			str =getSaveCode(str);
			return str;
		}
	 
	@Override
	protected FontBean createFontBean() {
		super.createFontBean();
		FontBean fontBean = new FontBean();
		Font font = null;
		/**
		 * Initialize font:
		 * on Windows use "OCRB Bar Code Pro" if installed,
		 * otherwise use "BarCodeProOCRB" if installed;
		 * fall back to "Dialog".
		 */
		String [] fontName = ApplicationContext.loadSystemFont();
		if(ApplicationContext.SOFTWARE_TYPE.isWindows()){
			// Each non-matching name sets Dialog, and a match sets the preferred font and breaks.
			// An empty name list leaves font null.
			for(int i=0;  i<fontName.length;  i++){
				if(fontName[i].equals("OCRB Bar Code Pro")){
					font = new Font("OCRB Bar Code Pro",Font.PLAIN,9);
					break;
				}else{
					font = new Font("Dialog", Font.PLAIN, 9);
				}
			}
		}else{
			for(int i=0;  i<fontName.length;  i++){
				if(fontName[i].equals("BarCodeProOCRB")){
					font = new Font("BarCodeProOCRB",Font.PLAIN,9);
					break;
				}else{
					font = new Font("Dialog", Font.PLAIN, 9);
				}
			}
		}
		
		fontBean.setFont(font);
		return fontBean;
	}
	protected FontPatternBean createFontPatternBean(){
		FontPatternBean fontPatternBean = new FontPatternBean();
		// A single pattern font name is offered.
		String[] fontList = new String[]{"AccuUpcEPT24"};
		fontPatternBean.setFontNames(fontList);
		return fontPatternBean;
	}

	public BarcodePluginFeature getBarcodeFontFeature() {
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for ( int i=0; i < feature.getPanelFeatures().length;i++){
			if ( feature.getPanelFeatures()[i] instanceof FontPanel)
			{
				FontPanel panel = (FontPanel)feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				
				// All four ignore options are switched off in the first FontPanel found.
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);			
				break;
			}
		}
		return feature;
	}

	public boolean isSupportFontPattern(){
		return true;
	}
	public JFormattedTextField getJftfMainData() {
		return jtxtMainData;
	}

	public JFormattedTextField getJftfSecondData() {
		return jtxtAddData;
	}

	public void focusGained(FocusEvent e) {
		// flagFocus is inherited; focus from any other source leaves it unchanged.
		if(e.getSource().equals(jtxtMainData)){
			flagFocus[0] = true ;
			flagFocus[1] = false  ;
		}else if(e.getSource().equals(jtxtAddData)){
			flagFocus[0] = false ;
			flagFocus[1] = true ;
		}
	}

	public void focusLost(FocusEvent e) {
	}
	public String getFontPattern(){
		return painter.getFontPattern();
	}
	public String getFlag() {
		return flag;
	}
	
	protected boolean isShowTextOut(Graphics2D g2d,BarcodeContext barcodeContext){
		return true;
	}
	
	public Dimension2D canvasSize() {
		// initEncoder runs before the unit width is read, and the symbol width computed from it is
		// stored back so the symbol bean and the canvas agree.
		BarcodeContext tmpBarcodeContext = getBarcodeContext();
		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		showCornerInRound = symbolBean.isShowCornerInRound();
		initEncoder(fontBean, symbolBean);
		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		// Quiet zones are reset from the unit width before any frame math reads them.
		resetQuietZone(unitWidth);
		double barHeight = symbolBean.getBarHeightInch().getCurValue() * for2D_Rows;
	    //step 1
		//initialize to save the parameters
		double addTextX1 = 0.0;
		double addTextX2 = 0.0;
		double addTextY1 = 0.0;
		double addTextY2 = 0.0;
		double canvasWidth =(double) barWidth;
		double canvasHeight = (double) barHeight;
		double xMaxNumber = (double) barWidth;     //find the max on x-line
		double yMaxNumber = (double) barHeight;    //find the max on y-line
		double yMinNumber = 0.0;                   //find the min on y-line
		double xMinNumber = 0.0;                   //find the min on x-line
		double difference = 0.0;                   //the difference between two numbers                   
		double mainTextX = 0.0;              //for saving main information to x position
		double mainTextY = 0.0;              //for saving main information to y position
		Graphics graphics = fontBean.getGraphics();
		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;
		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext.getAdditionalBeans();
		// g2d is inherited; when absent, the main window's canvas graphics is used for text
		// measurement.
		if (g2d==null){
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
							.getCanvasGraphics();
		}
		// Point slots are sized for one or two additional beans; beans past the second are not
		// laid out.
		if (additionalTextBeans != null) {
			additionalTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];
			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}		
		
        boolean hideText1D = fontBean.isHide1DText();
        if(StringUtils.isEmpty(fontBean.getText())){
            // Text is forced outside the bars when it is hidden, empty, placed above, or the main
            // text has non-digits.
            hideText1D = true;
        }
        boolean textAbove = fontBean.isTextAbove();
        if(textAbove || hideText1D)
        {
            fontBean.setShowTextout(true);
        }
		if(fontBean.getMainText() != null && !fontBean.getMainText().matches("[\\d]+"))    //when main text is letter
		{
			fontBean.setShowTextout(true);
		}
		// Otherwise text goes out only when "123456" in the current font is wider than 43 unit
		// widths, e.g. 0.559 in at 0.013 in.
		if(!fontBean.isShowTextout())
		{
			String sixChars = "123456";
			FontBounds metrics2D = CommonUtils.getFontBounds(g2d,fontBean.getFont(),sixChars);
			double shortBarwidth = 43 * unitWidth;
			fontBean.setShowTextout(metrics2D.getWidth()>shortBarwidth);
		}
		// An additional text counts only when its bean exists and its text is non-null and
		// non-empty.
		boolean haveAdditionalText1 = additionalTextBean1 != null;
		if(haveAdditionalText1)
		{
			haveAdditionalText1 = additionalTextBean1.getText() != null;
		}
		if(haveAdditionalText1)
		{
			haveAdditionalText1 = additionalTextBean1.getText().length()>0;
		}
		boolean haveAdditionalText2 = additionalTextBean2 != null;
		if(haveAdditionalText2)
		{
			haveAdditionalText2 = additionalTextBean2.getText() != null;
		}
		if(haveAdditionalText2)
		{
			haveAdditionalText2 = additionalTextBean2.getText().length()>0;
		}		

		/**
		 * Following step does comprise calculation of abscissa of layers 
		 * and row high. The details are described as following:
		 * 1. Calculate the width of secondary code
		 * 2. Calculate the starting x-coordinate
		 * 3. Calculate the width of canvas
		 * 4. Calculate the starting y-coordinate
		 * 5. Calculate the height of canvas 
		 */
			if (graphics == null) {
				graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
			}
			// The graphics fallback is written back into the font bean.
			fontBean.setGraphics(graphics);

		//build up a fontBounds
		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
        Dimension2D infoSize = informationSize();

        //step 2
		//initialize x-left-number
		if(!hideText1D)
		{
			if(fontBean.isShowTextout())  //default will show text out
			{
				mainFontBounds = CommonUtils.getFontBounds(g2d,fontBean.getFont(),fontBean.getText());
				if(fontBean.getAlign() == 1)    //center
				{
			         // Centre alignment at a 0.663 in bar width with 0.5 in text gives 0.0815 in;
			         // other alignments leave the offset at 0.
			         difference = barWidth / 2 - mainFontBounds.getWidth() / 2.0F;
				}
				if(fontBean.getAlign() == 2)    //right
				{
					difference = barWidth - mainFontBounds.getWidth();
				}
			}
			mainTextX += fontBean.getLeftIndent() + difference;
			if(mainTextX < xMinNumber)
			{
				xMinNumber = mainTextX;
			}
			if(mainTextX + mainFontBounds.getWidth() > xMaxNumber)
			{
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
			}
		}
		// The frame starts one quiet zone plus frame width left of the bars, shifted further left
		// by any negative text x; the width adds both sides, e.g. a 0.663 in span becomes 0.663 +
		// 2(q+f).
		frameLeft = -getLeftQuietZone() - frameUnitWidth;
		frameLeft += Math.min(0, mainTextX);
		frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);
		
		// The x bounds become the frame rectangle; additional texts may widen it further.
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;
		
		//step 3
		if(haveAdditionalText1)
		{	
			addFontBounds1 = CommonUtils.getFontBounds(g2d,additionalTextBean1.getFont(),additionalTextBean1.getText());
			// An explicit point overrides alignment, and left alignment keeps x at 0.
			if(additionalTextBean1.getUsePosition())
			{
				addTextX1 = additionalTextBean1.getPoint().getX();
			}
			else
			{
				if(additionalTextBean1.getAlign() == 1)
				{
			         addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2.0F;
				}
				if(additionalTextBean1.getAlign() == 2)
				{
					addTextX1 = barWidth - addFontBounds1.getWidth();
				}
			}
			if(addTextX1 < xMinNumber)
			{
				xMinNumber = addTextX1;
			}
			if(addTextX1 + addFontBounds1.getWidth() > xMaxNumber)
			{
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
			}
		}
		if(haveAdditionalText2)
		{
			addFontBounds2 = CommonUtils.getFontBounds(g2d,additionalTextBean2.getFont(),additionalTextBean2.getText());

			if(additionalTextBean2.getUsePosition())
			{
				addTextX2 = additionalTextBean2.getPoint().getX();
			}
			else
			{
				if(additionalTextBean2.getAlign() == 1)
				{
			         addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2.0F;
				}
				if(additionalTextBean2.getAlign() == 2)
				{
					addTextX2 = barWidth - addFontBounds2.getWidth();
				}
			}
			if(addTextX2 < xMinNumber)
			{
				xMinNumber = addTextX2;
			}
			if(addTextX2 + addFontBounds2.getWidth() > xMaxNumber)
			{
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
			}
		}
		
		// barRight keeps the width before widening to the information block width.
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();

		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;
		canvasWidth=canvasWidth<infoSize.getWidth()?infoSize.getWidth():canvasWidth;
		//step 4
		//initialize y-top-number
		if(!hideText1D)
		{
			// Bounds are measured again here because step 2 measured them only when text went
			// outside.
			mainFontBounds = CommonUtils.getFontBounds(g2d,fontBean.getFont(),fontBean.getText());
            if(textAbove){
					// Text above sits one unit width plus the distance above the bars, so its y is
					// negative. Text below starts under the bars.
					mainTextY -= unitWidth + fontBean.getdistanceToBars() + mainFontBounds.getHeight();
			}else{
				
				mainTextY += barHeight + unitWidth + fontBean.getdistanceToBars();
			}
            
            if(!fontBean.isShowTextout()){
				// Text drawn inside moves up by 8.5% of the bar height, 0.0798 in for 0.939 in
				// bars.
				mainTextY -= barHeight * 0.085;
			}
		}
		if(haveAdditionalText1)
		{
			// The additional text y subtracts its height, the frame and one unit width, and shifts
			// by any negative main text y.
			addTextY1 = additionalTextBean1.getPoint().getY()- addFontBounds1.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
		}
		if(haveAdditionalText2)
		{
			addTextY2 = additionalTextBean2.getPoint().getY()- addFontBounds2.getHeight() - frameUnitWidth - unitWidth + Math.min(0, mainTextY);
		}

		if(mainTextY < yMinNumber)
		{
			yMinNumber = mainTextY;
		}
		if(mainTextY + mainFontBounds.getHeight() > yMaxNumber)
		{
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		}

		// The vertical frame mirrors the horizontal one, using the top quiet zone.
		frameTop = -getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min(0, mainTextY);
		frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);	
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;

		if(addTextY1 < yMinNumber)
		{
			yMinNumber = addTextY1;
		};
		if(addTextY1 + addFontBounds1.getHeight() > yMaxNumber)
		{
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		}
		if(addTextY2 < yMinNumber)
		{
			yMinNumber = addTextY2;
		};
		if(addTextY2 + addFontBounds2.getHeight() > yMaxNumber)
		{
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();
		}
		
		// When information is shown, a top quiet zone separates it from the barcode before its
		// height is added.
		canvasHeight = canvasBottom = yMaxNumber - yMinNumber;

		barBottom = canvasBottom;
		if(infoSize.getHeight()>0){
			canvasBottom += getTopQuietZone();
		}
		canvasHeight = canvasBottom+infoSize.getHeight();
		
		if(tmpBarcodeContext.getInformationBean().isShowCrop()){
			// Crop marks extend the min bounds and the bar extents by cropLen, add 2×cropLen to
			// the height, and add it to the width only when that exceeds the information width.
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP()+tmpBarcodeContext.getInformationBean().getCROP_LEN()-tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
			yMinNumber -= cropLen;
			xMinNumber -= cropLen;
		
			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;
			
			if(tempCanvasWidth+cropLen*2>infoSize.getWidth()){
				canvasWidth =  tempCanvasWidth + cropLen * 2;
			}
			canvasHeight += cropLen*2;  
		} 
		//primary text position
		double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
		double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);
		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber + addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}
		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = addTextY2 - yMinNumber + addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}
		/**
		 * Register canvas top height, left width, width, height
		 * and the main text width.
		 */
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);
		setCanvasWidth(canvasWidth);
		setCanvasHeight(canvasHeight);
		setTextWidth(mainFontBounds.getWidth());
		return getCanvasSize(canvasWidth, canvasHeight);
	}	
}
