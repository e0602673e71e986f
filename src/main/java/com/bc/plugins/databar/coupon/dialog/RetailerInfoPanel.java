/*
 * Lays out three text fields, each with a caption to its right, beneath a bold heading, using the
 * same GridBagLayout scheme as Purchase3rdPanel: fields in column 1 stretch with the width,
 * captions in column 2 keep their preferred size, and an empty weighted row 4 takes spare height.
 * The constructor runs initialize(), which pulls each field through its lazy getter, so the
 * instance outside code gets from a getter is the one on screen. Caption and heading text come
 * from DataBarPluginBase.getResourceMessage by key.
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

/**
 * 
 * This class provides the retailer info panel
 */
public class RetailerInfoPanel extends JPanel
{

    private static final long serialVersionUID = 1L;
    /**
     * Captions have no getters, so only initialize() uses them; outside code reaches the three
     * fields through their getters.
     */
    private JLabel jlb6RetailerId = null;
    private JTextField jft6RetailerId = null;
    private JLabel jlbRetailerVL1 = null;
    private JTextField jftRetailerVL1 = null;
    private JLabel jlbRetailer = null;
    private JTextField jftRetailer = null;
    private JLabel jlbTitle = null;

    /**
     * super() gives a JPanel with the default FlowLayout, which initialize() replaces before
     * adding children.
     */
    public RetailerInfoPanel()
    {
        super();
        initialize();
    }

