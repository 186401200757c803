package de.mn77.base.data.struct;

/**
 * A changeable list, positions counted from 0.
 */
public interface I_List<T> extends I_Collection<T> {

	boolean add(T item);

	boolean addAll(Iterable<? extends T> items);

	void addMore(T... items);

	void clear();

	boolean contains(Object o);

	boolean remove(Object o);

	/** Replaces the element at the position and returns the old one. */
	T set(int index, T item);

	/** Sorts ascending in natural order. */
	void sort();
}
