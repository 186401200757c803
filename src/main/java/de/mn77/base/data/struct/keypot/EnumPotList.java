/*
 * Groups items under enum constants in two parallel lists created on the first add: the keys, and
 * at the same index that key's item list. Both add and get are synchronized on the instance, and
 * lookup is a linear search by identity, which for enum constants matches equality.
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err_Runtime;

public class EnumPotList<E> {

	private SimpleList<Enum<?>>  keys = null;
	private SimpleList<I_List<E>> pots = null;

	public synchronized void add(final Enum<?> ident, final E item) {
		if(ident == null) throw new Err_Runtime("Given item is null!");
		if(item == null)  return;

		if(this.keys == null) {
			this.keys = new SimpleList<>();
			this.pots = new SimpleList<>();
		}

		I_List<E> pot = this.iSearch(ident);

		if(pot == null) {
			this.keys.add(ident);
			pot = new SimpleList<>();
			this.pots.add(pot);
		}

		pot.add(item);
	}

	public synchronized Iterable<E> get(final Enum<?> ident) {
		// Gives null before the first add, for a null key, or for a key never added.
		if(this.keys == null || ident == null) return null;
		return this.iSearch(ident);
	}


	private I_List<E> iSearch(final Enum<?> ident) {
		for(int i = 0; i < this.keys.size(); i++)
			if(ident == this.keys.get(i))
				return this.pots.get(i);
		return null;
	}
}
