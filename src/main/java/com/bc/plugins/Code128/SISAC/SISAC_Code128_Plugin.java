/*
 * Drives a SISAC barcode plugin built on Code128Application, where data normally enters through
 * SISACOptionsDialog instead of by typing. The dialog fills the shared optionsBean, its
 * human-readable text goes into the read-only main field and its encode string into a hidden
 * check-code field, and then check() configures code128OptimizedEncode in SISAC mode. The special
 * flag in optionsBean picks which field is encoded. All dialog state plus both field texts are
 * written to and restored from EPS header keys whose names must match between setupCustomEPSHeader
 * and fromEPSHeader.
 */
package com.bc.plugins.Code128.SISAC;

import com.bc.framework.ApplicationContext;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.option.SISACOptionsDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Application;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

public class SISAC_Code128_Plugin extends Code128Application {

	/**
	 * Created once in the constructor and reused on every button press; it is handed the same
	 * optionsBean before each display.
	 */
	SISACOptionsDialog dialog=null;
	private JButton jbtSpecial = null;/* Special Button  */
		
	public SISAC_Code128_Plugin(){
		super();
		optionsBean = new OptionsBean();
		// The dialog is owned by the application main window, so the main window must exist before
		// this plugin is constructed.
		dialog=new SISACOptionsDialog(ApplicationContext.getMainWindow());
	}
	
	/**
	 * With the special flag set, the encoder input is the hidden check-code text and the main
	 * field only supplies the SISAC display text; this branch skips isVaild and always fires the
	 * ready event.
	 */
	protected void check() {
		if(optionsBean.isSpecialFlag()){
			code128OptimizedEncode.setInputTextDealLength(getJftfCheckCodeData().getText());
			code128OptimizedEncode.setInputCode(getJftfCheckCodeData().getText());
			code128OptimizedEncode.setFlagGS1_128(false);
			code128OptimizedEncode.setSISAC(true);
			code128OptimizedEncode.setDealInputTextSISAC(getJftfMainData().getText());
			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			fireBarcodePluginReadyEvent();
		}else{
		// Spaces and hyphens are stripped only for validation; the encoder still receives the
		// unstripped main text.
		if (isVaild(getJftfMainData().getText().replaceAll("[\\x20|\\x2D]+", ""))){
			code128OptimizedEncode.setInputTextDealLength(getJftfMainData().getText());			
			code128OptimizedEncode.setInputCode(getJftfMainData().getText());
			code128OptimizedEncode.setSISAC(true);
			code128OptimizedEncode.setDealInputTextSISAC(getJftfMainData().getText());
			code128OptimizedEncode.setFlagGS1_128(false);
			getBcFontBean().setText(code128OptimizedEncode.getHumanReadableText());
			
			fireBarcodePluginReadyEvent();
		}else{
			fireBarcodePluginInvalidEvent();
		}
		}
		
	}

	
	
	
	@Override
	protected boolean isVaild(String text) {
		// The whole string must consist of one or more characters from the listed set, so an empty
		// string fails.
		return text.matches("[(\\x20-\\x7E)|\\x8C|(\\xA2-\\xAC)|\\xB0|(\\xB4-\\xB7)|\\xB9|\\xBA|\\xBC|\\xBD|\\xBF|(\\xC1-\\xC7)|\\xCF|\\xD2|\\xD4|(\\xE1-\\xE2)|\\xF6|\\xF7|\\xFA|\\xFB]+");
	}
	
	@Override
	public void activate(Map<String, String> args) {
		super.activate(args);
		// Clearing and locking the main field means its text can change only through the dialog or
		// an EPS header.
		getJftfMainData().setText("");
		getJftfMainData().setEditable(false);
		ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.SISAC.SISAC_Code128_Plugin.message"));	
	}

	@Override
	public ExportBean getExportBean() {
		return null;
	}

