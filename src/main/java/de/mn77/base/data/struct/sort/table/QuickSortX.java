/*
 * Quicksort on table rows, partitioning each range in place around the row at its right end and
 * comparing rows column by column through Lib_Sort.
 */
package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class QuickSortX extends A_SortAlgoX {

	@Override
	protected void pSortImpl(I_TableSort<?> table, int[] colOrder) {
		if(table.size() > 0)
			this.part(0, table.size() - 1, table, colOrder);
	}

	private void part(int left, int right, I_TableSort<?> table, final int[] colOrder) {
		if(left >= right)
			return;

		int m = right;
		int ol = left;
		int or = right;
		// ol skips rows the pivot row outweighs, and or skips rows that outweigh it; the pair
		// where both stop is exchanged, and both step inward.
		while(ol <= or) {

			// Suche von links. Abbruch wenn größer
			while(Lib_Sort.relation(table, m, ol, colOrder) > 0)
				ol++;

			// Suche von rechts. Abbruch wenn kleiner
			while(Lib_Sort.relation(table, m, or, colOrder) < 0)
				or--;

			if(ol <= or) {

				if(ol < or)
					table.exchange(ol, or);

				ol++;
				or--;
			}

			if(ol > left)
				this.part(left, or, table, colOrder);
			if(right > or)
				this.part(ol, right, table, colOrder);
		}
	}
}
