/*
 * Provides a Swing toolbar plugin that lets a user enter, check and draw a UPC-A barcode with an
 * optional 2- or 5-digit add-on. The rules depend on the tree node name that activate() receives.
 * initToolBar() builds the main, check-digit and add-on fields, and activate() clears them and
 * installs their input rules. check() validates the main text for the current node, computes the
 * check digit with UPCCheck() and fires invalid or ready events. drawBarcode() passes the context
 * beans and encoded strings to the shared PaperbackUPCAPainter, UPCASymbolBean converts between
 * module width and total symbol width from the live field contents, and generation(),
 * fromTextLine() and the EPS header methods split, check, save and restore main and add-on codes.
 */
package com.bc.plugins.Paperback.UPCA;

import com.bc.framework.ApplicationContext;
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
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.UpcEanOptionsDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;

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
 * 
 *  Paperback UPC-A barcode plugin base class
 *  
 */
public class PaperbackUPCAPluginBase extends BarcodePluginSupport implements FocusListener
{
    // Components used to display text
    private JLabel jlbMain;
    private JLabel jlbAdd;
    private JFormattedTextField jtxtMainData ;
    private JFormattedTextField jtxtCheckCode ;
    private JFormattedTextField jtxtAddData;

    
    /**
     * Created once in the constructor and shares optionsBean with this plugin; its colour, symbol,
     * font and information beans are replaced on every drawBarcode call.
     */
    private PaperbackUPCAPainter painter;
    private static final String DataValue = "DataValue";
    private static final String errorMessage_TREENODE_NAME = "errorMessage";
    private static final String HEADER_NAME_UPCA_CODE = "Paperback UPC MainString Code";
    private static final String HEADER_NAME_AddOn_CODE = "Paperback UPC AddOn Code";
    /**
     * Single instance that every getExportBean call refills and returns, so earlier callers see
     * later changes.
     */
    private ExportBean upcaExportBean;
    private static final String GENERIC_TREENODE_NAME = "Generic";
    private static final String NDC_TREENODE_NAME = "NDC HRI";
    private static final String Conver_to_UPCA = "Convert UPC-A";
    
    private JButton jbtUPCEANFont;
    /**
     * Tree node name set by activate(). "Convert UPC-A" expects 12 digits starting with 0, "NDC
     * HRI" expects 11 digits starting with 3, and any other name expects 11 digits. Most methods
     * call nodeValue.equals, so they need activate() to have run first.
     */
    private String nodeValue;
    /**
     * Resource key whose localized text activate() puts in the main window's status bar.
     */
    private String errorMessage;
    
    private final static  String BUNDLE_STR = "Paperback";
    /**
     * Loaded on the first lookup with the default locale and then cached, so later locale changes
     * are not picked up.
     */
    private static ResourceBundle resourceBundle = null;
	
	/**
	 * Returns the localized message for the given key.
	 * @return the message
	 */
	public static String getResourceMessage(String key)
	{
		// Lazy load: only the first call pays for ResourceBundle.getBundle, and a missing key
		// makes getString throw MissingResourceException.
		if(resourceBundle == null)
			resourceBundle = ResourceBundle.getBundle(BUNDLE_STR, Locale.getDefault());
		return resourceBundle.getString(key);
	}
	
	/**
	 * Returns the localized message for the given key, formatted with the given arguments.
	 * @param arg
	 * @return the formatted message
	 */
	public static String getResourceMessage(String key, final Object [] arg)
	{
		// The stored pattern's {0}, {1}… placeholders are filled from arg in order.
		return MessageFormat.format(getResourceMessage(key), arg);
	}
		
	/**
	 * Creates a default instance.
	 */
    public PaperbackUPCAPluginBase()
    {
        // The painter gets the same OptionsBean object, so choices made in the options dialog
        // reach drawing without any copying.
        this.optionsBean = new OptionsBean();
        this.optionsBean.setCenterSysCheEnabled(true);
        this.painter = new PaperbackUPCAPainter(this);
        this.painter.setOptionsBean(optionsBean);
        this.upcaExportBean=new ExportBean();
        setLeftQuietZone(0.117f);
        setTopQuietZone(0.02f);

        
    }
        
