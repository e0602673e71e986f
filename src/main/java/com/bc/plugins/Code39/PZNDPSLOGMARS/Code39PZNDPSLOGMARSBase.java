/*
 * Abstract base for the PZN, DPS and LOGMARS Code 39 plugins, holding one encoder and one symbol
 * bean that subclasses reuse and adjust. The constructor sets quiet zones and binds the encoder to
 * this plugin before any activation. activate hides the check-code field, reads an optional check
 * regex and the status and help resource keys from the arguments, installs the main-field document
 * and shows the status message. Every edit to the main field reaches the abstract check(), and
 * isValid compares the whole text against the configured regex. The inner symbol bean converts
 * between unit and symbol width from the encoder's encoded length.
 */
package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code39.Code39Encode;
import com.bc.plugins.Code39.Code39PluginBase;

import java.util.Map;

import javax.swing.event.DocumentEvent;

/**
 * Abstract base class of several 39 barcode, set up basi fact, and unified call steps for realistic data and method.
 */
public abstract class Code39PZNDPSLOGMARSBase extends Code39PluginBase {

    /**
     * Created in the constructor, so it exists before activate and before the symbol bean asks it
     * for the encoded length.
     */
    protected Code39Encode code39Encode;
    private String statuMessage;
    private String helpMessage;
    
    /**
     * Stays at its previous value, null at first, unless the CheckRuleRegexPattern argument or a
     * subclass sets it; it must be set before isValid runs, because String.matches cannot compile
     * a null pattern.
     */
    protected String regex ;
    
    private final static String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";

    private static final String status_Message = "statuMessage";
    private static final String help_Message = "helpMessage";

    /**
     * Filled by createSymbolBean; subclasses call super and then change this field's bean ranges.
     */
    protected Code39SymbolBean code39SymbolBean;
    
    public Code39PZNDPSLOGMARSBase() {
        setLeftQuietZone(0.25);
        setTopQuietZone(0.02f);
        code39Encode = new Code39Encode(this);
    }

    /**
     *  Through the application framework to call use of plugin, this step will call automatically 
     * when a plugin activate.Set each control feature.
     * Initializes the definition of each textfield and plugin symbologies
     */
    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        jftfCheckCodeData.setVisible(false);
        if(args.containsKey(CHECK_RULE_ARG_NAME)) {
            regex = args.get(CHECK_RULE_ARG_NAME);
        }
        // Both keys must be present; if only one is given, neither message is stored and the
        // earlier values stay.
        if(args.containsKey(status_Message) && args.containsKey(help_Message)) {
            statuMessage =  args.get(status_Message);
            helpMessage = args.get(help_Message);
        }

        // Subclasses that call super.activate first may replace this document with their own.
        BarcodePluginSupport.MyDocuments myDoc = new BarcodePluginSupport.MyDocuments(80);
        jftfMainData.setDocument(myDoc);
        jftfMainData.getDocument().addDocumentListener(myDoc);
        
