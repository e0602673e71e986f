/*
 * Holds the adjustable settings of a symbol: unit width, reduction, symbol width, bar height,
 * frame width, ratio, horizontal and vertical magnification and arc size, each as a SymbolItemBean
 * with a current value, plus dpi, width factor and flags. Subclasses supply the conversion between
 * symbol width and unit width. Suggested values come from converting current sizes to pixels at
 * the dpi, rounding half up to whole pixels and converting back, and the compute methods cache
 * them in fields. Settings round-trip through a string map of EPS header entries, where
 * out-of-range values give way to current values or fixed defaults, and clone gives each copy its
 * own item beans.
 */
package com.bc.framework.ui.symbol;

import com.bc.framework.utilities.CommonUtils;

import java.util.Map;

/**
 * This abstract class is the basic of symbol bean.
 * 
 */
public abstract class SymbolBean implements Cloneable{
    //Pixel size in inches.
    private double pixelSizeInch = 0.0;
   
    //UW for the Suggested.
    private double sUWInch = 0.0;
    
    //BR for the Suggested.
    private double sBRInch = 0.0;

    //Suggested Ratio.
    private double suggestedRatio = 0.0;

    private  SymbolItemBean unitWidthBean = new SymbolItemBean();

    private  SymbolItemBean reductionBean = new SymbolItemBean();

    private  SymbolItemBean symbolWidthInch = new SymbolItemBean();

    private  SymbolItemBean barHeightInch = new SymbolItemBean();

    private  SymbolItemBean frameWidthInch = new SymbolItemBean();

    /**
     * Built with 1.8, 4.2 and 0.01 and set to 2.5 by the initializer below; loadFromEPSHeader
     * accepts a header ratio only if it lies within this item's min and max.
     */
    private  SymbolItemBean ratioBean   =   new SymbolItemBean(1.8f, 4.2f, 0.01f);
    
    /**
     * Assigned in the instance initializer below rather than here; both start at 100.
     */
    private  SymbolItemBean horMagBean;
    private  SymbolItemBean verMagBean;
    
    /**
     * Both start at 0.05; loadFromEPSHeader reads their header entries with 0.10 as the fallback
     * passed to getDouble.
     */
    private  SymbolItemBean arcWidthBean;
    private  SymbolItemBean arcHeightBean;

    /**
     * Starts at 2400, but loadFromEPSHeader replaces any header dpi outside 144 to 3600 with 1200,
     * not with this default.
     */
    private int dpi;

    /**
     * Copied by clone through super.clone but never written to or read from the EPS header.
     */
    private boolean link;
    
    /**
     * Starts at 3; loading maps any header value outside 1 to 10 back to 3, while setWidthFactor
     * takes any int.
     */
    private  int widthFactor;
    private boolean showCornerInRound;

    {
        // set the default ratio
        ratioBean.setCurValue(2.5);
        // Field initializers above run first, so ratioBean already exists when this block sets its
        // value; subclass constructors see these defaults once their super call returns.
        horMagBean = new SymbolItemBean(25.0, 400, 1);
        horMagBean.setCurValue(100);
        verMagBean = new SymbolItemBean();
        verMagBean   =   new SymbolItemBean(25.0, 400, 1);
        verMagBean.setCurValue(100);
        arcWidthBean = new SymbolItemBean(0, 10, 0.005f);
        arcWidthBean.setCurValue(0.05);
        arcHeightBean = new SymbolItemBean(0, 10, 0.005f);
        arcHeightBean.setCurValue(0.05);
        dpi = 2400;
        link = false;
        widthFactor = 3;
    }

    public void setPixelSizeInch(double pixelSizeInch) {

        this.pixelSizeInch = pixelSizeInch;
    }

    public double getPixelSizeInch() {
        return pixelSizeInch;
    }


    public void setSUWInch(double sUWInch) {

        this.sUWInch = sUWInch;
    }

    public double getSUWInch() {
        return sUWInch;
    }

    public void setSBRInch(double sBRInch) {

        this.sBRInch = sBRInch;
    }

    public double getSBRInch() {
        return sBRInch;
    }


