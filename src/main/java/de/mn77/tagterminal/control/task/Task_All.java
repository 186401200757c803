/*
 * Lists every page of each store, or of just the store given as argument, prints the result and
 * returns it as an IdMap keyed by store id.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.List;
import java.util.Map;

public class Task_All extends A_Task_Store {


	public Task_All( final I_DataStoreManager dsm, final String[] input ) {
		super( dsm, input );
	}

	@Override
	protected IdMap exec( final I_DataStoreManager dsm, final String[] args, final Integer storeID ) {
		final IdMap newMap = new IdMap();
		for( final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet() ) {
			// With a store id, every other store is skipped; the id was already checked by
			// Lib_Comply.checkStoreID in the base class.
			if( storeID != null && !store.getKey().equals( storeID ) ) continue;
			final List<SearchResultItem> result = store.getValue().pages().searchAll();
			newMap.put( store.getKey().intValue(), result );
		}
		Lib_TTOut.showSearchResult( newMap );
		return newMap;
	}
}
