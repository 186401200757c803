package de.mn77.base.data.struct.sort;

import de.mn77.base.data.struct.I_Iterable;

/**
 * Elements are moved only through exchange, reverse and sortLike, so sort algorithms never need
 * direct write access.
 */
public interface I_Sortable<T> extends I_Iterable<T> {

	/** Exchange two elements in the list */
	public void exchange(int pos1, int pos2);

	/** Reverses a sorted Array. Element with index 0 will be last and vice versa */
	public void reverse();

	/** Sort ascending */
	public void sort();

	/** Just sort by the previous index-list */
	public void sortLike(int[] list);

	/**
	 * Puts the elements into a random order instead of sorting them.
	 */
	public void sortRandom();
}
