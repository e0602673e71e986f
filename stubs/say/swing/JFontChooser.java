/*
 * Stand-in for say.swing.JFontChooser (the JFontChooser font dialog library), which no package
 * registry serves. A small font chooser with the members the program calls: family, style and
 * size of a font, with a preview, shown in an OK/Cancel dialog.
 */
package say.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class JFontChooser extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final int OK_OPTION = 0;
	public static final int CANCEL_OPTION = 1;

	private static final String[] STYLES = { "Plain", "Bold", "Italic", "Bold Italic" };

	private final JList<String> familyList = new JList<String>(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private final JComboBox<String> styleBox = new JComboBox<String>(STYLES);
	private final JSpinner sizeSpinner = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
	private final JLabel preview = new JLabel("AaBbYyZz 0123456789", JLabel.CENTER);

	public JFontChooser() {
		super(new BorderLayout(5, 5));
		JPanel stylePanel = new JPanel();
		stylePanel.add(styleBox);
		stylePanel.add(sizeSpinner);
		add(new JScrollPane(familyList), BorderLayout.CENTER);
		add(stylePanel, BorderLayout.EAST);
		add(preview, BorderLayout.SOUTH);

		familyList.addListSelectionListener(e -> preview.setFont(getSelectedFont()));
		styleBox.addActionListener(e -> preview.setFont(getSelectedFont()));
		sizeSpinner.addChangeListener(e -> preview.setFont(getSelectedFont()));
		setSelectedFont(new Font(Font.DIALOG, Font.PLAIN, 12));
	}

	public Font getSelectedFont() {
		String family = familyList.getSelectedValue();
		return new Font(family == null ? Font.DIALOG : family, styleBox.getSelectedIndex(),
				((Integer) sizeSpinner.getValue()).intValue());
	}

	public void setSelectedFont(Font font) {
		familyList.setSelectedValue(font.getFamily(), true);
		styleBox.setSelectedIndex(font.getStyle());
		sizeSpinner.setValue(font.getSize());
	}

	/**
	 * @return {@link #OK_OPTION} if a font was chosen, else {@link #CANCEL_OPTION}
	 */
	public int showDialog(Component parent) {
		int result = JOptionPane.showConfirmDialog(parent, this, "Font", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		return result == JOptionPane.OK_OPTION ? OK_OPTION : CANCEL_OPTION;
	}
}
