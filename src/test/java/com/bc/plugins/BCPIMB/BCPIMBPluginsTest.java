/*
 * Types tracking and routing codes into the USPS Intelligent Mail, POSTNET and PLANET nodes
 * through ProgramFixture. The saved bitmap is read as a string of bar states and compared with the
 * expected bars. For Intelligent Mail, drawn is the common path: select the node, type TRACKING,
 * set the routing field and read the states. Other tests cover refused input, the tracking code
 * dialog, the modulo 10 check digit, and a PLANET EPS reopened.
 */
package com.bc.plugins.BCPIMB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bc.framework.ApplicationContext;
import com.bc.framework.ProgramFixture;
import com.bc.framework.plugins.BarcodePluginSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The USPS nodes of the tree: the codes typed are checked and the saved bitmap holds the bars (F full,
 * A ascender, D descender, T tracker) of USPS-B-3200's examples and of the POSTNET and PLANET tables.
 */
public class BCPIMBPluginsTest {

	/**
	 * Barcode identifier 01, service type 234, mailer 567094 and serial number 987654321, the same
	 * split the dialog test builds it from.
	 */
	private static final String TRACKING = "01234567094987654321";

	private static BCPIMBPluginBase select(String node) throws Exception {
		return (BCPIMBPluginBase) ProgramFixture.select("[Bar Code, Symbologies, " + node + "]");
	}

