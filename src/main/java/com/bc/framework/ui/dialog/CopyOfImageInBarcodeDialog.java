/*
 * Overlays the current barcode plugin's image onto a background picture chosen by the user,
 * previews the result and saves it as a PNG. Showing the dialog reads the plugin from the main
 * window and builds a fresh MixImage holding the barcode image. Importing a background runs a
 * first mix at a location MixImage picks and copies that location into the X and Y fields. The mix
 * button re-runs the mix at the typed offsets with the two slider values, the preview scrolls to
 * that offset, and the save button writes MixImage's mixed image to disk.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.MixImage;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * 将图片与条码进行整合的对话框，意义在于将条码绘制在图片之上。
 * 此类的使用集中在以下步骤1.选择一张背景图，2.使用当前插件的条码，3.设置黑色位是否透明和灰色位的透明度
 * 4.调整条码图像的起始位置，然后合成图片，就可以达到将条码图像嵌套于背景图像的效果。
 */
@SuppressWarnings("serial")
public class CopyOfImageInBarcodeDialog extends JDialog 
{
	private static final long serialVersionUID = 4449896707080087852L;
	private  JButton jButton = null;  			// 背景图片选择按钮
	private  JButton jBtOK = null;  			// 确定对话框按钮
	private  JPanel jPanel1 = null;  			// 绝对布局管理器面板组件
	private  outImagePreviewCanvas jLabelCurrentImage = null;  	// 当前图像显示画板
	private  JButton jBtClear = null;  			// 重置当前的采集信息
	private  JButton jBtImageMix = null;  		// 图像与条码相合成的按钮
	private  JLabel jLabelBarcodeSizeTip = null;  // 条码尺寸提示语
	private  JButton jBtSaveMixedImage = null;  // 保存合成图片的按钮
	private  MixedBarPreviewCanvas jLabelMixedImage = null;  // 合成图像显示画板
	private  JPanel jPanel2 = null;  			// 合成图像显示框
	private  JLabel jLabelOutImageSizeTip = null;  // 背景图尺寸提示语
	private  JLabel jlbMixPx = null;  			// 条码图像起始X坐标
	private  JTextField jtxtMixPx = null;  		// 条码图像起始X坐标文本输入框
	private  JLabel jlbMixPy = null;  			// 条码图像的起始Y坐标
	private  MixImage	 mixImage = null;  		// 采集图像集合
	private  JTextField jtxtMixPy = null;  		// 条码起始Y坐标输入框
	private  IBarcodePlugin plugin;				// 条码插件
	private  File backFile;  					// 背景图文件
    private JLabel jlbSpecial = null;  // 条码黑色值透明调色器说明
    private JScrollBar jslSpecial = null;  // 条码黑色值透明调色器
    private JLabel jlbRadio = null;  // 灰色位透明度说明提示语
    private JScrollBar jslGrayRadio = null;  // 灰色位透明度调色器
    private JScrollPane jScrollPane = null;  
	/**
	 * Set when a non-null mixed image is handed to the preview canvas, and cleared by that
	 * canvas's next paint once it has scrolled the preview to the X/Y offset; it is a one-shot
	 * scroll request.
	 */
	private boolean isChanged = false;
	/**
	 * Source of the barcode plugin on each setVisible(true). If it is null, mixImage stays null
	 * and the import button does nothing.
	 */
	private MainWindow mainWindow;
	/**
	 * 本类的构造方法，将框架主窗体传入本类并初始化界面
	 * @param mainWindow 框架主窗体
	 */
	public CopyOfImageInBarcodeDialog(MainWindow mainWindow)
	{
		super(mainWindow);
		this.mainWindow = mainWindow;
		initialize();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * 重写视图显示动作方法，在对话框展示之前从主窗体重新读取条码插件，
	 * 并重新加载要合成的条码图像
	 * @see javax.swing.JDialog#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b)
	{
		// Every time the dialog is shown, mixImage is replaced, so any background loaded during an
		// earlier showing is dropped. Hiding it skips this step.
		if(b && mainWindow != null)
		{  //若要显示本对话框，需要做以下初始化操作
			plugin = mainWindow.getBarcodePlugin();
			// Without a plugin, mixImage and the size tip are left as they were before this call.
			if (plugin != null)
			{
			    mixImage = new MixImage();
				mixImage.loadBarCodeImage(plugin);
				// The tip reads like "<label>W × H" using the plugin image size, for example 120 ×
				// 60.
				jLabelBarcodeSizeTip.setText(ApplicationContext
						.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jLabelBarcodeSizeTip")
                    +mixImage.getPluginImage().getWidth() + " " + "×"+ " "
                    +mixImage.getPluginImage().getHeight());
			}
		}
		super.setVisible(b);
	}
	
	/**
	 * Lays out the fixed-size, modal dialog and sets the two sliders to their starting values.
	 */
	private void initialize()
	{
		this.setSize(new Dimension(720, 492));
		// The panel must be built first, because building it creates jslSpecial. Calling setValue
		// before this would fail on a null field.
		this.setContentPane(getJPanel1());  // 设置本对话框的内容面板
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.title"));
		jslSpecial.setValue(200);
        // 51 is the divisor used for the gray ratio, so this starts the ratio at 51/51 = 1.0.
        getJslGrayRadio().setValue(51);
        setResizable(false); 
        setModal(true);     //设置当前对话框独占焦点
	}

	/**
	 * 此方法初始化 jButton   
	 * 	
	 * @return javax.swing.JButton   
	 */
	private JButton getJButton()
	{
		if (jButton == null)
		{
			jButton = new JButton();
			jButton
					.setText(ApplicationContext
							.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.import"));
			jButton.setBounds(new Rectangle(14, 22, 137, 25));
			jButton.addActionListener(new ActionListener()
			{
				// 对选择按钮添加事件侦听
				public void actionPerformed(ActionEvent e)
				{
					// mixImage exists only after the dialog was shown with a plugin, so the button
					// does nothing before that.
					if (mixImage == null)
					{
						return;
					}
					JFileChooser openImageDialog = new JFileChooser();  // 图片的选择使用文件选择器
					openImageDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
					openImageDialog.addChoosableFileFilter(new FileNameExtensionFilter(
									ApplicationContext
											.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.description"),
									new String[]{"png","jpg","bmp","gif","jpeg"} ));
					openImageDialog.showOpenDialog(ApplicationContext.getMainWindow());
					// The old mixed preview is cleared and saving is disabled before loading.
					// Then, if loading or mixing throws, no stale result stays on screen or can be
					// saved.
					jBtSaveMixedImage.setEnabled(false);
					jLabelMixedImage.setMixedImage(null);
					jLabelMixedImage.repaint();
					backFile = openImageDialog.getSelectedFile();
					try
                    {
	                    // Any exception from loading or mixing, including having no selected file,
	                    // is caught below and ignored. The steps after the catch still run.
	                    mixImage.loadBackImage(backFile.getPath());
	                    jLabelOutImageSizeTip.setText(ApplicationContext
	                    		   .getMessage("com.bc.framework.ui.ImageInBarcodeDialog.jLabelOutImageSizeTip")
	                    		   + mixImage.getBackImage().getWidth() + " " + "×"+ " " + mixImage.getBackImage().getHeight());
                        // A transparent color bean passes -1 in place of an RGB value; otherwise
                        // the bean's space color RGB is passed. The slider value divided by 51 is
                        // the gray ratio. A null location lets MixImage choose where the barcode
                        // goes.
                        if (plugin.getBarcodeContext().getColorBean().isTransparent())
                            mixImage.doOutSizeMix(null, jslSpecial.getValue(), -1, jslGrayRadio.getValue()/(double)51);
                        else
                            mixImage.doOutSizeMix(null, jslSpecial.getValue(),plugin.getBarcodeContext().getColorBean().getSpaceColor().getRGB(),jslGrayRadio.getValue()/(double)51);
	                    // The fields show the location MixImage chose, so the next mix starts from
	                    // it and the preview can scroll to it.
	                    jtxtMixPx.setText(mixImage.getLocationP().x + "");
	                    jtxtMixPy.setText(mixImage.getLocationP().y + "");
	                    jLabelMixedImage.setMixedImage(mixImage.getMixedImage());
	                    jLabelMixedImage.repaint();
	                    jBtSaveMixedImage.setEnabled(true);
                    }
                    catch (Exception e1)
                    {
                    }
					// These run whether or not the load succeeded. The left preview shows whatever
					// background MixImage now holds, and mixing is enabled.
					jLabelCurrentImage.setOutImage(mixImage.getBackImage());
					jLabelCurrentImage.repaint();
					jBtImageMix.setEnabled(true);
				}
			});
		}
		return jButton;
	}

	/**
	 * 此方法初始化 jBtOK   
	 * 	
	 * @return javax.swing.JButton   
	 */
	private JButton getJBtOK()
	{
		if (jBtOK == null)
		{
			jBtOK = new JButton();
			jBtOK.setText(ApplicationContext
					.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtOK"));
			jBtOK.setLocation(new Point(569, 373));
			jBtOK.setSize(new Dimension(104, 30));
			jBtOK.setPreferredSize(new Dimension(48, 30));
			jBtOK.addActionListener(new ActionListener()
			{
				// 嵌入自动事件侦听机制
				public void actionPerformed(ActionEvent e)
				{
					// Only closes the dialog. Because of DISPOSE_ON_CLOSE and the setVisible
					// override, a later show reloads the plugin state.
					CopyOfImageInBarcodeDialog.this.dispose();
				}
			});
		}
		return jBtOK;
	}

	/**
	 * 此方法初始化 jPanel1   
	 * 	
	 * @return javax.swing.JPanel   
	 */
	private JPanel getJPanel1()
	{
		// The panel uses a null layout, so every child needs explicit bounds. The labels are built
		// here, before the getters that create the other components.
		if (jPanel1 == null)
		{
		    jlbRadio = new JLabel();
		    jlbRadio.setBounds(new Rectangle(229, 264, 112, 20));
		    jlbRadio.setText(ApplicationContext
		    		.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbRadio"));
		    jlbSpecial = new JLabel();
		    jlbSpecial.setText(ApplicationContext
		    		.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbSpecial"));
		    jlbSpecial.setSize(new Dimension(112, 20));
		    jlbSpecial.setLocation(new Point(229, 239));
			jlbMixPy = new JLabel();
			jlbMixPy.setText(ApplicationContext
					.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbMixPy"));
			jlbMixPy.setBounds(new Rectangle(173, 81, 78, 18));
			jlbMixPx = new JLabel();
			jlbMixPx.setText(ApplicationContext
					.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbMixPx"));
			jlbMixPx.setBounds(new Rectangle(173, 46, 78, 18));
			jLabelOutImageSizeTip = new JLabel();
			jLabelOutImageSizeTip.setText("");
			jLabelOutImageSizeTip.setBounds(new Rectangle(14, 265, 195, 18));
			jLabelBarcodeSizeTip = new JLabel();
			jLabelBarcodeSizeTip.setText("");
			jLabelBarcodeSizeTip.setBounds(new Rectangle(14, 240, 196, 18));
			jLabelCurrentImage = new outImagePreviewCanvas();
			jLabelCurrentImage.setText("");
			jLabelCurrentImage.setBounds(new Rectangle(18, 68, 130, 172));
			jLabelCurrentImage.setHorizontalAlignment(
					JLabel.CENTER);
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			
			jPanel1.add(jlbMixPy, null);
			jPanel1.add(jlbMixPx, null);
			jPanel1.add(jLabelOutImageSizeTip, null);
			jPanel1.add(jLabelBarcodeSizeTip, null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJBtOK(), null);
			jPanel1.add(jLabelCurrentImage, null);
			jPanel1.add(getJBtClear(), null);
			jPanel1.add(getJBtImageMix(), null);
			jPanel1.add(jLabelBarcodeSizeTip, null);
			jPanel1.add(getJBtSaveMixedImage(), null);
			// Building the second panel also builds the scroll pane and the mixed-image canvas, so
			// jLabelMixedImage exists only after this call.
			jPanel1.add(getJPanel2(), null);
			jPanel1.add(jlbMixPx, null);
			jPanel1.add(getJtxtMixPx(), null);
			jPanel1.add(jlbMixPy, null);
			jPanel1.add(getJtxtMixPy(), null);
			jPanel1.add(jlbSpecial, null);// 透明颜色说明
			jPanel1.add(getJslSpecial(), null); // 透明颜色调色板
			jPanel1.add(jlbRadio, null);
			jPanel1.add(getJslGrayRadio(), null);
			jPanel1.add(jLabelOutImageSizeTip, null);
		}
		return jPanel1;
	}

	/**
	 * 此方法初始化 jBtClear   
	 * 	
	 * @return javax.swing.JButton   
	 */
	private JButton getJBtClear()
	{
		if (jBtClear == null)
		{
			jBtClear = new JButton();
			jBtClear
					.setText(ApplicationContext
							.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtClear"));
			jBtClear.setSize(new Dimension(104, 30));
			jBtClear.setLocation(new Point(455, 373));
			jBtClear.addActionListener(new ActionListener()
			{ 
				// 对清空按钮添加自动事件侦听机制
				public void actionPerformed(ActionEvent e)
				{
					// Resets both previews, the buttons and the background size tip, then builds a
					// new MixImage from the same plugin. The slider values and the X/Y text are
					// kept.
					jLabelCurrentImage.setOutImage(null);
					jLabelCurrentImage.repaint();
					jLabelMixedImage.setMixedImage(null);
					jLabelMixedImage.repaint();
					jBtSaveMixedImage.setEnabled(false);
					jBtImageMix.setEnabled(false);
					jLabelOutImageSizeTip.setText("");
					mixImage = new MixImage();
					mixImage.loadBarCodeImage(plugin);
				}

			});
		}
		return jBtClear;
	}

	/**
	 * 此方法初始化 jBtImageMix   
	 * 	
	 * @return javax.swing.JButton   
	 */
	private JButton getJBtImageMix()
	{
		if (jBtImageMix == null)
		{
			jBtImageMix = new JButton();
			jBtImageMix.setBounds(new Rectangle(205, 373, 104, 30));
			jBtImageMix
					.setText(ApplicationContext
							.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtImageMix"));
			jBtImageMix.setEnabled(false);
			jBtImageMix.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
                    // The mix button is enabled only by a background import or the initial state.
                    // It stays disabled after a clear until another import.
                    showTheMixedImage();
				}
			});
		}
		return jBtImageMix;
	}

	

	/**
	 * 此方法初始化 jBtSaveMixedImage   
	 * 	
	 * @return javax.swing.JButton   
	 */
	private JButton getJBtSaveMixedImage()
	{
		if (jBtSaveMixedImage == null)
		{
			jBtSaveMixedImage = new JButton();
			jBtSaveMixedImage.setBounds(new Rectangle(330, 376, 115, 25));
			jBtSaveMixedImage
					.setText(ApplicationContext
							.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtSaveMixedImage"));
			jBtSaveMixedImage.setEnabled(false);
			jBtSaveMixedImage.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// 创建保存用图片文件
					File file = new File("mixedPicture.png");   // 保存文件名
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY); 
					FileNameExtensionFilter extFilter = new FileNameExtensionFilter(
	                        ApplicationContext
	                                .getMessage("common.file.filter.png.description"),
	                                "png");
	                chooser.addChoosableFileFilter(extFilter);
	                // Opens the chooser in the directory last saved to, but only when that stored
	                // path is still an existing directory.
	                if (!StringUtils.isEmpty(ApplicationContext.RESTORATION
	                        .getLastPath()))
	                {
	                    File currDirPath = new File(
	                    	ApplicationContext.RESTORATION.getLastPath());
	                    if (currDirPath.isDirectory())
	                    {
	                        chooser.setCurrentDirectory(currDirPath);
	                    }
	                }
	                chooser.setSelectedFile(file);
	                // A cancelled or closed chooser ends the save with nothing written.
	                if (chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION)
	                {
	                    return;
	                }
	                if (!chooser.getFileFilter().equals(extFilter))
	                {
	                    file = chooser.getSelectedFile();
	                }
	                // When the utility reports a non-empty result for ".png", the chosen file is
	                // kept as it is. Otherwise ".png" is appended to its absolute path, so a
	                // chosen "out" is written as "out.png".
	                if (CommonUtils.getFileExtName(chooser.getSelectedFile(), ".png").length() != 0)
	                {
	                    file = chooser.getSelectedFile();
	                }
	                else 
	                {
                        file = new File(chooser.getSelectedFile().getAbsoluteFile()
                                + ".png");
                    }
	                // 创建文件后，执行开始写文件以及读取合成图像的操作
	                if (!file.exists())
	                {
	                    try
                        {
	                        
	                        // A failure to create the file is only logged. The write below is
	                        // still tried and reports its own outcome.
	                        file.createNewFile();
                        }
                        catch (IOException e2)
                        {
                        	ApplicationContext.getBarcodeLogger().error(e2.getMessage(), e2);
                        }
	                }
	                else
	                {
	                    String msg = ApplicationContext.getMessage(
	                            "barcode.framework.AbstractBarcodePlugin.export.txt.file.override.message",
	                            file.getAbsolutePath());
	                    // 1 表示用户选择不覆盖
	                    if (MessageBoxUtils.question(msg) == 1)
	                    {
	                        return;
	                    }
	                }
	                boolean saveFlag = false;
	                try
	                {
	                    // The directory is remembered before writing, so the next save starts
	                    // there even if this write fails.
	                    ApplicationContext.RESTORATION.setLastPath(file.getParent());
	                    // ImageIO.write returns false when no PNG writer accepts the image. That
	                    // case, like an IOException, leaves saveFlag false and shows the error
	                    // box.
	                    saveFlag = ImageIO.write(mixImage.getMixedImage(), 
	                            "PNG", file);
	                }
	                catch (IOException e1)
	                {
	                    ApplicationContext.getBarcodeLogger().error(e1.getMessage(), e1);
	                }
	                if (saveFlag)
	                {
	                    MessageBoxUtils.message(ApplicationContext
	                    		.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.getJBtSaveMixedImage.success"));
	                }
	                else
	                {
	                    MessageBoxUtils.error(CopyOfImageInBarcodeDialog.this,
	                    		ApplicationContext
	                            .getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.getJBtSaveMixedImage.error"));
	                }
	            }

		    });
        }
        return jBtSaveMixedImage;
    }

    /**
     * Mixes at the offsets typed in the X and Y fields, using the same color and slider rules as
     * the import step. Any failure is logged and leaves the preview and save button unchanged.
     * This includes text that Integer.parseInt rejects, a null plugin or a null mixImage.
     */
    public void showTheMixedImage()
    {
        try
        {  
            if (plugin.getBarcodeContext().getColorBean().isTransparent()){
                // For example, X "15", Y "-4", special 200 and gray slider 102 mix at point
                // (15,-4) with ratio 102/51 = 2.0.
                mixImage.doOutSizeMix(new Point(Integer.parseInt(jtxtMixPx.getText()), Integer.parseInt(jtxtMixPy.getText())), 
                        jslSpecial.getValue(), -1,jslGrayRadio.getValue()/(double)51);
            }
            else {
                mixImage.doOutSizeMix(new Point(Integer.parseInt(jtxtMixPx.getText()), Integer.parseInt(jtxtMixPy.getText())), 
                        jslSpecial.getValue(),plugin.getBarcodeContext().getColorBean().getSpaceColor().getRGB(),jslGrayRadio.getValue()/(double)51);
            }
            jLabelMixedImage.setMixedImage(mixImage.getMixedImage());
            jLabelMixedImage.repaint();
            jBtSaveMixedImage.setEnabled(true);
            
        } catch (Exception e)
        {
        	ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }
    
	// 用来显示选中的背景图的画板
	public class outImagePreviewCanvas extends JLabel
	{
		private static final long serialVersionUID = 1L;
		private BufferedImage outImage = null;

		public void setOutImage(BufferedImage outImage)
		{
			this.outImage = outImage;	
		}
        @Override
		public void paint(Graphics g)
		{ 
		    super.paint(g);
		    // Both branches give the same result, label size divided by image size. A 260×86 image
		    // in the 130×172 label gets scaleX 0.5 and scaleY 2.0, so it fills the label exactly.
		    if (outImage != null)
		    {
		        Graphics2D g2d = (Graphics2D)g;
		        double whScaleX = 1.0;
		        double whScaleY = 1.0;
	            if (getWidth() > outImage.getWidth(null))
	            {
	                whScaleX = (double)(getWidth()) / outImage.getWidth(null);
	            }
	            else
	            {
                     whScaleX = (double)getWidth() / outImage.getWidth(null);
	            }
	            if (getHeight() > outImage.getHeight(null))
	            {
	                whScaleY = (double)(getHeight())  / outImage.getHeight(null);
	            }
	            else
	            {
	                whScaleY = (double)getHeight() / outImage.getHeight(null);
	            }
		        // Scaling the Graphics before drawing at the origin makes the image fill the
		        // label.
		        g2d.scale(whScaleX, whScaleY);
		        g2d.drawImage(outImage, 0, 0, null);
		    }
		}
	}
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2()
	{
		if (jPanel2 == null)
		{
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setBounds(new Rectangle(320, 14, 354, 223));
			jPanel2.setBorder(
		            BorderFactory.createTitledBorder(
		                    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		                    ApplicationContext
							.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jPanel2.title")));
			jPanel2.add(getJScrollPane(), null);
		}
		return jPanel2;
	}
	
	// 显示合成图像的面板
	public class MixedBarPreviewCanvas extends JPanel
    {
	    private static final long serialVersionUID = 1L;
		private Image mixedImage =  null;
		public void setMixedImage(BufferedImage mixedImage)
		{
			this.mixedImage = mixedImage;
			// With no image, the canvas shrinks to 10×10 so that the scroll bars collapse.
			if (mixedImage == null)
			{
				this.setPreferredSize(new Dimension(10,10));
				this.setSize(new Dimension(10, 10));
			}
			else
			{
			    this.setPreferredSize(new Dimension(mixedImage.getWidth(), mixedImage.getHeight()));
				this.setSize(new Dimension(mixedImage.getWidth(), mixedImage.getHeight()));
				// Asks the next paint to scroll to the barcode offset once, because the new image
				// may have moved the barcode.
				isChanged = true;
			}
		}
		@Override
		public void paint(Graphics g)
		{
		    super.paint(g);
		    if (mixedImage != null)
		    {
		        Graphics2D g2d = (Graphics2D)g;
		        g2d.drawImage(mixedImage, 0, 0, null);
		        // The scroll bars are set from the X/Y fields, so the viewport's top-left lands at
		        // the barcode's start. JScrollBar clamps values outside its range. The flag is
		        // cleared so that later repaints do not undo the user's scrolling.
		        if (isChanged)
		        {
		            JScrollBar jscrollBarV = jScrollPane.getVerticalScrollBar();
		            JScrollBar jscrollBarH = jScrollPane.getHorizontalScrollBar();
		            if (jscrollBarV != null)
		            {
		                jscrollBarV.setValue(Integer.parseInt(jtxtMixPy.getText()));
		            }
		            if (jscrollBarH != null)
		            {
		                jscrollBarH.setValue(Integer.parseInt(jtxtMixPx.getText()));
		            }
		            isChanged = false;
                }
		    }
		}
    }
	/**
	 * This method initializes jtxtMixPx	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJtxtMixPx()
	{
		if (jtxtMixPx == null)
		{
			jtxtMixPx = new JTextField();
			jtxtMixPx.setBounds(new Rectangle(230, 43, 50, 24));
			jtxtMixPx.setText("0");
		}
        // The pattern accepts an optional minus sign followed by digits, for example "-12" but not
        // "1.5" or "". This matches what Integer.parseInt needs when the fields are read. The
        // verifier is installed on every call to this getter.
        RegexVerifier verifier = new RegexVerifier(
                "-?[\\d]+",
                ApplicationContext
				.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jtxtMixPy.input.error"));
        jtxtMixPx.setInputVerifier(verifier);
        return jtxtMixPx;
    }

    /**
     * This method initializes jtxtMixPy 
     *  
     * @return javax.swing.JTextField
     */
    private JTextField getJtxtMixPy()
    {
        if (jtxtMixPy == null)
        {
            jtxtMixPy = new JTextField();
            jtxtMixPy.setBounds(new Rectangle(230, 78, 50, 24));
            jtxtMixPy.setText("0");
        }
        // Same integer-only rule as the X field, so the Y offset can also be negative.
        RegexVerifier verifier = new RegexVerifier(
                "-?[\\d]+",
                ApplicationContext
				.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jtxtMixPy.input.error"));
        jtxtMixPy.setInputVerifier(verifier);
        return jtxtMixPy;
    }

    private JScrollBar getJslSpecial()
    {
        if (jslSpecial == null)
        {
            jslSpecial = new JScrollBar();
            jslSpecial.setLocation(new Point(345, 239));
            jslSpecial.setSize(new Dimension(153, 20));
            jslSpecial.setPreferredSize(new Dimension(61, 20));
            jslSpecial.setOrientation(JScrollBar.HORIZONTAL);
            jslSpecial.setBlockIncrement(0);
            // The range runs from -1 to 256. With visible amount 0, every value from -1 to 256 can
            // be reached. The value is passed directly as the mix's special-color argument.
            jslSpecial.setMinimum(-1);
            jslSpecial.setVisibleAmount(0);  //设置当前滑动块的大小(可视长度)
            jslSpecial.setMaximum(256);
            jslSpecial.setValue(0);
            jslSpecial.addAdjustmentListener(new AdjustmentListener() 
            {
                public void adjustmentValueChanged(AdjustmentEvent e) {    
                    // The label shows the raw slider value after its text, for example
                    // "<label>200".
                    jlbSpecial.setText(ApplicationContext
                    		.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbSpecial") + jslSpecial.getValue());
                }
            });
        }
        return jslSpecial;
    }

    /**
     * This method initializes jslGrayRadio	
     * 	
     * @return javax.swing.JScrollBar	
     */
    private JScrollBar getJslGrayRadio()
    {
        if (jslGrayRadio == null)
        {
            jslGrayRadio = new JScrollBar();
            jslGrayRadio.setLocation(new Point(346, 264));
            // With visible amount 0, the range is 0 to 103. Divided by 51, this gives gray ratios
            // from 0 to about 2.02.
            jslGrayRadio.setMaximum(103);
            jslGrayRadio.setMinimum(0);
            jslGrayRadio.setOrientation(JScrollBar.HORIZONTAL);
            jslGrayRadio.setBlockIncrement(0);
            jslGrayRadio.setVisibleAmount(0);
            jslGrayRadio.setValue(0);
            jslGrayRadio.setUnitIncrement(1);
            jslGrayRadio.setSize(new Dimension(153, 20));
            jslGrayRadio.addAdjustmentListener(new AdjustmentListener()
            {    
                public void adjustmentValueChanged(AdjustmentEvent e) 
                {    
					// The label shows the ratio rounded to three decimals. For a value of 25,
					// 25·1000/51 = 490.196 rounds to 490, which is shown as 0.49.
					jlbRadio.setText(ApplicationContext
							.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbRadio")
							+ (Math.round(jslGrayRadio.getValue() * 1000/(double)51)) / 1000.0);
                }
		    });
        }
        return jslGrayRadio;
    }
    
    /**
     * This method initializes jScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane()
    {
	    	if (jScrollPane == null)
	    	{
    	        // The mixed-image canvas is created here rather than in its own getter, so
    	        // everything that touches jLabelMixedImage depends on the scroll pane having been
    	        // built.
    	        jLabelMixedImage = new MixedBarPreviewCanvas();
    	        jLabelMixedImage.setBounds(new Rectangle(0, 0, 527, 193));
    	    	// The canvas is the viewport view. Its preferred size, set by setMixedImage,
    	    	// decides how far the scroll bars can move.
    	    	jScrollPane = new JScrollPane(jLabelMixedImage);
    	    	jScrollPane.setBounds(new Rectangle(14, 19, 327, 194));
	    	}
    	return jScrollPane;
    }
}
