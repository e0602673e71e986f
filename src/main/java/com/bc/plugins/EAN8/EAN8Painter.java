/*
 * Draws an EAN-8 symbol, with an optional 2- or 5-digit add-on, onto a Graphics2D. getBarsString
 * builds a pattern of letter/width pairs for bars and spaces, plus a font pattern that maps each
 * digit to a glyph. drawBar walks that pattern and paints rectangles. At fixed element counts it
 * records x positions in fields. drawText reads those fields to space the printed digits, so
 * drawBar must run before drawText on the same instance. mainString, addOnString and optionsBean
 * come from setters and are read without null checks while drawing.
 */
package com.bc.plugins.EAN8;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

/**
 * class EAN8Painter: EAN-8 personalized Painter 
 * */
public class EAN8Painter extends AbstractBarcodePainter {

	protected EAN8Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

	/**
	 * Both are reset on every drawBar call; add-on bars are shortened by exactly one text height
	 * so their digits fit above them.
	 */
	private double addOnBarsHeight = 0, addOnBarsTextHeight = 0;  //Add-on条形码高度，Add-on条形码数字高度
	private double text1PointBeginX = 0, text1PointEndX = 0;  //左边四位数字起始点和结束点的X轴坐标
	private double text2PointBeginX = 0, text2PointEndX = 0;  //右边四位数字起始点和结束点的X轴坐标
	private double addOnTextPointBeginX = 0, addOnTextPointEndX = 0;  //AddOn条形码数字的起始点和结束点的X轴坐标
	private double textPointBeginX = 0;                        //每段条形码开始的x轴坐标
	private double smallMainStringPiontY;                    //小条形码数字所在的y轴坐标
	private double oneTextWidth = 0;                               //一个数字的宽度
	private double quietZoneIndicatorfontSize;                    //QUIETZONE标志的宽度
	private String mainString, addOnString;                        //原始串
	private boolean isAccuratePaint = true;                         //是否应用更精确的方法作图
	/**
	 * Its add-on placement and quiet-zone flags are read directly in drawBar and drawText, so it
	 * must be set first.
	 */
	private OptionsBean optionsBean = null;
	
	public void setOptionsBean(OptionsBean optionsBean) {
		this.optionsBean = optionsBean;
	}
	
	//start of constants
	/**
	   * 起始符、终止符、中间分隔符
	 */
	private static final String LEFT_GUARD = "B1S1B1";

	private static final String RIGHT_GUARD = "B1S1B1";

	/**
	 * Three spaces and two bars make five elements, which is why guard-bar indices 10 and 11 and
	 * text marks at element counts 20 and 24 line up with it.
	 */
	private static final String CENTER_GUARD = "S1B1S1B1S1";

	// ADDON

	private static final String AddOnLEFT_GUARD = "B1S1B2";

	/**
	 * Placed between add-on digits; its counterpart in the font pattern is ';'.
	 */
	private static final String AddOn_GUARD = "S1B1"; //ADD-ON系列条之间有个S1空格	
	
