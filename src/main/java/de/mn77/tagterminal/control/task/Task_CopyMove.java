/*
 * Copies pages to another store or, with the delete flag, moves them. Every argument but the last
 * is a source and the last is the destination store id. A source may be a whole store, one page
 * id, or a tag searched in every other store that supports tags. The stores of each source are
 * checked by iCheckStores before pages are written, and iCopyOne adds each page and prints its old
 * and new ids. A page count is printed when more than one page was handled.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.sys.MInput;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.ARG_TYPE;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class Task_CopyMove extends A_Task_Item {

	/**
	 * True moves: source pages are deleted after they are copied.
	 */
	private final boolean delete;


	public Task_CopyMove( final I_DataStoreManager dsm, final IdMap map, final String[] input, final boolean delete ) {
		super( dsm, map, input, 2, null, false );
		this.delete = delete;
	}

	@Override
	protected IdMap exec( final I_DataStoreManager dsm, final IdMap idMap, final String[] args ) {
		// iCheckStores requires the source and destination stores to differ, so one store is not
		// enough.
		if( dsm.isSingleStore() ) throw new TagTerminalException( "There is only one getStore(), so nothing can be moved or copied!" );

		ItemID result = null;
		int done = 0;
		final int argsLen = args.length;
		// For "a b 2" the sources are a and b, and 2 must be a valid store id.
		final String[] sources = Lib_Array.cutLeft( args, argsLen - 1 );
		final String dest = args[argsLen - 1];

		final Integer destStoreID = Lib_Comply.checkStoreID( dsm, dest );
		final I_Store destStore = dsm.getDataStoreMap().get( destStoreID );

		for( final String source : sources ) {

			String[] search;
			final ARG_TYPE type = Lib_Task.identify( source );

			if( type == ARG_TYPE.STORE ) {
				final Integer sourceStoreID = Lib_Comply.checkStoreID( dsm, source );
				final I_Store sourceStore = dsm.getDataStoreMap().get( sourceStoreID );

				// Whole-store sources pass all=true, so trash support of the destination is also
				// checked.
				this.iCheckStores( sourceStore, destStore, this.delete, true );

				final Collection<I_ItemData> toCopy = sourceStore.pages().getAllItems();
				for( final I_ItemData page : toCopy ) {
					// Trashed pages are copied only when moving, since deleteAll below also removes
					// them from the source.
					if( page.getTrash() && !this.delete ) continue;
					this.iCopyOne( page, destStore, this.delete );
					done++;
				}
				if( this.delete ) sourceStore.pages().deleteAll();
			}

			else if( type == ARG_TYPE.ITEM ) {
				final ItemAccess page = new ItemAccess( dsm, idMap, source, this.delete );

				this.iCheckStores( page.getStore(), destStore, this.delete, false );

				final I_ItemData s = page.getStore().pages().getItem( page.getID(), false );
				final ItemID newID = this.iCopyOne( s, destStore, this.delete );
				if( this.delete ) page.getStore().pages().delete( page.getID() );
				done++;

				// Only a single page source sets the returned id; store and tag sources return an
				// IdMap of null.
				if( sources.length == 1 ) result = newID;
			}

			else if( type == ARG_TYPE.TAG ) {
				final String tag = source.toLowerCase();
				Lib_Comply.checkTag( tag );
				search = new String[] { tag };

				for( final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet() ) {
					// The destination store is never searched, so no page is copied onto its own
					// store.
					if( destStoreID.equals( store.getKey() ) ) continue;
					if( !store.getValue().canTags() ) continue;

					final Collection<SearchResultItem> searchResult = store.getValue().pages().searchTags( search, false );
					// A store is checked, and may prompt, only when it holds matching pages.
					if( !searchResult.isEmpty() ) this.iCheckStores( store.getValue(), destStore, this.delete, false );

					for( final SearchResultItem page : searchResult ) {

						final I_ItemData dataPage = store.getValue().pages().getItem( page.getID(), false );
						if( !dataPage.getTrash() ) {
							this.iCopyOne( dataPage, destStore, this.delete );
							done++;
						}
						// When moving, a trashed page with the tag was not copied and stays.
						if( this.delete && !dataPage.getTrash() ) store.getValue().pages().delete( page.getID() );
					}
				}
			}
		}

		// A single page already got its own line from iCopyOne.
		if( done > 1 ) Lib_TTOut.print( "" + done + " pages " + ( this.delete ? "moved" : "copied" ) );
		return new IdMap( result );
	}

	/**
	 * Stores are compared by identity. The destination needs write access, and the source does too
	 * when moving; if the destination lacks hits, tags or, for whole stores, trash, the user must
	 * confirm the loss.
	 */
	private void iCheckStores( final I_Store sourceStore, final I_Store destStore, final boolean delete, final boolean all ) {

		if( sourceStore == destStore ) throw new TagTerminalException( "Source and destination are the same!" );
		Lib_Task.checkWrite( destStore );
		if( delete ) Lib_Task.checkWrite( sourceStore );
		final ArrayList<String> fail = new ArrayList<>();
		if( !destStore.canHits() ) fail.add( "Hits" );
		if( !destStore.canTags() ) fail.add( "Tags" );
		if( all && !destStore.canTrash() ) fail.add( "Trash" );

		if( fail.size() > 0 ) {
			Lib_TTOut.print( "Destination getStore() does not support the following things: " + ConvertSequence.toString( ", ", fail ) );
			Lib_TTOut.print( "So, some data will be lost!" );
			Lib_TTOut.print( "Is this okay for you? (y/N)" );
			Lib_TTOut.echoIndent();
			final char c = MInput.readCharDefault( 'N' );
			// Only a lower-case 'y' continues; 'Y' or the default 'N' aborts by exception.
			if( c != 'y' ) throw new TagTerminalException( "Action aborted!" );
		}
	}

	private ItemID iCopyOne( final I_ItemData page, final I_Store destStore, final boolean delete ) {

		// The message shows the page's id from before the copy, including its source store id,
		// next to the new id.
		final ItemID newID = destStore.pages().add( page );
		final StringBuilder sb = new StringBuilder();
		sb.append( "Page " );
		sb.append( page.getID().compute() );
		sb.append( " " );
		sb.append( ( delete ? "moved" : "copied" ) );
		sb.append( " from store " );
		sb.append( page.getID().storeID );
		sb.append( " to store " );
		sb.append( destStore.getStoreID() );
		sb.append( ". New ID is: " );
		sb.append( newID.compute() );
		Lib_TTOut.print( sb.toString() );
		return newID;
	}

}
