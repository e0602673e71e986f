/*
 * Builds a Swing form of seven text fields, each with a caption to its right, under a bold
 * heading, all placed in a GridBagLayout by initialize() when the panel is constructed. Caption
 * and heading text are fetched by key through DataBarPluginBase.getResourceMessage. Each field is
 * created lazily by its public getter, and initialize() calls every getter first, so the panel and
 * any outside caller share one instance per field; outside code reads or fills the form through
 * those getters. An empty weighted bottom row takes spare height, keeping the rows packed at the
 * top.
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
 * This class will provide the 3rd layer purchase panel
 */
public class Purchase3rdPanel extends JPanel
{

    private static final long serialVersionUID = 1L;
    /**
     * Captions for the seven rows; unlike the text fields they have no getters, so only
     * initialize() touches them.
     */
    private JLabel jlbQualifyPur = null;
    /**
     * Each text field stays null until its getter first runs, and initialize() runs all seven
     * getters during construction.
     */
    private JTextField jftQualifyPur = null;
    private JLabel jlb2ndPurQuLV1 = null;
    private JLabel jlb3rdPurRe = null;
    private JLabel jlb3rdPurReCode = null;
    private JLabel jlb3rdPurFaCode = null;
    private JLabel jlb3rdPurPrefixVL1 = null;
    private JLabel jlb3rdPurPrefix = null;
    private JTextField jft3rdPurQuLV1 = null;
    private JTextField jft3rdPurRe = null;
    private JTextField jft3rdPurReCode = null;
    private JTextField jft3rdPurFaCode = null;
    private JTextField jft3rdPurPrefixVL1 = null;
    private JTextField jft3rdPurPrefix = null;
    /**
     * Bold heading placed in row 0 above the fields.
     */
    private JLabel jlbTitle = null;

