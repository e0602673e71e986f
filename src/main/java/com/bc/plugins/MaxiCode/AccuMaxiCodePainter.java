package com.bc.plugins.MaxiCode;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.AbstractBarcodePainter;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
* Paints MaxiCode symbol<br/>
* Extends {@link com.bc.framework.plugins.AbstractBarcodePainter}
*/
public class AccuMaxiCodePainter extends AbstractBarcodePainter {
   private boolean[][] encode;
   private String displayText;


   protected AccuMaxiCodePainter(BarcodePluginSupport plugin) {
      super(plugin);
   } // end constructor

   private void drawBlock(Graphics2D g2d,double pTx, double pTy,
                          double oneBarWidth,double oneSpaceWidth,double oneBarHeight, double halfReduction,boolean demoFlag) {

      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

      //converts real element coordinates into pixel element coordinates
      pTx=CommonUtils.inchToPixel(pTx,2400d);
      pTy=CommonUtils.inchToPixel(pTy,2400d);
      //half the side length in pixels, reduced by halfReduction
      int r = (int)(CommonUtils.inchToPixel(oneBarWidth-halfReduction,2400d)/2d);

      if(ApplicationContext.drawEPS&&!ApplicationContext.SYSTEM_STATUS.isActivated()&&demoFlag){
         r=r*5/8;
         BasicStroke bs=(BasicStroke)g2d.getStroke();
         g2d.setStroke(new BasicStroke(r*9/8));

         int y[]={(int)(pTy+r),(int)(pTy+r*Math.cos(Math.PI/3d)),(int)(pTy+r*Math.cos(2*Math.PI/3d)),
            (int)(pTy+r*Math.cos(Math.PI)),(int)(pTy+r*Math.cos(4*Math.PI/3d)),(int)(pTy+r*Math.cos(5*Math.PI/3d))};
            int x[]={(int)pTx,(int)(pTx-r*Math.sin(Math.PI/3d)),(int)(pTx-r*Math.sin(2*Math.PI/3d)),
            (int)(pTx-r*Math.sin(Math.PI)),(int)(pTx-r*Math.sin(4*Math.PI/3d)),(int)(pTx-r*Math.sin(5*Math.PI/3d))};
            g2d.drawPolygon(new Polygon(x,y,x.length));
            g2d.setStroke(bs);
      }
      else{
         int y[]={(int)(pTy+r),(int)(pTy+r*Math.cos(Math.PI/3d)),(int)(pTy+r*Math.cos(2*Math.PI/3d)),
            (int)(pTy+r*Math.cos(Math.PI)),(int)(pTy+r*Math.cos(4*Math.PI/3d)),(int)(pTy+r*Math.cos(5*Math.PI/3d))};
            int x[]={(int)pTx,(int)(pTx-r*Math.sin(Math.PI/3d)),(int)(pTx-r*Math.sin(2*Math.PI/3d)),
            (int)(pTx-r*Math.sin(Math.PI)),(int)(pTx-r*Math.sin(4*Math.PI/3d)),(int)(pTx-r*Math.sin(5*Math.PI/3d))};
            g2d.fillPolygon(new Polygon(x,y,x.length));
      }
   } // end drawBlock

   /**
    * Draw one bar of MaxiCode<br/>
    * This method wraps around the private drawBar of this class,
    * dropping the extra parameters.
    * @param g2d  object <code>Graphics2D</code>
    * @param barsPattrnChar char <code>String</code> for bar.
    * @param x double value for x coordinate
    * @param py double value for y coordinate
    * @param oneBarWidth <code>double</code> value the width of the bar to be
    *  drawn <tt>[inch]</tt>
    * @param oneSpaceWidth  <code>double</code> value the width of the space
    *                       to be drawn <tt>[inch]</tt>
    * @param oneBarHeight  <code>double</code> value the height of the bar to be
    *  drawn <tt>[inch]</tt>
    * @param maxHeight <code>double</code> value, unused here
    */
   @Override
   protected void drawBar(Graphics2D g2d, String barsPattrnChar,double x, double py, double oneBarWidth,double oneSpaceWidth,double oneBarHeight, double maxHeight) {
      drawBar(g2d,x,py,oneBarWidth,oneSpaceWidth,oneBarHeight);
   } // end drawBar

