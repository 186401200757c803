/*
 * Runtime error for database failures, built like Err_Runtime from a message or a cause with
 * optional details.
 */
package de.mn77.base.error;

public class Err_DataBase extends Err_Runtime {

	private static final long serialVersionUID = 1L;


	public Err_DataBase(final String message, final Object... details) {
		super(message, details);
	}

	public Err_DataBase(final Throwable cause, final Object... details) {
		super(cause, details);
	}

}
