/*
 * Tests sorting: a typed table sorted by two columns, each plain and each table sort algorithm
 * checked against List.sort on shuffled data of 0 to 25 items, and random shuffles that must keep
 * rows together.
 */
package de.mn77.base.data.struct.sort;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.struct.keypot.KeyPotList;
import de.mn77.base.data.struct.sort.plain.GnomeSort;
import de.mn77.base.data.struct.sort.plain.I_SortAlgo;
import de.mn77.base.data.struct.sort.plain.MergeSort;
import de.mn77.base.data.struct.sort.plain.QuickSort;
import de.mn77.base.data.struct.sort.plain.SelectionSort;
import de.mn77.base.data.struct.sort.table.GnomeSortX;
import de.mn77.base.data.struct.sort.table.I_SortAlgoX;
import de.mn77.base.data.struct.sort.table.MergeSortX;
import de.mn77.base.data.struct.sort.table.QuickSortX;
import de.mn77.base.data.struct.sort.table.SelectionSortX;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.data.struct.table.type.TypeTable3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SortTest {

	/**
	 * Reads one column top to bottom through I_TableSort.get(col, row).
	 */
	private static List<Object> col(final I_TableSort<?> t, final int col) {
		final List<Object> result = new ArrayList<>();
		for(int row = 0; row < t.size(); row++)
			result.add(t.get(col, row));
		return result;
	}

	/** A typed table sorted by a descending column, then an ascending one (as Task_ListLast does). */
	@Test
	void sortTable() {
		final TypeTable3<String, Integer, String> t = new TypeTable3<>(String.class, Integer.class, String.class);
		t.add("b", 2, "x");
		t.add("a", 5, "y");
		t.add("c", 2, "w");
		t.add("d", null, "v");
		// Columns count from 1 and a minus sign means descending: column 2 goes high to low, then
		// ties go by column 3. That gives a (5), then c and b (2, with w before x), then d with
		// null last.
		t.sort(-2, 3);
		assertEquals(List.of("a", "c", "b", "d"), SortTest.col(t, 0));
		assertEquals("c", t.getRow(1).o1);
		assertEquals("w", t.getRow(1).o3);
	}

	@Test
	void everyAlgorithmSorts() {
		final I_SortAlgo[] plain = {new GnomeSort(), new MergeSort(), new QuickSort(), new SelectionSort()};
		final I_SortAlgoX[] tables = {new GnomeSortX(), new MergeSortX(), new QuickSortX(), new SelectionSortX()};
		// The fixed seed makes every run use the same data.
		final Random rnd = new Random(7);
		// Starting at 0 covers the empty and the single-item case.
		for(int n = 0; n <= 25; n++) {
			final List<Integer> keys = new ArrayList<>();
			// The keys are distinct multiples of 3, so the expected order is unambiguous.
			for(int i = 0; i < n; i++)
				keys.add(i * 3);
			Collections.shuffle(keys, rnd);
			final List<Integer[]> rows = new ArrayList<>();
			// The first column only takes the values 0 to 3, so many ties are decided by the
			// second column.
			for(int i = 0; i < n; i++)
				rows.add(new Integer[]{rnd.nextInt(4), rnd.nextInt(50)});

			for(final I_SortAlgo algo : plain)
				for(final boolean desc : new boolean[]{false, true}) {
					final KeyPotList<Integer, Integer> kp = new KeyPotList<>();
					// Each pot holds -key, so the check below can see that every pot moved with
					// its key.
					for(final Integer k : keys)
						kp.add(k, -k);
					algo.sort(kp, desc);
					final List<Integer> expected = new ArrayList<>(keys);
					expected.sort(desc ? Comparator.reverseOrder() : Comparator.naturalOrder());
					assertEquals(expected, SortTest.keys(kp), algo.getClass().getSimpleName() + desc);
					for(final Integer k : keys)
						assertEquals(-k, kp.getPot(k).get(0));
				}

			for(final I_SortAlgoX algo : tables) {
				final ArrayTable<Integer> tab = new ArrayTable<>(2);
				// The rows are cloned so that sorting the table leaves the rows list unchanged for
				// building the expected order.
				for(final Integer[] row : rows)
					tab.addRow(row.clone());
				// 1 is the first column ascending and -2 the second column descending; the
				// expected comparator does the same by negating the second value.
				algo.sort(tab, 1, -2);
				final List<Integer[]> expected = new ArrayList<>(rows);
				expected.sort(Comparator.comparing((final Integer[] r) -> r[0]).thenComparing(r -> -r[1]));
				for(int i = 0; i < n; i++)
					assertArrayEquals(expected.get(i), tab.get(i), algo.getClass().getSimpleName());
			}
		}
	}

	private static List<Integer> keys(final KeyPotList<Integer, Integer> kp) {
		final List<Integer> result = new ArrayList<>();
		for(final Integer k : kp.getKeys())
			result.add(k);
		return result;
	}

	@Test
	void randomSortKeepsRows() {
		final ArrayTable<Integer> tab = new ArrayTable<>(2);
		final TypeTable2<Integer, String> typed = new TypeTable2<>(Integer.class, String.class);
		final KeyPotList<Integer, String> kp = new KeyPotList<>();
		final List<Object> order = new ArrayList<>();
		for(int i = 0; i < 20; i++) {
			tab.addRow(i, -i);
			typed.add(i, "v" + i);
			kp.add(i, "v" + i);
			order.add(i);
		}
		tab.sortRandom();
		typed.sortRandom();
		Sort.sortableRandom(kp);
		for(final I_TableSort<?> t : List.<I_TableSort<?>>of(tab, typed)) {
			final List<Object> got = SortTest.col(t, 0);
			// With 20 rows, a shuffle keeps the original order with a chance of 1 in 20!, so this
			// check holds in practice.
			assertNotEquals(order, got);
			final List<Object> sorted = new ArrayList<>(got);
			sorted.sort(null);
			assertEquals(order, sorted);
		}
		for(int row = 0; row < 20; row++) {
			// Each row must still hold its matching pair after the shuffle, so rows move whole and
			// are not shuffled column by column.
			assertEquals(-(Integer)tab.get(0, row), tab.get(1, row));
			assertEquals("v" + typed.get(0, row), typed.get(1, row));
			assertEquals("v" + kp.get(row).key, kp.get(row).pot.get(0));
		}
	}
}
