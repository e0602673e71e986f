/*
 * Shows a text pattern drawn in a barcode font matched to the current barcode plugin, and copies
 * it to the system clipboard as both RTF and plain text. Callers first call setTextFont, which
 * records the plugin type, fills the font combo box and sets lastFont. They then call
 * setFontPattern, which draws the text in lastFont into the styled pane. Choosing another family
 * in the combo box updates lastFont and redraws the same text. The copy button fills the RTF
 * template and hands it, with the plain text, to RtfSelection.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.plugins.UPCA.UPCAPluginBase;
import com.bc.plugins.UPCA.expand.UPCAExpandPlugin;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class JFontPattertDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the pattern as plain text, and its look-and-feel font supplies defaultFont, the
     * fallback when no barcode font is given.
     */
    private JTextArea fontPattern = new JTextArea();
    private JTextPane testFontPattern = new JTextPane();
    private JScrollPane fontPatternPanel = new JScrollPane(testFontPattern);
    private Font defaultFont = fontPattern.getFont();
    /**
     * The plugin's font as rebuilt by setTextFont; while it is null, the combo box listener does
     * nothing.
     */
    private Font accuFont = null;
    private Font lastFont = fontPattern.getFont();
    /**
     * The last text passed to setFontPattern, reused when redrawing and when copying.
     */
    private String fontPatternText = "";
    private JComboBox jcbFontList = new JComboBox<>();
    private JButton jbtCopyAll = new JButton("Copy Font Pattern");

    private final String fontName_AccuDataMatrixPT24 = "AccuDataMatrixPT24";
    private final String fontName_AccuCode39PT24 = "AccuCode39PT24";
    private final String fontName_AccuEan13PT24 = "AccuEan13PT24";
    private final String fontName_AccuEan8PT24 = "AccuEan8PT24";
    private final String fontName_AccuUpcAPT24 = "AccuUpcAPT24";
    private final String fontName_AccuUpcEPT24 = "AccuUpcEPT24";
    private boolean isUpcA = false;
    private StyledDocument doc = null;
    /**
     * Point size parsed from the current family name, used for the pane's display size and for the
     * RTF \fs value.
     */
    private int fontSize = 6;
    private final String helpInfomation = "The pattern has been copied to the Clipboard.\nYou can paste it to a text processor (Word, Pdf Editor, etc.).\nBut if you paste it to a Plain Text Editor,\nbe sure to choose %FONT_NAME% font by yourself.";
    private String[] code39FontNames = {fontName_AccuCode39PT24};
    private String[] UpcAFontNames = {fontName_AccuUpcAPT24};
    private boolean isDataMatrix = false;
    private boolean isEan8 = false;
    private boolean isCode39 = false;
    private boolean isEan13 = false;
    private boolean isUpcE = false;
    /**
     * %FONT_NAME% fills the font table entry, %FONT_SIZE% the \fs value and %FONT_PATTERN% the
     * body.
     */
    private String rtfString = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\fnil %FONT_NAME%;}}\\viewkind4\\uc1\\pard\\lang2052\\f0\\fs%FONT_SIZE% %FONT_PATTERN%}";
    private SimpleAttributeSet attrSet = null;

    public JFontPattertDialog(JFrame parent) {
        super(parent);

        initialize();
    }

    private void initialize() {
        this.setTitle("Font Pattern");
        this.setSize(400, 300);
        this.setAlwaysOnTop(true);
        this.setResizable(false);
        this.setModal(true);
        this.setLocationRelativeTo(null);
        // With a null layout, each child below is positioned by setBounds.
        this.setLayout(null);

        fontPattern.setBounds(0, 0, 375, 200);
        fontPattern.setWrapStyleWord(true);
        fontPattern.setEditable(false);
        fontPattern.setLineWrap(false);

        testFontPattern.setBounds(0, 0, 375, 200);
        testFontPattern.setEditable(false);

        // showFontPattern appends to this document, so setFontPattern must empty the pane before
        // each redraw.
        doc = testFontPattern.getStyledDocument();

        fontPatternPanel.setBounds(10, 10, 375, 200);

        jcbFontList.setBounds(10, 225, 175, 25);
        jcbFontList.addItemListener(new myItemListener());

        jbtCopyAll.addActionListener(new myActionListener());
        jbtCopyAll.setBounds(210, 225, 175, 25);

        this.add(fontPatternPanel);
        this.add(jcbFontList);
        this.add(jbtCopyAll);

        this.addWindowListener(new myWindowListener());
    }

    /**
     * Inserts at offset doc.getLength(), which is a valid insert position; a BadLocationException
     * is only logged.
     */
    private void showFontPattern(SimpleAttributeSet attrib) {
        try {
            doc.insertString(doc.getLength(), fontPatternText, attrib);
        } catch (BadLocationException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Adds a barcode family only when its plugin flag is set and trueFont finds it installed. The
     * UPC-A and Code 39 cases loop over arrays of candidate names, each holding one name here.
     */
    private void initFontList() {
        if (isDataMatrix && trueFont(fontName_AccuDataMatrixPT24)) {
            jcbFontList.addItem(fontName_AccuDataMatrixPT24);
        }
        if (isEan13 && trueFont(fontName_AccuEan13PT24)) {
            jcbFontList.addItem(fontName_AccuEan13PT24);
        }
        if (isEan8 && trueFont(fontName_AccuEan8PT24)) {
            jcbFontList.addItem(fontName_AccuEan8PT24);
        }
        if (isUpcE && trueFont(fontName_AccuUpcEPT24)) {
            jcbFontList.addItem(fontName_AccuUpcEPT24);
        }
        if (isUpcA) {
            for (int iIndex = 0; iIndex < UpcAFontNames.length; iIndex++) {
                if (trueFont(UpcAFontNames[iIndex])) {
                    jcbFontList.addItem(UpcAFontNames[iIndex]);
                }
            }
        }
        if (isCode39) {
            for (int iIndex = 0; iIndex < code39FontNames.length; iIndex++) {
                if (trueFont(code39FontNames[iIndex])) {
                    jcbFontList.addItem(code39FontNames[iIndex]);
                }
            }
        }

    }

    /**
     * The Font constructor falls back to another family when the name is not installed, so
     * getFamily equals the requested name only for an available font.
     */
    private boolean trueFont(String fontName) {
        return new Font(fontName, Font.PLAIN, 12).getFamily().equals(fontName);
    }

    /**
     * Plugin type is detected by class name or class, and every flag is recomputed on each call.
     * With a null font, the combo box holds only the default family and accuFont stays null, so
     * switching families has no effect.
     */
    public void setTextFont(Font font, IBarcodePlugin plugin) {
        isDataMatrix = plugin.getClass().getName().equals("com.bc.plugins.DataMatrix.DataMatrixPluginBase");
        isCode39 = (plugin.getClass().getName().equals("com.bc.plugins.Code39.Code39Plugin"));
        isEan13 = plugin.getClass().getName().equals("com.bc.plugins.EAN13.EAN13PluginBase");
        isEan8 = plugin.getClass().getName().equals("com.bc.plugins.EAN8.EAN8PluginBase");
        isUpcA = (plugin.getClass().equals(UPCAPluginBase.class) || plugin.getClass().equals(UPCAExpandPlugin.class));
        isUpcE = (plugin.getClass().getName().equals("com.bc.plugins.UPCE.UPCE_0Plugin") || plugin.getClass().getName().equals("com.bc.plugins.UPCE.UPCE_1Plugin"));

        lastFont = defaultFont;

        jcbFontList.removeAllItems();
        jcbFontList.addItem(defaultFont.getFamily());

        if (font != null) {
            // The family is kept, the style forced to plain and the size taken from the name; for
            // example, "AccuEan13PT24" gives 24.
            font = new Font(font.getFamily(), Font.PLAIN, getFontSize(font.getFamily()));
            lastFont = font;
            // the type of barcode can support font
            initFontList();
        }

        accuFont = font;
        jcbFontList.setSelectedItem(lastFont.getFamily());
        fontPattern.setFont(lastFont);
    }

    /**
     * Must follow setTextFont, because family and size come from lastFont.
     */
    public void setFontPattern(String strFontPattern) {
        fontPattern.setText(strFontPattern);
        fontPatternText = strFontPattern;

        attrSet = new SimpleAttributeSet();
        fontSize = getFontSize(lastFont.getFamily());
        StyleConstants.setFontFamily(attrSet, lastFont.getFamily());
        // The pane size is the parsed size times 1.33, truncated: 24 becomes 31, and the fallback
        // 12 becomes 15.
        StyleConstants.setFontSize(attrSet, (int) (fontSize * 1.33));

        testFontPattern.setText("");
        showFontPattern(attrSet);
    }

    /**
     * For "AccuUpcAPT24", lastIndexOf finds "PT24", the first substring keeps it, the second
     * strips "PT", and 24 is parsed. A name without "PT" makes lastIndexOf return -1, so substring
     * throws and 12 is returned; non-digits after "PT" throw NumberFormatException and also give
     * 12.
     */
    public int getFontSize(String font_name) {
        try {
            String fontSize = font_name.substring(font_name.lastIndexOf("PT"));
            fontSize = fontSize.substring(2);
            return Integer.parseInt(fontSize);
        } catch (Exception e) {
            return 12;
        }
    }

    class myWindowListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            // clear the content when you close the dialog
            setFontPattern("");
            dispose();
        }
    }

    class myActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(jbtCopyAll)) {

                // The pane's own copy runs first, then the setContents call below installs
                // RtfSelection as the clipboard contents.
                testFontPattern.selectAll();
                testFontPattern.copy();

                MessageBoxUtils.message(JFontPattertDialog.this, helpInfomation.replaceAll("%FONT_NAME%", (String) jcbFontList.getSelectedItem()));

                // put the pattern on the clipboard as RTF and plain text
                String tempFontName = (String) jcbFontList.getSelectedItem();
                String tempRtfString = rtfString.replace("%FONT_NAME%", tempFontName);
                // RTF \fs counts half-points, so size 24 becomes \fs48.
                tempRtfString = tempRtfString.replace("%FONT_SIZE%", String.valueOf(fontSize * 2));
                // Each newline becomes \par plus a newline, so every pattern line stays a separate
                // RTF paragraph.
                tempRtfString = tempRtfString.replace("%FONT_PATTERN%", fontPatternText.replace("\n", "\\par\n"));

                RtfSelection sel = new RtfSelection(tempRtfString, fontPatternText);
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
            }
        }
    }

    class myItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Only SELECTED events act, since a change also fires DESELECTED for the old item. The
            // new family takes accuFont's size, but setFontPattern then derives the display size
            // again from the family name.
            if (e.getStateChange() == ItemEvent.SELECTED && accuFont != null) {
                lastFont = new Font(jcbFontList.getSelectedItem().toString(), Font.PLAIN, accuFont.getSize());
                setFontPattern(fontPatternText);
            }
        }
    }

    /**
     * Offers the same pattern in two flavors: an RTF byte stream and a plain string.
     */
    class RtfSelection implements Transferable {

        DataFlavor rtfFlavor;
        DataFlavor[] supportedFlavors;

        private String content;
        private String plaincontent;

        public RtfSelection(String rtfContent, String plainText) {
            content = rtfContent;
            plaincontent = plainText;

            try {
                // If this flavor cannot be built, the exception is logged and both rtfFlavor and
                // supportedFlavors stay null.
                rtfFlavor = new DataFlavor("text/rtf; class=java.io.InputStream");
                supportedFlavors = new DataFlavor[]{rtfFlavor, DataFlavor.stringFlavor};
            } catch (ClassNotFoundException ex) {
                ApplicationContext.getBarcodeLogger().error(ex.getMessage(), ex);
            }
        }

        /**
         * Returns true if flavor is supported for this Transferable object.
         */
        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            // Returns true only for rtfFlavor and stringFlavor.
            if (!(flavor.equals(rtfFlavor) || flavor.equals(DataFlavor.stringFlavor))) {
                return false;
            }
            return true;
        }

        /**
         * Returns an array of DataFlavor objects indicating the flavors the
         * data can be provided in.
         */
        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return supportedFlavors;
        }

        /**
         * Returns the data in the requested flavor.
         */
        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            if (flavor.equals(DataFlavor.stringFlavor)) // return the plain text data
            {
                return plaincontent;
            } else if (flavor.equals(rtfFlavor)) {
                // getBytes encodes the RTF text with the platform default charset.
                byte[] byteArray = content.getBytes();
                return new ByteArrayInputStream(byteArray);
            } else {
                throw new UnsupportedFlavorException(flavor);
            }
        }
    }
}
