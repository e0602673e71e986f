/*
 * Collects and validates a 20-digit tracking code and an optional routing code for a fixed-size
 * four-state barcode, then hands them to a shared OneCodeEncode that the painter reads through
 * getIMBEncode. activate must run first: it reads the CheckRuleRegex and CheckRuleRegexError
 * arguments, which set the routing regex, the routing length and whether the routing field is
 * shown. Codes arrive from the text fields (check), from a pasted string (generation), from an EPS
 * header or from a text-file line. check and generation validate both codes with isTracking and
 * isRouting before updating the encoder and firing a ready event. The symbol bean pins unit and
 * symbol width, so only bar height, frame and reduction can vary.
 */
package com.bc.plugins.BCPIMB;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.ui.symbol.SymbolPanel;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.BCPIMB.ui.ShowTrackingCodeFieldDialogAction;

import java.awt.geom.Dimension2D;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

public class BCPIMBOneCodePlugin extends BCPIMBPluginBase
{
	/**
	 * Shared with the painter through getIMBEncode; check, generation and fromEPSHeader copy each
	 * accepted tracking and routing pair into it.
	 */
	private OneCodeEncode		onecodeEncode;

	/**
	 * Reused across getExportBean calls; each call overwrites its fields.
	 */
	private ExportBean			exportBean;

	/**
	 * Routing-code regex from the CheckRuleRegex argument; null when no rule was passed, and
	 * isRouting then rejects every routing value.
	 */
	private String				regex;

	private static final int	ROUTING_WITHOUT	= 0;
	private static final int	ROUTING_WITH_5	= 5;
	private static final int	ROUTING_WITH_9	= 9;
	private static final int	ROUTING_WITH_11	= 11;

	/**
	 * Set in initVerfier to 5, 9 or 11 only when the regex is exactly \d{5}, \d{9} or \d{11}; any
	 * other rule leaves 0, which hides the routing field.
	 */
	private int					routingType		= ROUTING_WITHOUT;

	/**
	 * Resource key for the status-bar message, taken from CheckRuleRegexError.
	 */
	private String				regexErrorMessage;

	private static final String	CHECK_RULE_ARG_NAME			= "CheckRuleRegex";
	private static final String	CHECK_RULE_ERROR_AGG_NAME	= "CheckRuleRegexError";

	public BCPIMBOneCodePlugin()
	{
		this.onecodeEncode = new OneCodeEncode();
		this.exportBean = new ExportBean();
	}

	public BCPIMBEncode getIMBEncode()
	{
		return this.onecodeEncode;
	}

	protected void initToolBar()
	{
		super.initToolBar();
		// Hidden here: only tracking and routing codes are entered for this symbol.
		this.jtxtCheckCode.setVisible(false);

		this.trackingCodeAction = new ShowTrackingCodeFieldDialogAction(
				this.jtxtTrackingCode);
		this.getPluginToolbar().add(this.trackingCodeAction);
		this.getPluginToolbar().addSeparator();

		this.buildHelpToolBar();
	}

	public Dimension2D canvasSize()
	{
		// Width is the symbol width plus quiet zone and frame on both sides, and height is the bar
		// height plus the same; with the default 2.964 in symbol, no frame and a 0.125 in quiet
		// zone the width is 2.964 + 0.25 = 3.214 in.
		return new Dimension2DDouble(this.getBcSymbolBean().getSymbolWidthInch().getCurValue()
												     + this.getQuietZone().getWidth() * 2d
												     + this.getBcSymbolBean().getFrameWidthInch().getCurValue() * 2d,
												     this.getBcSymbolBean().getBarHeightInch().getCurValue()
												     + this.getQuietZone().getHeight() * 2d
												     + this.getBcSymbolBean().getFrameWidthInch().getCurValue() * 2d);
	}

