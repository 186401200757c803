/*
 * Runtime exception for tag-terminal failures, built from either a message text or a wrapped
 * cause.
 */
package de.mn77.tagterminal.exception;

import de.mn77.base.error.Err_Runtime;

public class TagTerminalException extends Err_Runtime {

	private static final long serialVersionUID = 832545864275537571L;


	public TagTerminalException(final String text) {
		super(text);
	}

	public TagTerminalException(final Throwable t) {
		super(t);
	}

}
