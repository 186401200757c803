/*
 * Turns any object into display text: objects implementing I_Describe describe themselves, all
 * others go through ConvertObject, and toIdent builds a short class-and-size label.
 */
package de.mn77.base.data.util;

import de.mn77.base.data.I_Describe;
import de.mn77.base.data.convert.ConvertObject;

public class Lib_Describe {

	public static String toDescribe(final Object o) {
		if(o instanceof I_Describe) return ((I_Describe)o).toDescribe();
		return ConvertObject.toStringOutput(o);
	}

	/**
	 * Class name and size, e.g. "Matrix<3>".
	 */
	public static String toIdent(final Object o, final int size) {
		// Calls getClass on o, so a null object throws a NullPointerException.
		return o.getClass().getSimpleName() + '<' + size + '>';
	}
}
