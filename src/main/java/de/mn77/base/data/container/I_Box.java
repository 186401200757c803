/*
 * Declares the get and set pair that the box containers here implement.
 */
package de.mn77.base.data.container;

public interface I_Box<T> {

	public abstract T get();

	public abstract void set( T t );
}
