package de.mn77.base.data.struct.search;

import de.mn77.base.data.struct.atomic.IntList;

/**
 * Search in a dataset
 */
public interface I_Search {

	/**
	 * Get all occurrences of a value in the list
	 *
	 * @return A list of locations, or a list of size 0 if no occurrence was found.
	 */
	public IntList searchAll(Object value);

	/**
	 * Returns the first location of the value; the Integer return leaves room for null when
	 * nothing is found.
	 */
	public Integer searchFirst(Object value);
}
