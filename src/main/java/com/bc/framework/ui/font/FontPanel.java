/*
 * Edits the text settings of a barcode: font and alignment through an embedded FontChoosePanel, a
 * left indent and a distance to the bars each typed as a number with an Inch/CM/Point unit, and
 * hide and ignore checkboxes. setFontBean copies a FontBean into the controls, and most later
 * edits call fireFontChangeEvent on the choose panel, where this panel is registered as a
 * FontChangeListener. fontChange rebuilds a scratch bean through updateData(FontBean) and puts it
 * into the choose panel's context for the preview, while the public updateData() writes the
 * controls back into the held bean. The inherited hiddenFlag records whether the last check of the
 * two numbers passed, and both the preview and the write-back depend on it.
 */
package com.bc.framework.ui.font;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Font control panel
 *
 */
public class FontPanel extends BarcodePluginPanel implements FontChangeListener {

    private static final long serialVersionUID = 6619265109398203197L;
    /**
     * Plugin given to the constructor and passed on to the choose panel; fontChange does nothing
     * while it is null.
     */
    private IBarcodePlugin pluginSupport = null;
    private JPanel jPanel1 = null;
    private JCheckBox jcbIgnoreSpace = null;
    private JCheckBox jcbIgnoreHyphens = null;
    private JCheckBox jcbTextAbove = null;
    private FontChoosePanel fontChoosePanel;
    /**
     * Bean supplied by setFontBean and written back by updateData(); it stays null until a
     * non-null bean is set, and both initData and updateData() do nothing useful until then.
     */
    private FontBean fontBean;
    /**
     * Scratch bean, created once and reused for every preview so the held fontBean is not changed
     * just by rebuilding the preview.
     */
    private FontBean tmpFontBean;
    private JCheckBox jcbHide1DText = null;
    private JCheckBox jcbHide2DText = null;
    /**
     * Left indent value as typed, in the unit picked in jcbLeftIn; updateData and the key listener
     * read this field directly, so it must already exist, which initialize ensures.
     */
    private JTextField jtxtLeftIn = null;
    private JComboBox jcbLeftIn = null;
    /**
     * Distance to bars as typed, in the unit picked in jcbUnit; it is read directly in the same
     * way as jtxtLeftIn.
     */
    private JTextField jtfDisToBar = null;
    private JComboBox jcbUnit = null;
    private JPanel jplText = null;
    private JCheckBox jcbIgnoreParentheses = null;
    private JCheckBox jcbIgnoreSpecialCharacter = null;
    private JPanel jplLeftIn = null;
    private JPanel jplDisToBar = null;

    /**
     * Creates the font panel for the given plugin
     *
     */
    public FontPanel(BarcodePluginSupport pluginSupport) {
        super();
        this.pluginSupport = pluginSupport;
        // Reset the font bean
        fontBean = null;
        // Builds every control, so all fields used directly later (jcbUnit, jcbLeftIn,
        // jtfDisToBar, jtxtLeftIn) are non-null once construction ends.
        this.initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        // Outer grid: the choose panel fills column 0 over two rows and does not widen, the
        // checkbox panel sits at column 1 row 0 and takes the extra width, and the text panel sits
        // under it at row 1 and takes the extra height, anchored to the top.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(2, 5, 2, 5);
        gridBagConstraints3.weighty = 1.0D;
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weighty = 0.0D;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.insets = new java.awt.Insets(2, 5, 2, 5);
        gridBagConstraints2.anchor = GridBagConstraints.CENTER;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.weightx = 0.0D;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new java.awt.Insets(2, 5, 2, 5);

        // The fixed size is replaced by whatever size the parent layout gives; the preferred size
        // is what a layout manager asks for.
        this.setSize(new Dimension(592, 367));
        this.setVisible(true);
        this.setLayout(new GridBagLayout());
        this.setPreferredSize(new java.awt.Dimension(270, 274));
        this.add(getJPanel1(), gridBagConstraints2);
        this.add(getJplText(), gridBagConstraints3);
        // The choose panel is added last, but the listeners on the controls already built only
        // call getFontChoosePanel when they fire, and that getter creates the panel lazily.
        this.add(getFontChoosePanel(), gridBagConstraints1);
    }

