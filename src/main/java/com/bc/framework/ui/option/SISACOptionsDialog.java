/*
 * Provides a modal Swing dialog for entering the parts of a SISAC code and previewing the derived
 * encodation, human-readable text and check character. Key releases in the four editable input
 * fields call Sisac.doCalc. Its results fill the read-only output fields and decide whether Send
 * Data is enabled. A caller loads an OptionsBean with setOptionsBean and shows the dialog. On Send
 * Data the field texts are written back into that same bean, the dialog hides itself, and the show
 * flag becomes true for showDialogText to report. Show Sample and Clear All fill or empty the
 * fields directly, without running the calculation.
 */
package com.bc.framework.ui.option;

import com.bc.framework.ApplicationContext;
import com.bc.plugins.Code128.Code128PluginBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.PlainDocument;

public class SISACOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPanel = null;
	private JLabel jlblISSN = null;
	private JTextField jtxtISSN = null;
	private JLabel jlblChronology = null;
	private JTextField jtxtChronology = null;
	private JLabel jlblEmulation = null;
	private JTextField jtxtEmulation = null;
	private JLabel jlblIndexSupplement = null;
	private JTextField jtxtIndexSupplement = null;
	private JLabel jlblStandardVersion = null;
	private JTextField jtxtStandarVersion = null;

	private JLabel jlblCheckCharacter = null;
	private JTextField jtftCheckCharcter = null;
	private JPanel jplData = null;
	private JLabel jlblEncodetion = null;
	private JTextField jtxtEncodation = null;
	private JLabel jlblHumanreadable = null;
	private JTextField jtxtHumanreadable = null;
	private JButton jbtnShowSample = null;
	private JButton jbtnClearAll = null;
	private JButton jbtnSendData = null;
	/**
	 * Calculator created in initialize and reused on every key release. It is package-private, so
	 * other classes in this package can reach it.
	 */
	Sisac sisac = null;
	/**
	 * Set true only when Send Data is pressed, and it stays true until setShowDialog changes it. A
	 * caller that reuses the dialog must reset it to tell a new send from an earlier one.
	 */
	private boolean show = false;
	
	/**
	 * Bean loaded by setOptionsBean. Send Data writes into this same object, so the caller sees
	 * the edits through its own reference. It stays null until setOptionsBean receives a non-null
	 * bean.
	 */
	private OptionsBean optionsBean = null;
	
	/**
	 * @param owner Frame
	 */
	public SISACOptionsDialog(Frame owner) {
		super(owner);
		// Builds every component here, so the text fields exist before setOptionsBean or any
		// listener touches them.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Created before the content panel, because the key listeners added there call sisac.
		sisac = new Sisac();
		this.setSize(500,350);		
		// Building the content panel also creates every field and button through their lazy
		// getters.
		this.setContentPane(getJContentPanel());		
		this.setResizable(false);		
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden; of the ways to
		// close it, only the Send Data path sets show.
		this.setModal(true);
		this.setTitle(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.title"));
	}

	/**
	 * Loads the values of the given bean into the dialog fields.
	 * 
	 * @param optionsBean OptionsBean
	 */
	public void setOptionsBean(OptionsBean optionsBean) {
		// A null bean is ignored, leaving the fields and any earlier bean as they were.
		if (null == optionsBean) {
			return;
		}
		this.optionsBean = optionsBean;
		// Fields limited by MyDocument (ISSN 7, chronology 17, index supplement 4) drop a whole
		// value that is longer than the limit. setText first removes the old text and then the
		// insert is refused, so such a field ends up empty rather than truncated.
		jtxtISSN.setText(optionsBean.getIssn());
		jtxtEmulation.setText(optionsBean.getEmulation());
		jtxtChronology.setText(optionsBean.getChronology());
		jtxtIndexSupplement.setText(optionsBean.getIndexSupp());
		jtxtStandarVersion.setText(optionsBean.getStandarVersion());
		jtftCheckCharcter.setText(optionsBean.getCheckValue());
		
		// Outputs are copied as stored, not recomputed from the inputs.
		jtxtEncodation.setText(optionsBean.getEncodeStr());
		jtxtHumanreadable.setText(optionsBean.getHumanReadable());
		// Send Data is enabled whatever the loaded values are, so they can be sent back unchanged.
		jbtnSendData.setEnabled(true);
	}
	
	/**
	 * This method initializes jContentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPanel() {
		// Built once; later calls return the same panel. In the grid, column 0 holds labels,
		// column 1 inputs and column 2 buttons. Rows 1 to 6 are ISSN, chronology, emulation, index
		// supplement, standard version and check character, and row 7 holds the output panel.
		if (jContentPanel == null) {
			// These six constraints set only a cell position and are used only by the second round
			// of label adds at the end.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 3;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 5;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 6;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 5;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 3;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			// The output panel fills its cell and spans four columns in row 7, below the buttons
			// in column 2.
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.gridwidth = 4;
			gridBagConstraints17.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints17.weighty = 0.0D;
			gridBagConstraints17.ipady = 0;
			gridBagConstraints17.gridy = 7;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 7;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Inputs sit in column 1, anchored west and filling only vertically, so they keep
			// their preferred widths.
			gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints1.gridy = 6;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints.gridy = 6;
			jlblCheckCharacter = new JLabel();
			jlblCheckCharacter.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblCheckCharacter"));
			jlblCheckCharacter.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblCheckCharacter.setPreferredSize(new Dimension(140, 18));
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints15.gridy = 5;
			jlblStandardVersion = new JLabel();
			jlblStandardVersion.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblStandardVersion"));
			jlblStandardVersion.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblStandardVersion.setPreferredSize(new Dimension(140, 18));
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints14.gridy = 4;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints11.gridy = 4;
			jlblIndexSupplement = new JLabel();
			jlblIndexSupplement.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblIndexSupplement"));
			jlblIndexSupplement.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblIndexSupplement.setPreferredSize(new Dimension(140, 18));
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints81.gridy = 3;
			gridBagConstraints81.weightx = 1.0;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints81.gridx = 1;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.anchor = GridBagConstraints.EAST;
			gridBagConstraints71.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints71.gridy = 3;
			jlblEmulation = new JLabel();
			jlblEmulation.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblEmulation"));
			jlblEmulation.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblEmulation.setPreferredSize(new Dimension(140, 18));
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints61.gridy = 2;
			gridBagConstraints61.weightx = 1.0;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints61.gridx = 1;
			GridBagConstraints gridBagConstraints51x = new GridBagConstraints();
			gridBagConstraints51x.gridx = 0;
			gridBagConstraints51x.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints51x.anchor = GridBagConstraints.EAST;
			gridBagConstraints51x.gridy = 2;
			jlblChronology = new JLabel();
			jlblChronology.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblChronology"));
			jlblChronology.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblChronology.setPreferredSize(new Dimension(140, 18));
			GridBagConstraints gridBagConstraints41x = new GridBagConstraints();
			gridBagConstraints41x.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints41x.gridy = 1;
			gridBagConstraints41x.weightx = 1.0;
			gridBagConstraints41x.anchor = GridBagConstraints.WEST;
			gridBagConstraints41x.gridx = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.gridy = 1;
			jlblISSN = new JLabel();
			jlblISSN.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblISSN"));  
			jlblISSN.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblISSN.setPreferredSize(new Dimension(140, 18));
			jContentPanel = new JPanel();
			jContentPanel.setLayout(new GridBagLayout());
			jContentPanel.setPreferredSize(new Dimension(50, 50));
			// An outer titled border wraps a gray line border with an empty title. Its visible
			// title comes from the same resource key as the inner data panel's title.
			jContentPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray, 1), "", TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
					Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jplData.title"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font(
							"Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			
			// Add order does not decide placement; each component's cell comes from the
			// constraints passed with it.
			jContentPanel.add(getJtxtISSN(), gridBagConstraints41x);
			jContentPanel.add(getJtxtChronology(), gridBagConstraints61);
			jContentPanel.add(jlblISSN, gridBagConstraints31);
			jContentPanel.add(jlblChronology, gridBagConstraints51x);
			jContentPanel.add(jlblEmulation, gridBagConstraints71);
			jContentPanel.add(getJtxtEmulation(), gridBagConstraints81);
			jContentPanel.add(jlblIndexSupplement, gridBagConstraints11);
			jContentPanel.add(getJtxtIndexSupplement(), gridBagConstraints14);
			jContentPanel.add(jlblStandardVersion, gridBagConstraints15);
			jContentPanel.add(getJtxtStandarVersion(), gridBagConstraints16);
			jContentPanel.add(jlblCheckCharacter, gridBagConstraints);
			jContentPanel.add(getJtftCheckCharcter(), gridBagConstraints1);
			jContentPanel.add(getJplData(), gridBagConstraints17);
			jContentPanel.add(getJbtnShowSample(), gridBagConstraints18);
			jContentPanel.add(getJbtnClearAll(), gridBagConstraints19);
			jContentPanel.add(getJbtnSendData(), gridBagConstraints20);
			// These labels are already in the panel. AWT removes a component before adding it
			// again, so each label appears once. These later constraints, with only gridx and
			// gridy set, replace the anchored and inset ones given above.
			jContentPanel.add(jlblCheckCharacter, gridBagConstraints6);
			jContentPanel.add(jlblStandardVersion, gridBagConstraints51);
			jContentPanel.add(jlblEmulation, gridBagConstraints41);
			jContentPanel.add(jlblIndexSupplement, gridBagConstraints5);
			jContentPanel.add(jlblChronology, gridBagConstraints12);
			jContentPanel.add(jlblISSN, gridBagConstraints13);

			// Only the four editable inputs trigger recalculation. On key release the field text
			// already holds the typed character, while text set by setText (Show Sample, Clear
			// All, setOptionsBean) triggers nothing.
			jtxtISSN.addKeyListener(new java.awt.event.KeyAdapter() {

				public void keyReleased(java.awt.event.KeyEvent e) {

					jtxtHumanreadableKeyReleased(e);
				}
			});
			jtxtChronology.addKeyListener(new java.awt.event.KeyAdapter() {

				public void keyReleased(java.awt.event.KeyEvent e) {

					jtxtHumanreadableKeyReleased(e);
				}
			});
			jtxtEmulation.addKeyListener(new java.awt.event.KeyAdapter() {

				public void keyReleased(java.awt.event.KeyEvent e) {

					jtxtHumanreadableKeyReleased(e);
				}
			});
			jtxtIndexSupplement.addKeyListener(new java.awt.event.KeyAdapter() {

				public void keyReleased(java.awt.event.KeyEvent e) {

					jtxtHumanreadableKeyReleased(e);
				}
			});

		}
		return jContentPanel;
	}

	
	
	/**
	 * Checks if is method for calculate the value in realtime.
	 * @param e KeyEvent
	 */
	
	private void jtxtHumanreadableKeyReleased(java.awt.event.KeyEvent e) {		

		String[] Calc = new String[2];
		// The standard version is passed as the literal "1" rather than read from its read-only
		// field, which also starts as "1".
		Calc = sisac.doCalc(jtxtISSN.getText(), jtxtChronology.getText(), jtxtEmulation.getText(),jtxtIndexSupplement.getText(), "1");		
		// On a null result the output fields and the Send Data state are left as they were.
		if (Calc != null) {		
			// Results are read by position: index 0 is the encodation, 1 the human-readable text
			// and 2 the check character.
			jtxtEncodation.setText(Calc[0]);
			jtxtHumanreadable.setText(Calc[1]);
			jtftCheckCharcter.setText(Calc[2]);
			// Only the first seven encodation characters are tested. For example, "1234567…"
			// enables Send Data, while "12A4567…" disables it.
			if (isNumeric(jtxtEncodation.getText().substring(0,7))){
				jbtnSendData.setEnabled(true);
			}else{
				jbtnSendData.setEnabled(false);
			}
		}

	}

	
	/**
	 * Checks if is method for validate number.
	 * @param checkString String
	 * @return boolean true /false
	 */
	public static boolean isNumeric(String checkString) {
		// Returns true for an empty string, since the loop never runs. Character.isDigit also
		// accepts Unicode digits outside 0-9.
		for (int i = 0; i < checkString.length(); i++) {
			if (!Character.isDigit(checkString.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method initializes jtxtISSN
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtISSN() {
		if (jtxtISSN == null) {
			jtxtISSN = new JTextField();
			jtxtISSN.setPreferredSize(new Dimension(150, 22));
			// Limits the ISSN to 7 characters; an insert that would pass the limit is refused
			// whole (see MyDocument).
			jtxtISSN.setDocument(new MyDocument(7));
		}
		return jtxtISSN;
	}


	/**
	 * This method initializes jtxtChronology	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtChronology() {
		if (jtxtChronology == null) {
			jtxtChronology = new JTextField();
			jtxtChronology.setPreferredSize(new Dimension(150, 22));
			// Chronology is limited to 17 characters.
			jtxtChronology.setDocument(new MyDocument(17));
		}
		return jtxtChronology;
	}

	/**
	 * This method initializes jtxtEmulation	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtEmulation() {
		if (jtxtEmulation == null) {
			jtxtEmulation = new JTextField();
			// No MyDocument here, so the emulation text has no length limit.
			jtxtEmulation.setPreferredSize(new Dimension(150, 22));
		}
		return jtxtEmulation;
	}

	/**
	 * This method initializes jtxtIndexSupplement	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtIndexSupplement() {
		if (jtxtIndexSupplement == null) {
			jtxtIndexSupplement = new JTextField();
			jtxtIndexSupplement.setPreferredSize(new Dimension(150, 22));
			// Index supplement is limited to 4 characters.
			jtxtIndexSupplement.setDocument(new MyDocument(4));
		}
		return jtxtIndexSupplement;
	}

	/**
	 * This method initializes jtxtStandarVersion	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtStandarVersion() {
		if (jtxtStandarVersion == null) {
			// Read-only and fixed at "1". Clear All leaves it alone, and Show Sample writes the
			// same value.
			jtxtStandarVersion = new JTextField("1");
			jtxtStandarVersion.setEditable(false);
			jtxtStandarVersion.setPreferredSize(new Dimension(50, 22));
		}
		return jtxtStandarVersion;
	}


	/**
	 * This method initializes jtftCheckCharcter	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtftCheckCharcter() {
		if (jtftCheckCharcter == null) {
			jtftCheckCharcter = new JTextField();
			// Read-only; filled only by the calculation, Show Sample or setOptionsBean.
			jtftCheckCharcter.setEditable(false);
			jtftCheckCharcter.setPreferredSize(new Dimension(50, 22));
		}
		return jtftCheckCharcter;
	}

	/**
	 * This method initializes jplData	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJplData() {
		if (jplData == null) {
			// gridBagConstraints and gridBagConstraints12 set only a cell position and are used
			// only by the second pair of label adds below.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints22.gridy = 1;
			jlblHumanreadable = new JLabel();
			jlblHumanreadable.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblHumanreadable"));
			jlblHumanreadable.setPreferredSize(new Dimension(140, 18));
			jlblHumanreadable.setHorizontalAlignment(SwingConstants.RIGHT);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.gridy = 0;
			jlblEncodetion = new JLabel();
			jlblEncodetion.setText(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jlblEncodetion"));
			jlblEncodetion.setHorizontalAlignment(SwingConstants.RIGHT);
			jlblEncodetion.setPreferredSize(new Dimension(140, 18));
			jplData = new JPanel();
			jplData.setLayout(new GridBagLayout());
			jplData.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jplData.title"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jplData.add(jlblEncodetion, gridBagConstraints21);
			jplData.add(getJtxtEncodation(), gridBagConstraints2);
			jplData.add(jlblHumanreadable, gridBagConstraints22);
			jplData.add(getJtxtHumanreadable(), gridBagConstraints3);
			// Re-adding labels already in jplData moves them onto these plain constraints, as in
			// the main panel.
			jplData.add(jlblHumanreadable, gridBagConstraints12);
			jplData.add(jlblEncodetion, gridBagConstraints);

		}
		return jplData;
	}

	/**
	 * This method initializes jtxtEncodation	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtEncodation() {
		if (jtxtEncodation == null) {
			jtxtEncodation = new JTextField();
			// Read-only like the other outputs, so only code sets its text.
			jtxtEncodation.setEditable(false);
			jtxtEncodation.setPreferredSize(new Dimension(300, 22));
		}
		return jtxtEncodation;
	}

	/**
	 * This method initializes jtxtHumanreadable	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtHumanreadable() {
		if (jtxtHumanreadable == null) {
			jtxtHumanreadable = new JTextField();
			jtxtHumanreadable.setEditable(false);
			jtxtHumanreadable.setPreferredSize(new Dimension(300, 22));
		}
		return jtxtHumanreadable;
	}

	/**
	 * This method initializes jbtnShowSample	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbtnShowSample() {
		if (jbtnShowSample == null) {
			jbtnShowSample = new JButton(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jbtnShowSample"));
			jbtnShowSample.setPreferredSize(new Dimension(120, 22));
			jbtnShowSample.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSISACCodeDefault();
				}
				private void setSISACCodeDefault(){
					// Fills every field with fixed sample values without calling doCalc, then
					// enables Send Data. The ISSN, chronology and index supplement samples (7, 8
					// and 4 characters) fit their 7, 17 and 4 character limits, so none is
					// dropped.
					jtxtISSN.setText("1234567");
					jtxtChronology.setText("20100203");
					jtxtEmulation.setText("A:Z:1");
					jtxtIndexSupplement.setText("*123");
					jtxtStandarVersion.setText("1");
					jtftCheckCharcter.setText("O");
					jtxtEncodation.setText("123456799082010230011AZ181231");
					jtxtHumanreadable.setText("1234-5679(20100203)A:Z:1*123;1-O");
					jbtnSendData.setEnabled(true);
				}
			});
		}
		return jbtnShowSample;
	}

	/**
	 * This method initializes jbtnClearAll	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbtnClearAll() {
		if (jbtnClearAll == null) {
			jbtnClearAll = new JButton(Code128PluginBase.getResourceMessage("com.bc.plugins.Code128.SISAC.SISACCodeFieldDialog.jbtnClearAll"));
			jbtnClearAll.setPreferredSize(new Dimension(120, 22));
			jbtnClearAll.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSISACCodeDefault();
				}
				private void setSISACCodeDefault(){
					// Empties the inputs and outputs but not the standard version field. Send Data
					// stays disabled until a recalculation, Show Sample or setOptionsBean enables
					// it again.
					jtxtISSN.setText("");
					jtxtChronology.setText("");
					jtxtEmulation.setText("");
					jtxtIndexSupplement.setText("");					
					jtftCheckCharcter.setText("");
					jtxtEncodation.setText("");
					jtxtHumanreadable.setText("");
					jbtnSendData.setEnabled(false);
				}
			});
		}
		return jbtnClearAll;
	}

	/**
	 * This method initializes jbtnSendData
	 * @return JButton	
	 */
	private JButton getJbtnSendData() {
		if (jbtnSendData == null) {
			// Its label comes from ApplicationContext messages, while the other buttons use
			// Code128PluginBase resources.
			jbtnSendData = new JButton(ApplicationContext.getMessage("dialog.button.senddata.title"));
			jbtnSendData.setPreferredSize(new Dimension(120, 22));
			// Starts disabled. It is enabled by setOptionsBean, by Show Sample, or by a
			// calculation whose encodation starts with seven digits.
			jbtnSendData.setEnabled(false);
			jbtnSendData.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Writes into the bean last given to setOptionsBean. All eight fields are
					// stored exactly as displayed text, including the read-only outputs.
					OptionsBean optionsBean = SISACOptionsDialog.this.optionsBean;
					optionsBean.setIssn(jtxtISSN.getText());
					optionsBean.setChronology(jtxtChronology.getText());
					optionsBean.setEmulation(jtxtEmulation.getText());
					optionsBean.setIndexSupp(jtxtIndexSupplement.getText());
					optionsBean.setStandarVersion(jtxtStandarVersion.getText());
					optionsBean.setCheckValue(jtftCheckCharcter.getText());
					optionsBean.setEncodeStr(jtxtEncodation.getText());
					optionsBean.setHumanReadable(jtxtHumanreadable.getText());
					
					// Hiding ends the modal wait of whoever showed the dialog. The flag set next
					// is what showDialogText then reports.
					SISACOptionsDialog.this.setVisible(false);
					SISACOptionsDialog.this.show = true;
				}
			});
		}
		return jbtnSendData;
	}
	
	/**
	 * Return show dialog
	 * @return boolean 
	 */
	public boolean showDialogText() {
		// True only if Send Data was pressed since the flag was last reset.
		return this.show;
	}
	/**
	 * setShow dialog
	 * @param showDialog 
	 */
	public void setShowDialog(boolean showDialog) {
		// Lets a caller clear the flag before showing the dialog again.
		this.show = showDialog;
	}

	/**
	 * Class which extends the class plain document used to define TextFields from each scope and lenght restrictions.
	 */
	class MyDocument extends PlainDocument {

		/**
		 * A length-capped document used by the ISSN, chronology and index supplement fields.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * default maxLength
		 */
		int maxLength = 10;

		/**
		 * Constructor according the length restriction used in some TextFields
		 * @param newMaxLength Indicates the maax length available
		 */
		public MyDocument(int newMaxLength) {
			// The cap counts characters in the whole document, not per insertion.
			this.maxLength = newMaxLength;
		}

		/**
		 * Constructor by default
		 */
		public MyDocument() {
			// The no-argument form keeps the 10-character default.
			this(10);
		}

		/**
		 * Control the max length which is defined
		 * @param offset position at which the text is inserted
		 * @param text String which indicates a string
		 * @param attributes attributes for the inserted text
		 * @throws javax.swing.text.BadLocationException BadLocationException
		 */
		public void insertString(int offset, String text, javax.swing.text.AttributeSet attributes) throws javax.swing.text.BadLocationException {
			// Rejects the whole insertion when the result would exceed maxLength, rather than
			// keeping the part that fits. With maxLength 7 and 5 characters present, pasting "123"
			// (total 8) is dropped entirely, while typing one key at a time stops at 7. Removal is
			// not overridden, so deleting text is never blocked.
			if ((getLength() + text.length()) > maxLength) {
				return;
			}
			super.insertString(offset, text, attributes);
		}
	}

}