    public double getSuggestedRatio() {
        return  this.suggestedRatio;
    }

    public void setSuggestedRatio(double suggectedRatio) {

        this.suggestedRatio = suggectedRatio;
    }
    
    /**
     * The item getters return the live objects, so a caller changing a returned item's current
     * value changes this bean directly.
     */
    public SymbolItemBean getRatioBean(){
        return ratioBean;
    }

    public SymbolItemBean getBarHeightInch(){
        return barHeightInch;
    }

   public SymbolItemBean getFrameWidthInch(){
        return frameWidthInch;
    }
   
   public SymbolItemBean getHorMagBean(){
     return horMagBean;   
   }
   
   public SymbolItemBean getVerMagBean() {
       return verMagBean;
   }
   
   public SymbolItemBean getReductionBean(){
       return reductionBean;
   }
    
   public SymbolItemBean getSymbolWidthInch(){
       return symbolWidthInch;
   }
   
   public SymbolItemBean getUnitWidthBean(){
       return unitWidthBean;
   }
   
    public boolean getLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }
    /**
     * @return Returns the dpi.
     */
    public int getDpi() {
        return dpi;
    }

    /**
     * @param dpi dpi to set.
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }
       
    /*
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies primitives and item references alike; each item is then replaced with
        // its own clone so editing the copy's items leaves this bean's items unchanged.
        SymbolBean bean = (SymbolBean)super.clone();
        bean.unitWidthBean   =   unitWidthBean.clone();
        bean.reductionBean   =   reductionBean.clone();
        bean.symbolWidthInch = symbolWidthInch.clone();
        bean.barHeightInch = barHeightInch.clone();
        bean.frameWidthInch = frameWidthInch.clone();
        bean.ratioBean   =   ratioBean.clone();
        bean.horMagBean  =   horMagBean.clone();
        bean.verMagBean  =   verMagBean.clone();
        bean.arcHeightBean  =   arcHeightBean.clone();
        bean.arcWidthBean  =   arcWidthBean.clone();
        bean.widthFactor = widthFactor;
        bean.dpi = dpi;
        return bean; 
    }
    
    /**
     * Converts the width to pixels, takes the fractional digits of the decimal string form as
     * "0.xxx", and rounds half up: below 0.5 keeps the truncated pixel count, otherwise adds one,
     * then converts back to inches. For example, 24.6 pixels gives fraction 0.6 and so 25 pixels,
     * while 24.3 gives 24.
     */
    public double getSuggestedUnitWidthInch(double unitWidthInch, int dpi) {
        double suggestedUnitWidthInch = 0.0D;
        String s = String.valueOf( CommonUtils.inchToPixel(unitWidthInch, dpi));
        int i = s.lastIndexOf('.');
        // When the string has no dot, or the dot is first or last, s becomes null and the
        // parseDouble call below throws NullPointerException.
        s = i <= 0 || i >= s.length() - 1 ? null : "0" + s.substring(i);

        double decimals = Double.parseDouble(s);
        if(decimals < 0.5D) {
            suggestedUnitWidthInch = CommonUtils.pixelToInch((int)CommonUtils.inchToPixel(unitWidthInch,
                    dpi), dpi);
        }

        if(decimals >= 0.5D) {
            suggestedUnitWidthInch = CommonUtils.pixelToInch((int)CommonUtils.inchToPixel(unitWidthInch,
                    dpi) + 1, dpi);
        }

        return suggestedUnitWidthInch;

    }

     /**
     * Computes the suggested unit width: the current unit width converted to
     * pixels at the current dpi and rounded to the nearest whole pixel.
     */
     public void computeSuggestedUnitWidth(){

          // Reads the unit width and dpi at call time, so call it again after either changes; the
          // result lives only in sUWInch.
          sUWInch = getSuggestedUnitWidthInch(getUnitWidthBean().getCurValue(), getDpi());
     }
     
    public void computeSuggestedBarReduction(){

          // Depends on dpi alone, not on any item's current value.
          sBRInch = getSuggestedBarReductionInch(getDpi());
    }
   
    public void computeSuggestedWNRatio(){
        
        // Passes the current unit width, not the suggested one in sUWInch, so the ratio is
        // relative to the unrounded width.
        suggestedRatio = getSuggestedWNRatio(getUnitWidthBean().getCurValue(), getRatioBean().getCurValue(),  getDpi());
    }
   
     /**
     * <p>
     * Get the suggested bar reduction.
     * </p>
     *
     * @param dpi Resolution of the output device.
     *
     * @return The suggested bar reduction.
     */
          public double getSuggestedBarReductionInch(int dpi) {

               int pixels;
               // Below 300 dpi, including zero or negative values, a single pixel is used.
               if(dpi < 300){

                pixels = 1;
               }else{
                    // dpi / 300 is integer division, so 300 to 599 dpi give log2(1) + 1 = 1 pixel
                    // and 600 dpi gives log2(2) + 1 = 2 pixels; the cast then truncates toward
                    // zero.
                    pixels = (int)(Math.log(dpi / 300) / Math.log(2) + 1);

               }

               return CommonUtils.pixelToInch(pixels, dpi);

          }
     
    /**
     * Rounds the pixel size of unitWidthInch * ratio half up, as getSuggestedUnitWidthInch does,
     * and divides its inch size by the unrounded unitWidthInch; a zero unit width makes that
     * double division give infinity or NaN rather than throw.
     */
    public double getSuggestedWNRatio(double unitWidthInch, double ratio, int dpi) {
        double suggestedRatio = 0.0D;
        double newPixel = CommonUtils.inchToPixel(unitWidthInch * ratio, dpi);

        String s = String.valueOf(newPixel);
        int i = s.lastIndexOf('.');
        s = i <= 0 || i >= s.length() - 1 ? null : "0" + s.substring(i);
        double decimals = Double.parseDouble(s);
        if(decimals < 0.5D) {
            suggestedRatio = CommonUtils.pixelToInch((int)newPixel,dpi) / unitWidthInch;
        }
        if(decimals >= 0.5D) {
            suggestedRatio = CommonUtils.pixelToInch((int)newPixel + 1, dpi) / unitWidthInch;
        }

        return suggestedRatio;
    }
    
    //Convert between symbol width and unit width; the formula depends on
    //the subclass.

    public abstract double symbolToUnitWidthInch(double symbolWidth, double u);
    
    public abstract double unitToSymbolWidthInch(double unitWidth, double u);
    
    /**
    * Returns the value if it lies within the bean's min/max range, otherwise
    * the bean's current value.
    */
    protected final double getPerfectValue(double value, SymbolItemBean bean) {
        double min = bean.getMin();
        double max = bean.getMax();
        double perfect = bean.getCurValue();
        // Double.compare orders NaN above every number and -0.0 below 0.0, so NaN falls back to
        // the current value unless max is NaN, and -0.0 fails a minimum of 0.0.
        if(Double.compare(value, min) >= 0 && Double.compare(value, max) <=0) {
            perfect = value;
        }
        return perfect;
    }
    
    public boolean loadFromEPSHeader(Map<String, String> header) {
        // All values are checked against their items before any item is updated, and out-of-range
        // values keep the item's current value rather than being clamped to a bound.
        double unitWidth = CommonUtils.getDouble(header, "Unit width");
        double reduction = CommonUtils.getDouble(header, "Reduction");
        double symbolWidth = CommonUtils.getDouble(header, "Symbol width");
        double barHeight = CommonUtils.getDouble(header, "Bar height");
        double frameWidth = CommonUtils.getDouble(header, "Frame width");
        double ratio = CommonUtils.getDouble(header, "Ratio");
        double hMag = CommonUtils.getDouble(header, "Horizontal MAG");
        double vMag = CommonUtils.getDouble(header, "Vertical MAG");
        // The 0.10f fallback is a float widened to double, so it is not exactly 0.10.
        double arcw = CommonUtils.getDouble(header, "ArcW", 0.10f);
        double arch = CommonUtils.getDouble(header, "ArcH", 0.10f);
        
        int dpi = CommonUtils.getInteger(header, "Bar DPI");
        
        int widthFactor = CommonUtils.getInteger(header, "Width Factor");
        boolean showCornerInRound = CommonUtils.getBoolean(header, "Round Corners");
        
        unitWidth = getPerfectValue(unitWidth, unitWidthBean);
        reduction = getPerfectValue(reduction, reductionBean);
        symbolWidth = getPerfectValue(symbolWidth, symbolWidthInch);
        barHeight = getPerfectValue(barHeight, barHeightInch);
        frameWidth = getPerfectValue(frameWidth, frameWidthInch);
        ratio = getPerfectValue(ratio, ratioBean);
        hMag = getPerfectValue(hMag, horMagBean);
        vMag = getPerfectValue(vMag, verMagBean);
        arcw = getPerfectValue(arcw, arcWidthBean);
        arch = getPerfectValue(arch, arcHeightBean);
        // For example, a header dpi of 100 or 4800 becomes 1200.
        if(dpi < 144 || dpi > 3600) {
            dpi = 1200;
        }
        
        if (widthFactor < 1 || widthFactor > 10) {
            widthFactor = 3;
        }
        
        unitWidthBean.setCurValue(unitWidth);
        reductionBean.setCurValue(reduction);
        symbolWidthInch.setCurValue(symbolWidth);
        barHeightInch.setCurValue(barHeight);
        frameWidthInch.setCurValue(frameWidth);
        ratioBean.setCurValue(ratio);
        horMagBean.setCurValue(hMag);
        verMagBean.setCurValue(vMag);
        arcWidthBean.setCurValue(arcw);
        arcHeightBean.setCurValue(arch);
        // link is left untouched by loading, and every path that finishes returns true.
        this.dpi = dpi;
        
        if (widthFactor < 1 || widthFactor > 10) {
            widthFactor = 3;
        }
        this.widthFactor = widthFactor;
        this.showCornerInRound = showCornerInRound;
        return true;
    }
    public void storeToEPSHeader(Map<String, String> header) {
        // Writes the same keys loadFromEPSHeader reads, so a store followed by a load restores
        // these values when they lie within their items' ranges; link, pixel size and the cached
        // suggestions are not stored.
        CommonUtils.store(header, "Unit width", unitWidthBean.getCurValue());
        CommonUtils.store(header, "Reduction", reductionBean.getCurValue());
        CommonUtils.store(header, "Symbol width", symbolWidthInch.getCurValue());
        CommonUtils.store(header, "Bar height", barHeightInch.getCurValue());
        CommonUtils.store(header, "Frame width", frameWidthInch.getCurValue());
        CommonUtils.store(header, "Ratio", ratioBean.getCurValue());
        CommonUtils.store(header, "Horizontal MAG", horMagBean.getCurValue());
        CommonUtils.store(header, "Vertical MAG", verMagBean.getCurValue());
        CommonUtils.store(header, "ArcW", arcWidthBean.getCurValue());
        CommonUtils.store(header, "ArcH", arcHeightBean.getCurValue());
        CommonUtils.store(header, "Bar DPI", dpi);
        CommonUtils.store(header, "Width Factor", widthFactor);
        CommonUtils.store(header, "Round Corners", showCornerInRound);
    }
    /**
     * @return Returns the widthFactor.
     */
    public int getWidthFactor() {
        return widthFactor;
    }
    /**
     * @param widthFactor The widthFactor to set.
     */
    public void setWidthFactor(int widthFactor) {
        // No range check happens here, so a later store writes the value exactly as set.
        this.widthFactor = widthFactor;
    }
    /**
     * @return Returns the showCornerInRound.
     */
    public boolean isShowCornerInRound() {
        return showCornerInRound;
    }
    /**
     * @param showCornerInRound The showCornerInRound to set.
     */
    public void setShowCornerInRound(boolean showCornerInRound) {
        this.showCornerInRound = showCornerInRound;
    }
    
    /**
     * Like the other item getters, returns the live object rather than a copy.
     */
    public SymbolItemBean getArcHeightBean() {
        return this.arcHeightBean;
    }
    
    public SymbolItemBean getArcWidthBean(){
        return this.arcWidthBean;
    }
}
