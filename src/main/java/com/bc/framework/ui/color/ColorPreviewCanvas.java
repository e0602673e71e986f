package com.bc.framework.ui.color;

import javax.swing.JTextField;

/**
 * <p>Description: use to preview the color value</p>
*/

public class ColorPreviewCanvas extends JTextField {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a ColorPreviewCanvas
	 */
    public ColorPreviewCanvas() {
      super();
      this.setEditable(false);
    }

}
