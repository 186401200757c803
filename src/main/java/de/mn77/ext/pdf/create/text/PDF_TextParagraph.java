/*
 * Wraps its text in a library Paragraph and adds it to the document flow; the constructor checks
 * the text with Err.ifNull, and a DocumentException from add is rethrown through Err.direct as
 * "PDF-Error".
 */
package de.mn77.ext.pdf.create.text;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;

import de.mn77.base.error.Err;

/**
 * Text that starts a new paragraph in the document flow.
 */
public class PDF_TextParagraph implements I_PDF_TextItem {

	private final String text;


	public PDF_TextParagraph(final String text) {
		Err.ifNull(text);
		this.text = text;
	}

	@Override
	public void draw(final Document document) {
		try {
			document.add(new Paragraph(this.text));
		}
		catch(final DocumentException e) {
			throw Err.direct("PDF-Error", e);
		}
	}

}
