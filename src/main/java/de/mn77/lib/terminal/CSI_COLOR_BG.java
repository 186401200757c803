/*
 * ANSI background colors as SGR codes: 40 to 47 the standard ones, 100 to 107 the bright ones, 49
 * the terminal default.
 */
package de.mn77.lib.terminal;

/**
 * ANSI background colors; toString() gives the escape sequence.
 */
public enum CSI_COLOR_BG {

	DEFAULT(49),
	BLACK(40),
	RED(41),
	GREEN(42),
	YELLOW(43),
	BLUE(44),
	MAGENTA(45),
	CYAN(46),
	LIGHTGRAY(47),
	DARKGRAY(100),
	LIGHTRED(101),
	LIGHTGREEN(102),
	LIGHTYELLOW(103),
	LIGHTBLUE(104),
	LIGHTMAGENTA(105),
	LIGHTCYAN(106),
	WHITE(107);


	private final int code;


	CSI_COLOR_BG(final int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		// Example: RED gives ESC [41m.
		return "\u001b[" + this.code + "m";
	}

}
