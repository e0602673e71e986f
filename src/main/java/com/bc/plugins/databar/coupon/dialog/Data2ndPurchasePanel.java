/*
 * Builds a form panel of eight labelled text fields under a bold title, all laid out by one
 * GridBagLayout. initialize() creates the labels with localized text from DataBarPluginBase. It
 * then adds each text field in column 1, with its label to the right in column 2 on the same row,
 * for rows 1 through 8, and puts the title at row 0. The text fields are created lazily by their
 * public getters, and initialize() calls each getter once. Every later call therefore returns the
 * field already placed in the panel, and callers read and fill the form through those getters. The
 * labels have no getters and keep the text set here.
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

public class Data2ndPurchasePanel extends JPanel 
{

	private static final long serialVersionUID = 1L;

	private JLabel jlbQualifyPur = null;

	private JTextField jftQualifyPur = null;

	private JLabel jlbAddPurRule = null;

	private JLabel jlb2ndPurQuLV1 = null;

	private JLabel jlb2ndPurRe = null;

	private JLabel jlb2ndPurReCode = null;

	private JLabel jlb2ndPurFaCode = null;

	private JLabel jlb2ndPurPrefixVL1 = null;

	private JLabel jlb2ndPurPrefix = null;

	private JTextField jftAddPurRule = null;

	private JTextField jft2ndPurQuLV1 = null;

	private JTextField jft2ndPurRe = null;

	private JTextField jft2ndPurReCode = null;

	private JTextField jft2ndPurFaCode = null;

	private JTextField jft2ndPurPrefixVL1 = null;

	private JTextField jft2ndPurPrefix = null;

	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public Data2ndPurchasePanel() 
	{
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		// Title constraints: row 0, column 1, stretched horizontally, so the title sits directly
		// above the column of text fields.
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints40.gridx = 1;
		gridBagConstraints40.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints40.gridy = 0;
		// Label constraints with gridx 2 run from here on; each one's gridy matches the row of the
		// field its label names.
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints39.gridx = 2;
		gridBagConstraints39.gridy = 5;
		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints38.gridx = 2;
		gridBagConstraints38.gridy = 4;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 3;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 2;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 6;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints17.gridx = 2;
		gridBagConstraints17.gridy = 8;
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints25.gridx = 1;
		gridBagConstraints25.insets = new Insets(2, 10, 2, 0);
		gridBagConstraints25.gridy = 0;
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridwidth = 2;
		gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints24.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints24.gridy = 0;
		// Bold 14 pt sets the title apart from the row labels, which keep the default label font.
		jlbTitle = new JLabel();
		jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlbTitle"));
		jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
		// The field constraints for rows 2 to 8 follow one pattern: column 1, horizontal fill,
		// weightx 1.0, and insets of 2 top, 10 left, 5 bottom and 5 right. Only gridy differs, so
		// a new field row needs its own constraint of this kind plus a label constraint with gridx
		// 2 and the same gridy.
		GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
		gridBagConstraints50.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints50.gridy = 8;
		gridBagConstraints50.weightx = 1.0;
		gridBagConstraints50.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints50.gridx = 1;
		GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
		gridBagConstraints49.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints49.gridy = 7;
		gridBagConstraints49.weightx = 1.0;
		gridBagConstraints49.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints49.gridx = 1;
		GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
		gridBagConstraints48.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints48.gridy = 6;
		gridBagConstraints48.weightx = 1.0;
		gridBagConstraints48.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints48.gridx = 1;
		GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
		gridBagConstraints47.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints47.gridy = 5;
		gridBagConstraints47.weightx = 1.0;
		gridBagConstraints47.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints47.gridx = 1;
		GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
		gridBagConstraints46.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints46.gridy = 4;
		gridBagConstraints46.weightx = 1.0;
		gridBagConstraints46.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints46.gridx = 1;
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints45.gridy = 3;
		gridBagConstraints45.weightx = 1.0;
		gridBagConstraints45.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints45.gridx = 1;
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints44.gridy = 2;
		gridBagConstraints44.weightx = 1.0;
		gridBagConstraints44.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints44.gridx = 1;
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 8;
		// Each row label gets a preferred width of 340 px against 150 px for the fields, so column
		// 2 is the wider column in the preferred layout. Each label's text comes from a resource
		// key named after that label.
		jlb2ndPurPrefix = new JLabel();
		jlb2ndPurPrefix.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurPrefix"));
		jlb2ndPurPrefix.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurPrefix.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 7;
		jlb2ndPurPrefixVL1 = new JLabel();
		jlb2ndPurPrefixVL1.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurPrefixVL1"));
		jlb2ndPurPrefixVL1.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurPrefixVL1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 6;
		jlb2ndPurFaCode = new JLabel();
		jlb2ndPurFaCode.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurFaCode"));
		jlb2ndPurFaCode.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurFaCode.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 5;
		jlb2ndPurReCode = new JLabel();
		jlb2ndPurReCode.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurReCode"));
		jlb2ndPurReCode.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurReCode.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 4;
		jlb2ndPurRe = new JLabel();
		jlb2ndPurRe.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurRe"));
		jlb2ndPurRe.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurRe.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 3;
		jlb2ndPurQuLV1 = new JLabel();
		jlb2ndPurQuLV1.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlb2ndPurQuLV1"));
		jlb2ndPurQuLV1.setPreferredSize(new Dimension(340, 25));
		jlb2ndPurQuLV1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 2;
		jlbAddPurRule = new JLabel();
		jlbAddPurRule.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlbAddPurRule"));
		jlbAddPurRule.setPreferredSize(new Dimension(340, 25));
		jlbAddPurRule.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// Row 1 field constraints, in the same pattern as rows 2 to 8.
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints5.gridx = 1;
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.gridy = 1;
		jlbQualifyPur = new JLabel();
		jlbQualifyPur.setText(
			DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Data2ndPurchasePanel.jlbQualifyPur"));
		jlbQualifyPur.setPreferredSize(new Dimension(340, 25));
		jlbQualifyPur.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// The explicit column weights are all zero, so the weightx of 1.0 on the field constraints
		// is what lets column 1 take any extra width. Of the ten row weights only row 9 gets 1.0,
		// and it holds no component, so spare height gathers below the last row and rows 0 to 8
		// stay packed at the top. The zero-filled width and height arrays set no minimum sizes.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0};
		gridBagLayout.columnWidths = new int[3];
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		gridBagLayout.rowHeights = new int[10];
		this.setLayout(gridBagLayout);
		// This size holds only until a parent layout manager gives the panel another size.
		this.setSize(new Dimension(596, 336));
		// Adding through the getters is what creates each field; from here on the getters return
		// these same instances.
		this.add(getjftQualifyPur(), gridBagConstraints5);
		this.add(getjftAddPurRule(), gridBagConstraints44);
		this.add(getjft2ndPurQuLV1(), gridBagConstraints45);
		this.add(getjft2ndPurRe(), gridBagConstraints46);
		this.add(getjft2ndPurReCode(), gridBagConstraints47);
		this.add(getjft2ndPurFaCode(), gridBagConstraints48);
		this.add(getjft2ndPurPrefixVL1(), gridBagConstraints49);
		this.add(getjft2ndPurPrefix(), gridBagConstraints50);
		// Each label is placed to the right of the field it names. For example, jlb2ndPurPrefix
		// goes to column 2, row 8, beside jft2ndPurPrefix, and jlbQualifyPur goes to row 1 beside
		// jftQualifyPur.
		this.add(jlb2ndPurPrefix, gridBagConstraints17);
		this.add(jlb2ndPurPrefixVL1, gridBagConstraints);
		this.add(jlb2ndPurFaCode, gridBagConstraints1);
		this.add(jlbQualifyPur, gridBagConstraints2);
		this.add(jlbAddPurRule, gridBagConstraints3);
		this.add(jlb2ndPurQuLV1, gridBagConstraints4);
		this.add(jlb2ndPurRe, gridBagConstraints38);
		this.add(jlb2ndPurReCode, gridBagConstraints39);
		// The title takes row 0, column 1, so the first field row starts at row 1 below it.
		this.add(jlbTitle, gridBagConstraints40);
	}

	/**
	 * This method initializes jftQualifyPur
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjftQualifyPur() 
	{
		// The field is created only on the first call. initialize() makes that call, so afterwards
		// this returns the field already shown in row 1, and text typed by the user is read from
		// it.
		if (jftQualifyPur == null) 
		{
			jftQualifyPur = new JTextField();
			// 150 by 22 px is only the preferred size; the horizontal fill and weightx in its
			// constraints can make it wider.
			jftQualifyPur.setPreferredSize(new Dimension(150, 22));
			jftQualifyPur.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jftQualifyPur;
	}

	/**
	 * This method initializes jftAddPurRule
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjftAddPurRule() 
	{
		// Same lazy pattern as getjftQualifyPur; initialize() places this field in row 2, next to
		// jlbAddPurRule.
		if (jftAddPurRule == null) 
		{
			jftAddPurRule = new JTextField();
			jftAddPurRule.setPreferredSize(new Dimension(150, 22));
			jftAddPurRule.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jftAddPurRule;
	}

	/**
	 * This method initializes jft2ndPurQuLV1
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurQuLV1() 
	{
		// Same lazy pattern; this field is placed in row 3, next to jlb2ndPurQuLV1.
		if (jft2ndPurQuLV1 == null) 
		{
			jft2ndPurQuLV1 = new JTextField();
			jft2ndPurQuLV1.setPreferredSize(new Dimension(150, 22));
			jft2ndPurQuLV1.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurQuLV1;
	}

	/**
	 * This method initializes jft2ndPurRe
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurRe() 
	{
		// Same lazy pattern; this field is placed in row 4, next to jlb2ndPurRe.
		if (jft2ndPurRe == null) 
		{
			jft2ndPurRe = new JTextField();
			jft2ndPurRe.setPreferredSize(new Dimension(150, 22));
			jft2ndPurRe.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurRe;
	}

	/**
	 * This method initializes jft2ndPurReCode
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurReCode() 
	{
		// Same lazy pattern; this field is placed in row 5, next to jlb2ndPurReCode.
		if (jft2ndPurReCode == null) 
		{
			jft2ndPurReCode = new JTextField();
			jft2ndPurReCode.setPreferredSize(new Dimension(150, 22));
			jft2ndPurReCode.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurReCode;
	}

	/**
	 * This method initializes jft2ndPurFaCode
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurFaCode() 
	{
		// Same lazy pattern; this field is placed in row 6, next to jlb2ndPurFaCode.
		if (jft2ndPurFaCode == null) 
		{
			jft2ndPurFaCode = new JTextField();
			jft2ndPurFaCode.setPreferredSize(new Dimension(150, 22));
			jft2ndPurFaCode.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurFaCode;
	}

	/**
	 * This method initializes jft2ndPurPrefixVL1
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurPrefixVL1() 
	{
		// Same lazy pattern; this field is placed in row 7, next to jlb2ndPurPrefixVL1.
		if (jft2ndPurPrefixVL1 == null) 
		{
			jft2ndPurPrefixVL1 = new JTextField();
			jft2ndPurPrefixVL1.setPreferredSize(new Dimension(150, 22));
			jft2ndPurPrefixVL1.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurPrefixVL1;
	}

	/**
	 * This method initializes jft2ndPurPrefix
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjft2ndPurPrefix() 
	{
		// Row 8 is the last field row; row 9 below it stays empty and takes the spare height.
		if (jft2ndPurPrefix == null) 
		{
			jft2ndPurPrefix = new JTextField();
			jft2ndPurPrefix.setPreferredSize(new Dimension(150, 22));
			jft2ndPurPrefix.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jft2ndPurPrefix;
	}

}
