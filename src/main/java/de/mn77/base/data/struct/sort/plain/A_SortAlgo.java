package de.mn77.base.data.struct.sort.plain;

import de.mn77.base.data.struct.sort.I_Sortable;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

public abstract class A_SortAlgo implements I_SortAlgo {

	public void sort(final I_Sortable<?> list) {
		this.sort(list, false);
	}

	/** @implSpec: We expect that all given values are comparable */
	@Override
	public void sort(final I_Sortable<?> list, final boolean desc) {
		Err.ifNull(list);
		// This only warns; the sort still runs.
		if(list.size() > 100_000) MOut.warning("The size is greater than 100000, sorting might take some time!");

		this.pSortImpl(list, desc);
	}


	// - - - <INTERN> - - -

	/** Regel-Details werden von implementierender Klasse eingehalten */
	protected abstract void pSortImpl(I_Sortable<?> list, boolean desc);
}
