package de.mn77.ext.db.container;

import de.mn77.base.data.container.I_Box;

/**
 * Holds one value of a database record; it is valid once a value is set.
 */
public class DBBox<T> implements I_Box<T> {

	private T       value = null;
	/**
	 * Kept apart from value so set(null) still makes the box valid.
	 */
	private boolean isSet = false;


	@Override
	public T get() {
		// Returns null both before any set and after set(null); only isValid tells them apart.
		return this.value;
	}

	/**
	 * @return null when valid, else the reason
	 */
	public String getError() {
		return this.isSet ? null : "No value set";
	}

	public boolean isValid() {
		return this.getError() == null;
	}

	@Override
	public void set( final T t ) {
		this.value = t;
		this.isSet = true;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}

}
