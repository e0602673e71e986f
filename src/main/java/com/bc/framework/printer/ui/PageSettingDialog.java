/*
 * Modal Swing dialog for editing print page and label-sheet settings: printer and paper type,
 * paper size, orientation, margins, label rows and columns, label size and spacing, and
 * start-location and move-style choices. Every edit goes into a cloned working PageFormat
 * (tempPageFormat) through updatePaperSize, which rebuilds its Paper, refreshes the read-only size
 * text and repaints the scaled drawing made by PreviewArea. The numeric fields share one filtering
 * document class, one focus listener and one Enter-key listener; on leaving a field or pressing
 * Enter they normalise the text and run updatePaperSize again. showDialog blocks until the dialog
 * is disposed. OK copies the fields into ApplicationContext.PAGE_SETTING, persists it and
 * publishes the working PageFormat, while Cancel reloads the fields from that same bean.
 */
package com.bc.framework.printer.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.printer.PageSettingHelper;
import com.bc.framework.printer.PrinterInfo;
import com.bc.framework.printer.bean.PageSettingBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.regex.Pattern;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * Controls are built lazily by the get... methods: the first call creates and wires a control, and
 * later calls return the same instance. The layout getters can therefore call each other in any
 * order, and the constructor builds the whole tree by asking for the root panel.
 */
public class PageSettingDialog extends JDialog {

    /**
     * Text model for the numeric fields. It refuses any insertion or replacement whose resulting
     * text does not match the number pattern, so the field can only ever hold text that the
     * pattern accepts, possibly ending in a bare dot.
     */
    private class NumberFormatFieldDocument extends PlainDocument implements DocumentListener {

        private static final long serialVersionUID = -4770466588381348094L;

        public NumberFormatFieldDocument() {
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }

        @Override
        public void insertString(final int offs, final String text, final AttributeSet attrs)
                throws BadLocationException {
            // Builds the text as it would read after the insertion: the part before the offset,
            // then the new text, then the rest. For example, inserting "4" at the end of "12.3"
            // gives "12.34", which is checked before anything is changed.
            StringBuilder sbInsert = new StringBuilder();
            sbInsert.append(getText(0, offs));
            sbInsert.append(text);
            sbInsert.append(getText(offs, getLength() - offs));
            // The pattern is an optional integer part, at most one dot, and then at most three
            // digits. So "", "7", "12.5", ".25" and "3." pass, while "-1", "1.2345", "1,5" and
            // "1e3" are refused.
            boolean flag = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d{0,3})", sbInsert.toString());
            // A refused edit is dropped silently and the document keeps its old text.
            if (!flag) {
                return;
            }
            super.insertString(offs, text, attrs);
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {

        }

        /**
         * Removals are passed through without a pattern check.
         */
        @Override
        public void remove(final int offs, final int len) throws BadLocationException {
            super.remove(offs, len);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {

        }

        /**
         * JTextComponent.setText and paste reach the document through replace, so whole-text
         * updates are filtered here too. A programmatic setText whose new text fails the pattern
         * is dropped, and the field keeps its old text.
         */
        @Override
        public void replace(final int offset, final int length, final String text, final AttributeSet attrs)
                throws BadLocationException {
            StringBuilder sbInsert = new StringBuilder();
            sbInsert.append(getText(0, offset));
            sbInsert.append(text);
            // The suffix starts after the replaced span. Replacing offset 0, length 2 of "12.5"
            // with "7" checks "7" + ".5" = "7.5".
            sbInsert.append(getText(offset + length, getLength() - offset - length));
            boolean flag = Pattern.matches("(0|[1-9]\\d*)?(\\.)?(\\d{0,3})", sbInsert.toString());
            if (!flag) {
                return;
            }
            super.replace(offset, length, text, attrs);
        }
    }

    /**
     * One shared instance serves every numeric field; the field being handled is taken from the
     * event source.
     */
    private class NumberFormatFieldFocusListener implements FocusListener {

        @Override
        public void focusGained(final FocusEvent e) {
            JTextField jtfTemp = (JTextField) e.getSource();
            // Selecting everything on focus means the first keystroke replaces the whole value,
            // and that replacement goes through the document's pattern check as a whole.
            jtfTemp.selectAll();
        }

        @Override
        public void focusLost(final FocusEvent e) {
            // Calls the outer class's private dispatchEvent(ComponentEvent) and not
            // Component.dispatchEvent(AWTEvent). FocusEvent is a ComponentEvent, so Java picks the
            // more specific overload at compile time. That method tidies the text and refreshes
            // the paper size.
            dispatchEvent(e);
        }
    }

    /**
     * Shared by all numeric fields; only the release of Enter triggers the same
     * normalise-and-refresh step used on focus loss.
     */
    private class NumberFormatFieldKeyListener implements KeyListener {

        @Override
        public void keyPressed(final KeyEvent e) {
        }

        @Override
        public void keyReleased(final KeyEvent e) {
            if (e.getKeyCode() != KeyEvent.VK_ENTER) {
                return;
            }
            // As in the focus listener, KeyEvent is a ComponentEvent, so this resolves to the
            // private overload and not the AWT dispatch method.
            dispatchEvent(e);
        }

        @Override
        public void keyTyped(final KeyEvent e) {
        }
    }

    /**
     * Registered on both orientation radio buttons. They share a ButtonGroup, so a switch fires
     * DESELECTED on one button and SELECTED on the other; after the filter below, the body runs
     * once per switch.
     */
    private class OrientationItemListener implements ItemListener {

        @Override
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            // The orientation is set on the working format first, so its oriented getters, which
            // the preview reads, already reflect the new orientation when updatePaperSize
            // repaints.
            getTempPageFormat().setOrientation(getOrientation());
            double leftMargin = getMarginLeft();
            double topMargin = getMarginTop();
            double rightMargin = getMarginRight();
            double bottomMargin = getMarginBottom();
            // Margins are rotated one side each way. Portrait top 1, right 2, bottom 3, left 4
            // becomes landscape left 1, top 2, right 3, bottom 4. The else branch is the exact
            // inverse, so switching back restores 1, 2, 3, 4.
            if (isOrientationLandSpace()) {
                setMarginLeft(topMargin);
                setMarginTop(rightMargin);
                setMarginRight(bottomMargin);
                setMarginBottom(leftMargin);
            } else {
                setMarginTop(leftMargin);
                setMarginRight(topMargin);
                setMarginBottom(rightMargin);
                setMarginLeft(bottomMargin);
            }
            // The shown width and height are swapped, so 8.5 by 11 becomes 11 by 8.5.
            // updatePaperSize() then swaps them back when landscape is selected, so the Paper
            // itself keeps its portrait dimensions.
            double paparwidth = getPaperWidth();
            double paparheight = getPaperHeight();
            setPaperWidth(paparheight);
            setPaperHeight(paparwidth);
            updatePaperSize();
        }
    }

