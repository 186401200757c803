package de.mn77.base.data;

/**
 * T is the type the copy is returned as, so callers need no cast.
 */
public interface I_Copyable<T> {

	/** Returns a new object with the same content. */
	public T copy();
}
