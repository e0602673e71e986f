/*
 * DataBar Expanded plugin with a linear field and a 2D field. check() clears the check-code field,
 * strips separators, verifies the linear text and calls generation(), which verifies the 2D text
 * and runs the encoder. initToolBar creates inputChecker and the field document, so it must run
 * before check, and generation uses the encoder field that getEncoder fills on its first call.
 * createSymbolBean sets Expanded-specific size limits, and getHelpInfo joins the general help with
 * the help for the current verification mode.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.encoder.DataBarExpandedEncoder;
import com.bc.plugins.databar.painter.DatabarExpandedPainter;

import java.awt.Font;

import javax.swing.JLabel;

public class DataBarExpandedPlugin extends DataBarRss14Plugin{

	public DataBarExpandedPlugin() {
		painter = new DatabarExpandedPainter(this);
		setStatusMsgKey("com.bc.plugins.databar.exp.status.msg");
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		if (encoder == null){
			encoder = new DataBarExpandedEncoder(this);
		}
		return encoder;
	}
	
	/**
	 * Invalid is signalled first, so any early return or failed step leaves the symbol invalid.
	 */
	@Override
	protected void check() {
		// 触发无效事件
		fireBarcodePluginInvalidEvent();
		// The check-code field is cleared on every call, before the empty test.
		getJftfCheckCodeData().setText("");
		String inputCode = getJftfMainData().getText();
		// Here emptiness is tested before stripping, so text made only of spaces or hyphens
		// reaches the verifier as an empty string.
		if (StringUtils.isEmpty(inputCode)) {
			return;
		}
		inputCode = inputCode.replaceAll("[\\x20||\\x2D]", "");
		boolean checkFlag = false;
		inputChecker.setInputStr(inputCode);
		checkFlag = inputChecker.doVerifier();
		// generation runs only when the linear text passes the verifier.
		checkFlag = checkFlag && generation(inputCode);
		if (checkFlag) {
			// The raw field text, separators included, becomes the displayed text.
			getBcFontBean().setText(getJftfMainData().getText());
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
		}
	}
	
	/**
	 * 初始化工具栏
	 */
	@Override
	protected void initToolBar() {
		JLabel jlMain = new JLabel();
		String lbKey = "databar.plugin.toolbar.linear.label.text";
		String lbValue = getResourceMessage(lbKey);
		jlMain.setText(lbValue);
		getPluginToolbar().add(jlMain);
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().addSeparator();
		
		//2D
		JLabel jlbl2D = new JLabel();
		lbKey = "databar.plugin.toolbar.2D.label.text";
		lbValue = getResourceMessage(lbKey);
		jlbl2D.setText(lbValue);
		getPluginToolbar().add(jlbl2D);
		getPluginToolbar().add(getJftf2DData());
		getJftf2DData().getDocument().addDocumentListener(this);
		getPluginToolbar().addSeparator();

		getPluginToolbar().add(getJbtHelp());
		initJbtHelp();
		// The document limit is a fixed 70 characters rather than maxLength; it is given the same
		// separator pattern that check() strips.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(70, "[\\x20||\\x2D]+", true, getJftf2DData());
		String errorMessage = "databar.plugin.maindata.format.error";
		// The verifier pattern lists three forms: up to 70 digits; up to 37 letters, digits and
		// parentheses; or up to 70 digits and parentheses.
		documents.setVerifier("([\\d]{1,70})||([[A-Za-z0-9]||\\x28||\\x29]{1,37})||([\\d||\\x28||\\x29]{1,70})", getResourceMessage(errorMessage));
		// Created only here; check() and generation() both depend on it.
		inputChecker = new MyInputChecker();
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		getJftfMainData().getDocument().addDocumentListener(this);
	}

	/**
	 * Verifies the 2D text with the shared inputChecker, replacing the linear text that check()
	 * loaded; an empty 2D field counts as valid. The encoder is told the result, and doEncode runs
	 * only when it is true, so the method returns false for bad 2D text and the encoder's result
	 * otherwise.
	 */
	@Override
	public boolean generation(String barcode) {
		encoder.setEncodeCode(barcode);
		String input2DCode = getJftf2DData().getText();
		inputChecker.setInputStr(input2DCode);
		boolean flag = inputChecker.doVerifier();
		if (StringUtils.isEmpty(input2DCode)){
			flag = true;
		}
		encoder.setEncodeCode2D(input2DCode);
		encoder.setValidEAN128Code(flag);
		flag = flag && encoder.doEncode();
		return flag;
	}

	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = new FontBean();
		// Six-point font for the human-readable text.
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 6));
		return fontBean;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		// Limits in inches: unit width runs from 0.0025 to 0.04 with a default of 0.01 (3/300).
		// Each bar height bound is 34 times the matching unit width bound, e.g. 34 × 0.01 = 0.34.
		// Ratio is fixed at 2.
		SymbolBean symbolBean = super.createSymbolBean();
		
		symbolBean.getUnitWidthBean().setMin((float) (1.5f/300.0f/2.0f));		
		symbolBean.getUnitWidthBean().setMax((float) (12.0f/300.0f));
		symbolBean.getUnitWidthBean().setCurValue(3.0f/300.0f);
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.085f);
		symbolBean.getBarHeightInch().setMax(1.36f);
		symbolBean.getBarHeightInch().setCurValue(0.34f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0.0f);
		symbolBean.getFrameWidthInch().setMax((float) (1.27f/2.54f));
		symbolBean.getFrameWidthInch().setCurValue(0.0f);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		symbolBean.getRatioBean().setMin(2.0f);
		symbolBean.getRatioBean().setMax(2.0f);
		symbolBean.getRatioBean().setCurValue(2.0f);
		symbolBean.getRatioBean().setIncrease((float)(0));

		// Suggestions are computed after the limits are set, and the reduction's current value is
		// read only after computeSuggestedBarReduction; the reduction range is -0.00125 to 0.02
		// inch.
		symbolBean.setPixelSizeInch(1f/2400f);
		symbolBean.computeSuggestedUnitWidth();
		symbolBean.computeSuggestedBarReduction();	
		symbolBean.computeSuggestedWNRatio();

		symbolBean.getReductionBean().setMin(-(0.005/4.0));
		symbolBean.getReductionBean().setMax(0.08/4.0);	
		symbolBean.getReductionBean().setCurValue(symbolBean.getSBRInch());
		symbolBean.getReductionBean().setIncrease(0.0001);
		return symbolBean;
	}

	/**
	 * The result is the general Expanded help followed by the base help for rigorous verification,
	 * or by its flood variant otherwise.
	 */
	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.exp.help.msg";
		helpMessage = getResourceMessage(helpKey);
		if (isRigorousVerificationFlag()){
			helpKey = "com.bc.plugins.databar.exp.base.help.msg";
		}else{
			helpKey = "com.bc.plugins.databar.exp.base.flood.help.msg";
		}
		helpMessage += getResourceMessage(helpKey);
		return helpMessage;
	
	}
}
