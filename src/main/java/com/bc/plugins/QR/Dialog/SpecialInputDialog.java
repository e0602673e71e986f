/*
 * Modal Swing dialog that edits the text a QR barcode will encode, either as free text or as a
 * vCard assembled from contact fields. setSpecialInputBean copies a SpecialInputBean's text,
 * per-mode length limits and contact fields into the controls. The send button first rebuilds the
 * text from the vCard fields via getVcardStr when the vCard tab is selected, then measures the
 * text in getLineText. If it fits, the button writes it back to the bean, sets the bean's change
 * flag and disposes the dialog. Import parses a .vcf file into the fields and Export writes the
 * composed vCard to a file, while the constructor builds the whole component tree through lazy
 * getters so every control exists before any listener runs.
 */
package com.bc.plugins.QR.Dialog;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardComposer;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;
import a_vcard.android.util.VcardUtil;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.plugins.SpecialInputBean;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.dialog.FullASCTableDialog;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.QR.QRPluginBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

/**
 * 输入框
 * 
 */
public class SpecialInputDialog extends JDialog {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	private JPanel jMainPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jSampleInputPanel = null; // @jve:decl-index=0:visual-constraint="290,21"
	private JScrollPane jInputScrollPane = null;
	/**
	 * Free-text editor shared by both tabs: the Text tab edits it directly, and sending from the
	 * vCard tab overwrites it with the composed vCard before the length check runs.
	 */
	private JTextArea jInputTextPane = null;
	private JButton jExtendsButton = null;
	private JTextField jTextPassword = null;
	private JCheckBox jPasswordCheckBox = null;
	private JButton jSendButton = null;
	/**
	 * Character-table dialog created once per SpecialInputDialog and reused on every press of the
	 * table button; it is handed the text area and the caret position again before each showing.
	 */
	private FullASCTableDialog fullASCTableDialog;
	/**
	 * Index of the selected top-level tab, kept current by the tab change listener; it starts at 0
	 * (the int default), which is the text tab, and the send handler does extra work only for
	 * index 1, the vCard tab.
	 */
	private int currIndex;

	/**
	 * Bean being edited; stored by setSpecialInputBean and both read and written by the send
	 * handler, so it must be set before the dialog is shown and the button pressed.
	 */
	private SpecialInputBean specialInputBean;

	/**
	 * Maximum encodable lengths for the four input modes, loaded from the bean by
	 * setSpecialInputBean and compared with the measured length in getLineText; the defaults of 1
	 * stay in force only if no bean is ever loaded.
	 */
	private int numericLen = 1;
	private int alphaNumericLen = 1;
	private int binaryLen = 1;
	private int kanjiLen = 1;
	
	/**
	 * vCard text fields: they are filled by setSpecialInputBean and by import, read by getVcardStr
	 * and copied into the bean by the send handler.
	 */
	private JTextField jtfFN = null;
	private JTextField jtfNFirst = null;
	private JTextField jtfNMiddle = null;
	private JTextField jtfNGiven = null;
	private JTextField jtfNPre = null;
	private JTextField jtfNSuf = null;
	private JTextField jtfORG = null;
	private JTextField jtfURL = null;
	private JTextField jtfTEL_H = null;
	private JTextField jtfTEL_W = null;
	private JTextField jtfEmail = null;
	private JCheckBox  jcbEMAIL_H = null;
	private JCheckBox  jcbEMAIL_W = null;
	private JTextField jtfPost = null;
	private JTextField jtfExtended = null;
	private JTextField jtfStreet = null;
	private JCheckBox  jcbADR_W = null;
	private JCheckBox  jcbADR_H = null;
	/**
	 * jcbADR_PC is the box labelled Parcel and is returned by getJcbADR_PA; jcbADR_PT is the box
	 * labelled Postal and is returned by getJcbADR_PO. Import and clearVcard use these fields
	 * directly, while the send handler and setSpecialInputBean go through the getters.
	 */
	private JCheckBox  jcbADR_PC = null;
	private JCheckBox  jcbADR_PT = null;
	private JPanel jpAddress = null;
	private JTextField jtfCity = null;
	private JTextField jtfRegion = null;
	private JTextField jtfPostal = null;
	private JTextField jtfCountry = null;
	private JButton jbtImport = null;  //  @jve:decl-index=0:visual-constraint="1,2"
	private JButton jbtExport = null;  //  @jve:decl-index=0:visual-constraint="1,2"
	private JTextField jtfUnit = null;
	private JTextField jtfFAX_W = null;
	private JTextField jtfFAX_H = null;
	private JPanel jPanel = null;
	private JTabbedPane jtbpVcard = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jplVcardCtrl = null;
	private JPanel jplVcardBlock = null;
	private JPanel jplFormmatName = null;
	private JPanel jplFormmatName1 = null;
	private JPanel jplFormmatName2 = null;
	private JPanel jplFormmatName3 = null;
	private JPanel jplFormmatName4 = null;
	private JPanel jplFormmatName5 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JPanel jplFormmatName51 = null;
	private JPanel jplFormmatName31 = null;
	private JPanel jplFormmatName52 = null;
	private JPanel jplFormmatName511 = null;
	private JPanel jplNFirst = null;
	private JPanel jplNGiven = null;
	private JPanel jplNPre = null;
	private JPanel jplNMiddle = null;
	private JPanel jplSuf = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel31 = null;
	private JPanel jPanel32 = null;
	private JPanel jPanel33 = null;  //  @jve:decl-index=0:visual-constraint="2,5"
	private JPanel jPanel34 = null;
	private JPanel jPanel35 = null;
	private JPanel jPanel36 = null;
	private JPanel jPanel37 = null;

