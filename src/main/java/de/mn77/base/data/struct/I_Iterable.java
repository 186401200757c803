package de.mn77.base.data.struct;

import de.mn77.base.data.I_Describe;

/**
 * Elements with positions counted from 0.
 */
public interface I_Iterable<T> extends Iterable<T>, I_Describe {

	/** The element at the position 0..size()-1 */
	public T get(int index);

	public boolean isEmpty();

	/**
	 * The number of elements; when it is 0 there is no valid position.
	 */
	public int size();
}
