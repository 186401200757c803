/*
 * Resolves the single argument to a page through ItemAccess and loads it, counting the view as a
 * hit. It hands the page to dsm.tool().show and returns the mapping with the argument as the
 * current selection, as Task_MetaInfo does.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;

public class Task_Show extends A_Task_Item {

	public Task_Show(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 1, 1, false); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ItemAccess source = new ItemAccess(dsm, idMap, args[0], false);
		// true counts this view as a hit, while Task_MetaInfo passes false.
		final I_ItemData page = source.getStore().pages().getItem(source.getID(), true);
		dsm.tool().show(page);
		return new IdMap(idMap, args[0]);
	}
}
