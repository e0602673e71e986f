/*
 * Tests drive the UPC-E nodes through ProgramFixture: typed numbers are zero suppressed or
 * expanded, and the decoded bitmap shows the 8 digits with the check digit. The System 1 node is
 * tried on a separate thread while the test thread finds and answers the message box it raises.
 * The last test calls generation on the event thread with the next serial number.
 */
package com.bc.plugins.UPCE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.IBarcodePlugin;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * UPC-E nodes as the program joins them: the UPC-A number is zero suppressed, or the suppressed code is
 * expanded for its check digit.
 */
public class UPCEPluginTest {

	/**
	 * Callers append the node name and the closing bracket.
	 */
	private static final String SYSTEM_0 = "[Bar Code, Symbologies, UPC-E, System 0, ";

	@Test
	public void upcaNumberIsZeroSuppressed() throws Exception {
		IBarcodePlugin plugin = ProgramFixture.select(SYSTEM_0 + "Auto Zero Suppression]");
		assertEquals("0", plugin.getJftfMainData().getText());
		assertTrue(ProgramFixture.type(plugin, "01200000345"));
		// Manufacturer 12000 ends in 000, so its 12, the item's 345 and a final 0 give 123450. The
		// UPC-A check of 01200000345 follows: 3 * (0+2+0+0+3+5) = 30 plus 1+0+0+0+4 = 5, 35, and
		// 10 - 5 = 5.
		assertEquals("01234505", ProgramFixture.decode(ProgramFixture.bitmap((UPCEPluginBase) plugin)));
		// no zeros to suppress
		assertFalse(ProgramFixture.type(plugin, "01234567890"));
	}

	@Test
	public void suppressedCodeIsExpandedForTheCheckDigit() throws Exception {
		IBarcodePlugin plugin = ProgramFixture.select(SYSTEM_0 + "Zero Suppressed Input]");
		assertTrue(ProgramFixture.type(plugin, "123453"));
		// The final 3 expands 123453 to the UPC-A 0 12300 00045. 3 * (0+2+0+0+0+5) = 21 plus
		// 1+3+0+0+4 = 8 is 29, so the check is 1.
		assertEquals("01234531", ProgramFixture.decode(ProgramFixture.bitmap((UPCEPluginBase) plugin)));
		// a code ending in 5 to 9 has no 0 before its last digit
		assertFalse(ProgramFixture.type(plugin, "123405"));
	}

	@Test
	public void systemOneIsRefusedOutsideProPlus() throws Exception {
		// The test holds only when the software type is not Plus.
		assertFalse(ApplicationContext.SOFTWARE_TYPE.isPlus());
		final IBarcodePlugin[] selected = new IBarcodePlugin[1];
		// The select runs on another thread so the test thread stays free to find and answer the
		// message box; join waits for the select to return after that.
		Thread select = new Thread(new Runnable() {
			public void run() {
				try {
					selected[0] = ProgramFixture.select("[Bar Code, Symbologies, UPC-E, System 1, Auto Zero Suppression(System-1)]");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		select.start();
		JOptionPane pane = null;
		// Looks for a showing JDialog whose first content component is a JOptionPane, for about 5
		// seconds. If none is found, pane stays null and the next line throws.
		for (int i = 0; pane == null && i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
		}
		assertEquals(ApplicationContext.getMessage("SISAC.NEEDED.MWSSAGE"), pane.getMessage());
		final JOptionPane messageBox = pane;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Setting the value of a pane shown by JOptionPane closes its dialog. This is done
				// on the event thread.
				messageBox.setValue(JOptionPane.OK_OPTION);
			}
		});
		select.join();
		// not activated: its data field is not in the main window
		assertFalse(selected[0].getPluginToolbar().isShowing());
	}

	@Test
	public void serialNumberWithoutZerosToSuppressIsNotGenerated() throws Exception {
		final UPCEPluginBase plugin = (UPCEPluginBase) ProgramFixture.select(SYSTEM_0 + "Auto Zero Suppression]");
		// Item 999 still fits the three digits after manufacturer 12000. The next serial,
		// 01200001000, has item 01000, which does not.
		assertTrue(ProgramFixture.type(plugin, "01200000999"));
		final boolean[] generated = new boolean[1];
		// The result is passed out through an array, because the anonymous class can only use
		// final locals.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the serial number after 01200000999 in a serial save
				generated[0] = plugin.generation("01200001000");
			}
		});
		assertFalse(generated[0]);
	}
}
