/*
 * Base for two-dimensional barcode encoders. doEncode computes the check codes, composes them
 * after mainString2D into encodeString, and passes that to clacMainEncodePattern2D for a boolean
 * dot matrix that getMainEncodePattern2D returns. The string-pattern hooks inherited from
 * AbstractBarcodeEncoder return null or false here, and setting a main or add-on string is
 * refused. Subclasses therefore supply the real work through clacCheckCode and
 * clacMainEncodePattern2D. Call doEncode before reading encodeString, the check codes or the
 * pattern.
 */
package com.bc.framework.plugins;

public abstract class AbstractBarcode2DEncoder extends AbstractBarcodeEncoder {
  /**
   * Dot matrix from the last doEncode; it stays null before that, and also whenever
   * clacMainEncodePattern2D is not overridden.
   */
  protected boolean[][] mainEncodePattern2D;
  protected SpecialTypeFor2DBean specialTypeFor2DBean;

  public AbstractBarcode2DEncoder(IBarcodePlugin owner) {
    super(owner);
  }

  @Override
  protected String clacAddOnEncodePattern(String addOnString) {
    return null;
  }

  @Override
  protected String[] clacCheckCode() {
    return null;
  }

  /**
   * Hook that turns the composed encode string into the dot matrix; this base version returns
   * null.
   */
  protected boolean[][] clacMainEncodePattern2D(String encodeString) {
    return null;
  }

  @Override
  protected String clacMainEncodePattern(String mainString) {
    return null;
  }

  @Override
  public String composeEncodeString() {
    // Joins mainString2D and the check-code string, e.g. "ABC" with check string "12" gives
    // "ABC12"; with no check codes the result is mainString2D alone.
    StringBuilder encodeStringBuilder = new StringBuilder();
    encodeStringBuilder.append(mainString2D);
    String checkCodeString = getCheckCodesString();
    if (checkCodeString != null) {
      encodeStringBuilder.append(checkCodeString);
    }
    return encodeStringBuilder.toString();
  }

  @Override
  public boolean doEncode() {
    // Check codes must be computed first, because composeEncodeString reads checkCodesString
    // through getCheckCodesString().
    checkCodes = clacCheckCode();
    checkCodesString = getCheckCodesString(checkCodes);
    if (checkCodesString != null) {
      String encodeString = this.encodeString;
      this.encodeString = encodeString + checkCodesString;
    }
    // 复合编码字符串
    this.encodeString = composeEncodeString();
    // 计算编码点阵
    mainEncodePattern2D = clacMainEncodePattern2D(this.encodeString);
    // Always reports success; a null pattern from the hook is not detected here.
    return true;
  }

  @Override
  public String getAddOnString() {
    return addOnString;
  }

  @Override
  public String[] getCheckCodes() {
    return checkCodes;
  }

  @Override
  public String getCheckCodesString() {
    return checkCodesString;
  }

  @Override
  protected String getCheckCodesString(String[] temCheckCodes) {
    // Falls back to the stored checkCodes when the argument is null or empty, and returns null
    // only when that field is null as well. Parts are joined with no separator, so {"1","2"} gives
    // "12".
    String[] checkCodes = temCheckCodes;
    if ((checkCodes == null) || (checkCodes.length == 0)) {
      if (this.checkCodes == null) {
        return null;
      }
      checkCodes = this.checkCodes;
    }
    StringBuilder checkCodeBuilder = new StringBuilder();
    for(int iIndex = 0; iIndex < checkCodes.length; iIndex ++) {
      checkCodeBuilder.append(checkCodes[iIndex]);
    }
    return checkCodeBuilder.toString();
  }

  @Override
  protected String getConnectionPattern() {
    return null;
  }

  @Override
  public String getEncodePatternString() {
    return null;
  }

  @Override
  public String getEncodeString() {
    return encodeString;
  }

  @Override
  public int getEncodeType() {
    return encodeType;
  }

  @Override
  public String getHumanReadableString() {
    return humanReadableString;
  }

  @Override
  public String getMainString() {
    return null;
  }

  @Override
  public String getSaveString() {
    return saveString;
  }

  @Override
  public boolean isAddOnStringValid(String addOnString) {
    return false;
  }

  @Override
  public boolean isMainStringValid(String mainString) {
    return false;
  }
  
  protected boolean isMainString2DValid(String mainString2D) {
    // The argument is used as the regular expression that the whole stored mainString2D must
    // match.
    return this.mainString2D.matches(mainString2D);
  }

  @Override
  public void setAddOnString(String addOnString) {
    // Add-on strings are refused, so callers must not invoke this on these encoders.
    throw new UnsupportedOperationException();
  }

  @Override
  public void setEncodeType(int encodeType) {
    this.encodeType = encodeType;
  }

  @Override
  public void setHumanReadableString(String humanReadableString) {
    this.humanReadableString = humanReadableString;
  }

  @Override
  public void setMainString(String mainString) {
    // The main string cannot be set through this method; this class composes from mainString2D
    // instead.
    throw new UnsupportedOperationException();
  }

  @Override
  public void setSaveString(String saveString) {
    this.saveString = saveString;
  }

  /**
   * 得到自身特殊属性
   */
  public SpecialTypeFor2DBean getSpecialTypeFor2DBean() {
    return specialTypeFor2DBean;
  }

  /**
   * 设置自身特殊属性
   */
  public void setSpecialTypeFor2DBean(SpecialTypeFor2DBean specialTypeFor2DBean) {
    this.specialTypeFor2DBean = specialTypeFor2DBean;
  }

  /**
   * 得到主编码像素点阵
   */
  public boolean[][] getMainEncodePattern2D() {
    return mainEncodePattern2D;
  }
  
  /**
   * 得到主编码像素点文本表示
   */
  public String getMainEncodePattern() {
    return null;
  }

}
