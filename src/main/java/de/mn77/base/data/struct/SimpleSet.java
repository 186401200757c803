package de.mn77.base.data.struct;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.base.data.util.Lib_Describe;

import java.util.Iterator;

/**
 * A set in insertion order, each element once. Positions count from 0.
 */
public class SimpleSet<T> implements I_Collection<T> {

	private final SimpleList<T> list = new SimpleList<>();


	public SimpleSet() {}


	/**
	 * Returns false when the element is already present.
	 */
	public boolean add(final T item) {
		// contains() scans the whole list, so each add takes time linear in the size.
		if(this.list.contains(item)) return false;
		return this.list.add(item);
	}

	public void clear() {
		this.list.clear();
	}

	public SimpleSet<T> copy() {
		final SimpleSet<T> result = new SimpleSet<>();
		// Copies list to list directly; the elements are already unique, so no check is needed.
		result.list.addAll(this.list);
		return result;
	}

	public void delete(final int index) {
		this.list.delete(index);
	}

	public void exchange(final int index1, final int index2) {
		// Only reorders, so each element is still present exactly once.
		this.list.exchange(index1, index2);
	}

	@Override
	public T get(final int index) {
		return this.list.get(index);
	}

	@Override
	public boolean isEmpty() {
		return this.list.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		return this.list.iterator();
	}

	public boolean remove(final Object o) {
		return this.list.remove(o);
	}

	public void reverse() {
		this.list.reverse();
	}

	/**
	 * Returns the position of the element, or null when it is absent.
	 */
	public Integer searchFirst(final Object o) {
		final int index = this.list.indexOf(o);
		// indexOf gives -1 when absent; that becomes null.
		return index < 0 ? null : index;
	}

	@Override
	public int size() {
		return this.list.size();
	}

	/**
	 * The element at the old position newOrder[i] becomes element i.
	 */
	public void sortLike(final int[] newOrder) {
		this.list.sortLike(newOrder);
	}

	@Override
	public String toDescribe() {
		return this.toIdent() + "[" + ConvertSequence.toIdent(", ", this) + "]";
	}

	@Override
	public String toIdent() {
		return Lib_Describe.toIdent(this, this.size());
	}

	@Override
	public String toString() {
		// Same text as the backing list, e.g. "[a, b]".
		return this.list.toString();
	}
}
