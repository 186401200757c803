/*
 * Gives search results from several stores short numeric IDs. The first digit is the store ID and
 * the rest is the item's index in that store's list, formatted by FormNumber.width to one shared
 * width. The iterator yields these numbers, getItemID maps typed IDs back to ItemIDs, and last
 * holds the current selection that prompt shows. Copying a map or wrapping one new ItemID selects
 * the sole item automatically.
 */
package de.mn77.tagterminal.data.container;

import de.mn77.base.data.form.FormNumber;
import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Comply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IdMap implements Iterable<Group2<Integer,SearchResultItem>> {

	private String                               last = null; // Context for last command: PageID or DataStoreID
	private final HashMap<Integer,List<SearchResultItem>> map  = new HashMap<>( 10 );


	public IdMap() {
	}

	/**
	 * Shares the old map's list objects rather than copying them, then auto-selects if the copy
	 * holds exactly one item.
	 */
	public IdMap( final IdMap old ) {
		this();

		Err.ifNull( old );
		for( final Map.Entry<Integer,List<SearchResultItem>> e : old.map.entrySet() )
			this.map.put( e.getKey(), e.getValue() );
		this.setSingleLastID();
	}

	public IdMap( final IdMap map, final String lastMemId ) { // Memory lastID to map
		this( map );
		// An absolute page ID such as "1#3" is kept as it is, with or without a map.
		if( lastMemId != null && Lib_Comply.checkPageID( lastMemId ) )
			this.last = lastMemId;
		else if( lastMemId != null ) {
			// A short ID needs a map to know its index width, so an empty map is rejected.
			if( this.map.size() == 0 )
				throw new Err_Runtime( "Got ID without map!" );
			// Keeps the store digit and formats the index part with the same width the iterator
			// uses for this map.
			this.last = lastMemId.charAt( 0 ) + FormNumber.width( this.iMaxWidth(), lastMemId.substring( 1 ), false );
		}
	}

	public IdMap( final ItemID newID ) {
		this();
		if( newID != null ) {
			final SearchResultItem dsri = new SearchResultItem( newID, "" );
			final List<SearchResultItem> list = new ArrayList<>( 1 );
			list.add( dsri );
			this.put( newID.storeID, list );
			this.setSingleLastID();
		}
	}

	public String computeLastID() {
		Err.ifNull( this.last );
		return this.last;
	}

	/**
	 * Page IDs such as "1#3" are parsed as a store digit and an internal ID after the separator.
	 * Otherwise "105" means store 1, list index 5, and an unknown store or an index past the list
	 * end raises TagTerminalException.
	 */
	public ItemID getItemID( final String id ) {
		final boolean isStatic = Lib_Comply.checkPageID( id );
		final int storeID = id.charAt( 0 ) - '0';
		if( isStatic ) {
			final int internalID = Integer.parseInt( id.substring( 2 ) );
			return new ItemID( storeID, internalID );
		}
		else {
			final int index = Integer.parseInt( id.substring( 1 ) );
			if( !this.map.containsKey( storeID ) )
				throw new TagTerminalException( "Invalid ID: " + id );
			final List<SearchResultItem> list = this.map.get( storeID );
			if( list.size() <= index )
				throw new TagTerminalException( "Invalid ID: " + id );
			return list.get( index ).getID();
		}
	}

	public boolean hasContent() {
		if( this.map.size() > 0 )
			return true;
		return false;
	}

	public boolean hasOnlyOne() {
		if( this.size() == 1 )
			return true;
		return false;
	}

	public boolean hasSelection() {
		if( this.last != null && this.map.size() > 0 )
			return true;
		return false;
	}

	@Override
	public Iterator<Group2<Integer,SearchResultItem>> iterator() {
		final ArrayList<Group2<Integer,SearchResultItem>> al = new ArrayList<>();
		final int maxWidth = this.iMaxWidth();

		for( final Map.Entry<Integer,List<SearchResultItem>> e : this.map.entrySet() )
			for( int i = 0; i < e.getValue().size(); i++ ) {
				final int mid = Integer.parseInt( e.getKey() + FormNumber.width( maxWidth, i, false ) );
				final Group2<Integer,SearchResultItem> g = new Group2<>( mid, e.getValue().get( i ) );
				al.add( g );
			}
		return al.iterator();
	}

	/**
	 * Returns the empty text with no items, the map text when items exist but none is selected,
	 * else the selection.
	 */
	public String prompt( final String empty, final String map ) {
		final int size = this.size();

		if( size == 0 )
			return empty;
		else
			if( size > 0 && this.last == null )
				return map;
			else
				return this.last;
	}

	public void put( final int store, final List<SearchResultItem> data ) {
		this.map.put( store, data );
	}

	public void setSingleLastID() {
		// If there is only one filtered item, no other selection is possible and input could automatically go to this one.
		if( this.last == null && this.hasOnlyOne() )
			for( final Map.Entry<Integer,List<SearchResultItem>> e : this.map.entrySet() )
				if( e.getValue().size() == 1 ) {
					// With a single item the index width is 1, so store 3 yields "30", the same
					// number the iterator gives it.
					this.last = "" + e.getKey() + "0";
					break;
				}
	}

	public int size() {
		int amount = 0;
		for( final List<SearchResultItem> l : this.map.values() )
			amount += l.size();
		return amount;
	}

	/**
	 * Width comes from the largest list size, not the largest index: a list of 10 items (indices 0
	 * to 9) gives width 2.
	 */
	private int iMaxWidth() {
		int storeMax = 0;
		for( final List<SearchResultItem> l : this.map.values() )
			if( l.size() > storeMax )
				storeMax = l.size();
		return ("" + storeMax).length();
	}

}
