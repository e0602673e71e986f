package com.bc.plugins.UPCE;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

import javax.swing.JOptionPane;

/** 
 * This class is used for generating barcode which are UPC-E System-0 symbols. <br>
 */
public class UPCE_0Plugin extends UPCEPluginBase{
  
    /**
     * construct method.
     */
    public UPCE_0Plugin() {
    }
    
    /**
     * This method has rewrite for it override of <code>UPCEPluginBase</code> class.
     */     
    @Override
    public void activate(Map<String, String> params) {
        super.activate(params);

        //Set input content in text field,if system is UPC-E Zero-Suppressed input.
        if (nodeValue.equals("Zero_Suppressed_Input")) {
            // The 6 here matches the six suppressed digits that generation() and fromTextLine()
            // take as main data in this mode; this document object is installed and also
            // registered as a listener on itself.
            BarcodePluginSupport.MyDocuments kk = new BarcodePluginSupport.MyDocuments(6, "[\\x20||\\x2D]+", true, jtxtAddData);
            jtxtMainData.setDocument(kk);
            jtxtMainData.getDocument().addDocumentListener(kk);
            
            // The field accepts spaces and hyphens as well as digits; check() removes those
            // separators before testing for digits.
            RegexVerifier regexVerifier = new RegexVerifier("(\\d|\\x20|\\x2D)+");
            jtxtMainData.setInputVerifier(regexVerifier);
        }

        //Set input content in text field,if system is UPC-E Auto-Zero-Suppression.
        String regularExpression1 = "([0]\\d{2}[0-2]0{4}\\d{3})||([0]\\d{2}[3-9]0{5}\\d{2})||([0]\\d{3}[1-9]0{5}\\d{1})||([0]\\d{4}[1-9]0{4}[5-9])";
        if (nodeValue.equals("Auto_Zero_Suppression")) {
            // The 11 matches the eleven-digit main data that generation() and fromTextLine()
            // accept in this mode.
            BarcodePluginSupport.MyDocuments kk = new BarcodePluginSupport.MyDocuments(11, "[\\x20||\\x2D]+", true, jtxtAddData);
            jtxtMainData.setDocument(kk);
            jtxtMainData.getDocument().addDocumentListener(kk);
            // The field is pre-filled with the number system digit, and check() treats a lone "0"
            // as no input yet, so no message appears on open.
            jtxtMainData.setText("0");
            // The same pattern is copied in check(), generation() and fromTextLine(); all four
            // copies must change together.
            RegexVerifier regexVerifier = new RegexVerifier(regularExpression1);
            jtxtMainData.setInputVerifier(regexVerifier);
        }
    }  
    
