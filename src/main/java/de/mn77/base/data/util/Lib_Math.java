package de.mn77.base.data.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Lib_Math {

	public static boolean isEven(final int i) {
		// Negative even numbers are also true, as -4 % 2 is 0. Odd negatives give -1, not 1.
		return i % 2 == 0;
	}

	/**
	 * The value, moved into min..max.
	 */
	public static double limit(final double min, final double max, final double value) {
		// A NaN value passes through unchanged, since both comparisons are false.
		return value < min ? min : value > max ? max : value;
	}

	public static int max(final int a, final int b) {
		return a > b ? a : b;
	}

	public static int min(final int a, final int b) {
		return a < b ? a : b;
	}

	/**
	 * Rounded half up, as plain digits with exactly that many decimals, e.g. (2.345, 2) gives
	 * "2.35" and (1234.5, 0) gives "1235".
	 */
	public static String roundToString(final double value, final int decimals) {
		// valueOf goes through Double.toString, so 2.345 stays 2.345 instead of its binary value
		// 2.34499…, and rounds to 2.35.
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	public static int roundUp(final double d) {
		// -1.5 gives -1.
		return (int)Math.ceil(d);
	}
}
