/*
 * Paints a coupon symbol: a 12-digit UPC-A symbol built from inputCode, then the bar pattern and
 * text of a Code128Encode, starting 0.2 units to its right. The framework calls drawBar first,
 * which measures text, picks a text layout and records x positions while it draws the UPC-A bars.
 * drawText then reads those fields, so it must run after drawBar. Bar patterns are strings of
 * letter-digit pairs: the letter picks a bar or a space and the digit is its width in modules. The
 * UPC-A digits are drawn either spread between the bars or as one string outside them, as
 * showMainStringOut decides.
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

public class UCCEAN_128CouponPainter extends AbstractBarcodePainter {

    protected double expandedHeight = 0;

    /**
     * Supplies the Code128 input and bar pattern drawn right of the UPC-A part; it must be set
     * before drawBar, which calls it without a null check.
     */
    private Code128Encode code128Encode;
    private String         humanText;
    /**
     * When true, the UPC-A digits are drawn as one string outside the bars and every UPC-A bar is
     * full height; setTextWidthAndHeight recomputes it on each drawBar.
     */
    private boolean        showMainStringOut=false;
    private boolean        FORMAT_EXPANDED_STACKED = false;
    /**
     * x after the last of the 59 pattern pairs, where the final digit is written.
     */
    private double         MainLastBarPointX = 0;
    /**
     * Height of the UPC-A data bars and of every Code128 bar: 0.915 of the bar height, or the full
     * height when showMainStringOut is set.
     */
    private double         shortHeight = 0;
    /**
     * x positions that drawUPCABar records after pairs 7, 28 and 31; drawMainText places the two
     * digit groups between them.
     */
    private double         text1PointBeginX = 0;
    private double         text1PointEndX = 0;
    private double         text2PointBeginX = 0;
    /**
     * Width of one digit glyph, measured from the character at index 1 in setTextWidthAndHeight
     * and again from index 0 in drawUPCAText.
     */
    private double         oneTextWidth=0;
    /**
     * 95 modules, that is 3 + 6×7 + 5 + 6×7 + 3 for the guards and twelve digits.
     */
    private double         UPCAWidth;  //UPCAbar width
    private String inputCode;
    private String UPCAText;
	
    public Code128Encode getCode128Encode() {
		return code128Encode;
	}

	public void setCode128Encode(Code128Encode code128Encode) {
		this.code128Encode = code128Encode;
	}

	public UCCEAN_128CouponPainter(BarcodePluginSupport plugin) {
    	super( plugin);
    	showMainStringOut=false;
    }

    /**
     * Draws the UPC-A bars from pointX, then the Code128 bars from point1. Along the way it sets
     * UPCAWidth, shortHeight, showMainStringOut and the text x fields that drawText reads.
     */
    @Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight,double ratio) {
    	shortHeight=oneBarHeight * 0.915;
    	UPCAWidth=oneBarWidth*95;
    	double reduction = this.getSymbolBean().getReductionBean().getCurValue();
    	double point1=pointX+UPCAWidth+0.2;
    	
    	// Must run before the override below, because it decides showMainStringOut, and when that
    	// flag is set the data bars are drawn at full height.
    	setTextWidthAndHeight(g2d, oneBarWidth, oneBarHeight);
        if (showMainStringOut) {
        	shortHeight=oneBarHeight;  
        } 
        
        //此处绘制1D UPCA条码的所有黑条
        drawUPCABar(g2d, this.getEncodePatten(), pointX,pointY,oneBarWidth,oneSpaceWidth, oneBarHeight, reduction);
        
        //绘制GS1黑条（在UPCA的右边）
        String encode = code128Encode.getInputCode();
        // Code128 bars are skipped when its input is null or empty.
        if (encode!=null && !encode.equals("")){
        	String bars = code128Encode.getEncodePatten();
        	drawGS1Bar(g2d, bars, point1, pointY, oneBarWidth, oneSpaceWidth, shortHeight, reduction);
        }
    }

    /**
     * Relies on UPCAWidth and shortHeight from the preceding drawBar. The Code128 text starts at
     * the same 0.2 offset as its bars and gets the remaining width, barWidth - UPCAWidth - 0.2.
     * Always returns 0.
     */
    @Override
	protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double barHeight) {
		//绘制UPCA数据
        drawUPCAText(g2d, px, py, oneBarWidth, UPCAWidth,barHeight);
        double point1=px+UPCAWidth+0.2;
    	
        //绘制GS1下方的数据
        drawGS1Text(g2d, point1, py, oneBarWidth, barWidth-UPCAWidth-0.2, shortHeight);
		return 0;
	}
     
    /**
     * Walks bars two characters at a time. B draws a bar num modules wide minus the reduction; S
     * advances num space widths plus the reduction. Only S widths 1 to 4 move pointX, and other
     * letters are ignored.
     */
    protected void drawGS1Bar(Graphics2D g2d, String bars, double pointX, double pointY, 
    		double oneBarWidth, double oneSpaceWidth, double oneBarHeight,double reduction) {

        if (bars == null) {
            return;
        }

        // Count of B2 pairs, used only by the EPS branch below.
        int totalNum = strAppearTimes(bars, "B2");
        
        for (int i=0; i < bars.length(); i+=2) {
            String barType = bars.substring(i,i+1);
            double num = (double) Integer.parseInt(bars.substring(i+1,i+2));
            // E.g. module 0.33 and reduction 0.02: B2 fills and advances 0.64, S1 advances 0.35,
            // together 0.99, which is exactly 3 modules, so pitch is kept.
            double width = oneBarWidth*num - this.getSymbolBean().getReductionBean().getCurValue();

            if (barType.equals("B")) {
            	// With the EPS graphics class and the application not activated, a width-2 bar
            	// goes to drawAccuBarcodeBar. With fewer than 10 B2 pairs that happens for every
            	// such bar; otherwise only when nextInt(10) gives 8 or 9, about two times in ten.
            	if (g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D")
                        && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
            		Random rand = new Random();
            		if(num==2 && (totalNum<10 || rand.nextInt(10)>7)) {
                        drawAccuBarcodeBar(g2d, pointX, pointY, width, oneBarHeight);                        
                    } else {
                    	 g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                    }

                } else {
                    g2d.fill(new Rectangle2D.Double(pointX, pointY, width, oneBarHeight));
                }
            	
                // Advance past the bar
                pointX += (num*oneBarWidth - reduction);
            }

            if (barType.equals("S")) {
                if (num == 1) {
                    pointX += (oneSpaceWidth+reduction);
                } else if (num == 2) {
                    pointX +=(2*oneSpaceWidth+reduction);
                } else if (num == 3) {
                	 pointX +=(3*oneSpaceWidth+reduction);
                } else if (num == 4) {
                	pointX +=(4*oneSpaceWidth+reduction);
                }
            }
        }
    }
    
    /**
     * Draws the 59 pairs of a UPC-A pattern and records the x positions that drawMainText needs; u
     * counts pairs and k counts bars. A, B and C are bars, and S, T and R are spaces. A and R are
     * 0.001 narrower, and C and T 0.001 wider, than the plain width, and pointX advances by the
     * same adjusted amount.
     */
    private void drawUPCABar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, 
    		double oneSpaceWidth, double oneBarHeight,double reduction) {
    	double barWidth ;
    	double barsHeight;
    	double spaceWidth ;
    	int k=0;
    	int u=0;
    	double tempointY=pointY;
    	for (int i=0; i < barsPattrnChar.length(); i+=2) {
            String barType = barsPattrnChar.substring(i,i+1);
            int num = Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
            barsHeight=shortHeight;
            barWidth = oneBarWidth * num-reduction;
            spaceWidth = oneSpaceWidth * num+reduction;
            
            if (barType.equals("A")||(barType.equals("B"))||(barType.equals("C"))) {
            	// Guard bars and the first/last digit bars are drawn full height
            	if((k>3)&&(k!=14)&&(k!=15)&&(k<26)){
            		barsHeight=shortHeight;
            	}else{
            		barsHeight=oneBarHeight;
            	}
            	
            	if(barType.equals("A")) {
            		g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth-0.001, barsHeight));
                	pointX += barWidth-0.001;
                	k++;
                }
            	
            	if(barType.equals("B")) {
            		g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth, barsHeight));
                	pointX += barWidth;
                	k++;
                }
            	
                if(barType.equals("C")) {
                	g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth+0.001, barsHeight));
                	pointX += barWidth+0.001;
                	k++;
                }
            }
            
            if ((barType.equals("S")||(barType.equals("T"))||(barType.equals("R")))) {
            	if(barType.equals("S")) {
            		pointX += spaceWidth;        	
                }
            	
            	if(barType.equals("T")) {
            		pointX += spaceWidth+0.001;        	
                }
            	
            	if(barType.equals("R")) {
            		pointX += spaceWidth-0.001;        	
                }
            }
            
            u++;
            
            // The left guard takes 3 pairs and the first digit 4 more, so this x is where the
            // second digit's area begins.
            if(u==7) {
				text1PointBeginX=pointX;
            }
            
            // 3 + 24 pairs cover the guard and six left digits, so pair 28 is the first space of
            // the center guard.
            if(u==28) {
				text1PointEndX=pointX;
            }
            
            // After pair 31, one space of the center guard is still to be drawn.
            if(u==31) {
            	text2PointBeginX=pointX;
            }
            
            // Pair 59 is the last pair of the right guard, so this x is the symbol's right edge.
            if(u==59) {
            	MainLastBarPointX=pointX;
            }
        }
    }
    
    
    /**
     * Writes all of inputCode as one string, below the bars at longHeight or above them when
     * isTextAbove. It is aligned within barWidth (0 left, 1 centered, 2 right) and shifted by the
     * left indent. E.g. barWidth 30, text width 12, indent 0: centered x = px + 15 - 6 = px + 9.
     * For any other align value nothing is drawn and textAlignX stays 0.
     */
    private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth,double barWidth , double longHeight) {

        double textX = px;
        FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode);

        double textAlignX = 0;
        double tempPy = getFontBean().getdistanceToBars() + py + longHeight + oneBarWidth - bounds.getY();
        
        if (getFontBean().isTextAbove()) {
            tempPy = py - getFontBean().getdistanceToBars() - oneBarWidth;
        }
        
        if (getFontBean().getAlign() == 0) {
            textAlignX = textX + getFontBean().getLeftIndent();
            drawString(g2d, inputCode, textAlignX, tempPy);
        }

        if (getFontBean().getAlign() == 1) {
            textAlignX = textX + getFontBean().getLeftIndent() + barWidth / 2.0 - (bounds.getWidth() / 2.0F);
            drawString(g2d, inputCode, textAlignX, tempPy);
        }

        if (getFontBean().getAlign() == 2) {
            textAlignX = textX + getFontBean().getLeftIndent() + barWidth - bounds.getWidth();
            drawString(g2d, inputCode, textAlignX, tempPy);
        }
        return (textAlignX - getFontBean().getLeftIndent() + bounds.getX());
    }

    public boolean isFORMAT_EXPANDED_STACKED() {
        return FORMAT_EXPANDED_STACKED;
    }

    /**
     * Returns px and draws nothing when inputCode is null or empty or 1D text is hidden. Otherwise
     * it sets the font and bar color and hands off to drawOutMainString or drawMainText, as
     * showMainStringOut selects.
     */
    private double drawUPCAText(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth,double longHeight) {

    	double PointY=py;
    	UPCAText=this.getInputCode();      
    	if( UPCAText==null || UPCAText.length()==0 || getFontBean().isHide1DText()) {
            return px;
        }
    	
    	FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), UPCAText.substring(0, 1));
        g2d.setFont(getFontBean().getFont());
        g2d.setColor(getColorBean().getBarColor());
        // Replaces the width set in setTextWidthAndHeight with the width of the first digit.
        oneTextWidth=fontSize.getWidth();
        double textX=px;
        
        if(showMainStringOut) {
          
        	textX = drawOutMainString(g2d, px, PointY, oneBarWidth, barWidth , longHeight);
        }else {
        	textX = drawMainText(g2d, px, py, oneBarWidth, barWidth);
        }
        	
        return textX;
    }
    
    /**
     * Spreads the digits at indices 1-5 from text1PointBeginX and 6-10 from text2PointBeginX with
     * equal gaps, all on one baseline below the short bars. Index 0 goes left of px and the last
     * character right of the symbol. Needs at least 11 characters and the x fields from
     * drawUPCABar.
     */
    private double drawMainText(Graphics2D g2d, double px, double py, double oneBarWidth,double barWidth) {
    	
    	FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode);
    	double textX1 = text1PointBeginX + bounds.getX();
    	double textY = getFontBean().getdistanceToBars() + oneBarWidth + py + shortHeight- bounds.getY();
    	double shortbarWidth = text1PointEndX-text1PointBeginX;
    	// Five glyphs and six gaps share the span; e.g. span 20 and glyph width 2.5 give (20 -
    	// 12.5) / 6 = 1.25 per gap. The right group reuses the same gap.
    	double oneSpaceWidth=(shortbarWidth-oneTextWidth*5)/6.0;
    	double textX2;
        for (int i = 0; i <= 4; i++){
            textX1=textX1+oneSpaceWidth;
            drawString(g2d, UPCAText.substring(i+1,i+2), textX1, textY);
            textX1=textX1+oneTextWidth;
        }
        
        textX2=text2PointBeginX;
        for (int i = 5; i <= 9; i++) {
        	textX2=textX2+oneSpaceWidth;
            drawString(g2d, UPCAText.substring(i+1,i+2), textX2, textY);
            textX2=textX2+oneTextWidth;
        }
        
        // The first digit sits one glyph plus one module left of the symbol.
        double textBeforeX = px - oneTextWidth-oneBarWidth;
    	drawString(g2d, UPCAText.substring(0,1), textBeforeX, textY);
        
    	double textX = MainLastBarPointX + oneBarWidth;
    	drawString(g2d, UPCAText.substring(UPCAText.length()-1, UPCAText.length()), textX, textY);
    	
    	// Returns the right edge of the fifth digit in the left group.
    	return textX1;
    }
    
    public void setHumanReadableText(String humanText) {
        this.humanText = humanText; 
    }

    public String getHumanReadableText() {
        return humanText;
    }
    
    /**
     * Draws humanText for the Code128 part, below its bars at barHeight or above them when
     * isTextAbove, aligned within barWidth the same way as drawOutMainString. Returns px when the
     * text is null, empty or hidden; otherwise returns the final x minus the left indent.
     */
    private double drawGS1Text(Graphics2D g2d, double px, double py, double oneBarWidth,double barWidth,double barHeight) {
        String humanReadableText = getHumanReadableText();

        if(humanReadableText == null || humanReadableText.length() == 0|| getFontBean().isHide1DText()) {
            return px;
        }

        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),humanReadableText);
        g2d.setFont(getFontBean().getFont());

        double textX = px + getFontBean().getLeftIndent();
        double textY = py +barHeight+ getFontBean().getdistanceToBars() + oneBarWidth - fontMetrics2D.getY();
        
        if (getFontBean().isTextAbove()) {
        	textY = py - getFontBean().getdistanceToBars() - oneBarWidth;
        }
        
        if (getFontBean().getAlign() == 0) {
        	drawString(g2d, humanReadableText, textX, textY);
        }

        if (getFontBean().getAlign() == 1) {
            textX = px + getFontBean().getLeftIndent() + barWidth / 2.0 - (fontMetrics2D.getWidth() / 2.0F);
            drawString(g2d, humanReadableText, textX, textY);
        }

        if (getFontBean().getAlign() == 2) {
            textX = px + getFontBean().getLeftIndent() + barWidth - fontMetrics2D.getWidth();
            drawString(g2d, humanReadableText, textX, textY);
        }
        
        return textX - getFontBean().getLeftIndent();
    }
    
    /**
     * Builds the UPC-A pattern from the first 12 characters of inputCode: left guard, LEFT_TABLE
     * entries for digits 0-5, center guard, RIGHT_TABLE entries for digits 6-11, right guard.
     * Returns null for null or empty input. Fewer than 12 characters, or a non-digit, throws. E.g.
     * a leading 0 appends S3B2S1B1.
     */
    public String  getEncodePatten() {
    	String encodeOneChar;
    	String encode=this.getInputCode();
    	int n1,n2;
    	String bar=LEFT_GUARD;
    	
    	if(encode==null || encode.length()==0) {
    		return null;
    	}else {
    		for(int i=0;i<=5;i++) {
    			encodeOneChar=encode.substring(i, i+1);
    			n1 = Integer.parseInt(encodeOneChar);
    			bar+=LEFT_TABLE[n1];
    		}
    		
    		bar+=CENTER_GUARD;
    		
    		for(int i=6;i<=11;i++) {
    			encodeOneChar=encode.substring(i, i+1);
    			n2 = Integer.parseInt(encodeOneChar);
    			bar+=RIGHT_TABLE[n2];
    		}
    		bar+=RIGHT_GUARD;
    	}
    	
		return bar;
    }
    
    /**
     * Sets showMainStringOut to true when inputCode is null or empty, 1D text is hidden, or text
     * goes above. Otherwise the result depends on whether six glyphs of the character at index 1
     * fit into 43 modules.
     */
    private void setTextWidthAndHeight(Graphics2D g2d, double oneBarWidth,double longHeight) {
 
        if( inputCode==null || inputCode.length()==0|| getFontBean().isHide1DText()) {
            showMainStringOut = true;
        }else {
          FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), inputCode.substring(1, 2));
          g2d.setFont(getFontBean().getFont());
          double shortbarWidth = oneBarWidth*43;
          oneTextWidth=fontSize.getWidth();
          // E.g. module 0.33 and glyph width 2.5: (14.19 - 15) / 7 ≈ -0.116, which is at most
          // -0.015, so the digits go outside. Gaps above -0.015, slightly negative ones included,
          // keep the digits inside.
          double oneSpaceWidth=(shortbarWidth-oneTextWidth*6)/7.0;
          if(oneSpaceWidth <= -0.015) {
      		showMainStringOut=true;
          }else {
      		showMainStringOut=false;
          }
          
          if (getFontBean().isTextAbove()) {
      		showMainStringOut=true;
          }
        }
    }
    
    public String getInputCode() {
		return inputCode;
	}

	public void setInputCode(String inputCode) {
		this.inputCode = inputCode; 
	}

    /**
     * Guard patterns in modules: 3 on each side and 5 in the center.
     */
    private final static String LEFT_GUARD = "B1S1B1";
    private final static String RIGHT_GUARD = "B1S1B1";
    private final static String CENTER_GUARD= "S1B1S1B1S1";
    
    /**
     * Indexed by digit value; each entry is 7 modules wide. Left entries start with a space and
     * right entries with a bar.
     */
    private final static String[] LEFT_TABLE  = {
    	"S3B2S1B1",       
        "T2A2T2A1",     
        "T2A1T2A2",     
        "S1B4S1B1",  
        "S1B1S3B2",     
        "S1B2S3B1",     
        "S1B1S1B4",     
        "R1C3R1C2",     
        "R1C2R1C3",     
        "S3B1S1B2"      
    };
    

    private final static String[] RIGHT_TABLE = {
            "B3S2B1S1",         
            "C2R2C2R1",     
            "C2R1C2R2",     
            "B1S4B1S1",  
            "B1S1B3S2",     
            "B1S2B3S1",     
            "B1S1B1S4",     
            "A1T3A1T2",     
            "A1T2A1T3",     
            "B3S1B1S2"      
        };
    
    	/**
	 * Returns the encoded string to be used for drawing barcode.
	 */
    @Override
    protected String filterEncodeString() {
		// The raw inputCode, passed through unchanged.
		return this.inputCode;
	}
	
	@Override
	protected String getBarsString() { 
		return inputCode;
	}
	
	@Override
	protected String getHumanReadableString() {
        // The text drawn under the Code128 bars, as set by setHumanReadableText.
        return humanText;
    }
	
	
}
