/*
 * Configures a PDF417 encoder with a fixed sample text and layout settings, renders it, and
 * reports through plugin events whether the barcode is ready. Drawing goes through a shared
 * painter that is given the current context's beans before each draw. RGB colours can be converted
 * to CMYK percentages with part of the shared grey moved into black. A private symbol bean links
 * module width and symbol width through the length of the text of jtxtPDF417.
 */
package com.bc.plugins.Pdf417;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.plugins.BarcodeContext;
import com.bc.framework.ui.symbol.SymbolBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * PDF417码的插件类
 *
 */
public class PDF417Plugin extends PDF417PluginBase
{

    private PDF417Encode myPDF;
    private int          errorLevel = 0;
    private int          row        = 4;
    private int          column     = 4;
    private Image        PDFImage;
    private PDF417Painter      painter; // 画图类

    public PDF417Plugin()
    {
        painter = new PDF417Painter(this);
        myPDF = new PDF417Encode();
    }

    protected void check()
    {
        // Fixed sample data; with isVaild returning true, the encode branch is always taken.
        String data = "jskdgjskdfg98347538753457ksfk903849";
        if (isVaild(data))
        {
            myPDF.setText(data);
            myPDF.setErrorLevel(errorLevel);
            myPDF.setCodeRows(row);
            myPDF.setCodeColumns(column);
            myPDF.setAspectRatio(0.125F);
            myPDF.setOptions(16);
            PDFImage = myPDF.createAwtImage(new Color(0, 0, 0), new Color(255, 255, 255));
            // The ready event fires before the image is written to PNG.
            fireBarcodePluginReadyEvent();
            myPDF.saveToPNG(PDFImage);
        }
        else
        {
            fireBarcodePluginInvalidEvent();
        }
        
    }

    byte[] RGBToCMY(int r, int g, int b) 
    {
        // Each channel is inverted into CMY and stored as a signed byte, so 200 is held as -56 and
        // read back with & 0xff.
        byte c = (byte) (0xff - r);
        byte m = (byte) (0xff - g);
        byte y = (byte) (0xff - b);       
        
        byte[] newCmyk;
        // Twenty percent of the shared grey is moved into black.
        return newCmyk = CorrectCMYK(c, m, y, (byte) 20);
    }
    
    byte[] CorrectCMYK(byte cc, byte cm, byte cy, byte rep_v) 
    {  
        byte rep_k;
        byte rep_c;
        byte rep_m;
        byte rep_y;
        
        // The smallest unsigned channel is the grey that all three inks share; zero means there is
        // nothing to move into K.
        int putk = Math.min(Math.min(cc & 0xff, cm & 0xff), cy & 0xff);  //Bottom 颜色最低
       
        if (putk != 0) 
        {
            int newv;//cyan,magenta,yellow down(减少)
            // Worked example with c=200, m=150, y=100: putk=100 and newv=20, giving
            // K=round(7.84)=8, C=round(70.59)=71, M=round(50.98)=51, Y=round(31.37)=31.
            newv = (int)Math.round( (rep_v / 100.0) * putk);
            rep_k = (byte) Math.round(newv / 255.0 * 100.0);	
            rep_c = (byte) Math.round(((cc & 0xff) - newv) / 255.0 * 100.0);
            rep_m = (byte) Math.round(((cm & 0xff) - newv) / 255.0 * 100.0);
            rep_y = (byte) Math.round(((cy & 0xff) - newv) / 255.0 * 100.0);
           
        } 
        else 
        {
            // 没有符合条件颜色的不进行调整
            rep_k = 0;
            rep_c = (byte) Math.round((cc & 0xff) / 255.0 * 100.0);
            rep_m = (byte) Math.round((cm & 0xff) / 255.0 * 100.0);
            rep_y = (byte) Math.round((cy & 0xff) / 255.0 * 100.0);	
        }
        
      // Returns percentages from 0 to 100 in the order C, M, Y, K.
      byte[] bt = {rep_c, rep_m, rep_y, rep_k};
      
      return bt;
    }

    /**
     * 绘制PDF417条码
     */
    public void drawBarcode(Graphics2D g2d, BarcodeContext barcodeContext)
    {
        // The painter is reused across calls, so every bean is set again before each draw.
        painter.setSymbolBean(barcodeContext.getSymbolBean());
        painter.setColorBean(barcodeContext.getColorBean());
        painter.setFontBean(getBcFontBean());
        painter.setInformationBean(getBcInformationBean());
        painter.setAdditionBeans(getBcAdditionalBeans());
        painter.draw(g2d);
    }

    /**
     * 布局代码是否校验正确
     * 
     * @param text 数据
     * @return
     */
    protected boolean isVaild(String text)
    {
        return true;
    }

    protected PDF417Encode getEncode()
    {
        return myPDF;
    }

    protected SymbolBean getPDF417SymbolBean()
    {
        PDF417SymbolBean2 pdf417s = new PDF417SymbolBean2();
        return pdf417s;
    }

    @Override
    protected SymbolBean createSymbolBean() {
        return null;
    }

    @Override
    public boolean fromEPSHeader(EPSFileHeadReader header) {
        return true;
    }
    private class PDF417SymbolBean2 extends SymbolBean
    {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            // 单位模块宽度 = 符号宽度 / (10 * (数据字符数+1) + 1 + 2)
            double unitWidthInch = 0;

            // A text of length 5 gives 10*6+3=63 modules, so a 0.63 inch symbol has 0.01 inch
            // modules.
            unitWidthInch = symbolWidthInch / (10 * (jtxtPDF417.getText().length() + 1) + 1 + 2);

            return unitWidthInch;
        }

        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            // 条码符号宽度
            double symbolWidthInch = 0;
            // 符号宽度 = 单位模块宽度 * (10 * (数据字符数+1) + 1 + 2)
            symbolWidthInch = unitWidthInch * (10 * (jtxtPDF417.getText().length() + 1) + 1 + 2);

            return symbolWidthInch;
        }

    }

}