	@Override
	protected void initToolBar() {
		jlbInputData = new JLabel(getResourceMessage("Code128.plugin.toolbar.input.data"));
		getPluginToolbar().add(jlbInputData);
		getJftfMainData().setEditable(false);
		getJftfMainData().setToolTipText(Code128PluginBase.getResourceMessage("Code128.plugin.toolbar.input.tooltiptext"));
		getPluginToolbar().add(getJftfMainData());
		getPluginToolbar().addSeparator();
	    // The button has a fixed 120 by 22 size by setting preferred, maximum and minimum alike.
	    jbtSpecial=new JButton(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialogAction.title"));
		jbtSpecial.setPreferredSize(new Dimension(120, 22));
		jbtSpecial.setMaximumSize(new Dimension(120, 22));
		jbtSpecial.setMinimumSize(new Dimension(120, 22));
		jbtSpecial.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
			    dialog.setOptionsBean(optionsBean);
			    CommonUtils.toCenterOwner(dialog);
			    dialog.setVisible(true);
			    // Only when showDialogText reports true are the fields, the special flag and the
			    // encoding updated; otherwise the earlier state stays.
			    if(dialog.showDialogText()){
			    	getJftfMainData().setText(optionsBean.getHumanReadable());
			    	getJftfCheckCodeData().setText(optionsBean.getEncodeStr());
			    	optionsBean.setSpecialFlag(true);
			    	check();
		            
			    }
			}
		});
		getPluginToolbar().add(jbtSpecial);
		// The check-code field is hidden but still added to the toolbar, because check() and the
		// EPS header read its text.
		getJftfCheckCodeData().setVisible(false);
		getPluginToolbar().add(getJftfCheckCodeData());
		getPluginToolbar().addSeparator();
		jbtHelp = CommonUtils.addButtonToToolBar(getPluginToolbar(), new AbstractAction() {
			private static final long serialVersionUID = -6468944215401241037L;

			public void actionPerformed(ActionEvent e) {
				setHelpInfro();
			}
		}, ImageIcons.TOOLBAR_HELP);
		jbtHelp.setToolTipText(getResourceMessage("Code128.plugin.toolbar.helpButtonTip"));
	}
	/**
	 * The document callbacks do nothing, so text set from the dialog does not re-encode by itself;
	 * the button handler calls check() explicitly.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
	
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
	
	}
	
	@Override
	protected void setHelpInfro() {
		String helpMessage = "";
		 helpMessage = getResourceMessage("com.bc.plugins.Code128.SISAC.SISAC_Code128_Plugin.messageHelpSISAC");
		BarcodeHelpDialog h = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
		h.setTextMessage(helpMessage);
		h.setMainData(getJftfMainData());
		h.setNeverUse(true);
		CommonUtils.toCenterOwner(h);
		h.setVisible(true);
	}
	
	/**
	 * Each SISAC option is restored only when its key exists, and those options stay in
	 * optionsBean even if the method later returns false.
	 */
	@Override
	public boolean fromEPSHeader(EPSFileHeadReader header) {
		if(header.contrains("Sisac ISSN")){
			optionsBean.setIssn(header.getHeaderString("Sisac ISSN"));
		}
		if(header.contrains("Sisac Chronology")){
			optionsBean.setChronology(header.getHeaderString("Sisac Chronology"));
		}
		if(header.contrains("Sisac Emulation")){
			optionsBean.setEmulation(header.getHeaderString("Sisac Emulation"));
		}
		if(header.contrains("Sisac Index Supp")){
			optionsBean.setIndexSupp(header.getHeaderString("Sisac Index Supp"));
		}
		if(header.contrains("Sisac Standar Version")){
			optionsBean.setStandarVersion(header.getHeaderString("Sisac Standar Version"));
		}
		if(header.contrains("Sisac Check Value")){
			optionsBean.setCheckValue(header.getHeaderString("Sisac Check Value"));
		}
		if(header.contrains("Sisac Encode Str")){
			optionsBean.setEncodeStr(header.getHeaderString("Sisac Encode Str"));
		}
		if(header.contrains("Sisac HumanReadable")){
			optionsBean.setHumanReadable(header.getHeaderString("Sisac HumanReadable"));
		}
		if(header.contrains("Sisac special flag")){
			optionsBean.setSpecialFlag(header.getHeaderBoolean("Sisac special flag"));
		}
		// Both INPUT CODE keys must be present; otherwise the call returns false, even if SISAC
		// options were restored above.
		if((header.contrains("INPUT CODE") && (header.contrains("INPUT CODE ENCODE")))){
			String input = header.getHeaderString("INPUT CODE");
			String encode = header.getHeaderString("INPUT CODE ENCODE");
			// The encode string is validated as stored, without stripping spaces or hyphens as
			// check() does for the main text.
			if (!isVaild(encode))
				return false;
			getJftfMainData().setText(input);
			getJftfCheckCodeData().setText(encode);
			getEncode().setInputCode(input);
			// check() then follows whichever branch the restored special flag selects.
			this.check();
			return true;
		}
		return false;
	}

	@Override
	protected void setupCustomEPSHeader(Map<String, String>header) {
		// Every key written here is read back by fromEPSHeader under the same spelling.
		header.put("Sisac ISSN", optionsBean.getIssn());
		header.put("Sisac Chronology",optionsBean.getChronology());
		header.put("Sisac Emulation",optionsBean.getEmulation());
		header.put("Sisac Index Supp",optionsBean.getIndexSupp());
		header.put("Sisac Standar Version",optionsBean.getStandarVersion());
		header.put("Sisac Check Value",optionsBean.getCheckValue());
		header.put("Sisac Encode Str",optionsBean.getEncodeStr());
		header.put("Sisac HumanReadable",optionsBean.getHumanReadable());
		header.put("Sisac special flag", Boolean.toString(optionsBean.isSpecialFlag()));
		header.put("INPUT CODE", getJftfMainData().getText());
		header.put("INPUT CODE ENCODE", getJftfCheckCodeData().getText());
	
	}
	
}
