/*
 * Builds a modal dialog from a BarcodePluginFeature and reports whether the user confirmed it.
 * When the feature has more than one panel, each non-null panel goes on its own tab. Otherwise the
 * first panel fills the centre, and an OK, optional Apply and Cancel row sits below. One inner
 * handler serves every button and the window close. Each button and the close calls updateData on
 * the panels and then firePluginStateReady on the main window. OK closes the dialog only when
 * every panel reports its hidden flag.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginFeature;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.ui.MainWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Title, size and panel layout come from the feature once, during construction, so later changes
 * to the feature are not shown.
 */
public class BarcodeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The handler field is assigned by its initializer before this body runs, so initialize can
	 * register it with the window and the buttons.
	 */
	public BarcodeDialog(MainWindow mainWindow, BarcodePluginFeature feature){
		super(mainWindow);
		this.setResizable(false);
		this.setModal(true);
		this.mainWindow = mainWindow;
		this.feature = feature;
		initialize();
	}
	
	private MainWindow mainWindow;
	private JTabbedPane tablePanel;
	private JPanel buttonGroup;
	private JButton jbtnOK;
	private JButton jbtnCancel;
	private JButton jbtnApply;
	/**
	 * True only after OK has passed its hidden-flag check; Cancel, a failed OK and the window
	 * close all leave it false, and Apply does not change it.
	 */
	private boolean result;
	
	private BarcodePluginFeature feature;
	private BarcodeDialogHandler handler = new BarcodeDialogHandler();
	
	private void initialize() {
		this.setSize(600, 460);
		// The close box does nothing by itself; windowClosing in the handler disposes the dialog
		// and signals the main window instead.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(handler);
		// A non-null preferred size from the feature replaces the 600 by 460 default.
		if(feature.getHopeSize() != null){
			this.setSize(feature.getHopeSize());
			this.setPreferredSize(feature.getHopeSize());
		}
		if(feature.getTitle() != null && feature.getTitle().length() != 0){
			this.setTitle(feature.getTitle());
		}
		else{
			this.setTitle(ApplicationContext.getMessage("barcode.dialog.title.default.text"));
		}
		
		this.getContentPane().setLayout(new BorderLayout());
		// Tabs are used only for two or more panels; for example, three panels give three tabs,
		// while one panel is added directly with no tab strip.
		if(feature.getPanelFeatures() != null && feature.getPanelFeatures().length > 1){
			newTablePanel();
			String unnamed = ApplicationContext.getMessage("dialog.page.unnamed.title");
			this.getContentPane().add(this.getTablePanel(), BorderLayout.CENTER);
			for(int i = 0; i < feature.getPanelFeatures().length; i++){
				if(feature.getPanelFeatures()[i] != null){
					// Titles are read by the same index as the panels, and a null title falls back
					// to the localized unnamed-page text.
					String tableTitle = feature.getPanelFeaturesTitle()[i];
					this.getTablePanel().add(tableTitle == null ? unnamed : tableTitle, feature.getPanelFeatures()[i]);
					feature.getPanelFeatures()[i].initData();
				}
			}
		}
		else if(feature.getPanelFeatures() != null){
			this.getContentPane().add(feature.getPanelFeatures()[0], BorderLayout.CENTER);
			feature.getPanelFeatures()[0].initData();
		}
		this.getContentPane().add(getButtonGroup(), BorderLayout.SOUTH);
		result = false;
	}
	
	private void newTablePanel() {
		tablePanel = new JTabbedPane();
	}
	
	private JTabbedPane getTablePanel(){
		return this.tablePanel;
	}
	
	private JPanel getButtonGroup() {
		if (buttonGroup == null) {
			FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 10, 5);
			// This alignment replaces the RIGHT given to the constructor, so the buttons are
			// centred with 10-pixel gaps.
			flowLayout.setAlignment(FlowLayout.CENTER);
			buttonGroup = new JPanel();
			buttonGroup.setLayout(flowLayout);
			// In the SOUTH slot only the 40-pixel height counts; BorderLayout stretches the width
			// across the dialog.
			buttonGroup.setPreferredSize(new Dimension(20, 40));
			buttonGroup.add(getJbtnOK());
			// Apply appears between OK and Cancel only when the feature supports it.
			if(feature.isSupportApply()) buttonGroup.add(getJbtnApply());
			buttonGroup.add(getJbtnCancel());
		}
		return buttonGroup;
	}

	private JButton getJbtnOK() {
		if (jbtnOK == null) {
			jbtnOK = new JButton();
			jbtnOK.setText(ApplicationContext.getMessage("dialog.button.ok"));
			jbtnOK.addActionListener(handler);
			jbtnOK.setPreferredSize(new Dimension(100, 26));
		}
		return jbtnOK;
	}

	private JButton getJbtnCancel() {
		if (jbtnCancel == null) {
			jbtnCancel = new JButton();
			jbtnCancel.setText(ApplicationContext.getMessage("dialog.button.cancel"));
			jbtnCancel.addActionListener(handler);
			jbtnCancel.setPreferredSize(new Dimension(100, 26));
		}
		return jbtnCancel;
	}
	
	private JButton getJbtnApply(){
		if(jbtnApply == null){
			jbtnApply = new JButton();
			jbtnApply.setText(ApplicationContext.getMessage("dialog.button.apply"));
			jbtnApply.addActionListener(handler);
			jbtnApply.setPreferredSize(new Dimension(100, 26));
		}
		return jbtnApply;
	}

	/**
	 * The dialog is modal, so this call blocks until a handler disposes the dialog, and then
	 * returns the result the handler left.
	 */
	public boolean showDialog(){
		this.setVisible(true);
		return result;
	}
	
	private class BarcodeDialogHandler implements ActionListener, WindowListener{

		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource().equals(jbtnOK)){
				result = true;
				if(getTablePanel() != null){
					updateDataFromTablePanel();
					// The hidden flags are read from the feature held by the main window's barcode
					// plugin, not from the feature passed to this dialog.
					BarcodePluginFeature feature = ApplicationContext.getMainWindow().getBarcodePlugin().getBarcodeFontFeature();
					boolean doHidden = true;
					for(int i = 0; i < feature.getPanelFeatures().length; i++){
						BarcodePluginPanel panel = feature.getPanelFeatures()[i];
						// Every panel must report its hidden flag; for example, flags true, false
						// and true give false, and the dialog stays open with result reset to
						// false.
						doHidden = doHidden && panel.isHiddenFlag();
					}
					if(doHidden){
						BarcodeDialog.this.dispose();
						mainWindow.firePluginStateReady();
						return;
					}
					else{
						result = false;
						return;
					}
				}
				else{
					updateDataFromContentPanel();
					// The panel is the first child of the content pane because it was added before
					// the button row.
					BarcodePluginPanel panel = (BarcodePluginPanel)getContentPane().getComponent(0);
					if((panel != null && panel.isHiddenFlag()) 
							|| (panel == null )){
						BarcodeDialog.this.dispose();
					}
					else{
						result = false;
						return;
					}
				}
			}
			else if(e.getSource().equals(jbtnCancel)){
				result = false;
				BarcodeDialog.this.dispose();
			}
			else if(e.getSource().equals(jbtnApply)){
				if(getTablePanel() != null){
					updateDataFromTablePanel();
				}
				else{
					updateDataFromContentPanel();
				}
			}
			// Cancel, Apply and a successful single-panel OK all reach this notification; the
			// tabbed OK path sends its own notification before returning.
			mainWindow.firePluginStateReady();
		}
		
		private void updateDataFromTablePanel(){
			for(int index = 0; index < getTablePanel().getComponentCount(); index++){
				// Tabs are walked in component order, and each is cast to a plugin panel so it can
				// copy its edits back.
				BarcodePluginPanel panel = (BarcodePluginPanel)getTablePanel().getComponent(index);
				if(panel != null) panel.updateData();
			}
		}
		
		private void updateDataFromContentPanel(){
			BarcodePluginPanel panel = (BarcodePluginPanel)getContentPane().getComponent(0);
			if(panel != null) panel.updateData();
		}
		
		@Override
		public void windowActivated(WindowEvent e) {
			
		}

		@Override
		public void windowClosed(WindowEvent e) {
			
		}

		@Override
		public void windowClosing(WindowEvent e) {
			result = false;
			BarcodeDialog.this.dispose();
			mainWindow.firePluginStateReady();
		}

		@Override
		public void windowDeactivated(WindowEvent e) {
			
		}

		@Override
		public void windowDeiconified(WindowEvent e) {
			
		}

		@Override
		public void windowIconified(WindowEvent e) {
			
		}

		@Override
		public void windowOpened(WindowEvent e) {
			
		}
		
	}
	
}
