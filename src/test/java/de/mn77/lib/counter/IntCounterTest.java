/*
 * Counts four values into an IntCounter and checks the amount, the average, the rejection of a
 * negative value and the text bar chart.
 */
package de.mn77.lib.counter;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.sys.out.Printed;

import org.junit.jupiter.api.Test;

class IntCounterTest {

	@Test
	void countAndPlot() {
		final IntCounter c = new IntCounter(2);
		for(final int v : new int[]{1, 3, 3, 5})
			c.count(v);
		assertEquals(4, c.amount());
		// Worked example: (1 + 3 + 3 + 5) / 4 = 3.
		assertEquals(3, c.average());
		assertThrows(RuntimeException.class, () -> c.count(-1));

		// plot(4) covers the values 0 to 5. The largest count, 2 for the value 3, gets the full 4
		// stars, and a count of 1 gets 2 stars. Windows CR characters are removed before
		// comparing.
		assertEquals("0 : \n1 : **\n2 : \n3 : ****\n4 : \n5 : **", Printed.by(() -> c.plot(4)).strip().replace("\r", ""));
	}

}
