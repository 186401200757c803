/*
 * Selection sort on table rows: for each position it finds the lightest remaining row under the
 * column order and exchanges it into place.
 */
package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;
import de.mn77.base.data.struct.sort.Lib_Sort;

public class SelectionSortX extends A_SortAlgoX {

	@Override
	protected void pSortImpl(I_TableSort<?> table, int[] colOrder) {

		for(int l = 0; l < table.size() - 1; l++) {
			int smallest = l;

			for(int m = l + 1; m < table.size(); m++)
				if(Lib_Sort.isHeavier(table, smallest, m, colOrder))
					smallest = m;

			if(l != smallest)
				table.exchange(smallest, l);
		}
	}
}
