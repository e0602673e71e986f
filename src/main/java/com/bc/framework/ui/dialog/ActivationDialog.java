/*
 * Modal Swing dialog in which a user enters name, company, serial and activation number to
 * activate or renew the application license, with side buttons to contact, order online or open an
 * order form. Callers build it and call showDialog, which fills it from the license held in the
 * shared ApplicationContext.SYSTEM_STATUS and blocks until the dialog closes. OK first validates
 * the typed values against a throwaway status object; only on success does it store them through
 * SettingHelper, recheck the shared status and refresh this dialog and the main window title. In
 * force mode, closing the dialog in any way ends the process.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.license.LicenseHelper;
import com.bc.framework.license.SystemStatusFormatType;
import com.bc.framework.license.bean.LicenseBean;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.DateTimeUtils;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ActivationDialog extends JDialog {

    private static final long serialVersionUID = 3958604016120982191L;

    private final JPanel activationPanel = new JPanel();

    private JTextField tfUsername;

    private JTextField tfSerialNum;

    private JTextField tfCompany;

    private JTextField tfActivationNum;

    /**
     * Contact dialog, created lazily by getMsgDialog on the first Contact click and reused after
     * that.
     */
    private ContactDialog msgDialog = null;

    private final Action okAction = new OkAction();

    private final Action cancelAction = new CancelAction();

    private JPanel contentPanel;

    /**
     * Set by each showDialog call and read by dispose; when true, disposing the dialog terminates
     * the JVM.
     */
    private boolean forceActiveMode = false;

    private JTextPane tpActivationMessage;

    /**
     * Count of failed OK attempts since the last showDialog; OkAction closes the dialog once it
     * reaches 3.
     */
    private int invalidLicenseTime;

    /**
     * Hidden at construction; updateLicense shows it only when the shared status already has an
     * activation, so there is a stored license to copy.
     */
    private JButton btnCopyLicense;

    private final Action copLicenseAction = new CopLicenseAction();

    private JButton btnNewButton_2;

    private final JPopupMenu ppmnMore = new JPopupMenu();

    /**
     * Because the constructor makes the dialog modal, setVisible(true) at the end blocks, so this
     * method returns only after the dialog has been disposed or hidden.
     */
    public void showDialog(boolean forceActiveMode) {
        this.forceActiveMode = forceActiveMode;
        this.invalidLicenseTime = 0;

        SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
        // Without an activation the fields stay empty and only the status message is shown;
        // otherwise updateLicense(false) copies the stored license into the fields but leaves the
        // main window title alone.
        if (!stateBean.hasActivation()) {
            tpActivationMessage.setText(SystemStatusUtils.buildMessage(stateBean, SystemStatusFormatType.MESSAGE));
        } else {
            updateLicense(false);
        }
        setVisible(true);
    }

    public void showDialog() {
        showDialog(false);
    }

    /**
     * Builds the contact dialog once, choosing the plus-edition message key when SOFTWARE_TYPE
     * reports plus, and centres it on this dialog before caching it.
     */
    private ContactDialog getMsgDialog() {
        if (msgDialog == null) {
            msgDialog = new ContactDialog(this); 
            
            String s = ApplicationContext.getMessage("com.bc.framework.ui.ContactMessageDialog.Message");
            if(ApplicationContext.SOFTWARE_TYPE.isPlus()) {
                s = ApplicationContext.getMessage("com.bc.framework.ui.ContactMessageDialog.Message.plus");
            }
            msgDialog.setMessage(s);
            CommonUtils.toCenterOwner(msgDialog);
        }
        return msgDialog;
    }

    /**
     * Forces the contact dialog modal so that setVisible blocks until it closes, then restores
     * whatever modality it had before.
     */
    private void showMessageDialog() {
        boolean modal = getMsgDialog().isModal();
        getMsgDialog().setModal(true);
        getMsgDialog().setVisible(true);
        getMsgDialog().setModal(modal);
    }

    /**
     * The date is left blank for a demo or an expired demo; any other state shows the stored
     * license's expiry time formatted by DateTimeUtils.
     */
    private void updateDialogTitle(SystemStatusBean stateBean) {
        String date = "";
        if (!stateBean.isDemo() && !stateBean.isDemoExpired()) {
            date = DateTimeUtils.toString(stateBean.getLicenseBean().getExpiredTime());
        }
        // The message pattern receives the application title, a fixed version string and the date,
        // in that order.
        setTitle(ApplicationContext.getMessage(
                "com.bc.framework.ui.RegistrationDialog.Title", ApplicationContext.APP_TITLE, "3.03", date));
    }

    /**
     * Builds the whole layout once. The actions used by the bottom-left buttons are field
     * initializers declared at the end of the class, but Java runs every field initializer before
     * this constructor body, so action_1, action_2 and action_3 are already set when setAction is
     * called.
     */
    public ActivationDialog() {
        super(ApplicationContext.getMainWindow());
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        setModal(true);
        SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
        updateDialogTitle(stateBean);
        setBounds(100, 100, 564, 451);
        getContentPane().setLayout(new BorderLayout());
        {
            contentPanel = new JPanel();
            getContentPane().add(contentPanel, BorderLayout.CENTER);
            contentPanel.setLayout(new BorderLayout(0, 0));
            {
                btnNewButton_2 = new JButton("New button");
                btnNewButton_2.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ppmnMore.show(btnNewButton_2, 0, btnNewButton_2.getHeight());
                    }
                });
            }
        }
        {
            // activationPanel is a two-column grid: row 0 holds username and company side by side,
            // rows 1 and 2 span both columns for serial and activation number, and row 3 holds the
            // message pane, which takes all spare height because only its row weight is 1.0.
            contentPanel.add(activationPanel, BorderLayout.CENTER);
            activationPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            GridBagLayout gbl_activationPanel = new GridBagLayout();
            gbl_activationPanel.columnWidths = new int[]{0, 0, 0};
            gbl_activationPanel.rowHeights = new int[]{0, 0, 0, 0};
            gbl_activationPanel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
            gbl_activationPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
            activationPanel.setLayout(gbl_activationPanel);
            {
                JPanel panel_1 = new JPanel();
                panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
                        ApplicationContext.getMessage("dialog.panel.username"), TitledBorder.LEADING, TitledBorder.TOP, null,
                        new Color(0, 0, 0)));
                GridBagConstraints gbc_panel_1 = new GridBagConstraints();
                gbc_panel_1.insets = new Insets(5, 0, 5, 0);
                gbc_panel_1.fill = GridBagConstraints.BOTH;
                gbc_panel_1.gridx = 0;
                gbc_panel_1.gridy = 0;
                activationPanel.add(panel_1, gbc_panel_1);
                GridBagLayout gbl_panel_1 = new GridBagLayout();
                gbl_panel_1.columnWidths = new int[]{0, 0};
                gbl_panel_1.rowHeights = new int[]{28, 0};
                gbl_panel_1.columnWeights = new double[]{1.0, Double.MIN_VALUE};
                gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
                panel_1.setLayout(gbl_panel_1);
                {
                    tfUsername = new JTextField();
                    GridBagConstraints gbc_tfUsername = new GridBagConstraints();
                    gbc_tfUsername.fill = GridBagConstraints.HORIZONTAL;
                    gbc_tfUsername.gridx = 0;
                    gbc_tfUsername.gridy = 0;
                    panel_1.add(tfUsername, gbc_tfUsername);
                    tfUsername.setColumns(10);
                }
            }
            {
                JPanel panel_11 = new JPanel();
                panel_11.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
                        ApplicationContext.getMessage("dialog.panel.company"), TitledBorder.LEADING, TitledBorder.TOP, null,
                        new Color(0, 0, 0)));
                GridBagConstraints gbc_panel_11 = new GridBagConstraints();
                gbc_panel_11.insets = new Insets(5, 0, 5, 0);
                gbc_panel_11.fill = GridBagConstraints.BOTH;
                gbc_panel_11.gridx = 1;
                gbc_panel_11.gridy = 0;
                activationPanel.add(panel_11, gbc_panel_11);
                GridBagLayout gbl_panel_11 = new GridBagLayout();
                gbl_panel_11.columnWidths = new int[]{0, 0};
                gbl_panel_11.rowHeights = new int[]{28, 0};
                gbl_panel_11.columnWeights = new double[]{1.0, Double.MIN_VALUE};
                gbl_panel_11.rowWeights = new double[]{0.0, Double.MIN_VALUE};
                panel_11.setLayout(gbl_panel_11);
                {
                    tfCompany = new JTextField();
                    GridBagConstraints gbc_tfCompany = new GridBagConstraints();
                    gbc_tfCompany.fill = GridBagConstraints.HORIZONTAL;
                    gbc_tfCompany.gridx = 0;
                    gbc_tfCompany.gridy = 0;
                    panel_11.add(tfCompany, gbc_tfCompany);
                    tfCompany.setColumns(10);
                }
            }
            {
                JPanel panel_12 = new JPanel();
                panel_12.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
                        ApplicationContext.getMessage("dialog.panel.serial"), TitledBorder.LEADING, TitledBorder.TOP, null,
                        new Color(0, 0, 0)));
                GridBagConstraints gbc_panel_12 = new GridBagConstraints();
                gbc_panel_12.gridwidth = 2;
                gbc_panel_12.insets = new Insets(0, 0, 5, 0);
                gbc_panel_12.fill = GridBagConstraints.BOTH;
                gbc_panel_12.gridx = 0;
                gbc_panel_12.gridy = 1;
                activationPanel.add(panel_12, gbc_panel_12);
                GridBagLayout gbl_panel_12 = new GridBagLayout();
                gbl_panel_12.columnWidths = new int[]{0, 0};
                gbl_panel_12.rowHeights = new int[]{28, 0};
                gbl_panel_12.columnWeights = new double[]{1.0, Double.MIN_VALUE};
                gbl_panel_12.rowWeights = new double[]{0.0, Double.MIN_VALUE};
                panel_12.setLayout(gbl_panel_12);
                {
                    tfSerialNum = new JTextField();
                    GridBagConstraints gbc_tfSerialNum = new GridBagConstraints();
                    gbc_tfSerialNum.fill = GridBagConstraints.HORIZONTAL;
                    gbc_tfSerialNum.gridx = 0;
                    gbc_tfSerialNum.gridy = 0;
                    panel_12.add(tfSerialNum, gbc_tfSerialNum);
                    tfSerialNum.setColumns(10);
                }
            }
            {
                JPanel panel = new JPanel();
                panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
                        ApplicationContext.getMessage("dialog.panel.activation"), TitledBorder.LEADING, TitledBorder.TOP, null,
                        new Color(0, 0, 0)));
                GridBagConstraints gbc_panel = new GridBagConstraints();
                gbc_panel.insets = new Insets(0, 0, 5, 0);
                gbc_panel.gridwidth = 2;
                gbc_panel.fill = GridBagConstraints.BOTH;
                gbc_panel.gridx = 0;
                gbc_panel.gridy = 2;
                activationPanel.add(panel, gbc_panel);
                GridBagLayout gbl_panel = new GridBagLayout();
                gbl_panel.columnWidths = new int[]{0, 0, 0};
                gbl_panel.rowHeights = new int[]{28, 0};
                gbl_panel.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
                gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
                panel.setLayout(gbl_panel);
                {
                    tfActivationNum = new JTextField();
                    GridBagConstraints gbc_tfActivationNum = new GridBagConstraints();
                    gbc_tfActivationNum.insets = new Insets(0, 0, 0, 5);
                    gbc_tfActivationNum.fill = GridBagConstraints.HORIZONTAL;
                    gbc_tfActivationNum.gridx = 0;
                    gbc_tfActivationNum.gridy = 0;
                    panel.add(tfActivationNum, gbc_tfActivationNum);
                    tfActivationNum.setColumns(10);
                }
                {
                    // The copy button sits to the right of the activation field in a column with
                    // weight 0.0, so the text field takes all of the extra width.
                    btnCopyLicense = new JButton(copLicenseAction);
                    GridBagConstraints gbc_btnCopyLicense = new GridBagConstraints();
                    gbc_btnCopyLicense.gridx = 1;
                    gbc_btnCopyLicense.gridy = 0;
                    panel.add(btnCopyLicense, gbc_btnCopyLicense);
                    btnCopyLicense.setFocusTraversalKeysEnabled(false);
                    btnCopyLicense.setFocusable(false);
                    btnCopyLicense.setRequestFocusEnabled(false);
                    btnCopyLicense.setRolloverEnabled(false);
                    btnCopyLicense.setVisible(false);
                    btnCopyLicense.setActionCommand("OK");
                }
            }
            {
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.setMinimumSize(new Dimension(40, 80));
                GridBagConstraints gbc_scrollPane = new GridBagConstraints();
                gbc_scrollPane.insets = new Insets(0, 2, 0, 2);
                gbc_scrollPane.gridwidth = 2;
                gbc_scrollPane.fill = GridBagConstraints.BOTH;
                gbc_scrollPane.gridx = 0;
                gbc_scrollPane.gridy = 3;
                activationPanel.add(scrollPane, gbc_scrollPane);
                {
                    tpActivationMessage = new JTextPane();
                    // HTML content lets SystemStatusUtils.buildMessage supply formatted text with
                    // links.
                    tpActivationMessage.setContentType("text/html");
                    tpActivationMessage.addHyperlinkListener(new HyperlinkListener() {
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                            // Only clicks (ACTIVATED) open the link; hover enter and exit events
                            // are ignored. A JEditorPane fires hyperlink events only while it is
                            // not editable, which the next call ensures.
                            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                                CommonUtils.openUrl(e.getURL());
                            }
                        }
                    });
                    tpActivationMessage.setEditable(false);
                    scrollPane.setViewportView(tpActivationMessage);
                }
            }
        }
        {
            JPanel controlPanel = new JPanel();
            getContentPane().add(controlPanel, BorderLayout.SOUTH);
            controlPanel.setLayout(new BorderLayout(0, 0));
            {
                JPanel buttonPane = new JPanel();
                controlPanel.add(buttonPane, BorderLayout.CENTER);
                buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
                {
                    JButton okButton = new JButton(okAction);
                    okButton.setAction(okAction);
                    okButton.setActionCommand("OK");
                    buttonPane.add(okButton);
                    // Making OK the root pane's default button lets Enter in any text field submit
                    // the form.
                    getRootPane().setDefaultButton(okButton);
                }
                {
                    JButton cancelButton = new JButton(cancelAction);
                    cancelButton.setActionCommand("Cancel");
                    buttonPane.add(cancelButton);
                }
            }
            {
                // Left side of the bottom bar: contact, order-online and order-form buttons, none
                // of them focusable, so Tab moves only between the fields and the OK and Cancel
                // buttons.
                panel_2 = new JPanel();
                controlPanel.add(panel_2, BorderLayout.WEST);
                {
                    btnContact = new JButton("New button");
                    panel_2.add(btnContact);
                    btnContact.setFocusTraversalKeysEnabled(false);
                    btnContact.setFocusable(false);
                    btnContact.setAction(action_3);
                }
                {
                    btnOrderOnline = new JButton("New button");
                    panel_2.add(btnOrderOnline);
                    btnOrderOnline.setFocusable(false);
                    btnOrderOnline.setFocusTraversalKeysEnabled(false);
                    btnOrderOnline.setAction(action_1);
                }
                {
                    btnOrderForm = new JButton("New button");
                    panel_2.add(btnOrderForm);
                    btnOrderForm.setFocusTraversalKeysEnabled(false);
                    btnOrderForm.setFocusable(false);
                    btnOrderForm.setAction(action_2);
                }
            }
        }
    }

    /**
     * Full refresh after a successful activation, which also retitles the main window.
     */
    private void updateLicense() {
        updateLicense(true);
    }

    /**
     * Copies the four stored license values from the shared status into the text fields and
     * rebuilds the message pane. The all flag also sets the main window title to the LABEL form of
     * the status message and repaints it; showDialog passes false because nothing has changed at
     * that point.
     */
    private void updateLicense(boolean all) {
        SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
        updateDialogTitle(stateBean);
        LicenseBean licenseBean = stateBean.getLicenseBean();
        String username = licenseBean.getUsername();
        String company = licenseBean.getCompany();
        String serialNum = licenseBean.getSerialNum();
        String activationNum = licenseBean.getActivationNum();

        tfUsername.setText(username);
        tfCompany.setText(company);

        tpActivationMessage.setText(SystemStatusUtils.buildMessage(stateBean, SystemStatusFormatType.MESSAGE));
        btnCopyLicense.setVisible(stateBean.hasActivation());

        tfSerialNum.setText(serialNum);
        tfActivationNum.setText(activationNum);

        if (all) {
            ApplicationContext.getMainWindow().setTitle(SystemStatusUtils.buildMessage(stateBean, SystemStatusFormatType.LABEL));
            ApplicationContext.getMainWindow().repaint();
        }
    }


    private class OkAction extends AbstractAction {

        private static final long serialVersionUID = 922680725071063254L;

        public OkAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.okBtn"));
        }

        /**
         * Reads the four fields and filters serial and activation number before validating them.
         * showMessage is computed before checkLicense because a successful check overwrites the
         * shared status, after which the typed values would always equal the stored ones. A
         * failure only counts an attempt: after three failed clicks (1, 2, 3) the dialog disposes
         * itself, which in force mode exits the process.
         */
        public void actionPerformed(ActionEvent e) {
            String username = null;
            String company = null;
            String serialNum = null;
            String activationNum = null;
            username = tfUsername.getText();
            company = tfCompany.getText();
            activationNum = tfActivationNum.getText();
            serialNum = tfSerialNum.getText();

            // keep only hex digits and dashes
            serialNum = serialNum.replaceAll("[^0-9A-Fa-f-]", "");
            activationNum = activationNum.replaceAll("[^0-9A-Fa-f-]", "");

            boolean showMessage = checkShowMessage(username, company, serialNum, activationNum);
            if (!checkLicense(username, company, serialNum, activationNum)) {
                invalidLicenseTime++;
            } else {
                // The success message appears only when something new was entered; resubmitting
                // the already stored license closes the dialog silently.
                if (showMessage) {
                    String message = ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.succeedmsg");
                    MessageBoxUtils.message(ActivationDialog.this, message);
                }
                dispose();
            }
            if (invalidLicenseTime >= 3) {
                dispose();
            }
        }

        /**
         * Returns true when nothing is activated yet or when any one of the four values differs
         * from the stored license according to LicenseHelper.specialEquals; returns false only
         * when all four match.
         */
        boolean checkShowMessage(String username, String company, String serialNum, String activationNum) {
            SystemStatusBean statusBean = ApplicationContext.SYSTEM_STATUS;
            if (!statusBean.hasActivation()) {
                return true;
            }

            LicenseBean licenseBean = statusBean.getLicenseBean();
            if (!LicenseHelper.specialEquals(username, licenseBean.getUsername())) {
                return true;
            }
            if (!LicenseHelper.specialEquals(company, licenseBean.getCompany())) {
                return true;
            }
            if (!LicenseHelper.specialEquals(serialNum, licenseBean.getSerialNum())) {
                return true;
            }
            if (!LicenseHelper.specialEquals(activationNum, licenseBean.getActivationNum())) {
                return true;
            }
            return false;
        }

        /**
         * Validates into a fresh SystemStatusBean so that a bad entry never changes
         * ApplicationContext.SYSTEM_STATUS; a check result of 0 counts as valid. The error text
         * differs between a first activation and a renewal. Only after SettingHelper reports the
         * bean as stored is the shared status rechecked and the dialog refreshed; a false store
         * result or a BackingStoreException also returns false, so the caller counts it as a
         * failed attempt.
         */
        private boolean checkLicense(String username, String company, String serialNum, String activationNum) {
            LicenseBean renewalLicenseBean = new LicenseBean();
            renewalLicenseBean.setUsername(username);
            renewalLicenseBean.setCompany(company);
            renewalLicenseBean.setSerialNum(serialNum);
            renewalLicenseBean.setActivationNum(activationNum);
            renewalLicenseBean.setProductType(ApplicationContext.SOFTWARE_TYPE);

            fixLicenseBean(renewalLicenseBean);

            SystemStatusBean statusBean = new SystemStatusBean();
            SystemStatusUtils.checkLicense(statusBean, renewalLicenseBean);
            if (renewalLicenseBean.getCheckResult() != 0) {
                if(!ApplicationContext.SYSTEM_STATUS.hasActivation()) {
                    MessageBoxUtils.error(ActivationDialog.this, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg"));
                } else {
                    MessageBoxUtils.error(ActivationDialog.this, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.failedmsg.renewal"));
                }
                return false;
            }
            try {
                if (SettingHelper.storeLicenseBean(renewalLicenseBean)) {
                    SystemStatusUtils.checkLicense(ApplicationContext.SYSTEM_STATUS, renewalLicenseBean);
                    updateLicense();
                    return true;
                } else {
                    return false;
                }
            } catch (BackingStoreException e) {
                return false;
            }
        }

        /**
         * Company is trimmed without a null check, while serial and activation number are
         * null-checked, trimmed and upper-cased; for example "ab12-cd" becomes "AB12-CD" before
         * validation and storage.
         */
        private void fixLicenseBean(LicenseBean bean) {
            bean.setCompany(bean.getCompany().trim());
            if (bean.getSerialNum() != null) {
                bean.setSerialNum(bean.getSerialNum().trim().toUpperCase());
            }
            if (bean.getActivationNum() != null) {
                bean.setActivationNum(bean.getActivationNum().trim().toUpperCase());
            }
        }
    }

    private class CancelAction extends AbstractAction {

        private static final long serialVersionUID = 6040034181342184848L;

        public CancelAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.cancelBtn"));
        }

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }


    /**
     * Every close path ends here: Cancel, OK after success or three failures, and the window close
     * button via DISPOSE_ON_CLOSE. In force mode each of them, including a successful activation,
     * ends the JVM with status -1 right after the window is released.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (forceActiveMode) {
            System.exit(-1);
        }
    }


    private class CopLicenseAction extends AbstractAction {

        private static final long serialVersionUID = -8863225770415810521L;

        public CopLicenseAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.copyLicenseBtn"));
        }

        /**
         * Copies the stored license from the shared status, not the field contents, formatted
         * through the activation.information message with company, serial and activation number.
         * The StringSelection is passed as both the contents and the clipboard owner.
         */
        public void actionPerformed(ActionEvent e) {
            LicenseBean bean = ApplicationContext.SYSTEM_STATUS.getLicenseBean();
            StringSelection contents = new StringSelection(ApplicationContext
                    .getMessage("com.bc.framework.ui.RegistrationDialog.activation.information",
                            bean.getCompany(), bean.getSerialNum(), bean.getActivationNum()));
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);
        }
    }

    private class OrderOnlineAction extends AbstractAction {

        private static final long serialVersionUID = 2779381181634239885L;

        public OrderOnlineAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.order.online"));
        }

        /**
         * Opens the vendor's fixed activation web page through CommonUtils.
         */
        public void actionPerformed(ActionEvent e) {
            CommonUtils.openStringUrl("https://www.vendor.example/activate");
        }
    }

    private class OrderFormAction extends AbstractAction {

        private static final long serialVersionUID = 6040034181342184848L;

        public OrderFormAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.orderformBtn"));
        }

        /**
         * The relative file name is resolved by the spawned command against the process working
         * directory. Non-Windows systems run open, and Windows runs it through cmd /c start. Only
         * a failure to launch the command is reported, in an error box on the main window; the
         * launched command's own outcome is not checked.
         */
        public void actionPerformed(ActionEvent e) {
            String filename = "orderform.doc";
            try {
                if (!ApplicationContext.SOFTWARE_TYPE.isWindows()) {
                    Runtime.getRuntime().exec(String.format("open %s", filename));
                } else {
                    Runtime.getRuntime().exec(String.format("cmd /c start %s", filename));
                }
            } catch (IOException ioe) {
                String msg = ApplicationContext.getMessage("com.bc.framework.ui.ContactMessageDialog.orderform.error", filename);
                MessageBoxUtils.error(ApplicationContext.getMainWindow(), msg);
            }
        }
    }

    private class ContactAction extends AbstractAction {

        private static final long serialVersionUID = -4045667703605307482L;

        public ContactAction() {
            putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.RegistrationDialog.contactBtn"));
        }

        /**
         * Opens the lazily built contact dialog modally on top of this one.
         */
        public void actionPerformed(ActionEvent e) {
            showMessageDialog();
        }
    }

    /**
     * action_1 is order online, action_2 is order form and action_3 is contact; the constructor
     * binds them to btnOrderOnline, btnOrderForm and btnContact.
     */
    private final Action action_1 = new OrderOnlineAction();
    private final Action action_2 = new OrderFormAction();
    private JButton btnOrderOnline;
    private final Action action_3 = new ContactAction();
    private JButton btnContact;
    private JButton btnOrderForm;
    private JPanel panel_2;
}
