/*
 * Loads one page, with the true flag passed to getItem, and has it describe itself. The given
 * argument is returned as the key in the new IdMap.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;

public class Task_Describe extends A_Task_Item {

	public Task_Describe(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 1, 1, false);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ItemAccess source = new ItemAccess(dsm, idMap, args[0], false);
		// The item object's own describe does the output; this task only resolves the argument to
		// a page.
		final I_ItemData s = source.getStore().pages().getItem(source.getID(), true);
		s.describe();
		return new IdMap(idMap, args[0]);
	}

}