    /**
     * This method initializes fontChoosePanel
     *
     * @return com.bc.framework.ui.font.FontChoosePanel
     */
    private FontChoosePanel getFontChoosePanel() {
        // Lazy creation: the choose panel is built once, and this panel is registered on it so
        // font edits made inside it lead back to fontChange.
        if (fontChoosePanel == null) {
            fontChoosePanel = new FontChoosePanel();
            fontChoosePanel.setPlugin(pluginSupport);
            fontChoosePanel.setPreferredSize(new Dimension(340, 300));
            fontChoosePanel.addFontChangeListener(this);
            // Text is hidden in the choose panel, so it shows the font choices while this panel
            // keeps its own text settings.
            fontChoosePanel.setTextHidden(true);
        }
        return fontChoosePanel;
    }

    /**
     * Set front vo values when font change
     *
     * @see com.bc.framework.ui.font.FontChangeListener#fontChange(Font)
     */
    @Override
    public void fontChange(Font font) {
        // No preview while there is no plugin or while the last number check failed; with an
        // invalid number the preview keeps its previous bean instead of showing an error on every
        // event.
        if (pluginSupport == null || !hiddenFlag) {
            return;
        }
        // Takes the choose panel's context, puts a freshly built bean into it and sets it back, so
        // the repaint draws the current control values.
        BarcodeContext barcodeContext = getFontChoosePanel().getContext();
        barcodeContext.setFontBean(getFontBean());
        getFontChoosePanel().setContext(barcodeContext);
        getFontChoosePanel().repaint();
    }

    /**
     * Get the value of text font properties
     *
     * @return com.bc.framework.ui.font.FontBean
     */
    private FontBean getFontBean() {
        // The scratch bean is created on first use and then overwritten in place on each later
        // call.
        if (tmpFontBean == null) {
            tmpFontBean = new FontBean();
        }
        // updateData may stop early on an invalid number, leaving the scratch bean with the old
        // values for the fields after that point; it also clears hiddenFlag and shows the error.
        updateData(tmpFontBean);
        // updateData never sets the text fields, so the text, main text and add-on text come from
        // the held bean; with no held bean the scratch keeps whatever it had.
        if (fontBean != null) {
            tmpFontBean.setText(fontBean.getText());
            tmpFontBean.setMainText(fontBean.getMainText());
            tmpFontBean.setAddOnText(fontBean.getAddOnText());
        }
        return tmpFontBean;
    }

