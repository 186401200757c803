/*
 * Builds a set of lowercase search words from a wiki page. Each line is split into runs of
 * letters, where digits, '_' and '-' may follow inside a word. Each run is trimmed at its edges,
 * and runs longer than one character are kept. Mixed-case runs are split again at capital letters,
 * so CamelCase names also yield their parts. The page name is always added, and since the array
 * comes from a HashSet its order is unspecified.
 */
package de.mn77.lib.wiki77;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;

import java.util.HashSet;
import java.util.List;

public class Wiki77_Words {

	private final String WORD_SPECIAL_CHARS = "_-";
	StringBuilder        output             = new StringBuilder();


	public String[] parse( final String wikiname, final String wiki ) {
		final List<String> lines = Lib_Wiki77.parseLines( wiki );
		final HashSet<String> words = new HashSet<>();

		for(final String line : lines)
			this.parseLine( words, line, false );
		words.add( wikiname );
		return words.toArray( new String[words.size()] );
	}

	private boolean isInWordChar( final char c, final boolean hard ) {
		// Hard mode, used for CamelCase splitting, ends a word at digits, '_' and '-'; soft mode
		// keeps them inside a word.
		if( hard ) if(c >= '0' && c <= '9') return false;
		if(!this.toRemove( c, false )) return true;
		if( hard ) return false;
		if(this.WORD_SPECIAL_CHARS.indexOf( c ) > -1) return true;
		return false;
	}

	private boolean isNumber( final String s ) {
		try {
			Integer.parseInt( s );
			return true;
		}
		catch(final NumberFormatException e) {
			return false;
		}
	}

	private void parseLine( final HashSet<String> words, final String line, final boolean hard ) {
		final Iterable<String> parts = this.split( line.trim(), hard );

		for(final String part : parts) {
			final String trimmed = this.trim( part );
			if(trimmed.length() > 1 && !this.isNumber( trimmed )) {
				words.add( trimmed.toLowerCase() );
				// "MyPage" adds "mypage" and then, through the hard split, "my" and "page".
				if(!trimmed.equals( trimmed.toUpperCase() )) // Skip CamelCase-Check for uppercase words
					if(this.split( trimmed, true ).size() > 1)
						this.parseLine( words, trimmed, true );
			}
		}
	}

	private I_List<String> split( final String s, final boolean hard ) {
		final I_List<String> result = new SimpleList<>();
		if(s.length() == 0) return result;
		int wordStart = -1;
		int idx;

		for(idx = 0; idx < s.length(); idx++) {
			final char c = s.charAt( idx );
			if(wordStart >= 0) {
				final boolean isOk = this.isInWordChar( c, hard );
				if(hard)
					if(isOk) if(c >= 'A' && c <= 'Z' || c >= 'À' && c <= 'Ý') {
						final String newWord = s.substring( wordStart, idx );
						result.add( newWord );
						wordStart = idx;
					}
				if(!isOk) {
					final String newWord = s.substring( wordStart, idx );
					result.add( newWord );
					wordStart = -1;
				}
			}
			else {
				final boolean isOk = !this.toRemove( c, true );
				if(isOk) wordStart = idx;
			}
		}
		if(wordStart > -1) {
			final String newWord = s.substring( wordStart );
			result.add( newWord );
		}
		return result;
	}

	private boolean toRemove( final char c, final boolean left ) {
		// Marks separators: anything that is not an ASCII letter or digit or a Latin-1 letter,
		// with × and ÷ counted as separators. When left is set, digits count too, so a word never
		// starts with one.
		if(left && c >= '0' && c <= '9' || c < '0') return true;
		if(c > '9' && c < 'A' || c > 'Z' && c < 'a') return true;
		if(c > 'z' && c < 'À' || c > 'ÿ' || c == '×' || c == '÷') return true;
		return false;
	}

	private String trim( final String s ) {
		int left = 0;
		int right = s.length() - 1;
		// "(abc)." gives "abc": leading separators and digits, then trailing separators, are cut.
		while(left < right && this.toRemove( s.charAt( left ), true ))
			left++;
		while(right >= left && this.toRemove( s.charAt( right ), false ))
			right--;
		return s.substring( left, right + 1 );
	}

}
