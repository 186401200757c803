/*
 * Selection sort: for each position it finds the lightest of the remaining entries and exchanges
 * it into place, so at most size-1 exchanges happen.
 */
package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class SelectionSort extends A_SortAlgo {

	@Override
	protected void pSortImpl(I_Sortable<?> list, boolean desc) {

		for(int l = 0; l < list.size() - 1; l++) {
			int smallest = l;

			for(int m = l + 1; m < list.size(); m++)
				if(Lib_Sort.isHeavier(list, smallest, m, desc))
					smallest = m;

			if(l != smallest)
				list.exchange(smallest, l);
		}
	}
}
