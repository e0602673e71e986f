/*
 * Drives a Code 128 input panel for HIBC data that must begin with "+/2". Each document edit
 * recomputes the check code and then validates. Valid text plus check code goes to the encoder in
 * HIBC mode and the plugin signals ready; otherwise the check code is cleared and it signals
 * invalid. Activation prefills the prefix, and the input round-trips through an EPS header under
 * "INPUT CODE".
 */
package com.bc.plugins.Code128.HIBC_PR;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

/**
 * HIBC Code 128 plugin for second data input of the form "+/2...".
 */
public class HIBC_PR_SecondDataPlugin  extends Code128Application{
	@Override
	protected void check(){
		// Spaces and hyphens are stripped only for validation, so "+/2 AB-12" validates as
		// "+/2AB12" while the encoder gets the raw text.
		if(isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+",""))){
				// Uses whatever check code is in its field, which is why the listeners call
				// setHIBCCheckCode before check.
				code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText()+getJftfCheckCodeData().getText());
				code128OptimizedEncode.setInputCode(getJftfMainData().getText()+getJftfCheckCodeData().getText());
				code128OptimizedEncode.setFlagGS1_128(false);
				code128OptimizedEncode.setHIBCorGIBC(true);
				getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
				fireBarcodePluginReadyEvent();
		}else{
			getJftfCheckCodeData().setText("");
			fireBarcodePluginInvalidEvent();
		}
	}
	@Override
	protected boolean isVaild(String text){
		if(text==null||text.length()==0){
			return false;
		}
		else if(!(text.matches("[\\+][\\/][2](\\p{Alnum}){2,15}"))){
			return false;
		}
		return true;
	}
	
	@Override
	public void activate(Map<String,String> args){
		super.activate(args);
		jbtASCTable.setVisible(false);
		getJftfMainData().setText("+/2");
        // Deferred so focus and the caret land after the prefilled prefix once the panel is shown.
        SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.HIBC_PR.HIBC_PR_SecondDataPlugin.barMessageHIBCPR"));
	}
	
	@Override
	protected void setHelpInfro(){
		String helpMessage = "";
		helpMessage = getResourceMessage("com.bc.plugins.Code128.HIBC_PR.HIBC_PR_SecondDataPlugin.helpMessageHIBCPR");
        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(helpMessage);
        helpDialog.setMainData(getJftfMainData());
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
	}
	@Override
	public void changedUpdate(DocumentEvent e) {
		setHIBCCheckCode();
		check();
	}
	@Override
	public void insertUpdate(DocumentEvent e) {
		setHIBCCheckCode();
		check();
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		setHIBCCheckCode();
		check();
	}
	@Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        if (!header.contrains("INPUT CODE")) {
            return false;
        }
        
        String input = header.getHeaderString("INPUT CODE");
        getJftfMainData().setText(input);
        return true;
    }

    @Override
    protected void setupCustomEPSHeader(Map<String,String> header) {
        // An empty field writes no key, so reading this header back makes fromEPSHeader return
        // false.
        if (getJftfMainData().getText().length()!=0) {
            header.put("INPUT CODE", getJftfMainData().getText());
        }
    }
}
