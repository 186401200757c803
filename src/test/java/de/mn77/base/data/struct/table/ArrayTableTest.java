/*
 * Tests two table types. ArrayTable has its rows filled, reordered, copied and printed, and
 * ArrayTitleTable is laid over it to add headings. Matrix is built with a cell type and fixed
 * dimensions. Both tests read cells as get(column, row), so the first index picks the column.
 */
package de.mn77.base.data.struct.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayTableTest {

	/** Rows held, changed, handed out by column and printed as aligned text. */
	@Test
	void arrayTable() {
		final ArrayTable<Object> tab = new ArrayTable<>(3);
		tab.addRow(1, "one", 1.5);
		tab.addRow(22, "two", null);
		// Inserting at row 0 shifts the two earlier rows down, so column 0 reads 0, 1, 22.
		tab.insertRow(0, 0, "zero", 0.0);
		// A row of two values is refused by a table built for three columns.
		assertThrows(RuntimeException.class, () -> tab.addRow(1, 2));
		assertEquals(3, tab.size());
		assertEquals("zero", tab.get(1, 0));
		assertEquals(List.of(0, 1, 22), tab.getColumn(0));
		tab.set(2, 2, "x");
		// Swapping rows 0 and 2 moves the row of 22, whose third cell is now "x", to the top.
		tab.exchange(0, 2);
		assertEquals("x", tab.get(2, 0));
		tab.reverse();
		assertEquals(List.of(0, 1, 22), tab.getColumn(0));
		final ArrayTable<Object> copy = tab.copy();
		// Changes to the copy must leave tab with three rows and its own cells.
		copy.remove(0);
		copy.set(1, 0, "one!");
		assertEquals(3, tab.size());
		assertEquals("one", tab.get(1, 1));
		tab.set(2, 2, null);
		assertTrue(tab.contains(null));
		assertFalse(tab.contains("y"));
		tab.set(2, 2, "x");
		// Each column is padded to its widest cell, e.g. "1 " beside "22", and cells are joined by
		// " | ".
		assertEquals("0  | zero | 0.0\n1  | one  | 1.5\n22 | two  | x", tab.toString());

		final ArrayTitleTable<Object> titled = new ArrayTitleTable<>(tab);
		titled.setTitles("Nr", "Name", "Value");
		// The rule under the titles is 17 dashes, as long as "Nr | Name | Value".
		assertTrue(titled.toString().startsWith("Nr | Name | Value\n-----------------\n0  | zero | 0.0\n"));
	}

	@Test
	void matrix() {
		// Two columns and three rows, with no cell set yet.
		final Matrix<Integer> m = new Matrix<>(Integer.class, 2, 3);
		assertTrue(m.isEmpty());
		assertFalse(m.contains(1));
		for(int row = 0; row < 3; row++)
			m.set(1, row, 3 - row);
		assertEquals(3, m.size());
		// Column 2 lies outside the two columns.
		assertThrows(RuntimeException.class, () -> m.set(2, 0, 1));
		// addRow is refused even with a row of matching width.
		assertThrows(RuntimeException.class, () -> m.addRow(1, 2));
		final Matrix<Integer> copy = m.copy();
		// After sort(2) the test expects column 1 ascending, while the copy taken before keeps 3,
		// 2, 1.
		m.sort(2);
		assertEquals(List.of(1, 2, 3), m.getColumn(1));
		assertEquals(List.of(3, 2, 1), copy.getColumn(1));
		// Writing into the array returned by getRow must not reach the matrix.
		m.getRow(0)[1] = 9;
		assertEquals(1, m.get(1, 0));
	}
}
