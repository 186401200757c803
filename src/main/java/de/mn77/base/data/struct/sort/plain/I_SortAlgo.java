/*
 * Sorts a sortable in place, ascending, or descending if desc is set.
 */
package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;

public interface I_SortAlgo {

	public void sort(I_Sortable<?> list, boolean desc);
}