        // Runs last, after the fields and messages are set, so the status comes from the help and
        // status keys just read.
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));
    }

    /**
     * Created by 39 barcode initial feature.
     */
    @Override
    protected SymbolBean createSymbolBean() {
        code39SymbolBean = new Code39SymbolBean() ;
        if(code39SymbolBean == null) {
            return null;
        }
        code39SymbolBean.getUnitWidthBean().setMin(0.0025f);
        code39SymbolBean.getUnitWidthBean().setMax(0.04f);
        code39SymbolBean.getUnitWidthBean().setCurValue(0.01f);
        code39SymbolBean.getUnitWidthBean().setIncrease(0.001f);
            
        code39SymbolBean.getBarHeightInch().setMin(0.2f);
        code39SymbolBean.getBarHeightInch().setMax(12f);
        code39SymbolBean.getBarHeightInch().setCurValue(0.33f);
        code39SymbolBean.getBarHeightInch().setIncrease(0.001);
            
        code39SymbolBean.getFrameWidthInch().setMin(0);
        code39SymbolBean.getFrameWidthInch().setMax(0.5f);
        code39SymbolBean.getFrameWidthInch().setCurValue(0);
        code39SymbolBean.getFrameWidthInch().setIncrease(0.01f);
            
        // Sets the pixel size to 0.01/24 inch, about 0.000417 inch; the three compute calls then
        // run with it.
        code39SymbolBean.setPixelSizeInch((float)(0.01f/24.0f));
            
        code39SymbolBean.computeSuggestedUnitWidth();
        code39SymbolBean.computeSuggestedBarReduction();
        code39SymbolBean.computeSuggestedWNRatio();
            
        code39SymbolBean.getRatioBean().setMin(2f);
        code39SymbolBean.getRatioBean().setMax(3f);
        code39SymbolBean.getRatioBean().setCurValue(2.5f);
        code39SymbolBean.getRatioBean().setIncrease(0.1);
            
        code39SymbolBean.getReductionBean().setMin(-0.00125);
        code39SymbolBean.getReductionBean().setMax(0.02);
        // Read after the compute calls, so the reduction starts from the bar reduction they leave
        // behind.
        code39SymbolBean.getReductionBean().setCurValue(code39SymbolBean.getSBRInch());
        code39SymbolBean.getReductionBean().setIncrease(0.0001);

        return code39SymbolBean;
    }

    @Override
    protected abstract void check();
    /**
     * Symbol bean that converts between unit and symbol width from the encoded character count.
     */
    protected class Code39SymbolBean extends SymbolBean {
        /**
         * Use symbolToUnitWidthInch method to provide the pixel size so as to realize code width conversion.
         * @param symbolWidthInch
         */
        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double wnRatio) {
            // The count comes from the encoder, not from the text field; with hyphens or spaces
            // ignored, the text built below does not change the result.
            double unitWidthInch = 0;
            
            String text = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
            
            if(getBcFontBean().isIgnoreHyphens()) {
                text = text.replaceAll("-", "");
            }
            
            if(getBcFontBean().isIgnoreSpaces()) {
                text = text.replaceAll(" ", "");
            }
            
            int charLength = code39Encode.getNumEncode().length();
            // Each character takes 7 narrow units plus 3 wide bars of wnRatio units, counting
            // start and stop as the two extra characters, minus the final gap; for 8 characters at
            // ratio 2.5 that is 70+75-1 = 144 units, so 1.44 inch gives 0.01 inch.
            unitWidthInch = symbolWidthInch/(7*(charLength+2)+3*(charLength+2)*wnRatio -1.0);

            return unitWidthInch;
        }

        /**
         * Use unitToSymbolWidthInch method to provide the pixel size for code width conversion 
         * @param unitWidthInch
         */
        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double wnRatio) {
            double symbolWidthInch = 0;
            String text = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
            
            if(getBcFontBean().isIgnoreHyphens()) {
                text = text.replaceAll("-", "");
            }
            
            if(getBcFontBean().isIgnoreSpaces()) {
                text = text.replaceAll(" ", "");
            }
            
            int charLength = code39Encode.getNumEncode().length();
            // Inverse of symbolToUnitWidthInch with the same formula: 0.01 inch times 144 units,
            // for 8 characters at ratio 2.5, gives 1.44 inch.
            symbolWidthInch = unitWidthInch * (7*(charLength+2)+3*(charLength+2)*wnRatio -1.0);

            return symbolWidthInch;
        }
        
    }
    
    /**
     * @return the Code 39 encoder.
     */
    @Override
    protected Code39Encode getEncode() {
        return code39Encode;
    }

    @Override
    protected boolean isValid(String text) {
        // String.matches needs the whole text to match, not just part of it.
        return text.matches(regex);
    }

    /**
     * Shows the help dialog with this plugin's help message.
     */
    @Override
    protected void setHelpInfro() {
        // The dialog is centered on the main window and shown with the resource text for the
        // stored help key.
        BarcodeHelpDialog dlg = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        dlg.setTextMessage(this.getResourceMessage(helpMessage));
        dlg.setMainData(jftfMainData);
        CommonUtils.toCenterOwner(dlg);
        dlg.setVisible(true);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Inserts, removes and attribute changes all trigger check(), so validation follows every
        // edit.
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
}
