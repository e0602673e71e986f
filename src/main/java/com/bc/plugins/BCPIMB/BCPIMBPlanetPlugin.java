/*
 * Drives a PLANET-style barcode from a routing-code text field and draws it through
 * PostnetPlanetPainter. activate reads the "RegexPattern" and "flag" arguments, installs a
 * RegexVerifier and a MyDocument built for 11 or 13, and locks the symbol width for that length.
 * check then validates the text, has planet_check fill the check digit, hands routing plus check
 * digit to planetEncode, and fires a ready or invalid event. regex, flag and inputCount are shared
 * state set in activate: isRouting, setMsgCheck, setHelpInfro and PlanetSymbolBean all read them,
 * so activate must run with both arguments first.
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

public class BCPIMBPlanetPlugin extends BCPIMBPluginBase {

	private PlanetEncode planetEncode; // the lower-level encoder of IMBCODE
	private ExportBean planetexportBean;
	private final static String CHECK_RULE_ARG_NAME = "RegexPattern";
	private final static String CHECK_RULE_ERROR_AGG_NAME = "error";
	/**
	 * Stays null unless activate receives both the pattern and error arguments; isRouting matches
	 * against it.
	 */
	private String regex;
	/**
	 * Value of the "flag" argument: "11" selects 11-digit mode, and any other value selects 13.
	 */
	private String flag;
	private PostnetPlanetPainter postnetPlanetPainter;
	/**
	 * Set to 11 or 13 by activate; PlanetSymbolBean reads it to pick the fixed symbol width.
	 */
	private int inputCount = 11;

	public BCPIMBPlanetPlugin() {
		postnetPlanetPainter = new PostnetPlanetPainter(this);
		planetEncode = new PlanetEncode();
		planetexportBean = new ExportBean();
		regex = null;
	}

	@Override
	public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext) {
		// The painter gets the current encoder, quiet zone and colors on every draw, so changes
		// made since the last draw are picked up.
		postnetPlanetPainter.setBcpIMPEncode(getIMBEncode());
		postnetPlanetPainter.setQuietZone(getQuietZone());
		postnetPlanetPainter.setBcColorBean(barcodeContext.getColorBean());
		postnetPlanetPainter.draw(g2d);
	}

	@Override
	public BCPIMBEncode getIMBEncode() {
		return planetEncode;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		jtxtRoutingCode.setMaximumSize(new Dimension(200, 22));
		jtxtRoutingCode.setMinimumSize(new Dimension(200, 22));
		buildHelpToolBar();
	}

	@Override
	public Dimension2D canvasSize() {
		// Width is symbol width plus quiet-zone width and frame on both sides; height is bar
		// height plus both quiet-zone heights and frames. With the default 0.125 bar height and
		// zero frame, height is 0.125 + 2 × 0.25 = 0.625 inch.
		return new Dimension2DDouble(getBcSymbolBean().getSymbolWidthInch()
				.getCurValue() + getQuietZone().getWidth() * 2
				+ getBcSymbolBean().getFrameWidthInch().getCurValue() * 2,
				getBcSymbolBean().getBarHeightInch().getCurValue()
						+ getQuietZone().getHeight() * 2
						+ getBcSymbolBean().getFrameWidthInch().getCurValue()
						* 2);
	}

	@Override
	/*
	 * check for the validity and set planetEncode.setRoutingCode()
	 */
	protected void check() {
		// The empty case clears both fields and fires invalid, but execution still goes on to the
		// checks below.
		if (this.jtxtRoutingCode.getText() == null
				|| this.jtxtRoutingCode.getText().equals("")) {
			jtxtCheckCode.setText("");
			jtxtRoutingCode.setText("");
			fireBarcodePluginInvalidEvent();
		}
		// Accepts only digits, up to 80 of them; a mismatch shows a message dialog without leaving
		// the method.
		if (!this.jtxtRoutingCode.getText().matches(
				"\\d{0,80}")) {
			JOptionPane.showMessageDialog(null,ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
		}
		if (isRouting(this.jtxtRoutingCode.getText())) {
			// The check digit must be computed before the concatenation below, so jtxtCheckCode
			// already holds it.
			planet_check();
			planetEncode.setRoutingCode(jtxtRoutingCode.getText()
					+ jtxtCheckCode.getText());
			fireBarcodePluginReadyEvent();
		} else {
			this.jtxtCheckCode.setText("");
			fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	/*
	 * Reset the data on the tool-bar.
	 */
	public void activate(Map<String, String> arguments) {
		super.activate(arguments);

		this.jtxtTrackingCode.setVisible(false);
		this.jlblTrackingCode.setVisible(false);

		this.jtxtRoutingCode.setText("");
		this.jtxtCheckCode.setText("");

		// Both keys must be present; the value under the error key is not read here.
		if (arguments.containsKey(CHECK_RULE_ARG_NAME)
				&& arguments.containsKey(CHECK_RULE_ERROR_AGG_NAME)) {
			flag = arguments.get("flag");
			regex = arguments.get(CHECK_RULE_ARG_NAME);
			// setup input verify
			RegexVerifier routingVerifier = new RegexVerifier(regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			this.jtxtRoutingCode.setInputVerifier(routingVerifier);

			// The same length is used for the document, its listener and inputCount, so the width
			// chosen below matches the input mode.
			if (flag.equals("11")) {
				this.jtxtRoutingCode.setDocument(new MyDocument(11));
				this.jtxtRoutingCode.getDocument().addDocumentListener(
						new MyDocument(11));
				inputCount = 11;
			} else {
				this.jtxtRoutingCode.setDocument(new MyDocument(13));
				this.jtxtRoutingCode.getDocument().addDocumentListener(
						new MyDocument(13));
				inputCount = 13;
			}
			// fix the symbol width to the size for the current input length
			double swidth = getBcSymbolBean().unitToSymbolWidthInch(0.02f, 1.0);
			getBcSymbolBean().getSymbolWidthInch().setMin(swidth);
			getBcSymbolBean().getSymbolWidthInch().setMax(swidth);
			getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
			// The focus request is queued on the event thread so it runs after activation
			// finishes.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					jtxtRoutingCode.requestFocusInWindow();
				}
			});

			setMsgCheck();
		} else {
			regex = null;
			jtxtRoutingCode.setInputVerifier(null);
		}
	}

	/*
	 * computing the check number for planet-barcode
	 */
	public void planet_check() {
		// Example: "12345678901" sums to 46; 46 % 10 = 6 and 10 − 6 = 4, so the check digit is
		// "4". A sum of 40 gives (10 − 0) % 10 = 0, so the outer modulo keeps the digit to a
		// single character.
		String base = jtxtRoutingCode.getText();
		if (!isRouting(base)) {
			return;
		}
		int y = base.length();
		int checknum = 0;
		for (; y > 0; y--) {
			checknum += Integer.parseInt(base.charAt(y - 1) + "");
		}
		jtxtCheckCode.setText(((10 - checknum % 10) % 10) + "");
	}

	@Override
	public boolean generation(String barcode) {
		if (barcode == null) {
			return false;
		}
		String routing = barcode;
		if (!isRouting(routing)) {
			return false;
		}

		this.jtxtRoutingCode.setText(routing);
		// Appends whatever jtxtCheckCode currently holds; planet_check is not called on this path.
		planetEncode.setRoutingCode(routing + jtxtCheckCode.getText());

		fireBarcodePluginReadyEvent();
		return true;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> header) {
		// Only the routing text is stored; fromEPSHeader reads it back from the same key.
		header.put(ROUTING_CODE, jtxtRoutingCode.getText());
	}

	@Override
	public String getSerialNumber(String barcode) {
		if (barcode == null) {
			return null;
		}
		// Takes the barcode's tail starting five characters before the routing text's length; with
		// equal lengths that is the last five characters.
		return barcode.substring(jtxtRoutingCode.getText().length() - 5);
	}

	@Override
	public ExportBean getExportBean() {
		if (!isRouting(jtxtRoutingCode.getText())) {
			return null;
		}

		// Example: "12345678901" becomes before "123456" with start and stop "78901", so the
		// export covers a single value with step 1.
		planetexportBean.setAfter("");
		String value = jtxtRoutingCode.getText().substring(
				jtxtRoutingCode.getText().length() - 5);
		String before = jtxtRoutingCode.getText().substring(0,
				jtxtRoutingCode.getText().length() - 5);
		planetexportBean.setBefore(before);
		planetexportBean.setStart(value);
		planetexportBean.setStep("1");
		planetexportBean.setStop(value);
		return planetexportBean;
	}

	private boolean isRouting(String routing) {
		// String.matches needs the whole string to match the pattern set in activate.
		return routing.matches(regex);
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		// checking
		String routing = header.getHeaderString(ROUTING_CODE);
		if (!isRouting(routing)) {
			return false;
		}

		// checked
		this.jtxtRoutingCode.setText(routing);
		planetEncode.setRoutingCode(routing + jtxtCheckCode.getText());
		return true;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature() {

		// Locks the width the same way activate does, so the panel shows the fixed width.
		double swidth = getBcSymbolBean().unitToSymbolWidthInch(0.02f, 1.0);
		getBcSymbolBean().getSymbolWidthInch().setMin(swidth);
		getBcSymbolBean().getSymbolWidthInch().setMax(swidth);
		getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// Only the first SymbolPanel is adjusted; its unit, width, ratio and horizontal
		// magnification controls are disabled, leaving bar height, frame and reduction editable.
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
		// Unit width is fixed at 0.02 and ratio at 2.0; bar height ranges 0.10–0.15 (default
		// 0.125) and frame 0–0.5 in 0.01 steps.
		PlanetSymbolBean planetSymbolBean = new PlanetSymbolBean();
		planetSymbolBean.getUnitWidthBean().setMin((double) 0.02f);
		planetSymbolBean.getUnitWidthBean().setMax((double) 0.02f);
		planetSymbolBean.getUnitWidthBean().setCurValue((double) 0.02f);
		planetSymbolBean.getUnitWidthBean().setIncrease(0d);

		planetSymbolBean.getBarHeightInch().setMin((double) 0.10f);
		planetSymbolBean.getBarHeightInch().setMax((double) 0.15f);
		planetSymbolBean.getBarHeightInch().setCurValue((double) 0.125f);
		planetSymbolBean.getBarHeightInch().setIncrease(0d);

		planetSymbolBean.getFrameWidthInch().setMin((double) 0.0f);
		planetSymbolBean.getFrameWidthInch().setMax((double) 0.5f);
		planetSymbolBean.getFrameWidthInch().setCurValue((double) 0.0f);
		planetSymbolBean.getFrameWidthInch().setIncrease((double) 0.01f);

		planetSymbolBean.getRatioBean().setMin((double) 2.0f);
		planetSymbolBean.getRatioBean().setMax((double) 2.0f);
		planetSymbolBean.getRatioBean().setCurValue((double) 2.0f);
		planetSymbolBean.getRatioBean().setIncrease((double) 0.0f);

		// Pixel size of 1/2400 inch feeds the suggested unit width, reduction and ratio
		// computations that follow.
		planetSymbolBean.setPixelSizeInch((double) (1f / 2400f));
		planetSymbolBean.computeSuggestedUnitWidth();

		planetSymbolBean.computeSuggestedBarReduction();
		planetSymbolBean.computeSuggestedWNRatio();

		// a special case, only set reduction!
		planetSymbolBean.getReductionBean().setMin(-0.01);
		planetSymbolBean.getReductionBean().setMax(0.01);
		planetSymbolBean.getReductionBean().setCurValue(
				planetSymbolBean.getSBRInch());
		planetSymbolBean.getReductionBean().setIncrease(0.0001);
		return planetSymbolBean;
	}

	// own definition of symbol bean
	private class PlanetSymbolBean extends SymbolBean {
		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch,
				double wnRatio) {
			// Unit width is constant, whatever symbol width or ratio is passed in.
			return 0.02f;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double wnRatio) {
			// Returns 0 when inputCount is neither 11 nor 13.
			double symbolWidthInch = 0;
			if (inputCount == 11) {
				symbolWidthInch = 2.8259999752044678;
			}
			if (inputCount == 13) {
				symbolWidthInch = 3.2860000133514404;
			}
			return symbolWidthInch;
		}

	}

	/*
	 * 设置提示信息内容
	 */
	private void setMsgCheck() {
		String message = "";
		// Chooses the status-bar message key by flag, which activate sets.
		if (flag.equals("11")) {
			message = getResourceMessage("bcpimp.plugin.planet.inputcode11.toolbar.message");
		} else {
			message = getResourceMessage("bcpimp.plugin.planet.inputcode13.toolbar.message");
		}
		ApplicationContext.getMainWindow().setStatusMessage(message);
	}

	/*
	 * Set the help dialog.
	 */
	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		// Same flag-based choice as setMsgCheck, here for the help text shown beside the routing
		// field.
		if (flag.equals("11")) {
			helpMessage = getResourceMessage("bcpimp.plugin.planet.inputcode11.help.message");
		} else {
			helpMessage = getResourceMessage("bcpimp.plugin.planet.inputcode13.help.message");
		}
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(
				ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(jtxtRoutingCode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	/*
	 * Get the barcode content when it was add to clip.
	 */
	@Override
	public String getSaveCode() {
		String code = this.jtxtRoutingCode.getText();
		// Passes the raw routing text to the inherited getSaveCode(String) overload.
		code = getSaveCode(code);
		return code;
	}

	/*
	 * Rewrite the quietZone. Exclusive support for PLANET
	 * 
	 * @see com.bc.framework.plugins.BarcodePluginSupport#getQuietZone()
	 */
	@Override
	public Dimension2DDouble getQuietZone() {
		// A fixed 0.875 × 0.25 inch zone, used by both canvasSize and the painter.
		return new Dimension2DDouble(0.875f, 0.25f);
	}

	/*
	 * Read data from a line according to its barcode type.
	 */
	@Override
	public FromTextLineError fromTextLine(int count, String strLine) {
		FromTextLineError error = new FromTextLineError();
		error.setData(strLine);
		error.setLine(count);
		// Null or empty lines get type 2 and regex mismatches get type 4; a valid line returns
		// with the error flag left as created.
		if (strLine == null || strLine.length() == 0) {
			error.setError(true);
			error.setType(2);
		} else if (!isRouting(strLine)) {
			error.setError(true);
			error.setType(4);
		} else {
			return error;
		}
		return error;
	}

	@Override
	public AbstractBarcodeEncoder getEncoder() {
		// No AbstractBarcodeEncoder is supplied; drawing goes through postnetPlanetPainter and
		// planetEncode.
		return null;
	}
}
