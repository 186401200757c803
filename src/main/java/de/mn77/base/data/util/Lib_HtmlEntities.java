/*
 * Converts single characters to named HTML character entities and back, using two hand-written
 * lookup tables that mirror each other. charToHtml runs one char through a chain of twelve switch
 * statements, grouped by Unicode block. It returns the entity text of the first match, or null.
 * htmlToChar does the reverse for an exact entity string and returns a boxed Character or null.
 * Neither method keeps any state, so no call affects another. Both tables hold the same pairs, so
 * any entry added to or removed from one method must be changed in the other to keep charToHtml
 * and htmlToChar inverse to each other.
 */
package de.mn77.base.data.util;

/**
 * Has two static lookup methods and no fields.
 */
public class Lib_HtmlEntities {

	/**
	 * Each case returns at once, so the first block that matches ch decides the result, and null
	 * means no block matched. For example, 'a' and 0xA0 both return null. A char cannot hold a
	 * code point above 0xFFFF, so such a character arrives as two surrogate halves, and each half
	 * returns null.
	 */
	public static String charToHtml(final char ch) {

		// Special
		switch(ch) {
			case '"':
				return "&quot;";
			case '<':
				return "&lt;";
			case '>':
				return "&gt;";
			// 39 is the code of the ASCII single quote. It maps to "&apos;", and htmlToChar maps
			// that entity back to 39.
			case 39:
				return "&apos;";
			// This is the ordinary space 0x20, so every plain space passed in comes back as
			// "&nbsp;".
			case ' ':
				return "&nbsp;";
			// '&' is handled here like any other entry. A caller encoding a whole string must
			// route '&' through this method too, or an existing literal "&lt;" in the text would
			// later decode as '<'.
			case '&':
				return "&amp;";
		}

		// ICO Latin-1
		switch(ch) {
			case 0xA1:
				return "&iexcl;";
			case 0xA2:
				return "&cent;";
			case 0xA3:
				return "&pound;";
			case 0xA4:
				return "&curren;";
			case 0xA5:
				return "&yen;";
			case 0xA6:
				return "&brvbar;";
			case 0xA7:
				return "&sect;";
			case 0xA8:
				return "&uml;";
			case 0xA9:
				return "&copy;";
			case 0xAA:
				return "&ordf;";
			case 0xAB:
				return "&laquo;";
			case 0xAC:
				return "&not;";
			case 0xAD:
				return "&shy;";
			case 0xAE:
				return "&reg;";
			case 0xAF:
				return "&macr;";
			case 0xB0:
				return "&deg;";
			case 0xB1:
				return "&plusmn;";
			case 0xB2:
				return "&sup2;";
			case 0xB3:
				return "&sup3;";
			case 0xB4:
				return "&acute;";
			case 0xB5:
				return "&micro;";
			case 0xB6:
				return "&para;";
			case 0xB7:
				return "&middot;";
			case 0xB8:
				return "&cedil;";
			case 0xB9:
				return "&sup1;";
			case 0xBA:
				return "&ordm;";
			case 0xBB:
				return "&raquo;";
			case 0xBC:
				return "&frac14;";
			case 0xBD:
				return "&frac12;";
			case 0xBE:
				return "&frac34;";
			case 0xBF:
				return "&iquest;";
			case 0xC0:
				return "&Agrave;";
			case 0xC1:
				return "&Aacute;";
			case 0xC2:
				return "&Acirc;";
			case 0xC3:
				return "&Atilde;";
			case 0xC4:
				return "&Auml;";
			case 0xC5:
				return "&Aring;";
			case 0xC6:
				return "&AElig;";
			case 0xC7:
				return "&Ccedil;";
			case 0xC8:
				return "&Egrave;";
			case 0xC9:
				return "&Eacute;";
			case 0xCA:
				return "&Ecirc;";
			case 0xCB:
				return "&Euml;";
			case 0xCC:
				return "&Igrave;";
			case 0xCD:
				return "&Iacute;";
			case 0xCE:
				return "&Icirc;";
			case 0xCF:
				return "&Iuml;";
			case 0xD0:
				return "&ETH;";
			case 0xD1:
				return "&Ntilde;";
			case 0xD2:
				return "&Ograve;";
			case 0xD3:
				return "&Oacute;";
			case 0xD4:
				return "&Ocirc;";
			case 0xD5:
				return "&Otilde;";
			case 0xD6:
				return "&Ouml;";
			// 0xD7 and 0xF7 sit among the letters only because the table follows code order. They
			// have no upper or lower case partner.
			case 0xD7:
				return "&times;";
			case 0xD8:
				return "&Oslash;";
			case 0xD9:
				return "&Ugrave;";
			case 0xDA:
				return "&Uacute;";
			case 0xDB:
				return "&Ucirc;";
			case 0xDC:
				return "&Uuml;";
			case 0xDD:
				return "&Yacute;";
			case 0xDE:
				return "&THORN;";
			case 0xDF:
				return "&szlig;";
			case 0xE0:
				return "&agrave;";
			case 0xE1:
				return "&aacute;";
			case 0xE2:
				return "&acirc;";
			case 0xE3:
				return "&atilde;";
			case 0xE4:
				return "&auml;";
			case 0xE5:
				return "&aring;";
			case 0xE6:
				return "&aelig;";
			case 0xE7:
				return "&ccedil;";
			case 0xE8:
				return "&egrave;";
			case 0xE9:
				return "&eacute;";
			case 0xEA:
				return "&ecirc;";
			case 0xEB:
				return "&euml;";
			case 0xEC:
				return "&igrave;";
			case 0xED:
				return "&iacute;";
			case 0xEE:
				return "&icirc;";
			case 0xEF:
				return "&iuml;";
			case 0xF0:
				return "&eth;";
			case 0xF1:
				return "&ntilde;";
			case 0xF2:
				return "&ograve;";
			case 0xF3:
				return "&oacute;";
			case 0xF4:
				return "&ocirc;";
			case 0xF5:
				return "&otilde;";
			case 0xF6:
				return "&ouml;";
			case 0xF7:
				return "&divide;";
			case 0xF8:
				return "&oslash;";
			case 0xF9:
				return "&ugrave;";
			case 0xFA:
				return "&uacute;";
			case 0xFB:
				return "&ucirc;";
			case 0xFC:
				return "&uuml;";
			case 0xFD:
				return "&yacute;";
			case 0xFE:
				return "&thorn;";
			case 0xFF:
				return "&yuml;";
		}

		// ICO Latin Extended
		switch(ch) {
			case 0x152:
				return "&OElig;";
			case 0x153:
				return "&oelig;";
			case 0x160:
				return "&Scaron;";
			case 0x161:
				return "&scaron;";
			case 0x178:
				return "&Yuml;";
			case 0x192:
				return "&fnof;";
			case 0x2C6:
				return "&circ;";
			case 0x2DC:
				return "&tilde;";
		}

		// ICO Greek
		switch(ch) {
			case 0x391:
				return "&Alpha;";
			case 0x392:
				return "&Beta;";
			case 0x393:
				return "&Gamma;";
			case 0x394:
				return "&Delta;";
			case 0x395:
				return "&Epsilon;";
			case 0x396:
				return "&Zeta;";
			case 0x397:
				return "&Eta;";
			case 0x398:
				return "&Theta;";
			case 0x399:
				return "&Iota;";
			case 0x39A:
				return "&Kappa;";
			case 0x39B:
				return "&Lambda;";
			case 0x39C:
				return "&Mu;";
			case 0x39D:
				return "&Nu;";
			case 0x39E:
				return "&Xi;";
			case 0x39F:
				return "&Omicron;";
			case 0x3A0:
				return "&Pi;";
			case 0x3A1:
				return "&Rho;";
			// 0x3A2 has no case and returns null, while lower-case 0x3C2 does map to "&sigmaf;".
			case 0x3A3:
				return "&Sigma;";
			case 0x3A4:
				return "&Tau;";
			case 0x3A5:
				return "&Upsilon;";
			case 0x3A6:
				return "&Phi;";
			case 0x3A7:
				return "&Chi;";
			case 0x3A8:
				return "&Psi;";
			case 0x3A9:
				return "&Omega;";
			case 0x3B1:
				return "&alpha;";
			case 0x3B2:
				return "&beta;";
			case 0x3B3:
				return "&gamma;";
			case 0x3B4:
				return "&delta;";
			case 0x3B5:
				return "&epsilon;";
			case 0x3B6:
				return "&zeta;";
			case 0x3B7:
				return "&eta;";
			case 0x3B8:
				return "&theta;";
			case 0x3B9:
				return "&iota;";
			case 0x3BA:
				return "&kappa;";
			case 0x3BB:
				return "&lambda;";
			case 0x3BC:
				return "&mu;";
			case 0x3BD:
				return "&nu;";
			case 0x3BE:
				return "&xi;";
			case 0x3BF:
				return "&omicron;";
			case 0x3C0:
				return "&pi;";
			case 0x3C1:
				return "&rho;";
			case 0x3C2:
				return "&sigmaf;";
			case 0x3C3:
				return "&sigma;";
			case 0x3C4:
				return "&tau;";
			case 0x3C5:
				return "&upsilon;";
			case 0x3C6:
				return "&phi;";
			case 0x3C7:
				return "&chi;";
			case 0x3C8:
				return "&psi;";
			case 0x3C9:
				return "&omega;";
			case 0x3D1:
				return "&thetasym;";
			case 0x3D2:
				return "&upsih;";
			case 0x3D6:
				return "&piv;";
		}

		// ICO General Punctuation
		switch(ch) {
			case 0x2002:
				return "&ensp;";
			case 0x2003:
				return "&emsp;";
			case 0x2009:
				return "&thinsp;";
			// "&zwnj;" and "&zwj;" differ by one code, 0x200C and 0x200D. Swapping them would
			// still compile but would break the round trip with htmlToChar.
			case 0x200C:
				return "&zwnj;";
			case 0x200D:
				return "&zwj;";
			case 0x200E:
				return "&lrm;";
			case 0x200F:
				return "&rlm;";
			case 0x2013:
				return "&ndash;";
			case 0x2014:
				return "&mdash;";
			case 0x2018:
				return "&lsquo;";
			case 0x2019:
				return "&rsquo;";
			case 0x201A:
				return "&sbquo;";
			case 0x201C:
				return "&ldquo;";
			case 0x201D:
				return "&rdquo;";
			case 0x201E:
				return "&bdquo;";
			case 0x2020:
				return "&dagger;";
			case 0x2021:
				return "&Dagger;";
			case 0x2022:
				return "&bull;";
			case 0x2026:
				return "&hellip;";
			case 0x2030:
				return "&permil;";
			case 0x2032:
				return "&prime;";
			case 0x2033:
				return "&Prime;";
			case 0x2039:
				return "&lsaquo;";
			case 0x203A:
				return "&rsaquo;";
			case 0x203E:
				return "&oline;";
			case 0x2044:
				return "&frasl;";
		}

		// ICO Currency Symbols
		switch(ch) {
			case 0x20AC:
				return "&euro;";
		}

		// ICO Letterlike Symbols
		switch(ch) {
			case 0x2111:
				return "&image;";
			case 0x2118:
				return "&weierp;";
			case 0x211C:
				return "&real;";
			case 0x2122:
				return "&trade;";
			case 0x2135:
				return "&alefsym;";
		}

		// ICO Arrows
		switch(ch) {
			case 0x2190:
				return "&larr;";
			case 0x2191:
				return "&uarr;";
			case 0x2192:
				return "&rarr;";
			case 0x2193:
				return "&darr;";
			case 0x2194:
				return "&harr;";
			case 0x21B5:
				return "&crarr;";
			case 0x21D0:
				return "&lArr;";
			case 0x21D1:
				return "&uArr;";
			case 0x21D2:
				return "&rArr;";
			case 0x21D3:
				return "&dArr;";
			case 0x21D4:
				return "&hArr;";
		}

		// ICO Mathematical Operators
		switch(ch) {
			case 0x2200:
				return "&forall;";
			case 0x2202:
				return "&part;";
			case 0x2203:
				return "&exist;";
			case 0x2205:
				return "&empty;";
			case 0x2207:
				return "&nabla;";
			case 0x2208:
				return "&isin;";
			case 0x2209:
				return "&notin;";
			case 0x220B:
				return "&ni;";
			case 0x220F:
				return "&prod;";
			case 0x2211:
				return "&sum;";
			case 0x2212:
				return "&minus;";
			case 0x2217:
				return "&lowast;";
			case 0x221A:
				return "&radic;";
			case 0x221D:
				return "&prop;";
			case 0x221E:
				return "&infin;";
			case 0x2220:
				return "&ang;";
			case 0x2227:
				return "&and;";
			case 0x2228:
				return "&or;";
			case 0x2229:
				return "&cap;";
			case 0x222A:
				return "&cup;";
			case 0x222B:
				return "&int;";
			case 0x2234:
				return "&there4;";
			case 0x223C:
				return "&sim;";
			case 0x2245:
				return "&cong;";
			case 0x2248:
				return "&asymp;";
			case 0x2260:
				return "&ne;";
			case 0x2261:
				return "&equiv;";
			case 0x2264:
				return "&le;";
			case 0x2265:
				return "&ge;";
			case 0x2282:
				return "&sub;";
			case 0x2283:
				return "&sup;";
			case 0x2284:
				return "&nsub;";
			case 0x2286:
				return "&sube;";
			case 0x2287:
				return "&supe;";
			case 0x2295:
				return "&oplus;";
			case 0x2297:
				return "&otimes;";
			case 0x22A5:
				return "&perp;";
			case 0x22C5:
				return "&sdot;";
		}

		// ICO Miscellaneous Technical
		switch(ch) {
			case 0x2308:
				return "&lceil;";
			case 0x2309:
				return "&rceil;";
			case 0x230A:
				return "&lfloor;";
			case 0x230B:
				return "&rfloor;";
			// 0x27E8 and 0x27E9 lie far from the 0x230x codes above but share this switch. Only
			// the case values affect the lookup, not which block holds them.
			case 0x27E8:
				return "&lang;";
			case 0x27E9:
				return "&rang;";
		}

		// ICO Geometric Shapes
		switch(ch) {
			case 0x25CA:
				return "&loz;";
		}

		// ICO Miscellaneous Symbols
		switch(ch) {
			case 0x2660:
				return "&spades;";
			case 0x2663:
				return "&clubs;";
			case 0x2665:
				return "&hearts;";
			case 0x2666:
				return "&diams;";
		}

		// Reached only after all twelve blocks have missed.
		return null;
	}

