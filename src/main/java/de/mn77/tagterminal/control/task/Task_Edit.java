/*
 * Loads one page, hands it to the data store manager's edit tool and applies the result that tool
 * reports. A changed page is written back with update. A deletion removes the page from its store.
 * An unchanged page only prints a notice. The argument is returned as the selected key either way.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.group.Group2;
import de.mn77.tagterminal.data.EDIT_RESULT;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_Edit extends A_Task_Item {

	private final boolean gui;


	public Task_Edit(final I_DataStoreManager dsm, final IdMap map, final String[] input, final boolean gui) {
		super(dsm, map, input, 1, 1, false);
		this.gui = gui;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ItemAccess source = new ItemAccess(dsm, idMap, args[0], true);
		final I_ItemData s = source.getStore().pages().getItem(source.getID(), false);

		// The first value of the pair says what happened to the page, and the second holds the
		// edited data that update stores.
		final Group2<EDIT_RESULT, I_ItemData> editResult = dsm.tool().edit(s, this.gui);

		switch(editResult.o1) {
			case CHANGED:
				source.getStore().pages().update(editResult.o2);
				Lib_TTOut.print("Page updated: " + source.getID().compute());
				break;
			// Removes the page for good through the store rather than moving it to the trash.
			case DELETED:
				source.getStore().pages().delete(source.getID());
				Lib_TTOut.print("Page deleted: " + source.getID().compute());
				break;
			case SAME:
				Lib_TTOut.print("Nothing changed.");
				break;
			default:
				break;
		}

		// The key is kept even after DELETED, so the returned IdMap may point to a page that no
		// longer exists.
		return new IdMap(idMap, args[0]);
	}

}
