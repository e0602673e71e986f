package com.bc.plugins.FIM;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ProgramFixture;

import org.junit.Test;

/** The FIM nodes of the tree: each draws the bars of its facing identification mark. */
public class FIMPluginTest {

	/** the 9 bar places of a FIM as drawn: a bar each 1/16 inch, one empty place or more as a wide space */
	private static String pattern(String places) {
		StringBuilder pattern = new StringBuilder();
		// A run of zeros of any length becomes one wide space s2. For example, "110010011" gives
		// "b1s1b1s2b1s2b1s1b1".
		for (String bars : places.split("0+")) {
			pattern.append(pattern.length() > 0 ? "s2" : "").append(bars.replace("1", "b1s1"));
			// Drops the s1 after the group's last bar.
			pattern.setLength(pattern.length() - 2);
		}
		return pattern.toString();
	}

	@Test
	public void eachMarkDrawsItsBars() throws Exception {
		String[][] marks = { { "A", "110010011" }, { "B", "101101101" }, { "C", "110101011" }, { "D", "111010111" } };
		for (String[] mark : marks) {
			FIMPlugin plugin = (FIMPlugin) ProgramFixture.select("[Bar Code, Symbologies, FIM, " + mark[0] + "]");
			// The mark's letter is the assertion message, so a failure names its mark.
			assertEquals(mark[0], pattern(mark[1]), ProgramFixture.bars(ProgramFixture.bitmap(plugin)));
		}
	}
}
