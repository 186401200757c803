/*
 * Stores a set of objects per key, keeping the pots in a list parallel to the inherited key set so
 * that row i pairs keys[i] with pots[i]. Both add and put create the pot for a new key. Only put
 * passes on the result of the SimpleSet add, and putAll folds those results into a single flag.
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.SimpleSet;
import de.mn77.base.error.Err;

public class KeyPotSet<TA, TB> extends A_KeyPot<TA, TB> implements I_KeyPot<TA, TB> {

	private final SimpleList<SimpleSet<TB>> pots = new SimpleList<>();


	public KeyPotSet() {
		/**/
	}


	@Override
	public void add(final TA key, final TB object) {
		// This is the same row-creating step as in put: an empty set is appended with the new key,
		// and the index is searched again.
		Integer keyIndex = this.keys.searchFirst(key);
		if(keyIndex == null) {
			this.keys.add(key);
			final SimpleSet<TB> emptySet = new SimpleSet<>(); // Insert an empty set
			this.pots.add(emptySet);
			keyIndex = this.keys.searchFirst(key);
		}
		this.pots.get(keyIndex).add(object);
	}


	public void clear(final TA key) {
		final Integer index = this.keys.searchFirst(key);
		if(index == null) Err.invalid(key, "Invalid Key");
		this.pots.get(index).clear();
	}


	@Override
	public KeyPotSet<TA, TB> copy() {
		throw Err.todo();
	}


	@Override
	public void exchange(final int pos_a, final int pos_b) {
		Err.todo();
	}


	public Object get(final int col, final int row) {
		// Here column 1 is the key and column 2 the pot, unlike KeyPotList; column 0 is rejected.
		if(col == 1) return this.keys.get(row);
		if(col == 2) return this.pots.get(row);
		throw Err.invalid(col);
	}


	@Override
	public SimpleSet<TB> getPot(final TA key) {
		final Integer index = this.keys.searchFirst(key);
		Err.ifNull(index);
		return this.pots.get(index);
	}


	/**
	 * Get a container of objects or a alternative, if the given container does not exists.
	 * 
	 * @param key
	 *            The key of the container
	 * @param ifMissing
	 *            The object to return, if the given does not exists.
	 */
	@Override
	public I_Collection<TB> getPot(final TA key, final I_Collection<TB> ifMissing) {
		final Integer index = this.keys.searchFirst(key);
		if(index == null) return ifMissing;
		return this.pots.get(index);
	}


	public boolean put(final TA key, final TB object) {
		Integer keyIndex = this.keys.searchFirst(key);
		if(keyIndex == null) {
			this.keys.add(key);
			final SimpleSet<TB> emptySet = new SimpleSet<>(); // Insert an empty set
			this.pots.add(emptySet);
			keyIndex = this.keys.searchFirst(key);
		}
		return this.pots.get(keyIndex).add(object);
	}


	public boolean putAll(final TA key, final Iterable<TB> objects) {
		// Starts as true and turns false if any single put returns false, so an empty iterable
		// gives true.
		boolean result = true;
		for(final TB o:objects) {
			final boolean r = this.put(key, o);
			if(!r) result = false;
		}
		return result;
	}


	/**
	 * Ignores the put results and returns this so that calls can be chained.
	 */
	public KeyPotSet<TA, TB> putAllItems(final TA key, final TB... objects) {
		for(final TB o:objects)
			this.put(key, o);
		return this;
	}


	@Override
	public SimpleSet<TB> remove(final TA key) {
		throw Err.todo();
	}


	@Override
	public boolean remove(final TA key, final TB object) {
		final Integer index = this.keys.searchFirst(key);
		// An unknown key gives false here instead of an error.
		if(index != null) return this.pots.get(index).remove(object);
		return false;
	}


	/**
	 * Sort the keys and their objects in the opposite directions.
	 */
	@Override
	public void reverse() {
		// Both lists are reversed together so that each key keeps its own set.
		this.keys.reverse();
		this.pots.reverse();
	}


	@Override
	public void sortLike(final int[] newOrder) {
		Err.todo();
	}
}
