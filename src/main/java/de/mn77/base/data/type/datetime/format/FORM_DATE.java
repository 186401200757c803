package de.mn77.base.data.type.datetime.format;

/**
 * Parts of a date form for I_Date.toString(Object...); other objects in the form are copied as text.
 */
public enum FORM_DATE {
	/** dd.mm.yyyy */
	GROUP_DE,
	/** The year with its last two digits */
	YEAR_2,
	/** The year with four digits */
	YEAR_4
}
