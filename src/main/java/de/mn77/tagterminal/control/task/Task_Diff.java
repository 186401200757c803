/*
 * Resolves two page arguments through the current IdMap, loads both pages and hands the pair to
 * the data store manager's diff tool. The gui flag is passed through from the constructor.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;

public class Task_Diff extends A_Task_Item {

	/**
	 * Set once at construction and forwarded to the diff tool unchanged.
	 */
	private final boolean gui;


	public Task_Diff(final I_DataStoreManager dsm, final IdMap map, final String[] input, final boolean gui) {
		super(dsm, map, input, 2, 2, false);
		this.gui = gui;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ItemAccess source1 = new ItemAccess(dsm, idMap, args[0], false);
		final I_ItemData page1 = source1.getStore().pages().getItem(source1.getID(), true);
		final ItemAccess source2 = new ItemAccess(dsm, idMap, args[1], false);
		final I_ItemData page2 = source2.getStore().pages().getItem(source2.getID(), true);
		dsm.tool().diff(page1, page2, this.gui);
		// The IdMap is rebuilt from the old one without a chosen key, because a diff selects
		// neither page.
		return new IdMap(idMap);
	}

}
