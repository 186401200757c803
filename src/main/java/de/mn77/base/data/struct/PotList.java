package de.mn77.base.data.struct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of pots, handed out in insertion order.
 */
public class PotList<T> implements Iterable<I_Iterable<T>> {

	private final ArrayList<I_Iterable<T>> pots = new ArrayList<>();


	public void add(final I_Iterable<T> pot) {
		this.pots.add(pot);
	}

	@Override
	public Iterator<I_Iterable<T>> iterator() {
		// Returns the backing list's own iterator, so remove() on it drops a pot.
		return this.pots.iterator();
	}
}
