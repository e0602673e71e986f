/*
 * Paints an 8-character linear barcode in the UPC-E layout, optionally topped by stacked 2D and
 * separator rows, with its human-readable digits under and beside the bars. drawBar reads the text
 * from the font bean, builds a one-point-smaller font for the outer digits and measures a digit
 * width. It then fills the rows and records the X reached after fixed element counts. drawText
 * must follow drawBar, because it spaces the inner digits between those marks. The outer digits
 * reuse the baseline and smaller font that earlier steps leave in fields.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.font.FontBean;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DatabarUPCEPainter extends DatabarUPCEANPainter 
{
   /**
    * Right edges of the 3rd and 28th elements, framing the six inner digits.
    */
   private double textPointBeginX= 0;
   private double textPointEndX= 0;
   /**
    * Right edge of the 33rd element; the trailing digit starts one module to its right.
    */
   private double MainLastBarPointX= 0;
    /**
     * Digit width measured from the text's second character in the full-size font.
     */
    private double oneTextWidth=0;
    private double smallMainStringPiontY=0;
    /**
     * First character of the text, drawn left of the bars.
     */
    private String beforeMainText;
    private String mainString;
      /**
       * Carries only a font one point smaller than the main font, for the leading and trailing
       * digits; it is null until setTextWidthAndHeight runs.
       */
      private FontBean tempfontBean;
    /**
     * Always true here, so A and C bars always get the width correction.
     */
    private boolean isAccuratePaint=true;


    public DatabarUPCEPainter(BarcodePluginSupport plugin) 
    {
        super(plugin);
    }
    /**
     * The text needs at least two characters: the first is cached and the second is measured.
     * Short bars are 91.5% of the long height, e.g. 1.0 inch gives 0.915 inch.
     */
    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) 
    {
        mainString = getFontBean().getText();
        beforeMainText=mainString.substring(0,1);
        double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
        double shortHeight = longHeight*0.915;
        // Subtracted from every filled width but not from the advance, so bars narrow while the
        // total length holds.
        double reduction= getSymbolBean().getReductionBean().getCurValue();
        
        // width correction applied per bar type when painting accurately
        double accurateWidth = oneBarWidth*1.0/13.0;
         // Builds tempfontBean and oneTextWidth, which drawText's outer-digit helpers need.
         setTextWidthAndHeight(g2d,oneBarHeight,oneBarWidth);
        
         drawBar(g2d, barsPattrnChar, pointX,pointY, oneBarWidth,oneSpaceWidth,longHeight,shortHeight,reduction,accurateWidth);
    }
   
    //draw RSS stack model 
    private void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,double pointY, double oneBarWidth, double oneSpaceWidth, double longBarHeight, double shortBarHeight,double reduction,double accurateWidth)
    {
        // k counts filled bars only and u counts every element, bar or space.
        int k=0;
        int u=0;
        
        String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
         String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();
         
        double height = oneBarWidth;
        char currType = 'B';
        int amount = 0;
        double tmpPointX = pointX;
        double tmpPointY = pointY;
         
        double offset = 0;
        
        if (pattern2DStrings != null && patternSep1D2DStrings != null)
        {
           //draw main pattern
             offset = -3*oneBarWidth;
             height = oneBarWidth *2;

             tmpPointX = pointX + offset; 
             // Starts above pointY by all 2D rows (2 modules each) plus all separator rows (1
             // module each): 3 rows and 2 separators at a 1.0 module give pointY - 8, ending at
             // pointY.
             tmpPointY =pointY - pattern2DStrings.length * height - oneBarWidth *patternSep1D2DStrings.length;
             for(int i=0; i<pattern2DStrings.length; i++)
             {
                 for(int j=0; j<pattern2DStrings[i].length(); j+=2)
                 {
                     currType = pattern2DStrings[i].charAt(j);
                     // The width is one digit character, so runs span 0 to 9 modules; an
                     // odd-length string throws at charAt(j+1).
                     amount = pattern2DStrings[i].charAt(j+1)-'0';
                     if(currType == 'A'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                     if(currType == 'B'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                 
                     if(currType == 'C'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                     tmpPointX += (oneBarWidth*amount);
              
                 }
                    tmpPointX = pointX + offset;
                 tmpPointY=tmpPointY+height;
             }
             
            //draw separator
             offset = -oneBarWidth;
             height = oneBarWidth;
             tmpPointX = pointX + offset; 
             tmpPointY =pointY - oneBarWidth *patternSep1D2DStrings.length;
             for(int i=0; i<patternSep1D2DStrings.length; i++)
             {
                 for(int j=0; j<patternSep1D2DStrings[i].length(); j+=2)
                 {
                     currType = patternSep1D2DStrings[i].charAt(j);
                     amount = patternSep1D2DStrings[i].charAt(j+1)-'0';
                     
                    if(currType == 'A'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                     if(currType == 'B'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                 
                     if(currType == 'C'){
                         g2d.fill(new Rectangle2D.Double(tmpPointX, tmpPointY, amount*oneBarWidth-reduction, height)); 
                     }
                     tmpPointX += (oneBarWidth*amount);
              
                 }
                 tmpPointX = pointX + offset;
                 tmpPointY=tmpPointY+height;
             }
             if(!getFontBean().isHide2DText()){
                Point2D p2d = plugin.getMain2DTextPoint();
                if (p2d != null){
                    g2d.setFont(getFontBean().getFont());
                    drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
                }
            }
        
        }
         // Uppercased so that lowercase type letters match the tests below.
         barsPattrnChar = barsPattrnChar.toUpperCase();
          double diffirence=0;
        
        for(int i=0; i<barsPattrnChar.length(); i+=2)
        {     
            String str=barsPattrnChar.substring(i,i+1);    
            // parseInt throws NumberFormatException on a non-digit, and an odd-length pattern
            // throws at substring.
            int num=Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
             
            double barsHeight=shortBarHeight;
            
             if(getFontBean().isShowTextout())
             {barsHeight=longBarHeight;}
              
          
            if(str.equals("A")||str.equals("B")||str.equals("C"))
            {
               // guard bars are drawn at full height
                if(k<=1||(k>=14))
             {  barsHeight=longBarHeight;}
                 // The height test above uses k, which counts bars from zero, so the first two
                 // bars and every bar from the fifteenth on are long.
                 double barWidth = oneBarWidth * num;
                if(isAccuratePaint)
               {
              // A bars shrink and C bars grow by accurateWidth, e.g. 0.001 on a 0.013 module; the
              // advance stays barWidth.
              if(str.equals("A")){diffirence = -accurateWidth;} 
              if(str.equals("B")){diffirence = 0.0f;}
              if(str.equals("C")){diffirence = accurateWidth;}  
               }
              g2d.fill(new Rectangle2D.Double(pointX, pointY, barWidth+diffirence -reduction, barsHeight));
              pointX += barWidth ;
               k++;
               
             
            
            }
            // Only S, T and R advance as spaces; any other letter neither draws nor moves X but
            // still counts toward u.
            if(str.equals("S")||str.equals("T")||str.equals("R"))
            {
                double spaceWidth = oneSpaceWidth * num;
                pointX+=spaceWidth;

            }
            // Marks right edges after 3, 28 and 33 elements; in a 33-element pattern, the last
            // mark is the symbol's end.
            u=u+1;
            if(u==3)
            {
                textPointBeginX=pointX;
            }
           
            if(u==28)//main text 
            {
                textPointEndX=pointX;
            }
            if(u==33)//main text 
            {
                MainLastBarPointX=pointX;
            }

        }
       
    }
      /**
       * Returns 0 when the 1D text is hidden or spread across the symbol, px from the eight-digit
       * path, and the parent's result when all text is outside. mainString must be non-null, which
       * drawBar ensures by setting it.
       */
      @Override
      protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth,double longHeight)
    {
        double textX=0;
        double temPointY=py;
        double shortHeight = longHeight*0.915;
           if(getFontBean().isHide1DText()==false)
           {
            if(getFontBean().isShowTextout())
            {   
                textX=drawOutMainString(g2d,px,temPointY,oneBarWidth,barWidth,longHeight);    
            }
            else
            {    
                
              // With exactly eight digits, six inner digits go between the marks; otherwise all
              // but the last character are spread from px to the symbol end.
              if(mainString.matches("\\d{8}"))
              {
                textX=drawMainText(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
              }
             else
              {
                   drawNotIgnoreMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);  
                } 
               
               // Runs after the inner text because both outer helpers read smallMainStringPiontY.
               drawBeforeMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);    
               drawAfterMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);
            }
           }
         return textX; 
    }
  private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth,double longHeight)
    {
        String displayText = mainString;
        return super.drawText(g2d, displayText, px,py,oneBarWidth, barWidth,longHeight);

    }
  private void  drawAfterMainText(Graphics2D g2d,double px, double py, double unitBarWidth, double barWidth, double longBarHeight)
    {     
          // Uses the smaller font built in setTextWidthAndHeight and leaves it set on g2d.
          g2d.setFont(tempfontBean.getFont());
         // The gap is one module here, e.g. MainLastBarPointX + 0.013 with a 0.013 module.
         double textX=MainLastBarPointX+unitBarWidth;
     
         drawString(g2d, mainString.substring(mainString.length()-1), textX, smallMainStringPiontY);    
    }
     private double drawBeforeMainText(Graphics2D g2d,double px, double py,  double unitBarWidth, double barWidth, double longBarHeight)
    {
        g2d.setFont(tempfontBean.getFont());
        // The leading digit ends one module left of px: px 100, width 6 and module 1 give 93.
        double textX=px-oneTextWidth-unitBarWidth;
     
      
        drawString(g2d, beforeMainText, textX,smallMainStringPiontY);    
        return textX;
    }
    private double drawMainText(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight, double shortHeight)
    {
         double textX=textPointBeginX;
         // The baseline lies distanceToBars below the short bars, shifted by the text bounds' Y
         // and one module.
         double textY = getFontBean().getdistanceToBars() + py + shortHeight;
      
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString);
        textY += -fontMetrics2D.getY()+oneBarWidth;
        
       double shortbarWidth=textPointEndX-textPointBeginX;
       // Six digits and seven gaps: a span of 56 with 6-wide digits gives (56 - 36) / 7 ≈ 2.86.
       double oneSpaceWidth=(shortbarWidth-oneTextWidth*6)/7;
      
       // Characters 1 to 6; characters 0 and 7 go to the outer helpers.
       for(int i=1;i<=6;i++)
       {
           textX+=oneSpaceWidth;
           drawString(g2d,mainString.substring(i,i+1), textX, textY);    
            textX+=oneTextWidth;
       }
         smallMainStringPiontY=textY;
         // Returns px, not the last digit's X.
         return px;
    }
     private void drawNotIgnoreMainText(Graphics2D g2d, double px, double py, double unitBarWidth, double barWidth, double longBarHeight)
    {
        
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString);
        double textX=px;
        // The baseline is taken from the long bar height.
        double textY = getFontBean().getdistanceToBars() + unitBarWidth + py + longBarHeight - fontMetrics2D.getY();
      
        // The span runs from px to the symbol end, divided into n gaps plus n-1 digit widths.
        double shortbarWidth=MainLastBarPointX-px;
       double oneSpaceWidth=(shortbarWidth-oneTextWidth*(mainString.length()-1))/(mainString.length());
      
       // Draws characters 0 to n-2; the last one is left to drawAfterMainText.
       for(int i=0;i<(mainString.length()-1);i++)
       {
           textX+=oneSpaceWidth;
           drawString(g2d,mainString.substring(i,i+1), textX, textY);    
           textX+=oneTextWidth;
       }
         smallMainStringPiontY=textY;
    }
    private void setTextWidthAndHeight(Graphics2D g2d, double longBarHeight, double unitBarWidth) 
    {
      // Reads the second character, so the text needs at least two.
      FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString.substring(1,2));
      g2d.setFont(getFontBean().getFont());
      tempfontBean=new FontBean();
      // Uses the integer point size minus one, so a fractional size is truncated.
      tempfontBean.setFont(new Font(getFontBean().getFont().getName(), getFontBean().getFont().getStyle(), getFontBean().getFont().getSize()-1));
      oneTextWidth=fontMetrics2D.getWidth();
      

    }

    /**
     * drawBar overwrites this from the font bean, so it only affects drawText calls made before
     * the next drawBar.
     */
    public void setMainString(String mainString) {
        this.mainString = mainString;
    }
}
