/*
 * Takes an optional leading store ID followed by tags. The tags are lowercased and searched with
 * searchTags in every store that supports tags, or only in the given one. Each store's results go
 * into a new IdMap keyed by store ID, which is printed and returned as the new mapping. The or
 * flag is handed to searchTags unchanged.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.util.Lib_Array;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.List;
import java.util.Map;

public class Task_SearchTags extends A_Task {

	private final boolean or;

	public Task_SearchTags(final I_DataStoreManager dsm, final IdMap map, final String[] input, final boolean or) {
		super(dsm, map, input, 1, null);
		this.or = or;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Integer storeID = null;
		String[] search = args;

		// Only a single digit from 1 to 9 counts as a store ID. "2 music" searches store 2, while
		// "12 music" or "0 music" treats the number as a tag.
		if(search.length >= 1 && search[0].matches("[1-9]")) {
			storeID = Lib_Comply.checkStoreID(dsm, search[0]);
			search = Lib_Array.cutFrom(search, 1);
		}

		// Input such as "2" alone leaves no tags after the store ID is removed.
		if(search.length == 0) throw new TagTerminalException("No tags given to search for!");
		// When no store ID was cut off, search is the args array itself, so its elements are
		// lowercased too.
		for(int i = 0; i < search.length; i++)
			search[i] = search[i].toLowerCase();

		final IdMap newMap = new IdMap();
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet())
			if(store.getValue().canTags()) if(storeID == null || store.getKey().equals(storeID)) {
				final List<SearchResultItem> result = store.getValue().pages().searchTags(search, this.or);
				newMap.put(store.getKey(), result);
			}

		Lib_TTOut.showSearchResult(newMap);
		return newMap;
	}
}