    /**
     * super() yields a JPanel with the default FlowLayout, which initialize() replaces with a
     * GridBagLayout before any child is added.
     */
    public Purchase3rdPanel()
    {
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize()
    {
        GridBagConstraints gridBagConstraintsTc18 = new GridBagConstraints();
        gridBagConstraintsTc18.gridx = 1;
        gridBagConstraintsTc18.insets = new Insets(1, 10, 0, 2);
        gridBagConstraintsTc18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsTc18.gridy = 0;
        // Column-2 constraints for the captions, built here for rows 7 down to 1: anchored WEST
        // with only a 5-pixel bottom gap and no fill, so each caption keeps its preferred width
        // and starts just right of its field.
        GridBagConstraints gridBagConstraintsJLb3rdRe43 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe43.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb3rdRe43.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb3rdRe43.gridx = 2;
        gridBagConstraintsJLb3rdRe43.gridy = 7;
        GridBagConstraints gridBagConstraintsJLb3rdRe45 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe45.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb3rdRe45.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb3rdRe45.gridx = 2;
        gridBagConstraintsJLb3rdRe45.gridy = 6;
        GridBagConstraints gridBagConstraintsJLb3rdRe42 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe42.anchor = GridBagConstraints.WEST;
        gridBagConstraintsJLb3rdRe42.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsJLb3rdRe42.gridx = 2;
        gridBagConstraintsJLb3rdRe42.gridy = 5;
        GridBagConstraints gridBagConstraintsGridBagConstraints17 = new GridBagConstraints();
        gridBagConstraintsGridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraintsGridBagConstraints17.insets = new Insets(0, 0, 5, 0);
        gridBagConstraintsGridBagConstraints17.gridx = 2;
        gridBagConstraintsGridBagConstraints17.gridy = 4;
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 3;
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 2;
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 1;
        // Heading constraints: column 1, row 0, filling horizontally with the same 10-pixel left
        // inset the fields use, so the heading lines up with the fields' left edge; weightx stays
        // 0, leaving the column's growth to the fields.
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.insets = new Insets(2, 10, 5, 5);
        gridBagConstraints13.gridy = 0;
        jlbTitle = new JLabel();
        jlbTitle.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlbTitle"));
        // Bold 14-point Dialog sets the heading apart from the captions, which keep the default
        // label font.
        jlbTitle.setFont(new Font("Dialog", Font.BOLD, 14));
        // Column-1 constraints for the fields, rows 7 down to 2 here and row 1 further on: weightx
        // 1.0 makes column 1 the only column that widens with the panel, because every
        // columnWeights entry is 0 and no other added component sets a weight, and HORIZONTAL fill
        // then stretches each field past its 150-pixel preferred width.
        GridBagConstraints gridBagConstraintsJLb3rdRe44 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb3rdRe44.gridy = 7;
        gridBagConstraintsJLb3rdRe44.weightx = 1.0;
        gridBagConstraintsJLb3rdRe44.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb3rdRe44.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb3rdRe46 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe46.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb3rdRe46.gridy = 6;
        gridBagConstraintsJLb3rdRe46.weightx = 1.0;
        gridBagConstraintsJLb3rdRe46.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb3rdRe46.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb3rdRe47 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe47.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb3rdRe47.gridy = 5;
        gridBagConstraintsJLb3rdRe47.weightx = 1.0;
        gridBagConstraintsJLb3rdRe47.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb3rdRe47.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb3rdRe48 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe48.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb3rdRe48.gridy = 4;
        gridBagConstraintsJLb3rdRe48.weightx = 1.0;
        gridBagConstraintsJLb3rdRe48.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb3rdRe48.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb4thRe40 = new GridBagConstraints();
        gridBagConstraintsJLb4thRe40.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb4thRe40.gridy = 3;
        gridBagConstraintsJLb4thRe40.weightx = 1.0;
        gridBagConstraintsJLb4thRe40.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb4thRe40.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb4thRe41 = new GridBagConstraints();
        gridBagConstraintsJLb4thRe41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJLb4thRe41.gridy = 2;
        gridBagConstraintsJLb4thRe41.weightx = 1.0;
        gridBagConstraintsJLb4thRe41.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJLb4thRe41.gridx = 1;
        GridBagConstraints gridBagConstraintsJLb4thRe39 = new GridBagConstraints();
        gridBagConstraintsJLb4thRe39.gridx = 0;
        gridBagConstraintsJLb4thRe39.gridy = 8;
        jlb3rdPurPrefix = new JLabel();
        // Caption text is looked up through DataBarPluginBase.getResourceMessage by a key ending
        // in the class name and the label's field name; every caption and the heading follow this
        // pattern.
        jlb3rdPurPrefix.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurPrefix"));
        // The 340x25 preferred size fixes the caption width and sets each row's height: the
        // caption needs 25 plus a 5-pixel bottom inset = 30 pixels, the field 22 + 2 + 5 = 29, so
        // each filled row is 30 pixels tall.
        jlb3rdPurPrefix.setPreferredSize(new Dimension(340, 25));
        jlb3rdPurPrefix.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJLb3rdRe37 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe37.gridx = 0;
        gridBagConstraintsJLb3rdRe37.gridy = 7;
        jlb3rdPurPrefixVL1 = new JLabel();
        jlb3rdPurPrefixVL1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurPrefixVL1"));
        jlb3rdPurPrefixVL1.setPreferredSize(new Dimension(340, 25));
        jlb3rdPurPrefixVL1.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJLb3rdRe35 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe35.gridx = 0;
        gridBagConstraintsJLb3rdRe35.gridy = 6;
        jlb3rdPurFaCode = new JLabel();
        jlb3rdPurFaCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurFaCode"));
        jlb3rdPurFaCode.setPreferredSize(new Dimension(340, 25));
        jlb3rdPurFaCode.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJLb3rdRe33 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe33.gridx = 0;
        gridBagConstraintsJLb3rdRe33.gridy = 5;
        jlb3rdPurReCode = new JLabel();
        jlb3rdPurReCode.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurReCode"));
        jlb3rdPurReCode.setPreferredSize(new Dimension(340, 25));
        jlb3rdPurReCode.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJLb3rdRe31 = new GridBagConstraints();
        gridBagConstraintsJLb3rdRe31.gridx = 0;
        gridBagConstraintsJLb3rdRe31.gridy = 4;
        jlb3rdPurRe = new JLabel();
        jlb3rdPurRe.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb3rdPurRe"));
        jlb3rdPurRe.setPreferredSize(new Dimension(340, 25));
        jlb3rdPurRe.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJLb2ndRe29 = new GridBagConstraints();
        gridBagConstraintsJLb2ndRe29.gridx = 0;
        gridBagConstraintsJLb2ndRe29.gridy = 3;
        jlb2ndPurQuLV1 = new JLabel();
        jlb2ndPurQuLV1.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlb2ndPurQuLV1"));
        jlb2ndPurQuLV1.setPreferredSize(new Dimension(340, 25));
        jlb2ndPurQuLV1.setHorizontalAlignment(JLabel.LEFT);
        GridBagConstraints gridBagConstraintsJlbQ26 = new GridBagConstraints();
        gridBagConstraintsJlbQ26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsJlbQ26.gridy = 1;
        gridBagConstraintsJlbQ26.weightx = 1.0;
        gridBagConstraintsJlbQ26.insets = new Insets(2, 10, 5, 5);
        gridBagConstraintsJlbQ26.gridx = 1;
        GridBagConstraints gridBagConstraintsJlbQ24 = new GridBagConstraints();
        gridBagConstraintsJlbQ24.gridx = 0;
        gridBagConstraintsJlbQ24.gridy = 1;
        jlbQualifyPur = new JLabel();
        jlbQualifyPur.setText(DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.Purchase3rdPanel.jlbQualifyPur"));
        jlbQualifyPur.setPreferredSize(new Dimension(340, 25));
        jlbQualifyPur.setHorizontalAlignment(JLabel.LEFT);
        // Three columns and nine rows are declared with zero minimum sizes; row 8 holds no
        // component, yet its weight of 1.0 gives it all spare height, so rows 0 to 7 stay packed
        // at the top. For example, if the panel is 100 pixels taller than its rows need, row 8
        // takes all 100. Column 0 receives no component, so it collapses to zero width.
        GridBagLayout gridBagLayoutTc = new GridBagLayout();
        gridBagLayoutTc.columnWeights = new double[] {0.0D, 0.0D, 0.0D};
        gridBagLayoutTc.columnWidths = new int[] {0, 0, 0};
        gridBagLayoutTc.rowWeights = new double[] {0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D};
        gridBagLayoutTc.rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
        this.setLayout(gridBagLayoutTc);
        // 574x313 is only a starting size; when a parent container's layout manager sizes the
        // panel it replaces this, and the GridBagLayout arranges children within whatever size
        // results.
        this.setSize(new Dimension(574, 313));
        // Fields are added through their getters, so each is created here and the instance a
        // caller later gets is the one on screen. Rows pair by gridy rather than by constraint
        // names: for example gridBagConstraintsJLb4thRe41 places jft3rdPurQuLV1 in row 2, beside
        // the caption placed by gridBagConstraints15.
        this.add(getjftQualifyPur(), gridBagConstraintsJlbQ26);
        this.add(getjft3rdPurQuLV1(), gridBagConstraintsJLb4thRe41);
        this.add(getjft3rdPurRe(), gridBagConstraintsJLb4thRe40);
        this.add(getjft3rdPurReCode(), gridBagConstraintsJLb3rdRe48);
        this.add(getJft3rdPurFaCode(), gridBagConstraintsJLb3rdRe47);
        this.add(getJft3rdPurPrefixVL1(), gridBagConstraintsJLb3rdRe46);
        this.add(getJft3rdPurPrefix(), gridBagConstraintsJLb3rdRe44);
        // Captions are added directly into column 2, rows 1 to 7, and the heading last into row 0;
        // add order does not change placement, since every constraint sets gridx and gridy
        // explicitly.
        this.add(jlbQualifyPur, gridBagConstraints14);
        this.add(jlb2ndPurQuLV1, gridBagConstraints15);
        this.add(jlb3rdPurRe, gridBagConstraints16);
        this.add(jlb3rdPurReCode, gridBagConstraintsGridBagConstraints17);
        this.add(jlb3rdPurFaCode, gridBagConstraintsJLb3rdRe42);
        this.add(jlb3rdPurPrefixVL1, gridBagConstraintsJLb3rdRe45);
        this.add(jlb3rdPurPrefix, gridBagConstraintsJLb3rdRe43);
        this.add(jlbTitle, gridBagConstraints13);
    }

    /**
     * Builds the row-1 field on first call and returns that same object on every later call;
     * initialize() makes the first call, so outside code reading or filling this value works on
     * the field shown on screen.
     */
    public JTextField getjftQualifyPur()
    {
        if (null == jftQualifyPur)
        {
            jftQualifyPur = new JTextField();
            // Only the 22-pixel height shapes the row; the 150-pixel width is a starting point
            // that HORIZONTAL fill widens when column 1 has room.
            jftQualifyPur.setPreferredSize(new Dimension(150, 22));
            // LEADING aligns the text to the start edge, which is the left edge in a left-to-right
            // component orientation.
            jftQualifyPur.setHorizontalAlignment(JTextField.LEADING);
        }
        return jftQualifyPur;
    }

    /**
     * Row-2 field, lazily created once like the others and paired with the jlb2ndPurQuLV1 caption.
     */
    public JTextField getjft3rdPurQuLV1()
    {
        if (null == jft3rdPurQuLV1)
        {
            jft3rdPurQuLV1 = new JTextField();
            jft3rdPurQuLV1.setPreferredSize(new Dimension(150, 22));
            jft3rdPurQuLV1.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurQuLV1;
    }

    /**
     * Row-3 field beside the jlb3rdPurRe caption, with the same single-instance lazy creation.
     */
    public JTextField getjft3rdPurRe()
    {
        if (null == jft3rdPurRe)
        {
            jft3rdPurRe = new JTextField();
            jft3rdPurRe.setPreferredSize(new Dimension(150, 22));
            jft3rdPurRe.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurRe;
    }

    /**
     * Row-4 field beside the jlb3rdPurReCode caption.
     */
    public JTextField getjft3rdPurReCode()
    {
        if (null == jft3rdPurReCode)
        {
            jft3rdPurReCode = new JTextField();
            jft3rdPurReCode.setPreferredSize(new Dimension(150, 22));
            jft3rdPurReCode.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurReCode;
    }

    /**
     * Row-5 field beside the jlb3rdPurFaCode caption; this getter and the two after it start with
     * a capital J, unlike the first four, so callers must use these exact names.
     */
    public JTextField getJft3rdPurFaCode()
    {
        if (null == jft3rdPurFaCode)
        {
            jft3rdPurFaCode = new JTextField();
            jft3rdPurFaCode.setPreferredSize(new Dimension(150, 22));
            jft3rdPurFaCode.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurFaCode;
    }

    /**
     * Row-6 field beside the jlb3rdPurPrefixVL1 caption.
     */
    public JTextField getJft3rdPurPrefixVL1()
    {
        if (null == jft3rdPurPrefixVL1)
        {
            jft3rdPurPrefixVL1 = new JTextField();
            jft3rdPurPrefixVL1.setPreferredSize(new Dimension(150, 22));
            jft3rdPurPrefixVL1.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurPrefixVL1;
    }

    /**
     * Row-7 field beside the jlb3rdPurPrefix caption, the last filled row; row 8 below it stays
     * empty and takes the spare height.
     */
    public JTextField getJft3rdPurPrefix()
    {
        if (null == jft3rdPurPrefix)
        {
            jft3rdPurPrefix = new JTextField();
            jft3rdPurPrefix.setPreferredSize(new Dimension(150, 22));
            jft3rdPurPrefix.setHorizontalAlignment(JTextField.LEADING);
        }
        return jft3rdPurPrefix;
    }

}
