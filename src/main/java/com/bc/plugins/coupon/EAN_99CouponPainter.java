/*
 * Paints a composite symbol: an EAN-13 bar pattern built from the thirteen-digit inputCode, then,
 * 0.1 units to its right, a second bar run taken from the attached Code128Encode, each with its
 * own human-readable text. drawBar must run before drawText, because drawBar stores the state
 * drawText reads. That state is the 95-module EAN-13 width, the short bar height, the
 * digit-placement X positions recorded while the bars are laid out, and the showMainStringOut
 * flag. That flag, set by setTextWidthAndHeight, chooses between spacing the digits one by one
 * under shortened bars and printing the whole code as one aligned string with every bar at full
 * height.
 */
package com.bc.plugins.coupon;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.plugins.Code128.Code128Encode;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

public class EAN_99CouponPainter extends AbstractBarcodePainter
{
	protected EAN_99CouponPainter(BarcodePluginSupport plugin)
	{
		super(plugin);
	}

	/**
	 * When true, the EAN-13 text is printed as one string outside the bars, and no bar is
	 * shortened to leave room for digits.
	 */
	private boolean showMainStringOut = false;
	private Code128Encode code128Encode;
	/**
	 * Height of the non-guard EAN-13 bars and of every second-symbol bar; drawBar sets it, and
	 * drawText reuses it for the second text line.
	 */
	private double shortHeight = 0;
	/**
	 * Set by drawEAN13Bar and read by drawMainText; each holds the bar-run X where a digit group
	 * starts or ends, so they are only valid after drawEAN13Bar has run.
	 */
	private double text1PointBeginX = 0;
	private double text1PointEndX = 0;
	private double text2PointBeginX = 0;

	/**
	 * Measured width of one digit glyph, shared by setTextWidthAndHeight and drawMainText.
	 */
	private double oneTextWidth = 0;
	private String inputCode;
	private String humanText;
	private double EAN13Width;

	public Code128Encode getCode128Encode()
	{
		return code128Encode;
	}

	public void setCode128Encode(Code128Encode code128Encode)
	{
		this.code128Encode = code128Encode;
	}

