/*
 * Supplies the save-file dialogs and EPS writing that AbstractExport asks for when a barcode is
 * exported. Each save target (each bitmap extension, a combined bitmap list, EPS and settings
 * text) has its own Swing JFileChooser and AWT FileDialog. Each of these is built on first use,
 * cached, and paired with a lazily built extension filter. The open...Dialog methods show the
 * Swing chooser on Windows and the AWT dialog elsewhere, then append a default extension when the
 * chosen name has none. Bitmap saves remember the chooser and dialog last used, and that decides
 * the default format of the next call. saveEPSFile renders the barcode through one cached EPS
 * graphics object, either straight into the file or as a binary EPS with a TIFF preview, depending
 * on a preference.
 */
package com.bc.framework.plugins.export;

import com.bc.framework.ApplicationContext;
import com.bc.framework.FileNameExtensionFilter;
import com.bc.framework.graphics.BarcodeEPSGraphics2D;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.utilities.CommonUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.xmlgraphics.java2d.GraphicContext;

/**
 * Most of the state is UI caches: each chooser, dialog and filter field stays null until its
 * getter first builds it, and is then reused for the life of this object, so things like the
 * directory a user browsed to carry over from one save to the next.
 */
public class GeneralExport extends AbstractExport {

	/**
	 * @param barcodePluginSupport
	 */
	public GeneralExport(BarcodePluginSupport barcodePluginSupport) {
		super(barcodePluginSupport);
	}

	/**
	 * Stored by setBarcodeList and only handed back by getBarcodeList; nothing in this class reads
	 * the entries.
	 */
	private List<String> barcodeList;

	private FileNameExtensionFilter bitmapExtFilter = null;

	private FileNameExtensionFilter bmpExtFilter = null;

	private FileNameExtensionFilter epsExtFilter = null;

	/**
	 * Cached EPS renderer built by getEpsGraphics2d; it stays null when construction throws, and
	 * then each later save tries to build it again.
	 */
	private BarcodeEPSGraphics2D epsGraphics2d;

	private ExportBean exportBean;

	/**
	 * Set through setFileExt; openSaveBitmapFileDialog uses it as the format when it is called
	 * without an extension after a bitmap dialog has already been shown.
	 */
	private String fileExt;

	private FileNameExtensionFilter gifExtFilter = null;

	private FileNameExtensionFilter jpegExtFilter = null;

	private FileNameExtensionFilter jpgExtFilter = null;

	/**
	 * Together with lastSaveBitmapFileDialog, this holds what the latest openSaveBitmapFileDialog
	 * call picked; while both are null, a call without an extension defaults to gif instead of
	 * reading fileExt.
	 */
	private JFileChooser lastSaveBitmapFileChooser;

	private FileDialog lastSaveBitmapFileDialog;

	private FileNameExtensionFilter pngExtFilter = null;

	private JFileChooser saveBitmapFileBmpChooser;

	private FileDialog saveBitmapFileBmpDialog;

	private JFileChooser saveBitmapFileChooser;

	private FileDialog saveBitmapFileDialog;

	private JFileChooser saveBitmapFileGifChooser;

	private FileDialog saveBitmapFileGifDialog;

	private JFileChooser saveBitmapFileJpegChooser;

	private FileDialog saveBitmapFileJpegDialog;

	private JFileChooser saveBitmapFileJpgChooser;

	private FileDialog saveBitmapFileJpgDialog;

	private JFileChooser saveBitmapFilePngChooser;

	private FileDialog saveBitmapFilePngDialog;

	private JFileChooser saveBitmapFileTifChooser;

	private FileDialog saveBitmapFileTifDialog;

	private JFileChooser saveBitmapFileTiffChooser;

	private FileDialog saveBitmapFileTiffDialog;

	private JFileChooser saveEPSFileChooser;

	private FileDialog saveEPSFileDialog;

	private JFileChooser saveSettingFileChooser;

	private FileDialog saveSettingFileDialog;

	private FileNameExtensionFilter tifExtFilter = null;

	private FileNameExtensionFilter tiffExtFilter = null;

	private FileNameExtensionFilter txtExtFilter = null;

	@Override
	public boolean export() {
		// The plain export is the non-"save as" variant of export(boolean).
		return export(false);
	}

	@Override
	public boolean export(boolean saveAs) {
		// Only asks the main window to repaint its canvas; the saveAs flag is not read and the
		// result is always true.
		ApplicationContext.getMainWindow().repaintCanvas();
		return true;
	}

	/**
	 * @return the barcodeList
	 */
	protected List<String> getBarcodeList() {
		return barcodeList;
	}

	protected FileNameExtensionFilter getBitmapExtFilter() {
		// Built on the first call and then shared, so the combined bitmap dialog gets the same
		// filter instance on every call.
		if (bitmapExtFilter == null) {
			String[] bitmapFileExts = { "jpg", "jpeg", "tif", "tiff", "bmp",
					"png", "gif" };
			bitmapExtFilter = new FileNameExtensionFilter(
					"BITMAP FILE (*.jpg, *.jpeg, *.gif, *.tif, *.tiff, *.png, *.bmp)",
					bitmapFileExts);
		}
		return bitmapExtFilter;
	}

