/*
 * Prints the current mapping through Lib_TTOut.showMapping.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_TTOut;

/**
 * Shows the current ID mapping and keeps it unchanged.
 */
public class Task_Mapping extends A_Task {

	public Task_Mapping(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 0); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Lib_TTOut.showMapping(idMap);
		// Builds a new IdMap from the current one rather than returning idMap itself, as
		// Task_ListStores and Task_Unlink do.
		return new IdMap(idMap);
	}
}
