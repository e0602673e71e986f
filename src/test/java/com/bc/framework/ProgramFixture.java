package com.bc.framework;

import com.bc.framework.plugins.BarcodePluginListener;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.plugins.export.BitmapExport;
import com.bc.framework.ui.MainWindow;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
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
		// Only the first call starts the program; later calls only wait for the window.
		if (ApplicationContext.getMainWindow() == null) {
			// main may wait on a message box: it runs beside the tests
			Thread main = new Thread(new Runnable() {
				public void run() {
					Accubarcode.main(new String[0]);
				}
			});
			// A daemon thread, so the JVM can end with the tests even while main still waits on a
			// message box.
			main.setDaemon(true);
			main.start();
		}
		// Waits up to 300 × 100 ms = 30 s for the window to show with a filled tree.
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
				// Clearing first makes selecting the already selected path fire a selection event
				// again.
				tree.clearSelection();
				tree.setSelectionPath(treePath);
			}
		});
		settle();
		return window.getBarcodePlugin();
	}

	/** Lets the events the program queued run. */
	public static void settle() throws Exception {
		// Three empty rounds let events that queue further events run as well. invokeAndWait
		// throws when called on the event thread, so this method must not run there.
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
				// Keeps only the last state, so the result is the final one. With no event at all,
				// the result is false.
				ready.set(event.getState() == BarcodePluginStateEvent.READY);
			}
		};
		plugin.addBarcodePluginListener(listener);
		message = null;
		// invokeLater, because setText may open a modal message box that blocks the event thread
		// until the loop below closes it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plugin.getJftfMainData().setText(text);
				typed.set(true);
			}
		});
		// Polls every 50 ms and gives up after 200 rounds, about 10 s.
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
					// Only the last box's text is kept; each new box overwrites it.
					message = String.valueOf(pane.getMessage());
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Setting the pane's value closes a dialog that JOptionPane showed, as
							// if OK were pressed.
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

	/** texts of the message boxes that {@link #answer} closed */
	public static final List<String> messages = new ArrayList<String>();

	/** The item of the main window's menus at the path of texts, such as ("File", "Save As..."). */
	public static JMenuItem item(String... path) throws Exception {
		MenuElement element = start().getJMenuBar();
		for (String text : path) {
			MenuElement found = null;
			for (MenuElement child : element.getSubElements()) {
				// A menu's only sub-element is its JPopupMenu, so the items are one level below
				// it. When several items share the text, the last one wins.
				for (MenuElement item : child instanceof JPopupMenu ? child.getSubElements() : new MenuElement[] { child }) {
					if (text.equals(((JMenuItem) item).getText())) {
						found = item;
					}
				}
			}
			if (found == null) {
				throw new IllegalArgumentException("no menu item " + text);
			}
			element = found;
		}
		return (JMenuItem) element;
	}

	/** Chooses the menu item as a user does and answers the dialogs of its action, as {@link #answer} does. */
	public static Window choose(File file, String... path) throws Exception {
		final JMenuItem item = item(path);
		return answer(file, new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/**
	 * Runs the step on the event thread and answers the dialogs it opens as a user does: a file dialog is given
	 * the file, a message box its first option (its text goes to {@link #messages}).
	 *
	 * @return null when the step is done, or the first other dialog it opens (the step waits for it)
	 */
	public static Window answer(final File file, final Runnable step) throws Exception {
		// messages holds only the boxes of this call.
		messages.clear();
		// the windows showing before the step are not its dialogs
		Set<Window> answered = new HashSet<Window>();
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				answered.add(window);
			}
		}
		final AtomicBoolean done = new AtomicBoolean();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				step.run();
				done.set(true);
			}
		});
		for (int i = 0; !done.get(); i++) {
			if (i == 200) {
				throw new IllegalStateException("the step did not end");
			}
			Thread.sleep(50);
			for (final Window window : Window.getWindows()) {
				// add returns false for windows that were showing before the step or were already
				// answered, so each dialog is handled once.
				if (!window.isShowing() || window == ApplicationContext.getMainWindow() || !answered.add(window)) {
					continue;
				}
				Container content = window instanceof JDialog ? ((JDialog) window).getContentPane() : null;
				final Object part = content != null && content.getComponentCount() > 0 ? content.getComponent(0) : null;
				// Setting the directory and file and then hiding the dialog ends its modal wait
				// with that file chosen.
				if (window instanceof FileDialog) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							((FileDialog) window).setDirectory(file.getParent());
							((FileDialog) window).setFile(file.getName());
							window.setVisible(false);
						}
					});
				} else if (part instanceof JFileChooser) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							((JFileChooser) part).setSelectedFile(file);
							((JFileChooser) part).approveSelection();
						}
					});
				} else if (part instanceof JOptionPane) {
					messages.add(String.valueOf(((JOptionPane) part).getMessage()));
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							((JOptionPane) part).setValue(JOptionPane.OK_OPTION);
						}
					});
				} else {
					// The step still waits on this dialog and done stays false; the caller must
					// close it.
					return window;
				}
			}
		}
		settle();
		return null;
	}

	/** Saves the barcode as the program's bitmap save does, at 300 dpi, and reads the file back. */
	public static BufferedImage bitmap(final BarcodePluginSupport plugin) throws Exception {
		// The 300 dpi stays set on the plugin's symbol after this call.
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
		return decode(image, null);
	}

	/**
	 * @param format the symbology to read alone, with FNC1 read as GS1 ("]C1"); null for any
	 * @return the text ZXing reads from the image
	 */
	public static String decode(BufferedImage image, BarcodeFormat format) throws Exception {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// ISO-8859-1 maps each byte value to one character.
		hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
		if (format != null) {
			// GS1 reading, with its "]C1" prefix, applies only when one format is named.
			hints.put(DecodeHintType.ASSUME_GS1, Boolean.TRUE);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(format));
		}
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				hints).getText();
	}

	/**
	 * The bars and spaces along the row at a quarter of the image's height, from the first bar to the last, as
	 * "b1s2b2..." with 2 for an element wider than 1.5 times the narrowest of its kind, else 1.
	 */
	public static String bars(BufferedImage image) {
		int y = image.getHeight() / 4;
		int x = 0;
		// The row must hold a dark pixel; otherwise getRGB runs past the right edge and throws.
		while (!dark(image.getRGB(x, y))) {
			x++;
		}
		List<Integer> runs = new ArrayList<Integer>();
		while (x < image.getWidth()) {
			int start = x;
			boolean bar = dark(image.getRGB(x, y));
			while (x < image.getWidth() && dark(image.getRGB(x, y)) == bar) {
				x++;
			}
			runs.add(x - start);
		}
		// The image must end in a light margin, or this drops the last bar instead.
		runs.remove(runs.size() - 1); // the quiet zone after the last bar
		int[] narrow = { Integer.MAX_VALUE, Integer.MAX_VALUE };
		for (int i = 0; i < runs.size(); i++) {
			narrow[i % 2] = Math.min(narrow[i % 2], runs.get(i));
		}
		StringBuilder pattern = new StringBuilder();
		for (int i = 0; i < runs.size(); i++) {
			// Wider means run × 2 > narrowest × 3. With a narrowest of 4, a run of 6 gives '1' and
			// a run of 7 gives '2'. Bars and spaces are each measured against their own kind.
			pattern.append(i % 2 == 0 ? 'b' : 's').append(runs.get(i) * 2 > narrow[i % 2] * 3 ? '2' : '1');
		}
		return pattern.toString();
	}

	/**
	 * The bars of a 4-state symbol from left to right: F full, A ascender, D descender, T tracker (a bar that
	 * reaches within a quarter of the symbol's height of its top or its bottom has that part).
	 */
	public static String states(BufferedImage image) {
		List<int[]> bars = new ArrayList<int[]>();
		boolean inBar = false;
		for (int x = 0; x < image.getWidth(); x++) {
			int top = -1;
			int bottom = -1;
			for (int y = 0; y < image.getHeight(); y++) {
				if (dark(image.getRGB(x, y))) {
					top = top < 0 ? y : top;
					bottom = y;
				}
			}
			// A bar's top and bottom are taken from its first dark column only.
			if (top >= 0 && !inBar) {
				bars.add(new int[] { top, bottom });
			}
			inBar = top >= 0;
		}
		int top = image.getHeight();
		int bottom = 0;
		for (int[] bar : bars) {
			top = Math.min(top, bar[0]);
			bottom = Math.max(bottom, bar[1]);
		}
		StringBuilder states = new StringBuilder();
		for (int[] bar : bars) {
			// Example: with a symbol 40 px high, a bar whose top is within 10 px of the symbol's
			// top has an ascender.
			boolean up = (bar[0] - top) * 4 < bottom - top;
			boolean down = (bottom - bar[1]) * 4 < bottom - top;
			states.append(up ? (down ? 'F' : 'A') : (down ? 'D' : 'T'));
		}
		return states.toString();
	}

	/** black, not the red of the trial mark */
	private static boolean dark(int rgb) {
		// All three channels must be below 128, so pure red (255, 0, 0) does not count.
		return ((rgb >> 16) & 0xFF) < 128 && ((rgb >> 8) & 0xFF) < 128 && (rgb & 0xFF) < 128;
	}

	/** The components of the type in the container, in the order of its tree. */
	public static <T extends Component> List<T> components(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(components((Container) component, type));
			}
		}
		return found;
	}

	private static TreePath find(TreeNode node, String path) {
		// The path compares as TreePath.toString of the nodes, "[a, b, c]". Every node must be a
		// DefaultMutableTreeNode.
		TreePath treePath = new TreePath(((DefaultMutableTreeNode) node).getPath());
		if (treePath.toString().equals(path)) {
			return treePath;
		}
		// Depth first; the first matching node wins.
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
