/*
 * Composes a barcode image, rendered from a plugin, onto a background image loaded from a file,
 * and produces one RGB image. Call loadBackImage and loadBarCodeImage first: they fill backImage
 * and backSize, then pluginImage, barSize and barPixels. doMix sizes the canvas to the larger
 * image in each axis, centres the background, keeps the barcode inside the canvas and blends the
 * covered pixels through handlesinglepixel. doOutSizeMix lets the barcode sit partly outside the
 * background, grows the canvas to hold both and blends only the overlap. Results are kept in
 * fields that the getters read.
 */
package com.bc.framework.ui;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.xmlgraphics.java2d.Dimension2DDouble;

/**
 * 实现组合图片的类；
 * 说明：
 * backImage：背景图片；
 * pluginImage：barcodePlugin的图片；
 * locationP：起始位置；
 * mixedImage：混合图片；
 * backSize：背景图片大小；
 * barSize：barcodePlugin的图片大小；
 */
public class MixImage {
    private BufferedImage backImage = null;//printerScrollPane的背景图片；
    private Dimension backSize = null;//printerScrollPane的背景图片大小；
    private BufferedImage backSubImage = null;// printerScrollPane的背景图片上对应barcodePlugin图片位置的子图；
    private int backSubPixels[] = null;//printerScrollPane的背景图片上对应barcodePlugin图片位置的子图的像素数组；
    private BufferedImage pluginImage = null;//barcodePlugin的图片；
    
    private Point barcodeP = null;//barcodePlugin的图片起始位置；
    private double barColorRadio = 1.0;//barcode颜色的混合比例，大于2时保留背景原色；
    private int barPixels[] = null;//barcodePlugin的图片的像素数组；
    private Dimension barSize = null;//barcodePlugin的图片大小；
    private BufferedImage barSubImage = null;// barcodePlugin的图片上对应printerScrollPane的背景图片位置的子图；
    private int barSubPixels[] = null;//barcodePlugin的图片上对应printerScrollPane的背景图片位置的子图的像素数组；
    
    
    private BufferedImage mixedImage = null;//混合图片；
    private Point importP = null;//背景图片的导入坐标；
    private Point locationP = null;//小图片在背景图片的坐标，可能为负数；
    private Point mixP = null;  //两个图片都有效数据的混合图片的导入坐标；
    private int mixPixels[] = null;//混合图片的像素数组；
    private Dimension mixSize = null;//混合图片的大小；
    /**
     * Compared by exact equality with whole packed barcode pixels from handlepixels, which carry
     * an alpha byte, so an opaque white space colour has to be given as 0xFFFFFFFF, not 0xFFFFFF.
     */
    private int spaceColor = 0;//空位颜色； 
    private int specialColor = 0;//特殊颜色； 
    
    public MixImage() {
    }

    /**
     * 清空图片
     */
    public void clean() {
        // Only the images and sizes are cleared; barPixels, mixedImage and locationP keep their
        // last values, and doMix returns without drawing until both images are loaded again.
        this.backImage = null;
        this.pluginImage = null;
        this.backSize = null;
        this.barSize = null;
    }

    /**
     * 根据输入参数返回颜色值
     * @param alpha
     * @param red
     * @param green
     * @param blue
     * @return
     */
    private int argb(int alpha, int red, int green, int blue) {
        // Each component is cast to byte, keeping only its low 8 bits, so a value of 256 wraps to
        // 0 and a negative value wraps as well.
        byte[] colorByteArr = new byte[] {
            (byte)alpha,(byte)red,(byte)green,(byte)blue
        };
        return byteArrToInt(colorByteArr);
    }

    /**
     * 把数组转化成整数
     * @param colorByteArr
     * @return
     */
    private final int byteArrToInt(byte[] colorByteArr) {
        // Alpha is not masked because shifting left by 24 drops the sign-extended bits. The other
        // bytes need & 0xFF, or a byte such as 0x80 would turn negative and borrow from the higher
        // fields. Example: bytes FF,01,02,03 give 0xFF010203.
        return (colorByteArr[0] << 24) + ((colorByteArr[1] & 0xFF) << 16) +
                ((colorByteArr[2] & 0xFF) << 8) + (colorByteArr[3] & 0xFF);
    }

