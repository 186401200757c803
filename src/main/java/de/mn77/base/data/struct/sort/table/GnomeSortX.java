package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;
import de.mn77.base.data.struct.sort.Lib_Sort;

/**
 * The gnome sort is a "natural" extension of the insertion sort
 */
public class GnomeSortX extends A_SortAlgoX {

	@Override
	protected void pSortImpl(I_TableSort<?> table, int[] colOrder) {
		// Equal rows are never swapped, so the order of equal rows is kept.
		int top = 0;
		final int size = table.size();
		while(top < size - 1)
			if(Lib_Sort.isHeavier(table, top, top + 1, colOrder)) {
				table.exchange(top, top + 1);
				if(top > 0) top--;
			} else
				top++;
	}
}
