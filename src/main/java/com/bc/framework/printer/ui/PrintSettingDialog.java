/*
 * Modal Swing dialog that edits the shared page setting held in ApplicationContext.PAGE_SETTING
 * (label amount, start and end page, outline flag) and starts printing on OK. Spinner change
 * listeners drive the calculation: a label-amount change calls setTotalPages, which derives the
 * page count from rows and columns, narrows both page spinners to it, writes it back to
 * PAGE_SETTING and refreshes the summary fields. A start or end change keeps start not greater
 * than end and refreshes the pages-to-print text. Callers fill the fields with setPageSettingBean
 * and then call showDialog, which blocks until OK or Cancel disposes the dialog and reports
 * whether OK was used.
 */
package com.bc.framework.printer.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.printer.PrintManager;
import com.bc.framework.printer.bean.PageSettingBean;
import com.bc.framework.ui.MainWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window for set printer parameter.<br>
 * Window shows start page & end page, label amount and print area.<br>
 * It use <code>{@link JTextField}</code> show how many <b>rows</b> and <b>cols</b> component.<br>
 * Use <code>{@link JTextField}</code> showing how many <b>page</b> total.<br>
 * Use <code>{@link JTextField}</code> showing how many <b>page</b> will be print.<br>
 */
public class PrintSettingDialog extends JDialog {

    private static final long serialVersionUID = 3387550221956811730L;

    private JPanel jpnlLabelAmount = null;
    /**
     * Spinner for how many labels to print, bounded to [1, 10000]; each change recalculates the
     * total page count.
     */
    private JSpinner jspLabelAmount = null;
    private JPanel jpnlMain = null;
    private JPanel jpnlStartPage = null;
    private JPanel jpnlEndPage = null;
    /**
     * Spinners for the first and last page to print; their maximum is narrowed to the computed
     * page amount by setTotalPages.
     */
    private JSpinner jspStartPage = null;
    private JSpinner jspEndPage = null;

    private JButton jbtDefaultStartPage = null;
    private JButton jbtDefaultEndPage = null;
    private JButton jbtDefaultLableAmount = null;

    /**
     * Owner window, also handed to PrintManager when printing starts.
     */
    private MainWindow mainWindow = null;
    /**
     * Result flag for showDialog: reset to false before showing and set to true only by the OK
     * action, so Cancel or closing the window yields false.
     */
    private boolean showFlag;

    private JPanel jpnlOperate = null;
    private JPanel jpnlInformation = null;
    private JTextField jtfTotalPage = null;
    private JButton jbtOk = null;
    private JButton jbtCancel = null;
    private JTextField jtfPrintTotal = null;
    private JTextField jtfRowsAndCols = null;
    private JCheckBox jcbDrawOutLine = null;

    /**
     * Constructor with <code>{@link MainWindow}</code><br>
     * @param mainWindow <code>{@link MainWindow}</code>, owner of the dialog.
     */
    public PrintSettingDialog(MainWindow mainWindow) {
        super(mainWindow);
        this.mainWindow = mainWindow;
        this.initialize();
    }

    /**
     * Reads the end spinner as an int by parsing the string form of its value; any failure falls
     * back to 1.
     */
    private int getEndPage() {
        int page = 1;
        try {
            page = Integer.parseInt(this.getJspEndPage().getValue().toString());
        } catch (Exception e) {
        }
        return page;
    }

