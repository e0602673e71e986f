/*
 * Builds a modal Swing dialog that collects a mode from 2 to 6, a postal code, a country code, a
 * service class and a message, and stores them for the caller. The constructor calls initialize,
 * which builds the whole component tree once through lazily created getters, and then creates the
 * ASCII-table dialog. Choosing a mode clears the four fields and enables the postal, country and
 * service fields only for modes 2 and 3. Focusing a field shows its localized tip. OK copies the
 * mode and texts into plain fields and disposes the dialog, so a caller reads them through the
 * getters after setVisible(true) returns; Cancel disposes without copying.
 */
package com.bc.plugins.MaxiCode.Dialog;

import com.bc.framework.RegexVerifier;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.MaxiCode.AccuMaxiCodePluginBase;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Each component getter builds its widget on the first call and caches it in a field, so the tree
 * is created exactly once from getJContentPane.
 */
public class NormalSpecialDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    // 页面总体内容
    private JPanel jContentPane = null;// 组件容器
    private JComboBox jcbModel = null; // 选择模式
    private JTextField jtxtZipcode = null;//输入zip码
    private JTextField jtxtCountry = null;// 输入国家代码
    private JTextField jtxtServiceClass = null;// 输入服务代码
    private JTextField jtxtMessage = null;//输入消息
    private JButton jbtOK = null;//确定按钮
    private JButton jbtCancel = null;//取消按钮
    /**
     * Read-only area under the inputs that shows the help text for whichever input field last
     * gained focus.
     */
    private JTextArea jtxtTip = null;

    /**
     * Set only by OK from the chosen item, so it stays 0 until the dialog has been confirmed once.
     */
    private int encodeModal = 0;// 编码类型
    private String zipCode = "";// zip码
    private String country = "";// 国家代码
    private String serviceClass = "";// 服务代码
    private String message = "";//消息

    private JButton jbtASCTable = null;
    /**
     * Created once in the constructor and reused on every click of the ASCII-table button.
     */
    private FullASCTableDialog fullASCTableDialog;

    private JButton jbtShowSample = null;//显示用例
    private JButton jbtClear = null;//清除按钮
    private JPanel jplCtrl = null;
    private JScrollPane jScrollPane = null;
    private JPanel jplCommon = null;
    private JPanel jplModel = null;
    private JPanel jplModel1 = null;
    private JPanel jplModel2 = null;
    private JPanel jplModel3 = null;
    private JPanel jplModel4 = null;

    /**
     * initialize must finish before the ASCII-table dialog exists, which is fine because that
     * dialog is only read when its button is clicked.
     */
    public NormalSpecialDialog(Frame parent) {
        super(parent);
        initialize();

        fullASCTableDialog = new FullASCTableDialog();
    }

    private void initialize() {
        this.setSize(428, 317);
        this.setResizable(false);
        this.setModal(true);
        // Closing through the window frame disposes without copying any input, the same result as
        // Cancel.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.title"));
        // Building the content pane triggers every other getter, so all fields exist once this
        // returns.
        this.setContentPane(getJContentPane());
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // The input panels fill the center and the button row sits along the bottom edge.
            jContentPane.add(getJplCommon(), BorderLayout.CENTER);// 设置编码模式组件
            jContentPane.add(getJplCtrl(), BorderLayout.SOUTH);// 设置按钮组件
        }
        return jContentPane;
    }

    /**
     * Unlike the other getters, the model, the initial selection and the listener are applied on
     * every call, not only on creation; within this class only getJplModel calls it, and only
     * once.
     */
    public JComboBox getJcbModel() {
        if (jcbModel == null) {
            jcbModel = new JComboBox();
        }
        jcbModel.setModel(new DefaultComboBoxModel(new String[]{"2", "3", "4", "5", "6"}));
        // Selecting index 0 (mode "2") before the listener is attached keeps the listener from
        // firing now, while the text fields it touches have not been built yet.
        jcbModel.setSelectedIndex(0);
        // Runs on each user change of mode and reaches the four text fields, which exist by then
        // because the content pane is fully built in the constructor.
        jcbModel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Switching mode wipes every input so values typed for one mode do not carry over
                // into another.
                jtxtZipcode.setText("");
                jtxtCountry.setText("");
                jtxtServiceClass.setText("");
                jtxtMessage.setText("");
                // Indices 2, 3 and 4 are items "4", "5" and "6"; for these only the message stays
                // editable. For example, picking "5" (index 3) clears and disables postal, country
                // and service, while picking "3" (index 1) re-enables them.
                if (jcbModel.getSelectedIndex() == 2 || jcbModel.getSelectedIndex() == 3 || jcbModel.getSelectedIndex() == 4) {
                    jtxtZipcode.setEnabled(false);
                    jtxtCountry.setEnabled(false);
                    jtxtServiceClass.setEnabled(false);
                } else {
                    jtxtZipcode.setEnabled(true);
                    jtxtCountry.setEnabled(true);
                    jtxtServiceClass.setEnabled(true);
                }
            }
        });
        return jcbModel;
    }

    public JTextField getJtxtZipcode() {
        if (jtxtZipcode == null) {
            jtxtZipcode = new JTextField();
            // 10 is SwingConstants.LEADING, aligning the text to the start of the field.
            jtxtZipcode.setHorizontalAlignment(10);
            jtxtZipcode.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {// 获得焦点时触发
                    TextFieldKeyRelease(e);
                }
            });
        }
        //输入格式验证器
        RegexVerifier rv = new RegexVerifier("[\\d]{9}|[A-Z0-9]{6}");
        // The pattern allows either nine digits or six characters from uppercase letters and
        // digits, so "123456789" fits the first form and "123456" or "A1B2C3" the second. The
        // verifier is replaced on every call, outside the null check, and Swing consults it when
        // focus tries to leave the field.
        jtxtZipcode.setInputVerifier(rv);
        return jtxtZipcode;
    }

    public JTextField getJtxtCountry() {
        if (jtxtCountry == null) {
            jtxtCountry = new JTextField();
            jtxtCountry.addFocusListener(new FocusAdapter() {// 获得焦点时触发
                public void focusGained(FocusEvent e) {// 获得焦点事件
                    TextFieldKeyRelease(e);
                }
            });
        }
        //输入格式验证器
        RegexVerifier rv = new RegexVerifier("[\\d]{3}");
        // Three digits, for example "840" as used by the sample.
        jtxtCountry.setInputVerifier(rv);

        return jtxtCountry;
    }

    public JTextField getJtxtServiceClass() {
        if (jtxtServiceClass == null) {
            jtxtServiceClass = new JTextField();
            jtxtServiceClass.addFocusListener(new FocusAdapter() {// 获得焦点时触发
                public void focusGained(FocusEvent e) {// 获得焦点事件
                    TextFieldKeyRelease(e);
                }
            });
            RegexVerifier rv = new RegexVerifier("[\\d]{3}");
            // Same three-digit pattern as the country code, but installed only when the field is
            // first created.
            jtxtServiceClass.setInputVerifier(rv);
        }
        return jtxtServiceClass;
    }

    public JTextField getJtxtMessage() {
        if (jtxtMessage == null) {
            jtxtMessage = new JTextField();
            jtxtMessage.addFocusListener(new FocusAdapter() {// 获得焦点时触发
                public void focusGained(FocusEvent e) {// 获得焦点事件
                    TextFieldKeyRelease(e);
                }
            });
            RegexVerifier rv = new RegexVerifier("[\\x00-\\xFF]{0,138}");
            // Up to 138 characters from the range 0x00 to 0xFF, so an empty message also fits the
            // pattern.
            jtxtMessage.setInputVerifier(rv);
        }
        return jtxtMessage;
    }

    /**
     * Invoked from the focusGained handler of each of the four fields; it matches the event source
     * by identity and puts that field's localized tip into jtxtTip, leaving the tip unchanged for
     * any other source.
     */
    private void TextFieldKeyRelease(FocusEvent evt) {
        Object obj = evt.getSource();
        if (obj == jtxtZipcode) {
            jtxtTip.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jtxtZipcode.tipMessage"));
        }
        if (obj == jtxtCountry) {
            jtxtTip.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jtxtCountry.tipMessage"));
        }
        if (obj == jtxtServiceClass) {
            jtxtTip.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jtxtServiceClass.tipMessage"));
        }
        if (obj == jtxtMessage) {
            jtxtTip.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jtxtMessage.tipMessage"));
        }
    }

    public JButton getJbtOK() {
        if (jbtOK == null) {
            jbtOK = new JButton(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jbtOK"));
            jbtOK.setPreferredSize(new Dimension(80, 28));
            jbtOK.setMargin(new Insets(2, 5, 2, 5));
            jbtOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The items are the strings "2" to "6", so parseInt yields the mode number
                    // directly; choosing "4" stores 4.
                    setEncodeModal(Integer.parseInt(jcbModel.getSelectedItem().toString()));
                    // Disabled fields were emptied when their mode was chosen, so for modes 4 to 6
                    // these store empty strings.
                    setZipCode(jtxtZipcode.getText());
                    setCountry(jtxtCountry.getText());
                    setServiceClass(jtxtServiceClass.getText());
                    setMessage(jtxtMessage.getText());
                    // Disposing hides the modal dialog and lets the caller's setVisible(true)
                    // return, after which it reads the stored values.
                    NormalSpecialDialog.this.dispose();
                }
            });
        }
        return jbtOK;
    }

    /**
     * 获取编码模式
     */
    public int getMode() {
        // Returns 0 if the dialog was closed without OK and no value was ever set.
        return this.encodeModal;
    }

    /**
     * 设置编码模式
     */
    public void setEncodeModal(int value) {
        this.encodeModal = value;
    }

    /**
     * set zipcode
     */
    public void setZipCode(String value) {
        // Called by the OK handler; it can also be called directly, since it stores without
        // checking the pattern.
        this.zipCode = value;
    }

    /**
     * get zipcode
     */
    public String getZipCode() {
        return this.zipCode;
    }

    /**
     * set country code
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * get country code
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * set serviceclass
     */
    public void setServiceClass(String value) {
        this.serviceClass = value;
    }

    /**
     * get serviceclass
     */
    public String getServiceClass() {
        return this.serviceClass;
    }

    /**
     * set message
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * get message
     */
    public String getMessage() {
        return this.message;
    }

    public JButton getJbtCancel() {
        if (jbtCancel == null) {
            jbtCancel = new JButton(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jbtCancel"));
            jbtCancel.setPreferredSize(new Dimension(80, 28));
            jbtCancel.setMargin(new Insets(2, 5, 2, 5));
            jbtCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Nothing is copied, so the getters keep whatever an earlier OK stored, or
                    // their initial empty values and 0.
                    NormalSpecialDialog.this.dispose();
                }
            });
        }
        return jbtCancel;
    }

    private JTextArea getJtxtTip() {
        if (jtxtTip == null) {
            jtxtTip = new JTextArea();
            // A fixed preferred height of 58 inside the scroll pane keeps the tip box short while
            // the scroll pane takes the spare room.
            jtxtTip.setPreferredSize(new Dimension(250, 58));
        }
        // These settings sit outside the null check and are reapplied on each call; only
        // getJScrollPane calls this.
        jtxtTip.setColumns(2);
        jtxtTip.setEditable(false);
        // Matching the dialog background together with setEditable(false) makes the tip read as
        // static text rather than an input box.
        jtxtTip.setBackground(this.getBackground());
        jtxtTip.setLineWrap(true);        //激活自动换行功能 
        jtxtTip.setWrapStyleWord(true);
        return jtxtTip;
    }

    private JButton getJbtShow() {
        if (jbtASCTable == null) {
            jbtASCTable = new JButton(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jbtASCTable"));
            jbtASCTable.setMargin(new Insets(2, 1, 2, 1));
            jbtASCTable.setPreferredSize(new Dimension(100, 28));
            jbtASCTable.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Centers the shared table dialog before showing it on each click.
                    CommonUtils.toCenterScreen(fullASCTableDialog);
                    int position = jtxtMessage.getCaretPosition();

                    // Hands the table dialog the message field and its current caret position,
                    // both read at click time, before making it visible.
                    fullASCTableDialog.setJTextFieldCursorPosition(position);
                    fullASCTableDialog.setJTextField(jtxtMessage);
                    fullASCTableDialog.setVisible(true);
                }
            });
        }
        return jbtASCTable;
    }

    private JButton getJbtShowSample() {
        if (jbtShowSample == null) {
            jbtShowSample = new JButton();
            jbtShowSample.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jbtshowsample"));
            jbtShowSample.setMargin(new Insets(2, 5, 2, 5));
            jbtShowSample.setPreferredSize(new Dimension(120, 28));
            jbtShowSample.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setSample();
                }
            });
        }
        return jbtShowSample;
    }

    /**
     * Fills in example values that suit the pattern of each field for the selected mode.
     */
    private void setSample() {
        // Index 0 is mode "2", which uses the nine-digit form of the postal code.
        if (jcbModel.getSelectedIndex() == 0) {
            jtxtZipcode.setText("123456789");  //char(9)
            jtxtCountry.setText("840");        //char(3)
            jtxtServiceClass.setText("123");   //char(3)
            jtxtMessage.setText("AccuBarcode123");
        } else if (jcbModel.getSelectedIndex() == 1) {
            jtxtZipcode.setText("123456");    //char(6)
            jtxtCountry.setText("840");       //char(3)
            jtxtServiceClass.setText("123");  //char(3)
            jtxtMessage.setText("AccuBarcode123");
        } else {
            jtxtMessage.setText("AccuBarcode123");
        }
    }

    /**
     * Empties the four inputs but leaves the mode, the enabled state of the fields and any values
     * stored by an earlier OK untouched.
     */
    private void clear() {
        jtxtZipcode.setText("");
        jtxtCountry.setText("");
        jtxtServiceClass.setText("");
        jtxtMessage.setText("");
    }

    private JButton getJbtClear() {
        if (jbtClear == null) {
            jbtClear = new JButton();
            jbtClear.setText(AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jbtClear"));
            jbtClear.setPreferredSize(new Dimension(80, 28));
            jbtClear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clear();
                }
            });
        }
        return jbtClear;
    }

    private JPanel getJplCtrl() {
        if (jplCtrl == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            // A gridx and gridy of -1 are GridBagConstraints.RELATIVE, so each button goes to the
            // right of the one added before it in a single row.
            gridBagConstraints3.gridx = -1;
            gridBagConstraints3.insets = new Insets(10, 5, 10, 5);
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            // Equal weightx spreads any spare width evenly between the four buttons, and fill NONE
            // keeps each at its preferred size.
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.gridy = -1;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = -1;
            gridBagConstraints4.insets = new Insets(10, 5, 10, 5);
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.gridy = -1;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = -1;
            gridBagConstraints1.insets = new Insets(10, 5, 10, 5);
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridy = -1;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = -1;
            gridBagConstraints2.insets = new Insets(10, 5, 10, 5);
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridy = -1;
            jplCtrl = new JPanel();
            jplCtrl.setLayout(new GridBagLayout());
            // The order of these add calls is the left-to-right order of the buttons: OK, sample,
            // clear, cancel.
            jplCtrl.add(getJbtOK(), gridBagConstraints2);
            jplCtrl.add(getJbtShowSample(), gridBagConstraints4);
            jplCtrl.add(getJbtClear(), gridBagConstraints1);
            jplCtrl.add(getJbtCancel(), gridBagConstraints3);
        }
        return jplCtrl;
    }

    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJtxtTip());
        }
        return jScrollPane;
    }

    /**
     * Lays the sections out on a two-column grid: mode and postal code on row 0, country and
     * service class on row 1, the message across both columns on row 4 and the tip area across
     * both on row 5; rows 2 and 3 hold nothing, so they take no space.
     */
    private JPanel getJplCommon() {
        if (jplCommon == null) {

            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            // With gridx left at RELATIVE on an empty row, the message panel starts in column 0
            // and spans two columns.
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridwidth = 2;

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridx = 1;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridx = 0;

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridx = 1;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            // The only nonzero weighty, so the tip scroll pane receives all extra vertical space
            // and fills it in both directions.
            gridBagConstraints3.weighty = 1;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.weightx = 1.0;

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridy = 0;
            jplCommon = new JPanel();
            jplCommon.setLayout(new GridBagLayout());
            jplCommon.add(getJplModel(), gridBagConstraints);// 设置编辑模式组件
            jplCommon.add(getJplModel1(), gridBagConstraints5);// 设置编项内容
            jplCommon.add(getJplModel2(), gridBagConstraints6);// 设置编项内容
            jplCommon.add(getJplModel3(), gridBagConstraints7);// 设置编项内容
            jplCommon.add(getJplModel4(), gridBagConstraints8);// 设置编项内容
            jplCommon.add(getJScrollPane(), gridBagConstraints3);// 设置编项内容

        }
        return jplCommon;
    }

    /**
     * Each section panel wraps one input in a titled border whose title comes from the resource
     * messages, in bold 12-point Dialog type and dark gray.
     */
    private JPanel getJplModel() {
        if (jplModel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = -1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridx = -1;
            jplModel = new JPanel();
            jplModel.setLayout(new GridBagLayout());
            jplModel.setBorder(BorderFactory.createTitledBorder(null, AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jlbModel"), TitledBorder.DEFAULT_POSITION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            // The combo box fills the panel width through horizontal fill and weightx 1.
            jplModel.add(getJcbModel(), gridBagConstraints);
        }
        return jplModel;
    }

    /**
     * Postal-code section, placed at column 1 of row 0 next to the mode selector.
     */
    private JPanel getJplModel1() {
        if (jplModel1 == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = -1;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.gridx = -1;
            jplModel1 = new JPanel();
            jplModel1.setLayout(new GridBagLayout());
            jplModel1.setBorder(BorderFactory.createTitledBorder(null, AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jlbZipcode"), TitledBorder.DEFAULT_POSITION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplModel1.add(getJtxtZipcode(), gridBagConstraints1);
        }
        return jplModel1;
    }

    /**
     * Country-code section, placed at column 0 of row 1.
     */
    private JPanel getJplModel2() {
        if (jplModel2 == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = -1;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridx = -1;
            jplModel2 = new JPanel();
            jplModel2.setLayout(new GridBagLayout());
            jplModel2.setBorder(BorderFactory.createTitledBorder(null, AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jlbCountry"), TitledBorder.DEFAULT_POSITION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplModel2.add(getJtxtCountry(), gridBagConstraints2);
        }
        return jplModel2;
    }

    /**
     * Service-class section, placed at column 1 of row 1.
     */
    private JPanel getJplModel3() {
        if (jplModel3 == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = -1;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.gridx = -1;
            jplModel3 = new JPanel();
            jplModel3.setLayout(new GridBagLayout());
            jplModel3.setBorder(BorderFactory.createTitledBorder(null, AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jlbServiceClass"), TitledBorder.DEFAULT_POSITION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jplModel3.add(getJtxtServiceClass(), gridBagConstraints3);
        }
        return jplModel3;
    }

    /**
     * Puts the message field and the ASCII-table button side by side in one row.
     */
    private JPanel getJplModel4() {
        if (jplModel4 == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            // The button sits in column 1 with no fill and no weight, so it keeps its 100 by 28
            // preferred size.
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            // weightx 1 gives the message field all spare width, and RELATIVE on the empty row 0
            // puts it in column 0.
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridx = -1;

            jplModel4 = new JPanel();
            jplModel4.setLayout(new GridBagLayout());
            jplModel4.setBorder(BorderFactory.createTitledBorder(null, AccuMaxiCodePluginBase.getResourceMessage("com.bc.plugins.MaxiCode.Dialog.NormalSpecialDialog.jlbMessage"), TitledBorder.DEFAULT_POSITION, TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));

            jplModel4.add(getJtxtMessage(), gridBagConstraints5);
            jplModel4.add(getJbtShow(), gridBagConstraints6);
        }
        return jplModel4;
    }
}