	private static void typeRouting(final BCPIMBPluginBase plugin, final String routing) throws Exception {
		ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.jtxtRoutingCode.setText(routing);
			}
		});
	}

	private static String drawn(String node, String routing) throws Exception {
		BCPIMBPluginBase plugin = select("USPS Intelligent Mail, " + node);
		ProgramFixture.type(plugin, TRACKING);
		typeRouting(plugin, routing);
		return ProgramFixture.states(ProgramFixture.bitmap(plugin));
	}

	@Test
	public void intelligentMailDrawsTheExampleOfTheSpecification() throws Exception {
		// This is the 11-digit routing case; the string has one letter per bar, 65 in all.
		assertEquals("AADTFFDFTDADTAADAATFDTDDAAADDTDTTDAFADADDDTFFFDDTTTADFAAADFTDAADA", drawn("11-Digit Routing Code", "01234567891"));
		// ZIP 99901 leaves 658 for codeword A, the largest value it takes
		assertEquals("FTDADDDATFFFFDDFTDAFDFTDFTFDTFAAFAFTTFFDTAATTTTADDFTFTAFATTFTDAAT", drawn("11-Digit Routing Code", "99901123456"));
	}

	@Test
	public void eachRoutingCodeLengthIsEncodedAsTheSpecificationsExamples() throws Exception {
		// Routing codes of 0, 5 and 9 digits, each on its own node.
		assertEquals("ATTFATTDTTADTAATTDTDTATTDAFDDFADFDFTFFFFFTATFAAAATDFFTDAADFTFDTDT", drawn("No Routing Code", ""));
		assertEquals("DTTAFADDTTFTDTFTFDTDDADADAFADFATDDFTAAAFDTTADFAAATDFDTDFADDDTDFFT", drawn("5-Digit Routing Code", "01234"));
		assertEquals("ADFTTAFDTTTTFATTADTAAATFTFTATDAAAFDDADATATDTDTTDFDTDATADADTDFFTFA", drawn("IMB Fixed, 9-Digit Routing Code", "012345678"));

		BCPIMBPluginBase plugin = select("USPS Intelligent Mail, No Routing Code");
		// the second digit of the barcode identifier is 0 to 4
		assertFalse(ProgramFixture.type(plugin, "05234567094987654321"));
		// A letter is refused too, and the refusal shows the invalid-input message.
		assertFalse(ProgramFixture.type(plugin, "0123456709498765432A"));
		assertEquals(ApplicationContext.getMessage("com.bc.plugins.input.invalid"), ProgramFixture.message);
	}

	@Test
	public void trackingCodeFieldsDialogComposesTheTrackingCode() throws Exception {
		final BCPIMBPluginBase plugin = select("USPS Intelligent Mail, No Routing Code");
		// answer hands back the window that the tracking code action opens, which is the fields
		// dialog.
		final Window dialog = ProgramFixture.answer(null, new Runnable() {
			public void run() {
				plugin.trackingCodeAction.actionPerformed(null);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// barcode identifier, service type, mailer and serial number
				List<JTextField> fields = ProgramFixture.components(dialog, JTextField.class);
				fields.get(0).setText("01");
				fields.get(1).setText("234");
				fields.get(2).setText("567094");
				fields.get(3).setText("987654321");
				String ok = BCPIMBPluginBase.getResourceMessage("tracking.code.field.dialog.barcode.id.OKButtonCaption");
				for (JButton button : ProgramFixture.components(dialog, JButton.class)) {
					if (ok.equals(button.getText())) {
						button.doClick();
					}
				}
			}
		});
		ProgramFixture.settle();
		// The four parts joined in order give TRACKING.
		assertEquals(TRACKING, plugin.getJftfMainData().getText());
	}

	/** the POSTNET digits 0 to 9 as tall (1) and short (0) bars; PLANET swaps them */
	private static final String[] POSTNET = { "11000", "00011", "00101", "00110", "01001", "01010", "01100", "10001", "10010", "10100" };

	@Test
	public void postnetAndPlanetAddTheModulo10CheckDigitToEachLength() throws Exception {
		// The check digit brings the digit sum to a multiple of 10: 1 + 2 + 3 + 4 + 5 = 15 needs
		// 5, 45 needs 5, 46 needs 4 and 51 needs 9.
		String[][] nodes = { { "POSTNET, 5-Digit Input", "12345", "5" }, { "POSTNET, 9-Digit Input", "123456789", "5" },
				{ "POSTNET, 11-Digit Input", "12345678901", "4" }, { "PLANET, 11-Digit Input", "12345678901", "4" },
				{ "PLANET, 13-Digit Input", "1234567890123", "9" } };
		for (String[] node : nodes) {
			BCPIMBPluginBase plugin = select(node[0]);
			typeRouting(plugin, node[1]);
			assertEquals(node[0], node[2], plugin.jtxtCheckCode.getText());
			// A tall frame bar opens and closes each code around the digits and the check digit.
			StringBuilder bars = new StringBuilder("1");
			for (char digit : (node[1] + node[2]).toCharArray()) {
				String code = POSTNET[digit - '0'];
				// PLANET swaps tall and short bars through a spare 'x', because replacing 0 by 1
				// directly would lose which bars were short.
				bars.append(node[0].startsWith("PLANET") ? code.replace('0', 'x').replace('1', '0').replace('x', '1') : code);
			}
			bars.append('1');
			// Tall bars read as F and short ones as D, so they map to 1 and 0.
			assertEquals(node[0], bars.toString(), ProgramFixture.states(ProgramFixture.bitmap(plugin)).replace('F', '1').replace('D', '0'));
		}
		BCPIMBPluginBase plugin = select("POSTNET, 5-Digit Input");
		// Four digits is not a length the 5-digit node takes, so no check digit is shown.
		typeRouting(plugin, "1234");
		assertEquals("", plugin.jtxtCheckCode.getText());
	}

	@Test
	public void planetOpenedFromItsEpsKeepsTheCheckDigit() throws Exception {
		BCPIMBPluginBase plugin = select("PLANET, 11-Digit Input");
		typeRouting(plugin, "12345678901");
		String drawn = ProgramFixture.states(ProgramFixture.bitmap(plugin));
		File file = new File(Files.createTempDirectory("planet").toFile(), "planet.eps");
		ProgramFixture.choose(file, "File", "Save As...");
		// Another node is selected first so that opening the file has to restore PLANET together
		// with its data and check digit.
		select("POSTNET, 5-Digit Input");
		ProgramFixture.choose(file, "File", "Open EPS File...");
		ProgramFixture.settle();
		BarcodePluginSupport opened = (BarcodePluginSupport) ApplicationContext.getMainWindow().getBarcodePlugin();
		assertEquals(drawn, ProgramFixture.states(ProgramFixture.bitmap(opened)));
	}
}
