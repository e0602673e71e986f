/*
 * Drives the File menu through ProgramFixture. A Code 11 barcode saved with Save As must open
 * again as the same node and data. A QR Code EPS must define every numbered procedure it calls,
 * both on the first save and on repeated plain Saves.
 */
package com.bc.framework.ui.actions.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ProgramFixture;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.ui.MainWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMenuTest {

	private static final String CODE11 = "[Bar Code, Symbologies, Code 11, Basic]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedEpsOpensAsTheSameBarcode() throws Exception {
		MainWindow window = ProgramFixture.start();
		assertTrue(ProgramFixture.type(ProgramFixture.select(CODE11), "12345"));
		File file = new File(folder.getRoot(), "code11.eps");

		ProgramFixture.choose(file, "File", "Save As...");
		assertEquals(CODE11, new EPSFileHeadReader(file).getHeaderString("Variation Path"));
		assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").endsWith("%%EOF\n"));

		// Moving to another node with other data first means the later assertions can only pass if
		// Open restored them.
		ProgramFixture.type(ProgramFixture.select("[Bar Code, Symbologies, Code 93, Code 93]"), "X");
		ProgramFixture.choose(file, "File", "Open EPS File...");
		ProgramFixture.settle();
		assertEquals(CODE11, window.getSelectionPath().toString());
		assertEquals("12345", window.getBarcodePlugin().getJftfMainData().getText());
	}

	@Test
	public void everySavedEpsDefinesTheProceduresItCalls() throws Exception {
		assertTrue(ProgramFixture.type(ProgramFixture.select("[Bar Code, Symbologies, QR Code, QR Code]"), "Hello QR 2026"));
		File file = new File(folder.getRoot(), "qr.eps");
		ProgramFixture.choose(file, "File", "Save As...");
		for (int save = 0; save < 4; save++) {
			String eps = new String(Files.readAllBytes(file.toPath()), "US-ASCII");
			// Matches whitespace-delimited calls such as " f12 " or " f-3 "; each one needs a
			// matching "/f12 {" definition in the same file.
			Matcher called = Pattern.compile("\\sf(-?\\d+)\\s").matcher(eps);
			while (called.find()) {
				assertTrue(save + ": f" + called.group(1), eps.contains("/f" + called.group(1) + " {"));
			}
			// Deleting first makes sure the next pass reads what this Save wrote, not the earlier
			// file.
			assertTrue(file.delete());
			ProgramFixture.choose(file, "File", "Save");
		}
	}
}
