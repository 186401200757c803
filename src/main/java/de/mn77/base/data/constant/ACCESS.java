package de.mn77.base.data.constant;

/**
 * NONE: no read; READ_ONLY: read, written only while empty; FULL: read and write.
 */
public enum ACCESS {
	/**
	 * Declared from least to most access: NONE, READ_ONLY, FULL.
	 */
	NONE,
	READ_ONLY,
	FULL
}
