/*
 * Builds a Swing form of ten required coupon inputs, laid out as rows of a three-column grid: a
 * red asterisk marker, a text field, and a label whose text comes from
 * DataBarPluginBase.getResourceMessage. The constructor runs initialize, which creates the
 * constraints, markers and labels, installs the layout and adds every component, fetching each
 * text field through its public getter. Each getter creates its field on the first call and caches
 * it, so the instances added in initialize are the ones later callers read and write. No listeners
 * or validation are attached here; reading the entered values is left to whoever holds the panel.
 */
package com.bc.plugins.databar.coupon.dialog;

import com.bc.plugins.databar.DataBarPluginBase;

import java.awt.Color;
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
 * Panel of required-value rows; each row index ties together one marker in column 0, one text
 * field in column 1 and one label in column 2.
 */
public class CouponNecessaryPanel extends JPanel {

	/**
	 * Fixed serial version for the Serializable contract JPanel inherits.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Descriptive labels for column 2; initialize creates all of them, so they are non-null once
	 * the constructor returns.
	 */
	private JLabel jlbApplId = null;
	private JTextField jftApplId = null;
	private JLabel jlbPrefixVL1 = null;
	private JLabel jlbPrefix = null;
	private JLabel jlbOfferCode = null;
	private JLabel jlbSaveValueVL1 = null;
	private JLabel jlbSaveValueCode = null;
	private JLabel jlbPurchaseVL1 = null;
	private JLabel jlbPurchaseRe = null;
	private JLabel jlbPurchaseReCode = null;
	private JLabel jlbPurchaseFaCode = null;
	/**
	 * Input fields for column 1; each stays null until its getter first runs, and initialize calls
	 * every getter, so construction fills them all.
	 */
	private JTextField jftPrefixVL1 = null;
	private JTextField jftPrefix = null;
	private JTextField jftOfferCode = null;
	private JTextField jftSaveValueVL1 = null;
	private JTextField jftSaveValue = null;
	private JTextField jftPurReLV1 = null;
	private JTextField jftPurRe = null;
	private JTextField jftPurReCode = null;
	private JTextField jftPurFamCode = null;
	/**
	 * Red asterisk markers for column 0, with jLabel on row 0 through jLabel9 on row 9.
	 */
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;

