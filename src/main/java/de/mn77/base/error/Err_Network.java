/*
 * Checked exception for network failures, built from a message or a cause with optional details.
 */
package de.mn77.base.error;

public class Err_Network extends Exception implements I_ErrorDetails {

	private static final long serialVersionUID = 1L;
	private final Object[]    details;


	public Err_Network(final String message, final Object... details) {
		super(message);
		// Keeps the varargs array itself; getDetails hands out that same array.
		this.details = details;
	}

	public Err_Network(final Throwable cause, final Object... details) {
		super(cause);
		this.details = details;
	}

	public Object[] getDetails() {
		return this.details;
	}

}
