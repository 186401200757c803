package de.mn77.base.data.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

public class Lib_Array {

	/**
	 * A null search matches a null element. A null array throws NullPointerException.
	 */
	public static boolean contains(final Object[] array, final Object search) {
		for(final Object o : array)
			if(Objects.equals(o, search)) return true;
		return false;
	}

	/**
	 * A new array from the index to the end, e.g. index 1 drops the first element.
	 */
	public static <T> T[] cutFrom(final T[] array, final int index) {
		// An index equal to the length gives an empty array. An index above the length or below 0
		// throws.
		return Arrays.copyOfRange(array, index, array.length);
	}

	/**
	 * A new array with the first amount elements.
	 */
	public static <T> T[] cutLeft(final T[] array, final int amount) {
		// An amount beyond the length pads the new array with null. A negative amount throws.
		return Arrays.copyOf(array, amount);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] newArray(final Class<T> type, final int length) {
		// The cast holds because Array.newInstance makes an array of exactly this component type.
		return (T[])Array.newInstance(type, length);
	}

	/**
	 * Rows first: the result is T[height][width].
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[][] newArray2(final Class<T> type, final int height, final int width) {
		return (T[][])Array.newInstance(type, height, width);
	}
}
