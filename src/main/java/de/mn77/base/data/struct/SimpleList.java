/*
 * A growable list on top of ArrayList that adds index helpers (insert, delete, exchange, reverse),
 * reordering by an index array and text descriptions. Most helpers forward to ArrayList or
 * Collections, so index errors come from those calls.
 */
package de.mn77.base.data.struct;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.base.data.util.Lib_Describe;
import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An ArrayList with the extras of I_List. All positions count from 0.
 */
public class SimpleList<T> extends ArrayList<T> implements I_List<T> {

	private static final long serialVersionUID = 1L;


	public SimpleList() {
		super();
	}

	public SimpleList(final int initialCapacity) {
		super(initialCapacity);
	}


	@Override
	public boolean addAll(final Iterable<? extends T> items) {
		boolean changed = false;
		for(final T item : items)
			changed |= this.add(item);
		return changed;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void addMore(final T... items) {
		Collections.addAll(this, items);
	}

	public SimpleList<T> copy() {
		final SimpleList<T> result = new SimpleList<>(this.size());
		result.addAll(this);
		return result;
	}

	public void delete(final int index) {
		this.remove(index);
	}

	public void exchange(final int index1, final int index2) {
		Collections.swap(this, index1, index2);
	}

	public void insert(final int index, final T item) {
		this.add(index, item);
	}

	public void reverse() {
		Collections.reverse(this);
	}

	@Override
	public void sort() {
		// A null comparator makes ArrayList sort by the elements' natural order; elements that are
		// not Comparable cause a ClassCastException.
		this.sort(null);
	}

	/**
	 * The element at the old position newOrder[i] becomes element i.
	 */
	@SuppressWarnings("unchecked")
	public void sortLike(final int[] newOrder) {
		Err.ifNot(this.size(), newOrder.length, "Length of list and order must be equal");
		// The snapshot is needed because set overwrites positions that later entries of newOrder
		// may still read; order {1,0} on [a,b] gives [b,a].
		final Object[] buffer = this.toArray();
		for(int i = 0; i < newOrder.length; i++)
			this.set(i, (T)buffer[newOrder[i]]);
	}

	@Override
	public String toDescribe() {
		return Lib_Describe.toIdent(this, this.size()) + "[" + ConvertSequence.toIdent(", ", this) + "]";
	}

	@Override
	public String toIdent() {
		return Lib_Describe.toIdent(this, this.size());
	}
}
