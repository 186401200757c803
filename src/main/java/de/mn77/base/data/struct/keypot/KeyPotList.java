/*
 * Stores a list of objects per key, keeping the pots in a list parallel to the inherited key set
 * so that row i pairs keys[i] with pots[i]. Every step that adds, removes, swaps, reverses or
 * reorders rows changes both lists at the same index or in the same order.
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

public class KeyPotList<TA, TB> extends A_KeyPot<TA, TB> implements I_KeyPot<TA, TB> {
	private final SimpleList<I_List<TB>> pots = new SimpleList<>();


	public KeyPotList() { /**/ }


	@Override
	public void add(final TA key, final TB object) {
		// A new key gets an empty pot appended at the same time, and its index is searched again
		// rather than assumed.
		Integer pos = this.keys.searchFirst(key);
		if(pos == null) {
			this.keys.add(key);
			final SimpleList<TB> emptyList = new SimpleList<>(); // Insert an empty list
			this.pots.add(emptyList);
			pos = this.keys.searchFirst(key);
		}
		this.pots.get(pos).add(object);
	}


	public void clear(final TA key) {
		final Integer index = this.keys.searchFirst(key);
		if(index == null) Err.invalid(key, "Invalid Key");
		this.pots.get(index).clear();
	}


	@Override
	public KeyPotList<TA, TB> copy() {
		throw Err.todo();
	}


	@Override
	public void exchange(final int row_a, final int row_b) {
		// Rows must lie in 0..size-1. Swapping a row with itself only warns.
		Err.ifOutOfBounds(0, this.size() - 1, row_a);
		Err.ifOutOfBounds(0, this.size() - 1, row_b);
		if(row_a == row_b) {
			MOut.warning("Exchange of " + row_a + " and " + row_b + " not necessary!");
			return;
		}

		// Both lists are swapped so that each key keeps its own pot.
		this.keys.exchange(row_a, row_b);
		this.pots.exchange(row_a, row_b);
	}


	/**
	 * Column 0 is the key and column 1 the pot of the given row; any other column is rejected.
	 */
	public Object get(final int col, final int row) {
		if(col == 0) return this.keys.get(row);
		if(col == 1) return this.pots.get(row);
		throw Err.invalid(col);
	}


	@Override
	public I_Collection<TB> getPot(final TA key) {
		final Integer index = this.keys.searchFirst(key);
		// An unknown key is reported through Err.ifNull rather than answered with an empty pot;
		// the two-argument form returns a fallback instead.
		Err.ifNull(index);
		return this.pots.get(index);
	}


	@Override
	public I_Collection<TB> getPot(final TA key, final I_Collection<TB> ifMissing) {
		final Integer pos = this.keys.searchFirst(key);
		if(pos == null) return ifMissing;
		return this.pots.get(pos);
	}


	@Override
	public I_Collection<TB> remove(final TA key) {
		final Integer index = this.keys.searchFirst(key);
		if(index == null) Err.invalid(key, "Invalid Key");
		// The pot is taken before both lists drop the row at the same index, and it is returned to
		// the caller.
		final I_Collection<TB> result = this.pots.get(index);
		this.keys.delete(index);
		this.pots.delete(index);
		return result;
	}


	@Override
	public boolean remove(final TA key, final TB object) {
		final Integer index = this.keys.searchFirst(key);
		if(index == null) Err.invalid(key, "Invalid Key");
		boolean result = false;
		final I_List<TB> pot = this.pots.get(index);
		// If the object is not in the pot, the pot stays unchanged and the result is false.
		if(pot.contains(object))
			if(pot.remove(object)) result = true;
			else Err.invalid(object, "Unknown Object");
		return result;
	}


	/**
	 * Sort the keys and their objects in the opposite directions.
	 */
	@Override
	public void reverse() {
		this.keys.reverse();
		this.pots.reverse();
	}


	/**
	 * Sort the keys and their objects by a given array of positions.
	 * 
	 * @param newOrder
	 *            The new order of the positions
	 */
	@Override
	public void sortLike(final int[] newOrder) {
		this.keys.sortLike(newOrder);
		this.pots.sortLike(newOrder);
	}

}
