/*
 * Draws a UPC-E symbol as filled rectangles, with an optional two- or five-digit add-on, and
 * places its human-readable digits around the bars. getbarEncode turns MainString and AddOnString
 * into a pattern of letter-digit pairs, where the letter gives the bar or space kind and the digit
 * gives the width in modules. As a side effect it also fills the main and add-on font pattern
 * strings. drawBar walks that pattern, fills the bars and records x positions; drawText then lays
 * out the digits from those positions, the per-digit size and the smaller side font that drawBar
 * computed. The string setters and setOptionsBean must be called before encoding, and drawBar must
 * run before drawText.
 */
package com.bc.plugins.UPCE;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;

public class UPCEPainter extends AbstractBarcodePainter {
	protected UPCEPainter(BarcodePluginSupport plugin) {
		super(plugin);
	}
	
	/**
	 * Set in setTextWidthAndHeight to the bar height passed into drawBar minus textHeight, and
	 * used for add-on bars that sit below the add-on digits.
	 */
	private double addOnBarsHeight=0.0;                   //插补码条线高度
	private double addOnBarsTextHeight=0.0;                //存放插补码条线文字的高度
	
	/**
	 * X positions saved while drawBar walks the pattern, counted in elements: begin after the
	 * 3-element left guard, end after the six digits plus the first right-guard space (28),
	 * MainLastBarPointX after the full right guard (33), add-on begin at element 35, add-on end at
	 * the last element.
	 */
	private double textPointBeginX=0.0;
	private double textPointEndX=0.0;
	private double MainLastBarPointX=0.0;
	private double addOnTextPointBeginX=0.0;
	private double addOnTextPointEndX=0.0;
	
	/**
	 * Width and height of one digit in the main font, measured from the second character of
	 * MainString.
	 */
	private double oneTextWidth=0.0;
	private double textHeight=0.0;
	/**
	 * Baseline of the main digits, written by drawMainText or drawNotIgnoreMainText and read by
	 * the outer digits and the lowered add-on text, so those must be drawn afterwards.
	 */
	private double smallMainStringPiontY=0.0;
	private String beforeMainText;
	private String MainString;
	private String AddOnString;
	/**
	 * Rebuilt on every drawBar call, one point smaller than the main font.
	 */
	private FontBean tempfontBean;//短文字（左右侧）字体属性
	private OptionsBean optionsBean;
	
