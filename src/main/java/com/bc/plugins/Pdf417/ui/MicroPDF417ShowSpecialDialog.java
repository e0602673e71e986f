/*
 * Builds a modal Swing dialog for editing a MicroShowSpecialBean: a format choice, a compaction
 * choice, and seven text fields for segment and file details. The constructor builds the whole
 * component tree through lazy getters, starting at getJContentPane. That pane holds the tabbed
 * form with a help area below it, and an OK/Cancel bar at the bottom. A caller hands in a bean
 * with setShowSpecialBean or setShowssBean, shows the dialog, which blocks because it is modal,
 * and then reads showDialog() to learn whether OK closed it. OK writes every field back into the
 * bean the dialog holds, and each "?" label fills the help area with a localized text chosen by
 * that label's name.
 */
package com.bc.plugins.Pdf417.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.RegexVerifier;
import com.bc.plugins.Pdf417.PDF417PluginBase;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Every getJ... method below uses the same lazy pattern. The first call creates the component and
 * stores it in its field, and each later call returns that same instance. Component fields
 * therefore stay null until the getter chain started by initialize() reaches them.
 */
public class MicroPDF417ShowSpecialDialog extends JDialog {
	/**
	 * Only the OK handler sets this to true, and Cancel sets it back to false. Closing the window
	 * any other way leaves it unchanged, so a fresh dialog reports false.
	 */
	private boolean show = false;
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jbtOK = null;
	private JButton jbtCancel = null;
	/**
	 * Holds a default bean from the constructor until a setter replaces it with the caller's
	 * object. The OK handler writes into whichever object this field holds when OK is pressed.
	 */
	private MicroShowSpecialBean microshowspecialBean = null;
	private JComboBox jCBFormat = null;
	private JTextField jTFSegment = null;
	private JTextField jTFFieldId = null;
	private JTextField jTFSender = null;
	private JTextField jTFFilename = null;
	private JTextField jTFAddressee = null;
	private JTextField jTFFileSize = null;
	private JTextField jTFTimeStamp = null;
	private JComboBox jCBCompaction = null;
	private JPanel jPanel = null;
	/**
	 * There are nine "?" help labels. All of them are created in getJplCommon and then placed by
	 * the panel getters, each next to the field it explains.
	 */
	private JLabel jlbEncodeInfo = null;
	private JLabel jlbEncodeInfo1 = null;
	private JLabel jlbEncodeInfo2 = null;
	private JLabel jlbEncodeInfo3 = null;
	private JLabel jlbEncodeInfo4 = null;
	private JLabel jlbEncodeInfo5 = null;
	private JLabel jlbEncodeInfo6 = null;
	private JLabel jlbEncodeInfo7 = null;
	private JLabel jlbEncodeInfo8 = null;
	private JScrollPane jspHelpInfo = null;
	private JTextArea jtaHelpInfo = null;
	private JPanel jPanel1 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel2 = null;
	private JPanel jplCommon = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel51 = null;
	private JPanel jPanel52 = null;
	private JPanel jPanel53 = null;
	private JPanel jPanel54 = null;
	private JPanel jPanel55 = null;
	private JPanel jPanel56 = null;
	private JPanel jPanel6 = null;

