/*
 * Pairs an item's ID with a title; IdMap lists these per store and may use an empty title.
 */
package de.mn77.tagterminal.data.container;

public class SearchResultItem {

	private final ItemID id;
	private final String title;

	public SearchResultItem( final ItemID id, final String title ) {
		this.id = id;
		this.title = title;
	}

	public ItemID getID() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

}
