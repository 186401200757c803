package de.mn77.base.sys.out;

/**
 * Describes where MOutWriter.write() puts the output.
 */
public enum CHANNEL_OUT {
	STDOUT,
	STDERR,
	/**
	 * LOG writes nothing unless MOutWriter has a log file set.
	 */
	LOG
}
