package de.mn77.base.data.form;

import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.type.datetime.I_HasDate;
import de.mn77.base.data.type.datetime.format.FORM_DATE;

public class FormDateTime {

	/**
	 * Joins the parts of the form: FORM_DATE constants give parts of the date, every other object is
	 * copied as text. Example: compose(d, EN, FORM_DATE.YEAR_4, "-Q1") = "2021-Q1"
	 *
	 * @param lang The language of names; the FORM_DATE parts hold no names, so it changes nothing yet.
	 */
	public static String compose(final I_HasDate date, final LANGUAGE lang, final Object... format) {
		final StringBuilder sb = new StringBuilder();
		// Parts are matched by identity. GROUP_DE gives dd.mm.yyyy, YEAR_2 the last two digits
		// (2021 gives "21") and YEAR_4 at least four. Any other object is appended as text.
		for(final Object o : format)
			if(o == FORM_DATE.GROUP_DE)
				sb.append(FormDateTime.composeDE(date));
			else if(o == FORM_DATE.YEAR_2)
				sb.append(FormNumber.width(2, date.getYear(), true));
			else if(o == FORM_DATE.YEAR_4)
				sb.append(FormNumber.width(4, date.getYear(), false));
			else
				sb.append(o);
		return sb.toString();
	}

	/** dd.mm.yyyy */
	public static String composeDE(final I_HasDate date) {
		return FormNumber.width(2, date.getDay(), false) + '.' + FormNumber.width(2, date.getMonth(), false) + '.' + FormNumber.width(4, date.getYear(), false);
	}

	/** yyyy-mm-dd */
	public static String composeISO(final I_HasDate date) {
		return FormNumber.width(4, date.getYear(), false) + '-' + FormNumber.width(2, date.getMonth(), false) + '-' + FormNumber.width(2, date.getDay(), false);
	}

	/** yyyymmdd */
	public static String composeSlim(final I_HasDate date) {
		// No separators, so the text sorts by date: 2021-02-13 gives "20210213".
		return FormNumber.width(4, date.getYear(), false) + FormNumber.width(2, date.getMonth(), false) + FormNumber.width(2, date.getDay(), false);
	}

}
