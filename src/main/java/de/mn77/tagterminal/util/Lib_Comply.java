/*
 * Static checks for user input, each throwing a TagTerminalException that quotes the rejected
 * text. Page IDs are sorted into absolute and plain forms, store IDs are checked against the
 * configured stores, and tags are checked for length and allowed chars.
 */
package de.mn77.tagterminal.util;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.exception.TagTerminalException;

public class Lib_Comply {

	// --- Input arguments ---

	/**
	 * Returns true for an absolute ID like "1#23", false for a plain numeric ID.
	 */
	public static boolean checkPageID(final String id) {
		Err.ifNull(id);

		// A one-char ID such as "5" is rejected here, before any parsing, so that charAt(1) below
		// can always be read.
		if(id.length() <= 1)
			throw new TagTerminalException("This is not a valid page ID: " + id);

		try {
			// Only a one-digit store part fits before '#': "1#23" parses "1" and "23", while
			// "12#3" has '2' at index 1, goes to the plain branch and fails there.
			if(id.charAt(1) == '#') {
				Integer.parseInt(id.substring(0, 1));
				Integer.parseInt(id.substring(2));
				return true;
			}
			else {
				Integer.parseInt(id);
				return false;
			}
		}
		catch(final NumberFormatException e) {
			throw new TagTerminalException("This is not a valid page ID: " + id);
		}
	}

	public static Integer checkStoreID(final I_DataStoreManager dsm, final String sid) {
		if(sid == null)
			return null;

		// Only one char from '1' to '9' is accepted, and it must be a key of the store map; "0" or
		// "10" fall through to the invalid-ID error.
		if(sid.length() == 1 && sid.charAt(0) >= '1' && sid.charAt(0) <= '9') {
			final int id = Integer.parseInt(sid);
			if(!dsm.getDataStoreMap().containsKey(id))
				throw new TagTerminalException("This store ID is not defined: " + id);
			return id;
		}

		throw new TagTerminalException("This is not a valid store ID: " + sid);
	}

	public static void checkTag(final String tag) {
		if(tag.length() < 3)
			throw new TagTerminalException("A tag must be at least 3 chars long: " + tag);
		if(tag.length() > 16)
			throw new TagTerminalException("The maximum length of a tag is 16: " + tag);

		final char c0 = tag.charAt(0);
		// The second range takes the Latin-1 lower-case letters from 'à' to 'ÿ', without the
		// division sign '÷'.
		if(!((c0 >= 'a' && c0 <= 'z') || (c0 >= 'à' && c0 <= 'ÿ' && c0 != '÷')))
			throw new TagTerminalException("A tag must begin with a lower case char: " + tag);

		// Digits and '_' are allowed only after the first char, which the check above already
		// limits to letters.
		for(final char c : tag.toCharArray())
			if(!((c >= 'a' && c <= 'z') || (c >= 'à' && c <= 'ÿ' && c != '÷') || (c >= '0' && c <= '9') || c == '_'))
				throw new TagTerminalException("Invalid char in tag! Allowed are only 'a-z', '0-9' and '_': " + tag);
	}

}
