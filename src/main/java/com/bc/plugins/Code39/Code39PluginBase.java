/*
 * Abstract Code39 barcode plugin that puts a main-data text field and a read-only check-code field
 * on the plugin toolbar, and leaves validation, check computation, help text and the encoder to
 * subclasses. The main field's text is the shared state here: EPS header import and generation
 * write it, while the EPS header export, save names and export ranges read it. drawBarcode copies
 * the per-draw context beans and the subclass encoder into one shared painter before painting.
 * Localized strings come from a lazily loaded "code39" bundle.
 */
package com.bc.plugins.Code39;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.AbstractBarcodeEncoder;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.FromTextLineError;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.font.FontPanel;
import com.bc.framework.ui.symbol.SymbolPanel;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.event.DocumentListener;

/** 
 *
 * @desc Code39插件抽象类
 */
public abstract class Code39PluginBase extends BarcodePluginSupport implements DocumentListener, FocusListener
{

	/**
	 * Shared by all instances; it is loaded on the first lookup with the default locale at that
	 * moment and cached afterwards.
	 */
	private static ResourceBundle resourceBundle = null;
	private static final String HEADER_NAME_CODE39_CODE = "Code39 Code";
	protected Code39Painter painter = new Code39Painter(this);
	private JLabel jlbInput;
	private ExportBean exportBean = new ExportBean();

	public static String getResourceMessage(String key)
	{
		if (resourceBundle == null)
		{
			// ResourceBundle.getString throws MissingResourceException for an unknown key, so
			// callers must pass keys present in the bundle.
			resourceBundle = ResourceBundle.getBundle("code39", Locale.getDefault());
		}
		return resourceBundle.getString(key);
	}

	public static String getResourceMessage(String key, Object[] arg)
	{
		// Fills the {0}, {1} placeholders of the looked-up pattern from arg in order.
		return MessageFormat.format(getResourceMessage(key), arg);
	}

	public Code39PluginBase()
	{
		this.setLeftQuietZone(0.25);
		this.setTopQuietZone(0.01f);
	}

	@Override
	public void activate(Map<String, String> args)
	{
		super.activate(args);
		// Runs after super.activate so that each activation starts with both fields empty.
		jftfMainData.setText("");
		jftfCheckCodeData.setText("");
	}

