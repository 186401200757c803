/*
 * Takes exactly one page id, clones that page through the manager's tool and adds the copy to the
 * write store, which can differ from the source page's store.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

public class Task_Clone extends A_Task_Item {


	public Task_Clone( final I_DataStoreManager dsm, final IdMap map, final String[] input ) {
		super( dsm, map, input, 1, 1, false );
	}

	@Override
	protected IdMap exec( final I_DataStoreManager dsm, final IdMap idMap, final String[] args ) {

		final ItemAccess source = new ItemAccess( dsm, idMap, args[0], false );
		final I_ItemData s = source.getStore().pages().getItem( source.getID(), false );
		final I_ItemData sNew = dsm.tool().clone( s );

		// Write access of the target is checked only after the clone has been built.
		final I_Store target = dsm.getWriteStore();
		Lib_Task.checkWrite( target );

		final ItemID newID = target.pages().add( sNew );
		// A null id from add means nothing was stored; the returned IdMap then holds null.
		if( newID != null ) Lib_TTOut.print( "Page cloned to ID: " + newID.compute() );
		else Lib_TTOut.print( "Page could not be cloned!" );

		return new IdMap( newID );
	}
}