    /**
     * This method initializes jcbIgnoreSpace
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbIgnoreSpace() {
        if (jcbIgnoreSpace == null) {
            jcbIgnoreSpace = new JCheckBox();
            jcbIgnoreSpace.setText(ApplicationContext.getMessage("font.dialog.EditText.IgnoreSpacesTitle"));
            // Each option checkbox gets its own CheckBoxStateChange, so any toggle asks the choose
            // panel to fire a change event.
            jcbIgnoreSpace.addItemListener(new CheckBoxStateChange());
        }
        return jcbIgnoreSpace;
    }

    /**
     * This method initializes jcbIgnoreHyphens
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbIgnoreHyphens() {
        if (jcbIgnoreHyphens == null) {
            jcbIgnoreHyphens = new JCheckBox();
            jcbIgnoreHyphens.setText(ApplicationContext.getMessage("font.dialog.EditText.IgnoreHyphensTitle"));
            jcbIgnoreHyphens.addItemListener(new CheckBoxStateChange());
        }
        return jcbIgnoreHyphens;
    }

    /**
     * This method initializes jcbTextAbove
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbTextAbove() {
        if (jcbTextAbove == null) {
            jcbTextAbove = new JCheckBox();
            jcbTextAbove.setText(ApplicationContext.getMessage("font.dialog.EditText.TextAboveTitle"));
            jcbTextAbove.addItemListener(new CheckBoxStateChange());
        }
        return jcbTextAbove;
    }

    /**
     * This method initializes jcbUnit
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJcbUnit() {
        if (jcbUnit == null) {
            jcbUnit = new JComboBox();
            // The index order here (0 Inch, 1 CM, 2 Point) is what updateData, the key listener
            // and getDistanceToBarsUnitChange test for; reordering the items would pair numbers
            // with the wrong range and conversion.
            jcbUnit.setModel(new DefaultComboBoxModel(new String[]{"Inch", "CM", "Point"}));
            jcbUnit.setSelectedIndex(0);
            // Changing the unit leaves the typed number as it is and only fires a change, so "1"
            // with Inch becomes 1 cm when CM is picked, and the range checks run again against the
            // new unit.
            jcbUnit.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    getFontChoosePanel().fireFontChangeEvent();
                }
            });
        }
        return jcbUnit;
    }

    /**
     * This method updates data to font's vo
     *
     * @param data
     */
    protected void updateData(FontBean data) {
        // The font is copied before any check, so even when a number fails the bean still gets the
        // current font.
        data.setFont(getFontChoosePanel().getSelectionFont());
        String matchStr1 = "[0]|[-]?[0][.,]\\d*|[-]?[1][.,][0]*|[-]?[1]"; // inch, [-1,1]
        String matchStr2 = "[-]?[0-2]|[-]?[0-1][.,]\\d*|[-]?[2][.,][0-4]\\d*|[-]?[2][.,][5][0-3]\\d*|[-]?[2][.,][5][4]"; // cm, [-2.54,2.54]
        String matchStr3 = "([-]?[1-6]?[0-9]|[-]?[7][0-2])([.,][0]*)?"; // point, whole values in [-72,72]
        // Reads the fields directly, which requires initialize to have created them.
        int uIndex = jcbUnit.getSelectedIndex();
        int luIndex = jcbLeftIn.getSelectedIndex();
        String uNumStr = jtfDisToBar.getText();
        String luNumStr = jtxtLeftIn.getText();
        // The distance is checked against the range of its own unit, for example Inch with "0,5"
        // matches the second alternative and Point with "72" matches, while Point with "73" or
        // "72.5" does not.
        if (!(uIndex == 0 && uNumStr.matches(matchStr1)
                || uIndex == 1 && uNumStr.matches(matchStr2)
                || uIndex == 2 && uNumStr.matches(matchStr3))) {
            // A failed check clears hiddenFlag, shows the error and returns, so the left indent is
            // not checked and none of the flags below are written.
            this.hiddenFlag = false;
            MessageBoxUtils.error(this, ApplicationContext.getMessage("FontPanel.dialog.jtxtDisToBar.inputerror"));
            return;
        } else {
            // The comma is turned into a dot before parsing, since both are allowed by the
            // patterns; "0,5" is stored as 0.5 in the chosen unit.
            data.setdistanceToBarsValue(Double.parseDouble(jtfDisToBar.getText().replace(",", ".")));
            this.hiddenFlag = true;
        }

        // The left indent is checked only after the distance has passed, against the range of the
        // unit picked in jcbLeftIn.
        if (!(luIndex == 0 && luNumStr.matches(matchStr1)
                || luIndex == 1 && luNumStr.matches(matchStr2)
                || luIndex == 2 && luNumStr.matches(matchStr3))) {
            this.hiddenFlag = false;
            MessageBoxUtils.error(this, ApplicationContext.getMessage("FontPanel.dialog.jtxtLeftIn.inputerror"));
            return;
        } else {
            data.setLeftIndentValue(Double.parseDouble(jtxtLeftIn.getText().replace(",", ".")));
            this.hiddenFlag = true;
        }

        // These values are passed through CommonUtils for CM and Point and kept as typed for Inch,
        // while the *Value setters above keep the typed number; the unit indexes written below let
        // the typed number be shown again in its own unit.
        data.setdistanceToBars(getDistanceToBarsUnitChange());
        data.setLeftIndent(getLeftIndentUnitChange());
        data.setHide1DText(getJcbHide1DText().isSelected());
        data.setIgnoreSpaces(getJcbIgnoreSpace().isSelected());
        data.setIgnoreHyphens(getJcbIgnoreHyphens().isSelected());
        data.setTextAbove(getJcbTextAbove().isSelected());
        data.setAlign(getFontChoosePanel().getAlign());
        data.setDistanceUnit(getJcbUnit().getSelectedIndex());
        data.setLeftIndentUnit(jcbLeftIn.getSelectedIndex());
        data.setHide2DText(getJcbHide2DText().isSelected());
        data.setIgnoreParentheses(getJcbIgnoreParentheses().isSelected());
        data.setHideSpeChars(getJcbIgnoreSpecialCharacter().isSelected());
        // A Graphics object is passed only while this panel is visible; otherwise the bean keeps
        // the one it had.
        if (this.isVisible()) {
            data.setGraphics(this.getGraphics());
        }
    }

