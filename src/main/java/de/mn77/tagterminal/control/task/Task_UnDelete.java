/*
 * For each argument, resolves the page through ItemAccess, takes it out of the trash when it is
 * there, and otherwise prints that it is not in the trash. Every ID is handled in turn.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_UnDelete extends A_Task_Item {

	public Task_UnDelete(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 1, null, false); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		String lastMId = null;

		for(final String id : args) {
			final ItemAccess source = new ItemAccess(dsm, idMap, id, true);
			// lastMId is set only when exactly one ID is given. With several IDs it stays null,
			// and null is what the new IdMap receives.
			if(args.length == 1) lastMId = id;
			final boolean isInTrash = source.getStore().pages().isInTrash(source.getID());

			if(isInTrash) {
				source.getStore().pages().unTrash(source.getID());
				Lib_TTOut.print("Undeleted: " + source.getID().compute());
			}
			else Lib_TTOut.print("Page is not in the trash: " + source.getID().compute());
		}

		return new IdMap(idMap, lastMId);
	}
}