	/**
	 * Same lazy pattern as the other filter getters; this one instance is shared by the bmp
	 * chooser, the bmp dialog and the combined chooser.
	 */
	protected FileNameExtensionFilter getBmpExtFilter() {
		if (bmpExtFilter == null) {
			bmpExtFilter = new FileNameExtensionFilter("BMP FILE (*.bmp)",
					"bmp");
		}
		return bmpExtFilter;
	}

	protected FileNameExtensionFilter getEpsExtFilter() {
		if (epsExtFilter == null) {
			epsExtFilter = new FileNameExtensionFilter("EPS FILE (*.eps)",
					"eps");
		}
		return epsExtFilter;
	}

	/**
	 * Creates the EPS renderer once with the plugin's custom header; later saves reuse it and
	 * replace its graphic context and header instead of building a new one.
	 */
	private BarcodeEPSGraphics2D getEpsGraphics2d() {
		if (epsGraphics2d == null) {
			try {
				epsGraphics2d = new BarcodeEPSGraphics2D(false,
						barcodePluginSupport.getCustomEPSHeader());
			} catch (Exception e) {
				// The failure is only logged, so this returns null and saveEPSFile reports false
				// for this save.
				ApplicationContext.getBarcodeLogger().error(e);
			}
		}
		return epsGraphics2d;
	}

	/**
	 * @return the exportBean
	 */
	protected ExportBean getExportBean() {
		return exportBean;
	}

	/**
	 * @return the fileExt
	 */
	protected String getFileExt() {
		return fileExt;
	}

	/**
	 * Shared by the gif chooser, the gif dialog and the combined chooser.
	 */
	protected FileNameExtensionFilter getGifExtFilter() {
		if (gifExtFilter == null) {
			gifExtFilter = new FileNameExtensionFilter("GIF FILE (*.gif)",
					"gif");
		}
		return gifExtFilter;
	}

	/**
	 * Shared by the jpeg chooser, the jpeg dialog and the combined chooser.
	 */
	protected FileNameExtensionFilter getJpegExtFilter() {
		if (jpegExtFilter == null) {
			jpegExtFilter = new FileNameExtensionFilter("JPEG FILE (*.jpeg)",
					"jpeg");
		}
		return jpegExtFilter;
	}

	/**
	 * Shared by the jpg chooser, the jpg dialog and the combined chooser.
	 */
	protected FileNameExtensionFilter getJpgExtFilter() {
		if (jpgExtFilter == null) {
			jpgExtFilter = new FileNameExtensionFilter("JPG FILE (*.jpg)",
					"jpg");
		}
		return jpgExtFilter;
	}

	/**
	 * @return the lastSaveBitmapFileChooser
	 */
	public JFileChooser getLastSaveBitmapFileChooser() {
		return lastSaveBitmapFileChooser;
	}

	/**
	 * @return the lastSaveBitmapFileDialog
	 */
	public FileDialog getLastSaveBitmapFileDialog() {
		return lastSaveBitmapFileDialog;
	}

	/**
	 * Shared by the png chooser, the png dialog and the combined chooser.
	 */
	protected FileNameExtensionFilter getPngExtFilter() {
		if (pngExtFilter == null) {
			pngExtFilter = new FileNameExtensionFilter("PNG FILE (*.png)",
					"png");
		}
		return pngExtFilter;
	}

