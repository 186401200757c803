/*
 * Combines two pages, given as exactly two ids, into a new page in the write store through the
 * manager's tool. Once the new page is saved and the two ids differ, the user may delete the
 * originals. The returned IdMap holds the new id, or null when add failed.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.sys.MInput;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

public class Task_Combine extends A_Task {


	public Task_Combine( final I_DataStoreManager dsm, final IdMap map, final String[] input ) {
		super( dsm, map, input, 2, 2 );
	}

	@Override
	protected IdMap exec( final I_DataStoreManager dsm, final IdMap idMap, final String[] args ) {

		final ItemAccess source1 = new ItemAccess( dsm, idMap, args[0], false );
		final ItemAccess source2 = new ItemAccess( dsm, idMap, args[1], false );
		final I_ItemData s1 = source1.getStore().pages().getItem( source1.getID(), false );
		final I_ItemData s2 = source2.getStore().pages().getItem( source2.getID(), false );
		final I_ItemData sNew = dsm.tool().combine( s1, s2 );

		// The new page always goes to the write store, whichever stores the sources came from.
		final I_Store target = dsm.getWriteStore();
		Lib_Task.checkWrite( target );

		final ItemID newID = target.pages().add( sNew );
		if( newID != null ) Lib_TTOut.print( "Pages combined to ID: " + newID.compute() );
		else Lib_TTOut.print( "Pages could not be combined!" );

		// When the combined page was not saved or both arguments point to the same page, nothing is
		// deleted. The ids are compared by their computed text.
		if( newID != null && !source1.getID().compute().equals( source2.getID().compute() ) ) this.iDelete( source1, source2 );

		return new IdMap( newID );
	}

	/**
	 * Only pages in writable stores are offered for deletion, and the prompt names one page when
	 * just one is writable; pages in read-only stores stay without notice. With no writable store
	 * there is no prompt at all.
	 */
	private void iDelete( final ItemAccess source1, final ItemAccess source2 ) {

		final boolean write1 = source1.getStore().canWrite();
		final boolean write2 = source2.getStore().canWrite();

		if( write1 || write2 ) {
			if( write1 && write2 ) Lib_TTOut.print( "Delete the original pages? (y/N)" );
			else if( write1 ) Lib_TTOut.print( "Delete the original page " + source1.getID().compute() + "? (y/N)" );
			else if( write2 ) Lib_TTOut.print( "Delete the original page " + source2.getID().compute() + "? (y/N)" );

			Lib_TTOut.echoIndent();
			// Defaults to "n"; only "y", in any case, deletes.
			final String s = MInput.readStringDefault( "n" );

			if( s.toLowerCase().equals( "y" ) ) {
				if( write1 ) {
					source1.getStore().pages().delete( source1.getID() );
					Lib_TTOut.print( "Page " + source1.getID().compute() + " deleted." );
				}
				if( write2 ) {
					source2.getStore().pages().delete( source2.getID() );
					Lib_TTOut.print( "Page " + source2.getID().compute() + " deleted." );
				}
			}
		}
	}
}
