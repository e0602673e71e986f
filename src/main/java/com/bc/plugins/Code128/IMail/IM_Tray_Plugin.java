/*
 * Validates a 24-digit tray code and passes it to the Code 128 encoder in tray mode. activate
 * reads IMFlag, which here only selects the status and help messages. It then clears the field and
 * installs a 24-character document, after which each edit reruns check through the listener
 * methods. check validates the text with spaces, hyphens and '|' removed but hands the raw text to
 * the encoder. The font bean then shows the encoder's human-readable text rather than the input.
 */
package com.bc.plugins.Code128.IMail;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;

import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

public class IM_Tray_Plugin extends Code128Application {
	private String imflag;

	

	@Override
	protected void check()
	{
		// Only validation sees the stripped text; setInputCode and setDealImTray receive the field
		// text with its separators.
		if (this.isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+",""))) {
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
			code128OptimizedEncode.setInputCode(getJftfMainData().getText());
			code128OptimizedEncode.setFlagGS1_128(false);
			// Tray mode and the tray text are set before getHumanReadableText is read, so the
			// displayed text reflects both settings.
			code128OptimizedEncode.setIM_Tray(true);
			code128OptimizedEncode.setDealImTray(this.getJftfMainData().getText());
			this.getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			this.fireBarcodePluginReadyEvent();
		} else {
			this.fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	protected boolean isVaild(String text) {
		// Exactly 24 ASCII digits are required, so 23 or 25 digits, or any letter, fail.
		if(text == null || text.length()==0)
			return false;
		else if (text.matches("[\\d]{24}"))
			return true;
		else
			return false;
	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		this.getJftfCheckCodeData().setVisible(false);
		this.jbtASCTable.setVisible(false);
		// IMFlag must be present, because the equals calls below and in setHelpInfro throw on
		// null.
		imflag = args.get("IMFlag");
		getJftfMainData().setText("");
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();

				if (getJftfMainData().getText() != null)
					getJftfMainData().setCaretPosition(getJftfMainData().getText().length());

			}
		});
		// Both branches call createFontBean; the only difference between flag 6 and any other
		// value is the status message.
		if(imflag.equals("6"))
		{
			ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.IMail.IM_Tray_Plugin.barMessageTray6"));
			this.createFontBean();
			
		}
		else
		{
			ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.IMail.IM_Tray_Plugin.barMessageTray9"));
			this.createFontBean();
			
		}
		// The limit of 24 matches the digit count that isVaild demands.
		BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(24, "[\\x20||\\x2D]");
		this.getJftfMainData().setDocument(documents);
		this.getJftfMainData().getDocument().addDocumentListener(documents);
	}

	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		if (imflag.equals("6"))
			helpMessage = getResourceMessage("com.bc.plugins.Code128.IMail.IM_Tray_Plugin.helpMessageIMail6");
		else
			helpMessage = getResourceMessage("com.bc.plugins.Code128.IMail.IM_Tray_Plugin.helpMessageIMail9");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
		
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Every edit reruns check.
		check();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		check();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		check();
	}

}
