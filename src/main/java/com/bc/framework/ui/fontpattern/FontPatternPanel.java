package com.bc.framework.ui.fontpattern;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.ui.dialog.JFontPattertDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the font pattern of the barcode in a barcode font; on OK the pattern goes to the font pattern
 * dialog, which copies it to the clipboard.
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
		JPanel jplFont = new JPanel();
		jplFont.add(jcbFontList);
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
	 * Exports the pattern in the chosen font through the font pattern dialog.
	 */
	@Override
	public void updateData() {
		JFontPattertDialog dialog = new JFontPattertDialog(ApplicationContext.getMainWindow());
		dialog.setTextFont(jtaFontPattern.getFont(), ApplicationContext.getMainWindow().getBarcodePlugin());
		dialog.setFontPattern(bean.getFontPatternText());
		dialog.setVisible(true);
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
