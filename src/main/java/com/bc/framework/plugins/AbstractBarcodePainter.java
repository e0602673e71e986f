/*
 * Draws a one-dimensional barcode and its surrounding marks onto a Graphics2D whose coordinates
 * are treated as inches; text is drawn after a temporary 1/72 scale. draw is the entry point:
 * doDraw asks the subclass for the filtered encoded string, the bar/space pattern and the
 * human-readable text, paints the background and bars, and returns a context object. draw then
 * fills that context with plugin positions and uses it to add the two extra texts, the border, the
 * information lines, the crop marks and, when the system is not activated, a watermark. Sizes come
 * from the plugin and the configuration beans, which must all be set before drawing.
 */
package com.bc.framework.plugins;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FontBounds;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.graphics.CMYKColorSpace;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.ui.font.AdditionalTextBean;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.ui.specification.SpecificationBean;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Subclasses supply only the three abstract strings; all layout and painting is shared here and
 * reads the beans set through the setters below.
 */
abstract public class AbstractBarcodePainter {

	/**
	 * Chooses background and bar colors and whether the process or spot path is used for EPS
	 * output; read by setG2dColor and the watermark code.
	 */
	private BarcodeColorBean colorBean = null;
	private FontBean fontBean ;
	/** 添加条码的文字 */
	private com.bc.framework.ui.font.AdditionalTextBean additionBeans[] = null;
	/**
	 * Supplies unit width, bar height, ratio, reduction and frame width; doBorder and
	 * doAccubarcode read the field directly, so it must be non-null before draw.
	 */
	private SymbolBean symbolBean = null;
	private SpecificationBean informationBean = null;	//条码的信息行及角线设置

	/** 条码插件，提供画布及各区域的尺寸和位置 */
	protected BarcodePluginSupport plugin;
	
	/**
	 * Set through setEncoder; subclasses reach it through this field or getEncoder.
	 */
	protected AbstractBarcodeEncoder encoder;

	protected AbstractBarcodePainter(BarcodePluginSupport plugin){
		this.plugin =plugin;
	}

	/**
	 * 将条码绘制到指定的Graphics2D上
	 * 
	 * @param g2d 用于绘制到Graphics2D上
	 */
	public void draw(Graphics2D g2d) {

		// A null context means there was nothing to encode, and every later step is skipped.
		BarcodePluginDrawContext context = doDraw(g2d);
        if(context==null) return;
		//保存一些信息
		context.setShowCornerInRound(plugin.isShowCornerInRound());
		// These plugin values are copied after doDraw so the crop-mark and border steps read them
		// from the context instead of the plugin.
		context.setCanvasBottom(plugin.getCanvasBottom());
		context.setBarBottom(plugin.getBarBottom());
		context.setBarRight(plugin.getBarRight());
		//先画前后加字
		doAdditional(g2d,context,0);
		// Index 1 is the second extra text, so both additionBeans and the plugin's text points
		// need at least two entries once additionBeans is non-empty.
		doAdditional(g2d,context,1);
		//画边框
		doBorder(g2d,context);
		//信息
		drawInformation(g2d,context);
		//画角线
		drawCropMarks(g2d,context);
		
		//如果未激活相关系统，则执行如此代码
		doAccubarcode(g2d,context);
	}

	/**
	 * 在画布底部绘制一行信息
	 * 
	 * @param g2d
	 * @param offsetHeight
	 * @param unitwidth
	 * @param bounds
	 * @param infoStr
	 * @return 下一行的偏移高度
	 */
	private double doDrawInfomation(Graphics2D g2d, double offsetHeight,
			double unitwidth, FontBounds bounds, String infoStr) {

		// Lines start at the canvas bottom plus the running offset; subtracting bounds.getY()
		// moves the layout origin to match the font box reported for this string.
		drawString(g2d, infoStr, 0, plugin.getCanvasBottom() + offsetHeight - bounds.getY());
		// Each line moves the next one down by its own height plus one unit width as spacing; for
		// example a height of 0.12 and a unit width of 0.01 add 0.13.
		offsetHeight += bounds.getHeight() + unitwidth;
		
		return offsetHeight;
	}