	protected void check()
	{
		// An empty tracking field fires neither a ready nor an invalid event.
		if (this.jtxtTrackingCode.getText().equals(""))
		{
			return;
		}

		// Warns about non-digit tracking, routing that is not 0 to 80 digits, or a two-character
		// tracking code whose second digit is above 4; the warning does not stop the checks below.
		if (!this.jtxtTrackingCode.getText().matches("\\d+")
				|| !this.jtxtRoutingCode.getText().matches("\\d{0,80}")
				|| (this.jtxtTrackingCode.getText().length() == 2 && !this.jtxtTrackingCode.getText()
																						   .substring(1)
																						   .matches("[0-4]")))
		{
			JOptionPane.showMessageDialog(null,
					ApplicationContext.getMessage("com.bc.plugins.input.invalid"));
		}
		// Only a full match of both codes updates the encoder; for example a 19-digit tracking
		// code fails isTracking and fires the invalid event.
		if (this.isTracking(this.jtxtTrackingCode.getText())
			   && this.isRouting(this.jtxtRoutingCode.getText()))
		{
			this.onecodeEncode.setTrackingCode(this.jtxtTrackingCode.getText());
			this.onecodeEncode.setRoutingCode(this.jtxtRoutingCode.getText());
			this.fireBarcodePluginReadyEvent();
		}
		else
		{
			this.fireBarcodePluginInvalidEvent();
		}

	}

	public void activate(Map<String, String> arguments)
	{
		// Both fields are cleared and routingType is reset before initVerfier, which may raise it
		// from the arguments; the branch below depends on that result.
		super.activate(arguments);
		this.jtxtTrackingCode.getDocument().addDocumentListener(new DoucmentHandlder());
		this.jtxtTrackingCode.setText("");
		this.jtxtRoutingCode.setText("");
		this.routingType = ROUTING_WITHOUT;
		this.initVerfier(arguments);
		// Shown by default, then hidden when there is no fixed routing length.
		this.jlblRoutingCode.setVisible(true);
		this.jtxtRoutingCode.setVisible(true);
		if (this.routingType == ROUTING_WITHOUT)
		{
			this.jlblRoutingCode.setVisible(false);
			this.jtxtRoutingCode.setVisible(false);
		}
		else if (this.routingType == ROUTING_WITH_5)
		{
			// Installs a document built with the routing length, replacing the field's current
			// one.
			this.jtxtRoutingCode.setDocument(new MyDocument(5));
		}
		else if (this.routingType == ROUTING_WITH_9)
		{
			this.jtxtRoutingCode.setDocument(new MyDocument(9));
		}
		else
		{
			this.jtxtRoutingCode.setDocument(new MyDocument(11));
		}

		// Registered after the document swap, because a listener on the old document would not
		// hear edits to the new one.
		this.jtxtRoutingCode.getDocument().addDocumentListener(new MyDocument());

		// Deferred so focus is requested after the current event has finished and the field is
		// showing.
		SwingUtilities.invokeLater(new Runnable()
		{

			public void run()
			{
				BCPIMBOneCodePlugin.this.jtxtTrackingCode.requestFocusInWindow();
			}
		});

		// regexErrorMessage is null when no check rule was passed.
		ApplicationContext.getMainWindow().setStatusMessage(
				this.getResourceMessage(this.regexErrorMessage));
	}

	private void initVerfier(Map<String, String> args)
	{
		// Tracking rule: 20 digits with the second digit 0 to 4, the same pattern isTracking uses.
		RegexVerifier verifier = new RegexVerifier("\\d[0-4]\\d{18}");
		verifier.setParent(ApplicationContext.getMainWindow());
		this.jtxtTrackingCode.setInputVerifier(verifier);

		// Both arguments are needed; with only one, the routing rule is cleared as if none were
		// given.
		if (args.containsKey(CHECK_RULE_ARG_NAME)
				&& args.containsKey(CHECK_RULE_ERROR_AGG_NAME))
		{
			this.regex = args.get(CHECK_RULE_ARG_NAME);

			if (this.regex.equals("\\d{5}"))
			{
				this.routingType = ROUTING_WITH_5;
			}
			else if (this.regex.equals("\\d{9}"))
			{
				this.routingType = ROUTING_WITH_9;
			}
			else if (this.regex.equals("\\d{11}"))
			{
				this.routingType = ROUTING_WITH_11;
			}

			this.regexErrorMessage = args.get(CHECK_RULE_ERROR_AGG_NAME);

			RegexVerifier routingVerifier = new RegexVerifier(this.regex);
			routingVerifier.setParent(ApplicationContext.getMainWindow());
			this.jtxtRoutingCode.setInputVerifier(routingVerifier);
		}
		else
		{
			// Without a rule isRouting rejects every routing value, so check, generation,
			// getExportBean and fromTextLine accept no code.
			this.regex = null;
			this.regexErrorMessage = null;
			this.jtxtRoutingCode.setInputVerifier(null);
		}
	}

