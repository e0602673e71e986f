/*
 * Provides an EAN-13 barcode plugin whose toolbar fields hold the main digits, a read-only check
 * digit and an optional 2- or 5-digit add-on, all shaped by a prefix passed in at activation
 * ("UPC-A" or a digit prefix such as 978). The toolbar is built first in initToolBar, activate
 * then configures the fields for the prefix, and check validates the fields, fills the check digit
 * and signals readiness. drawBarcode hands the current text and beans to a painter that shares
 * this plugin's options bean. generation and fromTextLine split pasted or batch strings by the
 * same length rules, and the EPS header methods save and restore the field text.
 */
package com.bc.plugins.Paperback.EAN13;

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
import com.bc.framework.ui.font.AdditionalTextPanel;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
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

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The EAN-13 base class
 */
public class PaperbackEAN13PluginBase extends BarcodePluginSupport implements FocusListener {
	
	private JLabel jlbMain, jlbAdd;
	private JFormattedTextField jtxtMainData, jtxtCheckCode;
	public JFormattedTextField jtxtAddData;

	/**
	 * Created with the plugin's options bean, so settings changed in the options dialog reach
	 * drawing without being copied.
	 */
	private PaperbackEAN13Painter painter;
	//used to store the tip when the plugin is activated.
	private String errorMessage;
	/**
	 * Either "UPC-A", a digit prefix that may hold spaces or hyphens, or empty; set only by
	 * activate and read by check, generation, the help dialog and the width formulas.
	 */
	private String curPrefix;
	/**
	 * Taken from the "nodeKey" activation argument; check uses it to label a 979 prefix as ISBN or
	 * ISMN.
	 */
	private String nodeValue;
	private static final String HEADER_NAME_EAN13_MAINSTRING = "Paperback EAN13 MainString";
	private static final String HEADER_NAME_EAN13_ADDSTRING = "Paperback EAN13 AddString";
	private ExportBean EAN13ExportBean;
	private JButton jbtUPCEANFont;
	/**
	 * Human-readable line shown above the symbol, for example "ISBN " plus the main text, a hyphen
	 * and the check digit; reset to null on each activation and rebuilt by check.
	 */
	private String addText;
	
    /**
     * Loaded lazily on first use and then cached for the life of the class, so a later change of
     * the default locale is not picked up.
     */
    private static ResourceBundle resourceBundle = null;
    public static String getResourceMessage(String key) {
    	if(resourceBundle == null) {
   		resourceBundle = ResourceBundle.getBundle("Paperback", Locale.getDefault());
   	
    	}    	
    	return resourceBundle.getString(key);
    }    
    /**
     * Fills {0}-style placeholders in the looked-up pattern with the given arguments.
     */
    public static String getResourceMessage(String key, Object[] arg) {
    	return MessageFormat.format(getResourceMessage(key), arg);
    }
	/**
	 * Default Constructor. Here, the option bean of the plugin is initialized.
	 */
	public PaperbackEAN13PluginBase() {
		// The options bean has to exist before the painter is given it, so this order matters.
		super();
		optionsBean = new OptionsBean();
		painter = new PaperbackEAN13Painter(this);
		painter.setOptionsBean(optionsBean);
		EAN13ExportBean=new ExportBean();		
		/* Set the default setting of the quiet zone when creating EAN13. */
        setLeftQuietZone(0.25);
        setTopQuietZone(0.009999999776482582);
	}

