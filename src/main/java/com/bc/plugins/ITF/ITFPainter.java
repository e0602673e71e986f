/*
 * Paints ITF barcodes for the framework's plugin pipeline: it turns the encoder's letter-digit
 * pattern into filled bars, prints the main text and an optional six-character add-on text, and
 * draws the selected border style. drawBar walks the pattern and records mainBarEnd, addBarBegin
 * and isAdd as it goes. The text and border methods read those fields, so drawBar must run first
 * for each symbol. The border style is picked from flags on the ITFEncode instance, and the gauge
 * marks inside a frame take their sizes from the OptionsBean.
 */
package com.bc.plugins.ITF;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Hashtable;
import java.util.Random;

public class ITFPainter extends AbstractBarcodePainter {

    /**
     * Created by the constructor and replaced by setEncode; supplies the bar pattern, the
     * frame-style flags and the plain/ITF14/JIS flags that move the text baseline.
     */
    private ITFEncode itfEncode;
    private String ITFMainText;
    private String ITFAddText = "";
    /**
     * X position where the main bars stop, captured by drawBar; drawText centres or right-aligns
     * the main text against it, and the frame methods place the separator one left quiet zone
     * after it.
     */
    private double mainBarEnd;
    /**
     * X position after the 79th pattern element, where drawText starts the add-on text.
     */
    private double addBarBegin;
    /**
     * True when the last pattern passed to drawBar was longer than 174 characters (more than 87
     * letter-digit pairs); the frame methods then draw a vertical separator.
     */
    private boolean isAdd = false;
    /**
     * Must be set before any framed border is drawn, because those methods read the embed mark
     * values from it.
     */
    private OptionsBean optionsBean = null;

