/*
 * Maps three standard PDF font families to the names of their regular, bold, italic and
 * bold-italic variants. A chosen variant is loaded as an iText BaseFont with CP1252 encoding and
 * is not embedded.
 */
package de.mn77.ext.pdf.create.constant;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import de.mn77.base.error.Err;

import java.io.IOException;

public enum PDF_FONT {

	HELVETICA("Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique"),
	COURIER("Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique"),
	TIMES("Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic");


	private final String	regular, bold, italic, boldItalic;


	PDF_FONT(final String regular, final String fett, final String kursiv, final String boldItalic) {
		this.regular = regular;
		this.bold = fett;
		this.italic = kursiv;
		this.boldItalic = boldItalic;
	}

	public BaseFont getBaseFont(final boolean bold, final boolean italic) {
		BaseFont result = null;
		try {
			// Any failure to create the font becomes a runtime error, and an IOException also
			// reports the variant name that could not be loaded.
			result = BaseFont.createFont(this.getName(bold, italic), BaseFont.CP1252, false);
		}catch(final DocumentException e) {
			throw Err.newRuntime("PDF-Error", e);
		}catch(final IOException e) {
			throw Err.newRuntime("Font not available!", e, this.getName(bold, italic));
		}
		Err.ifNull(result);
		return result;
	}

	/**
	 * Picks the variant from the two flags, e.g. TIMES with bold true and italic false gives
	 * Times-Bold.
	 */
	public String getName(final boolean bold, final boolean italic) {
		if(!bold && !italic)
			return this.regular;
		if(bold && !italic)
			return this.bold;
		if(!bold && italic)
			return this.italic;
		return this.boldItalic;
	}
}
