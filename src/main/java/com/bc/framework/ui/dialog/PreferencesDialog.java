/*
 * Builds a modal dialog for editing update, language, complex-print and preview preferences, and
 * saves them to the shared preferences bean. On construction it copies the current values from
 * ApplicationContext.PREFERENCES into snapshot fields and then into the widgets, which are created
 * lazily by getters that cache each instance. ButtonHandler sends clicks to the update check, doOk
 * or doCancel. OK runs saveAccuBarcodeFile, which compares the snapshots with the widgets to
 * decide whether a restart is needed, writes the widget values back and persists the bean, then
 * disposes the dialog.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.update.UpdateManager;
import com.bc.framework.utilities.MessageBoxUtils;
import com.install4j.api.update.UpdateSchedule;
import com.install4j.api.update.UpdateScheduleRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Barcode Configuration and Preference Editing Dialog.
 */
public class PreferencesDialog extends JDialog {

	private static final long serialVersionUID = 40404943611111500L;

	private JPanel jPanel = null;
	private JPanel jpSetting = null;
	private JButton jbtCheckUpdate = null;
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	/**
	 * Set to true by saveAccuBarcodeFile and read by doOk; nothing in this class sets it back to
	 * false, so once set it stays true for this dialog instance.
	 */
	private boolean mustrestart = false;
	/**
	 * Language id read from the preferences when the dialog opens; it is used directly as an index
	 * into the language combo box.
	 */
	private int localeID = 0;
	/**
	 * Value of the complex-print preference when the dialog opened; saveAccuBarcodeFile compares
	 * the checkbox against it.
	 */
	private boolean useComplexPrint = false;
	private boolean withPreview = false;
	private JPanel jpLanguage = null;
	private JComboBox jcbLanguage = null;
	/**
	 * When true, doOk skips the restart message, and setFirsttime blocks closing the window.
	 */
	private boolean firsttime = false;
	private JPanel jpnlComplexPrint = null;
	private JCheckBox jcbUseComplexPrint = null;
	private JPanel jpnlWithPreview = null;
	private JCheckBox jcbWithPreview = null;
	private JComboBox cbbUpdateSchedule;

	/**
	 * This is the default constructor
	 */
	public PreferencesDialog() {
		// The main window becomes the owner, so the dialog stays tied to it.
		super(ApplicationContext.getMainWindow());
		initialize();
	}

