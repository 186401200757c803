package de.mn77.base.data.util;

public class Lib_String {

	/**
	 * The char amount times; an amount below 1 gives "".
	 */
	public static String sequence(final char c, final int amount) {
		// The check keeps a negative amount from making String.repeat throw.
		return amount < 1 ? "" : String.valueOf(c).repeat(amount);
	}
}
