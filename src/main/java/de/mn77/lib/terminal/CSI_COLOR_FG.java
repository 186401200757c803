/*
 * ANSI foreground colors as SGR codes: 30 to 37 the standard ones, 90 to 97 the bright ones, 39
 * the terminal default.
 */
package de.mn77.lib.terminal;

/**
 * ANSI foreground colors; toString() gives the escape sequence.
 */
public enum CSI_COLOR_FG {

	DEFAULT(39),
	BLACK(30),
	RED(31),
	GREEN(32),
	YELLOW(33),
	BLUE(34),
	MAGENTA(35),
	CYAN(36),
	LIGHTGRAY(37),
	DARKGRAY(90),
	LIGHTRED(91),
	LIGHTGREEN(92),
	LIGHTYELLOW(93),
	LIGHTBLUE(94),
	LIGHTMAGENTA(95),
	LIGHTCYAN(96),
	WHITE(97);


	private final int code;


	CSI_COLOR_FG(final int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		// Example: GREEN gives ESC [32m.
		return "\u001b[" + this.code + "m";
	}

}
