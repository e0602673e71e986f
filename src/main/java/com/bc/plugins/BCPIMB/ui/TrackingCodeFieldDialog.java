/*
 * Modal editor for a 20-digit tracking code split into four fields: barcode ID, service type,
 * mailer ID and serial. Each field's document caps its length and checks the whole text against a
 * partial pattern while typing. Once a field is full, focus moves to the next one, and a focus
 * listener shows that field's help in a shared text area. The caller clears the fields, stores the
 * original code, may preload the parts, then calls showDialogText, which blocks until a button
 * disposes the dialog. OK validates lengths and sets the show flag; Cancel restores the stored
 * code's parts.
 */
package com.bc.plugins.BCPIMB.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.BCPIMB.BCPIMBPluginBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/***
 * 
 * 物流号码编辑窗
 * 
 */
public class TrackingCodeFieldDialog extends JDialog {
	//是否显示的标志
	private boolean show=false;

	private static final long serialVersionUID = 1L;
	
	// 初始化字符串
	private String completeCode = null;

	private JPanel mainPanel = null;

	// 客户号物流
	private JPanel jplBarcodeID = null;

	// 产品条款号（或处理流程）
	private JPanel jplSvcTypeID = null;

	//客户号码（或邮件出口号）
	private JPanel jplMailerID = null;

	private JPanel jplSerialNum = null;

	private JTextField jtfBarcodeID = null;

	private JTextField jtfSvcTypeID = null;

	private JTextField jtfMailerID = null;

	private JTextField jtfSerialNum = null;

	private JButton jbtOk = null;

	private JButton jbtCancel = null;

	private JTextArea jtaHelp = null;

	private JScrollPane jScrollPane = null;

