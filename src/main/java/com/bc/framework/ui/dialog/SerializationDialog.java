/*
 * Modal dialog for editing the prefix, start, step, stop and suffix of an ExportBean, with the
 * bean's input string shown read-only above them. setExportBean must run before any validation,
 * because checkData and the OK handler both read that bean. The start, step and stop fields each
 * use a MyDocument, which accepts only digits up to a length limit and re-runs checkData on every
 * edit to refresh the status line. OK accepts only when prefix + start + suffix equals the input
 * exactly and checkData reports valid, then copies the values into the bean. showDialog blocks
 * until OK or Cancel disposes the dialog and returns the flag they set.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.utilities.MessageBoxUtils;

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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SerializationDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane=null;
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	private JTextField jtxtStart = null;
	private JTextField jtxtAfter = null;
	private JTextField jtxtBefore = null;
	private JTextField jtxtStep = null;
	private JTextField jtxtStop = null;
	/**
	 * Bean being edited; every validation path dereferences it, so it must be assigned through
	 * setExportBean before the numeric fields change.
	 */
	private ExportBean exportBean;
	/**
	 * Result returned by showDialog: false from initialize and Cancel, set true only by the OK
	 * handler after all checks pass.
	 */
	private boolean showDialog;
	/**
	 * Result codes of checkData; the OK handler maps each non-valid code to its own error message
	 * key.
	 */
	private final int CHECK_DATA_VALID = 0;
	private final int CHECK_DATA_INVALID = 1;
	private final int CHECK_DATA_START_STOP_TOO_SMALL = 2;
	private final int CHECK_DATA_START_STOP_TOO_LARGE = 3;
	private final int CHECK_DATA_STOP_TOO_LARGE = 4;
	private JPanel jpnlPrefix = null;
	private JPanel jpnlSerialStart = null;
	private JPanel jpnlSerialStep = null;
	private JPanel jpnlSerialStop = null;
	private JPanel jpnlSuffix = null;
	private JPanel jPanel = null;
	private JToolBar jToolBar = null;
	private JTextField jtfMessage = null;
	private JPanel jpnlInput = null;
	private JTextField jtxtInput = null;
	/**
	 * Passing true makes the dialog modal, which is what lets showDialog block until the user
	 * closes it.
	 */
	public SerializationDialog(Frame frame) {
		super(frame, true);
		this.setResizable(false);
		initialize();
	}
	/**
	 * Builds the lazily created component tree and resets the result flag before any showing.
	 */
	private void initialize() {
		this.setSize(518, 374);
		this.setContentPane(getJContentPane());
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.SerializationDialog.title"));
		showDialog = false;
	}
	/**
	 * Grid rows: 0 input display, 1 prefix, 2 start/step/stop in columns 0 to 2, 3 suffix, 4
	 * buttons, 6 status toolbar. fill 2 is HORIZONTAL, fill 1 is BOTH and anchor 11 is NORTH; only
	 * the button row has weighty 1, so it takes any extra height.
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null){
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.fill = 2;
			gridBagConstraints17.gridwidth = 3;
			gridBagConstraints17.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints17.gridy = 0;
			final GridBagConstraints gbc_jToolBar = new GridBagConstraints();
			gbc_jToolBar.fill = 1;
			gbc_jToolBar.gridy = 6;
			gbc_jToolBar.weightx = 1.0D;
			gbc_jToolBar.gridwidth = 3;
			gbc_jToolBar.gridx = 0;
			GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
			gridBagConstraints161.gridx = 0;
			gridBagConstraints161.fill = 2;
			gridBagConstraints161.weightx = 1.0D;
			gridBagConstraints161.weighty = 1.0D;
			gridBagConstraints161.anchor = 11;
			gridBagConstraints161.gridwidth = 3;
			gridBagConstraints161.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints161.gridy = 4;
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			gridBagConstraints141.gridx = 0;
			gridBagConstraints141.weighty = 0.0D;
			gridBagConstraints141.weightx = 1.0D;
			gridBagConstraints141.fill = 2;
			gridBagConstraints141.gridwidth = 3;
			gridBagConstraints141.anchor = 11;
			gridBagConstraints141.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints141.gridy = 3;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 2;
			gridBagConstraints91.weightx = 1.0D;
			gridBagConstraints91.fill = 2;
			gridBagConstraints91.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints91.gridy = 2;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 1;
			gridBagConstraints71.weightx = 1.0D;
			gridBagConstraints71.fill = 2;
			gridBagConstraints71.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints71.gridy = 2;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.fill = 2;
			gridBagConstraints51.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints51.gridy = 2;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridy = 1;
			gridBagConstraints31.fill = 2;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.gridwidth = 3;
			gridBagConstraints31.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints31.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.setPreferredSize(new Dimension(467, 60));
			jContentPane.add(getJpnlPrefix(), gridBagConstraints31);
			jContentPane.add(getJpnlSerialStart(), gridBagConstraints51);
			jContentPane.add(getJpnlSerialStep(), gridBagConstraints71);
			jContentPane.add(getJpnlSerialStop(), gridBagConstraints91);
			jContentPane.add(getJpnlSuffix(), gridBagConstraints141);
			jContentPane.add(getJPanel(), gridBagConstraints161);
			jContentPane.add(getJToolBar(), gbc_jToolBar);
			jContentPane.add(getJpnlInput(), gridBagConstraints17);
		}
		return jContentPane;
	}
	/**
	 * Runs three checks in order: clone the bean, compare the typed pieces with the input, then
	 * run checkData. Any failure shows a message box and returns, leaving the dialog open and the
	 * flag false.
	 */
	class OKButtonHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ExportBean eb = null;
			try {
				eb = (ExportBean) exportBean.clone();
			} catch (CloneNotSupportedException e2) {
				String errKey = "Serialization.dialog.colone.error";
				String errMsg = ApplicationContext.getMessage(errKey);
				MessageBoxUtils.error(SerializationDialog.this, errMsg);
				ApplicationContext.getBarcodeLogger().error(errMsg, e2);
			}
			final String eStr = getBefore() + getStart() +getAfter(); //在这里进行对比，如果和传入的条码一致就保存；否则不保存。
			// The comparison is exact and keeps leading zeros: before "AB", start "00012", after
			// "X" gives "AB00012X", which must equal the input character for character.
			if(!eb.getInput().equals(eStr)){
				final String errKey = "Serialization.dialog.serialize.input.error";
				final String errMsg = ApplicationContext.getMessage(errKey);
				MessageBoxUtils.error(SerializationDialog.this, errMsg);
				return;
			}
			// START_STOP_TOO_LARGE has no branch of its own and falls into the final else.
			int checkDataValue = checkData();
			if(checkDataValue != CHECK_DATA_VALID){
				if(checkDataValue == CHECK_DATA_INVALID){
					final String errKey = "Serialization.dialog.serialize.input.empty.error";
					final String errMsg = ApplicationContext.getMessage(errKey);
					MessageBoxUtils.error(SerializationDialog.this, errMsg);
				}else if(checkDataValue == CHECK_DATA_STOP_TOO_LARGE){
					final String errKey = "Serialization.dialog.serialize.stop.large.error";
					final String errMsg = ApplicationContext.getMessage(errKey);
					MessageBoxUtils.error(SerializationDialog.this, errMsg);
				}else if(checkDataValue == CHECK_DATA_START_STOP_TOO_SMALL){
					final String errKey = "Serialization.dialog.seriesnumbers.error1";
					final String errMsg = ApplicationContext.getMessage(errKey);
					MessageBoxUtils.error(SerializationDialog.this, errMsg);
				}else{
					final String errKey = "Serialization.dialog.seriesnumbers.error";
					final String errMsg = ApplicationContext.getMessage(errKey);
					MessageBoxUtils.error(SerializationDialog.this, errMsg);
				}
				return;
			}
			eb.setAfter(getAfter());
			eb.setBefore(getBefore());
			eb.setStart(getStart());
			eb.setStep(getStep());
			eb.setStop(getStop());
			// These writes change the caller's bean, so the caller sees the accepted values after
			// showDialog returns.
			exportBean.setAfter(getAfter());
			exportBean.setBefore(getBefore());
			exportBean.setStart(getStart());
			exportBean.setStep(getStep());
			exportBean.setStop(getStop());
			// The flag is set before dispose, because dispose ends the modal wait in showDialog,
			// which then reads it.
			showDialog = true;
			dispose();
		}
	}
	private JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton();
			jbtOK.setText(ApplicationContext.getMessage("dialog.button.ok"));
			jbtOK.setPreferredSize(new Dimension(100, 28));
			jbtOK.addActionListener(new OKButtonHandler());
		}
		return jbtOK;
	}
	/**
	 * Cancel clears the flag and closes without writing anything to the bean.
	 */
	private JButton getJbtCancel() {
		if(jbtCancel == null){
			jbtCancel = new JButton();
			jbtCancel.setText(ApplicationContext.getMessage("dialog.button.cancel"));
			jbtCancel.setPreferredSize(new Dimension(100, 28));
			jbtCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showDialog = false;
					dispose();
				}
			});
		}
		return jbtCancel;
	}
	/**
	 * Start accepts at most 5 digits. The same MyDocument is both the field's model and its
	 * listener, so every edit re-validates.
	 */
	private JTextField getJtxtStart() {
		if (jtxtStart == null) {
			jtxtStart = new JTextField();
			MyDocument doc = new MyDocument(5, "Serialization.dialog.start.error");
			jtxtStart.setDocument(doc);
			jtxtStart.getDocument().addDocumentListener(doc);
		}
		return jtxtStart;
	}
	private JTextField getJtxtAfter() {
		if(jtxtAfter == null){
			jtxtAfter = new JTextField();
		}
		return jtxtAfter;
	}
	private JTextField getJtxtBefore() {
		if(jtxtBefore == null){
			jtxtBefore = new JTextField();
		}
		return jtxtBefore;
	}
	/**
	 * Step accepts at most 3 digits.
	 */
	private JTextField getJtxtStep() {
		if (jtxtStep == null) {
			jtxtStep = new JTextField();
			MyDocument doc2 = new MyDocument(3, "Serialization.dialog.step.error");
			jtxtStep.setDocument(doc2);
			jtxtStep.getDocument().addDocumentListener(doc2);
		}
		return jtxtStep;
	}



	/**
	 * Text model that filters insertions and also listens to its own changes, re-checking the
	 * whole text and refreshing the dialog's status after each one.
	 */
	class MyDocument extends PlainDocument implements DocumentListener{
		private static final long serialVersionUID = 1L;
		private String errMsgKey;
		/**
		 * Default limit of 10 applies only through the one-argument constructor. insertString
		 * still caps each single insertion at 5 digits, so pasting "123456" is rejected whole even
		 * under this limit.
		 */
		int maxLength = 10;
		public MyDocument(int maxLength, String errMsgKey){
			this.maxLength = maxLength;
			this.errMsgKey = errMsgKey;
		}
		public MyDocument(String errMsgKey){
			this(10,errMsgKey);
		}
		@Override
		public void insertString(int offset, String str, AttributeSet a)
				throws BadLocationException {
			if(!str.matches("\\d{0,5}")){ //只允许输入数字
				return;
			}
			// The whole insertion is dropped silently when it would exceed the limit: with "1234"
			// in a 5-digit field, pasting "56" gives 6 > 5, so nothing is inserted.
			if((getLength() + str.length()) > maxLength){
				return;
			}
			super.insertString(offset, str, a);
		}
		/**
		 * Re-reads the full text and checks it against the digit-and-length rule built from
		 * maxLength, for example "\\d{0,5}". When it passes, checkData runs only to update the
		 * status line, and its result code is ignored here.
		 */
		private void check(){
			String text =null;
			final String errMsg = ApplicationContext.getMessage(errMsgKey);
			try {
				text = this.getText(0, this.getLength());
			} catch (BadLocationException e) {
				MessageBoxUtils.error(SerializationDialog.this, errMsg);
				return;
			}
			if(text.matches("\\d{0,"+maxLength+"}")){
				checkData();
				return;
			}
			MessageBoxUtils.error(SerializationDialog.this, errMsg);
		}
		@Override
		public void changedUpdate(DocumentEvent e) {
			this.check();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			this.check();
		}
		@Override
		public void removeUpdate(DocumentEvent e) {
			this.check();
		}
	}
	/**
	 * Stop accepts at most 5 digits, like start, so parsing it as an int cannot overflow.
	 */
	private JTextField getJtxtStop() {
		if (jtxtStop == null) {
			jtxtStop = new JTextField();
			MyDocument doc3 = new MyDocument(5, "Serialization.dialog.stop.error");
			jtxtStop.setDocument(doc3);
			jtxtStop.getDocument().addDocumentListener(doc3);
		}
		return jtxtStop;
	}
	/**
	 * Formats the localized series-number template with the given value into the read-only status
	 * field in the toolbar.
	 */
	private void setMessage(String message){
		getJtfMessage().setText(ApplicationContext.getMessage("Serialization.dialog.seriesNumber.title", message));
	}
	// 判断启始序号是否小于终止序号
	private int checkData() {
		int ret = CHECK_DATA_VALID;
		// Prefix and suffix may be empty, but start, step and stop must each hold at least one
		// digit.
		if ((this.getStart().length() == 0) || (this.getStep().length() == 0)
				|| (this.getStop().length() == 0)) {
			setMessage("Error");
			ret = CHECK_DATA_INVALID;
			return ret;
		}
		// Parsing drops leading zeros, so the length test uses the shortest form of stop: before
		// "AB", stop "00050", after "X" gives "AB50X" of length 5, which fits an 8-character
		// input.
		int stop= Integer.parseInt(this.getStop());
		final String stopStr = String.valueOf(stop);
		if((this.getBefore()+stopStr+this.getAfter()).length()>exportBean.getInput().length()){
			setMessage("NaN");
			ret = CHECK_DATA_STOP_TOO_LARGE;
			return ret;
		}
		// Subtraction is done in long; stop "00005" with start "00010" gives -5, which is rejected
		// as stop before start.
		long t = Long.parseLong(this.getStop()) - Long.parseLong(this.getStart());
		if (t < 0) {
			setMessage("None");
			ret = CHECK_DATA_START_STOP_TOO_SMALL;
			return ret;
		}
		// A difference above 1999 is rejected, which caps a step-1 series at 2000 numbers.
		if(t > 1999){
			ret = CHECK_DATA_START_STOP_TOO_LARGE;
			setMessage("NaN");
			return ret;
		}
		// A zero step is reported as invalid input here, before the division below.
		int step = Integer.parseInt(this.getStep());
		if (step == 0) {
			setMessage("Error");
			ret = CHECK_DATA_INVALID;
			return ret;
		}
		// Integer division counts both ends: start 10, stop 50, step 5 gives 40/5+1 = 9; step 7
		// gives 40/7+1 = 6.
		long tt = t / step + 1;
		setMessage(String.valueOf(tt));
		return ret;
	}

	/**
	 * These accessors read and write the live field text. Setting start, step or stop fires that
	 * field's listener, and so checkData, but prefix and suffix have plain documents with no
	 * listener.
	 */
	public String getBefore(){
		return getJtxtBefore().getText();
	}

	public void setBefore(String prefix){
		getJtxtBefore().setText(prefix);
	}

	public String getAfter(){
		return getJtxtAfter().getText();
	}

	public void setAfter(String suffix){
		getJtxtAfter().setText(suffix);
	}

	public String getStep(){
		return getJtxtStep().getText();
	}

	public void setStep(String step){
		getJtxtStep().setText(step);
	}

	public String getStart(){
		return getJtxtStart().getText();
	}

	public void setStart(String start){
		getJtxtStart().setText(start);
	}

	public String getStop(){
		return getJtxtStop().getText();
	}

	public void setStop(String stop){
		getJtxtStop().setText(stop);
	}

	/**
	 * Blocks in setVisible because the dialog is modal, then returns the flag left by OK or
	 * Cancel; closing the window another way leaves the previous value.
	 */
	public boolean showDialog(){
		setVisible(true);
		return showDialog;
	}
	public void setExportBean(ExportBean exportBean){
		// Assigned before the setters because setStart, setStep and setStop fire listeners that
		// run checkData, which reads this bean's input.
		this.exportBean = exportBean;
		this.setBefore(exportBean.getBefore());
		this.setAfter(exportBean.getAfter());
		this.setStart(exportBean.getStart());
		this.setStep(exportBean.getStep());
		this.setStop(exportBean.getStop());
		this.getJtxtInput().setText(exportBean.getInput());
		// Runs last so the bean's stored series number replaces any status text left by the checks
		// the setters triggered.
		this.setMessage(String.valueOf(exportBean.getSeriesNumber()));
	}
	/**
	 * Copies the current field text into the same bean instance without validating it, then
	 * returns that instance.
	 */
	public ExportBean getExportBean(){
		exportBean.setAfter(this.getAfter());
		exportBean.setBefore(this.getBefore());
		exportBean.setStart(this.getStart());
		exportBean.setStep(this.getStep());
		exportBean.setStop(this.getStop());
		return exportBean;
	}
	/**
	 * Titled, bold-bordered panel holding the prefix field; the start, step, stop, suffix and
	 * input panels follow the same pattern.
	 */
	private JPanel getJpnlPrefix() {
		if (jpnlPrefix == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints2.gridx = 0;
			jpnlPrefix = new JPanel();
			jpnlPrefix.setLayout(new GridBagLayout());
			jpnlPrefix.setPreferredSize(new Dimension(0, 60));
			jpnlPrefix.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.before.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlPrefix.add(getJtxtBefore(), gridBagConstraints2);
		}
		return jpnlPrefix;
	}
	private JPanel getJpnlSerialStart() {
		if (jpnlSerialStart == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;
			jpnlSerialStart = new JPanel();
			jpnlSerialStart.setLayout(new GridBagLayout());
			jpnlSerialStart.setPreferredSize(new Dimension(0, 60));
			jpnlSerialStart.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.start.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlSerialStart.add(getJtxtStart(), gridBagConstraints3);
		}
		return jpnlSerialStart;
	}
	private JPanel getJpnlSerialStep() {
		if (jpnlSerialStep == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints4.gridx = 0;
			jpnlSerialStep = new JPanel();
			jpnlSerialStep.setLayout(new GridBagLayout());
			jpnlSerialStep.setPreferredSize(new Dimension(0, 60));
			jpnlSerialStep.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.step.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlSerialStep.add(getJtxtStep(), gridBagConstraints4);
		}
		return jpnlSerialStep;
	}
	private JPanel getJpnlSerialStop() {
		if (jpnlSerialStop == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints5.gridx = 0;
			jpnlSerialStop = new JPanel();
			jpnlSerialStop.setLayout(new GridBagLayout());
			jpnlSerialStop.setPreferredSize(new Dimension(0, 60));
			jpnlSerialStop.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.stop.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlSerialStop.add(getJtxtStop(), gridBagConstraints5);
		}
		return jpnlSerialStop;
	}
	/**
	 * Unlike the other field panels, the suffix field is added with no insets.
	 */
	private JPanel getJpnlSuffix() {
		if (jpnlSuffix == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridx = 0;
			jpnlSuffix = new JPanel();
			jpnlSuffix.setLayout(new GridBagLayout());
			jpnlSuffix.setPreferredSize(new Dimension(0, 60));
			jpnlSuffix.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.after.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlSuffix.add(getJtxtAfter(), gridBagConstraints6);
		}
		return jpnlSuffix;
	}
	/**
	 * OK in column 0 and Cancel in column 1, with a 10-pixel inset on their facing sides.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints8.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(0, 40));
			jPanel.add(getJbtOK(), gridBagConstraints8);
			jPanel.add(getJbtCancel(), gridBagConstraints7);
		}
		return jPanel;
	}
	/**
	 * Non-floatable toolbar whose only item is the status field that setMessage writes.
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setPreferredSize(new Dimension(18, 28));
			jToolBar.setFloatable(false);
			jToolBar.add(getJtfMessage());
		}
		return jToolBar;
	}
	/**
	 * Read-only and transparent, so it reads as a status line, not an input.
	 */
	private JTextField getJtfMessage() {
		if (jtfMessage == null) {
			jtfMessage = new JTextField();
			jtfMessage.setEditable(false);
			jtfMessage.setOpaque(false);
		}
		return jtfMessage;
	}
	private JPanel getJpnlInput() {
		if (jpnlInput == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = 1;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(2, 5, 2, 5);
			jpnlInput = new JPanel();
			jpnlInput.setLayout(new GridBagLayout());
			jpnlInput.setPreferredSize(new Dimension(0, 60));
			jpnlInput.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext.getMessage("Serialization.dialog.input.title"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", 1, 12), new Color(51, 51, 51)));
			jpnlInput.add(getJtxtInput(), gridBagConstraints15);
		}
		return jpnlInput;
	}
	/**
	 * Read-only display of the bean's input, the string the OK handler compares prefix + start +
	 * suffix against.
	 */
	private JTextField getJtxtInput() {
		if (jtxtInput == null) {
			jtxtInput = new JTextField();
			jtxtInput.setEditable(false);
			jtxtInput.setOpaque(false);
		}
		return jtxtInput;
	}
}
