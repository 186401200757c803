/*
 * Shared entry point for table sort algorithms. It checks the table, fills in a default column
 * order, validates each column number against the width and warns about large inputs before
 * handing off to pSortImpl.
 */
package de.mn77.base.data.struct.sort.table;

import de.mn77.base.data.struct.sort.I_TableSort;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

public abstract class A_SortAlgoX implements I_SortAlgoX {

	@Override
	public final void sort(final I_TableSort<?> table, int... colOrder) {
		Err.ifNull(table);

		// Without an order, only the first column is used, ascending.
		if(colOrder == null || colOrder.length == 0) colOrder = new int[] { 1 };
		// Column numbers are 1-based and signed, so only their absolute value is checked against
		// 1..width.
		for(final int i : colOrder)
			Err.ifOutOfBounds(1, table.width(), Math.abs(i));

		if(colOrder.length > 10) MOut.warning("The width is greater than 10, sorting might take some time!");
		if(table.size() > 100_000) MOut.warning("The size is greater than 100000, sorting might take some time!");

		this.pSortImpl(table, colOrder);
	}


	// - - - <INTERN> - - -

	/** Regel-Details werden von implementierender Klasse eingehalten */
	protected abstract void pSortImpl(I_TableSort<?> table, int[] colOrder);
}
