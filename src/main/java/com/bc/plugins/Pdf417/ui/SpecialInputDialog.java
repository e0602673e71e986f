/*
 * Shows a modal dialog for editing a sample text held in a SpecialInputBean, and writes the text
 * back only when its counted length fits the limit for the mode it falls into. setSpecialInputBean
 * must be called before Send is pressed, because it loads the text and the three limits, and the
 * Send handler reads the bean. Send passes the text through getLineText, which sorts it into
 * numeric, alphanumeric or binary and counts its length. A null result keeps the dialog open with
 * an error. A second button opens the table dialog made in the constructor, pointed at the text
 * area.
 */
package com.bc.plugins.Pdf417.ui;

import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Pdf417.PDF417PluginBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * special input sample dialog
 */
public class SpecialInputDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;

	private javax.swing.JPanel jSampleInputPanel = null;

	private javax.swing.JScrollPane jInputScrollPane = null;

	private javax.swing.JTextArea jInputTextPane = null;

	private javax.swing.JButton jExtendsButton = null;

	private javax.swing.JButton jSendButton = null;

	private FullASCTableDialog fullASCTableDialog;

	private SpecialInputBean specialInputBean;
	
	/**
	 * Limits for the three modes. Each stays 1 until setSpecialInputBean loads the bean's values.
	 */
	private int numericLen = 1;
 
	private int alphaNumericLen = 1;

	private int binaryLen = 1;

	private JPanel jPanel = null;

	/**
	 * Creates the dialog owned by the given main window
	 */
	public SpecialInputDialog(MainWindow owner) {
		super(owner);
		fullASCTableDialog = new FullASCTableDialog();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(480, 360));
		this.setContentPane(getJPanel());
		// Because the dialog is modal, showing it blocks the caller until Send disposes it or the
		// user closes it.
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * This method initializes jSampleInputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJSampleInputPanel() {
		// The scroll pane fills row 0 across both columns. Row 1 holds the table button in column
		// 0 and Send in column 1, anchored east.
		if (jSampleInputPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.insets = new Insets(2, 0, 10, 0);
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints41.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.insets = new Insets(8, 4, 17, 8);
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.ipadx = 26;
			gridBagConstraints4.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new Insets(2, 0, 10, 0);
			gridBagConstraints1.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			jSampleInputPanel = new javax.swing.JPanel();
			jSampleInputPanel.setLayout(new java.awt.GridBagLayout());
			jSampleInputPanel.add(getJInputScrollPane(), gridBagConstraints);
			jSampleInputPanel.add(getJExtendsButton(), gridBagConstraints1);
			jSampleInputPanel.add(getJSendButton(), gridBagConstraints41);
		}
		return jSampleInputPanel;
	}

	/**
	 * This method initializes jInputScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJInputScrollPane() {
		if (jInputScrollPane == null) {
			jInputScrollPane = new javax.swing.JScrollPane();
			jInputScrollPane.setViewportView(getJInputTextPane());
		}
		return jInputScrollPane;
	}

	/**
	 * This method initializes jInputTextPane
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJInputTextPane() {
		if (jInputTextPane == null) {
			jInputTextPane = new javax.swing.JTextArea();
		}
		return jInputTextPane;
	}

	/**
	 * This method initializes jExtendsButton
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJExtendsButton() {
		if (jExtendsButton == null) {
			jExtendsButton = new javax.swing.JButton();
			jExtendsButton.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417.PDF417PluginBase.jbtASCTable"));
			jExtendsButton.setPreferredSize(new Dimension(200, 28));
			jExtendsButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					CommonUtils.toCenterScreen(fullASCTableDialog);
					// The caret position and the text area itself are handed to the table dialog
					// before it is shown.
					int i = jInputTextPane.getCaretPosition();
					fullASCTableDialog.setJTextFieldCursorPosition(i);
					fullASCTableDialog.setJTextPane(jInputTextPane);
					fullASCTableDialog.setVisible(true);
				}
			});
		}
		return jExtendsButton;
	}

	/**
	 * This method initializes jSendButton
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJSendButton() {
		if (jSendButton == null) {
			jSendButton = new javax.swing.JButton();
			jSendButton.setPreferredSize(new Dimension(150, 28));
			jSendButton.setText(PDF417PluginBase.getResourceMessage("dialog.button.senddata.title"));
			jSendButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					boolean flag = true;
					
					// The text goes through mutilToLine first, so the length check runs on the
					// same form that is stored in the bean. This line throws if no bean was set.
					String lineText = getLineText(specialInputBean.mutilToLine(jInputTextPane.getText()));
						flag = (lineText!=null);
					
					
					if (flag){
						specialInputBean.setSampleText(lineText);
					}
					// On success the bean's text and change flag are set before dispose. On
					// failure the dialog stays open for editing.
					if (flag) {								
						specialInputBean.setChangeFlag(flag);
						dispose();
					} else {
						JOptionPane.showMessageDialog(SpecialInputDialog.this,
								"Error Input: Too long!");
					}
				}
			});
		}
		return jSendButton;
	}

	public void setSpecialInputBean(SpecialInputBean bean) {
		// A null bean is ignored, and any earlier bean and limits are kept.
		if (bean == null)
			return;
		specialInputBean = bean;
		// lineToMutil is the counterpart of the mutilToLine call made on Send.
		String strText = bean.lineToMutil(bean.getSampleText());		
		jInputTextPane.setText(strText);		
		// compaction modes: 0 numeric, 1 alphanumeric, 2 binary
		numericLen = bean.getMaxLength(0);
		alphaNumericLen = bean.getMaxLength(1);
		binaryLen = bean.getMaxLength(2);
		this.setTitle(PDF417PluginBase
				.getResourceMessage("com.bc.plugins.Pdf417.ui.SpecialInputDialog.title"));
	}
	
	private String getLineText(String strText){

		String defaultText = strText;
		String outText = strText;
			
		boolean isNumeric = true;
		boolean isBinary = false;
		
		isBinary = specialInputBean.getIsBinary();
		
		//转义预处理
		String strTmp = "";
		String strExg = "";
		// This regex matches two literal backslashes. Any such pair rules out numeric. The pairs
		// are removed before the escape checks, so "\\065" is read as a pair followed by digits,
		// not as an escape.
		strExg = "\\\\\\\\";
		isNumeric = isNumeric && defaultText.length() == defaultText.replaceAll(strExg, "").length();
		defaultText = defaultText.replaceAll(strExg, "");
		
		strExg = "\\\\[1][2][89]|\\\\[1][3-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]";
		// The text counts as binary if the bean says so, if it has an escape from \128 to \255, or
		// if it has a raw character from U+0080 to U+00FF.
		isBinary = isBinary ||(defaultText.length() !=  defaultText.replaceAll(strExg, "").replaceAll("[\\x80-\\xFF]", "").length());
		
		strExg = "\\\\[0][0-9][0-9]|\\\\[1][01][0-9]|\\\\[1][2][0-7]";
		// The text is numeric only if nothing but digits and escapes from \000 to \127 remain once
		// those are removed.
		isNumeric = isNumeric && (defaultText.replaceAll(strExg, "").replaceAll("[0-9]", "").length() == 0);
		
		strTmp = strText.replaceAll("\\\\\\\\", "");
		// A backslash pair counts as two, because both of its characters are removed.
		int strLen1 = strText.length()-strTmp.length();
		
		strText = strTmp;
		strTmp = strText.replaceAll("\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");
		// Each removed four-character escape from \000 to \255 counts as one.
		int strLen2 = (strText.length()-strTmp.length())/4;
		
		strText = strText.replaceAll("\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");
		// Example: "12\065\\" gives strLen1 = 2. Removing "\065" gives strLen2 = 1, leaving "12",
		// so strLen = 2 + 1 + 2 = 5.
		int strLen = strLen1 + strLen2 + strText.length();
		
		// Numeric text without binary is checked against numericLen. Text that is neither numeric
		// nor binary is checked against alphaNumericLen. Any binary text is checked against
		// binaryLen. A text above its limit gives null.
		if (isNumeric && !isBinary){
				if(strLen>numericLen)
				return null;
		}else if (!isNumeric && !isBinary){
			if(strLen>alphaNumericLen)
				return null;
		}else{
			if(strLen > binaryLen)
				return null;
		}
		
		// Returns the text as it was passed in, not the stripped copy used for counting.
		return outText;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			// The single inner panel fills the dialog, inset 10 pixels above and below and 20
			// pixels at the sides.
			gridBagConstraints5.insets = new java.awt.Insets(10, 20, 10, 20);
			jPanel = new JPanel();
			jPanel.setLayout(new java.awt.GridBagLayout());
			jPanel.add(getJSampleInputPanel(), gridBagConstraints5);
		}
		return jPanel;
	}

}