	private boolean isAccuratePaint=true;//精细绘画方式
	
	
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, 
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight,double ratio)
	{       
		
		double longHeight=getSymbolBean().getBarHeightInch().getCurValue();//长条码高度
		double shortHeight=longHeight*0.915;//短条码高度
		double reduction=getSymbolBean().getReductionBean().getCurValue();
		// One thirteenth of a module; with accurate painting, A bars and R spaces shrink by it,
		// and C bars and T spaces grow by it.
		double accurateWidth=oneBarWidth*1/13.0;
		// Must run before the bars are walked, because it sets oneTextWidth, textHeight,
		// addOnBarsHeight and tempfontBean; it needs MainString to have at least two characters.
		setTextWidthAndHeight(g2d, oneBarHeight,oneBarWidth);
		
		//准备字体模式
		strFontPattern=strMainFontPattern;
		// Both parts come from getbarEncode, so the bar string must be built first; the add-on
		// part is empty when no add-on was encoded.
		if(strAddOnFontPattern.equals("")) {
		} else {
			strFontPattern+=strAddOnFontPattern;
		}
		
		// The pattern is drawn with the symbol's own bar height, not with oneBarHeight.
		drawBar(g2d, barsPattrnChar, pointX, pointY, oneBarWidth, oneSpaceWidth, longHeight,shortHeight,reduction,accurateWidth);
	}
	/**
	 * Walks the pattern two characters at a time, advancing pointX. k counts bars only (0–1 left
	 * guard, 2–13 digits, 14–16 right guard, 17 onward add-on) and chooses their height; u counts
	 * every element and decides where text anchors are saved.
	 */
	private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, 
			double unitBarWidth, double oneSpaceWidth, double longBarHeight,double shortBarHeight,double reduction,double accurateWidth)
	{
		int k=0;
		int u=0;
		double temPointY=pointY;
		barsPattrnChar = barsPattrnChar.toUpperCase();
		// totalNum is the width-2 bar count taken from strAppearTimes for A2, B2 and C2; the
		// upper-casing above lets these letters match.
		int totalNum=strAppearTimes(barsPattrnChar, "A2");
		totalNum+= strAppearTimes(barsPattrnChar, "B2");
		totalNum+= strAppearTimes(barsPattrnChar, "C2");
		
		Hashtable<Integer, Boolean> ht = new Hashtable<>();
		int doDealIndex=0;
	
		// With drawEPS set and the system status not activated, up to 15 distinct indices among
		// the width-2 bars are chosen: at random when there are more than 15, otherwise all of
		// them. The chosen bars are drawn with drawAccuBarcodeBar.
		if(ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()){
			if(totalNum>15) {
				Random rand = new Random();
				while(ht.size() < 15){
					doDealIndex = rand.nextInt(totalNum);
				    ht.put(doDealIndex,true);
				}
			} else {
				while(doDealIndex<totalNum){
					ht.put(doDealIndex, true);
					doDealIndex++;
				}
			}
		}
	
		// Reused as the running index of width-2 bars; the short-circuit test below advances it
		// only on bars of width 2.
		doDealIndex=0;
		
		//插码条线在下方时的高度
		FontBounds bounds = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),"0");
		// Add-on bar height when the add-on is placed down: the full height less one module and
		// one digit height.
		double addOnshortBarHeight=longBarHeight-unitBarWidth-bounds.getHeight();
		for (int i=0;i<barsPattrnChar.length();i+=2) {
			String str = barsPattrnChar.substring(i, i + 1);//主要条码图形编码B1    S1  的前面的那一个符号
			int num = Integer.parseInt(barsPattrnChar.substring(i + 1, i + 2));//主要条码图形编码B1  中的数字
			
			// Middle bars are short to leave room for the digits, unless the text is printed as
			// one string, in which case every bar is long.
			double barsHeight=shortBarHeight;
			if(getFontBean().isShowTextout()) {
				barsHeight=longBarHeight;
			}
			if (str.equals("A") || str.equals("B") || str.equals("C")) {
				// Guard bars, k 0–1 and 14–16, are long; add-on bars are overridden below.
				if(k<=1||k>=14) {
					barsHeight=longBarHeight;
				}
				if(k>=17) {//插条码
					barsHeight=addOnBarsHeight;
					// The first add-on bar moves the top down by one module plus one digit height,
					// leaving room for the add-on digits above, and the later add-on bars keep
					// that offset.
					if(k==17) {
						temPointY=pointY+unitBarWidth+bounds.getHeight();
					}
					// When placed down, the add-on bars start level with the main bars and are
					// shortened instead.
					if(optionsBean.isAddonDown()) {
						 temPointY= pointY;
						 barsHeight=addOnshortBarHeight;
					}
					// With combined text or a hidden add-on, the add-on bars are drawn like full
					// main bars.
					if(getFontBean().isShowTextout()||optionsBean.isHideAddon()) {
						temPointY=pointY;
						barsHeight=longBarHeight;
					}
				}
				// Bars lose reduction and spaces gain it, so a bar-space pair keeps its width:
				// with a 0.013 module, 0.001 reduction and width 2, the bar is 0.025 and the space
				// 0.027, which is 0.052, or four modules.
				double barWidth = (unitBarWidth * num)-reduction;//求出条码宽度
				

				// LEFT_TABLE and EVEN_TABLE pair T spaces with A bars and R spaces with C bars, so
				// each accurateWidth nudge on a bar is offset by its space.
				if(isAccuratePaint) {
					if(str.equals("A")) {barWidth-=accurateWidth;}
					if(str.equals("B")) {}
					if(str.equals("C")) {barWidth+=accurateWidth;}
					
					if(ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
						if (num == 2 && ht.containsKey(doDealIndex++)) {
							drawAccuBarcodeBar(g2d, pointX, temPointY, barWidth, barsHeight);
						} else {
							g2d.fill(new Rectangle2D.Double(pointX, temPointY, barWidth, barsHeight));
						}
					} else {
						g2d.fill(new Rectangle2D.Double(pointX, temPointY, barWidth, barsHeight));
					}
					pointX+=barWidth;
					k++;
				} else {
					if(ApplicationContext.drawEPS && !ApplicationContext.SYSTEM_STATUS.isActivated()) {
						if (num == 2 && ht.containsKey(doDealIndex++)) {
							drawAccuBarcodeBar(g2d, pointX, temPointY, barWidth, barsHeight);
						} else {
							g2d.fill(new Rectangle2D.Double(pointX, temPointY, barWidth, barsHeight));
						}
					} else {
						g2d.fill(new Rectangle2D.Double(pointX, temPointY, barWidth, barsHeight));
					}
					pointX+=barWidth;
					k++;
				}
			} else if (str.equals("S")||str.equals("T")||str.equals("R")) {
				double spaceWidth = (oneSpaceWidth * num)+reduction;//求出空白宽度
				if(isAccuratePaint) {
					if(str.equals("S")) {pointX+=spaceWidth;}
					if(str.equals("T")) {pointX+=(spaceWidth+accurateWidth);}
					if(str.equals("R")) {pointX+=(spaceWidth-accurateWidth);}
				} else {
					pointX+=spaceWidth;
					
				}
				
			} else if (str.equals("L")) {
				// Fixed gap between the main symbol and the add-on, not scaled by module width or
				// reduction.
				pointX+=0.11699999868869781;//主条码与插码之间的固定空白
			}
			u++;
			// The counts assume a main pattern of 3 + 24 + 6 elements followed by L, so a
			// different main length shifts every saved position.
			if(u==3){
				textPointBeginX=pointX;
			}
			if(u==28){
				textPointEndX=pointX;
			}
			if(u==33){
				MainLastBarPointX=pointX;
			}
			if(u==35){
				addOnTextPointBeginX=pointX;
			}
			if(u>35){
				addOnTextPointEndX=pointX;
			}
		}
	}
	
    /**
     * Draws nothing and returns 0 when 1D text is hidden. Otherwise it either prints the before
     * text, main string and add-on as one string through the superclass, or draws the pieces
     * separately, with the main digits first because the other pieces read their baseline. In the
     * piecewise branch it returns px only for a seven-digit main string, otherwise 0.
     */
    @Override
    protected double drawText(Graphics2D g2d,String humanReadableText,double px,double py,double oneBarWidth,double barWidth, double longHeight) {
    	double textX=0;
    	double temPointY=py;
    	double shortHeight=longHeight*0.915;//短条码的高度，需要给文字空间
    	if (!getFontBean().isHide1DText()) {
    		if(getFontBean().isShowTextout()) {//输出合并文字
    			textX=drawOutMainString(g2d,px,temPointY,oneBarWidth,barWidth,longHeight);
    		} else {
    			// For exactly seven digits, the first six go between the guards under the short
    			// bars and the last goes outside the right guard; any other string is spread below
    			// the long bars.
    			if(MainString.matches("\\d{7}")) {//判断是否为7位数字
    				textX=drawMainText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
    			} else {
    				drawNotIgnoreMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);
    			}
    			drawBeforeMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);
    			drawAfterMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);
    			if(!optionsBean.isHideAddon()) {
    				drawAddOnText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
    			}
    		}
    	}
    	
    	return textX;
    }
    
    /**
     * Concatenates the before text, main string and add-on, and returns whatever the superclass
     * drawText returns for them.
     */
    private double drawOutMainString(Graphics2D g2d,double px,double py,double oneBarWidth,double barWidth, double longHeight) {
    	String displayText= beforeMainText+MainString+AddOnString;
    	return super.drawText(g2d, displayText, px, py, oneBarWidth, barWidth, longHeight);
    }
   
    
	/**
	 * The main pattern comes first; a 2- or 5-digit add-on then appends an L gap and its own
	 * encoding, and any other add-on length adds nothing. Both font patterns are cleared first so
	 * they reflect only this encoding.
	 */
	private String getbarEncode() {
		strMainFontPattern="";
		strAddOnFontPattern="";
		String bars = getMainbarEncode();
	    if(AddOnString.length()==2) {
	        bars += "L1"+getAddonTwobarEncode();
	    } else if(AddOnString.length()==5){
	        bars += "L1"+getAddonFivebarEncode(getAddOnFiveToOneChar(AddOnString));
	    }
	    return bars;
	}
	
	/**
	 * Assembled in drawBar, so it stays empty until drawBar has run once.
	 */
	public String getFontPattern() {
		return strFontPattern;
	}
	//画插入码的文字
	private void drawAddOnText(Graphics2D g2d,double px,double py,double unitBarWidth, double barWidth, double longHeight,double shortBarHeight) {
		// n add-on digits share the span between the add-on anchors with n+1 equal gaps, each
		// digit placed after a gap: a span of 0.4 with two digits 0.06 wide leaves 0.28, or three
		// gaps of about 0.093.
		if((AddOnString!=null) && (AddOnString.length()!=0)){
		    g2d.setFont(getFontBean().getFont());
			FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),AddOnString);
			
			double textX=addOnTextPointBeginX;
			double textY;
			textY=py-fontMetrics2D.getY();
			double addOnbarWidth=addOnTextPointEndX-addOnTextPointBeginX;//在一行中，所有条码的长度+间隔
			double oneSpaceWidth=(addOnbarWidth-oneTextWidth*AddOnString.length())/(AddOnString.length()+1);//在一行中，每个条码前都必须有空格（已经包含后面的空白）
			// When placed down, the add-on digits use the main digits' baseline.
			if(optionsBean.isAddonDown()) {
				textY=smallMainStringPiontY;
			}

			for(int i=0;i<=AddOnString.length()-1;i++) {
				textX+=oneSpaceWidth;
				drawString(g2d,AddOnString.substring(i, i+1), textX, textY);
				textX+=oneTextWidth;
			}
			// A '>' goes at the right end of the symbol when the quiet-zone flag is set and the
			// plugin's add-on field is not empty.
			if(optionsBean.isShowQuietzoneFlag()&&((UPCEPluginBase)plugin).jtxtAddData.getText().length()!=0) {
		    	textX+=oneSpaceWidth;
		    	drawString(g2d, ">", px+barWidth, textY);
		    }
		}
	}
	
    //画后置字符串
	private void drawAfterMainText(Graphics2D g2d,double px, double py,double unitBarWidth, double barWidth,double longBarHeight) {
		// Draws the last character of MainString one module right of the last main bar, in the
		// smaller side font, either centred on the bars or on the main digits' baseline.
		g2d.setFont(tempfontBean.getFont());//右侧文字字体属性
		double textX=MainLastBarPointX+unitBarWidth;
		if(optionsBean.isCenterSysChe()) {
			double CenterSysCheY=py+(longBarHeight/2.0+textHeight/2.0);
			drawString(g2d, MainString.substring(MainString.length()-1), textX, CenterSysCheY);
		} else {
			drawString(g2d, MainString.substring(MainString.length()-1), textX, smallMainStringPiontY);
		}
	}
	
	//画前置字符串
	private double drawBeforeMainText(Graphics2D g2d,double px, double py,double unitBarWidth, double barWidth,
			double longBarHeight) {
	    g2d.setFont(tempfontBean.getFont());//左侧文字字体属性
		
		// Left of the first bar by one digit width plus one module.
		double textX=px-oneTextWidth-unitBarWidth;
		if(optionsBean.isCenterSysChe()) {
			// The baseline sits half a text height below the middle of the long bars, which
			// centres the digit on them.
			double CenterSysCheY=py+(longBarHeight/2.0+textHeight/2.0);
			drawString(g2d, beforeMainText, textX, CenterSysCheY);
		} else {
			drawString(g2d, beforeMainText, textX, smallMainStringPiontY);
		}
		return textX;
	}
    
	//画主字符串
    private double drawMainText(Graphics2D g2d,double px, double py,double oneBarWidth, double barWidth, double longHeight,double shortHeight) {
    	// The baseline is the bottom of the short bars plus the font's distance setting and one
    	// module, less the bounds' y offset.
    	double textX=textPointBeginX;
		double textY=getFontBean().getdistanceToBars()+py+shortHeight;
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),MainString);
		textY+=-fontMetrics2D.getY()+oneBarWidth;
		
		double shortbarWidth=textPointEndX-textPointBeginX;//字符串占用的条码长度
		// Six digits and seven equal gaps fill the span between the guards: for a 0.5 span and
		// 0.06 digits, each gap is (0.5 - 0.36) / 7 = 0.02.
		double oneSpaceWidth=(shortbarWidth-oneTextWidth*6)/7.0;//空格长度
		for(int i=0;i<=5;i++) {
			textX+=oneSpaceWidth;
			drawString(g2d,MainString.substring(i, i+1), textX, textY);
			textX+=oneTextWidth;
		}
		smallMainStringPiontY=textY;
		return px;
    }
	
	private void drawNotIgnoreMainText(Graphics2D g2d,double px, double py,
			double unitBarWidth, double barWidth, double longBarHeight) {
		// Spreads all but the last character from px to the end of the right guard, below the long
		// bars. The free width is divided by the full string length, so one gap is left over at
		// the right.
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),MainString);
		double textX=px;
		double textY=getFontBean().getdistanceToBars()+unitBarWidth+py+longBarHeight-fontMetrics2D.getY();
		
		double shortbarWidth=MainLastBarPointX-px;//字符串占用的条码长度
		double oneSpaceWidth=(shortbarWidth-oneTextWidth*(MainString.length()-1))/MainString.length();//空格长度
		for(int i=0;i<MainString.length()-1;i++) {
			textX+=oneSpaceWidth;
			drawString(g2d,MainString.substring(i, i+1), textX, textY);
			textX+=oneTextWidth;
		}
		smallMainStringPiontY=textY;
	}
	
	//计算单个文字的宽高，并求出插码条线的高度（长条线高度减去文字高度）
	private void setTextWidthAndHeight(Graphics2D g2d,double longBarHeight,double unitBarWidth) {
		// Reads the second character, so MainString needs at least two characters.
		FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(),MainString.substring(1, 2));
		
		g2d.setFont(getFontBean().getFont());
		// The side font keeps the same name and style, one point smaller.
		tempfontBean =new FontBean();
		tempfontBean.setFont(new Font(getFontBean().getFont().getName(), getFontBean().getFont().getStyle(), getFontBean().getFont().getSize()-1));
		oneTextWidth=fontMetrics2D.getWidth();
		textHeight=fontMetrics2D.getHeight();
		addOnBarsTextHeight=textHeight;
		addOnBarsHeight=longBarHeight-addOnBarsTextHeight;
	}
	
	//按照规则将五位数计算得出单个公式
	private String getAddOnFiveToOneChar(String S) {//length=5
		if(S.equals("")) {
			return null;
		}
		char[] code=new char[S.length()];  
		for(int i=0;i<code.length;i++) {

			code[i]=S.charAt(i);    
		} 
		
		int Y=S.length();
		int checknum=0;
		while(Y>=1) {
			checknum+=(code[Y-1]-48)*3;
			Y=Y-2;
		}
		Y=S.length()-1;
		while(Y>=1) {
			checknum+=(code[Y-1]-48)*9;
			Y=Y-2;
		}
		return String.valueOf(checknum%10);
	}


	private static final String LEFT_GUARD = "B1S1B1";
	
	private static final String RIGHT_GUARD = "S1B1S1B1S1B1";
	
	private static final String AddOnLEFT_GUARD = "B1S1B2";
	
	private static final String AddOn_GUARD = "S1B1";
	
	/**
	 * First character of the main font pattern: '[' for the UPCE flag, '{' otherwise.
	 */
	private static final String strLeftNumGuard="[{";
	
	/**
	 * Indexed by the seventh main digit, so the main pattern ends with that digit itself.
	 */
	private static final String strRightNumGuard="0123456789";
	
	/**
	 * Font letters for odd (lower-case) and even (upper-case) digits; main digits use indexes 0–9
	 * and add-on digits use 10–19.
	 */
	private static final String strType_A="abcdefghijklmnopqrst";
	
	private static final String strType_B="ABCDEFGHIJKLMNOPQRST";
	
	private static final String strAddOnLeftGuard="+";
	private static final String strAddOnCenterGuard="-";
	
	private String strFontPattern="";
	private String strMainFontPattern="";
	private String strAddOnFontPattern="";
	
	/**
	 * Each entry is two spaces and two bars totalling seven modules, starting with a space; O
	 * positions use LEFT_TABLE and E positions use EVEN_TABLE.
	 */
	private static final String[] LEFT_TABLE = {"S3B2S1B1", "T2A2T2A1", "T2A1T2A2", "S1B4S1B1", 
		"S1B1S3B2", "S1B2S3B1", "S1B1S1B4", "R1C3R1C2", "R1C2R1C3", "S3B1S1B2"};  //数字形态A

	
	private static final String[] EVEN_TABLE = {"S1B1S2B3", "R1C2R2C2", "R2C2R1C2", "S1B1S4B1",
		"S2B3S1B1", "S1B3S2B1", "S4B1S1B1", "T2A1T3A1", "T3A1T2A1", "S2B1S1B3"};  //数字形态B

	//插码的矩阵
	private static final String[] COLS_TABLE = {
		"EEOOO", "EOEOO", "EOOEO", "EOOOE", "OEEOO", "OOEEO", "OOOEE", "OEOEO", "OEOOE", "OOEOE"};  
	
	  //主条码的奇偶矩阵
	  private static final String[] UPCE_COLS_Table = {
	    "EEEOOO", "EEOEOO", "EEOOEO", "EEOOOE", "EOEEOO", "EOOEEO", "EOOOEE", 
	    "EOEOEO", "EOEOOE", "EOOEOE"};

    /**
     * Row chosen by the last main digit when the plugin flag is not UPCE; each row swaps the E and
     * O letters of the matching row in UPCE_COLS_Table.
     */
    private static final String[] UPCE_1_COLS_Table = {
    	"OOOEEE", "OOEOEE", "OOEEOE", "OOEEEO", "OEOOEE", "OEEOOE", "OEEEOO", "OEOEOE", 
    	"OEOEEO", "OEEOEO"};

    //按照规则将五位插码统一译码
    private String  getAddonFivebarEncode(String S) {
    	// '12345' gives checksum 1 and row 'EOEOO', so its first digit uses EVEN_TABLE and font
    	// letter 'L' (index 11). An S1B1 separator and a '-' mark go between digits but not after
    	// the last.
    	int m=Integer.parseInt(S);
    	String Str=COLS_TABLE[m];
        String Addonbar=AddOnLEFT_GUARD;//"B1S1B2"
        strAddOnFontPattern=strAddOnLeftGuard;
        for(int i=0;i<=Str.length()-1;i++) {
        	String oneChar=Str.substring(i, i+1);
        	int oneAddoncodechar=Integer.parseInt(AddOnString.substring(i, i+1));
        	if(oneChar.equals("O")) {
        		Addonbar+=LEFT_TABLE[oneAddoncodechar];
        		strAddOnFontPattern+=strType_A.substring(oneAddoncodechar+10, oneAddoncodechar+10+1);
        	} else{
        		Addonbar+=EVEN_TABLE[oneAddoncodechar];
        		strAddOnFontPattern+=strType_B.substring(oneAddoncodechar+10, oneAddoncodechar+10+1);
        	}
        	if(i<Str.length()-1) {
	        	strAddOnFontPattern+=strAddOnCenterGuard;
	        	Addonbar+=AddOn_GUARD;
        	}
        }
        return Addonbar;
    }
	
	//通过两位插码值获得对应编码
	private String getAddonTwobarEncode() {                  
		// The parity of the two digits follows the add-on value mod 4: 0 both odd, 1 odd then
		// even, 2 even then odd, 3 both even. For example '34' is 2, giving EVEN then LEFT and the
		// font pattern '+N-o'.
		if(AddOnString.length()!=2) {
			return null;
		}
		String bar=AddOnLEFT_GUARD;
		strAddOnFontPattern=strAddOnLeftGuard;
		String encodeOneChar1=AddOnString.substring(0, 1);
		String encodeOneChar2=AddOnString.substring(1, 2);
		int n1=Integer.parseInt(encodeOneChar1);
		int n2=Integer.parseInt(encodeOneChar2);
		
		if(Integer.parseInt(AddOnString)%4==0) {
			bar+=LEFT_TABLE[n1];
			bar+=AddOn_GUARD;
			bar+=LEFT_TABLE[n2];
			strAddOnFontPattern+=strType_A.substring(n1+10, n1+10+1);
			strAddOnFontPattern+=strAddOnCenterGuard;
			strAddOnFontPattern+=strType_A.substring(n2+10, n2+10+1);
		} else if(Integer.parseInt(AddOnString)%4==1) {
			bar+=LEFT_TABLE[n1];
			bar+=AddOn_GUARD;
			bar+=EVEN_TABLE[n2];
			strAddOnFontPattern+=strType_A.substring(n1+10, n1+10+1);
			strAddOnFontPattern+=strAddOnCenterGuard;
			strAddOnFontPattern+=strType_B.substring(n2+10, n2+10+1);
		} else if(Integer.parseInt(AddOnString)%4==2) {
			bar+=EVEN_TABLE[n1];
			bar+=AddOn_GUARD;
			bar+=LEFT_TABLE[n2];
			strAddOnFontPattern+=strType_B.substring(n1+10, n1+10+1);
			strAddOnFontPattern+=strAddOnCenterGuard;
			strAddOnFontPattern+=strType_A.substring(n2+10, n2+10+1);
		} else if(Integer.parseInt(AddOnString)%4==3) {
			bar+=EVEN_TABLE[n1];
			bar+=AddOn_GUARD;
			bar+=EVEN_TABLE[n2];
			strAddOnFontPattern+=strType_B.substring(n1+10, n1+10+1);
			strAddOnFontPattern+=strAddOnCenterGuard;
			strAddOnFontPattern+=strType_B.substring(n2+10, n2+10+1);
		}
		return bar;
	}
	
    //获得主条码编码
	private String getMainbarEncode() {
		//处理原字符串去掉空格短横
		String Mainstring=MainString.replaceAll("[\\x20\\x2D]+","");
		// Encodes the first six characters left after removing spaces and hyphens, between fixed
		// guards, with the parity row picked by the last character; at least seven digits are
		// needed.
		String bar=LEFT_GUARD;
		String COLS;
		int leftGuardNum=0;
		int rightGuardNum=0;
		//获得奇偶矩阵
		if(((UPCEPluginBase)plugin).getFlag().equals("UPCE")) {
			 // For example, a last digit of 3 under the UPCE flag selects 'EEOOOE'.
			 COLS = UPCE_COLS_Table[Integer.parseInt(Mainstring.substring(Mainstring.length() - 1))];
		} else {
			  leftGuardNum=1;
			  COLS = UPCE_1_COLS_Table[Integer.parseInt(Mainstring.substring(Mainstring.length() - 1))];
		}
	   strMainFontPattern=strLeftNumGuard.substring(leftGuardNum, leftGuardNum+1);
		//从主字符串最后一个数字的关系，算出每位是奇还是偶，并编译成条线字符串
       for(int i=0;i<=5;i++) {
       	String encodeOneChar=Mainstring.substring(i, i+1);
   		    int n1=Integer.parseInt(encodeOneChar);
   		    if(COLS.substring(i, i+1).equals("E")) {
   		    	bar+=EVEN_TABLE[n1];   //偶
   		    	strMainFontPattern+=strType_B.substring(n1, n1+1);
   		    } else {
   		    	bar+=LEFT_TABLE[n1];	//奇
   		    	strMainFontPattern+=strType_A.substring(n1, n1+1);
   		    	
   		    }
       }
      
      // The seventh character adds a font pattern digit but no bars; the right guard follows the
      // six digits directly.
      rightGuardNum=Integer.parseInt(Mainstring.substring(6, 7));
      bar+=RIGHT_GUARD;
      strMainFontPattern+=strRightNumGuard.substring(rightGuardNum, rightGuardNum+1);
      
      return bar;
	}
	
	//下面开始主字符串函数
	public void setMainString(String S) {
		this.MainString=S;
	}
	
	public void setAddOnString(String S) {
		this.AddOnString=S;
	}
	//输出字符串编码之前的字符串
    public void setBeforeMainText(String beforeMainText) {
		this.beforeMainText=beforeMainText;
	}

    /**
     * Read while drawing both bars and text, so it must be set before drawBar.
     */
    public void setOptionsBean(OptionsBean specialBean) {
		optionsBean=specialBean;
	}

	@Override
	protected String filterEncodeString() {
		// Returns the raw MainString, not the form with spaces and hyphens removed that the
		// encoder uses.
		return MainString;
	}

	@Override
	protected String getBarsString() {
		return getbarEncode();
	}

	@Override
	protected String getHumanReadableString() {
		return MainString;
	}
    
}