    /**
     * Reacts when the user picks a paper name. It looks up the matching media size for the
     * selected printer and pushes that size into the fields and the working format.
     */
    private class PaperTypeItemListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            // Set by PrintServiceItemListener and setPageSettingBean. While the paper list is
            // being refilled, its automatic selections must not be treated as user choices.
            if (innerPrinterChange) {
                return;
            }
            Object o = e.getSource();
            JComboBox jcbbList = (JComboBox) o;
            String currSelectedItem = jcbbList.getSelectedItem().toString();
            String custom = ApplicationContext.getMessage("com.bc.framework.printer.page.custom");
            // The width and height fields become editable only when the selected name equals the
            // localised "custom" entry (compared ignoring case). Every other paper type locks
            // them.
            setPaperSizeManualEditable(false);
            if (custom.equalsIgnoreCase(currSelectedItem)) {
                setPaperSizeManualEditable(true);
            }
            String serviceName = getJcbbPrinterList().getSelectedItem().toString();
            PrinterInfo printInfo = PageSettingHelper.getPrinterInfo(serviceName);
            // The combo index is used as an index into the printer's media names. This relies on
            // the list having been filled in the same order by PrintServiceItemListener, which
            // adds the names of getCloneMediaSizeNames one by one.
            int currIndex = getJcbbPagesList().getSelectedIndex();
            MediaSizeName mediaSizeName = printInfo.getMediaSizeNamebyIndex(currIndex);
            if (mediaSizeName == null) {
                return;
            }
            MediaSize ms = MediaSize.getMediaSizeForName(mediaSizeName);
            // The chosen media name is recorded on the PrinterInfo before the size lookup. A name
            // with no standard MediaSize still becomes current, but leaves the fields and the
            // format unchanged.
            printInfo.setMediaSizeName(mediaSizeName);
            if (ms == null) {
                return;
            }
            double paperWidth = PageSettingHelper.getPaperWidth(ms);
            double paperHeight = PageSettingHelper.getPaperHeight(ms);
            // The media dimensions are passed as portrait width and height.
            // updatePaperSize(double, double) swaps them for display when landscape is selected.
            updatePaperSize(paperWidth, paperHeight);
        }

    }

    /**
     * Panel that draws a scaled sketch of the working format. A grey drop shadow and white paper,
     * the imageable area as a dashed red rectangle, and the rows-by-columns grid of label
     * rectangles in blue.
     */
    private class PreviewArea extends JPanel {

        private static final long serialVersionUID = -894022311332355260L;

        @Override
        public void paintComponent(final Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;

            // The paper and page sizes come from the working PageFormat in points. The label size
            // is read from the text fields and converted with PageSettingHelper.orgToPoint, so all
            // three use the same unit before scaling.
            Dimension2D canvasSize2D = getSize();
            Dimension2D paperSize2D = getPaperSize();
            Rectangle2D pageRectangle2D = getPageRectangle2D();
            double labelwidth = PageSettingHelper.orgToPoint(getLabelWidth());
            double labelheight = PageSettingHelper.orgToPoint(getLabelHeight());

            // A 15-pixel quiet zone on every side leaves room for the 5-pixel shadow. With the
            // preferred 140 by 140 size, the drawing space is 110 by 110.
            double offset = 5;
            double quitzone = offset * 3;
            double innerwidth = canvasSize2D.getWidth() - (2 * quitzone);
            double innerheight = canvasSize2D.getHeight() - (2 * quitzone);

            // A panel no larger than 30 pixels in a direction has no drawing space, and nothing is
            // drawn.
            if ((innerwidth <= 0) || (innerheight <= 0)) {
                return;
            }
            // Each ratio is points of paper per pixel of drawing space. For 612 by 792 points in
            // 110 by 110 pixels, xratio is about 5.56 and yratio is 7.2.
            double xratio = paperSize2D.getWidth() / innerwidth;
            double yratio = paperSize2D.getHeight() / innerheight;

            // A paper of zero width or height gives a zero ratio. The later divisions by the ratio
            // would then be infinite, so painting stops.
            if ((xratio == 0) || (yratio == 0)) {
                return;
            }
            double xoffset = 0;
            double yoffset = 0;
            double tpaperwidth = 0;
            double tpaperheight = 0;
            double tpagewidth = 0;
            double tpageheight = 0;
            double xinneroffset = 0;
            double yinneroffset = 0;
            double tlabelwidth = 0;
            double tlabelheight = 0;

            // The larger ratio is used for both axes, so the whole paper fits and keeps its shape,
            // and the spare space on the other axis is split evenly. With yratio 7.2 the paper is
            // drawn 85 by 110 pixels, and xoffset = (110 - 85) / 2 = 12.5.
            if (xratio > yratio) {
                yoffset = (innerheight - (paperSize2D.getHeight() / xratio)) / 2;
                tpaperwidth = paperSize2D.getWidth() / xratio;
                tpaperheight = paperSize2D.getHeight() / xratio;
                tpagewidth = pageRectangle2D.getWidth() / xratio;
                tpageheight = pageRectangle2D.getHeight() / xratio;
                xinneroffset = pageRectangle2D.getX() / xratio;
                yinneroffset = pageRectangle2D.getY() / xratio;
                tlabelwidth = labelwidth / xratio;
                tlabelheight = labelheight / xratio;
            } else {
                xoffset = (innerwidth - (paperSize2D.getWidth() / yratio)) / 2;
                tpaperwidth = paperSize2D.getWidth() / yratio;
                tpaperheight = paperSize2D.getHeight() / yratio;
                tpagewidth = pageRectangle2D.getWidth() / yratio;
                tpageheight = pageRectangle2D.getHeight() / yratio;
                xinneroffset = pageRectangle2D.getX() / yratio;
                yinneroffset = pageRectangle2D.getY() / yratio;
                tlabelwidth = labelwidth / yratio;
                tlabelheight = labelheight / yratio;
            }
            // The paper rectangle carries the centring offset. The page rectangle starts at the
            // origin because it is drawn after translating to its top-left corner.
            Rectangle2D paperRect2D = new Rectangle2D.Double(xoffset, yoffset, tpaperwidth, tpaperheight);
            Rectangle2D pageRect2D = new Rectangle2D.Double(0, 0, tpagewidth, tpageheight);

            // The shadow is the paper rectangle filled grey 5 pixels down and right. The
            // translation is then undone, and the white paper and black outline are drawn over it.
            g2d.translate(quitzone, quitzone);
            g2d.translate(offset, offset);
            g2d.setColor(Color.GRAY);
            g2d.fill(paperRect2D);
            g2d.translate(-offset, -offset);
            g2d.setColor(Color.WHITE);
            g2d.fill(paperRect2D);
            g2d.setColor(Color.BLACK);
            g2d.draw(paperRect2D);

            // Moves the origin to the imageable area's corner: the centring offset plus the
            // imageable X and Y scaled by the same ratio. The area is drawn with a dashed line, 5
            // units on and 2 off.
            g2d.translate(xoffset + xinneroffset, yoffset + yinneroffset);
            g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.5f,
                new float[] {5, 2}, 0f));
            g2d.setColor(Color.RED);
            g2d.draw(pageRect2D);

            // The free space left in the imageable area after one label. It is spread between
            // labels, or split in half to centre a single row or column.
            double ltoffsetx = tpagewidth - tlabelwidth;
            double ltoffsety = tpageheight - tlabelheight;
            double loffsetx = 0;
            double loffsety = 0;
            Rectangle2D label2D = new Rectangle2D.Double(0, 0, tlabelwidth, tlabelheight);
            g2d.setColor(Color.BLUE);
            // Full grid. The first label sits at the left and top edges and the last at the right
            // and bottom edges. With a page 80 wide, labels 30 wide and 3 columns, the free space
            // is 50 and the step is 25, so labels start at 0, 25 and 50.
            if ((getRows() != 1) && (getCols() != 1)) {
                loffsetx = ltoffsetx / (getCols() - 1);
                loffsety = ltoffsety / (getRows() - 1);

                for (int i = 0; i < getRows(); i++) {
                    for (int j = 0; j < getCols(); j++) {
                        g2d.draw(label2D);
                        g2d.translate(loffsetx, 0);
                    }
                    // After a row the pen has moved cols × step = free + step to the right.
                    // Subtracting step + free brings x back to 0 before moving down one row step.
                    g2d.translate(-loffsetx - ltoffsetx, loffsety);
                }
                // Likewise rows × row step equals the free height plus one step, so this returns
                // to the page corner.
                g2d.translate(0, -loffsety - ltoffsety);
            } else if ((getRows() != 1) || (getCols() != 1)) {
                // Reached only when exactly one of rows and columns is 1. With one row, cols is at
                // least 2 here, so the division is valid, and the row is centred vertically using
                // half the free height.
                if (getRows() == 1) {
                    loffsetx = ltoffsetx / (getCols() - 1);
                    ltoffsety = ltoffsety / 2;
                    g2d.translate(0, ltoffsety);
                    for (int i = 0; i < getCols(); i++) {
                        g2d.draw(label2D);
                        g2d.translate(loffsetx, 0);
                    }
                    g2d.translate(-loffsetx - ltoffsetx, -ltoffsety);
                } else {
                    // With a single column the labels are centred horizontally and spread from top
                    // to bottom. rows is at least 2 in this branch.
                    ltoffsetx = ltoffsetx / 2;
                    loffsety = ltoffsety / (getRows() - 1);
                    g2d.translate(ltoffsetx, 0);
                    for (int i = 0; i < getRows(); i++) {
                        g2d.draw(label2D);
                        g2d.translate(0, loffsety);
                    }
                    g2d.translate(-ltoffsetx, -loffsety - ltoffsety);
                }
            } else {
                // One row and one column: the single label is centred in both directions.
                ltoffsetx = ltoffsetx / 2;
                ltoffsety = ltoffsety / 2;
                g2d.translate(ltoffsetx, ltoffsety);
                g2d.draw(label2D);
                g2d.translate(-ltoffsetx, -ltoffsety);
            }
            // Undoes the page-corner and quiet-zone translations, returning the transform to where
            // painting started.
            g2d.translate(-xoffset - xinneroffset, -yoffset - yinneroffset);
            g2d.translate(-quitzone, -quitzone);
            g2d.dispose();
        }

    }

    /**
     * Reacts to a printer choice. It makes that printer's service current, refills the paper list
     * with its media names, re-selects its current media and applies that size.
     */
    private class PrintServiceItemListener implements ItemListener {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            JComboBox jcbbList = (JComboBox) e.getSource();
            String currSelectedItem = jcbbList.getSelectedItem().toString();
            PrinterInfo info = PageSettingHelper.getPrinterInfo(currSelectedItem);
            // The paper list is cleared before the lookup, so a name with no PrinterInfo leaves
            // the paper list empty.
            getJcbbPagesList().removeAllItems();
            if (info == null) {
                return;
            }
            // The print service is set on PageSettingHelper right away on each printer selection,
            // separately from OK or Cancel.
            PageSettingHelper.setPrintService(info.getPrintService());
            Vector<MediaSizeName> values = info.getCloneMediaSizeNames();
            if (values == null) {
                return;
            }
            String value = null;
            // Adding the first item to an empty JComboBox selects it and fires SELECTED, and
            // setSelectedItem below fires again. The flag makes PaperTypeItemListener ignore both.
            innerPrinterChange = true;
            for (int i = 0; i < values.size(); i++) {
                value = values.get(i).toString();
                value = PageSettingHelper.getDisplayName(value);
                getJcbbPagesList().addItem(value);
            }
            // The current media is selected through the same display-name conversion used when
            // filling the list, so the text matches a list entry.
            String mediaName = info.getMediaSizeName().toString();
            mediaName = PageSettingHelper.getDisplayName(mediaName);
            getJcbbPagesList().setSelectedItem(mediaName);
            innerPrinterChange = false;

            // Because the paper-type handler was suppressed, the size for the re-selected media is
            // computed and applied here directly.
            MediaSize ms = MediaSize.getMediaSizeForName(info.getMediaSizeName());
            if (ms == null) {
                return;
            }
            double paperWidth = PageSettingHelper.getPaperWidth(ms);
            double paperHeight = PageSettingHelper.getPaperHeight(ms);
            updatePaperSize(paperWidth, paperHeight);
        }

    }

    /**
     * Shared by the rows and columns spinners. Any change re-runs updatePaperSize, which repaints
     * the label grid in the preview.
     */
    private class RowsOrColsChangeListener implements ChangeListener {

        @Override
        public void stateChanged(final ChangeEvent e) {
            updatePaperSize();
        }

    }

    private static final long serialVersionUID = -3559184340824333674L;

    /**
     * Result returned by showDialog. It is reset to false on each showing and set to true only by
     * the OK button, so closing the window or pressing Cancel reports false.
     */
    private boolean showFlag = false;

    /**
     * While true, PaperTypeItemListener ignores selection events, so automatic selections during a
     * paper-list refill are not handled as a user choice of paper type.
     */
    private boolean innerPrinterChange = false;

    /**
     * Working copy of PageSettingHelper's PageFormat, cloned on first use by getTempPageFormat.
     * All edits go here, and only the OK button hands it back to PageSettingHelper.
     */
    private PageFormat tempPageFormat = null;

    /**
     * These three listener instances are created once and shared by every field or spinner they
     * are attached to.
     */
    private NumberFormatFieldFocusListener numberFormatFieldFocusListener;

    private NumberFormatFieldKeyListener numberFormatFieldKeyListener;

    private RowsOrColsChangeListener rowsOrColsChangeListener;

    private JPanel jpnlBack = null;

    private JPanel jpnlCommon = null;

    private JPanel jpnlPreview = null;

    private JTabbedPane jtbbpMain = null;

    private JPanel jpnlControl = null;

    private JPanel jpnlRowsAndCols = null;

    private JPanel jpnlMargins = null;

    private JPanel jpnlRows = null;

    private JPanel jpnlCols = null;

    private JPanel jpnlLeft = null;

    private JPanel jpnlRight = null;

    private JPanel jpnlTop = null;

    private JPanel jpnlBottom = null;

    private JPanel jpnlPreviewPane = null;

    private JPanel jpnlInformation = null;

    private JPanel jpnlPageInfo = null;

    private JPanel jpnlLabelInfo = null;

    private JPanel jpnlLabelSize = null;

    private JPanel jpnlLabelSpacing = null;

    private JCheckBox jcbSizeManual = null;

    private JCheckBox jcbSpaceManual = null;

    private JPanel jpnlLabelWidth = null;

    private JPanel jpnlLabelHeight = null;

    private JPanel jpnlRowspace = null;

    private JPanel jpnlColspace = null;

    private JSpinner jspRows = null;

    private JSpinner jspCols = null;

    /**
     * The margin fields hold values as shown in the current orientation. In landscape they are
     * rotated one side relative to portrait (see OrientationItemListener and
     * updatePageSettingBean).
     */
    private JTextField jftfMarginTop = null;

    private JTextField jftfMarginRight = null;

    private JTextField jftfMarginBottom = null;

    private JTextField jftfMarginLeft = null;

    /**
     * Read-only, borderless line that shows the formatted paper size message, rewritten by
     * updatePaperSize.
     */
    private JTextField jtfPageSize = null;

    private JTextField jtfLabelSize = null;

    /**
     * The label size and spacing fields are plain JTextFields without the numeric document. They
     * start read-only and become editable only through the manual-set check boxes.
     */
    private JTextField jftfLabelWidth = null;

    private JTextField jftfLabelHeight = null;

    private JTextField jftfSpaceVertical = null;

    private JTextField jftfSpaceHorizontal = null;

    private JPanel jpnlOperate = null;

    private JButton jbtOk = null;

    private JButton jbtCancel = null;

    private JPanel jpnlOther = null;

    private JPanel jpnlSequence = null;

    private JPanel jpnlStartPoint = null;

    private JComboBox jcbbStartLocation = null;

    private JPanel jpnlMovestyle = null;

    private JComboBox jcbbMoveStyle = null;

    private JPanel jpnlPageSeting = null;

    private JPanel jpnlPriner = null;

    private JPanel jpnlPrinterList = null;

    private JComboBox jcbbPrinterList = null;

    private JPanel jpnlPagesList = null;

    private JComboBox jcbbPagesList = null;

    private JPanel jpnlPageSize = null;

    private JPanel jpnlWidth = null;

    private JPanel jpnlHeight = null;

    private JPanel jpnlPageOrientation = null;

    /**
     * The paper width and height fields show the size in the current orientation. In landscape
     * they are swapped relative to the Paper stored in tempPageFormat.
     */
    private JTextField jftfPaperWidth = null;

    private JTextField jftfPaperHeight = null;

    private JPanel jpnlPreviewArea = null;

    private JPanel jpnlPaperIn = null;

    private JRadioButton jrbtOrientationLandSpace = null;

    private JRadioButton jrbtOrientationPortrait = null;

    /**
     * Owned by the application's main window. initialize builds the whole control tree. Filling
     * the printer list fires PrintServiceItemListener, so the paper list and paper size are set
     * during construction.
     */
    public PageSettingDialog() {
        super(ApplicationContext.getMainWindow());
        initialize();
    }

    /**
     * Normalises a numeric field after focus loss or Enter, then refreshes the paper size. Empty
     * text becomes "0", a lone "." becomes "0", and a trailing dot is dropped, so "12." becomes
     * "12". A null event or source does nothing.
     */
    private void dispatchEvent(final ComponentEvent e) {
        if ((e == null) || (e.getSource() == null)) {
            return;
        }
        // The cast holds because the focus and key listeners are attached only to text fields,
        // through initListeners.
        JTextField jtfSource = (JTextField) e.getSource();
        String value = jtfSource.getText();
        if (StringUtils.isEmpty(value)) {
            jtfSource.setText("0");
            updatePaperSize();
            return;
        }
        // "12." would parse as 12 anyway. Removing the dot keeps the shown text tidy, and the
        // shorter text still passes the document pattern.
        if (value.endsWith(".")) {
            if (value.length() == 1) {
                jtfSource.setText("0");
                updatePaperSize();
                return;
            }
            jtfSource.setText(value.substring(0, value.length() - 1));
        }
        updatePaperSize();
    }

    /**
     * Falls back to 2, the columns spinner's starting value, if the spinner value cannot be parsed
     * as an int.
     */
    private int getCols() {
        int value = 2;
        try {
            value = Integer.parseInt(getJspCols().getValue().toString());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Parses the column spacing field and yields 0 for empty or unparsable text. getRowSpace works
     * the same way on the vertical field.
     */
    private double getColSpace() {
        double value = 0;
        try {
            value = Double.parseDouble(getJftfSpaceHorizontal().getText());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Cancel button, 80 by 26, with a localised caption.
     */
    private JButton getJbtCancel() {
        if (jbtCancel == null) {
            jbtCancel = new JButton();
            jbtCancel.setPreferredSize(new Dimension(80, 26));
            jbtCancel.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.cancel"));
            jbtCancel.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // Reloads every field from the stored bean before disposing, so the dialog's
                    // controls again match the saved settings. PageSettingHelper.setPageFormat is
                    // not called on this path and showFlag stays false.
                    setPageSettingBean(ApplicationContext.PAGE_SETTING);
                    dispose();
                }
            });
        }
        return jbtCancel;
    }

    /**
     * OK button, 80 by 26, with a localised caption.
     */
    private JButton getJbtOk() {
        if (jbtOk == null) {
            jbtOk = new JButton();
            jbtOk.setPreferredSize(new Dimension(80, 26));
            jbtOk.setText(ApplicationContext.getMessage("com.bc.framework.printer.common.button.ok"));
            jbtOk.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // updatePageSettingBean runs first. It starts with updatePaperSize, so the
                    // working format matches the fields before it is handed to PageSettingHelper
                    // on the next line.
                    updatePageSettingBean();
                    PageSettingHelper.setPageFormat(getTempPageFormat());
                    // Makes the blocked showDialog call return true once dispose ends the modal
                    // showing.
                    showFlag = true;
                    dispose();
                }
            });
        }
        return jbtOk;
    }

    /**
     * Offers the two move styles stored under keys 0 and 1, each translated through
     * ApplicationContext.getMessage. getMoveStyle maps the chosen text back to its key.
     */
    private JComboBox getJcbbMoveStyle() {
        if (jcbbMoveStyle == null) {
            Hashtable<Integer, String> startPoints = PageSettingHelper.getMovestyles();
            String text1 = startPoints.get(Integer.valueOf(0));
            text1 = ApplicationContext.getMessage(text1);
            String text2 = startPoints.get(Integer.valueOf(1));
            text2 = ApplicationContext.getMessage(text2);
            String[] list = new String[] {text1, text2};
            ComboBoxModel model = new DefaultComboBoxModel(list);
            jcbbMoveStyle = new JComboBox();
            jcbbMoveStyle.setModel(model);
        }
        return jcbbMoveStyle;
    }

    /**
     * Paper name list. It is filled only by PrintServiceItemListener, and its selection is handled
     * by PaperTypeItemListener.
     */
    private JComboBox getJcbbPagesList() {
        if (jcbbPagesList == null) {
            jcbbPagesList = new JComboBox();
            jcbbPagesList.addItemListener(new PaperTypeItemListener());

        }
        return jcbbPagesList;
    }

    /**
     * The listener is registered before the printer names are added. The first addItem selects the
     * first printer and fires PrintServiceItemListener, which fills the paper list. A null
     * enumeration leaves the list empty.
     */
    private JComboBox getJcbbPrinterList() {
        if (jcbbPrinterList == null) {
            jcbbPrinterList = new JComboBox();
            jcbbPrinterList.addItemListener(new PrintServiceItemListener());
            Enumeration<String> keys = PageSettingHelper.getServiceNames();
            if (keys != null) {
                String key = null;
                while (keys.hasMoreElements()) {
                    key = keys.nextElement();
                    jcbbPrinterList.addItem(key);
                }
            }
        }
        return jcbbPrinterList;
    }

    /**
     * Whatever the variable names suggest, the items end up in key order 0, 1, 2, 3, because
     * text1, text3, text2 and text4 hold keys 0, 1, 2 and 3.
     */
    private JComboBox getJcbbStartLocation() {
        if (jcbbStartLocation == null) {
            Hashtable<Integer, String> startPoints = PageSettingHelper.getStartLocations();
            String text1 = startPoints.get(Integer.valueOf(0));
            text1 = ApplicationContext.getMessage(text1);
            String text2 = startPoints.get(Integer.valueOf(2));
            text2 = ApplicationContext.getMessage(text2);
            String text3 = startPoints.get(Integer.valueOf(1));
            text3 = ApplicationContext.getMessage(text3);
            String text4 = startPoints.get(Integer.valueOf(3));
            text4 = ApplicationContext.getMessage(text4);
            String[] list = new String[] {text1, text3, text2, text4};
            ComboBoxModel model = new DefaultComboBoxModel(list);
            jcbbStartLocation = new JComboBox();
            jcbbStartLocation.setModel(model);
        }
        return jcbbStartLocation;
    }

    /**
     * The size check box is created disabled and hidden. Its selection is set by
     * setPageSettingBean, and the listener toggles whether the label width and height fields can
     * be edited.
     */
    private JCheckBox getJcbSizeManual() {
        if (jcbSizeManual == null) {
            jcbSizeManual = new JCheckBox();
            jcbSizeManual.setText(ApplicationContext.getMessage("com.bc.framework.printer.page.common.manuallyset"));
            jcbSizeManual.setEnabled(false);
            jcbSizeManual.setVisible(false);
            jcbSizeManual.addItemListener(new ItemListener() {
                public void itemStateChanged(final ItemEvent e) {
                    setLabelSizeM(e.getStateChange() == ItemEvent.SELECTED);
                }
            });
        }
        return jcbSizeManual;
    }

    /**
     * The spacing check box is created disabled. Its state toggles whether the two spacing fields
     * can be edited, through setSpaceManualEditable.
     */
    private JCheckBox getJcbSpaceManual() {
        if (jcbSpaceManual == null) {
            jcbSpaceManual = new JCheckBox();
            jcbSpaceManual.setText(ApplicationContext.getMessage("com.bc.framework.printer.page.common.manuallyset"));
            jcbSpaceManual.setEnabled(false);
            jcbSpaceManual.addItemListener(new ItemListener() {
                public void itemStateChanged(final ItemEvent e) {
                    setSpaceManualEditable(e.getStateChange() == ItemEvent.SELECTED);
                }
            });
        }
        return jcbSpaceManual;
    }

    /**
     * Read-only and non-opaque until setLabelSizeM(true) makes it editable and opaque. The width
     * field below behaves the same way.
     */
    private JTextField getJftfLabelHeight() {
        if (jftfLabelHeight == null) {
            jftfLabelHeight = new JTextField();
            jftfLabelHeight.setEditable(false);
            jftfLabelHeight.setOpaque(false);
        }
        return jftfLabelHeight;
    }

    private JTextField getJftfLabelWidth() {
        if (jftfLabelWidth == null) {
            jftfLabelWidth = new JTextField();
            jftfLabelWidth.setEditable(false);
            jftfLabelWidth.setOpaque(false);
        }
        return jftfLabelWidth;
    }

    /**
     * Each margin and paper-size field gets the numeric document, the text "0" and the shared
     * listeners through initListeners.
     */
    private JTextField getJftfMarginBottom() {
        if (jftfMarginBottom == null) {
            jftfMarginBottom = new JTextField();
            initListeners(jftfMarginBottom);
        }
        return jftfMarginBottom;
    }

    private JTextField getJftfMarginLeft() {
        if (jftfMarginLeft == null) {
            jftfMarginLeft = new JTextField();
            initListeners(jftfMarginLeft);
        }
        return jftfMarginLeft;
    }

    private JTextField getJftfMarginRight() {
        if (jftfMarginRight == null) {
            jftfMarginRight = new JTextField();
            initListeners(jftfMarginRight);
        }
        return jftfMarginRight;
    }

    private JTextField getJftfMarginTop() {
        if (jftfMarginTop == null) {
            jftfMarginTop = new JTextField();
            initListeners(jftfMarginTop);
        }
        return jftfMarginTop;
    }

    private JTextField getJftfPaperHeight() {
        if (jftfPaperHeight == null) {
            jftfPaperHeight = new JTextField();
            initListeners(jftfPaperHeight);
        }
        return jftfPaperHeight;
    }

    private JTextField getJftfPaperWidth() {
        if (jftfPaperWidth == null) {
            jftfPaperWidth = new JTextField();
            initListeners(jftfPaperWidth);
        }
        return jftfPaperWidth;
    }

    /**
     * Spacing fields start read-only and transparent, and are switched by setSpaceManualEditable.
     */
    private JTextField getJftfSpaceHorizontal() {
        if (jftfSpaceHorizontal == null) {
            jftfSpaceHorizontal = new JTextField();
            jftfSpaceHorizontal.setEditable(false);
            jftfSpaceHorizontal.setOpaque(false);
        }
        return jftfSpaceHorizontal;
    }

    private JTextField getJftfSpaceVertical() {
        if (jftfSpaceVertical == null) {
            jftfSpaceVertical = new JTextField();
            jftfSpaceVertical.setEditable(false);
            jftfSpaceVertical.setOpaque(false);
        }
        return jftfSpaceVertical;
    }

    /**
     * Root content pane: the preview column on the east, the tabs in the centre and the OK/Cancel
     * row along the bottom.
     */
    private JPanel getJpnlBack() {
        if (jpnlBack == null) {
            BorderLayout borderLayout = new BorderLayout();
            jpnlBack = new JPanel();
            jpnlBack.setLayout(borderLayout);
            jpnlBack.add(getJpnlPreview(), BorderLayout.EAST);
            jpnlBack.add(getJtbbpMain(), BorderLayout.CENTER);
            jpnlBack.add(getJpnlOperate(), BorderLayout.SOUTH);
        }
        return jpnlBack;
    }

    /**
     * Each single-field panel wraps one control in a titled GridBag cell 60 pixels high. A
     * preferred width of 0 leaves the width to the parent's fill and weights, not to the control's
     * content.
     */
    private JPanel getJpnlBottom() {
        if (jpnlBottom == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.gridx = 0;
            jpnlBottom = new JPanel();
            jpnlBottom.setLayout(new GridBagLayout());
            jpnlBottom.setPreferredSize(new Dimension(0, 60));
            jpnlBottom.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.margin.bottom"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlBottom.add(getJftfMarginBottom(), gridBagConstraints);
        }
        return jpnlBottom;
    }

    private JPanel getJpnlCols() {
        if (jpnlCols == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints2.gridy = 0;
            jpnlCols = new JPanel();
            jpnlCols.setLayout(new GridBagLayout());
            jpnlCols.setPreferredSize(new Dimension(0, 60));
            jpnlCols.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.cols"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlCols.add(getJspCols(), gridBagConstraints2);
        }
        return jpnlCols;
    }

    private JPanel getJpnlColspace() {
        if (jpnlColspace == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.gridx = 0;
            jpnlColspace = new JPanel();
            jpnlColspace.setLayout(new GridBagLayout());
            jpnlColspace.setPreferredSize(new Dimension(0, 60));
            jpnlColspace.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.colspace"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlColspace.add(getJftfSpaceHorizontal(), gridBagConstraints);
        }
        return jpnlColspace;
    }

    /**
     * Common tab: the rows-and-columns panel on top and the margins panel below it. The margins
     * panel has weighty 1 and is anchored north, so the extra height falls below it.
     */
    private JPanel getJpnlCommon() {
        if (jpnlCommon == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.weighty = 1.0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 0.0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.gridy = 0;
            jpnlCommon = new JPanel();
            jpnlCommon.setLayout(new GridBagLayout());
            jpnlCommon.setPreferredSize(new Dimension(0, 80));
            jpnlCommon.add(getJpnlRowsAndCols(), gridBagConstraints3);
            jpnlCommon.add(getJpnlMargins(), gridBagConstraints5);
        }
        return jpnlCommon;
    }

    /**
     * Special tab: label size in grid row 1 and the spacing panel in row 3. The spacing panel is
     * hidden when it is created.
     */
    private JPanel getJpnlControl() {
        if (jpnlControl == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.gridx = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridy = 1;
            jpnlControl = new JPanel();
            jpnlControl.setLayout(new GridBagLayout());
            jpnlControl.add(getJpnlLabelSize(), gridBagConstraints1);
            jpnlControl.add(getJpnlLabelSpacing(), gridBagConstraints6);
        }
        return jpnlControl;
    }

    private JPanel getJpnlHeight() {
        if (jpnlHeight == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridx = 0;
            jpnlHeight = new JPanel();
            jpnlHeight.setLayout(new GridBagLayout());
            jpnlHeight.setPreferredSize(new Dimension(0, 60));
            jpnlHeight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.height"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlHeight.add(getJftfPaperHeight(), gridBagConstraints4);
        }
        return jpnlHeight;
    }

    /**
     * Hidden when created. Its title is replaced by resetTitles with a unit-bearing message.
     */
    private JPanel getJpnlInformation() {
        if (jpnlInformation == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.weighty = 1.0;
            gridBagConstraints21.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints21.gridy = 1;
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.weightx = 1.0;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.weightx = 1.0;
            jpnlInformation = new JPanel();
            jpnlInformation.setLayout(new GridBagLayout());
            jpnlInformation.setBorder(BorderFactory.createTitledBorder(null, "Information",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
                new Color(51, 51, 51)));
            jpnlInformation.setVisible(false);
            jpnlInformation.add(getJpnlPageInfo(), gridBagConstraints6);
            jpnlInformation.add(getJpnlLabelInfo(), gridBagConstraints21);
        }
        return jpnlInformation;
    }

    private JPanel getJpnlLabelHeight() {
        if (jpnlLabelHeight == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints3.gridx = 0;
            jpnlLabelHeight = new JPanel();
            jpnlLabelHeight.setLayout(new GridBagLayout());
            jpnlLabelHeight.setPreferredSize(new Dimension(0, 60));
            jpnlLabelHeight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.height"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlLabelHeight.add(getJftfLabelHeight(), gridBagConstraints3);
        }
        return jpnlLabelHeight;
    }

    private JPanel getJpnlLabelInfo() {
        if (jpnlLabelInfo == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints7.gridx = 0;
            jpnlLabelInfo = new JPanel();
            jpnlLabelInfo.setLayout(new GridBagLayout());
            jpnlLabelInfo.setPreferredSize(new Dimension(0, 60));
            jpnlLabelInfo.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.labelsize"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlLabelInfo.setVisible(true);
            jpnlLabelInfo.add(getJtfLabelSize(), gridBagConstraints7);
        }
        return jpnlLabelInfo;
    }

    /**
     * The manual check box spans two columns in row 0, with the width and height panels side by
     * side in row 1. resetTitles replaces the "Label Size" title.
     */
    private JPanel getJpnlLabelSize() {
        if (jpnlLabelSize == null) {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints12.gridwidth = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 1.0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            jpnlLabelSize = new JPanel();
            jpnlLabelSize.setLayout(new GridBagLayout());
            jpnlLabelSize.setBorder(BorderFactory.createTitledBorder(null, "Label Size",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
                new Color(51, 51, 51)));
            jpnlLabelSize.add(getJpnlLabelWidth(), gridBagConstraints);
            jpnlLabelSize.add(getJpnlLabelHeight(), gridBagConstraints4);
            jpnlLabelSize.add(getJcbSizeManual(), gridBagConstraints12);
        }
        return jpnlLabelSize;
    }

    private JPanel getJpnlLabelSpacing() {
        if (jpnlLabelSpacing == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weighty = 0.0D;
            gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints11.gridwidth = 2;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.weightx = 1.0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.weightx = 1.0;
            jpnlLabelSpacing = new JPanel();
            jpnlLabelSpacing.setLayout(new GridBagLayout());
            jpnlLabelSpacing.setBorder(BorderFactory.createTitledBorder(null, "Spaces",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
                new Color(51, 51, 51)));
            jpnlLabelSpacing.setVisible(false);
            jpnlLabelSpacing.add(getJpnlRowspace(), gridBagConstraints9);
            jpnlLabelSpacing.add(getJpnlColspace(), gridBagConstraints10);
            jpnlLabelSpacing.add(getJcbSpaceManual(), gridBagConstraints11);
        }
        return jpnlLabelSpacing;
    }

    private JPanel getJpnlLabelWidth() {
        if (jpnlLabelWidth == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints2.gridx = 0;
            jpnlLabelWidth = new JPanel();
            jpnlLabelWidth.setLayout(new GridBagLayout());
            jpnlLabelWidth.setPreferredSize(new Dimension(0, 60));
            jpnlLabelWidth.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.width"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlLabelWidth.add(getJftfLabelWidth(), gridBagConstraints2);
        }
        return jpnlLabelWidth;
    }

    /**
     * gridx and gridy of -1 are GridBagConstraints.RELATIVE. With a single child this places the
     * field in the same cell as 0, 0.
     */
    private JPanel getJpnlLeft() {
        if (jpnlLeft == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.BOTH;
            gridBagConstraints21.gridy = -1;
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints21.gridx = -1;
            jpnlLeft = new JPanel();
            jpnlLeft.setLayout(new GridBagLayout());
            jpnlLeft.setPreferredSize(new Dimension(0, 60));
            jpnlLeft.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.margin.left"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlLeft.add(getJftfMarginLeft(), gridBagConstraints21);
        }
        return jpnlLeft;
    }

    /**
     * Two-by-two grid of margin panels: top and bottom in row 0, left and right in row 1.
     * resetTitles replaces the "Margins" title.
     */
    private JPanel getJpnlMargins() {
        if (jpnlMargins == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.weighty = 0.0D;
            gridBagConstraints9.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.anchor = GridBagConstraints.NORTH;
            gridBagConstraints9.weightx = 1.0D;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.weighty = 0.0D;
            gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.anchor = GridBagConstraints.NORTH;
            gridBagConstraints8.weightx = 1.0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weighty = 0.0D;
            gridBagConstraints7.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = GridBagConstraints.NORTH;
            gridBagConstraints7.weightx = 1.0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 0.0;
            gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints1.anchor = GridBagConstraints.NORTH;
            gridBagConstraints1.gridy = 1;
            jpnlMargins = new JPanel();
            jpnlMargins.setLayout(new GridBagLayout());
            jpnlMargins.setBorder(BorderFactory.createTitledBorder(null, "Margins", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlMargins.add(getJpnlLeft(), gridBagConstraints1);
            jpnlMargins.add(getJpnlRight(), gridBagConstraints7);
            jpnlMargins.add(getJpnlTop(), gridBagConstraints8);
            jpnlMargins.add(getJpnlBottom(), gridBagConstraints9);
        }
        return jpnlMargins;
    }

    private JPanel getJpnlMovestyle() {
        if (jpnlMovestyle == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
            jpnlMovestyle = new JPanel();
            jpnlMovestyle.setLayout(new GridBagLayout());
            jpnlMovestyle.setPreferredSize(new Dimension(0, 60));
            jpnlMovestyle.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.print.move.style"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlMovestyle.add(getJcbbMoveStyle(), gridBagConstraints2);
        }
        return jpnlMovestyle;
    }

    /**
     * OK sits in column 1 and Cancel in column 3. Columns 0 and 2 hold no component and take no
     * width, so the spacing comes from the 20-pixel side insets.
     */
    private JPanel getJpnlOperate() {
        if (jpnlOperate == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.insets = new Insets(10, 20, 0, 20);
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(10, 20, 0, 20);
            gridBagConstraints.gridy = 0;
            jpnlOperate = new JPanel();
            jpnlOperate.setLayout(new GridBagLayout());
            jpnlOperate.setPreferredSize(new Dimension(0, 60));
            jpnlOperate.add(getJbtOk(), gridBagConstraints);
            jpnlOperate.add(getJbtCancel(), gridBagConstraints6);
        }
        return jpnlOperate;
    }

    /**
     * Other tab: only the sequence panel, anchored north, so extra height stays below it.
     */
    private JPanel getJpnlOther() {
        if (jpnlOther == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.gridy = 1;
            jpnlOther = new JPanel();
            jpnlOther.setLayout(new GridBagLayout());
            jpnlOther.add(getJpnlSequence(), gridBagConstraints3);
        }
        return jpnlOther;
    }

    private JPanel getJpnlPageInfo() {
        if (jpnlPageInfo == null) {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.BOTH;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.weightx = 1.0D;
            gridBagConstraints22.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints22.gridx = 0;
            jpnlPageInfo = new JPanel();
            jpnlPageInfo.setLayout(new GridBagLayout());
            jpnlPageInfo.setPreferredSize(new Dimension(0, 60));
            jpnlPageInfo.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.pagesize"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlPageInfo.setVisible(true);
            jpnlPageInfo.add(getJtfPageSize(), gridBagConstraints22);
        }
        return jpnlPageInfo;
    }

    private JPanel getJpnlPageOrientation() {
        if (jpnlPageOrientation == null) {
            jpnlPageOrientation = new JPanel();
            jpnlPageOrientation.setLayout(new GridBagLayout());
        }
        return jpnlPageOrientation;
    }

    /**
     * Paper tab, top to bottom: printer list, paper name list and paper size panel. The size panel
     * has weighty 1, so spare height goes there. The orientation panel is empty and added with
     * default constraints.
     */
    private JPanel getJpnlPageSeting() {
        if (jpnlPageSeting == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.weighty = 1.0;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.anchor = GridBagConstraints.NORTH;
            gridBagConstraints8.gridy = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 0;
            jpnlPageSeting = new JPanel();
            jpnlPageSeting.setLayout(new GridBagLayout());
            jpnlPageSeting.add(getJpnlPriner(), gridBagConstraints6);
            jpnlPageSeting.add(getJpnlPagesList(), gridBagConstraints7);
            jpnlPageSeting.add(getJpnlPageSize(), gridBagConstraints8);
            jpnlPageSeting.add(getJpnlPageOrientation(), new GridBagConstraints());
        }
        return jpnlPageSeting;
    }

    /**
     * Width and height panels sit side by side. resetTitles replaces the "Paper Size" title.
     */
    private JPanel getJpnlPageSize() {
        if (jpnlPageSize == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.weightx = 1.0D;
            jpnlPageSize = new JPanel();
            jpnlPageSize.setLayout(new GridBagLayout());
            jpnlPageSize.setBorder(BorderFactory.createTitledBorder(null, "Paper Size",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
                new Color(51, 51, 51)));
            jpnlPageSize.add(getJpnlWidth(), gridBagConstraints4);
            jpnlPageSize.add(getJpnlHeight(), gridBagConstraints5);
        }
        return jpnlPageSize;
    }

    private JPanel getJpnlPagesList() {
        if (jpnlPagesList == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints3.weightx = 1.0D;
            jpnlPagesList = new JPanel();
            jpnlPagesList.setLayout(new GridBagLayout());
            jpnlPagesList.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.paper.names"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlPagesList.add(getJcbbPagesList(), gridBagConstraints3);
        }
        return jpnlPagesList;
    }

    /**
     * Both radio buttons join one ButtonGroup, so selecting one deselects the other. That is what
     * makes OrientationItemListener run once per switch.
     */
    private JPanel getJpnlPaperIn() {
        if (jpnlPaperIn == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints5.gridy = 0;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints4.gridy = 1;
            jpnlPaperIn = new JPanel();
            jpnlPaperIn.setLayout(new GridBagLayout());
            jpnlPaperIn.setPreferredSize(new Dimension(0, 90));
            jpnlPaperIn.setBorder(BorderFactory.createTitledBorder(null, "Paper In", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlPaperIn.add(getJrbtOrientationLandSpace(), gridBagConstraints4);
            jpnlPaperIn.add(getJrbtOrientationPortrait(), gridBagConstraints5);
            ButtonGroup group = new ButtonGroup();
            group.add(getJrbtOrientationLandSpace());
            group.add(getJrbtOrientationPortrait());
        }
        return jpnlPaperIn;
    }

    /**
     * Fixed 180-pixel preview column. The preview pane takes extra height (weighty 0.5), the
     * hidden information panel comes next, and the orientation buttons sit at the bottom.
     */
    private JPanel getJpnlPreview() {
        if (jpnlPreview == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.weighty = 0.0D;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints10.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints10.weightx = 1.0D;
            GridBagConstraints labelInfoConstraints = new GridBagConstraints();
            labelInfoConstraints.fill = GridBagConstraints.HORIZONTAL;
            labelInfoConstraints.weightx = 1.0D;
            labelInfoConstraints.weighty = 0.0D;
            labelInfoConstraints.gridy = 1;
            labelInfoConstraints.gridx = 0;
            labelInfoConstraints.insets = new Insets(2, 5, 2, 5);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 0.5;
            gridBagConstraints.gridy = 0;
            jpnlPreview = new JPanel();
            jpnlPreview.setLayout(new GridBagLayout());
            jpnlPreview.setPreferredSize(new Dimension(180, 0));
            jpnlPreview.add(getJpnlPreviewPane(), gridBagConstraints);
            jpnlPreview.add(getJpnlInformation(), labelInfoConstraints);
            jpnlPreview.add(getJpnlPaperIn(), gridBagConstraints10);
        }
        return jpnlPreview;
    }

    /**
     * The preview panel is 140 by 140 and non-opaque. Its paintComponent computes every size from
     * the working format on each repaint.
     */
    private JPanel getJpnlPreviewArea() {
        if (jpnlPreviewArea == null) {
            jpnlPreviewArea = new PreviewArea();
            jpnlPreviewArea.setLayout(new GridBagLayout());
            jpnlPreviewArea.setOpaque(false);
            jpnlPreviewArea.setPreferredSize(new Dimension(140, 140));
        }
        return jpnlPreviewArea;
    }

    /**
     * Default constraints (no fill, centred) keep the preview area at its preferred 140 by 140
     * inside the titled pane.
     */
    private JPanel getJpnlPreviewPane() {
        if (jpnlPreviewPane == null) {
            jpnlPreviewPane = new JPanel();
            jpnlPreviewPane.setLayout(new GridBagLayout());
            jpnlPreviewPane.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.preview"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlPreviewPane.add(getJpnlPreviewArea(), new GridBagConstraints());
        }
        return jpnlPreviewPane;
    }

    private JPanel getJpnlPriner() {
        if (jpnlPriner == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            jpnlPriner = new JPanel();
            jpnlPriner.setLayout(new GridBagLayout());
            jpnlPriner.add(getJpnlPrinterList(), gridBagConstraints);
        }
        return jpnlPriner;
    }

    private JPanel getJpnlPrinterList() {
        if (jpnlPrinterList == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints2.weightx = 1.0D;
            jpnlPrinterList = new JPanel();
            jpnlPrinterList.setLayout(new GridBagLayout());
            jpnlPrinterList.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.paper.service.names"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlPrinterList.add(getJcbbPrinterList(), gridBagConstraints2);
        }
        return jpnlPrinterList;
    }

    private JPanel getJpnlRight() {
        if (jpnlRight == null) {
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.fill = GridBagConstraints.BOTH;
            gridBagConstraints31.gridy = -1;
            gridBagConstraints31.weightx = 1.0D;
            gridBagConstraints31.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints31.gridx = -1;
            jpnlRight = new JPanel();
            jpnlRight.setLayout(new GridBagLayout());
            jpnlRight.setPreferredSize(new Dimension(0, 60));
            jpnlRight.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.margin.right"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlRight.add(getJftfMarginRight(), gridBagConstraints31);
        }
        return jpnlRight;
    }

    private JPanel getJpnlRows() {
        if (jpnlRows == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints1.gridy = 0;
            jpnlRows = new JPanel();
            jpnlRows.setLayout(new GridBagLayout());
            jpnlRows.setPreferredSize(new Dimension(0, 60));
            jpnlRows.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.rows"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlRows.add(getJspRows(), gridBagConstraints1);
        }
        return jpnlRows;
    }

    private JPanel getJpnlRowsAndCols() {
        if (jpnlRowsAndCols == null) {
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.fill = GridBagConstraints.BOTH;
            gridBagConstraints28.weighty = 1.0;
            gridBagConstraints28.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints28.weightx = 1.0;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.fill = GridBagConstraints.BOTH;
            gridBagConstraints19.weightx = 1.0;
            gridBagConstraints19.weighty = 1.0;
            gridBagConstraints19.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints19.gridy = 0;
            jpnlRowsAndCols = new JPanel();
            jpnlRowsAndCols.setLayout(new GridBagLayout());
            jpnlRowsAndCols.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.rowcol"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlRowsAndCols.add(getJpnlRows(), gridBagConstraints19);
            jpnlRowsAndCols.add(getJpnlCols(), gridBagConstraints28);
        }
        return jpnlRowsAndCols;
    }

    private JPanel getJpnlRowspace() {
        if (jpnlRowspace == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints8.gridx = 0;
            jpnlRowspace = new JPanel();
            jpnlRowspace.setLayout(new GridBagLayout());
            jpnlRowspace.setPreferredSize(new Dimension(0, 60));
            jpnlRowspace.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.rowspace"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlRowspace.add(getJftfSpaceVertical(), gridBagConstraints8);
        }
        return jpnlRowspace;
    }

    private JPanel getJpnlSequence() {
        if (jpnlSequence == null) {
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.fill = GridBagConstraints.BOTH;
            gridBagConstraints24.weightx = 1.0;
            gridBagConstraints24.insets = new Insets(2, 5, 2, 5);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
            jpnlSequence = new JPanel();
            jpnlSequence.setLayout(new GridBagLayout());
            jpnlSequence.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.print.sequence"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlSequence.add(getJpnlStartPoint(), gridBagConstraints11);
            jpnlSequence.add(getJpnlMovestyle(), gridBagConstraints24);
        }
        return jpnlSequence;
    }

    private JPanel getJpnlStartPoint() {
        if (jpnlStartPoint == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(2, 5, 2, 5);
            jpnlStartPoint = new JPanel();
            jpnlStartPoint.setLayout(new GridBagLayout());
            jpnlStartPoint.setPreferredSize(new Dimension(0, 60));
            jpnlStartPoint.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.print.start"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlStartPoint.add(getJcbbStartLocation(), gridBagConstraints1);
        }
        return jpnlStartPoint;
    }

    private JPanel getJpnlTop() {
        if (jpnlTop == null) {
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.BOTH;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints11.gridx = 0;
            jpnlTop = new JPanel();
            jpnlTop.setLayout(new GridBagLayout());
            jpnlTop.setPreferredSize(new Dimension(0, 60));
            jpnlTop.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.margin.top"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlTop.add(getJftfMarginTop(), gridBagConstraints11);
        }
        return jpnlTop;
    }

    private JPanel getJpnlWidth() {
        if (jpnlWidth == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            gridBagConstraints.gridx = 0;
            jpnlWidth = new JPanel();
            jpnlWidth.setLayout(new GridBagLayout());
            jpnlWidth.setPreferredSize(new Dimension(0, 60));
            jpnlWidth.setBorder(BorderFactory.createTitledBorder(null, ApplicationContext
                    .getMessage("com.bc.framework.printer.page.label.width"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            jpnlWidth.add(getJftfPaperWidth(), gridBagConstraints);
        }
        return jpnlWidth;
    }

    private JRadioButton getJrbtOrientationLandSpace() {
        if (jrbtOrientationLandSpace == null) {
            jrbtOrientationLandSpace = new JRadioButton();
            jrbtOrientationLandSpace.setText("LandSpace");
            jrbtOrientationLandSpace.addItemListener(new OrientationItemListener());
        }
        return jrbtOrientationLandSpace;
    }

    /**
     * Portrait is selected before its listener is attached, so the dialog starts in portrait
     * without running the margin rotation.
     */
    private JRadioButton getJrbtOrientationPortrait() {
        if (jrbtOrientationPortrait == null) {
            jrbtOrientationPortrait = new JRadioButton();
            jrbtOrientationPortrait.setSelected(true);
            jrbtOrientationPortrait.setText("Portrait");
            jrbtOrientationPortrait.addItemListener(new OrientationItemListener());
        }
        return jrbtOrientationPortrait;
    }

    /**
     * Columns spinner with range 1 to 100, step 1, starting at 2. The change listener is added
     * after the value is set, so building it triggers no refresh.
     */
    private JSpinner getJspCols() {
        if (jspCols == null) {
            SpinnerNumberModel model = new SpinnerNumberModel();
            model.setMinimum(1);
            model.setStepSize(1);
            model.setValue(2);
            model.setMaximum(100);
            jspCols = new JSpinner(model);
            CommonUtils.setAllowsInvalid(jspCols, false, true);
            jspCols.setToolTipText("[1, 100]");
            jspCols.addChangeListener(getRowsOrColsChangeListener());
        }
        return jspCols;
    }

    /**
     * Rows spinner with range 1 to 100, step 1, starting at 6. The listener is attached last, as
     * for columns.
     */
    private JSpinner getJspRows() {
        if (jspRows == null) {
            SpinnerNumberModel model = new SpinnerNumberModel();
            model.setMinimum(1);
            model.setMaximum(100);
            model.setStepSize(1);
            model.setValue(6);
            jspRows = new JSpinner(model);
            CommonUtils.setAllowsInvalid(jspRows, false, true);
            jspRows.setToolTipText("[1, 100]");
            jspRows.addChangeListener(getRowsOrColsChangeListener());
        }
        return jspRows;
    }

    /**
     * Four tabs: paper, common (rows/columns and margins), special (label size and spacing) and
     * other (print sequence). Scroll layout keeps the tabs on one row.
     */
    private JTabbedPane getJtbbpMain() {
        if (jtbbpMain == null) {
            jtbbpMain = new JTabbedPane();
            jtbbpMain.setTabPlacement(JTabbedPane.TOP);
            jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.paper"), null,
                getJpnlPageSeting(), null);
            jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.common"), null,
                getJpnlCommon(), null);
            jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.special"), null,
                getJpnlControl(), null);
            jtbbpMain.addTab(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.other"), null,
                getJpnlOther(), null);
            jtbbpMain.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        }
        return jtbbpMain;
    }

    private JTextField getJtfLabelSize() {
        if (jtfLabelSize == null) {
            jtfLabelSize = new JTextField();
            jtfLabelSize.setEditable(false);
            jtfLabelSize.setOpaque(false);
            jtfLabelSize.setHorizontalAlignment(JTextField.CENTER);
            jtfLabelSize.setBorder(null);
        }
        return jtfLabelSize;
    }

    private JTextField getJtfPageSize() {
        if (jtfPageSize == null) {
            jtfPageSize = new JTextField();
            jtfPageSize.setEditable(false);
            jtfPageSize.setOpaque(false);
            jtfPageSize.setHorizontalAlignment(JTextField.CENTER);
            jtfPageSize.setBorder(null);
        }
        return jtfPageSize;
    }

    /**
     * Each numeric getter parses its field and yields 0 for empty or unparsable text. A lone "."
     * or an empty field therefore counts as 0, while "12." parses as 12.
     */
    private double getLabelHeight() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfLabelHeight().getText());
        } catch (Exception e) {
        }
        return value;
    }

    private double getLabelWidth() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfLabelWidth().getText());
        } catch (Exception e) {
        }
        return value;
    }

    private double getMarginBottom() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfMarginBottom().getText());
        } catch (Exception e) {
        }
        return value;
    }

    private double getMarginLeft() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfMarginLeft().getText());
        } catch (Exception e) {
            // Unlike the other margin getters, a parse failure here is also logged before 0 is
            // returned.
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
        return value;
    }

    private double getMarginRight() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfMarginRight().getText());
        } catch (Exception e) {
        }
        return value;
    }

    private double getMarginTop() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfMarginTop().getText());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Reverse lookup from the shown text to its key. Each key's message is translated and compared
     * ignoring case, and the first match wins. If nothing matches, the result is 0.
     */
    private int getMoveStyle() {
        int value = 0;
        Enumeration<Integer> keys = PageSettingHelper.getMovestyles().keys();
        int key = value;
        String item = null;
        String currItem = getJcbbMoveStyle().getSelectedItem().toString();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            item = PageSettingHelper.getMovestyles().get(key);
            item = ApplicationContext.getMessage(item);
            if ((item != null) && item.equalsIgnoreCase(currItem)) {
                value = key;
                break;
            }
        }
        return value;
    }

    /**
     * A new document per call, because a document holds the field's text. Sharing one would make
     * every numeric field show the same value.
     */
    private NumberFormatFieldDocument getNumberFormatFieldDocument() {
        return new NumberFormatFieldDocument();
    }

    private NumberFormatFieldFocusListener getNumberFormatFieldFocusListener() {
        if (numberFormatFieldFocusListener == null) {
            numberFormatFieldFocusListener = new NumberFormatFieldFocusListener();
        }
        return numberFormatFieldFocusListener;
    }

    private NumberFormatFieldKeyListener getNumberFormatFieldKeyListener() {
        if (numberFormatFieldKeyListener == null) {
            numberFormatFieldKeyListener = new NumberFormatFieldKeyListener();
        }
        return numberFormatFieldKeyListener;
    }

    /**
     * PageFormat.PORTRAIT unless the landscape button is selected.
     */
    private int getOrientation() {
        int value = PageFormat.PORTRAIT;
        if (isOrientationLandSpace()) {
            value = PageFormat.LANDSCAPE;
        }
        return value;
    }

    /**
     * The imageable area of the working format in points. PageFormat reports it with the
     * orientation already applied, which is what the preview needs.
     */
    private Rectangle2D getPageRectangle2D() {
        double width = getTempPageFormat().getImageableWidth();
        double height = getTempPageFormat().getImageableHeight();
        double x = getTempPageFormat().getImageableX();
        double y = getTempPageFormat().getImageableY();
        return new Rectangle2D.Double(x, y, width, height);
    }

    /**
     * Like the width getter below, a parse failure yields 0.
     */
    private double getPaperHeight() {
        try {
            return Double.parseDouble(getJftfPaperHeight().getText());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Page width and height of the working format in points, taking its orientation into account.
     */
    private Dimension2D getPaperSize() {
        double width = getTempPageFormat().getWidth();
        double height = getTempPageFormat().getHeight();
        return new Dimension2DDouble(width, height);
    }

    private double getPaperWidth() {
        try {
            return Double.parseDouble(getJftfPaperWidth().getText());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Falls back to 6, the rows spinner's starting value, if parsing fails.
     */
    private int getRows() {
        int value = 6;
        try {
            value = Integer.parseInt(getJspRows().getValue().toString());
        } catch (Exception e) {
        }
        return value;
    }

    private RowsOrColsChangeListener getRowsOrColsChangeListener() {
        if (rowsOrColsChangeListener == null) {
            rowsOrColsChangeListener = new RowsOrColsChangeListener();
        }
        return rowsOrColsChangeListener;
    }

    private double getRowSpace() {
        double value = 0.0D;
        try {
            value = Double.parseDouble(getJftfSpaceVertical().getText());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same reverse lookup as getMoveStyle, over the start-location table. No match gives 0.
     */
    private int getStartLocation() {
        int value = 0;
        Enumeration<Integer> keys = PageSettingHelper.getStartLocations().keys();
        int key = value;
        String item = null;
        String currItem = getJcbbStartLocation().getSelectedItem().toString();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            item = PageSettingHelper.getStartLocations().get(key);
            item = ApplicationContext.getMessage(item);
            if ((item != null) && item.equalsIgnoreCase(currItem)) {
                value = key;
                break;
            }
        }
        return value;
    }

    /**
     * Cloned once on first use, so edits never touch PageSettingHelper's own format until OK
     * publishes this copy.
     */
    private PageFormat getTempPageFormat() {
        if (tempPageFormat == null) {
            tempPageFormat = (PageFormat) PageSettingHelper.getPageFormat().clone();
        }
        return tempPageFormat;
    }

    /**
     * The dialog is a fixed 548 by 423, modal and disposed on close. Because it is modal,
     * setVisible in showDialog blocks until dispose.
     */
    private void initialize() {
        setSize(new Dimension(548, 423));
        setResizable(false);
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(ApplicationContext.getMessage("com.bc.framework.printer.page.dialog.title"));
        setContentPane(getJpnlBack());
        resetTitles();
    }

    /**
     * The numeric document is installed before setText("0"), so the initial text already goes
     * through the pattern check. A null field is ignored.
     */
    private void initListeners(final JTextField jtfNumber) {
        if (jtfNumber == null) {
            return;
        }
        jtfNumber.setDocument(getNumberFormatFieldDocument());
        jtfNumber.setText("0");
        jtfNumber.addKeyListener(getNumberFormatFieldKeyListener());
        jtfNumber.addFocusListener(getNumberFormatFieldFocusListener());
    }

    private boolean isOrientationLandSpace() {
        return getJrbtOrientationLandSpace().isSelected();
    }

    private void resetTitles() {
        resetTitles(0);
    }

    /**
     * Rebuilds five panel titles with the unit name, millimetres when PageSettingHelper.isUnitsMM
     * is true and inches otherwise. A panel whose border is not a TitledBorder keeps its border.
     */
    private void resetTitles(final int type) {
        String unitStr = ApplicationContext.getMessage("com.bc.framework.printer.page.unit.inch");
        if (PageSettingHelper.isUnitsMM()) {
            unitStr = ApplicationContext.getMessage("com.bc.framework.printer.page.unit.mm");
        }
        String title = ApplicationContext.getMessage("com.bc.framework.printer.page.margins", unitStr);
        Border border = getJpnlMargins().getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(title);
        }
        title = ApplicationContext.getMessage("com.bc.framework.printer.page.label.size", unitStr);
        border = getJpnlLabelSize().getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(title);
        }
        title = ApplicationContext.getMessage("com.bc.framework.printer.page.label.spacings", unitStr);
        border = getJpnlLabelSpacing().getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(title);
        }
        title = ApplicationContext.getMessage("com.bc.framework.printer.page.information", unitStr);
        border = getJpnlInformation().getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(title);
        }
        title = ApplicationContext.getMessage("com.bc.framework.printer.page.paper.size", unitStr);
        border = getJpnlPageSize().getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle(title);
        }
    }

    /**
     * String.valueOf writes 2.0 as "2.0". The spacing fields have no numeric document, so any text
     * is accepted here.
     */
    private void setColSpace(final double value) {
        getJftfSpaceHorizontal().setText(String.valueOf(value));
    }

    /**
     * The US locale guarantees a '.' decimal separator. That keeps the text readable by
     * Double.parseDouble and, for the paper fields, acceptable to the numeric document. "0.0##"
     * writes 8.5 as "8.5" and 1/3 as "0.333".
     */
    private void setLabelHeight(final double value) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0##",
            new java.text.DecimalFormatSymbols(java.util.Locale.US));
        getJftfLabelHeight().setText(format.format(value));
    }

    /**
     * Shows the label size saved in ApplicationContext.PAGE_SETTING, not the current field values.
     * The default locale is used because this read-only line is never parsed back.
     */
    private void setLabelSize() {
        String key = "com.bc.framework.printer.page.label.size.value";
        DecimalFormat format = new DecimalFormat("0.0##");
        String width = format.format(ApplicationContext.PAGE_SETTING.getLabelWidth());
        String height = format.format(ApplicationContext.PAGE_SETTING.getLabelHeight());
        String value = ApplicationContext.getMessage(key, width, height);
        getJtfLabelSize().setText(value);
    }

    /**
     * Switches both label size fields between editable and opaque, or read-only and transparent.
     */
    private void setLabelSizeM(final boolean editable) {
        getJftfLabelWidth().setEditable(editable);
        getJftfLabelWidth().setOpaque(editable);
        getJftfLabelHeight().setEditable(editable);
        getJftfLabelHeight().setOpaque(editable);
    }

    private void setLabelWidth(final double value) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0##",
            new java.text.DecimalFormatSymbols(java.util.Locale.US));
        getJftfLabelWidth().setText(format.format(value));
    }

    /**
     * String.valueOf(1.0) gives "1.0", which the numeric document accepts. The other margin
     * setters below work the same way.
     */
    private void setMarginBottom(final double value) {
        getJftfMarginBottom().setText(String.valueOf(value));
    }

    private void setMarginLeft(final double value) {
        getJftfMarginLeft().setText(String.valueOf(value));
    }

    private void setMarginRight(final double value) {
        getJftfMarginRight().setText(String.valueOf(value));
    }

    private void setMarginTop(final double value) {
        getJftfMarginTop().setText(String.valueOf(value));
    }

    /**
     * Loads every control from a bean; null is ignored. The spinner changes and an orientation
     * flip fire their listeners while loading. setLabelSize and updatePaperSize run last so the
     * read-only texts and the working format match the final values.
     */
    public void setPageSettingBean(final PageSettingBean pageSettingBean) {
        if (pageSettingBean == null) {
            return;
        }
        setMarginBottom(pageSettingBean.getMarginBottom());
        setMarginTop(pageSettingBean.getMarginTop());
        setMarginLeft(pageSettingBean.getMarginLeft());
        setMarginRight(pageSettingBean.getMarginRight());
        setLabelWidth(pageSettingBean.getLabelWidth());
        setLabelHeight(pageSettingBean.getLabelHeight());
        setRowSpace(pageSettingBean.getRowSpace());
        setColSpace(pageSettingBean.getColSpace());
        // The combos are matched by the bean's display strings, which must equal the translated
        // items for a selection to take.
        getJcbbStartLocation().setSelectedItem(pageSettingBean.getStartLocationString());
        getJcbbMoveStyle().setSelectedItem(pageSettingBean.getMoveStyleString());
        // Each spinner change fires RowsOrColsChangeListener, so updatePaperSize can run while the
        // fields are only partly loaded. The final call below brings everything back in line.
        getJspCols().setValue(Integer.valueOf(pageSettingBean.getCols()));
        getJspRows().setValue(Integer.valueOf(pageSettingBean.getRows()));
        getJcbSizeManual().setSelected(pageSettingBean.isSizeManual());
        getJcbSpaceManual().setSelected(pageSettingBean.isSpaceManual());
        // The bean stores margins in portrait terms (see updatePageSettingBean). When this flips
        // the selected button, OrientationItemListener rotates the margin and paper fields just
        // loaded into landscape terms.
        innerPrinterChange = true;
        getJrbtOrientationLandSpace().setSelected(pageSettingBean.isOrientationLandSpace());
        getJrbtOrientationPortrait().setSelected(!pageSettingBean.isOrientationLandSpace());
        innerPrinterChange = false;
        setLabelSize();
        updatePaperSize();
    }

    private void setPaperHeight(final double value) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0##",
            new java.text.DecimalFormatSymbols(java.util.Locale.US));
        String strValue = format.format(value);
        getJftfPaperHeight().setText(strValue);
    }

    /**
     * Toggles both paper size fields between editable and opaque, or read-only and transparent.
     * Called by PaperTypeItemListener, which passes true only for the custom paper entry.
     */
    private void setPaperSizeManualEditable(final boolean editable) {
        getJftfPaperWidth().setEditable(editable);
        getJftfPaperWidth().setOpaque(editable);
        getJftfPaperHeight().setEditable(editable);
        getJftfPaperHeight().setOpaque(editable);
    }

    private void setPaperWidth(final double value) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("0.0##",
            new java.text.DecimalFormatSymbols(java.util.Locale.US));
        String strValue = format.format(value);
        getJftfPaperWidth().setText(strValue);
    }

    private void setRowSpace(final double value) {
        getJftfSpaceVertical().setText(String.valueOf(value));
    }

    private void setSpaceManualEditable(final boolean editable) {
        getJftfSpaceHorizontal().setEditable(editable);
        getJftfSpaceHorizontal().setOpaque(editable);
        getJftfSpaceVertical().setEditable(editable);
        getJftfSpaceVertical().setOpaque(editable);
    }

    /**
     * Shows the modal dialog and blocks until it is disposed. The result is true only if OK was
     * pressed.
     */
    public boolean showDialog() {
        showFlag = false;
        setVisible(true);
        return showFlag;
    }

    /**
     * Copies the field values into ApplicationContext.PAGE_SETTING and persists it.
     * updatePaperSize runs first so the working format matches the fields before OK publishes it.
     */
    private void updatePageSettingBean() {
        updatePaperSize();
        // In landscape the fields are rotated back into portrait terms. With landscape fields left
        // 1, top 2, right 3, bottom 4, the bean gets top 1, right 2, bottom 3, left 4, undoing the
        // rotation OrientationItemListener applied.
        if (isOrientationLandSpace()) {
            ApplicationContext.PAGE_SETTING.setMarginBottom(getMarginRight());
            ApplicationContext.PAGE_SETTING.setMarginLeft(getMarginBottom());
            ApplicationContext.PAGE_SETTING.setMarginTop(getMarginLeft());
            ApplicationContext.PAGE_SETTING.setMarginRight(getMarginTop());
        } else {
            ApplicationContext.PAGE_SETTING.setMarginBottom(getMarginBottom());
            ApplicationContext.PAGE_SETTING.setMarginLeft(getMarginLeft());
            ApplicationContext.PAGE_SETTING.setMarginTop(getMarginTop());
            ApplicationContext.PAGE_SETTING.setMarginRight(getMarginRight());
        }
        ApplicationContext.PAGE_SETTING.setLabelWidth(getLabelWidth());
        ApplicationContext.PAGE_SETTING.setLabelHeight(getLabelHeight());
        ApplicationContext.PAGE_SETTING.setColSpace(getColSpace());
        ApplicationContext.PAGE_SETTING.setRowSpace(getRowSpace());
        ApplicationContext.PAGE_SETTING.setSizeManual(getJcbSizeManual().isSelected());
        ApplicationContext.PAGE_SETTING.setOrientationLandSpace(isOrientationLandSpace());
        ApplicationContext.PAGE_SETTING.setSpaceManual(getJcbSpaceManual().isSelected());
        ApplicationContext.PAGE_SETTING.setCols(getCols());
        ApplicationContext.PAGE_SETTING.setRows(getRows());
        ApplicationContext.PAGE_SETTING.setStartLocation(getStartLocation());
        ApplicationContext.PAGE_SETTING.setMoveStyle(getMoveStyle());
        ApplicationContext.PAGE_SETTING.setOrientationLandSpace(isOrientationLandSpace());
        // Storing through SettingHelper may throw BackingStoreException from java.util.prefs. It
        // is printed, and the in-memory bean keeps the new values either way.
        try {
            SettingHelper.storePageSettingBean(ApplicationContext.PAGE_SETTING);
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }

        // The bean is marked as initialised after the store attempt, whether or not the store
        // succeeded.
        ApplicationContext.PAGE_SETTING.setInited(true);
    }

    /**
     * Refreshes from the paper fields as shown. In landscape the shown values are swapped back to
     * portrait before updatePaperSize(double, double), which expects portrait width and height.
     */
    private void updatePaperSize() {
        double width = getPaperWidth();
        double height = getPaperHeight();
        if (isOrientationLandSpace()) {
            // Swaps the two values without a temporary variable. With width 11 and height 8.5:
            // width = 19.5, height = 19.5 - 8.5 = 11, width = 19.5 - 11 = 8.5.
            width = width + height;
            height = width - height;
            width = width - height;
        }
        updatePaperSize(width, height);
    }

    /**
     * Rebuilds the working format's Paper from a portrait width and height in the dialog's unit
     * and the margin fields. It then rewrites the size text and the paper fields and repaints the
     * preview.
     */
    private void updatePaperSize(double width, double height) {
        String key = "com.bc.framework.printer.page.paper.size.value";
        // The Paper is built from these portrait values converted with
        // PageSettingHelper.orgToPoint, because java.awt.print.Paper sizes are in points (1/72
        // inch).
        Dimension2D paperSize = new Dimension2DDouble(PageSettingHelper.orgToPoint(width),
            PageSettingHelper.orgToPoint(height));
        // The local values are swapped for display only, so in landscape the text and fields show,
        // for example, 11 by 8.5 while the Paper stays 8.5 by 11.
        if (isOrientationLandSpace()) {
            width = width + height;
            height = width - height;
            width = width - height;
        }
        // Default-locale format for the read-only size message; "0.0##" writes 11 as "11.0" and
        // 8.5 as "8.5".
        DecimalFormat format = new DecimalFormat("0.0##");
        String strWidth = format.format(width);
        String strHeight = format.format(height);
        Paper paper = getTempPageFormat().getPaper();
        double paperwidth = paperSize.getWidth();
        double paperheight = paperSize.getHeight();
        double left = PageSettingHelper.orgToPoint(getMarginLeft());
        double top = PageSettingHelper.orgToPoint(getMarginTop());
        double right = PageSettingHelper.orgToPoint(getMarginRight());
        double bottom = PageSettingHelper.orgToPoint(getMarginBottom());
        // In landscape the shown margins are rotated onto the portrait Paper. Fields top 1, right
        // 2, bottom 3, left 4 give Paper left 1, top 2, right 3, bottom 4.
        double tempvalue = left;
        if (isOrientationLandSpace()) {
            left = top;
            top = right;
            right = bottom;
            bottom = tempvalue;
        }
        // The imageable size is the paper size minus opposite margins, all in points.
        double innerwidth = paperwidth - left - right;
        double innerheight = paperheight - top - bottom;
        paper.setSize(paperwidth, paperheight);
        paper.setImageableArea(left, top, innerwidth, innerheight);
        // PageFormat.getPaper returns a copy, so the changed Paper must be set back for the edits
        // to reach the working format.
        getTempPageFormat().setPaper(paper);
        String value = ApplicationContext.getMessage(key, strWidth, strHeight);
        getJtfPageSize().setText(value);
        // Writes the oriented values back with the US-locale formatter, so the paper fields hold
        // text the numeric document and Double.parseDouble accept.
        setPaperWidth(width);
        setPaperHeight(height);
        // Repainting makes PreviewArea redraw from the updated working format and the current
        // label fields and spinners.
        getJpnlPreviewArea().repaint();
    }
}