	/**
	  * 计算条形高度、缩减量和精确宽度后绘制条形
	*/
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,
			double pointY, double oneBarWidth, double oneSpaceWidth,
			double oneBarHeight, double ratio) {
		double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
		// Non-guard bars use 91.5% of full height, leaving room below them for digits; drawText
		// uses the same factor.
		double shortHeight = longHeight * 0.915;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		// One thirteenth of a module is what A/C bars lose or gain, and T/R spaces gain or lose,
		// when isAccuratePaint is on.
		double accurateWidth = oneBarWidth * 1 / 13.0;
		setTextWidthAndHeight(g2d, longHeight, oneBarWidth);

		// For main 12345670 and add-on 34 this gives " !1234-fgha!:N;o", which getFontPattern then
		// returns.
		strFontPattern = strMainFontPattern;
		if (!strAddOnFontPattern.equals("")) {
			strFontPattern += strAddOnFontPattern;
		}
        
		// oneBarHeight and ratio are not passed on; heights come from the symbol bean instead.
		drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth,
			longHeight, shortHeight, reduction, accurateWidth);
	}
	
	/*
	 * drawBar(...) 方法封装了条码图片生成涉及到的殊多算法
	 * 
	 * */
	private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,
			double pointY, double oneBarWidth, double oneSpaceWidth,
			double longHeight, double shortHeight, double reduction,
			double accurateWidth) {
		double addOnShortHeight = shortHeight;

		// k counts bars only and picks guard heights; u counts every element and marks text
		// positions.
		int k = 0, u = 0;
		double temPointY = pointY;
		barsPattrnChar = barsPattrnChar.toUpperCase();

		int totalNum = strAppearTimes(barsPattrnChar, "A2");
		totalNum += strAppearTimes(barsPattrnChar, "B2");
		totalNum += strAppearTimes(barsPattrnChar, "C2"); //统计双模块黑条出现的总数
		Hashtable<Integer, Boolean> ht = new Hashtable<Integer, Boolean>(); //将被加深的条形序号放入哈希表, 总数超过15个就随机选出15个
		int doDealIndex = 0;
		// Drawing EPS without activation marks two-module bars: all of them if there are 15 or
		// fewer, else 15 distinct random indices, retrying until the table holds 15 keys.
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

		// Reused as a running index over two-module bars so it matches the keys chosen above.
		doDealIndex = 0;

		// Each element is a letter and a single-digit module count, e.g. "T2" is a two-module
		// space widened by accurateWidth.
		for (int i = 0; i < barsPattrnChar.length(); i += 2) {
			String str = barsPattrnChar.substring(i, i + 1);
			int num = Integer
					.parseInt(barsPattrnChar.substring(i + 1, i + 2));
			// Bars shrink by reduction and spaces grow by the same amount, so a bar-space pair
			// keeps its total width.
			double barWidth = oneBarWidth * num - reduction; //条形的宽度
			double barsHeight = shortHeight; //添加文本的条码图片与非添加文本的条码图片在条形部分的高度略有不同,短点
			
			if (getFontBean().isShowTextout())
				barsHeight = longHeight;

			if (str.equals("A") || str.equals("B") || str.equals("C")) { //条形系列处理

				// Each digit adds two bars, so indices 0-1, 10-11 and 20-21 fall on the left,
				// center and right guard bars, which get full height.
				if (k < 2 || k == 10 || k == 11 || k == 20 || k == 21)
					barsHeight = longHeight;
				if (k >= 22) //前半部分同正常1D
				{
					barsHeight = addOnBarsHeight;
					// Only the first add-on bar moves the top down by one text height; temPointY
					// keeps that value for the later add-on bars.
					if (k == 22)
						temPointY = pointY + addOnBarsTextHeight;

					// With addonDown the add-on bars start on the top line at short height, and
					// their digits go on the main digit line instead.
					if (optionsBean.isAddonDown()) {
						temPointY = pointY;
						barsHeight = addOnShortHeight;
					}
					
					// These flags override both cases above and draw add-on bars at full height
					// from the top.
					if (getFontBean().isShowTextout() || optionsBean.isHideAddon()) {
						temPointY = pointY;
						barsHeight = longHeight;
					}
				}

				if (this.isAccuratePaint) {
					if (str.equals("A"))
						barWidth = barWidth - accurateWidth;
					if (str.equals("B"))
						barWidth = barWidth;
					if (str.equals("C"))
						barWidth = barWidth + accurateWidth;
				}

				// 未激活时在EPS图像上加深选中的双模块条形
				if (ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
					// doDealIndex advances only for two-module bars, because && skips the lookup
					// when num is not 2.
					if (num == 2 && ht.containsKey((doDealIndex++))) { //在散列中判断,决定是否加深
						this.drawAccuBarcodeBar(g2d, pointX, temPointY,
								barWidth, barsHeight); //加深条形
					} else
						g2d.fill(new Rectangle2D.Double(pointX, temPointY,
								barWidth, barsHeight));
				} else {
					g2d.fill(new Rectangle2D.Double(pointX, temPointY,
							barWidth, barsHeight));
				}

				// Advancing by the adjusted width shifts every later element by the accurate-width
				// change.
				pointX += barWidth;
				k++;
			}

			else if (str.equals("S") || str.equals("T") || str.equals("R")) //空格系列处理
			{
				double spaceWidth = oneSpaceWidth * num + reduction; //空格宽度

				if (this.isAccuratePaint) {
					if (str.equals("S"))
						pointX += spaceWidth;
					if (str.equals("T"))
						pointX += spaceWidth + accurateWidth;
					if (str.equals("R"))
						pointX += spaceWidth - accurateWidth;
				} else
					pointX += spaceWidth;
			} else if (str.equals("L")) {
				// L separates the main symbol from the add-on by a fixed amount that does not
				// scale with module width.
				pointX += 0.11699999868869781;
			}

			// u counts every element, L included. The left guard is 3 elements, each digit 4, the
			// center guard 5: u==3 is after the left guard, u==20 after the center guard's first
			// space, u==24 after the whole center guard, and u==40 after the right digits.
			u++;

			if (u == 1) //绘制人可识别字符时用到的位置参数
				textPointBeginX = pointX;

			if (u == 3)
				text1PointBeginX = pointX;
			if (u == 20)
				text1PointEndX = pointX;

			if (u == 24)
				text2PointBeginX = pointX;
			if (u == 40)
				text2PointEndX = pointX;

			// After the right guard (43) and L (44), u==46 falls after the add-on guard's space;
			// u>46 keeps updating, so the end mark is the last element's right edge.
			if (u == 46)
				addOnTextPointBeginX = pointX;
			if (u > 46)
				addOnTextPointEndX = pointX;
		}
	}

	/**
	 * Returns the base painter's result in text-out mode, px for 8-digit main text, otherwise 0.
	 */
	@Override
	protected double drawText(Graphics2D g2d, String humanReadableText, double px,
			double py, double oneBarWidth, double barWidth, double longHeight) {
		double textBeginX = 0, shortHeight = longHeight * 0.915;
		double temPointY = py;
		
		if (!getFontBean().isHide1DText()) {

		 	if (getFontBean().isShowTextout()) {
				textBeginX = drawOutMainString(g2d, px, temPointY, oneBarWidth, barWidth, longHeight);  //主串与Add-On串合在一起输出
			} else {
				// Only exactly 8 digits are split into halves; any other string is spread from
				// textPointBeginX to text2PointEndX.
				if (mainString.matches("\\d{8}")) {
					textBeginX = drawMainText1(g2d, px, py, oneBarWidth,
							barWidth, longHeight, shortHeight); //输出前半部分数字
					drawMainText2(g2d, px, py, oneBarWidth, barWidth,
								longHeight, shortHeight); //输出后半部分数字
				} else {
					drawNotIgnoreMainText(g2d, px, py, oneBarWidth, barWidth,
								longHeight); //输出非8位主数字部分
				}

				// 当有addon条码时，才输出
				if (!optionsBean.isHideAddon() && addOnString.length() != 0) {
						drawAddOnText(g2d, px, py, oneBarWidth, barWidth,
								longHeight, shortHeight); 
                }
		     }
		}

		return textBeginX;

	}

	private double drawOutMainString(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		// Text-out mode prints main and add-on as one string through the base painter and ignores
		// the positions recorded by drawBar.
		String text = mainString + addOnString;
	
		return super.drawText(g2d, text, px, py, oneBarWidth, barWidth, longHeight);
	}

	/**
	 *  输出后四位数字及 QUIETZONE 符号
	 */
	private void drawMainText2(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight, double shortHeight) {
		// Requires at least 8 characters; drawText calls this only for 8-digit strings.
		String lastFourCharacters = mainString.substring(4, 8);

		double textX = text2PointBeginX; //每段数字起始点
		double textY = getFontBean().getdistanceToBars() + py + shortHeight; //Y,每段数字高度
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),
				lastFourCharacters);
		// Baseline lies one module plus the distance setting below the short bars, minus the
		// font's y offset so glyphs start at that line.
		textY += -fontMetrics2D.getY() + oneBarWidth;

		double shortbarWidth = this.text2PointEndX - this.text2PointBeginX; //每段宽度
		// Four digits leave five equal gaps, one before each digit and one after the last.
		// Example: segment 0.6, digit width 0.1 gives gap 0.04, with digits at offsets 0.04, 0.18,
		// 0.32, 0.46.
		double oneSpaceWidth = (shortbarWidth - oneTextWidth * 4) / 5; //数字间隔空格

		for (int i = 0; i < 4; i++) {
			textX += oneSpaceWidth;
			this.drawString(g2d, mainString.substring(i+4, i+5), textX, textY);
			textX += oneTextWidth;
		}

		// 输入 QUIETZONE符号<>
		FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), "<");
		// '<' sits one digit width left of px. '>' is drawn here only without an add-on, since
		// drawAddOnText draws it past the add-on.
		if (optionsBean.isShowQuietzoneFlag())
			this.drawString(g2d, "<", px - oneTextWidth - bounds.getX(), textY);
		if (optionsBean.isShowQuietzoneFlag() && StringUtils.isEmpty(addOnString))
			this.drawString(g2d, ">", px + barWidth - bounds.getX(), textY);
		// Kept for getCanvasOtherWidth and updated only when this method runs.
		quietZoneIndicatorfontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),
				">").getWidth();

		this.smallMainStringPiontY = textY;

	}

	private void drawNotIgnoreMainText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight) {
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),
				this.mainString);
		double textX = textPointBeginX;
		// Measured from longHeight, unlike the split halves, which use shortHeight.
		double textY = getFontBean().getdistanceToBars() + oneBarWidth + py + longHeight
				- fontMetrics2D.getY();

		double shortbarWidth = text2PointEndX - textX; //one EAN 8 barcode width
		// Each of the n characters is preceded by one gap. Example: 7 characters over width 1.0
		// with digit width 0.1 gives gap (1.0 - 0.6) / 7 ≈ 0.057.
		double oneSpaceWidth = (shortbarWidth - oneTextWidth
				* (mainString.length() - 1))
				/ mainString.length();

		for (int i = 0; i < mainString.length(); i++) {
			textX += oneSpaceWidth;
			drawString(g2d, mainString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}
		
	}
     
	/**
	 *  输出前四位数字 ， 为了在outtext外输出小字符
	 */
	private double drawMainText1(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight, double shortHeight) {
		String firstFourCharacters = mainString.substring(0, 4);

		double textX = this.text1PointBeginX; //每段数字起始点
		double textY = getFontBean().getdistanceToBars() + py + shortHeight; //Y,每段数字高度
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),
				firstFourCharacters);
		textY += -fontMetrics2D.getY() + oneBarWidth;

		double shortbarWidth = this.text1PointEndX - this.text1PointBeginX; //每段宽度
		double oneSpaceWidth = (shortbarWidth - oneTextWidth * 4) / 5; //数字间隔空格

		for (int i = 0; i < 4; i++) {
			textX += oneSpaceWidth;
			drawString(g2d, mainString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}

		// Both halves store the same baseline, which drawAddOnText reuses when addonDown is set.
		this.smallMainStringPiontY = textY;
		
		// Returns px unchanged, so drawText reports the symbol's left edge as the text start.
		return px;
	}

	/**
	 * drawAddOnText() 方法 Add-ON条码数字的输出，明显不同于其他条码，所以要重写
	 */
	private void drawAddOnText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double barWidth, double longHeight, double shortHeight) {
		
		if (addOnString == null || addOnString.length() == 0)
			return;

		FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), addOnString);

		double textX = this.addOnTextPointBeginX;
		// Places add-on digits in the band above the add-on bars left by drawBar shifting them
		// down one text height.
		double textY = py + bounds.getHeight() - oneBarWidth;

		double addOnbarWidth = this.addOnTextPointEndX - this.addOnTextPointBeginX; 
		
		// n digits with n+1 gaps centre the digits: 2 digits over 0.5 with width 0.1 give gaps of
		// 0.1.
		double oneSpaceWidth = (addOnbarWidth - oneTextWidth
				* addOnString.length())
				/ (addOnString.length() + 1);

		// This value is written by drawMainText1 and drawMainText2; on the non-8-digit path it is
		// not refreshed during this call.
		if (optionsBean.isAddonDown()) {
			textY = smallMainStringPiontY;
		}
		
		for (int i = 0; i <= addOnString.length() - 1; i++) {
			textX += oneSpaceWidth;
			drawString(g2d, addOnString.substring(i, i + 1), textX, textY);
			textX += oneTextWidth;
		}

		// 输入 QUIETZONE符号>
		if (optionsBean.isShowQuietzoneFlag()) {
			// The x offset comes from the '<' bounds, matching how drawMainText2 places '>'.
			bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), "<");
			this.drawString(g2d, ">", px + barWidth - bounds.getX(), textY);
		}
	}

	/**
	 * Only the first main character is measured, and its width is used for every digit; mainString
	 * must be non-empty.
	 */
	private void setTextWidthAndHeight(Graphics2D g2d, double longHeight, double oneBarWidth) {
		FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),
				mainString.substring(0, 1));

		g2d.setFont(getFontBean().getFont());
		this.addOnBarsTextHeight = fontSize.getHeight();
		this.addOnBarsHeight = longHeight - addOnBarsTextHeight;
		this.oneTextWidth = fontSize.getWidth();
	}

	/**
	 * Clearing both patterns keeps an earlier add-on pattern from remaining when the add-on is now
	 * empty.
	 */
	private String getBarEncode() {
		strMainFontPattern = "";
		strAddOnFontPattern = "";
		
		String bars = getMainbarEncode();
	    
		// Add-on lengths other than 2 or 5 add nothing; addOnString must not be null here.
		if (addOnString.length() == 2) {
			bars += "L1" + getAddonTwobarEncode();
		} else if (addOnString.length() == 5) {
			bars += "L1" + getAddonFivebarEncode(getAddOnFiveToOneChar(addOnString));
		}
		
		return bars;

	}
	
	public String getFontPattern() {
		return strFontPattern;
	}

	/**
	 * 计算 Add-On5 的校验数字
	 */
	private String getAddOnFiveToOneChar(String s) {
		if (s.equals("")) {
			return null;
		}

		char[] code = new char[s.length()];
		for (int i = 0; i < code.length; i++) {
			code[i] = s.charAt(i);
		}

		int checknum = 0;
		// Counting from the right, positions 1, 3 and 5 weigh 3 and positions 2 and 4 weigh 9.
		// Example "12345": (5+3+1)*3 = 27, (4+2)*9 = 54, 81 mod 10 gives "1".
		for (int y = s.length(); y >= 1; y -= 2) {
			// Subtracting 48 turns an ASCII digit character into its value.
			checknum += (code[y - 1] - 48) * 3;
		}

		for (int y = s.length() - 1; y >= 1; y -= 2) {
			checknum += (code[y - 1] - 48) * 9;
		}

		return String.valueOf((checknum % 10));
	}

	/*
	 * 本方法产生 Add-On5 条码码字 调用 COLS_TABLE 以及 LEFT_TABLE， EVEN_TABLE
	 * 校验数字决定 COLS_TABLE 中的奇偶组合 strAddOnFontPattern: k~t,K~T 用来压制对应的
	 * Addon 5字符 字体
	 */
	private String getAddonFivebarEncode(String checkDigit) {
		// The check digit picks a parity row. Example "12345", check digit 1: row "EOEOO", font
		// pattern ":L;m;N;o;p".
		int m = Integer.parseInt(checkDigit);
		String Str = COLS_TABLE[m];
		strAddOnFontPattern = ":";
		String Addonbar = AddOnLEFT_GUARD;

		for (int i = 0; i <= Str.length() - 1; i++) {
			String oneChar = Str.substring(i, i + 1);
			int oneAddoncodechar = Integer.parseInt(addOnString.substring(i,
					i + 1));

			if (oneChar.equals("O")) {
				Addonbar += LEFT_TABLE[oneAddoncodechar];
				// Offsetting the digit by 10 maps odd-parity digits to k-t and even-parity digits
				// to K-T.
				strAddOnFontPattern += ("0123456789klmnopqrst".substring(
						oneAddoncodechar + 10, oneAddoncodechar + 10 + 1));
			} else {
				Addonbar += EVEN_TABLE[oneAddoncodechar];
				strAddOnFontPattern += ("ABCDEFGHIJKLMNOPQRST".substring(
						oneAddoncodechar + 10, oneAddoncodechar + 10 + 1));
			}

			if (i < Str.length() - 1) {
				Addonbar += AddOn_GUARD;
				strAddOnFontPattern += ";";
			}
		}

		return Addonbar;
	}

	/**
	 * 本方法产生 Add-On2 条码码字
	 */
	private String getAddonTwobarEncode() {

		// Set before the length check, so even the null return leaves ':' as the add-on pattern.
		strAddOnFontPattern = ":";
		if (addOnString.length() != 2) {
			return null;
		}

		String bar = AddOnLEFT_GUARD;

		String encodeOneChar1 = addOnString.substring(0, 1);
		String encodeOneChar2 = addOnString.substring(1, 2);
		int n1 = Integer.parseInt(encodeOneChar1);
		int n2 = Integer.parseInt(encodeOneChar2);

		// The value mod 4 picks the parities: 0 odd-odd, 1 odd-even, 2 even-odd, 3 even-even.
		// Example "34": 34 mod 4 = 2, giving EVEN_TABLE[3], then LEFT_TABLE[4] and font ":N;o".
		if (Integer.parseInt(addOnString) % 4 == 0) {
			bar = bar + LEFT_TABLE[n1];
			bar = bar + AddOn_GUARD;
			bar = bar + LEFT_TABLE[n2];

			strAddOnFontPattern += ("0123456789klmnopqrst".substring(n1 + 10,
					n1 + 10 + 1));
			strAddOnFontPattern += ";";
			strAddOnFontPattern += ("0123456789klmnopqrst".substring(n2 + 10,
					n2 + 10 + 1));
		}

		else if (Integer.parseInt(addOnString) % 4 == 1) {
			bar = bar + LEFT_TABLE[n1];
			bar = bar + AddOn_GUARD;
			bar = bar + EVEN_TABLE[n2];

			strAddOnFontPattern += ("0123456789klmnopqrst".substring(n1 + 10,
					n1 + 10 + 1));
			strAddOnFontPattern += ";";
			strAddOnFontPattern += ("ABCDEFGHIJKLMNOPQRST".substring(n2 + 10,
					n2 + 10 + 1));
		} else if (Integer.parseInt(addOnString) % 4 == 2) {
			bar = bar + EVEN_TABLE[n1];
			bar = bar + AddOn_GUARD;
			bar = bar + LEFT_TABLE[n2];

			strAddOnFontPattern += ("ABCDEFGHIJKLMNOPQRST".substring(n1 + 10,
					n1 + 10 + 1));
			strAddOnFontPattern += ";";
			strAddOnFontPattern += ("0123456789klmnopqrst".substring(n2 + 10,
					n2 + 10 + 1));
		}

		else if (Integer.parseInt(addOnString) % 4 == 3) {
			bar = bar + EVEN_TABLE[n1];
			bar = bar + AddOn_GUARD;
			bar = bar + EVEN_TABLE[n2];

			strAddOnFontPattern += ("ABCDEFGHIJKLMNOPQRST".substring(n1 + 10,
					n1 + 10 + 1));
			strAddOnFontPattern += ";";
			strAddOnFontPattern += ("ABCDEFGHIJKLMNOPQRST".substring(n2 + 10,
					n2 + 10 + 1));
		}

		return bar;

	}

	/**
	 * 本方法产生 主 条码的码字
	 * strMainFontPattern: 0~9,a~j 用来压制对应的 Main 8字符 字体
	 */
	private String getMainbarEncode() {

		if (mainString == null || mainString.length() == 0)
			return null;

		String bar = LEFT_GUARD;

		// The main font pattern starts with a space, then the guard mark.
		strMainFontPattern = " " + strLeftRightGuard;

		for (int i = 0; i < 4; i++) {
			// Spaces and hyphens are removed before indexing, so "1234-5670" still yields eight
			// digits; fewer than eight makes substring throw, and a non-digit makes parseInt
			// throw.
			String encodeOneChar = mainString.replaceAll("[\\x20\\x2D]+", "")
					.substring(i, i + 1);
			
			int n1 = Integer.parseInt(encodeOneChar);
			bar = bar + LEFT_TABLE[n1];
			strMainFontPattern += ("0123456789klmnopqrst".substring(n1, n1 + 1));
		}

		bar += CENTER_GUARD;
		strMainFontPattern += strCenterGuard;

		for (int i = 4; i < 8; i++) {
			String encodeOneChar = mainString.replaceAll("[\\x20\\x2D]+", "")
					.substring(i, i + 1);
			int n2 = Integer.parseInt(encodeOneChar);
			bar += RIGHT_TABLE[n2];
			// Left digits map to themselves, right digits to a-j, e.g. 12345670 gives "
			// !1234-fgha!".
			strMainFontPattern += ("abcdefghij".substring(n2, n2 + 1));
		}
		
		bar += RIGHT_GUARD;
		strMainFontPattern += strLeftRightGuard;

		return bar;
	}

	/**
	 * 给主条码赋字符串
	 */
	public void setMainString(String mainText) {
		// Read directly by the encoders and drawing methods; the string is used as given and no
		// check digit is computed.
		this.mainString = mainText;
	}

	/**
	 * 给 Add-On 条码赋字符串
	 */
	public void setAddOnString(String addOnText) {
		// Must not be null: the encoder and drawText call length() on it.
		this.addOnString = addOnText;
	}

