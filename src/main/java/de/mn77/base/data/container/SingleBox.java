/*
 * Holds a value that can be set only once: reading before that fails, and a second set fails. Both
 * checks are synchronized.
 */
package de.mn77.base.data.container;

import de.mn77.base.error.Err;

public class SingleBox<T> implements I_Box<T> {

	private T       value   = null;
	private boolean isSet   = false;


	public SingleBox() {}

	/**
	 * Passing null still counts as set, so get later returns null.
	 */
	public SingleBox( T value ) {
		this.set( value );
	}


	@Override
	synchronized public T get() {
		if( !this.isSet ) throw Err.invalid( "No value set!" );
		return this.value;
	}

	public boolean isSet() {
		return this.isSet;
	}

	@Override
	synchronized public void set( T t ) {
		if( this.isSet ) throw Err.invalid( "Value already set!" );
		this.value = t;
		this.isSet = true;
	}

	@Override
	public String toString() {
		// Before a value is set, the value is left out, since get() would throw.
		return this.getClass().getSimpleName() + (this.isSet ? "(" + this.get() + ")" : "");
	}
}