    /**
     * This method initializes jcbHide1DText
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbHide1DText() {
        if (jcbHide1DText == null) {
            jcbHide1DText = new JCheckBox();
            jcbHide1DText.setText(ApplicationContext.getMessage("com.bc.framework.ui.FontPanel.jcbHidden"));
            jcbHide1DText.addItemListener(new java.awt.event.ItemListener() {

                @Override
                public void itemStateChanged(java.awt.event.ItemEvent arg0) {
                    if (!jcbHide1DText.isEnabled()) {
                        return;
                    }
                    // Font controls are turned off only when both texts are hidden; the 2D box
                    // counts as hidden when it is disabled, and it starts disabled and checked, so
                    // checking 1D alone turns them off until the 2D box is enabled.
                    if (jcbHide1DText.isSelected() && (getJcbHide2DText().isSelected() || !getJcbHide2DText().isEnabled())) {
                        getFontChoosePanel().setFontChooseEnabled(false);
                        setFontEnabled(false);
                    } else {
                        getFontChoosePanel().setFontChooseEnabled(true);
                        setFontEnabled(true);
                    }
                    // A change is fired in both branches so the preview shows the new hide state.
                    getFontChoosePanel().fireFontChangeEvent();
                }
            });
        }
        return jcbHide1DText;
    }

    /**
     * This method initializes jcbHide2DText
     *
     * @return javax.swing.JCheckBox
     */
    public JCheckBox getJcbHide2DText() {
        if (jcbHide2DText == null) {
            jcbHide2DText = new JCheckBox();
            jcbHide2DText.setText(ApplicationContext.getMessage("com.bc.framework.ui.FontPanel.jcbHide2DText"));
            // Starts disabled and checked; setHide2DTextEnabled turns it on, and while it stays
            // disabled the 1D listener treats the 2D text as hidden.
            jcbHide2DText.setEnabled(false);
            jcbHide2DText.setSelected(true);
            jcbHide2DText.addItemListener(new java.awt.event.ItemListener() {

                @Override
                public void itemStateChanged(java.awt.event.ItemEvent arg0) {
                    // Toggles made while disabled, including the one setFontBean makes, leave the
                    // font controls untouched.
                    if (!getJcbHide2DText().isEnabled()) {
                        return;
                    }
                    // Both boxes must be checked to turn the font controls off; unchecking either
                    // one turns them back on.
                    if (getJcbHide2DText().isSelected() && getJcbHide1DText().isSelected()) {
                        getFontChoosePanel().setFontChooseEnabled(false);
                        setFontEnabled(false);
                    } else {
                        getFontChoosePanel().setFontChooseEnabled(true);
                        setFontEnabled(true);
                    }
                    getFontChoosePanel().fireFontChangeEvent();
                }
            });
        }
        return jcbHide2DText;
    }

    /**
     * This method initializes the panel data from the font bean
     *
     * @return void
     */
    @Override
    public void initData() {
        // Reloads the held bean into the controls; with no bean this does nothing except fire the
        // event below, and with a bean the event fires twice, once inside setFontBean and once
        // here.
        setFontBean(fontBean);
        getFontChoosePanel().fireFontChangeEvent();
    }