    /**
     * This method initializes this 
     */
    private void initialize()
    {
        GridBagConstraints gridBagConstraintsTc13 = new GridBagConstraints();
        gridBagConstraintsTc13.gridx = 1;
        gridBagConstraintsTc13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsTc13.insets = new Insets(1, 10, 0, 2);
        gridBagConstraintsTc13.gridy = 0;
        // Column-2 caption constraints for rows 3, 2 and 1: WEST anchor, 5-pixel bottom gap and no
        // fill, so each caption keeps its 340x25 preferred size just right of its field.
        GridBagConstraints gridBagConstraintsJLb3rdRe2 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe2.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb3rdRe2.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb3rdRe2.gridx = 2;
        gridBagConstraintsJLb3rdRe2.gridy = 3;
        GridBagConstraints gridBagConstraintsJLb1stRe3 = new GridBagConstraints();
        gridBagConstraintsJLb1stRe3.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb1stRe3.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb1stRe3.gridx = 2;
        gridBagConstraintsJLb1stRe3.gridy = 2;
        GridBagConstraints gridBagConstraintsJLb2ndRe3 = new GridBagConstraints();
        gridBagConstraintsJLb2ndRe3.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb2ndRe3.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb2ndRe3.gridx = 2;
        gridBagConstraintsJLb2ndRe3.gridy = 1;
        // Heading constraints: column 1, row 0, with the fields' 10-pixel left inset so the
        // heading lines up with them.
        GridBagConstraints gridBagConstraintsJLb1stRe = new GridBagConstraints();
        gridBagConstraintsJLb1stRe.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb1stRe.gridx = 1;
        gridBagConstraintsJLb1stRe.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb1stRe.gridy = 0;
        jlbTitle = new JLabel();
        jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbTitle"));
        jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
        // Column-1 field constraints, row 3 here and rows 2 and 1 below: weightx 1.0 with
        // HORIZONTAL fill makes these fields take all extra width, since no other added component
        // or columnWeights entry sets a weight.
        GridBagConstraints gridBagConstraintsJLb3rdRe4 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb3rdRe4.gridy = 3;
        gridBagConstraintsJLb3rdRe4.weightx = 1.0;
        gridBagConstraintsJLb3rdRe4.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb3rdRe4.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb3rdRe6 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe6.gridx = 0;
        gridBagConstraintsJLb3rdRe6.gridy = 4;
        jlbRetailer = new JLabel();
        // These captions set no horizontal alignment and so keep the JLabel default.
        jlbRetailer.setPreferredSize(new Dimension(340, 25));
        jlbRetailer.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbRetailer"));
        GridBagConstraints gridBagConstraintsJLb1stRe4 = new GridBagConstraints();
        gridBagConstraintsJLb1stRe4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb1stRe4.gridy = 2;
        gridBagConstraintsJLb1stRe4.weightx = 1.0;
        gridBagConstraintsJLb1stRe4.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb1stRe4.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb1stRe2 = new GridBagConstraints();
        gridBagConstraintsJLb1stRe2.gridx = 0;
        gridBagConstraintsJLb1stRe2.gridy = 3;
        jlbRetailerVL1 = new JLabel();
        jlbRetailerVL1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlbRetailerVL1"));
        jlbRetailerVL1.setPreferredSize(new Dimension(340, 25));
        GridBagConstraints gridBagConstraintsJLb2ndRe4 = new GridBagConstraints();
        gridBagConstraintsJLb2ndRe4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb2ndRe4.gridy = 1;
        gridBagConstraintsJLb2ndRe4.weightx = 1.0;
        gridBagConstraintsJLb2ndRe4.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb2ndRe4.gridx = 1;
        GridBagConstraints gridBagConstraintsRetailer6 = new GridBagConstraints();
        gridBagConstraintsRetailer6.gridx = 0;
        gridBagConstraintsRetailer6.gridy = 1;
        jlb6RetailerId = new JLabel();
        jlb6RetailerId.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.RetailerInfoPanel.jlb6RetailerId"));
        jlb6RetailerId.setPreferredSize(new Dimension(340, 25));
        // Five zero-sized rows are declared; row 4 has no component but weight 1.0, so it takes
        // all spare height and rows 0 to 3 stay at the top. Each filled row is 30 pixels tall: the
        // caption's 25 plus a 5-pixel bottom inset beats the field's 22 plus insets of 2 and 5.
        GridBagLayout gridBagLayoutTc = new GridBagLayout();
        gridBagLayoutTc.columnWeights = new double[] {0.0D, 0.0D, 0.0D};
        gridBagLayoutTc.columnWidths = new int[] {0, 0, 0};
        gridBagLayoutTc.rowWeights = new double[] {0.0D, 0.0D, 0.0D, 0.0D, 1.0D};
        gridBagLayoutTc.rowHeights = new int[] {0, 0, 0, 0, 0};
        this.setLayout(gridBagLayoutTc);
        // Starting size only; a parent container's layout manager replaces it.
        this.setSize(new Dimension(568, 200));
        // Rows pair by gridy, not by constraint name: jft6RetailerId goes to row 1 through
        // gridBagConstraintsJLb2ndRe4, beside jlb6RetailerId placed through
        // gridBagConstraintsJLb2ndRe3; placement does not depend on add order.
        this.add(getJft6RetailerId(), gridBagConstraintsJLb2ndRe4);
        this.add(getJftRetailerVL1(), gridBagConstraintsJLb1stRe4);
        this.add(getJftRetailer(), gridBagConstraintsJLb3rdRe4);
        this.add(jlb6RetailerId, gridBagConstraintsJLb2ndRe3);
        this.add(jlbRetailerVL1, gridBagConstraintsJLb1stRe3);
        this.add(jlbRetailer, gridBagConstraintsJLb3rdRe2);
        this.add(jlbTitle, gridBagConstraintsJLb1stRe);
    }

    /**
     * Creates the row-1 field on first call, which initialize() makes, and returns the same object
     * afterwards, so values read or written here are the ones shown.
     */
    public JTextField getJft6RetailerId()
    {
        if (null == jft6RetailerId)
        {
            jft6RetailerId = new JTextField();
            jft6RetailerId.setPreferredSize(new Dimension(150, 22));
            jft6RetailerId.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft6RetailerId;
    }

    /**
     * Row-2 field beside the jlbRetailerVL1 caption, created once the same way.
     */
    public JTextField getJftRetailerVL1()
    {
        if (null == jftRetailerVL1)
        {
            jftRetailerVL1 = new JTextField();
            jftRetailerVL1.setPreferredSize(new Dimension(150, 22));
            jftRetailerVL1.setHorizontalAlignment(JTextField.LEADING);
        }
        return jftRetailerVL1;
    }

    /**
     * Row-3 field beside the jlbRetailer caption, the last filled row above the empty weighted row
     * 4.
     */
    public JTextField getJftRetailer()
    {
        if (null == jftRetailer)
        {
            jftRetailer = new JTextField();
            jftRetailer.setPreferredSize(new Dimension(150, 22));
            jftRetailer.setHorizontalAlignment(JTextField.LEADING);
        }
        return jftRetailer;
    }

}
