package de.mn77.base.error;

/**
 * MOutWriter.writeError prints toInfo() instead of class name, message and details.
 */
public interface I_ErrorInfo {

	/**
	 * Must hold all the text to show, since nothing else of the error is printed.
	 */
	public String toInfo();

}
