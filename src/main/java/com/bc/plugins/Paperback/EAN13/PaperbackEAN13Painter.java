/*
 * Draws an EAN-13 symbol with an optional 2- or 5-digit add-on, plus a triangle mark with a
 * vertical "EAN" and, in Strippable mode, an "S". The encode methods turn the digits into a
 * pattern string of letter-width pairs using parity tables. drawBar walks that pattern, fills the
 * bars and stores the x positions of the digit groups in fields. drawText then lays the
 * human-readable digits into those positions, so the bar pass must run first. setMainString,
 * setAddOnString and setOptionsBean must all be called before doDraw, which reads the strings and
 * the options.
 */
package com.bc.plugins.Paperback.EAN13;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginDrawContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.option.OptionsBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paperback EAN13的绘制类。
 * @see BarcodePluginDrawContext
 */
public class PaperbackEAN13Painter extends AbstractBarcodePainter{
	
	/**
	 * Set by drawBar to the x where the first six-digit group starts (after the third pattern
	 * element, the end of the left guard) and read by drawMainText1; it stays 0 until a bar pass
	 * has run.
	 */
	private double text1PointBeginX =0.0d;
	/**
	 * Set by drawBar after the 31st pattern element, the fourth element of the centre guard, and
	 * read by drawMainText2.
	 */
	private double text2PointBeginX =0.0d;
	/**
	 * Add-on text field bounds: begin is taken after the 62nd element, inside the add-on's opening
	 * guard, and end is overwritten on every later element, so it ends at the right edge of the
	 * last add-on element.
	 */
	private double addOnTextPointBeginX =0.0d;
	private double addOnTextPointEndX =0.0d;
	
	/**
	 * Held with spaces and hyphens removed; the encoders need at least 13 decimal digits, indexes
	 * 0 to 12, and parse each one with Integer.parseInt.
	 */
	private String MainString;
	/**
	 * Add-on bars are added only when its length is exactly 2 or 5.
	 */
	private String AddOnString;
	
	/**
	 * Must be set through setOptionsBean before drawing: drawText reads it whenever text is not
	 * drawn outside the bars, and drawBar reads it once add-on bars are reached.
	 */
	private OptionsBean optionsBean = null;

    /**
     * 构建条码插件绘制类。
     * @param plugin 条码插件支持类
     */
	protected PaperbackEAN13Painter(BarcodePluginSupport plugin) {
		super(plugin);
	}

