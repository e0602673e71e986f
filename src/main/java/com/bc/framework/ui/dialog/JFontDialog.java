/*
 * Lets the user pick an installed font family, a size from a fixed list, and bold or italic, and
 * shows a live preview of the result. Both lists and both check boxes feed listeners that rebuild
 * the font through getSelectionFont and pass it to drawPreview. Callers can preset the controls
 * with setSelectionFont and read the chosen font with getSelectionFont after the dialog closes.
 * Cancel clears the family selection, so that read then returns null.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JFontDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private JLabel jlblFonts;
    private JList jlstFonts;
    private JLabel jlblSizes;
    private JList jlstSizes;
    private JCheckBox jchkBold;
    private JCheckBox jchkItalic;
    private JLabel jPreview;
    private JButton jbtnOK;
    private JButton jbtnCancel;
    private JPanel fontGroup;

    public JFontDialog(JFrame parent, String title) {
        super(parent);

        initialize();
        setTitle(title);
        setResizable(false);
        setSize(350, 460);
        getContentPane().setLayout(new BorderLayout());
        fontGroup = new JPanel();
        // With a null layout every child is placed by setBounds in pixel coordinates, so any new
        // control needs explicit bounds or it will not appear.
        fontGroup.setLayout(null);
        getContentPane().add(fontGroup, BorderLayout.CENTER);

        jlblFonts = new JLabel(ApplicationContext.getMessage("font.dialog.fontlist.title"));
        fontGroup.add(jlblFonts);
        jlblFonts.setBounds(20, 10, 200, 20);

        jlblSizes = new JLabel(ApplicationContext.getMessage("font.dialog.fontsize.title"));
        fontGroup.add(jlblSizes);
        jlblSizes.setBounds(230, 10, 90, 20);

        // The entries are the family names from loadSystemFont. getSelectionFont passes them to
        // the Font constructor, and setSelectionFont compares against them.
        jlstFonts = new JList<>(loadSystemFont());
        jlstFonts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane jsrlFonts = new JScrollPane(jlstFonts);
        fontGroup.add(jsrlFonts);
        jsrlFonts.setBounds(20, 30, 200, 260);

        jlstSizes = new JList<>(loadFontSize());
        jlstSizes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane jsrlSizes = new JScrollPane(jlstSizes);
        fontGroup.add(jsrlSizes);
        jsrlSizes.setBounds(230, 30, 90, 160);

        jchkBold = new JCheckBox(ApplicationContext.getMessage("font.dialog.checkbox.bold"));
        fontGroup.add(jchkBold);
        jchkBold.setBounds(230, 210, 50, 25);

        jchkItalic = new JCheckBox(ApplicationContext.getMessage("font.dialog.checkbox.italic"));
        fontGroup.add(jchkItalic);
        jchkItalic.setBounds(230, 240, 50, 25);

        jPreview = new JLabel();
        jPreview.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                ApplicationContext.getMessage("font.dialog.preview.title.text")));
        fontGroup.add(jPreview);
        jPreview.setBounds(20, 300, 300, 70);

        JPanel buttonGroup = new JPanel();
        buttonGroup.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        jbtnOK = new JButton(ApplicationContext.getMessage("dialog.button.ok"));
        jbtnCancel = new JButton(ApplicationContext.getMessage("dialog.button.cancel"));
        buttonGroup.add(jbtnOK);
        buttonGroup.add(jbtnCancel);
        getContentPane().add(buttonGroup, BorderLayout.SOUTH);

        // Each list and check box gets its own listener instance, and both listener kinds rebuild
        // the whole font, so a change to family, size, bold or italic refreshes the preview. Both
        // buttons share one action listener class that tells Cancel apart by event source.
        jlstFonts.addListSelectionListener(new ListSelectionChange());
        jlstSizes.addListSelectionListener(new ListSelectionChange());
        jchkItalic.addItemListener(new CheckBoxStateChange());
        jchkBold.addItemListener(new CheckBoxStateChange());
        jbtnOK.addActionListener(new ButtonOnClickAction());
        jbtnCancel.addActionListener(new ButtonOnClickAction());
    }

    private void initialize() {
        this.setSize(new Dimension(462, 331));
    }

    /**
     * Family names come from the local graphics environment, localized for the default locale.
     */
    private String[] loadSystemFont() {
        // system font
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontName = genv.getAvailableFontFamilyNames(Locale.getDefault());
        return fontName;
    }

    /**
     * Sizes are kept as strings so the JList shows them directly. getSelectionFont parses them
     * back with Integer.parseInt, and setSelectionFont matches them against Integer.toString of
     * the size, so each entry must be a plain decimal integer.
     */
    private String[] loadFontSize() {
        return new String[]{"8",
                    "9",
                    "10",
                    "11",
                    "12",
                    "14",
                    "16",
                    "18",
                    "20",
                    "22",
                    "24",
                    "26",
                    "28",
                    "36",
                    "48",
                    "72"
                };
    }

    /**
     * The preview label is drawn in the chosen font and shows that font's face name as its text.
     */
    private void drawPreview(Font font) {
        if (font == null) {
            return;
        }

        jPreview.setFont(font);
        jPreview.setText(font.getFontName());
    }

    /**
     * Returns null until both a family and a size are selected, which is also the state left by
     * Cancel.
     */
    public Font getSelectionFont() {
        // validate input value
        if (jlstFonts.getSelectedValue() == null || jlstSizes.getSelectedValue() == null) {
            return null;
        }

        String fontName = jlstFonts.getSelectedValue().toString();
        String fontSize = jlstSizes.getSelectedValue().toString();

        // Style starts as Font.PLAIN (0) and the flags are OR-ed together: bold alone gives
        // Font.BOLD (1), and bold plus italic gives BOLD|ITALIC (3).
        int style = 0;
        if (jchkBold.isSelected()) {
            style = Font.BOLD;
        }

        if (jchkItalic.isSelected()) {
            style = style | Font.ITALIC;
        }

        return new Font(fontName, style, Integer.parseInt(fontSize));
    }

    /**
     * Matches the font's getName against the family list and its point size against the size
     * strings. A value not in a list leaves that list's selection unchanged; for example, size 13
     * selects nothing because only 12 and 14 exist. Each selection fires the list listeners, so
     * the preview updates once both lists have a value.
     */
    public void setSelectionFont(Font font) {
        for (int i = 0; i < jlstFonts.getModel().getSize(); i++) {
            if (jlstFonts.getModel().getElementAt(i).equals(font.getName())) {
                jlstFonts.setSelectedIndex(i);
                break;
            }
        }

        for (int i = 0; i < jlstSizes.getModel().getSize(); i++) {
            if (jlstSizes.getModel().getElementAt(i).equals(Integer.toString(font.getSize()))) {
                jlstSizes.setSelectedIndex(i);
                break;
            }
        }

        // Each check box mirrors its own style bit, and setting it fires the item listener too.
        jchkBold.setSelected((font.getStyle() & Font.BOLD) != 0);
        jchkItalic.setSelected((font.getStyle() & Font.ITALIC) != 0);
    }

    /**
     * Rebuilds the font from all four controls rather than reading the event, so it behaves the
     * same whichever list changed.
     */
    private class ListSelectionChange implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            Font font = getSelectionFont();
            if (font != null) {
                drawPreview(font);
            }
        }
    }

    private class ButtonOnClickAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clearing the family selection makes getSelectionFont return null, which is how a
            // caller sees a cancelled dialog. OK keeps the selections, and both paths dispose the
            // dialog.
            if (e.getSource().equals(jbtnCancel)) {
                jlstFonts.setSelectedIndex(-1);
            }
            dispose();
        }
    }

    /**
     * Handles bold and italic toggles the same way the list listener handles selection changes.
     */
    private class CheckBoxStateChange implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Font font = getSelectionFont();
            if (font != null) {
                drawPreview(font);
            }
        }
    }
}