   private void drawBar(Graphics2D g2d, double px, double py,
                        double oneBarWidth,double oneSpaceWidth,double oneBarHeight) {
      BufferedImage buffImage=new BufferedImage((int)CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getWidth(),300),(int)CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getHeight(),300),BufferedImage.TYPE_INT_ARGB);
      Graphics2D g=(Graphics2D)buffImage.createGraphics();
      g.setPaint(Color.blue);
      g.setBackground(Color.white);
      g.clearRect(0,0,(int)CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getWidth(),300),(int)CommonUtils.inchToPixel(ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize().getHeight(),300));
      if(encode==null) return;

      int i=0;
      int j=0;

      double barWidth = oneBarWidth;
      double halfReduction = getSymbolBean().getReductionBean().getCurValue()/2d;

      double currRx=0;
      double currDy=0;
      g2d.scale(1/2400f, 1/2400f);
      g.scale(1/8d, 1/8d);
      for(i=0;i<encode[0].length;i++){
         for(j=0;j<encode.length;j++){
            currRx=j*barWidth+px+
               ((i%2 != 0)?barWidth:barWidth/2);
            currDy=i*barWidth*10d/11d+py+barWidth/2d;
            if(encode[j][i]){
               drawBlock(g2d,currRx,currDy,oneBarWidth,oneSpaceWidth,oneBarHeight,halfReduction,i==j||i==encode.length-1-j);
               drawBlock(g,currRx,currDy,oneBarWidth,oneSpaceWidth,oneBarHeight,halfReduction,i==j||i==encode.length-1-j);
            }
         }
      }
      int circle[] = new int[3];
      g2d.setStroke(new BasicStroke((int)CommonUtils.inchToPixel(barWidth-halfReduction,2400d)));
      //draw final element (rings)
      g.setStroke(new BasicStroke((int)CommonUtils.inchToPixel(barWidth-halfReduction,2400d)));
      circle[0] = (int)CommonUtils.inchToPixel(9*barWidth,2181d)/2;
      circle[1] = (int)CommonUtils.inchToPixel(5.8*barWidth,2181d)/2;
      circle[2] = (int)CommonUtils.inchToPixel(2.3*barWidth,2181d)/2;

      int currX = (int)(CommonUtils.inchToPixel(currRx-px-barWidth/2d,2400d)/2d+CommonUtils.inchToPixel(px,2400d));
      int currY = (int)(CommonUtils.inchToPixel(currDy-py+barWidth*10d/11d,2400d)/2d+CommonUtils.inchToPixel(py,2400d));
      for(i=0;i<circle.length;i++){
         g2d.drawOval((int)(currX-circle[(int)i]), (int)(currY-circle[(int)i]), circle[(int)i]*2, circle[(int)i]*2);
         g.drawOval((int)(currX-circle[(int)i]), (int)(currY-circle[(int)i]), circle[(int)i]*2, circle[(int)i]*2);
      }
      g2d.scale(2400d, 2400d);
      g.scale(8d, 8d);

   }

   public void setEncode(boolean[][] encode){
      this.encode=encode;
   }

   public void setDisplay(String displayText){
      this.displayText=displayText;
   }

   /**
    * return the string to be filtered while encode<br/>
    * e.g. For Code 39 the barstring is<br/>
    * "*BARCODE*"
    * @return a <code>String</code>
    */
   @Override
   protected String filterEncodeString() {
      return displayText;
   }

   /**
    * Returns the display text as bars string
    * @return <code>String</code>
    */
   @Override
   protected String getBarsString() {

      return displayText;
   }

   /**
    * Returns string of human readable bars
    * @return <code>String</code>
    */
   @Override
   protected String getHumanReadableString(){
      return displayText;
   }

} // end Class