    /**
     * 实现混合层状态图片的算法；
     * 说明，基于barcodePlugin图片大小确定混合图片的大小；
     * 按可打印区域（背景）和barcodePlugin图片较大的那个为基准对背景进行填充（背景图大的时候）或剪裁（barcodePlugin图大的时候），
     * 之后再把小的那个放进来；条码位置会被限制在混合图片范围内；barcodePlugin图的大小在处理前后保持不变； 
     * @param loactionP
     * @param specialColor
     * @param spaceColor
     * @param barColorRadio
     */
    public void doMix(Point loactionP,int specialColor,int spaceColor,double barColorRadio) {
        // Returns silently, leaving mixedImage unchanged, if either image or size is missing.
        if(backImage==null || pluginImage==null){return;}
        if(backSize==null || barSize==null){return;}
        // The caller's Point object is stored, and the clamping below changes it in place, so the
        // caller sees the adjusted coordinates.
        this.locationP = loactionP;
        this.spaceColor = spaceColor;
        this.specialColor = specialColor;
        this.barColorRadio = barColorRadio;
        // 大小处理
        int maxValueW = Math.max(this.barSize.width, this.backSize.width);
        int maxValueH = Math.max(this.barSize.height, this.backSize.height);
        mixedImage = new BufferedImage(maxValueW, maxValueH, BufferedImage.TYPE_INT_RGB);
        mixedImage.getGraphics().setColor(java.awt.Color.white);
        mixedImage.getGraphics().fillRect(0, 0, maxValueW, maxValueH);
        // 导入图片
        mixedImage.getGraphics().drawImage(this.backImage,(maxValueW-this.backImage.getWidth())/2,(maxValueH-this.backImage.getHeight())/2,null);
        // 处理位置
        if(this.locationP != null){
            // Pushes the barcode back inside the canvas. Example: canvas width 1000, barcode width
            // 300, x=800 gives 1000-300=700. barSize is never larger than the canvas here, so the
            // result is not negative.
            this.locationP.x = (this.locationP.x<0)? 0:(this.locationP.x+this.barSize.width>maxValueW)? maxValueW-this.barSize.width:this.locationP.x;
            this.locationP.y = (this.locationP.y<0)? 0:(this.locationP.y+this.barSize.height>maxValueH)? maxValueH-this.barSize.height:this.locationP.y;
        }else{
            // With no position, the barcode is centred on the canvas: (1000-300)/2=350 in the
            // example above.
            this.locationP = new Point((maxValueW-this.barSize.width)/2, (maxValueH-this.barSize.height)/2);
        }
        // 获得PrinterPane待操作的子图
        this.backSubImage = mixedImage.getSubimage(this.locationP.x,this.locationP.y,this.barSize.width,this.barSize.height);
        // 混合处理
        this.backSubPixels = handlepixels(backSubImage,0,0,this.barSize.width,this.barSize.height);
        // Row-major order, so index y*width+x lines up with backSubPixels and barPixels, which
        // have the same barSize dimensions.
        mixPixels = new int[barSize.width*barSize.height];
        int index = 0;
        for (int y = 0; y < barSize.height; y++){
            for (int x = 0; x < barSize.width; x++){
                this.mixPixels[index++] = handlesinglepixel(x,y,this.backSubPixels[y*this.barSize.width+x],this.barPixels[y*this.barSize.width+x]);
            }
        }
        // MemoryImageSource reads the ints in the default ARGB model, so the alpha that
        // handlesinglepixel computes decides how strongly the block covers the canvas when drawn.
        Image tmpImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(this.barSize.width,this.barSize.height, mixPixels, 0, this.barSize.width));
        // 导入图片
        mixedImage.getGraphics().drawImage(tmpImage,this.locationP.x,this.locationP.y,null);
    }
    
    
    /**
     * 功能描述：实现混合层状态图片的算法；
     * 说明，基于背景和barcodePlugin图片的大小大小确定混合图片的大小；处理较大图片保持均大小不变，处理较小图片时，按较大图片步骤处理，处理之后，再回归其本源大小；
     * 输入值说明：当locationP有效时，此参数用于指导barcode的图片相对原图的位置，当locationP为无效时，代表是居中摆放；
     * @param loactionP
     * @param specialColor <0时保留背景色,>255时采用条码色,其余时混合
     * @param spaceColor
     * @param barColorRadio
     */
    public void doOutSizeMix(Point loactionP,int specialColor,int spaceColor,double barColorRadio) {
        // As in doMix, the caller's Point is stored and may be replaced but not clamped here.
        this.locationP = loactionP;
        this.spaceColor = spaceColor;
        this.specialColor = specialColor;
        this.barColorRadio = barColorRadio;
        // 混合初始化状态数据
        this.importP = new Point();//摆放背景图片所用坐标；
        this.barcodeP = new Point();//摆放pluginImag所用坐标；
        this.mixP = new Point();//摆放混合图片所用的坐标；单独的；
        
        int tmpImportW = 0;//背景所需的宽度；
        int tmpImportH = 0;//背景所需的高度；
        int tmpBarcodeW = 0;//条码所需的宽度；
        int tmpBarcodeH = 0;//条码所需的高度；
        int tmpMixW = 0;//混合大小图的宽度；
        int tmpMixH = 0;//混合大小图的高度；
        
        // 大小处理
        int maxValueW = Math.max(this.barSize.width, this.backSize.width);
        int maxValueH = Math.max(this.barSize.height, this.backSize.height);
        // 位置决定分支一
        if(this.locationP == null){// 初始化数据用来定位pluginImg的位置；
            // Centres the barcode on the background rather than on the canvas, so offsets go
            // negative when the barcode is larger. Example: background width 800, barcode width
            // 1000 gives x=-100.
            this.locationP = new Point((this.backSize.width-this.barSize.width)/2, (this.backSize.height-this.barSize.height)/2);
        }
        // 位置决定分支二
        if(this.locationP != null){// 否则就是按照例locationP可能为负数的情况处理；
            // x方向处理，决定起始点位置及大小
            if(this.locationP.x < 0){//原来在部分局域补透明象素
                // With a negative x the background is shifted right so the barcode can start at
                // canvas x 0. Example: x=-100, barcode 1000, background 800 gives importP.x=100,
                // overlap width min(900,800)=800, background right edge 900, barcode right edge
                // 1000.
                this.importP.x = -(this.locationP.x);
                tmpMixW = Math.min((this.barSize.width+this.locationP.x),this.backSize.width);

                this.barcodeP.x = 0;
                tmpBarcodeW = this.barSize.width;
                this.mixP.x = this.importP.x;
                
                tmpImportW = this.backSize.width-this.locationP.x;
            }else{//原来在部分局域补白或透明区；
                // With x at or past 0 the background starts at 0 and the barcode at x. Example:
                // background 800, barcode 300, x=600 gives overlap min(200,300)=200 and barcode
                // right edge 900. If x is 800 or more, the overlap width is 0 or less.
                this.importP.x = 0;
                this.barcodeP.x = this.locationP.x;
                tmpMixW = Math.min((this.backSize.width-this.locationP.x),this.barSize.width);

                this.mixP.x = this.barcodeP.x;
                tmpImportW = this.backSize.width;
                tmpBarcodeW = this.barSize.width+this.locationP.x;
                
            }
            // y方向处理，决定起始点位置及大小
            if(this.locationP.y < 0){//原来在部分局域补透明象素
                // Same rule as the x branch, applied to heights.
                this.importP.y = -(this.locationP.y);
                tmpMixH = Math.min((this.barSize.height+this.locationP.y),this.backSize.height);
                
                this.barcodeP.y = 0;
                tmpBarcodeH = this.barSize.height;
                this.mixP.y = this.importP.y;
                tmpImportH = this.backSize.height-this.locationP.y;
            }else{//原来在部分局域补白或透明区；
                this.importP.y = 0;
                this.barcodeP.y = this.locationP.y;
                tmpMixH = Math.min((this.backSize.height-this.locationP.y),this.barSize.height);
                this.mixP.y = this.barcodeP.y;
                
                tmpImportH = this.backSize.height;
                tmpBarcodeH = this.barSize.height+this.locationP.y;
            }
            // Canvas width is the farther of the two right edges: 1000 and 900 in the two examples
            // above.
            maxValueW = Math.max(tmpImportW, tmpBarcodeW);
            maxValueH = Math.max(tmpImportH, tmpBarcodeH);
        }

        mixedImage = new BufferedImage(maxValueW, maxValueH, BufferedImage.TYPE_INT_RGB);
        mixedImage.getGraphics().setColor(java.awt.Color.white);
        mixedImage.getGraphics().fillRect(0, 0, maxValueW, maxValueH);
        // 位置决定分支一
        if(this.locationP == null) {//说明是居中摆放
            // 导入图片
            mixedImage.getGraphics().drawImage(this.backImage,(maxValueW-this.backImage.getWidth())/2,(maxValueH-this.backImage.getHeight())/2,null);
            // 位置确认
            if(this.locationP != null){
                this.locationP.x = (this.locationP.x<0)? 0:(this.locationP.x+this.barSize.width>maxValueW)? maxValueW-this.barSize.width:this.locationP.x;
                this.locationP.y = (this.locationP.y<0)? 0:(this.locationP.y+this.barSize.height>maxValueH)? maxValueH-this.barSize.height:this.locationP.y;
            }else{
                this.locationP = new Point((maxValueW-this.barSize.width)/2, (maxValueH-this.barSize.height)/2);
            }
            // 获得PrinterPane待操作的子图
            this.backSubImage = mixedImage.getSubimage(this.locationP.x,this.locationP.y,this.barSize.width,this.barSize.height);
            // 混合处理
            this.backSubPixels = handlepixels(backSubImage,0,0,this.barSize.width,this.barSize.height);
            if(backSubPixels ==null){return ;}
            mixPixels = new int[barSize.width*barSize.height];
            int index = 0;
            for (int y = 0; y < barSize.height; y++){
                for (int x = 0; x < barSize.width; x++){
                    this.mixPixels[index++] = handlesinglepixel(x,y,this.backSubPixels[y*this.barSize.width+x],this.barPixels[y*this.barSize.width+x]);
                }
            }
            Image tmpImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(this.barSize.width,this.barSize.height, mixPixels, 0, this.barSize.width));
            // 导入图片
            mixedImage.getGraphics().drawImage(tmpImage,this.locationP.x,this.locationP.y,null);
        }else{//说明是有locationP要求的排列
            // Only a positive width and a positive height mean an overlap. Otherwise the barcode
            // is drawn after the background and appears over it with no blending.
            if(tmpMixW<=0 || tmpMixH<=0){//说明是两个图层没有重叠区域，所以只要分别加载就可以；
                // 导入图片
                mixedImage.getGraphics().drawImage(this.backImage,this.importP.x,this.importP.y,null);
                mixedImage.getGraphics().drawImage(this.pluginImage,this.barcodeP.x,this.barcodeP.y,null);
            }else{//有重叠区，需要另外提取两幅图的重叠部分，然后混合；
                // The overlap rectangle sits at mixP on the canvas and has the size of the clipped
                // widths and heights.
                this.mixSize = new Dimension(tmpMixW,tmpMixH);
                barSubPixels = new int[mixSize.width*mixSize.height];//初始化barSubPixels数组大小；
                backSubPixels = new int[mixSize.width*mixSize.height];//初始化backSubPixels数组大小；
            	//先处理背景图层
	            mixedImage.getGraphics().drawImage(this.backImage,this.importP.x,this.importP.y,null);
	            // 获得PrinterPane第一幅图与plugin的图片重叠的区域子图
	            this.backSubImage = mixedImage.getSubimage(this.mixP.x,this.mixP.y,this.mixSize.width,this.mixSize.height);
	            // 获得PrinterPane第一幅图与plugin的图片重叠区域的子图的象素数组
	            this.backSubPixels = handlepixels(backSubImage,0,0,this.mixSize.width,this.mixSize.height);
	            // An interrupted grab leaves the canvas with only the background drawn.
	            if(backSubPixels ==null){return;}
	            // 画布上加barcode即pluginImage
	            // 说明：素材图片在画布上的位置是通过前面已计算的this.barcodeP确定的
	            // 先清空画布，把多余部分清除；
	            mixedImage.getGraphics().fillRect(0, 0, maxValueW, maxValueH);
	            // The barcode is drawn at its canvas position so that its overlap pixels can be
	            // read from the same rectangle as the background's, with no offset arithmetic into
	            // pluginImage. Redrawing the background afterwards covers only the background
	            // area, so barcode parts outside it stay visible.
	            mixedImage.getGraphics().drawImage(this.pluginImage,this.barcodeP.x,this.barcodeP.y,null);
	            // 获得pluginimage与PrinterPane第一幅图；
	            this.barSubImage = mixedImage.getSubimage(this.mixP.x,this.mixP.y,this.mixSize.width,this.mixSize.height);
	            // 获得pluginImg与PrinterPane第一幅图重叠区域的子图的象素数组
	            this.barSubPixels = handlepixels(barSubImage,0,0,this.mixSize.width,this.mixSize.height);
	            // Returns with the background redraw not yet done, so the canvas then shows the
	            // barcode alone.
	            if(barSubPixels ==null){return ;}
	            // 画布上重新导入PrinterPane第一幅图；以清楚以上的操作；
	            mixedImage.getGraphics().drawImage(this.backImage,this.importP.x,this.importP.y,null);
	            
	            // 混合处理
	            mixPixels = new int[mixSize.width*mixSize.height];
	            // The blend covers only the overlap; the parts of each image outside it keep their
	            // own pixels.
	            int index = 0;
	            for (int y = 0; y < mixSize.height; y++){
	                for (int x = 0; x < mixSize.width; x++){
	                    this.mixPixels[index++] = handlesinglepixel(x,y,this.backSubPixels[y*this.mixSize.width+x],this.barSubPixels[y*this.mixSize.width+x]);
	                }
	            }
	            // Scan width equals mixSize.width, matching the index y*width+x used above.
	            Image tmpImage = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(this.mixSize.width,this.mixSize.height, mixPixels, 0, this.mixSize.width));
	            // 导入图片
	            mixedImage.getGraphics().drawImage(tmpImage,this.mixP.x,this.mixP.y,null);
            }
        }
    }

    /**
     * 返回背景图片
     * @return
     */
    public BufferedImage getBackImage() {
        return backImage;
    }

    /**
     * 返回barcode的图片
     * @return
     */
    public BufferedImage getPluginImage() {
        return pluginImage;
    }
    /**
     * 得到locationP;
     * @return
     */
    public Point getLocationP(){
        // Returns the live Point, possibly the caller's own object, after any clamping a mix has
        // applied.
        return this.locationP;
    }

    /**
     * 返回混合图片
     * @return
     */
    public BufferedImage getMixedImage() {
        // Returns the field itself, not a copy. It is null until a mix has drawn, and it keeps the
        // previous result when doMix returns early.
        return (this.mixedImage);
    }
    
    /**
     * 把图象转换为int数组 ，
     * 就可处理利用图象的RGB值处理进行就可以处理每一个象素 了；
     * 被中断时返回null
     * @param img
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public int[] handlepixels(Image img,int x,int y,int w,int h){
        // With this PixelGrabber constructor the pixels are converted to the default ARGB model,
        // one packed int per pixel in row-major order with scan width w.
        int pixels[] = new int [w*h];
        PixelGrabber pg = new PixelGrabber(img,x,y, w, h, pixels, 0, w);
        try
        {
            pg.grabPixels();
        }
        catch (InterruptedException e)
        {
           // Interruption gives null; doOutSizeMix checks for it, but doMix indexes the array
           // directly.
           pixels = null;
        }
        return pixels;
    }
    
   /**
    * 自定义各种图片混合方式;
    * 处理策略是,barcodeimg图层的数据会逐象素遍历,然后与设计比例,再与目标图层对应点象素的数据量综合在一起得到一个新图片;
    * 注意,spaceColor用于识别barcodeimg的空位区域,与普通色区域区分;
    * 空位区域：specialColor小于0时保留背景色,大于255时采用条码色,其余按背景红色分量与specialColor比较后混合;
    * 非空位区域：barColorRadio大于2时保留背景原色,否则按barColorRadio比例混合;
    * @return 混合后的象素值
    */
    public int handlesinglepixel(int x, int y, int pixel,int pixelAdd)
    {
        // 获得Alpha，Red,Green,Blue;
        int alpha = (pixel >> 24) & 0xFF;
        int red = (pixel >> 16) & 0xFF;
        int green = (pixel >> 8) & 0xFF;
        int blue = pixel & 0xFF;

        // pixel is the background sample and pixelAdd is the barcode sample at the same spot.
        int alphaAdd = (pixelAdd >> 24) & 0xFF;
        int redAdd = (pixelAdd >> 16) & 0xFF;
        int greenAdd = (pixelAdd >> 8) & 0xFF;
        int blueAdd = pixelAdd & 0xFF;

        int tmpRed = 0;
        int tmpGreen = 0;
        int tmpBlue = 0;
        // Fixed at 1, so each weighted pair below reduces to a plain sum: (green*1+greenAdd*1)/2
        // is the average.
        double radio = 1;
        if(pixelAdd==this.spaceColor){//处理空白区，实现保护策略；
            if(this.specialColor<0){
                tmpRed = red;
                tmpGreen = green;
                tmpBlue = blue;
            }else if(this.specialColor>255){
                tmpRed = redAdd;
                tmpGreen = greenAdd;
                tmpBlue = blueAdd;
            }else if(red>this.specialColor){
                tmpRed = (red + redAdd) / 2;
                tmpGreen = green;
                tmpBlue = blue;
            }else{
                // A background red at or below specialColor gives full red and averages green and
                // blue.
                tmpRed =255;// 红色取最大，形成反白处理；
                tmpGreen = (int)((green*radio+greenAdd*(2.0-radio)))/2;
                tmpBlue = (int)((blue*radio+blueAdd*(2.0-radio)))/2;
            }
            // Alpha is averaged; two opaque inputs (255, 255) give 255.
            pixel = argb((alpha+alphaAdd)/2,tmpRed,tmpGreen,tmpBlue);
        }else{
            if(this.barColorRadio>2.0){//原色保留；
                tmpRed = red;
                tmpGreen = green;
                tmpBlue = blue;
            }else{
                // Reduces to (barcode+background)*barColorRadio/4. Example: red 200 and red 0 give
                // 50 at ratio 1 and 100 at ratio 2. A ratio from 0 to 2 keeps channels within
                // 0..255; a negative ratio gives negative values that argb wraps.
                tmpRed = (int)((redAdd*radio+red*(2.0-radio))*this.barColorRadio)/4;
                tmpGreen = (int)((greenAdd*radio+green*(2.0-radio))*this.barColorRadio)/4;
                tmpBlue = (int)((blueAdd*radio+blue*(2.0-radio))*this.barColorRadio)/4;
            }
            // Alpha comes from the barcode pixel alone.
            pixel = argb(alphaAdd,tmpRed,tmpGreen,tmpBlue);
        }
        return pixel;
    }

    /**
     * 用文件加载背景图
     * @param filePath
     */
    public void loadBackImage(String filePath) {
        // Reset first, so a failed or unreadable file leaves a null image and a 0x0 size. The
        // IOException is swallowed, and ImageIO.read returns null when no reader accepts the
        // format.
        this.backImage = null;
        this.backSize = new Dimension();
        try {
            this.backImage = ImageIO.read(new File(filePath));
            if (this.backImage != null) {
                this.backSize = new Dimension(backImage.getWidth(),backImage.getHeight());
            }
        } catch (IOException ex) {
        }
    }

    /**
     * 加载barcode图像
     * @param plugin
     */
    public void loadBarCodeImage(IBarcodePlugin plugin){
        if (plugin == null)
            return;
        Dimension2D imageSize = new Dimension2DDouble(100, 100);
        // The canvas size is passed to inchToPixel with 300.0, the same factor the graphics are
        // scaled by below.
        imageSize = new Dimension2DDouble(CommonUtils.inchToPixel(plugin.canvasSize().getWidth(), 300.0),
                CommonUtils.inchToPixel(plugin.canvasSize().getHeight(), 300.0));
        // Casting to int drops any fractional pixel.
        barSize = new Dimension((int) imageSize.getWidth(), (int) imageSize.getHeight());
        pluginImage = new BufferedImage(barSize.width, barSize.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = pluginImage.createGraphics();
        g2d.fillRect(0, 0, barSize.width, barSize.height);
        // The scale is applied after the fill, so the fill covers the full pixel area. From here
        // on, one user unit the plugin draws equals 300 pixels.
        g2d.scale(300, 300);
        plugin.drawBarcode(g2d);
        // barPixels is cached here at barSize dimensions; doMix reads it without grabbing the
        // barcode again, so it has to stay in step with barSize.
        barPixels = handlepixels(pluginImage,0,0,barSize.width,barSize.height);
    }
}
