/*
 * Guards and classifiers for command handling. The store checks throw a TagTerminalException when
 * a store lacks a capability, while the argument helpers sort raw input into empty, store, item or
 * tag.
 */
package de.mn77.tagterminal.util;

import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;

public class Lib_Task {

	public static void checkTrash(final I_Store store) {
		if(!store.canTrash())
			throw new TagTerminalException("This store does not support trash functionality: " + store.getStoreID());
	}

	public static void checkWrite(final I_Store store) {
		if(store == null)
			throw new TagTerminalException("Missing or invalid store definition!");
		if(!store.canWrite())
			throw new TagTerminalException("This store is readonly: " + store.getStoreID());
	}

	public static boolean emptyInput(final String[] args) {
		// A single blank argument such as "  " also counts as empty input.
		if(args == null || args.length == 0 || (args.length == 1 && args[0].trim().length() == 0))
			return true;
		return false;
	}

	public static ARG_TYPE identify(final String arg) {
		final int len = arg.length();
		// Only the first char decides: "3" is a store, "42" or "3#5" an item, and anything else,
		// including "0" or "_x", a tag; an empty string throws.
		if(len >= 1) {
			final char c0 = arg.charAt(0);
			final boolean isNumber = c0 >= '1' && c0 <= '9';

			if(len == 1 && isNumber)
				return ARG_TYPE.STORE;
			if(isNumber)
				return ARG_TYPE.ITEM;
			if(!isNumber)
				return ARG_TYPE.TAG;
		}

		throw new TagTerminalException("Got unknown argument: " + arg);
	}

	/**
	 * True for a key of the last listing or an absolute ID like "1#23".
	 */
	public static boolean isItemID(final String arg) {
		// Unlike identify, this accepts a leading 0 and multi-digit store parts, so "0" and "12#3"
		// both match.
		return arg.matches("[0-9]+(#[0-9]+)?");
	}

}
