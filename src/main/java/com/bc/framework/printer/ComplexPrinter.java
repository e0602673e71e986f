/*
 * Prints one page of labels laid out on a grid, with each label's barcode drawn by the plugin.
 * initParinter stores the settings bean and this page's label count. print then moves the origin
 * to the imageable corner and builds the outline rectangle. It picks one of eight layout routines
 * by move style and start location. Each routine walks the Graphics2D origin with translate from
 * one label slot to the next, calls drawLable at each slot, and reads rows, columns and the
 * outline flag from ApplicationContext.PAGE_SETTING.
 */
package com.bc.framework.printer;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.printer.bean.PageSettingBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Holds per-page state; initParinter must run before print, since a null settings bean makes print
 * report NO_SUCH_PAGE.
 */
public class ComplexPrinter  implements Printable{
	
	/**
	 * Draws each label's barcode; when null, print reports no page.
	 */
	private IBarcodePlugin plugin = null;
	
	/**
	 * Outline stroke width in user-space units; it is also added to label2D's size so the stroke
	 * falls just outside the label area.
	 */
	private static final float OUT_LINE_WIDTH = 1.0f;
	
	private PageSettingBean pageSettingBean = null; 
	
	/**
	 * Upper bound on labels drawn on this page; every layout loop stops once this many slots are
	 * filled, leaving later grid cells empty.
	 */
	private int currPageLabelAmount;
	

