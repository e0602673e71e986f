/*
 * A modal dialog for picking a GS1 Application Identifier, typing its data and inserting
 * "(AI)data" at the caret of the given text component. The AI list and each AI's data regex come
 * from pattern.properties, which is loaded before the controls are built because the combo box is
 * filled from it. The Add button checks the data against the selected AI's regex and either shows
 * an error or inserts the text and clears the field, leaving the dialog open for the next AI.
 */
package com.bc.plugins.Code128.GS1Dialog;

import com.bc.framework.ApplicationContext;
import com.bc.plugins.Code128.Code128PluginBase;
import com.bc.plugins.Code128.GS1_128Plugin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * GS1应用标识符输入对话框：选择应用标识符(AI)，输入其数据，按AI的数据格式检查后，
 * 以"(AI)数据"的形式插入到输入框的光标处。
 */
public class GS1SpecialInputDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JTextComponent textComponent;
	// AI及其数据格式，与GS1_128Plugin检查输入所用的相同
	private Properties pattern = new Properties();
	private JComboBox<String> jcmbAI = null;
	private JTextField jtxtData = null;
	private JButton jbtnAdd = null;
	private JButton jbtnClose = null;

	public GS1SpecialInputDialog(Window owner, JTextComponent textComponent) {
		super(owner);
		this.textComponent = textComponent;
		loadPattern();
		initialize();
	}

	/**
	 * The file is looked up beside GS1_128Plugin; a read error is only logged, which leaves the AI
	 * list empty.
	 */
	private void loadPattern() {
		InputStream stream = GS1_128Plugin.class.getResourceAsStream("pattern.properties");
		try {
			pattern.load(stream);
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			}
		}
	}

	private void initialize() {
		this.setTitle(Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.title"));
		this.setSize(new Dimension(460, 160));
		this.setModal(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		JPanel jPanel = new JPanel(new GridBagLayout());
		// Labels sit in column 0 and fields span columns 1 and 2, so each label and field pair
		// makes one row and the buttons go below, on row 2.
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.anchor = GridBagConstraints.WEST;
		labelConstraints.insets = new Insets(5, 10, 5, 5);
		GridBagConstraints fieldConstraints = new GridBagConstraints();
		fieldConstraints.gridx = 1;
		fieldConstraints.gridwidth = 2;
		fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
		fieldConstraints.weightx = 1.0;
		fieldConstraints.insets = new Insets(5, 5, 5, 10);
		jPanel.add(new JLabel(Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.ai")), labelConstraints);
		jPanel.add(getJcmbAI(), fieldConstraints);
		jPanel.add(new JLabel(Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.data")), labelConstraints);
		jPanel.add(getJtxtData(), fieldConstraints);

		GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonConstraints.gridy = 2;
		buttonConstraints.gridx = 1;
		buttonConstraints.weightx = 1.0;
		buttonConstraints.anchor = GridBagConstraints.EAST;
		buttonConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel.add(getJbtnAdd(), buttonConstraints);
		buttonConstraints.gridx = 2;
		buttonConstraints.weightx = 0.0;
		buttonConstraints.insets = new Insets(5, 5, 5, 10);
		jPanel.add(getJbtnClose(), buttonConstraints);
		this.setContentPane(jPanel);
	}

	private JComboBox<String> getJcmbAI() {
		if (jcmbAI == null) {
			jcmbAI = new JComboBox<String>();
			// TreeSet sorts the AIs as strings, e.g. "01" before "10"; each item reads "(AI)
			// name", with the name taken from the resources.
			for (String ai : new TreeSet<String>(pattern.stringPropertyNames())) {
				jcmbAI.addItem("(" + ai + ") " + Code128PluginBase.getResourceMessage("gs1.ai." + ai));
			}
		}
		return jcmbAI;
	}

	private JTextField getJtxtData() {
		if (jtxtData == null) {
			jtxtData = new JTextField();
		}
		return jtxtData;
	}

	private JButton getJbtnAdd() {
		if (jbtnAdd == null) {
			jbtnAdd = new JButton(Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.add"));
			jbtnAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String item = (String) getJcmbAI().getSelectedItem();
					// Recovers the AI from the item text: "(01) name" gives "01", the key that
					// selects its regex.
					String ai = item.substring(1, item.indexOf(')'));
					String data = getJtxtData().getText().trim();
					// The trimmed data must match the whole regex; on failure the message names
					// the AI and the typed text stays for editing.
					if (!data.matches(pattern.getProperty(ai))) {
						JOptionPane.showMessageDialog(GS1SpecialInputDialog.this,
								Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.invalid", new Object[] { ai }));
						return;
					}
					// Replaces any selection, or inserts at the caret, then clears the field for
					// the next entry.
					textComponent.replaceSelection("(" + ai + ")" + data);
					getJtxtData().setText("");
				}
			});
		}
		return jbtnAdd;
	}

	private JButton getJbtnClose() {
		if (jbtnClose == null) {
			jbtnClose = new JButton(Code128PluginBase.getResourceMessage("GS1SpecialInputDialog.close"));
			jbtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closing disposes the dialog, the same as the window's close button.
					dispose();
				}
			});
		}
		return jbtnClose;
	}
}
