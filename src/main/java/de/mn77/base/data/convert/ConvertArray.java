package de.mn77.base.data.convert;

public class ConvertArray {

	/**
	 * The items as text, joined by the delimiter; null items give "null", a null array "".
	 */
	public static String toString(final String delimiter, final Object... items) {
		if(items == null) return "";
		final StringBuilder sb = new StringBuilder();
		for(int i = 0; i < items.length; i++) {
			// The delimiter goes only between items, so a single item gets no delimiter.
			if(i > 0) sb.append(delimiter);
			sb.append(ConvertObject.toText(items[i]));
		}
		return sb.toString();
	}
}