    /**
     * Set the font enabled
     *
     * @param enabled
     */
    public void setFontEnabled(boolean enabled) {
        // Covers only the two unit boxes, the two number fields and the text above box; the ignore
        // checkboxes and the hide checkboxes keep their own state.
        getJcbUnit().setEnabled(enabled);
        getJcbLeftIn().setEnabled(enabled);
        getJcbTextAbove().setEnabled(enabled);
        getJtfDisToBar().setEnabled(enabled);
        getJtxtLeftIn().setEnabled(enabled);

    }

    /**
     * Set the ignore space checkbox default
     *
     * @param enabled
     */
    public void setIgnoreSpaceEnabled(boolean enabled) {
        getJcbIgnoreSpace().setEnabled(enabled);
    }

    /**
     * Set the ignore hyphens checkbox default
     *
     * @param enabled
     */
    public void setIgnoreHyphensEnabled(boolean enabled) {
        getJcbIgnoreHyphens().setEnabled(enabled);
    }

    /**
     * Set the text above checkbox default
     *
     * @param enabled
     */
    public void setTextAboveEnabled(boolean enabled) {
        getJcbTextAbove().setEnabled(enabled);
    }

    /**
     * Set the 1D text hidden checkbox default
     *
     * @param enabled
     */
    public void setHidd1DTextEnabled(boolean enabled) {
        getJcbHide1DText().setEnabled(enabled);
    }

    /**
     * Set the 2D text hidden checkbox default
     *
     * @param enabled
     */
    public void setHide2DTextEnabled(boolean enabled) {
        getJcbHide2DText().setEnabled(enabled);
    }

    public void setIgnoreParenthesesEnabled(boolean enabled) {
        getJcbIgnoreParentheses().setEnabled(enabled);
    }

    public void setIgnoreSpecialCharacterEnabled(boolean enabled) {
        getJcbIgnoreSpecialCharacter().setEnabled(enabled);
    }

    /**
     * The text of a 2D barcode is hidden: disable the font settings, as hiding the 1D text does
     */
    public void set2DText() {
        // Turns off the same controls as hiding both texts, but fires no change event and leaves
        // both hide checkboxes as they are.
        getFontChoosePanel().setFontChooseEnabled(false);
        setFontEnabled(false);
    }