	public ComplexPrinter(IBarcodePlugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Call once per page before print so the label count matches that page.
	 */
	public void initParinter(PageSettingBean pageSettingBean, int currPageLabelAmount){
		this.pageSettingBean = pageSettingBean;
		this.currPageLabelAmount = currPageLabelAmount;
	}
	
	/**
	 * Draws one label at the current origin without moving it; the layout methods do all
	 * positioning.
	 */
	private void drawLable(Graphics2D g2d, Rectangle2D label2D, boolean drawOutLine){
		
		if(g2d == null){
			return;
		}
		
	
		if(plugin != null){
			// Scaling by 72 makes one plugin unit span 72 user-space units (one inch in Java print
			// space); the inverse scale afterwards restores the transform so the layout's
			// translate steps stay in points.
			g2d.scale( 72, 72 );
			plugin.drawBarcode(g2d);
			g2d.scale( 1 / 72.0, 1 / 72.0 );
			// The outline flag only stops the outline when a plugin exists; with a null plugin the
			// method falls through and draws the outline whenever label2D is non-null.
			if( !drawOutLine ){
				return;
			}
		}
		
		if(label2D == null){
			return;
		}
		
		//draw outline
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.setStroke( new BasicStroke( OUT_LINE_WIDTH ) );
		g2d.draw(label2D);
	}
	
    /**
     * Fills the grid row by row from the top-left, left to right, top to bottom.
     */
    protected void printLeftTopHorizontal(Graphics2D g2d, PageFormat pageFormat
            , double labelwidth, double labelheight, Rectangle2D label2D){
    	

    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();

    	// Slack between label and imageable size; label origins are spread over it so the first
    	// label touches one edge and the last touches the opposite edge.
    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			// Step between neighbouring origins: imageable width 500, label width 100 and 3
			// columns give slack 400, step 200, origins at x = 0, 200, 400.
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			// A full row advances x by cols * loffsetx, which equals ltoffsetx + loffsetx, so the
			// row-end translate returns x to the left edge and steps down one row.
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows(); i++){
				// i * cols + j is the row-major cell index; with 5 labels on a 2 x 3 grid, row 0
				// fills and row 1 gets its first two cells.
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getCols()
						&& i * ApplicationContext.PAGE_SETTING.getCols() + j< currPageLabelAmount; j ++){
					
					drawLable(g2d, label2D, drawOutLine);
					
					//移动到下一列
					g2d.translate(loffsetx, 0.0);
				}

				//移动下一行
				g2d.translate(-loffsetx - ltoffsetx, loffsety);
				
			}
			// After all rows y has advanced rows * loffsety = ltoffsety + loffsety; this takes it
			// back to the top edge.
			g2d.translate(0.0, -loffsety - ltoffsety);
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			// A single label is centred by half the slack on each axis, e.g. slack 400 x 300 puts
			// it at (200, 150).
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			g2d.translate(ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			// Exactly one of rows and cols is 1 here, since the grid and single-label cases were
			// ruled out above.
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	// Single row: spread across the width and centred vertically by half the vertical
		    	// slack.
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	// Single column: centred horizontally and spread down the height.
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, loffsety);
		    	}
			}
		}
    }
    
    /**
     * Same slot positions as the top-left row layout but filled column by column; 5 labels on 3
     * rows x 2 columns fill column 0 and the top two cells of column 1.
     */
    protected void printLeftTopVertical(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){
    	
    	
    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();
		
		double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
		double ltoffsety = pageFormat.getImageableHeight() - labelheight;
		double loffsetx = 0.0;
		double loffsety = 0.0;
		
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
				
				loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
				loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
				
				// A full column advances y by rows * loffsety = ltoffsety + loffsety; the
				// column-end translate takes that back and moves one step right.
				for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols(); i++){
					for(int j = 0; j < ApplicationContext.PAGE_SETTING.getRows()
							&& i * ApplicationContext.PAGE_SETTING.getRows() + j< currPageLabelAmount; j ++){
						
						drawLable(g2d, label2D, drawOutLine);
					
						//移动到下一行
						g2d.translate(0.0, loffsety);
					}
		
					//移动下一列
					g2d.translate(loffsetx, -loffsety - ltoffsety);
					
				}
				// Returns x to the left edge after cols rightward column steps.
				g2d.translate(-loffsetx - ltoffsetx, 0.0);
			//只有一行一列
			}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
				
				ltoffsetx = ltoffsetx / 2.0;
				ltoffsety = ltoffsety / 2.0;
				g2d.translate(ltoffsetx, ltoffsety);
				drawLable(g2d, label2D, drawOutLine);
				
				//一行多列或一列多行
			}else{
				// With a single row, column or label the fill order makes no difference, so these
				// branches match printLeftTopHorizontal.
				if(ApplicationContext.PAGE_SETTING.getRows() == 1){
			    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			    	ltoffsety = ltoffsety / 2.0;
			    	g2d.translate(0.0, ltoffsety);
			    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
			
			        	drawLable(g2d, label2D, drawOutLine);
			        	g2d.translate(loffsetx, 0.0);	
			        	
			    	}
				}else{
			    	ltoffsetx = ltoffsetx / 2.0;
			    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			    	g2d.translate(ltoffsetx, 0.0);
			    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
			    		
				    	drawLable(g2d, label2D, drawOutLine);
				    	g2d.translate(0.0, loffsety);
			    	}
				}
			}
    }
    
    /**
     * Starts from the bottom-left: the first row sits at y = ltoffsety and each later row is
     * loffsety higher.
     */
    protected void printLeftBottomHorizontal(Graphics2D g2d, PageFormat pageFormat
            , double labelwidth, double labelheight, Rectangle2D label2D){
    	

    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();

    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	// Moves to the bottom slot first; every branch below steps upward with negative y from
    	// here.
    	g2d.translate(0.0, ltoffsety);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			// Each finished row has moved up loffsety, and the row-end translate returns x to the
			// left edge.
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getCols()
						&& i * ApplicationContext.PAGE_SETTING.getCols() + j< currPageLabelAmount; j ++){
					
					drawLable(g2d, label2D, drawOutLine);
				
					//移动到下一列
					g2d.translate(loffsetx, 0.0);
				}
				
				//移动下一行
				g2d.translate(-loffsetx - ltoffsetx, -loffsety);
				
			}
			// Rows moved y up by ltoffsety + loffsety in total, ending at -loffsety; this brings
			// it back to the bottom start at ltoffsety.
			g2d.translate(0.0, loffsety + ltoffsety);
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			// From the bottom start, going up half the vertical slack centres the label.
			g2d.translate(ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, -ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, -loffsety);
		    	}
			}
		}
    }
    
    /**
     * Column by column from the bottom-left: each column climbs upward, then the column-end step
     * drops back to the bottom and moves right.
     */
    protected void printLeftBottomVertical(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){
    	
    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();
    	
    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	
    	g2d.translate(0.0, ltoffsety);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			// A full column climbs rows * loffsety = ltoffsety + loffsety, which the column-end
			// translate reverses.
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getRows()
						&& i * ApplicationContext.PAGE_SETTING.getRows() + j < currPageLabelAmount; j ++){
					
					drawLable(g2d, label2D, drawOutLine);
					//移动到下一行
					g2d.translate(0.0, -loffsety);
				}
				//移动下一列
				g2d.translate(loffsetx, loffsety + ltoffsety);
			}
			
			// Brings x back to the left edge after the rightward column steps.
			g2d.translate(-loffsetx - ltoffsetx, 0.0);
			
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			g2d.translate(ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, -ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, -loffsety);
		    	}
			}
		}
    }
    
    /**
     * Row by row from the top-right: starts at the rightmost slot and each label steps left by
     * loffsetx.
     */
    protected void printRightTopHorizontal(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){

    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();

    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	// x = ltoffsetx is the origin of the rightmost label, flush with the imageable right edge.
    	g2d.translate(ltoffsetx, 0.0);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			// A full row moves x left by ltoffsetx + loffsetx, which the row-end translate adds
			// back before stepping down.
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getCols()
						&& i * ApplicationContext.PAGE_SETTING.getCols() + j < currPageLabelAmount; j ++){

					drawLable(g2d, label2D, drawOutLine);
			
					//移动到下一列
					g2d.translate(-loffsetx, 0.0);
				}
				
				//移动下一行
				g2d.translate(loffsetx + ltoffsetx, loffsety);
				
			}
			g2d.translate(0.0, -loffsety - ltoffsety);
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			// From the right edge, stepping back half the slack centres the label horizontally.
			g2d.translate(-ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(-loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	// Single column: half the slack left of the right edge puts the column in the
		    	// centre.
		    	g2d.translate(-ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, loffsety);
		    	}
			}
		}
    }
    
    /**
     * Column by column starting from the rightmost column; each column is filled top to bottom and
     * columns advance leftward.
     */
    protected void printRightTopVertical(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){
    	

    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();

    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	g2d.translate(ltoffsetx, 0.0);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getRows()
						&& i * ApplicationContext.PAGE_SETTING.getRows() + j < currPageLabelAmount; j ++){

					drawLable(g2d, label2D, drawOutLine);
					//移动到下一行
					g2d.translate(0.0, loffsety);
				}
				//移动下一列
				g2d.translate(-loffsetx, -loffsety - ltoffsety);
			}
			
			// Starting at x = ltoffsetx, the column steps end at -loffsetx; adding loffsetx +
			// ltoffsetx restores the right-hand start.
			g2d.translate(loffsetx + ltoffsetx, 0.0);
			
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			g2d.translate(-ltoffsetx, ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(-loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(-ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, loffsety);
		    	}
			}
		}
    }
    
    /**
     * Starts at the bottom-right slot; each row is filled right to left and rows advance upward.
     */
    protected void printRightBottomHorizontal(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){

    	

    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();

    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	// Origin of the bottom-right label; steps within a row go left and row changes go up from
    	// here.
    	g2d.translate(ltoffsetx, ltoffsety);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getCols()
						&& i * ApplicationContext.PAGE_SETTING.getCols() + j < currPageLabelAmount; j ++){

					drawLable(g2d, label2D, drawOutLine);
			
					//移动到下一列
					g2d.translate(-loffsetx, 0.0);
				}
				
				//移动下一行
				g2d.translate(loffsetx + ltoffsetx, -loffsety);
				
			}
			// Restores y to the bottom start after the upward row steps.
			g2d.translate(0.0, loffsety + ltoffsety);
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			// Moving back half the slack on both axes from the bottom-right corner centres the
			// single label.
			g2d.translate(-ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, -ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(-loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(-ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, -loffsety);
		    	}
			}
		}
    }
    
    /**
     * Column by column from the bottom-right: each column climbs upward and columns advance
     * leftward.
     */
    protected void printRightBottomVertical(Graphics2D g2d, PageFormat pageFormat
    		, double labelwidth, double labelheight, Rectangle2D label2D){
    	
    	boolean drawOutLine = ApplicationContext.PAGE_SETTING.isDrawOutLine();
    	
    	double ltoffsetx = pageFormat.getImageableWidth() - labelwidth;
    	double ltoffsety = pageFormat.getImageableHeight() - labelheight;
    	double loffsetx = 0.0;
    	double loffsety = 0.0;
    	
    	// Origin of the bottom-right label, where the first column starts climbing.
    	g2d.translate(ltoffsetx, ltoffsety);
    	
		if(ApplicationContext.PAGE_SETTING.getRows() != 1 && ApplicationContext.PAGE_SETTING.getCols() != 1){
			
			loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
			loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
			
			for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols(); i++){
				
				for(int j = 0; j < ApplicationContext.PAGE_SETTING.getRows()
						&& i * ApplicationContext.PAGE_SETTING.getRows() + j < currPageLabelAmount; j ++){
					
					drawLable(g2d, label2D, drawOutLine);
					//移动到下一行
					g2d.translate(0.0, -loffsety);
					
				}
				//移动下一列
				g2d.translate(-loffsetx, loffsety + ltoffsety);
			}
			
			// Restores x to the right-hand start position after the leftward column steps.
			g2d.translate(loffsetx + ltoffsetx, 0.0);
			
		//只有一行一列
		}else if(ApplicationContext.PAGE_SETTING.getRows() == 1 && ApplicationContext.PAGE_SETTING.getCols() == 1){
			
			ltoffsetx = ltoffsetx / 2.0;
			ltoffsety = ltoffsety / 2.0;
			g2d.translate(-ltoffsetx, -ltoffsety);
			drawLable(g2d, label2D, drawOutLine);
			
			//一行多列或一列多行
		}else{
			if(ApplicationContext.PAGE_SETTING.getRows() == 1){
		    	loffsetx = ltoffsetx / (ApplicationContext.PAGE_SETTING.getCols() - 1);
		    	ltoffsety = ltoffsety / 2.0;
		    	g2d.translate(0.0, -ltoffsety);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getCols() && i < currPageLabelAmount; i++){
		
		        	drawLable(g2d, label2D, drawOutLine);
		        	g2d.translate(-loffsetx, 0.0);	
		        	
		    	}
			}else{
		    	ltoffsetx = ltoffsetx / 2.0;
		    	loffsety = ltoffsety / (ApplicationContext.PAGE_SETTING.getRows() - 1);
		    	g2d.translate(-ltoffsetx, 0.0);
		    	for(int i = 0; i < ApplicationContext.PAGE_SETTING.getRows() && i < currPageLabelAmount; i++){
		    		
			    	drawLable(g2d, label2D, drawOutLine);
			    	g2d.translate(0.0, -loffsety);
		    	}
			}
		}
    }

    /**
     * Draws one page and reports PAGE_EXISTS for every pageIndex from 0 up to and including
     * getPageAmount() when plugin and bean are set.
     */
    @Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

    	// The page count and all layout values come from ApplicationContext.PAGE_SETTING;
    	// pageSettingBean is only tested for null here.
    	if(plugin == null || pageSettingBean == null || pageIndex > ApplicationContext.PAGE_SETTING.getPageAmount()){
    		return Printable.NO_SUCH_PAGE;
    	}

    	//获取Graphics2D
    	Graphics2D g2d = (Graphics2D) graphics;
    	
    	//获取标签宽度
    	double labelwidth = PageSettingHelper.orgToPoint(ApplicationContext.PAGE_SETTING.getLabelWidth());
    	//获取标签高度
    	double labelheight = PageSettingHelper.orgToPoint(ApplicationContext.PAGE_SETTING.getLabelHeight());

    	//标签坐标
    	float halfOutLineWidth = 0.5f;
    	// Outline rectangle grown by the stroke width and shifted by half of it; for a 100-wide
    	// label it spans -0.5 to 100.5, so the 1.0 stroke centred on that path covers -1 to 0 and
    	// 100 to 101, just outside the label.
    	Rectangle2D label2D = new Rectangle2D.Double(-halfOutLineWidth, -halfOutLineWidth, labelwidth + OUT_LINE_WIDTH, labelheight + OUT_LINE_WIDTH);      	
    	

    	// Puts the origin at the imageable corner, so the layout methods work within 0 to the
    	// imageable width and height.
    	g2d.translate( pageFormat.getImageableX(), pageFormat.getImageableY() );
    	
    	
    	
    	// Move style 0 fills row by row and any other value column by column; start location 0 is
    	// top-left, 2 bottom-left, 1 top-right and any other value bottom-right.
    	if(ApplicationContext.PAGE_SETTING.getMoveStyle() == 0){
    		if(ApplicationContext.PAGE_SETTING.getStartLocation() == 0){
    			
                printLeftTopHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
                
    		}else if(ApplicationContext.PAGE_SETTING.getStartLocation() == 2){

        		printLeftBottomHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
        	
    		}else if(ApplicationContext.PAGE_SETTING.getStartLocation() == 1){
    			printRightTopHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);

    		}else{
    			printRightBottomHorizontal(g2d, pageFormat, labelwidth, labelheight, label2D);
    		}
    	}else{
    		if(ApplicationContext.PAGE_SETTING.getStartLocation() == 0){
    			
    			printLeftTopVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
        	
    		}else if(ApplicationContext.PAGE_SETTING.getStartLocation() == 2){
    			printLeftBottomVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
        	
    		}else if(ApplicationContext.PAGE_SETTING.getStartLocation() == 1){

    			printRightTopVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
        	
    		}else{

    			printRightBottomVertical(g2d, pageFormat, labelwidth, labelheight, label2D);
        	}
    	}

        // Disposes the Graphics passed in by the print system, so it must not be used after print
        // returns.
        g2d.dispose();
        
    	return Printable.PAGE_EXISTS;
	}

}
