/*
 * Shows a modal dialog with two check boxes and OK and Cancel buttons, and keeps the chosen pair
 * of flags in a two-element boolean array. The constructor builds the components, then sets the
 * array to {true, false}, which matches the first box starting ticked. OK copies both box states
 * into the array through setValue, then hides and disposes the dialog. Cancel only hides and
 * disposes, so the array keeps its earlier contents. Because the dialog is modal, showing it
 * blocks until a button hides it; getValue then gives the result.
 */
package com.bc.plugins.databar.coupon.dialog;

import com.bc.plugins.databar.DataBarPluginBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CouponTextDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JCheckBox jcbUPCAText = null;

	private JCheckBox jcbExtendedText = null;

	private JButton jbtOK = null;

	private JButton jbtCancel = null;

	/**
	 * 0 : UPCAText  <br>
	 * 1 : ExtendedText 
	 */
	private  boolean[] value;

	/**
	 * Creates the dialog; the owner is not used.
	 */
	public CouponTextDialog(Frame owner)
	{
		super();
		initialize();
		// The array is created after initialize(), so nothing run during component setup may read
		// or write it. Element 1 stays false by Java's default, giving {true, false} until OK is
		// pressed.
		value = new boolean[2];
		value[0] = true;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		this.setSize(new Dimension(272, 160));
		this.setModal(true);
		this.setTitle(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponTextDialog.title"));
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.insets = new Insets(5, 0, 0, 10);
			gridBagConstraints8.gridy = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 20, 0, 0);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 0;
			// The check boxes take column 0, rows 0 and 1. OK and Cancel share the one cell at row
			// 2: OK sits at the left edge (anchor WEST, 20 px left inset) and Cancel at the right
			// edge (anchor EAST, 10 px right inset).
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJcbUPCAText(), gridBagConstraints13);
			jContentPane.add(getJcbExtendedText(), gridBagConstraints15);
			jContentPane.add(getJbtOK(), gridBagConstraints7);
			jContentPane.add(getJbtCancel(), gridBagConstraints8);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jcbUPCAText
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJcbUPCAText() 
	{
		if (jcbUPCAText == null) 
		{
			// Starts ticked, which agrees with value[0] being set to true in the constructor.
			jcbUPCAText = new JCheckBox(
				DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponTextDialog.jcbUPCAText"),
				true);
			jcbUPCAText.setPreferredSize(new Dimension(180, 30));
			jcbUPCAText.setFont(new Font("Dialog", Font.PLAIN, 14));
		}
		if(jcbUPCAText.isSelected()) 
		{
		}
		return jcbUPCAText;
	}

	/**
	 * This method initializes jcbExtendedText
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJcbExtendedText() 
	{
		if ( jcbExtendedText == null) 
		{
			jcbExtendedText = new JCheckBox();
			jcbExtendedText.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponTextDialog.jcbExtendedText"));
			jcbExtendedText.setFont(new Font("Dialog", Font.PLAIN, 14));
			jcbExtendedText.setMaximumSize(new Dimension(167, 35));
			jcbExtendedText.setMinimumSize(new Dimension(167, 35));
			jcbExtendedText.setMargin(new Insets(2, 2, 2, 2));
			jcbExtendedText.setPreferredSize(new Dimension(180, 30));
		}
		return jcbExtendedText;
	}

	/**
	 * This method initializes jbtOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOK() 
	{
		if (jbtOK == null) 
		{
			jbtOK = new JButton();
			jbtOK.setText(
				DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponTextDialog.jbtOK"));
			jbtOK.setMargin(new Insets(5, 5, 5, 5));
			jbtOK.setPreferredSize(new Dimension(55, 25));
			jbtOK.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					// The box states are copied before the dialog is hidden, so the modal call
					// that showed it returns with value already updated.
					setValue();
					setVisible(false);
					dispose();
				}
			});
		}
		return jbtOK;
	}
	
	/**
	 * 设置对应的值
	 */
	public void setValue()
	{
		// Both boxes were already built by the constructor through initialize(), so these getters
		// only return the existing instances.
		value[0] = getJcbUPCAText().isSelected();
		value[1] = getJcbExtendedText().isSelected();		
	}
	
	/**
	 * @return 返回 value。
	 */
	public boolean[] getValue() 
	{
		// Returns the dialog's own array and not a copy, so a later setValue call changes what an
		// earlier caller holds.
		return value;
	}
	/**
	 * This method initializes jbtCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtCancel() 
	{
		if (jbtCancel == null) 
		{
			jbtCancel = new JButton();
			jbtCancel.setText(
				DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponTextDialog.jbtCancel"));
			jbtCancel.setMargin(new Insets(5, 5, 5, 5));
			jbtCancel.setPreferredSize(new Dimension(55, 25));
		}
		jbtCancel.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Leaves value untouched, so a cancelled dialog reports what the array held
				// before: {true, false} if OK was never pressed.
				setVisible(false);
				dispose();
			}
		});
		return jbtCancel;
	}

}
