/*
 * A synchronized one-way flag that starts false and can be switched to true only once; a second
 * set throws.
 */
package de.mn77.base.data.container;

import de.mn77.base.error.Err;

public class SyncState {

	private boolean value = false;


	synchronized public boolean get() {
		return this.value;
	}

	synchronized public void set() {
		if( this.value == true ) throw Err.invalid( "Value already set!" );
		this.value = true;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.get() + ")";
	}
}
