/*
 * Item operations that one store offers for its item type. They cover reading items by ID, adding,
 * updating and deleting them, and moving them into and out of trash. The store also supplies
 * metadata and search results. Search methods return SearchResultItem lists, the form IdMap.put
 * takes per store, and add returns an ItemID for the new item.
 */
package de.mn77.tagterminal.data.store;

import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;

import java.util.Collection;
import java.util.List;

public interface I_Store_Item<TI extends I_ItemData> {
	public void moveToTrash( ItemID pageID );
	public void unTrash( ItemID pageID );

	public boolean isIdValid( ItemID id );
	public boolean isInTrash( ItemID id );
	public int getSize( boolean inTrash );
	public TI getItem( ItemID id, boolean count );

	public List<TI> getAllItems();
	public ItemID add( TI item );
	public void update( TI item );
	public void delete( ItemID id );
	public void deleteAll();

	public Collection<ItemMetaData> getAllMetaData();
	/**
	 * Returns at most amount entries, sorted by the given meta type, ascending or descending.
	 */
	public Collection<ItemMetaData> requestMetaData( ITEM_META_TYPE type, boolean asc, int amount );

	public List<SearchResultItem> search( String[] words, boolean or, boolean onlyTitle );
	public List<SearchResultItem> searchTags( String[] tags, boolean or );
	public List<SearchResultItem> searchAll();
	public List<SearchResultItem> trash();
}
