/*
 * Search result extended with the item's hit count, creation and change times, trash flag and
 * tags.
 */
package de.mn77.tagterminal.data.container;

import de.mn77.base.data.type.datetime.I_DateTime;

public class ItemMetaData extends SearchResultItem {

	private final I_DateTime changed;
	private final I_DateTime created;
	private final int        hits;
	private final String[]   tags;
	private final boolean    trash;

	public ItemMetaData( final ItemID id, final String title, final int hits, final I_DateTime created, final I_DateTime changed, final boolean trash, final String[] tags ) {
		super( id, title );
		this.hits = hits;
		this.created = created;
		this.changed = changed;
		this.trash = trash;
		// The tags array is kept and later returned as passed, so the caller and this object share
		// it.
		this.tags = tags;
	}

	public I_DateTime getChanged() {
		return this.changed;
	}

	public I_DateTime getCreated() {
		return this.created;
	}

	public int getHits() {
		return this.hits;
	}

	public String[] getTags() {
		return this.tags;
	}

	public boolean getTrash() {
		return this.trash;
	}

	public boolean isNewItem() { // Every item without ID is an New-Item
		// A null ID marks an item not yet added to a store.
		if( this.getID() == null )
			return true;
		return false;
	}

}