	private void drawCropMarks(Graphics2D g2d, BarcodePluginDrawContext context) {

		if(context==null) return;
		
		// Eight thin rectangles of thickness CROP_WIDTH and length CROP_LEN mark the four corners,
		// two per side, each inset from the bar edges by CROP_GAP.
		if (getInformationBean().isShowCrop()) {
			// 画角线
			double uw = getInformationBean().getCROP_WIDTH();
			double bb = context.getBarBottom();
			double br = context.getBarRight();
			// For example a gap of 0.1, length of 0.2 and width of 0.01 give cl = 0.3, so the top
			// marks sit at y = 0.29 and the left marks at x = 0.29.
			double cl = getInformationBean().getCROP_GAP() + getInformationBean().getCROP_LEN();
			double cvl = getInformationBean().getCROP_LEN();
			double cvg = getInformationBean().getCROP_GAP();
			// 上
			g2d.fill(new Rectangle2D.Double(0.0, cl - uw, cvl, uw));
			// The right-hand marks start CROP_GAP past the bar's right edge, shifted back by one
			// mark thickness so they line up with the vertical marks.
			g2d.fill(new Rectangle2D.Double(br + cvg - uw, cl - uw, cvl, uw));
			// 下
			g2d.fill(new Rectangle2D.Double(0.0, bb - uw, cvl, uw));
			g2d.fill(new Rectangle2D.Double(br + cvg - uw, bb - uw, cvl, uw));
			// 左
			g2d.fill(new Rectangle2D.Double(cl - uw, 0.0, uw, cvl));
			// The vertical marks run from the canvas edge or from just below the bar bottom,
			// mirroring the horizontal ones.
			g2d.fill(new Rectangle2D.Double(cl - uw, bb + cvg - uw, uw ,cvl));
			// 右
			g2d.fill(new Rectangle2D.Double(br - uw, 0.0, uw, cvl));
			g2d.fill(new Rectangle2D.Double(br - uw, bb + cvg - uw, uw, cvl));
		}
	}

	private void drawInformation(Graphics2D g2d, BarcodePluginDrawContext context) {

		if(context==null) return;
		
		Vector<String> infos = getInformationBean().getInfos();
		// A null or empty list draws nothing, and the font is left unchanged on g2d.
		if (infos == null || infos.size() <= 0) {
			return;
		}
		Font font = getInformationBean().getFont();
		g2d.setFont(font);

		String printStr = "" ;
		double offsetHeight = 0.0;
		if (getInformationBean().isShowCrop()) {
			// When crop marks are shown, the text starts below them: length plus gap, less one
			// mark thickness, so the first line matches the crop-mark row.
			offsetHeight =  getInformationBean().getCROP_LEN() + getInformationBean().getCROP_GAP()- getInformationBean().getCROP_WIDTH();
		} 
		double unitwidth = getSymbolBean().getUnitWidthBean().getCurValue();
		FontBounds bounds = null;
		
		for (int iIndex = 0; iIndex < infos.size(); iIndex++) {
			printStr = (String) infos.get(iIndex);
			// Empty entries are skipped without taking up space, and entries with null bounds are
			// skipped the same way.
			if(printStr==null||printStr.length()==0){
				continue;
			}
			bounds = getInformationBean().getBounds(printStr);
			if (null != bounds) {
				offsetHeight = doDrawInfomation(g2d, offsetHeight, unitwidth,
						bounds, printStr);
			}
		}
		
	}
    
    
    
