/*
 * Tests a two-column table whose column types are fixed at construction. Rows are added, inserted,
 * replaced, set cell by cell, searched and removed, and wrong types or counts throw. Cells are
 * addressed as set(column, row, value).
 */
package de.mn77.base.data.struct.table.type;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TypeTable2Test {

	@Test
	void typedRows() {
		final TypeTable2<String, Integer> t = new TypeTable2<>(String.class, Integer.class);
		t.add("a", 1);
		t.add("b", 2);
		t.insert(0, "z", 0);
		// The string "3" does not match the Integer column, and one value is too few for two
		// columns.
		assertThrows(RuntimeException.class, () -> t.add("c", "3"));
		assertThrows(RuntimeException.class, () -> t.add("c"));
		assertEquals(3, t.size());
		assertEquals("z", t.getRow(0).o1);

		// Rows count from 0, like exchange and set
		t.replace(0, "y", 9);
		assertEquals("y,9\na,1\nb,2\n", t.toString());
		assertThrows(RuntimeException.class, () -> t.replace(3, "x", 1));
		assertThrows(RuntimeException.class, () -> t.replace(-1, "x", 1));
		// Column 0 holds String, so an Integer there is refused.
		assertThrows(RuntimeException.class, () -> t.set(0, 0, 5));

		// Row 2 is "b", so its Integer cell becomes 7.
		t.set(1, 2, 7);
		assertTrue(t.knows("b", 7));
		// remove returns the removed row; after it, rows "y" and "b" remain, and removeLast takes
		// "b".
		assertEquals("a", t.remove(1).o1);
		assertEquals("b", t.removeLast().o1);
		assertEquals(1, t.size());
	}
}
