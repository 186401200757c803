package de.mn77.base.data;

/**
 * Objects that can be compared with others of type T.
 */
public interface I_Comparable<T> {

	/** True when this has the same value as the other. */
	public boolean isEqual(T other);

	/** True when this is greater (later) than the other. */
	public boolean isGreater(T other);
}
