package de.mn77.base.data.struct.sort;

import de.mn77.base.data.struct.sort.plain.GnomeSort;
import de.mn77.base.data.struct.sort.plain.MergeSort;
import de.mn77.base.data.struct.sort.table.GnomeSortX;
import de.mn77.base.data.struct.sort.table.MergeSortX;
import de.mn77.base.data.util.Lib_Random;
import de.mn77.base.error.Err;

import java.util.Collections;
import java.util.List;

public class Sort {

	static private final GnomeSortX gnomeX = new GnomeSortX();
	static private final MergeSortX mergeX = new MergeSortX();

	static private final GnomeSort gnome = new GnomeSort();
	static private final MergeSort merge = new MergeSort();


	/**
	 * Sorts ascending, then reverses the whole list for descending order.
	 */
	public static <T extends Comparable<? super T>> void list(final List<T> list, final boolean desc) {
		Collections.sort(list);
		if(desc) Collections.reverse(list);
	}

	public static <T extends Comparable<? super T>> void reverse(final List<T> list) {
		Collections.reverse(list);
	}

	/**
	 * Small lists are sorted with gnome sort, larger ones with merge sort
	 */
	public static void sortable(final I_Sortable<?> s, final boolean desc) {
		Err.ifNull(s);
		// Up to 10 elements use gnome sort, which needs no index array; larger inputs use merge
		// sort.
		if(s.size() <= 10)
			Sort.gnome.sort(s, desc);
		else
			Sort.merge.sort(s, desc);
	}

	/**
	 * Shuffles the elements into a random order
	 */
	public static void sortableRandom(final I_Sortable<?> s) {
		if(s.size() <= 1) return;
		// A random permutation of 0 to size-1, passed as the new order.
		final int[] rnd = Lib_Random.getIntArraySet(0, s.size() - 1);
		s.sortLike(rnd);
	}

	/**
	 * @param colOrder
	 *            1-based column numbers, negative for descending order.
	 **/
	public static void table(final I_TableSort<?> s, int... colOrder) {
		Err.ifNull(s);

		// Without an explicit order, every column is sorted ascending from left to right.
		if(colOrder == null || colOrder.length == 0) colOrder = iDefaultColumnOrder(s.width());
		else for(final int i : colOrder)
			Err.ifOutOfBounds(1, s.width(), Math.abs(i));

		if(s.size() <= 10)
			Sort.gnomeX.sort(s, colOrder);
		else
			Sort.mergeX.sort(s, colOrder);
	}


	// - - -  Create standards  - - -

	/** Sort the columns in the natural order */
	private static int[] iDefaultColumnOrder(final int width) {
		// For width 3 this gives {1, 2, 3}.
		final int[] list = new int[width];
		for(int i = 1; i <= width; i++)
			list[i - 1] = i;
		return list;
	}
}
