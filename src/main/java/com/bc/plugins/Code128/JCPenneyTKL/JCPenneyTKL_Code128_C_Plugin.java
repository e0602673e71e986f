/*
 * Builds Code 128 subset C barcodes for three fixed-length, all-digit formats chosen by the "flag"
 * activation argument: TKL4 takes 8 digits, TKL6 takes 10 and TKL10 takes 14. activate must run
 * first, because it stores the flag that isVaild, setHelpInfro and the length limit all read. Each
 * document change calls check. check validates the entry with spaces and hyphens removed; when it
 * is valid, check configures the shared Code128Encode with the C table and start pattern, updates
 * the human-readable text and fires a ready event, and otherwise it fires an invalid event. The
 * inner symbol bean converts between total symbol width and module width using the current entry.
 */
package com.bc.plugins.Code128.JCPenneyTKL;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Encode;
import com.bc.plugins.Code128.Code128PluginBase;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class JCPenneyTKL_Code128_C_Plugin extends Code128PluginBase {

    boolean flag = false;
    private String subFlag;
    /**
     * A single encoder instance that getEncode returns and getCheckId uses for table lookups;
     * check reconfigures it on every valid edit.
     */
    private Code128Encode code128Encode = new Code128Encode(this);

    //判断扫描枪输入
    protected void check() {
        if (isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))) {
            code128Encode.setIsC(true);
            code128Encode.setStartpatten(START_PATTEN);
            // The encoder receives the raw field text with its separators, even though validation
            // used the stripped copy.
            code128Encode.setInputCode(getJftfMainData().getText());
            code128Encode.setTable(Code128Encode.CODE128_C_TABLE);

            getBcFontBean().setText(code128Encode.getHumanReadableText());

            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }

    //判断输入规range
    protected boolean isVaild(String text) {
        // Each format accepts only an exact digit count after separators are removed. For example,
        // "1234-5678" becomes "12345678", which passes for TKL4 but not for TKL6. A flag matching
        // none of the three formats rejects every input.
        if (subFlag.equals("TKL4") && text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\d]{8}")) {
            return true;
        }
        if (subFlag.equals("TKL6") && text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\d]{10}")) {
            return true;
        }
        if (subFlag.equals("TKL10") && text.replaceAll("[\\x20|\\x2D]+", "").matches("[\\d]{14}")) {
            return true;
        }
        return false;
    }

    //激活项文件
    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        getJftfCheckCodeData().setVisible(false);
        subFlag = args.get("flag");
        getJftfMainData().setText("");
        //使数据框可以获得焦点
        SwingUtilities.invokeLater(new Runnable() {

            // This runs later on the event thread, so the focus request and caret move happen
            // after activate has finished and the new document is installed.
            public void run() {
                getJftfMainData().requestFocusInWindow();
                if (getJftfMainData().getText() != null) {
                    getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
                }                
            }
        });

        //计算输入最大长度
        int maxLength = 0;
        // maxLength stays 0 if the flag matches none of the three formats.
        if (subFlag.equals("TKL4")) {
            maxLength = 8;
            ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messageBarsPenneyTKL4"));
        }
        if (subFlag.equals("TKL6")) {
            maxLength = 10;
            ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messageBarsPenneyTKL6"));
        }
        if (subFlag.equals("TKL10")) {
            maxLength = 14;
            ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messageBarsPenneyTKL10"));
        }
        // The new document gets the format's digit count as its length bound, along with the
        // separator pattern, and is also registered as a listener on itself.
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength, "[\\x20||\\x2D]");
        getJftfMainData().setDocument(documents);
        getJftfMainData().getDocument().addDocumentListener(documents);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The ASCII table button is hidden because only digits are accepted.
        jbtASCTable.setVisible(false);
    }

    //编码
    @Override
    protected Code128Encode getEncode() {
        return code128Encode;
    }

    @Override
    public BarcodePluginFeature getBarcodeFontFeature() {
        BarcodePluginFeature feature = super.getBarcodeFontFeature();
        for (int i = 0; i < feature.getPanelFeatures().length; i++) {
            // Only the first FontPanel found is bound to the font bean and has its ignore options
            // disabled; the loop stops after it.
            if (feature.getPanelFeatures()[i] instanceof FontPanel) {
                FontPanel panel = (FontPanel) feature.getPanelFeatures()[i];
                panel.setFontBean(getBcFontBean());
                //disable all "ignore character" options
                panel.setIgnoreSpaceEnabled(false);

                panel.setIgnoreHyphensEnabled(false);

                panel.setIgnoreSpecialCharacterEnabled(false);

                panel.setIgnoreParenthesesEnabled(false);
                break;
            }
        }
        return feature;
    }

    /**
     * All three document callbacks re-run check, so the ready or invalid state follows every edit.
     */
    public void changedUpdate(DocumentEvent e) {
        check();
    }

    public void insertUpdate(DocumentEvent e) {
        check();
    }

    public void removeUpdate(DocumentEvent e) {
        check();
    }

    protected String getCheckId(String encode) {
        super.getCheckId(encode);
        // The running sum starts at 105, and each symbol value is added multiplied by its 1-based
        // position, then the total is reduced modulo 103. With pair values v1 and v2, the result
        // is (105 + v1*1 + v2*2) % 103.
        int ID = 105;
        int flag = 1;
        int i = 0;
        int pos = 0;
        String c = "";
        // The loop runs only on even-length input; an odd-length string skips it and returns 105 %
        // 103, which is 2.
        while (i < encode.length() && encode.length() % 2 == 0) {
            if ((new StringBuilder(String.valueOf(encode.charAt(i)))).toString().compareTo("\u00c1") == 0) {
                c = (new StringBuilder(String.valueOf(encode.charAt(i)))).toString();
                i++;
            } else if (i + 1 < encode.length() && (Character.isDigit(encode.charAt(i)) && Character.isDigit(encode.charAt(i + 1)))) {
                c = (new StringBuilder(String.valueOf(encode.charAt(i)))).append(encode.charAt(i + 1)).toString();
                i += 2;
            }
            // The symbol's index in the C table selects its value from CHECK_ID_TABLE.
            pos = code128Encode.findInArray(Code128Encode.CODE128_C_TABLE, c);
            ID += Integer.parseInt(Code128Encode.CHECK_ID_TABLE[pos]) * flag;
            flag++;
        }
        ID %= 103;
        return String.valueOf(ID);
    }

    protected void setHelpInfro() {
        String helpMessage = "";
        // The help text is chosen by the same flag values; an unmatched flag leaves the message
        // empty. The dialog is tied to the main data field.
        if (subFlag.equals("TKL4")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messagePenneyTKL4");
        }
        if (subFlag.equals("TKL6")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messagePenneyTKL6");
        }
        if (subFlag.equals("TKL10")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.JCPenneyTKL.JCPenneyTKL_Code128_C_Plugin.messagePenneyTKL10");
        }

        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(helpMessage);
        helpDialog.setMainData(getJftfMainData());
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }

    @Override
    protected SymbolBean getCode128SymbolBean() {
        Code128CSymbolbean code128CSymbolbean = new Code128CSymbolbean();
        return code128CSymbolbean;
    }

    private static final String START_PATTEN = "B2S1B1S2B3S2";

    /**
     * Derives sizes from the current field text with separators removed. Each digit pair counts as
     * one 11-module symbol, each leftover character counts as one, and start, check and a
     * 13-module stop are added.
     */
    private class Code128CSymbolbean extends SymbolBean {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {

            double unitWidthinch = 0.0;
            int digits = 0;
            String str = getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
            int encodeLength = str.length();
            
            for(int i = 0; i< encodeLength; i++){
                if(Character.isDigit(str.charAt(i))){
                    digits++;
                }
            }
            // symbol modules: digit pairs share one symbol, plus start and check symbols (11 each) and the 13-module stop
            unitWidthinch = symbolWidthInch / ((encodeLength - digits / 2 + 2) * 11 + 13);

            return unitWidthinch;
        }

        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {

            double symbolWidthInch = 0.0;
            int digits = 0;
            String str = getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
            int encodeLength = str.length();
            
            for(int i = 0; i< encodeLength; i++){
                if(Character.isDigit(str.charAt(i))){
                    digits++;
                }
            }  

            // This is the inverse of symbolToUnitWidthInch, and ratio is ignored. For example, 8
            // digits give (8 - 4 + 2) * 11 + 13 = 79 modules, so a 0.02 inch module makes a 1.58
            // inch symbol.
            symbolWidthInch = unitWidthInch * ((encodeLength - digits / 2 + 2) * 11 + 13);
            return symbolWidthInch;
        }
    }

}
