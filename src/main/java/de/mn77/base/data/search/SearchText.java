package de.mn77.base.data.search;

import de.mn77.base.data.struct.atomic.IntList;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.error.Err;

import java.util.ArrayList;

public class SearchText {

	/**
	 * All 0-based start positions of search in text, found from left to right without overlap.
	 */
	public static IntList indexes(final String text, final String search) {
		final IntList result = new IntList();
		for(final Object[] match : SearchText.iScan(text, new String[]{search}))
			result.add((Integer)match[0]);
		return result;
	}

	/**
	 * One row per match: the 0-based start position and the term found, from left to right without
	 * overlap. Where several terms start at the same position, the first given wins.
	 */
	public static TypeTable2<Integer, String> indexesMulti(final String text, final String... search) {
		final TypeTable2<Integer, String> result = new TypeTable2<>(Integer.class, String.class);
		for(final Object[] match : SearchText.iScan(text, search))
			result.add(match);
		return result;
	}

	private static ArrayList<Object[]> iScan(final String text, final String[] search) {
		Err.ifNull(text, search);
		for(final String s : search)
			Err.ifEmpty(s);
		final ArrayList<Object[]> result = new ArrayList<>();
		int pos = 0;
		while(pos < text.length()) {
			String found = null;
			for(final String s : search)
				if(found == null && text.startsWith(s, pos)) found = s;
			if(found == null)
				pos++;
			else {
				result.add(new Object[]{pos, found});
				// Skipping the whole match prevents overlap: "aa" in "aaa" is found at 0 only.
				pos += found.length();
			}
		}
		return result;
	}
}
