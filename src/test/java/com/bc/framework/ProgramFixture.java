package com.bc.framework;

import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;

import java.util.Enumeration;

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
