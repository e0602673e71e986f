/*
 * A modal dialog for editing a set of UPC/EAN display options held in an OptionsBean.
 * setOptionBean copies the bean's values and enabled flags into the check boxes, the embedded-text
 * area and the font field. showDialogText then blocks until OK or Cancel disposes the dialog. OK
 * writes every control back into the same bean and sets the flag that showDialogText returns;
 * Cancel leaves the bean untouched. Controls are built lazily by getters that create each
 * component on first call and return the cached instance afterwards.
 */
package com.bc.framework.ui.option;

import com.bc.framework.resources.ImageIcons;
import com.bc.framework.resources.ResourceCommon;
import com.bc.framework.resources.ResourceOption;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import say.swing.JFontChooser;

public class UpcEanOptionsDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JFontChooser fontChooser = new JFontChooser();
	private JCheckBox jcbCenterSysChe = null;
	private JCheckBox jcbHideAddOnCheck = null;
	private JCheckBox jcbAddOnTextDown = null;
	private JCheckBox jcbQuietZone = null;
	private JButton jbtOK = null;
	private JButton jbtCanel = null;
	/**
	 * Result returned by showDialogText; set to true only by OK and to false only by Cancel, so
	 * closing the window with neither button keeps its previous value.
	 */
	private boolean show = false;
	/**
	 * Bean the dialog edits in place; stays null until setOptionBean receives a non-null bean,
	 * which OK requires.
	 */
	private OptionsBean optionsBean = null;
	private JPanel jPanel = null;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel1 = null;
	private JScrollPane jScrollPane1 = null;
	private JTextArea jTextArea = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JFormattedTextField jTextField = null;
	private JButton jButton = null;
	/**
	 * Created disabled by its getter; only the bean's enabled flag turns it on.
	 */
	private JCheckBox jcbSameSize;

	public UpcEanOptionsDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	/**
	 * The size set here is replaced when showDialogText calls pack(), which resizes the dialog to
	 * its preferred size.
	 */
	private void initialize() {

		this.setSize(317, 281);
		this.setResizable(false);
		this.setModal(true);
		this.setTitle(ResourceOption.getMessage("MSG0001"));
		this.setContentPane(getJContentPane());

		// These fields can be read directly only because getJContentPane has already built the
		// whole component tree through the lazy getters; they start disabled until setOptionBean
		// applies the bean's enabled flags.
		jcbCenterSysChe.setEnabled(false);
		jcbHideAddOnCheck.setEnabled(false);
		jcbAddOnTextDown.setEnabled(false);
			
	}
	
	private JPanel getJContentPane() {

		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.CENTER);

		}
		return jContentPane;

	}

	private JCheckBox getJcbCenterSysChe() {
		
		if(jcbCenterSysChe == null) {
			jcbCenterSysChe = new JCheckBox(ResourceOption.getMessage("MSG0003"));
		}
		return jcbCenterSysChe;
		
	}
	
	/**
	 * Keeps the add-on text position unavailable while add-on check text is hidden: selecting the
	 * hide box disables it, clearing the hide box enables it again.
	 */
	private void doEventHide(ItemEvent e) {

		if(e.getStateChange() == ItemEvent.SELECTED) {
			getJcbAddOnTextDown().setEnabled(false);
		}
		else {
			getJcbAddOnTextDown().setEnabled(true);
		}
		
	}
	
	private JCheckBox getJcbHideAddOnCheck() {

		if(jcbHideAddOnCheck == null) {

			jcbHideAddOnCheck = new JCheckBox(ResourceOption.getMessage("MSG0004"));
			jcbHideAddOnCheck.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					doEventHide(e);
				}
			});

		}
		return jcbHideAddOnCheck;
		
	}

	private JCheckBox getJcbAddOnTextDown() {
		
		if(jcbAddOnTextDown == null) {
			jcbAddOnTextDown = new JCheckBox(ResourceOption.getMessage("MSG0002"));
		}
		return jcbAddOnTextDown;
		
	}

	private JCheckBox getJcbQuietZone() {
		
		if(jcbQuietZone == null) {
			jcbQuietZone = new JCheckBox(ResourceOption.getMessage("MSG0005"));
		}
		return jcbQuietZone;
		
	}

	/**
	 * Requires setOptionBean to have stored a non-null bean first. The font field's value is cast
	 * to Font because only the font chooser ever sets it, and the field cannot be edited.
	 */
	private void doEventOk() {

		optionsBean.setCenterSysChe(getJcbCenterSysChe().isSelected());
		optionsBean.setFirstLetterSameSize(getJcbSameSize().isSelected());
		optionsBean.setHideAddon(getJcbHideAddOnCheck().isSelected());
		optionsBean.setAddonDown(getJcbAddOnTextDown().isSelected());
		optionsBean.setShowQuietzoneFlag(getJcbQuietZone().isSelected());
		
		optionsBean.setEmbededText(getJTextArea().getText());
		optionsBean.setEmbedFont((Font) getJTextField().getValue());
		
		// Must be set before dispose(), because dispose() lets the blocked setVisible call in
		// showDialogText return and read this flag.
		show = true;
		this.dispose();
		
	}

	private JButton getJbtOK() {

		if(jbtOK == null) {

			jbtOK = new JButton(ResourceCommon.getMessage("MSG0003"));
			jbtOK.setMargin(new Insets(2, 5, 2, 5));
			jbtOK.setPreferredSize(new Dimension(80, 27));
			// VK_UNDEFINED leaves the button with no keyboard mnemonic.
			jbtOK.setMnemonic(KeyEvent.VK_UNDEFINED);
			jbtOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doEventOk();
				}
			});

		}
		
		return jbtOK;
		
	}

	private void doEventCancel() {

		show = false;
		this.dispose();
		
	}

	private JButton getJbtCanel() {

		if(jbtCanel == null) {

			jbtCanel = new JButton(ResourceCommon.getMessage("MSG0002"));
			jbtCanel.setMargin(new Insets(2, 5, 2, 5));
			jbtCanel.setMaximumSize(new Dimension(70, 25));
			jbtCanel.setPreferredSize(new Dimension(80, 27));
			jbtCanel.setMinimumSize(new Dimension(70, 25));
			jbtCanel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doEventCancel();
				}
			});

		}
		
		return jbtCanel;
		
	}

	/**
	 * A null bean is ignored, so the controls and the stored bean stay as they were.
	 */
	public void setOptionBean(OptionsBean optionsBean) {
		
		if(optionsBean == null) {
			return;
		}
		this.optionsBean = optionsBean;
		getJcbCenterSysChe().setSelected(optionsBean.isCenterSysChe());
		// Changing this selection fires doEventHide, which toggles the add-on text box's enabled
		// state; the bean's own enabled flags are applied at the end so they win over that side
		// effect.
		getJcbHideAddOnCheck().setSelected(optionsBean.isHideAddon());
		getJcbAddOnTextDown().setSelected(optionsBean.isAddonDown());
		getJcbQuietZone().setSelected(optionsBean.isShowQuietzoneFlag());
		
		getJcbCenterSysChe().setEnabled(optionsBean.isCenterSysCheEnabled());
		getJcbSameSize().setSelected(optionsBean.isFirstLetterSameSize());
		getJcbSameSize().setEnabled(optionsBean.isFirstLetterSameSizeEnabled());

		getJTextArea().setText(optionsBean.getEmbededText());
		// When the bean does not support embedding, both the text area and the font row are
		// hidden, but their values are still written back on OK.
		getJScrollPane1().setVisible(optionsBean.isSupportEmbedding());
		getJPanel4().setVisible(optionsBean.isSupportEmbedding());
		getJTextField().setValue(optionsBean.getEmbedFont());
		
		getJcbHideAddOnCheck().setEnabled(optionsBean.isHideAddonEnabled());
		getJcbAddOnTextDown().setEnabled(optionsBean.isAddonDownEnabled());
		
	}
	
	/**
	 * Because the dialog is modal, setVisible(true) does not return until the dialog is disposed
	 * or hidden, so the flag is read only after the user has finished.
	 */
	public boolean showDialogText() {

		this.pack();
		this.setVisible(true);
		
		return show;
		
	}


	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if(jPanel == null) {

			// Puts the scroll pane at row 1, spanning both button columns and taking all spare
			// space; OK and Cancel sit side by side in row 2.
			GridBagConstraints gbc11 = new GridBagConstraints();
			gbc11.insets = new Insets(0, 0, 5, 0);
			gbc11.fill = GridBagConstraints.BOTH;
			gbc11.gridy = 1;
			gbc11.weightx = 1.0;
			gbc11.weighty = 1.0;
			gbc11.gridwidth = 2;
			gbc11.gridx = 1;

			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.gridx = 2;
			gbc5.weightx = 1.0;
			gbc5.insets = new Insets(5, 0, 10, 0);
			gbc5.weighty = 0.0D;
			gbc5.anchor = GridBagConstraints.NORTH;
			gbc5.gridy = 2;

			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.gridx = 1;
			gbc2.weightx = 1.0;
			gbc2.insets = new Insets(5, 0, 10, 5);
			gbc2.weighty = 0.0D;
			gbc2.anchor = GridBagConstraints.NORTH;
			gbc2.gridy = 2;

			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJbtOK(), gbc2);
			jPanel.add(getJbtCanel(), gbc5);
			jPanel.add(getJScrollPane(), gbc11);

		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if(jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJPanel1());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			// BoxLayout needs its target panel; the nested getJPanel1() call returns the panel
			// just assigned, because the field is already non-null. The check boxes stack above
			// the embedded-text section.
			jPanel1.setLayout(new BoxLayout(getJPanel1(), BoxLayout.Y_AXIS));
			jPanel1.add(getJPanel2(), null);
			jPanel1.add(getJPanel3(), null);
		}
		return jPanel1;
		
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, "Expand Text", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			// A width of 10 is only a placeholder, because jPanel3 stretches this pane
			// horizontally and vertically through gbc9.
			jScrollPane1.setPreferredSize(new Dimension(10,90));
			jScrollPane1.setViewportView(getJTextArea());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if(jTextArea == null) {
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if(jPanel2 == null) {

			// Stacks the five check boxes in column 0, left-aligned. In order: center (row 0),
			// hide (1), text down (2), same size (3) and quiet zone (4).
			GridBagConstraints gbc8 = new GridBagConstraints();
			gbc8.gridx = 0;
			gbc8.weightx = 1.0;
			gbc8.insets = new Insets(2, 5, 0, 0);
			gbc8.anchor = GridBagConstraints.WEST;
			gbc8.gridy = 4;

			GridBagConstraints gbc6 = new GridBagConstraints();
			gbc6.gridx = 0;
			gbc6.weightx = 1.0;
			gbc6.insets = new Insets(2, 5, 5, 0);
			gbc6.anchor = GridBagConstraints.WEST;
			gbc6.gridy = 2;

			GridBagConstraints gbc7 = new GridBagConstraints();
			gbc7.gridx = 0;
			gbc7.weightx = 1.0;
			gbc7.insets = new Insets(2, 5, 5, 0);
			gbc7.anchor = GridBagConstraints.WEST;
			gbc7.gridy = 1;

			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.gridx = 0;
			gbc3.weightx = 1.0;
			gbc3.insets = new Insets(2, 5, 5, 0);
			gbc3.anchor = GridBagConstraints.WEST;
			gbc3.gridy = 0;

			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJcbCenterSysChe(), gbc3);
			jPanel2.add(getJcbHideAddOnCheck(), gbc7);
			jPanel2.add(getJcbAddOnTextDown(), gbc6);
			GridBagConstraints gbc_jcbSameSize = new GridBagConstraints();
			gbc_jcbSameSize.anchor = GridBagConstraints.WEST;
			gbc_jcbSameSize.insets = new Insets(2, 5, 0, 0);
			gbc_jcbSameSize.gridx = 0;
			gbc_jcbSameSize.gridy = 3;
			jPanel2.add(getJcbSameSize(), gbc_jcbSameSize);
			jPanel2.add(getJcbQuietZone(), gbc8);

		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null) {

			// The font row grows only horizontally, while the text scroll pane at row 1 takes any
			// extra height as well.
			GridBagConstraints gbc10 = new GridBagConstraints();
			gbc10.fill = GridBagConstraints.HORIZONTAL;
			gbc10.weightx = 1.0D;

			GridBagConstraints gbc9 = new GridBagConstraints();
			gbc9.fill = GridBagConstraints.BOTH;
			gbc9.weighty = 1.0;
			gbc9.gridy = 1;
			gbc9.weightx = 1.0;

			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJScrollPane1(), gbc9);
			jPanel3.add(getJPanel4(), gbc10);

		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		
		if(jPanel4 == null) {

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
			gridBagConstraints3.gridx = 0;

			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			// A zero preferred width lets the parent's horizontal fill decide the width; 60 pixels
			// fixes the row's height.
			jPanel4.setPreferredSize(new Dimension(0,60));
			jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Expand Text Font", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jPanel4.add(getJTextField(), gridBagConstraints3);
			jPanel4.add(getJButton(), gridBagConstraints4);

		}
		return jPanel4;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JFormattedTextField	
	 */
	private JFormattedTextField getJTextField() {
		if(jTextField == null) {
			// The formatter turns the Font value into the text that is displayed. The field is
			// read-only, so its value changes only through setOptionBean or the font chooser
			// button.
			jTextField = new JFormattedTextField(new FontFormat());
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if(jButton == null) {
			jButton = new JButton();
			jButton.setMnemonic(KeyEvent.VK_UNDEFINED);
			jButton.setIcon(ImageIcons.OTHER_MORE_SMALL);
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// The single chooser instance is seeded with the current font each time. The
					// field is updated only when the chooser returns OK_OPTION, so cancelling
					// keeps the previous font.
					fontChooser.setSelectedFont((Font) getJTextField().getValue());
					int rslt = fontChooser.showDialog(UpcEanOptionsDialog.this);
					if(rslt != JFontChooser.OK_OPTION) {
						return;
					}
					getJTextField().setValue(fontChooser.getSelectedFont());
				}
			});
		}
		return jButton;
	}

	private JCheckBox getJcbSameSize() {
		if (jcbSameSize == null) {
			jcbSameSize = new JCheckBox(ResourceOption.getMessage("MSG0009"));
			jcbSameSize.setEnabled(false);
		}
		return jcbSameSize;
	}

}
