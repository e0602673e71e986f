/*
 * Shows a modal two-tab dialog that edits an OptionBean in place and tells the caller whether the
 * user confirmed. showDialog copies the bean into the mode, config, version and error-level combos
 * and the structured-append check box, file id field and index and total spinners, then blocks on
 * setVisible(true). OK copies every control back into the bean, sets show and hides the dialog;
 * Cancel only clears show and hides it. Every component is built lazily by its getter and cached
 * in a field, so the tree is created once from initialize and later getter calls return the same
 * instances.
 */
package com.bc.plugins.Aztec.Dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.plugins.Aztec.AztecPluginBase;
import com.bc.plugins.Aztec.bean.AztecConfig;
import com.bc.plugins.Aztec.bean.AztecECLevel;
import com.bc.plugins.Aztec.bean.AztecMode;
import com.bc.plugins.Aztec.bean.AztecVersion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * One instance can be shown repeatedly; since controls are never rebuilt, any bean value that
 * showDialog skips (a null enum, an out-of-range index or total) leaves the control showing what
 * the previous session left there.
 */
public class OptionsDialog extends JDialog {
    /**
     * Result read by showDialog after the modal wait: true only after fireEventOK gets past its
     * checks, false after Cancel.
     */
    private boolean show=false;
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JButton jbtOK = null;
    private JButton jbtCancel = null;
    /**
     * Bean from the latest showDialog call; fireEventOK writes into this same object, so the
     * caller sees the new values through its own reference. While null, OK does nothing.
     */
    private OptionBean optionBean=null;;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JTabbedPane jTabbedPane = null;
    private JPanel jplCommon = null;
    private JPanel jplEncoding = null;
    private JComboBox jcbMode = null;
    private JPanel jplConfig = null;
    private JComboBox jcbConfig = null;
    private JPanel jpnlVersion = null;
    private JComboBox jcbVersion = null;
    private JPanel jplErrLevel = null;
    private JComboBox jcbErrLevel = null;
    private JPanel jPanel2 = null;
    private JCheckBox jCBEnableStructed = null;
    private JPanel jplfiledID = null;
    private JTextField jTFfileId = null;
    private JPanel jplIndex = null;
    private JSpinner jspnIndex = null;
    private JPanel jplTotal = null;
    private JSpinner jspnTotal = null; 
    /**
     * This is the default constructor
     */
    public OptionsDialog() {
        // Owner is the main window returned by the framework; the whole component tree is built
        // here, before any showDialog call.
        super(ApplicationContext.getMainWindow());
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
         // Fixed 423 by 342 size with no pack call, so the layouts work inside these bounds.
         this.setSize(423, 342);
        // Modality makes setVisible(true) in showDialog block until OK or Cancel hides the dialog,
        // which is what lets showDialog return show afterwards.
        this.setModal(true);
        this.setTitle(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.title"));
        // getJContentPane starts the chain of lazy getters that creates every panel, combo, field
        // and spinner.
        this.setContentPane(getJContentPane());
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Lazy creation: the first call builds and caches the panel, later calls return it
        // unchanged; the other getters follow the same pattern.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // Button row along the bottom, tabbed settings filling the rest.
            jContentPane.add(getJPanel(), BorderLayout.SOUTH);
            jContentPane.add(getJPanel1(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jbtOK
     *
     * @return javax.swing.JButton
     */
    private JButton getJbtOK() {
        if (jbtOK == null) {
            jbtOK = new JButton();
             jbtOK.setText(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecSpecialDialog.jbtOK.text"));
             // Both buttons share a 120 by 28 preferred size.
             jbtOK.setPreferredSize(new Dimension(120, 28));
             jbtOK.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Delegates so the validation and the write-back live in one method.
                    fireEventOK();
                }
            });
        }
        return jbtOK;
    }

    /**
      * <p>
      * deal with events-clicked OK button
      * </p>
      * 
      */
    private void fireEventOK() {
        // Nothing to write into before the first showDialog; the dialog then stays open.
        if(optionBean==null)
            return;
        boolean isStructEnable= this.getJCBEnableStructed().isSelected();
        // The spinner models hold Integer values, so these casts unbox directly; both values are
        // read even when structured mode is off.
        int indexExist=(Integer)getJspnIndex().getValue();
        int totalExist=(Integer)getJspnTotal().getValue();
        // Only with structured append enabled, an index above the total aborts silently: for index
        // 5 and total 3 the method returns, the bean is unchanged and the dialog stays open for
        // correction. With the box unchecked the same 5 and 3 pass and are stored.
        if(isStructEnable)
        {   if(indexExist>totalExist)
             return;
        }
        // Structured settings are stored whether or not the box is checked, so the bean keeps the
        // last file id, index and total for the next showing.
        optionBean.setStructed(isStructEnable);
        optionBean.setFileId(this.getJTFfileId().getText());
        optionBean.setIndex(indexExist);
        optionBean.setTotal(totalExist);
        // Set before hiding, because setVisible(false) below releases the blocked showDialog,
        // which then returns this flag.
        this.show=true;
        // Combo models are built from the enum values arrays, so the selected items cast back to
        // their enum types.
        optionBean.setAztecConfig((AztecConfig)getJcbConfig().getSelectedItem());
         optionBean.setAztecECLevel((AztecECLevel)getJcbErrLevel().getSelectedItem());
         optionBean.setAztecMode((AztecMode)getJcbMode().getSelectedItem());
        optionBean.setAztecVersion((AztecVersion)getJcbVersion().getSelectedItem());
         // Hiding ends the modal wait in showDialog; the dialog is not disposed, so it can be
         // shown again.
         this.setVisible(false);
    }
    private void fireEventCancel() {
        // Cancel leaves the bean untouched; only the flag and visibility change.
        this.show=false;
        this.setVisible(false);
    }
    /**
     * This method initializes jbtCancel
     *
     * @return javax.swing.JButton
     */
    private JButton getJbtCancel() {
         if (jbtCancel == null) {
             jbtCancel = new JButton();
             jbtCancel.setText(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecSpecialDialog.jbtCancel.text"));
             jbtCancel.setPreferredSize(new Dimension(120, 28));
             // VK_UNDEFINED gives the Cancel button no mnemonic key.
             jbtCancel.setMnemonic(KeyEvent.VK_UNDEFINED);
             jbtCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fireEventCancel();
                }
            });
        }
        return jbtCancel;
    }
    /**
     * @return true 重新paint二维码,false不更新二维码
     */
    public boolean showDialog(OptionBean showssBean)
    {
        // A null bean returns false without showing the dialog or touching optionBean.
        if(showssBean==null)
            return false;
        optionBean=showssBean;
        // Each enum is selected only when non-null; a null leaves that combo on its current
        // selection, which fireEventOK would then write back into the bean.
        if(optionBean.getAztecConfig()!=null)
         getJcbConfig().setSelectedItem(optionBean.getAztecConfig());
        if(optionBean.getAztecECLevel()!=null)
         getJcbErrLevel().setSelectedItem(optionBean.getAztecECLevel());
        if(optionBean.getAztecMode()!=null)
         getJcbMode().setSelectedItem(optionBean.getAztecMode());
        if(optionBean.getAztecVersion()!=null)
         getJcbVersion().setSelectedItem(optionBean.getAztecVersion());
        // A change of the check box state fires its item listener, which enables or disables the
        // file id field and both spinners to match; when the state does not change they keep their
        // current enabled state.
        getJCBEnableStructed().setSelected(optionBean.isStructed());
        this.getJTFfileId().setText(optionBean.getFileId());
         // Values are loaded only inside the spinner bounds of 1 to 26; a bean index of 0, as a
         // new bean holds, keeps the spinner at its current value, 1 on first use.
         if(optionBean.getIndex()>0 && optionBean.getIndex()<27)
        this.getJspnIndex().setValue(optionBean.getIndex());
        // Total must be 2 to 26 to load, so a stored total of 1, which the spinner itself allows,
        // is not shown; a new bean's 0 leaves the spinner at 2 on first use.
        if(optionBean.getTotal()>1 && optionBean.getTotal()<27) 
        this.getJspnTotal().setValue(optionBean.getTotal());
        // Blocks here until fireEventOK or fireEventCancel hides the modal dialog.
        this.setVisible(true);
        // After OK the bean holds the dialog's values and this is true; after Cancel it is false.
        return show;
    }
    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            // Cancel goes in column 1 and OK in column 0, both with 10 pixels of space below them.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets = new Insets(2, 5, 10, 5);
            gridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(2, 5, 10, 5);
            gridBagConstraints1.gridy = 0;
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            // In the SOUTH slot only the preferred height of 40 matters; BorderLayout stretches
            // the width.
            jPanel.setPreferredSize(new Dimension(10, 40));
            jPanel.add(getJbtOK(), gridBagConstraints1);
            jPanel.add(getJbtCancel(), gridBagConstraints);
        }
        return jPanel;
    }

    /**
     * This method initializes jPanel1	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            // BOTH fill with full weights lets the tabbed pane take all the space the CENTER slot
            // gives.
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.gridx = 0;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(getJTabbedPane(), gridBagConstraints2);
        }
        return jPanel1;
    }

    /**
     * This method initializes jTabbedPane	
     * 	
     * @return javax.swing.JTabbedPane	
     */
    private JTabbedPane getJTabbedPane() {
        if (jTabbedPane == null) {
            jTabbedPane = new JTabbedPane();
            // Tab 0 holds the symbol settings; tab 1 holds the structured-append controls from
            // getJPanel2.
            jTabbedPane.addTab(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.jPanel.common.title"), null, getJplCommon(), null);
            jTabbedPane.addTab(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.jPanel.title"), null, getJPanel2(), null);
        }
        return jTabbedPane;
    }

    /**
     * This method initializes jplCommon	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplCommon() {
        if (jplCommon == null) {
            // Rows 1 to 4 stack encoding, config, version and error level. Only this last row has
            // weighty, so all spare height lands in it and its NORTH anchor keeps the row up
            // against the others instead of centering it.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridx = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints3.gridx = 0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 1;
            // One weightx in the single column is enough: GridBagLayout sizes a column by its
            // largest weight, and every row fills horizontally.
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints6.gridx = 0;
            jplCommon = new JPanel();
            jplCommon.setLayout(new GridBagLayout());
            jplCommon.add(getJplEncoding(), gridBagConstraints6);
            jplCommon.add(getJplConfig(), gridBagConstraints3);
            jplCommon.add(getJpnlVersion(), gridBagConstraints4);
            jplCommon.add(getJplErrLevel(), gridBagConstraints5);
        }
        return jplCommon;
    }

    /**
     * This method initializes jplEncoding	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplEncoding() {
        if (jplEncoding == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            // RELATIVE grid position; with one child in the panel it lands in the first cell.
            gridBagConstraints7.gridy = -1;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridx = -1;
            jplEncoding = new JPanel();
            jplEncoding.setLayout(new GridBagLayout());
            jplEncoding.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecSpecialDialog.jlbEncoding.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            // Width 0 leaves sizing to the parent's horizontal fill; 60 sets the titled box
            // height.
            jplEncoding.setPreferredSize(new Dimension(0, 60));
            jplEncoding.add(getJcbMode(), gridBagConstraints7);
        }
        return jplEncoding;
    }

    /**
     * This method initializes jcbMode	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJcbMode() {
        if (jcbMode == null) {
            jcbMode = new JComboBox<>();
            // Items are the AztecMode constants themselves, which showDialog relies on when it
            // selects by the bean's value.
            jcbMode.setModel(new DefaultComboBoxModel<>(AztecMode.values()));
            jcbMode.setSelectedIndex(0);
        }
        return jcbMode;
    }

    /**
     * This method initializes jplConfig	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplConfig() {
        if (jplConfig == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = -1;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.gridx = -1;
            jplConfig = new JPanel();
            jplConfig.setLayout(new GridBagLayout());
            jplConfig.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.Type.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplConfig.setPreferredSize(new Dimension(0, 60));
            jplConfig.add(getJcbConfig(), gridBagConstraints8);
        }
        return jplConfig;
    }

    /**
     * This method initializes jcbConfig	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJcbConfig() {
        if (jcbConfig == null) {
            jcbConfig = new JComboBox<>();
            // Same enum-backed model; the first constant stays selected until showDialog loads the
            // bean's config.
            jcbConfig.setModel(new DefaultComboBoxModel<>(AztecConfig.values()));
            jcbConfig.setSelectedIndex(0); 
        }
        return jcbConfig;
    }

    /**
     * This method initializes jpnlVersion	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJpnlVersion() {
        if (jpnlVersion == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.gridy = -1;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.gridx = -1;
            jpnlVersion = new JPanel();
            jpnlVersion.setLayout(new GridBagLayout());
            jpnlVersion.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.jLlFormat"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlVersion.setPreferredSize(new Dimension(0, 60));
            jpnlVersion.add(getJcbVersion(), gridBagConstraints9);
        }
        return jpnlVersion;
    }

    /**
     * This method initializes jcbVersion	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJcbVersion() {
        if (jcbVersion == null) {
            jcbVersion = new JComboBox<>();
            // No explicit selection here; a DefaultComboBoxModel built from a non-empty array
            // already selects its first item.
            jcbVersion.setModel(new DefaultComboBoxModel<>(AztecVersion.values()));

        }
        return jcbVersion;
    }

    /**
     * This method initializes jplErrLevel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplErrLevel() {
        if (jplErrLevel == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.gridy = -1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.gridx = -1;
            jplErrLevel = new JPanel();
            jplErrLevel.setLayout(new GridBagLayout());
            jplErrLevel.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecSpecialDialog.jblCorrectLevel.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplErrLevel.setPreferredSize(new Dimension(0, 60));
            jplErrLevel.add(getJcbErrLevel(), gridBagConstraints10);
        }
        return jplErrLevel;
    }

    /**
     * This method initializes jcbErrLevel	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJcbErrLevel() {
        if (jcbErrLevel == null) {
            jcbErrLevel = new JComboBox<>();
            jcbErrLevel.setModel(new DefaultComboBoxModel<>(AztecECLevel.values()));
            // Starts on the 19th AztecECLevel constant by position; this throws
            // IllegalArgumentException if the enum has fewer than 19 constants. showDialog
            // replaces it with the bean's level whenever that is non-null.
            jcbErrLevel.setSelectedIndex(18);

        }
        return jcbErrLevel;
    }

    /**
     * This method initializes jPanel2	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridy = 3;
            gridBagConstraints16.insets = new Insets(2, 5, 2, 5);
            // As on the first tab, the last row soaks up spare height and is anchored to the top.
            gridBagConstraints16.weighty = 1.0;
            gridBagConstraints16.anchor = GridBagConstraints.NORTH;
            gridBagConstraints16.gridx = 0;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints13.gridx = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints12.gridx = 0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.gridx = 0;
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2.setPreferredSize(new Dimension(220, 90));
            // Row 0 is the enable box, followed by file id, index and total in rows 1 to 3.
            jPanel2.add(getJCBEnableStructed(), gridBagConstraints11);
            jPanel2.add(getJplfiledID(), gridBagConstraints12);
            jPanel2.add(getJplIndex(), gridBagConstraints13);
            jPanel2.add(getJplTotal(), gridBagConstraints16);
        }
        return jPanel2;
    }

    /**
     * This method initializes jCBEnableStructed	
     * 	
     * @return javax.swing.JCheckBox	
     */
    private JCheckBox getJCBEnableStructed() {
        if (jCBEnableStructed == null) {
            jCBEnableStructed = new JCheckBox();
            jCBEnableStructed.setPreferredSize(new Dimension(400, 28));
            jCBEnableStructed.setText(AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.Enable.text"));
            jCBEnableStructed.addItemListener(new java.awt.event.ItemListener() {
                @Override
                public void itemStateChanged(java.awt.event.ItemEvent e) {
                     // The three structured-append inputs follow the box: enabled when it becomes
                     // selected, disabled when cleared.
                     boolean isStructured = e.getStateChange() == ItemEvent.SELECTED;

                     // Goes through the getters so the inputs exist even if this runs before they
                     // were built.
                     getJTFfileId().setEnabled(isStructured);
                     getJspnIndex().setEnabled(isStructured);
                     getJspnTotal().setEnabled(isStructured);
                }
            });
        }
        return jCBEnableStructed;
    }

    /**
     * This method initializes jplfiledID	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplfiledID() {
        if (jplfiledID == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridy = -1;
            gridBagConstraints14.weightx = 1.0;
            gridBagConstraints14.gridx = -1;
            jplfiledID = new JPanel();
            jplfiledID.setLayout(new GridBagLayout());
            jplfiledID.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.FileId.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplfiledID.setPreferredSize(new Dimension(0, 60));
            jplfiledID.add(getJTFfileId(), gridBagConstraints14);
        }
        return jplfiledID;
    }

    /**
     * This method initializes jTFfileId	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTFfileId() {
        if (jTFfileId == null) {
            jTFfileId = new JTextField();
            // Starts disabled to match the unchecked box; the item listener turns it on.
            jTFfileId.setEnabled(false);
             // The pattern admits one or more letters or digits only, so an empty id or one with
             // spaces or punctuation does not match; it is paired with a message from the resource
             // bundle.
             jTFfileId.setInputVerifier(new RegexVerifier("(\\p{Alnum})+", AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.AztecSpecialDialog.FileId.verifier")));

        }
        return jTFfileId;
    }

    /**
     * This method initializes jplIndex	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplIndex() {
        if (jplIndex == null) {
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridy = -1;
            gridBagConstraints15.weightx = 1.0;
            gridBagConstraints15.gridx = -1;
            jplIndex = new JPanel();
            jplIndex.setLayout(new GridBagLayout());
            jplIndex.setPreferredSize(new Dimension(0, 60));
            jplIndex.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.Index.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplIndex.add(getJspnIndex(), gridBagConstraints15);
        }
        return jplIndex;
    }

    /**
     * This method initializes jspnIndex	
     * 	
     * @return javax.swing.JSpinner	
     */
    private JSpinner getJspnIndex() {
        if (jspnIndex == null) {
             // Starts at 1 within 1 to 26, step 1; the same bounds appear in the load check in
             // showDialog.
             jspnIndex = new JSpinner(new SpinnerNumberModel(1, 1, 26, 1));
             jspnIndex.setPreferredSize(new Dimension(80, 22));
            // Disabled until the check box is ticked, like the file id field.
            jspnIndex.setEnabled(false);
         }
        return jspnIndex;
    }

    /**
     * This method initializes jplTotal	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJplTotal() {
        if (jplTotal == null) {
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints17.gridy = -1;
            gridBagConstraints17.weightx = 1.0;
            gridBagConstraints17.gridx = -1;
            jplTotal = new JPanel();
            jplTotal.setLayout(new GridBagLayout());
            jplTotal.setPreferredSize(new Dimension(0, 60));
            jplTotal.setBorder(BorderFactory.createTitledBorder(null, AztecPluginBase.getResourceMessage("com.bc.plugins.Aztec.Dialog.AztecSpecialDialog.Total.text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplTotal.add(getJspnTotal(), gridBagConstraints17);
        }
        return jplTotal;
    }

    /**
     * This method initializes jspnTotal	
     * 	
     * @return javax.swing.JSpinner	
     */
    private JSpinner getJspnTotal() {
        if (jspnTotal == null) {
             // Starts at 2 within 1 to 26, so the default pair of index 1 and total 2 passes the
             // index-not-above-total check in fireEventOK.
             jspnTotal = new JSpinner(new SpinnerNumberModel(2, 1, 26, 1));
             jspnTotal.setPreferredSize(new Dimension(100, 22));
             // Disabled until the check box is ticked.
             jspnTotal.setEnabled(false);
        }
        return jspnTotal;
    }
 
}