	/**
	 * This method initializes this dialog
	 * 
	 */
	private void initialize() {

		// Because the dialog is modal, setVisible(true) blocks the caller until doOk or doCancel
		// disposes it.
		setModal(true);
		setSize(new Dimension(383, 311));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setContentPane(getJPanel());
		setTitle(ApplicationContext.getMessage("preference.dialog.tilte"));
		// The snapshot fields must be filled before the widgets are synced below, because those
		// lines read the snapshots back through the getters.
		setLocaleID(ApplicationContext.PREFERENCES.getLanguageId());
		setUseComplexPrint(ApplicationContext.PREFERENCES.isUseComplexPrint());
		setWithPreview(ApplicationContext.PREFERENCES.isWithPreview());

		// The id is used as the index into the combo list: id 2 selects the third entry. An id
		// outside the list makes setSelectedIndex throw IllegalArgumentException.
		getJcbLanguage().setSelectedIndex(getLocaleID());
		getJcbWithPreview().setSelected(isWithPreview());
		getJcbUseComplexPrint().setSelected(isUseComplexPrint());
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Grid of the dialog: row 0 holds the update panel and row 1 the language panel, row 2 the
		// complex-print panel, each spanning two columns. Rows 3 to 4 hold the preview panel in
		// column 0, with OK at (1,3) and Cancel at (1,4).
		if (jPanel == null) {

			GridBagConstraints gbcJpLanguage = new GridBagConstraints();
			gbcJpLanguage.gridx = 0;
			gbcJpLanguage.fill = GridBagConstraints.HORIZONTAL;
			gbcJpLanguage.weightx = 1.0D;
			gbcJpLanguage.gridwidth = 2;
			gbcJpLanguage.insets = new Insets(2, 5, 5, 0);
			gbcJpLanguage.gridy = 1;
			GridBagConstraints gbcJpnlWithPreview = new GridBagConstraints();
			gbcJpnlWithPreview.gridx = 0;
			gbcJpnlWithPreview.fill = GridBagConstraints.HORIZONTAL;
			gbcJpnlWithPreview.weightx = 1.0D;
			gbcJpnlWithPreview.gridwidth = 1;
			gbcJpnlWithPreview.insets = new Insets(2, 5, 2, 5);
			gbcJpnlWithPreview.gridheight = 2;
			gbcJpnlWithPreview.gridy = 3;
			GridBagConstraints gbcJpnlComplexPrint = new GridBagConstraints();
			gbcJpnlComplexPrint.gridx = 0;
			gbcJpnlComplexPrint.gridy = 2;
			gbcJpnlComplexPrint.ipadx = 0;
			gbcJpnlComplexPrint.ipady = 0;
			gbcJpnlComplexPrint.weightx = 1.0D;
			gbcJpnlComplexPrint.fill = GridBagConstraints.HORIZONTAL;
			gbcJpnlComplexPrint.insets = new Insets(2, 5, 5, 0);
			gbcJpnlComplexPrint.gridwidth = 2;
			GridBagConstraints gbcJbtCancel = new GridBagConstraints();
			gbcJbtCancel.gridy = 4;
			gbcJbtCancel.ipadx = 0;
			gbcJbtCancel.anchor = GridBagConstraints.NORTH;
			gbcJbtCancel.insets = new Insets(2, 5, 2, 0);
			gbcJbtCancel.gridx = 1;
			GridBagConstraints gbcJbtOK = new GridBagConstraints();
			gbcJbtOK.gridy = 3;
			gbcJbtOK.ipadx = 0;
			gbcJbtOK.insets = new Insets(2, 5, 5, 0);
			gbcJbtOK.gridx = 1;
			GridBagConstraints gbcJpSetting = new GridBagConstraints();
			gbcJpSetting.gridx = 0;
			gbcJpSetting.gridy = 0;
			gbcJpSetting.ipadx = 0;
			gbcJpSetting.ipady = 0;
			gbcJpSetting.fill = GridBagConstraints.HORIZONTAL;
			gbcJpSetting.weightx = 1.0D;
			gbcJpSetting.insets = new Insets(2, 5, 5, 0);
			gbcJpSetting.gridwidth = 2;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// The order of the add calls does not change placement; only each GridBagConstraints
			// does.
			jPanel.add(getJpSetting(), gbcJpSetting);
			jPanel.add(getJbtOK(), gbcJbtOK);
			jPanel.add(getJbtCancel(), gbcJbtCancel);
			jPanel.add(getJpnlComplexPrint(), gbcJpnlComplexPrint);
			jPanel.add(getJpnlWithPreview(), gbcJpnlWithPreview);
			jPanel.add(getJpLanguage(), gbcJpLanguage);
		}
		return jPanel;
	}

