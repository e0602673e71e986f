/*
 * Provides a modal dialog for choosing whether Codabar start/stop characters are shown, and which
 * of A to D act as the start and stop characters. The constructor builds the widget tree through
 * lazy getters, so the public setters and getters, which use the checkbox and combo box fields
 * directly, work only after the constructor has run. Values flow from setShowssBean into the
 * widgets and, on OK, from the widgets back into that same bean. OK sets the flag that showDialog
 * returns and Cancel clears it; both then hide the dialog, which ends a blocking setVisible(true)
 * call because the dialog is modal.
 */
package com.bc.plugins.Codabar.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.plugins.Codabar.CodabarPluginBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CodaBarShowStartStopDialog extends JDialog {
    /**
     * Result flag read through showDialog: true only after OK, false after Cancel. Closing the
     * window by its frame changes neither, so the value from the previous use remains.
     */
    private boolean show = false;

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JCheckBox jcbShow = null;
    private JComboBox jccbStart = null;
    private JComboBox jccbStop = null;
    private JButton jbtOK = null;
    private JButton jbtCancel = null;
    /**
     * Bean that OK writes into; setShowssBean replaces it with the caller's object, so the caller
     * sees OK's changes in that same object.
     */
    private ShowStartStopBean showssBean = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JPanel jPanel21 = null;

    /**
     * initialize runs before the default bean is created, so the widgets exist before any setter
     * can reach them.
     */
    public CodaBarShowStartStopDialog(Frame owner) {
        super(owner);
        initialize();
        showssBean = new ShowStartStopBean();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setSize(335, 261);
        // Modal, so setVisible(true) blocks the calling thread until OK or Cancel hides the
        // dialog, after which showDialog holds the result.
        this.setModal(true);
        this.setTitle(CodabarPluginBase.getResourceMessage(
                "com.bc.plugins.Codabar.CodabarPluginBase.toolbar.show.dialog.title"));
        this.setContentPane(getJContentPane());
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // Buttons go in the south strip, and the checkbox and the two character panels fill
            // the centre.
            jContentPane.add(getJPanel(), BorderLayout.SOUTH);
            jContentPane.add(getJPanel1(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jcbShow
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJcbShow() {
        if (jcbShow == null) {
            jcbShow = new JCheckBox();
            jcbShow
                    .setText(CodabarPluginBase
                            .getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.Show"));
        }
        return jcbShow;
    }

    /**
     * This method initializes jccbStart
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJccbStart() {
        if (jccbStart == null) {
            jccbStart = new JComboBox();
            jccbStart.setPreferredSize(new Dimension(70, 20));
            // DefaultComboBoxModel selects its first item, so the start character defaults to "A"
            // with no explicit selection.
            jccbStart.setModel(new DefaultComboBoxModel(new String[] { "A",
                    "B", "C", "D" }));
        }
        return jccbStart;
    }

    /**
     * This method initializes jccbStop
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getJccbStop() {
        if (jccbStop == null) {
            jccbStop = new JComboBox();
            jccbStop.setModel(new DefaultComboBoxModel(new String[] { "A", "B",
                    "C", "D" }));
            // Index 1 makes "B" the default stop character, matching setDefault.
            jccbStop.setSelectedIndex(1);
        }
        return jccbStop;
    }

    /**
     * This method initializes jbtOK
     * 
     * @return javax.swing.JButton
     */
    private JButton getJbtOK() {
        if (jbtOK == null) {
            jbtOK = new JButton();
            jbtOK.setText(CodabarPluginBase
                    .getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.OK"));
            jbtOK.setPreferredSize(new Dimension(120, 28));
            // Reads the current widget state through the public getters, so the values stored are
            // whatever the user left selected at the moment OK is pressed.
            jbtOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent event) {
                    ShowStartStopBean defaultBean = null;
                    try {
                        defaultBean = (ShowStartStopBean) showssBean.clone();
                    } catch (CloneNotSupportedException e) {
                        String msgStr = ApplicationContext
                                .getMessage("CodaBarShowStartStopDialog.dialog.colone.error");
                        MessageBoxUtils.error(CodaBarShowStartStopDialog.this,
                                msgStr);
                        ApplicationContext.getBarcodeLogger().error(msgStr, e);
                    }
                    defaultBean.setShowStartStop(isShowStartStop());
                    defaultBean.setStartCharacter(getStartCharacter());
                    defaultBean.setStopCharacter(getStopCharacter());

                    // Writes into the held bean itself, which is the caller's object when
                    // setShowssBean was used.
                    showssBean.setShowStartStop(isShowStartStop());
                    showssBean.setStartCharacter(getStartCharacter());
                    showssBean.setStopCharacter(getStopCharacter());
                    show = true;
                    // Hiding the dialog returns control to the blocked setVisible(true) caller,
                    // which can then check showDialog.
                    CodaBarShowStartStopDialog.this.setVisible(false);
                }
            });
        }
        return jbtOK;
    }

    /**
     * This method initializes jbtCancel
     * 
     * @return javax.swing.JButton
     */
    private JButton getJbtCancel() {
        if (jbtCancel == null) {
            jbtCancel = new JButton();
            jbtCancel
                    .setText(CodabarPluginBase
                            .getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.Cancel"));
            jbtCancel.setPreferredSize(new Dimension(120, 28));
            jbtCancel.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
            jbtCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Only the flag changes; the bean is left untouched, so an earlier OK result
                    // stays in it.
                    show = false;
                    CodaBarShowStartStopDialog.this.setVisible(false);
                }
            });
        }
        return jbtCancel;
    }

    /**
     * Reports whether the last close was through OK rather than the dialog's visibility.
     */
    public boolean showDialog() {
        return show;
    }

    /**
     * set start character.
     * 
     * @param startCharacter
     */
    public void setStartCharacter(String startCharacter) {
        // Selects the matching entry among "A" to "D"; the combo box is not editable, so a value
        // outside the list leaves the current selection as it was.
        jccbStart.setSelectedItem(startCharacter);
    }

    /**
     * get start character.
     * 
     * @return a <code>String</code> object.
     */
    public String getStartCharacter() {
        // There is always a selected item here, because the model starts with "A" selected and
        // only list entries can be chosen.
        return jccbStart.getSelectedItem().toString();
    }

    /**
     * set stop character.
     * 
     * @param stopCharacter
     */
    public void setStopCharacter(String stopCharacter) {
        jccbStop.setSelectedItem(stopCharacter);
    }

    /**
     * get stop character.
     * 
     * @return a <code>String</code> object.
     */
    public String getStopCharacter() {
        return jccbStop.getSelectedItem().toString();
    }

    /**
     * set show start/stop characters.
     * 
     * @param b
     */
    public void setShowStartStop(boolean b) {
        jcbShow.setSelected(b);
    }

    /**
     * show start/stop characters?
     * 
     * @return true if show start/stop characters.
     */
    public boolean isShowStartStop() {
        return jcbShow.isSelected();
    }

    /**
     * Resets the widgets only (unchecked, start "A", stop "B"); the held bean keeps its values
     * until the next OK.
     */
    public void setDefault() {
        jcbShow.setSelected(false);
        jccbStart.setSelectedIndex(0);
        jccbStop.setSelectedIndex(1);
    }

    /**
     * @param showssBean
     *                The showssBean to set.
     */
    public void setShowssBean(ShowStartStopBean showssBean) {
        // A null argument is ignored, keeping both the previous bean and the current widget state.
        if (showssBean == null) {
            return;
        }
        // Stores the caller's bean by reference and then loads its three values into the widgets.
        this.showssBean = showssBean;
        this.setShowStartStop(showssBean.isShowStartStop());
        this.setStartCharacter(showssBean.getStartCharacter());
        this.setStopCharacter(showssBean.getStopCharacter());
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints3 = 
                        new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.insets = new java.awt.Insets(2, 5, 10, 5);
            gridBagConstraints3.gridy = 0;
            GridBagConstraints gridBagConstraints2 = 
                        new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new java.awt.Insets(2, 5, 10, 5);
            gridBagConstraints2.gridy = 0;
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            // Only the height of 40 matters here, because the south region of a BorderLayout
            // stretches the panel across the full width.
            jPanel.setPreferredSize(new Dimension(10, 40));
            // Grid columns 0 and 1 in a single row put OK to the left of Cancel.
            jPanel.add(getJbtOK(), gridBagConstraints2);
            jPanel.add(getJbtCancel(), gridBagConstraints3);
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
            GridBagConstraints gridBagConstraints6 = 
                        new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.insets = new java.awt.Insets(2, 10, 2, 10);
            gridBagConstraints6.fill = 
                        GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridy = 2;
            GridBagConstraints gridBagConstraints5 = 
                        new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new java.awt.Insets(2, 10, 2, 10);
            gridBagConstraints5.fill = 
                        GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridy = 1;
            GridBagConstraints gridBagConstraints4 = 
                        new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 10, 0, 10);
            gridBagConstraints4.fill = 
                        GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.gridy = 0;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            // Rows 0, 1 and 2 stack the checkbox, the start panel and the stop panel; weightx 1.0
            // with horizontal fill stretches each row to the panel width.
            jPanel1.add(getJcbShow(), gridBagConstraints4);
            jPanel1.add(getJPanel2(), gridBagConstraints5);
            jPanel1.add(getJPanel21(), gridBagConstraints6);
        }
        return jPanel1;
    }

    /**
     * This method initializes jPanel2
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            GridBagConstraints gridBagConstraints1 = 
                        new GridBagConstraints();
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = 
                        GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 5);
            gridBagConstraints1.gridx = 0;
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2
                    .setBorder(BorderFactory
                            .createTitledBorder(null, CodabarPluginBase
                                    .getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.StartCharater"),
                                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                    javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                    new java.awt.Font("Dialog",
                                            java.awt.Font.BOLD, 12),
                                    new java.awt.Color(51, 51, 51)));
            // The titled border labels the start combo box, which is this panel's only child.
            jPanel2.add(getJccbStart(), gridBagConstraints1);
        }
        return jPanel2;
    }

    /**
     * This method initializes jPanel21
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel21() {
        if (jPanel21 == null) {
            GridBagConstraints gridBagConstraints = 
                        new GridBagConstraints();
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
            gridBagConstraints.fill = 
                        GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridx = 0;
            jPanel21 = new JPanel();
            jPanel21.setLayout(new GridBagLayout());
            jPanel21.setBorder(BorderFactory.createTitledBorder(null,
                            CodabarPluginBase
                                    .getResourceMessage("com.bc.plugins.Codabar.CodabarPluginBase.toolbar.StopCharater"),
                            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                            javax.swing.border.TitledBorder.DEFAULT_POSITION,
                            new java.awt.Font("Dialog", java.awt.Font.BOLD, 12),
                            new java.awt.Color(51, 51, 51)));
            // Mirrors the start panel with its own title, holding only the stop combo box.
            jPanel21.add(getJccbStop(), gridBagConstraints);
        }
        return jPanel21;
    }

}