	@Override
	public void activate(Map<String, String> args) {
		// Uses the text fields built in initToolBar, so the toolbar must exist before activation.
		// All three fields and addText are cleared first, so nothing from an earlier activation
		// survives an early return when no prefix is given.
		super.activate(args);
		(jtxtMainData).setText("");
		(jtxtCheckCode).setText("");
		jtxtAddData.setText("");
		addText = null;
		if(!args.containsKey("prefix"))
			return;
		// A present "prefix" key is assumed to hold a non-null value, because later steps call
		// equals on it.
		curPrefix=args.get("prefix");
		nodeValue=args.get("nodeKey");
		/*
		 * Build the tip shown in the status bar from the initial prefix.
		 */
		if(curPrefix==null || curPrefix.equals(""))
			errorMessage= (PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.BEFORENormal.tipMessage")) + curPrefix + PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.AFTER.tipMessage");
		else
			if(curPrefix.equals("UPC-A"))
			    errorMessage= PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.ConvertToUPCA.tipMessage");
			else
				errorMessage= (PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.BEFORE.tipMessage")) + curPrefix + PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.AFTER.tipMessage");
		// Initialize main data according to the prefix
		RegexVerifier verifier2 = new RegexVerifier("([\\d\\x20\\x2D]+)", getResourceMessage("EAN13.plugin.jtxtMainData.input.error"));
		jtxtMainData.setInputVerifier(verifier2);
		int maxLength=0;
		String mainText="";
		// For UPC-A, getMainData prepends "0", so 11 typed digits give the 12 digits the check
		// needs. Other prefixes allow 12 characters and start the field with the prefix text
		// itself.
		if(curPrefix.equals("UPC-A")){
    		/* 
    		 * The main data may only contain digits, spaces and hyphens.
    		 */
			RegexVerifier verifier =new RegexVerifier("([\\d\\x20\\x2D]+)", PaperbackEAN13PluginBase.getResourceMessage("EAN13.plugin.jtxtMainData.input.error"));
			jtxtMainData.setInputVerifier(verifier);
			maxLength =11;
		}else{
			maxLength =12;
			mainText=args.get("prefix");
			RegexVerifier verifier = new RegexVerifier("([\\d\\x20\\x2D]+)" ,PaperbackEAN13PluginBase.getResourceMessage("EAN13.plugin.jtxtMainData.input.error"));
			jtxtMainData.setInputVerifier(verifier);
		}
		
		// The custom document limits length, ignores the given separator characters and is told
		// about the add-on field; it is also registered as its own listener so it sees every edit.
		MyDocuments documents=new MyDocuments(maxLength, "[\\x20||\\x2D]+", true, jtxtAddData);
		jtxtMainData.setDocument(documents);
		jtxtMainData.getDocument().addDocumentListener(documents);
		// Setting the text after the document is installed makes the prefix pass through the new
		// length rules.
		jtxtMainData.setText(mainText);
		// The add-on must be empty, 2 or 5 digits
        RegexVerifier verifier1 = new RegexVerifier("(\\d{2}||\\d{5}||\\d{0})",getResourceMessage("EAN13.plugin.jtxtAddData.error"));
		jtxtAddData.setInputVerifier(verifier1);
		
		/**
		 * Move the focus to the main data field and put the caret at its end.
		 */
		SwingUtilities.invokeLater(new Runnable(){			
			// Deferred to the event queue so focus and caret are set after the field has its new
			// document and text. The caret is placed after any preloaded prefix.
			public void run(){
				jtxtMainData.requestFocusInWindow();
				if(jtxtMainData.getText() != null  ) {
					jtxtMainData.setCaretPosition(jtxtMainData.getText().length());
				}else{
					jtxtMainData.setCaretPosition(0);
				}
			}				
		});
		// Shows the tip built above, which is either the UPC-A conversion tip or the prefix
		// wrapped in the before/after texts.
		ApplicationContext.getMainWindow().setStatusMessage(errorMessage);
	}
	
	/*
	 * Get node value of parameter passed 
	 */
	public String getNodeValue(){
		return nodeValue;
	}
	
