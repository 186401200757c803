package de.mn77.base.data.util;

import de.mn77.base.error.Err;

import java.util.Random;

public class Lib_Random {

	private static final Random RANDOM = new Random();


	/**
	 * Every number from..to (both included) once, in random order.
	 */
	public static int[] getIntArraySet(final int from, final int to) {
		// to == from - 1 gives an empty array. A smaller to gives a negative size and throws.
		final int[] result = new int[to - from + 1];
		for(int i = 0; i < result.length; i++)
			result[i] = from + i;
		// Fisher-Yates shuffle: j is drawn from 0..i, so every order is equally likely.
		for(int i = result.length - 1; i > 0; i--) {
			final int j = Lib_Random.RANDOM.nextInt(i + 1);
			final int buffer = result[i];
			result[i] = result[j];
			result[j] = buffer;
		}
		return result;
	}

	/**
	 * Random chars from the chosen groups (a-z, A-Z, 0-9) and the chars of extra (may be null).
	 */
	public static String getString(final int length, final boolean lower, final boolean upper, final boolean digits, final String extra) {
		// Chars that appear twice, such as extra repeating a chosen group, are drawn more often.
		final String chars = (lower ? "abcdefghijklmnopqrstuvwxyz" : "") + (upper ? "ABCDEFGHIJKLMNOPQRSTUVWXYZ" : "") + (digits ? "0123456789" : "") + (extra == null ? "" : extra);
		// nextInt(0) would throw, so an empty pool is rejected first with a clearer error.
		if(chars.isEmpty()) throw Err.invalid("No chars to choose from");
		final StringBuilder sb = new StringBuilder(length);
		for(int i = 0; i < length; i++)
			sb.append(chars.charAt(Lib_Random.RANDOM.nextInt(chars.length())));
		return sb.toString();
	}
}
