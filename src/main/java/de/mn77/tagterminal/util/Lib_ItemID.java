/*
 * Builds an absolute item ID as store, '#', internal ID, so store 1 and id 23 give "1#23". The
 * store is limited to 1..9 to match the single-digit store part that checkPageID parses.
 */
package de.mn77.tagterminal.util;

import de.mn77.base.error.Err;

public class Lib_ItemID {

	public static final char ABSOLUTE_ID_DELIMITER = '#';


	public static String encodeAbsolute(final int dataStore, final int id) {
		Err.ifOutOfBounds(1, 9, dataStore);
		Err.ifTooSmall(0, id);
		final StringBuilder sb = new StringBuilder();
		sb.append(dataStore);
		sb.append(ABSOLUTE_ID_DELIMITER);
		sb.append(id);
		return sb.toString();
	}

}
