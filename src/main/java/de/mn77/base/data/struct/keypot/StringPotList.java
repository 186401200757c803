/*
 * Groups items under string keys in two parallel lists created on the first add: the keys, and at
 * the same index that key's item list. Both add and get are synchronized on the instance, and
 * lookup is a linear search using equals.
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err_Runtime;

public class StringPotList<E> {

	private SimpleList<String>   keys = null;
	private SimpleList<I_List<E>> pots = null;

	public synchronized void add(final String ident, final E item) {
		if(ident == null) throw new Err_Runtime("Given item is null!");
		// A null item is dropped silently, so no pot is created for it.
		if(item == null)  return;

		if(this.keys == null) {
			this.keys = new SimpleList<>(4);
			this.pots = new SimpleList<>(8);
		}

		I_List<E> pot = this.iSearch(ident);

		if(pot == null) {
			this.keys.add(ident);
			pot = new SimpleList<>();
			this.pots.add(pot);
		}

		pot.add(item);
	}

	public synchronized Iterable<E> get(final String ident) {
		if(this.keys == null || ident == null) return null;
		return this.iSearch(ident);
	}


	private I_List<E> iSearch(final String ident) {
		for(int i = 0; i < this.keys.size(); i++)
			if(ident.equals(this.keys.get(i)))
				return this.pots.get(i);
		return null;
	}
}
