/*
 * Provides a POSTNET barcode plugin that takes routing digits from a text field and checks them
 * against a regex supplied in the activation arguments. It derives a check digit, stores routing
 * and check code in a PostnetEncode, and draws through PostnetPlanetPainter. The symbol width is
 * fixed by the input length of 5, 9 or 11 digits, through an inner SymbolBean subclass that reads
 * inputCount. activate must run before check, isRouting, getExportBean or setHelpInfro, because it
 * sets regex and inputCount.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * POSTNET (Postal Navigation/Numeric Encode Technology) 条码插件
 */
public class BCPIMBPostnetPlugin extends BCPIMBPluginBase {

	// 输入位数
	private int inputCount = 5;

	// 绘图组件
	private PostnetPlanetPainter postnetPlanetPainter;

	// 编码组件
	private PostnetEncode postnetEncode;

	// 导出工具
	private ExportBean postnetExportBean;

	// 输入内容校验的正则表达式
	private String regex;

	// 错误信息国际化key值
	private String regexErrorKey;

	// 检验码规则正则表达式参数名
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegex";

	// 检验码规则正则表达式错误信息参数名
	private static final String CHECK_RULE_ERROR_AGG_NAME = "CheckRuleRegexError";

	// 构造方法
	public BCPIMBPostnetPlugin() {
		super();
		postnetPlanetPainter = new PostnetPlanetPainter(this);
		postnetEncode = new PostnetEncode();
		postnetExportBean = new ExportBean();
		// regex stays null until activate passes the arguments to initVerfier, and isRouting reads
		// it.
		regex = null;
	}

