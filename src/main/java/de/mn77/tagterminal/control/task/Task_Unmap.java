/*
 * Takes no arguments and returns a fresh empty IdMap in place of the current one, the same result
 * Task_ListTags gives after its listing.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;

/**
 * Clears the ID mapping of the last result.
 */
public class Task_Unmap extends A_Task {

	public Task_Unmap(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 0); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) { return new IdMap(); }
}