    public void setOptionsBean(OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    public ITFPainter(BarcodePluginSupport plugin) {
        super(plugin);
        itfEncode = new ITFEncode();
    }

    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) {
        // A null pattern draws nothing and leaves isAdd, mainBarEnd and addBarBegin as they were.
        if (barsPattrnChar == null) {
            return;
        }
        if (barsPattrnChar.length() > 174) {
            isAdd = true;
        } else {
            isAdd = false;
        }
        int barNumber = 0;
        barsPattrnChar = barsPattrnChar.toUpperCase();
        // totalNum, the count strAppearTimes returns for "B1", is the upper bound for the
        // narrow-bar indices chosen below.
        int totalNum = strAppearTimes(barsPattrnChar, "B1");
        Hashtable<Integer, Boolean> ht = new Hashtable<Integer, Boolean>();
        int doDealIndex = 0;
        // Only when drawing EPS while the system status is not activated: up to 15 distinct
        // narrow-bar indices are chosen, at random if there are more than 15, otherwise all of
        // them. The while loop ends only because totalNum exceeds 15, so 15 distinct values exist.
        if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
            if (totalNum > 15) {
                Random rand = new Random();
                while (ht.size() < 15) {
                    doDealIndex = rand.nextInt(totalNum);
                    ht.put(doDealIndex, true);
                }
            } else {
                for (; doDealIndex < totalNum; doDealIndex++) {
                    ht.put(doDealIndex, true);
                }
            }
        }
        doDealIndex = 0;
        boolean touchedEnd = false;
        // The pattern is read in pairs: a letter (B bar, S space, L gap) and one digit, where any
        // digit except 1 means a wide element scaled by ratio. The reduction is taken off each bar
        // and added to each space, so a bar and space pair keeps its width: with unit 0.01, ratio
        // 2.5 and reduction 0.001, "B2" is 0.024 wide and "S2" advances 0.026, together 0.05.
        for (int i = 0; i < barsPattrnChar.length(); i += 2) {
            String str = barsPattrnChar.substring(i, i + 1);
            int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));
            if (str.equals("B")) {
                double width = oneBarWidth * (num != 1 ? ratio : 1) - getSymbolBean().getReductionBean().getCurValue();
                if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
                    // doDealIndex advances only for narrow bars because of the short-circuit, so
                    // the chosen indices count narrow bars alone.
                    if (num == 1 && ht.containsKey(doDealIndex++)) {
                        drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);
                    } else {
                        g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                    }
                } else {
                    g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                }
                pointX += width;
            }
            if (str.equals("S")) {
                pointX += oneSpaceWidth * (num != 1 ? ratio : 1) + getSymbolBean().getReductionBean().getCurValue();
            }
            if (str.equals("L")) {
                // An L element moves pointX past two left quiet zones plus the frame width,
                // leaving room for the separator between the two bar sections.
                pointX = pointX + plugin.getLeftQuietZone() * 2 + getSymbolBean().getFrameWidthInch().getCurValue();
            }
            ++barNumber;
            // touchedEnd is set before the mainBarEnd update below, so mainBarEnd keeps pointX as
            // it was after the 76th element.
            if (barNumber == 77) {
                touchedEnd = true;
            }
            if (barNumber == 79) {
                addBarBegin = pointX;
            }
            if (!touchedEnd) {
                mainBarEnd = pointX;
            }
        }
    }

    @Override
    protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double barHeight) {
        double addBarWidth = 0.0d;
        double ratio = getSymbolBean().getRatioBean().getCurValue();
        // The add-on width is computed only when the add-on text has exactly six characters once
        // spaces and hyphens are removed. With ratio 2.5 it is oneBarWidth * (4 + 4.5 + 6 * 8) =
        // 56.5 units.
        if (ITFAddText.replaceAll("[\\x20\\x2D]+", "").length() == 6) {
            //is 6
            addBarWidth = oneBarWidth * (4 + (ratio + 2) + 6 * (2 * ratio + 3));
        }
        double mainBarWidth = mainBarEnd - px;
        return drawText(g2d, px, py, oneBarWidth, mainBarWidth, addBarWidth, barHeight);
    }

    /**
     * Returns px unchanged when there is no main text or 1D text is hidden. Otherwise it returns
     * the main text's left x minus the left indent, which is px for left alignment.
     */
    protected double drawText(Graphics2D g2d, double px, double py, double oneBarWidth, double mainBarWidth, double addBarWidth, double barHeight) {
        double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();
        if (ITFMainText == null || ITFMainText.length() == 0 || getFontBean().isHide1DText()) {
            return px;
        }

        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), ITFMainText);
        g2d.setFont(getFontBean().getFont());
        double textX = px + getFontBean().getLeftIndent();
        double textY;
        // Plain symbols, and those that are neither ITF14 nor JIS, measure down from the
        // configured bar height. Bordered ITF14/JIS symbols use the passed barHeight plus the
        // frame width so the text clears the frame. Text-above then overrides either baseline.
        if (itfEncode.isPlain() || !(itfEncode.getISITF14() || itfEncode.getISJISITF())) {
            textY = py + getSymbolBean().getBarHeightInch().getCurValue() + getFontBean().getdistanceToBars() + oneBarWidth - fontMetrics2D.getY();
        } else {
            textY = py + barHeight + getFontBean().getdistanceToBars() + oneBarWidth - fontMetrics2D.getY() + frameWidthInch;
        }
        if (getFontBean().isTextAbove()) {
            textY = py - getFontBean().getdistanceToBars() - oneBarWidth - frameWidthInch;
        }
        // alignment: 0 = left, 1 = center, 2 = right
        if (getFontBean().getAlign() == 0) {
            drawString(g2d, ITFMainText, textX - fontMetrics2D.getX(), textY);
        }

        if (getFontBean().getAlign() == 1) {
            textX = px + getFontBean().getLeftIndent() + mainBarWidth / 2 - fontMetrics2D.getWidth() / 2.0F;
            drawString(g2d, ITFMainText, textX - fontMetrics2D.getX(), textY);
        }

        if (getFontBean().getAlign() == 2) {
            textX = px + getFontBean().getLeftIndent() + mainBarWidth - fontMetrics2D.getWidth();
            drawString(g2d, ITFMainText, textX - fontMetrics2D.getX(), textY);
        }
        // Null-checked here, unlike drawText above, because setDisplayAddText can store null. The
        // add-on text shares the main text's baseline and alignment but is measured from
        // addBarBegin across addBarWidth.
        if (ITFAddText != null && ITFAddText.replaceAll("[\\x20\\x2D]+", "").length() == 6) {
            FontBounds fontMetrics2DAdd = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), ITFAddText);
            g2d.setFont(getFontBean().getFont());
            double textAddY = textY;
            double temAddPointX = addBarBegin + getFontBean().getLeftIndent();
            if (getFontBean().getAlign() == 1) {
                double textAddX = temAddPointX + addBarWidth / 2 - fontMetrics2DAdd.getWidth() / 2.0F;
                drawString(g2d, ITFAddText, textAddX - fontMetrics2DAdd.getX(), textAddY);
            }
            if (getFontBean().getAlign() == 0) {
                drawString(g2d, ITFAddText, temAddPointX - fontMetrics2DAdd.getX(), textAddY);
            }
            if (getFontBean().getAlign() == 2) {
                double textAddX = temAddPointX + addBarWidth - fontMetrics2DAdd.getWidth();
                drawString(g2d, ITFAddText, textAddX - fontMetrics2DAdd.getX(), textAddY);
            }
        }
        return textX - getFontBean().getLeftIndent();
    }

    @Override
    protected void doBorder(Graphics2D g2d, BarcodePluginDrawContext context) {
        if (itfEncode.getOpenFrame()) {
            doBorderOpenFrame(g2d, context);
        } else if (itfEncode.getFrame()) {
            doBorderFrame(g2d, context);
        } else if (itfEncode.getOpenFrameLong()) {
            doBorderOpenFrameLong(g2d, context);
        } else {
            super.doBorder(g2d, context);
        }
    }

    public void doBorderOpenFrame(Graphics2D g2d, BarcodePluginDrawContext context) {
        double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();
        // A frame width under 0.001 draws no border at all.
        if (Double.compare(frameWidthInch, 0.001) < 0) {
            return;
        }
        g2d.setStroke(new BasicStroke((float) frameWidthInch));
        double ratio = getSymbolBean().getRatioBean().getCurValue();
        double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
        double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);
        // Open frame: only top and bottom strips, spanning the bars plus one frame width, with no
        // quiet-zone margin. The strips are filled just outside the bar area, one above py and one
        // below the bar height.
        double PointX = context.getPx() - frameWidthInch / 2;
        double PointY = context.getPy();
        double oneBarHeight = getSymbolBean().getBarHeightInch().getCurValue();
        double temPoinyX = mainBarEnd + plugin.getLeftQuietZone();
        double temWidth = barWidth + getSymbolBean().getFrameWidthInch().getCurValue();
        double temPointY1 = context.getPy() - frameWidthInch;
        double temPointY2 = context.getPy() + oneBarHeight;
        if (isAdd) {
            g2d.fill(new Rectangle2D.Double(temPoinyX, PointY, frameWidthInch, oneBarHeight));
            temWidth = barWidth + getSymbolBean().getFrameWidthInch().getCurValue();
        }
        g2d.fill(new Rectangle2D.Double(PointX, temPointY1, temWidth, frameWidthInch));
        g2d.fill(new Rectangle2D.Double(PointX, temPointY2, temWidth, frameWidthInch));
        doGaugeMarks(g2d, 2, PointX, PointY, oneBarWidth, frameWidthInch, temWidth, oneBarHeight, optionsBean.getEmbedMarkHL(), optionsBean.getEmbedMarkHR());
    }

    public void doBorderFrame(Graphics2D g2d, BarcodePluginDrawContext context) {
        double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();
        if (Double.compare(frameWidthInch, 0.001) < 0) {
            return;
        }
        g2d.setStroke(new BasicStroke((float) frameWidthInch));
        double ratio = getSymbolBean().getRatioBean().getCurValue();
        double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
        double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);
        // The stroke is centred on the path, so the rectangle is moved out by half the frame
        // width. Its width takes in both quiet zones, so the bars sit inside the frame with
        // margins.
        double PointX = context.getPx() - context.getLeftQuietZone() - frameWidthInch / 2;
        double PointY1 = context.getPy();
        double PointY = context.getPy() - frameWidthInch / 2;
        double oneBarHeight = getSymbolBean().getBarHeightInch().getCurValue();
        double frameWidth = context.getLeftQuietZone() * 2 + barWidth + frameWidthInch;
        double frameHeight = oneBarHeight + frameWidthInch;
        double temPoinyX = mainBarEnd + context.getLeftQuietZone();
        if (isAdd) {
            g2d.fill(new Rectangle2D.Double(temPoinyX, PointY1, frameWidthInch, frameHeight));
            frameWidth = context.getLeftQuietZone() * 2 + barWidth + frameWidthInch;
        }
        // With rounded corners, the arc size is one eighth of the frame height, and the method
        // returns before any gauge marks are drawn.
        if (context.isShowCornerInRound()) {
            double arch = frameHeight / 8;
            double arcw = arch;
            g2d.draw(new RoundRectangle2D.Double(PointX, PointY, frameWidth, frameHeight, arcw, arch));
            return;
        }
        g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
        doGaugeMarks(g2d, 0, PointX, PointY, oneBarWidth, frameWidthInch, frameWidth, frameHeight, optionsBean.getEmbedMarkHL(), optionsBean.getEmbedMarkHR());
    }

    /**
     * 画刻度标记
     */
    private void doGaugeMarks(Graphics2D g2d, int type, double px, double py, double oneBarWidth, double frameWidthInch, double frameWidth, double frameHeight, int ehl, int ehr) {
        // Each mark is two vertical bars of height 7 units, a gap td of ehl/8 unit between them,
        // and a one-unit crossbar three units down, centred vertically in frameHeight. For
        // example, with unit 0.01 and ehl 4: height 0.07, gap 0.005, total width 0.025. Values
        // above 7 are clamped, and values of 0 or less skip that side.
        double tpx = 0d,
                tpy = 0d,
                th = oneBarWidth * 7,
                xd = oneBarWidth / 8,
                td = 0d;
        if (ehl > 0) {
            ehl = ehl > 7 ? 7 : ehl;
            td = xd * ehl;
            // Left offsets by type: 0 (full frame) starts one unit inside the stroke, 1 (long open
            // frame) one unit from px, and 2 (open frame) two units left of px.
            tpx = px + frameWidthInch / 2 + oneBarWidth;
            if (type == 1) {
                tpx = tpx - frameWidthInch / 2;
            } else if (type == 2) {
                tpx = tpx - (frameWidthInch / 2 + oneBarWidth * 3);
            }
            tpy = py + (frameHeight - th) / 2;
            g2d.fill(new Rectangle2D.Double(tpx, tpy, oneBarWidth, th));
            g2d.fill(new Rectangle2D.Double(tpx + oneBarWidth + td, tpy, oneBarWidth, th));
            g2d.fill(new Rectangle2D.Double(tpx + oneBarWidth, tpy + oneBarWidth * 3, td, oneBarWidth));
        }
        if (ehr > 0) {
            ehr = ehr > 7 ? 7 : ehr;
            td = xd * ehr;
            // The right mark mirrors the left one. Its right edge sits one unit inside the stroke
            // at px + frameWidth - frameWidth/2, and types 1 and 2 shift it outward like the left
            // side.
            tpx = px + frameWidth - frameWidthInch / 2 - oneBarWidth - oneBarWidth - td - oneBarWidth;
            tpy = py + (frameHeight - th) / 2;
            if (type == 1) {
                tpx = tpx + frameWidthInch / 2;
            } else if (type == 2) {
                tpx = tpx + (frameWidthInch / 2 + oneBarWidth * 3);
            }
            g2d.fill(new Rectangle2D.Double(tpx, tpy, oneBarWidth, th));
            g2d.fill(new Rectangle2D.Double(tpx + oneBarWidth + td, tpy, oneBarWidth, th));
            g2d.fill(new Rectangle2D.Double(tpx + oneBarWidth, tpy + oneBarWidth * 3, td, oneBarWidth));
        }
    }

    public void doBorderOpenFrameLong(Graphics2D g2d, BarcodePluginDrawContext context) {
        double frameWidthInch = getSymbolBean().getFrameWidthInch().getCurValue();
        if (frameWidthInch < 0.001f) {
            return;
        }
        g2d.setStroke(new BasicStroke((float) frameWidthInch));
        double ratio = getSymbolBean().getRatioBean().getCurValue();
        double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
        double barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);
        // Like the open frame, but it starts one left quiet zone before px and its strips also
        // span both quiet zones.
        double PointX = context.getPx() - context.getLeftQuietZone() - frameWidthInch / 2;
        double PointY = context.getPy();
        double oneBarHeight = getSymbolBean().getBarHeightInch().getCurValue();
        double temPoinyX = mainBarEnd + plugin.getLeftQuietZone();
        double temWidth = barWidth + context.getLeftQuietZone() * 2 + getSymbolBean().getFrameWidthInch().getCurValue();
        double temPointY1 = context.getPy() - frameWidthInch;
        double temPointY2 = context.getPy() + oneBarHeight;
        if (isAdd) {
            g2d.fill(new Rectangle2D.Double(temPoinyX, PointY, frameWidthInch, oneBarHeight));
            temWidth = barWidth + getSymbolBean().getFrameWidthInch().getCurValue() + context.getLeftQuietZone() * 2;
        }
        g2d.fill(new Rectangle2D.Double(PointX, temPointY1, temWidth, frameWidthInch));
        g2d.fill(new Rectangle2D.Double(PointX, temPointY2, temWidth, frameWidthInch));

        doGaugeMarks(g2d, 1, PointX, PointY, oneBarWidth, frameWidthInch, temWidth, oneBarHeight, optionsBean.getEmbedMarkHL(), optionsBean.getEmbedMarkHR());
    }

    public void setEncode(ITFEncode encode) {
        itfEncode = encode;
    }

    public void setDisplayMainText(String ITFMainText) {
        this.ITFMainText = ITFMainText;
    }

    public void setDisplayAddText(String ITFAddText) {
        this.ITFAddText = ITFAddText;
    }

    @Override
    protected String filterEncodeString() {
        // The same main text is used both as the filtered encode string and as the human-readable
        // string below.
        return ITFMainText;
    }

    @Override
    protected String getBarsString() {
        return itfEncode.getPattrnEncode();//返回编码条码字符串
    }

    @Override
    protected String getHumanReadableString() {
        return ITFMainText;
    }
}
