package de.mn77.base.data.form;

public class FormNumber {

	/**
	 * Right-aligns the number in a column of the given width, padded with spaces.
	 */
	public static String right(final int width, final int value) {
		final String s = String.valueOf(value);
		return " ".repeat(Math.max(0, width - s.length())) + s;
	}

	/**
	 * Pads the number with leading zeros to the given width: width(3, 7, false) = "007".
	 */
	public static String width(final int width, final int value, final boolean cut) {
		// A negative value loses one place to the sign: width(3, -7, false) = "-07". The long cast
		// keeps Integer.MIN_VALUE positive when negated.
		return value < 0
			? "-" + FormNumber.width(width - 1, String.valueOf(-(long)value), cut)
			: FormNumber.width(width, String.valueOf(value), cut);
	}

	/**
	 * Pads the digits with leading zeros to the given width.
	 *
	 * @param cut true = a longer value keeps only its last digits: width(2, "2021", true) = "21"
	 */
	public static String width(final int width, final String value, final boolean cut) {
		final int len = value.length();
		if(len > width)
			return cut ? value.substring(len - width) : value;
		return "0".repeat(width - len) + value;
	}

}
