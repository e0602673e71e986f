/*
 * Builds a Swing panel with a bold title above two rows. Each row pairs an editable text field in
 * grid column 1 with a label to its right in column 2, and every label's text comes from
 * DataBarPluginBase.getResourceMessage. The constructor lays everything out once. The two public
 * getters create their text fields on the first call and return that same instance afterwards, so
 * outside code can read or fill the entered values after construction.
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
 * this was the panel for expiring Data for the Data Bar Coupon tag info
 *
 */
public class Exp_DataPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel jlb3ExpirDate = null;
	/**
	 * Backing field for getJft3ExpirDate; it stays null until that getter runs, which initialize
	 * does during construction.
	 */
	private JTextField jft3ExpirDate = null;
	private JLabel jlbExpirationDate = null;
	private JTextField jftExpirationDate = null;
	private JLabel jlbTitle = null;

	/**
	 * This is the default constructor
	 */
	public Exp_DataPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {

		// The title is created first but gets its text and font only after the grid constraints
		// are built, and it is added last, in row 0 above the two rows.
		this.jlbTitle = new JLabel();

		/* Expiration Date #1 */
		this.jlb3ExpirDate = new JLabel();
		this.jlb3ExpirDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlb3ExpirDate"));
		this.jlb3ExpirDate.setPreferredSize(new Dimension(340, 25));
		this.jlb3ExpirDate.setHorizontalAlignment(SwingConstants.LEFT);
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints21.gridx = 2;
		gridBagConstraints21.gridy = 1;
		// Text-field cell: weightx 1.0 gives column 1 all spare width, and the horizontal fill
		// stretches the field into it. For example, at the panel's 567 pixel width column 1 needs
		// 165 (150 plus insets 10 and 5) and column 2 needs 340, so if the title is no wider the
		// 62 extra pixels widen the field to 212.
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints20.gridy = 1;
		gridBagConstraints20.weightx = 1.0;
		gridBagConstraints20.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints20.gridx = 1;

		/* Expiration Date #2 */
		this.jlbExpirationDate = new JLabel();
		this.jlbExpirationDate.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlbExpirationDate"));
		this.jlbExpirationDate.setPreferredSize(new Dimension(340, 25));
		this.jlbExpirationDate.setHorizontalAlignment(SwingConstants.LEFT);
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

		/* "Expiration Data" Title Label */
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints29.gridx = 1;
		gridBagConstraints29.insets = new Insets(2, 10, 5, 5);
		gridBagConstraints29.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 10, 2, 0);
		gridBagConstraints.gridy = 0;

		this.jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Exp_DataPanel.jlbTitle"));
		this.jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0};
		gridBagLayout.columnWidths = new int[3];
		// The weight of 1.0 sits on row 3, which holds no component, so extra height goes below
		// the content and rows 0 to 2 stay at the top. Each filled row is 30 pixels high: the 25
		// pixel label plus its 5 pixel bottom inset outweighs the field's 22 plus 2 and 5.
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
		gridBagLayout.rowHeights = new int[4];
		this.setLayout(gridBagLayout);
		this.setSize(new Dimension(567, 200));
		// Calling the getters here, rather than reading the fields, forces both text fields to be
		// created before they are placed.
		this.add(this.getJft3ExpirDate(), gridBagConstraints20);
		this.add(this.getJftExpirationDate(), gridBagConstraints5);
		this.add(this.jlbExpirationDate, gridBagConstraints4);
		this.add(this.jlb3ExpirDate, gridBagConstraints21);
		this.add(this.jlbTitle, gridBagConstraints29);
	}

	/**
	 * This method initializes jft3ExpirDate
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJft3ExpirDate() {
		// Only the first call builds and sizes the field; later calls, including those from
		// outside the panel, return the same one.
		if (this.jft3ExpirDate == null) {
			this.jft3ExpirDate = new JTextField();
			this.jft3ExpirDate.setPreferredSize(new Dimension(150, 22));
			this.jft3ExpirDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jft3ExpirDate;
	}

	/**
	 * This method initializes jftExpirationDate
	 *
	 * @return javax.swing.JTextField
	 */
	public JTextField getJftExpirationDate() {
		if (this.jftExpirationDate == null) {
			this.jftExpirationDate = new JTextField();
			this.jftExpirationDate.setPreferredSize(new Dimension(150, 22));
			this.jftExpirationDate.setHorizontalAlignment(SwingConstants.LEADING);
		}
		return this.jftExpirationDate;
	}

}
