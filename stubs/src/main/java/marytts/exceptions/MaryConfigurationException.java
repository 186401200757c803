// Stand-in for MaryTTS (no registry serves it): only the members that de.mn77.ext.marytts.MaryTTS calls.
package marytts.exceptions;

public class MaryConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;


}
