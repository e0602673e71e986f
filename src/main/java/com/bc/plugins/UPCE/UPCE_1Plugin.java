package com.bc.plugins.UPCE;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

import javax.swing.JOptionPane;

/** 
 * This class is used for generating barcode which are UPC-E System-1 symbols. <br>
 */
public class UPCE_1Plugin extends UPCEPluginBase {

    /**
     * These header keys are written by setupCustomEPSHeader() and read by fromEPSHeader(); both
     * must use the same strings.
     */
    private static final String HEADER_NAME_UPCE1_MAINSTRING = "UPC-E System-1 MainString";
    private static final String HEADER_NAME_UPCE1_ADDSTRING = "UPC-E System-1 AddString";

    /**
     * Creates a new instance of UPCE_1Plugin
     */
    public UPCE_1Plugin() {
    }

    /**
     * This method has rewrite for it override of <code>UPCEPluginBase</code> class.
     */
    @Override
    public void activate(Map<String, String> params) {
        super.activate(params);

        //Set input content in text field,if system is UPC-E Zero-Suppressed input.
        if (nodeValue.equals("Zero_Suppressed_Input")) {
            // The 6 matches the six suppressed digits that generation() and fromTextLine() take as
            // main data in this mode.
            BarcodePluginSupport.MyDocuments kk = new BarcodePluginSupport.MyDocuments(6, "[\\x20||\\x2D]+", true, jtxtAddData);
            jtxtMainData.setDocument(kk);
            jtxtMainData.getDocument().addDocumentListener(kk);

            // Spaces and hyphens are allowed while typing; check() removes them before testing for
            // digits.
            RegexVerifier regexVerifier = new RegexVerifier("(\\d|\\x20|\\x2D)+");
            jtxtMainData.setInputVerifier(regexVerifier);
        }
        //Set input content in text field,if system is UPC-E Auto-Zero-Suppression.
        String regularExpression1 = "([1]\\d{2}[0-2]0{4}\\d{3})||([1]\\d{2}[3-9]0{5}\\d{2})||([1]\\d{3}[1-9]0{5}\\d{1})||([1]\\d{4}[1-9]0{4}[5-9])";
        if (nodeValue.equals("Auto_Zero_Suppression")) {
            // The 11 matches the eleven-digit main data that generation() and fromTextLine()
            // accept.
            BarcodePluginSupport.MyDocuments kk = new BarcodePluginSupport.MyDocuments(11, "[\\x20||\\x2D]+", true, jtxtAddData);
            jtxtMainData.setDocument(kk);
            jtxtMainData.getDocument().addDocumentListener(kk);
            // The field is pre-filled with number system digit 1, and check() treats a lone "1" as
            // no input yet.
            jtxtMainData.setText("1");
            // The same pattern is copied in check(), generation() and fromTextLine(); keep all
            // four in step.
            RegexVerifier regexVerifier = new RegexVerifier(regularExpression1);
            jtxtMainData.setInputVerifier(regexVerifier);
        }


    }

