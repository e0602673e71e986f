/*
 * Sample print action that renders the current barcode into a white RGB image scaled by 600 and
 * shows a paper dialog sized from a 72 scale. On confirmation it sends one copy of the image to
 * MailPrint at the chosen paper offset. The plugin that draws is the one last passed to canEnable,
 * while the canvas size comes from the main window's plugin. Enablement requires the system to be
 * activated.
 */
package com.bc.framework.ui.actions.file;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.sampleprinter.MailPrint;
import com.bc.framework.sampleprinter.PaperBean;
import com.bc.framework.sampleprinter.ui.PaperDialog;
import com.bc.framework.ui.actions.AbstractBarcodeAction;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;

public class SamplePrintAction extends AbstractBarcodeAction {

	private static final long serialVersionUID = 1L;
	
	private IBarcodePlugin plugin = null;
	private PaperDialog dialog = null;
	private MailPrint mailPrint = null;
	private BufferedImage bufferedImage = null;
	private PaperBean paperBean = null;

	public SamplePrintAction(String title) {
		super(title, "");
		paperBean = new PaperBean();
		dialog = new PaperDialog(ApplicationContext.getMainWindow());
		mailPrint = new MailPrint();
	}

	public boolean canEnable(IBarcodePlugin plugin) {
		// Kept for drawing in actionPerformed; stored even when the action ends up disabled.
		this.plugin = plugin;

		if(ApplicationContext.SYSTEM_STATUS.isActivated() == false)
			return false;
		
		return true;
	}
	
	public void actionPerformed(ActionEvent e) {
		try {
			Dimension2D size = ApplicationContext.getMainWindow().getBarcodePlugin().canvasSize();
			Dimension2D bigSize = CommonUtils.inchToPoint(600, size);
			Dimension2D smallSize = CommonUtils.inchToPoint(72, size);
			
			bufferedImage = new BufferedImage((int)bigSize.getWidth(), (int)bigSize.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = (Graphics2D)bufferedImage.getGraphics();
			g2d.setColor(Color.white);
			// A new TYPE_INT_RGB image starts black, so it is filled white before drawing.
			g2d.fillRect(0, 0, (int)bigSize.getWidth(), (int)bigSize.getHeight());
			// Scales plugin drawing units by 600, so a 1 x 1 unit drawing covers 600 x 600 pixels
			// of the image.
			g2d.scale(600.0, 600.0);
			plugin.drawBarcode(g2d);
			
			paperBean.setBarcodeSize(smallSize);
			
			// The paper defaults to the barcode's small size, truncated to whole units.
			paperBean.setPaperWidth((int)smallSize.getWidth());
			paperBean.setPaperHeight((int)smallSize.getHeight());
			paperBean.setBufferedImage(bufferedImage);
			
			CommonUtils.toCenterOwner(dialog);
			dialog.setPaperBean(paperBean);
			// Prints one copy only when the dialog is confirmed, placing the image at the dialog's
			// offsets with the small barcode size on paper of the dialog's size.
			if(dialog.showWindow())
				mailPrint.doPrint(1, bufferedImage, new Rectangle(paperBean.getPaperOffsetX(), paperBean.getPaperOffsetY(), 
						(int)smallSize.getWidth(), (int)smallSize.getHeight()), 
						new Dimension(paperBean.getPaperWidth(), paperBean.getPaperHeight()));
			
			g2d.dispose();
			System.gc();
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}
}
