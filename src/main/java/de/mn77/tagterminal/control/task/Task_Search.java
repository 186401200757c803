package de.mn77.tagterminal.control.task;

import de.mn77.base.data.util.Lib_Array;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.Map;

/**
 * Finds the pages whose title or text hold every word, or any word when 'or' is true.
 */
public class Task_Search extends A_Task {

	private final boolean or;

	public Task_Search(final I_DataStoreManager dsm, final IdMap map, final String[] input, final boolean or) {
		super(dsm, map, input, 1, null);
		this.or = or;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Integer storeID = null;
		String[] search = args;
		// As with tags, a single digit 1 to 9 as the first word is the store ID.
		if(search[0].matches("[1-9]")) {
			// So a single-digit word is always taken as a store, and stores from 10 up cannot be
			// chosen here.
			storeID = Lib_Comply.checkStoreID(dsm, search[0]);
			search = Lib_Array.cutFrom(search, 1);
		}
		// Checked after the store ID is cut, so "search 2" alone fails.
		if(search.length == 0) throw new TagTerminalException("No words given to search for!");
		// Lower-cased in place; without a store ID, search is still args, so args changes too.
		for(int i = 0; i < search.length; i++)
			search[i] = search[i].toLowerCase();

		final IdMap newMap = new IdMap();
		// Without a store ID every store is searched; the hits of each store go in under its key.
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet())
			if(storeID == null || store.getKey().equals(storeID))
				newMap.put(store.getKey(), store.getValue().pages().search(search, this.or, false));

		Lib_TTOut.showSearchResult(newMap);
		// This map becomes the map for the next command, so its keys select the pages found.
		return newMap;
	}
}
