/*
 * Holds encoding, layout and rectangle options, keeping the two enum choices as ordinal ints; the
 * parse helpers convert between the enums and those ints, mapping null or out-of-range input to
 * AUTO.
 */
package com.bc.plugins.DataMatrix.bean;

public class OptionBean {

    /**
     * Starts at AUTO, which is ordinal 0.
     */
    private int encodeType = EncodeType.AUTO.ordinal();

    public int getEncodeType() {
        return encodeType;
    }

    public int parseEncodeType(EncodeType encodeType){
        return encodeType==null?EncodeType.AUTO.ordinal():encodeType.ordinal();
    }
    
    public EncodeType parseToEncodeType(int val){
        // Any value outside 0 to length minus one, such as -1 or 6, falls back to AUTO.
        return (val >-1 &&val < EncodeType.values().length) ? EncodeType.values()[val] : EncodeType.AUTO;
    }
    
    public int parseLayoutFormat(LayoutFormat layoutFormat){
        return layoutFormat==null?LayoutFormat.AUTO.ordinal():layoutFormat.ordinal();
    }
    
    public LayoutFormat parseToLayoutFormat(int val){
        // With 31 constants the valid indices are 0 to 30, so 31 returns AUTO.
        return (val >-1 &&val < LayoutFormat.values().length) ? LayoutFormat.values()[val] : LayoutFormat.AUTO;
    }

    public void setEncodeType(int encodeType) {
        // Stores the int without a range check.
        this.encodeType = encodeType;
    }

    /**
     * @return the forceRectangle
     */
    public boolean isForceRectangle() {
        return forceRectangle;
    }

    /**
     * @param forceRectangle the forceRectangle to set
     */
    public void setForceRectangle(boolean forceRectangle) {
        this.forceRectangle = forceRectangle;
    }

    /**
     * Defaults to false.
     */
    private boolean forceRectangle;
    private int layoutFormat = LayoutFormat.AUTO.ordinal();

    /**
     * @return the layoutFormat
     */
    public int getLayoutFormat() {

        return layoutFormat;
    }

    /**
     * @param layoutFormat the layoutFormat to set
     */
    public void setLayoutFormat(int layoutFormat) {
        this.layoutFormat = layoutFormat;
    }

}
