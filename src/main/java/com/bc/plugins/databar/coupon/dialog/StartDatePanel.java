/*
 * Builds a Swing panel with a bold title and two text fields, each with a localized label to its
 * right, on a GridBagLayout. The constructor runs initialize, which builds the labels, creates the
 * fields through their lazy getters and places everything at explicit grid coordinates. Callers
 * read or set both values through the same getters, which return the instances already on the
 * panel.
 */
package com.bc.plugins.databar.coupon.dialog;

import com.bc.plugins.databar.DataBarPluginBase;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class StartDatePanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	private JLabel jlb4StartDate = null;
	private JTextField jft4StartDate = null;
	private JLabel jlbStartDate = null;
	private JTextField jftStartDate = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public StartDatePanel()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 1;
		gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints15.insets = new Insets(1, 10, 0, 2);
		gridBagConstraints15.gridy = 0;
		// Label cells sit in column 2, anchored west with a 5-pixel bottom gap. This one holds
		// jlbStartDate in row 2, and the next holds jlb4StartDate in row 1.
		java.awt.GridBagConstraints gridBagConstraints7199 = new GridBagConstraints();
		gridBagConstraints7199.anchor = GridBagConstraints.WEST;
		gridBagConstraints7199.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints7199.gridx = 2;
		gridBagConstraints7199.gridy = 2;
		java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 1;
		// The title cell is in row 0 above the fields, with the field insets so its left edge
		// lines up with them.
		java.awt.GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints16.gridy = 0;
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.StartDatePanel.jlbTitle")); //$NON-NLS-1$
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		// Field cells sit in column 1, where weightx 1.0 gives this column all spare width and
		// HORIZONTAL fill stretches the field. This constraint puts jftStartDate in row 2; the one
		// at gridBagConstraints7 puts jft4StartDate in row 1.
		java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints8.gridx = 1;
		java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 3;
		jlbStartDate = new JLabel();
		jlbStartDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.StartDatePanel.jlbStartDate")); //$NON-NLS-1$
		// Both labels use a fixed 340x25 preferred size, so the label column stays 340 pixels wide
		// whatever the message length.
		jlbStartDate.setPreferredSize(new Dimension(340, 25));
		java.awt.GridBagConstraints gridBagConstraints7= new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints7.gridx = 1;
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		jlb4StartDate = new JLabel();
		jlb4StartDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.StartDatePanel.jlb4StartDate")); //$NON-NLS-1$
		jlb4StartDate.setPreferredSize(new Dimension(340, 25));
		// Four rows are declared, one more than in use. Only the empty row 3 has weight 1.0, so it
		// takes all spare height and holds the content at the top.
		java.awt.GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0 };
		gridBagLayout.rowHeights = new int[4];
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		gridBagLayout.columnWidths = new int[3];
		this.setLayout(gridBagLayout);
		this.setSize(new Dimension(421, 200));
		// Cells come from each constraint's gridx and gridy, not from the order of these add
		// calls.
		this.add(getJft4StartDate(), gridBagConstraints7);
		this.add(getJftStartDate(), gridBagConstraints8);
		this.add(jlb4StartDate, gridBagConstraints6);
		this.add(jlbStartDate, gridBagConstraints7199);
		this.add(jlbTitle, gridBagConstraints16);
	}

	/**
	 * This method initializes jft4StartDate	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft4StartDate()
	{
		// Creates the field on the first call and returns the same instance afterwards. Since
		// initialize calls it, it is non-null once the constructor returns.
		if (jft4StartDate == null)
		{
			jft4StartDate = new JTextField();
			jft4StartDate.setPreferredSize(new Dimension(200, 22));
			jft4StartDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jft4StartDate;
	}

	/**
	 * This method initializes jftStartDate	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJftStartDate()
	{
		// Same lazy pattern; this field sits in row 2, left of jlbStartDate.
		if (jftStartDate == null)
		{
			jftStartDate = new JTextField();
			jftStartDate.setPreferredSize(new Dimension(200, 22));
			jftStartDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftStartDate;
	}
}
