/*
 * Tests drive the GS1 DataBar and Composite nodes through ProgramFixture. Main and 2D data are
 * typed into the plugin, and read decodes the saved bitmap. A composite is saved as EPS through
 * EpsExport and opened again through the main window. The coupon dialog is filled field by field,
 * and its composed data is checked in the plugin. Swing changes are made on the event thread while
 * the test thread polls for dialogs and waits with settle.
 */
package com.bc.plugins.databar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginPanel;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.plugins.export.EpsExport;
import com.bc.plugins.databar.coupon.dialog.CouponDialog;
import com.bc.plugins.databar.coupon.dialog.CouponNecessaryPanel;
import com.bc.plugins.databar.coupon.dialog.Exp_DataPanel;
import com.bc.plugins.databar.coupon.dialog.MiscellineousPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GS1 DataBar nodes of the barcode tree as a user works with them: data typed into the plugin, the saved
 * bitmap read by ZXing, the EPS saved and opened, the coupon composed in its dialog.
 */
public class DataBarPluginsTest {

	/**
	 * JUnit creates a new folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** the text ZXing reads from the saved bitmap, drawn without the bar width reduction for print */
	private static String read(BarcodePluginSupport plugin) throws Exception {
		// Setting the reduction to 0 changes the plugin's symbol bean itself, so it stays at 0 for
		// any later drawing of that plugin.
		plugin.getBcSymbolBean().getReductionBean().setCurValue(0);
		return ProgramFixture.decode(ProgramFixture.bitmap(plugin));
	}

