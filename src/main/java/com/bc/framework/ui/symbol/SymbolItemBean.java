package com.bc.framework.ui.symbol;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.CommonUtils;

import javax.swing.SpinnerNumberModel;

/**
 * This class is the base SymbolItem, include show <code>JSpinner</code> value
 * attributes.
 * 
 */
public class SymbolItemBean implements Cloneable{
    private double min;
    private double max;
    private double increase;
    private double curValue;
    private int rows = 1;

    /**
     * initial this symbol bean with <code>min = 0.0</code>;
     * <code>max = 0.0</code>;<br>
     * <code>increase = 0.0</code>;
     * <code>curValue = 0.0</code>;
     * <code>rows = 1</code>;
     * 
     */
    public SymbolItemBean() {
        this(0.0, 0.0, 0.0);
    }

    /**
     * Build the SymbolItem Bean with the min/max/increase values.
     * 
     * @param min Minimum value of <code>JSpinner</code>.
     * @param max Maximum value of <code>JSpinner</code>.
     * @param increase Increase value of <code>JSpinner</code>.
     */
    public SymbolItemBean(double min, double max, double increase) {
        this.max = max;
        this.min = min;
        this.increase = increase;
        this.curValue = 0.0;
    }

    /**
     * @see #setCurValue(double)
     * 
     * @return Current value of <code>SymbolItemBean</code> curValue attribute.
     */
    public double getCurValue(){
        return this.curValue;
    }
    
    /**
     * This value will be taken to be the curValue of <code>SpinnerNumberModel</code>.
     * @param curValue
     */
    public void setCurValue(double curValue){
        this.curValue = curValue;
    }
   /**
     * label rows of item.
     * @return rows of the item label
     */
    public int getRows() {
        return rows;
    }   

    /**
     * @param rows to set
     */
    public void setRows(int rows) {
        this.rows = rows;
    }
    
    /**
     * @return Returns the increase.
     */
    public double getIncrease() {
        return increase;
    }
    /**
     * @param increase The increase to set.
     */
    public void setIncrease(double increase) {
        this.increase = increase;
    }
    /**
     * @return Returns the max.
     */
    public double getMax() {
        return max;
    }
    /**
     * @param max The max to set.
     */
    public void setMax(double max) {
        this.max = max;
    }
    /**
     * @return Returns the min.
     */
    public double getMin() {
        return min;
    }
    /**
     * @param min The min to set.
     */
    public void setMin(double min) {
        this.min = min;
    }

    /**
     * Build the <code>SpinnerNumberModel</code> with the values of
     * the SymbolItemBean.
     * 
     * @param measueUnit Measure unit (0 point, 1 inch, 2 cm, 3 pixel).
     * @param dpi DPI.
     * @return SpinnerNumberModel instance.
     */
    public SpinnerNumberModel buildSpinnerNumberModel(int measueUnit, int dpi) {
        double tCurValue = this.curValue;
        double tMin = this.min;
        double tMax = this.max;
        double tIncrease = this.increase;

        switch (measueUnit){
        case 3: // pixel
            tCurValue = CommonUtils.inchToPixel(curValue, dpi);
            tMin = CommonUtils.inchToPixel(min, dpi);
            tMax = CommonUtils.inchToPixel(max, dpi);
            tIncrease = CommonUtils.inchToPixel(increase, dpi);
            break;
        case 1: // inch
            break;
        case 2: // cm
            tCurValue = CommonUtils.inchToCm(curValue);
            tMin = CommonUtils.inchToCm(min);
            tMax = CommonUtils.inchToCm(max);
            tIncrease = CommonUtils.inchToCm(increase);
            break;
        case 0: // point
            tCurValue = CommonUtils.inchToPoint(curValue);
            tMin = CommonUtils.inchToPoint(min);
            tMax = CommonUtils.inchToPoint(max);
            tIncrease = CommonUtils.inchToPoint(increase);
            break;
        default:

            String msg =   ApplicationContext.getMessage("com.bc.framework.ui.SymbolItemBean.measure.unit.error", new Integer(measueUnit));
            throw new RuntimeException(msg);
        }
        
        if(tCurValue < tMin){

            tCurValue = tMin;
        }
        
        if(tCurValue > tMax){
           
            tCurValue = tMax; 
        }
        
        SpinnerNumberModel model = new SpinnerNumberModel(tCurValue, tMin, tMax, tIncrease);

        return model;
    }

    /**
     * Build the <code>SpinnerNumberModel</code> with the values of the
     * <code>SymbolItemBean</code> in inches.
     * 
     * @return The new SpinnerNumberModel instance.
     */
    public SpinnerNumberModel buildSpinnerNumberModel(){

      return buildSpinnerNumberModel(1, 0);
    }
    
    public SymbolItemBean clone() throws CloneNotSupportedException{
        return (SymbolItemBean)super.clone();
    }
    
}
