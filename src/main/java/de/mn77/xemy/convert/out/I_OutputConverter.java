/*
 * A contract for turning one PageData into a complete rendering in a single output format.
 */
package de.mn77.xemy.convert.out;

import de.mn77.xemy.data.container.PageData;

public interface I_OutputConverter {

	String convert(final PageData page);
}
