package de.mn77.base.data.struct;

/**
 * A changeable list, positions counted from 0.
 */
public interface I_List<T> extends I_Collection<T> {

	public boolean add(T item);

	public boolean addAll(Iterable<? extends T> items);

	public void addMore(T... items);

	public void clear();

	public boolean contains(Object o);

	/**
	 * Takes an element, not a position; SimpleList.delete removes by position.
	 */
	public boolean remove(Object o);

	/** Replaces the element at the position and returns the old one. */
	public T set(int index, T item);

	/** Sorts ascending in natural order. */
	public void sort();
}