/*******************************************************************************************************************************
 * 常量池
 *******************************************************************************************************************************/
	
	/**
	 * L 码（奇）
	 * */
	private static final String[] LEFT_TABLE = {
		"S3B2S1B1", "T2A2T2A1",
		"T2A1T2A2", "S1B4S1B1",
		"S1B1S3B2", "S1B2S3B1",
		"S1B1S1B4", "R1C3R1C2",
		"R1C2R1C3", "S3B1S1B2" };
	
	/**
	 * R 码
	 * */
	private static final String[] RIGHT_TABLE = {
		"B3S2B1S1",	"C2R2C2R1",
		"C2R1C2R2",	"B1S4B1S1",
		"B1S1B3S2",	"B1S2B3S1",
		"B1S1B1S4",	"A1T3A1T2",
		"A1T2A1T3",	"B3S1B1S2" };
	
	/**
	 * G 码（偶）
	 * */
	private static final String[] EVEN_TABLE = {
		"S1B1S2B3", "T1A2T2A2",
		"T2A2T1A2", "S1B1S4B1",
		"S2B3S1B1", "S1B3S2B1",
		"S4B1S1B1", "R2C1R3C1",
		"R3C1R2C1", "S2B1S1B3" };
	
	
	private static final String strType_A = "ABCDEFGHIJKLMNOPQRST";
	
	private static final String strType_C = "abcdefghij";
	
	private static final String strType_B = "0123456789klmnopqrst";
	
	/**
	 * Marks guard positions in the main font pattern.
	 */
	private static final String strLeftRightGuard = "!";
	
	private static final String strCenterGuard = "-";
								
	private static final String strAddOnLeftGuard = ":";
	
	private static final String strAddOnCenterGuard = ";";
	
	/**
	 * Set in drawBar from the two parts below and returned by getFontPattern.
	 */
	private String strFontPattern = "";
	
	private String strMainFontPattern = "";
	
	/**
	 * Written by the add-on encoders and reset to empty by getBarEncode.
	 */
	private String strAddOnFontPattern = "";
	
	/**
	 * Add-On5 各位的奇偶组合，按校验数字选取
	 * O 是 ODD, E 是 EVEN
	 * */
	private static final String[] COLS_TABLE = {
		"EEOOO", "EOEOO",
		"EOOEO", "EOOOE",
		"OEEOO", "OOEEO",
		"OOOEE", "OEOEO",
		"OEOOE", "OOEOE" };
	
/*****************************************************************************************************************************
 * getters and setters
 ******************************************************************************************************************************/
	
	public double getCanvasOtherWidth() {
		// Stays 0 until drawMainText2 has run.
		return quietZoneIndicatorfontSize;
	}
	
	@Override
	protected String filterEncodeString() {
		// Returns the main string only; the add-on is not included.
		return mainString;
	}
	
	@Override
	protected String getBarsString() {
		// Rebuilds the bar pattern and both font patterns on every call.
		return getBarEncode();		
	}

	@Override
	protected String getHumanReadableString() {
		return mainString;
	}
}
