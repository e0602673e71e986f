package com.bc.framework;

import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.plugins.export.BitmapExport;
import com.bc.framework.ui.MainWindow;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the program once for all tests of a run, as Accubarcode.main joins it, and picks nodes of the
 * barcode tree as a user does.
 */
public final class ProgramFixture {

	private ProgramFixture() {
	}

	public static synchronized MainWindow start() throws Exception {
		if (ApplicationContext.getMainWindow() == null) {
			// main may wait on a message box: it runs beside the tests
			Thread main = new Thread(new Runnable() {
				public void run() {
					Accubarcode.main(new String[0]);
				}
			});
			main.setDaemon(true);
			main.start();
		}
		for (int i = 0; i < 300; i++) {
			MainWindow window = ApplicationContext.getMainWindow();
			if (window != null && window.isShowing() && window.getBarcodeTree().getRowCount() > 0) {
				settle();
				return window;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("the main window did not show");
	}

	/**
	 * Selects the tree node of a path such as "[Bar Code, Symbologies, Code 11, Basic]" and returns the
	 * plugin the program activated for it.
	 */
	public static IBarcodePlugin select(String path) throws Exception {
		final MainWindow window = start();
		final JTree tree = window.getBarcodeTree();
		final TreePath treePath = find((TreeNode) tree.getModel().getRoot(), path);
		if (treePath == null) {
			throw new IllegalArgumentException("no tree node " + path);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.clearSelection();
				tree.setSelectionPath(treePath);
			}
		});
		settle();
		return window.getBarcodePlugin();
	}

	/** Lets the events the program queued run. */
	public static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/** text of the last message box that {@link #type} closed, or null */
	public static String message;

	/**
	 * Types the text into the plugin's data field on the event thread, as a user does, and closes the message
	 * boxes the program shows about it (the last one's text is kept in {@link #message}).
	 *
	 * @return true when the plugin is ready to draw the data
	 */
	public static boolean type(final IBarcodePlugin plugin, final String text) throws Exception {
		final AtomicBoolean typed = new AtomicBoolean();
		final AtomicBoolean ready = new AtomicBoolean();
		BarcodePluginListener listener = new BarcodePluginListener() {
			public void pluginStateChange(BarcodePluginStateEvent event) {
				ready.set(event.getState() == 1);
			}
		};
		plugin.addBarcodePluginListener(listener);
		message = null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText(text);
				typed.set(true);
			}
		});
		for (int i = 0; !typed.get(); i++) {
			if (i == 200) {
				throw new IllegalStateException("a dialog other than a message box waits");
			}
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				// a message box is a dialog holding a JOptionPane
				Container content = window instanceof JDialog ? ((JDialog) window).getContentPane() : null;
				if (window.isShowing() && content != null && content.getComponentCount() > 0
						&& content.getComponent(0) instanceof JOptionPane) {
					final JOptionPane pane = (JOptionPane) content.getComponent(0);
					message = String.valueOf(pane.getMessage());
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pane.setValue(JOptionPane.OK_OPTION);
						}
					});
				}
			}
		}
		settle();
		plugin.removeBarcodePluginListener(listener);
		return ready.get();
	}

	/** Saves the barcode as the program's bitmap save does, at 300 dpi, and reads the file back. */
	public static BufferedImage bitmap(final BarcodePluginSupport plugin) throws Exception {
		plugin.getBcSymbolBean().setDpi(300);
		final File file = File.createTempFile("barcode", ".png");
		file.deleteOnExit();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the save of File > Save Bitmap, without its file chooser
				new BitmapExport(plugin) {
					{
						saveBitmapFile(file);
					}
				};
			}
		});
		return ImageIO.read(file);
	}

	/** @return the text ZXing reads from the image */
	public static String decode(BufferedImage image) throws Exception {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				hints).getText();
	}

	private static TreePath find(TreeNode node, String path) {
		TreePath treePath = new TreePath(((DefaultMutableTreeNode) node).getPath());
		if (treePath.toString().equals(path)) {
			return treePath;
		}
		Enumeration<? extends TreeNode> children = node.children();
		while (children.hasMoreElements()) {
			TreePath found = find(children.nextElement(), path);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
