/*
 * Builds a GS1-128 label barcode in one of two modes picked by the "flag" activation argument.
 * Mode "420" expects (420) followed by 1 to 9 letters or digits, and mode "91" expects (91)
 * followed by 1 to 30. Each document change first runs UPCCheck, which fills the check-code field
 * with a mod-10 digit when the stripped text is 17 characters long. It then runs check, which
 * validates the entry and, when it is valid, feeds the parenthesis-free text to the inherited
 * optimized encoder in GS1-128 mode and fires a ready event, or otherwise an invalid event. The
 * entry is saved to and restored from an EPS header under the INPUT CODE key.
 */
package com.bc.plugins.Code128.LowesLabeling;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class Lowes_LabelGS1_128Plugin extends Code128Application{

    boolean flag = false;
    String subFlag = "";

    protected void check() {
        if (isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+",""))) {
            String inputText = getJftfMainData().getText();
            inputText = inputText.replaceAll("\\(", "");
            inputText = inputText.replaceAll("\\)", "");
            code128OptimizedEncode.setLowesLabeling(true);
            code128OptimizedEncode.setDealLowesLabeling(getJftfMainData().getText());
            code128OptimizedEncode.setInputTextDealLength(inputText);
            code128OptimizedEncode.setInputCode(inputText+"\u00c1");
            code128OptimizedEncode.setFlagGS1_128(true);
            code128OptimizedEncode.setGS1_128(true);
            code128OptimizedEncode.setDealInputTextGS1(getJftfMainData().getText());

            getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
      
            fireBarcodePluginReadyEvent();
        } else {
            fireBarcodePluginInvalidEvent();
        }
    }

    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        subFlag = args.get("flag");
        //使数据框可以获得焦点
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getJftfMainData().requestFocusInWindow();                
                getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
            }
        });
        
        // maxLength stays 17 only when the flag is neither "420" nor "91".
        int maxLength = 17;
        
        if(subFlag.equals("420")){
            maxLength = 14;
           getJftfMainData().setText("(420)");
           ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.LowesLabeling.messageLowesLabel420"));
        }
        else if(subFlag.equals("91")){
            maxLength = 34;
           getJftfMainData().setText("(91)");
           ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.LowesLabeling.messageLowesLabel91"));         
        }        
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength,"[\\x20||\\x2D]");
        getJftfMainData().setDocument(documents);
        getJftfMainData().getDocument().addDocumentListener(documents);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        jbtASCTable.setVisible(false);
    }

    protected boolean isVaild(String text) {
        // Null or empty text is rejected first, and an unknown flag rejects everything. For
        // example, "(420)12345" passes in 420 mode, while "(420)" alone fails because at least one
        // character must follow it.
        if(text == null || text.length()==0){
            return false;
        }
        if (subFlag.equals("420")) {
            if(text.matches("[(][4][2][0][)][\\p{Alnum}]{1,9}")){
                return true;
            }else{
                return false;
            }            
        }
        else if(subFlag.equals("91")){
            if(text.matches("[(][9][1][)][\\p{Alnum}]{1,30}")){
                return true;
            }else{
                return false;
            }      
        }
        else{
            return false;
        }
    }
    protected void setHelpInfro(){
        String helpMessage = "";
        // Any flag other than "420" shows the 91 help text.
        if(subFlag.equals("420")){
            helpMessage = getResourceMessage("com.bc.plugins.Code128.LowesLabeling.messageHelpLowesLabel420");
        }
        else{
            helpMessage = getResourceMessage("com.bc.plugins.Code128.LowesLabeling.messageHelpLowesLabel91");
        }
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(helpMessage);   
        helpDialog.setMainData(getJftfMainData());
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }
    /**
     * UPCCheck runs before check, so the check-code field is already current when the ready or
     * invalid event fires.
     */
    public void changedUpdate(DocumentEvent e) {
        UPCCheck();
        check();
    }

    public void insertUpdate(DocumentEvent e) {
        UPCCheck();
        check();
    }

    public void removeUpdate(DocumentEvent e) {
        UPCCheck();
        check();
    }

    protected void UPCCheck() {
        String s = getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+","");
        // Only stripped text of exactly 17 characters gets a check digit; for any other length the
        // field is left unchanged.
        if(s.length()!=17){
            return;
        }
        // The first four characters are dropped, and every remaining character is parsed as a
        // digit.
        s = s.substring(4);
        //奇偶位标记
        boolean odd = true;
        //累计奇位，偶位之和
        int sumodd = 0;
        int sum = 0;
        //倒数累计奇偶位之和相加
        for(int i = s.length()-1;i>=0;i--){
            if(odd){
                sumodd += new Integer(s.charAt(i)+"");    
            }else{
                sum += new Integer(s.charAt(i)+"");                
            }
            odd = !odd;
        }
        sum = sumodd*3+sum;

        // For example, a weighted sum of 47 leaves 7, so the digit is 10 - 7 = 3; a sum of 50
        // leaves 0, which stays 0.
        int c = (int) mod(sum, 10);       
        if (c != 0) {
            c = 10 - c;
        }
        getJftfCheckCodeData().setText(c+"");
    }

    /**
     * Computes a floored remainder. For 47 and 10, Math.round(4.7) is 5, which is above 4.7, so it
     * drops to 4 and the result is 47 - 10*4 = 7.
     */
    protected static double mod(double a, double b) {
        double f = (double) (a / b);
        double i = Math.round(f);
        if (i > f) {
            i -= 1;
        }
        return a - b * i;
    }



     //从EPS文件头恢复输入数据
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        // Returns false without touching the field when the header lacks INPUT CODE, which is what
        // setupCustomEPSHeader leaves when the field was empty at save time.
        if (!header.contrains("INPUT CODE")) {
            return false;
        }
        String input = header.getHeaderString("INPUT CODE");
        getJftfMainData().setText(input);
        return true;
    }

    @Override
//保存bcf时被调用
    protected void setupCustomEPSHeader(Map<String, String> header) {
        // Empty text is not written, so no INPUT CODE key exists to restore.
        if (getJftfMainData().getText().length() != 0) {
            header.put("INPUT CODE", getJftfMainData().getText());
        }
    }

}
