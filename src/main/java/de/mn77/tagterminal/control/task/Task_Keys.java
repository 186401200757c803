/*
 * Prints the current search result held in the IdMap and passes it on unchanged, taking no
 * arguments.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_Keys extends A_Task {

	public Task_Keys(final I_DataStoreManager dsm, final IdMap idMap, final String[] input) {
		super(dsm, idMap, input, 0, 0);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		// The IdMap comes from the previous command, so this reshows those keys without searching
		// again.
		Lib_TTOut.showSearchResult(idMap);
		return new IdMap(idMap);
	}

}
