/*
 * Validates a mail container code that starts with 99M and feeds it to the Code 128 encoder
 * inherited from Code128Application. activate reads the IMFlag argument into imflag, installs a
 * 21-character document and seeds the field with 99M. After that, every edit runs check through
 * the document listener methods. imflag picks one of two layouts: "6" means six digits follow 99M,
 * and any other value means nine. check pads the trailing part with zeros so the encoded code is
 * 21 characters, while the text shown under the bars stays as typed. activate must run before
 * check, isVaild or setHelpInfro, because all three compare imflag directly.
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

public class IM_Container_Plugin extends Code128Application {
	private String imflag;

	@Override
	protected void check() {
		// Runs of spaces, hyphens and '|' characters are stripped before validation and padding.
		// The raw field text is still what goes to setInputTextDealLength and the font bean.
		String dealtext = this.getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", "");
		String dealtextleft = "";
		String dealtextfront = "";
		String temp = "";
		int count=0;
		if (this.isVaild(dealtext)) {
			// In layout 6 the first 9 characters (99M plus six digits) are kept, and the 1 to 12
			// trailing characters are left-padded with zeros to 12. For example, 99M123456ABC
			// gives front 99M123456 and tail ABC, so count is 9 and the result is
			// 99M123456000000000ABC.
			if(imflag.equals("6")){
				dealtextleft = dealtext.substring(9);
				dealtextfront = dealtext.substring(0,9);
				count = 12-dealtextleft.length();
				for(int i = 0 ;i<count ;i++ ){
					temp += "0";
				}
				dealtext = dealtextfront+temp+dealtextleft;
				
			}
			else{
				// For any other flag the first 12 characters (99M plus nine digits) are kept, and
				// the tail is padded to 9. For example, 99M123456789X5 gives count 7 and becomes
				// 99M1234567890000000X5.
				dealtextleft = dealtext.substring(12);
				dealtextfront = dealtext.substring(0,12);
				count = 9-dealtextleft.length();
				for(int i= 0 ;i<count;i++){
					temp+="0";
				}
				dealtext = dealtextfront+temp+dealtextleft;
			}
			// The encoder gets the padded code with GS1-128 mode off, and only then are listeners
			// told the barcode is ready.
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());
			code128OptimizedEncode.setInputCode(dealtext);
			code128OptimizedEncode.setFlagGS1_128(false);
			this.getBcFontBean().setText(getJftfMainData().getText());
			this.fireBarcodePluginReadyEvent();
		} else {
			this.fireBarcodePluginInvalidEvent();
		}
	}

	@Override
	protected boolean isVaild(String text) {

		if(text == null || text.length()==0)
		return false;
		// Both patterns require the literal 99M. Layout 6 allows 10 to 21 characters after
		// stripping, and the other layout allows 13 to 21.
		if(imflag.equals("6"))
		{
			if (text.matches("[9][9][M][\\d]{6}(\\p{Alnum}){1,12}"))
				return true;
			else
				return false;
		}
		else
		{
			if (text.matches("[9][9][M][\\d]{9}(\\p{Alnum}){1,9}"))
				return true;
			else
				return false;
		}

	}

	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		this.getJftfCheckCodeData().setVisible(false);
		this.jbtASCTable.setVisible(false);
		// IMFlag must be present, since a null imflag makes the equals calls here, in check and in
		// setHelpInfro throw NullPointerException.
		imflag = args.get("IMFlag");
		getJftfMainData().setText("99M");
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getJftfMainData().requestFocusInWindow();

				if (getJftfMainData().getText() != null)
					getJftfMainData().setCaretPosition(getJftfMainData().getText().length());

			}
		});
		BarcodePluginSupport.MyDocuments documents;

		// 21 is the longest valid code in either layout. The document is also registered as a
		// listener on itself.
		documents = new BarcodePluginSupport.MyDocuments(21, "[\\x20||\\x2D]");
		if(imflag.equals("6")){
			ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.IMail.IM_Container_Plugin.barMessageIMail6"));
			
			this.getJftfMainData().setDocument(documents);
			this.getJftfMainData().getDocument().addDocumentListener(documents);
			// 99M is written again so that it lands in the newly installed document.
			getJftfMainData().setText("99M");
				
		}else
		{
			ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.IMail.IM_Container_Plugin.barMessageIMail9"));
			this.getJftfMainData().setDocument(documents);
			this.getJftfMainData().getDocument().addDocumentListener(documents);
			getJftfMainData().setText("99M");
		
		}
	}

	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		// Any flag other than 6 shows the nine-digit help text.
		if (imflag.equals("6"))
			helpMessage = getResourceMessage("com.bc.plugins.Code128.IMail.IM_Container_Plugin.helpMessageIMail6");
		else
			helpMessage = getResourceMessage("com.bc.plugins.Code128.IMail.IM_Container_Plugin.helpMessageIMail9");
		BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		helpDialog.setTextMessage(helpMessage);
		helpDialog.setMainData(getJftfMainData());
		CommonUtils.toCenterOwner(helpDialog);
		helpDialog.setVisible(true);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Each edit reruns check, so ready and invalid events follow the field as it is typed.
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