	private static void type2D(final BarcodePluginSupport plugin, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				plugin.getJftf2DData().setText(text);
			}
		});
	}

	/**
	 * Searches depth first in component order and returns the first match, or null. The container
	 * passed in is not itself tested.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			T found = type.isInstance(component) ? type.cast(component)
					: component instanceof Container ? find((Container) component, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Clicks the first JButton, depth first, whose text matches exactly. It returns false when
	 * none does, and the call at 830 does not check that.
	 */
	private static boolean click(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText())) {
				((JButton) component).doClick();
				return true;
			}
			if (component instanceof Container && click((Container) component, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void omnidirectionalDrawsTheGtinWithItsComputedCheckDigit() throws Exception {
		BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, GS1 DataBar, Omnidirectional]");
		assertTrue(ProgramFixture.type(plugin, "0950110153000"));
		// From the right, with weights 3 and 1: 0+0+0+3+15+1+0+1+3+0+15+9+0 = 47, so the check is
		// 3.
		assertEquals("3", plugin.getJftfCheckCodeData().getText());
		assertEquals("09501101530003", read(plugin));
		// the check digit is not typed: 14 digits are too long
		assertFalse(ProgramFixture.type(plugin, "09501101530003"));
	}

	@Test
	public void expandedReadsLettersFollowedByAnotherElement() throws Exception {
		for (String node : new String[] {"Expanded", "Expanded Stacked"}) {
			BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, GS1 DataBar, " + node + "]");
			// AIs 10 and 21 are variable length. The test checks that the letters of one element
			// do not run into the next, and that an element also reads back after the fixed-length
			// GTIN.
			for (String data : new String[] {"(10)AB(21)CD", "(01)09501101530003(10)AB(21)CD"}) {
				assertTrue(ProgramFixture.type(plugin, data));
				assertEquals(node, data, read(plugin));
			}
		}
	}

	@Test
	public void ean13CompositeDrawsThe2DPartChecksItStrictlyAndKeepsItInTheEps() throws Exception {
		final BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, GS1 Composite, EAN-13 Composite]");
		// The 2D part is set before the main data, because typing the main data is what draws the
		// symbol.
		type2D(plugin, "(99)1234-abcd");
		assertTrue(ProgramFixture.type(plugin, "331234567890"));
		// The check is 3: 3+1+3+5+7+9 = 28 plus 3 * (3+2+4+6+8+0) = 69 makes 97.
		assertEquals("3312345678903", read(plugin));
		assertEquals(3, plugin.getEncoder().getEncode2D().length);

		final File file = folder.newFile("composite.eps");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the save of File > Save EPS, without its file chooser
				new EpsExport(plugin) {
					{
						saveEPSFile(plugin.getSaveCode(), file);
					}
				};
			}
		});
		// the node is strict: a GTIN with a wrong check digit is refused
		type2D(plugin, "(01)12345678901232");
		assertFalse(ProgramFixture.type(plugin, "331234567890"));

		// The file was saved before the refused entry, so opening it must bring back both fields
		// as they were saved.
		ApplicationContext.getMainWindow().openEpsFile(file);
		ProgramFixture.settle();
		assertEquals("331234567890", plugin.getJftfMainData().getText());
		assertEquals("(99)1234-abcd", plugin.getJftf2DData().getText());
	}

	@Test
	public void couponDialogComposesTheDataTheExpandedCouponDraws() throws Exception {
		final DataBarPluginBase plugin = (DataBarPluginBase) ProgramFixture.select(
				"[Bar Code, Applications, Coupons, GS1 DataBar Coupon, GS1 DataBar Expanded Coupon]");
		// the company prefix length indicator is 0 to 6
		assertFalse(ProgramFixture.type(plugin, "8110706141416543213500110000310123196000"));

		// invokeLater, so the test thread can poll for the dialog while the click's handler has
		// not returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plugin.getJbtCompose().doClick();
			}
		});
		CouponDialog dialog = null;
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof CouponDialog && window.isShowing()) {
					dialog = (CouponDialog) window;
				}
			}
		}
		final CouponDialog couponDialog = dialog;
		// Every field is filled and OK is clicked in one event-thread task.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CouponNecessaryPanel necessary = find(couponDialog, CouponNecessaryPanel.class);
				necessary.getJftPrefixVL1().setText("1");
				necessary.getJftPrefix().setText("0614141");
				necessary.getJftOfferCode().setText("654321");
				necessary.getJftSaveValueVL1().setText("3");
				necessary.getJftSaveValue().setText("500");
				necessary.getJftPurReLV1().setText("1");
				necessary.getJftPurRe().setText("1");
				necessary.getJftPurReCode().setText("0");
				necessary.getjftPurFamCode().setText("000");
				Exp_DataPanel expiration = find(couponDialog, Exp_DataPanel.class);
				expiration.getJft3ExpirDate().setText("3");
				expiration.getJftExpirationDate().setText("101231");
				MiscellineousPanel miscellaneous = find(couponDialog, MiscellineousPanel.class);
				miscellaneous.getJft9MiscellEle().setText("9");
				miscellaneous.getJftSaveValueCode().setText("6");
				miscellaneous.getJftAppliesToItem().setText("0");
				miscellaneous.getJftStoreCouponFlag().setText("0");
				miscellaneous.getJftMultiplyFlag().setText("0");
				click(couponDialog, DataBarPluginBase.getResourceMessage("com.bc.plugins.databar.Coupon.Dialog.CouponDialog.jbtOK"));
			}
		});
		ProgramFixture.settle();
		// The composed data is 8110 followed by the fields in the order set: 1, 0614141, 654321,
		// 3, 500, 1, 1, 0, 000, 3, 101231, 9, 6, 0, 0, 0.
		assertEquals("8110106141416543213500110000310123196000", plugin.getJftfMainData().getText());
		assertEquals("(8110)106141416543213500110000310123196000", read(plugin));
	}

	@Test
	public void upcECompositeTakesTheCheckDigitOfTheExpandedUpcA() throws Exception {
		BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, GS1 Composite, UPC-E Composite]");
		// 0 123453 is the UPC-A 0 12300000 45: check digit 1
		assertTrue(ProgramFixture.type(plugin, "0123453"));
		assertEquals("1", plugin.getJftfCheckCodeData().getText());
		assertEquals("01234531", read(plugin));
	}

	@Test
	public void expandedStackedKeepsAWidthFactorOfFive() throws Exception {
		final BarcodePluginSupport plugin = (BarcodePluginSupport) ProgramFixture.select("[Bar Code, Symbologies, GS1 DataBar, Expanded Stacked]");
		plugin.getBcSymbolBean().setWidthFactor(5);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the Symbol dialog opened and closed with OK
				BarcodePluginPanel panel = plugin.getBarcodeSymbolFeature().getPanelFeatures()[0];
				// initData loads the bean into the panel and updateData writes the panel back, as
				// the Symbol dialog does when opened and closed with OK.
				panel.initData();
				panel.updateData();
			}
		});
		int factor = plugin.getBcSymbolBean().getWidthFactor();
		// The factor is restored before the assertion, so a failure does not leave the plugin at
		// 5.
		plugin.getBcSymbolBean().setWidthFactor(3);
		assertEquals(5, factor);
	}
}
