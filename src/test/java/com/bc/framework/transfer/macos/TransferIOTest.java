/*
 * Builds an old Mac EPS by hand and checks that TransferIO turns it into a new EPS whose header
 * carries the old settings. The old file is a short DSC header plus an AppleDouble "._" companion
 * whose resource fork holds 'STR ' resources. resourceFork lays out the fork as a data block
 * followed by a map, using writeReference for each map reference. oldMacEps writes both files into
 * the temporary folder. Each test then converts into new.eps and reads the result with
 * EPSFileHeadReader.
 */
package com.bc.framework.transfer.macos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.transfer.AbstractTransferIO;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransferIOTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A resource fork with one 'ICON' resource and the given 'STR ' resources.
	 */
	private static byte[] resourceFork(int[] ids, String[] values) throws IOException {
		return resourceFork(ids, values, 2);
	}

	/**
	 * The same, with an 'ICON' resource of iconSize bytes (a big one makes a big fork).
	 */
	private static byte[] resourceFork(int[] ids, String[] values, int iconSize) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(data);
		// The 'ICON' resource comes first, at data offset 0, as a 4-byte length and then that many
		// zero bytes; with the default size of 2 it takes 6 bytes.
		d.writeInt(iconSize);
		d.write(new byte[iconSize]);
		int[] offsets = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// Offsets count from the start of the data block: with iconSize 2 the first string
			// starts at 6, and "544" (4 + 1 + 3 bytes) puts the next one at 14.
			offsets[i] = d.size();
			// The length includes the Pascal length byte, so an empty value is stored as length 1
			// followed by a single 0 byte.
			d.writeInt(values[i].length() + 1);
			d.writeByte(values[i].length());
			d.writeBytes(values[i]);
		}

		ByteArrayOutputStream map = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(map);
		// The 24 reserved bytes at the head of the map stay zero; the type list starts at map
		// offset 28, after the two offset shorts that follow.
		m.write(new byte[24]);
		m.writeShort(28);
		m.writeShort(0);
		m.writeShort(1);
		m.writeInt(0x49434F4E);
		m.writeShort(0);
		// Reference-list offsets count from the type list: 2 bytes of count plus two 8-byte type
		// entries put the ICON reference at 18, and its 12 bytes put the first 'STR ' reference at
		// 30.
		m.writeShort(2 + 16);
		m.writeInt(0x53545220);
		m.writeShort(ids.length - 1);
		m.writeShort(2 + 16 + 12);
		writeReference(m, 128, 0);
		for (int i = 0; i < ids.length; i++) {
			writeReference(m, ids[i], offsets[i]);
		}

		ByteArrayOutputStream fork = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(fork);
		f.writeInt(16);
		f.writeInt(16 + data.size());
		f.writeInt(data.size());
		f.writeInt(map.size());
		f.write(data.toByteArray());
		f.write(map.toByteArray());
		return fork.toByteArray();
	}

	private static void writeReference(DataOutputStream m, int id, int offset) throws IOException {
		m.writeShort(id);
		// -1 marks a resource without a name; the attributes byte shares the offset int and stays
		// 0, since every offset here fits in three bytes.
		m.writeShort(-1);
		m.writeInt(offset);
		m.writeInt(0);
	}

	/**
	 * An old Mac EPS "name" and its AppleDouble file "._name": Finder info, then the resource fork at its end.
	 */
	private File oldMacEps(String name, byte[] fork) throws IOException {
		File old = folder.newFile(name);
		FileWriter writer = new FileWriter(old);
		writer.write("%!PS-Adobe-3.0 EPSF-3.0\n%%Creator: Bar Code Pro 2.5\n");
		writer.close();

		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder.getRoot(), "._" + name)));
		out.writeInt(0x00051607);
		out.writeInt(0x00020000);
		out.write(new byte[16]);
		// Two entries follow the 26-byte header: entry 9, Finder info, at 50 for 32 bytes, and
		// entry 2, the resource fork, at 82 right after it.
		out.writeShort(2);
		out.writeInt(9);
		out.writeInt(50);
		out.writeInt(32);
		out.writeInt(2);
		out.writeInt(82);
		out.writeInt(fork.length);
		out.write(new byte[32]);
		out.write(fork);
		out.close();
		return old;
	}

	@Test
	public void oldMacEpsSettingsAreTransferred() throws Exception {
		File old = oldMacEps("old.eps", resourceFork(new int[] { 2004, 2023, 2022, 2040 },
				new String[] { "544", "A123B", "", "600" }));

		assertTrue(AbstractTransferIO.isOldVersionEPS(old.getAbsolutePath()));
		File converted = new File(folder.getRoot(), "new.eps");
		assertTrue(new TransferIO().transferOldToNew(old.getAbsolutePath(), converted.getAbsolutePath()));

		EPSFileHeadReader reader = new EPSFileHeadReader(converted);
		assertEquals("[Bar Code, Symbologies, Codabar, Basic]", reader.getHeaderString("Variation Path"));
		assertEquals("A123B", reader.getHeaderString("Codabar Code"));
		assertEquals("600", reader.getHeaderString("Bar DPI"));
		assertTrue(reader.contrains("Creator"));
	}

	@Test
	public void oldMacEan8WithABigPreviewIsTransferred() throws Exception {
		// a preview picture of 70000 bytes in the fork: its length needs all four bytes of the AppleDouble entry
		File old = oldMacEps("ean8.eps", resourceFork(new int[] { 2004, 2023, 2022 }, new String[] { "526", "1234567", "" }, 70000));

		File converted = new File(folder.getRoot(), "new.eps");
		assertTrue(new TransferIO().transferOldToNew(old.getAbsolutePath(), converted.getAbsolutePath()));
		EPSFileHeadReader reader = new EPSFileHeadReader(converted);
		assertEquals("[Bar Code, Symbologies, EAN-8, Nominal (SC2)]", reader.getHeaderString("Variation Path"));
		assertEquals("1234567", reader.getHeaderString("MainString Code"));
	}
}