	/**
	 * Looks up a complete entity string, including the leading '&' and the trailing ';', and
	 * returns the character, or null if the name is not in the table. Matching is exact and
	 * case-sensitive, so "&Auml;" and "&auml;" give different results, and "&AUML;", "amp" or
	 * "&amp" give null. Numeric references such as "&#169;" are not handled and also return null.
	 * A null argument throws NullPointerException, because Java's switch on a String dereferences
	 * it.
	 */
	public static Character htmlToChar(final String s) {
		// Special
		switch(s) {
			// Java's switch on a String tests the hash and then equals. String caches its hash, so
			// running twelve switches in turn costs little more than the equals checks on any hash
			// hit.
			case "&quot;":
				return '"';
			case "&lt;":
				return '<';
			case "&gt;":
				return '>';
			case "&apos;":
				// The int literal 39 is narrowed to char and then boxed, which Java allows for a
				// constant that fits in a char. Every numeric return below works the same way, and
				// all of them are at most 0xFFFF.
				return 39;
			case "&nbsp;":
				// Decodes to the plain space 0x20, the same char that charToHtml turns into
				// "&nbsp;", so the pair round-trips. No input to this method ever yields 0xA0.
				return ' ';
			case "&amp;":
				// "&amp;" decodes to a single '&'. A caller decoding a whole string must not scan
				// the result again, or "&amp;lt;" would turn into '<' instead of the text "&lt;".
				return '&';
		}

		// ICO Latin-1
		switch(s) {
			// Mirrors the Latin-1 block of charToHtml entry for entry. For example, "&copy;"
			// returns 0xA9, and charToHtml((char) 0xA9) returns "&copy;".
			case "&iexcl;":
				return 0xA1;
			case "&cent;":
				return 0xA2;
			case "&pound;":
				return 0xA3;
			case "&curren;":
				return 0xA4;
			case "&yen;":
				return 0xA5;
			case "&brvbar;":
				return 0xA6;
			case "&sect;":
				return 0xA7;
			case "&uml;":
				return 0xA8;
			case "&copy;":
				return 0xA9;
			case "&ordf;":
				return 0xAA;
			case "&laquo;":
				return 0xAB;
			case "&not;":
				return 0xAC;
			case "&shy;":
				return 0xAD;
			case "&reg;":
				return 0xAE;
			case "&macr;":
				return 0xAF;
			case "&deg;":
				return 0xB0;
			case "&plusmn;":
				return 0xB1;
			case "&sup2;":
				return 0xB2;
			case "&sup3;":
				return 0xB3;
			case "&acute;":
				return 0xB4;
			case "&micro;":
				return 0xB5;
			case "&para;":
				return 0xB6;
			case "&middot;":
				return 0xB7;
			case "&cedil;":
				return 0xB8;
			case "&sup1;":
				return 0xB9;
			case "&ordm;":
				return 0xBA;
			case "&raquo;":
				return 0xBB;
			case "&frac14;":
				return 0xBC;
			case "&frac12;":
				return 0xBD;
			case "&frac34;":
				return 0xBE;
			case "&iquest;":
				return 0xBF;
			case "&Agrave;":
				return 0xC0;
			case "&Aacute;":
				return 0xC1;
			case "&Acirc;":
				return 0xC2;
			case "&Atilde;":
				return 0xC3;
			// Case matters here: "&Auml;" gives 0xC4 and "&auml;" gives 0xE4. They are 0x20 apart,
			// like most upper and lower pairs in this range, for example "&THORN;" 0xDE and
			// "&thorn;" 0xFE.
			case "&Auml;":
				return 0xC4;
			case "&Aring;":
				return 0xC5;
			case "&AElig;":
				return 0xC6;
			case "&Ccedil;":
				return 0xC7;
			case "&Egrave;":
				return 0xC8;
			case "&Eacute;":
				return 0xC9;
			case "&Ecirc;":
				return 0xCA;
			case "&Euml;":
				return 0xCB;
			case "&Igrave;":
				return 0xCC;
			case "&Iacute;":
				return 0xCD;
			case "&Icirc;":
				return 0xCE;
			case "&Iuml;":
				return 0xCF;
			case "&ETH;":
				return 0xD0;
			case "&Ntilde;":
				return 0xD1;
			case "&Ograve;":
				return 0xD2;
			case "&Oacute;":
				return 0xD3;
			case "&Ocirc;":
				return 0xD4;
			case "&Otilde;":
				return 0xD5;
			case "&Ouml;":
				return 0xD6;
			case "&times;":
				return 0xD7;
			case "&Oslash;":
				return 0xD8;
			case "&Ugrave;":
				return 0xD9;
			case "&Uacute;":
				return 0xDA;
			case "&Ucirc;":
				return 0xDB;
			case "&Uuml;":
				return 0xDC;
			case "&Yacute;":
				return 0xDD;
			case "&THORN;":
				return 0xDE;
			case "&szlig;":
				return 0xDF;
			case "&agrave;":
				return 0xE0;
			case "&aacute;":
				return 0xE1;
			case "&acirc;":
				return 0xE2;
			case "&atilde;":
				return 0xE3;
			case "&auml;":
				return 0xE4;
			case "&aring;":
				return 0xE5;
			case "&aelig;":
				return 0xE6;
			case "&ccedil;":
				return 0xE7;
			case "&egrave;":
				return 0xE8;
			case "&eacute;":
				return 0xE9;
			case "&ecirc;":
				return 0xEA;
			case "&euml;":
				return 0xEB;
			case "&igrave;":
				return 0xEC;
			case "&iacute;":
				return 0xED;
			case "&icirc;":
				return 0xEE;
			case "&iuml;":
				return 0xEF;
			case "&eth;":
				return 0xF0;
			case "&ntilde;":
				return 0xF1;
			case "&ograve;":
				return 0xF2;
			case "&oacute;":
				return 0xF3;
			case "&ocirc;":
				return 0xF4;
			case "&otilde;":
				return 0xF5;
			case "&ouml;":
				return 0xF6;
			case "&divide;":
				return 0xF7;
			case "&oslash;":
				return 0xF8;
			case "&ugrave;":
				return 0xF9;
			case "&uacute;":
				return 0xFA;
			case "&ucirc;":
				return 0xFB;
			case "&uuml;":
				return 0xFC;
			case "&yacute;":
				return 0xFD;
			case "&thorn;":
				return 0xFE;
			case "&yuml;":
				return 0xFF;
		}

		// ICO Latin Extended
		switch(s) {
			case "&OElig;":
				return 0x152;
			case "&oelig;":
				return 0x153;
			case "&Scaron;":
				return 0x160;
			case "&scaron;":
				return 0x161;
			case "&Yuml;":
				return 0x178;
			case "&fnof;":
				return 0x192;
			case "&circ;":
				return 0x2C6;
			case "&tilde;":
				return 0x2DC;
		}

		// ICO Greek
		switch(s) {
			// Mirrors the Greek block of charToHtml, with the same gap at 0x3A2. No name here
			// returns that code.
			case "&Alpha;":
				return 0x391;
			case "&Beta;":
				return 0x392;
			case "&Gamma;":
				return 0x393;
			case "&Delta;":
				return 0x394;
			case "&Epsilon;":
				return 0x395;
			case "&Zeta;":
				return 0x396;
			case "&Eta;":
				return 0x397;
			case "&Theta;":
				return 0x398;
			case "&Iota;":
				return 0x399;
			case "&Kappa;":
				return 0x39A;
			case "&Lambda;":
				return 0x39B;
			case "&Mu;":
				return 0x39C;
			case "&Nu;":
				return 0x39D;
			case "&Xi;":
				return 0x39E;
			case "&Omicron;":
				return 0x39F;
			case "&Pi;":
				return 0x3A0;
			case "&Rho;":
				return 0x3A1;
			case "&Sigma;":
				return 0x3A3;
			case "&Tau;":
				return 0x3A4;
			case "&Upsilon;":
				return 0x3A5;
			case "&Phi;":
				return 0x3A6;
			case "&Chi;":
				return 0x3A7;
			case "&Psi;":
				return 0x3A8;
			case "&Omega;":
				return 0x3A9;
			case "&alpha;":
				return 0x3B1;
			case "&beta;":
				return 0x3B2;
			case "&gamma;":
				return 0x3B3;
			case "&delta;":
				return 0x3B4;
			case "&epsilon;":
				return 0x3B5;
			case "&zeta;":
				return 0x3B6;
			case "&eta;":
				return 0x3B7;
			case "&theta;":
				return 0x3B8;
			case "&iota;":
				return 0x3B9;
			case "&kappa;":
				return 0x3BA;
			case "&lambda;":
				return 0x3BB;
			case "&mu;":
				return 0x3BC;
			case "&nu;":
				return 0x3BD;
			case "&xi;":
				return 0x3BE;
			case "&omicron;":
				return 0x3BF;
			case "&pi;":
				return 0x3C0;
			case "&rho;":
				return 0x3C1;
			// "&sigmaf;" (0x3C2) and "&sigma;" (0x3C3) are different characters. Both must stay,
			// so that either form of lower-case sigma survives a round trip.
			case "&sigmaf;":
				return 0x3C2;
			case "&sigma;":
				return 0x3C3;
			case "&tau;":
				return 0x3C4;
			case "&upsilon;":
				return 0x3C5;
			case "&phi;":
				return 0x3C6;
			case "&chi;":
				return 0x3C7;
			case "&psi;":
				return 0x3C8;
			case "&omega;":
				return 0x3C9;
			case "&thetasym;":
				return 0x3D1;
			case "&upsih;":
				return 0x3D2;
			case "&piv;":
				return 0x3D6;
		}

		// ICO General Punctuation
		switch(s) {
			case "&ensp;":
				return 0x2002;
			case "&emsp;":
				return 0x2003;
			case "&thinsp;":
				return 0x2009;
			case "&zwnj;":
				return 0x200C;
			case "&zwj;":
				return 0x200D;
			case "&lrm;":
				return 0x200E;
			case "&rlm;":
				return 0x200F;
			case "&ndash;":
				return 0x2013;
			case "&mdash;":
				return 0x2014;
			case "&lsquo;":
				return 0x2018;
			case "&rsquo;":
				return 0x2019;
			case "&sbquo;":
				return 0x201A;
			case "&ldquo;":
				return 0x201C;
			case "&rdquo;":
				return 0x201D;
			case "&bdquo;":
				return 0x201E;
			case "&dagger;":
				return 0x2020;
			case "&Dagger;":
				return 0x2021;
			case "&bull;":
				return 0x2022;
			case "&hellip;":
				return 0x2026;
			case "&permil;":
				return 0x2030;
			case "&prime;":
				return 0x2032;
			case "&Prime;":
				return 0x2033;
			case "&lsaquo;":
				return 0x2039;
			case "&rsaquo;":
				return 0x203A;
			case "&oline;":
				return 0x203E;
			case "&frasl;":
				return 0x2044;
		}

		// ICO Currency Symbols
		switch(s) {
			// The only currency name in the table. Other currency signs such as "&cent;" or
			// "&pound;" are found in the Latin-1 block instead.
			case "&euro;":
				return 0x20AC;
		}

		// ICO Letterlike Symbols
		switch(s) {
			// Names in this block are exact whole-string matches too, so "&image;" returns 0x2111
			// while "&Image;" returns null.
			case "&image;":
				return 0x2111;
			case "&weierp;":
				return 0x2118;
			case "&real;":
				return 0x211C;
			case "&trade;":
				return 0x2122;
			case "&alefsym;":
				return 0x2135;
		}

		// ICO Arrows
		switch(s) {
			// A capital second letter selects the double arrow: "&rarr;" gives 0x2192 and "&rArr;"
			// gives 0x21D2.
			case "&larr;":
				return 0x2190;
			case "&uarr;":
				return 0x2191;
			case "&rarr;":
				return 0x2192;
			case "&darr;":
				return 0x2193;
			case "&harr;":
				return 0x2194;
			case "&crarr;":
				return 0x21B5;
			case "&lArr;":
				return 0x21D0;
			case "&uArr;":
				return 0x21D1;
			case "&rArr;":
				return 0x21D2;
			case "&dArr;":
				return 0x21D3;
			case "&hArr;":
				return 0x21D4;
		}

		// ICO Mathematical Operators
		switch(s) {
			// Exact matching keeps "&sup;" (0x2283) apart from "&sup1;", "&sup2;" and "&sup3;" in
			// the Latin-1 block. Likewise, "&sub;" (0x2282) stays apart from "&sube;" (0x2286) and
			// "&nsub;" (0x2284).
			case "&forall;":
				return 0x2200;
			case "&part;":
				return 0x2202;
			case "&exist;":
				return 0x2203;
			case "&empty;":
				return 0x2205;
			case "&nabla;":
				return 0x2207;
			case "&isin;":
				return 0x2208;
			case "&notin;":
				return 0x2209;
			case "&ni;":
				return 0x220B;
			case "&prod;":
				return 0x220F;
			case "&sum;":
				return 0x2211;
			case "&minus;":
				return 0x2212;
			case "&lowast;":
				return 0x2217;
			case "&radic;":
				return 0x221A;
			case "&prop;":
				return 0x221D;
			case "&infin;":
				return 0x221E;
			case "&ang;":
				return 0x2220;
			case "&and;":
				return 0x2227;
			case "&or;":
				return 0x2228;
			case "&cap;":
				return 0x2229;
			case "&cup;":
				return 0x222A;
			case "&int;":
				return 0x222B;
			case "&there4;":
				return 0x2234;
			case "&sim;":
				return 0x223C;
			case "&cong;":
				return 0x2245;
			case "&asymp;":
				return 0x2248;
			case "&ne;":
				return 0x2260;
			case "&equiv;":
				return 0x2261;
			case "&le;":
				return 0x2264;
			case "&ge;":
				return 0x2265;
			case "&sub;":
				return 0x2282;
			case "&sup;":
				return 0x2283;
			case "&nsub;":
				return 0x2284;
			case "&sube;":
				return 0x2286;
			case "&supe;":
				return 0x2287;
			case "&oplus;":
				return 0x2295;
			case "&otimes;":
				return 0x2297;
			case "&perp;":
				return 0x22A5;
			case "&sdot;":
				return 0x22C5;
		}

		// ICO Miscellaneous Technical
		switch(s) {
			// "&lceil;" and "&rceil;" return 0x2308 and 0x2309, and "&lfloor;" and "&rfloor;"
			// return 0x230A and 0x230B.
			case "&lceil;":
				return 0x2308;
			case "&rceil;":
				return 0x2309;
			case "&lfloor;":
				return 0x230A;
			case "&rfloor;":
				return 0x230B;
			// Returns 0x27E8 and 0x27E9, the same codes that charToHtml maps back to "&lang;" and
			// "&rang;".
			case "&lang;":
				return 0x27E8;
			case "&rang;":
				return 0x27E9;
		}

		// ICO Geometric Shapes
		switch(s) {
			// Single-entry block: "&loz;" returns 0x25CA, and nothing else in this switch matches.
			case "&loz;":
				return 0x25CA;
		}

		// ICO Miscellaneous Symbols
		switch(s) {
			// The suit names return 0x2660, 0x2663, 0x2665 and 0x2666, matching the four cases at
			// the end of charToHtml.
			case "&spades;":
				return 0x2660;
			case "&clubs;":
				return 0x2663;
			case "&hearts;":
				return 0x2665;
			case "&diams;":
				return 0x2666;
		}

		// Reached when s matched no block, for example "&nbsp" without its semicolon, or "&#160;".
		return null;
	}

}
