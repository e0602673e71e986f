/*
 * Modal Swing dialog that edits the PDF417 options held in a ShowSpecialBean: column and row
 * counts, error-correction level, compaction mode, truncation, and the macro settings (file ID,
 * segment ID, last segment). The constructor calls initialize, which builds every control through
 * lazy getters placed with absolute coordinates. A caller passes a bean to setShowSpecialBean,
 * which copies its values into the controls, then calls showDialog, which blocks while the modal
 * dialog is open and returns result. OK writes the controls back into that same bean object and
 * sets result true; Cancel only hides the dialog and leaves the bean untouched. Clicking any "?"
 * label fills a help panel on the right and widens the dialog; the hide button narrows it again.
 */
package com.bc.plugins.Pdf417.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.plugins.Pdf417.PDF417PluginBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for editing the special PDF417 options.
 */
public class PDF417ShowSpecialDialog extends JDialog
{
    /**
     * Value returned by showDialog. Only the OK handler sets it true and only Cancel sets it
     * false. Closing through the title bar changes neither, so the value is whatever it was
     * before.
     */
    private boolean result = false;
    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JButton jbtOK = null;
    private JButton jbtCancel = null;
    /**
     * The caller's bean, stored by reference, which the OK handler writes into directly. It must
     * be set through setShowSpecialBean before the user presses OK.
     */
    private ShowSpecialBean showspecialBean = null;
    private JLabel jLblRH = null;
    private JTextField jtfPDFRows = null;
    private JLabel jLlRowWidth = null;
    private JTextField jtfPDFColums = null;
    private JLabel jLlErrorLevel = null;
    private JComboBox jcbErrorLevel = null;
    private JLabel jLlCompaction = null;
    private JComboBox jCBCompation = null;
    private JCheckBox isTruncated = null;
    private JPanel macroConfiguration = null;
    private JLabel fileIDLabel = null;
    private JTextField fileID = null;
    private JLabel segmentIDLabel = null;
    private JTextField segmentID = null;
    private JCheckBox isLastSegment = null;
    private JCheckBox isMacroEnabled = null;
    /**
     * The nine "?" labels. Each label's component name doubles as the suffix of a resource key
     * that myActiolistener looks up, so renaming one changes which help text appears.
     */
    private JLabel jlbRuneInfo = null;
    private JLabel jlbRuneInfo1 = null;
    private JLabel jlbRuneInfo2 = null;
    private JLabel jlbRuneInfo3 = null;
    private JLabel jlbRuneInfo4 = null;
    private JLabel jlbRuneInfo5 = null;
    private JLabel jlbRuneInfo6 = null;
    private JLabel jlbRuneInfo7 = null;
    private JLabel jlbRuneInfo8 = null;
    /**
     * Help area placed to the right of the normal 381-pixel width. It stays out of view until a
     * "?" click widens the dialog.
     */
    private JPanel jpHelpInfo = null;
    private JScrollPane jspHelpInfo = null;
    private JTextArea jtaHelpInfo = null;
    private JButton jbtHidden = null;

