/*
 * Builds an SSCC-18 barcode in GS1-128 mode from a main field that starts as "(00)" and holds up
 * to 21 characters. Every document edit reruns UPCCheck, which derives a mod-10 check digit from
 * the 17 digits after the prefix into a hidden check-code field, and then check(), which validates
 * the text and passes it with that digit to code128OptimizedEncode. createSymbolBean narrows the
 * symbol size ranges, and the EPS header keeps only the main text, because the digit is
 * recomputed.
 */
package com.bc.plugins.Code128.SSCC_18;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.awt.Font;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class SSCC_18GS1_128Plugin extends Code128Application {
	
	boolean flag=false;
	
	@Override
	protected  FontBean createFontBean(){
		FontBean fontBean=new FontBean();
		fontBean.setTextAbove(true);
		fontBean.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		fontBean.setAlign(1);
        return fontBean;
	}
	
	@Override
	protected void check(){
	// Valid input is exactly "(00)" followed by 17 digits once spaces and hyphens are stripped.
	if(isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))){
			UPCCheck(); //calculate the check value
			code128OptimizedEncode.setSSCC_18(true);
			// The SSCC_18 setting receives the main text with its parentheses, while the encoder
			// input below has them removed.
			code128OptimizedEncode.setDealSSCC_18(getJftfMainData().getText()+getJftfCheckCodeData().getText());
			String inputText = getJftfMainData().getText();
			inputText = inputText.replaceAll("\\(", "");
	        inputText = inputText.replaceAll("\\)", "");
	        // For "(00)12345678901234567" with check digit 5, the encoder input becomes
	        // "00123456789012345675".
	        inputText += getJftfCheckCodeData().getText();
			code128OptimizedEncode.setInputTextDealLength(inputText);
			code128OptimizedEncode.setInputCode(inputText);
			code128OptimizedEncode.setFlagGS1_128(true);
			
			code128OptimizedEncode.setGS1_128(true);
			code128OptimizedEncode.setDealInputTextGS1(getJftfMainData().getText());
			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		}else{
			// The stale check digit is cleared so that an invalid entry never shows one.
			getJftfCheckCodeData().setText("");
			fireBarcodePluginInvalidEvent();
		}
	}
	
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean code128SymbolBean = super.createSymbolBean();
		// If the base class supplies no symbol bean, null is passed on unchanged.
		if (null == code128SymbolBean)
			return null;
		//设置最小条宽为0.02
		code128SymbolBean.getUnitWidthBean().setMin((float)0.02);		
		code128SymbolBean.getUnitWidthBean().setMax((float)0.025);
		code128SymbolBean.getUnitWidthBean().setCurValue((float)0.0225);
		code128SymbolBean.getUnitWidthBean().setIncrease((float)0.001);
		//设置最小条高为1.25,最大条高为12，默认条高1.25
		code128SymbolBean.getBarHeightInch().setMin(1.25);
		code128SymbolBean.getBarHeightInch().setMax(12);
		code128SymbolBean.getBarHeightInch().setCurValue((float)1.25);
		code128SymbolBean.getBarHeightInch().setIncrease(0.001);
		//设置条码的最小边框为0.0,最大边框为0.5,默认为0.0
		code128SymbolBean.getFrameWidthInch().setMin(0);
		code128SymbolBean.getFrameWidthInch().setMax(0.5);
		code128SymbolBean.getFrameWidthInch().setCurValue((float)0.0);		
		code128SymbolBean.getFrameWidthInch().setIncrease((float)0.01);		
		//设置条码的线宽比
		code128SymbolBean.getRatioBean().setMin(2.0);
		// Min and max are both 2.0 with zero increase, so the ratio is fixed at 2.0.
		code128SymbolBean.getRatioBean().setMax(2.0);
		code128SymbolBean.getRatioBean().setCurValue(2.0);
		code128SymbolBean.getRatioBean().setIncrease(0.0);
		//设置每个黑白点宽度
		code128SymbolBean.setPixelSizeInch((float)0.00041666667675599456);
		//计算默认最小线宽
		code128SymbolBean.computeSuggestedUnitWidth(); 
		//计算默认压黑的显示宽度
		code128SymbolBean.computeSuggestedBarReduction();  
		 
		code128SymbolBean.computeSuggestedWNRatio();		
		code128SymbolBean.getReductionBean().setMin(-1.25/1000);
		code128SymbolBean.getReductionBean().setMax(20/1000.0);
		// The current reduction is read after computeSuggestedBarReduction has run, and its range
		// is -0.00125 to 0.02 in steps of 0.0001.
		code128SymbolBean.getReductionBean().setCurValue(code128SymbolBean.getSBRInch());
		code128SymbolBean.getReductionBean().setIncrease(1/10000.0);
		return code128SymbolBean;
	}
	
	@Override
	protected boolean isVaild(String text) {
		if ((text==null)||(text.length()==0)) {
			return false;
	}else {
		if (text.matches("[(][0][0][)][\\d]{17}"))
				return true;
		else{
			return false;
		}
		}
	}
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(21, "[\\x20||\\x2D]");
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		// The field starts with the "(00)" prefix, and the caret is placed after it in invokeLater
		// so that it lands once focus is requested.
		getJftfMainData().setText("(00)");
		getJftfCheckCodeData().setText("");
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				getJftfMainData().requestFocusInWindow();
				getJftfMainData().setCaretPosition(getJftfMainData().getText().length());
			}
		});
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.SSCC_18.SSCC_18GS1_128Plugin.messageBarsSSCC14"));
	}
	
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		jbtASCTable.setVisible(false);
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every change recomputes the check digit before validating, so the hidden field matches
		// the current text.
		UPCCheck();
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		UPCCheck();
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		UPCCheck();
		check();
	}
	
	
	
	/**
	 * The prefix is removed by position rather than by content, so any 21-character stripped text
	 * is summed. Its last 17 characters must be digits, because new Integer throws
	 * NumberFormatException on anything else.
	 */
	protected void UPCCheck() {		
		String s=getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
		if (s.length()!=21){
			getJftfCheckCodeData().setText("");
			return;
		}
			s = s.substring(4);
		boolean odd = true;
		int sumodd = 0;
		int sum = 0;
		// Walking from the rightmost digit, alternate digits are weighted 3 and 1. For
		// 12345678901234567 that gives 41*3+32=155, remainder 5, and check digit 10-5=5.
		for (int i = s.length() - 1; i >= 0; i--) {
			if (odd == true)
				sumodd += new Integer("" + s.charAt(i));
			else
				sum += new Integer("" + s.charAt(i));
			odd = !odd;
		}
		sum = sumodd * 3 + sum;
		int c = (int) mod(sum, 10);
		// A remainder of 0 gives a check digit of 0, not 10.
		if (c != 0) {
			c = 10 - c;
		}
		getJftfCheckCodeData().setText(c+"");
	}
	
	/**
	 * Returns a floor-based remainder, so a negative dividend still yields a result in [0, f2):
	 * for mod(-3,10) the quotient rounds down to -1 and gives 7, and for mod(155,10) it gives 5.
	 */
	protected static double mod(double f1, double f2) {
		double d = f1 / f2;
		double roundOff = Math.round(d);
		if (roundOff > d)
			roundOff -= 1;
		double rem = f1 - f2 * roundOff;
		return rem;
	}
	
	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		 helpMessage = getResourceMessage("com.bc.plugins.Code128.SSCC_18.SSCC_18GS1_128Plugin.messageSSCC18");
		BarcodeHelpDialog h = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		h.setTextMessage(helpMessage);
		h.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(h);
		h.setVisible(true);
	}
	
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// Only the main text is restored, and the check digit is not read from the header.
		if (!header.contrains("INPUT CODE"))
			return false;

		String input = header.getHeaderString("INPUT CODE");
		getJftfMainData().setText(input);
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// An empty main field writes no key, so fromEPSHeader returns false for such a file.
		if (getJftfMainData().getText().length() != 0)
			header.put("INPUT CODE", getJftfMainData().getText());
	}
}
