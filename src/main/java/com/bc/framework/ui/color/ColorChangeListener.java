package com.bc.framework.ui.color;

/**
 * 
 * <p>Description: Listener for ColorPanel's ColorChangeEvent</p>
  */
public interface ColorChangeListener {
	
  /**
   * This method will be called when the ColorPanel's color has been changed.
   * @param e  The ColorChangeEvent
   */
  public void change(ColorChangeEvent e);
}