	/**
	 * Creates the dialog with the given owner
	 */
	public TrackingCodeFieldDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// 窗体设计
		this.setSize(458, 308);
		// Closing from the title bar disposes without running either button handler, so show stays
		// false and the caller treats it as Cancel, though the edited fields are not restored.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setContentPane(getMainPanel());
		this.setResizable(false);
		// Modal so that setVisible in showDialogText blocks until a button handler or the close
		// box disposes the dialog.
		this.setModal(true);
		String title = BCPIMBPluginBase
				.getResourceMessage("tracking.code.field.dialog.Title");
		this.setTitle(title);
	}

	/**
	 * 初始化字符串
	 * 
	 * @param completeCode
	 */
	public void setCompleteCode(String completeCode) {
		// Kept only for Cancel, which re-splits it to undo edits; nothing is checked here.
		this.completeCode = completeCode;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	@SuppressWarnings("deprecation")
	private JPanel getMainPanel() {
		// Grid: row 0 holds the barcode and service-type panels, row 1 mailer and serial, row 2
		// the help pane spanning both columns with fill BOTH, and row 3 OK and Cancel with a
		// 5-pixel top gap; built once and cached.
		if (mainPanel == null) {
			// 窗体制作
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridwidth = 2;

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints5.gridy = 3;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints4.gridy = 3;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getJplBarcodeID(), gridBagConstraints1);
			mainPanel.add(getJplSvcTypeID(), gridBagConstraints);
			mainPanel.add(getJplMailerID(), gridBagConstraints2);
			mainPanel.add(getJplSerialNum(), gridBagConstraints3);
			mainPanel.add(getJbtOk(), gridBagConstraints4);
			mainPanel.add(getJbtCancel(), gridBagConstraints5);
			mainPanel.add(getJScrollPane(), gridBagConstraints6);
		}
		return mainPanel;
	}

	/**
	 * This method initializes jplBarcodeID
	 * 
	 * @return javax.swing.JPanel
	 */
	@SuppressWarnings("deprecation")
	private JPanel getJplBarcodeID() {
		// Each of the four field panels wraps one horizontally stretched text field in a titled
		// border and is built once.
		if (jplBarcodeID == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(1, 2, 1, 2);
			gridBagConstraints11.gridx = 0;
			jplBarcodeID = new JPanel();
			jplBarcodeID.setLayout(new GridBagLayout());
			jplBarcodeID.setPreferredSize(new Dimension(200, 60));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.BarcodeCaption");
			jplBarcodeID.setBorder(BorderFactory.createTitledBorder(null,
					title, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jplBarcodeID.add(getJtfBarcodeID(), gridBagConstraints11);
		}
		return jplBarcodeID;
	}

	/**
	 * This method initializes jplSvcTypeID
	 * 
	 * @return javax.swing.JPanel
	 */
	@SuppressWarnings("deprecation")
	private JPanel getJplSvcTypeID() {
		if (jplSvcTypeID == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(1, 2, 1, 2);
			gridBagConstraints12.gridx = 0;
			jplSvcTypeID = new JPanel();
			jplSvcTypeID.setLayout(new GridBagLayout());
			jplSvcTypeID.setPreferredSize(new Dimension(200, 60));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.SvcTypeCaption");
			jplSvcTypeID.setBorder(BorderFactory.createTitledBorder(null,
					title, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jplSvcTypeID.add(getJtfSvcTypeID(), gridBagConstraints12);
		}
		return jplSvcTypeID;
	}

	/**
	 * This method initializes jplMailerID
	 * 
	 * @return javax.swing.JPanel
	 */
	@SuppressWarnings("deprecation")
	private JPanel getJplMailerID() {
		if (jplMailerID == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(1, 2, 1, 2);
			gridBagConstraints13.gridx = 0;
			jplMailerID = new JPanel();
			jplMailerID.setLayout(new GridBagLayout());
			jplMailerID.setPreferredSize(new Dimension(200, 60));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.MailerCaption");
			jplMailerID.setBorder(BorderFactory.createTitledBorder(null, title,
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jplMailerID.add(getJtfMailerID(), gridBagConstraints13);
		}
		return jplMailerID;
	}

	/**
	 * This method initializes jplSerialNum
	 * 
	 * @return javax.swing.JPanel
	 */
	@SuppressWarnings("deprecation")
	private JPanel getJplSerialNum() {
		if (jplSerialNum == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(1, 2, 1, 2);
			gridBagConstraints14.gridx = 0;
			jplSerialNum = new JPanel();
			jplSerialNum.setLayout(new GridBagLayout());
			jplSerialNum.setPreferredSize(new Dimension(200, 60));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.SerialCaption");
			jplSerialNum.setBorder(BorderFactory.createTitledBorder(null,
					title, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			jplSerialNum.add(getJtfSerialNum(), gridBagConstraints14);
		}
		return jplSerialNum;
	}

	/**
	 * This method initializes jtfBarcodeID
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfBarcodeID() {
		if (jtfBarcodeID == null) {
			jtfBarcodeID = new JTextField();
			String verifyString;
			// Rule for the finished value: one digit, then a digit from 0 to 4, matching the
			// caller's test on the second character of a whole code.
			jtfBarcodeID.setInputVerifier(new RegexVerifier("[\\d][0-4]"));

			String helpMessage = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.BarcodeIDInfo");
			myFocuz focuz = new myFocuz(helpMessage);
			jtfBarcodeID.addFocusListener(focuz);

			// At most 2 characters; filling it moves focus to the service-type field. Calling that
			// getter here also builds the service-type, mailer and serial fields through the
			// chained next-field arguments.
			TrackingCodeFieldDialog.MyDocuments ed = new TrackingCodeFieldDialog.MyDocuments(
					2, null,
					this.getJtfSvcTypeID());
			// Checked against the whole text after each insertion, so partial input must pass: a
			// lone digit is accepted, but typing 1 then 7 is refused at the 7 because the second
			// digit must be 0-4.
			verifyString = "[\\d][0-4]||[\\d]";
			ed.setVerifier(verifyString, helpMessage);

			jtfBarcodeID.setDocument(ed);
		}
		return jtfBarcodeID;
	}

	/**
	 * This method initializes jtfSvcTypeID
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfSvcTypeID() {
		if (jtfSvcTypeID == null) {
			jtfSvcTypeID = new JTextField();
			String verifyString = "";
			jtfSvcTypeID.setInputVerifier(new RegexVerifier("\\d{3}"));

			String helpMessage = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.SvcTypeIDInfo");
			myFocuz focuz = new myFocuz(helpMessage);
			jtfSvcTypeID.addFocusListener(focuz);

			// Three characters, after which focus jumps to the mailer field.
			TrackingCodeFieldDialog.MyDocuments ed = new TrackingCodeFieldDialog.MyDocuments(
					3, null,
					this.getJtfMailerID());
			verifyString = "[\\d]{0,3}";
			ed.setVerifier(verifyString, helpMessage);

			jtfSvcTypeID.setDocument(ed);
		}
		return jtfSvcTypeID;
	}

	/**
	 * This method initializes jtfMailerID
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfMailerID() {
		if (jtfMailerID == null) {
			jtfMailerID = new JTextField();
			String verifyString = "";
			// A mailer ID that starts with 9 has nine digits; any other leading digit gives six.
			jtfMailerID.setInputVerifier(new RegexVerifier(
					"9\\d{8}|[0-8]\\d{5}"));

			String helpMessage = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id6.MailerIDInfo");
			myFocuz focuz = new myFocuz(helpMessage);
			jtfMailerID.addFocusListener(focuz);

			// The cap of 9 fits the longer form; auto-advance fires only at exactly 9 characters,
			// so a finished 6-digit mailer ID leaves focus here.
			TrackingCodeFieldDialog.MyDocuments ed = new TrackingCodeFieldDialog.MyDocuments(
					9, null,
					this.getJtfSerialNum());
			// Partial form of the rule above: after a leading 9, up to eight more digits,
			// otherwise up to five, so a seventh digit typed after 123456 is refused.
			verifyString = "9\\d{0,8}|[0-8]\\d{0,5}";
			ed.setVerifier(verifyString, helpMessage);

			jtfMailerID.setDocument(ed);
		}
		return jtfMailerID;
	}

	/**
	 * This method initializes jtfSerialNum
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJtfSerialNum() {
		if (jtfSerialNum == null) {
			jtfSerialNum = new JTextField();
			String verifyString = "";
			// The serial is nine digits after a 6-digit mailer ID or six after a 9-digit one; that
			// pairing is enforced only by the OK handler.
			jtfSerialNum.setInputVerifier(new RegexVerifier("\\d{9}|\\d{6}"));

			String helpMessage = BCPIMBPluginBase
			.getResourceMessage("tracking.code.field.dialog.barcode.id.SerialInfo");
			myFocuz focuz = new myFocuz(helpMessage);
			jtfSerialNum.addFocusListener(focuz);

			// Cap 9, no ignored characters and no auto-advance, since this is the last field.
			TrackingCodeFieldDialog.MyDocuments ed = new TrackingCodeFieldDialog.MyDocuments(9);
			// Both alternatives reduce to zero to nine digits, so this limits the field to digits
			// and the cap limits the count.
			verifyString = "\\d{0,9}|\\d{0,6}";
			ed.setVerifier(verifyString, helpMessage);

			jtfSerialNum.setDocument(ed);
		}
		return jtfSerialNum;
	}

	/**
	 * This method initializes jbtOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOk() {
		if (jbtOk == null) {
			jbtOk = new JButton();
			jbtOk.setPreferredSize(new Dimension(100, 26));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.OKButtonCaption");
			jbtOk.setText(title);
			// Checks run in order and stop at the first failure with an error box; after the
			// emptiness check, focus also goes to the failing field. Passing all of them means 2 +
			// 3 + 15 = 20 characters. Digits are not rechecked here and rely on each field's
			// document patterns.
			jbtOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 检查是否为空
					if (getJtfBarcodeID().getText().equals("")
							|| getJtfSvcTypeID().getText().equals("")
							|| getJtfMailerID().getText().equals("")
							|| getJtfSerialNum().getText().equals("")) {
						String errMessage = BCPIMBPluginBase
								.getResourceMessage("tracking.code.field.dialog.error.empty");
						MessageBoxUtils.error(TrackingCodeFieldDialog.this, errMessage);
						return;
					}
					// 客户号物流验证
					if (getJtfBarcodeID().getText().length() != 2) {
						String errMessage = BCPIMBPluginBase
								.getResourceMessage("tracking.code.field.dialog.error.BarcodeIDInfo");
						MessageBoxUtils.error(TrackingCodeFieldDialog.this, errMessage);
						getJtfBarcodeID().requestFocusInWindow();
						return;
					}
					// 产品条款号验证
					if (getJtfSvcTypeID().getText().length() != 3) {
						String errMessage = BCPIMBPluginBase
								.getResourceMessage("tracking.code.field.dialog.error.SvcTypeIDInfo");
						MessageBoxUtils.error(TrackingCodeFieldDialog.this, errMessage);
						getJtfSvcTypeID().requestFocusInWindow();
						return;
					}
					// 客户号码验证
					if (getJtfMailerID().getText().length() != 6
							&& getJtfMailerID().getText().length() != 9) {
						String errMessage = BCPIMBPluginBase
								.getResourceMessage("tracking.code.field.dialog.error.MailerIDInfo");
						MessageBoxUtils.error(TrackingCodeFieldDialog.this, errMessage);
						getJtfMailerID().requestFocusInWindow();
						return;
					}
					// 客户号码与序列号合计
					if ((getJtfMailerID().getText().length()
							+ getJtfSerialNum().getText().length()) != 15) {
						String errMessage = BCPIMBPluginBase
								.getResourceMessage("tracking.code.field.dialog.error.SerialInfo");
						MessageBoxUtils.error(TrackingCodeFieldDialog.this, errMessage);
						getJtfSerialNum().requestFocusInWindow();
						return;
					}
					// 关闭窗口
					TrackingCodeFieldDialog.this.dispose();
					// Set before control returns to the modal loop, so showDialogText still reads
					// true even though dispose ran first.
					show=true;
				}
			});
		}
		return jbtOk;
	}

	/**
	 * 取回物流号码
	 * @return
	 */
	public String getText() {
		// Joins the four fields in display order; after a successful OK the result is 20
		// characters, e.g. 12 + 345 + 912345678 + 123456.
		String text=new StringBuilder(String.valueOf(getJtfBarcodeID().getText()))
								.append(getJtfSvcTypeID().getText())
								.append(getJtfMailerID().getText())
								.append(getJtfSerialNum().getText())
								.toString();
		return text;
	}

	
	/**
	 *         取得OK被按下与否的值
	 * @return
	 */
	public boolean showDialogText() {
		// Reset on every open because the dialog is reused; only the OK handler sets it to true
		// while setVisible blocks.
		show = false;
		this.setVisible(true);
		return show;
	}
	
	public void setOkEnabled(){
		// Only enables; the action calls it when its code fits the full 20-digit pattern.
		this.getJbtOk().setEnabled(true);
	}

	public void setTrackingFieldsDefault() {
		// Setting empty text only removes content, so it skips the documents' length and pattern
		// checks and moves no focus; the help area is cleared too.
		this.getJtfBarcodeID().setText("");
		this.getJtfSvcTypeID().setText("");
		this.getJtfMailerID().setText("");
		this.getJtfSerialNum().setText("");
		this.getJtaHelp().setText("");
	}

	/**
	 * This method initializes jbtCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton();
			jbtCancel.setPreferredSize(new Dimension(100, 26));
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.CancelButtonCaption");
			jbtCancel.setText(title);
			// Cancel restores the fields from the code given to setCompleteCode and closes; show
			// stays false, so the caller keeps its own text.
			jbtCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 复原数据
					reStoreData();
					// 关闭窗口
					TrackingCodeFieldDialog.this.dispose();
				}
			});
		}
		return jbtCancel;
	}

	// 复原原始数据
	private void reStoreData() {
		String strBarcodeID = "";
		String strSvcTypeID = "";
		String strMailerID = "";
		String strSerialNum = "";
		// A null or non-20-character original clears all four fields. Otherwise it is split as the
		// action does: e.g. 12345123456123456789 has 1 at index 5, giving 12, 345, 123456,
		// 123456789.
		if(completeCode == null || completeCode.length()!=20){
			// do nothing;
		}else{
			strBarcodeID = completeCode.substring(0, 2);
			strSvcTypeID = completeCode.substring(2, 5);
			if(completeCode.substring(5,6).equals("9")){
				strMailerID = completeCode.substring(5, 14);
				strSerialNum = completeCode.substring(14, 20);
			}else{
				strMailerID = completeCode.substring(5, 11);
				strSerialNum = completeCode.substring(11, 20);
			}
		}
		setText(strBarcodeID, strSvcTypeID, strMailerID, strSerialNum);
	}

	public void setText(String strBarcodeID,
						String strSvcTypeID,
						String strMailerID,
						String strSerialNum) {
		// Each setText runs the field's document insert, so a part that is too long or fails its
		// pattern is dropped with a message box. A part that exactly fills its field moves focus
		// on to the next one.
		this.getJtfBarcodeID().setText(strBarcodeID);
		this.getJtfSvcTypeID().setText(strSvcTypeID);
		this.getJtfMailerID().setText(strMailerID);
		this.getJtfSerialNum().setText(strSerialNum);
	}

	private JTextArea getJtaHelp() {
		if (jtaHelp == null) {
			// Read-only, transparent and word-wrapped; its text comes only from the fields' focus
			// listeners and setTrackingFieldsDefault.
			jtaHelp = new JTextArea();
			jtaHelp.setEditable(false);
			jtaHelp.setOpaque(false);
			jtaHelp.setWrapStyleWord(true);
			jtaHelp.setLineWrap(true);
		}
		return jtaHelp;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	@SuppressWarnings("deprecation")
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			String title = BCPIMBPluginBase
					.getResourceMessage("tracking.code.field.dialog.barcode.id.MessageLabCaption");
			jScrollPane.setViewportBorder(BorderFactory.createTitledBorder(
					null, title, TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			// The width of 13 matters little, since the pane spans both columns with fill BOTH and
			// takes the wider panels' width; 80 sets its height.
			jScrollPane.setPreferredSize(new Dimension(13, 80));
			jScrollPane.setViewportView(getJtaHelp());
		}
		return jScrollPane;
	}

	/**
	 * Puts its message in the help area when its field gains focus. Losing focus does nothing, so
	 * the text stays until another field takes focus or the fields are reset.
	 */
	class myFocuz implements FocusListener {
		private String message;

		public myFocuz(String message) {
			super();
			this.message = message;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		@Override
		public void focusGained(FocusEvent focusEvent) {
			getJtaHelp().setText(getMessage());
		}

		@Override
		public void focusLost(FocusEvent focusEvent) {}
	}

	/**
	 * Document that caps a field's length, checks each insertion against a pattern on the
	 * resulting text, and can move focus to a next field once full.
	 */
	class MyDocuments extends PlainDocument {
		private static final long serialVersionUID = 569690151526851551L;
		private int maxLength = 10; // 默认允许输入的最大长度
		/**
		 * Treated as a regular expression: matches are removed before the length is counted and
		 * before the pattern is checked.
		 */
		private String ignoreString = null;// 不计入长度中的字符

		// 用于前后关联文本输入框的光标切换
		private JTextField nextField = null;
		// 是否自动切换光标的标志
		private boolean autoSwitchFocus = true;
		// 使用正则表达式验证输入字符串的合法性
		private String verifierString = null;
		private String alertString = null;
		private boolean showErrorMessage;

		public MyDocuments() {
			this(10);
		}

		public MyDocuments(int maxLength) {
			this(maxLength, null);
		}

		public MyDocuments(int maxLength, String ignoreString) {
			this(maxLength, ignoreString, false, null);
		}

		public MyDocuments(int maxLength, String ignoreString,
				JTextField nextField) {
			this(maxLength, ignoreString, true, nextField);
		}

		public MyDocuments(int maxLength, String ignoreString,
				boolean autoSwitchFocus, JTextField nextField) {
			this.maxLength = maxLength;
			this.ignoreString = ignoreString;
			this.autoSwitchFocus = autoSwitchFocus;
			this.nextField = nextField;
		}

		public void setVerifier(String verifyString, String alertString) {
			this.verifierString = verifyString;
			this.alertString = alertString;
			// Errors are reported only when both the pattern and the alert text are non-empty by
			// the utility checks; otherwise any text within the cap is accepted.
			this.showErrorMessage = !(StringUtils.isEmpty(verifierString) || CommonUtils
					.isEmpty(alertString));
		}

		@Override
		public void insertString(int offset, String s, AttributeSet attributeSet)
				throws BadLocationException {
			// 计算原有字符串加上要插入字符串后的长度
			String tempString = this.getText(0, this.getLength()) + s;
			if (ignoreString != null)
				tempString = tempString.replaceAll(ignoreString, "");
			int length = tempString.length();
			// Over the cap, the whole insertion is refused rather than cut short: pasting 12345
			// into the empty 2-character barcode field adds nothing.
			if (length > maxLength) {
				JOptionPane.showMessageDialog(null, ApplicationContext.getMessage("com.bc.plugins.input.too.long"));
				return;
			}
			// The pattern must see the text as it will look with s placed at offset, not appended,
			// because the check runs on the full string.
			StringBuilder builder = new StringBuilder();
			builder.append(this.getText(0, offset));
			builder.append(s);
			builder.append(this.getText(offset, this.getLength() - offset));
			String tmpStr = builder.toString();
			if (ignoreString != null)
				tmpStr = tmpStr.replaceAll(ignoreString, "");

			// An empty result skips the pattern; a failing pattern shows the alert and drops the
			// insertion.
			if (showErrorMessage && !StringUtils.isEmpty(tmpStr)
					&& !tmpStr.matches(verifierString)) {
				MessageBoxUtils.error(null, alertString);
				return;
			}
			// 执行父类的插入方法，将新增的字符串插入
			super.insertString(offset, s, attributeSet);
			// Auto-advance needs the count to equal the cap exactly and s not to be only ignored
			// characters. E.g. barcode 1 plus a typed 2 gives length 2, so focus moves on with the
			// caret at the end of the next field.
			if ((ignoreString == null || !s.matches(ignoreString))
					&& length == maxLength && autoSwitchFocus && nextField != null) {
				nextField.requestFocus();
				nextField.setSelectionStart(nextField.getText().length());
			}
		}
	}

}
