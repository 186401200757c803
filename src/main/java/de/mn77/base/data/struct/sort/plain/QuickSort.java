/*
 * Quicksort that partitions each range in place around the entry at its right end, exchanging
 * entries directly in the sortable.
 */
package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class QuickSort extends A_SortAlgo {

	@Override
	protected void pSortImpl(I_Sortable<?> list, boolean desc) {
		if(list.size() > 0)
			this.part(0, list.size() - 1, list, desc);
	}

	private void part(int left, int right, I_Sortable<?> tab, boolean desc) {
		if(left >= right)
			return;
		int m = right;

		int ol = left;
		int or = right;
		// ol skips entries the pivot outweighs, and or skips entries that outweigh the pivot; the
		// pair where both stop is exchanged, and both step inward.
		while(ol <= or) {

			// Suche von links. Abbruch wenn größer
			while(Lib_Sort.relation(tab, m, ol, desc) > 0)
				ol++;

			// Suche von rechts. Abbruch wenn kleiner
			while(Lib_Sort.relation(tab, m, or, desc) < 0)
				or--;

			if(ol <= or) {

				if(ol < or)
					tab.exchange(ol, or);

				ol++;
				or--;
			}

			if(ol > left)
				this.part(left, or, tab, desc);
			if(right > or)
				this.part(ol, right, tab, desc);
		}
	}
}
