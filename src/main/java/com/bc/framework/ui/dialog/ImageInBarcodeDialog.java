/*
 * A modal Swing dialog that overlays the current barcode plugin's image onto a background picture
 * the user imports, previews the result and saves it as PNG. Showing the dialog takes the plugin
 * from the main window and loads its barcode image into a shared MixImage. Importing a file loads
 * the background into that same MixImage and enables mixing. Mixing reads the two offset fields
 * and both sliders, asks MixImage for the combined image, shows it in a scrolling ImagePanel and
 * only then enables saving. Components are built lazily by their getters and placed with absolute
 * bounds on a null-layout content panel.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.RegexVerifier;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;
import com.bc.framework.ui.MixImage;
import com.bc.framework.ui.color.BarcodeColorBean;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class ImageInBarcodeDialog extends JDialog {

	private static final long serialVersionUID = 4449896707080087852L;
	private JButton jBtImageMix = null;
	private JButton jBtSaveMixedImage = null;
	private JButton jButton = null;
	private JPanel jPanel1 = null;
	private JScrollPane jScrollPane = null;

	private JSlider jslGrayRadio = null;
	private JSlider jslSpecial = null;

	private JTextField jtxtBarcodeSize = null;
	private JTextField jtxtImportImageSize = null;
	private JTextField jtxtMixPx = null;
	private JTextField jtxtMixPy = null;

	private MainWindow mainWindow;
	private ImagePanel mixedImagePanel;

	/**
	 * Holds the barcode image, background image and last mixed result that import, mix and save
	 * all share; getMixImage creates it on first use.
	 */
	private MixImage mixImage = null;
	/**
	 * Taken from the main window each time the dialog is shown; while it is null,
	 * showTheMixedImage returns without doing anything.
	 */
	private IBarcodePlugin plugin;
	private JPanel panel_4;
	private JPanel panel_5;

	private MixImage getMixImage() {
		if (mixImage == null) {
			mixImage = new MixImage();
		}
		return mixImage;
	}

	/**
	 * Creates the dialog and initializes its components.
	 */
	public ImageInBarcodeDialog(MainWindow mainWindow) {
		super(mainWindow);
		this.mainWindow = mainWindow;
		this.initialize();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Returns the dialog to its pre-import state: offsets back to 0, preview and background size
	 * cleared, mix and save disabled. It then empties MixImage and reloads the barcode image from
	 * the current plugin, so a later mix has a barcode to work with.
	 */
	private void resetSatus() {
		this.getJtxtMixPx().setText("0");
		this.getJtxtMixPy().setText("0");
		this.getMixedImagePanel().setImage(null, false);
		this.getMixedImagePanel().repaint();
		this.getJBtSaveMixedImage().setEnabled(false);
		this.getJBtImageMix().setEnabled(false);
		this.getJtxtImportImageSize().setText("");
		this.getMixImage().clean();
		this.getMixImage().loadBarCodeImage(plugin);
	}

	/**
	 * This method initializes jBtImageMix
	 */
	private JButton getJBtImageMix() {
		if (jBtImageMix == null) {
			jBtImageMix = new JButton();
			jBtImageMix.setBounds(new Rectangle(401, 224, 120, 28));
			jBtImageMix.setText(ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtImageMix"));
			jBtImageMix.setEnabled(false);
			jBtImageMix.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					showTheMixedImage();
				}
			});
		}
		return jBtImageMix;
	}

	/**
	 * Asks for a PNG target, starting in the remembered folder with mixedPicture.png preselected,
	 * then resolves the final file name, handles overwriting and writes the last mixed image from
	 * MixImage.
	 */
	private void saveMixedImage() {
		File file = new File("mixedPicture.png");
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileNameExtensionFilter extFilter = new FileNameExtensionFilter(
				ApplicationContext.getMessage("common.file.filter.png.description"), "png");
		chooser.addChoosableFileFilter(extFilter);
		// set current path.
		if (!StringUtils.isEmpty(ApplicationContext.RESTORATION.getLastPath())) {
			File currDirPath = new File(ApplicationContext.RESTORATION.getLastPath());
			if (currDirPath.isDirectory()) {
				chooser.setCurrentDirectory(currDirPath);
			}
		}
		// set default file name.
		chooser.setSelectedFile(file);
		if (chooser.showSaveDialog(ApplicationContext.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		if (!chooser.getFileFilter().equals(extFilter)) {
			file = chooser.getSelectedFile();
		}
		// When the helper reports a non-empty extension for the chosen file, the name is kept as
		// typed; otherwise ".png" is appended, so "out" becomes "out.png".
		if (CommonUtils.getFileExtName(chooser.getSelectedFile(), ".png").length() != 0) {
			file = chooser.getSelectedFile();
		} else {
			file = new File(chooser.getSelectedFile().getAbsoluteFile() + ".png");
		}
		// A missing file is created before writing; an existing one triggers a confirmation, and
		// an answer of 1 abandons the save without writing anything.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e2) {
				ApplicationContext.getBarcodeLogger().error(e2.getMessage(), e2);
			}
		} else {
			String msg = ApplicationContext.getMessage(
					"barcode.framework.AbstractBarcodePlugin.export.txt.file.override.message",
					file.getAbsolutePath());
			if (MessageBoxUtils.question(msg) == 1) {
				return;
			}
		}
		boolean saveFlag = false;
		try {
			// The parent folder is remembered before the write, so the next chooser opens there
			// even if the write then fails.
			ApplicationContext.RESTORATION.setLastPath(file.getParent());
			saveFlag = ImageIO.write(getMixImage().getMixedImage(), "PNG", file);
		} catch (IOException e1) {
			ApplicationContext.getBarcodeLogger().error(e1.getMessage(), e1);
		}
		// ImageIO.write returns false when no writer handles the format, and an IOException leaves
		// saveFlag false, so both cases end in the error box.
		if (saveFlag) {
			MessageBoxUtils.message(ApplicationContext
					.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.getJBtSaveMixedImage.success"));
		} else {
			MessageBoxUtils.error(this,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.getJBtSaveMixedImage.error"));
		}
	}

	/**
	 * This method initializes jBtSaveMixedImage
	 */
	private JButton getJBtSaveMixedImage() {
		if (jBtSaveMixedImage == null) {
			jBtSaveMixedImage = new JButton();
			jBtSaveMixedImage.setBounds(new Rectangle(531, 224, 122, 28));
			jBtSaveMixedImage.setText(ApplicationContext
					.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jBtSaveMixedImage"));
			jBtSaveMixedImage.setEnabled(false);
			jBtSaveMixedImage.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					saveMixedImage();
				}
			});
		}
		return jBtSaveMixedImage;
	}

	/**
	 * Lets the user pick a background image and, when a barcode image is also loaded, mixes them
	 * at once. The chooser's return code is not checked; the selected file decides, and a null
	 * selection leaves the dialog unchanged.
	 */
	private void importImage() {
		JFileChooser openImageDialog = new JFileChooser();
		openImageDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		openImageDialog.addChoosableFileFilter(new FileNameExtensionFilter(
				ApplicationContext.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.description"),
				new String[] { "png", "jpg", "bmp", "gif", "jpeg" }));
		openImageDialog.showOpenDialog(ApplicationContext.getMainWindow());
		backFile = openImageDialog.getSelectedFile();
		if (backFile == null) {
			return;
		}
		// Resetting first clears any previous mix and reloads the barcode image, so the new
		// background is combined with a fresh barcode.
		this.resetSatus();
		// The field is used directly here, which relies on initialize having already built the
		// button through getJPanel1.
		this.jBtSaveMixedImage.setEnabled(false);
		this.getMixedImagePanel().setImage(null, false);
		this.getMixedImagePanel().repaint();
		this.getMixImage().loadBackImage(backFile.getPath());
		BufferedImage pluginImage = this.getMixImage().getPluginImage();
		BufferedImage importImage = this.getMixImage().getBackImage();
		// If the file could not be read as an image, mixing stays disabled and the size box stays
		// empty.
		if (importImage == null) {
			return;
		}
		int width = importImage.getWidth();
		int height = importImage.getHeight();
		// Shown as width, multiplication sign, height; a 640 by 480 picture reads "640 × 480".
		String strSize = width + " \u00D7 " + height;
		this.getJtxtImportImageSize().setText(strSize);
		this.getJBtImageMix().setEnabled(true);
		// Without a barcode image the size is still shown and mixing is enabled, but the automatic
		// mix is skipped.
		if (pluginImage == null) {
			return;
		}
		this.showTheMixedImage();
	}

	/**
	 * This method initializes jButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.import"));
			jButton.setBounds(new Rectangle(401, 262, 252, 28));
			jButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					importImage();
				}
			});
		}
		return jButton;
	}

	private JTextField getJtxtImportImageSize() {
		if (jtxtImportImageSize == null) {
			jtxtImportImageSize = new JTextField();
			// These bounds are overridden by the GridBagLayout of panel_5, which sizes the field
			// itself.
			jtxtImportImageSize.setBounds(8, 17, 0, 0);
			jtxtImportImageSize.setOpaque(false);
			jtxtImportImageSize.setEditable(false);
		}
		return jtxtImportImageSize;
	}

	private JTextField getJtxtBarcodeSize() {
		if (jtxtBarcodeSize == null) {
			jtxtBarcodeSize = new JTextField();
			jtxtBarcodeSize.setBounds(8, 17, 0, 0);
			jtxtBarcodeSize.setOpaque(false);
			jtxtBarcodeSize.setEditable(false);
		}
		return jtxtBarcodeSize;
	}

	/**
	 * This method initializes jPanel1
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			// With a null layout, every child below is placed by its own setBounds inside the
			// fixed 669 × 490 dialog, so moving one control means editing its rectangle.
			jPanel1.setLayout(null);
			jPanel1.add(getPanel_5());
			jPanel1.add(getPanel_4());
			jPanel1.add(getJButton());
			jPanel1.add(getJBtImageMix());
			jPanel1.add(getJBtSaveMixedImage());
			JPanel panel_3 = new JPanel();
			panel_3.setBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbMixPx"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel_3.setBounds(403, 10, 120, 60);
			jPanel1.add(panel_3);
			panel_3.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jtxtMixPx = new GridBagConstraints();
			gbc_jtxtMixPx.fill = GridBagConstraints.HORIZONTAL;
			gbc_jtxtMixPx.weightx = 1.0;
			panel_3.add(getJtxtMixPx(), gbc_jtxtMixPx);
			JPanel panel_2 = new JPanel();
			panel_2.setBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbMixPy"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel_2.setBounds(533, 10, 120, 60);
			jPanel1.add(panel_2);
			panel_2.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jtxtMixPy = new GridBagConstraints();
			gbc_jtxtMixPy.weightx = 1.0;
			gbc_jtxtMixPy.fill = GridBagConstraints.HORIZONTAL;
			panel_2.add(getJtxtMixPy(), gbc_jtxtMixPy);
			JPanel panel_1 = new JPanel();
			panel_1.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"),
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbRadio"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel_1.setBounds(403, 80, 248, 60);
			jPanel1.add(panel_1);
			panel_1.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jslGrayRadio = new GridBagConstraints();
			gbc_jslGrayRadio.weightx = 1.0;
			gbc_jslGrayRadio.fill = GridBagConstraints.HORIZONTAL;
			panel_1.add(getJslGrayRadio(), gbc_jslGrayRadio);
			JPanel panel = new JPanel();
			panel.setBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jlbSpecial"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel.setBounds(403, 154, 248, 60);
			jPanel1.add(panel);
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jslSpecial = new GridBagConstraints();
			gbc_jslSpecial.weightx = 1.0;
			gbc_jslSpecial.fill = GridBagConstraints.HORIZONTAL;
			panel.add(getJslSpecial(), gbc_jslSpecial);
			// The scroll pane on the left holds the preview panel; its 383 × 425 area fixes how
			// much of the mix is visible without scrolling.
			jPanel1.add(getJScrollPane());
		}
		return jPanel1;
	}

	/**
	 * This method initializes jScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane(this.getMixedImagePanel());
			jScrollPane.setBounds(10, 10, 383, 425);
			jScrollPane.setViewportBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jPanel2.title"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jslGrayRadio
	 */
	private JSlider getJslGrayRadio() {
		// Bar-colour ratio slider from 0 to 103. showTheMixedImage divides its value by 51, so 0
		// gives 0.0, the starting value 51 set in initialize gives 1.0, and 103 gives about 2.02.
		if (jslGrayRadio == null) {
			jslGrayRadio = new JSlider();
			jslGrayRadio.setPreferredSize(new Dimension(10, 22));
			jslGrayRadio.setMaximum(103);
			jslGrayRadio.setMinimum(0);
			jslGrayRadio.setOrientation(JSlider.HORIZONTAL);
			jslGrayRadio.setValue(0);
		}
		return jslGrayRadio;
	}

	/**
	 * This method initializes jslSpecial
	 */
	private JSlider getJslSpecial() {
		// Slider from -1 to 256 whose raw value is passed unchanged to MixImage as the special
		// colour; initialize moves it from 0 to 200.
		if (jslSpecial == null) {
			jslSpecial = new JSlider();
			jslSpecial.setPreferredSize(new Dimension(10, 22));
			jslSpecial.setOrientation(JSlider.HORIZONTAL);
			jslSpecial.setMinimum(-1);
			jslSpecial.setMaximum(256);
			jslSpecial.setValue(0);
		}
		return jslSpecial;
	}

	/**
	 * This method initializes jtxtMixPx
	 */
	private JTextField getJtxtMixPx() {
		if (jtxtMixPx == null) {
			jtxtMixPx = new JTextField();
			jtxtMixPx.setBounds(0, 0, 50, 24);
			jtxtMixPx.setText("0");
			// The pattern accepts an optional minus sign followed by digits, so "-12" passes,
			// while "1.5" or an empty field is rejected when focus tries to leave the field.
			RegexVerifier verifier = new RegexVerifier("-?[\\d]+",
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jtxtMixPy.input.error"));
			jtxtMixPx.setInputVerifier(verifier);
		}
		return jtxtMixPx;
	}

	/**
	 * This method initializes jtxtMixPy
	 */
	private JTextField getJtxtMixPy() {
		if (jtxtMixPy == null) {
			jtxtMixPy = new JTextField();
			jtxtMixPy.setBounds(0, 0, 50, 24);
			jtxtMixPy.setText("0");
			RegexVerifier verifier = new RegexVerifier("-?[\\d]+",
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jtxtMixPy.input.error"));
			jtxtMixPy.setInputVerifier(verifier);
		}
		return jtxtMixPy;
	}

	/**
	 * This method initializes mixedImagePanel
	 */
	private ImagePanel getMixedImagePanel() {
		if (mixedImagePanel == null) {
			mixedImagePanel = new ImagePanel();
		}
		return mixedImagePanel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The size is fixed because setResizable(false) follows and every control uses absolute
		// bounds.
		this.setSize(new Dimension(669, 490));
		this.setContentPane(getJPanel1());
		this.setTitle(ApplicationContext.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.Image.title"));
		// Slider defaults are applied here, after their getters have set them to 0.
		this.getJslSpecial().setValue(200);
		this.getJslGrayRadio().setValue(51);
		this.setResizable(false);
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog closes.
		this.setModal(true);
	}

	private File backFile;

	@Override
	public void setVisible(boolean b) {
		if (b && mainWindow != null) {
			plugin = mainWindow.getBarcodePlugin();
			if (plugin != null) {
				resetSatus();
				this.getMixImage().loadBarCodeImage(plugin);
				BufferedImage image = this.getMixImage().getPluginImage();
				if (image == null) {
					return;
				}
				int width = image.getWidth();
				int height = image.getHeight();
				this.getJtxtBarcodeSize().setText(width + " \u00D7 " + height);
			}
		}
		super.setVisible(b);
	}

	/**
	 * Builds the mixed image from the current settings. The offsets give the barcode's top-left
	 * point, the special slider passes its raw value, and the space colour comes from the plugin's
	 * colour bean. The gray slider becomes a ratio, and MixImage then combines the images. The
	 * result is shown in the preview, scrolled to the offset, and saving is enabled.
	 */
	public void showTheMixedImage() {
		if (plugin == null) {
			return;
		}
		BarcodeColorBean colorBean = plugin.getBarcodeContext().getColorBean();
		// The verifier's pattern places no limit on length, so a number outside int range reaches
		// parseInt, which throws NumberFormatException.
		int px = Integer.parseInt(this.getJtxtMixPx().getText());
		int py = Integer.parseInt(this.getJtxtMixPy().getText());
		Point ltPoint = new Point(px, py);
		int specialColor = this.getJslSpecial().getValue();
		int spaceColor = colorBean.getSpaceColor().getRGB();
		// For example, a slider value of 76 becomes 76 / 51 ≈ 1.49 after the next line.
		double barcolorRadio = (double)this.getJslGrayRadio().getValue();
		barcolorRadio /= 51;
		// A transparent background replaces the plugin's space colour; as an ARGB int, -1 has
		// every bit set, meaning alpha, red, green and blue are all 255.
		if (colorBean.isTransparent()) {
			// opaque white
			spaceColor = -1;
		}
		this.getMixImage().doOutSizeMix(ltPoint, specialColor, spaceColor, barcolorRadio);
		BufferedImage mixImage = this.getMixImage().getMixedImage();
		this.getMixedImagePanel().setImage(mixImage, false);
		this.getMixedImagePanel().repaint();
		// Scrolling to the offset brings the barcode's corner into view; JScrollBar clamps values
		// to its range, so a negative offset just scrolls to the start.
		JScrollBar scrollBar = this.getJScrollPane().getHorizontalScrollBar();
		scrollBar.setValue(ltPoint.x);
		scrollBar = this.getJScrollPane().getVerticalScrollBar();
		scrollBar.setValue(ltPoint.y);
		// Save becomes available only after a mix has produced a preview; resetSatus disables it
		// again.
		this.getJBtSaveMixedImage().setEnabled(true);
	}
	/**
	 * Titled panel below the buttons that shows the barcode image size in a read-only field, with
	 * 2 pixel top and bottom and 5 pixel side insets.
	 */
	private JPanel getPanel_4() {
		if (panel_4 == null) {
			panel_4 = new JPanel();
			panel_4.setBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.AccuImageInBarcodeDialog.jLabelBarcodeSizeTip"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel_4.setBounds(401, 305, 252, 60);
			panel_4.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jtxtBarcodeSize = new GridBagConstraints();
			gbc_jtxtBarcodeSize.weightx = 1.0;
			gbc_jtxtBarcodeSize.fill = GridBagConstraints.HORIZONTAL;
			gbc_jtxtBarcodeSize.insets = new Insets(2, 5, 2, 5);
			panel_4.add(getJtxtBarcodeSize(), gbc_jtxtBarcodeSize);
		}
		return panel_4;
	}
	/**
	 * Titled panel at the bottom right that shows the imported background's size; importImage
	 * fills it and resetSatus clears it.
	 */
	private JPanel getPanel_5() {
		if (panel_5 == null) {
			panel_5 = new JPanel();
			panel_5.setBorder(new TitledBorder(null,
					ApplicationContext.getMessage("com.bc.framework.ui.ImageInBarcodeDialog.jLabelOutImageSizeTip"),
					TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel_5.setBounds(401, 375, 250, 60);
			panel_5.setLayout(new GridBagLayout());
			GridBagConstraints gbc_jtxtImportImageSize = new GridBagConstraints();
			gbc_jtxtImportImageSize.insets = new Insets(2, 5, 2, 5);
			gbc_jtxtImportImageSize.weightx = 1.0;
			gbc_jtxtImportImageSize.fill = GridBagConstraints.HORIZONTAL;
			panel_5.add(getJtxtImportImageSize(), gbc_jtxtImportImageSize);
		}
		return panel_5;
	}
}