	public CouponNecessaryPanel() {
		this.initialize();
		// Runs after initialize, so it sets the panel's own font once all children exist; the
		// asterisks keep the explicit font they were given.
		this.setFont(new Font("Lucida Grande", Font.PLAIN, 9));
	}
	/**
	 * Creates every component and constraint, then sets the layout and adds the components in
	 * column order: markers, then fields, then labels. Each constraint object fixes gridx and
	 * gridy explicitly, so the add order does not decide placement; swapping two constraint
	 * objects between add calls would swap those rows.
	 */
	private void initialize() {
		
		// Column-2 label constraints for rows 9 down to 0, anchored left with a 5-pixel bottom gap
		// and no right inset, because this is the last column.
		GridBagConstraints labelC17 = new GridBagConstraints();
		labelC17.anchor = GridBagConstraints.WEST;
		labelC17.insets = new Insets(0, 0, 5, 0);
		labelC17.gridx = 2;
		labelC17.gridy = 9;
		GridBagConstraints labebC16 = new GridBagConstraints();
		labebC16.anchor = GridBagConstraints.WEST;
		labebC16.insets = new Insets(0, 0, 5, 0);
		labebC16.gridx = 2;
		labebC16.gridy = 8;
		GridBagConstraints labebC15 = new GridBagConstraints();
		labebC15.anchor = GridBagConstraints.WEST;
		labebC15.insets = new Insets(0, 0, 5, 0);
		labebC15.gridx = 2;
		labebC15.gridy = 7;
		GridBagConstraints labelC14 = new GridBagConstraints();
		labelC14.anchor = GridBagConstraints.WEST;
		labelC14.insets = new Insets(0, 0, 5, 0);
		labelC14.gridx = 2;
		labelC14.gridy = 6;
		GridBagConstraints labelC13 = new GridBagConstraints();
		labelC13.anchor = GridBagConstraints.WEST;
		labelC13.insets = new Insets(0, 0, 5, 0);
		labelC13.gridx = 2;
		labelC13.gridy = 5;
		GridBagConstraints labelC12 = new GridBagConstraints();
		labelC12.anchor = GridBagConstraints.WEST;
		labelC12.insets = new Insets(0, 0, 5, 0);
		labelC12.gridx = 2;
		labelC12.gridy = 4;
		GridBagConstraints labelC11 = new GridBagConstraints();
		labelC11.anchor = GridBagConstraints.WEST;
		labelC11.insets = new Insets(0, 0, 5, 0);
		labelC11.gridx = 2;
		labelC11.gridy = 3;
		GridBagConstraints labelC1 = new GridBagConstraints();
		labelC1.anchor = GridBagConstraints.WEST;
		labelC1.insets = new Insets(0, 0, 5, 0);
		labelC1.gridx = 2;
		labelC1.gridy = 2;
		GridBagConstraints labelC0 = new GridBagConstraints();
		labelC0.anchor = GridBagConstraints.WEST;
		labelC0.insets = new Insets(0, 0, 5, 0);
		labelC0.gridx = 2;
		labelC0.gridy = 1;
		GridBagConstraints labelC = new GridBagConstraints();
		labelC.anchor = GridBagConstraints.WEST;
		labelC.insets = new Insets(0, 0, 5, 0);
		labelC.gridx = 2;
		labelC.gridy = 0;
		// Column-1 field constraints for rows 9 down to 0. Horizontal fill with weightx 1.0 makes
		// this the only column that takes extra width, since GridBagLayout uses the larger of a
		// column's component weights and its columnWeights entry. For example, if the panel is 100
		// pixels wider than the preferred total, the field column gets all 100. The row-9
		// constraint sets no anchor and so keeps CENTER; with horizontal fill and a field at its
		// preferred height, it ends up placed exactly as WEST would place it.
		GridBagConstraints textC8 = new GridBagConstraints();
		textC8.fill = GridBagConstraints.HORIZONTAL;
		textC8.gridy = 9;
		textC8.weightx = 1.0;
		// The top inset of 1, where the labels use 0, sets each field one pixel lower than its row
		// neighbours.
		textC8.insets = new Insets(1,0,5,5);
		textC8.gridx = 1;
		GridBagConstraints textC7 = new GridBagConstraints();
		textC7.fill = GridBagConstraints.HORIZONTAL;
		textC7.gridy = 8;
		textC7.weightx = 1.0;
		textC7.anchor = GridBagConstraints.WEST;
		textC7.insets = new Insets(1,0,5,5);
		textC7.gridx = 1;
		GridBagConstraints textC6 = new GridBagConstraints();
		textC6.fill = GridBagConstraints.HORIZONTAL;
		textC6.gridy = 7;
		textC6.weightx = 1.0;
		textC6.anchor = GridBagConstraints.WEST;
		textC6.insets = new Insets(1,0,5,5);
		textC6.gridx = 1;
		GridBagConstraints textC5 = new GridBagConstraints();
		textC5.fill = GridBagConstraints.HORIZONTAL;
		textC5.gridy = 6;
		textC5.weightx = 1.0;
		textC5.anchor = GridBagConstraints.WEST;
		textC5.insets = new Insets(1,0,5,5);
		textC5.gridx = 1;
		GridBagConstraints textC4 = new GridBagConstraints();
		textC4.fill = GridBagConstraints.HORIZONTAL;
		textC4.gridy = 5;
		textC4.weightx = 1.0;
		textC4.anchor = GridBagConstraints.WEST;
		textC4.insets = new Insets(1,0,5,5);
		textC4.gridx = 1;
		GridBagConstraints textC3 = new GridBagConstraints();
		textC3.fill = GridBagConstraints.HORIZONTAL;
		textC3.gridy = 4;
		textC3.weightx = 1.0;
		textC3.anchor = GridBagConstraints.WEST;
		textC3.insets = new Insets(1,0,5,5);
		textC3.gridx = 1;
		GridBagConstraints textC2 = new GridBagConstraints();
		textC2.fill = GridBagConstraints.HORIZONTAL;
		textC2.gridy = 3;
		textC2.weightx = 1.0;
		textC2.anchor = GridBagConstraints.WEST;
		textC2.insets = new Insets(1,0,5,5);
		textC2.gridx = 1;
		GridBagConstraints textC1 = new GridBagConstraints();
		textC1.fill = GridBagConstraints.HORIZONTAL;
		textC1.gridy = 2;
		textC1.weightx = 1.0;
		textC1.anchor = GridBagConstraints.WEST;
		textC1.insets = new Insets(1,0,5,5);
		textC1.gridx = 1;
		GridBagConstraints textC0 = new GridBagConstraints();
		textC0.fill = GridBagConstraints.HORIZONTAL;
		textC0.gridy = 1;
		textC0.weightx = 1.0;
		textC0.anchor = GridBagConstraints.WEST;
		textC0.insets = new Insets(1,0,5,5);
		textC0.gridx = 1;
		GridBagConstraints text = new GridBagConstraints();
		text.fill = GridBagConstraints.HORIZONTAL;
		text.gridy = 0;
		text.weightx = 1.0;
		text.anchor = GridBagConstraints.WEST;
		text.insets = new Insets(1,0,5,5);
		text.gridx = 1;
		// Column-0 marker constraints for rows 9 down to 0, with no anchor or fill, so each
		// asterisk sits centered in its cell with 5 pixels of spacing to the right and below.
		GridBagConstraints labelA8 = new GridBagConstraints();
		labelA8.insets = new Insets(0,0,5,5);
		labelA8.gridx = 0;
		labelA8.gridy = 9;
		GridBagConstraints labelA7 = new GridBagConstraints();
		labelA7.insets = new Insets(0,0,5,5);
		labelA7.gridx = 0;
		labelA7.gridy = 8;
		GridBagConstraints labelA6 = new GridBagConstraints();
		labelA6.insets = new Insets(0,0,5,5);
		labelA6.gridx = 0;
		labelA6.gridy = 7;
		GridBagConstraints labelA5 = new GridBagConstraints();
		labelA5.insets = new Insets(0,0,5,5);
		labelA5.gridx = 0;
		labelA5.gridy = 6;
		GridBagConstraints labelA4 = new GridBagConstraints();
		labelA4.insets = new Insets(0,0,5,5);
		labelA4.gridx = 0;
		labelA4.gridy = 5;
		GridBagConstraints labelA3 = new GridBagConstraints();
		labelA3.insets = new Insets(0,0,5,5);
		labelA3.gridx = 0;
		labelA3.gridy = 4;
		GridBagConstraints labelA2 = new GridBagConstraints();
		labelA2.insets = new Insets(0,0,5,5);
		labelA2.gridx = 0;
		labelA2.gridy = 3;
		GridBagConstraints labelA1 = new GridBagConstraints();
		labelA1.insets = new Insets(0,0,5,5);
		labelA1.gridx = 0;
		labelA1.gridy = 2;
		GridBagConstraints labelA0 = new GridBagConstraints();
		labelA0.insets = new Insets(0,0,5,5);
		labelA0.gridx = 0;
		labelA0.gridy = 1;
		GridBagConstraints labelA = new GridBagConstraints();
		labelA.insets = new Insets(0,0,5,5);
		labelA.gridx = 0;
		labelA.gridy = 0;
		// Ten identical markers: " * " in bold 14-point Dialog, drawn in the colour RGB (200, 0,
		// 0).
		jLabel9 = new JLabel();
		jLabel9.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel9.setText(" * ");
		jLabel9.setForeground(new Color(200, 0, 0));
		jLabel8 = new JLabel();
		jLabel8.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel8.setText(" * ");
		jLabel8.setForeground(new Color(200, 0, 0));
		jLabel7 = new JLabel();
		jLabel7.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel7.setText(" * ");
		jLabel7.setForeground(new Color(200, 0, 0));
		jLabel6 = new JLabel();
		jLabel6.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel6.setText(" * ");
		jLabel6.setForeground(new Color(200, 0, 0));
		jLabel5 = new JLabel();
		jLabel5.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel5.setText(" * ");
		jLabel5.setForeground(new Color(200, 0, 0));
		jLabel4 = new JLabel();
		jLabel4.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel4.setText(" * ");
		jLabel4.setForeground(new Color(200, 0, 0));
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel3.setText(" * ");
		jLabel3.setForeground(new Color(200, 0, 0));
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel2.setText(" * ");
		jLabel2.setForeground(new Color(200, 0, 0));
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel1.setText(" * ");
		jLabel1.setForeground(new Color(200, 0, 0));
		// The row-0 marker sets the same three properties in a different order; the result matches
		// the other markers.
		jLabel = new JLabel();
		jLabel.setText(" * ");
		jLabel.setForeground(new Color(200, 0, 0));
		jLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		// Each descriptive label repeats one pattern: build the resource key, fetch its text, then
		// set left alignment and a 340 by 25 preferred size.
		jlbPurchaseFaCode = new JLabel();
		// Each key is a fixed prefix followed by the label's field name. The same key and title
		// variables are reused for every label, so each lookup must come right before the setText
		// it feeds. Whatever getResourceMessage returns for a key is shown as it is.
		String key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPurchaseFaCode";
		String title = DataBarPluginBase.getResourceMessage(key);
		jlbPurchaseFaCode.setText(title);
		jlbPurchaseFaCode.setHorizontalAlignment(SwingConstants.LEFT);
		// The 340-pixel preferred width, against 150 for the fields, makes the label column the
		// widest part of the panel's preferred size.
		jlbPurchaseFaCode.setPreferredSize(new Dimension(340, 25));
		jlbPurchaseReCode = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPurchaseReCode";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbPurchaseReCode.setText(title);
		jlbPurchaseReCode.setHorizontalAlignment(SwingConstants.LEFT);
		jlbPurchaseReCode.setPreferredSize(new Dimension(340, 25));
		jlbPurchaseRe = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPurchaseRe";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbPurchaseRe.setText(title);
		jlbPurchaseRe.setPreferredSize(new Dimension(340, 25));
		jlbPurchaseRe.setHorizontalAlignment(SwingConstants.LEFT);
		jlbPurchaseVL1 = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPurchaseVL1";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbPurchaseVL1.setText(title);
		jlbPurchaseVL1.setPreferredSize(new Dimension(340, 25));
		jlbPurchaseVL1.setHorizontalAlignment(SwingConstants.LEFT);
		jlbSaveValueCode = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbSaveValueCode";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbSaveValueCode.setText(title);
		jlbSaveValueCode.setPreferredSize(new Dimension(340, 25));
		jlbSaveValueCode.setHorizontalAlignment(SwingConstants.LEFT);
		jlbSaveValueVL1 = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbSaveValueVL1";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbSaveValueVL1.setText(title);
		jlbSaveValueVL1.setPreferredSize(new Dimension(340, 25));
		jlbSaveValueVL1.setHorizontalAlignment(SwingConstants.LEFT);
		jlbOfferCode = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbOfferCode";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbOfferCode.setText(title);
		jlbOfferCode.setPreferredSize(new Dimension(340, 25));
		jlbOfferCode.setHorizontalAlignment(SwingConstants.LEFT);
		jlbPrefix = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPrefix";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbPrefix.setText(title);
		jlbPrefix.setPreferredSize(new Dimension(340, 25));
		jlbPrefix.setHorizontalAlignment(SwingConstants.LEFT);
		jlbPrefixVL1 = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbPrefixVL1";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbPrefixVL1.setText(title);
		jlbPrefixVL1.setPreferredSize(new Dimension(340, 25));
		jlbPrefixVL1.setHorizontalAlignment(SwingConstants.LEFT);
		jlbApplId = new JLabel();
		key 	  = "com.bc.plugins.databar.Coupon.Dialog.CouponNecessaryPanel.jlbApplId";
		title = DataBarPluginBase.getResourceMessage(key);
		jlbApplId.setText(title);
		jlbApplId.setPreferredSize(new Dimension(340, 25));
		jlbApplId.setHorizontalAlignment(SwingConstants.LEFT);
		// The layout tables cover three columns and eleven rows, one row more than the rows that
		// hold components.
		GridBagLayout layout = new GridBagLayout();
		layout.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		layout.columnWidths = new int[3];
		// Row 10 holds no component but has weight 1.0, so all spare vertical space collects below
		// row 9 and the ten rows stay packed at the top. If every weight were 0, GridBagLayout
		// would instead center the whole block vertically.
		layout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0 };
		// The zero-filled minimum sizes set no floor, so each row and column is sized from its
		// components alone.
		layout.rowHeights = new int[11];
		this.setLayout(layout);
		// Sets only the panel's current size; where a parent's layout manager sizes the panel, the
		// preferred sizes above decide instead.
		this.setSize(new Dimension(567, 347));
		// The markers are added first, one per row from 0 to 9.
		this.add(jLabel, labelA);
		this.add(jLabel1, labelA0);
		this.add(jLabel2, labelA1);
		this.add(jLabel3, labelA2);
		this.add(jLabel4, labelA3);
		this.add(jLabel5, labelA4);
		this.add(jLabel6, labelA5);
		this.add(jLabel7, labelA6);
		this.add(jLabel8, labelA7);
		this.add(jLabel9, labelA8);
		// Each field comes through its getter, which creates it here on its first use; the getters
		// return these same instances afterwards.
		this.add(getJftApplId(), text);
		this.add(getJftPrefixVL1(), textC0);
		this.add(getJftPrefix(), textC1);
		this.add(getJftOfferCode(), textC2);
		this.add(getJftSaveValueVL1(), textC3);
		this.add(getJftSaveValue(), textC4);
		this.add(getJftPurReLV1(), textC5);
		this.add(getJftPurRe(), textC6);
		this.add(getJftPurReCode(), textC7);
		this.add(getjftPurFamCode(), textC8);
		// The labels reach their rows through their constraint objects: labelC, labelC0 and
		// labelC1 for rows 0 to 2, then labelC11 through labelC17 for rows 3 to 9.
		this.add(jlbApplId, labelC);
		this.add(jlbPrefixVL1, labelC0);
		this.add(jlbPrefix, labelC1);
		this.add(jlbOfferCode, labelC11);
		this.add(jlbSaveValueVL1, labelC12);
		this.add(jlbSaveValueCode, labelC13);
		this.add(jlbPurchaseVL1, labelC14);
		this.add(jlbPurchaseRe, labebC15);
		this.add(jlbPurchaseReCode, labebC16);
		this.add(jlbPurchaseFaCode, labelC17);
	}
	
	/**
	 * Returns the row-0 field, creating it on the first call. It starts with a preset value and is
	 * not editable, so users see it but cannot change it; only a setText call in code can alter
	 * it.
	 */
	public JTextField getJftApplId() {
		if (jftApplId == null) {
			jftApplId = new JTextField();
			jftApplId.setPreferredSize(new Dimension(150, 22));
			jftApplId.setHorizontalAlignment(SwingConstants.LEADING);
			jftApplId.setText("8110");
			jftApplId.setEditable(false);
		}
		return jftApplId;
	}
	
	/**
	 * Returns the row-1 field, creating it on the first call as an empty, leading-aligned field
	 * with a 150 by 22 preferred size. The getters for rows 2 to 9 follow the same pattern, with
	 * no preset text, and their fields stay editable.
	 */
	public JTextField getJftPrefixVL1() {
		if (jftPrefixVL1 == null) {
			jftPrefixVL1 = new JTextField();
			jftPrefixVL1.setPreferredSize(new Dimension(150, 22));
			jftPrefixVL1.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPrefixVL1;
	}
	
	public JTextField getJftPrefix() {
		if (jftPrefix == null) {
			jftPrefix = new JTextField();
			jftPrefix.setPreferredSize(new Dimension(150, 22));
			jftPrefix.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPrefix;
	}
	
	public JTextField getJftOfferCode() {
		if (jftOfferCode == null) {
			jftOfferCode = new JTextField();
			jftOfferCode.setPreferredSize(new Dimension(150, 22));
			jftOfferCode.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftOfferCode;
	}
	
	/**
	 * Returns the row-4 field; like its neighbours, it is created once and the same instance is
	 * returned on every call.
	 */
	public JTextField getJftSaveValueVL1() {
		if (jftSaveValueVL1 == null) {
			jftSaveValueVL1 = new JTextField();
			jftSaveValueVL1.setPreferredSize(new Dimension(150, 22));
			jftSaveValueVL1.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftSaveValueVL1;
	}
	
	public JTextField getJftSaveValue() {
		if (jftSaveValue == null) {
			jftSaveValue = new JTextField();
			jftSaveValue.setPreferredSize(new Dimension(150, 22));
			jftSaveValue.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftSaveValue;
	}
	
	public JTextField getJftPurReLV1() {
		if (jftPurReLV1 == null) {
			jftPurReLV1 = new JTextField();
			jftPurReLV1.setPreferredSize(new Dimension(150, 22));
			jftPurReLV1.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPurReLV1;
	}
	
	public JTextField getJftPurRe() {
		if (jftPurRe == null) {
			jftPurRe = new JTextField();
			jftPurRe.setPreferredSize(new Dimension(150, 22));
			jftPurRe.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPurRe;
	}
	
	/**
	 * Returns the row-8 field, created lazily like the others.
	 */
	public JTextField getJftPurReCode() {
		if (jftPurReCode == null) {
			jftPurReCode = new JTextField();
			jftPurReCode.setPreferredSize(new Dimension(150, 22));
			jftPurReCode.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPurReCode;
	}
	
	/**
	 * Returns the row-9 field. This getter's name begins with a lowercase "getj", unlike the other
	 * getters, so callers must use it exactly as spelled.
	 */
	public JTextField getjftPurFamCode() {
		if (jftPurFamCode == null) {
			jftPurFamCode = new JTextField();
			jftPurFamCode.setPreferredSize(new Dimension(150, 22));
			jftPurFamCode.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return jftPurFamCode;
	}
}