    /**
     * 实际执行绘制在画布上，并返回插件绘制所用的上下文值。
     * @param g2d 画布的 Java2D 图形画笔
     * @return 可供外部使用的插件上下文值
     */
	@Override
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		// Without a main string there is nothing to encode, so nothing is drawn and null is
		// returned in place of a context.
		if(MainString==null||MainString.length()==0){
			return null;
		}
		double px = plugin.getCanvasLeftWidth();
		double py = plugin.getCanvasTopHeight();
		double ratio = this.getSymbolBean().getRatioBean().getCurValue();
		double oneBarWidth = this.getSymbolBean().getUnitWidthBean().getCurValue();
		double longHeight = this.getSymbolBean().getBarHeightInch().getCurValue();
		double barWidth = this.getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);
		double oneSpaceWidth = oneBarWidth;
		// Short bars are 91.5% of the full bar height; a 1.0 bar height gives 0.915. Only the
		// guard bars keep the full height, unless text is shown outside.
		double shortHeight = longHeight*0.915d;
		double reduction = this.getSymbolBean().getReductionBean().getCurValue();
		super.setG2dColor(g2d, plugin.getCanvasWidth(), plugin.getCanvasHeight());
		// The pattern is a run of letter-digit pairs: the letter chooses bar, space or gap, and
		// the digit gives its width in modules.
		String barsPattrnChar = this.getPattrnEncode(); 
		drawBar(g2d,barsPattrnChar,px,py,oneBarWidth,oneSpaceWidth,longHeight,shortHeight,barWidth,reduction);
		
		// Must follow drawBar because the text helpers read the x positions that the bar pass
		// stored in the fields.
		double textPointX=drawText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
		
		BarcodePluginDrawContext drawContext = new BarcodePluginDrawContext();
		// 设置条码插件的开始点
		drawContext.setPx(px);
		drawContext.setPy(py);
		// 可视条码宽度。
		drawContext.setBarWidth(barWidth);
		// 设置条码字串数据
		drawContext.setText(MainString+AddOnString);
		// 画布宽度
		drawContext.setCanvasWidth(plugin.getCanvasWidth());
		// 画布高度
		drawContext.setCanvasHeight(plugin.getCanvasHeight());
		// 顶端空余。
		drawContext.setTopQuietZone(plugin.getTopQuietZone());
		// 左端空余。
		drawContext.setLeftQuietZone(plugin.getLeftQuietZone());
		// 展示文字区域宽度。
		drawContext.setTextWidth(plugin.getTextWidth());
		// 展示文字框的起始点X
		drawContext.setTextPointX(textPointX);
		return drawContext;
	}

    /**
     * 绘制条码。
     * @param g2d 画布的 Java2D 图形画笔
     * @param barsPattrnChar 条码编码字符
     * @param pointX X 轴开始坐标
     * @param pointY Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param oneSpaceWidth 元素空白宽度
     * @param oneBarHeight 条码高度。
     * @param ratio 宽高比
     */
	@Override
	protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,double pointY,
			double oneBarWidth, double oneSpaceWidth, double oneBarHeight,
			double ratio) {
		// Rebuilds the heights, full width and reduction from the symbol bean, using the given
		// ratio for the width, then delegates to the private drawBar; oneBarHeight is not used.
		double longHeight = this.getSymbolBean().getBarHeightInch().getCurValue();
		double barWidth = this.getSymbolBean().unitToSymbolWidthInch(oneBarWidth, ratio);
		double shortHeight = longHeight*0.915d;
		double reduction = this.getSymbolBean().getReductionBean().getCurValue();
		
		drawBar(g2d,barsPattrnChar,pointX,pointY,oneBarWidth,oneSpaceWidth,longHeight,shortHeight,barWidth,reduction);
	}

    /**
     * 按照相关参数绘制条码。
     * @param g2d 画布的 Java2D 图形画笔
     * @param barsPattrnChar 条码编码字符
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param oneSpaceWidth 元素空白宽度
     * @param longHeight 条码高度。
     * @param shortHeight 短条码高度。
     * @param barWidth 含空格条码宽度
     * @param reduction 减小量
     */
	private void drawBar(Graphics2D g2d, String barsPattrnChar, double px,
			double py, double oneBarWidth, double oneSpaceWidth,
			double longHeight, double shortHeight, double barWidth, double reduction) {
		// k counts filled bars and is used to pick long guard bars and the add-on; u counts every
		// pattern pair and is used to record text positions.
		int k = 0;
		int u = 0;
		double pointX = px;
		double pointY = py;
		double PaperbackPointX = pointX;
		double PaperbackPointY = pointY;
		// Measures the add-on text so add-on bars can start one text line plus one module lower,
		// leaving room for their digits above.
		FontBounds bounds = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), AddOnString);
		double addOnShortHeight = shortHeight;
		// 绘制条码。
		for(int i = 0 ; i< barsPattrnChar.length() ; i+=2){
			// Pairs are read two characters at a time, so each width must be a single digit.
			String str = barsPattrnChar.substring(i, i+1);
			int num = Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
            // Bars are short by default, and all bars are long when text is shown outside the
            // symbol.
            double barsHeight = shortHeight;
            if(this.getFontBean().isShowTextout()){
            	barsHeight = longHeight;
            }
			if(str.equals("A")||str.equals("B")||str.equals("C")){
				// The left guard gives bars 0 and 1, the six left digits of two bars each give 2
				// to 13, the centre guard gives 14 and 15, the six right digits give 16 to 27 and
				// the right guard gives 28 and 29; only the guard bars are long.
				if(k<2||k==14||k==15||k==28||k==29){
					barsHeight = longHeight;
				}
				// From bar 30 on the bars belong to the add-on. pointY is shifted only at bar 30
				// and then kept for the remaining bars.
				if(k>=30){
					barsHeight = addOnShortHeight;
					if(k==30){
						pointY = pointY + bounds.getHeight() + oneBarWidth;
					}
					//加入Add-On 向下显示的预留
					if(optionsBean.isAddonDown()){
						// Resetting to py on every add-on bar cancels the bar-30 shift, so add-on
						// bars placed down start level with the main bars.
						pointY = py;
						barsHeight = addOnShortHeight;
					}
					//加入文字向外显示的预留
					if(this.getFontBean().isShowTextout()){
						pointY = py;
						barsHeight = longHeight;
					}
					
				}
				// Each bar is narrowed by reduction and the following space is widened by the same
				// amount, so a bar-plus-space pair keeps its nominal width; a B2 with 0.01 module
				// and 0.001 reduction is 0.019 wide.
				g2d.fill(new Rectangle2D.Double(pointX, pointY, oneBarWidth*num-reduction, barsHeight));
				pointX+=oneBarWidth*num-reduction;
				k++;
			}
			if(str.equals("S")||str.equals("T")||str.equals("R")){
				pointX += oneSpaceWidth*num+reduction;
			}
			// L separates the main symbol from the add-on by a fixed 0.117, whatever its digit.
			if(str.equals("L")){
				pointX += 0.117f;
			}
			//判断符号字属于第几组
			u++;
			// The main symbol has 59 elements (3 + 24 + 5 + 24 + 3) and L1 is the 60th. So 3 marks
			// the end of the left guard, 31 falls after the fourth centre-guard element, and 62
			// falls after the add-on guard's second element.
			if(u==3){
				this.text1PointBeginX = pointX;
			}
			if(u==31){
				this.text2PointBeginX = pointX;
			}
			if(u==62){
				this.addOnTextPointBeginX = pointX;
			}
			if(u>62){
				this.addOnTextPointEndX = pointX;
			}
		}
		// The triangle mark is drawn from the unshifted start point after all bars are done.
		this.drawPaperback(g2d, PaperbackPointX, PaperbackPointY, barWidth, shortHeight, longHeight);
	}

	/**
     * 按照相关参数绘制撕条箭头。
     * @param g2d 画布的 Java2D 图形画笔
     * @param pointX X 轴开始坐标
     * @param pointY Y 轴开始坐标
     * @param wholeBarWidth 整个条码宽度
     * @param shortHeight 短条码高度。
     * @param longHeight 条码高度。
     */
	private void drawPaperback(Graphics2D g2d, double pointX, double pointY, double wholeBarWidth, double shortHeight,double longHeight) {
		//根据途标的高度算出正三角形的高度和边长深
		double triangle = longHeight*0.4d;
		// Equilateral triangle with side 0.4 of the bar height and height side times sqrt(3)/2; a
		// 1.0 bar height gives side 0.4 and height about 0.346. Its right corner sits 0.05 past
		// the symbol width and its base sits at the bottom of the short bars.
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2)-Math.pow(triangle/2, 2));
		double xPointsX1 = (pointX+wholeBarWidth+0.05-triangle)*72;
		double xPointsX2 = (pointX+wholeBarWidth+0.05)*72;
		double xPointsX3 = (pointX+wholeBarWidth+0.05-triangle/2)*72;
		double yPointsY1 = (pointY+shortHeight)*72;
		double yPointsY2 = yPointsY1;
		double yPointsY3 = (pointY+shortHeight-triangleHeight)*72;
		
		
        
        // Coordinates were multiplied by 72 before the int cast, so truncation loses at most 1/72
        // of a unit instead of a whole unit.
        int xPoints[] = {(int)xPointsX1,(int)xPointsX2,(int)xPointsX3};
        int yPoints[] = {(int)yPointsY1,(int)yPointsY2,(int)yPointsY3};
        // Scaling by about 1/72 brings the ×72 integer points back to their unit positions;
        // scaling by 72 afterwards undoes it, so the two calls must stay paired.
        g2d.scale(0.013888888992369175D, 0.013888888992369175D);
        g2d.drawPolygon(xPoints, yPoints, 3);
        g2d.scale(72D, 72D);
	}

    /**
     * 按照相关参数绘制文字。
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param wholeBarWidth 整个条码宽度
     * @param longHeight 条码高度。
     * @param shortHeight 短条码高度。
     */
	private double drawText(Graphics2D g2d,double px, double py,double oneBarWidth,double wholeBarWidth,double longHeight,double shortHeight) {
		g2d.setFont(this.getFontBean().getFont());
		double textBeginX = 0.0d;
		double pointY = py;
		// pointY is used only by the outside-text branch; the in-symbol helpers compute their own
		// y from py.
		if(this.getFontBean().isTextAbove()){
			pointY = py-this.getFontBean().getdistanceToBars()-oneBarWidth;
		}
		if (!this.getFontBean().isHide1DText()) {
			//打印主英文
			if(this.getFontBean().isShowTextout()){
				textBeginX = drawOutMainString(g2d,px,pointY,oneBarWidth,wholeBarWidth,longHeight);
			}else{
				// drawMainText1 returns px, so in this mode the reported text start is the
				// symbol's left edge.
				textBeginX = drawMainText1(g2d, px, py,  oneBarWidth, wholeBarWidth, shortHeight);
				drawMainText2(g2d, px, py,  oneBarWidth, wholeBarWidth, shortHeight);
				//打印主英文
				if(!optionsBean.isHideAddon()){//高级设置中是否隐藏附加组
					drawAddOnText(g2d, px, py,  oneBarWidth, wholeBarWidth, shortHeight);
				}
				drawBeforeMainText(g2d,px,py,oneBarWidth,wholeBarWidth,longHeight,shortHeight);
			}
			//绘制Paperback系统的字符。
			this.drawPaperbackText(g2d, px, py, oneBarWidth, wholeBarWidth, shortHeight, longHeight);
			//绘制撕条线
			if(((PaperbackEAN13PluginBase)plugin).getNodeValue().equals("Strippable")){
				this.drawS(g2d, px, py, oneBarWidth, wholeBarWidth, shortHeight, longHeight);
			}
		}
		// Stays 0 when 1D text is hidden.
		return textBeginX;
	}
	
    /**
     * 按照相关参数绘制Paperback系统的字符。
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param wholeBarWidth 整个条码宽度
     * @param shortHeight 短条码高度。
     * @param longHeight 条码高度。
     */
	private void drawPaperbackText(Graphics2D g2d, double px, double py,
			double oneBarWidth, double wholeBarWidth, double shortHeight, double longHeight) {
		// Font size scales with the short bar height: 0.915 gives floor(20.13 - 2) = 18 points.
		int fontSize = (int)Math.floor( shortHeight*22-2);
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,fontSize));
		//根据途标的高度算出正三角形的高度和边长深
		double triangle = longHeight*0.4d;
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2)-Math.pow(triangle/2, 2));

		double xPointsX3 = px+wholeBarWidth+0.05-triangle/2;
        double yPointsY3 = py+shortHeight-triangleHeight;
        
		// Rotating by about minus a quarter turn around the triangle apex sets EAN vertically
		// beside the mark; the matching positive rotation afterwards undoes it.
		g2d.rotate(-1.5707963,xPointsX3,yPointsY3);
		this.drawString(g2d, "EAN", xPointsX3+0.05,(yPointsY3*1.15-0.02));
		g2d.rotate(1.5707963,xPointsX3,yPointsY3);
		
		// Resets to the configured family and size, but always in bold.
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,this.getFontBean().getFont().getSize()));
	}
	
    /**
     * 按照相关参数绘制S，必须 Strippable 模式下才启动。
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param wholeBarWidth 整个条码宽度
     * @param shortHeight 短条码高度。
     * @param longHeight 条码高度
     */
	private void drawS(Graphics2D g2d, double px, double py,
			double oneBarWidth, double wholeBarWidth, double shortHeight, double longHeight) {
		
		// A short height of 0.915 gives floor(14.64 + 1) = 15 points.
		int fontSize = (int)Math.floor( shortHeight*16+1);
		g2d.setFont(new Font(this.getFontBean().getFont().getName(),Font.BOLD,fontSize));
		double fontWidth = CommonUtils.getFontBounds(g2d, g2d.getFont(), "S").getWidth();
		//根据途标的高度算出正三角形的高度和边长深
		double triangle = longHeight*0.4d;
		double triangleHeight = Math.sqrt(Math.pow(triangle, 2)-Math.pow(triangle/2, 2));
		
		// Centres the S horizontally on the triangle apex, shifted a further 0.005 left, and
		// places it a tenth of the triangle height plus 0.01 above the base.
		double pointX = px+wholeBarWidth+0.05-triangle/2-fontWidth/2-0.005;
		double pointY = py+shortHeight-triangleHeight/10-0.01;
		
		this.drawString(g2d, "S", pointX, pointY);
	}
	
    /**
     * 按照相关参数绘制主字符串，并进行 EXTEND 效果排版
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param wholeBarWidth 整个条码宽度
     * @param longHeight 条码高度。
     * @return 文字开始绘制X点。
     */
	private double drawOutMainString(Graphics2D g2d, double px,double py,double oneBarWidth,double wholeBarWidth,double longHeight) {
    	String text = MainString + AddOnString;
    	//获得绘制文字相关信息
    	FontBounds fontSize = CommonUtils.getFontBounds(g2d, this.getFontBean().getFont(), text);
    	g2d.setFont(this.getFontBean().getFont());
    	double textAlignX=0.0d;
    	// By default the text goes below the full-height bars, one module plus the configured gap
    	// away, offset by the text height.
    	double tempPy = this.getFontBean().getdistanceToBars()+py+longHeight+oneBarWidth+fontSize.getHeight();
		if(this.getFontBean().isTextAbove()){//文字在条码上方时
			tempPy = py-this.getFontBean().getdistanceToBars()-oneBarWidth;
		}
		// 0：左对齐，1：居中，2：右对齐
		if (this.getFontBean().getAlign() == 0) {
			textAlignX = px+this.getFontBean().getLeftIndent();
			this.drawString(g2d, text, textAlignX, tempPy);
		}
		if (this.getFontBean().getAlign() == 1) {
			textAlignX = px+this.getFontBean().getLeftIndent()+wholeBarWidth/2-fontSize.getWidth()/2.0F;
			this.drawString(g2d, text, textAlignX, tempPy);
		}
		if (this.getFontBean().getAlign() == 2) {
			textAlignX = px+this.getFontBean().getLeftIndent()+wholeBarWidth-fontSize.getWidth();
			this.drawString(g2d, text, textAlignX, tempPy);
		}
		// The indent is removed, so callers get the aligned start without it.
		return textAlignX - this.getFontBean().getLeftIndent();
	}
	
    /**
     * 按照相关参数绘制 Before 字符串。
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param oneBarWidth 元素条码宽度
     * @param wholeBarWidth 整个条码宽度
     * @param longHeight 条码高度。
     * @param shortHeight 短条码高度。
     */
	private void drawBeforeMainText(Graphics2D g2d, double px,
			double py, double oneBarWidth, double wholeBarWidth,
			double longHeight, double shortHeight) {
		// The leading digit is drawn left of the bars, one point smaller than the configured font.
		String text = MainString.substring(0, 1);
    	//获得绘制文字相关信息
		Font org = this.getFontBean().getFont();
		Font min = org.deriveFont(org.getSize2D()-1);
    	FontBounds orgBounds = CommonUtils.getFontBounds(g2d, org, text);
    	FontBounds minBounds = CommonUtils.getFontBounds(g2d, min, text);
		double distance = this.getFontBean().getdistanceToBars();
		//算出第一位字符在条码左侧的位置
		double textX = px-minBounds.getWidth()-oneBarWidth-minBounds.getX();
		// The y is shifted by the difference between the two fonts' bounds so the smaller glyph's
		// bottom lines up with the full-size digits under the short bars.
		double textY = py+shortHeight+distance+oneBarWidth+orgBounds.getHeight()-minBounds.getY()-minBounds.getHeight();
		
		// The centre-system-character option instead centres it vertically against the full bar
		// height.
		if(optionsBean.isCenterSysChe()){
			textY = py+(longHeight-minBounds.getHeight())/2;
		}
		
    	this.drawString(g2d, text, textX, textY);
	}

	/**
	 * 绘制主的第一段主字符，索引值为1~6，但不包括第0字符。
	 * @param g2d Graphics2D对象。
	 * @param px X坐标。
	 * @param py Y坐标。
	 * @param oneBarWidth 窄条宽。
	 * @param barWidth 条码区宽。
	 * @param shortHeight 短条高。
	 */
	private double drawMainText1(Graphics2D g2d, double px,
			double py, double oneBarWidth, double barWidth,
			double shortHeight) {
		// Digits 1 to 6 are spread over 43 modules, starting at the end of the left guard.
		String firstSixCharacters = MainString.substring(1, 7);
		double textX = text1PointBeginX;
		double textY = this.getFontBean().getdistanceToBars()+py+shortHeight+oneBarWidth;
		//一组6个符号的字条长度
		double shortbarWidth = oneBarWidth*43.0;
		this.drawString(g2d,textX,textY,shortbarWidth,firstSixCharacters,this.getFontBean().getFont());
		return px;
	}

    /**
     * 按字符按实际尺寸绘制字符串，使其填充控制空间.
     * @param g2d 画布的 Java2D 图形画笔
     * @param px X 轴开始坐标
     * @param py Y 轴开始坐标
     * @param spaceWidth 文字控制区域宽度。
     * @param text 文字。
     * @param font 字体。
     */
	private void drawString(Graphics2D g2d, double px,
			double py, double spaceWidth, String text,Font font) {
		
		FontBounds fontBounds = CommonUtils.getFontBounds(g2d, font, text);
		
		// With n characters there are n+1 gaps: one before each character and one after the last.
		int modNumber = text.length()+1;
		double textX = px;
		// py is taken as the top of the text, and subtracting the bounds y gives the y passed to
		// drawString.
		double textY = py-fontBounds.getY();

		//获得各字符的宽度。
		double[][] widths = new double[text.length()][2];
		String value = null;
		double strWidth = 0.0d;
        for(int i=0 ; i< text.length() ; i++){
        	value = String.valueOf(text.charAt(i));

        	fontBounds = CommonUtils.getFontBounds(g2d, font, value);
        	widths[i][0] = fontBounds.getWidth();
        	widths[i][1] = fontBounds.getX();
        	strWidth += fontBounds.getWidth();
        }
        
        //计算每一空格的宽。
        double stepSpace = (spaceWidth - strWidth)/modNumber;
        //绘制各个字符。
        for(int i=0 ; i< text.length() ; i++){
        	value = String.valueOf(text.charAt(i));
        	textX += stepSpace;
        	// Subtracting each glyph's x bearing places its visible left edge at textX.
        	this.drawString(g2d, value, textX-widths[i][1], textY);
        	textX += widths[i][0];
        }
	}
	
    /**
     * 绘制主的第二段主字符，索引值为7~12，但不包括第13字符。
     */ 
	private void drawMainText2(Graphics2D g2d, double px,
			double py, double oneBarWidth, double wholeBarWidth,
			double shortHeight) {
		// Digits 7 to 12, including the check digit at index 12, fill 43 modules from the position
		// recorded inside the centre guard.
		String lastSixCharacters =  MainString.substring(7, 13);
		double textX = text2PointBeginX;

		double textY = this.getFontBean().getdistanceToBars()+py+ shortHeight+oneBarWidth;
		//一组6个符号的字条长度
		double shortbarWidth = oneBarWidth*43.0;
		this.drawString(g2d,textX,textY,shortbarWidth,lastSixCharacters,this.getFontBean().getFont());
		FontBounds bounds;
		// Here the > marker is drawn only when the quiet-zone flag is on and the plugin's add-on
		// field is empty; with add-on data it is drawn by drawAddOnText instead.
		if(optionsBean.isShowQuietzoneFlag()&&((PaperbackEAN13PluginBase)plugin).jtxtAddData.getText().length()==0){
			bounds = CommonUtils.getFontBounds(g2d, g2d.getFont(), ">");
			textX += bounds.getWidth()-bounds.getX();
			this.drawString(g2d,">",textX,textY);
		}
	}
	
	/**
     * 绘制Add-on字符。
	 */
	private void drawAddOnText(Graphics2D g2d, double px,
			double py, double oneBarWidth, double wholeBarWidth,
			double shortHeight) {
		FontBounds bounds = CommonUtils.getFontBounds(g2d, g2d.getFont(), AddOnString);
		
		double textX = addOnTextPointBeginX;
		// The add-on digits are spread across the width drawBar recorded between the guard
		// position and the last add-on element.
		double addOnbarWidth = addOnTextPointEndX-addOnTextPointBeginX;
		double textY = py-bounds.getY();
		//当选项选择向下时。
		if(optionsBean.isAddonDown()){
			py = py+ shortHeight+oneBarWidth;
			textY = py-bounds.getY();
		}
		// py rather than textY is passed because this drawString overload subtracts the bounds y
		// itself; textY is kept for the > marker.
		this.drawString(g2d,textX,py,addOnbarWidth,AddOnString,this.getFontBean().getFont());
		if(optionsBean.isShowQuietzoneFlag()&&((PaperbackEAN13PluginBase)plugin).jtxtAddData.getText().length()!=0){
			textX = addOnTextPointEndX;
			bounds = CommonUtils.getFontBounds(g2d, g2d.getFont(), ">");
			this.drawString(g2d,">",textX,textY);
		}
	}
	
    /**
     * 设置条码内容。
     * @param S 主字串，将自动格式化内容
     */
    public void setMainString(String S) {
    	// Spaces and hyphens are removed, so 978-0-306 40615-7 becomes 9780306406157.
    	S = S.replaceAll("[\\x20\\x2D]+","");
    	MainString = S;
	}

    /**
     * 设置条码的附加码。
     * @param S 设置附加码
     */
    public void setAddOnString(String S) {
    	AddOnString = S;
	}
    
    /**
     * 取得条码的编码字串。
     * @return 条码的编码字串
     */
    private String getPattrnEncode(){
        String bars = this.getMainbarEncode();
        // The main and add-on patterns are joined by L1, which drawBar turns into a fixed gap;
        // add-ons of any other length are not encoded.
        if(AddOnString.length()==2)//Add-On为两位组合
        {
            bars += "L1" + this.getAddonTwobarEncode();
        }
        else if(AddOnString.length()==5)//Add-On为5位组合
        {
            bars += "L1"+ this.getAddonFivebarEncode(getAddOnFiveToOneChar(AddOnString));
        }
        return bars;
    }
    
    /**
     * 5位Add-on字符检核
     */
    private String getAddOnFiveToOneChar(String s){
    	if(s.equals("")) return null;
    	char[] code = new char[s.length()];
    	for(int i=0;i<code.length;i++){
    		code[i]=s.charAt(i);//得到5位Add_on的每一位
    	}
    	int y=s.length();
    	int checknum=0;
    	// Weights are counted back from the last digit: positions 5, 3 and 1 get 3, and positions
    	// 4 and 2 get 9. For 52495 that is 3×(5+4+5) + 9×(2+9) = 42 + 99 = 141, giving check value
    	// 1.
    	while(y>=1){
    		checknum+=(code[y-1]-'0')*3;//得到checksum奇数位乘以3所得的积
            y-=2;
    	}
    	y=s.length()-1;
    	while(y>=1){
    		checknum+=(code[y-1]-'0')*9;//得到checksum偶数位乘以9所得的积
    		y-=2;
    	}
    	return String.valueOf(checknum%10);
    }
    
    /**
     * 取得主条码的编码
     */
    private String getMainbarEncode(){
        String bar = LEFT_GUARD;
        // The first digit is not drawn as bars; it selects the parity row. For example, 9 gives
        // OEEOEO, so digits 2, 3 and 5 use EVEN_TABLE and the others LEFT_TABLE.
        String COLS = EAN13_COLS_Table[(Integer.parseInt(MainString.replaceAll("[\\x20\\x2D]+","").substring(0,1)))];
        for(int i = 1;i<=6 ;i++){
            String iChar =MainString.replaceAll("[\\x20\\x2D]+","").substring(i,i+1);
            int n1 = Integer.parseInt(iChar);
            if(COLS.substring(i-1, i).equals("E"))
            {
                bar += EVEN_TABLE[n1];
            }
            else
            {
                bar += LEFT_TABLE[n1];
            }
        }
        //拼接中间带
        bar += CENTER_GUARD;
        //取得7-12位对应的右边编码
        for(int i = 7;i<=12;i++){
            String iChar =MainString.replaceAll("[\\x20\\x2D]+","").substring(i,i+1);
            int n1 = Integer.parseInt(iChar);
            bar += RIGHT_TABLE[n1];
        }
        bar += RIGHT_GUARD;
        return bar;
    }
    
    /**
     * 取得两位Add-on时的编码。
     */
    private String getAddonTwobarEncode() {
        if (AddOnString.length() != 2) {
            return null;
        }
        String bar = AddOnLEFT_GUARD;
        String iChar1 = AddOnString.substring(0, 1);
        String iChar2 = AddOnString.substring(1, 2);
        int n1 = Integer.parseInt(iChar1);
        int n2 = Integer.parseInt(iChar2);
        
        // The add-on's value mod 4 sets the parity of its two digits; 34 gives 2, so the first
        // digit uses EVEN_TABLE and the second LEFT_TABLE.
        if (Integer.parseInt(AddOnString) % 4 == 0) {//LEFT-LEFT
            bar += LEFT_TABLE[n1];
            bar += AddOn_GUARD;
            bar += LEFT_TABLE[n2];
        } 
        else if (Integer.parseInt(AddOnString) % 4 == 1) {//LEFT-EVEN
            bar += LEFT_TABLE[n1];
            bar += AddOn_GUARD;
            bar += EVEN_TABLE[n2];
        } 
        else if (Integer.parseInt(AddOnString) % 4 == 2) {//EVEN-LEFT
            bar += EVEN_TABLE[n1];
            bar += AddOn_GUARD;
            bar += LEFT_TABLE[n2];
        } else if (Integer.parseInt(AddOnString) % 4 == 3) {//EVEN-EVEN
            bar += EVEN_TABLE[n1];
            bar += AddOn_GUARD;
            bar += EVEN_TABLE[n2];
        }

        return bar;
    }
    
    /**
     * 五位时的编码
     * @param S = 5位时对应的checksum位 0-9
     */
    private String getAddonFivebarEncode(String S){
        int m = Integer.parseInt(S);
        // The check value picks the parity row: 1 gives EOEOO, so digits 1 and 3 use EVEN_TABLE
        // and digits 2, 4 and 5 use LEFT_TABLE.
        String Str = COLS_TABLE[m];//在表COLS_TABLE中根据调整码S的值第S+1行组合规则。
        String Addonbar = AddOnLEFT_GUARD;
        for(int i=0;i<=Str.length()-1;i++){
            String oneChar = Str.substring(i,i+1);//一位字符
            int oneAddoncodechar = Integer.parseInt(AddOnString.substring(i,i+1));//Add-on一位字符从左边开始start
            if(oneChar.equals("O")){
                Addonbar += LEFT_TABLE[oneAddoncodechar];
            }
            else Addonbar += EVEN_TABLE[oneAddoncodechar];
            // The separator goes only between digits, so five digits get four separators.
            if(i<Str.length()-1){
                Addonbar += AddOn_GUARD;
            }
        }
        return Addonbar;
    }
    
    /**
     * 头标左边数据组。
     */
    private static final String[] LEFT_TABLE = 
      { "S3B2S1B1", "T2A2T2A1", "T2A1T2A2", "S1B4S1B1", "S1B1S3B2",   // 0-4
        "S1B2S3B1", "S1B1S1B4", "R1C3R1C2", "R1C2R1C3", "S3B1S1B2" }; // 5-9
    /**
     * 头标右边数据组。
     */
    private static final String[] RIGHT_TABLE = 
      { "B3S2B1S1", "C2R2C2R1", "C2R1C2R2", "B1S4B1S1", "B1S1B3S2",   // 0-4
        "B1S2B3S1", "B1S1B1S4", "A1T3A1T2", "A1T2A1T3", "B3S1B1S2" }; // 5-9
    /**
     * 头标偶数数据组。
     */
    private static final String[] EVEN_TABLE =
      { "S1B1S2B3", "T1A2T2A2", "T2A2T1A2", "S1B1S4B1", "S2B3S1B1",   // 0-4
        "S1B3S2B1", "S4B1S1B1", "R2C1R3C1", "R3C1R2C1", "S2B1S1B3" }; // 5-9
    /**
     * 五位Add-on对应位组。
     */
    private static final String[] COLS_TABLE = 
      { "EEOOO", "EOEOO", "EOOEO", "EOOOE", "OEEOO",   // 0-4
        "OOEEO", "OOOEE", "OEOEO", "OEOOE", "OOEOE" }; // 5-9
    /**
     * EAN13 位组对应表
     */
    private static final String[] EAN13_COLS_Table = 
        { "OOOOOO", "OOEOEE", "OOEEOE", "OOEEEO", "OEOOEE",
          "OEEOOE", "OEEEOO", "OEOEOE", "OEOEEO", "OEEOEO"};
    
    /**
     * 左边相位保护字
     */
    private static final String LEFT_GUARD ="B1S1B1";
    /**
     * 右边相位保护字
     */
    private static final String RIGHT_GUARD="B1S1B1";
    /**
     * 中间相位保护字
     */
    private static final String CENTER_GUARD="S1B1S1B1S1";
    
    /**
     * 两位Add-On时，左边相位保护字
     */
    private static final String AddOnLEFT_GUARD = "B1S1B2";
    /**
     * Add-On两位时，中间相位保护字，五位时，每一位之间的相位字。 
     */
    private static final String AddOn_GUARD ="S1B1";

	@Override
	protected String filterEncodeString() {
		return null;
	}

	@Override
	protected String getBarsString() {
		return null;
	}

	@Override
	protected String getHumanReadableString() {
		return null;
	}
	
    /**
     * 参数Panel
     * @param optionsBean 选项参数
     */
    public void setOptionsBean(OptionsBean optionsBean){
    	this.optionsBean = optionsBean;
    }
}