	@Override
	protected void initToolBar(){
		// Builds the toolbar in order: main label and field, check-digit field, add-on label and
		// field, options button and help button. This plugin is registered as focus listener on
		// both editable fields.
		getPluginToolbar().addSeparator();
		jlbMain = new JLabel(getResourceMessage("EAN13.plugin.toolbar.main.label"));
		getPluginToolbar().add(jlbMain);
		
		jtxtMainData = new JFormattedTextField();
		jtxtMainData.setMaximumSize(new Dimension(100, 22));
		jtxtMainData.setMinimumSize(new Dimension(100, 22));
		jtxtMainData.addFocusListener(this);
		getPluginToolbar().add(jtxtMainData);

		getPluginToolbar().addSeparator();
		
		
		// Never edited by the user; only check writes to it, clearing it first on every run.
		jtxtCheckCode = new JFormattedTextField();
		jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
		jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
		jtxtCheckCode.setEditable(false);		
		getPluginToolbar().add(jtxtCheckCode);
		
		getPluginToolbar().addSeparator();
		
		jlbAdd = new JLabel(getResourceMessage("EAN13.plugin.toolbar.Add-ON.label"));
		getPluginToolbar().add(jlbAdd);
		
		jtxtAddData = new JFormattedTextField();
		// The add-on field is capped at five characters, the longest add-on accepted.
		MyDocuments documentsAddOn=new MyDocuments(5);
		jtxtAddData.setDocument(documentsAddOn);
		jtxtAddData.getDocument().addDocumentListener(documentsAddOn);
		jtxtAddData.addFocusListener(this);
		jtxtAddData.setMaximumSize(new Dimension(60, 22));
		jtxtAddData.setMinimumSize(new Dimension(60, 22));
		getPluginToolbar().add(jtxtAddData);
		
		getPluginToolbar().addSeparator();
		
		// After the modal options dialog closes, check runs again so add-on flags and readiness
		// follow the new options.
		jbtUPCEANFont= CommonUtils.createToolBarButton(new AbstractAction(){
			private static final long serialVersionUID = 244648297325967040L;

			public void actionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
				UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());
				dialog.setOptionBean(optionsBean);
		    	CommonUtils.toCenterOwner(dialog);
		    	dialog.showDialogText();
		    	check();
			}
			
		},ImageIcons.TOOLBAR_OPTIONS);
		jbtUPCEANFont.setToolTipText( PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.UPCEANFontSpecialPanel.setWindowTitle"));
		getPluginToolbar().add(jbtUPCEANFont);
		
		getPluginToolbar().addSeparator();
		
		/* Use the plugin's default help button. */
		getPluginToolbar().add(jbtHelp);	
		jbtHelp.addActionListener(new ActionListener(){

			
			public void actionPerformed(@SuppressWarnings("unused") ActionEvent e){
				/**
				 * Show the help dialog with an example matching the current prefix.
				 */
				setHelpInfro();	
			}

			/**
			 * According to different situation, get correct one check code and help info 
			 */
			private void setHelpInfro(){
				// For UPC-A a fixed message is used. Otherwise the stripped prefix is padded from
				// "012345678901" up to 12 digits, and the check digit of the result is shown. For
				// example, prefix "978" needs 9 more digits, "012345678", and
				// EAN13Check("978012345678") gives "6".
				String helpMessage=null,checkCode=null,remainingStr=null;
				if (curPrefix.equals("UPC-A")) {
					helpMessage=PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.CONVERT_TO_EAN13.helpMessage");				
				} else {
					/*
					 * For EAN13, build an example from the prefix, the remaining digits and its check code
					 */
					String str = "012345678901";
					int remainingLength = 12 - curPrefix.replaceAll("[\\x20\\x2D]+", "").length();
					remainingStr = str.substring(0, remainingLength);
					checkCode = EAN13Check((curPrefix + remainingStr).replaceAll("[\\x20\\x2D]+", ""));
					helpMessage=(PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.BEFORE.helpMessage")) + 
						 curPrefix.replaceAll("[\\x20\\x2D]+", "")+remainingStr +" "+PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.CHECK.helpMessage")+checkCode + PaperbackEAN13PluginBase.getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.AFTER.helpMessage");
				    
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
	 * Before handing out the symbol panel, recomputes the symbol-width range and value from unit
	 * width and ratio. With the ratio fixed at 2, it then disables the ratio control on the first
	 * SymbolPanel found.
	 */
	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature(){
		/**
		 * according to changed UWinch, change the value of SWinch
		 */
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
		
		// Only the first SymbolPanel in the feature array is set up; the loop stops there.
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if(feature.getPanelFeatures()[i] instanceof SymbolPanel){
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(getBcSymbolBean());
				panel.setRatioEnable(false);
				break;
			}
		}
		return feature;
	}
	
	/**
	 * Builds the symbol bean with fixed inch ranges for unit width, bar height, frame width,
	 * reduction and magnification. Min, max and current ratio are all 2, with a zero step, so the
	 * ratio cannot change.
	 */
	@Override
	protected SymbolBean createSymbolBean(){
		EAN13SymbolBean EAN13SymbolBean1 = new EAN13SymbolBean();
		EAN13SymbolBean1.getUnitWidthBean().setMin(0.0031999999191612005);
		EAN13SymbolBean1.getUnitWidthBean().setMax(0.052000001072883606);
		EAN13SymbolBean1.getUnitWidthBean().setCurValue(0.013000000268220901);
		EAN13SymbolBean1.getUnitWidthBean().setIncrease(0.0010000000474974513);
		EAN13SymbolBean1.getBarHeightInch().setMin(0.03125);
		EAN13SymbolBean1.getBarHeightInch().setMax(11.99);
		EAN13SymbolBean1.getBarHeightInch().setCurValue(0.9390000104904175);
		EAN13SymbolBean1.getBarHeightInch().setIncrease(0.0010000000474974513);
		EAN13SymbolBean1.getFrameWidthInch().setMin(0);
		EAN13SymbolBean1.getFrameWidthInch().setMax(0.5);
		EAN13SymbolBean1.getFrameWidthInch().setCurValue(0);
		EAN13SymbolBean1.getFrameWidthInch().setIncrease(0.009999999776482582);
		EAN13SymbolBean1.getRatioBean().setMin(2);
		EAN13SymbolBean1.getRatioBean().setMax(2);
		EAN13SymbolBean1.getRatioBean().setCurValue(2);
		EAN13SymbolBean1.getRatioBean().setIncrease(0);
        /*
        * PixelSizeInch affects the automatically computed data below.
        */
		EAN13SymbolBean1.setPixelSizeInch(0.00041666667675599456);
		// These suggestions depend on the pixel size, so they must run after setPixelSizeInch. The
		// reduction value below is read from getSBRInch after they run.
		EAN13SymbolBean1.computeSuggestedUnitWidth();
		EAN13SymbolBean1.computeSuggestedBarReduction();
		EAN13SymbolBean1.computeSuggestedWNRatio();
		EAN13SymbolBean1.getReductionBean().setMin(-0.0016);
		EAN13SymbolBean1.getReductionBean().setMax(0.026);
		EAN13SymbolBean1.getReductionBean().setCurValue(EAN13SymbolBean1.getSBRInch());
		EAN13SymbolBean1.getReductionBean().setIncrease(0.0001);
		EAN13SymbolBean1.getVerMagBean().setMin(3.0);
		EAN13SymbolBean1.getVerMagBean().setMax(1277.0);
		EAN13SymbolBean1.getVerMagBean().setCurValue(100.0);
		EAN13SymbolBean1.getHorMagBean().setMin(24);
		return EAN13SymbolBean1;
	}
	
	/* 
	 * Symbol bean for EAN13 that converts between unit width and symbol width
	 * from the number of main digits and the add-on length,
	 * so it overrides symbolToUnitWidthInch and unitToSymbolWidthInch
	 */
	private class EAN13SymbolBean extends SymbolBean {
			
		/**
		 * Reverses unitToSymbolWidthInch: it removes the fixed add-on gap and the triangle width,
		 * then divides by the module count. An add-on length other than 0, 2 or 5 returns 0.0.
		 */
		public double symbolToUnitWidthInch(double symbolWidthInch,
					@SuppressWarnings("unused") double ratio) {
			double unitWidthInch = 0.0;
			// Extra width that grows with bar height; with the default 0.939 inch bars it is 0.939
			// × 0.4 + 0.05 = 0.4256 inch.
			double triangle = getBcSymbolBean().getBarHeightInch().getCurValue() * 0.4 + 0.05;
			int digits = getMainData().replaceAll("[\\x20\\x2D]+","").length();
			if (jtxtAddData.getText().length() == 0) {
				unitWidthInch = (symbolWidthInch - triangle) / ((digits * 7) + 11);
			} else if (jtxtAddData.getText().length() ==2 || jtxtAddData.getText().length() == 5) {
				int adddigits = jtxtAddData.getText().length();
				// With a 5-digit add-on the add-on count is 5×7 + 4 + 4×2 = 47 modules; with 2
				// digits it is 2×7 + 4 + 1×2 = 20.
				unitWidthInch = (symbolWidthInch - 0.117 - triangle)
						/ ((digits * 7) + 11 + (adddigits * 7) + (4 + (adddigits - 1) * 2));
			}
			return unitWidthInch;
		}
		
		/**
		 * Width in inches is unit width × modules, plus the triangle width, plus 0.117 when an
		 * add-on is present. For 12 main digits the module count is 12×7 + 11 = 95, so with a
		 * 0.013 unit and 0.939 bars: 95 × 0.013 + 0.4256 = 1.6606.
		 */
		public double unitToSymbolWidthInch(double unitWidthInch,
				@SuppressWarnings("unused") double ratio) {
			double symbolWidthInch = 0.0;
			int digits = getMainData().replaceAll("[\\x20\\x2D]+", "").length();
			double triangle = getBcSymbolBean().getBarHeightInch().getCurValue() * 0.4 + 0.05;
			if (jtxtAddData.getText().length() == 0) {
				// Both conversions read the live field text, so the result changes as digits are
				// typed or removed.
				symbolWidthInch = (unitWidthInch * ((digits * 7) + 11)) + triangle;
			} else if (jtxtAddData.getText().length() ==2 || jtxtAddData.getText().length() == 5) {
				int adddigits = jtxtAddData.getText().length();
				symbolWidthInch = (unitWidthInch
						* ((digits * 7) + 11 + (adddigits * 7) + (4 + (adddigits - 1) * 2))
						+ 0.117 + triangle);
			}
			return symbolWidthInch;
		}
	}
	
	/**
	 * Keeps barcodeContext set only while drawing and clears it afterwards. The painter gets all
	 * beans from the context, then the main and add-on strings.
	 */
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext){
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		
		String mianCode = "";
		String addCode	= "";
		// For enhanced EPS output, a fixed thirteen-digit main code is drawn, and the add-on has
		// every digit replaced by 1 so its length is kept.
		if(ApplicationContext.drawEPS && ApplicationContext.dataAlteredType) { // For enhanced eps
			mianCode 	= "1234567890128";
			addCode		= jtxtAddData.getText().trim().replaceAll("[\\d]", "1");
		} else {
			// The main code is the main text, with "0" in front for UPC-A, followed by the check
			// digit; separators typed in the field are not stripped here.
			mianCode = getMainData() + jtxtCheckCode.getText().trim();
			addCode	 = jtxtAddData.getText().trim();
		}
		
		painter.setMainString(mianCode);
		painter.setAddOnString(addCode);
		painter.draw(g2d);
		this.barcodeContext = null;
	}

	/**
	 * Returns the raw field text, separators included, with a leading "0" for UPC-A. For example,
	 * typed "03600029145" becomes "003600029145".
	 */
	private String getMainData(){
		String MainData = jtxtMainData.getText();
		if(curPrefix.equals("UPC-A")){
			MainData = "0" + jtxtMainData.getText();
		}
		return MainData;
	}
	
	/**
	 * Disables all four ignore-character options on each FontPanel. On the first
	 * AdditionalTextPanel, when a prefix exists, it loads addText, which check builds.
	 */
	@Override
	public BarcodePluginFeature getBarcodeFontFeature(){
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if(feature.getPanelFeatures()[i] instanceof FontPanel){
				FontPanel panel = (FontPanel) feature.getPanelFeatures()[i]; 
				panel.setFontBean(getBcFontBean());
				/*
				 * Reset the bean for drawing when user change the option "Font Option"
				 */
				panel.setIgnoreSpaceEnabled(false);
		        panel.setIgnoreHyphensEnabled(false);
		        panel.setIgnoreParenthesesEnabled(false);
		        panel.setIgnoreSpecialCharacterEnabled(false);
			}
			/**
			 * Show the text naming the code type above the symbol
			 */
			if (!StringUtils.isEmpty(curPrefix) && feature.getPanelFeatures()[i] instanceof AdditionalTextPanel) {
				AdditionalTextPanel panel = (AdditionalTextPanel) feature.getPanelFeatures()[i];
				// Prefixes containing 978, 977 or 979 put addText on the panel and reserve 0.12 of
				// top canvas height, but only if no height has been set yet.
				if(curPrefix.contains("978")){
					panel.setText(getAddText()); 
					if(getCanvasTopHeight()==0)
					  setCanvasTopHeight(0.12);;
			    }
			    if(curPrefix.contains("977")){
			    	panel.setText(getAddText()); 
			    	if(getCanvasTopHeight()==0)
			          setCanvasTopHeight(0.12);;
			    }
			    if(curPrefix.contains("979")){
			      panel.setText(getAddText()); 
			      if(getCanvasTopHeight()==0)
			        setCanvasTopHeight(0.12);;
			    }
				// The first additional bean always gets addText. The panel stays editable only
				// while that text is empty, so a generated ISBN/ISSN/ISMN line cannot be edited
				// there.
				String s =getAddText();
				getBcAdditionalBeans()[0].setText(s);
	            /* The text is editable only when it is empty. */
			   panel.setTextEditable(StringUtils.isEmpty(s));
				panel.setAdditionalTextBean(getBcAdditionalBeans()[0]);
				panel.updateData();
				// Stops at the first additional-text panel, so panels later in the array are not
				// visited, including any FontPanel.
				break;
			}
		}
		return feature;
	}

	/**
	 * get the data of the symbology
	 * 
	 */
	@Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        // Returns false and leaves the fields untouched when the main-string key is missing.
        // Otherwise it restores the main text and then the add-on if present.
        if (!header.contrains(HEADER_NAME_EAN13_MAINSTRING)) {
            return false;
        } else {
        	jtxtMainData.setText(header.getHeaderString(HEADER_NAME_EAN13_MAINSTRING));
        	// Cleared first so a header without an add-on key does not keep the previous add-on.
        	jtxtAddData.setText("");
        	if (header.contrains(HEADER_NAME_EAN13_ADDSTRING)) {
                jtxtAddData.setText(header.getHeaderString(HEADER_NAME_EAN13_ADDSTRING));
                return true;
        	}else{
        		return true;
        	}
        }
    }

	/**
	 * Splits a pasted string into main data and add-on by length, writes them into the fields and
	 * fires the ready event only when both parts match. It does not run check, so the check-digit
	 * field is not filled here.
	 */
	@Override
	public boolean generation(String barcode) {
		String main = "";
		String addOn = "";
		if(curPrefix.equals("UPC-A")) {
			// UPC-A: 11 characters are main only, and 12 are rejected. For 13 or more, the first
			// 11 are main and the rest is the add-on, which must have 0, 2 or 5 digits. For
			// example, "0360002914512" gives main "03600029145" and add-on "12".
			if(barcode.length() == 11) {
				main = barcode;
				addOn= "";
			} else if(barcode.length() < 13){
				return false;
			} else {
				main = barcode.substring(0, 11);
				addOn= barcode.substring(11);
			}
			if(main.matches("\\d{11}")){
				jtxtMainData.setText(main);
				if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})")){
					jtxtAddData.setText(addOn);
					fireBarcodePluginReadyEvent();
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
		// EAN: 12 characters are main only, and 13 are rejected. For 14 or more, the split is at
		// 12.
		if(barcode.length() == 12) {
			main = barcode;
			addOn= "";
		} else if(barcode.length() < 14){
			return false;
		} else {
			main = barcode.substring(0, 12);
			addOn= barcode.substring(12);
		}
		// The main part must start with the stripped prefix and be followed by exactly the
		// remaining digits. For example, prefix "978" gives the pattern 978\d{9}.
		String remainingLength = Integer.toString(12-curPrefix.replaceAll("[\\x20\\x2D]+","").length());
		String regex=curPrefix.replaceAll("[\\x20\\x2D]+","") + "\\d{" + remainingLength +"}";
		if(main.matches(regex)){
			jtxtMainData.setText(main);
			if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})")){
				jtxtAddData.setText(addOn);
				fireBarcodePluginReadyEvent();
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Splits the stripped main digits so the last five become the export start and stop value with
	 * step 1, the rest becomes the fixed leading part, and the add-on follows. It needs at least
	 * five main digits, because substring throws for fewer.
	 */
	@Override
	public ExportBean getExportBean(){ 
		String main=jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
		String add=jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
		EAN13ExportBean.setBefore(main.substring(0,main.length()-5));
		EAN13ExportBean.setAfter(add);
		String value=main.substring(main.length()-5);
		EAN13ExportBean.setStart(value);
		EAN13ExportBean.setStep("1");
		EAN13ExportBean.setStop(value);
		return EAN13ExportBean;
	}
	
	/**
	 * Returns an empty barcode as null. Otherwise it returns the barcode's tail from main-data
	 * length minus five. For example, 12 main digits give position 7, and a barcode shorter than
	 * that position makes substring throw.
	 */
	@Override
	public String getSerialNumber(String barcode) {
		if(barcode.length() == 0){
			return null;
		}else{
			int pos = getMainData().length()-5;
			return barcode.substring(pos>0?pos:0);
		}
	}
	/**
	 * save the symbology data to be used when export EPS
	 */
	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// Stores the raw main text, separators included, so fromEPSHeader can restore it as typed.
		header.put(HEADER_NAME_EAN13_MAINSTRING, jtxtMainData.getText());
		// This condition holds for any trimmed add-on, empty or not, so the add-on key is always
		// written.
		if (jtxtAddData.getText().trim().length() != 0 || (jtxtAddData.getText().trim()).equals("")) {
			header.put(HEADER_NAME_EAN13_ADDSTRING, jtxtAddData.getText().trim());
		}
	}
	
	
	/**
	 * get EAN13 check code
	 * @param s the digits to compute the check code for
	 * @return the check digit
	 */
	protected String EAN13Check(String s){
		// Walks the digits from the right, weighting the rightmost by 3 and alternating with 1,
		// then returns (10 − sum mod 10) mod 10. For "400638133393" the weight-3 digits sum to 23
		// and the others to 20, giving 69 + 20 = 89, remainder 9 and check digit "1". Input must
		// be digits only, because new Integer throws on any other character.
		boolean odd = true;
		int sumodd = 0, sum = 0, c;
		for (int i = s.length() - 1; i >= 0; i--) {
 			if (odd)
				sumodd += new Integer("" + s.charAt(i)).intValue();
			else
				sum += new Integer("" + s.charAt(i)).intValue();
			odd = !odd;
		}
		sum = 3 * sumodd + sum;
		c = (int) mod(sum, 10);
		if (c != 0)
			c = 10 - c;
		return ("" + c);
	}
	
	/**
	 * Return the value between 0 and b (non-negative)
	 * @param a  the value to be computed.
	 * @param b  the scope.
	 * @return   the value after computed.
	 */
	protected static double mod(double a, double b)
	{
		// Floors a/b by rounding and stepping down when the rounding went up, so the result lies
		// in [0, b) for positive b. For example, mod(89, 10) gives 9, and mod(-3, 10) gives floor
		// −1 and result 7.
		double f = a / b, i; 
		i = Math.round(f);
		if(i > f)
		  i--;
		return a-b*i;
	}
		
		
		/*
		 * get total EAN13 and addon encode parameters
		 */ 
		public String getEAN13AndAddEncode(){
			// Stripped main data, with "0" in front for UPC-A, followed by the trimmed add-on.
			String Encode = getMainData().replaceAll("[\\x20\\x2D]+","") +jtxtAddData.getText().trim();
			return Encode;
		}
		
		@Override
		protected void check(){
			// Starts invalid with an empty check field, so every early return below leaves the
			// plugin not ready.
			fireBarcodePluginInvalidEvent();
			(jtxtCheckCode).setText("");
			/*
			 * According to the current prefix, validate the input and calculate the check code
			 */
			if(jtxtMainData.getText().length() == 0) {
				// Empty text, or text made only of spaces and hyphens, is ignored silently.
				return;
			}else if(jtxtMainData.getText().replaceAll("[\\x20\\x2D]+","").equals("")){
				return;
			}
			// Non-digit main data under a non-digit prefix such as UPC-A only shows a message;
			// checking continues.
			if(!curPrefix.matches("[\\d\\x2D\\x20]+") && !(getMainData().replaceAll("[\\x20\\x2D]+","").matches("[\\d]+"))){
				JOptionPane.showMessageDialog(null,ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
			}
			if(curPrefix.matches("[\\d\\x2D\\x20]+")){
				// Under a digit prefix, the first three typed characters must equal the first
				// three prefix characters, compared position by position on the raw text. A
				// shorter field or prefix skips the missing positions.
				if (
				      ((jtxtMainData.getText().length()>=1) && (curPrefix.length()>=1) && (!jtxtMainData.getText().substring(0,1).equals(curPrefix.substring(0,1))))	||
				      ((jtxtMainData.getText().length()>=2) && (curPrefix.length()>=2) && (!jtxtMainData.getText().substring(1,2).equals(curPrefix.substring(1,2)))) ||
				      ((jtxtMainData.getText().length()>=3) && (curPrefix.length()>=3) && (!jtxtMainData.getText().substring(2,3).equals(curPrefix.substring(2,3)))) 
				      )
				{
					JOptionPane.showMessageDialog(null,getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.firstInput.errortip") +(curPrefix.replaceAll("[\\x20\\x2D]+", "")).length() +" "+ getResourceMessage("com.bc.plugins.EAN13.EAN13PluginBase.firstInput.errortip1") + curPrefix);
                    return;
				} else if (!getMainData().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {
					JOptionPane.showMessageDialog(null,ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
					return;
				}
			}
			// The check digit is computed only when the main data holds exactly 12 digits after
			// stripping; for UPC-A that includes the added "0".
			String regex;
			if (curPrefix.equals("UPC-A")) {
				regex = "([\\d\\x20\\x2D]+)";
				if (getMainData().matches(regex) && getMainData().replaceAll("([\\x20\\x2D]+)", "").length() == 12){
					if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {
						jtxtCheckCode.setText(EAN13Check(getMainData().replaceAll("[\\x20\\x2D]+","")));
						getBcFontBean().setText(getMainData()
								+ jtxtCheckCode.getText() + jtxtAddData.getText());
						// Hide-addon and addon-down are offered only when an add-on exists, and
						// addon-down is turned off while the add-on is hidden.
						if (jtxtAddData.getText().length() > 0) {
							optionsBean.setHideAddonEnabled(true);
							optionsBean.setAddonDownEnabled(true);
							if (optionsBean.isHideAddon())
								optionsBean.setAddonDownEnabled(false);
						} else {
							optionsBean.setHideAddonEnabled(false);
							optionsBean.setAddonDownEnabled(false);
						}
						fireBarcodePluginReadyEvent();
					}else if(!jtxtAddData.getText().matches("[\\d]+")){
						JOptionPane.showMessageDialog(null,ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
					}
				}
			}else{
				regex = "([\\d\\x20\\x2D]+)";
				// For a digit prefix, the check digit is shown once there are 12 digits and a
				// valid add-on. Font text, addText and the ready event still need the digits to
				// match the prefix pattern.
				if (getMainData().matches(regex) && getMainData().replaceAll("([\\x20\\x2D]+)", "").length() == 12){
					if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {
						String mData = getMainData().replaceAll("[\\x20\\x2D]+", "");
						jtxtCheckCode.setText(EAN13Check(mData));
						String remainingLength = Integer.toString(12-curPrefix.replaceAll("[\\x20\\x2D]+","").length());
						regex=curPrefix.replaceAll("[\\x20\\x2D]+","") + "\\d{" + remainingLength +"}";
						if(mData.matches(regex)){
							// Unlike the UPC-A branch, this uses the raw field text with its
							// separators for the font text.
							getBcFontBean().setText(jtxtMainData.getText()
								+ jtxtCheckCode.getText() + jtxtAddData.getText());
							/*
							 * recompute the addtext according to the prefix
							 */
							if(curPrefix.contains("978")) 
				    	        setAddText("ISBN " + jtxtMainData.getText() +"-"+ jtxtCheckCode.getText());  
							if(curPrefix.contains("977")) 
					    	    setAddText("ISSN " + jtxtMainData.getText() +"-"+ jtxtCheckCode.getText());  
							// A 979 prefix is labelled only when it equals "979" or "979-0". With
							// no nodeKey it is ISMN; "ISBN979" and "ISMN979" pick their label, and
							// any other value leaves addText as it was.
							if(curPrefix.equals("979") || curPrefix.equals("979-0")){
								if(nodeValue==null){
									setAddText("ISMN " + jtxtMainData.getText() +"-"+ jtxtCheckCode.getText());     	
								}else{
									if(nodeValue.equals("ISBN979")){ 
										setAddText("ISBN " + jtxtMainData.getText() +"-"+ jtxtCheckCode.getText()); 
									}
									if(nodeValue.equals("ISMN979")){
										setAddText("ISMN " + jtxtMainData.getText() +"-"+ jtxtCheckCode.getText()); 
									}
								}
					    	   
							}
							fireBarcodePluginReadyEvent();			
						}
					}else if(!jtxtAddData.getText().matches("[\\d]+")){
						JOptionPane.showMessageDialog(null,ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
					}
					// Here the add-on options are updated even when the add-on did not pass its
					// pattern.
					if (jtxtAddData.getText().length() > 0) {
						optionsBean.setHideAddonEnabled(true);
						optionsBean.setAddonDownEnabled(true);
						if (optionsBean.isHideAddon())
							optionsBean.setAddonDownEnabled(false);
					} else {
						optionsBean.setHideAddonEnabled(false);
						optionsBean.setAddonDownEnabled(false);
					}
				}
			}
		}
		
		private String getAddText(){
			return addText;
		}
		private void setAddText(String addText){
			this.addText = addText;
		}
		
		 /**
		 * @return the string to be save for this symbol
		 */
		@Override
		public String getSaveCode(){
		    // Passes the raw main text to the inherited save-code overload.
		    String str = jtxtMainData.getText();
		    str = this.getSaveCode(str);
		    return str;
		}

		@Override
		protected FontBean createFontBean(){
			// The base font bean is built but not used; the returned bean uses a 9-point plain
			// Dialog font.
			super.createFontBean();
			FontBean fontBean = new FontBean();
			fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
			return fontBean;
		}
		
		/**
		 * Builds two additional-text beans. The first gets the current addText and an 8-point
		 * OCR-B font if the system font list names it, with Dialog as the fallback. The second
		 * bean keeps its defaults.
		 */
		@Override
		protected AdditionalTextBean[] createAdditionalTextBeans(){
			super.createAdditionalTextBeans();
			AdditionalTextBean additional1 = new AdditionalTextBean();
			additional1.setText(getAddText());
			String[]fontName=ApplicationContext.loadSystemFont();
			Font font=null;
			// Windows and other systems look for different OCR-B font names. Each miss sets
			// Dialog, and a hit replaces it and stops the loop; with an empty font list the loop
			// never runs and font stays null.
			if(ApplicationContext.SOFTWARE_TYPE.isWindows()){
				for(int i=0;i<fontName.length;i++){
					if(fontName[i].equals("OCRB Bar Code Pro")){
						font=new Font("OCRB Bar Code Pro", Font.PLAIN, 8);
						break;
					}
					else
						font=new Font("Dialog", Font.PLAIN, 8);
				}						
			}else{
				for(int i=0;i<fontName.length;i++){
					if(fontName[i].equals("BarCodeProOCRB")){
						font=new Font("BarCodeProOCRB", Font.PLAIN, 8);
						break;
					}
					else
						font=new Font("Dialog", Font.PLAIN, 8);
				}						
			}
			additional1.setFont(font);
			AdditionalTextBean additional2 = new AdditionalTextBean();
			return new AdditionalTextBean[]{additional1, additional2};
		}
		
		/*
		 * for batch function, check the validity of the readed data
		 */
		@Override
		public FromTextLineError fromTextLine(int count, String barcode){
			// Checks one batch line by the same split rules as generation without touching the
			// fields. The error type is 0 for null or empty input, 2 for a length that cannot be
			// split and 4 for parts that fail their patterns; a line that passes returns with no
			// error set.
			FromTextLineError fromTextLineError = new FromTextLineError();
			fromTextLineError.setData(barcode);
			fromTextLineError.setLine(count);
			if(barcode == null || barcode.length() == 0){
				fromTextLineError.setError(true);
				fromTextLineError.setType(0);
				return fromTextLineError;
			}
			String main = null;
			String addOn = null;
			// For UPC-A, 11 characters are main only, 12 or fewer other lengths give type 2, and
			// 13 or more split after 11.
			if(curPrefix.equals("UPC-A")) {
				if(barcode.length() == 11) {
					main = barcode;
					addOn= "";
				} else if(barcode.length() < 13){
					fromTextLineError.setError(true);
					fromTextLineError.setType(2);
					return fromTextLineError;
				} else {
					main = barcode.substring(0, 11);
					addOn= barcode.substring(11);
				}
				if(main.matches("\\d{11}") && addOn.matches("(\\d{2}||\\d{5}||\\d{0})")){
					return fromTextLineError;
				} else {
					fromTextLineError.setError(true);
					fromTextLineError.setType(4);
					return fromTextLineError;
				}
			}
			// For EAN, 12 characters are main only, other lengths under 14 give type 2, and 14 or
			// more split after 12.
			if(barcode.length() == 12) {
				main = barcode;
				addOn= "";
			} else if(barcode.length() < 14){
				fromTextLineError.setError(true);
				fromTextLineError.setType(2);
				return fromTextLineError;
			} else {
				main = barcode.substring(0, 12);
				addOn= barcode.substring(12);
			}
			String remainingLength = Integer.toString(12-curPrefix.replaceAll("[\\x20\\x2D]+","").length());
			String regex=curPrefix.replaceAll("[\\x20\\x2D]+","") + "\\d{" + remainingLength +"}";
			if(main.matches(regex) && addOn.matches("(\\d{2}||\\d{5}||\\d{0})")){
				return fromTextLineError;
			} else {
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
				return fromTextLineError;
			}
		}

		@Override
		public JFormattedTextField getJftfMainData() {
			return jtxtMainData;
		}
		
		@Override
		public JFormattedTextField getJftfSecondData() {
			return jtxtAddData;
		}
		
		@Override
		public void focusGained(FocusEvent event) {
			if (event.getSource().equals(jtxtMainData)) {
				// flagFocus slot 0 marks the main field and slot 1 the add-on field; exactly one
				// is set after either gains focus.
				flagFocus[0] = true;
				flagFocus[1] = false;
			} else if (event.getSource().equals(jtxtAddData)) {
				flagFocus[0] = false;
				flagFocus[1] = true;
			}
		}

		@Override
		public void focusLost(FocusEvent event) {
		}
		
		@Override
		public AbstractBarcodeEncoder getEncoder() {
			return null;
		}
		
		/*
		 If both the left and the right six digits are narrower than 43 modules, the text is not shown outside.
		 */
		@Override
		protected boolean isShowTextOut(Graphics2D g2d, BarcodeContext barcodeContext){
			// Returns true when the text is hidden, drawn above the bars or empty. Otherwise it
			// compares the rendered widths of characters 1–6 and 7–12 with 43 modules.
			boolean showTextout=true;
			FontBean fontBean = barcodeContext.getFontBean();
			Font font = fontBean.getFont();
			String text = fontBean.getText();
	        // Hidden text is left as outside text.
	        if (fontBean.isHide1DText())
	            return showTextout;
	        // Text placed above the bars is left as outside text.
	         if (fontBean.isTextAbove())
	            return showTextout;

	         if(text==null || text.length() == 0){
		        return showTextout;			 
	         }else{
		        SymbolBean symbolBean = barcodeContext.getSymbolBean();
	            double unitwidth=symbolBean.getUnitWidthBean().getCurValue();
	            // For example, a 0.013 inch unit gives a limit of 43 × 0.013 = 0.559 inch; the
	            // result is false only when both halves are narrower than that.
	            double spacewidth=unitwidth * 43;
			    // Requires text of at least 13 characters; a shorter non-empty text makes
			    // substring throw.
			    String lSix=text.substring(1, 7);
                String rSix=text.substring(7,13);
    	        FontBounds lBounds = CommonUtils.getFontBounds(g2d, font, lSix);
                FontBounds rBounds = CommonUtils.getFontBounds(g2d, font, rSix);
			 	if(Double.compare(lBounds.getWidth(), spacewidth)<0 && Double.compare(rBounds.getWidth(), spacewidth)<0)
			 		showTextout=false;
		     return showTextout;
	        }
	    }		
}