    @Override
	public void activate(Map<String, String> args)
    {
        // The superclass runs first. The fields reset below must already exist from initToolBar().
        super.activate(args);
        
        jtxtMainData.setText("");
        jtxtCheckCode.setText("");
        jtxtAddData.setText("");
        
        // Both the DataValue and errorMessage entries must be present. A missing DataValue leaves
        // nodeValue null, and the equals call below then throws NullPointerException.
        nodeValue = args.get(DataValue);
        errorMessage = (String)args.get(errorMessage_TREENODE_NAME);

        // Only the "Generic" node gets this verifier, which accepts any run of digits, spaces and
        // hyphens.
        if (nodeValue.equals(GENERIC_TREENODE_NAME))
        {
            //only number added.
            RegexVerifier verifier = new RegexVerifier("([\\d\\x20\\x2D]+)");
            jtxtMainData.setInputVerifier(verifier);
        }
                
        //----------only formatted numeric,Space,Hyphen 
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(11,"[\\x20||\\x2D]+",true, jtxtAddData);
        jtxtMainData.setDocument(documents);
        jtxtMainData.getDocument().addDocumentListener(documents);

        // only two or five digits
        RegexVerifier addVerifier = new RegexVerifier("(\\d{2}||\\d{5}||\\d{0})",getResourceMessage("UPC.plugin.jtxtAddData.error"));
        // Accepts exactly 2 or 5 digits or an empty field, and shows the localized add-on error
        // otherwise.
        jtxtAddData.setInputVerifier(addVerifier);
       
        // focus the main field and move the caret to its end
        SwingUtilities.invokeLater(new Runnable()
        {    public void run()
            {
                jtxtMainData.requestFocusInWindow();
                if(jtxtMainData.getText()!=null)
                {
                    jtxtMainData.setCaretPosition(jtxtMainData.getText().length());
                }
            }
        });
        
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(errorMessage));
    }
    
    public String getNodeValue()
    {
        return nodeValue;
    }

    /**
     * Initialization of toolbar.
     */
    @Override
    protected void initToolBar()
    {
    	    //Label: main string
            jlbMain = new JLabel(getResourceMessage("UPC.plugin.toolbar.main.label"));
            getPluginToolbar().add(jlbMain);
           
            //Field: main string
            jtxtMainData= new JFormattedTextField();
            
            
            jtxtMainData.setMaximumSize(new Dimension(100,22));
            jtxtMainData.setMinimumSize(new Dimension(100,22));
            jtxtMainData.addFocusListener(this);
            getPluginToolbar().add(jtxtMainData);
            getPluginToolbar().addSeparator();
            
            //Field: check string
            jtxtCheckCode = new JFormattedTextField();
            jtxtCheckCode.setMaximumSize(new Dimension(40,22));
            jtxtCheckCode.setMinimumSize(new Dimension(40,22));
           
            // Read-only; only check() writes it, with the computed digit or an empty string.
            jtxtCheckCode.setEditable(false);
            getPluginToolbar().add(jtxtCheckCode);
            getPluginToolbar().addSeparator();
            
            //Label: Add-on
            jlbAdd = new JLabel(getResourceMessage("UPC.plugin.toolbar.Add-ON.label"));
            getPluginToolbar().add(jlbAdd);
            
            //Field: add-on string
            jtxtAddData = new JFormattedTextField();
            // The add-on field gets its own document built with the argument 5 and listens to its
            // own changes.
            BarcodePluginSupport.MyDocuments documentsAddOn = new BarcodePluginSupport.MyDocuments(5);
            
            jtxtAddData.setDocument(documentsAddOn);
            jtxtAddData.getDocument().addDocumentListener(documentsAddOn);
            // Only the main and add-on fields report focus, and focusGained() records which one it
            // was.
            jtxtAddData.addFocusListener(this);
            jtxtAddData.setMaximumSize(new Dimension(60,22));
            jtxtAddData.setMinimumSize(new Dimension(60,22));
            getPluginToolbar().add(jtxtAddData);
            getPluginToolbar().addSeparator();
            //button: optionbutton

            jbtUPCEANFont = CommonUtils.createToolBarButton(new AbstractAction()
            {
            	private static final long serialVersionUID = -3182612500712298557L;

				public void actionPerformed(ActionEvent e)
    			{
                    // Opens the UPC/EAN options dialog on the shared optionsBean.
                    UpcEanOptionsDialog dialog = new UpcEanOptionsDialog(ApplicationContext.getMainWindow());
                    dialog.setOptionBean(optionsBean);
                    CommonUtils.toCenterOwner(dialog);
                    dialog.showDialogText();
                    // Runs check() after showDialogText returns, so the add-on option flags and
                    // the ready/invalid state are recomputed.
                    check();
            	}
        	}, ImageIcons.TOOLBAR_OPTIONS);
             
           jbtUPCEANFont.setToolTipText(getResourceMessage("com.bc.plugins.UPCA.UPCEANFontSpecialPanel.jButton")); 
           getPluginToolbar().add(jbtUPCEANFont);
           getPluginToolbar().addSeparator();
           //buttion: help button
           getPluginToolbar().add(jbtHelp);
           jbtHelp.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					setHelpInfro();
				}
           	});
    }
    
	private void setHelpInfro()
	{
		String helpMessage = null;
		
		// Only the "Nonstrippable" and "Strippable" nodes get a help text. Every other node passes
		// null to the dialog.
		if(nodeValue.equals("Nonstrippable")
				|| nodeValue.equals("Strippable"))
		{
			helpMessage = getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.helpMessage.Genericerror");
		}		
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtMainData);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}
    /**
     * This method returns the add-on JFormattedTextField object
     * @return JFormattedTextField object
     */
    public JFormattedTextField getJtxtAddData()
    {
        return jtxtAddData;
    }
    
    protected FontBean createFontBean()
    {
        // Returns its own bean with a 9-point plain Dialog font, not the one the superclass call
        // builds.
        super.createFontBean();
        FontBean fontBean = new FontBean();
        fontBean.setFont(new Font("Dialog", Font.PLAIN, 9));
        return fontBean;
    }
    
    public BarcodePluginFeature getBarcodeSymbolFeature()
    {
        // Converts the current, minimum and maximum module widths into whole-symbol widths with
        // UPCASymbolBean.unitToSymbolWidthInch. The results therefore depend on the digits and
        // add-on typed at this moment.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
        // Min and max are set before the current value so the new width falls inside the updated
        // range.
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
        
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        // Only the first SymbolPanel is changed. Its ratio control is disabled because
        // createSymbolBean pins the ratio at 2.0.
        for (int i = 0; i < feature.getPanelFeatures().length; i++)
        {
            if (feature.getPanelFeatures()[i] instanceof SymbolPanel)
            {
                SymbolPanel panel = (SymbolPanel)feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                panel.setRatioEnable(false);
                break;
            }
        }
        return feature;
    }
    
    protected SymbolBean createSymbolBean()
    {
        UPCASymbolBean symbolBean = new UPCASymbolBean();
        // Module width range runs from 0.0032 to 0.052 with 0.013 as the start value and a step of
        // 0.001.
        symbolBean.getUnitWidthBean().setMin(0.0032f);
        symbolBean.getUnitWidthBean().setMax(0.052f);
        symbolBean.getUnitWidthBean().setCurValue(0.013f);
        symbolBean.getUnitWidthBean().setIncrease(0.001f);
        symbolBean.getBarHeightInch().setMin(0.03125);
        symbolBean.getBarHeightInch().setMax(11.99);
        symbolBean.getBarHeightInch().setCurValue(0.939f);
        symbolBean.getBarHeightInch().setIncrease(0.001f);
        symbolBean.getFrameWidthInch().setMin(0.0);
        symbolBean.getFrameWidthInch().setMax(0.5);
        symbolBean.getFrameWidthInch().setCurValue(0.0);
        symbolBean.getFrameWidthInch().setIncrease(0.01f);
        // Min, max and current are all 2.0 with a zero step, so the ratio cannot change.
        symbolBean.getRatioBean().setMin(2.0);
        symbolBean.getRatioBean().setMax(2.0);
        symbolBean.getRatioBean().setCurValue(2.0);
        symbolBean.getRatioBean().setIncrease(0.0);
        symbolBean.setPixelSizeInch(0.41666667E-3f);
        // The suggestions are computed after the ranges and pixel size are set. The reduction bean
        // is then seeded from getSBRInch() below.
        symbolBean.computeSuggestedUnitWidth();
        symbolBean.computeSuggestedBarReduction();
        symbolBean.computeSuggestedWNRatio();
        symbolBean.getReductionBean().setMin(-0.0016);
        symbolBean.getReductionBean().setMax(0.026);
        symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
        symbolBean.getReductionBean().setIncrease(0.0001);
        symbolBean.getVerMagBean().setMin(3);
        symbolBean.getVerMagBean().setMax(1277);
        symbolBean.getVerMagBean().setCurValue(100);
        return symbolBean;
    }
    
    /**
     * Inner (non-static) bean whose width conversions read the outer plugin's text fields and
     * nodeValue every time they are called.
     */
    private class UPCASymbolBean extends SymbolBean
    {
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio)
        {
            double unitWidthInch = 0;
            // Fixed extra width that grows with bar height. At the start height of 0.939 it is
            // 0.939*0.4+0.05 = 0.4256.
            double triangle = getBcSymbolBean().getBarHeightInch().getCurValue()*0.4 + 0.05;
            int digits = 0;
            int adddigits = 0;
            String str = getMainData() + jtxtCheckCode.getText();
            final int charLength = str.length();
            // Counts only digits in main text plus check digit, so spaces and hyphens add no
            // width. Eleven main digits plus one check digit gives 12.
            for (int i = 0; i < charLength; i++)
            {
                if (Character.isDigit(str.charAt(i)))
                {
                    digits += 1;
                }
            }
            if (jtxtAddData.getText().length() == 0) //UPCA_CODE_NO_ADD_ON
            {
                // Inverse of unitToSymbolWidthInch. With 12 digits there are 12*7+11 = 95 modules,
                // so a width of 1.6606 at height 0.939 gives (1.6606-0.4256)/95 = 0.013.
                unitWidthInch = (symbolWidthInch - triangle) /  (digits * 7 + 11);
            }
            else if (jtxtAddData.getText().length() == 2 || jtxtAddData.getText().length() == 5)//UPCA CODE and 2 or 5 digits
            {
                for (int i = 0; i < jtxtAddData.getText().length(); i++)
                {
                    if (Character.isDigit(jtxtAddData.getText().charAt(i)))
                    {
                        adddigits += 1;
                    }
                }
                // The add-on adds 7 modules per digit plus 4 plus 2 per extra digit. It also takes
                // a fixed 0.117 off the width.
                unitWidthInch = (symbolWidthInch - 0.117 - triangle)
                        /  (digits * 7 + 11 + adddigits* 7 + (4 + (adddigits - 1) * 2));
                return unitWidthInch;
            }
            // Reached when the add-on has a length other than 0, 2 or 5, and returns 0.
            return unitWidthInch;
        }
        
        
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio)
        {
            double symbolWidthInch = 0;
            double triangle = getBcSymbolBean().getBarHeightInch().getCurValue()*0.4 + 0.05;
            int digits = 0;
            int adddigits = 0;
            String str = getMainData() + jtxtCheckCode.getText();
            final int charLength = str.length();
            for (int i = 0; i < charLength; i++)
            {
                if (Character.isDigit(str.charAt(i)))
                {
                    digits += 1;
                }
            }
            if (jtxtAddData.getText().length() == 0) //UPCA_CODE_NO_ADD_ON
            {
                // Example: 0.013 * 95 + 0.4256 = 1.6606 for a 12-digit code with no add-on at the
                // start bar height.
                symbolWidthInch = unitWidthInch * (digits * 7 + 11)+ triangle;
            }
            else if (jtxtAddData.getText().length() == 2 || jtxtAddData.getText().length() == 5)//UPCA CODE and 2 or 5 digits
            {
                for (int i = 0; i < jtxtAddData.getText().length(); i++)
                {
                    if (Character.isDigit(jtxtAddData.getText().charAt(i)))
                    {
                        adddigits += 1;
                    }
                }
                // A 5-digit add-on gives 95+35+4+8 = 142 modules and a 2-digit one gives 95+14+4+2
                // = 115. Both then add 0.117 and the height term.
                symbolWidthInch = unitWidthInch * (digits * 7 + 11 + adddigits
                        * 7 + (4 + (adddigits - 1) * 2))+ 0.117f + triangle;
                return symbolWidthInch;
            }
            return symbolWidthInch;
        }
    }
    
    @Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext)
    {
        // The context is kept only for the length of this draw and is cleared afterwards.
        this.barcodeContext = barcodeContext;
        
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        
        String mianCode = "";
        String addCode = "";
        
        // When both ApplicationContext flags are set, the fixed twelve-digit string is drawn. The
        // add-on keeps its length but every digit becomes 1.
        if (ApplicationContext.drawEPS
                && ApplicationContext.dataAlteredType)
        {
            mianCode = "123456789012";
            addCode = jtxtAddData.getText().trim().replaceAll("[\\d]", "1");
        }
        else
        {
            // Main text as typed plus the check digit computed by check(). The add-on is trimmed
            // but otherwise passed through.
            mianCode = getUPCAEncode();
            addCode = jtxtAddData.getText().trim();
        }
        
        painter.setMainString(mianCode);
        painter.setAddOnString(addCode);       
        
        painter.draw(g2d);
        this.barcodeContext = null;
    }
    
	/**
	 * Restores the main and add-on code from the EPS header.
	 */
	public boolean fromEPSHeader(EPSFileHeadReader fileHeadReader)
	{
		// Returns false without touching either field when the main code header is absent. The
		// add-on header is optional.
		if (!fileHeadReader.contrains(HEADER_NAME_UPCA_CODE)){
			return false;
		}
		
		jtxtMainData.setText(fileHeadReader.getHeaderString(HEADER_NAME_UPCA_CODE));
		
		if (fileHeadReader.contrains(HEADER_NAME_AddOn_CODE))
		{
			jtxtAddData.setText(fileHeadReader.getHeaderString(HEADER_NAME_AddOn_CODE));
		}
		
		return true;
	}
	
    /**
     * Valid Text in main text field and add text field.
     */     
    public boolean generation(String aValue)
    {	
    	// Spaces and hyphens are removed before the lengths are tested, so "03600029145-12"
    	// becomes 13 characters.
    	aValue = aValue.replaceAll("[\\x20\\x2D]+", "");
    	
    	String main="";
        String addOn="";
        String regex="";
        
        if(nodeValue.equals(Conver_to_UPCA))//UPC-A EAN13 
        {
        	// Convert node: 12 characters is a bare main code, 13 is rejected, and 14 or more
        	// splits after the twelfth character.
        	if(aValue.length()==12)
            {
                addOn = "";
                main = aValue;
            }
            else if(aValue.length()<14)
            {
            	return false;
            }
            else
            {
                main = aValue.substring(0,12);
                addOn = aValue.substring(12);
            }
           	// Accepts a 12-digit string that starts with 0.
           	if(main.matches("[0]\\d{11}|\\x20|\\x2D"))
            {
           		jtxtMainData.setText(main);
           		
           		// An add-on of the wrong form is not written into its field, but the method still
           		// reports success and fires the ready event.
           		if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})"))
                {
                	jtxtAddData.setText(addOn);
                }              	
               fireBarcodePluginReadyEvent();
               return true;
            }
            else return false;
        }
        else
        {
            // Other nodes: 11 characters is a bare main code, 12 is rejected, and 13 or more
            // splits after the eleventh. "0360002914512" gives main "03600029145" and add-on "12".
            if(aValue.length()==11)
            {
                addOn = "";
                main = aValue;
            }
            else if(aValue.length()<13)
            {
            	return false;
            }
            else
            {
                main = aValue.substring(0,11);
                addOn = aValue.substring(11);
            }             
            // The NDC node also requires a leading 3; every other node takes any 11 digits.
            if(nodeValue.equals(NDC_TREENODE_NAME))
            {
                regex = "[3]\\d{10}";
            }
            else
            {
                regex ="\\d{11}";
            }
            if(main.matches(regex))
            {
            	jtxtMainData.setText(main);
                
            	if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})"))
                {
            		jtxtAddData.setText(addOn);                 	
                }             	
                fireBarcodePluginReadyEvent();
                return true;
            }
        }
        return false;
    }
    
    /**
     * 
     *  This method returns the export bean
     *  @return export bean
     */
    public ExportBean getExportBean()
    {
        // Spaces and hyphens are removed from both parts before splitting.
        String main = jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "");
        String add = jtxtAddData.getText().replaceAll("[\\x20\\x2D]+", "");
        // The last five main characters become start and stop with step 1, and the rest is the
        // fixed prefix. "03600029145" gives before "036000" and start "29145". A main text shorter
        // than five characters makes substring throw.
        upcaExportBean.setBefore(main.substring(0, main.length()-5));
        upcaExportBean.setAfter(add);
        String value = main.substring(main.length()-5);
        upcaExportBean.setStart(value);
        upcaExportBean.setStep("1");
        upcaExportBean.setStop(value);
        
        return upcaExportBean; 
    }
    
    /**
     *  This method returns serial number
     *  @return serial number
     */
    public String getSerialNumber(String barcode)
    {
    	// A null or empty barcode yields null.
    	if(barcode== null || barcode.length()==0)
    	{
    		return null;
    	}
    	
    	// The cut point comes from the current main data length, not the argument's length. With
    	// 11 main digits the result starts at index 6.
    	return barcode.substring(getMainData().length()-5);
    }
    /*
     * @param header
     *            the header to set
     */
    @Override
    protected void setupCustomEPSHeader(Map<String, String> header)
    {
          // Stores getMainData(), so for the Convert node the first zero is already removed.
          // fromEPSHeader() reads these same two keys back.
          header.put(HEADER_NAME_UPCA_CODE, getMainData());
          header.put(HEADER_NAME_AddOn_CODE, jtxtAddData.getText().trim());
    }
    
    /**
     * Calculates UPC check digit.
     *
     * @param s digit string.
     * @return a check digit.
     */
    protected String UPCCheck(String s)
    {
        boolean odd = true;
        int sumodd = 0;
        int sum = 0;
        
        // Walks from the rightmost digit, giving weight 3 to positions 1, 3, 5… from the right.
        // For "03600029145" the odd sum is 5+1+2+0+6+0 = 14 and the even sum is 4+9+0+0+3 = 16.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (odd) {
                // Each character is parsed as an Integer, so a non-digit throws
                // NumberFormatException. Callers remove spaces and hyphens first.
                sumodd += new Integer(new StringBuilder().append(s.charAt(i)).toString());
            } else {
                sum += new Integer(new StringBuilder().append(s.charAt(i)).toString());
            }
            odd = !odd;
        }

        sum = sumodd * 3 + sum;
        // Example: 14*3+16 = 58, and 58 mod 10 = 8.
        int c = (int) mod(sum, 10);

        if (c != 0) {
            // A non-zero remainder is turned into the digit that brings the total to the next
            // multiple of ten: 10-8 = 2. A remainder of 0 gives check digit 0.
            c = 10 - c;
        }

        return new StringBuilder().append(c).toString();
    }
    
    /**
     * Floor modulo on doubles. Rounding is pulled down whenever it went above a/b. For 58/10, f =
     * 5.8 rounds to 6, which drops to 5, giving 58-50 = 8.
     */
    protected static double mod(double a, double b) {
        double f = a / b;
        double i = Math.round(f);
        if (i > f) {
            i = i - 1;
        }

        return (a - (b * i));
    }
    
    /**
     * 
     * This method returns User Input data.
     * 
     * @return JFormattedTextField object value
     */
    protected String getMainData()
    {
        // Returns the raw field text, spaces and hyphens included.
        String mainData=jtxtMainData.getText();
        if(nodeValue.equals(Conver_to_UPCA))
        {
            // replaceFirst drops the first 0 wherever it is. With the leading zero that check()
            // requires, a 12-digit entry becomes the 11-digit body.
            mainData = jtxtMainData.getText().replaceFirst("[0]", "");
        }
        return mainData;
    }
    /**
     * 
     * This method returns UPCA Encoded data.
     * 
     * @return main data followed by the check digit
     */
    private String getUPCAEncode()
    {
        String UPCAEncode="";
        UPCAEncode=getMainData()+jtxtCheckCode.getText().trim();
        return UPCAEncode;
    }
    
    /**
     * This method returns the main data without spaces and hyphens, followed by the add-on code
     */
    public String getUPCAAndAddEncode()
    {
    	// Unlike getUPCAEncode, this has no check digit and removes spaces and hyphens from the
    	// main part.
    	String Encode = getMainData().replaceAll("[\\x20\\x2D]+", "") + jtxtAddData.getText().trim();
    	return Encode;
    }
    
    
    protected void check()
	{	
		// Empty or separator-only input leaves the plugin invalid with a blank check field.
		if(getMainData().replaceAll("[\\x20\\x2D]+", "").equals(""))
		{
			fireBarcodePluginInvalidEvent();
			jtxtCheckCode.setText("");
			return;
		}
		
		// Fired before any test, so every early return below leaves the plugin invalid with an
		// empty check-digit field.
		fireBarcodePluginInvalidEvent();
		
		jtxtCheckCode.setText("");
		
		// For nodes other than Convert and NDC, the separator-free main data must be all digits.
		if(!nodeValue.equals(Conver_to_UPCA) && !nodeValue.equals(NDC_TREENODE_NAME))
		{
			if(!getMainData().replaceAll("[\\x20|\\x2D]+", "").matches("[\\d]+"))
	        {
	            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
	            return;	            	 
	        }
		}
		
		
		if(nodeValue.equals(Conver_to_UPCA))//UPC-A EAN13 Codes
		{
			// Convert node: the first typed character must be 0 before the digits-only test runs.
			if(jtxtMainData.getText().length()>=1 && !!!jtxtMainData.getText().substring(0, 1).matches("[0]"))
			{
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.convertUPCA.firstInput.errortip"));
				return;	            	            
			}
			if(!getMainData().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+"))
			{
	            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
	            return;  	             
	        }
		}
		
		if(nodeValue.equals(NDC_TREENODE_NAME))
		{
			// NDC node: the first typed character must be 3.
			if(jtxtMainData.getText().length()>=1 && !!!jtxtMainData.getText().substring(0, 1).matches("[3]"))
			{
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.UPCA.UPCAPluginBase.NDCHRI.firstInput.errortip"));
				return;
			}
			if(!getMainData().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+"))
			{
	            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
	            return;
			}
		}
		
		
		// Length and format test. Only after it passes are the add-on and check digit handled.
		if(isValid(getMainData()))
		{
	        // An add-on of 0, 2 or 5 digits leads to the check digit being computed from the
	        // separator-free main data.
	        if(jtxtAddData.getText().matches("\\d{2}||\\d{5}||\\d{0}"))//is right format
	        {
	        	jtxtCheckCode.setText(UPCCheck(getMainData().replaceAll("[\\x20||\\x2D]+", "")));
	        	
	        	// The displayed text keeps the main field's spaces and hyphens and appends the
	        	// check digit and add-on.
	        	getBcFontBean().setText(jtxtMainData.getText()+jtxtCheckCode.getText()+jtxtAddData.getText());
	        	if(jtxtAddData.getText().length() > 0)
	        	{
	        		// With an add-on, both the hide and move-down options are offered, but
	        		// move-down is switched off while hide is chosen. Without an add-on both are
	        		// off.
	        		optionsBean.setHideAddonEnabled(true);
	        		optionsBean.setAddonDownEnabled(true);
	        		if(optionsBean.isHideAddon())
	        		{
	        			optionsBean.setAddonDownEnabled(false);
	        		}
	        	}
	        	else
	        	{
	        		optionsBean.setHideAddonEnabled(false);
	        		optionsBean.setAddonDownEnabled(false);
	        	}
	        	
	            fireBarcodePluginReadyEvent();
	        }
	        else if(!jtxtAddData.getText().matches("[\\d]+"))//Invalid input
	        {
	            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
	            return;
	        }
		}
	}
    
	/**
	 * This method check the input for valid UPCA string
	 * @param s
	 */
	private boolean isValid(String s)
	{
		boolean b=false;
		int d=0 ;
		
		// NDC needs exactly 3 followed by ten digits once spaces and hyphens are removed.
		if(nodeValue.matches("NDC HRI"))
		{
			if(s.replaceAll("[\\x20\\x2D]+", "").matches("[3][\\d]{10}"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
				
		// b is set true only when the counted digit is the eleventh and false for any other count,
		// so it ends true only for exactly 11 digits. "0360-0029145" passes; 12 digits fail.
		if(s.matches("([\\d\\x20\\x2D]+)"))
		{
			for(int i=0;i<s.length();i++)
			{
				if(Character.isDigit(s.charAt(i)))
				{
					d++;
					if(d==11)
					{
						b=true;
					}
					
					else
					{
						b=false;
					}
				}
			}
			return b;
		}
		else
		{
			return b;
		}
	}
	
	/**
	 * This method overwrite super.getBarcodeFontFeature() for don't filter Space,Hyphens,Parentheses,SpecialCharacter
	 */
	public BarcodePluginFeature getBarcodeFontFeature()
	{
		// Binds the plugin's font bean to the first FontPanel found and switches off all four
		// ignore options there.
		BarcodePluginFeature feature = super.getBarcodeFontFeature();
		for (int i = 0; i < feature.getPanelFeatures().length; i++)
		{
			if (feature.getPanelFeatures()[i] instanceof FontPanel)
			{
				FontPanel panel = (FontPanel)feature.getPanelFeatures()[i];
				panel.setFontBean(getBcFontBean());
				
				panel.setIgnoreSpaceEnabled(false);
				panel.setIgnoreHyphensEnabled(false);
				panel.setIgnoreParenthesesEnabled(false);
				panel.setIgnoreSpecialCharacterEnabled(false);
				break;
			}
		}
		return feature;
	}

	/**
	 * This method returns the save code of the main string.
	 */
	@Override
	public String getSaveCode()
	{
		// Uses the raw main text, separators included, through the inherited getSaveCode(String).
		String str=jtxtMainData.getText();
		
		str=getSaveCode(str);
		
		return str;
	}
	
	/**
	 * This method validate UPCA code and add-on code.
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode)
	{
		// Returns an error-free result when the line passes. Otherwise it marks the error: type 2
		// for a wrong length and type 4 for wrong content.
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		
		String main=null;
		String addOn=null;
		String regex="";
		if(nodeValue.equals(Conver_to_UPCA))//UPC-A EAN13
		{
			// Same length splits as generation(), but spaces and hyphens are not removed here
			// first, so they count toward the length.
			if(barcode.length()==12)
			{
				addOn = "";
				main = barcode;
			}
			else if(barcode.length()<14)
			{
				fromTextLineError.setError(true);
				fromTextLineError.setType(2);
				return fromTextLineError;
			}
			else
			{
				main = barcode.substring(0,12);
				addOn = barcode.substring(12);
			}
			
			if(main.matches("[0]\\d{11}|\\x20|\\x2D"))
			{
				if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})"))
				{
					return fromTextLineError;
				}
				else
				{
					fromTextLineError.setError(true);
					fromTextLineError.setType(4);
				}				
			}
			else
			{
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
			}
		}
		else
		{
			if(barcode.length()==11)
			{
				addOn = "";
				main = barcode;
			}
			else if(barcode.length()<13)
			{
				fromTextLineError.setError(true);
				fromTextLineError.setType(2);
				return fromTextLineError;
			}
			else
			{
				main = barcode.substring(0,11);
				addOn = barcode.substring(11);
			}
			
			// The NDC node requires a leading 3. Other non-Convert nodes accept any 11 digits.
			if(nodeValue.equals(NDC_TREENODE_NAME))
			{
				regex = "[3]\\d{10}";
			}
			else
			{
				regex ="\\d{11}";
			}
			
			if(main.matches(regex))
			{
				if(addOn.matches("(\\d{2}||\\d{5}||\\d{0})"))
				{
					return fromTextLineError;
				}
				else
				{
					fromTextLineError.setError(true);
					fromTextLineError.setType(4);
				}
			}
			else
			{
				fromTextLineError.setError(true);
				fromTextLineError.setType(4);
			}
		}
		
		return fromTextLineError;
	}

	/**
	 * This method get UPCA code.
	 */
	public JFormattedTextField getJftfMainData()
	{
		return jtxtMainData;
	}
	
	/**
	 * This method get add-on code.
	 */
	public JFormattedTextField getJftfSecondData()
	{
		return jtxtAddData;
	}

	public void focusGained(FocusEvent e)
	{
		// flagFocus[0] marks the main field and flagFocus[1] the add-on field as the one last
		// focused.
		if(e.getSource().equals(jtxtMainData))
		{
			flagFocus[0]=true;
			flagFocus[1]=false;
		}
		else if(e.getSource().equals(jtxtAddData))
		{
			flagFocus[0]=false;
			flagFocus[1]=true;
		}
	}

	public void focusLost(FocusEvent arg0) {
		
	}

	@Override
	public AbstractBarcodeEncoder getEncoder()
	{
		// Supplies no encoder object; drawBarcode() does the drawing through the painter.
		return null;
	}

	/**
	 * The text is always shown.
	 */
	@Override
	protected boolean isShowTextOut( final Graphics2D g2d, final BarcodeContext barcodeContext )
	{
		return true;
	}
}
