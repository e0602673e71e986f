/*
 * Lists the current barcode settings as read-only text lines in a fixed-size dialog. The
 * constructor fetches the plugin and tree node from the main window, then takes the symbol, font
 * and color beans from the plugin's context. showInfos reads those same bean references into the
 * list, once at construction and again on every Refresh click. The beans are never fetched again,
 * so a refresh shows new values only if those same bean objects were changed.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Accuracy information dialog
 */
@SuppressWarnings("unchecked")
public class SpecificationDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel 			jContentPane 		= null;
	
	private BarcodeContext 	barcodeContext 		= null;
	private IBarcodePlugin 	barcodePlugin 		= null;
	private SymbolBean 		symbolBean 			= null;
	private FontBean 		fontBean 			= null;
	private BarcodeColorBean colorBean			= null;
	
	/**
	 * Supplies the title shown as the first line of the list.
	 */
	private BarcodeTreeNode treeNode = null;
	
	/**
	 * Replaced with a new vector on each showInfos call rather than cleared, so lines from an
	 * earlier call never pile up.
	 */
	private Vector<String> 	vList = new Vector<String>();
	private JScrollPane 	jScrollPane 		= null;
	private JList 			jlInformation 		= null;
	private JButton 		jbtRefresh 			= null;

	/**
	 * Default Constructor
	 */
	public SpecificationDialog(Frame owner) {
		super(owner);
		
		// The main window must already hold a plugin with a context here, since every bean below
		// is read from it with no null check.
		barcodePlugin 	= ApplicationContext.getMainWindow().getBarcodePlugin();
		treeNode		= ApplicationContext.getMainWindow().getBarcodeTreeNode();
		
		this.barcodeContext = barcodePlugin.getBarcodeContext();
		this.symbolBean = barcodeContext.getSymbolBean();
		this.fontBean = barcodeContext.getFontBean();
		this.colorBean = barcodeContext.getColorBean();
		// Must run after the beans are assigned, because initialize calls showInfos, which reads
		// them.
		initialize();
	}
	
	/**
	 * Load accuracy informations.
	 */
	private void initialize() {
		this.setSize(416, 359);
		this.setResizable(false);
		// The content pane is built before showInfos runs, so the list it fills already sits
		// inside the scroll pane.
		this.setContentPane(getJContentPane());
		
		showInfos();
	}
	
	/**
	 * Show information
	 */
	public void showInfos() {
		
		NumberFormat df4 = CommonUtils.getEnFormat(4,4);
		//Print barcode type, text information
		vList = new Vector<String>();
		vList.add(treeNode.getTitle());
		vList.add("Encode: " + fontBean.getText());
		vList.add("Left Indent: " + df4.format(fontBean.getLeftIndent()));
		vList.add("BWR: " + df4.format(symbolBean.getReductionBean().getCurValue()));
		vList.add("W/N Radio: " + df4.format(symbolBean.getRatioBean().getCurValue()));
		vList.add("Bar Height: " + df4.format(symbolBean.getBarHeightInch().getCurValue()));
		vList.add("Hor Magnigication: " + df4.format(symbolBean.getHorMagBean().getCurValue()));
		vList.add("X-dim: " + df4.format(symbolBean.getUnitWidthBean().getCurValue()));
		// Derived as X-dim minus BWR, so an X-dim of 0.0100 with a BWR of 0.0020 prints 0.0080.
		vList.add("N Bar Width: " + df4.format(symbolBean.getUnitWidthBean().getCurValue() - symbolBean.getReductionBean().getCurValue()));
		vList.add("Ver Magnigication: " + df4.format(symbolBean.getVerMagBean().getCurValue()));
		vList.add("Frame Width: " + df4.format(symbolBean.getFrameWidthInch().getCurValue()));
		vList.add("Printer dpi: " + symbolBean.getDpi());
		vList.add("Transparent: " + colorBean.isTransparent());
		
		getJlInformation().setListData(vList);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Absolute layout places the scroll pane and button only by their setBounds
			// rectangles, which are sized to fit the 416 by 359 dialog.
			jContentPane.setLayout(null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJbtRefresh(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(13, 14, 385, 264));
			jScrollPane.setViewportView(getJlInformation());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jlInformation	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJlInformation() {
		// Created lazily and shared, since the scroll pane shows this list and showInfos replaces
		// its data, so both must reach it through this method.
		if (jlInformation == null) {
			jlInformation = new JList();
		}
		return jlInformation;
	}

	/**
	 * This method initializes jbtRefresh	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbtRefresh() {
		if (jbtRefresh == null) {
			jbtRefresh = new JButton();
			jbtRefresh.setBounds(new Rectangle(314, 291, 82, 23));
			jbtRefresh.setText(ApplicationContext.getMessage(
				"com.bc.framework.ui.AccuInformationDialog.jbtRefresh"));
			jbtRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Rereads the beans captured at construction and rebuilds every line.
					showInfos();
				}
			});
		}
		return jbtRefresh;
	}

}
