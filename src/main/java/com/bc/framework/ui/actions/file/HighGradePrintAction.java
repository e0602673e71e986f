/*
 * Print action for the Plus edition that writes the current barcode's canvas size into the shared
 * page setting and then shows a print setting dialog. The first time the page setting is not
 * initialized, a page setup dialog is shown before that. The page setup dialog is injected through
 * setPageSettingDialog; while it is null, the action only shows a message about complex printing.
 * Once that dialog is set, enablement also requires that a default print service can be
 * initialized.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.printer.PageSettingHelper;
import com.bc.framework.printer.ui.PageSettingDialog;
import com.bc.framework.printer.ui.PrintSettingDialog;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;

public class HighGradePrintAction extends AbstractBarcodeAction {

	private PageSettingDialog pageSettingDialog;
	private PrintSettingDialog dialog;
	
	private static final long serialVersionUID = 8308054706874005648L;

	public HighGradePrintAction(String title) {
		super(title, "");
		// Starts disabled; canEnable decides whether it becomes enabled.
		setEnabled(false);
	}
	
	protected boolean canEnable(IBarcodePlugin plugin) {
		// With a configured page setup dialog but no default print service the action is disabled;
		// without the dialog this check is skipped.
		if(getPageSettingDialog() != null &&
			PageSettingHelper.initDefaultPrintService() == false)
			return false;
		
		if(plugin != null &&
			ApplicationContext.SOFTWARE_TYPE.isPlus())
			return true;
		else
			return false;
	}
	
	public void actionPerformed(ActionEvent e) {
		if(getPageSettingDialog() == null) {
			String msgStr = ApplicationContext.getMessage("preference.complex.print.need.to.enable");
			// Complex print already on in preferences but no injected dialog means a restart is
			// needed, so that message replaces the enable hint.
			if(ApplicationContext.PREFERENCES.isUseComplexPrint())
				msgStr = ApplicationContext.getMessage("preference.complex.print.need.to.restart");
			MessageBoxUtils.message(msgStr);
			return;
		}		
		Dimension2D size = getBarcodePlugin().canvasSize();		
		double width = size.getWidth();
		double height = size.getHeight();
		// With millimetre units the size is converted from inches, so a 2 inch width becomes 50.8
		// mm.
		if(PageSettingHelper.isUnitsMM()) {
			width = CommonUtils.inchToMm(width);
			height = CommonUtils.inchToMm(height);
		}
		
		ApplicationContext.PAGE_SETTING.setLabelWidth(width);
		ApplicationContext.PAGE_SETTING.setLabelHeight(height);
		
		// Only an uninitialized page setting shows the page setup dialog; cancelling it aborts
		// printing before the print dialog appears.
		if(ApplicationContext.PAGE_SETTING.isInited() == false) {
			if(getPageSettingDialog() == null)
				return;

			getPageSettingDialog().setPageSettingBean(ApplicationContext.PAGE_SETTING);
			if(getPageSettingDialog().showDialog() == false)
				return;
		}

		getDialog().setPageSettingBean(ApplicationContext.PAGE_SETTING);
		getDialog().showDialog();
		
	}
	
	/**
	 * Created on first use and centered once on its owner, then reused for later prints.
	 */
	private PrintSettingDialog getDialog() {
		if(dialog == null) {
			dialog = new PrintSettingDialog(ApplicationContext.getMainWindow());
			CommonUtils.toCenterOwner(dialog);
		}
		
		return dialog;
	}

	public PageSettingDialog getPageSettingDialog() {
		return pageSettingDialog;
	}

	public void setPageSettingDialog(PageSettingDialog pageSettingDialog) {
		this.pageSettingDialog = pageSettingDialog;
	}

}