	@Override
	protected void initToolBar()
	{
		jlbInput = new JLabel(getResourceMessage("com.bc.plugins.Code39.Code39PluginBase.builderToolBar.jlbInput"));
		getPluginToolbar().add(jlbInput);

		jftfMainData.setMaximumSize(new Dimension(200, 22));
		jftfMainData.setMinimumSize(new Dimension(200, 22));
		// Edits to the main field notify this object as a DocumentListener.
		jftfMainData.getDocument().addDocumentListener(this);
		jftfMainData.addFocusListener(this);
		getPluginToolbar().add(jftfMainData);

		jftfCheckCodeData.setMaximumSize(new Dimension(40, 22));
		jftfCheckCodeData.setMinimumSize(new Dimension(40, 22));
		// Display only; its text comes from code, not from typing.
		jftfCheckCodeData.setEditable(false);
		getPluginToolbar().add(jftfCheckCodeData);

		getPluginToolbar().addSeparator();
		getPluginToolbar().add(jbtHelp);

		jbtHelp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				setHelpInfro();
			}
		});
	}

	protected abstract Code39Encode getEncode();

	protected abstract boolean isValid(String code);

	@Override
	protected abstract void check();

	protected abstract void setHelpInfro();

	@Override
	public void drawBarcode(Graphics2D g, BarcodeContext barcodeContext)
	{
		getBcFontPatternBean().setFontPatternText(getEncode().getFontPattern());
		// The context is held only for the length of this draw and then cleared, so it is not kept
		// between paints.
		this.barcodeContext = barcodeContext;
		painter.setColorBean(barcodeContext.getColorBean());
		painter.setFontBean(barcodeContext.getFontBean());
		painter.setInformationBean(barcodeContext.getInformationBean());
		painter.setAdditionBeans(barcodeContext.getAdditionalBeans());
		painter.setSymbolBean(barcodeContext.getSymbolBean());
		// The painter is reused, so every bean and the encoder must be set again before each draw.
		painter.setCode39Encode(getEncode());
		painter.draw(g);
		this.barcodeContext = null;
	}

	@Override
	public BarcodePluginFeature getBarcodeFontFeature()
	{
		BarcodePluginFeature fontFeature = super.getBarcodeFontFeature();
		// Only the first FontPanel is bound to this plugin's font bean, and both of its ignore
		// options are turned off.
		for (int i = 0; i < fontFeature.getPanelFeatures().length; i++)
		{
			if (fontFeature.getPanelFeatures()[i] instanceof FontPanel)
			{
				FontPanel fp = (FontPanel) fontFeature.getPanelFeatures()[i];
				fp.setFontBean(this.getBcFontBean());
				fp.setIgnoreSpecialCharacterEnabled(false);
				fp.setIgnoreParenthesesEnabled(false);
				break;
			}
		}
		return fontFeature;
	}

	@Override
	public BarcodePluginFeature getBarcodeSymbolFeature()
	{
		// The symbol width range comes from pairing the unit-width and ratio limits: min uses both
		// minimums, max both maximums, and the current value both current values.
		double swidth = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getCurValue(),
			this.getBcSymbolBean().getRatioBean().getCurValue());
		double swidthMin = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getMin(),
			this.getBcSymbolBean().getRatioBean().getMin());
		double swidthMax = this.getBcSymbolBean().unitToSymbolWidthInch(this.getBcSymbolBean().getUnitWidthBean().getMax(),
			this.getBcSymbolBean().getRatioBean().getMax());

		this.getBcSymbolBean().getSymbolWidthInch().setMin(swidthMin);
		this.getBcSymbolBean().getSymbolWidthInch().setMax(swidthMax);
		this.getBcSymbolBean().getSymbolWidthInch().setCurValue(swidth);
		this.getBcSymbolBean().getSymbolWidthInch().setIncrease(0.001);

		BarcodePluginFeature symbolFeature = super.getBarcodeSymbolFeature();
		for (int i = 0; i < symbolFeature.getPanelFeatures().length; i++)
		{
			if (symbolFeature.getPanelFeatures()[i] instanceof SymbolPanel)
			{
				SymbolPanel sp = (SymbolPanel) symbolFeature.getPanelFeatures()[i];
				sp.setSymbolBean(this.getBcSymbolBean());
				break;
			}
		}

		return symbolFeature;
	}

	@Override
	public boolean fromEPSHeader(EPSFileHeadReader headerReader)
	{
		// Returns false without touching the field when the header lacks the Code39 entry.
		if (!headerReader.contrains(HEADER_NAME_CODE39_CODE))
		{
			return false;
		}
		jftfMainData.setText(headerReader.getHeaderString(HEADER_NAME_CODE39_CODE));
		return true;
	}

	@Override
	public boolean generation(String code)
	{
		// Invalid input leaves the field unchanged and fires no ready event.
		if (!isValid(code))
		{
			return false;
		}
		jftfMainData.setText(code);
		fireBarcodePluginReadyEvent();
		return true;
	}

	@Override
	public String getSerialNumber(String code)
	{
		// Null or empty input yields null; codes of 9 chars or fewer are kept whole, longer ones
		// keep their last 8, e.g. "ABCDEFGHIJ" gives "CDEFGHIJ".
		if (code == null || code.length() == 0)
		{
			return null;
		}
		String snCode = code;
		if (code.length() > 9)
		{
			snCode = code.substring(code.length() - 8);
		}
		// Each run of slashes becomes one "x", e.g. "A//B" gives "AxB".
		return snCode.replaceAll("[/]+", "x");
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String> map)
	{
		map.put(HEADER_NAME_CODE39_CODE, jftfMainData.getText());
	}

	@Override
	public FromTextLineError fromTextLine(int line, String code)
	{
		FromTextLineError error = new FromTextLineError();
		error.setData(code);
		error.setLine(line);
		// Error type 2 marks empty input and type 4 a code failing isValid; a valid code returns
		// the bean with its error flag left as created.
		if (code == null || code.length() == 0)
		{
			error.setError(true);
			error.setType(2);
			return error;
		}
		if (!isValid(code))
		{
			error.setError(true);
			error.setType(4);
			return error;
		}
		return error;
	}

	@Override
	public String getSaveCode()
	{
		String code = jftfMainData.getText();
		// A non-blank check code is joined with an underscore, e.g. "ABC" and "7" give "ABC_7",
		// before slashes are replaced.
		if (code != null && !jftfCheckCodeData.getText().trim().equals(""))
		{
			code = code + "_" + jftfCheckCodeData.getText();
		}
		code = code.replaceAll("[/]+", "x");
		String saveName = code;
		saveName = this.getSaveCode(saveName);
		return saveName;
	}

	@Override
	public ExportBean getExportBean()
	{
		String text = jftfMainData.getText();
		String before = "";
		String start = "";
		String after = "";
		int divid = 0;
		// Text with no digit at all yields no export bean.
		if (text.matches("[^\\d]+"))
		{
			return null;
		}
		else if (text.matches("[\\d]+"))
		{
			// For all-digit text the last 5 digits form the counter and the rest the prefix, e.g.
			// "1234567" gives before "12" and start "34567".
			start = text;
			if (text.length() > 5)
			{
				before = text.substring(0, text.length() - 5);
				start = text.substring(text.length() - 5);
			}
		}
		else
		{
			if (getBcFontBean().getIgnoreParentheses() == false)
			{
				String child = "";
				// Collects the first run of digits; divid ends at the index of that run's last
				// digit.
				for (int i = 0; i < text.length(); i++)
				{
					if (Character.isDigit(text.charAt(i)))
					{
						child = child + text.charAt(i);
						if (i == text.length() - 1)
						{
							if (Character.isDigit(text.charAt(i)))
							{
								divid = i;
							}
						}
						if (i + 1 < text.length())
						{

							if (Character.isDigit(text.charAt(i + 1)) == false)
							{
								divid = i;
								break;
							}
						}
					}
				}
				// For "AB123CD": child "123", divid 4, so before "AB", start "123", after "CD".
				before = text.substring(0, divid - child.length() + 1);
				start = child;
				after = text.substring(divid + 1);
				if (start.length() > 5)
				{
					// Long runs keep their last 5 digits, e.g. "X1234567Y" gives before "X12",
					// start "34567", after "Y".
					before = text.substring(0, divid + 1 - 5);
					start = start.substring(start.length() - 5);

				}
			}
			else
			{
				// In this branch before, start and after keep their empty defaults.
				text = text.replaceAll("\\x28\\x29", "");
			}
		}
		// The same ExportBean instance is filled and returned on every call.
		exportBean.setBefore(before);
		exportBean.setAfter(after);
		exportBean.setStart(start);
		// Start and stop are equal, so the range holds one value.
		exportBean.setStep("1");
		exportBean.setStop(start);
		return exportBean;
	}

	@Override
	public JFormattedTextField getJftfMainData()
	{
		return this.jftfMainData;
	}

	@Override
	public void focusGained(FocusEvent fe)
	{
		if (fe.getSource().equals(jftfMainData))
		{
			// Marks slot 0 for the main field and clears slot 1.
			flagFocus[0] = true;
			flagFocus[1] = false;
		}
	}

	@Override
	public void focusLost(FocusEvent fe)
	{
	}

	@Override
	public AbstractBarcodeEncoder getEncoder()
	{
		// Returns the inherited encoder field, not the Code39Encode from getEncode().
		return encoder;
	}
}