	/**
	 * Creates the dialog for the given owner window.
	 */
	public SpecialInputDialog(MainWindow owner) {
		super(owner);
		fullASCTableDialog = new FullASCTableDialog();
		// initialize builds the entire component tree through the getters, so every control field
		// is non-null once the constructor returns; clearVcard, the import listener and
		// getVcardStr depend on that because they read the fields without calling the getters.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(603, 496));
		this.setContentPane(getJMainPanel());
		// Modal, so a caller's setVisible(true) blocks until the send handler disposes the dialog
		// or the user closes the window.
		this.setModal(true);
		// Closing the window disposes the dialog without touching the bean, so the bean's sample
		// text and change flag keep whatever values they had before.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}

	/**
	 * This method initializes jMainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMainPanel() {
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			// The tabs fill the centre and the send button strip sits at the bottom, outside the
			// tabs, so one button serves both of them.
			jMainPanel.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJPanel4(), java.awt.BorderLayout.SOUTH);
		}
		return jMainPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setVisible(true);
			// Tab order matters: the send handler treats index 1 as the vCard tab, so inserting a
			// tab ahead of it would change which tab triggers the vCard rebuild.
			jTabbedPane.addTab("Text Format", getJSampleInputPanel());
			jTabbedPane.addTab("Vcard Format", null, getJPanel(), null);

			// The send handler switches on currIndex instead of asking the pane for its selection,
			// so this listener is what keeps the two in step.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					currIndex = ((JTabbedPane) e.getSource())
							.getSelectedIndex();
				}
			});

		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jSampleInputPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSampleInputPanel() {
		// Grid for the text tab: row 0 holds the scrolling text area, spanning four columns and
		// taking all spare space in both directions; row 1 holds the character-table button, then
		// the hidden password field and checkbox.
		if (jSampleInputPanel == null) {
			GridBagConstraints spareConstraints1 = new GridBagConstraints();
			spareConstraints1.insets = new Insets(7, 5, 19, 6);
			spareConstraints1.gridy = 1;
			spareConstraints1.ipadx = 26;
			spareConstraints1.gridx = 1;
			GridBagConstraints passwordCheckBoxConstraints = new GridBagConstraints();
			passwordCheckBoxConstraints.insets = new Insets(16, 2, 7, 38);
			passwordCheckBoxConstraints.gridy = 1;
			passwordCheckBoxConstraints.gridx = 3;
			GridBagConstraints textPasswordConstraints = new GridBagConstraints();
			textPasswordConstraints.fill = GridBagConstraints.VERTICAL;
			textPasswordConstraints.gridx = 2;
			textPasswordConstraints.gridy = 1;
			textPasswordConstraints.ipadx = 120;
			textPasswordConstraints.weightx = 1.0D;
			textPasswordConstraints.insets = new Insets(4, 7, 18, 1);
			GridBagConstraints extendsButtonConstraints = new GridBagConstraints();
			extendsButtonConstraints.gridy = 1;
			extendsButtonConstraints.gridx = 0;
			GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
			scrollPaneConstraints.fill = GridBagConstraints.BOTH;
			scrollPaneConstraints.gridwidth = 4;
			scrollPaneConstraints.gridx = 0;
			scrollPaneConstraints.gridy = 0;
			scrollPaneConstraints.weightx = 1.0;
			scrollPaneConstraints.weighty = 1.0;
			scrollPaneConstraints.insets = new Insets(2, 2, 2, 2);
			jSampleInputPanel = new JPanel();
			jSampleInputPanel.setLayout(new GridBagLayout());
			jSampleInputPanel.add(getJInputScrollPane(), scrollPaneConstraints);
			jSampleInputPanel.add(getJExtendsButton(), extendsButtonConstraints);
			jSampleInputPanel.add(getJTextPassword(), textPasswordConstraints);
			jSampleInputPanel.add(getJPasswordCheckBox(),
					passwordCheckBoxConstraints);
		}
		return jSampleInputPanel;
	}

	/**
	 * This method initializes jInputScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJInputScrollPane() {
		if (jInputScrollPane == null) {
			jInputScrollPane = new JScrollPane();
			jInputScrollPane.setViewportView(getJInputTextPane());
		}
		return jInputScrollPane;
	}

	/**
	 * This method initializes jInputTextPane
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJInputTextPane() {
		if (jInputTextPane == null) {
			jInputTextPane = new JTextArea();
		}
		return jInputTextPane;
	}

	/**
	 * This method initializes jExtendsButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJExtendsButton() {
		if (jExtendsButton == null) {
			jExtendsButton = new JButton();
			jExtendsButton
					.setText(QRPluginBase
							.getResourceMessage("com.bc.plugins.QR.QRPluginBase.jbtASCTable"));
			jExtendsButton.setPreferredSize(new java.awt.Dimension(200, 28));
			jExtendsButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Centres the shared table dialog, then passes it the current caret position
					// and the text area itself; both are refreshed on every press because the same
					// dialog instance is reused.
					CommonUtils.toCenterScreen(fullASCTableDialog);
					int i = jInputTextPane.getCaretPosition();
					fullASCTableDialog.setJTextFieldCursorPosition(i);
					fullASCTableDialog.setJTextPane(jInputTextPane);
					fullASCTableDialog.setVisible(true);

				}
			});
		}
		return jExtendsButton;
	}

	/**
	 * This method initializes jTextPassword
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextPassword() {
		if (jTextPassword == null) {
			jTextPassword = new JTextField();
			// Created invisible; GridBagLayout skips invisible components, so this field takes no
			// room in row 1.
			jTextPassword.setVisible(false);
		}
		return jTextPassword;
	}

	/**
	 * This method initializes jPasswordCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJPasswordCheckBox() {
		if (jPasswordCheckBox == null) {
			jPasswordCheckBox = new JCheckBox();
			jPasswordCheckBox
					.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
			jPasswordCheckBox
					.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
			jPasswordCheckBox.setText("");
			// Also created invisible and with empty text, like the password field beside it.
			jPasswordCheckBox.setVisible(false);
		}
		return jPasswordCheckBox;
	}

	/**
	 * This method initializes jSendButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJSendButton() {
		// This button's handler is the only code in the class that writes the sample text back to
		// the bean and sets its change flag.
		if (jSendButton == null) {
			jSendButton = new JButton();
			jSendButton.setText(ApplicationContext
					.getMessage("dialog.button.senddata.title"));
			jSendButton.setPreferredSize(new Dimension(150, 28));
			jSendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean flag = true;

					// Only the vCard tab needs preparation: its fields are copied into the bean
					// and the text area is replaced by the vCard built from them, so any free text
					// typed earlier is lost when sending from that tab.
					switch (currIndex) {
						case 1:
							specialInputBean.setFn(getJtfFN().getText());
							specialInputBean.setNf(getJtfNFirst().getText());
							specialInputBean.setNg(getJtfNGiven().getText());
							specialInputBean.setNm(getJtfNMiddle().getText());
							specialInputBean.setNp(getJtfNPre().getText());
							specialInputBean.setNs(getJtfNSuf().getText());
							specialInputBean.setCom(getJtfORG().getText());
							specialInputBean.setUnit(getJtfUnit().getText());
							specialInputBean.setUrl(getJtfURL().getText());
							specialInputBean.setHomeTel(getJtfTEL_H().getText());
							specialInputBean.setWorkTel(getJtfTEL_W().getText());
							specialInputBean.setHomeFax(getJtfFAX_H().getText());
							specialInputBean.setWorkFax(getJtfFAX_W().getText());
							specialInputBean.setPostOffice(getJtfPost().getText());
							specialInputBean.setExtended(getJtfExtended().getText());
							specialInputBean.setStreet(getJtfStreet().getText());
							specialInputBean.setEmail(getJtfEmail().getText());
							specialInputBean.setCity(getJtfCity().getText());
							specialInputBean.setRegion(getJtfRegion().getText());
							specialInputBean.setPostalCode(getJtfPostal().getText());
							specialInputBean.setCountry(getJtfCountry().getText());
							specialInputBean.setIsHomeEmail(getJcbEMAIL_H().isSelected());
							specialInputBean.setIsWorkEmail(getJcbEMAIL_W().isSelected());
							specialInputBean.setIsHomeADR(getJcbADR_H().isSelected());
							specialInputBean.setIsWorkADR(getJcbADR_W().isSelected());
							// getJcbADR_PO returns the Postal box and getJcbADR_PA the Parcel box,
							// matching the setIsPostalADR and setIsParcelADR calls.
							specialInputBean.setIsPostalADR(getJcbADR_PO().isSelected());
							specialInputBean.setIsParcelADR(getJcbADR_PA().isSelected());

							// From here on both tabs take the same path and validate whatever the
							// text area now holds.
							jInputTextPane.setText(getVcardStr());
							break;

					}

					// The editor text passes through the bean's mutilToLine before measuring, in
					// step with the lineToMutil call that filled the editor in
					// setSpecialInputBean; getLineText returns its argument unchanged when it fits
					// and null when it is too long.
					String lineText = getLineText(specialInputBean.mutilToLine(jInputTextPane.getText()));
					flag = lineText != null;

					if (flag) {
						// Only a text that passed the length check is stored as the bean's sample
						// text.
						specialInputBean.setSampleText(lineText);
					}
					if (flag) {
						// The change flag is set before dispose so it is already in place when the
						// modal caller resumes.
						specialInputBean.setChangeFlag(flag);
						SpecialInputDialog.this.dispose();
					} else {
						// On failure the dialog stays open with every control as edited, so the
						// user can shorten the text and send again; when sending from the vCard
						// tab, the bean's contact fields have already been updated at this point.
						JOptionPane
								.showMessageDialog(
										SpecialInputDialog.this,
										"Error Input: Too long!");
					}
				}
			});

		}
		return jSendButton;
	}

	/**
	 * Loads a bean into the dialog; a null argument returns at once and leaves any earlier bean
	 * and all controls unchanged. It must be called before the send button is used, because the
	 * send handler dereferences the stored bean.
	 */
	public void setSpecialInputBean(SpecialInputBean specialInputBean) {

		if (specialInputBean == null) {
			return;
		} else {
			this.specialInputBean = specialInputBean;
		}

		// The bean's single-line sample text is converted with lineToMutil for display in the
		// multi-line editor, and mutilToLine is applied on the way back in the send handler.
		String strText = specialInputBean
				.lineToMutil(specialInputBean.getSampleText());
		jInputTextPane.setText(strText);

		// 0 numeric, 1 alphanumeric, 2 binary, 3 kanji
		this.numericLen = specialInputBean.getMaxLength(0);
		this.alphaNumericLen = specialInputBean.getMaxLength(1);
		this.binaryLen = specialInputBean.getMaxLength(2);
		this.kanjiLen = specialInputBean.getMaxLength(3);

		this.setTitle(QRPluginBase
				.getResourceMessage("com.bc.plugins.QR.QRPluginBase.title"));

		// Renames the first tab from its construction title to Text every time a bean is loaded.
		this.getJTabbedPane().setTitleAt(0, "Text");
		
		
		// Bean values replace the placeholder texts the field getters set; each field is read here
		// through the same getter the send handler uses to save it, so load and save stay paired.
		getJtfFN().setText(specialInputBean.getFn());
		getJtfNFirst().setText(specialInputBean.getNf());
		getJtfNGiven().setText(specialInputBean.getNg());
		getJtfNMiddle().setText(specialInputBean.getNm());
		getJtfNPre().setText(specialInputBean.getNp());
		getJtfNSuf().setText(specialInputBean.getNs());
		getJtfORG().setText(specialInputBean.getCom());
		getJtfUnit().setText(specialInputBean.getUnit());
		getJtfURL().setText(specialInputBean.getUrl());
		getJtfEmail().setText(specialInputBean.getEmail());
		getJtfTEL_H().setText(specialInputBean.getHomeTel());
		getJtfTEL_W().setText(specialInputBean.getWorkTel());
		getJtfFAX_H().setText(specialInputBean.getHomeFax());
		getJtfFAX_W().setText(specialInputBean.getWorkFax());
		getJtfPost().setText(specialInputBean.getPostOffice());
		getJtfExtended().setText(specialInputBean.getExtended());
		getJtfStreet().setText(specialInputBean.getStreet());
		getJtfCity().setText(specialInputBean.getCity());
		getJtfRegion().setText(specialInputBean.getRegion());
		getJtfPostal().setText(specialInputBean.getPostalCode());
		getJtfCountry().setText(specialInputBean.getCountry());
		// Checkbox states are restored as well, so a vCard rebuilt on send carries the email and
		// address types stored earlier.
		getJcbEMAIL_H().setSelected(specialInputBean.getIsHomeEmail());
		getJcbEMAIL_W().setSelected(specialInputBean.getIsWorkEmail());
		getJcbADR_H().setSelected(specialInputBean.getIsHomeADR());
		getJcbADR_W().setSelected(specialInputBean.getIsWorkADR());
		getJcbADR_PO().setSelected(specialInputBean.getIsPostalADR());
		getJcbADR_PA().setSelected(specialInputBean.getIsParcelADR());
			

	}

	/**
	 * Classifies the text as numeric, alphanumeric or binary, plus an extra kanji check, from the
	 * bean's flags and the text's content. It then counts the length with escapes collapsed and
	 * returns the text unchanged if that count fits the limit for the chosen mode, or null
	 * otherwise. Classification only widens: content can force binary or kanji, but it never turns
	 * a text the bean marks as alpha or binary back into numeric.
	 */
	private String getLineText(String strText) {
		// outText keeps the untouched input for the return value; defaultText is consumed by the
		// classification steps and strText by the counting steps.
		String defaultText = strText;
		String outText = defaultText;
		boolean isNumeric = !specialInputBean.getIsAlpha()
				&& !specialInputBean.getIsBinary();
		boolean isBinary = specialInputBean.getIsBinary();
		boolean isChinese = specialInputBean.getIsKanji();

		String strTmp = "";
		String strExg = "";
		int strLen1, strLen2, strLen;
		// The pattern matches a doubled backslash. A numeric text must contain none, and the pairs
		// are stripped before the later checks so their remains cannot look like escapes: \\200
		// becomes 200, not the escape \200.
		strExg = "\\\\\\\\";
		isNumeric = (isNumeric && (defaultText.length() == defaultText
				.replaceAll(strExg, "").length()));
		defaultText = defaultText.replaceAll(strExg, "");

		// A backslash followed by a value from 128 to 255 counts as a binary escape. The text
		// becomes binary if the bean says so, or if removing those escapes and any raw character
		// in the range 0x80 to 0xFF shortens it; for example abc\200 is binary and abc\100 is not.
		strExg = "\\\\[1][2][89]|\\\\[1][3-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]";
		isBinary = (isBinary || (defaultText.length() !=
			defaultText.replaceAll(strExg,"")
				.replaceAll("[\\x80-\\xFF]", "").length()));

		// Escapes with values 000 to 127, plus plain digits, are all a numeric text may contain,
		// since nothing may remain once both are removed; 12\04534 passes this test and 12a fails
		// it.
		strExg = "\\\\[0][0-9][0-9]|\\\\[1][01][0-9]|\\\\[1][2][0-7]";
		isNumeric = isNumeric &&
			(defaultText.replaceAll(strExg, "").replaceAll("[0-9]", "").length() == 0);

		// Counting starts again from the original text. Each removed backslash pair adds its two
		// characters to strLen1, so a\\b gives 4 - 2 = 2.
		strTmp = strText.replaceAll("\\\\\\\\", "");
		strLen1 = strText.length() - strTmp.length();
		strText = strTmp;

		// Every escape from \000 to \255 is four characters long, so the length difference divided
		// by 4 is the escape count, each escape counting as one; the escapes are then removed from
		// strText.
		strTmp = strText.replaceAll(
				"\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]", "");
		strLen2 = (strText.length() - strTmp.length()) / (4);
		strText = strText
				.replaceAll(
						"\\\\[0-1][0-9][0-9]|\\\\[2][0-4][0-9]|\\\\[2][5][0-5]",
						"");
		// Worked example: ab\065\\ (eight characters) gives strLen1 = 2 for the trailing pair,
		// strLen2 = 1 for \065 and 2 for the remaining letters, so strLen = 5.
		strLen = strLen1 + strLen2 + strText.length();

		// Kanji is flagged by the bean or by any character above 0xFF in the original text; this
		// check runs after the mode check below and in addition to it.
		isChinese = (isChinese || outText.replaceAll("[\\x00-\\xFF]", "").length() != 0);
		// Exactly one of the three limits applies: numericLen when the text is numeric and not
		// binary, alphaNumericLen when it is neither, and binaryLen otherwise.
		if (isNumeric && !isBinary) {
			if (strLen > numericLen) {
				return null;
			}
		} else if (!isNumeric && !isBinary) {
			if (strLen > alphaNumericLen) {
				return null;
			}
		} else {
			// In binary mode, each character that needs more than one byte in the platform default
			// charset adds its extra bytes. For example, if X encodes to two bytes and the text
			// has no escapes, abX measures 3 + (4 - 3) = 4.
			if ((strLen + (strText.getBytes().length - strText.length())) > binaryLen) {
				return null;
			}
		}
		// A text that passed its mode limit is still rejected if it holds kanji and its length
		// exceeds kanjiLen.
		if (isChinese) {
			if (strLen > kanjiLen) {
				return null;
			}
		}
		// Returns the original input, not the collapsed form; the count only decides between
		// accepting and rejecting it.
		return outText;
	}

	/**
	 * This method initializes jtfFN
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfFN() {
		if (jtfFN == null) {
			jtfFN = new JTextField();
			// The placeholder texts set by these getters stay visible only until
			// setSpecialInputBean, clearVcard or an import overwrites them.
			jtfFN.setText("fn");
			jtfFN.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfFN;
	}

	/**
	 * This method initializes jtfNFirst
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfNFirst() {
		if (jtfNFirst == null) {
			jtfNFirst = new JTextField();
			// jtfNFirst is component 0 of the N value, both in getVcardStr and on import.
			jtfNFirst.setToolTipText("Family Name");
			jtfNFirst.setText("n1");
			jtfNFirst.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfNFirst;
	}

	/**
	 * This method initializes jtfNMiddle
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfNMiddle() {
		if (jtfNMiddle == null) {
			// jtfNMiddle is component 2 of the N value, both in getVcardStr and on import.
			jtfNMiddle = new JTextField();
			jtfNMiddle.setToolTipText("Given Name");
			jtfNMiddle.setText("n3");
			jtfNMiddle.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfNMiddle;
	}

	/**
	 * This method initializes jtfNGiven
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfNGiven() {
		if (jtfNGiven == null) {
			// jtfNGiven is component 1 of the N value, both in getVcardStr and on import.
			jtfNGiven = new JTextField();
			jtfNGiven.setToolTipText("Middle Name");
			jtfNGiven.setText("n2");
			jtfNGiven.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfNGiven;
	}

	/**
	 * This method initializes jtfNPre
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfNPre() {
		if (jtfNPre == null) {
			jtfNPre = new JTextField();
			// jtfNPre and jtfNSuf are components 3 and 4 of the N value.
			jtfNPre.setToolTipText("Name Prefix");
			jtfNPre.setText("n4");
			jtfNPre.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfNPre;
	}

	/**
	 * This method initializes jtfNSuf
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfNSuf() {
		if (jtfNSuf == null) {
			jtfNSuf = new JTextField();
			jtfNSuf.setToolTipText("Name Suffix");
			jtfNSuf.setText("n5");
			jtfNSuf.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfNSuf;
	}

	/**
	 * This method initializes jtfORG
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfORG() {
		if (jtfORG == null) {
			jtfORG = new JTextField();
			// ORG is component 0 of the ORG value and jtfUnit component 1, on export and on import
			// alike.
			jtfORG.setPreferredSize(new java.awt.Dimension(100, 22));
			jtfORG.setText("company");
			jtfORG.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfORG;
	}

	/**
	 * This method initializes jtfURL
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfURL() {
		if (jtfURL == null) {
			jtfURL = new JTextField();
			jtfURL.setText("url");
			jtfURL.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfURL;
	}

	/**
	 * This method initializes jtfTEL_H
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfTEL_H() {
		if (jtfTEL_H == null) {
			jtfTEL_H = new JTextField();
			// Home and work phone defaults show only until a bean or an import replaces them.
			jtfTEL_H.setText("654321");
			jtfTEL_H.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfTEL_H;
	}

	/**
	 * This method initializes jtfTEL_W
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfTEL_W() {
		if (jtfTEL_W == null) {
			jtfTEL_W = new JTextField();
			jtfTEL_W.setText("123456");
			jtfTEL_W.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfTEL_W;
	}

	/**
	 * This method initializes jtfEmail
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfEmail() {
		if (jtfEmail == null) {
			jtfEmail = new JTextField();
			jtfEmail.setPreferredSize(new java.awt.Dimension(100, 22));
			jtfEmail.setText("email");
			jtfEmail.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfEmail;
	}

	/**
	 * This method initializes jcbEMAIL_H
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbEMAIL_H() {
		if (jcbEMAIL_H == null) {
			jcbEMAIL_H = new JCheckBox();
			jcbEMAIL_H.setText("Home");
			jcbEMAIL_H.setPreferredSize(new java.awt.Dimension(70, 22));
			// Both email type boxes start cleared; when neither is checked and the address is
			// non-empty, getVcardStr files the address as home.
			jcbEMAIL_H.setSelected(false);
		}
		return jcbEMAIL_H;
	}

	/**
	 * This method initializes jcbEMAIL_W
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbEMAIL_W() {
		if (jcbEMAIL_W == null) {
			jcbEMAIL_W = new JCheckBox();
			jcbEMAIL_W.setText("Work");
			jcbEMAIL_W.setPreferredSize(new java.awt.Dimension(70, 22));
			jcbEMAIL_W.setSelected(false);
		}
		return jcbEMAIL_W;
	}

	/**
	 * This method initializes jtfPost
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfPost() {
		if (jtfPost == null) {
			jtfPost = new JTextField();
			jtfPost.setText("po");
			jtfPost.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfPost;
	}

	/**
	 * This method initializes jtfExtended
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfExtended() {
		if (jtfExtended == null) {
			jtfExtended = new JTextField();
			jtfExtended.setText("ex");
			jtfExtended.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfExtended;
	}

	/**
	 * This method initializes jtfStreet
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfStreet() {
		if (jtfStreet == null) {
			jtfStreet = new JTextField();
			jtfStreet.setText("st");
			jtfStreet.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfStreet;
	}

	/**
	 * This method initializes jcbADR_W
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbADR_W() {
		if (jcbADR_W == null) {
			jcbADR_W = new JCheckBox();
			// Address Home and Work boxes start cleared; import checks them from ADR types, and
			// only Work changes what getVcardStr emits.
			jcbADR_W.setSelected(false);
			jcbADR_W.setPreferredSize(new java.awt.Dimension(70, 22));
			jcbADR_W.setText("Work");
		}
		return jcbADR_W;
	}

	/**
	 * This method initializes jcbADR_H
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbADR_H() {
		if (jcbADR_H == null) {
			jcbADR_H = new JCheckBox();
			jcbADR_H.setSelected(false);
			jcbADR_H.setPreferredSize(new java.awt.Dimension(70, 22));
			jcbADR_H.setText("Home");
		}
		return jcbADR_H;
	}

	/**
	 * This method initializes jcbADR_PC
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbADR_PA() {
		// Returns jcbADR_PC, labelled Parcel; import checks it for a PARCEL type, and getVcardStr
		// uses it to choose the address kind.
		if (jcbADR_PC == null) {
			jcbADR_PC = new JCheckBox();
			jcbADR_PC.setSelected(false);
			jcbADR_PC.setPreferredSize(new java.awt.Dimension(70, 22));
			jcbADR_PC.setText("Parcel");
		}
		return jcbADR_PC;
	}

	/**
	 * This method initializes jcbADR_PT
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJcbADR_PO() {
		// Returns jcbADR_PT, labelled Postal; import checks it for a POSTAL type, and getVcardStr
		// uses it to choose the address kind.
		if (jcbADR_PT == null) {
			jcbADR_PT = new JCheckBox();
			jcbADR_PT.setSelected(false);
			jcbADR_PT.setPreferredSize(new java.awt.Dimension(70, 22));
			jcbADR_PT.setText("Postal");
		}
		return jcbADR_PT;
	}

	/**
	 * This method initializes jpAddress
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJpAddress() {
		// Address tab grid: row 0 holds the type checkboxes across columns 1 and 2, row 1 post
		// office and extended, row 2 street across both columns, row 3 city and region, and row 4
		// postal code and country; each cell stretches horizontally with 10-pixel side insets.
		if (jpAddress == null) {
			GridBagConstraints jPanel37Constraints = new GridBagConstraints();
			jPanel37Constraints.gridx = 1;
			jPanel37Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel37Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel37Constraints.weightx = 1.0D;
			jPanel37Constraints.gridwidth = 2;
			jPanel37Constraints.gridy = 0;
			GridBagConstraints jPanel35Constraints = new GridBagConstraints();
			jPanel35Constraints.gridx = 2;
			jPanel35Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel35Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel35Constraints.weightx = 1.0D;
			jPanel35Constraints.gridy = 4;
			GridBagConstraints jPanel34Constraints = new GridBagConstraints();
			jPanel34Constraints.gridx = 1;
			jPanel34Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel34Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel34Constraints.weightx = 1.0D;
			jPanel34Constraints.gridy = 4;
			GridBagConstraints jPanel33Constraints = new GridBagConstraints();
			jPanel33Constraints.gridx = 2;
			jPanel33Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel33Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel33Constraints.weightx = 1.0D;
			jPanel33Constraints.gridy = 3;
			GridBagConstraints jPanel31Constraints = new GridBagConstraints();
			jPanel31Constraints.gridx = 1;
			jPanel31Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel31Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel31Constraints.weightx = 1.0D;
			jPanel31Constraints.gridy = 3;
			GridBagConstraints jPanel36Constraints = new GridBagConstraints();
			jPanel36Constraints.gridx = 1;
			jPanel36Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel36Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel36Constraints.weightx = 1.0D;
			jPanel36Constraints.gridwidth = 2;
			jPanel36Constraints.gridy = 2;
			GridBagConstraints jPanel32Constraints = new GridBagConstraints();
			jPanel32Constraints.gridx = 2;
			jPanel32Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel32Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel32Constraints.weightx = 1.0D;
			jPanel32Constraints.gridy = 1;
			GridBagConstraints jPanel3Constraints = new GridBagConstraints();
			jPanel3Constraints.gridx = 1;
			jPanel3Constraints.insets = new Insets(2, 10, 2, 10);
			jPanel3Constraints.fill = GridBagConstraints.HORIZONTAL;
			jPanel3Constraints.weightx = 1.0D;
			jPanel3Constraints.gridy = 1;
			GridBagConstraints spareConstraints1 = new GridBagConstraints();
			spareConstraints1.fill = GridBagConstraints.BOTH;
			spareConstraints1.gridy = 3;
			spareConstraints1.gridx = 0;
			GridBagConstraints spareConstraints2 = new GridBagConstraints();
			spareConstraints2.fill = GridBagConstraints.BOTH;
			spareConstraints2.gridy = 3;
			spareConstraints2.gridx = 2;
			GridBagConstraints spareConstraints3 = new GridBagConstraints();
			spareConstraints3.fill = GridBagConstraints.BOTH;
			spareConstraints3.gridy = 2;
			spareConstraints3.gridx = 2;
			GridBagConstraints spareConstraints4 = new GridBagConstraints();
			spareConstraints4.fill = GridBagConstraints.BOTH;
			spareConstraints4.gridy = 2;
			spareConstraints4.gridx = 0;
			GridBagConstraints spareConstraints5 = new GridBagConstraints();
			spareConstraints5.fill = GridBagConstraints.BOTH;
			spareConstraints5.gridy = 0;
			spareConstraints5.gridx = 2;
			GridBagConstraints spareConstraints6 = new GridBagConstraints();
			spareConstraints6.fill = GridBagConstraints.BOTH;
			spareConstraints6.gridy = 1;
			spareConstraints6.gridheight = 1;
			spareConstraints6.gridwidth = 1;
			spareConstraints6.gridx = 0;
			GridBagConstraints spareConstraints7 = new GridBagConstraints();
			spareConstraints7.fill = GridBagConstraints.BOTH;
			spareConstraints7.gridy = 0;
			spareConstraints7.gridx = 0;
			jpAddress = new JPanel();
			jpAddress.setLayout(new GridBagLayout());
			jpAddress.setPreferredSize(new java.awt.Dimension(100, 143));
			jpAddress.add(getJPanel3(), jPanel3Constraints);
			jpAddress.add(getJPanel32(), jPanel32Constraints);
			jpAddress.add(getJPanel36(), jPanel36Constraints);
			jpAddress.add(getJPanel31(), jPanel31Constraints);
			jpAddress.add(getJPanel33(), jPanel33Constraints);
			jpAddress.add(getJPanel34(), jPanel34Constraints);
			jpAddress.add(getJPanel35(), jPanel35Constraints);
			jpAddress.add(getJPanel37(), jPanel37Constraints);
		}
		return jpAddress;
	}

	/**
	 * This method initializes jtfCity
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfCity() {
		if (jtfCity == null) {
			jtfCity = new JTextField();
			jtfCity.setText("ci");
			jtfCity.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfCity;
	}

	/**
	 * This method initializes jtfRegion
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfRegion() {
		if (jtfRegion == null) {
			jtfRegion = new JTextField();
			jtfRegion.setText("re");
			jtfRegion.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfRegion;
	}

	/**
	 * This method initializes jtfPostal
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfPostal() {
		if (jtfPostal == null) {
			jtfPostal = new JTextField();
			jtfPostal.setText("pc");
			jtfPostal.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfPostal;
	}

	/**
	 * This method initializes jtfCountry
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfCountry() {
		if (jtfCountry == null) {
			jtfCountry = new JTextField();
			jtfCountry.setText("co");
			jtfCountry.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfCountry;
	}

	/**
	 * This method initializes jbtImport
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtImport() {
		// Import button: lets the user pick a .vcf file, parses it, clears the vCard fields and
		// refills them from the parsed properties.
		if (jbtImport == null) {
			jbtImport = new JButton();
			jbtImport.setText("Import");
			jbtImport.setPreferredSize(new java.awt.Dimension(71, 22));
			jbtImport.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					FileFilter filter = chooser
							.getFileFilter();
					// Removing the chooser's default accept-all filter leaves the vCard filter as
					// the only choice.
					chooser.removeChoosableFileFilter(filter);
					FileNameExtensionFilter extFilter = new FileNameExtensionFilter(
							QRPluginBase
									.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.filter.vcf.description"),
							"vcf"); //$NON-NLS-1$ //$NON-NLS-2$
					chooser.addChoosableFileFilter(extFilter);
					int returnVal = chooser
							.showOpenDialog(ApplicationContext.getMainWindow());

					// Cancelling the chooser leaves every field as it was.
					if (returnVal == JFileChooser.APPROVE_OPTION) {

						VcardUtil.initHelpInfo();
						VCardParser parser = new VCardParser();
						VDataBuilder builder = new VDataBuilder();

						String file = chooser.getSelectedFile().getAbsolutePath();
						try {

							// The file is read as UTF-8 line by line and rejoined with \n, so each
							// line ends with \n in the text handed to the parser.
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(
											new FileInputStream(file), "UTF-8"));
							String vcardString = "";
							String line;
							while ((line = reader.readLine()) != null) {
								vcardString += line + "\n";
							}
							reader.close();
							// The parser receives the whole text plus a charset name and fills
							// builder.vNodeList; a false result becomes a VCardException, so it
							// ends in the same error box as any other failure.
							boolean parsed = parser.parse(vcardString, "GBK",
									builder);
							if (!parsed) {
								throw new VCardException(
										"Could not parse vCard file: " + file);
							}

							List<VNode> pimContacts = builder.vNodeList;

							// Fields are cleared only after a successful parse, so a file that
							// fails to parse leaves the previous contact intact; a failure after
							// this point can leave a partly filled form.
							clearVcard();

							// Every contact in the file is applied in turn to the same fields, so
							// each text field ends with the value from the last property that set
							// it, while checkboxes are only ever checked here and so accumulate.
							for (VNode contact : pimContacts) {
								ArrayList<PropertyNode> props = contact.propList;
								for (PropertyNode prop : props) {
								
									
									//get all types into an array  
									Object[] strArray = prop.paramMap_TYPE.toArray();  

									// N supplies up to five components, in the same order
									// getVcardStr writes them.
									if("N".equalsIgnoreCase(prop.propName)){
										
										// tolerate N values with fewer than five components
										try{
											// With fewer components, the first missing index
											// throws and the empty catch keeps the components
											// already read; for example Doe;John fills only the
											// first two fields.
											jtfNFirst.setText(prop.propValue_vector.get(0));
											jtfNGiven.setText(prop.propValue_vector.get(1));
											jtfNMiddle.setText(prop.propValue_vector.get(2));
											jtfNPre.setText(prop.propValue_vector.get(3));
											jtfNSuf.setText(prop.propValue_vector.get(4));
										}catch(Exception e1){
											
										}
										
									}
									
									// FN uses the single property value rather than the component
									// vector.
									if("FN".equalsIgnoreCase(prop.propName)){
										jtfFN.setText(prop.propValue);
									}
									
									// Component 0 is the company and component 1, when present,
									// the unit, matching the Company;Unit string getVcardStr
									// builds.
									if("ORG".equalsIgnoreCase(prop.propName)){
										jtfORG.setText(prop.propValue_vector.get(0));
										if(prop.propValue_vector.size() > 1){
											jtfUnit.setText(prop.propValue_vector.get(1));
										}
									}
									// TITLE fills the company field only if it is still empty when
									// TITLE is reached; an ORG later in the file then overwrites
									// it.
									if("TITLE".equalsIgnoreCase(prop.propName) && jtfORG.getText().length() == 0){
										jtfORG.setText(prop.propValue);
									}

									// The address is always taken and HOME or WORK types only add
									// checks, so with two EMAIL properties the last address wins
									// but both types can end up checked.
									if ("EMAIL".equalsIgnoreCase(prop.propName)) {
										jtfEmail.setText(prop.propValue);
										if(strArray.length > 0){
											for(Object str :strArray){
												if(String.valueOf(str).equalsIgnoreCase("HOME")) {
													jcbEMAIL_H.setSelected(true);
												}
												if(String.valueOf(str).equalsIgnoreCase("WORK")) {
													jcbEMAIL_W.setSelected(true);
												}
													
											}
										}
										
									}

									// set working and home telephone number
									boolean haveFax = false, workFlag = false;

									// Only a TEL with at least one TYPE parameter is placed. WORK
									// and FAX together go to work fax, FAX alone to home fax, WORK
									// alone to work phone, and any other types, such as HOME or
									// CELL, to home phone.
									if ("TEL".equalsIgnoreCase(prop.propName)) {
										if(strArray.length > 0){
											for(Object str :strArray){
												if(String.valueOf(str).equalsIgnoreCase("FAX")) {
													haveFax=true;
												}
												if(String.valueOf(str).equalsIgnoreCase("WORK")) {
													workFlag =true;
												}
													
											}
											// Both flags are declared inside the property loop, so
											// types seen on an earlier TEL cannot carry over to
											// this one.
											if(haveFax){
												if (workFlag){
													jtfFAX_W.setText(prop.propValue);
												}else {
													jtfFAX_H.setText(prop.propValue);
												}
											} else if(workFlag){
												jtfTEL_W.setText(prop.propValue);
											} else {
												jtfTEL_H.setText(prop.propValue);
											}
											
										}
									}

									// A URL also needs a TYPE parameter. The first typed URL fills
									// the empty field, and one typed WORK replaces it and ends the
									// type loop. HOME followed by WORK leaves the work URL, and
									// WORK followed by HOME keeps the work URL because the field
									// is no longer empty.
									if ("URL".equalsIgnoreCase(prop.propName)) {
										if(strArray.length > 0){
											for(Object str :strArray){
												if(jtfURL.getText().equals("") ) {
													jtfURL.setText(prop.propValue);
												}
												if(String.valueOf(str).equalsIgnoreCase("WORK")) {
													jtfURL.setText(prop.propValue);
													break;
												}
													
											}
										}
										
									}
									
									// Components 0 to 6 map to post office, extended, street,
									// city, region, postal code and country, the order getVcardStr
									// joins them in. A value with fewer than seven components
									// throws after the earlier fields are set and ends in the
									// Invalid vcard message.
									if("ADR".equalsIgnoreCase(prop.propName)){
										jtfPost.setText(prop.propValue_vector.get(0));
										jtfExtended.setText(prop.propValue_vector.get(1));
										jtfStreet.setText(prop.propValue_vector.get(2));
										jtfCity.setText(prop.propValue_vector.get(3));
										jtfRegion.setText(prop.propValue_vector.get(4));
										jtfPostal.setText(prop.propValue_vector.get(5));
										jtfCountry.setText(prop.propValue_vector.get(6));
										// HOME, WORK, POSTAL and PARCEL check the matching boxes;
										// any other type is ignored.
										if(strArray.length > 0){
											for(Object str :strArray){
												if(String.valueOf(str).equalsIgnoreCase("HOME")) {
													jcbADR_H.setSelected(true);
												}
												if(String.valueOf(str).equalsIgnoreCase("WORK")) {
													jcbADR_W.setSelected(true);
												}
												if(String.valueOf(str).equalsIgnoreCase("POSTAL")){
													jcbADR_PT.setSelected(true);
												}
												if(String.valueOf(str).equalsIgnoreCase("PARCEL")){
													jcbADR_PC.setSelected(true);
												}
											}
										}
									}
									
									
									

								}
							}

							// Returns after a full pass; any exception from reading, parsing or
							// filling reaches the catch, which shows an error box and logs the
							// cause.
							return;

						} catch (Exception ee) {
							MessageBoxUtils.error(SpecialInputDialog.this,"Invalid vcard");
							ApplicationContext.getBarcodeLogger().error(ee.getMessage(), ee);
						}
					}
				}

			});

		}
		return jbtImport;
	}

	/**
	 * Empties every vCard text field and unchecks all six type boxes but leaves the free-text area
	 * alone; it reads the fields directly, so it depends on the constructor having built them.
	 */
	private void clearVcard() {
		jtfFN.setText("");
		jtfNFirst.setText("");
		jtfNGiven.setText("");
		jtfNMiddle.setText("");
		jtfNPre.setText("");
		jtfNSuf.setText("");
		jtfURL.setText("");
		jtfUnit.setText("");
		jtfORG.setText("");
		jtfEmail.setText("");
		jtfTEL_H.setText("");
		jtfFAX_H.setText("");
		jtfTEL_W.setText("");
		jtfFAX_W.setText("");
		jtfPost.setText("");
		jtfExtended.setText("");
		jtfStreet.setText("");
		jtfCity.setText("");
		jtfRegion.setText("");
		jtfPostal.setText("");
		jtfCountry.setText("");
		jcbEMAIL_H.setSelected(false);
		jcbEMAIL_W.setSelected(false);
		jcbADR_H.setSelected(false);
		jcbADR_W.setSelected(false);
		jcbADR_PT.setSelected(false);
		jcbADR_PC.setSelected(false);
	}

	/**
	 * Builds a ContactStruct from the current field values and renders it with VCardComposer. The
	 * N and address strings use the same component order that import reads, so exporting and
	 * re-importing puts each value back in its own field.
	 */
	private String getVcardStr() {
		VCardComposer composer = new VCardComposer();
		ContactStruct contact = new ContactStruct();
		
		contact.formattedName = jtfFN.getText(); //set "FN"
			
		// Empty name parts still get their separators, so Doe and John with the rest empty gives
		// Doe;John;;; and every component keeps its position.
		contact.name = jtfNFirst.getText()+";"+jtfNGiven.getText()+";"+jtfNMiddle.getText()+";"+jtfNPre.getText()+";"+jtfNSuf.getText(); // set "N"
		// Company and unit are joined the same way, so both empty gives a lone semicolon.
		contact.company = jtfORG.getText()+";"+jtfUnit.getText(); // set "Company;Unit"
		
		// phone types: 1 home, 3 work, 5 home fax, 4 work fax
		contact.addPhone(1, jtfTEL_H.getText(), null, true);
		
		// URL kind 9, type 2 work
		contact.addContactmethod(9, 2, jtfURL.getText(), null, false);
		
		// Phone and URL entries are added even when their fields are empty; only the work email,
		// the untyped email and the address below check for empty input.
		contact.addPhone(5, jtfFAX_H.getText(), null, false);
		contact.addPhone(3, jtfTEL_W.getText(), null, true);
		contact.addPhone(4, jtfFAX_W.getText(), null, false);

		// email kind 1; type 1 home, 2 work
		if (jcbEMAIL_H.isSelected()) {
			// A checked Home box adds a home entry even when the email field is empty; the other
			// two email cases require a non-empty address.
			contact.addContactmethod(1,
					1, jtfEmail.getText(), null,
					true);
		}
		// With both boxes checked the address appears twice, once as home and once as work; with
		// neither checked it is filed as home.
		if (!StringUtils.isEmpty(jtfEmail.getText())) {
			
			if (jcbEMAIL_W.isSelected()) {
				contact.addContactmethod(1,
						2, jtfEmail.getText(),
						null, true);
			}
			
			if (!jcbEMAIL_H.isSelected() && !jcbEMAIL_W.isSelected()) {
				
				contact.addContactmethod(1,
						1, jtfEmail.getText(),
						null, true);
			}
		}

		// address kind: 6 parcel and postal, 7 parcel, 2 postal, 8 otherwise; type 1 home, 2 work
		int address_type=0;
		// The Home and Work boxes do not affect the kind; they only decide which type entries are
		// added below. For example, Parcel alone gives 7 whatever Home or Work shows.
		if(jcbADR_PC.isSelected() && jcbADR_PT.isSelected()){
			address_type = 6;
		}else if(jcbADR_PC.isSelected()){
			address_type = 7;
		}else if(jcbADR_PT.isSelected()){
			address_type = 2;
		}else {
			address_type = 8;
		}
		
		String address_str = "";
		address_str = jtfPost.getText()+";"+jtfExtended.getText()+";"+jtfStreet.getText()+";"+jtfCity.getText()+";"+jtfRegion.getText()+";"+jtfPostal.getText()+";"+jtfCountry.getText();
		// Removing the six separators tests whether any component was filled, so an all-empty
		// address adds nothing. Otherwise a type 1 entry is always added, plus a type 2 entry when
		// Work is checked, whether or not Home is checked.
		if (!StringUtils.isEmpty(address_str.replace(";", ""))) {
			contact.addContactmethod(address_type,
									 1, address_str,
									 null, true);
			if(jcbADR_W.isSelected()){
			contact.addContactmethod(address_type,
					 2, address_str,
					 null, true);
			}
		}

		// Starts empty so a failed compose returns an empty string rather than null; the send
		// handler then validates that empty text like any other.
		String vcardString = "";
		try {
			vcardString = composer.createVCard(contact, 2);
		} catch (Exception e) {
		}

		return vcardString;
	}

	/**
	 * This method initializes jbtExport
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtExport() {
		if (jbtExport == null) {
			jbtExport = new JButton();
			jbtExport.setPreferredSize(new java.awt.Dimension(71, 22));
			jbtExport.setText("Export");
			jbtExport.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					FileFilter filter = chooser
							.getFileFilter();
					// As in import, the accept-all filter is removed so only the vCard filter is
					// offered.
					chooser.removeChoosableFileFilter(filter);
					FileNameExtensionFilter extFilter = new FileNameExtensionFilter(
							QRPluginBase
									.getResourceMessage("com.bc.plugins.QR.Dialog.QRSpecialDialog.filter.vcf.description"),
							"vcf"); //$NON-NLS-1$ //$NON-NLS-2$
					chooser.addChoosableFileFilter(extFilter);
					int returnVal = chooser
							.showSaveDialog(ApplicationContext.getMainWindow());

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = chooser.getSelectedFile();

						// When CommonUtils.getFileExtName yields an empty string for the chosen
						// file, .vcf is appended to its absolute path; otherwise the name is used
						// as chosen.
						String fileType = CommonUtils.getFileExtName(
								chooser.getSelectedFile(), ".vcf");

						if (fileType.length() == 0) {
							file = new File(chooser.getSelectedFile()
									.getAbsoluteFile()
									+ ".vcf");
						}

						VcardUtil.initHelpInfo();
						try {
							// Written as UTF-8, the same charset the import path reads with.
							OutputStreamWriter writer = new OutputStreamWriter(
									new FileOutputStream(file), "UTF-8");

							// Uses the same getVcardStr as the send handler, so the file holds the
							// vCard that sending from this tab would put in the text area,
							// followed by a newline.
							writer.write(getVcardStr());

							writer.write("\n");

							writer.close();

						} catch (Exception ee) {
							// Write failures are logged without showing the user a message.
							ApplicationContext.getBarcodeLogger().error(ee.getMessage(), ee);
						}
					}
				}

			});
		}
		return jbtExport;
	}

	/**
	 * This method initializes jtfUnit
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfUnit() {
		if (jtfUnit == null) {
			jtfUnit = new JTextField();
			jtfUnit.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
			jtfUnit.setText("unit");
			jtfUnit.setToolTipText("");
		}
		return jtfUnit;
	}

	/**
	 * This method initializes jtfFAX_W
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfFAX_W() {
		if (jtfFAX_W == null) {
			jtfFAX_W = new JTextField();
			jtfFAX_W.setText("666666");
			jtfFAX_W.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		}
		return jtfFAX_W;
	}

	/**
	 * This method initializes jtfFAX_H
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfFAX_H() {
		if (jtfFAX_H == null) {
			jtfFAX_H = new JTextField();
			jtfFAX_H.setText("111111");
			jtfFAX_H.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);

		}
		return jtfFAX_H;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// vCard tab: the import and export buttons form a strip across the top, and the three
		// sub-tabs fill the rest.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJtbpVcard(), java.awt.BorderLayout.CENTER);
			jPanel.add(getJplVcardCtrl(), java.awt.BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jtbpVcard
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJtbpVcard() {
		if (jtbpVcard == null) {
			jtbpVcard = new JTabbedPane();
			// The sub-tabs only group the fields; sending and exporting read every field whichever
			// sub-tab is showing.
			jtbpVcard.addTab("General", null, getJPanel1(), null);
			jtbpVcard.addTab("Advanced", null, getJPanel2(), null);
			jtbpVcard.addTab("Address", null, getJpAddress(), null);
		}
		return jtbpVcard;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// General sub-tab: the formatted name on row 0 and the five-part name block on row 1, each
		// spanning four columns and stretching horizontally.
		if (jPanel1 == null) {
			GridBagConstraints jplFormmatName1Constraints = new GridBagConstraints();
			jplFormmatName1Constraints.gridx = 0;
			jplFormmatName1Constraints.gridwidth = 4;
			jplFormmatName1Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName1Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName1Constraints.weightx = 1.0D;
			jplFormmatName1Constraints.gridy = 1;
			GridBagConstraints jplFormmatNameConstraints = new GridBagConstraints();
			jplFormmatNameConstraints.gridx = 0;
			jplFormmatNameConstraints.gridwidth = 4;
			jplFormmatNameConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatNameConstraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatNameConstraints.weightx = 1.0D;
			jplFormmatNameConstraints.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJplFormmatName(), jplFormmatNameConstraints);
			jPanel1.add(getJplFormmatName1(), jplFormmatName1Constraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// Advanced sub-tab grid: company across both columns on row 0, unit and URL on row 1,
		// email across both on row 2, work phone and work fax on row 3, home phone and home fax on
		// row 5; GridBagLayout gives the empty row 4 no height.
		if (jPanel2 == null) {
			GridBagConstraints jplFormmatName511Constraints = new GridBagConstraints();
			jplFormmatName511Constraints.gridx = 1;
			jplFormmatName511Constraints.weightx = 1.0D;
			jplFormmatName511Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName511Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName511Constraints.gridy = 5;
			GridBagConstraints jplFormmatName52Constraints = new GridBagConstraints();
			jplFormmatName52Constraints.gridx = 1;
			jplFormmatName52Constraints.weightx = 1.0D;
			jplFormmatName52Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName52Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName52Constraints.gridy = 3;
			GridBagConstraints jplFormmatName51Constraints = new GridBagConstraints();
			jplFormmatName51Constraints.gridx = 0;
			jplFormmatName51Constraints.weightx = 1.0D;
			jplFormmatName51Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName51Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName51Constraints.gridy = 5;
			GridBagConstraints jplFormmatName5Constraints = new GridBagConstraints();
			jplFormmatName5Constraints.gridx = 0;
			jplFormmatName5Constraints.weightx = 1.0D;
			jplFormmatName5Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName5Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName5Constraints.gridy = 3;
			GridBagConstraints jplFormmatName4Constraints = new GridBagConstraints();
			jplFormmatName4Constraints.gridx = 0;
			jplFormmatName4Constraints.gridwidth = 2;
			jplFormmatName4Constraints.weightx = 1.0D;
			jplFormmatName4Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName4Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName4Constraints.gridy = 2;
			GridBagConstraints jplFormmatName31Constraints = new GridBagConstraints();
			jplFormmatName31Constraints.gridx = 1;
			jplFormmatName31Constraints.weightx = 1.0D;
			jplFormmatName31Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName31Constraints.gridwidth = 1;
			jplFormmatName31Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName31Constraints.gridy = 1;
			GridBagConstraints jplFormmatName3Constraints = new GridBagConstraints();
			jplFormmatName3Constraints.gridx = 0;
			jplFormmatName3Constraints.weightx = 1.0D;
			jplFormmatName3Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName3Constraints.gridwidth = 1;
			jplFormmatName3Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName3Constraints.gridy = 1;
			GridBagConstraints jplFormmatName2Constraints = new GridBagConstraints();
			jplFormmatName2Constraints.gridx = 0;
			jplFormmatName2Constraints.gridwidth = 2;
			jplFormmatName2Constraints.weightx = 1.0D;
			jplFormmatName2Constraints.fill = GridBagConstraints.HORIZONTAL;
			jplFormmatName2Constraints.insets = new Insets(2, 10, 2, 10);
			jplFormmatName2Constraints.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJplFormmatName2(), jplFormmatName2Constraints);
			jPanel2.add(getJplFormmatName3(), jplFormmatName3Constraints);
			jPanel2.add(getJplFormmatName31(), jplFormmatName31Constraints);
			jPanel2.add(getJplFormmatName4(), jplFormmatName4Constraints);
			jPanel2.add(getJplFormmatName5(), jplFormmatName5Constraints);
			jPanel2.add(getJplFormmatName51(), jplFormmatName51Constraints);
			jPanel2.add(getJplFormmatName52(), jplFormmatName52Constraints);
			jPanel2.add(getJplFormmatName511(), jplFormmatName511Constraints);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jplVcardCtrl
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplVcardCtrl() {
		// A single cell anchored east with full horizontal weight keeps the button block against
		// the right edge of the strip.
		if (jplVcardCtrl == null) {
			GridBagConstraints jplVcardBlockConstraints = new GridBagConstraints();
			jplVcardBlockConstraints.gridx = 1;
			jplVcardBlockConstraints.anchor = GridBagConstraints.EAST;
			jplVcardBlockConstraints.weightx = 1.0D;
			jplVcardBlockConstraints.gridy = 0;
			jplVcardCtrl = new JPanel();
			jplVcardCtrl.setLayout(new GridBagLayout());
			jplVcardCtrl.add(getJplVcardBlock(), jplVcardBlockConstraints);
		}
		return jplVcardCtrl;
	}

	/**
	 * This method initializes jplVcardBlock
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplVcardBlock() {
		if (jplVcardBlock == null) {
			// gridx and gridy of -1 are GridBagConstraints.RELATIVE, so Import and Export sit in
			// the same row in the order they are added.
			GridBagConstraints jbtExportConstraints = new GridBagConstraints();
			jbtExportConstraints.anchor = GridBagConstraints.EAST;
			jbtExportConstraints.gridy = -1;
			jbtExportConstraints.weightx = 1.0;
			jbtExportConstraints.insets = new Insets(1, 5, 1, 5);
			jbtExportConstraints.gridx = -1;
			GridBagConstraints jbtImportConstraints = new GridBagConstraints();
			jbtImportConstraints.anchor = GridBagConstraints.WEST;
			jbtImportConstraints.gridy = -1;
			jbtImportConstraints.weightx = 1.0;
			jbtImportConstraints.insets = new Insets(1, 5, 1, 5);
			jbtImportConstraints.gridx = -1;
			jplVcardBlock = new JPanel();
			jplVcardBlock.setLayout(new GridBagLayout());
			jplVcardBlock.add(getJbtImport(), jbtImportConstraints);
			jplVcardBlock.add(getJbtExport(), jbtExportConstraints);
		}
		return jplVcardBlock;
	}

	/**
	 * This method initializes jplFormmatName
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName() {
		// Each titled panel in this class wraps one control, or a small group, in its own
		// GridBagLayout that stretches it horizontally; the bold 12-point Dialog font and dark
		// grey title colour repeat across all of them.
		if (jplFormmatName == null) {
			GridBagConstraints jtfFNConstraints = new GridBagConstraints();
			jtfFNConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfFNConstraints.insets = new Insets(0, 10, 0, 10);
			jtfFNConstraints.weightx = 1.0D;
			jplFormmatName = new JPanel();
			jplFormmatName.setLayout(new GridBagLayout());
			jplFormmatName.setBorder(BorderFactory.createTitledBorder(null,
					"Formatted Name",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jplFormmatName.add(getJtfFN(), jtfFNConstraints);
		}
		return jplFormmatName;
	}

	/**
	 * This method initializes jplFormmatName1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName1() {
		// Name block grid: first, given and middle name side by side on row 0, then prefix on row
		// 3 and suffix on row 4, each spanning three columns; rows 1 and 2 are empty and take no
		// height.
		if (jplFormmatName1 == null) {
			GridBagConstraints jplSufConstraints = new GridBagConstraints();
			jplSufConstraints.gridx = 0;
			jplSufConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplSufConstraints.weightx = 1.0D;
			jplSufConstraints.insets = new Insets(2, 10, 2, 10);
			jplSufConstraints.gridwidth = 3;
			jplSufConstraints.gridy = 4;
			GridBagConstraints jplNPreConstraints = new GridBagConstraints();
			jplNPreConstraints.gridx = 0;
			jplNPreConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplNPreConstraints.weightx = 1.0D;
			jplNPreConstraints.insets = new Insets(2, 10, 2, 10);
			jplNPreConstraints.gridwidth = 3;
			jplNPreConstraints.gridy = 3;
			GridBagConstraints jplNMiddleConstraints = new GridBagConstraints();
			jplNMiddleConstraints.gridx = 2;
			jplNMiddleConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplNMiddleConstraints.weightx = 1.0D;
			jplNMiddleConstraints.gridwidth = 1;
			jplNMiddleConstraints.insets = new Insets(2, 10, 2, 10);
			jplNMiddleConstraints.gridy = 0;
			GridBagConstraints jplNGivenConstraints = new GridBagConstraints();
			jplNGivenConstraints.gridx = 1;
			jplNGivenConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplNGivenConstraints.weightx = 1.0D;
			jplNGivenConstraints.gridwidth = 1;
			jplNGivenConstraints.insets = new Insets(2, 10, 2, 10);
			jplNGivenConstraints.gridy = 0;
			GridBagConstraints jplNFirstConstraints = new GridBagConstraints();
			jplNFirstConstraints.gridx = 0;
			jplNFirstConstraints.fill = GridBagConstraints.HORIZONTAL;
			jplNFirstConstraints.weightx = 1.0D;
			jplNFirstConstraints.gridwidth = 1;
			jplNFirstConstraints.insets = new Insets(2, 10, 2, 10);
			jplNFirstConstraints.gridy = 0;
			jplFormmatName1 = new JPanel();
			jplFormmatName1.setLayout(new GridBagLayout());
			jplFormmatName1.setBorder(BorderFactory.createTitledBorder(null,
					"Name",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jplFormmatName1.add(getJplNFirst(), jplNFirstConstraints);
			jplFormmatName1.add(getJplNGiven(), jplNGivenConstraints);
			jplFormmatName1.add(getJplNMiddle(), jplNMiddleConstraints);
			jplFormmatName1.add(getJplNPre(), jplNPreConstraints);
			jplFormmatName1.add(getJplSuf(), jplSufConstraints);
		}
		return jplFormmatName1;
	}

	/**
	 * This method initializes jplFormmatName2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName2() {
		// The company field fills its single cell in both directions, so it takes the full width
		// inside the border.
		if (jplFormmatName2 == null) {
			GridBagConstraints jtfORGConstraints = new GridBagConstraints();
			jtfORGConstraints.fill = GridBagConstraints.BOTH;
			jtfORGConstraints.weightx = 1.0D;
			jtfORGConstraints.gridwidth = 5;
			jplFormmatName2 = new JPanel();
			jplFormmatName2.setLayout(new GridBagLayout());
			jplFormmatName2.setBorder(BorderFactory.createTitledBorder(null,
					"Company",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName2.add(getJtfORG(), jtfORGConstraints);
		}
		return jplFormmatName2;
	}

	/**
	 * This method initializes jplFormmatName3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName3() {
		if (jplFormmatName3 == null) {
			GridBagConstraints jtfUnitConstraints = new GridBagConstraints();
			jtfUnitConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfUnitConstraints.weightx = 1.0D;
			jplFormmatName3 = new JPanel();
			jplFormmatName3.setLayout(new GridBagLayout());
			jplFormmatName3.setBorder(BorderFactory.createTitledBorder(null,
					"Company Unit",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName3.add(getJtfUnit(), jtfUnitConstraints);
		}
		return jplFormmatName3;
	}

	/**
	 * This method initializes jPlFormmatName4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName4() {
		// Email row: the address field has weight 1.0 and the Home and Work boxes 0.2 each, so the
		// field takes most of any extra width.
		if (jplFormmatName4 == null) {
			GridBagConstraints jcbEMAIL_WConstraints = new GridBagConstraints();
			jcbEMAIL_WConstraints.gridx = 2;
			jcbEMAIL_WConstraints.weightx = 0.2D;
			jcbEMAIL_WConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbEMAIL_WConstraints.gridy = 0;
			GridBagConstraints jcbEMAIL_HConstraints = new GridBagConstraints();
			jcbEMAIL_HConstraints.gridx = 1;
			jcbEMAIL_HConstraints.weightx = 0.2D;
			jcbEMAIL_HConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbEMAIL_HConstraints.gridy = 0;
			GridBagConstraints jtfEmailConstraints = new GridBagConstraints();
			jtfEmailConstraints.fill = GridBagConstraints.BOTH;
			jtfEmailConstraints.gridy = 0;
			jtfEmailConstraints.gridx = 0;
			jtfEmailConstraints.weightx = 1.0D;
			jplFormmatName4 = new JPanel();
			jplFormmatName4.setLayout(new GridBagLayout());
			jplFormmatName4.setBorder(BorderFactory.createTitledBorder(null,
					"Email",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jplFormmatName4.add(getJtfEmail(), jtfEmailConstraints);
			jplFormmatName4.add(getJcbEMAIL_H(), jcbEMAIL_HConstraints);
			jplFormmatName4.add(getJcbEMAIL_W(), jcbEMAIL_WConstraints);
		}
		return jplFormmatName4;
	}

	/**
	 * This method initializes jplFormmatName5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName5() {
		if (jplFormmatName5 == null) {
			GridBagConstraints jtfTEL_WConstraints = new GridBagConstraints();
			jtfTEL_WConstraints.fill = GridBagConstraints.BOTH;
			jtfTEL_WConstraints.weightx = 1.0D;
			jtfTEL_WConstraints.gridwidth = 2;
			jplFormmatName5 = new JPanel();
			jplFormmatName5.setLayout(new GridBagLayout());
			jplFormmatName5.setBorder(BorderFactory.createTitledBorder(null,
					"Tel(Work)",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName5.add(getJtfTEL_W(), jtfTEL_WConstraints);
		}
		return jplFormmatName5;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		// Bottom strip: the send button panel is anchored east with a 20-pixel bottom inset.
		if (jPanel4 == null) {
			GridBagConstraints jPanel5Constraints = new GridBagConstraints();
			jPanel5Constraints.gridx = 0;
			jPanel5Constraints.weightx = 1.0D;
			jPanel5Constraints.anchor = GridBagConstraints.EAST;
			jPanel5Constraints.insets = new Insets(0, 0, 20, 0);
			jPanel5Constraints.gridy = 0;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(getJPanel5(), jPanel5Constraints);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		// The send button stretches across its cell with 10-pixel side insets and a 150-pixel
		// preferred width.
		if (jPanel5 == null) {
			GridBagConstraints jSendButtonConstraints = new GridBagConstraints();
			jSendButtonConstraints.insets = new Insets(5, 10, 5, 10);
			jSendButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
			jSendButtonConstraints.weightx = 1.0D;
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			jPanel5.add(getJSendButton(), jSendButtonConstraints);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jplFormmatName51
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName51() {
		if (jplFormmatName51 == null) {
			GridBagConstraints jtfTEL_HConstraints = new GridBagConstraints();
			jtfTEL_HConstraints.fill = GridBagConstraints.BOTH;
			jtfTEL_HConstraints.weightx = 1.0D;
			jplFormmatName51 = new JPanel();
			jplFormmatName51.setLayout(new GridBagLayout());
			jplFormmatName51.setBorder(BorderFactory.createTitledBorder(null,
					"Tel(Home)",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName51.add(getJtfTEL_H(), jtfTEL_HConstraints);
		}
		return jplFormmatName51;
	}

	/**
	 * This method initializes jplFormmatName31
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName31() {
		// URL field; getVcardStr always emits its value as a work URL entry, while import accepts
		// a URL with any type.
		if (jplFormmatName31 == null) {
			GridBagConstraints jtfURLConstraints = new GridBagConstraints();
			jtfURLConstraints.fill = GridBagConstraints.BOTH;
			jtfURLConstraints.weightx = 1.0D;
			jplFormmatName31 = new JPanel();
			jplFormmatName31.setLayout(new GridBagLayout());
			jplFormmatName31.setBorder(BorderFactory.createTitledBorder(null,
					"Url", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName31.add(getJtfURL(), jtfURLConstraints);
		}
		return jplFormmatName31;
	}

	/**
	 * This method initializes jplFormmatName52
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName52() {
		// Work fax pairs with work phone on row 3 of the Advanced grid; on import, a TEL typed
		// both WORK and FAX lands here.
		if (jplFormmatName52 == null) {
			GridBagConstraints jtfFAX_WConstraints = new GridBagConstraints();
			jtfFAX_WConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfFAX_WConstraints.weightx = 1.0D;
			jtfFAX_WConstraints.gridwidth = 2;
			jplFormmatName52 = new JPanel();
			jplFormmatName52.setLayout(new GridBagLayout());
			jplFormmatName52.setBorder(BorderFactory.createTitledBorder(null,
					"Fax(Work)",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName52.add(getJtfFAX_W(), jtfFAX_WConstraints);
		}
		return jplFormmatName52;
	}

	/**
	 * This method initializes jplFormmatName511
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplFormmatName511() {
		// Home fax pairs with home phone on row 5; on import, a TEL typed FAX without WORK lands
		// here.
		if (jplFormmatName511 == null) {
			GridBagConstraints jtfFAX_HConstraints = new GridBagConstraints();
			jtfFAX_HConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfFAX_HConstraints.weightx = 1.0D;
			jplFormmatName511 = new JPanel();
			jplFormmatName511.setLayout(new GridBagLayout());
			jplFormmatName511.setBorder(BorderFactory.createTitledBorder(null,
					"Fax(Home)",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplFormmatName511.add(getJtfFAX_H(), jtfFAX_HConstraints);
		}
		return jplFormmatName511;
	}

	/**
	 * This method initializes jplNFirst
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplNFirst() {
		if (jplNFirst == null) {
			GridBagConstraints jtfNFirstConstraints = new GridBagConstraints();
			jtfNFirstConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfNFirstConstraints.weightx = 1.0D;
			jplNFirst = new JPanel();
			jplNFirst.setLayout(new GridBagLayout());
			jplNFirst.setBorder(BorderFactory.createTitledBorder(null,
					"First Name",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplNFirst.add(getJtfNFirst(), jtfNFirstConstraints);
		}
		return jplNFirst;
	}

	/**
	 * This method initializes jplNGiven
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplNGiven() {
		if (jplNGiven == null) {
			GridBagConstraints jtfNGivenConstraints = new GridBagConstraints();
			jtfNGivenConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfNGivenConstraints.weightx = 1.0D;
			jplNGiven = new JPanel();
			jplNGiven.setLayout(new GridBagLayout());
			jplNGiven.setBorder(BorderFactory.createTitledBorder(null,
					"GivenName",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplNGiven.add(getJtfNGiven(), jtfNGivenConstraints);
		}
		return jplNGiven;
	}

	/**
	 * This method initializes jplNPre
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplNPre() {
		if (jplNPre == null) {
			GridBagConstraints jtfNPreConstraints = new GridBagConstraints();
			jtfNPreConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfNPreConstraints.weightx = 1.0D;
			jplNPre = new JPanel();
			jplNPre.setLayout(new GridBagLayout());
			jplNPre.setBorder(BorderFactory.createTitledBorder(null, "Pre",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jplNPre.add(getJtfNPre(), jtfNPreConstraints);
		}
		return jplNPre;
	}

	/**
	 * This method initializes jplNMiddle
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplNMiddle() {
		if (jplNMiddle == null) {
			GridBagConstraints jtfNMiddleConstraints = new GridBagConstraints();
			jtfNMiddleConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfNMiddleConstraints.weightx = 1.0D;
			jplNMiddle = new JPanel();
			jplNMiddle.setLayout(new GridBagLayout());
			jplNMiddle.setBorder(BorderFactory.createTitledBorder(null,
					"Middle Name",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jplNMiddle.add(getJtfNMiddle(), jtfNMiddleConstraints);
		}
		return jplNMiddle;
	}

	/**
	 * This method initializes jplSuf
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplSuf() {
		if (jplSuf == null) {
			GridBagConstraints jtfNSufConstraints = new GridBagConstraints();
			jtfNSufConstraints.fill = GridBagConstraints.HORIZONTAL;
			jtfNSufConstraints.weightx = 1.0D;
			jplSuf = new JPanel();
			jplSuf.setLayout(new GridBagLayout());
			jplSuf.setBorder(BorderFactory.createTitledBorder(null, "Suf",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jplSuf.add(getJtfNSuf(), jtfNSufConstraints);
		}
		return jplSuf;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		// Post office is ADR component 0, both on import and in getVcardStr.
		if (jPanel3 == null) {
			GridBagConstraints jtfPostConstraints = new GridBagConstraints();
			jtfPostConstraints.fill = GridBagConstraints.BOTH;
			jtfPostConstraints.weightx = 1.0D;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setBorder(BorderFactory.createTitledBorder(null,
					"Post Office",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
							51, 51)));
			jPanel3.add(getJtfPost(), jtfPostConstraints);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel31
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel31() {
		// City is ADR component 3, both on import and in getVcardStr.
		if (jPanel31 == null) {
			GridBagConstraints jtfCityConstraints = new GridBagConstraints();
			jtfCityConstraints.fill = GridBagConstraints.BOTH;
			jtfCityConstraints.weightx = 1.0D;
			jPanel31 = new JPanel();
			jPanel31.setLayout(new GridBagLayout());
			jPanel31.setBorder(BorderFactory.createTitledBorder(null, "City",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel31.add(getJtfCity(), jtfCityConstraints);
		}
		return jPanel31;
	}

	/**
	 * This method initializes jPanel32
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel32() {
		// Extended is ADR component 1, placed beside post office on row 1.
		if (jPanel32 == null) {
			GridBagConstraints jtfExtendedConstraints = new GridBagConstraints();
			jtfExtendedConstraints.fill = GridBagConstraints.BOTH;
			jtfExtendedConstraints.weightx = 1.0D;
			jPanel32 = new JPanel();
			jPanel32.setLayout(new GridBagLayout());
			jPanel32.setBorder(BorderFactory.createTitledBorder(null, "Extended",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel32.add(getJtfExtended(), jtfExtendedConstraints);
		}
		return jPanel32;
	}

	/**
	 * This method initializes jPanel33
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel33() {
		// Region is ADR component 4, placed beside city on row 3.
		if (jPanel33 == null) {
			GridBagConstraints jtfRegionConstraints = new GridBagConstraints();
			jtfRegionConstraints.fill = GridBagConstraints.BOTH;
			jtfRegionConstraints.weightx = 1.0D;
			jPanel33 = new JPanel();
			jPanel33.setLayout(new GridBagLayout());
			jPanel33.setBorder(BorderFactory.createTitledBorder(null, "Region",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel33.add(getJtfRegion(), jtfRegionConstraints);
		}
		return jPanel33;
	}

	/**
	 * This method initializes jPanel34
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel34() {
		// Postal code is ADR component 5, on row 4 of the address grid.
		if (jPanel34 == null) {
			GridBagConstraints jtfPostalConstraints = new GridBagConstraints();
			jtfPostalConstraints.fill = GridBagConstraints.BOTH;
			jtfPostalConstraints.weightx = 1.0D;
			jPanel34 = new JPanel();
			jPanel34.setLayout(new GridBagLayout());
			jPanel34.setBorder(BorderFactory.createTitledBorder(null,
					"Postal Code",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel34.add(getJtfPostal(), jtfPostalConstraints);
		}
		return jPanel34;
	}

	/**
	 * This method initializes jPanel35
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel35() {
		// Country is ADR component 6, the last one; import reads index 6 without a size check.
		if (jPanel35 == null) {
			GridBagConstraints jtfCountryConstraints = new GridBagConstraints();
			jtfCountryConstraints.fill = GridBagConstraints.BOTH;
			jtfCountryConstraints.weightx = 1.0D;
			jPanel35 = new JPanel();
			jPanel35.setLayout(new GridBagLayout());
			jPanel35.setBorder(BorderFactory.createTitledBorder(null, "Country",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel35.add(getJtfCountry(), jtfCountryConstraints);
		}
		return jPanel35;
	}

	/**
	 * This method initializes jPanel36
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel36() {
		// Street is ADR component 2 and spans both columns of row 2.
		if (jPanel36 == null) {
			GridBagConstraints jtfStreetConstraints = new GridBagConstraints();
			jtfStreetConstraints.fill = GridBagConstraints.BOTH;
			jtfStreetConstraints.weightx = 1.0D;
			jPanel36 = new JPanel();
			jPanel36.setLayout(new GridBagLayout());
			jPanel36.setBorder(BorderFactory.createTitledBorder(null, "Street",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel36.add(getJtfStreet(), jtfStreetConstraints);
		}
		return jPanel36;
	}

	/**
	 * This method initializes jPanel37
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel37() {
		// Address type row: Home, Work, Parcel and Postal in columns 0 to 3 with equal weight.
		// Parcel and Postal select the address kind in getVcardStr and Work adds the work entry
		// there, while import can check all four from ADR types.
		if (jPanel37 == null) {
			GridBagConstraints jcbADR_POConstraints = new GridBagConstraints();
			jcbADR_POConstraints.gridx = 3;
			jcbADR_POConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbADR_POConstraints.weightx = 1.0D;
			jcbADR_POConstraints.gridy = 0;
			GridBagConstraints jcbADR_PAConstraints = new GridBagConstraints();
			jcbADR_PAConstraints.gridx = 2;
			jcbADR_PAConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbADR_PAConstraints.weightx = 1.0D;
			jcbADR_PAConstraints.gridy = 0;
			GridBagConstraints jcbADR_WConstraints = new GridBagConstraints();
			jcbADR_WConstraints.gridx = 1;
			jcbADR_WConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbADR_WConstraints.weightx = 1.0D;
			jcbADR_WConstraints.gridy = 0;
			GridBagConstraints jcbADR_HConstraints = new GridBagConstraints();
			jcbADR_HConstraints.gridx = 0;
			jcbADR_HConstraints.fill = GridBagConstraints.HORIZONTAL;
			jcbADR_HConstraints.weightx = 1.0D;
			jcbADR_HConstraints.gridy = 0;
			jPanel37 = new JPanel();
			jPanel37.setLayout(new GridBagLayout());
			jPanel37.setBorder(BorderFactory.createTitledBorder(null, "Type",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", java.awt.Font.BOLD, 12), new Color(51, 51,
							51)));
			jPanel37.add(getJcbADR_H(), jcbADR_HConstraints);
			jPanel37.add(getJcbADR_W(), jcbADR_WConstraints);
			jPanel37.add(getJcbADR_PA(), jcbADR_PAConstraints);
			jPanel37.add(getJcbADR_PO(), jcbADR_POConstraints);
		}
		return jPanel37;
	}


}
