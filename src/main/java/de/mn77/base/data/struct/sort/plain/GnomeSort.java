/*
 * Gnome sort walks forward and swaps adjacent entries that are out of order, stepping back after
 * each swap until the pair fits.
 */
package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class GnomeSort extends A_SortAlgo {

	@Override
	protected void pSortImpl(I_Sortable<?> list, boolean desc) {
		int top = 0;
		final int size = list.size();
		while(top < size - 1)
			if(Lib_Sort.isHeavier(list, top, top + 1, desc)) {
				list.exchange(top, top + 1);
				if(top > 0) top--;
			} else
				top++;
	}
}
