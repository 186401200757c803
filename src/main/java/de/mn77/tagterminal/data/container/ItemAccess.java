/*
 * Resolves a short or page ID to an ItemID and checks that it names a valid item in an existing
 * store. When write access is requested, the store must also pass Lib_Task.checkWrite. The item ID
 * and store are then kept for the caller.
 */
package de.mn77.tagterminal.data.container;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Task;

/**
 * Validate ID and get access to the store
 */
public class ItemAccess {

	private final ItemID id;
	private final I_Store store;
	private final boolean writeable;


	/**
	 * Unknown short IDs already fail inside IdMap.getItemID.
	 */
	public ItemAccess( final I_DataStoreManager dsm, final IdMap map, final String id, final boolean writeAccess ) {
		this( dsm, map.getItemID( id ), id, writeAccess );
	}

	public ItemAccess( final I_DataStoreManager dsm, final ItemID id, final String origin, final boolean writeAccess ) {
		final I_Store store = dsm.getDataStoreMap().getOrDefault( id.storeID, null );
		// Runs before the fields are set, so its error message reports the caller's origin string.
		this.iCheckPageID( store, id, origin );
		if( store == null )
			throw new TagTerminalException( "Invalid ID: " + id );
		if( writeAccess )
			Lib_Task.checkWrite( store );

		this.store = store;
		this.writeable = writeAccess;
		this.id = id;
	}

	public ItemID getID() {
		return this.id;
	}

	public I_Store getStore() {
		return this.store;
	}

	public boolean getWriteable() {
		return this.writeable;
	}

	private void iCheckPageID( final I_Store store, final ItemID pid, final String originalID ) {
		if( store == null || pid == null || !store.pages().isIdValid( pid ) ) {
			final String idString = this.id != null ? this.id.compute() : originalID;
			throw new TagTerminalException( "Invalid ID: " + idString );
		}
	}

}
