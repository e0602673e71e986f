/*
 * Provides a Plessey barcode plugin that reads data from a toolbar text field, derives a check
 * code through a pluggable checker, and hands the encoded string and display text to
 * PlesseyPainter. activate configures the checker class, check form and validation regex from an
 * argument map, so initToolBar must already have built the text fields it writes to. Each edit of
 * the data field runs check, which validates against the regex, refreshes the read-only check-code
 * field through getPlesseyEncode, and fires ready or invalid events. The inner symbol bean ties
 * symbol width to the current code plus check-code length, and the remaining methods serve EPS
 * headers, export ranges and batch text-line validation.
 */
package com.bc.plugins.Plessey;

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
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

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
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PlesseyPluginBase extends BarcodePluginSupport 
                                      implements DocumentListener,FocusListener 
{	private static final String CHECK_ARG_NAME = "CheckerClassName";
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String HEADER_NAME_PLESSEY_CODE = "Plessey Code";
	private static final String CHOICE_ARG = "PlesseyChoice";
	private static final String CHECK_RULE_ERROR_NAME_ = "error";
	/**
	 * Loaded lazily on the first lookup with the default locale current at that moment, then
	 * reused for all later lookups.
	 */
	private static ResourceBundle resourceBundle = null;
	public static String getResourceMessage(String resourceString) {
		if(resourceBundle == null){
			resourceBundle = ResourceBundle.getBundle("Plessey", Locale.getDefault());
		}
		return resourceBundle.getString(resourceString);
	}
	/**
	 * Formats the looked-up pattern with MessageFormat, so placeholders such as {0} and {1} take
	 * the array entries in order.
	 */
	public static String getResourceMessage(String key, Object[] arg) {
		return MessageFormat.format(getResourceMessage(key), arg);
	}
	private JLabel jblPlesseycode;
	private JFormattedTextField jtxtPlesseycode;
	private JTextField jtxtCheckCode;
	private PlesseyPainter painter;
	private PlesseyCheckFactory checkFactory;
	private AbstractPlesseyCheck checker;
	private ExportBean exportBean;
	/**
	 * Checker class name last read from the activation arguments; it is reused in the error
	 * messages when loading fails.
	 */
	private String chkClsName = "";
	/**
	 * Validation pattern for the data field; when null or empty, isValid rejects every input.
	 */
	private String regex;
	/**
	 * Help-text selector read from the "flag" argument; setHelpInfro compares it against the
	 * literals "0", "10", "11" and "1010".
	 */
	private String flag;
	/**
	 * Resource key, not message text: activate passes it to getResourceMessage for the status bar.
	 */
	private String errorMessage;
	String message = "";
	/**
	 * Holds the bean built by createSymbolBean; its width conversions read the live toolbar
	 * fields.
	 */
	private PlesseySymbolBean PlesseySymbolBean;
    public PlesseyPluginBase()
    {
        painter = new PlesseyPainter(this);
        exportBean = new ExportBean();
        checkFactory = new PlesseyCheckFactory();
        checker = null;
        regex = null;
        // Quiet zones are set once here and passed on to the superclass before any drawing.
        setLeftQuietZone(0.25D);
        setTopQuietZone(0.01F);        
    }

    @Override
    public void activate(Map<String, String> map)
    {
        // The superclass is activated first, then both fields are cleared so no previous
        // symbology's data or check code is carried over.
        super.activate(map);
        jtxtPlesseycode.setText("");		
		jtxtCheckCode.setText("");
        flag=map.get("flag");        
        // initChecker runs before initVerfier, and initVerfier must run before the status message
        // below because it sets errorMessage, which is used there as a resource key.
        initChecker(map);
        initVerfier(map);
        // The data field gets a fresh MyDocuments built with 80, and that document is registered
        // as its own listener.
        MyDocuments barDigits = new MyDocuments(80);       
        jtxtPlesseycode.setDocument(barDigits);
        jtxtPlesseycode.getDocument().addDocumentListener(barDigits);
        // Focus is requested later on the event thread so that it happens after the toolbar has
        // been laid out.
        SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				jtxtPlesseycode.requestFocusInWindow();				
			}
		});
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(errorMessage));
    }

    private void initVerfier(Map<String, String> args)
    {
        // A verifier is installed only when both the pattern and the error key are present;
        // otherwise all three are reset, so a plugin activated without them accepts no input
        // through isValid.
        if(args.containsKey("CheckRuleRegexPattern") && args.containsKey("error"))
        {
            regex =args.get("CheckRuleRegexPattern");
            errorMessage=args.get("error");            
            RegexVerifier verifier = new RegexVerifier(regex);            
            jtxtPlesseycode.setInputVerifier(verifier);
        } else
        {
            regex = null;
            errorMessage=null;
            jtxtPlesseycode.setInputVerifier(null);
        }
    }

    private void initChecker(Map<String, String> args)
    {
        // Without a class-name argument, or with an empty one, no checker is used and setCheckCode
        // leaves the check field blank.
        if(!args.containsKey("CheckerClassName"))
        {
            checker = null;
            return;
        }
        chkClsName = args.get("CheckerClassName");
        if(chkClsName != null && chkClsName.length() != 0)
        {
            try
            {
                // Built by name through the factory; if it throws, the previous checker is left in
                // place and only a message box reports the failure.
                checker = checkFactory.buildCodabarCheck(chkClsName);
                if(args.containsKey(CHOICE_ARG))
                {
        			// The optional form number is applied after construction; a non-numeric value
        			// raises NumberFormatException, which is reported under its own message key
        			// while the new checker keeps its default form.
        			int form = Integer.parseInt(args.get(CHOICE_ARG));
        			checker.setForm(form);
        		}
            }
            catch(InstantiationException e)
            {
                String msg = getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.load.checker.error",new Object[] {
                    chkClsName, e.getMessage()
                });
                MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
            }
            catch(IllegalAccessException e)
            {
                String msg = getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.load.checker.error",new Object[] {
                    chkClsName, e.getMessage()
                });
                MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
            }
            catch (ClassNotFoundException e)
			{
				String msg = getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.load.checker.error",new Object[]{
						chkClsName, e.getMessage()
				});
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			}
            catch(NumberFormatException e)
    		{
    			String msg = getResourceMessage(
    							"com.bc.plugins.Plessey.PlesseyPluginBase.PlesseyChoice.paramterchange.error",
    							new Object[] { 
    								chkClsName, e.getMessage() 
    							});
    			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
    		}
        } else
        {
            checker = null;
            return;
        }
    }

    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext)
    {
        // The context is exposed through the field only while painting and reset to null
        // afterwards, so other methods see it only during this call.
        this.barcodeContext = barcodeContext;
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setFontBean(barcodeContext.getFontBean());
        painter.setInformationBean(barcodeContext.getInformationBean());
        painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
        // Both calls below run the checker again, so the check code drawn matches the current
        // field text.
        painter.setEncode(getPlesseyEncode());
        painter.setDisplayText(getDisplayText());
        painter.draw(g2d);
        this.barcodeContext = null;
    }

    @Override
    protected void initToolBar()
    {        
        // Builds the toolbar: label, editable data field, read-only check-code field and help
        // button; activate relies on these fields existing.
        jblPlesseycode = new JLabel();        
        jblPlesseycode.setText(getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.toolbar.PlesseyCode"));
        getPluginToolbar().add(jblPlesseycode);
        jtxtPlesseycode = new JFormattedTextField();
        jtxtPlesseycode.setMaximumSize(new Dimension(200, 22));
        jtxtPlesseycode.setMinimumSize(new Dimension(200, 22));        
        // This listener drives check() on every edit; the focus listener feeds focusGained.
        jtxtPlesseycode.getDocument().addDocumentListener(this);
        jtxtPlesseycode.addFocusListener(this);
        getPluginToolbar().add(jtxtPlesseycode);        
        jtxtCheckCode = new JTextField();
        jtxtCheckCode.setMaximumSize(new Dimension(40, 22));
        jtxtCheckCode.setMinimumSize(new Dimension(40, 22));
        // Read-only because its text is always produced by setCheckCode from the data field.
        jtxtCheckCode.setEditable(false);
        getPluginToolbar().add(jtxtCheckCode);
        SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				jtxtPlesseycode.requestFocusInWindow();				
			}
		});
        getPluginToolbar().add(jbtHelp);//帮助按钮
		jbtHelp.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				setHelpInfro();
			}
			private void setHelpInfro(){
				String messageString = null;
				// Each flag value picks one help text; any other value leaves messageString null
				// when it is passed to the dialog.
				if(flag.equals("0")){
					messageString =getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.messageBasic");
					}
				if(flag.equals("10")){
					messageString =getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.messageModula10");
				}
				if(flag.equals("11")){
					messageString =getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.messageModula11");
				}
				if(flag.equals("1010")){
					messageString =getResourceMessage("com.bc.plugins.Plessey.PlesseyPluginBase.messageDoubleModula10");
				}				
				BarcodeHelpDialog dialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
				dialog.setTextMessage(messageString);
				dialog.setMainData(jtxtPlesseycode);
				CommonUtils.toCenterOwner(dialog);
				dialog.setVisible(true);				
			}			
		});		
    }

    public BarcodePluginFeature getBarcodeFontFeature()
    {       
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        // Only the first FontPanel found is configured; the ignore options for spaces, hyphens,
        // parentheses and special characters are turned off.
        for(int i = 0; i < feature.getPanelFeatures().length; i++)
            if(feature.getPanelFeatures()[i] instanceof FontPanel)
            {
                FontPanel fontPanel = (FontPanel)feature.getPanelFeatures()[i];
                fontPanel.setFontBean(getBcFontBean());
                fontPanel.setIgnoreSpaceEnabled(false);
                fontPanel.setIgnoreHyphensEnabled(false);
                fontPanel.setIgnoreParenthesesEnabled(false);
                fontPanel.setIgnoreSpecialCharacterEnabled(false);
                break;
            }

        return feature;
    }

    public boolean fromEPSHeader(EPSFileHeadReader headReader)
    {
        // Returns false without touching the field when the header lacks the Plessey Code entry;
        // otherwise it restores the saved data, which then flows through check().
        if(!headReader.contrains(HEADER_NAME_PLESSEY_CODE))
            return false;
        jtxtPlesseycode.setText(headReader.getHeaderString(HEADER_NAME_PLESSEY_CODE));
        return true;
    }

    public boolean generation(String code)
    {
    	// Rejects the code with a message box before anything is written, so the field only
    	// receives values that match the regex.
    	if(!isValid(code))
		{
			MessageBoxUtils.error(ApplicationContext.getMainWindow(),
							ApplicationContext.getMessage("com.bc.plugins.Plessey.PlesseyPluginBase.generation.error"));
			return false;
		}
        jtxtPlesseycode.setText(code);
        fireBarcodePluginReadyEvent();
        return true;
    }

    /**
     * Splits the data into before, start and after parts for a serial range of step 1, with stop
     * equal to start. Only the first run of digits counts, and at most its last five digits become
     * the counter. Example: "AB1234567CD" stops at index 8 with start "1234567", giving before
     * "AB" and after "CD"; because start is longer than five, before becomes "AB12" and start
     * becomes "34567".
     */
    public ExportBean getExportBean()
    {
        String text = jtxtPlesseycode.getText();
        int point = 0;
        String start = "";
        String before = "";
        String after = "";
        // Text with no digits at all cannot be numbered, so no export bean is returned.
        if(text.matches("[^\\d]+"))
            return null;
        if(!text.matches("[\\d]+"))
        {
            for(int j = 0; j < text.length(); j++)
                if(Character.isDigit(text.charAt(j)))
                {
                    start = (new StringBuilder(String.valueOf(start))).append(text.charAt(j)).toString();
                    // Covers a digit run that reaches the end of the text, where no following
                    // non-digit exists to end the loop.
                    if(j == text.length() - 1 && Character.isDigit(text.charAt(j)))
                        point = j;
                    if(j + 1 < text.length() && !Character.isDigit(text.charAt(j + 1)))
                    {
                        point = j;
                        break;
                    }
                }
            // point is the index of the run's last digit, so point - start.length() + 1 is the
            // index of its first digit.
            before = text.substring(0, point - start.length() + 1);
            after = text.substring(point + 1);
            if(start.length() > 5)
            {
                before = text.substring(0, point - 4);
                start = start.substring(start.length() - 5);
            }
        } else
        {
            // An all-digit text is its own counter; "1234567" gives before "12" and start "34567"
            // with an empty after.
            start = text;
            if(text.length() > 5)
            {
                before = text.substring(0, text.length() - 5);
                start = text.substring(text.length() - 5);
            }
        }
        exportBean.setBefore(before);
        exportBean.setAfter(after);
        exportBean.setStart(start);
        exportBean.setStep("1");
        exportBean.setStop(start);
        return exportBean;
    }

    public String getSerialNumber(String code)
    {
        if(code == null || code.length() == 0)
            return null;
        String sNum = code;
        // Codes of up to nine characters are returned whole; longer ones return their last eight,
        // so a ten-character code drops its first two.
        if(code.length() > 9)
            sNum = code.substring(code.length() - 8);
        return sNum;
    }

    protected void setupCustomEPSHeader(Map<String, String> map)
    {
        // Stores the raw field text under the same key fromEPSHeader reads back.
        map.put(HEADER_NAME_PLESSEY_CODE, jtxtPlesseycode.getText());
    }

    public void changedUpdate(DocumentEvent e)
    {
        check();
    }

    public void insertUpdate(DocumentEvent e)
    {
        check();
    }

    public void removeUpdate(DocumentEvent e)
    {
        check();
    }

    /**
     * Runs on every document change: empty text clears the check field and marks the plugin
     * invalid without a dialog, valid text updates the check code and font text before firing
     * ready, and invalid text fires invalid and shows a dialog on each edit.
     */
    protected void check()
    {
        if(jtxtPlesseycode.getText().equals(""))
        {
            fireBarcodePluginInvalidEvent();
            jtxtCheckCode.setText("");
            return;
        }
        if(isValid(jtxtPlesseycode.getText()))
        {
            // Called for its side effect: getPlesseyEncode runs setCheckCode, which refreshes the
            // check-code field; the returned string is discarded.
            getPlesseyEncode();
            getBcFontBean().setText(getDisplayText());
            fireBarcodePluginReadyEvent();
        } else
        {
            fireBarcodePluginInvalidEvent();
            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
            return;
        }
    }

    private void setCheckCode()
    {
        if(checker == null)
        {
            jtxtCheckCode.setText("");
            return;
        }
        // The checker gets the current font bean before computing, and the characters in
        // [\x20\x2D\x2F] are stripped from the data first.
        checker.setFontBean(getBcFontBean());        
        try
        {
            String checkCode = checker.check(jtxtPlesseycode.getText().replaceAll("[\\x20\\x2D\\x2F]+", ""));            
            jtxtCheckCode.setText(checkCode);
            // a "?" check code marks the input as invalid
            if(checkCode.equals("?")){
            	fireBarcodePluginInvalidEvent();    	
            }
        }
        catch(Exception e)
        {
            // A failing checker is only logged; the check field keeps its previous text.
            String msg = ApplicationContext.getMessage("com.bc.plugins.Plessey.PlesseyPluginBase.check.error",
            															checker.getName(), 
            															e.getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, e);
        }
    }

    private boolean isValid(String input)
    {
        if(regex == null || regex.length() == 0)
            return false;
        else
            return input.matches(regex);
    }

    /**
     * Returns null for empty data. In EPS drawing with dataAlteredType set, every digit is
     * replaced by "1" and the check code is computed on that replaced text; otherwise the field
     * text is joined with the check field just filled by setCheckCode. In both cases the
     * [\x20\x2D\x2F] characters are removed after joining.
     */
    private String getPlesseyEncode()
    {
        String PlesseyEncode = "";
        String checkCode = "";
        if(jtxtPlesseycode.getText().equals(""))
            return null;
        // Runs first in both branches, so the check field is current even when the EPS branch
        // computes its own check code.
        setCheckCode();
        if(ApplicationContext.drawEPS && ApplicationContext.dataAlteredType)
        {
            try
            {
                if(checker != null)
                {
                    checkCode = checker.check(jtxtPlesseycode.getText().replaceAll("[\\x20\\x2D\\x2F]+", "").replaceAll("[\\d]", "1"));
                }               
                if(checkCode.equals("?")){
                	fireBarcodePluginInvalidEvent();    	
                }
            }
            catch(Exception e)
            {
                String msg = ApplicationContext.getMessage("com.bc.plugins.Plessey.PlesseyPluginBase.check.error",
                		checker.getName(), e.getMessage());
                ApplicationContext.getBarcodeLogger().error(msg, e);
            }
            PlesseyEncode = (new StringBuilder(String.valueOf(jtxtPlesseycode.getText().replaceAll("[\\d]", "1")))).append(checkCode).toString();
            PlesseyEncode = PlesseyEncode.replaceAll("[\\x20\\x2D\\x2F]+", "");
        } else
        {
            PlesseyEncode = (new StringBuilder(String.valueOf(jtxtPlesseycode.getText()))).append(jtxtCheckCode.getText()).toString();
            PlesseyEncode = PlesseyEncode.replaceAll("[\\x20\\x2D\\x2F]+", "");
        }
        return PlesseyEncode;
    }

    /**
     * Uses the same digit replacement as getPlesseyEncode but only when drawEPS is set, without
     * the dataAlteredType condition. Unlike the encoded string it keeps spaces and hyphens, and
     * removes only slashes from the check code.
     */
    private String getDisplayText()
    {
        String PlesseeText = "";
        if(jtxtPlesseycode.getText().equals(""))
            return null;
        String checkCode = "";
        try
        {
            // The checker runs in both branches, so a "?" result fires the invalid event even when
            // the check field text is what gets displayed.
            if(checker != null)
            {
                checkCode = checker.check(jtxtPlesseycode.getText().replaceAll("[\\x20\\x2D\\x2F]+", "").replaceAll("[\\d]", "1"));
            }   
            if(checkCode.equals("?")){
            	fireBarcodePluginInvalidEvent();    	
            }
        }
        catch(Exception e)
        {
            String msg = ApplicationContext.getMessage("com.bc.plugins.Plessey.PlesseyPluginBase.check.error",
            															checker.getName(), e.getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, e);
        }
        if(ApplicationContext.drawEPS)
        {
        	PlesseeText = (new StringBuilder(String.valueOf(jtxtPlesseycode.getText().replaceAll("[\\d]", "1")))).append(checkCode.replaceAll("[\\x2F]+","")).toString();
        }
        else
        {
        	PlesseeText = (new StringBuilder(String.valueOf(jtxtPlesseycode.getText()))).append(jtxtCheckCode.getText().replaceAll("[\\x2F]+","")).toString();
        }
        return PlesseeText;
    }

    public BarcodePluginFeature getBarcodeSymbolFeature()
    {
        // Width range is rebuilt on every request from the unit-width and ratio limits through the
        // bean's conversion, which counts the current characters, so the limits follow the data
        // length.
        double swidth = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getCurValue(), getBcSymbolBean().getRatioBean().getCurValue());
        double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMin(), getBcSymbolBean().getRatioBean().getMin());
        double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(getBcSymbolBean().getUnitWidthBean().getMax(), getBcSymbolBean().getRatioBean().getMax());
        getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
        getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
        getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
        getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);
        BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
        for(int i = 0; i < feature.getPanelFeatures().length; i++)
            if(feature.getPanelFeatures()[i] instanceof SymbolPanel)
            {
                SymbolPanel panel = (SymbolPanel)feature.getPanelFeatures()[i];
                panel.setSymbolBean(getBcSymbolBean());
                break;
            }
        return feature;
    }

    protected SymbolBean createSymbolBean()
    {   
    	// Ranges below feed SymbolPanel through getBarcodeSymbolFeature, which reads the
    	// unit-width and ratio limits set here.
    	PlesseySymbolBean = new PlesseySymbolBean();
    	if(null == PlesseySymbolBean)
    		return null;
        //set the min,max,current value and real increase of unit width.
    	PlesseySymbolBean.getUnitWidthBean().setMin(0.003F);
		PlesseySymbolBean.getUnitWidthBean().setMax(0.048F);
		PlesseySymbolBean.getUnitWidthBean().setCurValue(0.012F);
		PlesseySymbolBean.getUnitWidthBean().setIncrease(0.001F);
		
		// Set the min, max, current value, and set to increase bar height dimension.
		PlesseySymbolBean.getBarHeightInch().setMin(0.30F);
		PlesseySymbolBean.getBarHeightInch().setMax(12.0);
		PlesseySymbolBean.getBarHeightInch().setCurValue(0.33F);
		PlesseySymbolBean.getBarHeightInch().setIncrease(0.001);
		
		//Set the min, max, current value, and set to increase symbol frame width dimension.
		PlesseySymbolBean.getFrameWidthInch().setMin(0.0);
		PlesseySymbolBean.getFrameWidthInch().setMax(0.5);
		PlesseySymbolBean.getFrameWidthInch().setCurValue(0.0);
		PlesseySymbolBean.getFrameWidthInch().setIncrease(0.01F);
		
		//Set the min, max, current value, and set to increase narrow & wide ration.
		PlesseySymbolBean.getRatioBean().setMin(1.50);
		PlesseySymbolBean.getRatioBean().setMax(2.66F);
		PlesseySymbolBean.getRatioBean().setCurValue(2.08);
		PlesseySymbolBean.getRatioBean().setIncrease(0.01F);
		// The compute calls run after the unit width, bar height and ratio ranges have been set.
		PlesseySymbolBean.setPixelSizeInch(0.00041666667675599456);
		PlesseySymbolBean.computeSuggestedUnitWidth();
		PlesseySymbolBean.computeSuggestedBarReduction();
		PlesseySymbolBean.computeSuggestedWNRatio();		
		
		//Set the min, max, current value, and set to increase bar height reduction dimension.
		PlesseySymbolBean.getReductionBean().setMin(-1.25/1000);
		PlesseySymbolBean.getReductionBean().setMax(20.0/1000);
		// Read after the compute calls above, so it is taken once they have run.
		PlesseySymbolBean.getReductionBean().setCurValue(PlesseySymbolBean.getSBRInch());
		PlesseySymbolBean.getReductionBean().setIncrease(0.0001);

		//Set the max value of VerMagBean
		PlesseySymbolBean.getVerMagBean().setMax(3637);
				
        return PlesseySymbolBean;
    }
    
    //symbol bean whose widths depend on the current code and check code length
    private class PlesseySymbolBean extends SymbolBean {
    	//this method used to convert symbol width to unit width
    	@Override
    	public double symbolToUnitWidthInch(double swIn, double rWN) {    		
    		String finalTex="";    		
    		double uwIn = 0;
			String editCode = jtxtPlesseycode.getText().trim();
			String editCheckCode = jtxtCheckCode.getText().trim();
			finalTex = editCode + editCheckCode;
			finalTex = finalTex.replaceAll("[\\x20\\x2D\\x2F]+", "");
			int finalCodeSize = finalTex.length();		
			// Inverse of unitToSymbolWidthInch: divides by the same unit count built from the
			// stripped code plus check-code length.
			uwIn = (swIn)/( (finalCodeSize)* 4 +  (finalCodeSize) * 4 * rWN  + 1 + rWN + 2 + rWN  );			
			return uwIn;						
		};    	
		//this method used to convert unit width to symbol width
		@Override
		public double unitToSymbolWidthInch(double uwIn, double rWN) {
			String editCode = jtxtPlesseycode.getText().trim();
			String editCheckCode = jtxtCheckCode.getText().trim();		
			String finalTex = editCode + editCheckCode;			
			finalTex = finalTex.replaceAll("[\\x20\\x2D\\x2F]+", "");
			double swIn = 0;
			int finalCodeSize = finalTex.length();
			// Each character adds 4 narrow units plus 4 units scaled by the ratio, and a fixed 1 +
			// rWN + 2 + rWN is added. Example: five data characters and one check character give n
			// = 6; with rWN 2.08 the count is 24 + 49.92 + 1 + 2.08 + 2 + 2.08 = 81.08, so a 0.012
			// inch unit yields 0.97296 inch.
			swIn = uwIn * ((finalCodeSize) * 4 + finalCodeSize * 4 * rWN + 1 + rWN + 2 + rWN );
			return swIn;		
		}	

    }

    public String getSaveCode()
    {
        String string = jtxtPlesseycode.getText();
        // Passes the raw field text to the inherited overload.
        string = getSaveCode(string);
        return string;
    }

    public FromTextLineError fromTextLine(int lineNo, String barcode)
    {
        FromTextLineError error = new FromTextLineError();
        error.setData(barcode);
        error.setLine(lineNo);
        // Each line is checked against the same regex as the field; a failing line is flagged with
        // error type 4 while keeping its data and line number.
        if(!isValid(barcode))
        {
            error.setError(true);
            error.setType(4);
        }
        return error;
    }

    public JFormattedTextField getJftfMainData()
    {
        return jtxtPlesseycode;
    }

    public AbstractBarcodeEncoder getEncoder()
    {
        // Returns no encoder; drawing goes through PlesseyPainter in drawBarcode.
        return null;
    }

	@Override
	public void focusGained(FocusEvent e) {
		// Marks the data field as focused in the inherited flagFocus array and clears the second
		// entry.
		if(e.getSource().equals(jtxtPlesseycode)){
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
		
	}

	@Override
	public void focusLost(FocusEvent e) {		
	}
}
