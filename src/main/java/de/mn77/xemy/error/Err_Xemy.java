package de.mn77.xemy.error;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

/**
 * Unchecked error for the user of Xemy: show() prints only its message.
 */
public class Err_Xemy extends RuntimeException {

	private static final long serialVersionUID = 4721963857281140512L;


	public Err_Xemy(final String message) {
		super(message);
	}

	public Err_Xemy(final Throwable cause) {
		// If the cause has no message, its toString is used, so this message is never null.
		super(cause.getMessage() == null ? cause.toString() : cause.getMessage(), cause);
	}


	public void show() {
		MOut.error(this.getMessage());
	}

	public void show(final Throwable t) {
		MOut.error(this.getMessage());
		Err.show(t);
	}

}
