/*
 * Checked exception for file system failures; its details sit in a growable list, so addDetail can
 * append after construction.
 */
package de.mn77.base.error;

import java.util.ArrayList;
import java.util.Arrays;

public class Err_FileSys extends Exception implements I_ErrorDetails {

	private static final long       serialVersionUID = 1L;
	private final ArrayList<Object> details;


	public Err_FileSys(final String message, final Object... details) {
		super(message);
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
		// reject add.
		this.details = new ArrayList<>(Arrays.asList(details));
	}

	public void addDetail(final Object detail) {
		this.details.add(detail);
	}

	public Object[] getDetails() {
		return this.details.toArray();
	}

}
