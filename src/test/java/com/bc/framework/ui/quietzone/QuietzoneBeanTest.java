/*
 * Checks how QuietzoneBean reads its multiples from an EPS header: a value out of its bean's range
 * is ignored, and when the two are linked both take their average.
 */
package com.bc.framework.ui.quietzone;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class QuietzoneBeanTest {

	@Test
	public void multiplesOutOfTheirRangeKeepTheValueAndLinkedOnesAreAveraged() {
		QuietzoneBean bean = new QuietzoneBean();
		bean.setQuietzoneHor(new MultipleBean(10, 0, 20));
		bean.setQuietzoneVer(new MultipleBean(1, 0, 20));
		Map<String, String> header = new HashMap<String, String>();
		header.put("Quiet Zone Multiple", "25");
		header.put("Quiet Zone Multiple Y", "4");

		bean.loadFromEPSHeader(header);
		// 25 is over the maximum of 20, so the value stays at 10.
		assertEquals(10, bean.getQuietzoneHor().getValue());
		assertEquals(4, bean.getQuietzoneVer().getValue());

		bean.setLinkFlag(true);
		header.put("Quiet Zone Multiple", "8");
		bean.loadFromEPSHeader(header);
		// When linked, 8 and 4 average to 6 for both directions.
		assertEquals(6, bean.getQuietzoneHor().getValue());
		assertEquals(6, bean.getQuietzoneVer().getValue());
	}
}