    /**
     * The implementation of <code>check</code> method.
     *
     */     
    @Override
    protected void check() {

        // The plugin is marked invalid first, so every early return below leaves it invalid; only
        // the fully checked paths fire the ready event again.
        fireBarcodePluginInvalidEvent();
        jtxtCheckCode.setText("");

        //if jtxtMainData is "0" when the  SystemCheck Letter
        //is not to be input, and it has no effect on UPC-E code it self
        if (jtxtMainData.getText().equals("0")) {
            // A lone "0" is the pre-filled digit from activate(), not user data, so it is silently
            // accepted as empty.
            return;
        } else if (jtxtMainData.getText().replaceAll("[\\x20\\x2D]+", "").equals("")) {
            // Text made only of spaces and hyphens counts as empty and raises no message.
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
                // In this mode the eleven digits must begin with the number system digit 0; the
                // length test above keeps substring(0, 1) from failing on empty text.
                if (!jtxtMainData.getText().substring(0, 1).matches("[0]")) {
                    String AutoZeroSuppressTip = "com.bc.plugins.UPCE.UPCEPluginBase.AUTO_ZERO_SUPPRESSTION.firstInput.errortip";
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

            if (isValid(jtxtMainData.getText())) { //jtxtMainData .content is valid

                // The add-on must be empty, 2 or 5 digits; "12" passes, while "123" fails with no
                // message because it is all digits.
                if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {

                    // Separators are removed before expansion; the field text itself keeps them
                    // for display.
                    String zero_sup = jtxtMainData.getText().replaceAll("[\\x20||\\x2D]", "");
                    zero_sup = zero_expandor(zero_sup);
                    // A null from zero_expandor ends the check with the check code empty and the
                    // plugin still invalid.
                    if (zero_sup == null) {
                        return;
                    }

                    // The check digit is computed over the number system digit followed by the
                    // expanded form, not over the six digits as typed.
                    jtxtCheckCode.setText(UPCECheck("0" + zero_sup));

                    // The field holds only the six suppressed digits, so the number system digit
                    // is prefixed here; the main text and add-on text are set separately below.
                    getBcFontBean().setText("0" + jtxtMainData.getText() + jtxtCheckCode.getText() + jtxtAddData.getText());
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
            } else {
                // Invalid main data turns off the options that depend on a complete symbol.
                optionsBean.setCenterSysCheEnabled(false);
                optionsBean.setHideAddonEnabled(false);
                optionsBean.setAddonDownEnabled(false);
            }
        }

        if (nodeValue.equals("Auto_Zero_Suppression")) {
            String regularExpression = "([0]\\d{2}[0-2]0{4}\\d{3})||([0]\\d{2}[3-9]0{5}\\d{2})||([0]\\d{3}[1-9]0{5}\\d{1})||([0]\\d{4}[1-9]0{4}[5-9])";

            if (jtxtMainData.getText().matches(regularExpression)) {//jtxtMainData .content is matched to regularExpression

                if (jtxtAddData.getText().matches("(\\d{2}||\\d{5}||\\d{0})")) {
                    jtxtCheckCode.setText(UPCECheck(jtxtMainData.getText()));

                    // The first digit (the number system digit) is dropped before zero_suppressor;
                    // the check code and add-on follow its result. For example, "01200000345" with
                    // add-on "12" passes "1200000345".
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
                optionsBean.setCenterSysCheEnabled(false);
                optionsBean.setHideAddonEnabled(false);
                optionsBean.setAddonDownEnabled(false);
            }
        }
    }

    /**
     * accesser method for set independent help information for the barcode content.
     * 
     */
    @Override
    protected void setHelpInfro() {
        // helpMessage stays null if nodeValue names neither mode.
        String helpMessage = null;
        if (nodeValue.equals("Auto_Zero_Suppression")) {
            helpMessage = this.getResourceMessage("com.bc.plugins.UPCE.UPCEPluginBase.System-0.AUTO_ZERO_SUPPRESSTION.helpMessage");
        }
        if (nodeValue.equals("Zero_Suppressed_Input")) {
            helpMessage = this.getResourceMessage("com.bc.plugins.UPCE.UPCEPluginBase.System-0.ZERO_SUPPRESSED_INPUT.helpMessage");
        }
        BarcodeHelpDialog help = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        help.setTextMessage(helpMessage);
        help.setMainData(jtxtMainData);
        CommonUtils.toCenterOwner(help);
        help.setVisible(true);
        return;
    }  
    
   /**
     * The implementation of <code>generation</code> method.
     *@param str 
     * <ul>
     * <li>if is Zero_Suppressed_Input, six digits, optionally followed by a
     * 2 or 5 digit add-on.
     * <li>if is Auto_Zero_Suppression, eleven digits, optionally followed by a
     * 2 or 5 digit add-on.
     * </ul>
     *@return <code>false</code> if the data is empty, too short or its add-on is not usable.
     */
    @Override
    public boolean generation(String str) {
        // Null or empty input is rejected before any field is touched.
        if (str == null || str.length() == 0) {
            return false;
        }

        String Main_Data = "";
        String Add_Data = "";
        String regex = "";
        String regularExpression1 = "([0]\\d{2}[0-2]0{4}\\d{3})||([0]\\d{2}[3-9]0{5}\\d{2})||([0]\\d{3}[1-9]0{5}\\d{1})||([0]\\d{4}[1-9]0{4}[5-9])";

        if (nodeValue.equals("Zero_Suppressed_Input")) {
            // Accepted lengths are 6 (no add-on), 8 (2-digit add-on) and 11 (5-digit add-on); 7 is
            // rejected here, and other lengths of 8 or more fail the add-on test.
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
            if (Main_Data.matches(regex)) { //Main_data is in the form of regex

                // The main field is set before the add-on is tested, so a rejected add-on still
                // leaves the new main data in the field.
                jtxtMainData.setText(Main_Data);

                if (Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) //Add_Data is "2 ||5 || 0" numbers
                {
                    jtxtAddData.setText(Add_Data);
                    fireBarcodePluginReadyEvent();
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }


        if (nodeValue.equals("Auto_Zero_Suppression")) {
            // Accepted lengths are 11, 13 and 16; for example, "0120000034512" splits into main
            // "01200000345" and add-on "12".
            if (str.length() == 11) {
                Main_Data = str;
                Add_Data = "";
            } else if (str.length() < 13) {
                return false;
            } else {

                Main_Data = str.substring(0, 11);
                Add_Data = str.substring(11);
            }

            if (Main_Data.matches(regularExpression1)) { //Main_data is in the form of regularExpression1

                jtxtMainData.setText(Main_Data);

                if (Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) //Add_Data is "2 ||5 || 0" numbers
                {
                    jtxtAddData.setText(Add_Data);
                    fireBarcodePluginReadyEvent();
                    return true;
                } else {
                    return false;
                }

            }
            return false;
        }

        return true;
    }  
    
    /** 
     * Return the first digit of the barcode content, which determines
     * the number system of UPC-E bar coding symbol.
     * 
     */
    @Override
    protected String getBeforeMainText() {//the first digit of the barcode content
        // System-0 symbols always carry number system digit 0.
        return "0";
    }

    /**
     * Checks one line of imported text data.
     * 
     * @param Line
     * @param Data
     * @return FromTextLineError
     */
    @Override
    public FromTextLineError fromTextLine(int Line, String Data) {
        // Data and line are stored first so every returned result carries them; a result with no
        // error set means the line was accepted.
        FromTextLineError ret = new FromTextLineError();
        ret.setData(Data);
        ret.setLine(Line);
        if (Data == null || Data.length() == 0) {//Data is null
            ret.setError(true);
            // Type 2 marks empty data or a length that cannot hold the main data plus an add-on;
            // type 4, below, marks a wrong digit pattern.
            ret.setType(2);
            return ret;
        }
        String Main_Data = "";
        String Add_Data = "";
        String regex = "";
        String regularExpression1 = "([0]\\d{2}[0-2]0{4}\\d{3})||([0]\\d{2}[3-9]0{5}\\d{2})||([0]\\d{3}[1-9]0{5}\\d{1})||([0]\\d{4}[1-9]0{4}[5-9])";

        if (nodeValue.equals("Zero_Suppressed_Input")) {

            if (Data.length() == 6) {
                Main_Data = Data;
                Add_Data = "";
            } else if (Data.length() < 8) {
                ret.setError(true);
                ret.setType(2);
                return ret;
            } else {
                Main_Data = Data.substring(0, 6);
                Add_Data = Data.substring(6);
            }

            regex = "\\d{6}";
            if (Main_Data.matches(regex) && Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) { //Main_data is in the form of regex && Add_data is "0 || 2 ||5" numbers

            } else {
                ret.setError(true);
                ret.setType(4);
                return ret;
            }

        }

        if (nodeValue.equals("Auto_Zero_Suppression")) {

            if (Data.length() == 11) {
                Main_Data = Data;
                Add_Data = "";
            } else if (Data.length() < 13) {
                ret.setError(true);
                ret.setType(2);
                return ret;
            } else {
                Main_Data = Data.substring(0, 11);
                Add_Data = Data.substring(11);
            }

            if (Main_Data.matches(regularExpression1)) { //Main_data is in the form of regularExpression1
                if (!Add_Data.matches("(\\d{2}||\\d{5}||\\d{0})")) {//Add_data not is "0 || 2 ||5" numbers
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

        // Reached with no error set when the line passes, or when nodeValue names neither mode.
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