    /**
     * This method initializes jcbLeftIn
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getJcbLeftIn() {
        if (jcbLeftIn == null) {
            jcbLeftIn = new JComboBox();
            jcbLeftIn.setModel(new DefaultComboBoxModel(new String[]{"Inch", "CM", "Point"}));
            jcbLeftIn.setSelectedIndex(0);
            jcbLeftIn.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    getFontChoosePanel().fireFontChangeEvent();
                }
            });
        }
        return jcbLeftIn;
    }

    /**
     * This method initializes jcbIgnoreParentheses
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbIgnoreParentheses() {
        if (jcbIgnoreParentheses == null) {
            jcbIgnoreParentheses = new JCheckBox();
            jcbIgnoreParentheses.setText(ApplicationContext.getMessage("font.dialog.EditText.ignoreParethTitle"));
            jcbIgnoreParentheses.addItemListener(new CheckBoxStateChange());
        }
        return jcbIgnoreParentheses;
    }

    /**
     * This method initializes jcbIgnoreSpecialCharacter
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbIgnoreSpecialCharacter() {
        if (jcbIgnoreSpecialCharacter == null) {
            jcbIgnoreSpecialCharacter = new JCheckBox();
            jcbIgnoreSpecialCharacter.setText(ApplicationContext.getMessage("font.dialog.EditText.HideSpeChaTitle"));
            jcbIgnoreSpecialCharacter.addItemListener(new CheckBoxStateChange());
        }
        return jcbIgnoreSpecialCharacter;
    }

    /**
     * This method set the bean of the text font properties
     *
     * @param fontBean
     */
    public void setFontBean(FontBean fontBean) {
        // A null bean leaves the controls and the held bean as they were.
        if (fontBean == null) {
            return;
        }
        // The bulk update is bracketed by setInnerChange(true) and setInnerChange(false) on the
        // choose panel, with one change event fired after it.
        getFontChoosePanel().setInnerChange(true);
        this.fontBean = fontBean;
        getFontChoosePanel().setText(fontBean.getText());
        getFontChoosePanel().setSelectionFont(fontBean.getFont());
        // Numbers are written through a locale format, which may use a comma; the patterns and the
        // parse in updateData accept both comma and dot.
        getJtfDisToBar().setText(CommonUtils.getLocaleFormat(1, 6).format(fontBean.getdistanceToBarsValue()));
        // Written through the field directly, which initialize has already created.
        jtxtLeftIn.setText(CommonUtils.getLocaleFormat(1, 6).format(fontBean.getLeftIndentValue()));
        getJcbIgnoreSpace().setSelected(fontBean.isIgnoreSpaces());
        getJcbIgnoreHyphens().setSelected(fontBean.isIgnoreHyphens());
        getJcbTextAbove().setSelected(fontBean.isTextAbove());
        getFontChoosePanel().setAlign(fontBean.getAlign());
        getJcbUnit().setSelectedIndex(fontBean.getDistanceUnit());
        getJcbLeftIn().setSelectedIndex(fontBean.getLeftIndentUnit());
        // The 2D box is set before the 1D box, so when the 1D listener runs it sees the final 2D
        // state and enables or disables the font controls to match.
        getJcbHide2DText().setSelected(fontBean.isHide2DText());
        getJcbIgnoreParentheses().setSelected(fontBean.getIgnoreParentheses());
        getJcbIgnoreSpecialCharacter().setSelected(fontBean.getHideSpeChars());
        // If the 1D box is disabled its listener returns at once, so loading a bean does not
        // change whether the font controls are enabled.
        getJcbHide1DText().setSelected(fontBean.isHide1DText());
        getFontChoosePanel().setInnerChange(false);
        getFontChoosePanel().fireFontChangeEvent();
    }

