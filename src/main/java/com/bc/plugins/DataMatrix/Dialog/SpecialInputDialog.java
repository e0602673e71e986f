/*
 * Provides a modal Swing dialog where the user edits Data Matrix sample text and sends it back
 * through a SpecialInputBean. The caller first passes a bean to setSpecialInputBean, which loads
 * the text and four per-mode length limits. The Send button runs the text through getLineText,
 * which classifies it as numeric, alphanumeric, binary or kanji and checks its counted length
 * against the matching limit. On success the bean gets the text and its change flag and the dialog
 * disposes; otherwise a message explains the rejection. Two other buttons open an ASCII table
 * dialog and a GS1 helper dialog, each handed the same text area.
 */
package com.bc.plugins.DataMatrix.Dialog;

import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.GS1Dialog.GS1SpecialInputDialog;
import com.bc.plugins.DataMatrix.DataMatrixPluginBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SpecialInputDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private JPanel jSampleInputPanel = null;
    private JScrollPane jInputScrollPane = null;
    private JTextArea jInputTextPane = null;
    private JButton jExtendsButton = null;
    private JButton jSendButton = null;
    /**
     * Created once in the constructor and reused on every click of the ASCII table button.
     */
    private FullASCTableDialog fullASCTableDialog;
    private SpecialInputBean specialInputBean;
    /**
     * Per-mode length limits, 1 until setSpecialInputBean copies the bean's values in.
     */
    private int numericLen = 1;
    private int alphaNumericLen = 1;
    private int binaryLen = 1;
    private int kanjiLen = 1;
    private JPanel jPanel = null;
    private JButton jButton = null;

    public SpecialInputDialog(MainWindow owner) {
        super(owner);
        fullASCTableDialog = new FullASCTableDialog();
        initialize();
    }

    private void initialize() {
        // Modal, so setVisible on this dialog blocks the caller until Send succeeds or the window
        // is closed.
        this.setSize(new Dimension(565, 352));
        this.setContentPane(getJPanel());
        this.setModal(true);
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

    private JPanel getJSampleInputPanel() {
        if (jSampleInputPanel == null) {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.insets = new Insets(2, 10, 10, 0);
            gridBagConstraints12.gridy = 1;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.anchor = GridBagConstraints.EAST;
            gridBagConstraints11.insets = new Insets(2, 0, 10, 0);
            gridBagConstraints11.weightx = 0.0;
            gridBagConstraints11.fill = GridBagConstraints.NONE;
            gridBagConstraints11.gridy = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.insets = new Insets(8, 5, 17, 6);
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.ipadx = 26;
            gridBagConstraints4.gridx = 1;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(2, 0, 10, 0);
            gridBagConstraints1.weightx = 0.0;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.gridx = 0;
            // Row 0 holds the scroll pane across all three columns and takes all extra space; row
            // 1 holds the three buttons in columns 0, 1 and 2.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(2, 2, 2, 2);
            jSampleInputPanel = new JPanel();
            jSampleInputPanel.setLayout(new GridBagLayout());
            jSampleInputPanel.add(getJInputScrollPane(), gridBagConstraints);
            jSampleInputPanel.add(getJExtendsButton(), gridBagConstraints1);
            jSampleInputPanel.add(getJSendButton(), gridBagConstraints11);
            jSampleInputPanel.add(getJButton(), gridBagConstraints12);
        }
        return jSampleInputPanel;
    }

    private JScrollPane getJInputScrollPane() {
        if (jInputScrollPane == null) {
            jInputScrollPane = new JScrollPane();
            jInputScrollPane.setViewportView(getJInputTextPane());
        }
        return jInputScrollPane;
    }

    private JTextArea getJInputTextPane() {
        if (jInputTextPane == null) {
            jInputTextPane = new JTextArea();
        }
        return jInputTextPane;
    }

    private JButton getJExtendsButton() {
        if (jExtendsButton == null) {
            jExtendsButton = new JButton();
            jExtendsButton.setText(DataMatrixPluginBase.getResourceMessage("com.bc.plugins.DataMatrix.DataMatrixPluginBase.jbtASCTable"));
            jExtendsButton.setPreferredSize(new Dimension(200, 28));
            jExtendsButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    CommonUtils.toCenterScreen(fullASCTableDialog);
                    // The current caret position is passed on together with the text area itself.
                    int i = jInputTextPane.getCaretPosition();
                    fullASCTableDialog.setJTextFieldCursorPosition(i);
                    fullASCTableDialog.setJTextPane(jInputTextPane);
                    fullASCTableDialog.setVisible(true);

                }
            });
        }
        return jExtendsButton;
    }

    private JButton getJSendButton() {
        if (jSendButton == null) {
            jSendButton = new JButton();
            jSendButton.setPreferredSize(new Dimension(100, 28));
            jSendButton.setText(DataMatrixPluginBase.getResourceMessage("dialog.button.senddata.title"));
            jSendButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    boolean flag = true;
                    // Requires setSpecialInputBean to have been called with a non-null bean, since
                    // the bean is dereferenced here; getLineText returns null only when a length
                    // limit is exceeded.
                    String lineText = getLineText(specialInputBean.mutilToLine(jInputTextPane.getText()));
                    flag &= (lineText != null);
                    if (flag) {
                        specialInputBean.setSampleText(lineText);
                    }
                    if (flag) {
                        specialInputBean.setChangeFlag(flag);
                        dispose();
                    } else {
                        // Characters above 0xFF in the raw text select the character-set message;
                        // otherwise the rejection is reported as a length problem.
                        if (jInputTextPane.getText().replaceAll("[\\x00-\\xFF]", "").length() != 0) {
                            JOptionPane.showMessageDialog(SpecialInputDialog.this, "Error Input: Only Ascii and Extended Ascii is supported!");
                        } else {
                            JOptionPane.showMessageDialog(SpecialInputDialog.this, "Error Input: Too long!");
                        }
                    }

                }
            });
        }
        return jSendButton;
    }

    public void setSpecialInputBean(SpecialInputBean specialInputBean) {
        // A null bean is ignored, leaving any earlier bean, text and limits in place.
        if (specialInputBean == null) {
            return;
        }
        this.specialInputBean = specialInputBean;
        // The bean's single-line form is converted to its multi-line form for editing; Send
        // converts it back with mutilToLine.
        String strText = specialInputBean.lineToMutil(specialInputBean.getSampleText());
        this.jInputTextPane.setText(strText);
        // modes: 0 numeric, 1 alphanumeric, 2 binary, 3 kanji
        this.numericLen = specialInputBean.getMaxLength(0);
        this.alphaNumericLen = specialInputBean.getMaxLength(1);
        this.binaryLen = specialInputBean.getMaxLength(2);
        this.kanjiLen = specialInputBean.getMaxLength(3);
        setTitle("Data Entry");
    }

    private String getLineText(String strText) {
        String defaultText = strText;
        String outText = defaultText;
        // Numeric starts true only when the bean is neither alphanumeric nor binary; the checks
        // below can only clear it, and binary and kanji can only be set.
        boolean isNumeric = (!specialInputBean.getIsAlpha()) && (!specialInputBean.getIsBinary());
        boolean isBinary = specialInputBean.getIsBinary();
        boolean isChinese = specialInputBean.getIsKanji();
        String strTmp = "";
        String strExg = "";
        // As a regex this matches an escaped backslash pair; any such pair rules out numeric mode
        // and is dropped before the escape checks below.
        strExg = "\\\\\\\\";
        isNumeric &= (defaultText.length() == defaultText.replaceAll(strExg, "").length());
        defaultText = defaultText.replaceAll(strExg, "");

        // Escapes \128 to \255 or any raw character 0x80 to 0xFF force binary mode.
        strExg = "\\\\[1][2][89]|\\\\[1][3-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]";
        isBinary |= (defaultText.length() != defaultText.replaceAll(strExg, "").replaceAll("[\\x80-\\xFF]", "").length());

        // Escapes \000 to \127 are allowed in numeric mode; numeric survives only if removing them
        // and all digits leaves nothing, so "12\0343" stays numeric.
        strExg = "\\\\[0][0-9][0-9]|\\\\[1][01][0-9]|\\\\[1][2][0-7]";
        isNumeric &= (defaultText.replaceAll(strExg, "").replaceAll("[0-9]", "").length() == 0);

        strTmp = strText.replaceAll("\\\\\\\\", "");
        // Each removed backslash pair adds two to the count, its character length.
        int strLen1 = strText.length() - strTmp.length();
        strText = strTmp;

        strTmp = strText.replaceAll("\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");
        // Each \000 to \255 escape is four characters, so dividing by four counts every escape as
        // one unit.
        int strLen2 = (strText.length() - strTmp.length()) / 4;
        strText = strText.replaceAll("\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");
        // For "AB\200" this gives 0 + 1 + 2 = 3, checked against binaryLen because \200 made the
        // text binary.
        int strLen = strLen1 + strLen2 + strText.length();
        // Any character above 0xFF marks the text as kanji, which adds a second check against
        // kanjiLen after the mode check.
        isChinese |= (outText.replaceAll("[\\x00-\\xFF]", "").length() != 0);
        // Binary wins over numeric: a numeric-looking text with a binary escape is checked against
        // binaryLen.
        if (isNumeric && !isBinary) {
            if (strLen > numericLen) {
                return null;
            }
        } else if (!isNumeric && !isBinary) {
            if (strLen > alphaNumericLen) {
                return null;
            }
        } else {
            if (strLen > binaryLen) {
                return null;
            }
        }
        if (isChinese && strLen > kanjiLen) {
            return null;
        }
        // The text is returned unchanged; the escapes were only used for classification and
        // counting.
        return outText;
    }

    private JPanel getJPanel() {
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0;
            // The inner panel fills the whole content pane inside a 10 by 20 pixel margin.
            gridBagConstraints2.insets = new Insets(10, 20, 10, 20);
            gridBagConstraints2.weightx = 1.0;
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            jPanel.add(getJSampleInputPanel(), gridBagConstraints2);
        }
        return jPanel;
    }

    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton(DataMatrixPluginBase.getResourceMessage("special.input.button.title"));
            jButton.setToolTipText(DataMatrixPluginBase.getResourceMessage("special.input.button.tooltip"));
            jButton.setPreferredSize(new Dimension(150, 28));
            jButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // A new GS1 helper dialog is built on every click, owned by this dialog and
                    // given the same text area.
                    GS1SpecialInputDialog dialog = new GS1SpecialInputDialog(SpecialInputDialog.this, getJInputTextPane());
                    CommonUtils.toCenterOwner(dialog);
                    dialog.setVisible(true);
                }
            }
            );
        }
        return jButton;
    }

    /**
     * Shows or hides the GS1 helper button; the button is created first if it does not yet exist.
     */
    public void setSpecialInputButtonVisible(boolean b) {
        getJButton().setVisible(b);
    }
}