	/**
     * 画 logo   AccuBarcode
     */
	protected void doAccubarcode(Graphics2D g2d,
			BarcodePluginDrawContext context) {

		// The watermark is drawn only when the system is not activated and forceNormal is off.
		if ( !ApplicationContext.SYSTEM_STATUS.isActivated() && !ApplicationContext.forceNormal) {
	        //未激活时使用	
			
			if(context==null) return;
			
			int typeSize = 8;
			
			//获得该条形码的条高、条宽
			double barHeight = symbolBean.getBarHeightInch().getCurValue() * getSymbolBean().getBarHeightInch().getRows();
			double barwidth = context.getBarWidth();
			
			String advertisementsText = "AccuBarcode";
			
			FontBounds bounds = null; 
			// The loop tries sizes 1 to 99 and keeps the first one whose text is taller than half
			// the bar height or at least a fifth of the bar width; if none qualifies, typeSize
			// stays 8.
			for(int i=1;i<100;i++){
				Font testFont = new Font("Dialog",Font.PLAIN,i);
				bounds = CommonUtils.getFontBounds(g2d, testFont, advertisementsText);
				if(bounds.getHeight()>barHeight/2){
					typeSize = i;
					break;
				}else if(bounds.getWidth()>=barwidth/5){
					typeSize = i;
					break;
				}
			}
			//取文字高度超过条高1/2或宽度达到条宽1/5时的字号
			Font font = new Font("Dialog",Font.PLAIN,typeSize);
			bounds = CommonUtils.getFontBounds(g2d, font, advertisementsText);
			g2d.setFont(font);
			//居中处理
			double addTextX = context.getPx() + (barwidth - bounds.getWidth()) / 2;
			double addTextY = context.getPy() + (barHeight + bounds.getHeight()) / 2;
			
			
			// Each side rule spans from px to the text start, so the left rule ends where the text
			// begins and the right rule starts where it ends, with equal lengths.
			double lineWidth = addTextX-context.getPx();
			double lineHeight = bounds.getHeight() / 5;
			
			
			// The exact class name is compared, so a subclass of the EPS graphics class takes the
			// plain RGB path.
			if(g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D")){
				CMYKColorSpace cmykColorSpace = new CMYKColorSpace();
				float[] rgbvalue = {1f,0f,0f};
				float[] cmyk = new float[4];
				Color color = null;
				// A four-component bar color means CMYK output, so the red watermark is converted
				// into the same CMYK space to match.
				if(getColorBean().getBarColor().getColorSpace().getNumComponents()==4){
					cmyk = cmykColorSpace.fromRGB(rgbvalue);
					color = new Color(cmykColorSpace,cmyk,1f);
				}else{
					color = new Color(255,0,0); 
				}
				if(getColorBean().isProcess()){
					g2d.setColor(color);
				}else{
					// For spot output the current color is cleared and the color is handed to the
					// EPS graphics as separate watermark color info.
					g2d.setColor(null);
					((BarcodeEPSGraphics2D)g2d).setAccubarcodeColorInfo(color);
				}
			}else{
				g2d.setColor(new Color(255,0,0));
			}
			// Both rules sit at half the text height above the baseline and are one fifth of the
			// text height thick.
			g2d.fill(new Rectangle2D.Double(context.getPx(), addTextY-bounds.getHeight()/2, lineWidth, lineHeight));
			g2d.fill(new Rectangle2D.Double(addTextX + bounds.getWidth(), addTextY-bounds.getHeight()/2, lineWidth, lineHeight));
			
			drawString(g2d, advertisementsText, addTextX, addTextY );
			
		} 
	
	}
	
    /**
     * 利用String.replace获得某个字符串出现的次数
     * @param regex：主字符串
     * @param replacement：要查找的字符串
     * @return 出现的次数
     */
    protected int strAppearTimes(String regex , String replacement ){
    	
    	
    	// Null or empty inputs, or a search string longer than the main string, return 0 rather
    	// than dividing by zero.
    	if(regex != null && replacement != null ){
    		if(replacement.length() == 0 || regex.length() < replacement.length())
    			return 0;
    		// The removed length divided by the search length gives the non-overlapping count; for
    		// example "B2S1B2" with "B2" gives (6 - 2) / 2 = 2.
    		return (regex.length() - regex.replace(replacement, "").length())/replacement.length();
    	}
    	return 0;
    }
    
    
    /**
     * 绘制带图案的条：上方实心段的高度随机，中间为五行图案，下方实心补满条高
     * @param g2d 绘制对象
     * @param pointX x坐标
     * @param pointY y坐标
     * @param width  条宽
     * @param oneBarHeight  条高
     */
	protected void drawAccuBarcodeBar(Graphics2D g2d,double pointX,double pointY,double width,double oneBarHeight){
    	
    	// The bar width is cut into fifths; each pattern row is one fifth tall, so the five rows
    	// together are as tall as the bar is wide.
    	double width1 = width/5;
    	double width2 = width1*2;
    	double width3 = width1*3;
    	double width4 = width1*4;
    	double width5 = width1*5;
    	double heigth = width1;
    	
    	
    	//随机决定图案的起始高度
    	double tmpPointY = pointY;
    	// The upper solid part takes a random height between 0 and half of what remains after the
    	// pattern; for example a height of 1.0 and width of 0.05 give up to 0.475.
    	double singleHeight = (oneBarHeight - width) * new Random().nextDouble()/2;
    	
    	g2d.fill(new Rectangle2D.Double(pointX, pointY, width, singleHeight));// 图案上方的实心部分
    	tmpPointY = pointY + singleHeight;
    	// Each following group of fills draws one pattern row, using the fifths as column offsets
    	// and widths.
    	g2d.fill(new Rectangle2D.Double(pointX,              tmpPointY,        width1,heigth));
    	g2d.fill(new Rectangle2D.Double(pointX + width2,     tmpPointY,        width1,heigth));
    	g2d.fill(new Rectangle2D.Double(pointX + width4,     tmpPointY,        width1,heigth));
    	
    	tmpPointY += width1;
    	g2d.fill(new Rectangle2D.Double(pointX,              tmpPointY,        width5,heigth));
    	
    	tmpPointY += width1;
    	g2d.fill(new Rectangle2D.Double(pointX + width1,     tmpPointY,        width3,heigth));
    	
    	tmpPointY += width1;
    	g2d.fill(new Rectangle2D.Double(pointX,              tmpPointY,        width5,heigth));
    	
    	tmpPointY += width1;
    	g2d.fill(new Rectangle2D.Double(pointX,              tmpPointY,        width2,heigth));
    	g2d.fill(new Rectangle2D.Double(pointX + width3,     tmpPointY,        width2,heigth));
    	
    	// The lower solid part starts below the pattern and fills the rest, so the three parts
    	// always add up to oneBarHeight.
    	g2d.fill(new Rectangle2D.Double(pointX, pointY + width + singleHeight, width, oneBarHeight - width - singleHeight));// 图案下方的实心部分
    	
    }

