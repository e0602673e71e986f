/*
 * Builds a Swing form panel with a bold title and three single-line text fields, each paired with
 * a localized label, on a GridBagLayout. The constructor runs initialize once. That call creates
 * the labels, gets the fields through their lazy getters and places every component in its own
 * grid cell. Callers then read or fill the fields through the same public getters, which return
 * the instances already on the panel.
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

public class SerialPanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	private JLabel jlb5SerivalNum = null;
	private JTextField jft5SerivalNum = null;
	private JLabel jlbSerialNumLV1 = null;
	private JTextField jftSerialNumLV1 = null;
	private JLabel jlbSerialNum = null;
	private JTextField jftSerialNum = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public SerialPanel()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// Label cells go in column 2, anchored west with a 5-pixel bottom gap, in rows 1 to 3,
		// right of the text field in the same row of column 1.
		java.awt.GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.anchor = GridBagConstraints.WEST;
		gridBagConstraints20.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints20.gridx = 2;
		gridBagConstraints20.gridy = 2;
		java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints18.gridx = 2;
		gridBagConstraints18.gridy = 1;
		java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints17.gridx = 2;
		gridBagConstraints17.gridy = 3;
		// The title sits in row 0 of the field column. It uses the same insets as the fields so
		// its left edge lines up with theirs, and HORIZONTAL fill stretches it to the column
		// width.
		java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints15.gridx = 1;
		gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints15.gridy = 0;
		// For the fields, weightx 1.0 makes column 1 take all spare horizontal width, and
		// HORIZONTAL fill stretches each field across it, while label column 2 keeps its preferred
		// width.
		java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints6.weightx = 1.0;
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints.weightx = 1.0;
		java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints7.weightx = 1.0;
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.SerialPanel.jlbTitle")); //$NON-NLS-1$
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		jlbSerialNum = new JLabel();
		// All three labels share a fixed 340x25 preferred size, so the label column is 340 pixels
		// wide whatever the message length; longer text is cut off by JLabel with an ellipsis.
		jlbSerialNum.setPreferredSize(new Dimension(340, 25));
		jlbSerialNum.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.SerialPanel.jlbSerialNum")); //$NON-NLS-1$
		jlbSerialNumLV1 = new JLabel();
		jlbSerialNumLV1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.SerialPanel.jlbSerialNumLV1")); //$NON-NLS-1$
		jlbSerialNumLV1.setPreferredSize(new Dimension(340, 25));
		jlb5SerivalNum = new JLabel();
		jlb5SerivalNum.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.SerialPanel.jlb5SerivalNum")); //$NON-NLS-1$
		jlb5SerivalNum.setPreferredSize(new Dimension(340, 25));
		// Five rows are declared, one more than the four in use. Only the empty row 4 has weight
		// 1.0, so it absorbs extra height and keeps the title and fields packed at the top. The
		// zero-filled widths and heights set no minimums.
		java.awt.GridBagLayout gridBagLayout1 = new GridBagLayout();
		gridBagLayout1.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		gridBagLayout1.columnWidths = new int[3];
		gridBagLayout1.rowHeights = new int[5];
		gridBagLayout1.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0 };
		this.setLayout(gridBagLayout1);
		// setSize only holds while no parent layout manager resizes the panel; inside a laid-out
		// container the children's preferred sizes decide the size.
		this.setSize(new Dimension(376, 200));
		// Position comes from each constraint's gridx and gridy, not from add order:
		// jft5SerivalNum is in row 1, jftSerialNumLV1 in row 2 and jftSerialNum in row 3. Each
		// label shares its field's row.
		this.add(getJftSerialNumLV1(), gridBagConstraints6);
		this.add(getJft5SerivalNum(), gridBagConstraints);
		this.add(getJftSerialNum(), gridBagConstraints7);
		this.add(jlbTitle, gridBagConstraints15);
		this.add(jlbSerialNum, gridBagConstraints17);
		this.add(jlb5SerivalNum, gridBagConstraints18);
		this.add(jlbSerialNumLV1, gridBagConstraints20);
	}

	/**
	 * This method initializes jft5SerivalNum	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJft5SerivalNum()
	{
		// Creates the field on the first call and returns the same instance afterwards. Since
		// initialize calls it, the field is already non-null once the constructor returns.
		if (jft5SerivalNum == null)
		{
			jft5SerivalNum = new JTextField();
			// The 200x22 preferred size is only a starting width, because the fill and weight of
			// its cell widen the field when space allows.
			jft5SerivalNum.setPreferredSize(new Dimension(200, 22));
			jft5SerivalNum.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jft5SerivalNum;
	}

	/**
	 * This method initializes jftSerialNumLV1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJftSerialNumLV1()
	{
		// Same lazy pattern; this field sits in row 2, left of jlbSerialNumLV1.
		if (jftSerialNumLV1 == null)
		{
			jftSerialNumLV1 = new JTextField();
			jftSerialNumLV1.setPreferredSize(new Dimension(200, 22));
			jftSerialNumLV1.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftSerialNumLV1;
	}

	/**
	 * This method initializes jftSerialNum	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJftSerialNum()
	{
		// Same lazy pattern; this field sits in row 3, left of jlbSerialNum.
		if (jftSerialNum == null)
		{
			jftSerialNum = new JTextField();
			jftSerialNum.setPreferredSize(new Dimension(200, 22));
			jftSerialNum.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftSerialNum;
	}
}