	/**
	 * Builds the bmp-only Swing chooser on the first call; later calls only change the preselected
	 * file, so the directory last browsed in it is kept.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileBmpChooser(File file) {
		if (saveBitmapFileBmpChooser == null) {
			saveBitmapFileBmpChooser = new JFileChooser();
			saveBitmapFileBmpChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			// Right after construction the chooser's current filter is its accept-all filter, so
			// removing it leaves bmp as the only listed type.
			FileFilter filter = saveBitmapFileBmpChooser.getFileFilter();
			saveBitmapFileBmpChooser.removeChoosableFileFilter(filter);
			saveBitmapFileBmpChooser.addChoosableFileFilter(getBmpExtFilter());
			saveBitmapFileBmpChooser.setFileHidingEnabled(false);

			// The remembered last path is applied only on first construction, and only when it
			// names an existing directory; a stale or empty path leaves the chooser's default
			// directory.
			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileBmpChooser.setCurrentDirectory(currDirPath);
				}
			}
		}

		// Runs on every request; a null file clears any earlier preselection.
		saveBitmapFileBmpChooser.setSelectedFile(file);

		return saveBitmapFileBmpChooser;
	}

	/**
	 * Splits the suggested file into parent directory and name, then applies them to the cached
	 * AWT save dialog.
	 */
	@Override
	protected FileDialog getSaveBitmapFileBmpDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			// getParent returns null for a bare name such as "label.bmp", and in that case only
			// the name is applied below.
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileBmpDialog == null) {
			// Parented to the main window; the SAVE mode, title key and filter are set only once,
			// when the dialog is created.
			saveBitmapFileBmpDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileBmpDialog.setMode(FileDialog.SAVE);
			saveBitmapFileBmpDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.bmp.action.title"));
			saveBitmapFileBmpDialog.setFilenameFilter(getBmpExtFilter());
		}

		// Directory and name are applied only when non-empty, so a null file leaves whatever the
		// dialog showed the last time.
		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileBmpDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileBmpDialog.setFile(name);
		}
		return saveBitmapFileBmpDialog;
	}

	/**
	 * Combined chooser that lists one filter per bitmap extension; it is built, cached and preset
	 * like the single-format choosers.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileChooser(File file) {

		if (saveBitmapFileChooser == null) {
			saveBitmapFileChooser = new JFileChooser();
			saveBitmapFileChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileChooser.getFileFilter();
			saveBitmapFileChooser.removeChoosableFileFilter(filter);
			saveBitmapFileChooser.addChoosableFileFilter(getJpgExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getJpegExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getTiffExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getBmpExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getPngExtFilter());
			saveBitmapFileChooser.addChoosableFileFilter(getGifExtFilter());
			saveBitmapFileChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}

		saveBitmapFileChooser.setSelectedFile(file);

		return saveBitmapFileChooser;
	}

	/**
	 * Combined counterpart of the bitmap dialogs; it filters with the multi-extension filter and
	 * uses the generic bitmap title key.
	 */
	@Override
	protected FileDialog getSaveBitmapFileDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileDialog == null) {
			saveBitmapFileDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileDialog.setMode(FileDialog.SAVE);
			saveBitmapFileDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.action.title"));
			saveBitmapFileDialog.setFilenameFilter(getBitmapExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileDialog.setFile(name);
		}
		return saveBitmapFileDialog;
	}

	/**
	 * Gif-only chooser, built the same way as the bmp one; openSaveBitmapFileDialog also uses it
	 * for any extension it does not recognise.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileGifChooser(File file) {
		if (saveBitmapFileGifChooser == null) {
			saveBitmapFileGifChooser = new JFileChooser();
			saveBitmapFileGifChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileGifChooser.getFileFilter();
			saveBitmapFileGifChooser.removeChoosableFileFilter(filter);
			saveBitmapFileGifChooser
					.addChoosableFileFilter(getGifExtFilter());
			saveBitmapFileGifChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileGifChooser.setCurrentDirectory(currDirPath);
				}
			}
		}

		saveBitmapFileGifChooser.setSelectedFile(file);

		return saveBitmapFileGifChooser;
	}

	/**
	 * Gif dialog; it is also the fallback that openSaveBitmapFileDialog shows for unrecognised
	 * extensions on non-Windows systems.
	 */
	@Override
	protected FileDialog getSaveBitmapFileGifDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileGifDialog == null) {
			saveBitmapFileGifDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileGifDialog.setMode(FileDialog.SAVE);
			saveBitmapFileGifDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.gif.action.title"));
			saveBitmapFileGifDialog.setFilenameFilter(getGifExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileGifDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileGifDialog.setFile(name);
		}
		return saveBitmapFileGifDialog;
	}

	/**
	 * Jpeg-only chooser; kept apart from the jpg one so each keeps its own directory and
	 * preselection.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileJpegChooser(File file) {

		if (saveBitmapFileJpegChooser == null) {
			saveBitmapFileJpegChooser = new JFileChooser();
			saveBitmapFileJpegChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileJpegChooser.getFileFilter();
			saveBitmapFileJpegChooser.removeChoosableFileFilter(filter);
			saveBitmapFileJpegChooser
					.addChoosableFileFilter(getJpegExtFilter());
			saveBitmapFileJpegChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileJpegChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveBitmapFileJpegChooser.setSelectedFile(file);

		return saveBitmapFileJpegChooser;
	}

	/**
	 * Jpeg dialog, with its own title key and the jpeg filter.
	 */
	@Override
	protected FileDialog getSaveBitmapFileJpegDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileJpegDialog == null) {
			saveBitmapFileJpegDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileJpegDialog.setMode(FileDialog.SAVE);
			saveBitmapFileJpegDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.jpeg.action.title"));
			saveBitmapFileJpegDialog.setFilenameFilter(getJpegExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileJpegDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileJpegDialog.setFile(name);
		}
		return saveBitmapFileJpegDialog;
	}

	/**
	 * Jpg-only chooser, built like the others, with the jpg filter as its only choice.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileJpgChooser(File file) {

		if (saveBitmapFileJpgChooser == null) {
			saveBitmapFileJpgChooser = new JFileChooser();
			saveBitmapFileJpgChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileJpgChooser.getFileFilter();
			saveBitmapFileJpgChooser.removeChoosableFileFilter(filter);
			saveBitmapFileJpgChooser.addChoosableFileFilter(getJpgExtFilter());
			saveBitmapFileJpgChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileJpgChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveBitmapFileJpgChooser.setSelectedFile(file);

		return saveBitmapFileJpgChooser;
	}

	/**
	 * Jpg dialog; it keeps its own last directory separately from the jpeg dialog.
	 */
	@Override
	protected FileDialog getSaveBitmapFileJpgDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileJpgDialog == null) {
			saveBitmapFileJpgDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileJpgDialog.setMode(FileDialog.SAVE);
			saveBitmapFileJpgDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.jpg.action.title"));
			saveBitmapFileJpgDialog.setFilenameFilter(getJpgExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileJpgDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileJpgDialog.setFile(name);
		}
		return saveBitmapFileJpgDialog;
	}

	/**
	 * Png-only chooser, cached after the first build like the others.
	 */
	@Override
	protected JFileChooser getSaveBitmapFilePngChooser(File file) {

		if (saveBitmapFilePngChooser == null) {
			saveBitmapFilePngChooser = new JFileChooser();
			saveBitmapFilePngChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFilePngChooser.getFileFilter();
			saveBitmapFilePngChooser.removeChoosableFileFilter(filter);
			saveBitmapFilePngChooser.addChoosableFileFilter(getPngExtFilter());
			saveBitmapFilePngChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFilePngChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveBitmapFilePngChooser.setSelectedFile(file);

		return saveBitmapFilePngChooser;
	}

	/**
	 * Png dialog, with the png title key and filter.
	 */
	@Override
	protected FileDialog getSaveBitmapFilePngDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFilePngDialog == null) {
			saveBitmapFilePngDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFilePngDialog.setMode(FileDialog.SAVE);
			saveBitmapFilePngDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.png.action.title"));
			saveBitmapFilePngDialog.setFilenameFilter(getPngExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFilePngDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFilePngDialog.setFile(name);
		}
		return saveBitmapFilePngDialog;
	}

	/**
	 * Tif-only chooser; its filter is not among those of the combined chooser.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileTifChooser(File file) {
		if (saveBitmapFileTifChooser == null) {
			saveBitmapFileTifChooser = new JFileChooser();
			saveBitmapFileTifChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileTifChooser.getFileFilter();
			saveBitmapFileTifChooser.removeChoosableFileFilter(filter);
			saveBitmapFileTifChooser.addChoosableFileFilter(getTifExtFilter());
			saveBitmapFileTifChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileTifChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveBitmapFileTifChooser.setSelectedFile(file);

		return saveBitmapFileTifChooser;
	}

	/**
	 * Tif dialog, with the tif title key and filter.
	 */
	@Override
	protected FileDialog getSaveBitmapFileTifDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileTifDialog == null) {
			saveBitmapFileTifDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileTifDialog.setMode(FileDialog.SAVE);
			saveBitmapFileTifDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.tif.action.title"));
			saveBitmapFileTifDialog.setFilenameFilter(getTifExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileTifDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileTifDialog.setFile(name);
		}
		return saveBitmapFileTifDialog;
	}

	/**
	 * Tiff-only chooser, separate from the tif one.
	 */
	@Override
	protected JFileChooser getSaveBitmapFileTiffChooser(File file) {
		if (saveBitmapFileTiffChooser == null) {
			saveBitmapFileTiffChooser = new JFileChooser();
			saveBitmapFileTiffChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveBitmapFileTiffChooser.getFileFilter();
			saveBitmapFileTiffChooser.removeChoosableFileFilter(filter);
			saveBitmapFileTiffChooser.addChoosableFileFilter(getTiffExtFilter());
			saveBitmapFileTiffChooser.setFileHidingEnabled(false);

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveBitmapFileTiffChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveBitmapFileTiffChooser.setSelectedFile(file);

		return saveBitmapFileTiffChooser;
	}

	/**
	 * Tiff dialog, with the tiff title key and filter.
	 */
	@Override
	protected FileDialog getSaveBitmapFileTiffDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveBitmapFileTiffDialog == null) {
			saveBitmapFileTiffDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveBitmapFileTiffDialog.setMode(FileDialog.SAVE);
			saveBitmapFileTiffDialog.setTitle(ApplicationContext
					.getMessage("save.bitmap.tiff.action.title"));
			saveBitmapFileTiffDialog.setFilenameFilter(getTiffExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveBitmapFileTiffDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveBitmapFileTiffDialog.setFile(name);
		}
		return saveBitmapFileTiffDialog;
	}

	/**
	 * EPS chooser; unlike the bitmap choosers it leaves hidden-file visibility at the JFileChooser
	 * default.
	 */
	@Override
	protected JFileChooser getSaveEPSFileChooser(File file) {

		if (saveEPSFileChooser == null) {
			saveEPSFileChooser = new JFileChooser();
			saveEPSFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveEPSFileChooser.getFileFilter();
			saveEPSFileChooser.removeChoosableFileFilter(filter);
			saveEPSFileChooser.addChoosableFileFilter(getEpsExtFilter());

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveEPSFileChooser.setCurrentDirectory(currDirPath);
				}
			}
		}

		saveEPSFileChooser.setSelectedFile(file);

		return saveEPSFileChooser;
	}

	/**
	 * EPS dialog, preset from the suggested file in the same way as the bitmap dialogs.
	 */
	@Override
	protected FileDialog getSaveEPSFileDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveEPSFileDialog == null) {
			saveEPSFileDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveEPSFileDialog.setMode(FileDialog.SAVE);
			saveEPSFileDialog.setTitle(ApplicationContext
					.getMessage("save.eps.action.title"));
			saveEPSFileDialog.setFilenameFilter(getEpsExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveEPSFileDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveEPSFileDialog.setFile(name);
		}
		return saveEPSFileDialog;
	}

	/**
	 * Settings chooser, limited to the txt filter; hidden-file visibility stays at the default
	 * here too.
	 */
	@Override
	protected JFileChooser getSaveSettingFileChooser(File file) {
		if (saveSettingFileChooser == null) {
			saveSettingFileChooser = new JFileChooser();
			saveSettingFileChooser
					.setFileSelectionMode(JFileChooser.FILES_ONLY);

			FileFilter filter = saveSettingFileChooser.getFileFilter();
			saveSettingFileChooser.removeChoosableFileFilter(filter);
			saveSettingFileChooser.addChoosableFileFilter(getTxtExtFilter());

			String lastPath = ApplicationContext.RESTORATION.getLastPath();
			if (!StringUtils.isEmpty(lastPath)) {
				File currDirPath = new File(lastPath);
				if (currDirPath.isDirectory()) {
					saveSettingFileChooser.setCurrentDirectory(currDirPath);
				}
			}

		}

		saveSettingFileChooser.setSelectedFile(file);

		return saveSettingFileChooser;
	}

	/**
	 * Settings dialog; its title comes from the "Save.Settings.action.title" message key.
	 */
	@Override
	protected FileDialog getSaveSettingFileDialog(File file) {
		String dir = null;
		String name = null;
		if (file != null) {
			dir = file.getParent();
			name = file.getName();
		}

		if (saveSettingFileDialog == null) {
			saveSettingFileDialog = new FileDialog(
					ApplicationContext.getMainWindow());
			saveSettingFileDialog.setMode(FileDialog.SAVE);
			saveSettingFileDialog.setTitle(ApplicationContext
					.getMessage("Save.Settings.action.title"));
			saveSettingFileDialog.setFilenameFilter(getTxtExtFilter());
		}

		if (!StringUtils.isEmpty(dir)) {
			saveSettingFileDialog.setDirectory(dir);
		}

		if (!StringUtils.isEmpty(name)) {
			saveSettingFileDialog.setFile(name);
		}
		return saveSettingFileDialog;
	}

	protected FileNameExtensionFilter getTifExtFilter() {
		if (tifExtFilter == null) {
			tifExtFilter = new FileNameExtensionFilter("TIF FILE (*.tif)",
					"tif");
		}
		return tifExtFilter;
	}

	protected FileNameExtensionFilter getTiffExtFilter() {
		if (tiffExtFilter == null) {
			tiffExtFilter = new FileNameExtensionFilter("TIFF FILE (*.tiff)",
					"tiff");
		}
		return tiffExtFilter;
	}

	/**
	 * Takes the third comma-separated field of the plugin's variation path and drops its first
	 * character.
	 */
	@Override
	protected String getTreeSymbology() {
		String variationPath = ApplicationContext.getMainWindow()
				.getBarcodePlugin().getVariationPath();
		try {
			// The pattern is the regex hex escape for a comma. For example, "a, b, Code128" splits
			// into "a", " b" and " Code128"; element 2 minus its leading space gives "Code128".
			return variationPath.split("\\x2C")[2].substring(1);
		} catch (Exception e) {
			// Any failure lands here: a null path, fewer than three fields, or an empty third
			// field, whose substring(1) throws.
			return "unkown";
		}
	}

	protected FileNameExtensionFilter getTxtExtFilter() {
		if (txtExtFilter == null) {
			txtExtFilter = new FileNameExtensionFilter("TEXT FILE (*.txt)",
					"txt");
		}
		return txtExtFilter;
	}

	/**
	 * Chooses the format-specific chooser and dialog for fileExt, shows the one suited to the
	 * platform, and returns the chosen file with the format's extension added when the name has
	 * none; it returns null on cancel.
	 */
	@Override
	protected File openSaveBitmapFileDialog(File file, String fileExt) {

		// With no extension given, the first bitmap save of this object uses gif; later ones use
		// the value from setFileExt.
		if (fileExt == null) {
			if (getLastSaveBitmapFileDialog() == null
					&& getLastSaveBitmapFileChooser() == null) {
				fileExt = "gif";
			} else {
				fileExt = getFileExt();
			}
		}

		// Reached only when setFileExt stored null and a bitmap dialog was used before.
		if (fileExt == null) {
			return null;
		}

		String trueFile_ext = "";
		JFileChooser chooser = getSaveBitmapFileChooser(file);
		FileDialog fileDialog = getSaveBitmapFileDialog(file);

		// The matching is exact and case-sensitive, so "PNG" or "webp" both fall through to the
		// gif branch.
		if (fileExt.equals("png")) {
			trueFile_ext = ".png";
			chooser = getSaveBitmapFilePngChooser(file);
			fileDialog = getSaveBitmapFilePngDialog(file);
		} else if (fileExt.equals("jpg")) {
			trueFile_ext = ".jpg";
			chooser = getSaveBitmapFileJpgChooser(file);
			fileDialog = getSaveBitmapFileJpgDialog(file);
		} else if (fileExt.equals("jpeg")) {
			trueFile_ext = ".jpeg";
			chooser = getSaveBitmapFileJpegChooser(file);
			fileDialog = getSaveBitmapFileJpegDialog(file);
		} else if (fileExt.equals("tif")) {
			trueFile_ext = ".tif";
			chooser = getSaveBitmapFileTifChooser(file);
			fileDialog = getSaveBitmapFileTifDialog(file);
		} else if (fileExt.equals("tiff")) {
			trueFile_ext = ".tiff";
			chooser = getSaveBitmapFileTiffChooser(file);
			fileDialog = getSaveBitmapFileTiffDialog(file);
		} else if (fileExt.equals("bmp")) {
			trueFile_ext = ".bmp";
			chooser = getSaveBitmapFileBmpChooser(file);
			fileDialog = getSaveBitmapFileBmpDialog(file);
		} else {
			trueFile_ext = ".gif";
			chooser = getSaveBitmapFileGifChooser(file);
			fileDialog = getSaveBitmapFileGifDialog(file);
		}

		// Recorded before showing, so even a cancelled call switches the next extension-less call
		// from the gif default to fileExt.
		setLastSaveBitmapFileChooser(chooser);
		setLastSaveBitmapFileDialog(fileDialog);

		if (StringUtils.isEmpty(trueFile_ext)) {
			return null;
		}

		File selected = null;

		// On Windows only the Swing chooser is shown; elsewhere only the native AWT dialog is.
		if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			// Cancel, close or an error result all count as no selection.
			if (JFileChooser.APPROVE_OPTION != chooser
					.showSaveDialog(ApplicationContext.getMainWindow())) {
				return null;
			}
			selected = chooser.getSelectedFile();

		} else {
			String dir = null;
			String name = null;

			// A FileDialog is modal by default, so setVisible blocks until the user closes it.
			fileDialog.setVisible(true);

			dir = fileDialog.getDirectory();
			name = fileDialog.getFile();

			// A cancelled AWT dialog leaves the directory or file null, which yields null here.
			if (StringUtils.isEmpty(dir) || StringUtils.isEmpty(name)) {
				return null;
			}

			selected = new File(new File(dir), name);
		}

		if (selected == null) {
			return null;
		}

		// When the helper reports no extension, the format's extension is appended; for example,
		// "label" chosen with png becomes "label.png", while a name that already has an extension
		// is returned unchanged.
		String file_ext = CommonUtils.getFileExtName(selected, trueFile_ext);
		if (file_ext.length() == 0) {
			return new File(selected.getAbsoluteFile() + trueFile_ext);
		} else {
			return selected;
		}
	}

	/**
	 * Same platform split as the bitmap method, but with the branches in the other order; both
	 * branches append ".eps" when the chosen name has no extension.
	 */
	@Override
	protected File openSaveEPSFileDialog(File file) {

		if (!ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			FileDialog fileDialog = getSaveEPSFileDialog(file);
			String dir = null;
			String name = null;

			fileDialog.setVisible(true);

			dir = fileDialog.getDirectory();
			name = fileDialog.getFile();

			// Both the directory and the name must be present; otherwise the dialog was cancelled
			// and null is returned.
			if (!StringUtils.isEmpty(dir) && !StringUtils.isEmpty(name)) {
				File selected = new File(new File(dir), name);
				String file_ext = CommonUtils
						.getFileExtName(selected, ".eps");
				if (file_ext.length() == 0) {
					return new File(selected.getAbsoluteFile() + ".eps");
				} else {
					return selected;
				}
			} else {
				return null;
			}
		} else {
			JFileChooser chooser = getSaveEPSFileChooser(file);

			if (JFileChooser.APPROVE_OPTION != chooser
					.showSaveDialog(ApplicationContext.getMainWindow())) {
				return null;
			}

			// This branch calls the one-argument form of the extension helper, while the AWT
			// branch passes ".eps" as its second argument.
			if (CommonUtils.getFileExtName(chooser.getSelectedFile()).length() != 0) {
				return chooser.getSelectedFile();
			} else {
				return new File(chooser.getSelectedFile().getAbsoluteFile()
						+ ".eps");
			}
		}
	}

	/**
	 * Settings counterpart of the EPS method, appending ".txt" to a name without an extension.
	 */
	@Override
	protected File openSaveSettingFileDialog(File file) {

		if (!ApplicationContext.SOFTWARE_TYPE.isWindows()) {
			FileDialog fileDialog = getSaveSettingFileDialog(file);
			String dir = null;
			String name = null;

			fileDialog.setVisible(true);

			dir = fileDialog.getDirectory();
			name = fileDialog.getFile();

			if (!StringUtils.isEmpty(dir) && !StringUtils.isEmpty(name)) {
				File selected = new File(new File(dir), name);
				String file_ext = CommonUtils
						.getFileExtName(selected, ".txt");
				if (file_ext.length() == 0) {
					return new File(selected.getAbsoluteFile() + ".txt");
				} else {
					return selected;
				}
			} else {
				return null;
			}
		} else {
			JFileChooser chooser = getSaveSettingFileChooser(file);
			if (JFileChooser.APPROVE_OPTION != chooser
					.showSaveDialog(ApplicationContext.getMainWindow())) {
				return null;
			}
			// Unlike the EPS chooser branch, this check passes ".txt" to the helper just as the
			// AWT branch does.
			if (CommonUtils.getFileExtName(chooser.getSelectedFile(), ".txt")
					.length() != 0) {
				return chooser.getSelectedFile();
			} else {
				return new File(chooser.getSelectedFile().getAbsoluteFile()
						+ ".txt");
			}
		}
	}

	/**
	 * Writes a binary EPS file: a 32 byte header, the PostScript section and
	 * a TIFF preview image.
	 */
	private boolean saveEPSWithPrview(BarcodeEPSGraphics2D epsGraphics2d,
			String barcode, File file) {
		FileOutputStream fileOutStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		// Length of the header that precedes the PostScript; the eight words written before it
		// make up these 32 bytes.
		int headLen = 32;

		// Fixed marker written as the first header word; the constants here are written exactly as
		// given.
		byte[] headBuffs = CommonUtils.intTobytesAsLittleEndian(0xC6D3D0C5);
		byte[] headLenBuffs = CommonUtils.intTobytesAsLittleEndian(headLen);
		byte[] zeroBuffs = CommonUtils.intTobytesAsLittleEndian(0x00000000);
		byte[] unknowBuffs = CommonUtils.intTobytesAsLittleEndian(0x0000FFFF);

		byte[] epsBuffs = null;
		byte[] offsetBuffs = null;
		byte[] epsLenBuffs = null;
		byte[] tiffBuffs = null;
		byte[] tiffLenBuffs = null;

		try {

			// Page size for the EPS document is derived from the canvas size; the graphics are
			// scaled by 72 after setup so the plugin's drawing units map onto this page.
			Dimension2D epsSize = CommonUtils.inchToPoint(72,
					barcodePluginSupport.canvasSize());
			epsGraphics2d.setCustomHeader(barcodePluginSupport
					.getCustomEPSHeader());
			epsGraphics2d.setBarcodeColorBean(barcodePluginSupport
					.getBcColorBean());
			int width = (int) Math.round(epsSize.getWidth());
			int height = (int) Math.round(epsSize.getHeight());
			byteArrayOutputStream = new ByteArrayOutputStream();
			// The document is set up on an in-memory buffer, because the PostScript length must be
			// known before the header can be written.
			epsGraphics2d.setupDocument(byteArrayOutputStream, width, height);
			epsGraphics2d.scale(72.0, 72.0);
			epsGraphics2d.setSetupInfo(barcodePluginSupport.getBcColorBean()
					.isOverprint());
			barcodePluginSupport.drawBarcode(epsGraphics2d);

			// Flushed before dispose so that toByteArray below sees the complete PostScript
			// section.
			byteArrayOutputStream.flush();

			epsGraphics2d.dispose();
			// This only clears the parameter; the cached field still refers to the same renderer,
			// which the next save reuses.
			epsGraphics2d = null;

			epsBuffs = byteArrayOutputStream.toByteArray();

			epsLenBuffs = CommonUtils
					.intTobytesAsLittleEndian(epsBuffs.length);
			// The preview offset is the header length plus the PostScript length; for example,
			// 1000 bytes of PostScript give an offset of 1032.
			offsetBuffs = CommonUtils.intTobytesAsLittleEndian(epsBuffs.length
					+ headLen);

			byteArrayOutputStream.close();
			byteArrayOutputStream = new ByteArrayOutputStream();

			// The preview raster uses the same width and height as the EPS page.
			BufferedImage timage = new BufferedImage(width, height,
					BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D g2d = timage.createGraphics();
			// A new 3-byte BGR image starts with all pixels black, so it is cleared to white
			// before the barcode is drawn.
			g2d.setBackground(Color.WHITE);
			g2d.clearRect(0, 0, width, height);

			// The same 72x scale as the EPS drawing, so the preview lines up with the PostScript
			// page.
			g2d.scale(72.0, 72.0);
			barcodePluginSupport.drawBarcode(g2d);

			g2d.dispose();
			// ImageIO returns false without throwing when no TIFF writer is available; the buffer
			// then stays empty and the header records a preview length of 0.
			ImageIO.write(timage, "tiff", byteArrayOutputStream);
			timage = null;
			byteArrayOutputStream.flush();
			tiffBuffs = byteArrayOutputStream.toByteArray();
			tiffLenBuffs = CommonUtils
					.intTobytesAsLittleEndian(tiffBuffs.length);

			byteArrayOutputStream.close();
			byteArrayOutputStream = new ByteArrayOutputStream();

			// Creates the parent directories before the stream is opened on the target file.
			CommonUtils.makeDir(file);
			fileOutStream = new FileOutputStream(file);
			// Header order: marker, header length, PostScript length, two zero words, preview
			// offset, preview length, then the constant word; the PostScript and the TIFF bytes
			// follow directly.
			fileOutStream.write(headBuffs);
			fileOutStream.write(headLenBuffs);
			fileOutStream.write(epsLenBuffs);
			fileOutStream.write(zeroBuffs);
			fileOutStream.write(zeroBuffs);
			fileOutStream.write(offsetBuffs);
			fileOutStream.write(tiffLenBuffs);
			fileOutStream.write(unknowBuffs);
			fileOutStream.write(epsBuffs);
			fileOutStream.write(tiffBuffs);
			fileOutStream.flush();
			fileOutStream.close();
			fileOutStream = null;
		} catch (Exception e) {
			// Any failure is logged as the localized message for the file, a tab and the barcode
			// text, and the caller gets false.
			String msg = ApplicationContext.getMessage(
					"common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(
					new StringBuilder(String.valueOf(msg)).append("\t")
							.append(barcode).toString(), e);
			return false;
		} finally {
			// The success path has already closed the stream and set it to null, so this close
			// runs only after a failure.
			if (fileOutStream != null) {
				try {
					fileOutStream.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * Streams the PostScript straight into the file, with no header and no preview, so nothing is
	 * buffered in memory.
	 */
	private boolean saveEPSWithoutPrview(BarcodeEPSGraphics2D epsGraphics2d,
			String barcode, File file) {
		FileOutputStream fileOutStream = null;
		try {
			// The file is created before drawing begins, so a failure during rendering can still
			// leave it on disk.
			CommonUtils.makeDir(file);
			fileOutStream = new FileOutputStream(file);
			Dimension2D epsSize = CommonUtils.inchToPoint(72,
					barcodePluginSupport.canvasSize());
			epsGraphics2d.setCustomHeader(barcodePluginSupport
					.getCustomEPSHeader());
			epsGraphics2d.setBarcodeColorBean(barcodePluginSupport
					.getBcColorBean());
			// Same size computation as the preview variant, rounded to whole points.
			epsGraphics2d.setupDocument(fileOutStream,
					(int) Math.round(epsSize.getWidth()),
					(int) Math.round(epsSize.getHeight()));
			epsGraphics2d.scale(72.0, 72.0);
			epsGraphics2d.setSetupInfo(barcodePluginSupport.getBcColorBean()
					.isOverprint());
			barcodePluginSupport.drawBarcode(epsGraphics2d);
			epsGraphics2d.dispose();
			fileOutStream.close();
			fileOutStream = null;
		} catch (Exception e) {
			String msg = ApplicationContext.getMessage(
					"common.file.save.failed", file);
			ApplicationContext.getBarcodeLogger().error(
					new StringBuilder(String.valueOf(msg)).append("\t")
							.append(barcode).toString(), e);
			return false;
		} finally {
			if (fileOutStream != null) {
				try {
					fileOutStream.close();
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	protected boolean saveEPSFile(String barcode, File file) {

		// Without plugin support there is nothing to draw.
		if (barcodePluginSupport == null) {
			return false;
		}

		BarcodeEPSGraphics2D epsGraphics2d = getEpsGraphics2d();
		// Null here means the cached renderer could not be built; getEpsGraphics2d has already
		// logged why.
		if (epsGraphics2d == null) {
			return false;
		}

		// A fresh graphic context on each save, so the 72x scale applied by the previous save does
		// not stack onto this one.
		epsGraphics2d.setGraphicContext(new GraphicContext());

		// The preference chooses between the binary format with a TIFF preview and plain
		// PostScript.
		if (ApplicationContext.PREFERENCES.isWithPreview()) {
			return saveEPSWithPrview(epsGraphics2d, barcode, file);
		} else {
			return saveEPSWithoutPrview(epsGraphics2d, barcode, file);
		}
	}

	/**
	 * @param barcodeList
	 *            the barcodeList to set
	 */
	@Override
	public void setBarcodeList(List<String> barcodeList) {
		this.barcodeList = barcodeList;
	}

	/**
	 * @param exportBean
	 *            the exportBean to set
	 */
	@Override
	public void setExportBean(ExportBean exportBean) {
		this.exportBean = exportBean;
	}

	/**
	 * @param fileExt
	 *            the fileExt to set
	 */
	@Override
	public void setFileExt(String fileExt) {
		// Read only by openSaveBitmapFileDialog, as the default format once a bitmap dialog has
		// been used.
		this.fileExt = fileExt;
	}

	/**
	 * @param lastSaveBitmapFileChooser
	 *            the lastSaveBitmapFileChooser to set
	 */
	public void setLastSaveBitmapFileChooser(
			JFileChooser lastSaveBitmapFileChooser) {
		// Called by openSaveBitmapFileDialog on every run, including runs the user cancels.
		this.lastSaveBitmapFileChooser = lastSaveBitmapFileChooser;
	}

	/**
	 * @param lastSaveBitmapFileDialog
	 *            the lastSaveBitmapFileDialog to set
	 */
	public void setLastSaveBitmapFileDialog(
			FileDialog lastSaveBitmapFileDialog) {
		this.lastSaveBitmapFileDialog = lastSaveBitmapFileDialog;
	}

	/**
	 * Builds the default file name from the symbology and the save code. For example, symbology
	 * "Code128" and save code "123" give "Code128_123", while a null or empty save code gives
	 * "Code128" alone.
	 */
	@Override
	protected String generateDefaultFilePath() {
		String defaultFilePath = getTreeSymbology();
		// getSaveCode is called up to three times, so a changing value could be tested against one
		// result and appended from another.
		if (barcodePluginSupport.getSaveCode() != null
				&& barcodePluginSupport.getSaveCode().length() != 0) {
			defaultFilePath = new StringBuilder(defaultFilePath).append("_")
					.append(barcodePluginSupport.getSaveCode()).toString();
		}
		return defaultFilePath;
	}
}
