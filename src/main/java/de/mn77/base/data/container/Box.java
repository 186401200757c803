/*
 * Holds one value guarded by an ACCESS level. Reads fail when access is NONE. An empty box takes
 * its first value whatever the access, but after that only FULL allows overwrites, so READ_ONLY
 * permits a single write.
 */
package de.mn77.base.data.container;

import de.mn77.base.data.constant.ACCESS;
import de.mn77.base.error.Err;

public class Box<T> implements I_Box<T> {

	public final ACCESS  access;
	private T            value     = null;
	private boolean      isEmpty   = true;
	private final boolean couldBeNull;


	private static final void checkRead( ACCESS access ) {
		if( access != ACCESS.NONE ) return;
		throw Err.accessProtected();
	}

	/**
	 * isEmpty is checked first: the first write always passes, and later writes pass only with
	 * FULL access.
	 */
	private static final void checkWrite( ACCESS access, boolean isEmpty ) {
		if( isEmpty ) return;
		if( access == ACCESS.FULL ) return;
		throw Err.accessProtected();
	}


	public Box() {
		this( ACCESS.READ_ONLY );
	}

	public Box( ACCESS access ) {
		this.access = access;
		this.couldBeNull = true;
	}

	public Box( ACCESS access, boolean couldBeNull, T value ) {
		this.access = access;
		this.couldBeNull = couldBeNull;
		// When the value may not be null, it is checked before set runs.
		if( !couldBeNull ) Err.ifNull( value );
		this.set( value );
	}

	public Box( ACCESS access, T value ) {
		this( access, true, value );
	}


	@Override
	synchronized public T get() {
		Box.checkRead( this.access );
		return this.value;
	}

	@Override
	synchronized public void set( T t ) {
		// The null check runs before the access check, so a null on a non-null box fails even
		// where access alone would deny the write.
		if( !this.couldBeNull ) Err.ifNull( t );
		Box.checkWrite( this.access, this.isEmpty );
		this.value = t;
		this.isEmpty = false;
	}

	@Override
	public String toString() {
		String result = this.getClass().getSimpleName();
		// With NONE the value is left out, since get() would throw.
		if( this.access != ACCESS.NONE ) result += "(" + this.get() + ")";
		return result;
	}
}
