/*
 * Builds a Swing panel of coupon entry fields: a bold title in row 0, then five rows (1 to 5).
 * Each of those rows pairs a text field in grid column 1 with a label in column 2, whose text
 * comes from DataBarPluginBase.getResourceMessage. All layout happens once, in the constructor
 * through initialize. Each text field has a public getter that creates it on the first call and
 * then keeps returning that instance, so outside code reads or fills values through the getters
 * after construction. Column 0 holds no component.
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

/**
 * this was the panel for MiscellineousPanel data for the Data Bar Coupon tag info
 *
 */
public class MiscellineousPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel jlb9MiscellEle = null;
	/**
	 * Row 1 field; like the other four text fields, it stays null until its getter runs, which
	 * initialize does before adding it.
	 */
	private JTextField jft9MiscellEle = null;

	private JLabel jlbSaveValueCode = null;
	private JLabel jlbAppliesToItem = null;
	private JLabel jlbStoreCouponFlag = null;
	private JLabel jlbMultiplyFlag = null;
	private JTextField jftSaveValueCode = null;
	private JTextField jftAppliesToItem = null;
	private JTextField jftStoreCouponFlag = null;
	private JTextField jftMultiplyFlag = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public MiscellineousPanel() {
		super();
		// initialize must run here because it calls the getters and adds every component; without
		// it a new panel would be empty.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {

		// The title is created first, but its text and font are set only after all row constraints
		// exist, and it is added last.
		this.jlbTitle = new JLabel();

		this.jlb9MiscellEle = new JLabel();
		this.jlb9MiscellEle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlb9MiscellEle"));
		this.jlb9MiscellEle.setPreferredSize(new Dimension(340, 25));
		this.jlb9MiscellEle.setHorizontalAlignment(SwingConstants.LEFT);
		// Label cells in column 2 anchor west with no weight, so each label keeps its 340 pixel
		// preferred width, sits left-aligned, and is separated from the next row by a 5 pixel
		// bottom gap.
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints21.gridx = 2;
		gridBagConstraints21.gridy = 1;
		// Field cells have weightx 1.0, which gives column 1 the panel's spare width, while the
		// horizontal fill stretches each field into it; the 10 pixel left inset keeps fields off
		// the panel's left edge.
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints20.gridy = 1;
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints20.gridx = 1;

		this.jlbSaveValueCode = new JLabel();
		this.jlbSaveValueCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbSaveValueCode"));
		this.jlbSaveValueCode.setPreferredSize(new Dimension(340, 25));
		this.jlbSaveValueCode.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 2;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints5.gridx = 1;

		// For rows 3 to 5 the label constraints are created before the label itself. The order
		// makes no difference, since each constraints object is passed to only one add call below.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 3;
		this.jlbAppliesToItem = new JLabel();
		this.jlbAppliesToItem.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbAppliesToItem"));
		this.jlbAppliesToItem.setPreferredSize(new Dimension(340, 25));
		this.jlbAppliesToItem.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 3;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints8.gridx = 1;

		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.gridy = 4;
		this.jlbStoreCouponFlag = new JLabel();
		this.jlbStoreCouponFlag.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbStoreCouponFlag"));
		this.jlbStoreCouponFlag.setPreferredSize(new Dimension(340, 25));
		this.jlbStoreCouponFlag.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 4;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints11.gridx = 1;

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints13.gridx = 2;
		gridBagConstraints13.gridy = 5;
		this.jlbMultiplyFlag = new JLabel();
		this.jlbMultiplyFlag.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbMultiplyFlag"));
		this.jlbMultiplyFlag.setPreferredSize(new Dimension(340, 25));
		this.jlbMultiplyFlag.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints14.gridy = 5;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints14.gridx = 1;

		// Title cell: row 0, column 1, with the same insets as the fields, so the title's left
		// edge lines up with the text fields below it.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints.gridy = 0;

		this.jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.MiscellineousPanel.jlbTitle"));
		this.jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));

		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 6;
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0};
		gridBagLayout.columnWidths = new int[3];
		// Seven rows: the title, five field rows and row 6. Row 6 is empty but carries the only
		// row weight of 1.0, so extra height collects below row 5 and the content stays at the
		// top. The five field rows take 30 pixels each (label 25 plus bottom inset 5), 150 in all,
		// so at height 300 whatever the title row does not use goes to row 6.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		gridBagLayout.rowHeights = new int[7];
		this.setLayout(gridBagLayout);
		this.setSize(new Dimension(569, 300));
		// The getters are called here, not the fields read, so each text field is built at the
		// moment it is added. Placement depends on each component's constraints, not on this add
		// order.
		this.add(this.getJft9MiscellEle(), gridBagConstraints20);
		this.add(this.getJftSaveValueCode(), gridBagConstraints5);
		this.add(this.getJftAppliesToItem(), gridBagConstraints8);
		this.add(this.getJftStoreCouponFlag(), gridBagConstraints11);
		this.add(this.getJftMultiplyFlag(), gridBagConstraints14);
		this.add(this.jlb9MiscellEle, gridBagConstraints21);
		this.add(this.jlbSaveValueCode, gridBagConstraints4);
		this.add(this.jlbAppliesToItem, gridBagConstraints7);
		this.add(this.jlbStoreCouponFlag, gridBagConstraints10);
		this.add(this.jlbMultiplyFlag, gridBagConstraints13);
		this.add(this.jlbTitle, gridBagConstraints);
	}

	/**
	 * This method initializes jft9MiscellEle
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJft9MiscellEle() {
		// This lazy creation is shared by all five getters: only the first call builds the field
		// at 150 by 22 pixels, leading-aligned, and later calls return the same object.
		if (this.jft9MiscellEle == null) {
			this.jft9MiscellEle = new JTextField();
			this.jft9MiscellEle.setPreferredSize(new Dimension(150, 22));
			this.jft9MiscellEle.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jft9MiscellEle;
	}

	/**
	 * This method initializes jftSaveValueCode
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJftSaveValueCode() {
		if (this.jftSaveValueCode == null) {
			this.jftSaveValueCode = new JTextField();
			this.jftSaveValueCode.setPreferredSize(new Dimension(150, 22));
			this.jftSaveValueCode.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jftSaveValueCode;
	}

	/**
	 * This method initializes jftAppliesToItem
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJftAppliesToItem() {
		if (this.jftAppliesToItem == null) {
			this.jftAppliesToItem = new JTextField();
			this.jftAppliesToItem.setPreferredSize(new Dimension(150, 22));
			this.jftAppliesToItem.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jftAppliesToItem;
	}

	/**
	 * This method initializes jftStoreCouponFlag
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJftStoreCouponFlag() {
		if (this.jftStoreCouponFlag == null) {
			this.jftStoreCouponFlag = new JTextField();
			this.jftStoreCouponFlag.setPreferredSize(new Dimension(150, 22));
			this.jftStoreCouponFlag.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jftStoreCouponFlag;
	}

	/**
	 * This method initializes jftMultiplyFlag
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJftMultiplyFlag() {
		// This is the field for the last row; initialize places it in row 5, the lowest filled
		// row, directly above the empty weighted row 6.
		if (this.jftMultiplyFlag == null) {
			this.jftMultiplyFlag = new JTextField();
			this.jftMultiplyFlag.setPreferredSize(new Dimension(150, 22));
			this.jftMultiplyFlag.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jftMultiplyFlag;
	}

}
