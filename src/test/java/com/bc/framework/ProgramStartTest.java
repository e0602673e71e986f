/*
 * Drives the running program through ProgramFixture. It starts the window once and compares the
 * barcode tree it shows with the titles read from barcode.json. It then picks the Code 11 node and
 * checks that the plugin's data field appears in the toolbar. The second test types data and
 * writes the quit file with user.home pointed at a temporary folder. It then moves the selection
 * elsewhere and reopens that file with RESTORATION set as a good value, expecting the Code 11 node
 * and its data back. user.home and RESTORATION are global, so both are put back in a finally
 * block.
 */
package com.bc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bc.framework.license.SystemStatusFormatType;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.license.utilities.SystemStatusUtils;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.MainWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start of the program as Accubarcode.main joins it, and the barcode that quit leaves for the next start.
 */
public class ProgramStartTest {

	/**
	 * Tree path in the form TreePath.toString gives, which ProgramFixture.select matches against
	 * the path of each node.
	 */
	private static final String CODE11 = "[Bar Code, Symbologies, Code 11, Basic]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Flattens the typeBeans JSON into slash-separated title paths in preorder, a parent before
	 * its children, such as "A" then "A/B". A node without "childs" gives a null array, which the
	 * loop condition treats as empty.
	 */
	private static void titles(JSONArray nodes, String path, List<String> paths) {
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			JSONObject node = nodes.getJSONObject(i);
			paths.add(path + node.getString("title"));
			titles(node.getJSONArray("childs"), path + node.getString("title") + "/", paths);
		}
	}

	@Test
	public void mainWindowShowsTheDemoStateTheTreeOfBarcodeJsonAndTheChosenPlugin() throws Exception {
		MainWindow window = ProgramFixture.start();

		SystemStatusBean status = ApplicationContext.SYSTEM_STATUS;
		assertTrue(status.isDemo() || status.isDemoExpired());
		assertEquals(SystemStatusUtils.buildMessage(status, SystemStatusFormatType.LABEL), window.getTitle());

		List<String> expected = new ArrayList<String>();
		// The expected list comes from barcode.json in the working directory, decoded as UTF-8.
		titles(JSON.parseObject(new String(Files.readAllBytes(new File("barcode.json").toPath()), "UTF-8"))
				.getJSONArray("typeBeans"), "", expected);
		List<String> shown = new ArrayList<String>();
		// preorderEnumeration visits the root first. The for header's init consumes it, since the
		// JSON list has no entry for the root.
		Enumeration<?> nodes = ((DefaultMutableTreeNode) window.getBarcodeTree().getModel().getRoot()).preorderEnumeration();
		for (nodes.nextElement(); nodes.hasMoreElements();) {
			StringBuilder path = new StringBuilder();
			Object[] parts = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObjectPath();
			// Index 0 of the user object path is the root, so joining starts at 1 with "/" between
			// parts, matching the paths built by titles.
			for (int i = 1; i < parts.length; i++) {
				path.append(i > 1 ? "/" : "").append(parts[i]);
			}
			shown.add(path.toString());
		}
		// List equality checks order too, so the tree must keep the JSON order of siblings.
		assertEquals(expected, shown);

		IBarcodePlugin plugin = ProgramFixture.select(CODE11);
		assertTrue(plugin.getJftfMainData().isShowing());
		// The data field must sit inside the main window's toolbar, not merely be showing
		// somewhere.
		assertTrue(SwingUtilities.isDescendingFrom(plugin.getJftfMainData(), window.getToolbar()));
	}

	@Test
	public void barcodeSavedOnQuitComesBackOnTheNextStart() throws Exception {
		MainWindow window = ProgramFixture.start();
		final IBarcodePlugin plugin = ProgramFixture.select(CODE11);
		assertTrue(ProgramFixture.type(plugin, "2468-1"));
		// Kept so that the finally block can restore user.home and RESTORATION for the later tests
		// that share this window in the same JVM.
		String home = System.getProperty("user.home");
		boolean good = ApplicationContext.RESTORATION.isGoodValue();
		System.setProperty("user.home", folder.getRoot().getPath());
		try {
			// MainWindow.dispose on quit
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					plugin.saveBarcodeToTempEPSFile();
				}
			});
			// The save must leave a file at the path ApplicationContext gives for the quit file.
			assertTrue(new File(ApplicationContext.getQuitTempFile()).isFile());
			// Selecting Code 93 and typing other data makes the later asserts see a restore, not
			// the state still on screen.
			ProgramFixture.type(ProgramFixture.select("[Bar Code, Symbologies, Code 93, Code 93]"), "X");

			// the next start, after a quit that saved the barcode
			ApplicationContext.RESTORATION.setGoodValue(true);
			// With RESTORATION good, openEpsFile is expected to select the saved node and refill
			// its data, which the asserts after the finally block check.
			window.openEpsFile();
			// Lets the selection and plugin events that openEpsFile queued run before the asserts
			// read the window.
			ProgramFixture.settle();
		} finally {
			System.setProperty("user.home", home);
			ApplicationContext.RESTORATION.setGoodValue(good);
		}
		assertEquals(CODE11, window.getSelectionPath().toString());
		assertEquals("2468-1", window.getBarcodePlugin().getJftfMainData().getText());
	}
}
