/*
 * Shows a modal dialog for editing a Data Matrix OptionBean: the encoding type, the layout format
 * and a force-rectangle flag. setOptionBean copies the bean's values into the controls and keeps a
 * reference to the bean. OK writes the controls back into that same bean through updateOptionBean.
 * Cancel reloads the controls from the kept bean, which discards any edits. Every control is built
 * lazily by its getter on first use, and initialize builds the whole tree from the constructor.
 */
package com.bc.plugins.DataMatrix.Dialog;

import com.bc.plugins.DataMatrix.DataMatrixPluginBase;
import com.bc.plugins.DataMatrix.bean.EncodeType;
import com.bc.plugins.DataMatrix.bean.LayoutFormat;
import com.bc.plugins.DataMatrix.bean.OptionBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class DataMatrixDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JComboBox jcbEncoding = null;
    private JComboBox jcbFormat = null;
    private JButton jbtOK = null;
    private JButton jbtCancel = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JPanel jPanel3 = null;
    private JCheckBox jcbForceRectangle = null;

    /**
     * The bean that OK writes into and Cancel reloads from. It stays null until setOptionBean gets
     * a non-null argument, and until then both buttons only close the dialog.
     */
    private OptionBean optionBean;

    public OptionBean getOptionBean() {
        return optionBean;
    }

    /**
     * A null argument is ignored and the reference from any earlier call is kept. The combo
     * selections depend on the parseTo conversions returning items that appear in each combo's
     * list.
     */
    public void setOptionBean(final OptionBean optionBean) {
        if (optionBean == null) {
            return;
        }

        getJcbEncoding().setSelectedItem(
            optionBean.parseToEncodeType(optionBean.getEncodeType()));

        getjcbFormat().setSelectedItem(
            optionBean.parseToLayoutFormat(optionBean.getLayoutFormat()));

        getJcbForceRectangle().setSelected(optionBean.isForceRectangle());

        this.optionBean = optionBean;
    }

    /**
     * Changes the given bean in place, so the caller sees the edits without a return value. The
     * casts hold because each combo model holds only EncodeType or LayoutFormat items.
     */
    public void updateOptionBean(final OptionBean optionBean) {
        if (optionBean == null) {
            return;
        }

        optionBean.setEncodeType(optionBean
            .parseEncodeType((EncodeType) getJcbEncoding().getSelectedItem()));

        optionBean.setLayoutFormat(optionBean
            .parseLayoutFormat((LayoutFormat) getjcbFormat()
                .getSelectedItem()));

        optionBean.setForceRectangle(getJcbForceRectangle().isSelected());

    }

    public DataMatrixDialog(final Frame owner) {
        super(owner);
        initialize();
    }

    /**
     * The fixed 354x273 size and disabled resizing keep the two option panels and the button row
     * inside the hand-tuned preferred sizes.
     */
    private void initialize() {
        this.setSize(354, 273);
        this.setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks the caller until OK or Cancel
        // disposes it, so the bean can be read right afterwards.
        this.setModal(true);
        this.setTitle(DataMatrixPluginBase
            .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.title"));
        this.setContentPane(getJContentPane());
    }

    /**
     * BorderLayout places the options panel in the center and the button row along the bottom.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            final GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints11.gridy = 1;
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints.gridy = 0;
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPanel(), BorderLayout.CENTER);
            jContentPane.add(getJPanel1(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * Public so callers can reach the control directly. The list has six encodings, and the
     * default selection is AUTO at index 0.
     */
    public JComboBox getJcbEncoding() {
        if (jcbEncoding == null) {
            jcbEncoding = new JComboBox();
            jcbEncoding.setModel(new DefaultComboBoxModel(new EncodeType[] {
                EncodeType.AUTO, EncodeType.ASCII, EncodeType.C40,
                EncodeType.Text, EncodeType.Base256, EncodeType.None }));
            jcbEncoding.setSelectedIndex(0);
        }
        return jcbEncoding;
    }

    /**
     * AUTO comes first and is selected by default. It is followed by 24 square sizes in ascending
     * order and 6 rectangular sizes. Reordering this list changes which item index 0 selects.
     */
    public JComboBox getjcbFormat() {
        if (jcbFormat == null) {
            jcbFormat = new JComboBox();
            jcbFormat
                .setModel(new DefaultComboBoxModel(new LayoutFormat[] {
                    LayoutFormat.AUTO, LayoutFormat.C10X10,
                    LayoutFormat.C12X12, LayoutFormat.C14X14,
                    LayoutFormat.C16X16, LayoutFormat.C18X18,
                    LayoutFormat.C20X20, LayoutFormat.C22X22,
                    LayoutFormat.C24X24, LayoutFormat.C26X26,
                    LayoutFormat.C32X32, LayoutFormat.C36X36,
                    LayoutFormat.C40X40, LayoutFormat.C44X44,
                    LayoutFormat.C48X48, LayoutFormat.C52X52,
                    LayoutFormat.C64X64, LayoutFormat.C72X72,
                    LayoutFormat.C80X80, LayoutFormat.C88X88,
                    LayoutFormat.C96X96, LayoutFormat.C104X104,
                    LayoutFormat.C120X120, LayoutFormat.C132X132,
                    LayoutFormat.C144X144, LayoutFormat.C8X18,
                    LayoutFormat.C12X26, LayoutFormat.C8X32,
                    LayoutFormat.C12X36, LayoutFormat.C16X36,
                    LayoutFormat.C16X48 }));
            jcbFormat.setSelectedIndex(0);
        }
        return jcbFormat;
    }

    private JButton getJbtOK() {
        if (jbtOK == null) {
            jbtOK = new JButton();
            jbtOK.setText(DataMatrixPluginBase
                .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.jbtOK.text"));
            jbtOK.setMargin(new Insets(2, 5, 2, 5));
            jbtOK.setHorizontalAlignment(SwingConstants.CENTER);
            jbtOK.setPreferredSize(new Dimension(100, 28));
            // The anonymous listener reaches the outer instance to write the current selections
            // into the stored bean before closing.
            jbtOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    DataMatrixDialog.this.updateOptionBean(optionBean);
                    dispose();
                }
            });
        }
        return jbtOK;
    }

    private JButton getJbtCancel() {
        if (jbtCancel == null) {
            jbtCancel = new JButton();
            jbtCancel.setText(DataMatrixPluginBase
                .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.jbtCancel.text"));
            jbtCancel.setMargin(new Insets(2, 5, 2, 5));
            jbtCancel.setPreferredSize(new Dimension(100, 28));
            // Reloading the controls from the unchanged bean means that reopening the same dialog
            // shows the last accepted values, not the abandoned edits.
            jbtCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    setOptionBean(optionBean);
                    dispose();
                }
            });
        }
        return jbtCancel;
    }

    /**
     * Stacks the encoding panel in row 0 and the format panel in row 1. Both stretch horizontally
     * with equal weight.
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridy = 1;
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new Insets(2, 10, 2, 10);
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.gridy = 0;
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            jPanel.add(getJPanel2(), gridBagConstraints1);
            jPanel.add(getJPanel3(), gridBagConstraints2);
        }
        return jPanel;
    }

    /**
     * Both constraints leave gridx at its default relative position, so the buttons sit in one row
     * in the order they are added, with Cancel left of OK.
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.insets = new Insets(2, 5, 10, 5);
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(2, 5, 10, 5);
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(getJbtCancel(), gridBagConstraints6);
            jPanel1.add(getJbtOK(), gridBagConstraints5);
        }
        return jPanel1;
    }

    /**
     * The titled border's text comes from a resource key, so the label follows the plugin's
     * message bundle.
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints3.weightx = 1.0D;
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2.setBorder(BorderFactory.createTitledBorder(
                null,
                DataMatrixPluginBase
                    .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.jlbEncoding.text"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                    Font.BOLD, 12), new Color(51, 51, 51)));
            jPanel2.setPreferredSize(new Dimension(106, 60));
            jPanel2.add(getJcbEncoding(), gridBagConstraints3);
        }
        return jPanel2;
    }

    /**
     * The format combo takes the first cell and stretches across. The checkbox sits below it at
     * gridy 1, with no horizontal weight.
     */
    private JPanel getJPanel3() {
        if (jPanel3 == null) {
            final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints7.gridy = 1;
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.weightx = 1.0D;
            jPanel3 = new JPanel();
            jPanel3.setLayout(new GridBagLayout());
            jPanel3.setBorder(BorderFactory.createTitledBorder(
                null,
                DataMatrixPluginBase
                    .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.jblFormat.text"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                    Font.BOLD, 12), new Color(51, 51, 51)));
            jPanel3.setPreferredSize(new Dimension(120, 90));
            jPanel3.add(getjcbFormat(), gridBagConstraints4);
            jPanel3.add(getJcbForceRectangle(), gridBagConstraints7);
        }
        return jPanel3;
    }

    /**
     * The checkbox starts unchecked until setOptionBean sets it from the bean.
     */
    private JCheckBox getJcbForceRectangle() {
        if (jcbForceRectangle == null) {
            jcbForceRectangle = new JCheckBox();
            jcbForceRectangle
                .setText(DataMatrixPluginBase
                    .getResourceMessage("com.bc.plugins.DataMatrix.Dialog.DataMatrixDialog.jlbForceRectangle.text"));
        }
        return jcbForceRectangle;
    }

}
