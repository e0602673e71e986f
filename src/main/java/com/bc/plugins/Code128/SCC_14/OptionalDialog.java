/*
 * A modal dialog with two check boxes and OK and Cancel buttons; one box drops the parentheses
 * from the human-readable text and the other leaves out the check digit. The boxes show the live
 * choice that isHidden and isHiddenCheckcode report. The hidden and hiddenCheckcode fields keep
 * the last committed values. OK copies the boxes into the fields, Cancel copies the fields back
 * into the boxes, and each then disposes the dialog. Components are built lazily by their getters,
 * so whichever getter runs first creates its widget.
 */
package com.bc.plugins.Code128.SCC_14;

import com.bc.framework.ui.MainWindow;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OptionalDialog extends JDialog {
	
	private static final long serialVersionUID = -5587038903634117262L;

	private JPanel jPanel = null;
	
	private JCheckBox jCheckBox1 = null;
	
	private JButton jButton = null;
	
	private JButton jButton1 = null;
	
	/**
	 * Last committed state of the parentheses option; Cancel puts the check box back to this
	 * value.
	 */
	private boolean hidden;
	
	/**
	 * Last committed state of the check digit option; Cancel puts its check box back to this
	 * value.
	 */
	private boolean hiddenCheckcode;
	
	private JCheckBox jCheckBox11 = null;

	
	public OptionalDialog(MainWindow owner) {
		super(owner);
		initialize();
	}
	
	private JButton getJButton() {
		if(jButton == null) {
			jButton = new JButton();
			jButton.setText("OK");
			jButton.setPreferredSize(new Dimension(80, 26));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Commits the on-screen choice: isHidden reads the box, and setHidden stores
					// it in the field that a later Cancel reverts to.
					setHidden(isHidden());
					setHiddenCheckcode(isHiddenCheckcode());
					dispose();
				}
			});
		}
		return jButton;
	}
	
	private JButton getJButton1() {
		if(jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("Cancel");
			jButton1.setPreferredSize(new Dimension(80, 26));
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reverts any box changes made since the last OK or setter call by writing the
					// stored values back into the boxes.
					setHidden(hidden);
					setHiddenCheckcode(hiddenCheckcode);
					dispose();
				}
			});
		}
		return jButton1;
	}
	
	private JCheckBox getJCheckBox1() {
		if(jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setText(Code128PluginBase.getResourceMessage("optional.hidden"));
		}
		return jCheckBox1;
	}
	
	
	private JCheckBox getJCheckBox11() {
		if (jCheckBox11 == null) {
			jCheckBox11 = new JCheckBox();
			jCheckBox11.setText(Code128PluginBase.getResourceMessage("optional.hidden.checkcode"));
		}
		return jCheckBox11;
	}

	/**
	 * Lays out a two-column grid: the check digit box spans both columns on row 0, the parentheses
	 * box spans row 1, and OK and Cancel sit side by side on row 2.
	 */
	private JPanel getJPanel() {
		if(jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weightx = 0.0D;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 1;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJCheckBox1(), gridBagConstraints1);
			jPanel.add(getJButton(), gridBagConstraints2);
			jPanel.add(getJButton1(), gridBagConstraints3);
			jPanel.add(getJCheckBox11(), gridBagConstraints);
			
		}
		return jPanel;
	}
	
	private void initialize() {
		this.setSize(new Dimension(272, 159));
		this.setTitle("Optional");
		this.setResizable(false);
		// Modal, so setVisible(true) blocks the caller until a button or the close box disposes
		// the dialog.
		this.setModal(true);
		this.setContentPane(getJPanel());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}
	
	public boolean isHidden() {
		return getJCheckBox1().isSelected();
	}
	
	/**
	 * Sets both the committed value and the box, so the dialog opens showing a value restored from
	 * a file or last confirmed with OK.
	 */
	public void setHidden(boolean b) {
		hidden = b;
		getJCheckBox1().setSelected(b);
	}

	public boolean isHiddenCheckcode() {
		return getJCheckBox11().isSelected();
	}
	
	public void setHiddenCheckcode(boolean hiddenCheckcode) {
		getJCheckBox11().setSelected(hiddenCheckcode);
		this.hiddenCheckcode = hiddenCheckcode;
	}
}
