package com.bc.plugins.Code39.GIBC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code39.Code39Encode;
import com.bc.plugins.Code39.Code39PluginBase;

import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;

public class Code39GIBCPlugin extends Code39PluginBase
{

	private String regex;
	private String statuMessage;
	private String helpMessage;
	private static final String CHECK_RULE_ARG_NAME = "CheckRuleRegexPattern";
	private static final String STATUS_MESSAGE = "statuMessage";
	private static final String HELP_MESSAGE = "helpMessage";
	private Code39Encode code39Encode = new Code39Encode(this);
	private Code39SymbolBean code39SymbolBean;

	public Code39GIBCPlugin()
	{
		super();
		this.setLeftQuietZone(0.25);
		this.setTopQuietZone(0.02f);
	}

	@Override
	public void activate(Map<String, String> map)
	{
		super.activate(map);
		jftfCheckCodeData.setVisible(false);
		if (map.containsKey(CHECK_RULE_ARG_NAME))
		{
			this.regex = map.get(CHECK_RULE_ARG_NAME);
		}
		RegexVerifier routingVerifier = new RegexVerifier(regex);
		routingVerifier.setParent(ApplicationContext.getMainWindow());
		this.jftfMainData.setInputVerifier(routingVerifier);
		if (map.containsKey(STATUS_MESSAGE) && map.containsKey(HELP_MESSAGE))
		{
			this.statuMessage = map.get(STATUS_MESSAGE);
			this.helpMessage = map.get(HELP_MESSAGE);
		}
		jftfMainData.setText("/");
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage(statuMessage));
	}

	@Override
	protected void check()
	{
		code39Encode.setEncodeType(7);
		// spaces and hyphens are ignored for validation
		String regex = "[\\x20\\x2D]";
		String maindata = jftfMainData.getText().replaceAll(regex, "");
		if (maindata.equals(""))
		{
			//change to default window status
			jftfCheckCodeData.setText("");
			this.fireBarcodePluginInvalidEvent();
			return;
		}
		if (isValid(maindata))
		{
			code39Encode.setCode39Input(jftfMainData.getText());
			getBcFontBean().setText(code39Encode.getDisplayText());
			this.fireBarcodePluginReadyEvent();
		}
		else
		{
			this.fireBarcodePluginInvalidEvent();
			jftfCheckCodeData.setText("");
			if (maindata.length() >= 1 && !maindata.substring(0, 1).matches("[/]"))
			{
				JOptionPane.showMessageDialog(null, getResourceMessage("com.bc.plugins.Code39.GIBC.Code39GIBCPlugin.firstCharacter.error.tipmessage"));
			}
		}
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature()
	{
		BarcodePluginFeature fontFeature = super.getBarcodeFontFeature();
		for (int i = 0; i < fontFeature.getPanelFeatures().length; i++)
		{
			if (fontFeature.getPanelFeatures()[i] instanceof FontPanel)
			{
				FontPanel fp = (FontPanel) fontFeature.getPanelFeatures()[i];
				fp.setFontBean(this.getBcFontBean());
				fp.setIgnoreSpaceEnabled(false);
				fp.setIgnoreHyphensEnabled(false);
				break;
			}
		}
		return fontFeature;
	}

	@Override
	protected Code39Encode getEncode()
	{
		return code39Encode;
	}

	@Override
	protected boolean isValid(String code)
	{
		if (code.matches(regex))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	protected void setHelpInfro()
	{
		BarcodeHelpDialog dialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		dialog.setTextMessage(getResourceMessage(helpMessage));
		dialog.setMainData(jftfMainData);
		CommonUtils.toCenterOwner(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		check();
	}

	private class Code39SymbolBean extends SymbolBean
	{

		public Code39SymbolBean()
		{
			super();
		}

		@Override
		public double symbolToUnitWidthInch(double symbolWidth, double ratio)
		{
			double unitWidth = 0f;
			String displayText = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
			if (getBcFontBean().isIgnoreHyphens() == true)
			{
				displayText = displayText.replaceAll("-", "");
			}
			if (getBcFontBean().isIgnoreSpaces() == true)
			{
				displayText = displayText.replaceAll(" ", "");
			}
			int characterCount = code39Encode.getNumEncode().length();
			unitWidth = symbolWidth / ((characterCount + 2) * 7 + (characterCount + 2) * 3 * ratio - 1);
			return unitWidth;
		}

		@Override
		public double unitToSymbolWidthInch(double unitWidth, double ratio)
		{
			double symbolWidth = 0f;
			String displayText = jftfMainData.getText() + jftfCheckCodeData.getText().trim();
			if (getBcFontBean().isIgnoreHyphens() == true)
			{
				displayText = displayText.replaceAll("-", "");
			}
			if (getBcFontBean().isIgnoreSpaces() == true)
			{
				displayText = displayText.replaceAll(" ", "");
			}
			int characterCount = code39Encode.getNumEncode().length();
			symbolWidth = unitWidth * (((characterCount + 2) * 7) + ((characterCount + 2) * 3) * ratio - 1);
			return symbolWidth;
		}
	}

	@Override
	protected SymbolBean createSymbolBean()
	{
		code39SymbolBean = new Code39SymbolBean();
		if (code39SymbolBean == null)
		{
			return null;
		}
		//Sets the minimum value of the unit width;
		code39SymbolBean.getUnitWidthBean().setMin(0.007499999832361937);
		//Sets the maximum value of the unit width;
		code39SymbolBean.getUnitWidthBean().setMax(0.03999999910593033);
		//Sets the initial value of the unit width;
		code39SymbolBean.getUnitWidthBean().setCurValue(0.009999999776482582);
		//Sets the step of the unit width;
		code39SymbolBean.getUnitWidthBean().setIncrease(0.0010000000474974513);
		//Sets the minimum height of the bar;
		code39SymbolBean.getBarHeightInch().setMin(0.20000000298023224);
		//Sets the maximum height of the bar;
		code39SymbolBean.getBarHeightInch().setMax(12.0);
		//Sets the initial height of the bar;
		code39SymbolBean.getBarHeightInch().setCurValue(0.33000001311302185);
		//Sets the step of the bar height;
		code39SymbolBean.getBarHeightInch().setIncrease(0.001);
		//Sets the minimum value of the canvas border;
		code39SymbolBean.getFrameWidthInch().setMin(0.0);
		//Sets the maximum value of the canvas border;
		code39SymbolBean.getFrameWidthInch().setMax(0.5);
		//Sets the initial value of the canvas border;
		code39SymbolBean.getFrameWidthInch().setCurValue(0.0);
		//Sets the step of the canvas border;
		code39SymbolBean.getFrameWidthInch().setIncrease(0.009999999776482582);
		code39SymbolBean.setPixelSizeInch(0.00041666667675599456);
		code39SymbolBean.computeSuggestedUnitWidth();
		code39SymbolBean.computeSuggestedBarReduction();
		//Sets the minimum value of the width ratio;
		code39SymbolBean.getRatioBean().setMin(2.0);
		//Sets the maximum value of the width ratio;
		code39SymbolBean.getRatioBean().setMax(3.0);
		//Sets the initial value of the width ratio;
		code39SymbolBean.getRatioBean().setCurValue(2.5);
		//Sets the step of the width ratio;
		code39SymbolBean.getRatioBean().setIncrease(0.1);
		//Sets the minimum value of the symbol bar reduction;
		code39SymbolBean.getReductionBean().setMin(-0.00125);
		//Sets the maximum value of the symbol bar reduction;
		code39SymbolBean.getReductionBean().setMax(0.02);
		//初始值为SBRInch，SBRInch的赋值是在computeSuggestedBarReduction()中完成的
		code39SymbolBean.getReductionBean().setCurValue(code39SymbolBean.getSBRInch());
		//Sets the step of the symbol bar reduction;
		code39SymbolBean.getReductionBean().setIncrease(0.0001);
		return code39SymbolBean;
	}
}
