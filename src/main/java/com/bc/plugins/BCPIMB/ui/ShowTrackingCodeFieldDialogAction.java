/*
 * Toolbar action that opens a single reused modal tracking-code dialog for one text field. On each
 * click it clears the dialog and gives it the field's current text. If that text is 20 characters
 * it is split into four parts. The joined parts are written back only when the dialog reports OK.
 */
package com.bc.plugins.BCPIMB.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.BCPIMB.BCPIMBPluginBase;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

/**
 * 
 * 物流号码设置
 *          
 */
public class ShowTrackingCodeFieldDialogAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private JTextField textbox;
	/**
	 * Built once in the constructor with the main window as owner and reused on every click, so
	 * its fields are reset at the start of each open.
	 */
	private TrackingCodeFieldDialog dialog;
 
	public ShowTrackingCodeFieldDialogAction(JTextField textbox) {
		super(BCPIMBPluginBase.getResourceMessage("bcpimp.plugin.toolbar.tracking.field"));
		this.textbox = textbox;
		this.dialog = new TrackingCodeFieldDialog(ApplicationContext.getMainWindow());
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.setTrackingFieldsDefault();
		dialog.setCompleteCode(textbox.getText());
		
		String code = textbox.getText();
		String barcodeID = "";
		String svcTypeID = "";
		String mailerID = "";
		String serialNum = "";
		if(code.length()==20){
			barcodeID = code.substring(0, 2);
			svcTypeID = code.substring(2, 5);
			// Index 5 decides the split: a 9 gives a 9-digit mailer ID and 6-digit serial,
			// anything else 6 and 9; e.g. 12345912345678123456 gives 12, 345, 912345678, 123456.
			if(code.substring(5,6).equals("9")){
				mailerID = code.substring(5, 14);
				serialNum = code.substring(14, 20);
			}else{
				mailerID = code.substring(5, 11);
				serialNum = code.substring(11, 20);
			}
			dialog.setText(barcodeID, svcTypeID, mailerID, serialNum);
		}
		
		// Twenty digits whose second digit is 0-4; any other text leaves the four fields empty.
		if(code.matches("\\d[0-4]\\d{18}")){
			dialog.setOkEnabled();
		}
		
		CommonUtils.toCenterOwner(dialog);
		// Blocks while the modal dialog is open and is true only after OK passed all its checks.
		if (dialog.showDialogText()) {
			textbox.setText(dialog.getText());
		}
	}

}
