/*
 * Shows a modal dialog that edits the two embed mark values, each 0 to 7, of an OptionsBean
 * through two combo boxes. A caller first passes the bean to setOptionBean, which selects the
 * current values, then calls showDialogText, which blocks until OK or Cancel disposes the window.
 * OK copies the selected indexes back into the bean and makes showDialogText return true; Cancel
 * leaves the bean untouched and returns false. Components are built lazily by getters that create
 * them on first call and reuse them afterwards.
 */
package com.bc.framework.ui.option;

import com.bc.framework.resources.ResourceCommon;
import com.bc.framework.resources.ResourceOption;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ITF14FrameOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jbtOK = null;
	private JButton jbtCanel = null;

	/**
	 * Result read by showDialogText; set true by OK and false by Cancel, and starts false, so
	 * closing the window by its title bar on first display also reports false.
	 */
	private boolean show = false;
	/**
	 * Bean being edited; it is written only when OK is pressed, so setOptionBean must have
	 * supplied it before then.
	 */
	private OptionsBean optionsBean = null;
	private JPanel jPanel = null;
	private JComboBox jcbEmbedHL;
	private JComboBox jcbEmbedHR;
	private JPanel panel;
	private JPanel panel_1;

	/**
	 * Creates the dialog for the given owner.
	 */
	public ITF14FrameOptionsDialog(final Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(303, 222);
		this.setResizable(false);
		// Modality makes setVisible(true) in showDialogText block until dispose, so the result
		// flag is read only after the user has chosen.
		this.setModal(true);
		this.setTitle(ResourceOption.getMessage("MSG0001"));
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private void doEventOk() {
		// Item i of each combo reads as the number i, so the selected index is the value itself;
		// the bean setters clamp it to 0..7.
		this.optionsBean.setEmbedMarkHL(this.getJcbEmbedHL()
				.getSelectedIndex());
		this.optionsBean.setEmbedMarkHR(this.getJcbEmbedHR()
				.getSelectedIndex());

		// The flag is set before dispose so it is already in place when the blocked setVisible
		// call returns.
		this.show = true;
		this.dispose();
	}

	/**
	 * This method initializes jbtOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtOK() {
		if (jbtOK == null) {
			jbtOK = new JButton(ResourceCommon.getMessage("MSG0003"));
			jbtOK.setMargin(new Insets(2, 5, 2, 5));
			jbtOK.setPreferredSize(new Dimension(80, 27));
			jbtOK.setMnemonic(KeyEvent.VK_UNDEFINED);
			jbtOK.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doEventOk();
				}
			});
		}
		return jbtOK;
	}

	private void doEventCancel() {
		this.show = false;
		this.dispose();
	}

	/**
	 * This method initializes jbtCanel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJbtCanel() {
		if (jbtCanel == null) {
			jbtCanel = new JButton(ResourceCommon.getMessage("MSG0002"));
			jbtCanel.setMargin(new Insets(2, 5, 2, 5));
			jbtCanel.setMaximumSize(new Dimension(70, 25));
			jbtCanel.setPreferredSize(new Dimension(80, 27));
			jbtCanel.setMinimumSize(new Dimension(70, 25));
			jbtCanel.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doEventCancel();
				}
			});
		}
		return jbtCanel;
	}

	/**
	 * @param optionsBean
	 *            the options to set
	 */
	public void setOptionBean(final OptionsBean optionsBean) {
		// A null bean is ignored, keeping any earlier bean and the current combo selections.
		if (optionsBean == null) {
			return;
		}
		this.optionsBean = optionsBean;

		// Values must lie in 0..7, because setSelectedIndex throws IllegalArgumentException for an
		// index beyond the eight items.
		this.getJcbEmbedHL().setSelectedIndex(this.optionsBean.getEmbedMarkHL());
		this.getJcbEmbedHR().setSelectedIndex(this.optionsBean.getEmbedMarkHR());
	}

	public boolean showDialogText() {
		pack();
		setVisible(true);
		return this.show;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Lays out a four-by-four grid: columns 0 and 3 are margins, row 1 holds the left mark
		// box, row 2 the right mark box, and row 3 the OK button at column 1 and Cancel at column
		// 2.
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagLayout gbl_jPanel = new GridBagLayout();
			gbl_jPanel.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0};
			gbl_jPanel.rowHeights = new int[4];
			// Only the two outer columns get a fixed 5-pixel minimum; the zero middle widths let
			// those columns size to their contents.
			int[] columnWidths = new int[4];
			columnWidths[0] = 5;
			columnWidths[3] = 5;
			gbl_jPanel.columnWidths = columnWidths;
			// Equal weights on the middle columns split any spare width evenly between them.
			gbl_jPanel.columnWeights = new double[] { 0.0, 1.0, 1.0,
					0.0 };
			jPanel.setLayout(gbl_jPanel);
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.fill = GridBagConstraints.BOTH;
			// Spanning columns 1 and 2 lets each titled box stretch across the full width between
			// the margins.
			gbc_panel.gridwidth = 2;
			gbc_panel.insets = new Insets(0, 0, 5, 5);
			gbc_panel.gridx = 1;
			gbc_panel.gridy = 1;
			jPanel.add(getPanel(), gbc_panel);
			GridBagConstraints gbc_panel_1 = new GridBagConstraints();
			gbc_panel_1.fill = GridBagConstraints.BOTH;
			gbc_panel_1.gridwidth = 2;
			gbc_panel_1.insets = new Insets(0, 0, 5, 5);
			gbc_panel_1.gridx = 1;
			gbc_panel_1.gridy = 2;
			jPanel.add(getPanel_1(), gbc_panel_1);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(5, 0, 10, 5);
			gridBagConstraints11.weighty = 0.0;
			// Anchoring OK to the northwest and Cancel to the northeast pushes the two buttons to
			// opposite sides of row 3.
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.gridy = 3;
			jPanel.add(getJbtOK(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(5, 0, 10, 5);
			gridBagConstraints21.weighty = 0.0;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHEAST;
			gridBagConstraints21.gridy = 3;
			jPanel.add(getJbtCanel(), gridBagConstraints21);
		}
		return jPanel;
	}
	/**
	 * Holds eight items 0 to 7 in order, so an index and the number shown are the same; doEventOk
	 * and setOptionBean rely on that.
	 */
	private JComboBox getJcbEmbedHL() {
		if (jcbEmbedHL == null) {
			jcbEmbedHL = new JComboBox();
			jcbEmbedHL.setModel(new DefaultComboBoxModel(new String[] {
				"0", "1", "2", "3", "4", "5", 
				"6", "7"}));
		}
		return jcbEmbedHL;
	}
	private JComboBox getJcbEmbedHR() {
		if (jcbEmbedHR == null) {
			jcbEmbedHR = new JComboBox();
			jcbEmbedHR.setModel(new DefaultComboBoxModel(new String[] {
				"0", "1", "2", "3", "4", "5", 
				"6", "7"}));
		}
		return jcbEmbedHR;
	}
	/**
	 * Wraps the left mark combo in a titled box; the combo spans both weighted columns and fills
	 * horizontally.
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setBorder(new TitledBorder(null, ResourceOption.getMessage("MSG0007"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[]{0, 0, 0};
			gbl_panel.rowHeights = new int[] {0, 0};
			gbl_panel.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			GridBagConstraints gbc_jcbEmbedHL = new GridBagConstraints();
			gbc_jcbEmbedHL.fill = GridBagConstraints.HORIZONTAL;
			gbc_jcbEmbedHL.gridwidth = 2;
			gbc_jcbEmbedHL.insets = new Insets(0, 0, 0, 5);
			gbc_jcbEmbedHL.gridx = 0;
			gbc_jcbEmbedHL.gridy = 0;
			panel.add(getJcbEmbedHL(), gbc_jcbEmbedHL);
		}
		return panel;
	}
	private JPanel getPanel_1() {
		if (panel_1 == null) {
			panel_1 = new JPanel();
			panel_1.setBorder(new TitledBorder(null, ResourceOption.getMessage("MSG0008"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_panel_1 = new GridBagLayout();
			gbl_panel_1.columnWidths = new int[]{0, 0, 0};
			gbl_panel_1.rowHeights = new int[] {0, 0};
			gbl_panel_1.columnWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
			gbl_panel_1.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel_1.setLayout(gbl_panel_1);
			GridBagConstraints gbc_jcbEmbedHR = new GridBagConstraints();
			gbc_jcbEmbedHR.fill = GridBagConstraints.HORIZONTAL;
			gbc_jcbEmbedHR.gridwidth = 2;
			gbc_jcbEmbedHR.insets = new Insets(0, 0, 0, 5);
			gbc_jcbEmbedHR.gridx = 0;
			gbc_jcbEmbedHR.gridy = 0;
			panel_1.add(getJcbEmbedHR(), gbc_jcbEmbedHR);
		}
		return panel_1;
	}
	

}
