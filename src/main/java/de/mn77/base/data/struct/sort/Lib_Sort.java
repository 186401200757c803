/*
 * Compares two entries of a sortable by their values and returns -1, 0 or 1; isHeavier is true
 * only for 1. Every sort algorithm in both packages decides its exchanges and merge order through
 * these calls. The plain form can flip the result for descending order, while the table form walks
 * a list of signed, 1-based column numbers.
 */
package de.mn77.base.data.struct.sort;

import de.mn77.base.data.type.Lib_Compare;
import de.mn77.base.error.Err;

public class Lib_Sort {

	public static boolean isHeavier(final I_Sortable<?> s, final int pos1, final int pos2, final boolean revers) {
		return Lib_Sort.relation(s, pos1, pos2, revers) > 0;
	}

	public static boolean isHeavier(final I_TableSort<?> s, final int pos1, final int pos2, final int... colOrder) {
		return Lib_Sort.relation(s, pos1, pos2, colOrder) > 0;
	}

	public static int relation(final I_Sortable<?> s, final int pos1, final int pos2, final boolean revers) {
		final Object d1 = s.get(pos1);
		final Object d2 = s.get(pos2);
		if(Lib_Compare.isEqual(d1, d2)) return 0;
		boolean result = Lib_Compare.isGreater(d1, d2);
		if(revers) result = !result;
		return result ? 1 : -1;
	}

	/**
	 * Columns are tried in the given order, and the first column where the rows differ decides.
	 * Example: for order {2,-1} where column 2 is equal, column index 0 is compared and the result
	 * is -1 if row pos1 is greater there. If all columns are equal, the result is 0.
	 */
	public static int relation(final I_TableSort<?> s, final int pos1, final int pos2, final int... order) {
		// Rules: Go by order, until 1st diff.

		int relation = 0;
		int turn = 0;
		while(true) {
			if(relation != 0) return relation;
			if(order.length <= turn) break;
			int cl = order[turn];
			if(cl == 0) Err.invalid("Got 0 as order column");
			// Converts to a 0-based index, so 3 becomes 2 and -3 also becomes 2.
			cl = cl > 0 ? cl - 1 : -1 - cl;
			final Object d1 = s.get(cl, pos1);
			final Object d2 = s.get(cl, pos2);
			if(Lib_Compare.isEqual(d1, d2)) {
				turn++;
				// continue
			} else {
				final boolean result = Lib_Compare.isGreater(d1, d2);
				if(order[turn] < 0)
					relation = result ? -1 : 1;
				else
					relation = result ? 1 : -1;
				break;
			}
		}

		return relation;
	}
}
