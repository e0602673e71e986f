/*
 * Base for check calculators that holds an option bean and creates an empty default on first read
 * when none has been set.
 */
package com.bc.framework.plugins;

public abstract class AbstractBarcodeChecker implements IBarcodeChecker {

  private BarcodeBean option;

  @Override
  public BarcodeBean getOption() {
    if (option == null) {
      option = new BarcodeBean();
    }
    return option;
  }

  public void setOption(BarcodeBean bean) {
    option = bean;
  }

  @Override
  public abstract String calcCheck(String content);

  @Override
  public abstract String calcCheck(String content, BarcodeBean bean);

}