	/**
	 * Lays out the EAN-13 bars first, then the Code128 bars after them, while recording the
	 * heights and widths that drawText depends on.
	 */
	protected void drawBar(Graphics2D g2d,String barsPattrnChar,double pointX,double pointY, //初始坐标。x,y
			                 double oneBarWidth,double oneSpaceWidth,double oneBarHeight,          //一个窄条宽度，高度
			                 double ratio)     																										 //比率
    {
		// Bars are shortened to 91.5% by default, so with a height of 100 the non-guard bars end
		// at 91.5.
		shortHeight = oneBarHeight * 0.915;
		// An EAN-13 symbol is 3 + 42 + 5 + 42 + 3 = 95 modules wide.
		EAN13Width = 95*oneBarWidth;
		double reduction = getSymbolBean().getReductionBean().getCurValue();
		double point1 = pointX+EAN13Width+0.1;

		String bars;

		// This must run before the bars are drawn, because drawEAN13Bar reads showMainStringOut to
		// choose bar heights.
		setTextWidthAndHeight(g2d, oneBarWidth,oneBarHeight);
		if(showMainStringOut)
		{
			shortHeight = oneBarHeight;
		}
  	drawEAN13Bar(g2d,getEncodePatten(),pointX, pointY, oneBarWidth, oneSpaceWidth, oneBarHeight, reduction);

  	String encode = code128Encode.getInputCode();
  	// The second symbol is only drawn when the Code128 encoder holds a non-empty input; a null
  	// encoder here throws a NullPointerException.
  	if(encode != null && !encode.equals(""))
  	{
      bars = code128Encode.getEncodePatten();
      drawGS1Bar(g2d, bars,point1, pointY, oneBarWidth, oneSpaceWidth, shortHeight, reduction);
    }
  }

	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double barHeight)
	{
	  // EAN13Width and shortHeight come from the last drawBar call, and the second text's width is
	  // whatever is left of barWidth after the EAN-13 part and the 0.1 gap.
	  drawEAN13Text(g2d, px, py, oneBarWidth, EAN13Width, barHeight);
  	double point1 = px+EAN13Width+0.1;
  	drawGS1Text(g2d, point1, py, oneBarWidth, barWidth-EAN13Width-0.1, shortHeight);
  	return 0D;
  }

	/**
	 * Reads bars two characters at a time, a letter then one width digit, so the pattern must have
	 * an even length and digits 0-9.
	 */
	protected void drawGS1Bar(Graphics2D g2d, String bars, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double reduction)
  {
    if (bars == null)
    {
      return;
    }

    // totalNum is the count that strAppearTimes returns for "B2" in the pattern; it is only
    // consulted in the EPS branch below.
    int totalNum = strAppearTimes(bars, "B2");
    for (int i = 0; i < bars.length(); i += 2)
    {
      String str = bars.substring(i, i + 1);
      double num = Integer.parseInt(bars.substring(i + 1, i + 2));

      // Each bar is narrowed by the reduction value, and the spaces below are widened by the same
      // value, so every bar-space pair still advances by its full module count.
      double width = oneBarWidth * num - getSymbolBean().getReductionBean().getCurValue();

      if (str.equals("B"))
      {
      	// With that EPS graphics class while the system is not activated, a width-2 bar may go
      	// through drawAccuBarcodeBar instead of a plain fill, always when fewer than ten occur and
      	// otherwise on a random draw.
      	if(g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D") && !ApplicationContext.SYSTEM_STATUS.isActivated())
      	{
      		Random rand = new Random();
      		if (num == 2 && (totalNum < 10 || rand.nextInt(10) > 7))
	        {
	         	drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);
	        }
	        else
	      	{
	      		g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
	      	}
      	}
      	else
      	{
       		g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
      	}
      	pointX += num * oneBarWidth - reduction;
      }

      if (str.equals("S"))
      {
        // A space advances num space widths plus the reduction, for num from 1 to 4.
        if (num == 1)
        {
          pointX += oneSpaceWidth + reduction;
        }
        else if (num == 2)
        {
          pointX += 2 * oneSpaceWidth + reduction;
        }
        else if (num == 3)
        {
          pointX += 3 * oneSpaceWidth + reduction;
        }
        else if (num == 4)
        {
          pointX += 4 * oneSpaceWidth + reduction;
        }
      }
    }
  }

	/**
	 * Letters A, B and C are bars and S, T and R are spaces; k counts bars and u counts every
	 * letter-digit pair, and together they pick bar heights and text positions.
	 */
	private void drawEAN13Bar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double reduction)
  {
    int k = 0;
    int u = 0;

    for (int i = 0; i < barsPattrnChar.length(); i += 2)
    {
      String str = barsPattrnChar.substring(i, i + 1);
      int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));

      double barsHeight = shortHeight;
      if(showMainStringOut)
      {
      	barsHeight = oneBarHeight;
      }

      if (str.equals("A") || str.equals("B") || str.equals("C"))
      {
        // Bars 0-1 are the left guard, 14-15 the centre guard and 28-29 the right guard, since
        // each digit adds two bars after the two left-guard bars; guards always reach full height.
        if (k < 2 ||  k == 14 || k == 15 || k == 28|| k == 29)
        {
        	barsHeight = oneBarHeight;
        }

        g2d.fill(new Rectangle2D.Double(pointX, pointY, oneBarWidth * num - reduction, barsHeight));

        pointX +=  oneBarWidth * num - reduction;
        k++;
      }

      if (str.equals("S") || str.equals("T") || str.equals("R"))
      {
        pointX += oneSpaceWidth * num + reduction;
      }
      u++;
      // After 3 pairs the left guard is done, so this is where the first digit group begins.
      if(u == 3)
      {
      	text1PointBeginX = pointX;
      }

  		// The 3 guard pairs plus 6 digits of 4 pairs each end at u = 27, so u = 28 comes just
  		// after the first centre-guard space, which makes the left text area about 43 modules
  		// wide.
  		if(u == 28)
  		{
  			text1PointEndX = pointX;
  		}

  		// The five-pair centre guard ends at u = 32, where the right digit group starts.
  		if(u == 32)
  		{
  			text2PointBeginX = pointX;
  		}
    }
  }

	//条码字符在条码外面
	private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight)
	{
		FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode);
		double textAlignX = 0;

		// Baseline sits below the long bars by the configured distance plus one module, shifted by
		// the glyph bounds' y offset; text above the bars uses the top edge instead.
		double tempPy     =  getFontBean().getdistanceToBars()+ py + longHeight + oneBarWidth - bounds.getY();
		if(getFontBean().isTextAbove())
		{
			tempPy     =  py - getFontBean().getdistanceToBars() - oneBarWidth; //转到上面
		}

    //居左
    if(getFontBean().getAlign() == 0)
    {
    	textAlignX = px + getFontBean().getLeftIndent();
    	drawString(g2d,inputCode, textAlignX,  tempPy);
    }

    //居中
    if(getFontBean().getAlign() == 1)
    {
  	  textAlignX = px + getFontBean().getLeftIndent() + barWidth / 2 - bounds.getWidth() / 2;
  	  drawString(g2d,inputCode, textAlignX,  tempPy);
    }

    //居右
    if(getFontBean().getAlign() == 2)
    {
    	textAlignX = px + getFontBean().getLeftIndent() + barWidth - bounds.getWidth();
  	  drawString(g2d,inputCode, textAlignX,  tempPy);
    }

    // When the align value is not 0, 1 or 2, nothing is drawn and textAlignX stays 0.
    return textAlignX - getFontBean().getLeftIndent() + bounds.getX();
	}

	/**
	 * Draws digits 1-6 evenly inside the left area recorded by drawEAN13Bar, digits 7-12 from the
	 * right group's start with the same gap, and digit 0 to the left of the bars; inputCode needs
	 * at least 13 characters.
	 */
	private double drawMainText(Graphics2D g2d, double px, double py, //初始坐标。x,y
            						double oneBarWidth, double barWidth, double oneBarHeight)
	{
      double textX1 = text1PointBeginX;
      FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode);
      double textY = getFontBean().getdistanceToBars() + py + shortHeight + oneBarWidth - bounds.getY();
      double shortbarWidth = text1PointEndX-text1PointBeginX;
      // Seven gaps surround six digits, so with a 43-wide area and 5-wide digits each gap is (43 -
      // 30) / 7 ≈ 1.857.
      double oneSpaceWidth = (shortbarWidth - oneTextWidth*6)/7;
      for (int i = 1; i <= 6; i++)
      {
      	textX1 += oneSpaceWidth;
      	drawString(g2d, inputCode.substring(i, i + 1), textX1, textY);
      	textX1 += oneTextWidth;
      }

      double textX = text2PointBeginX;
      for (int i = 7; i <= 12; i++)
      {
        textX += oneSpaceWidth;
        drawString(g2d, inputCode.substring(i, i + 1), textX, textY);
        textX += oneTextWidth;
      }

    	// The leading digit sits one glyph width plus one module left of the symbol's start.
    	double textX2  = px-oneTextWidth-oneBarWidth;
    	drawString(g2d,inputCode.substring(0,1), textX2, textY);
    	// Returns the X just after the sixth left digit.
    	return textX1;
	}

	private double drawEAN13Text(Graphics2D g2d, double px, double py,  double oneBarWidth, double barWidth,  double longHeight)
	{
  	// An empty or hidden code draws nothing and returns the starting X unchanged.
  	if(inputCode == null || inputCode.length() == 0 || getFontBean().isHide1DText())
  	{
  		return px;
  	}

  	double textX = px;

  	if(showMainStringOut)
    {
    	textX = drawOutMainString(g2d,px,py, oneBarWidth,barWidth,longHeight);
    }
    else
    {
    	textX = drawMainText(g2d,px,py, oneBarWidth,barWidth,longHeight);
    }

		return textX;
  }

	/**
	 * Prints the second symbol's human-readable text under or above its bars, aligned left, centre
	 * or right within barWidth.
	 */
	private double drawGS1Text(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double barHeight)
	{
		String humanReadableText = getHumanReadableText();
  	if(humanReadableText == null || humanReadableText.length() == 0 || getFontBean().isHide1DText())
  	{
  		return px;
  	}

  	FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), humanReadableText);
    g2d.setFont(getFontBean().getFont());

    double textX = px + getFontBean().getLeftIndent();
    double textY = py + barHeight + getFontBean().getdistanceToBars() + oneBarWidth - bounds.getY();
    if(getFontBean().isTextAbove())
		{
			textY = py - getFontBean().getdistanceToBars() - oneBarWidth; //转到上面
		}

    //居左
    if(getFontBean().getAlign() == 0)
    {
    	drawString(g2d,humanReadableText, textX,  textY);
    }

    //居中
    if(getFontBean().getAlign() == 1)
    {
  	  textX = px + getFontBean().getLeftIndent() + barWidth / 2 - bounds.getWidth() / 2;
  	  drawString(g2d,humanReadableText, textX,  textY);
    }

    //居右
    if(getFontBean().getAlign() == 2)
    {
    	textX = px + getFontBean().getLeftIndent() + barWidth - bounds.getWidth();
  	  drawString(g2d,humanReadableText, textX,  textY);
    }

    // Returns the text's left ink edge, found by removing the indent and adding the glyph bounds'
    // x offset.
    return textX - getFontBean().getLeftIndent() + bounds.getX();
  }

	public void setHumanReadableText(String humanText)
	{
		this.humanText = humanText;
	}

 	public String getHumanReadableText()
 	{
 		return humanText;
 	}

  /**
   * Builds the EAN-13 pattern as guard, six left digits, centre guard, six right digits and guard;
   * a non-digit throws NumberFormatException, and a code shorter than 13 characters throws
   * StringIndexOutOfBoundsException.
   */
  private String getEncodePatten()
  {
    String encodeOneChar;
    String bar = LEFT_GUARD;
    //得到前6位
  	String COLS = EAN13_COLS_Table[Integer.parseInt(inputCode.substring(0, 1))];

    for (int i = 1; i <= 6; i++)
    {
      encodeOneChar = inputCode.substring(i, i + 1);
      int n1 = Integer.parseInt(encodeOneChar);
      // The first digit chooses a six-letter row; for a first digit of 1 the row is "OOEOEE", so
      // digits 1, 2 and 4 use LEFT_TABLE and digits 3, 5 and 6 use EVEN_TABLE.
      if (COLS.substring(i - 1, i).equals("E"))
      {
        bar += EVEN_TABLE[n1];
      }
      else
      {
        bar += LEFT_TABLE[n1];
      }
    }

    bar += CENTER_GUARD;

    for (int i = 7; i <= 12; i++)
    {
      encodeOneChar = inputCode.substring(i, i + 1);
      int n1 = Integer.parseInt(encodeOneChar);
      bar += RIGHT_TABLE[n1];
    }
    bar += RIGHT_GUARD;
    return bar;
  }

  /**
   * Decides whether individual digits fit under the short bars; empty or hidden text, digits that
   * do not fit, and text above the bars all force showMainStringOut.
   */
  private void setTextWidthAndHeight(Graphics2D g2d, double oneBarWidth, double longHeight)
  {
  	if(inputCode == null || inputCode.length() == 0 || getFontBean().isHide1DText())
  	{
  		showMainStringOut = true; //主码等字体不显示当作中间输出处理
  	  return;
  	}

  	// One digit's width stands for all digits, measured on the second character.
  	FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode.substring(1,2));
		g2d.setFont(getFontBean().getFont());

    // This is the same 43-module left area that drawMainText later measures.
    double shortbarWidth = oneBarWidth * 43;
    oneTextWidth = fontSize.getWidth();
    double oneSpaceWidth = (shortbarWidth - oneTextWidth*6)/7;

    // A tolerance of -0.015 lets a slight overlap pass; with a module of 1 and digits 7.5 wide,
    // (43 - 45) / 7 ≈ -0.286, so the text goes outside.
    if(oneSpaceWidth <= -0.015) //间隔容差
    {
    	showMainStringOut = true;
    }
    else
    {
    	showMainStringOut = false;
    }

    if(getFontBean().isTextAbove())
		{
			showMainStringOut = true;
		}
  }

 	public String getInputCode()
	{
		return inputCode;
	}

	public void setInputCode(String inputCode)
	{
		this.inputCode = inputCode;
	}

	/**
	 * Each entry holds four letter-digit pairs that drawEAN13Bar reads two characters at a time.
	 */
	private static final String[] LEFT_TABLE =
	{
	  "S3B2S1B1", "T2A2T2A1", "T2A1T2A2", "S1B4S1B1", "S1B1S3B2",
	  "S1B2S3B1", "S1B1S1B4", "R1C3R1C2", "R1C2R1C3", "S3B1S1B2",
	};
	private static final String[] RIGHT_TABLE =
	{
	  "B3S2B1S1", "C2R2C2R1", "C2R1C2R2", "B1S4B1S1", "B1S1B3S2",
	  "B1S2B3S1", "B1S1B1S4", "A1T3A1T2", "A1T2A1T3", "B3S1B1S2",
	};
	private static final String[] EVEN_TABLE =
	{
	  "S1B1S2B3", "T1A2T2A2", "T2A2T1A2", "S1B1S4B1", "S2B3S1B1",
	  "S1B3S2B1", "S4B1S1B1", "R2C1R3C1", "R3C1R2C1", "S2B1S1B3",
	};

	//首位数字决定的奇偶表
	private static final String[] EAN13_COLS_Table =
	{
	  "OOOOOO", "OOEOEE", "OOEEOE", "OOEEEO", "OEOOEE",
	  "OEEOOE", "OEEEOO", "OEOEOE", "OEOEEO", "OEEOEO",
	};

	/**
	 * The guards are plain bar and space runs, and drawEAN13Bar's k and u counts rely on their
	 * pair counts.
	 */
	private static final String LEFT_GUARD = "B1S1B1";
	private static final String RIGHT_GUARD = "B1S1B1";
	private static final String CENTER_GUARD = "S1B1S1B1S1";

	protected String filterEncodeString()
	{
		return inputCode;
	}

	/**
	 * The bar string and the filtered encode string are both the raw inputCode, with no checking.
	 */
	@Override
	protected String getBarsString()
	{
		return inputCode;
	}

	@Override
	protected String getHumanReadableString()
	{
		return humanText;
	}
}
