/*
 * Sorts table rows in place by signed, 1-based column numbers.
 */
package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;

public interface I_SortAlgoX {

	public void sort(I_TableSort<?> table, int... colOrder);
}