	private class DoucmentHandlder implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
		}

		public void insertUpdate(DocumentEvent e)
		{
		}

		public void removeUpdate(DocumentEvent e)
		{
		}

	}

	public BarcodePluginFeature getBarcodeSymbolFeature()
	{
		BarcodePluginFeature feature = super.getBarcodeSymbolFeature();
		// Only the first SymbolPanel is bound; the loop stops after it.
		for (int i = 0; i < feature.getPanelFeatures().length; i++)
		{
			if (feature.getPanelFeatures()[i] instanceof SymbolPanel)
			{
				SymbolPanel panel = (SymbolPanel) feature.getPanelFeatures()[i];
				panel.setSymbolBean(this.getBcSymbolBean());
				// Unit width, symbol width, ratio and horizontal magnification are pinned in
				// createSymbolBean, so their controls are disabled.
				panel.setUnitWithEnable(false);
				panel.setSymbolWidthEnable(false);
				panel.setRatioEnable(false);
				panel.setHorMagEnable(false);
				break;
			}
		}
		return feature;
	}

	protected SymbolBean createSymbolBean()
	{
		IMBSymbolBean imbSymbolBean = new IMBSymbolBean();
		// Equal min, max and current with a zero step pin the unit width at 0.02 in; symbol width
		// and ratio below are pinned the same way.
		imbSymbolBean.getUnitWidthBean().setMin(0.02f);
		imbSymbolBean.getUnitWidthBean().setMax(0.02f);
		imbSymbolBean.getUnitWidthBean().setCurValue(0.02f);
		imbSymbolBean.getUnitWidthBean().setIncrease(0f);

		imbSymbolBean.getSymbolWidthInch().setMin(2.964f);
		imbSymbolBean.getSymbolWidthInch().setMax(2.964f);
		imbSymbolBean.getSymbolWidthInch().setCurValue(2.964f);
		imbSymbolBean.getSymbolWidthInch().setIncrease(0f);

		// Bar height is the only free size: 0.125 to 0.165 in, default 0.140, in 0.001 steps.
		imbSymbolBean.getBarHeightInch().setMin(0.125f);
		imbSymbolBean.getBarHeightInch().setMax(0.165f);
		imbSymbolBean.getBarHeightInch().setCurValue(0.140f);
		imbSymbolBean.getBarHeightInch().setIncrease(0.001);

		imbSymbolBean.getFrameWidthInch().setMin(0f);
		imbSymbolBean.getFrameWidthInch().setMax(0.5f);
		imbSymbolBean.getFrameWidthInch().setCurValue(0f);
		imbSymbolBean.getFrameWidthInch().setIncrease(0.01f);

		imbSymbolBean.getRatioBean().setMin(2);
		imbSymbolBean.getRatioBean().setMax(2);
		imbSymbolBean.getRatioBean().setCurValue(2);
		imbSymbolBean.getRatioBean().setIncrease(0f);

		// 1/2400 in, about 0.000417 in per pixel, is set before the three compute calls below.
		imbSymbolBean.setPixelSizeInch(1 / 2400f);

		imbSymbolBean.computeSuggestedUnitWidth();
		imbSymbolBean.computeSuggestedBarReduction();
		imbSymbolBean.computeSuggestedWNRatio();

		// Reduction may range over plus or minus 0.01 in; its current value is read from
		// getSBRInch only after the three compute calls above.
		imbSymbolBean.getReductionBean().setMin(-0.01);
		imbSymbolBean.getReductionBean().setMax(0.01);
		imbSymbolBean.getReductionBean().setCurValue(imbSymbolBean.getSBRInch());
		imbSymbolBean.getReductionBean().setIncrease(0.0001);

		return imbSymbolBean;
	}

	public boolean generation(String barcode)
	{
		// Splits on comma, semicolon, colon or space.
		String[] codes = barcode.split("[,;: ]");

		if (codes == null)
		{
			return false;
		}

		String tracking = null;
		String routing = null;

		// For example "01234567890123456789" has no separator, gives one token of length 20 and
		// becomes the tracking code with an empty routing code.
		if (codes.length == 1 && barcode.length() == 20)
		{
			tracking = barcode;
			routing = "";
		}
		else if (codes.length == 1 && barcode.length() >= 25)
		{
			// A single token of 25 or more characters gives the first 20 to tracking and the rest
			// to routing, so 20+5, 20+9 or 20+11 digits fit; single tokens of 21 to 24 characters
			// fall through to false.
			tracking = barcode.substring(0, 20);
			routing = barcode.substring(20);
		}
		else if (codes.length == 5)
		{
			// Five tokens: the first four are joined into the tracking code and the fifth is
			// routing, e.g. "01 234 567890 123456789 12345" joins 2+3+6+9 = 20 tracking digits
			// with routing 12345.
			tracking = codes[0] + codes[1] + codes[2] + codes[3];
			routing = codes[4];
		}
		else
		{
			return false;
		}

		// Fields and encoder change only when both parts pass.
		if (this.isTracking(tracking) && this.isRouting(routing))
		{
			this.jtxtTrackingCode.setText(tracking);
			this.jtxtRoutingCode.setText(routing);
			this.onecodeEncode.setTrackingCode(tracking);
			this.onecodeEncode.setRoutingCode(routing);
			this.fireBarcodePluginReadyEvent();
			return true;
		}

		return false;

	}

	protected void setupCustomEPSHeader(Map<String, String> header)
	{
		// fromEPSHeader reads these same keys back.
		header.put("tracking code", this.onecodeEncode.getTrackingCode());
		header.put("routing code", this.onecodeEncode.getRoutingCode());
	}

	@Override
	public String getSerialNumber(String barcode)
	{
		if (barcode == null || barcode.length() == 0)
		{
			return null;
		}
		// Cuts at the tracking length minus 5; with a 20-digit tracking code that is index 15, so
		// a barcode starting with that code yields its last five tracking digits followed by any
		// routing digits.
		return barcode.substring(this.jtxtTrackingCode.getText().length() - 5);
	}

	public boolean fromEPSHeader(EPSFileHeadReader header)
	{
		String tracking = header.getHeaderString("tracking code");
		String routing = header.getHeaderString("routing code");

		// Only the tracking code is validated; routing is copied as read, and no ready event fires
		// here.
		if (!this.isTracking(tracking))
		{
			return false;
		}

		this.jtxtTrackingCode.setText(tracking);
		this.jtxtRoutingCode.setText(routing);
		this.onecodeEncode.setTrackingCode(tracking);
		this.onecodeEncode.setRoutingCode(routing);
		return true;
	}

	public AbstractBarcodeEncoder getEncoder()
	{
		return null;
	}

	public ExportBean getExportBean()
	{
		// Returns null unless both fields pass, so callers must handle null.
		if (!this.isTracking(this.jtxtTrackingCode.getText())
				|| !this.isRouting(this.jtxtRoutingCode.getText()))
		{
			return null;
		}

		// Tracking is split into a fixed 15-digit prefix and a 5-digit counter with equal start
		// and stop, so one code is exported; tracking 01234567890123456789 gives before
		// 012345678901234, start and stop 56789, and the routing code as after.
		this.exportBean.setBefore(this.jtxtTrackingCode.getText().substring(0, 15));

		this.exportBean.setAfter(this.jtxtRoutingCode.getText());
		String value = this.jtxtTrackingCode.getText().substring(15);
		this.exportBean.setStart(value);
		this.exportBean.setStep("1");
		this.exportBean.setStop(value);
		return this.exportBean;
	}

	private boolean isTracking(String tracking)
	{
		// Null and empty are rejected before matching.
		if (tracking == null || tracking.length() == 0)
		{
			return false;
		}
		return tracking.matches("\\d[0-4]\\d{18}");
	}

	private boolean isRouting(String routing)
	{
		// With no check rule every routing code, even an empty one, is rejected.
		if (this.regex == null)
		{
			return false;
		}
		return routing.matches(this.regex);
	}

	/**
	 * Both conversions return constants, so symbol width stays 2.964 in and unit width 0.02 in
	 * whatever the inputs.
	 */
	private class IMBSymbolBean extends SymbolBean
	{
		@Override
		public double unitToSymbolWidthInch(double unitWidthInch, double ratio)
		{
			return 2.964f;
		}

		@Override
		public double symbolToUnitWidthInch(double symbolWidthInch, double ratio)
		{
			return 0.02f;
		}

	}

	protected void setHelpInfro()
	{
		String helpMessage = "";
		// Help text follows routingType; ROUTING_WITH_11 is reached through the final else.
		if (this.routingType == ROUTING_WITHOUT)
		{
			helpMessage = this.getResourceMessage("bcpimp.plugin.toolbar.imb.help.tipText0");
		}
		else if (this.routingType == ROUTING_WITH_5)
		{
			helpMessage = this.getResourceMessage("bcpimp.plugin.toolbar.imb.help.tipText5");
		}
		else if (this.routingType == ROUTING_WITH_9)
		{
			helpMessage = this.getResourceMessage("bcpimp.plugin.toolbar.imb.help.tipText9");
		}
		else
		{
			helpMessage = this.getResourceMessage("bcpimp.plugin.toolbar.imb.help.tipText11");
		}

		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		// regex is null when no check rule was passed.
		helpDialog.setRegexForIMB(regex);
		helpDialog.setTrackingLength(20);
		helpDialog.setTrackingCode(this.jtxtTrackingCode);
		helpDialog.jtxtRoutingCode(this.jtxtRoutingCode);
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	public String getSaveCode()
	{
		String saveCode = this.jtxtRoutingCode.getText();
		// Without a routing field the tracking text is saved instead; the chosen text goes through
		// the getSaveCode(String) overload.
		if (this.routingType == ROUTING_WITHOUT)
		{
			saveCode = this.jtxtTrackingCode.getText();
		}
		saveCode = this.getSaveCode(saveCode);
		return saveCode;
	}

	@Override
	public FromTextLineError fromTextLine(int count, String barcode)
	{
		FromTextLineError fromTextLineError = new FromTextLineError();
		fromTextLineError.setData(barcode);
		fromTextLineError.setLine(count);
		// Error types: 2 for empty input, 0 for a wrong length, 4 for content that fails
		// validation; a line that passes is returned with no error set.
		if (barcode == null || barcode.length() == 0)
		{
			fromTextLineError.setError(true);
			fromTextLineError.setType(2);
			return fromTextLineError;
		}
		String tracking = null;
		String routing = null;
		// Unlike generation, separators are not split here, so a line must be 20 characters or 20
		// plus the routing digits.
		if (barcode.length() == 20)
		{
			tracking = barcode;
			routing = "";
		}
		else if (barcode.length() < 25)
		{
			// Lengths 1 to 19 and 21 to 24 are rejected as type 0.
			fromTextLineError.setError(true);
			fromTextLineError.setType(0);
			return fromTextLineError;
		}

		else
		{

			tracking = barcode.substring(0, 20);
			routing = barcode.substring(20);
		}
		if (this.isTracking(tracking) && this.isRouting(routing))
		{
			return fromTextLineError;
		}

		fromTextLineError.setError(true);
		fromTextLineError.setType(4);
		return fromTextLineError;
	}
}
