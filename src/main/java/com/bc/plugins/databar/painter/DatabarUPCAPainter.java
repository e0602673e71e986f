/*
 * Paints a 12-digit linear barcode in the UPC-A layout, optionally topped by stacked 2D rows and
 * separator rows, then places its human-readable digits under and beside the bars. drawBar reads
 * the text from the font bean and measures one digit's width. It then fills the 2D and separator
 * rectangles above pointY, walks the 1D pattern, and stores the X reached after fixed element
 * counts in protected fields. drawText must run after drawBar, because it spaces the digit groups
 * between those stored positions. The helper that draws the centre digits also stores the baseline
 * that the leading and trailing digits reuse.
 */
package com.bc.plugins.databar.painter;

import com.bc.framework.FontBounds;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DatabarUPCAPainter extends DatabarUPCEANPainter 
{
    /**
     * X positions captured by the 1D pass in drawBar; text1 spans the left digit group and text2
     * the right one, and drawText relies on them being set first.
     */
    protected double text1PointBeginX= 0;
    protected double text1PointEndX= 0;
    protected double text2PointBeginX=0;
    protected double text2PointEndX= 0;
    /**
     * Right edge of the 59th pattern element; the trailing digit starts one gap to its right.
     */
    protected double MainLastBarPointX= 0;
    /**
     * Width of one digit in the full-size font, measured from the text's first character and used
     * as a fixed advance for every digit.
     */
    protected double oneTextWidth=0;
    /**
     * Baseline shared with the leading and trailing digits; written by drawMainText1 or
     * drawNotIgnoreMainText, so one of those must run before the outer digits are drawn.
     */
    protected double smallMainStringPiontY=0;
    /**
     * Span from the right edge of the 5th element to that of the 56th, used when the digits are
     * spread across the whole symbol instead of in two groups.
     */
    protected double textIgnorePointBeginX;
    protected double textIgnorePointEndX;
    /**
     * drawBar replaces this with the font bean's text on every call, so a value from setMainString
     * lasts only until the next paint.
     */
    protected String mainString;
    /**
     * When true, A bars are narrowed and C bars widened by accurateWidth; its Java default is
     * false.
     */
    protected boolean isAccuratePaint;
  

    public DatabarUPCAPainter(BarcodePluginSupport plugin) 
    {
        super(plugin);
    }
    /**
     * Takes the heights from the symbol bean; short bars are 91.5% of the long height, e.g. 1.0
     * inch gives 0.915 inch.
     */
    @Override
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX, double pointY, double oneBarWidth, double oneSpaceWidth, double oneBarHeight, double ratio) 
    {
        mainString = getFontBean().getText();
        
        double longHeight = getSymbolBean().getBarHeightInch().getCurValue();
        double shortHeight = longHeight*0.915;
        // reduction is subtracted from every filled width but not from the advance, so each bar
        // narrows while the symbol's overall length stays the same.
        double reduction= getSymbolBean().getReductionBean().getCurValue();
        
        // width correction applied per bar type when painting accurately
        double accurateWidth = oneBarWidth*1.0/13.0;
         // Must precede drawing because it sets oneTextWidth, which drawText later uses; it throws
         // if mainString is null or empty.
         setTextWidthAndHeight(g2d,longHeight,oneBarWidth);
        
        drawBar(g2d, barsPattrnChar, pointX,pointY, oneBarWidth, oneSpaceWidth, longHeight,shortHeight,reduction,accurateWidth);
    }
    //draw RSS stack model 
    protected void drawBar(Graphics2D g2d, String barsPattrnChar, double pointX,double pointY, double oneBarWidth, double oneSpaceWidth, double longBarHeight, double shortBarHeight,double reduction,double accurateWidth)
    {
        // k counts filled bars only and u counts every element, bar or space; both select
        // positions in the 1D pass below.
        int k=0;
        int u=0;
        double tempointY=pointY;
        // Both arrays come from the encoder; when either is null only the 1D bars are drawn.
        String[] pattern2DStrings = encoder.getEncode2DPatternStrings();
         String[] patternSep1D2DStrings = encoder.getEncodeSep1D2DPatternStrings();
         
        double height = oneBarWidth;
        char currType = 'B';
        int amount = 0;
        double tmpPointX = pointX;
        double tmpPointY = pointY;
         
        double offset = 0;
        
        if (pattern2DStrings != null && patternSep1D2DStrings != null){
            //draw main pattern
             offset = -3*oneBarWidth;
             height = oneBarWidth *2;

             tmpPointX = pointX + offset; 
             // Starts above pointY by the height of all 2D rows (2 modules each) plus all
             // separator rows (1 module each): with 3 rows, 2 separators and a 1.0 module this is
             // pointY - 8, so the 2D rows end at pointY - 2 where the separators begin, and those
             // end at pointY.
             tmpPointY =pointY - pattern2DStrings.length * height - oneBarWidth *patternSep1D2DStrings.length;
             for(int i=0; i<pattern2DStrings.length; i++){
                 for(int j=0; j<pattern2DStrings[i].length(); j+=2){
                     currType = pattern2DStrings[i].charAt(j);
                     // The width is one digit character, so each run spans 0 to 9 modules; an
                     // odd-length string throws at charAt(j+1). A, B and C are filled alike, and
                     // any other letter only advances X.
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
                    // Each 2D row restarts three modules left of pointX.
                    tmpPointX = pointX + offset;
                 tmpPointY=tmpPointY+height;
             }
             
            //draw separator
             offset = -oneBarWidth;
             height = oneBarWidth;
             tmpPointX = pointX + offset; 
             tmpPointY =pointY - oneBarWidth *patternSep1D2DStrings.length;
             for(int i=0; i<patternSep1D2DStrings.length; i++){
                 for(int j=0; j<patternSep1D2DStrings[i].length(); j+=2){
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
                // The 2D text is drawn only when the plugin supplies a point for it.
                Point2D p2d = plugin.getMain2DTextPoint();
                if (p2d != null){
                    g2d.setFont(getFontBean().getFont());
                    drawString(g2d, encoder.getEncodeCode2D(), p2d.getX(), p2d.getY());
                }
            }
        
        }
         double diffirence=0;
        
       
        for(int i=0; i<barsPattrnChar.length(); i+=2)
        {     
            String str=barsPattrnChar.substring(i,i+1);    
            // parseInt on a single character throws NumberFormatException for a non-digit, and an
            // odd-length pattern throws at substring.
            int num=Integer.parseInt(barsPattrnChar.substring(i+1,i+2));
             
            // Bars default to the short height unless all text is placed outside, in which case
            // every bar is full height.
            double barsHeight=shortBarHeight;
            
             if(getFontBean().isShowTextout())
             {barsHeight=longBarHeight;}
              
          
            if(str.equals("A")||str.equals("B")||str.equals("C"))
            {
               // guard bars are drawn at full height
               if(k<=3||k==14||k==15||k>=26)
             {  barsHeight=longBarHeight;}
                 // The height test above uses k, which counts filled bars from zero, so bars 0-3,
                 // 14-15 and 26 onward are long. A bar is num modules wide, e.g. num 3 with a
                 // 0.013 module gives 0.039.
                 double barWidth = oneBarWidth * num;
                if(isAccuratePaint)
               {
              // A bars lose and C bars gain one thirteenth of a module, e.g. 0.001 on a 0.013
              // module; the advance stays barWidth so the following elements do not shift.
              if(str.equals("A")){diffirence = -accurateWidth;} 
              if(str.equals("B")){diffirence = 0.0f;}
              if(str.equals("C")){diffirence = accurateWidth;}  
              g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth+diffirence -reduction, barsHeight));
              pointX += barWidth ;
               k++;
               }
              else
              {
                   g2d.fill(new Rectangle2D.Double(pointX, tempointY, barWidth -reduction, barsHeight));
                   pointX += barWidth ;
                   k++;
              }
              
             
            
            }
            else
            {
                // Any letter other than A, B or C is treated as a space of num space-widths.
                double spaceWidth = oneSpaceWidth * num;
                pointX+=spaceWidth;

            }
            // u is counted after the element is placed, so each recorded X is the right edge of
            // the u-th element; in a 59-element pattern, marks 7-28 and 31-52 frame the two digit
            // groups and 59 marks the end.
            u=u+1;
            if(u==7)//before main text
            {
                text1PointBeginX=pointX;
            }
            if(u==5)
            {
                textIgnorePointBeginX=pointX;
            }
            if(u==56)
            {
                textIgnorePointEndX=pointX;
            }
            if(u==28)//main text 
            {
                text1PointEndX=pointX;
            }
            if(u==31)//main text 
            {
                text2PointBeginX=pointX;
            }
            if(u==52)//main text 
            {
                text2PointEndX=pointX;
            }
            if(u==59)
            {
                MainLastBarPointX=pointX;
            }

        }
        
       
    }
    
    
    
    /**
     * Returns px unchanged when there is no text or the 1D text is hidden. Otherwise it returns
     * the X of the leading digit, or the parent's result when all text is outside. The centre
     * digits are drawn before the outer ones because the outer ones read the baseline the centre
     * helpers set.
     */
    @Override
    protected double drawText(Graphics2D g2d, String humanReadableText, double px, double py, double oneBarWidth, double barWidth, double longHeight)
    {
        double shortHeight = longHeight*0.915;
        double drawFontBegin=0;
        double PointY=py;
        if(mainString==null||mainString.length()==0||getFontBean().isHide1DText()){return px;}
        
        if(getFontBean().isHide1DText()==false)
        {
           if(getFontBean().isShowTextout())
           {   
            // All text outside: the parent draws mainString in one piece.
            drawFontBegin=drawOutMainString(g2d,px,PointY,oneBarWidth,barWidth,longHeight);    
           }
           else
           {
              // Without textOutPart, the digits go in two groups of five; with it, they are spread
              // between the 5th and 56th element marks.
              if(getFontBean().isTextOutPart()==false)
              {
                drawMainText2(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
                drawMainText1(g2d,px,py,oneBarWidth,barWidth,longHeight,shortHeight);
              }
              else
              {
                  drawNotIgnoreMainText(g2d,px,py,oneBarWidth,barWidth,longHeight);  
              }
               
               // The gap passed is 1.5 modules, so the leading digit ends 1.5 modules left of px.
               drawFontBegin=drawBeforeMainText(g2d,px,py,oneBarWidth*1.5,barWidth,longHeight);    
               drawAfterMainText(g2d,px,py,oneBarWidth*1.5,barWidth,longHeight);
           }
        }
        return drawFontBegin; 
    }
    private double drawOutMainString(Graphics2D g2d, double px, double py, double oneBarWidth, double barWidth, double longHeight)
    {
        String displayText = mainString;
        return super.drawText(g2d, displayText, px,py, oneBarWidth, barWidth,longHeight);

    }
    private double  drawAfterMainText(Graphics2D g2d,double px, double py, double oneBarWidth, double barWidth, double longHeight)
    {     
          // Outer digits use a font 2 points smaller than the main font, and g2d keeps this font
          // afterwards.
          Font tmpFont = getFontBean().getFont().deriveFont(getFontBean().getFont().getSize2D()-2);
          g2d.setFont(tmpFont);
           
         // The trailing digit starts one gap right of the last element: with the 1.5-module gap
         // from drawText and a 1.0 module, at MainLastBarPointX + 1.5.
         double textX=MainLastBarPointX+oneBarWidth;
         drawString(g2d, mainString.substring(mainString.length()-1,mainString.length()), textX, smallMainStringPiontY);    
         return textX;
    }
    private double drawBeforeMainText(Graphics2D g2d,double px, double py,  double oneBarWidth, double barWidth, double longHeight)
    {
        
         Font tmpFont = getFontBean().getFont().deriveFont(getFontBean().getFont().getSize2D()-2);
         g2d.setFont(tmpFont);
         
         // Right-aligns the leading digit before px using the full-size digit width: px 100, width
         // 6 and gap 1.5 give 92.5.
         double textX=px-oneTextWidth-oneBarWidth;
         
         drawString(g2d, mainString.substring(0,1), textX, smallMainStringPiontY);    
         return textX;
       
    }
    private double  drawMainText2(Graphics2D g2d,double px, double py,  double oneBarWidth, double barWidth, double longHeight,double shortHeight)
    {
         // Used only for measuring, yet substring(6,12) requires at least 12 characters.
         String mainString2=mainString.substring(6,12);
         double textX=text2PointBeginX;
         double textY = getFontBean().getdistanceToBars() + py + shortHeight;
      
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString2);
        // The baseline lies distanceToBars below the short bars, shifted by the text bounds' Y and
        // one module.
        textY += -fontMetrics2D.getY()+oneBarWidth;
      
       double shortbarWidth=text2PointEndX-text2PointBeginX;
       // Five digits leave six equal gaps: a span of 40 with 6-wide digits gives (40 - 30) / 6 ≈
       // 1.67 before each digit and after the last.
       double oneSpaceWidth=(shortbarWidth-oneTextWidth*5)/6;
       // i runs 5 to 9 and the character taken is i+1, so characters 6 to 10 are drawn here;
       // character 11 is left for drawAfterMainText.
       for(int i=5;i<=9;i++)
       {
           textX+=oneSpaceWidth;
           drawString(g2d,mainString.substring(i+1,i+2), textX, textY);    
           textX+=oneTextWidth;
       }
     
        
         return  textX;
    }
    
    private void drawMainText1(Graphics2D g2d,double px, double py, double oneBarWidth, double barWidth, double longHeight,double shortHeight)
    {        
        String mainString1=mainString.substring(0,6);
        
         double textX=text1PointBeginX;
         double textY = getFontBean().getdistanceToBars() + py + shortHeight;
   
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString1);
        textY += -fontMetrics2D.getY()+oneBarWidth;
       double shortbarWidth=text1PointEndX-text1PointBeginX;
       double oneSpaceWidth=(shortbarWidth-oneTextWidth*5)/6;
        // Characters 1 to 5; character 0 is drawn by drawBeforeMainText.
        for(int i=0;i<=4;i++)
       {
           textX+=oneSpaceWidth;
           drawString(g2d,mainString.substring(i+1,i+2), textX, textY);    
           textX+=oneTextWidth;
       }
       // Published for the leading and trailing digits, which reuse this baseline.
       smallMainStringPiontY=textY;
    }

        private double  drawNotIgnoreMainText(Graphics2D g2d,double px, double py,  double oneBarWidth, double barWidth, double longHeight)
    {
  
         double textX=textIgnorePointBeginX;
         // The baseline is measured from the long bar height, not the short one.
         double textY = getFontBean().getdistanceToBars() + py + longHeight;
      
        FontBounds fontMetrics2D = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString);
        textY += -fontMetrics2D.getY()+oneBarWidth;
 
       double shortbarWidth=textIgnorePointEndX-textIgnorePointBeginX;
       // n characters get n gaps but only n-1 digit widths: a span of 100, width 6 and 12
       // characters give (100 - 66) / 12 ≈ 2.83.
       double oneSpaceWidth=(shortbarWidth-oneTextWidth*(mainString.length()-1))/(mainString.length());
      
       // Skips the first and last characters, which the outer-digit helpers draw.
       for(int i=1;i<(mainString.length()-1);i++)
       {
           textX+=oneSpaceWidth;
           drawString(g2d,mainString.substring(i,i+1), textX, textY);    
           textX+=oneTextWidth;
       }
        smallMainStringPiontY=textY;
         return  textX;
    }
    private void setTextWidthAndHeight(Graphics2D g2d, double longHeight, double oneBarWidth) 
    {
      // The first character's width is used for every digit; this throws if mainString is null or
      // empty.
      FontBounds fontSize = CommonUtils.getFontBounds(g2d, getFontBean().getFont(), mainString.substring(0,1));
      g2d.setFont(getFontBean().getFont());
      oneTextWidth=fontSize.getWidth();

    }
    /**
     * drawBar overwrites this from the font bean, so it matters only for drawText calls made
     * before the next drawBar.
     */
    public void setMainString(String mainString) {
        this.mainString = mainString;
    }
}
