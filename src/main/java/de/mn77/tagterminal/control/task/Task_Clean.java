/*
 * After a confirmation prompt, permanently deletes every trashed page from the given store, or
 * from every store that supports trash, and prints each deleted id. With a single store id, trash
 * support and write access are checked before the prompt.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.sys.MInput;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.Collection;
import java.util.Map;

public class Task_Clean extends A_Task_Store {


	public Task_Clean( final I_DataStoreManager dsm, final String[] input ) {
		super( dsm, input );
	}

	@Override
	protected IdMap exec( final I_DataStoreManager dsm, final String[] args, final Integer storeID ) {
		if( storeID != null ) {
			final I_Store store = dsm.getDataStoreMap().get( storeID );
			Lib_Task.checkTrash( store );
			Lib_Task.checkWrite( store );
			Lib_TTOut.print( "Do you really want to empty the trash of store " + storeID + "? (y/N)" );
		}
		else Lib_TTOut.print( "Do you really want to empty the trash of all stores? (y/N)" );
		Lib_TTOut.echoIndent();
		final String s = MInput.readStringDefault( "n" );
		// The answer defaults to "n"; anything but "y", in any case, throws, so nothing is
		// deleted.
		if( !s.toLowerCase().equals( "y" ) ) throw new TagTerminalException( "Action aborted!" );


		for( final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet() ) {
			if( storeID != null && !store.getKey().equals( storeID ) ) continue;
			// Stores without trash support are skipped instead of failing the whole run.
			if( !store.getValue().canTrash() ) continue;
			// trash() gives the trashed items, and each one is deleted by its id.
			final Collection<SearchResultItem> result = store.getValue().pages().trash();
			for( final SearchResultItem item : result ) {
				store.getValue().pages().delete( item.getID() );
				Lib_TTOut.print( "Page deleted: " + item.getID().compute() );
			}
		}

		// Be sure, that the idMap is empty (or do not use it at all)
		return new IdMap();
	}
}
