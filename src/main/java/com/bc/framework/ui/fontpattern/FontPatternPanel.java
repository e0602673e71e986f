package com.bc.framework.ui.fontpattern;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the font pattern of the barcode in a barcode font, and copies it to the clipboard.
 */
public class FontPatternPanel extends BarcodePluginPanel {

	private static final long serialVersionUID = 1L;

	private FontPatternBean bean;

	private JComboBox jcbFontList = new JComboBox();

	private JTextArea jtaFontPattern = new JTextArea();

	public FontPatternPanel() {
		this.setLayout(new BorderLayout());
		jtaFontPattern.setEditable(false);
		this.add(new JScrollPane(jtaFontPattern), BorderLayout.CENTER);

		jcbFontList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					showFontPattern();
				}
			}
		});
		JButton jbtCopy = new JButton(ApplicationContext.getMessage("com.bc.framework.ui.FontPatternPanel.copy"));
		jbtCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
						new StringSelection(jtaFontPattern.getText()), null);
			}
		});
		JPanel jplFont = new JPanel();
		jplFont.add(jcbFontList);
		jplFont.add(jbtCopy);
		this.add(jplFont, BorderLayout.SOUTH);
	}

	public void setBean(FontPatternBean bean) {
		this.bean = bean;
	}

	@Override
	public void initData() {
		jcbFontList.setModel(new DefaultComboBoxModel(bean.getFontNames()));
		showFontPattern();
	}

	/**
	 * The pattern follows the data of the barcode: nothing to update.
	 */
	@Override
	public void updateData() {
	}

	/**
	 * Shows the pattern in the selected font, at the size its name ends with ("...PT24").
	 */
	private void showFontPattern() {
		String fontName = (String) jcbFontList.getSelectedItem();
		int size = Integer.parseInt(fontName.substring(fontName.lastIndexOf("PT") + 2));
		jtaFontPattern.setFont(new Font(fontName, Font.PLAIN, size));
		jtaFontPattern.setText(bean.getFontPatternText());
	}
}
