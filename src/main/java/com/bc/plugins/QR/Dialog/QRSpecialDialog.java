/*
 * Provides a modal Swing dialog for editing QR options: encoding, error level and version on the
 * first tab, and a structured-append checkbox with index and total on the second. Each component
 * is built lazily by its own getter, and initialize, called from the constructor, builds the whole
 * component tree through getJplBack. setBarcodeOptionBean copies the bean's current values into
 * the controls and then keeps the bean. OK calls updateBean to write the selections back under
 * "qr.*" keys and then disposes the dialog. Cancel or closing the window disposes it without
 * writing, and nothing is written unless a non-null bean was set first.
 */
package com.bc.plugins.QR.Dialog;

import com.bc.framework.plugins.BarcodeOptionBean;
import com.bc.plugins.QR.QRPluginBase;
import com.bc.plugins.QR.qrcode.CommonValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class QRSpecialDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Every component field stays null until its getter first runs. The layout, updateBean and
	 * setBarcodeOptionBean all go through the getters, so they share one instance of each control.
	 */
	private JComboBox jcbbEncode = null;
	private JComboBox jcbbErrLevel = null;
	private JComboBox jcbbVersion = null;
	private JPanel jPanel = null;
	private JCheckBox jcbStructMode = null;
	private JComboBox jcbbIndex = null;
	private JComboBox jcbbTotal = null;
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	private JPanel jplBack = null;
	private JPanel jPanel1 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jplCommon = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel6 = null;
	/**
	 * This is the target of updateBean. It is assigned only by setBarcodeOptionBean with a
	 * non-null argument, and while it is null the OK button writes nothing.
	 */
	private BarcodeOptionBean barcodeOptionBean;

	/**
	 * initialize builds every control before the constructor returns. Each combo therefore already
	 * has its starting selection before any bean is loaded.
	 */
	public QRSpecialDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The dialog has a fixed size and cannot be resized, so the inner preferred sizes (220x110
		// tab panel, 100x40 button bar, 120x28 buttons) must fit within 366x314.
		setSize(366, 314);
		setContentPane(getJplBack());
		setResizable(false);
		// Closing from the title bar disposes the dialog without calling updateBean, so it acts
		// the same as Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Because the dialog is modal, setVisible(true) blocks the caller until OK or Cancel
		// disposes it. After that the caller can read the bean and see any changes OK made.
		setModal(true);
		setTitle(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.title"));
	}

	/**
	 * This method initializes jcbbEncode
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJcbbEncode() {
		// This is the lazy-creation pattern every getter here uses: the first call creates and
		// configures the component, and later calls return the same object.
		if (jcbbEncode == null) {
			jcbbEncode = new JComboBox();
			jcbbEncode.setModel(new DefaultComboBoxModel(CommonValue.getEncodeType()));
			// JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the
			// model, so the list from CommonValue.getEncodeType must not be empty.
			jcbbEncode.setSelectedIndex(0);
		}
		return jcbbEncode;
	}

	/**
	 * This method initializes jcbbErrLevel
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJcbbErrLevel() {
		if (jcbbErrLevel == null) {
			jcbbErrLevel = new JComboBox();
			jcbbErrLevel.setModel(new DefaultComboBoxModel(CommonValue.getErrType()));
			// The error-level combo starts on its second entry rather than its first, so
			// CommonValue.getErrType must supply at least two items or this call throws.
			jcbbErrLevel.setSelectedIndex(1);
		}
		return jcbbErrLevel;
	}

	/**
	 * This method initializes jcbbVersion
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJcbbVersion() {
		if (jcbbVersion == null) {
			jcbbVersion = new JComboBox();
			jcbbVersion.setModel(new DefaultComboBoxModel(CommonValue.getVersionType()));
			jcbbVersion.setSelectedIndex(0);
		}
		return jcbbVersion;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel() {
		// The second tab stacks three rows in column 0: the checkbox in row 0, the index panel in
		// row 1 and the total panel in row 2. With horizontal fill and weightx 1, each row
		// stretches to the panel width.
		if (jPanel == null) {
		    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 0;
			// Unlike the two rows below it, the checkbox row has no top or bottom inset.
			gridBagConstraints.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(220, 110));
			jPanel.add(getJcbStructMode(), gridBagConstraints);
			jPanel.add(getJPanel5(), gridBagConstraints1);
			jPanel.add(getJPanel6(), gridBagConstraints2);
		}
		return jPanel;
	}

	/**
	 * This method initializes jcbStructMode
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getJcbStructMode() {
		if (jcbStructMode == null) {
			jcbStructMode = new JCheckBox();
			jcbStructMode.setText(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jcbStructApp.text"));
			// LEADING places the text at the start edge for the current component orientation, so
			// it lands on the left in left-to-right locales.
			jcbStructMode.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jcbStructMode;
	}

	/**
	 * This method initializes jcbbIndex
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJcbbIndex() {
		if (jcbbIndex == null) {
			jcbbIndex = new JComboBox();
			jcbbIndex.setModel(new DefaultComboBoxModel(CommonValue.getAppendIndex()));
			jcbbIndex.setSelectedIndex(0);
		}
		return jcbbIndex;
	}
	/**
	 * This method initializes jcbbTotal
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJcbbTotal() {
		if (jcbbTotal == null) {
			jcbbTotal = new JComboBox();
			jcbbTotal.setModel(new DefaultComboBoxModel(CommonValue.getAppendTotal()));
			jcbbTotal.setSelectedIndex(0);
		}
		return jcbbTotal;
	}
	/**
	 * This method initializes jbtOK
	 * 
	 * @return JButton
	 */
	private JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton();
			jbtOK.setText(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jbtOK.text"));
			jbtOK.setMargin(new Insets(2, 5, 2, 5));
			jbtOK.setPreferredSize(new Dimension(120, 28));
			jbtOK.setHorizontalAlignment(SwingConstants.CENTER);
			// The selections are written before dispose runs, so a caller blocked on the modal
			// dialog sees the updated bean as soon as it resumes.
			jbtOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateBean();
					dispose();
				}
			});
		}
		return jbtOK;
	}
	/**
	 * Each option is stored twice: once as the result of CommonValue.getIntValue under its plain
	 * key, and once under a ".org" key. The second argument differs per key (version 1, err 2,
	 * encode 0, index 4, total 3), and the same numbers go to CommonValue.getStringValue in
	 * setBarcodeOptionBean for version, err, index and total. If no bean has been set, the method
	 * returns without writing anything.
	 */
	public void updateBean(){
		if(barcodeOptionBean==null){
			return;
		}
		
		
		barcodeOptionBean.addProperties("qr.version", CommonValue.getIntValue(getJcbbVersion().getSelectedItem().toString(), 1));
		// This line reads "qr.version" back from the bean, so it must come after the line above.
		// Unlike the other ".org" keys, it holds the converted version rather than the selected
		// combo item.
		barcodeOptionBean.addProperties("qr.version.org", barcodeOptionBean.getValue("qr.version"));
		
		barcodeOptionBean.addProperties("qr.err", CommonValue.getIntValue(getJcbbErrLevel().getSelectedItem().toString(), 2));
		// For error level, encoding, index and total, the ".org" key receives the selected item
		// object itself, not its converted int.
		barcodeOptionBean.addProperties("qr.err.org", getJcbbErrLevel().getSelectedItem());
		
		barcodeOptionBean.addProperties("qr.encode", CommonValue.getIntValue(getJcbbEncode().getSelectedItem().toString(), 0));
		barcodeOptionBean.addProperties("qr.encode.org", getJcbbEncode().getSelectedItem());
		
		barcodeOptionBean.addProperties("qr.append.index", CommonValue.getIntValue(getJcbbIndex().getSelectedItem().toString(), 4));
		barcodeOptionBean.addProperties("qr.append.index.org", getJcbbIndex().getSelectedItem());
		
		barcodeOptionBean.addProperties("qr.append.total", CommonValue.getIntValue(getJcbbTotal().getSelectedItem().toString(), 3));
		barcodeOptionBean.addProperties("qr.append.total.org", getJcbbTotal().getSelectedItem());
		
		// The checkbox state has no conversion, so both keys receive the same boolean.
		barcodeOptionBean.addProperties("qr.struct.mode", getJcbStructMode().isSelected());
		barcodeOptionBean.addProperties("qr.struct.mode.org", getJcbStructMode().isSelected());
		
		
	}
	/**
	 * This method initializes jbtCancel
	 * 
	 * @return JButton
	 */
	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton();
			jbtCancel.setText(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jbtCancel.text"));
			jbtCancel.setPreferredSize(new Dimension(120, 28));
			jbtCancel.setMargin(new Insets(2, 5, 2, 5));
			// Cancel only disposes the dialog, so the bean keeps whatever values it had when the
			// dialog opened.
			jbtCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return jbtCancel;
	}

	/**
	 * This method initializes jplBack
	 * 
	 * @return JPanel
	 */
	private JPanel getJplBack() {
		// Building the content pane pulls in every other getter, which is why initialize needs
		// only this one call. The buttons sit at the bottom (SOUTH) and the tabs fill the rest
		// (CENTER).
		if (jplBack == null) {
			jplBack = new JPanel();
			jplBack.setLayout(new BorderLayout());
			jplBack.add(getJPanel1(), BorderLayout.SOUTH);
			jplBack.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jplBack;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel1() {
		// The OK and Cancel buttons share row 0 in columns 0 and 1. Both weights are 0, so
		// GridBagLayout keeps the pair centred in the bar instead of stretching them, and a
		// 10-pixel bottom inset separates them from the dialog edge.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.insets = new Insets(2, 5, 10, 5);
			gridBagConstraints5.weighty = 0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.insets = new Insets(2, 5, 10, 5);
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(100, 40));
			jPanel1.add(getJbtOK(), gridBagConstraints);
			jPanel1.add(getJbtCancel(), gridBagConstraints5);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		// The tabs are added in this order, so the general panel (jplCommon) is tab 0 and the
		// structured-append panel (jPanel) is tab 1.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jPanel.general.title"), null, getJplCommon(), null);
			jTabbedPane.addTab(QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jPanel.title"), null, getJPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jplCommon
	 * 
	 * @return JPanel
	 */
	private JPanel getJplCommon() {
		// The constraint numbers do not follow the rows: gridBagConstraints6 puts encoding in row
		// 0, gridBagConstraints8 puts error level in row 1, and gridBagConstraints7 puts version
		// in row 2.
		if (jplCommon == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints8.weightx = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints7.weightx = 1;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints6.weightx = 1;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			jplCommon = new JPanel();
			jplCommon.setLayout(new GridBagLayout());
			jplCommon.add(getJPanel2(), gridBagConstraints6);
			jplCommon.add(getJPanel3(), gridBagConstraints8);
			jplCommon.add(getJPanel4(), gridBagConstraints7);
		}
		return jplCommon;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel2() {
		// Each single-combo panel follows one pattern: a titled border in bold 12-point Dialog
		// font, colour RGB 51,51,51, holding one combo that fills the width. Here no gridx or
		// gridy is set, so both stay at RELATIVE, which is still the only cell because the panel
		// holds one component.
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints9.weightx = 1.0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jlbEncoding.text"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jPanel2.add(getJcbbEncode(), gridBagConstraints9);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel3() {
		// This panel uses the same bordered pattern for the error-level combo, with its cell set
		// explicitly to 0,0.
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints11.gridx = 0;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jblCorrectLevel.text"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jPanel3.add(getJcbbErrLevel(), gridBagConstraints11);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel4() {
		// This panel uses the same bordered pattern for the version combo.
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints12.gridx = 0;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jlbVersion.text"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jPanel4.add(getJcbbVersion(), gridBagConstraints12);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel5() {
		// This panel uses the same bordered pattern for the structured-append index combo, placed
		// in row 1 of the second tab.
		if (jPanel5 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints13.gridx = 0;
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jlbIndex"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jPanel5.add(getJcbbIndex(), gridBagConstraints13);
		}
		return jPanel5;
	}
	/**
	 * This method initializes jPanel6
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel6() {
		// This panel uses the same bordered pattern for the total combo. Its local variable reuses
		// the name gridBagConstraints13, but it is a new constraints object, separate from the one
		// in getJPanel5.
		if (jPanel6 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints13.gridx = 0;
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, QRPluginBase.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.jlbTotal"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
			jPanel6.add(getJcbbTotal(), gridBagConstraints13);
		}
		return jPanel6;
	}
	
	/**
	 * 装载参数原始数据
	 * 
	 * @param barcodeOptionBean
	 */
	public void setBarcodeOptionBean(BarcodeOptionBean barcodeOptionBean) {
		// A null argument returns at once and does not clear a bean stored by an earlier call, so
		// OK would still write to that earlier bean.
		if (barcodeOptionBean == null) {
			return;
		}
		// Encoding is restored by position, using the stored int directly as the index. A value
		// outside the combo's range makes setSelectedIndex throw, and the bean is then never
		// stored.
		getJcbbEncode().setSelectedIndex(barcodeOptionBean.getIntValue("qr.encode"));
		// The other combos are restored by item value. For a non-editable JComboBox,
		// setSelectedItem leaves the current selection unchanged when the object is not in the
		// list, so a value that does not match keeps the previous selection.
		getJcbbErrLevel().setSelectedItem(CommonValue.getStringValue(barcodeOptionBean.getIntValue("qr.err"),2));
		getJcbbVersion().setSelectedItem(CommonValue.getStringValue(barcodeOptionBean.getIntValue("qr.version"),1));
		getJcbbIndex().setSelectedItem(CommonValue.getStringValue(barcodeOptionBean.getIntValue("qr.append.index"),4));
		getJcbbTotal().setSelectedItem(CommonValue.getStringValue(barcodeOptionBean.getIntValue("qr.append.total"),3));
		getJcbStructMode().setSelected(barcodeOptionBean.getBooleanValue("qr.struct.mode"));
		// The bean is stored only after every control has been updated, so an exception in the
		// lines above leaves the field as it was.
		this.barcodeOptionBean=barcodeOptionBean;
	}

}
