/*
 * Saves the current barcode as EPS only after the user retypes a short random code shown in an
 * input dialog. For the save it sets drawEPS to false and forceNormal to true. It calls the
 * plugin's saveBarcodeToEPSFile(true), then clears forceNormal. A separate deprecated check
 * compares a 23-character code against a slice of an MD5 digest.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.encrypt.MD5Encrypt;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class SaveSpecialEpsFileAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;

	public SaveSpecialEpsFileAction(String title) {
		super(title, "");
	}
	
	@Deprecated
	protected boolean checkSecretCode(String code) {
		if(code == null) {
			return false;
		}
		
		String secretCode = code.trim().toUpperCase();
		if(secretCode.length() != 23) {
			return false;
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		StringBuilder stringBuilder2 = new StringBuilder();
		// The index advances twice per pass, once in the body and once in the header, so each pass
		// reads one pair.
		for(int i=0; i < 22; i++) {
			stringBuilder.append(secretCode.charAt(i++));
			stringBuilder2.append(secretCode.charAt(i));
		}
		stringBuilder.append(secretCode.charAt(secretCode.length() - 1));
		
		StringBuilder stringBuilder3 = new StringBuilder();
		StringBuilder stringBuilder4 = new StringBuilder();
		for(int i=0; i < 12; i++) {
			stringBuilder3.append(stringBuilder.charAt(i++));
			stringBuilder4.append(stringBuilder.charAt(i));
		}
		
		String spStr = stringBuilder2.append(stringBuilder3.toString()).toString();
		String md5Str = stringBuilder4.toString();
		
		// substring(7, 13) yields six characters, the same length as md5Str.
		String tmpMd5Str = MD5Encrypt.encrypt(spStr).toUpperCase().substring(7, 13);
		return md5Str.equals(tmpMd5Str);
	}
	
	private String randomValue() {
		// The current time in hex is hashed and the first fifth of the digest is kept; a
		// 32-character digest, for example, would give a 6-character code.
		String temp = Long.toHexString(System.currentTimeMillis());
		temp = MD5Encrypt.encrypt(temp);
		return temp.substring(0, temp.length()/5);
	}
	
	protected boolean testCAPTCHA() {
		String randomValue = randomValue();
		String input = null;
		boolean flag = false;
		// The prompt repeats with the same code until the user types it correctly or cancels;
		// cancel gives null and ends the loop with false.
		while((input = JOptionPane.showInputDialog(ApplicationContext.getMainWindow(), 
							ApplicationContext.getMessage("file.menu.savenormal.help", randomValue))) != null) {
			// The comparison ignores case, so an uppercase entry matches a lowercase code.
			if(randomValue.equalsIgnoreCase(input)) {
				flag = true;
				break;
			}
			else {
				MessageBoxUtils.error(ApplicationContext.getMainWindow(), ApplicationContext.getMessage("file.menu.savenormal.error"));
			}
		}
		return flag;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(ApplicationContext.getMainWindow().getBarcodePlugin() == null) {
			return;
		}
		
		// Cancelling the prompt aborts the save.
		if(testCAPTCHA() == false) {
			return;
		}

		try {
			ApplicationContext.drawEPS = false;
			ApplicationContext.forceNormal = true;
			// forceNormal is set only around this call and cleared once it returns.
			ApplicationContext.getMainWindow().getBarcodePlugin().saveBarcodeToEPSFile(true);
			ApplicationContext.forceNormal = false;
		}
		catch(Exception exp) {
			String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", 
					ApplicationContext.getMainWindow().getBarcodeTreeNode().getBarcodeName(),
					"saveBarcodeToEPSFile", exp.getMessage());
			MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
			ApplicationContext.getBarcodeLogger().error(msg, exp);
		}
	}

	@Override
	public boolean canEnable(IBarcodePlugin barcodePlugin) {
		return true;
	}

}