	/**
	 * initialize() runs first and builds every component, so the setters below can touch the
	 * combos and text fields right away. The bean is created after the layout is built, but the OK
	 * handler only reads this field when clicked, so that order is harmless.
	 */
	public MicroPDF417ShowSpecialDialog(Frame owner) {
		super(owner);
		initialize();
		microshowspecialBean = new MicroShowSpecialBean();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The size is fixed at 574x440 instead of being computed with pack(). Because the dialog
		// is modal, setVisible(true) blocks the caller until dispose() runs in the OK or Cancel
		// handler.
		this.setSize(574, 440);
		this.setContentPane(getJContentPane());
		this.setModal(true);
		String titlestr = PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417.ui.MicroPDF417ShowSpecialDialog.title");
		this.setTitle(titlestr);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The whole content is a single GridBag cell with weight 1 in both directions and fill
		// BOTH, so jPanel6 grows with the dialog. The 10/20 insets keep a margin around it.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.insets = new Insets(10, 20, 10, 20);
			gridBagConstraints6.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJPanel6(), gridBagConstraints6);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jbtOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOK() {
		// Both buttons have a minimum and maximum of 73x28 but a preferred size of 120x28, and
		// GridBagLayout sizes them from the preferred value while space allows.
		if (jbtOK == null) {
			jbtOK = new JButton();
			jbtOK.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417.ui.MicroPDF417ShowSpecialDialog.jbtOK"));
			jbtOK.setMaximumSize(new Dimension(73, 28));
			jbtOK.setMinimumSize(new Dimension(73, 28));
			jbtOK.setPreferredSize(new Dimension(120, 28));
			jbtOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Empty fields are replaced with the same defaults the fields start with
					// before anything is copied: FieldId becomes "0", Segment "-1" and FileSize
					// "0". Sender, Filename, Addressee and TimeStamp have no such step and are
					// copied even when empty.
					if(jTFFieldId.getText().length() == 0) {
						jTFFieldId.setText("0");
					}
					if(jTFSegment.getText().length() == 0) {
						jTFSegment.setText("-1");
					}
					if(jTFFileSize.getText().length() == 0) {
						jTFFileSize.setText("0");
					}
					microshowspecialBean.setSegment(jTFSegment.getText());
					microshowspecialBean.setFieldId(jTFFieldId.getText());
					microshowspecialBean.setSender(jTFSender.getText());
					microshowspecialBean.setFilename(jTFFilename.getText());
					microshowspecialBean.setAddress(jTFAddressee.getText());
					microshowspecialBean.setFilesize(jTFFileSize.getText());
					microshowspecialBean.setTimestamp(jTFTimeStamp.getText());
					// The combos are stored as positions, not texts. For example, choosing "2*8"
					// stores 6 and choosing "NUMERIC" stores 1, so the order of the model arrays
					// is what links a stored number to a choice.
					microshowspecialBean.setFormatId(jCBFormat.getSelectedIndex());
					microshowspecialBean.setCompaction(jCBCompaction.getSelectedIndex());
					// The flag is set before dispose(), so the caller, released from the modal
					// wait, already sees true when it calls showDialog().
					show = true;
					dispose();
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
	private JButton getJbtCancel() {
		if (jbtCancel == null) {
			jbtCancel = new JButton();
			jbtCancel.setText(PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417.ui.MicroPDF417ShowSpecialDialog.jbtCancel"));
			jbtCancel.setMaximumSize(new Dimension(73, 28));
			jbtCancel.setMinimumSize(new Dimension(73, 28));
			jbtCancel.setPreferredSize(new Dimension(120, 28));
			jbtCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					show = false;
					dispose();
				}
			});

		}
		return jbtCancel;
	}

	/**
	 * This only reports how the dialog was closed and does not display anything. It returns true
	 * after OK, and false after Cancel or if the dialog was never confirmed.
	 */
	public boolean showDialog(){
		return show;
	}

	/**
	 * This does the same work as setShowSpecialBean. A null argument returns early and leaves both
	 * the held bean and the fields untouched.
	 */
	public void setShowssBean(MicroShowSpecialBean microshowspecialBean){
		if (microshowspecialBean == null)
			return;
		this.microshowspecialBean = microshowspecialBean;
		// The format index must lie between 0 and 33, the 34 entries of the format model, and the
		// compaction index between 0 and 2. A value below -1 or past the end makes
		// setSelectedIndex throw an IllegalArgumentException, and the fields after that line are
		// then not updated.
		jCBFormat.setSelectedIndex(microshowspecialBean.getFormatId());
		// Text set here does not pass through the InputVerifiers, because Swing runs a verifier
		// only when focus tries to leave its field. A value that breaks a pattern can therefore
		// sit in a field until the user tabs out of it.
		jTFSegment.setText(microshowspecialBean.getSegment());
		jTFFieldId.setText(microshowspecialBean.getFieldId());
		jTFSender.setText(microshowspecialBean.getSender());
		jTFFilename.setText(microshowspecialBean.getFilename());
		jTFAddressee.setText(microshowspecialBean.getAddress());
		jTFFileSize.setText(microshowspecialBean.getFilesize());
		jTFTimeStamp.setText(microshowspecialBean.getTimestamp());
    jCBCompaction.setSelectedIndex(microshowspecialBean.getCompaction());
	}
	
