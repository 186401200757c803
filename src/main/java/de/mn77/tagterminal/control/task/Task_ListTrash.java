/*
 * For each store that supports trash, and that matches the store ID chosen through A_Task_Store if
 * there is one, fetches the trashed pages. Each list goes into a new IdMap keyed by store ID. That
 * map is printed with showSearchResult and returned as the new mapping.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.List;
import java.util.Map;

public class Task_ListTrash extends A_Task_Store {

	public Task_ListTrash(final I_DataStoreManager dsm, final String[] input) { super(dsm, input); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final String[] args, final Integer storeID) {
		final IdMap newMap = new IdMap();
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			// A null storeID means all stores. A store without trash support is skipped even when
			// it is the one named.
			if(storeID == null || store.getKey().equals(storeID)) if(store.getValue().canTrash()) {
				final List<SearchResultItem> result = store.getValue().pages().trash();
				newMap.put(store.getKey(), result);
			}
		}
		Lib_TTOut.showSearchResult(newMap);
		return newMap;
	}
}