    private JButton getJbtCancel() {
        if (this.jbtCancel == null) {
            this.jbtCancel = new JButton();
            this.jbtCancel.setPreferredSize(new Dimension(80, 26));
            this.jbtCancel.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.cancel"));
            this.jbtCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // reset the fields to the stored page settings
                    PrintSettingDialog.this.setPageSettingBean(ApplicationContext.PAGE_SETTING);
                    PrintSettingDialog.this.dispose();
                }

            });
        }
        return this.jbtCancel;
    }

    private JButton getJbtDefaultEndPage() {
        if (this.jbtDefaultEndPage == null) {
            this.jbtDefaultEndPage = new JButton();
            this.jbtDefaultEndPage.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // PAGE_SETTING's page amount is kept current by setTotalPages, so this moves
                    // the end page to the last computed page, e.g. 4 for 100 labels at 30 per
                    // page.
                    PrintSettingDialog.this.setEndPage(ApplicationContext.PAGE_SETTING.getPageAmount());
                }
            });
        }
        return this.jbtDefaultEndPage;
    }

    private JButton getJbtDefaultLableAmount() {
        if (this.jbtDefaultLableAmount == null) {
            this.jbtDefaultLableAmount = new JButton();
            this.jbtDefaultLableAmount.setText("");
            this.jbtDefaultLableAmount.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // setValue fires the change listener only when the value actually changes; the
                    // explicit recalculation below covers the case where it was already 100.
                    PrintSettingDialog.this.getJspLabelAmount().setValue(100);
                    PrintSettingDialog.this.setTotalPages();
                }

            });
        }
        return this.jbtDefaultLableAmount;
    }

    private JButton getJbtDefaultStartPage() {
        if (this.jbtDefaultStartPage == null) {
            this.jbtDefaultStartPage = new JButton();
            this.jbtDefaultStartPage.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Resetting the start may fire StartEndChangeListener, which refreshes the
                    // pages-to-print text.
                    PrintSettingDialog.this.setStartPage(1);
                }

            });
        }
        return this.jbtDefaultStartPage;
    }

    private JButton getJbtOk() {
        if (this.jbtOk == null) {
            this.jbtOk = new JButton();
            this.jbtOk.setPreferredSize(new Dimension(80, 26));
            this.jbtOk.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.ok"));
            this.jbtOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // 保存用户设置
                    PrintSettingDialog.this.updatePageSettingBean();
                    PrintManager printManager = new PrintManager(PrintSettingDialog.this.mainWindow, ApplicationContext.PAGE_SETTING);
                    // PrintManager is run as a Runnable on a new thread so printing does not hold
                    // up the event thread while the dialog closes.
                    Thread thread = new Thread(printManager);
                    thread.start();
                    // Must be set before dispose, because dispose ends the modal setVisible call
                    // in showDialog, which then returns this flag.
                    PrintSettingDialog.this.showFlag = true;
                    PrintSettingDialog.this.dispose();

                }

            });
        }
        return this.jbtOk;
    }

    private JCheckBox getJcbDrawOutLine() {
        if (this.jcbDrawOutLine == null) {
            this.jcbDrawOutLine = new JCheckBox();
            this.jcbDrawOutLine.setText("Draw OutLine");
        }
        return this.jcbDrawOutLine;
    }

    /**
     * Builds the end-page box: the spinner stretches horizontally in column 0 and the reset button
     * sits in column 1 under a titled border.
     */
    private JPanel getJpnlEndPage() {
        if (this.jpnlEndPage == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridy = 0;
            this.jpnlEndPage = new JPanel();
            this.jpnlEndPage.setLayout(new GridBagLayout());
            this.jpnlEndPage.setPreferredSize(new Dimension(0, 60));
            this.jpnlEndPage.setBorder(BorderFactory.createTitledBorder(null,
                    ApplicationContext.getMessage("com.bc.framework.printer.page.label.end.page"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                            Font.BOLD, 12), new Color(51, 51, 51)));
            this.jpnlEndPage.add(this.getJspEndPage(), gridBagConstraints);
            this.jpnlEndPage.add(this.getJbtDefaultEndPage(), gridBagConstraints1);
        }
        return this.jpnlEndPage;
    }

    /**
     * Stacks the three read-only summary fields by gridy: rows-and-cols at 2, total pages at 3,
     * pages to print at 4.
     */
    private JPanel getJpnlInformation() {
        if (this.jpnlInformation == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.gridx = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 4;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridx = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridx = 0;
            this.jpnlInformation = new JPanel();
            this.jpnlInformation.setLayout(new GridBagLayout());
            this.jpnlInformation.setPreferredSize(new Dimension(0, 90));
            this.jpnlInformation.add(this.getJtfTotalPage(), gridBagConstraints4);
            this.jpnlInformation.add(this.getJtfPrintTotal(), gridBagConstraints2);
            this.jpnlInformation.add(this.getJtfRowsAndCols(), gridBagConstraints3);
        }
        return this.jpnlInformation;
    }

    /**
     * Builds the label-amount box with the same spinner-plus-button layout used for the start and
     * end pages.
     */
    private JPanel getJpnlLabelAmount() {
        if (this.jpnlLabelAmount == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            this.jpnlLabelAmount = new JPanel();
            this.jpnlLabelAmount.setLayout(new GridBagLayout());
            this.jpnlLabelAmount.setPreferredSize(new Dimension(0, 60));
            this.jpnlLabelAmount.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.amount"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51,
                    51, 51)));
            this.jpnlLabelAmount.add(this.getJspLabelAmount(), gridBagConstraints5);
            this.jpnlLabelAmount.add(this.getJbtDefaultLableAmount(), gridBagConstraints4);
        }
        return this.jpnlLabelAmount;
    }

    /**
     * Lays out the content pane: label amount across both columns on top, start page left and end
     * page right in row 1, the outline checkbox in row 2, the summary in row 3 anchored north and
     * the buttons in row 4 anchored south; rows 3 and 4 share any extra height through their
     * weighty of 1.
     */
    private JPanel getJpnlMain() {
        if (this.jpnlMain == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints5.gridx = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints2.gridy = 4;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weighty = 0.0D;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.weightx = 1.0D;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 0.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weighty = 0.0D;
            gridBagConstraints6.anchor = GridBagConstraints.CENTER;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.weightx = 1.0D;
            this.jpnlMain = new JPanel();
            this.jpnlMain.setLayout(new GridBagLayout());
            this.jpnlMain.add(this.getJpnlLabelAmount(), gridBagConstraints6);
            this.jpnlMain.add(this.getJpnlStartPage(), gridBagConstraints1);
            this.jpnlMain.add(this.getJpnlEndPage(), gridBagConstraints);
            this.jpnlMain.add(this.getJpnlOperate(), gridBagConstraints2);
            this.jpnlMain.add(this.getJpnlInformation(), gridBagConstraints3);
            this.jpnlMain.add(this.getJcbDrawOutLine(), gridBagConstraints5);
        }
        return this.jpnlMain;
    }

    /**
     * Places OK in column 1 and Cancel in column 2 with horizontal padding, both anchored to the
     * top of the panel.
     */
    private JPanel getJpnlOperate() {
        if (this.jpnlOperate == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.insets = new Insets(5, 10, 0, 10);
            gridBagConstraints9.anchor = GridBagConstraints.NORTH;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.insets = new Insets(5, 10, 0, 10);
            gridBagConstraints8.anchor = GridBagConstraints.NORTH;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.gridy = 0;
            this.jpnlOperate = new JPanel();
            this.jpnlOperate.setLayout(new GridBagLayout());
            this.jpnlOperate.setPreferredSize(new Dimension(0, 60));
            this.jpnlOperate.add(this.getJbtOk(), gridBagConstraints8);
            this.jpnlOperate.add(this.getJbtCancel(), gridBagConstraints9);
        }
        return this.jpnlOperate;
    }

    private JPanel getJpnlStartPage() {
        if (this.jpnlStartPage == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridy = 0;
            this.jpnlStartPage = new JPanel();
            this.jpnlStartPage.setLayout(new GridBagLayout());
            this.jpnlStartPage.setPreferredSize(new Dimension(0, 60));
            this.jpnlStartPage.setBorder(BorderFactory.createTitledBorder(null,
                    ApplicationContext.getMessage("com.bc.framework.printer.page.label.start.page"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                            Font.BOLD, 12), new Color(51, 51, 51)));
            this.jpnlStartPage.add(this.getJspStartPage(), gridBagConstraints);
            this.jpnlStartPage.add(this.getJbtDefaultStartPage(), gridBagConstraints2);
        }
        return this.jpnlStartPage;
    }

    private JSpinner getJspEndPage() {
        if (this.jspEndPage == null) {
            // Initial bounds are 1 to 10000 with value 1; the maximum is replaced by the page
            // amount as soon as setTotalPages runs.
            SpinnerNumberModel snmEndPage = new SpinnerNumberModel();
            snmEndPage.setMinimum(1);
            snmEndPage.setStepSize(1);
            snmEndPage.setValue(1);
            snmEndPage.setMaximum(10000);
            this.jspEndPage = new JSpinner(snmEndPage);
            // Start and end spinners each get their own StartEndChangeListener instance; the
            // listener tells them apart through the event source.
            this.jspEndPage.addChangeListener(new StartEndChangeListener());
        }
        return this.jspEndPage;
    }

    private JSpinner getJspLabelAmount() {
        if (this.jspLabelAmount == null) {
            SpinnerNumberModel snmLabelAmount = new SpinnerNumberModel();
            snmLabelAmount.setMinimum(1);
            snmLabelAmount.setStepSize(1);
            // Starting value 100 matches the fallback in getLabelAmount and the value restored by
            // the reset button.
            snmLabelAmount.setValue(100);
            snmLabelAmount.setMaximum(10000);
            this.jspLabelAmount = new JSpinner(snmLabelAmount);
            this.jspLabelAmount.setToolTipText("[1, 10000]");
            this.jspLabelAmount.addChangeListener(new LabelAmountChangeListener());
        }
        return this.jspLabelAmount;
    }

    private JSpinner getJspStartPage() {
        if (this.jspStartPage == null) {
            SpinnerNumberModel snmStartPage = new SpinnerNumberModel();
            snmStartPage.setMinimum(1);
            snmStartPage.setStepSize(1);
            snmStartPage.setValue(1);
            snmStartPage.setMaximum(10000);
            this.jspStartPage = new JSpinner(snmStartPage);
            this.jspStartPage.addChangeListener(new StartEndChangeListener());
        }
        return this.jspStartPage;
    }

    /**
     * The summary fields are borderless, non-editable and transparent so they read as plain
     * labels; their text is set by setPrintTotalPages, setRowsAndCols and setTotalPages.
     */
    private JTextField getJtfPrintTotal() {
        if (this.jtfPrintTotal == null) {
            this.jtfPrintTotal = new JTextField();
            this.jtfPrintTotal.setBorder(null);
            this.jtfPrintTotal.setEditable(false);
            this.jtfPrintTotal.setHorizontalAlignment(SwingConstants.CENTER);
            this.jtfPrintTotal.setOpaque(false);
        }
        return this.jtfPrintTotal;
    }

    private JTextField getJtfRowsAndCols() {
        if (this.jtfRowsAndCols == null) {
            this.jtfRowsAndCols = new JTextField();
            this.jtfRowsAndCols.setBorder(null);
            this.jtfRowsAndCols.setEditable(false);
            this.jtfRowsAndCols.setHorizontalAlignment(SwingConstants.CENTER);
            this.jtfRowsAndCols.setOpaque(false);
        }
        return this.jtfRowsAndCols;
    }

    private JTextField getJtfTotalPage() {
        if (this.jtfTotalPage == null) {
            this.jtfTotalPage = new JTextField();
            this.jtfTotalPage.setEditable(false);
            this.jtfTotalPage.setBorder(null);
            this.jtfTotalPage.setHorizontalAlignment(SwingConstants.CENTER);
            this.jtfTotalPage.setOpaque(false);
        }
        return this.jtfTotalPage;
    }

    /**
     * Parses the label spinner's value; on any failure it returns 100, the same as the spinner's
     * starting value.
     */
    private int getLabelAmount() {
        int amount = 100;
        try {
            amount = Integer.parseInt(this.getJspLabelAmount().getValue().toString());
        } catch (Exception e) {
        }
        return amount;
    }

    /**
     * Parses the start spinner's value; on any failure it returns 1, the lowest valid page.
     */
    private int getStartPage() {
        int page = 1;
        try {
            page = Integer.parseInt(this.getJspStartPage().getValue().toString());
        } catch (Exception e) {
        }
        return page;
    }

    /**
     * Fixed-size modal dialog; being modal is what makes setVisible in showDialog block until
     * dispose.
     */
    private void initialize() {
        this.setSize(new Dimension(440, 338));
        this.setResizable(false);
        this.setModal(true);
        this.setTitle(ApplicationContext.getMessage("com.bc.framework.printer.common.dialog.title"));
        this.setContentPane(this.getJpnlMain());

    }

    /**
     * Returns drawOutLine value
     * @return drawOutLine
     */
    public boolean isDrawOutLine() {
        return this.getJcbDrawOutLine().isSelected();
    }

    /**
     * Sets draw out line
     * @param drawOutLine {@link JCheckBox} value to set
     */
    public void setDrawOutLine(boolean drawOutLine) {
        this.getJcbDrawOutLine().setSelected(drawOutLine);
    }

    private void setEndPage(int pageIndex) {
        this.getJspEndPage().setValue(pageIndex);

    }

    private void setLabelAmount(int amount) {
        this.getJspLabelAmount().setValue(amount);

    }

    /**
     * Sets pageSettingBean info Window.<br>
     * @param pageSettingBean
     */
    public void setPageSettingBean(PageSettingBean pageSettingBean) {
        if (pageSettingBean == null) {
            return;
        }
        this.setLabelAmount(pageSettingBean.getLabelAmount());
        this.setStartPage(pageSettingBean.getStartPageIndex());
        this.setEndPage(pageSettingBean.getEndPageIndex());
        this.setDrawOutLine(pageSettingBean.isDrawOutLine());
        this.setRowsAndCols();
        this.setTotalPages();
    }

    /**
     * Pages to print are end minus start plus one, e.g. start 2 and end 4 give 3;
     * StartEndChangeListener keeps start not greater than end.
     */
    private void setPrintTotalPages() {

        int startPage = this.getStartPage();
        int endPage = this.getEndPage();

        int pageAmounts = endPage - startPage + 1;
        String message = "com.bc.framework.printer.page.label.print.pages";
        message = ApplicationContext.getMessage(message, pageAmounts);
        this.getJtfPrintTotal().setText(message);

    }

    /**
     * Rows and columns come from the shared PAGE_SETTING, not from the dialog, since the dialog
     * has no controls for them.
     */
    private void setRowsAndCols() {
        int rows = ApplicationContext.PAGE_SETTING.getRows();
        int cols = ApplicationContext.PAGE_SETTING.getCols();
        String message = "com.bc.framework.printer.page.label.page.rows.and.cols";
        message = ApplicationContext.getMessage(message, rows, cols);
        this.getJtfRowsAndCols().setText(message);

    }

    private void setStartPage(int pageIndex) {
        this.getJspStartPage().setValue(pageIndex);

    }

    /**
     * Labels per page are cols times rows, and the page amount is the label amount divided by that
     * and rounded up: 100 labels at 3 cols and 10 rows give 100 / 30.0 = 3.33, so 4 pages. If cols
     * times rows is zero the double division gives infinity and the int cast gives
     * Integer.MAX_VALUE.
     */
    private void setTotalPages() {

        int amount = this.getLabelAmount();
        double labelAmountPerPage = ApplicationContext.PAGE_SETTING.getCols();
        labelAmountPerPage *= (double) ApplicationContext.PAGE_SETTING.getRows();
        int pageAmount = (int) Math.ceil(amount / labelAmountPerPage);

        int startPage = this.getStartPage();
        int endPage = this.getEndPage();

        // limit both spinners to the computed page amount
        SpinnerNumberModel spStartPageModel = (SpinnerNumberModel) this.getJspStartPage().getModel();
        // If no model is present, a fresh one is installed before the bounds are applied.
        if (spStartPageModel == null) {
            spStartPageModel = new SpinnerNumberModel();
            this.getJspStartPage().setModel(spStartPageModel);
        }
        spStartPageModel.setMinimum(1);
        spStartPageModel.setStepSize(1);
        // A start past the last page is pulled back to it before the maximum is lowered; e.g.
        // start 6 with 4 pages becomes 4. Changing the value fires StartEndChangeListener, which
        // keeps the end in step.
        if (startPage > pageAmount) {
            spStartPageModel.setValue(pageAmount);
            this.setStartPage(pageAmount);
        }
        spStartPageModel.setMaximum(pageAmount);

        SpinnerNumberModel spEndPageModel = (SpinnerNumberModel) this.getJspEndPage().getModel();
        if (spEndPageModel == null) {
            spEndPageModel = new SpinnerNumberModel();
            this.getJspEndPage().setModel(spEndPageModel);
        }
        spEndPageModel.setMinimum(1);
        spEndPageModel.setStepSize(1);
        // The same clamp for the end page: an end of 10 with 4 pages becomes 4.
        if (endPage > pageAmount) {
            spEndPageModel.setValue(pageAmount);
            this.setEndPage(pageAmount);
        }
        spEndPageModel.setMaximum(pageAmount);
        String message = "com.bc.framework.printer.page.label.total.page";
        message = ApplicationContext.getMessage(message, pageAmount);
        this.getJtfTotalPage().setText(message);

        // Other code reads this value through PAGE_SETTING, including the end-page reset button,
        // so it is stored each time it is derived.
        ApplicationContext.PAGE_SETTING.setPageAmount(pageAmount);
        // Recomputed last so the pages-to-print text reflects any clamping done above.
        this.setPrintTotalPages();
    }

    /**
     * Shows dialog 
     * @return true if printing was started with the OK button
     */
    public boolean showDialog() {
        // Cleared first so a flag left over from a previous showing cannot leak into this result.
        this.showFlag = false;
        // Blocks here because the dialog is modal; control returns after OK or Cancel calls
        // dispose.
        this.setVisible(true);
        return this.showFlag;
    }

    /**
     * Copies the current controls into the shared PAGE_SETTING; a BackingStoreException while
     * storing is only printed, so the in-memory values are still used for printing.
     */
    private void updatePageSettingBean() {
        ApplicationContext.PAGE_SETTING.setLabelAmount(this.getLabelAmount());
        ApplicationContext.PAGE_SETTING.setStartPageIndex(this.getStartPage());
        ApplicationContext.PAGE_SETTING.setEndPageIndex(this.getEndPage());
        ApplicationContext.PAGE_SETTING.setDrawOutLine(this.isDrawOutLine());
        try {
            SettingHelper.storePageSettingBean(ApplicationContext.PAGE_SETTING);
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recalculates the page total whenever the label amount changes, whether by the user, the
     * reset button or setPageSettingBean.
     */
    private class LabelAmountChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            PrintSettingDialog.this.setTotalPages();
        }

    }

    /**
     * Keeps start not greater than end by moving the other spinner to match the one that changed:
     * start 3 and end 5 with start set to 7 makes end 7, while end set to 2 makes start 2.
     */
    private class StartEndChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            int startPage;
            int endPage;
            Object obj = e.getSource();
            if (obj == null)
                return;
            startPage = PrintSettingDialog.this.getStartPage();
            endPage = PrintSettingDialog.this.getEndPage();
            // Already ordered: only the pages-to-print text needs refreshing.
            if (startPage <= endPage) {
                PrintSettingDialog.this.setPrintTotalPages();
                return;
            }
            if (obj.equals(PrintSettingDialog.this.getJspStartPage())) {
                // Setting the other spinner fires this listener again for that spinner; the values
                // are then equal, so the nested call takes the ordered branch.
                PrintSettingDialog.this.setEndPage(startPage);
            } else {
                PrintSettingDialog.this.setStartPage(endPage);
            }
            PrintSettingDialog.this.setPrintTotalPages();
        }

    }

}