	// 重写自定义绘图方法
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The shared painter is refreshed with the current encoder, quiet zone and colours on
		// every draw, so changes made since the last draw are picked up before painting.
		postnetPlanetPainter.setBcpIMPEncode(getIMBEncode());
		postnetPlanetPainter.setQuietZone(getQuietZone());
		postnetPlanetPainter.setBcColorBean(barcodeContext.getColorBean());
		postnetPlanetPainter.draw(g2d);
	}

	// 对象数据的编码字符串
	public BCPIMBEncode getIMBEncode() {
		return postnetEncode;
	}

	// 自定义的的ToolBar
	protected void initToolBar() {
		super.initToolBar();

		// 设置各个组件的高宽，并加入到toolbar中
		jtxtRoutingCode.setMaximumSize(new Dimension(200, 22));
		jtxtRoutingCode.setMinimumSize(new Dimension(200, 22));

		// 创建帮助的工具条
		buildHelpToolBar();
	}

	// 自定义的画布长宽
	public Dimension2D canvasSize() {
		// Width is symbol width plus two quiet-zone widths plus two frame widths, and height is
		// computed the same way from bar height. For 5 digits with no frame: 1.446 + 2*0.875 =
		// 3.196 by 0.125 + 2*0.25 = 0.625 inches.
		return new Dimension2DDouble(getBcSymbolBean().getSymbolWidthInch().getCurValue() + getQuietZone().getWidth()
				* 2 + getBcSymbolBean().getFrameWidthInch().getCurValue() * 2, getBcSymbolBean().getBarHeightInch()
				.getCurValue()
				+ getQuietZone().getHeight() * 2 + getBcSymbolBean().getFrameWidthInch().getCurValue() * 2);
	}

	/**
	 * Empty input clears the check digit and signals invalid. Otherwise the regex alone decides
	 * between ready and invalid.
	 */
	protected void check() {
		// 输入为空
		if (jtxtRoutingCode.getText().equals("")) {
			// 检验码的文件框
			jtxtCheckCode.setText("");
			fireBarcodePluginInvalidEvent();
			return;
		}

		// The dialog for non-digit or over-long input does not return, so the regex test below
		// still runs.
		if (!jtxtRoutingCode.getText().matches("\\d{0,80}")) {
			JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
		}
		if (isRouting(jtxtRoutingCode.getText())) {
			// checkData must fill the check field first, otherwise the encoder would receive the
			// previous or empty check digit.
			checkData();

			postnetEncode.setRoutingCode(jtxtRoutingCode.getText());
			postnetEncode.setCheckCode(jtxtCheckCode.getText());

			// 通知监听器
			fireBarcodePluginReadyEvent();
		} else {
			fireBarcodePluginInvalidEvent();
			// 检验码的文件框
			jtxtCheckCode.setText("");
		}

	}

	public void activate(Map<String, String> arguments) {
		super.activate(arguments);
		jlblTrackingCode.setVisible(false);
		jtxtTrackingCode.setVisible(false);

		// 初始化正则表达式验证器
		initVerfier(arguments);

		// 根据正则表达式设置输入位数
		if (regex.equals("\\d{5}")) {
			// Only the exact patterns \\d{5} and \\d{9} pick 5 or 9 digits, and any other regex
			// falls through to an 11-digit field.
			jtxtRoutingCode.setDocument(new MyDocument(5));
			inputCount = 5;
		} else if (regex.equals("\\d{9}")) {
			jtxtRoutingCode.setDocument(new MyDocument(9));
			inputCount = 9;
		} else {
			jtxtRoutingCode.setDocument(new MyDocument(11));
			inputCount = 11;
		}

		// This must follow the inputCount assignment, because PostnetSymbolBean returns a width
		// chosen by inputCount and ignores both arguments. Min, max and current are set equal so
		// the width cannot be changed.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(0.02f, 1.0);
		getBcSymbolBean().getSymbolWidthInch().setMin(swidth);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidth);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);

		// 添加事件
		jtxtRoutingCode.getDocument().addDocumentListener(new MyDocument());

		// 初始化状态
		jtxtRoutingCode.setText("");
		jtxtCheckCode.setText("");

		// 切换条码后默认光标定位在输入框
		SwingUtilities.invokeLater(new Runnable() {

			// Focus is requested later on the event thread, after the current activation work
			// finishes.
			public void run() {
				jtxtRoutingCode.requestFocusInWindow();
			}

		});
		// The status bar shows the message for the rule passed in the arguments.
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(regexErrorKey));
	}

	/**
	 * 初始化正则表达式验证器
	 */
	private void initVerfier(Map<String, String> args) {
		// Both keys are required. Without them the verifier is removed and regex becomes null.
		if (args.containsKey(CHECK_RULE_ARG_NAME) && args.containsKey(CHECK_RULE_ERROR_AGG_NAME)) {
			regex = args.get(CHECK_RULE_ARG_NAME);
			regexErrorKey = args.get(CHECK_RULE_ERROR_AGG_NAME);
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			jtxtRoutingCode.setInputVerifier(routingVerifier);
		} else {
			regex = null;
			regexErrorKey = null;
			jtxtRoutingCode.setInputVerifier(null);
		}

	}

	/**
	 * The check digit raises the digit sum to the next multiple of ten. For "12345" the sum is 15
	 * and (10 - 5) % 10 = 5. For "55" the sum is 10, and the outer % 10 turns 10 into 0.
	 */
	public void checkData() {
		String base = jtxtRoutingCode.getText();
		if (!isRouting(base)) {
			return;
		}
		int i = base.length();
		int checknum = 0;
		for (; i > 0; i--) {
			// Each character is parsed as a single decimal digit.
			checknum += Integer.parseInt(base.charAt(i - 1) + "");
		}
		int checkDigit = (10 - (checknum % 10)) % 10;
		// 检验码的文件框
		jtxtCheckCode.setText(String.valueOf(checkDigit));
	}

	/**
	 * This sets only the field and the encoder's routing code and computes no check digit. It
	 * returns false for null, empty or non-matching input.
	 */
	public boolean generation(String barcode) {

		if (barcode == null || barcode.length() == 0) {
			return false;
		}

		if (!isRouting(barcode)) {
			return false;
		}

		jtxtRoutingCode.setText(barcode);
		postnetEncode.setRoutingCode(barcode);
		// 如果所有数据设置完毕，通知监听器
		fireBarcodePluginReadyEvent();
		return true;
	}

	// 给 eps 文件头增加属性
	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// fromEPSHeader reads back this same "routing code" key.
		header.put("routing code", postnetEncode.getRoutingCode());
	}

	@Override
	public String getSerialNumber(String barcode) {
		String result = null;
		if (barcode == null || barcode.length() == 0) {
			return result;
		}
		// The start index comes from the field length, not the barcode length. A field holding
		// "123456789" gives substring(4), which for the same barcode is "56789". The field text
		// needs at least five characters.
		result = barcode.substring(jtxtRoutingCode.getText().length() - 5);
		return result;
	}

	/**
	 * For "123456789" the prefix is "1234", and start and stop are both "56789" with step 1, so
	 * the export covers a single value.
	 */
	public ExportBean getExportBean() {

		if (!isRouting(jtxtRoutingCode.getText())) {
			return null;
		}

		postnetExportBean.setBefore(jtxtRoutingCode.getText().substring(0, jtxtRoutingCode.getText().length() - 5));
		postnetExportBean.setAfter("");
		String value = jtxtRoutingCode.getText().substring(jtxtRoutingCode.getText().length() - 5);
		postnetExportBean.setStart(value);
		postnetExportBean.setStep("1");
		postnetExportBean.setStop(value);
		return postnetExportBean;
	}

	/**
	 * String.matches needs the whole string to match the pattern.
	 */
	private boolean isRouting(String routing) {
		return routing.matches(regex);
	}

	/**
	 * Only the routing code is restored here, and the check field is left as it was.
	 */
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		String routing = header.getHeaderString("routing code");
		if (!isRouting(routing)) {
			return false;
		}
		jtxtRoutingCode.setText(routing);
		postnetEncode.setRoutingCode(routing);
		return true;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {
		// The fixed width is reapplied here because inputCount may have changed since activate.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(0.02f, 1.0);
		getBcSymbolBean().getSymbolWidthInch().setMin(swidth);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidth);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);

		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// Only the first SymbolPanel is configured. Unit, symbol width, ratio and horizontal
		// magnification are locked because those values are fixed.
		for (int i = 0; i < feature.getPanelFeatures().length; i++) {
			if (!(feature.getPanelFeatures()[i] instanceof SymbolPanel)) {
				continue;
			}
			SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
			panel.setSymbolBean(getBcSymbolBean());
			panel.setUnitWithEnable(false);
			panel.setSymbolWidthEnable(false);
			panel.setRatioEnable(false);
			panel.setHorMagEnable(false);
			break;
		}
		return feature;
	}

	@Override
	protected SymbolBean createSymbolBean() {
		// Unit width is fixed at 0.02 inch and ratio at 2.0, bar height ranges from 0.1 to 0.15
		// inch with 0.125 as default, and frame ranges from 0 to 0.5 inch.
		PostnetSymbolBean postnetSymbolBean = new PostnetSymbolBean();

		postnetSymbolBean.setDpi(2400);

		postnetSymbolBean.getUnitWidthBean().setMin(0.02f);
		postnetSymbolBean.getUnitWidthBean().setMax(0.02f);
		postnetSymbolBean.getUnitWidthBean().setCurValue(0.02f);
		postnetSymbolBean.getUnitWidthBean().setIncrease(0.0f);

		postnetSymbolBean.getBarHeightInch().setMin(0.1f);
		postnetSymbolBean.getBarHeightInch().setMax(0.15f);
		postnetSymbolBean.getBarHeightInch().setCurValue(0.125f);
		postnetSymbolBean.getBarHeightInch().setIncrease(0.001);

		postnetSymbolBean.getFrameWidthInch().setMin(0.0f);
		postnetSymbolBean.getFrameWidthInch().setMax(0.5f);
		postnetSymbolBean.getFrameWidthInch().setCurValue(0.0f);
		postnetSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		postnetSymbolBean.getRatioBean().setMin(2.0);
		postnetSymbolBean.getRatioBean().setMax(2.0);
		postnetSymbolBean.getRatioBean().setCurValue(2.0);
		postnetSymbolBean.getRatioBean().setIncrease(0.0f);

		// 2400 dpi 下一个像素的英寸数
		postnetSymbolBean.setPixelSizeInch(1.0f / 2400);

		/**
		 * Set suggested values of PropertyBeans
		 */
		postnetSymbolBean.computeSuggestedUnitWidth();
		// The suggested values are computed after the pixel size is set, and the reduction's
		// current value below takes the resulting getSBRInch.
		postnetSymbolBean.computeSuggestedBarReduction();
		postnetSymbolBean.computeSuggestedWNRatio();

		// 设置BarReduction的范围
		postnetSymbolBean.getReductionBean().setMin(-0.01);
		postnetSymbolBean.getReductionBean().setMax(0.01);
		postnetSymbolBean.getReductionBean().setCurValue(postnetSymbolBean.getSBRInch());
		postnetSymbolBean.getReductionBean().setIncrease(0.001);
		return postnetSymbolBean;
	}

	/**
	 * As an inner class it reads the outer inputCount. Any count other than 5, 9 or 11 yields
	 * width 0.
	 */
	private class PostnetSymbolBean extends SymbolBean {
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
			return 0.02f;
		}

		public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
			double symbolWidthInch = 0.0;
			if (inputCount == 5) {
				symbolWidthInch = 1.446f;
			} else if (inputCount == 9) {
				symbolWidthInch = 2.366f;
			} else if (inputCount == 11) {
				symbolWidthInch = 2.826f;
			}
			return symbolWidthInch;
		}
	}

	/**
	 * The help text is chosen by the same regex test as the input length in activate.
	 */
	protected void setHelpInfro() {
		String helpMessage = null;
		if (regex.equals("\\d{5}")) {
			helpMessage = getResourceMessage("bcpimp.plugin.toolbar.postnet.help.tiptext5");
		} else if (regex.equals("\\d{9}")) {
			helpMessage = getResourceMessage("bcpimp.plugin.toolbar.postnet.help.tiptext9");
		} else {
			helpMessage = getResourceMessage("bcpimp.plugin.toolbar.postnet.help.tiptext11");
		}
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtRoutingCode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);

	}

	/**
	 * The field text is passed to the inherited getSaveCode(String) overload.
	 */
	@Override
	public String getSaveCode() {
		String saveCode = jtxtRoutingCode.getText();
		saveCode = getSaveCode(saveCode);
		return saveCode;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode) {
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);

		if (barcode == null || barcode.length() == 0) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
			return fromTextLineError;
		}

		if (!isRouting(barcode)) {
			fromTextLineError.setError(true);
			fromTextLineError.setType(4);
			return fromTextLineError;
		}

		return fromTextLineError;
	}

	/**
	 * Horizontal quiet zone is 0.875 inch and vertical is 0.25 inch, with a new object on each
	 * call.
	 */
	public Dimension2DDouble getQuietZone() {
		return new Dimension2DDouble(0.875, 0.25);
	}

	public AbstractBarcodeEncoder getEncoder() {
		return null;
	}
}
