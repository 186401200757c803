package de.mn77.base.error;

/**
 * MOutWriter.writeError prints each detail on its own line after the message.
 */
public interface I_ErrorDetails {

	/**
	 * The order of the returned array is the order in which the details are printed.
	 */
	public Object[] getDetails();

}
