/*
 * Sizes the canvas for a UPC-A symbol that can carry embedded text. The constructor gives the
 * painter and the plugin one shared OptionsBean. canvasSize reads the font and symbol beans and
 * derives the bar width and height. It then decides whether the human-readable text goes outside
 * the bars and widens the horizontal bounds for main and additional text, frame and quiet zone.
 * The rotated expand block is added to the width, and the same steps are repeated vertically, with
 * crop marks added if shown. Results are written into inherited fields (frame*, bar*,
 * canvasBottom, text points) and setters that the painter reads.
 */
package com.bc.plugins.UPCA.expand;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.plugins.export.ExportBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;
import com.bc.plugins.UPCA.UPCAPluginBase;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

/**
 * Variant with embedding and centred system/check digits enabled, painted by UPCAExpandPainter.
 */
public class UPCAExpandPlugin extends UPCAPluginBase {

	public UPCAExpandPlugin() {
		super();
		painter = new UPCAExpandPainter(this);
		// The same bean instance goes to the painter below, so the embed text and font measured in
		// canvasSize are the ones that get drawn.
		optionsBean = new OptionsBean();
		optionsBean.setSupportEmbedding(true);
		optionsBean.setCenterSysCheEnabled(true);
		painter.setOptionsBean(optionsBean);
		upcaExportBean = new ExportBean();
		setLeftQuietZone(0.117f);
		setTopQuietZone(0.020f);
	}

