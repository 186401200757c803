package de.mn77.base;

import java.util.Objects;

/**
 * Objects.equals gives true for two nulls, false for one null, otherwise a.equals(b).
 */
public class MN {

	/**
	 * Null-safe: two nulls are equal.
	 */
	public static boolean isEqual(final Object a, final Object b) {
		return Objects.equals(a, b);
	}

}