    /**
     * The implementation of <code>check</code> method.
     */
    @Override
    protected void check() {

        // The plugin is marked invalid first, so every early return leaves it invalid until the
        // ready event below.
        fireBarcodePluginInvalidEvent();
        jtxtCheckCode.setText("");

        //if jtxtMainData is "1" when the  SystemCheck Letter
        //is be input ,and it has no effect for UPC-E code.
        if (jtxtMainData.getText().equals("1")) {
            // A lone "1" is the pre-filled digit, so it raises no message.
            return;
        } else if (jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").equals("")) {
            return;
        } else if (!nodeValue.equals("Auto_Zero_Suppression") && !jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {
            String Invalid = "com.bc.plugins.input.invalid";
            JOptionPane.showMessageDialog(null, ApplicationContext.getMessage(Invalid));
        }
        if (nodeValue.equals("Auto_Zero_Suppression")) {

            //jtxtMainData.getText().substring(0, 1) != null:
            //to avoid when input of data is "-" or ""-what java can do about it is to 
            //throw to a StringIndexOutOfboundsException.
            if (jtxtMainData.getText().length() >= 1) {
                // In this mode the data must begin with number system digit 1; the length test
                // above keeps substring(0, 1) within bounds.
                if (!jtxtMainData.getText().substring(0, 1).matches("[1]")) {

                    String AutoZeroSuppressTip = "com.bc.plugins.UPCE.UPCEPluginBase.System-1.AUTO_ZERO_SUPPRESSTION.firstInput.errortip";
                    JOptionPane.showMessageDialog(null, getResourceMessage(AutoZeroSuppressTip));
                    return;
                } else if (!jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").matches("[\\d]+")) {

                    String Invalid = "com.bc.plugins.input.invalid";
                    JOptionPane.showMessageDialog(null, ApplicationContext.getMessage(Invalid));

                    return;
                }
            }
        }
        if (nodeValue.equals("Zero_Suppressed_Input")) {

            if (isValid(jtxtMainData.getText())) {//jtxtMainData .content is valid
                // The add-on must be empty, 2 or 5 digits; a digit-only add-on of another length
                // raises no message and leaves the plugin invalid.
                if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {
                    String zero_sup = jtxtMainData.getText().replaceAll("[\\x20||\\x2D]", "");
                    zero_sup = zero_expandor(zero_sup);
                    // A null from zero_expandor stops here with the check code still empty.
                    if (zero_sup == null) {
                        return;
                    }

                    // The check digit is computed over "1" plus the expanded form.
                    jtxtCheckCode.setText(UPCECheck("1" + zero_sup));

                    // The number system digit is prefixed because the field holds only the six
                    // suppressed digits.
                    getBcFontBean().setText("1" + jtxtMainData.getText() + jtxtCheckCode.getText() + jtxtAddData.getText());
                    getBcFontBean().setMainText(jtxtMainData.getText() + jtxtCheckCode.getText());
                    getBcFontBean().setAddOnText(jtxtAddData.getText());

                    if (jtxtAddData.getText().length() > 0) {
                        optionsBean.setHideAddonEnabled(true);
                        optionsBean.setAddonDownEnabled(true);
                        // Moving the add-on down is offered only while the add-on is shown.
                        if (optionsBean.isHideAddon()) {
                            optionsBean.setAddonDownEnabled(false);
                        }
                    } else {
                        optionsBean.setHideAddonEnabled(false);
                        optionsBean.setAddonDownEnabled(false);
                    }

                    fireBarcodePluginReadyEvent();
                } else if (!jtxtAddData.getText().matches("[\\d]+")) {
                    String Invalid = "com.bc.plugins.input.invalid";
                    JOptionPane.showMessageDialog(null, ApplicationContext.getMessage(Invalid));
                }
            }
        }

        if (nodeValue.equals("Auto_Zero_Suppression")) {
            String regularExpression = "([1]\\d{2}[0-2]0{4}\\d{3})||([1]\\d{2}[3-9]0{5}\\d{2})||([1]\\d{3}[1-9]0{5}\\d{1})||([1]\\d{4}[1-9]0{4}[5-9])";
            if (jtxtMainData.getText().matches(regularExpression)) {//jtxtMainData .content is matched to regularExpression

                if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {

                    jtxtCheckCode.setText(UPCECheck(jtxtMainData.getText()));

                    // The leading "1" is dropped before zero_suppressor; the check code and add-on
                    // are appended to its result.
                    getBcFontBean().setText(zero_suppressor(jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").substring(1)) + jtxtCheckCode.getText() + jtxtAddData.getText());

                    if (jtxtAddData.getText().length() > 0) {
                        optionsBean.setHideAddonEnabled(true);
                        optionsBean.setAddonDownEnabled(true);
                    } else {
                        optionsBean.setHideAddonEnabled(false);
                        optionsBean.setAddonDownEnabled(false);
                    }
                    fireBarcodePluginReadyEvent();
                } else if (!jtxtAddData.getText().matches("[\\d]+")) {
                    String Invalid = "com.bc.plugins.input.invalid";
                    JOptionPane.showMessageDialog(null, ApplicationContext.getMessage(Invalid));
                }

            } else {
                // A main value not matching the pattern disables the options that need a complete
                // symbol.
                optionsBean.setCenterSysCheEnabled(false);
                optionsBean.setHideAddonEnabled(false);
                optionsBean.setAddonDownEnabled(false);
            }
        }
    }  
    
    /**
     * accesser method for set independent help information for the barcode content.
     */
    @Override
    protected void setHelpInfro() {
        String helpMessage = null;
        if (nodeValue.equals("Auto_Zero_Suppression")) {

            helpMessage = this.getResourceMessage("com.bc.plugins.UPCE.UPCEPluginBase.System-1.AUTO_ZERO_SUPPRESSTION.helpMessage");
        }
        if (nodeValue.equals("Zero_Suppressed_Input")) {

            helpMessage = this.getResourceMessage("com.bc.plugins.UPCE.UPCEPluginBase.System-1.ZERO_SUPPRESSED_INPUT.helpMessage");
        }
        BarcodeHelpDialog help = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        help.setTextMessage(helpMessage);
        help.setMainData(jtxtMainData);
        CommonUtils.toCenterOwner(help);
        help.setVisible(true);
        return;
    }  
    
    /**
     * Set all the parameter into the attribute for the UPC_E 
     * symbology according to the Header 
     * 
     * @param Header The imported headerReader
     */
    @Override
    public boolean fromEPSHeader(EPSFileHeadReader Header) {        
        // The base header is read first; if it fails, no UPC-E fields are changed.
        boolean ok=super.fromEPSHeader(Header);
        if(!ok) return false;
        // The main string is required. The add-on key is optional because setupCustomEPSHeader()
        // writes it only when an add-on exists.
        if(!Header.contrains(HEADER_NAME_UPCE1_MAINSTRING)) {
            return false;
        } else{         
            jtxtMainData.setText(Header.getHeaderString(HEADER_NAME_UPCE1_MAINSTRING));
            // The add-on is cleared first so a value from earlier input does not survive a header
            // without one.
            jtxtAddData.setText("");
            if(Header.contrains(HEADER_NAME_UPCE1_ADDSTRING)) {
                jtxtAddData.setText(Header.getHeaderString(HEADER_NAME_UPCE1_ADDSTRING));
            }
        } 
        return true;
    }
    /**
     * Add the Char'string that is required for UPC E symbology into header.
     * @param header
     */
    @Override
    protected void setupCustomEPSHeader(Map<String,String> header){        
        super.setupCustomEPSHeader(header);
        // Values are trimmed before writing, and an empty add-on is left out of the header.
        header.put(HEADER_NAME_UPCE1_MAINSTRING,jtxtMainData.getText().trim());               
        if(jtxtAddData.getText().trim().length()!=0){                
            header.put(HEADER_NAME_UPCE1_ADDSTRING,jtxtAddData.getText().trim());
        }      
    }
    
   /**
     * The implementation of <code>generation</code> method.
     * @param str 
     * <ul>
     * <li>if is Zero_Suppressed_Input, six digits, optionally followed by a
     * 2 or 5 digit add-on.
     * <li>if is Auto_Zero_Suppression, eleven digits, optionally followed by a
     * 2 or 5 digit add-on.
     * </ul>
     * @return <code>false</code> if the data is empty, too short or its add-on is not usable.
     */
    @Override
    public boolean generation(String str) {
        // Null or empty input is rejected before any field changes.
        if (str == null || str.length() == 0) {
            return false;
        }

        String Main_Data = "";
        String Add_Data = "";
        String regex = "";
        String regularExpression1 = "([1]\\d{2}[0-2]0{4}\\d{3})||([1]\\d{2}[3-9]0{5}\\d{2})||([1]\\d{3}[1-9]0{5}\\d{1})||([1]\\d{4}[1-9]0{4}[5-9])";

        if (nodeValue.equals("Zero_Suppressed_Input")) {
            // Accepted lengths are 6, 8 and 11: six digits plus an empty, 2- or 5-digit add-on.
            if (str.length() == 6) {
                Main_Data = str;
                Add_Data = "";
            } else if (str.length() < 8) {
                return false;
            } else {
                Main_Data = str.substring(0, 6);
                Add_Data = str.substring(6);
            }

            regex = "\\d{6}";
            if (Main_Data.matches(regex)) {

                // The main field is updated even if the add-on below is then rejected.
                jtxtMainData.setText(Main_Data);

                if (Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) {
                    jtxtAddData.setText(Add_Data);
                    fireBarcodePluginReadyEvent();
                    return true;
                } else {
                    return false;
                }
            }
        }
        if (nodeValue.equals("Auto_Zero_Suppression")) {
            // Accepted lengths are 11, 13 and 16; for example, "11200000345" matches the first
            // alternative: 1, 12, 0, 0000, 345.
            if (str.length() == 11) {
                Main_Data = str;
                Add_Data = "";
            } else if (str.length() < 13) {
                return false;
            } else {
                Main_Data = str.substring(0, 11);
                Add_Data = str.substring(11);
            }

            if (Main_Data.matches(regularExpression1)) {

                jtxtMainData.setText(Main_Data);

                if (Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) {
                    jtxtAddData.setText(Add_Data);
                    fireBarcodePluginReadyEvent();
                    return true;
                } else {
                    return false;
                }

            }
        }
        // Reached when the main data fails its pattern, or when nodeValue names neither mode.
        return false;
    }       
    
    /**
     *  Return the first digit of the barcode content, which determines
     *  the number system of UPC-E bar coding symbol.     
     * @return the 1 means the number system 1 of UPC-E bar coding symbol.
     */
    @Override
    protected String getBeforeMainText() {
        // System-1 symbols always carry number system digit 1.
        return "1";
    }
      
    /**
     * This method has overwrite for it override of <code>UPCEPluginBase</code> class.
     * Checks one line of imported text data.
     * 
     * @param count
     * @param line
     * @return FromTextLineError
     */
    @Override
    public FromTextLineError fromTextLine(int count, String line) {

        // Data and line are set first so every result carries them; no error flag means the line
        // is accepted.
        FromTextLineError ret = new FromTextLineError();
        ret.setData(line);
        ret.setLine(count);

        if (line == null || line.length() == 0) {
            ret.setError(true);//Data is null.
            // Type 2 marks empty data or an impossible length; type 4 marks a wrong digit pattern
            // or add-on.
            ret.setType(2);
            return ret;
        }

        String Main_Data = "";
        String Add_Data = "";
        String regex = "";
        String regularExpression1 = "([1]\\d{2}[0-2]0{4}\\d{3})||([1]\\d{2}[3-9]0{5}\\d{2})||([1]\\d{3}[1-9]0{5}\\d{1})||([1]\\d{4}[1-9]0{4}[5-9])";

        if (nodeValue.equals("Zero_Suppressed_Input")) {

            if (line.length() == 6) {
                Main_Data = line;
                Add_Data = "";
            } else if (line.length() < 8) {

                ret.setError(true);
                ret.setType(2);
                return ret;
            } else {
                Main_Data = line.substring(0, 6);
                Add_Data = line.substring(6);
            }

            regex = "\\d{6}";
            if (Main_Data.matches(regex) && Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) { //Main_data is in the form of regex

            } else {
                ret.setError(true);
                ret.setType(4);
                return ret;
            }

        }

        if (nodeValue.equals("Auto_Zero_Suppression")) {

            if (line.length() == 11) {
                Main_Data = line;
                Add_Data = "";
            } else if (line.length() < 13) {
                ret.setError(true);
                ret.setType(2);
                return ret;
            } else {
                Main_Data = line.substring(0, 11);
                Add_Data = line.substring(11);
            }

            // The eleven digits must start with 1 and fit one of the four zero-suppressible forms;
            // the add-on is checked only after that.
            if (Main_Data.matches(regularExpression1)) { //Main_data is in the form of regularExpression1
                if (Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) {//Add_data is "0 || 2 ||5" numbers
                } else {
                    ret.setError(true);
                    ret.setType(4);
                    return ret;
                }
            } else {
                ret.setError(true);
                ret.setType(4);
                return ret;
            }
        }

        return ret;

    }
    
    /**
     * getEncoder method
     * @return
     */
    @Override
    public AbstractBarcodeEncoder getEncoder() {

        return null;
    }
   
}
