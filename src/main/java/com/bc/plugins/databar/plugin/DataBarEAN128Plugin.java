/*
 * Shared base for the EAN-128 composite DataBar plugins: it builds a toolbar with a linear field
 * and a 2D field, validates and encodes their text, and sets the symbol size limits. check()
 * strips separators, verifies the linear text with inputChecker and then calls generation(), which
 * verifies the 2D text and asks the encoder to encode. initToolBar must run before check because
 * it creates inputChecker, and generation uses the encoder field directly, so a subclass's
 * getEncoder must already have filled it. getBarcodeSymbolFeature derives the symbol width limits
 * from the unit width and ratio set in createSymbolBean.
 */
package com.bc.plugins.databar.plugin;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.databar.MyInputChecker;
import com.bc.plugins.databar.painter.DatabarEAN128Painter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public abstract class DataBarEAN128Plugin extends DataBarRss14Plugin {
	
	public DataBarEAN128Plugin() {
		painter = new DatabarEAN128Painter(this);
		setStatusMsgKey("com.bc.plugins.databar.ean128.status.msg");
		// Linear input is 1 to 48 characters from the class of letters, digits and parentheses;
		// maxLength is passed to the field document as its length limit.
		verifierInputString = "[[A-Za-z0-9]||\\x28||\\x29]{1,48}";
		maxLength = 48;
	};

	/**
	 * Signals invalid first, so the symbol stays invalid whenever a later step returns early or
	 * fails; ready is fired only after the linear check, the 2D check and encoding all succeed.
	 */
	@Override
	protected void check() {
		// 触发无效事件
		fireBarcodePluginInvalidEvent();
		String inputCode = getJftfMainData().getText();
		// Spaces and hyphens are stripped before the empty test, so text made only of separators
		// is treated as empty and nothing more happens.
		inputCode = inputCode.replaceAll("[\\x20||\\x2D]", "");
		if (StringUtils.isEmpty(inputCode)) {
			return;
		}
		boolean checkFlag = false;
		inputChecker.setInputStr(inputCode);
		checkFlag = inputChecker.doVerifier();
		// Short-circuits: generation, and so encoding, runs only when the linear text passes the
		// verifier.
		checkFlag = checkFlag && generation(inputCode);
		if (checkFlag) {
			// The displayed text is the field's raw content, separators included, not the stripped
			// code that was encoded.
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
		// The field's document takes maxLength and the same space/hyphen pattern that check()
		// strips; it is registered as a listener on itself, and the plugin listens on both fields.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(maxLength,
						"[\\x20||\\x2D]+", true, getJftf2DData());
		String errorMessage = "databar.plugin.maindata.format.error";
		documents.setVerifier(verifierInputString, getResourceMessage(errorMessage));
		// inputChecker is created only here, and both check() and generation() dereference it, so
		// the toolbar must be built before any check.
		inputChecker = new MyInputChecker();
		getJftfMainData().setDocument(documents);
		getJftfMainData().getDocument().addDocumentListener(documents);
		getJftfMainData().getDocument().addDocumentListener(this);
	}

	/**
	 * Hands the linear code and the 2D text to the encoder and returns whether encoding succeeded.
	 * The shared inputChecker is reloaded with the 2D text, replacing the linear text that check()
	 * gave it. An empty 2D field counts as valid, so a linear-only symbol still encodes; e.g.
	 * linear "ABC" with an empty 2D field gives flag true and returns the result of doEncode().
	 */
	@Override
	public boolean generation(String barcode) {
		encoder.setEncodeCode(barcode);
		String input2DCode = getJftf2DData().getText();
		encoder.setEncodeCode2D(input2DCode);
		inputChecker.setInputStr(input2DCode);
		boolean flag = inputChecker.doVerifier();
		if (StringUtils.isEmpty(input2DCode)){
			flag = true;
		}
		encoder.setEncodeCode2D(input2DCode);
		// The encoder is told whether the 2D part passed; doEncode runs only when it did,
		// otherwise false is returned without encoding.
		encoder.setValidEAN128Code(flag);
		flag = flag && encoder.doEncode();
		return flag;
	}
	
	@Override
	protected BarcodePluginFeature createSymbolFeature() {
		SymbolBean symbolBean = createSymbolBean();
		setBcSymbolBean(symbolBean);
		if (symbolBean == null) {
			return null;
		}
		SymbolPanel symbolPanel = new SymbolPanel();
		symbolPanel.setSymbolBean(symbolBean);
		// Ratio is pinned at 2.0 in createSymbolBean, so its control is disabled.
		symbolPanel.setRatioEnable(false);
		BarcodePluginFeature feature = new BarcodePluginFeature();
		feature.setTitle(ApplicationContext.getMessage("symbol.action.title"));
		feature.setPanelFeatures(new BarcodePluginPanel[]{symbolPanel});
		feature.setHopeSize(new Dimension(570, 545));
		return feature;
	}

	@Override
	protected FontBean createFontBean() {
		FontBean fontBean = new FontBean();
		fontBean.setFont(new Font("Dialog", Font.PLAIN, 10));
		return fontBean;
	}

	/**
	 * Limits in inches: unit width runs from 0.005 to 0.08 with a default of 0.02 (6/300). Each
	 * bar height bound is 31.5 times the matching unit width bound, e.g. 31.5 × 0.02 = 0.63. Frame
	 * width goes up to 0.5 inch.
	 */
	@Override
	protected SymbolBean createSymbolBean() {
		SymbolBean symbolBean = super.createSymbolBean();

		symbolBean.getUnitWidthBean().setMin((float) (3.0f/300.0f/2.0f));
		symbolBean.getUnitWidthBean().setMax((float) (24.0f/300.0f));
		symbolBean.getUnitWidthBean().setCurValue(6.0f/300.0f);
		symbolBean.getUnitWidthBean().setIncrease(0.001f);

		symbolBean.getBarHeightInch().setMin(0.1575f);
		symbolBean.getBarHeightInch().setMax(2.52f);
		symbolBean.getBarHeightInch().setCurValue(0.63f);
		symbolBean.getBarHeightInch().setIncrease(0.001);

		symbolBean.getFrameWidthInch().setMin(0.0f);
		symbolBean.getFrameWidthInch().setMax((float) (1.27f/2.54f));
		symbolBean.getFrameWidthInch().setCurValue(0.0f);
		symbolBean.getFrameWidthInch().setIncrease(0.01f);

		symbolBean.getRatioBean().setMin(2.0f);
		symbolBean.getRatioBean().setMax(2.0f);
		symbolBean.getRatioBean().setCurValue(2.0f);
		symbolBean.getRatioBean().setIncrease(0.0f);
		
		// The compute calls run after the limits above are set, and the reduction's current value
		// is read from getSBRInch only after computeSuggestedBarReduction has run; the reduction
		// range is -0.00125 to 0.02 inch.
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
	 * Symbol width is not set directly; its limits follow from the unit width at the fixed ratio,
	 * with the minimum taken from the 0.005 inch unit and the maximum from 0.08 inch. They are set
	 * before the parent builds the feature.
	 */
	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// 根据For_Ratio计算出相对应的Symbol Width

		double swidth = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getCurValue(),
				getBcSymbolBean().getRatioBean().getCurValue());

		double swidthMin = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMin(),
				getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = getBcSymbolBean().unitToSymbolWidthInch(
				getBcSymbolBean().getUnitWidthBean().getMax(),
				getBcSymbolBean().getRatioBean().getMax());

		getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		return super.getBarcodeSymbolFeature();
	}

	/**
	 * Batch line check: only a null or empty line is flagged, with error type 2; any other text is
	 * returned without an error.
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		if (barcode == null || barcode.length() == 0) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
		}
		return fromTextLineError;
	}

	/**
	 * No serial numbering for this symbology: the result is null for every input.
	 */
	@Override
	public String getSerialNumber(String barcode) {
		return null;
	}

	@Override
	protected String getHelpInfo() {
		String helpMessage = null;
		String helpKey = "com.bc.plugins.databar.ean128.help.msg";
		// Non-rigorous verification selects the flood help text instead.
		if (!isRigorousVerificationFlag()){
			helpKey = "com.bc.plugins.databar.ean128.flood.help.msg";
		}
		helpMessage = getResourceMessage(helpKey);
		return helpMessage;
	}
}