    /**
     * This is the default constructor
     */
    public PDF417ShowSpecialDialog()
    {
        // Owner is the application's main window and the dialog is modal, so setVisible(true) in
        // showDialog does not return until the dialog is hidden or disposed.
        super(ApplicationContext.getMainWindow(), true);
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        // The fixed size covers only the option controls. The help panel at x=375 becomes visible
        // only after the dialog is widened by 220 pixels, the panel's 200 plus a 20-pixel margin.
        this.setSize(381, 365);
        this.setContentPane(getJContentPane());
        // Disposing on close skips both button handlers, so the bean is not written and result is
        // not reset.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setModal(true);
        this.setTitle("Options");
    }


    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        // Built once; later calls return the same panel with all its children.
        if (jContentPane == null)
        {
            // The help labels sit in a column at x=327, one beside each control row. The y values
            // match the rows of the fields they explain, for example 114 for the truncation
            // checkbox at y=112.
            jlbRuneInfo4 = new JLabel();
            jlbRuneInfo4.setBounds(new Rectangle(180, 114, 19, 18));
            jlbRuneInfo4.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo4.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo4.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo4.setText("?");
            jlbRuneInfo4.setName("truncated");
            jlbRuneInfo4.addMouseListener(new myActiolistener());
            jlbRuneInfo3 = new JLabel();
            jlbRuneInfo3.setBounds(new Rectangle(327, 87, 19, 18));
            jlbRuneInfo3.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo3.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo3.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo3.setText("?");
            jlbRuneInfo3.setName("encode");
            jlbRuneInfo3.addMouseListener(new myActiolistener());
            jlbRuneInfo2 = new JLabel();
            jlbRuneInfo2.setBounds(new Rectangle(327, 62, 19, 18));
            jlbRuneInfo2.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo2.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo2.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo2.setText("?");
            jlbRuneInfo2.setName("correction");
            jlbRuneInfo2.addMouseListener(new myActiolistener());
            jlbRuneInfo1 = new JLabel();
            jlbRuneInfo1.setBounds(new Rectangle(327, 37, 19, 18));
            jlbRuneInfo1.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo1.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo1.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo1.setText("?");
            jlbRuneInfo1.setName("rows");
            jlbRuneInfo1.addMouseListener(new myActiolistener());
            jlbRuneInfo = new JLabel();
            jlbRuneInfo.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo.setText("?");
            // Same setup as the other help labels, using setLocation/setSize instead of setBounds.
            // This one sits on the first row (y=12), beside the columns field.
            jlbRuneInfo.setLocation(new Point(327, 12));
            jlbRuneInfo.setSize(new Dimension(19, 18));
            jlbRuneInfo.setName("columns");
            jlbRuneInfo.addMouseListener(new myActiolistener());
            jLlCompaction = new JLabel();
            // Every visible text comes from the plugin's resource messages under the Pdf417_2 key
            // prefix.
            jLlCompaction.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.jLlCompaction"));
            jLlCompaction.setLocation(new Point(17, 87));
            jLlCompaction.setHorizontalAlignment(SwingConstants.RIGHT);
            jLlCompaction.setSize(new Dimension(155, 18));
            jLlErrorLevel = new JLabel();
            jLlErrorLevel.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.jLlErrorLevel"));
            jLlErrorLevel.setLocation(new Point(17, 62));
            jLlErrorLevel.setHorizontalAlignment(SwingConstants.RIGHT);
            jLlErrorLevel.setSize(new Dimension(155, 18));
            jLlRowWidth = new JLabel();
            jLlRowWidth.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.jLlRowWidth"));
            jLlRowWidth.setHorizontalAlignment(SwingConstants.RIGHT);
            jLlRowWidth.setBounds(new Rectangle(17, 37, 155, 18));
            jLblRH = new JLabel();
            jLblRH.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.jLblRH"));
            jLblRH.setHorizontalAlignment(SwingConstants.RIGHT);
            jLblRH.setBounds(new Rectangle(17, 12, 155, 18));
            jContentPane = new JPanel();
            // With a null layout nothing is sized automatically, so every child needs explicit
            // bounds or it is laid out at zero size.
            jContentPane.setLayout(null);
            // The getters create the components here. getMacroConfiguration builds fileID,
            // segmentID and isLastSegment before getIsMacroEnabled, which must already exist when
            // the macro checkbox's item listener runs.
            jContentPane.add(getJbtOK(), null);
            jContentPane.add(getJbtCancel(), null);
            jContentPane.add(jLblRH, null);
            jContentPane.add(getJtfPDFRows(), null);
            jContentPane.add(jLlRowWidth, null);
            jContentPane.add(getJtfPDFColums(), null);
            jContentPane.add(jLlErrorLevel, null);
            jContentPane.add(getJcbErrorLevel(), null);
            jContentPane.add(jLlCompaction, null);
            jContentPane.add(getJCBCompation(), null);
            jContentPane.add(getIsTruncated(), null);
            jContentPane.add(getMacroConfiguration(), null);
            // These labels were already added above. AWT removes a component from its current
            // parent before adding it, so this only changes child order and creates no second
            // copy.
            jContentPane.add(jLlRowWidth, null);
            jContentPane.add(jLblRH, null);
            jContentPane.add(jLlErrorLevel, null);
            jContentPane.add(jLlCompaction, null);
            jContentPane.add(jlbRuneInfo, null);
            jContentPane.add(jlbRuneInfo1, null);
            jContentPane.add(jlbRuneInfo2, null);
            jContentPane.add(jlbRuneInfo3, null);
            jContentPane.add(jlbRuneInfo4, null);
            // Added last and hidden; only myActiolistener and the hide button change its
            // visibility.
            jContentPane.add(getJpHelpInfo(), null);
        }
        return jContentPane;
    }

    /**
     * This method initializes jbtOK
     * 
     * @return javax.swing.JButton
     */
    private JButton getJbtOK()
    {
        if (jbtOK == null)
        {
            jbtOK = new JButton();
            jbtOK.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.OK.Text"));
            jbtOK.setBounds(new Rectangle(68, 294, 73, 25));
            jbtOK.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // The error level is stored as the selected item's text ("0".."8"), while
                    // setShowSpecialBean restores it as a combo index. This round-trips because
                    // item i's text is the number i; for example, index 5 is "5".
                    showspecialBean.setErrorLevel(jcbErrorLevel
                            .getSelectedItem().toString());
                    // Rows, columns and both macro IDs are passed as raw text. Checking is left to
                    // the input verifiers attached to each field.
                    showspecialBean.setPDFRows(jtfPDFRows.getText());
                    showspecialBean.setPDFColums(jtfPDFColums.getText());
                    // Compaction is stored as an index in TEXT, NUMERIC, BINARY order (0, 1, 2),
                    // so reordering the combo items changes the meaning of stored values.
                    showspecialBean.setCompaction(jCBCompation
                            .getSelectedIndex());
                    showspecialBean.setIsTruncated(isTruncated
                            .isSelected());
                    showspecialBean.setIsMacroEnabled(isMacroEnabled
                            .isSelected());
                    // The macro values are written even when the macro checkbox is off and these
                    // fields are disabled.
                    showspecialBean.setFileID(fileID.getText());
                    showspecialBean.setSegmentID(segmentID.getText());
                    showspecialBean.setIsLastSegment(isLastSegment.isSelected());
                    // Set before dispose so that showDialog, which is blocked in setVisible, sees
                    // true once dispose releases it.
                    result = true;
                    dispose();
                    // Called only on the OK path, after the dialog has been disposed; Cancel does
                    // not trigger it.
                    ApplicationContext.getMainWindow().fittoWindowScale();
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
    private JButton getJbtCancel()
    {
        if (jbtCancel == null)
        {
            jbtCancel = new JButton();
            jbtCancel.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.Cancel.Text"));
            jbtCancel.setBounds(new Rectangle(209, 294, 73, 25));
            // No keyboard mnemonic is bound to Cancel.
            jbtCancel.setMnemonic(KeyEvent.VK_UNDEFINED);
            jbtCancel.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // Hiding instead of disposing keeps the dialog reusable. Text typed before
                    // Cancel stays in the controls until showDialog reloads the bean.
                    result = false;
                    setVisible(false);
                }
            });
        }
        return jbtCancel;
    }

    public boolean showDialog()
    {
        // Reloads the current bean into the controls so that edits abandoned by an earlier Cancel
        // are not shown again. If no bean has been set, this does nothing and the controls keep
        // their present contents.
        this.setShowSpecialBean(this.showspecialBean);
        setVisible(true);
        // Reached only after OK disposes the dialog, Cancel hides it or the window is closed.
        return result;
    }

    /**
     * A null argument is ignored, and any previously stored bean stays in place.
     */
    public void setShowSpecialBean(ShowSpecialBean showssBean)
    {
        if (showssBean == null)
            return;
        showspecialBean = showssBean;
        // Concatenating with "" turns whatever the getter returns into field text.
        jtfPDFRows.setText(showssBean.getPDFRows() + "");
        jtfPDFColums.setText(showssBean.getPDFColums() + "");
        // JComboBox rejects indexes outside its range, so the bean's error level must be 0 to 8
        // and its compaction 0 to 2.
        jcbErrorLevel.setSelectedIndex(showssBean.getErrorLevel());
        jCBCompation.setSelectedIndex(showssBean.getCompaction());
        fileID.setText(showssBean.getFileID() + "");
        segmentID.setText(showssBean.getSegmentID() + "");
        isTruncated.setSelected(showssBean.getIsTruncated());
        // Changing the checkbox state here fires its item listener, which enables or disables the
        // three macro fields to match. For example, loading true into an unchecked box enables
        // fileID, segmentID and isLastSegment.
        isMacroEnabled.setSelected(showssBean.getIsMacroEnabled());
        isLastSegment.setSelected(showssBean.getIsLastSegment());
    }

    private JTextField getJtfPDFRows()
    {
        if (jtfPDFRows == null)
        {
            // The constructor text "5" is replaced by "0" below, so the field shows 0 until a bean
            // is loaded. The pattern accepts one or more digits only.
            jtfPDFRows = new JTextField("5");
            jtfPDFRows.setInputVerifier(new RegexVerifier("[\\d]+",
                    PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.RowHeight.verifier")));
            jtfPDFRows.setSize(new Dimension(140, 22));
            jtfPDFRows.setPreferredSize(new Dimension(140, 22));
            jtfPDFRows.setText("0");
            // This field is placed on the second row, level with the jLlRowWidth label (y=37) and
            // the "rows" help label.
            jtfPDFRows.setLocation(new Point(178, 35));
        }
        return jtfPDFRows;
    }

    private JTextField getJtfPDFColums()
    {
        if (jtfPDFColums == null)
        {
            // The initial "4" is overwritten by "3" below. The field sits on the first row, level
            // with the jLblRH label (y=12) and the "columns" help label.
            jtfPDFColums = new JTextField("4");
            jtfPDFColums.setInputVerifier(new RegexVerifier("[\\d]+",
                    PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.RowWidth.verifier")));
            jtfPDFColums.setLocation(new Point(178, 10));
            jtfPDFColums.setPreferredSize(new Dimension(140, 22));
            jtfPDFColums.setText("3");
            jtfPDFColums.setSize(new Dimension(140, 22));
        }
        return jtfPDFColums;
    }

    private JComboBox getJcbErrorLevel()
    {
        if (jcbErrorLevel == null)
        {
            jcbErrorLevel = new JComboBox();
            // Nine levels, where each item's position equals the number it shows. The OK handler
            // and setShowSpecialBean both rely on this.
            jcbErrorLevel.setModel(new DefaultComboBoxModel(new String[]
            { "0", "1", "2", "3", "4", "5", "6", "7", "8" }));
            jcbErrorLevel.setLocation(new Point(178, 60));
            jcbErrorLevel.setSize(new Dimension(140, 22));
            jcbErrorLevel.setPreferredSize(new Dimension(140, 22));
        }
        return jcbErrorLevel;
    }

    private JComboBox getJCBCompation()
    {
        if (jCBCompation == null)
        {
            jCBCompation = new JComboBox();
            // The item order defines the compaction index stored in the bean.
            jCBCompation.setModel(new DefaultComboBoxModel(new String[]
            { "TEXT", "NUMERIC", "BINARY" }));
            jCBCompation.setPreferredSize(new Dimension(140, 22));
            jCBCompation.setLocation(new Point(178, 85));
            jCBCompation.setSize(new Dimension(140, 22));
            // TEXT is selected until a bean supplies another index.
            jCBCompation.setSelectedIndex(0);
        }
        return jCBCompation;
    }

    /**
     * This method initializes getIsTruncated
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getIsTruncated()
    {
        if (isTruncated == null)
        {
            isTruncated = new JCheckBox();
            isTruncated.setPreferredSize(new Dimension(130, 22));
            isTruncated.setLocation(new Point(20, 112));
            isTruncated.setSize(new Dimension(150, 22));
            isTruncated.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.isTruncated"));
        }
        return isTruncated;
    }

    /**
     * This method initializes macroConfiguration
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMacroConfiguration()
    {
        if (macroConfiguration == null)
        {
            jlbRuneInfo8 = new JLabel();
            jlbRuneInfo8.setBounds(new Rectangle(313, 104, 19, 18));
            jlbRuneInfo8.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo8.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo8.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo8.setText("?");
            jlbRuneInfo8.setName("lastsegment");
            jlbRuneInfo8.addMouseListener(new myActiolistener());
            jlbRuneInfo7 = new JLabel();
            jlbRuneInfo7.setBounds(new Rectangle(313, 75, 19, 18));
            jlbRuneInfo7.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo7.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo7.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo7.setText("?");
            jlbRuneInfo7.setName("segmentid");
            jlbRuneInfo7.addMouseListener(new myActiolistener());
            jlbRuneInfo6 = new JLabel();
            jlbRuneInfo6.setBounds(new Rectangle(313, 50, 19, 18));
            jlbRuneInfo6.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo6.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo6.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo6.setText("?");
            jlbRuneInfo6.setName("fileid");
            jlbRuneInfo6.addMouseListener(new myActiolistener());
            jlbRuneInfo5 = new JLabel();
            jlbRuneInfo5.setBorder(BorderFactory.createLineBorder(Color.gray));
            jlbRuneInfo5.setHorizontalAlignment(SwingConstants.CENTER);
            jlbRuneInfo5.setHorizontalTextPosition(SwingConstants.CENTER);
            jlbRuneInfo5.setText("?");
            jlbRuneInfo5.setLocation(new Point(313, 23));
            jlbRuneInfo5.setSize(new Dimension(19, 18));
            jlbRuneInfo5.setName("macro");
            jlbRuneInfo5.addMouseListener(new myActiolistener());
            segmentIDLabel = new JLabel();
            segmentIDLabel.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.segmentIDLabel"));
            segmentIDLabel.setBounds(new Rectangle(15, 75, 80, 18));
            segmentIDLabel.setPreferredSize(new Dimension(80, 18));
            fileIDLabel = new JLabel();
            fileIDLabel.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.fileIDLabel"));
            fileIDLabel.setBounds(new Rectangle(15, 50, 80, 18));
            fileIDLabel.setPreferredSize(new Dimension(80, 18));
            macroConfiguration = new JPanel();
            macroConfiguration.setLayout(null);
            // The panel sits below the truncation checkbox. Its children use coordinates relative
            // to the panel, with its own null layout.
            macroConfiguration.setBounds(new Rectangle(20, 141, 345, 140));
            macroConfiguration.setBorder(javax.swing.BorderFactory
                    .createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.macroConfiguration.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12), new java.awt.Color(51, 51, 51)));
            macroConfiguration.add(fileIDLabel, null);
            macroConfiguration.add(getFileID(), null);
            macroConfiguration.add(segmentIDLabel, null);
            macroConfiguration.add(getSegmentID(), null);
            macroConfiguration.add(getIsLastSegment(), null);
            macroConfiguration.add(getIsMacroEnabled(), null);
            // The re-adds of the two labels only move them within the panel's child order, as in
            // getJContentPane.
            macroConfiguration.add(segmentIDLabel, null);
            macroConfiguration.add(fileIDLabel, null);
            macroConfiguration.add(jlbRuneInfo5, null);
            macroConfiguration.add(jlbRuneInfo6, null);
            macroConfiguration.add(jlbRuneInfo7, null);
            macroConfiguration.add(jlbRuneInfo8, null);
        }
        return macroConfiguration;
    }

    /**
     * This method initializes fileID
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getFileID()
    {
        if (fileID == null)
        {
            fileID = new JTextField();
            // Disabled at start; only the macro checkbox's item listener enables it.
            fileID.setEnabled(false);
            fileID.setSize(new Dimension(205, 22));
            fileID.setText("");
            fileID.setPreferredSize(new Dimension(160, 22));
            // Each alternative covers one range without leading zeros: 0-9, 10-99, 100-999,
            // 1000-9999, 10000-89999, and 90000-99998 through a last digit of 0-8. For example,
            // 99999 and 01 match none of them.
            RegexVerifier v = new RegexVerifier(
                    "([\\d]|[1-9][\\d]|[1-9][\\d][\\d]|[1-9][\\d][\\d][\\d]|[1-8][\\d][\\d][\\d][\\d]|[9][\\d][\\d][\\d][0-8])",
                    "The File ID must be between 0 and 99998");

            fileID.setInputVerifier(v);
            fileID.setLocation(new Point(100, 48));
        }
        return fileID;
    }

    /**
     * This method initializes segmentID
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getSegmentID()
    {
        if (segmentID == null)
        {
            segmentID = new JTextField();
            segmentID.setPreferredSize(new Dimension(160, 22));
            segmentID.setLocation(new Point(100, 73));
            segmentID.setText("");
            segmentID.setSize(new Dimension(206, 22));
            // The alternatives cover 0-9, 10-99 and 100-899. For example, 900 is rejected because
            // a three-digit value must start with 1-8.
            RegexVerifier v = new RegexVerifier(
                    "([\\d]|[1-9][\\d]|[1-8][\\d][\\d])",
                    "The Segment ID must be between 0 and 899");

            segmentID.setInputVerifier(v);
            // Starts disabled like fileID and follows the macro checkbox.
            segmentID.setEnabled(false);
        }
        return segmentID;
    }

    /**
     * This method initializes isLastSegment
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getIsLastSegment()
    {
        if (isLastSegment == null)
        {
            isLastSegment = new JCheckBox();
            // Enabled only while the macro checkbox is selected.
            isLastSegment.setEnabled(false);
            isLastSegment.setSize(new Dimension(160, 22));
            isLastSegment.setLocation(new Point(10, 102));
            isLastSegment.setPreferredSize(new Dimension(160, 22));
            isLastSegment.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.isLastSegment"));
        }
        return isLastSegment;
    }

    /**
     * This method initializes isMacroEnabled
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getIsMacroEnabled()
    {
        if (isMacroEnabled == null)
        {
            isMacroEnabled = new JCheckBox();
            isMacroEnabled.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.isMacroEnabled"));
            isMacroEnabled.setSize(new Dimension(163, 25));
            isMacroEnabled.setLocation(new Point(10, 20));
            isMacroEnabled.setPreferredSize(new Dimension(130, 22));
            isMacroEnabled
                    .addItemListener(new java.awt.event.ItemListener()
                    {
                        public void itemStateChanged(java.awt.event.ItemEvent e)
                        {
                            // Selecting the checkbox enables the three macro controls and
                            // deselecting disables them. Their values are kept either way.
                            fileID.setEnabled(e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
                            segmentID.setEnabled(e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
                            isLastSegment
                                    .setEnabled(e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
                        }
                    });
        }
        return isMacroEnabled;
    }

    /**
     * This method initializes jpHelpInfo
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJpHelpInfo()
    {
        if (jpHelpInfo == null)
        {
            jpHelpInfo = new JPanel();
            jpHelpInfo.setLayout(null);
            // The x position lies beyond the dialog's normal width, so the panel is visible only
            // after widening.
            jpHelpInfo.setLocation(new Point(375, 14));
            jpHelpInfo.setSize(new Dimension(200, 305));
            jpHelpInfo.add(getJspHelpInfo(), null);
            jpHelpInfo.add(getJbtHidden(), null);
            jpHelpInfo.setVisible(false);
        }
        return jpHelpInfo;
    }

    /**
     * This method initializes jspHelpInfo
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJspHelpInfo()
    {
        if (jspHelpInfo == null)
        {
            jspHelpInfo = new JScrollPane();
            jspHelpInfo.setLocation(new Point(0, 0));
            // With no horizontal scrollbar, long help text relies on the text area's word wrapping
            // to fit the 200-pixel width.
            jspHelpInfo.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            jspHelpInfo.setViewportView(getJtaHelpInfo());
            jspHelpInfo.setSize(new Dimension(200, 267));
        }
        return jspHelpInfo;
    }

    /**
     * This method initializes jtaHelpInfo
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getJtaHelpInfo()
    {
        if (jtaHelpInfo == null)
        {
            jtaHelpInfo = new JTextArea();
            // Inside a scroll pane the viewport sizes the view, so only the wrapping settings
            // below shape how the text is shown.
            jtaHelpInfo.setSize(new Dimension(180, 283));
            jtaHelpInfo.setEditable(false);
            jtaHelpInfo.setLineWrap(true);
            jtaHelpInfo.setWrapStyleWord(true);
        }
        return jtaHelpInfo;
    }

    /**
     * This method initializes jbtHidden
     * 
     * @return javax.swing.JButton
     */
    private JButton getJbtHidden()
    {
        if (jbtHidden == null)
        {
            jbtHidden = new JButton();
            // Placed below the scroll pane (which ends at y=267) inside the help panel.
            jbtHidden.setBounds(new Rectangle(75, 273, 59, 28));
            jbtHidden.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog.jbtHidden"));
            jbtHidden.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // The check prevents a second click from shrinking the dialog twice. The
                    // shrink mirrors the widening in myActiolistener; for example, 601 pixels wide
                    // becomes 601 - 200 - 20 = 381.
                    if (jpHelpInfo.isVisible())
                    {
                            jpHelpInfo.setVisible(false);
                            setSize(getWidth() - jpHelpInfo.getWidth() - 20,
                                            getHeight());
                    }
                }
            });
        }
        return jbtHidden;
    }

    /**
     * Shows the help text for the clicked "?" label, widening the dialog
     * to reveal the help panel if it is hidden.
     */
    class myActiolistener extends MouseAdapter
    {
        /**
         * Only the left mouse button opens help; other buttons are ignored.
         */
        public void mousePressed(MouseEvent e)
        {
            if (e.getButton() == MouseEvent.BUTTON1)
            {
                // The cast holds because this listener is attached only to the "?" JLabels. The
                // label's name selects the help entry.
                String labelName = ((JLabel) e.getSource()).getName();
                String helpInfo = labelName;
                // If the lookup throws, the raw label name is shown instead, for example
                // "truncated".
                try {
					helpInfo = PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.PDF417ShowSpecialDialog." + labelName);
				} catch (Exception e1) {
					helpInfo = labelName;
				}
                // Replaces any earlier help text, so only one topic is shown at a time.
                jtaHelpInfo.setText(helpInfo);
                // The dialog widens only when the panel is hidden, so clicking a second "?" just
                // swaps the text. For example, 381 becomes 381 + 200 + 20 = 601.
                if (!jpHelpInfo.isVisible())
                {
                    jpHelpInfo.setVisible(true);
                    setSize(getWidth() + jpHelpInfo.getWidth()
                            + 20, getHeight());
                }
            }
        }
    }
}
