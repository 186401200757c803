package de.mn77.lib.textstyler;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextStylerTest {

	@Test
	void table() {
		final TextStyler ts = new TextStyler();
		// l, r and c align inside a field, and t() ends a tab column. tc('.') fills the column's
		// gap with dots.
		ts.newLine().l("Item").t().r("Price");
		ts.newLine().l("Tea").tc('.').t().r("2.5");
		ts.newLine().c("Total").t().r("12.25");
		ts.addBorder();
		// Each column is as wide as its widest entry (7 for "Tea....", 5 for "12.25"), plus one
		// space between columns and "| " and " |" for the border.
		assertEquals("/¯¯¯¯¯¯¯¯¯¯¯¯¯¯\\\n"
			+ "| Item   Price |\n"
			+ "| Tea....  2.5 |\n"
			+ "|  Total 12.25 |\n"
			+ "\\______________/\n", ts.compute());
	}

	@Test
	void fieldParts() {
		final TS_Field f = new TS_Field();
		f.left("ab");
		f.center("mid");
		f.right("wxyz");
		// 13 is the width needed for parts of 2, 3 and 4 chars. Any smaller width throws, as
		// get(12) shows.
		assertEquals(13, f.needed());
		// the centre stays in the middle; the odd spare char goes right
		assertEquals("ab      mid     wxyz", f.get(20));
		assertThrows(RuntimeException.class, () -> f.get(12));
	}

	@Test
	void tabs() {
		final TextStyler ts = new TextStyler();
		// rtl aligns on '.', so "3.14" and "100.5" get their points in the same column.
		ts.newLine().rtl("3.14", '.').t().l("a");
		ts.newLine().rtl("100.5", '.').t().l("b");
		// a field spanning two tab columns shares its width with the column it skips
		ts.newLine().l("wide text").t(3).r("z");
		assertEquals("   3.14 a    \n 100.5  b    \nwide text   z", ts.compute());

		final TS_Line line = ts.newLine().t(2);
		assertThrows(RuntimeException.class, () -> line.t(1));
		assertThrows(RuntimeException.class, () -> line.rtl("x", '.'));
	}

}
