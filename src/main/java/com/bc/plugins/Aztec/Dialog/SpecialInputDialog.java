/*
 * Collects sample text in a modal dialog, checks its length against limits taken from a
 * SpecialInputBean and writes it back to the bean. setSpecialInputBean loads the bean's text into
 * the text area and reads three maximum lengths. The ASCII table button hands the text area and
 * caret position to a second dialog. The send button converts the text, classifies it as numeric,
 * alphanumeric or binary in getLineText, and then either stores it and closes or shows an error.
 * The bean must be set before send is pressed, because the send handler reads it without a null
 * check.
 */
package com.bc.plugins.Aztec.Dialog;

import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Aztec.AztecPluginBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SpecialInputDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel jSampleInputPanel = null;
	private JScrollPane jInputScrollPane = null;
	private JTextArea jInputTextPane = null;
	private JButton jExtendsButton = null;
	private JButton jSendButton = null;
	/**
	 * Created once in the constructor and reused each time the table button is pressed.
	 */
	private FullASCTableDialog fullASCTableDialog;
	private SpecialInputBean specialInputBean;
	/**
	 * Maximum lengths for numeric, alphanumeric and binary content. They stay 1 until
	 * setSpecialInputBean replaces them with getMaxLength(0), (1) and (2).
	 */
	private int numericLen = 1;
	private int alphaNumericLen = 1;
	private int binaryLen = 1;

	private JPanel jPanel = null;

	public SpecialInputDialog(MainWindow owner) {
		super(owner);
		fullASCTableDialog = new FullASCTableDialog();		
		// initialize builds the whole component tree, including the text area, so
		// setSpecialInputBean can write to it right after construction.
		initialize();
	}


	/** This method initializes this
	 *
	 */
	private void initialize() {
		this.setSize(new Dimension(480, 360));
		this.setContentPane(getJPanel());
		// Being modal, the dialog blocks the code that shows it until dispose, so any bean updates
		// from the send button are already made when that call returns.
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * This method initializes jSampleInputPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSampleInputPanel() {
		if (jSampleInputPanel == null) {
			// The scrolling text area spans both columns of row 0 and takes all extra space. Row 1
			// holds the table button at the west and the send button at the east.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(2, 0, 10, 0);
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(7, 5, 19, 6);
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.ipadx = 26;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.insets = new Insets(2, 0, 10, 0);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			jSampleInputPanel = new JPanel();
			jSampleInputPanel.setLayout(new GridBagLayout());
			jSampleInputPanel.add(getJInputScrollPane(),
					gridBagConstraints1);
			jSampleInputPanel.add(getJExtendsButton(), gridBagConstraints2);
			jSampleInputPanel.add(getJSendButton(), gridBagConstraints4);
		}
		return jSampleInputPanel;
	}

	/**
	 * This method initializes jInputScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJInputScrollPane() {
		if (jInputScrollPane == null) {
			jInputScrollPane = new JScrollPane();
			jInputScrollPane.setViewportView(getJInputTextPane());
		}
		return jInputScrollPane;
	}

	/**
	 * This method initializes jInputTextPane
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJInputTextPane() {
		if (jInputTextPane == null) {
			jInputTextPane = new JTextArea();
			jInputTextPane.setBounds(new Rectangle(0, 0, 473, 254));
		}
		return jInputTextPane;
	}

	/**
	 * This method initializes jExtendsButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJExtendsButton() {
		if (jExtendsButton == null) {
			jExtendsButton = new JButton();
			jExtendsButton.setText(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecPluginBase.jbtASCTable"));
			jExtendsButton.setPreferredSize(new Dimension(200, 28));
			jExtendsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CommonUtils.toCenterScreen(fullASCTableDialog);
					// The current caret position and this text area are passed to the table dialog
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
	private JButton getJSendButton() {
		if (jSendButton == null) {
			jSendButton = new JButton();
			jSendButton.setPreferredSize(new Dimension(150, 28));
			jSendButton.setText(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.SpecialInputDialog.jSendButton"));
			jSendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean flag = true;
					// The bean first turns the multi-line text into one line. getLineText then
					// returns that line unchanged, or null when it exceeds the limit for its
					// category.
					String lineText = getLineText(specialInputBean.mutilToLine(jInputTextPane.getText()));
					flag = (lineText != null);
					if (flag) {
						specialInputBean.setSampleText(lineText);
					}
					
					if (flag) {
						specialInputBean.setChangeFlag(flag);
						// Only text within its limit is stored, after which the change flag is set
						// true and the dialog closes. On null the bean is left untouched and the
						// dialog stays open.
						dispose();
					} else {
						JOptionPane.showMessageDialog(SpecialInputDialog.this, "Error Input: Too long!");
					}
				}
			});
		}
		return jSendButton;
	}
	
	public void setSpecialInputBean(SpecialInputBean specialInputBean) {
		// A null bean is ignored, leaving any earlier bean and limits in place.
		if (specialInputBean == null) {
			return;
		}
		
		this.specialInputBean = specialInputBean;
		// The stored one-line text is converted back to multi-line form for editing, the reverse
		// of what the send button does.
		String s = specialInputBean.lineToMutil(specialInputBean.getSampleText());
		jInputTextPane.setText(s);
		numericLen = specialInputBean.getMaxLength(0);
		alphaNumericLen = specialInputBean.getMaxLength(1);
		binaryLen = specialInputBean.getMaxLength(2);
		this.setTitle("Data Entry");
	}
	
	/**
	 * Classifies the text and counts its length with escapes collapsed, returning the text
	 * unchanged when the length fits the limit for its class and null otherwise. A bean flagged
	 * binary always uses binaryLen. Example: "12\065" has no doubled backslash and no escape above
	 * 127. Removing \065 and the digits leaves nothing, so the text is numeric, with length 0 + 1
	 * + 2 = 3 checked against numericLen.
	 */
	private String getLineText(String text) {
		String defaultText = text;
		String outText = defaultText;

		boolean isNumeric = true;
		boolean isBinary = true;
		
		if (specialInputBean.getIsBinary()) {
			isBinary = true;
		} else {
			isBinary = false;
		}
		
		String tmp = "";
		String pattern = "";
		//numeric: no backslashes
		pattern = "\\\\\\\\";
		// A doubled backslash makes the text non-numeric. The pairs are then stripped so they
		// cannot be read as the start of a numeric escape.
		isNumeric = isNumeric && (defaultText.length() == defaultText.replaceAll(pattern, "").length());
		defaultText = defaultText.replaceAll(pattern, "");

		//binary: escapes \128-\255 or characters 0x80-0xFF
		pattern = "\\\\[1][2][89]|\\\\[1][3-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]";
		// The text is binary if the bean says so, or if stripping escapes 128 to 255 and raw
		// characters 0x80 to 0xFF shortens it.
		isBinary = isBinary || (defaultText.length() != defaultText.replaceAll(pattern, "").replaceAll("[\\x80-\\xFF]", "").length());

		//numeric: only digits and escapes \000-\127
		pattern = "\\\\[0][0-9][0-9]|\\\\[1][01][0-9]|\\\\[1][2][0-7]";
		// Empty text passes this check and counts as numeric.
		isNumeric = isNumeric && (defaultText.replaceAll(pattern, "").replaceAll("[0-9]", "").length() == 0);
		
		//length: each escaped backslash and each \nnn escape counts as one character
		int i = 0;
	    int j = 0;
	    int k = 0;
	    tmp = text.replaceAll("\\\\\\\\", "");
	    i = text.length() - tmp.length();
	 
	    // Each remaining escape is a backslash plus three digits, so the removed length divided by
	    // 4 counts the escapes; for "\065\200" that is 8 / 4 = 2.
	    text = tmp.replaceAll("\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");	  
	    j = ((tmp.length() - text.length()) / 4);
	    
	    // k counts every character left after escaped backslashes and escapes are removed.
	    k = text.length();
	    
	    i += j + k;
	   
	    // Binary takes precedence over numeric: text that is both is checked against binaryLen.
	    if (isNumeric && !isBinary) {
    		if (i > numericLen) {
    			return null;
    		}
    	} else if (!isNumeric && !isBinary) {
    		if (i > alphaNumericLen) {
    			return null;
    		}
    	} else {
    		if (i > binaryLen) {
    			return null;
    		}
    	}
	    return outText;
	}
	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(10, 20, 10, 20);
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJSampleInputPanel(), gridBagConstraints5);
		}
		return jPanel;
	}

}