	@Override
	public Dimension2D canvasSize() {
		BarcodeContext tmpBarcodeContext = getBarcodeContext();

		FontBean fontBean = tmpBarcodeContext.getFontBean();
		SymbolBean symbolBean = tmpBarcodeContext.getSymbolBean();
		showCornerInRound = symbolBean.isShowCornerInRound();
		// The encoder must be installed before any width or height is derived below.
		initEncoder(fontBean, symbolBean); // Install encoder
		double unitWidth = symbolBean.getUnitWidthBean().getCurValue();
		double frameUnitWidth = symbolBean.getFrameWidthInch().getCurValue();
		double ratio = symbolBean.getRatioBean().getCurValue();
		// The symbol width follows from unit width and ratio and is written back into the bean so
		// other readers see it.
		double barWidth = symbolBean.unitToSymbolWidthInch(unitWidth, ratio);
		symbolBean.getSymbolWidthInch().setCurValue(barWidth);
		symbolBean.getBarHeightInch().setRows(for2D_Rows);
		resetQuietZone(unitWidth);
		// Expand text counts only when embedding is enabled and the text is non-empty.
		boolean haveExpand = optionsBean.isSupportEmbedding();
		if(haveExpand) haveExpand = !StringUtils.isEmpty(optionsBean.getEmbededText());
		double barHeight = symbolBean.getBarHeightInch().getCurValue()
				* for2D_Rows;

		double addTextX1 = 0.0;
		double addTextX2 = 0.0;
		double addTextY1 = 0.0;
		double addTextY2 = 0.0;

		double canvasWidth = barWidth;

		double canvasHeight = barHeight;

		// calculate the canvas size
		double xMaxNumber = barWidth;
		double yMaxNumber = barHeight;
		double yMinNumber = 0;
		double xMinNumber = 0;

		double difference = 0.0;
		double mainTextX = 0.0;
		double mainTextY = 0.0;

		Graphics graphics = fontBean.getGraphics();
		AdditionalTextBean additionalTextBean1 = null;
		AdditionalTextBean additionalTextBean2 = null;

		AdditionalTextBean[] additionalTextBeans = tmpBarcodeContext
				.getAdditionalBeans();

		// Falls back to the main window's canvas graphics; every font measurement below uses g2d.
		if (g2d == null) {
			g2d = (Graphics2D) ApplicationContext.getMainWindow()
					.getCanvasGraphics();
		}

		// A non-null array must hold at least one bean; only the first two are used, and
		// additionalTextPoint is sized to match.
		if (additionalTextBeans != null) {
			additionalTextBean1 = additionalTextBeans[0];
			additionalTextPoint = new Point2D[1];

			if (additionalTextBeans.length > 1) {
				additionalTextBean2 = additionalTextBeans[1];
				additionalTextPoint = new Point2D[2];
			}
		}

		// Check whether Text to be printed
		boolean hideText1D = fontBean.isHide1DText();

		if (StringUtils.isEmpty(fontBean.getText())) {
			hideText1D = true;
		}

		boolean textAbove = fontBean.isTextAbove();

		// showTextout set true means the main text is placed outside the bars; above-text and
		// hidden text always take that path.
		if (textAbove || hideText1D) {
			fontBean.setShowTextout(true);
		}

		// If not all numerical, show text off
		if (fontBean.getMainText() != null
				&& !fontBean.getMainText().matches("[\\d]+")) {
			fontBean.setShowTextout(true);
		}

		// If width too small,show text off
		if (!fontBean.isShowTextout()) {
			String sixChars = "123456";
			FontBounds metrics2D = CommonUtils.getFontBounds(g2d,
					fontBean.getFont(), sixChars);
			double shortBarwidth = unitWidth * 43;
			fontBean.setShowTextout(metrics2D.getWidth() > shortBarwidth);
		}

		// Calculate on expanding text
		FontBounds expandFontBounds = new FontBounds();

		// Additional text counts only if the bean exists and its text is non-null and non-empty.
		boolean haveAdditionalText1 = (additionalTextBean1 != null);
		if (haveAdditionalText1) {
			haveAdditionalText1 = (additionalTextBean1.getText() != null);
		}
		if (haveAdditionalText1) {
			haveAdditionalText1 = (additionalTextBean1.getText().length() > 0);
		}

		boolean haveAdditionalText2 = (additionalTextBean2 != null);
		if (haveAdditionalText2) {
			haveAdditionalText2 = (additionalTextBean2.getText() != null);
		}
		if (haveAdditionalText2) {
			haveAdditionalText2 = (additionalTextBean2.getText().length() > 0);
		}

		// --- Main text position calculating ---//
		if (graphics == null) {
			graphics = ApplicationContext.getMainWindow().getCanvasGraphics();
		}

		fontBean.setGraphics(graphics);
		FontBounds mainFontBounds = new FontBounds();
		FontBounds addFontBounds1 = new FontBounds();
		FontBounds addFontBounds2 = new FontBounds();
		Dimension2D infoSize = informationSize();

		// Align 1 centres and 2 right-aligns against barWidth; any other value leaves difference
		// 0, i.e. left. Example: barWidth 1.2, text 0.8 gives 0.2 centred, 0.4 right.
		if (!hideText1D) {
			if (fontBean.isShowTextout()) {
				mainFontBounds = CommonUtils.getFontBounds(g2d,
						fontBean.getFont(), fontBean.getText());

				if (fontBean.getAlign() == 1) {
					// The text centred under the bar
					difference = barWidth / 2 - mainFontBounds.getWidth() / 2;
				}

				if (fontBean.getAlign() == 2) {
					difference = barWidth - mainFontBounds.getWidth();
				}
			}

			mainTextX = fontBean.getLeftIndent() + difference;

			if (mainTextX < xMinNumber) {
				xMinNumber = mainTextX;
			}

			if (mainTextX + mainFontBounds.getWidth() > xMaxNumber) {
				xMaxNumber = mainTextX + mainFontBounds.getWidth();
			}
		}
		// The frame starts one quiet zone plus frame width left of the bars, shifted further left
		// when main text begins at negative x. From here x bounds are the frame bounds.
		frameLeft = -getLeftQuietZone() - frameUnitWidth;
		frameLeft += Math.min(0.0, mainTextX);
		frameWidth = xMaxNumber - xMinNumber + 2 * (getLeftQuietZone() + frameUnitWidth);
		xMinNumber = frameLeft;
		xMaxNumber = frameLeft + frameWidth;

		// --- ApendText1 ---//
		if (haveAdditionalText1) {
			addFontBounds1 = CommonUtils.getFontBounds(g2d,
					additionalTextBean1.getFont(), additionalTextBean1.getText());

			// An explicit point wins over alignment; with neither, the x stays 0.
			if (additionalTextBean1.getUsePosition()) {
				addTextX1 = additionalTextBean1.getPoint().getX();
			} else {
				if (additionalTextBean1.getAlign() == 1) {
					addTextX1 = barWidth / 2 - addFontBounds1.getWidth() / 2;
				}

				if (additionalTextBean1.getAlign() == 2) {
					addTextX1 = barWidth - addFontBounds1.getWidth();
				}
			}

			if (addTextX1 < xMinNumber) {
				xMinNumber = addTextX1;
			}

			if (addTextX1 + addFontBounds1.getWidth() > xMaxNumber) {
				xMaxNumber = addTextX1 + addFontBounds1.getWidth();
			}
		}

		// --- ApendText2 ---//
		if (haveAdditionalText2) {
			addFontBounds2 = CommonUtils.getFontBounds(g2d,
					additionalTextBean2.getFont(), additionalTextBean2.getText());

			if (additionalTextBean2.getUsePosition()) {
				addTextX2 = additionalTextBean2.getPoint().getX();
			} else {
				if (additionalTextBean2.getAlign() == 1) {
					addTextX2 = barWidth / 2 - addFontBounds2.getWidth() / 2;
				}

				if (additionalTextBean2.getAlign() == 2) {
					addTextX2 = barWidth - addFontBounds2.getWidth();
				}
			}

			if (addTextX2 < xMinNumber) {
				xMinNumber = addTextX2;
			}

			if (addTextX2 + addFontBounds2.getWidth() > xMaxNumber) {
				xMaxNumber = addTextX2 + addFontBounds2.getWidth();
			}
		}
		// The block width is the widest line; the height sums each line's height plus 0.03, the
		// same step the painter uses.
		if(haveExpand){
			String[] texts = optionsBean.getEmbededText().split("\n");
			FontBounds bounds = null;
			float w = 0f;
			float h = 0f;
			g2d.setFont(optionsBean.getEmbedFont());
			for(String text : texts){
				bounds = CommonUtils.getFontBounds(g2d, optionsBean.getEmbedFont(), text);
				w = (float)((bounds.getWidth()<w) ? w : bounds.getWidth());
				h += (bounds.getHeight() + 0.03f);
			}
			expandFontBounds = new FontBounds(w, h, 0, 0);
		}
		
		// The expand text is drawn rotated, so its height adds to the canvas width
		xMaxNumber += expandFontBounds.getHeight();

		// tempCanvasWidth keeps the width before it is raised to the information area's width, for
		// the crop calculation below.
		canvasWidth = xMaxNumber - xMinNumber + getcanvasOtherWidth();
		double tempCanvasWidth = canvasWidth;
		barRight = canvasWidth;
		canvasWidth = canvasWidth < infoSize.getWidth() ? infoSize.getWidth()
				: canvasWidth;

		// text_y
		if (!hideText1D) {
			mainFontBounds = CommonUtils.getFontBounds(g2d,
					fontBean.getFont(), fontBean.getText());

			// Text above gets a negative y; text below starts one unit plus the set distance under
			// the bars.
			if (textAbove) {
				mainTextY = -unitWidth - fontBean.getdistanceToBars()
						- mainFontBounds.getHeight();
			} else {
				mainTextY = barHeight + unitWidth
						+ fontBean.getdistanceToBars();
			}

			// Text set into the bars is moved up by 8.5% of the bar height
			if (!fontBean.isShowTextout()) {
				mainTextY -= (barHeight * 0.085);
			}
		}

		// The point's y is moved up by the text height, frame and unit width, and further up by
		// any negative main-text y.
		if (haveAdditionalText1) {
			addTextY1 = additionalTextBean1.getPoint().getY()
					- addFontBounds1.getHeight() - frameUnitWidth - unitWidth
					+ Math.min(0.0, mainTextY);
		}

		if (haveAdditionalText2) {
			addTextY2 = additionalTextBean2.getPoint().getY()
					- addFontBounds2.getHeight() - frameUnitWidth - unitWidth
					+ Math.min(0.0, mainTextY);
		}

		if (mainTextY < yMinNumber) {
			yMinNumber = mainTextY;
		}

		if (mainTextY + mainFontBounds.getHeight() > yMaxNumber) {
			yMaxNumber = mainTextY + mainFontBounds.getHeight();
		}

		// Mirrors the horizontal frame step: quiet zone and frame above and below, shifted up when
		// the main text is above the bars.
		frameTop = -getTopQuietZone() - frameUnitWidth;
		frameTop += Math.min(0.0, mainTextY);
		frameHeight = yMaxNumber - yMinNumber + 2 * (getTopQuietZone() + frameUnitWidth);
		yMinNumber = frameTop;
		yMaxNumber = frameTop + frameHeight;

		if (addTextY1 < yMinNumber) {
			yMinNumber = addTextY1;
		}

		if (addTextY1 + addFontBounds1.getHeight() > yMaxNumber) {
			yMaxNumber = addTextY1 + addFontBounds1.getHeight();
		}

		if (addTextY2 < yMinNumber) {
			yMinNumber = addTextY2;
		}

		if (addTextY2 + addFontBounds2.getHeight() > yMaxNumber) {
			yMaxNumber = addTextY2 + addFontBounds2.getHeight();
		}
		
		// Rotated, the block's longest line runs vertically, so the height must reach at least
		// that length from the top bound.
		if(yMinNumber + expandFontBounds.getWidth() > yMaxNumber){
			yMaxNumber = expandFontBounds.getWidth() + yMinNumber;
		}

		canvasBottom = yMaxNumber - yMinNumber;
		barBottom = canvasBottom;

		// Add extra blank area in the bottom,for displaying text
		if (infoSize.getHeight() > 0) {
			canvasBottom += getTopQuietZone();
		}

		canvasHeight = canvasBottom + infoSize.getHeight();

		// Crop marks widen all sides by gap + length - width. For example, 0.1 + 0.2 - 0.01 =
		// 0.29, adding 0.58 to the width unless the information area is wider.
		if (tmpBarcodeContext.getInformationBean().isShowCrop()) {
			double cropLen = tmpBarcodeContext.getInformationBean().getCROP_GAP()
					+ tmpBarcodeContext.getInformationBean().getCROP_LEN()
					- tmpBarcodeContext.getInformationBean().getCROP_WIDTH();
			yMinNumber -= cropLen;
			xMinNumber -= cropLen;
			canvasBottom += cropLen;
			barRight += cropLen;
			barBottom += cropLen;

			// 图形宽加上裁剪线长度开始+两个裁剪线长度结束
			if ((tempCanvasWidth + (cropLen * 2)) > infoSize.getWidth()) {
				canvasWidth = (tempCanvasWidth + (cropLen * 2));
			}

			canvasHeight = canvasHeight + (cropLen * 2);
		}

		// Text origins are made relative to the canvas top-left (the min bounds), with the font
		// bounds offset applied.
		double mpx = mainTextX - xMinNumber - mainFontBounds.getX();
		double mpy = mainTextY - yMinNumber - mainFontBounds.getY();
		mainTextPoint = new Point2D.Double(mpx, mpy);

		if (haveAdditionalText1) {
			double apx1 = addTextX1 - xMinNumber;
			double apy1 = addTextY1 - yMinNumber + addFontBounds1.getY();
			additionalTextPoint[0] = new Point2D.Double(apx1, apy1);
		}

		if (haveAdditionalText2) {
			double apx2 = addTextX2 - xMinNumber;
			double apy2 = addTextY2 - yMinNumber + addFontBounds2.getY();
			additionalTextPoint[1] = new Point2D.Double(apx2, apy2);
		}

		// Negated minimums give the positive distance from the canvas edge to the bar origin.
		setCanvasTopHeight(-yMinNumber);
		setCanvasLeftWidth(-xMinNumber);

		setCanvasWidth(canvasWidth);

		setCanvasHeight(canvasHeight);
		// Returns the main text's measured width, or 0 when the text is hidden.
		setTextWidth(mainFontBounds.getWidth());

		return getCanvasSize(canvasWidth, canvasHeight);
	}
}
