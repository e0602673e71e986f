package com.bc.plugins.Code39.PZNDPSLOGMARS;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.StringUtils;

import javax.swing.JOptionPane;

/**
 * Base implementation for the PZN plugins.
 */
public class Code39PZNBase extends Code39PZNDPSLOGMARSBase {

    protected String regex_with_checkcode = "(\\d){7,8}";
    protected String regex_without_checkcode = "(\\d){7,8}";
    // 去除空格和横杠的正则
    protected final static String REGEX_TRIM = "[\\x20\\x2D]+";
    
    /**
     * Used for regular expressions of input char sequence to
     * match pattern check if it is. Return <code>true</code> the input
     * char sequence correct. 
     * @param barcode input char sequence.
     * @return boolean verification value.
     */
    @Override
    protected boolean isValid(String barcode) {
        if(StringUtils.isEmpty(barcode)) {
            return false;
        }
        // 清除空格和杠
        String tmpText = barcode.replaceAll(REGEX_TRIM,"");
        boolean valid = tmpText.matches(regex_with_checkcode) || tmpText.matches(regex_without_checkcode);
        if(valid && getEncode().isPznWithoutCheckcode()) {
            // 此时，如果有校验码，应去除校验码检查
            if(tmpText.matches(regex_with_checkcode)) {
                tmpText = tmpText.substring(0,tmpText.length() - 1);
            }            
            String checkCode = getEncode().getPznCheckCode(tmpText);
            valid = !StringUtils.isEmpty(checkCode);
        }
        return valid;
    }

    /**
     *  During conversion and barcode input barcode by generating data, 
     *  the judgment is directed to and call BarcodeEvent.
     *  barcodePluginReadyEvent method trigger.
     * @param barcode barcode data
     * @return boolean is successful barcode conversion signs.
     */
    @Override
    public boolean generation(String barcode) {
        if(!isValid(barcode)) {
            return false;
        }
        // 清除空格和杠
        String tempBarcode = barcode.replaceAll(REGEX_TRIM,"");
        // 此时，如果有校验码，应去除校验码
        if(getEncode().isPznWithoutCheckcode() && tempBarcode.matches(regex_with_checkcode)) {
            tempBarcode = tempBarcode.substring(0 , tempBarcode.length() - 1);
        }
        // 填入 textfield
        jftfMainData.setText(tempBarcode);
        fireBarcodePluginReadyEvent();
        return true;
    }

    /**
     * Validates the main input and fires the ready or invalid event.
     */
    @Override
    protected void check() {
        if(!jftfMainData.getText().equals("") && 
              !jftfMainData.getText().matches("[\\d\\x20\\x2D]+")) {
            JOptionPane.showMessageDialog(null,
                ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
            return;
        }
        if(isValid(jftfMainData.getText())) {
            code39Encode.setCode39Input(jftfMainData.getText());
            getBcFontBean().setText(code39Encode.getDisplayText());
            jftfCheckCodeData.setText(code39Encode.getPznCheckCode(jftfMainData.getText()));
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
            jftfCheckCodeData.setText("");
        }
    }
}
