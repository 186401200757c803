package de.mn77.base.sys.out;

/**
 * Describes which markup MOutWriter.write() adds to the output.
 */
public enum OUTPUT_STYLE {
	/**
	 * RAW is the only style that keeps newLine as passed; the others break after each argument.
	 */
	RAW,
	CHANNEL,
	TIMESTAMP,
	SOURCE//TODO: id als class.method@pos
}