    /**
     * This method used to update data after font values changed
     *
     */
    @Override
    public void updateData() {
        // Nothing to write back until setFontBean has supplied a bean.
        if (this.fontBean == null) {
            return;
        }
        updateData(fontBean);
        // The change is announced only when both numbers passed; after a failed check the held
        // bean keeps its older numbers and flags, though its font has already been updated.
        if (this.isHiddenFlag()) {
            this.getFontChoosePanel().fireFontChangeEvent();
        }
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints11.gridwidth = 3;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.gridy = 3;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints9.gridwidth = 3;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.gridy = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 9;
            gridBagConstraints13.fill = GridBagConstraints.WEST;
            gridBagConstraints13.gridwidth = 1;
            gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridwidth = 3;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridwidth = 3;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 0;
            gridBagConstraints25.gridwidth = 3;
            gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints25.gridy = 0;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.ipadx = 0;
            gridBagConstraints25.weightx = 1.0D;
            gridBagConstraints25.insets = new java.awt.Insets(2, 5, 2, 5);
            // Rows 0 to 4 of this panel are ignore spaces, ignore hyphens, ignore parentheses,
            // hide special characters and text above, each spanning three columns and taking the
            // full width.
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(getJcbIgnoreSpace(), gridBagConstraints25);
            jPanel1.add(getJcbIgnoreHyphens(), gridBagConstraints4);
            jPanel1.add(getJcbTextAbove(), gridBagConstraints5);
            jPanel1.add(getJcbIgnoreParentheses(), gridBagConstraints9);
            jPanel1.add(getJcbIgnoreSpecialCharacter(), gridBagConstraints11);
        }
        return jPanel1;
    }

    /**
     * Get leftIndent change value
     *
     * @return double
     */
    private double getLeftIndentUnitChange() {
        // Returns 0 if the index is none of 0, 1 or 2; otherwise it parses the typed text with
        // comma as decimal mark, and unlike updateData it does not check the range first.
        double distance = 0;
        if (jcbLeftIn.getSelectedIndex() == 0) {
            distance = Double.parseDouble(jtxtLeftIn.getText().replace(",", "."));
        }
        if (jcbLeftIn.getSelectedIndex() == 1) {
            distance = CommonUtils.cmToInch(Double.parseDouble(jtxtLeftIn.getText().replace(",", ".")));
        }
        if (jcbLeftIn.getSelectedIndex() == 2) {
            distance = CommonUtils.pointToInch(Double.parseDouble(jtxtLeftIn.getText().replace(",", ".")));
        }
        return distance;
    }

    /**
     * Get distanceToBars change value
     *
     * @return double
     */
    private double getDistanceToBarsUnitChange() {
        // Same steps as getLeftIndentUnitChange for the distance field; updateData calls both only
        // after both numbers have passed their checks, so the parse does not meet text the
        // patterns rejected.
        double distance = 0;
        if (jcbUnit.getSelectedIndex() == 0) {
            distance = Double.parseDouble(jtfDisToBar.getText().replace(",", "."));
        }
        if (jcbUnit.getSelectedIndex() == 1) {
            distance = CommonUtils.cmToInch(Double.parseDouble(jtfDisToBar.getText().replace(",", ".")));
        }
        if (jcbUnit.getSelectedIndex() == 2) {
            distance = CommonUtils.pointToInch(Double.parseDouble(jtfDisToBar.getText().replace(",", ".")));
        }
        return distance;
    }

    /**
     * input the check box action
     */
    public class CheckBoxStateChange implements java.awt.event.ItemListener {

        /**
         * Every option checkbox toggle fires a change, with no check of its own, so the preview is
         * rebuilt from all controls.
         */
        @Override
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            getFontChoosePanel().fireFontChangeEvent();
        }
    }

    /**
     * This method initializes jPanelText
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJplText() {
        if (jplText == null) {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridwidth = 1;
            gridBagConstraints12.weightx = 0.0D;

            gridBagConstraints12.insets = new Insets(1, 5, 1, 5);
            gridBagConstraints12.gridy = 2;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridwidth = 1;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(1, 5, 1, 5);
            gridBagConstraints10.gridy = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.gridwidth = 1;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.weightx = 0.0D;

            gridBagConstraints6.insets = new Insets(1, 5, 1, 5);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridwidth = 1;
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.weightx = 0.0D;

            gridBagConstraints7.insets = new Insets(1, 5, 1, 5);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.gridx = 0;
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.insets = new java.awt.Insets(0, 2, 0, 0);
            gridBagConstraints26.gridy = 0;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.gridx = 0;
            // Rows from top: left indent group, distance to bars group, hide 1D text, hide 2D
            // text; only the left indent group takes extra width.
            jplText = new JPanel();
            jplText.setLayout(new GridBagLayout());
            jplText.add(getJplLeftIn(), gridBagConstraints10);
            jplText.add(getJplDisToBar(), gridBagConstraints12);
            jplText.add(getJcbHide1DText(), gridBagConstraints7);
            jplText.add(getJcbHide2DText(), gridBagConstraints6);
        }
        return jplText;
    }

    /**
     * This method initializes jtxtLeftIn
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJtxtLeftIn() {
        if (jtxtLeftIn == null) {
            jtxtLeftIn = new JTextField();
            jtxtLeftIn.setText("0.0");
            jtxtLeftIn.addKeyListener(new java.awt.event.KeyAdapter() {

                @Override
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    // Runs on each key release and applies the same unit patterns as updateData;
                    // invalid text fires nothing and shows no message here, so the error only
                    // appears when updateData runs.
                    if (jcbLeftIn.getSelectedIndex() == 0 && jtxtLeftIn.getText().matches("[0]|[-]?[0][.,]\\d*|[-]?[1][.,][0]*|[-]?[1]")
                            || jcbLeftIn.getSelectedIndex() == 1 && jtxtLeftIn.getText().matches("[-]?[0-2]|[-]?[0-1][.,]\\d*|[-]?[2][.,][0-4]\\d*|[-]?[2][.,][5][0-3]\\d*|[-]?[2][.,][5][4]")
                            || jcbLeftIn.getSelectedIndex() == 2 && jtxtLeftIn.getText().matches("([-]?[1-6]?[0-9]|[-]?[7][0-2])([.,][0]*)?")) {
                        // Setting the flag before firing lets fontChange pass its check and
                        // rebuild the preview, even after an earlier failed check.
                        hiddenFlag = true;
                        getFontChoosePanel().fireFontChangeEvent();
                    }
                }
            });
        }
        return jtxtLeftIn;
    }

    /**
     * This method initializes jtfDisToBar
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJtfDisToBar() {
        if (jtfDisToBar == null) {
            jtfDisToBar = new JTextField();
            jtfDisToBar.setText("0.0");
            jtfDisToBar.addKeyListener(new java.awt.event.KeyAdapter() {

                @Override
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    if (jcbUnit.getSelectedIndex() == 0 && jtfDisToBar.getText().matches("[0]|[-]?[0][.,]\\d*|[-]?[1][.,][0]*|[-]?[1]")
                            || jcbUnit.getSelectedIndex() == 1 && jtfDisToBar.getText().matches("[-]?[0-2]|[-]?[0-1][.,]\\d*|[-]?[2][.,][0-4]\\d*|[-]?[2][.,][5][0-3]\\d*|[-]?[2][.,][5][4]")
                            || jcbUnit.getSelectedIndex() == 2 && jtfDisToBar.getText().matches("([-]?[1-6]?[0-9]|[-]?[7][0-2])([.,][0]*)?")) {
                        // Valid text sets the flag and fires a change, the same way the left
                        // indent field does; with Point, typing "7" then "72" fires twice, and
                        // "73" fires nothing.
                        hiddenFlag = true;
                        getFontChoosePanel().fireFontChangeEvent();
                    }
                }
            });
        }
        return jtfDisToBar;
    }

    /**
     * This method initializes jPanelLeftIn
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJplLeftIn() {
        if (jplLeftIn == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 1;
            gridBagConstraints24.gridy = 0;
            gridBagConstraints24.weightx = 0.0D;
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.insets = new Insets(2, 0, 2, 5);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.ipadx = 0;
            gridBagConstraints23.weightx = 1.0D;
            gridBagConstraints23.insets = new java.awt.Insets(2, 5, 2, 5);
            jplLeftIn = new JPanel();
            jplLeftIn.setLayout(new GridBagLayout());
            String title = "";
            title = ApplicationContext.getMessage("font.dialog.EditText.LeftIndentTitle");
            // Titled border with a bold 12 point Dialog font in dark gray; the text comes from the
            // message bundle.
            jplLeftIn.setBorder(BorderFactory.createTitledBorder(null, title, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51, 51, 51)));
            // The text field in column 0 takes the extra width, and the unit box in column 1 keeps
            // its own width.
            jplLeftIn.add(getJtxtLeftIn(), gridBagConstraints23);
            jplLeftIn.add(getJcbLeftIn(), gridBagConstraints24);
        }
        return jplLeftIn;
    }

    /**
     * This method initializes jplDisToBar
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJplDisToBar() {
        if (jplDisToBar == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 1;
            gridBagConstraints24.gridy = 0;
            gridBagConstraints24.weightx = 0.0D;
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints24.insets = new Insets(2, 0, 2, 5);

            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridx = 0;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.ipadx = 0;
            gridBagConstraints23.weightx = 1.0D;
            gridBagConstraints23.insets = new java.awt.Insets(2, 5, 2, 5);
            jplDisToBar = new JPanel();
            jplDisToBar.setLayout(new GridBagLayout());
            String title = "";
            title = ApplicationContext.getMessage("font.dialog.EditText.DistancBarsTitle");
            jplDisToBar.setBorder(BorderFactory.createTitledBorder(null, title, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51, 51, 51)));
            // Same layout as the left indent group: a wide number field followed by its unit box.
            jplDisToBar.add(getJtfDisToBar(), gridBagConstraints23);
            jplDisToBar.add(getJcbUnit(), gridBagConstraints24);
        }
        return jplDisToBar;
    }
}
