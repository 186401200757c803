/*
 * Holds the shared part of a key-to-pot store: an ordered set of keys whose position doubles as
 * the row number, while each subclass keeps the pots and supplies add and getPot. Row access
 * through get, the iterator and both text forms pairs the key at a row with getPot of that key.
 * Subclasses must therefore keep exactly one pot per key, in the same order as the keys.
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.struct.SimpleSet;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.error.Err;

import java.util.Iterator;

public abstract class A_KeyPot<TA, TB> implements I_KeyPot<TA, TB> {
	/**
	 * Keys in row order; subclasses index their pots list by these same positions.
	 */
	protected SimpleSet<TA> keys = new SimpleSet<>();

	@Override
	public void addAll(final TA key, final Iterable<TB> objects) {
		for (final TB o:objects)
			this.add(key, o);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addItems(final TA key, final TB... objects) {
		for (final TB o:objects)
			this.add(key, o);
	}

	public KeyPotItem<TA, TB> get(final int zeile) {
		final TA ta = this.keys.get(zeile);
		return new KeyPotItem<>(ta, this.getPot(ta));
	}

	@Override
	public SimpleSet<TA> getKeys() {
		return this.keys.copy();
	}

	public boolean isEmpty() {
		if (this.keys.size() == 0) return true;
		return false;
	}

	/**
	 * Walks rows 0 to size-1 by a running index; removing through the iterator is forbidden.
	 */
	public Iterator<KeyPotItem<TA, TB>> iterator() {
		return new Iterator<KeyPotItem<TA, TB>>() {
			int next = 0;

			public boolean hasNext() {
				if (A_KeyPot.this.size() > this.next) return true;
				return false;
			}

			public KeyPotItem<TA, TB> next() {
				final TA ta = A_KeyPot.this.keys.get(this.next++);
				return new KeyPotItem<>(ta, A_KeyPot.this.getPot(ta));
			}

			@Override
			public void remove() {
				Err.forbidden();
			}
		};
	}

	@Override
	public int size() {
		return this.keys.size();
	}

	public void sort() {
		Sort.sortable(this, false);
	}

	public void sortRandom() {
		Err.todo("Testen");
		Sort.sortableRandom(this);
	}

	/**
	 * Writes one line per row as "key: pot" using ident strings; with no keys the result is an
	 * empty string.
	 */
	@Override
	public String toDescribe() {
		final StringBuilder sb = new StringBuilder();
		for (int index = 0; index < this.size(); index++) {
			final TA key = this.keys.get(index);
			sb.append(ConvertObject.toStringIdent(key) + ": ");
			sb.append(ConvertObject.toStringIdent(this.getPot(key)) + "\n");
		}
		return sb.toString();
	}

	@Override
	public String toIdent() {
		final StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append('<');
		sb.append(this.size());
		sb.append('>');
		return sb.toString();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		for (int index = 0; index < this.size(); index++) {
			final TA key = this.keys.get(index);
			sb.append(ConvertObject.toText(key) + ": ");
			sb.append(ConvertObject.toText(this.getPot(key)) + "\n");
		}
		return sb.toString();
	}

}
