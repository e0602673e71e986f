/*
 * Tests drive the QR plugin inside the running program: nodes are selected by their tree path, the
 * Data Entry button opens SpecialInputDialog, and its private fields are read by reflection and
 * filled on the Swing event thread. ProgramFixture decodes the saved bitmap to check the data
 * drawn. The test thread waits and polls while the event thread shows the dialog, so Swing work
 * goes through invokeLater or invokeAndWait.
 */
package com.bc.plugins.QR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.plugins.QR.Dialog.SpecialInputDialog;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * QR nodes as the program joins them: the data comes from the Data Entry dialog or the field, and is drawn.
 */
public class QRPluginsTest {

	private static final String QR = "[Bar Code, Symbologies, QR Code, QR Code]";

	/** the component of a field of the dialog */
	private static Object component(Object dialog, String name) throws Exception {
		// getDeclaredField sees only fields declared on the dialog's own class, and setAccessible
		// lets the test read private ones. A renamed field makes it throw NoSuchFieldException.
		Field field = dialog.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}

	/** Clicks the Data Entry button and waits for its dialog. */
	private static SpecialInputDialog openDataEntry(final QRPluginBase plugin) throws Exception {
		// invokeLater returns at once, so the test thread can go on to look for the dialog while
		// the click's handler has not returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plugin.jbtSpecialInput.doClick();
			}
		});
		SpecialInputDialog dialog = null;
		// Polls every 50 ms, about 5 seconds in all. The result is null if no dialog shows, and
		// component then throws a NullPointerException.
		for (int i = 0; dialog == null && i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof SpecialInputDialog) {
					dialog = (SpecialInputDialog) window;
				}
			}
		}
		return dialog;
	}

	@Test
	public void vCardOfTheDataEntryDialogIsDrawn() throws Exception {
		final QRPluginBase plugin = (QRPluginBase) ProgramFixture.select(QR);
		SpecialInputDialog dialog = openDataEntry(plugin);
		final Object[] vCard = { component(dialog, "jTabbedPane"), component(dialog, "jtfFN"),
				component(dialog, "jtfNFirst"), component(dialog, "jtfNGiven"), component(dialog, "jtfTEL_W"),
				component(dialog, "jSendButton") };
		// All fields are filled and Send is clicked in one event-thread task, so Send sees every
		// value.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTabbedPane) vCard[0]).setSelectedIndex(1);
				((JTextField) vCard[1]).setText("John Smith");
				((JTextField) vCard[2]).setText("Smith");
				((JTextField) vCard[3]).setText("John");
				((JTextField) vCard[4]).setText("555-1234");
				((AbstractButton) vCard[5]).doClick();
			}
		});
		ProgramFixture.settle();
		// N lists family name, given name and three empty parts, separated by semicolons as in the
		// vCard format.
		assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:John Smith\nN:Smith;John;;;\nTEL;TYPE=WORK,PREF:555-1234\nEND:VCARD\n",
				ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void escapesOfTheTypedDataAreDecoded() throws Exception {
		QRPluginBase plugin = (QRPluginBase) ProgramFixture.select(QR);
		// \ddd is the character of decimal value ddd, \\ a backslash
		assertTrue(ProgramFixture.type(plugin, "a\\\\b\\013\\255"));
		assertEquals("a\\b\r\u00ff", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
	}

	@Test
	public void hibcCheckCharacterIsAddedAndAWrongDateRefused() throws Exception {
		QRPluginBase plugin = (QRPluginBase) ProgramFixture.select("[Bar Code, Applications, HIBC, LIC, QR Code, Concatenated]");
		assertTrue(ProgramFixture.type(plugin, "+A999123451/$$3251231LOT1"));
		assertEquals("3", plugin.jtxtCheck.getText());
		// The check character 3 shown in jtxtCheck is drawn at the end of the data.
		assertEquals("+A999123451/$$3251231LOT13", ProgramFixture.decode(ProgramFixture.bitmap(plugin)));
		// month 13 of the expiry date
		assertFalse(ProgramFixture.type(plugin, "+A999123451/$$3251331LOT1"));
	}

	@Test
	public void vCardImportKeepsTheCompanyOfAnOrgWithoutUnit() throws Exception {
		final QRPluginBase plugin = (QRPluginBase) ProgramFixture.select(QR);
		SpecialInputDialog dialog = openDataEntry(plugin);
		// The file is deleted when the JVM exits.
		java.io.File file = java.io.File.createTempFile("contact", ".vcf");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(),
				"BEGIN:VCARD\nVERSION:3.0\nFN:John Smith\nORG:Acme\nTITLE:Engineer\nEND:VCARD\n".getBytes("UTF-8"));
		final AbstractButton importButton = (AbstractButton) component(dialog, "jbtImport");
		ProgramFixture.answer(file, new Runnable() {
			public void run() {
				importButton.doClick();
			}
		});
		// "[]" means no message was recorded during the import.
		assertEquals("[]", ProgramFixture.messages.toString());
		assertEquals("Acme", ((JTextField) component(dialog, "jtfORG")).getText());
		// The dialog is disposed because openDataEntry takes any showing SpecialInputDialog, so
		// one left open would be found again by a later test.
		final Window shown = dialog;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown.dispose();
			}
		});
	}
}