	/**
	 * 根据相邻单元的填充情况绘制一个单元，相邻的填充单元之间连成一体
	 * @param g2d 绘制对象
	 * @param cells 单元填充矩阵，按[行][列]索引
	 * @param i 列索引
	 * @param j 行索引
	 * @param pLx 左上角x坐标
	 * @param pTy 左上角y坐标
	 * @param oneBarWidth 单元宽
	 * @param barHeight 单元高
	 * @param halfReduction 衰减值的一半
	 */
	protected void accuDraw(Graphics2D g2d, boolean[][] cells, int i, int j, double pLx, double pTy,
			double oneBarWidth, double barHeight, double halfReduction) {
		// Eight edge or corner slots around the cell each hold two points, and together they trace
		// the outline clockwise from the top-left corner.
		Point2D[][] points = new Point2D[8][2];
		boolean[][] bPartten = new boolean[3][3];
		// The first index of bPartten is the column offset (i-1, i, i+1) and the second is the row
		// offset (j-1, j, j+1), while cells is indexed [row][column]; neighbors outside the matrix
		// count as unfilled.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				bPartten[row][col] = false;
			}
		}
		//取周围3x3的填充情况
		if (i != 0) {
			if (j != 0) {
				bPartten[0][0] = cells[j - 1][i - 1];
			}
			bPartten[0][1] = cells[j][i - 1];
			if (j < cells.length - 1) {
				bPartten[0][2] = cells[j + 1][i - 1];
			}
		}
		if (j != 0) {
			bPartten[1][0] = cells[j - 1][i];
		}
		bPartten[1][1] = cells[j][i];
		if (j < cells.length - 1) {
			bPartten[1][2] = cells[j + 1][i];
		}
		if (i < cells[0].length - 1) {
			if (j != 0) {
				bPartten[2][0] = cells[j - 1][i + 1];
			}
			bPartten[2][1] = cells[j][i + 1];
			if (j < cells.length - 1) {
				bPartten[2][2] = cells[j + 1][i + 1];
			}
		}
		//角上的单元只有在两侧单元都填充时才相连
		boolean[][] drawPartten = bPartten;
		drawPartten[0][0] = bPartten[0][0] && bPartten[1][0] && bPartten[0][1];
		drawPartten[0][2] = bPartten[0][2] && bPartten[0][1] && bPartten[1][2];
		drawPartten[2][0] = bPartten[2][0] && bPartten[1][0] && bPartten[2][1];
		drawPartten[2][2] = bPartten[2][2] && bPartten[2][1] && bPartten[1][2];
		// By default every point is inset by halfReduction; a filled neighbor pushes the matching
		// side out to the cell edge or beyond it, so adjacent cells merge into one shape.
		points[0][0] = new Point2D.Double(pLx + halfReduction, pTy + halfReduction);
		points[0][1] = new Point2D.Double(pLx + halfReduction, pTy + halfReduction);
		if (drawPartten[0][0]) {
			points[0][0] = new Point2D.Double(pLx, pTy);
			points[0][1] = new Point2D.Double(pLx + halfReduction, pTy);
		}
		points[1][0] = new Point2D.Double(pLx + halfReduction, pTy + halfReduction);
		points[1][1] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + halfReduction);
		if (drawPartten[1][0]) {
			points[1][0] = new Point2D.Double(pLx + halfReduction, pTy);
			points[1][1] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy);
		}
		points[2][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + halfReduction);
		points[2][1] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + halfReduction);
		if (drawPartten[2][0]) {
			points[2][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy);
			points[2][1] = new Point2D.Double(pLx + oneBarWidth + halfReduction, pTy);
		}
		points[7][0] = new Point2D.Double(pLx + halfReduction, pTy + barHeight - halfReduction);
		points[7][1] = new Point2D.Double(pLx + halfReduction, pTy + halfReduction);
		if (drawPartten[0][1]) {
			points[7][0] = new Point2D.Double(pLx, pTy + barHeight - halfReduction);
			points[7][1] = new Point2D.Double(pLx, pTy + halfReduction);
		}
		boolean center = drawPartten[1][1];
		points[3][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + halfReduction);
		points[3][1] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + barHeight - halfReduction);
		if (drawPartten[2][1]) {
			points[3][0] = new Point2D.Double(pLx + oneBarWidth + halfReduction, pTy + halfReduction);
			points[3][1] = new Point2D.Double(pLx + oneBarWidth + halfReduction, pTy + barHeight - halfReduction);
		}
		points[6][0] = new Point2D.Double(pLx + halfReduction, pTy + barHeight - halfReduction);
		points[6][1] = new Point2D.Double(pLx + halfReduction, pTy + barHeight - halfReduction);
		if (drawPartten[0][2]) {
			points[6][0] = new Point2D.Double(pLx + halfReduction, pTy + barHeight + halfReduction);
			points[6][1] = new Point2D.Double(pLx, pTy + barHeight + halfReduction);
		}
		points[5][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + barHeight - halfReduction);
		points[5][1] = new Point2D.Double(pLx + halfReduction, pTy + barHeight - halfReduction);
		if (drawPartten[1][2]) {
			points[5][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + barHeight + halfReduction);
			points[5][1] = new Point2D.Double(pLx + halfReduction, pTy + barHeight + halfReduction);
		}
		points[4][0] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + barHeight - halfReduction);
		points[4][1] = new Point2D.Double(pLx + oneBarWidth - halfReduction, pTy + barHeight - halfReduction);
		if (drawPartten[2][2]) {
			points[4][0] = new Point2D.Double(pLx + oneBarWidth + halfReduction, pTy + barHeight + halfReduction);
			points[4][1] = new Point2D.Double(pLx + oneBarWidth + halfReduction, pTy + barHeight + halfReduction);
		}
		//去掉重复的点后连成多边形
		Vector<Point2D> vector = new Vector<Point2D>();
		Point2D p2d = null;
		// Points that equal earlier ones are dropped, so an unfilled corner adds one vertex
		// instead of two; Point2D.equals compares coordinates.
		for (int iIndex = 0; iIndex < 8; iIndex++) {
			for (int jIndex = 0; jIndex < 2; jIndex++) {
				p2d = points[iIndex][jIndex];
				if (!vector.contains(p2d)) {
					vector.add(p2d);
				}
			}
		}
		int k = 0;
		// The path starts with the first two distinct points and runs through the rest in slot
		// order; fill closes it back to the start.
		GeneralPath gpath = new GeneralPath(new Line2D.Double(vector.get(0).getX(), vector.get(0).getY(),
				vector.get(1).getX(), vector.get(1).getY()));
		for (k = 2; k < vector.size(); k++) {
			gpath.lineTo((float) vector.get(k).getX(), (float) vector.get(k).getY());
		}
		g2d.fill(gpath);
	}
    
    /**
     * 绘制条码部分的数据，字符串由B（条）或S（空）加一位倍率组成，如一个字节的值为8、2、2，则对应为B8S2B2
     * 特别说明一下：如枚举方式的 数子 必须是单个的，若 枚举的值为 x = 36;
     * 那么，则程序调用时为:  B6S3  B6S3    而不是 B6S6	B6S6  
     *  @param g2d 绘制对象
     * @param barsPattrnChar 条码数据
     * @param pointX 开始X坐标
     * @param pointY 开始Y坐标
     * @param oneBarWidth      条宽
     * @param oneSpaceWidth    空宽
     * @param oneBarHeight     条高
     * @param ratio            倍率为2时使用的宽窄比
     */
	protected void drawBar(
    		Graphics2D g2d, String barsPattrnChar,           //数据
    		double pointX , double pointY,                   //坐标
    		double oneBarWidth , double oneSpaceWidth,       //宽 高
    		double oneBarHeight , double ratio){  
    	
    	double pxTmp = pointX ;
    	String str = null ;
    	int num = 0;
    	double width;
    	// The pattern is read in letter/digit pairs, so the multiplier is one digit and an odd
    	// length or non-digit multiplier makes substring or parseInt throw.
    	barsPattrnChar = barsPattrnChar.toUpperCase();
    	
    	int totalNum = strAppearTimes(barsPattrnChar, "B2");
    	Hashtable<Integer,Boolean> ht = new Hashtable<Integer, Boolean>();
    	int doDealIndex = 0;

    	if(ApplicationContext.drawEPS&&!ApplicationContext.SYSTEM_STATUS.isActivated()){

	    	// For EPS output on an unactivated system, up to 15 of the bars with multiplier 2 are
	    	// picked at random, or all of them when there are 15 or fewer, to be drawn with the
	    	// pattern.
	    	if(totalNum > 15){
	    		Random rand = new Random();
	    		// Indices are keys, so repeated random picks don't grow the table; the loop ends
	    		// once 15 distinct indices are held.
	    		while(ht.size() < 15){
	    			doDealIndex = rand.nextInt(totalNum);
	    			ht.put(doDealIndex, true);
	    		}
	    	}else{
	    		for(;doDealIndex < totalNum;doDealIndex++){
					ht.put(doDealIndex, true);    			
	    		}
	    	}
	    	
    	}
    	doDealIndex = 0;
    	for (int i = 0 ; i < barsPattrnChar.length() ; i += 2){
    		
    		str = barsPattrnChar.substring(i,i+1);    // str 为B（条）或者S（空）
    		num =Integer.parseInt(barsPattrnChar.substring(i+1,i+2));//条或空的倍率
    		if ( "B".equals(str)) {
    			// Multiplier 2 uses the ratio instead of 2 and the reduction is taken off each
    			// bar; for example a unit of 0.01, ratio 2.5 and reduction 0.001 give 0.024.
    			width = (oneBarWidth * (num ==2?ratio:num))  - getSymbolBean().getReductionBean().getCurValue();  //条宽减去条宽的衰减值  
        		if(ApplicationContext.drawEPS&&!ApplicationContext.SYSTEM_STATUS.isActivated()){
    		    	// doDealIndex grows only for bars with multiplier 2 because of the
    		    	// short-circuit, so it counts the same "B2" occurrences as totalNum.
    		    	if(num == 2 && ht.containsKey(doDealIndex++)){
    		    		drawAccuBarcodeBar(g2d, pxTmp,pointY,width, oneBarHeight);		
    		    	}else{
                		g2d.fill(new Rectangle2D.Double(pxTmp, pointY, width, oneBarHeight));
    		    	}
        		}else{
            		g2d.fill(new Rectangle2D.Double(pxTmp, pointY, width, oneBarHeight));
        		}
        		pxTmp = pxTmp + width;
    		} else {
    			// Spaces get the reduction back, so a bar plus the following space keeps its
    			// nominal total width; for example a unit of 0.01 with a single space advances
    			// 0.011.
    			pxTmp = pxTmp + (oneSpaceWidth * (num==2?ratio:num)) + getSymbolBean().getReductionBean().getCurValue() ;//原有的空宽增加空的衰减值,实为整体宽度减去条宽的衰减值
    		}
    	}
    }
    
    /**
     * 绘制附加的AdditionalText，按参数索引0、1取对应的加字及位置
     * @param g2d 绘制容器
     * @param context 绘制上下文
     * @param i 加字索引
     */
	protected void doAdditional(Graphics2D g2d,BarcodePluginDrawContext context, Integer i) {
		
		// Empty extra text is skipped, but the index still has to exist in additionBeans and in
		// the plugin's point array.
		if(additionBeans ==null || additionBeans.length <=0) return;
		
		//在此处获得用户输入的前后加字
		String addText = additionBeans[i].getText();
        if(addText == null || addText.length()<=0)return;

		g2d.setFont(additionBeans[i].getFont());
		//确定要打印的起始位置
		Point2D[] point2D = plugin.getAdditionalTextPoint();
		double apx = point2D[i].getX() ;
		double apy = point2D[i].getY() ;
		drawString(g2d, addText, apx, apy);
		
	}
	/**
     * 绘制人眼可读文字的Text
     * @param humanReadableText 人眼可读字符串文本
     * @param px x坐标
     * @param py y坐标
     * @param oneBarWidth 预计条宽
     * @param barWidth  实际成像条码整体宽度
     * @param barHeight 实际成像条码整体高度（未含边框和文字区域）
     * @return     返回文字绘制的x坐标，未绘制时返回px
     */
	protected double drawText(Graphics2D g2d, String humanReadableText,
			double px, double py, double oneBarWidth, double barWidth,
			double barHeight) {
        //文字可能被隐藏
		if(humanReadableText==null||humanReadableText.length()==0
		   || getFontBean().isHide1DText()){return px;}
		  //绘制默认的编码文字
            g2d.setFont(getFontBean().getFont());
			//确定要打印的起始位置
			Point2D point2D = plugin.getMainTextPoint();
			// A missing text position draws nothing and returns px, just like hidden text.
			if(point2D==null) return px;
			drawString(g2d, humanReadableText, point2D.getX(), point2D.getY());
			return point2D.getX();		
	}
	protected void doBorder(Graphics2D g2d, BarcodePluginDrawContext context) {
		
		if( context == null ) return;
		
		double frameWidthInch = symbolBean.getFrameWidthInch().getCurValue();
		// Widths below 0.001 count as no border.
		if (Double.compare(frameWidthInch, 0.001) < 0) { //小于0.001视为无边框
			return;
		}
		// A stroke is centered on its path, so the rectangle is inset by half the stroke width to
		// keep the outer edge on the frame bounds; a width of 0.02 shifts it by 0.01 and shrinks
		// it by 0.02.
		double PointX = context.getPx() + plugin.getFrameLeft() + frameWidthInch / 2;
		double PointY = context.getPy() + plugin.getFrameTop() + frameWidthInch / 2;
		double frameWidth = plugin.getFrameWidth() - frameWidthInch;
		double frameHeight = plugin.getFrameHeight() - frameWidthInch;
		Stroke stroke = g2d.getStroke();

		if (context.isShowCornerInRound()) {								
			g2d.setStroke(new BasicStroke((float) frameWidthInch, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));			
		} else {			
			g2d.setStroke(new BasicStroke((float) frameWidthInch));
		}
		
		g2d.draw(new Rectangle2D.Double(PointX, PointY, frameWidth, frameHeight));
		
		// The caller's stroke is restored so later fills and text are not affected by the border
		// width.
		g2d.setStroke(stroke);
	}

    /**
     * 所有绘制都集中在这个方法调用：设置颜色、绘制条空和人眼可读文字
     * @param g2d 绘制容器
     * @return 绘制上下文，编码或条空数据为空时返回null
     */
	protected BarcodePluginDrawContext doDraw(Graphics2D g2d) {
		
        String encodeString = filterEncodeString();
		String barsString = getBarsString(); 
		String humanReadableString = getHumanReadableString(); 

		// Both the filtered code and the pattern must be non-empty, or nothing is painted and draw
		// stops.
		if ( encodeString == null || encodeString.length() == 0 ) return null;
		if ( barsString == null || barsString.length() == 0 ) return null;

		double px =  plugin.getCanvasLeftWidth();
		double py =  plugin.getCanvasTopHeight();
		double radio =getSymbolBean().getRatioBean().getCurValue();
		double oneBarWidth = getSymbolBean().getUnitWidthBean().getCurValue();
		double oneBarHeight = getSymbolBean().getBarHeightInch().getCurValue();
		// barWidth is derived from the unit width and ratio through the symbol bean and is later
		// used to center the watermark.
		double  barWidth = getSymbolBean().unitToSymbolWidthInch(oneBarWidth,radio);
		
		double oneSpaceWidth = plugin.getSpaceWidthInch();
		// Colors are set before the bars so they are filled with the bar color over the optional
		// background.
		setG2dColor(g2d, plugin.getCanvasWidth(), plugin.getCanvasHeight());
		//绘制
		drawBar(g2d, barsString, px, py,
			oneBarWidth,oneSpaceWidth,oneBarHeight,radio);
		drawText(g2d, humanReadableString, px, py, oneBarWidth, barWidth, oneBarHeight);
		
		BarcodePluginDrawContext drawContext = new BarcodePluginDrawContext();
		drawContext.setPx(px);
		drawContext.setPy(py);
		drawContext.setBarWidth(barWidth);
		drawContext.setText(humanReadableString);
		//保存一些信息
		drawContext.setCanvasWidth(plugin.getCanvasWidth());
		drawContext.setCanvasHeight(plugin.getCanvasHeight());
		drawContext.setTopQuietZone(plugin.getTopQuietZone());
		drawContext.setLeftQuietZone(plugin.getLeftQuietZone());
		drawContext.setTextWidth(plugin.getTextWidth());
		return drawContext;
	}

	/** 继承者必须实现过滤编码后字符串的方法 */
	protected abstract String filterEncodeString();

	/** 继承者必须实现这个方法,根据不同的Code条码返回不同的条码条空数据 */
	protected abstract String getBarsString();

	/** 继承者必须实现这个方法,返回要打印的人眼可读文字 */
	protected abstract String getHumanReadableString();
	
	/**
	 * 用g2d当前的字体将文字转化为TextLayout, 然后绘制
	 * 注意：调用该方法前，请设置字体到g2d
	 * @param g2d
	 * @param text
	 * @param x
	 * @param y
	 */
	protected void drawString(Graphics2D g2d, String text, double x, double y) {
		// Text uses whatever font the caller last set on g2d.
		Font font = g2d.getFont();  
		TextLayout textLayout = CommonUtils.getTextLayout(g2d, font,  text);
        drawString(g2d, textLayout, x, y);
	}
	/**
	 * 以点为单位绘制TextLayout，坐标以英寸给出
	 * @param g2d
	 * @param textLayout  已包含需要绘制的文字及字体
	 * @param x
	 * @param y
	 */
	protected void drawString(Graphics2D g2d, TextLayout textLayout,  double x, double y) {
		if(textLayout==null) return;
        //临时缩放到点单位绘制，绘制后还原
        g2d.scale(1.0f / 72.0f, 1.0f / 72.0f);
		textLayout.draw(g2d, (float)CommonUtils.inchToPoint(x), (float)CommonUtils.inchToPoint(y));
		g2d.scale(72.0d, 72.0d);
	}
    /**
     * 设置背景和前景色(兼顾eps)
     * @param g2d
     * @param canvasWidth 画布宽
     * @param canvasHeight 画布高
     */
    protected void setG2dColor(Graphics2D g2d, double canvasWidth, double canvasHeight) {
        //eps,需要传入背景色和渲染色
        if(g2d.getClass().getName().equals("com.bc.framework.graphics.BarcodeEPSGraphics2D")){
            // A solid background fills the whole canvas with the space color before the bar color
            // is set.
            if(getColorBean().isSolid()) {
                if(getColorBean().isProcess()) {
                    g2d.setColor(getColorBean().getSpaceColor());
                }
                else{
                    // With spot output the current color is cleared and the color is handed to the
                    // EPS graphics as separate background info.
                    g2d.setColor(null);
                    ((BarcodeEPSGraphics2D)g2d).setBackgroundColorInfo(getColorBean().getSpaceColor());
                }
                g2d.fill(new Rectangle2D.Double(0,0,canvasWidth,canvasHeight));
            }
            if(getColorBean().isProcess()){
                g2d.setColor(getColorBean().getBarColor());
            } else{
                // The bar color likewise goes through the EPS graphics as foreground info when
                // process color is off.
                g2d.setColor(null);
                ((BarcodeEPSGraphics2D)g2d).setForegroundColorInfo(getColorBean().getBarColor());
            }
        }
        else{
            // Other graphics take the plain colors directly, with the same fill-then-set order.
            if(getColorBean().isSolid()) {
                g2d.setColor(getColorBean().getSpaceColor());
                g2d.fill(new Rectangle2D.Double(0,0,canvasWidth,canvasHeight));
            }
            g2d.setColor(getColorBean().getBarColor());
        }
    }

	/**
	 * Returns the array itself, so changes made by the caller change what doAdditional draws.
	 */
	public AdditionalTextBean[] getAdditionBeans() {
		return additionBeans;
	}

	public void setAdditionBeans(AdditionalTextBean[] additionBeans) {
		this.additionBeans = additionBeans;
	}

	public BarcodeColorBean getColorBean() {
		return colorBean;
	}

	public void setColorBean(BarcodeColorBean colorBean) {
		this.colorBean = colorBean;
	}

	public FontBean getFontBean() {
		return fontBean;
	}

	public void setFontBean(FontBean fontBean) {
		this.fontBean = fontBean;
	}

	public SymbolBean getSymbolBean() {
		return symbolBean;
	}

	public void setSymbolBean(SymbolBean symbolBean) {
		this.symbolBean = symbolBean;
	}

	
	
	public void setRotate(double angle, double xPointsX3, double yPointsY3) {
	}

	/**
	 * drawInformation and drawCropMarks both call methods on this bean, so it must be set before
	 * draw.
	 */
	public SpecificationBean getInformationBean() {
		return informationBean;
	}

	public void setInformationBean(SpecificationBean informationBean) {
		this.informationBean = informationBean;
	}

	public void setEncoder(AbstractBarcodeEncoder encoder) {
		this.encoder = encoder;
	}

	/**
	 * Returns the encoder set by setEncoder, or null if none was set.
	 */
	protected AbstractBarcodeEncoder getEncoder() {
		return encoder;
	}
}