	/**
	 * This method initializes jpSetting
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpSetting() {
		// The update panel puts the schedule combo at (0,0) and the check button at (1,0).
		if (jpSetting == null) {
			GridBagConstraints gbcJbtCheckUpdate = new GridBagConstraints();
			gbcJbtCheckUpdate.gridx = 1;
			gbcJbtCheckUpdate.anchor = GridBagConstraints.WEST;
			gbcJbtCheckUpdate.fill = GridBagConstraints.NONE;
			gbcJbtCheckUpdate.weightx = 0.0D;
			gbcJbtCheckUpdate.gridy = 0;
			GridBagConstraints gbcSettingRow1 = new GridBagConstraints();
			gbcSettingRow1.gridx = 0;
			gbcSettingRow1.fill = GridBagConstraints.HORIZONTAL;
			gbcSettingRow1.insets = new Insets(1, 10, 1, 10);
			gbcSettingRow1.weightx = 1.0D;
			gbcSettingRow1.gridy = 1;
			GridBagConstraints gbcSettingRow2 = new GridBagConstraints();
			gbcSettingRow2.gridx = 0;
			gbcSettingRow2.fill = GridBagConstraints.HORIZONTAL;
			gbcSettingRow2.insets = new Insets(1, 10, 1, 10);
			gbcSettingRow2.weightx = 1.0D;
			gbcSettingRow2.gridy = 2;
			jpSetting = new JPanel();
			GridBagLayout gbl_jpSetting = new GridBagLayout();
			// Column weights of 1 and 0 give all spare width to the combo column, so the button
			// keeps its preferred width.
			gbl_jpSetting.columnWeights = new double[] { 1.0D, 0.0D };
			jpSetting.setLayout(gbl_jpSetting);
			jpSetting.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.update.panel.title"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpSetting.setPreferredSize(new Dimension(187, 60));
			{
				GridBagConstraints gbc_comboBox = new GridBagConstraints();
				gbc_comboBox.insets = new Insets(0, 0, 0, 5);
				gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBox.gridx = 0;
				gbc_comboBox.gridy = 0;
				jpSetting.add(getCbbUpdateSchedule(), gbc_comboBox);
			}
			jpSetting.add(getJbtCheckUpdate(), gbcJbtCheckUpdate);
		}
		return jpSetting;
	}

	/**
	 * Each button gets its own handler. The source is compared with the cached instances the
	 * getters return, so a click matches at most one of the three branches.
	 */
	class ButtonHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == null) {
				return;
			}
			if (e.getSource().equals(getJbtCheckUpdate())) {
				try {
					// A failed IOException is only logged; the user sees no message and the dialog
					// stays open.
					UpdateManager.getInstance().update();
				} catch (IOException e1) {
					ApplicationContext.getBarcodeLogger().error(e1);
				}
			}
			if (e.getSource().equals(getJbtOK())) {
				doOk();
			}
			if (e.getSource().equals(getJbtCancel())) {
				doCancel();
			}
		}
	}

	/**
	 * Closes without writing anything, so the preferences bean and the update schedule stay as
	 * they were.
	 */
	private void doCancel() {
		dispose();
	}

	private void doOk() {
		// Saving must come first, because mustrestart is only computed inside saveAccuBarcodeFile.
		saveAccuBarcodeFile();
		// On a first run the restart message is suppressed even when a restart would be needed.
		if (mustrestart && (!isFirsttime())) {
			String strMsg = ApplicationContext.getMessage("barcode.must.restart");
			MessageBoxUtils.message(strMsg);
		}
		dispose();
	}

	/**
	 * This method initializes jbtCheckUpdate
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtCheckUpdate() {
		if (jbtCheckUpdate == null) {
			jbtCheckUpdate = new JButton();
			jbtCheckUpdate.setText(ApplicationContext.getMessage("preference.update.findandinstall"));
			jbtCheckUpdate.setPreferredSize(new Dimension(80, 26));
			jbtCheckUpdate.addActionListener(new ButtonHandler());
		}
		return jbtCheckUpdate;
	}

	/**
	 * Applies the dialog's choices and stores the preferences.
	 * 
	 */
	private void saveAccuBarcodeFile() {
		// The schedule goes straight to the install4j registry, separate from the preferences bean
		// and its storage.
		UpdateScheduleRegistry.setUpdateSchedule((UpdateSchedule) getCbbUpdateSchedule().getSelectedItem());
		ApplicationContext.PREFERENCES.setWithPreview(getJcbWithPreview().isSelected());
		// Any language change needs a restart: opened with id 0 and index 1 chosen, 0 != 1 sets
		// mustrestart.
		if (getLocaleID() != getJcbLanguage().getSelectedIndex()) {
			mustrestart = true;
		}
		// Only turning complex print on needs a restart. A snapshot of false with the box checked
		// gives true && true. A snapshot of true fails the first clause, so turning it off never
		// sets the flag.
		if ((!isUseComplexPrint()) && (isUseComplexPrint() != getJcbUseComplexPrint().isSelected())) {
			mustrestart = true;
		}
		// The widget values are written back to the bean whether or not a restart was flagged.
		ApplicationContext.PREFERENCES.setUseComplexPrint(getJcbUseComplexPrint().isSelected());
		ApplicationContext.PREFERENCES.setLanguageId(getJcbLanguage().getSelectedIndex());
		try {
			// If storing throws BackingStoreException, the stack trace is printed. The in-memory
			// bean keeps its new values and doOk still closes the dialog.
			SettingHelper.storePreferencesBean(ApplicationContext.PREFERENCES);
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes jbtOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton();
			jbtOK.setText(ApplicationContext.getMessage("dialog.button.ok"));
			jbtOK.setPreferredSize(new Dimension(100, 28));
			jbtOK.addActionListener(new ButtonHandler());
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
			jbtCancel.setText(ApplicationContext.getMessage("dialog.button.cancel"));
			jbtCancel.setPreferredSize(new Dimension(100, 28));
			jbtCancel.addActionListener(new ButtonHandler());
		}
		return jbtCancel;
	}

	/**
	 * This method initializes jpLanguage
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpLanguage() {
		if (jpLanguage == null) {

			GridBagConstraints gbcLanguageSpare1 = new GridBagConstraints();
			gbcLanguageSpare1.gridx = 0;
			gbcLanguageSpare1.fill = GridBagConstraints.HORIZONTAL;
			gbcLanguageSpare1.gridy = 0;
			GridBagConstraints gbcLanguageSpare2 = new GridBagConstraints();
			gbcLanguageSpare2.gridx = 0;
			gbcLanguageSpare2.insets = new Insets(1, 1, 1, 1);
			gbcLanguageSpare2.gridy = 0;
			GridBagConstraints gbcLanguageCombo = new GridBagConstraints();
			gbcLanguageCombo.gridy = 0;
			gbcLanguageCombo.weightx = 1.0D;
			gbcLanguageCombo.fill = GridBagConstraints.HORIZONTAL;
			gbcLanguageCombo.gridx = 0;
			jpLanguage = new JPanel();
			jpLanguage.setLayout(new GridBagLayout());
			jpLanguage.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.language.panel.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpLanguage.setPreferredSize(new Dimension(61, 60));
			jpLanguage.add(getJcbLanguage(), gbcLanguageCombo);
		}
		return jpLanguage;
	}

	/**
	 * This method initializes jcbLanguage
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJcbLanguage() {
		if (jcbLanguage == null) {
			// The localized message is split on '@', and each piece becomes one entry in order.
			// For "A@B" the entries are A at index 0 and B at index 1, and those indexes are the
			// language ids stored in the preferences.
			String[] languages = ApplicationContext.getMessage("preference.language.string").split("@");
			jcbLanguage = new JComboBox<String>();
			for (String str : languages) {
				jcbLanguage.addItem(str);
			}
		}
		return jcbLanguage;
	}

	/**
	 * @return the localeID
	 */
	public int getLocaleID() {
		return localeID;
	}

	/**
	 * @param localeID
	 *            the localeID to set
	 */
	public void setLocaleID(int localeID) {
		this.localeID = localeID;
	}

	/**
	 * Enables Cancel button or not
	 * 
	 * @param b
	 *            True to enable Cancel button
	 */
	public void setCancelEnabled(boolean b) {
		// Lets a caller remove the Cancel path, for example together with setFirsttime(true), so
		// that OK is the only way out.
		getJbtCancel().setEnabled(b);
	}

	/**
	 * Checks if this is user first access.
	 * 
	 * @return True if this is user first access
	 */
	public boolean isFirsttime() {
		return firsttime;
	}

	/**
	 * Sets this is user first access
	 * 
	 * @param firsttime
	 *            (boolean)
	 */
	public void setFirsttime(boolean firsttime) {
		// Call this before showing the dialog, since setVisible blocks while the modal dialog is
		// open.
		this.firsttime = firsttime;
		if (this.firsttime) {
			// On a first run the language resets to entry 0 and the window close button does
			// nothing. If the snapshot id was not 0, OK will then flag a restart, but doOk hides
			// the message because firsttime is true.
			getJcbLanguage().setSelectedIndex(0);
			this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		} else {
			// Setting it back to false restores the normal close-to-dispose behaviour.
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}

	/**
	 * This method initializes jpnlComplexPrint
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlComplexPrint() {
		if (jpnlComplexPrint == null) {

			GridBagConstraints gbcComplexPrintCheck = new GridBagConstraints();
			gbcComplexPrintCheck.gridx = 0;
			gbcComplexPrintCheck.fill = GridBagConstraints.HORIZONTAL;
			gbcComplexPrintCheck.weightx = 1.0D;
			gbcComplexPrintCheck.gridy = 0;
			jpnlComplexPrint = new JPanel();
			jpnlComplexPrint.setLayout(new GridBagLayout());
			jpnlComplexPrint.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.complex.print.panel.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlComplexPrint.setPreferredSize(new Dimension(31, 60));
			jpnlComplexPrint.add(getJcbUseComplexPrint(), gbcComplexPrintCheck);
		}
		return jpnlComplexPrint;
	}

	/**
	 * This method initializes jcbUseComplexPrint
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbUseComplexPrint() {
		if (jcbUseComplexPrint == null) {
			jcbUseComplexPrint = new JCheckBox();
			jcbUseComplexPrint.setText(ApplicationContext.getMessage("preference.complex.print.enable.title"));
		}
		return jcbUseComplexPrint;
	}

	/**
	 * @return the useComplexPrint
	 */
	public boolean isUseComplexPrint() {
		return useComplexPrint;
	}

	/**
	 * @param useComplexPrint
	 *            the useComplexPrint to set
	 */
	public void setUseComplexPrint(boolean useComplexPrint) {
		this.useComplexPrint = useComplexPrint;
	}

	/**
	 * This method initializes jpnlWithPreview
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpnlWithPreview() {
		if (jpnlWithPreview == null) {

			GridBagConstraints gbcWithPreviewCheck = new GridBagConstraints();
			gbcWithPreviewCheck.gridx = 0;
			gbcWithPreviewCheck.fill = GridBagConstraints.HORIZONTAL;
			gbcWithPreviewCheck.weightx = 1.0D;
			gbcWithPreviewCheck.gridy = 0;
			jpnlWithPreview = new JPanel();
			jpnlWithPreview.setLayout(new GridBagLayout());
			// A preferred width of 0 leaves the width to the grid, where the horizontal fill and
			// weight 1 stretch the panel across column 0.
			jpnlWithPreview.setPreferredSize(new Dimension(0, 60));
			jpnlWithPreview.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("preference.eps.with.preview.panel.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jpnlWithPreview.add(getJcbWithPreview(), gbcWithPreviewCheck);
		}
		return jpnlWithPreview;
	}

	/**
	 * This method initializes jcbWithPreview
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbWithPreview() {
		if (jcbWithPreview == null) {
			jcbWithPreview = new JCheckBox();
			jcbWithPreview.setText(ApplicationContext.getMessage("preference.eps.with.preview.true.title"));
		}
		return jcbWithPreview;
	}

	/**
	 * @return the withPreview
	 */
	public boolean isWithPreview() {
		return withPreview;
	}

	/**
	 * @param withPreview
	 *            the withPreview to set
	 */
	public void setWithPreview(boolean withPreview) {
		this.withPreview = withPreview;
	}
	private JComboBox getCbbUpdateSchedule() {
		if (cbbUpdateSchedule == null) {
			cbbUpdateSchedule = new JComboBox<UpdateSchedule>();
			// Offers every value in UpdateSchedule.ALL_VALUES and preselects the schedule
			// currently in the registry.
			cbbUpdateSchedule = new JComboBox<UpdateSchedule>(new DefaultComboBoxModel(UpdateSchedule.ALL_VALUES));
			UpdateSchedule defaultSchedule = UpdateScheduleRegistry.getUpdateSchedule();
			// When the registry has no schedule, NEVER is shown, and pressing OK then stores
			// NEVER.
			defaultSchedule = defaultSchedule == null ? UpdateSchedule.NEVER : defaultSchedule;
			cbbUpdateSchedule.setSelectedItem(defaultSchedule);
		}
		return cbbUpdateSchedule;
	}
}