	/**
	 * A non-null bean becomes the object that OK later writes into, so the caller's own instance
	 * receives the edited values. The combos and text fields are loaded from its getters.
	 */
	public void setShowSpecialBean(MicroShowSpecialBean microshowspecialBean) {
		if (microshowspecialBean == null)
			return;
		this.microshowspecialBean = microshowspecialBean;
		jCBFormat.setSelectedIndex(microshowspecialBean.getFormatId());
		jTFSegment.setText(microshowspecialBean.getSegment());
		jTFFieldId.setText(microshowspecialBean.getFieldId());
		jTFSender.setText(microshowspecialBean.getSender());
		jTFFilename.setText(microshowspecialBean.getFilename());
		jTFAddressee.setText(microshowspecialBean.getAddress());
		jTFFileSize.setText(microshowspecialBean.getFilesize());
		jTFTimeStamp.setText(microshowspecialBean.getTimestamp());
    jCBCompaction.setSelectedIndex(microshowspecialBean.getCompaction());
	}

	/**
	 * This method initializes jCBFormat
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBFormat() {
		if (jCBFormat == null) {
			jCBFormat = new JComboBox();
			// The model holds 34 entries in the form "a*b", at indexes 0 to 33. Inserting or
			// reordering an entry changes which entry a previously stored index selects.
			jCBFormat.setModel(new DefaultComboBoxModel(new String[] {
					"1*11", "1*14","1*17", "1*20", "1*24", "1*28",
					"2*8", "2*11", "2*14", "2*17", "2*20", "2*23","2*26",
					"3*6", "3*8", "3*10", "3*12", "3*15", "3*20","3*26","3*32","3*38","3*44",
					"4*4", "4*6", "4*8", "4*10", "4*12", "4*15", "4*20","4*26", "4*32", "4*38",
					"4*44"}));
			jCBFormat.setPreferredSize(new java.awt.Dimension(83, 22));
			jCBFormat.setEditable(false);
			// Index 0, "1*11", is the default when no bean is supplied.
			jCBFormat.setSelectedIndex(0);
		}
		return jCBFormat;
	}

	/**
	 * This method initializes jTFSegment
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFSegment() {
		if (jTFSegment == null) {
			// The field starts with "-1", the same value the OK handler writes back when the field
			// is empty.
			jTFSegment = new JTextField("-1");
			// The pattern has two alternatives: the literal "-1", or one or more digits. So "-1",
			// "0" and "12" fit, while "-2" or "1a" contain text outside both alternatives.
			jTFSegment.setInputVerifier(new RegexVerifier("[-][1]|[\\d]+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.Segment.inputError")));
			// 2147483647 is Integer.MAX_VALUE, so the maximum size puts no upper bound on the
			// field in either direction.
			jTFSegment.setMaximumSize(new Dimension(2147483647, 2147483647));
		}
		return jTFSegment;
	}

	/**
	 * This method initializes jTFFieldId
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFFieldId() {
		if (jTFFieldId == null) {
			jTFFieldId = new JTextField("0");
			// In Java regex \p{Alnum} covers only the ASCII letters and digits. So "A1" fits,
			// while spaces, dashes, dots and accented letters do not.
			jTFFieldId.setInputVerifier(new RegexVerifier("(\\p{Alnum})+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.FieldId.inputError")));
		}
		return jTFFieldId;
	}

	/**
	 * This method initializes jTFSender
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFSender() {
		if (jTFSender == null) {
			jTFSender = new JTextField();
			// The Sender check uses the same ASCII letters-and-digits pattern as FieldId, so a
			// value with a space or punctuation does not fit it.
			jTFSender.setInputVerifier(new RegexVerifier("(\\p{Alnum})+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.Sender.inputError")));
		}
		return jTFSender;
	}

	/**
	 * This method initializes jTFFilename
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFFilename() {
		if (jTFFilename == null) {
			jTFFilename = new JTextField();
			// The pattern has no dot, so a name such as "report.txt" contains a character outside
			// it.
			jTFFilename.setInputVerifier(new RegexVerifier("(\\p{Alnum})+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.Filename.inputError")));
		}
		return jTFFilename;
	}

	/**
	 * This method initializes jTFAddressee
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFAddressee() {
		if (jTFAddressee == null) {
			jTFAddressee = new JTextField();
			jTFAddressee.setInputVerifier(new RegexVerifier("(\\p{Alnum})+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.Address.inputError")));
		}
		return jTFAddressee;
	}

	/**
	 * This method initializes jTFFileSize
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFFileSize() {
		if (jTFFileSize == null) {
			jTFFileSize = new JTextField("0");
			// Only the digits 0 to 9 fit, so signs, decimal points and thousands separators fall
			// outside the pattern.
			jTFFileSize.setInputVerifier(new RegexVerifier("[\\d]+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.FileSize.inputError")));
		}
		return jTFFileSize;
	}

	/**
	 * This method initializes jTFTimeStamp
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTFTimeStamp() {
		if (jTFTimeStamp == null) {
			// The field starts with "0". Its check is letters and digits, not a date format, so
			// separators such as ":" or "-" fall outside it.
			jTFTimeStamp = new JTextField("0");
			jTFTimeStamp.setInputVerifier(new RegexVerifier("(\\p{Alnum})+",
					PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.check.TimeStamp.inputError")));
			jTFTimeStamp.setMaximumSize(new Dimension(2147483647, 2147483647));
			// The minimum size is 4x22, so the field stays visible when its panel shrinks.
			jTFTimeStamp.setMinimumSize(new java.awt.Dimension(4, 22));
		}
		return jTFTimeStamp;
	}

	/**
	 * This method initializes jCBCompaction
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJCBCompaction() {
		if (jCBCompaction == null) {
			jCBCompaction = new JComboBox();
			// The compaction model has three entries, at indexes 0 to 2, and the bean stores the
			// selected index rather than the text.
			jCBCompaction.setModel(new DefaultComboBoxModel(new String[] {
					"TEXT", "NUMERIC", "BINARY"
			}));
			jCBCompaction.setPreferredSize(new java.awt.Dimension(83, 22));
		}
		return jCBCompaction;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// The second tab is a two-column grid. Row 0 holds Segment; row 2 holds Sender on the left
		// and Addressee on the right; row 3 holds FieldId and Filename; row 5 holds FileSize and
		// TimeStamp, with TimeStamp spanning two columns. Rows 1 and 4 hold no component, so
		// GridBagLayout gives them no height.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridy = 5;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.gridx = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.gridx = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.gridx = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridwidth = 2;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 5;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJPanel5(), gridBagConstraints11);
			jPanel.add(getJPanel51(), gridBagConstraints12);
			jPanel.add(getJPanel52(), gridBagConstraints13);
			jPanel.add(getJPanel53(), gridBagConstraints14);
			jPanel.add(getJPanel54(), gridBagConstraints15);
			jPanel.add(getJPanel55(), gridBagConstraints16);
			jPanel.add(getJPanel56(), gridBagConstraints17);
		}
		return jPanel;
	}

	/**
	 * This method initializes jspHelpInfo
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJspHelpInfo() {
		if (jspHelpInfo == null) {
			jspHelpInfo = new JScrollPane();
			// Horizontal scrolling is turned off and the text area wraps its lines, so long help
			// texts grow downward and scroll vertically. The preferred height of 80 sets how tall
			// the help strip below the tabs is.
			jspHelpInfo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jspHelpInfo.setPreferredSize(new Dimension(80, 80));
			jspHelpInfo.setViewportView(getJtaHelpInfo());
		}
		return jspHelpInfo;
	}

	/**
	 * This method initializes jtaHelpInfo
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJtaHelpInfo() {
		if (jtaHelpInfo == null) {
			jtaHelpInfo = new JTextArea();
			jtaHelpInfo.setSize(new Dimension(180, 180));
			// Lines wrap at word boundaries, and the area is read-only because it only displays
			// help text.
			jtaHelpInfo.setLineWrap(true);
			jtaHelpInfo.setWrapStyleWord(true);
			jtaHelpInfo.setEditable(false);
		}
		return jtaHelpInfo;
	}

	/**
	 * The listener reacts only to a left-button press. It casts the event source to JLabel, so it
	 * must be attached to JLabels only, or a ClassCastException follows.
	 */
	class myActiolistener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				JLabel tfSource = (JLabel) e.getSource();
				String iIndex;
				iIndex = tfSource.getName();
				// The help key is a fixed prefix plus the label's name. For example, the label
				// named "segment" looks up
				// "com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.segment". If that lookup
				// throws, the raw name "segment" is shown instead.
				String helpInfo = iIndex;
				try {
					helpInfo = PDF417PluginBase
							.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog."
									+ iIndex);
				} catch (Exception e1) {
					helpInfo = iIndex;
				}
				jtaHelpInfo.setText(helpInfo);
			}
		}
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			// The tabs take the CENTER of the BorderLayout and the help scroll pane the SOUTH, so
			// extra height goes to the tabs.
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJTabbedPane(), BorderLayout.CENTER);
			jPanel1.add(getJspHelpInfo(), BorderLayout.SOUTH);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The common tab must be built before the second tab. The "?" labels are created in
			// getJplCommon and later added by the second tab's panel getters; if the order were
			// reversed, those getters would pass null labels to add().
			jTabbedPane.addTab(ApplicationContext.getMessage("Symbol.panel.common.title"), null,
					getJplCommon(), null);
			// The second tab's title comes from the plugin's resources, while the first tab's
			// title comes from ApplicationContext.
			jTabbedPane.addTab(PDF417PluginBase
					.getResourceMessage("com.bc.plugins.Pdf417.ui.MicroPDF417ShowSpecialDialog.jPanel.title"),
					null, getJPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			// fill NONE with weightx 0 keeps both buttons at their preferred width, side by side
			// with 5-pixel gaps.
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.weightx = 0.0D;
			gridBagConstraints9.insets = new Insets(2, 5, 10, 5);
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.weightx = 0.0D;
			gridBagConstraints8.insets = new Insets(2, 5, 10, 5);
			gridBagConstraints8.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			// The preferred width of 0 has no effect in the SOUTH slot, where BorderLayout
			// stretches the panel across the dialog. Only the height of 40 matters.
			jPanel2.setPreferredSize(new Dimension(0, 40));
			jPanel2.add(getJbtOK(), gridBagConstraints8);
			jPanel2.add(getJbtCancel(), gridBagConstraints9);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jplCommon
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJplCommon() {
		if (jplCommon == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints3.gridy = 1;

			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(2, 10, 2, 10);
			gridBagConstraints21.gridy = 0;

			// This label is named "encode" and goes beside the compaction combo in getJPanel3. The
			// name, not the field name, selects the help text.
			jlbEncodeInfo1 = new JLabel();
			jlbEncodeInfo1.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo1.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo1
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo1.setText("?");
			jlbEncodeInfo1.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo1.setName("encode");
			// Each label gets its own listener instance, and the instances share no state.
			jlbEncodeInfo1.addMouseListener(new myActiolistener());
			
			// Named "format", this label sits beside the format combo in getJPanel4.
			jlbEncodeInfo = new JLabel();
			jlbEncodeInfo.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo.setText("?");
			jlbEncodeInfo.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo.setName("format");
			jlbEncodeInfo.addMouseListener(new myActiolistener());

			jlbEncodeInfo2 = new JLabel();
			jlbEncodeInfo2.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo2.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo2
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo2.setText("?");
			jlbEncodeInfo2.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo2.setName("segment");
			jlbEncodeInfo2.addMouseListener(new myActiolistener());

			// The labels are created in an order unrelated to their numbers. Each one is placed
			// only through its field name in the matching panel getter: timestamp in jPanel53,
			// filesize in jPanel56, filename in jPanel52, fileid in jPanel55, addressee in
			// jPanel51 and sender in jPanel54.
			jlbEncodeInfo8 = new JLabel();
			jlbEncodeInfo8.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo8.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo8
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo8.setText("?");
			jlbEncodeInfo8.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo8.setName("timestamp");
			jlbEncodeInfo8.addMouseListener(new myActiolistener());

			jlbEncodeInfo7 = new JLabel();
			jlbEncodeInfo7.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo7.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo7
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo7.setText("?");
			jlbEncodeInfo7.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo7.setName("filesize");
			jlbEncodeInfo7.addMouseListener(new myActiolistener());

			jlbEncodeInfo6 = new JLabel();
			jlbEncodeInfo6.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo6.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo6
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo6.setText("?");
			jlbEncodeInfo6.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo6.setName("filename");
			jlbEncodeInfo6.addMouseListener(new myActiolistener());

			jlbEncodeInfo5 = new JLabel();
			jlbEncodeInfo5.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo5.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo5
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo5.setText("?");
			jlbEncodeInfo5.setPreferredSize(new java.awt.Dimension(20, 20));
			// The name "fileid" is used as given to build the help key for the FieldId field.
			// Changing it means the resource key must change with it.
			jlbEncodeInfo5.setName("fileid");
			jlbEncodeInfo5.addMouseListener(new myActiolistener());
			
			jlbEncodeInfo4 = new JLabel();
			jlbEncodeInfo4.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo4.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo4
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo4.setText("?");
			jlbEncodeInfo4.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo4.setName("addressee");
			jlbEncodeInfo4.addMouseListener(new myActiolistener());

			jlbEncodeInfo3 = new JLabel();
			jlbEncodeInfo3.setBorder(BorderFactory.createLineBorder(Color.gray));
			jlbEncodeInfo3.setHorizontalAlignment(SwingConstants.CENTER);
			jlbEncodeInfo3
					.setHorizontalTextPosition(SwingConstants.CENTER);
			jlbEncodeInfo3.setText("?");
			jlbEncodeInfo3.setPreferredSize(new java.awt.Dimension(20, 20));
			jlbEncodeInfo3.setName("sender");
			jlbEncodeInfo3.addMouseListener(new myActiolistener());

			// The panels are added only after all nine labels exist, because getJPanel4 and
			// getJPanel3 add jlbEncodeInfo and jlbEncodeInfo1 straight from their fields.
			jplCommon = new JPanel();
			jplCommon.setLayout(new GridBagLayout());
			// The format box goes in row 0 and the compaction box in row 1. Both stretch
			// horizontally with 10-pixel side insets.
			jplCommon.add(getJPanel4(), gridBagConstraints21);
			jplCommon.add(getJPanel3(), gridBagConstraints3);
		}
		return jplCommon;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			// The "?" label sits in column 1 with no fill, so it keeps its 20x20 preferred size.
			// The combo, added first with weightx 1, takes the rest of the row's width.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints4.weightx = 1.0D;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			// The titled border uses a bold 12-point Dialog font in dark grey (51,51,51), and the
			// same styling repeats on every field panel.
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Format.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel4.setBorder(titledBorder);
			jPanel4.add(getJCBFormat(), gridBagConstraints4);
			jPanel4.add(jlbEncodeInfo,gridBagConstraints5);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			// This panel has the same layout as jPanel4, with the compaction combo stretching and
			// its "?" label at a fixed size on the right.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints6.weightx = 1.0D;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			TitledBorder titledBorder1 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Compaction.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel3.setBorder(titledBorder1);
			jPanel3.add(getJCBCompaction(), gridBagConstraints6);
			jPanel3.add(jlbEncodeInfo1, gridBagConstraints7);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints10.gridy = 0;
			// The Segment field fills column 0 with weight 1, so it takes all the width the "?"
			// label in column 1 does not need.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints.gridx = 0;
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			TitledBorder titledBorder2 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Segment.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel5.setBorder(titledBorder2);
			jPanel5.add(getJTFSegment(), gridBagConstraints);
			jPanel5.add(jlbEncodeInfo2, gridBagConstraints10);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel51
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel51() {
		if (jPanel51 == null) {
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 1;
			gridBagConstraints101.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints101.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints1.gridx = 0;
			jPanel51 = new JPanel();
			jPanel51.setLayout(new GridBagLayout());
			// The title comes from the "Address" resource key, and the panel holds the Addressee
			// field.
			TitledBorder titledBorder11 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Address.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel51.setBorder(titledBorder11);
			jPanel51.add(getJTFAddressee(), gridBagConstraints1);
			jPanel51.add(jlbEncodeInfo4, gridBagConstraints101);
		}
		return jPanel51;
	}

	/**
	 * This method initializes jPanel52
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel52() {
		if (jPanel52 == null) {
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.gridx = 1;
			gridBagConstraints102.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints102.gridy = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;
			// The Filename field stretches in column 0, and its "?" label is placed with
			// gridBagConstraints102 in column 1.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints9.gridx = 0;
			jPanel52 = new JPanel();
			jPanel52.setLayout(new GridBagLayout());
			TitledBorder titledBorder12 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Filename.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel52.setBorder(titledBorder12);
			jPanel52.add(getJTFFilename(), gridBagConstraints9);
			jPanel52.add(jlbEncodeInfo6, gridBagConstraints102);
		}
		return jPanel52;
	}

	/**
	 * This method initializes jPanel53
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel53() {
		if (jPanel53 == null) {
			GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
			// The label is put in column 2 instead of column 1. Column 1 holds no component and so
			// has no width, which leaves the label right beside the TimeStamp field.
			gridBagConstraints103.gridx = 2;
			gridBagConstraints103.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints103.gridy = 0;
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.gridy = 0;
			gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints131.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints131.weightx = 1.0D;
			gridBagConstraints131.gridx = 0;
			jPanel53 = new JPanel();
			jPanel53.setLayout(new GridBagLayout());
			TitledBorder titledBorder13 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.TimeStamp.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel53.setBorder(titledBorder13);
			jPanel53.add(getJTFTimeStamp(), gridBagConstraints131);
			jPanel53.add(jlbEncodeInfo8, gridBagConstraints103);
		}
		return jPanel53;
	}

	/**
	 * This method initializes jPanel54
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel54() {
		if (jPanel54 == null) {
			GridBagConstraints gridBagConstraints104 = new GridBagConstraints();
			gridBagConstraints104.gridx = 1;
			gridBagConstraints104.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints104.gridy = 0;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 0;
			// The Sender field stretches in column 0, and its label is placed with
			// gridBagConstraints104 in column 1.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints10.gridx = 0;
			jPanel54 = new JPanel();
			jPanel54.setLayout(new GridBagLayout());
			TitledBorder titledBorder14 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.Sender.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel54.setBorder(titledBorder14);
			jPanel54.add(getJTFSender(), gridBagConstraints10);
			jPanel54.add(jlbEncodeInfo3, gridBagConstraints104);
		}
		return jPanel54;
	}

	/**
	 * This method initializes jPanel55
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel55() {
		if (jPanel55 == null) {
			GridBagConstraints gridBagConstraints105 = new GridBagConstraints();
			gridBagConstraints105.gridx = 1;
			gridBagConstraints105.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints105.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints15.gridx = 0;
			jPanel55 = new JPanel();
			jPanel55.setLayout(new GridBagLayout());
			// The panel is titled from the FieldId resource key and pairs the FieldId field with
			// the label named "fileid".
			TitledBorder titledBorder15 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.FieldId.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel55.setBorder(titledBorder15);
			jPanel55.add(getJTFFieldId(), gridBagConstraints15);
			jPanel55.add(jlbEncodeInfo5, gridBagConstraints105);
		}
		return jPanel55;
	}

	/**
	 * This method initializes jPanel56
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel56() {
		if (jPanel56 == null) {
			GridBagConstraints gridBagConstraints106 = new GridBagConstraints();
			gridBagConstraints106.gridx = 1;
			gridBagConstraints106.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints106.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints16.gridx = 0;
			jPanel56 = new JPanel();
			jPanel56.setLayout(new GridBagLayout());
			// The FileSize field, which accepts digits only, is placed with its help label on the
			// left side of row 5 in the second tab.
			TitledBorder titledBorder16 = BorderFactory.createTitledBorder(null, PDF417PluginBase.getResourceMessage("com.bc.plugins.Pdf417_2.MicroPDF417ShowSpecialDialog.FileSize.Text"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jPanel56.setBorder(titledBorder16);
			jPanel56.add(getJTFFileSize(), gridBagConstraints16);
			jPanel56.add(jlbEncodeInfo7, gridBagConstraints106);
		}
		return jPanel56;
	}

	/**
	 * This method initializes jPanel6
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			jPanel6.setLayout(new BorderLayout());
			// This is the root of the layout: the tabs and help area take the CENTER, and the
			// OK/Cancel bar sits fixed at the SOUTH.
			jPanel6.add(getJPanel1(), BorderLayout.CENTER);
			jPanel6.add(getJPanel2(), BorderLayout.SOUTH);
		}
		return jPanel6;
	}
}
