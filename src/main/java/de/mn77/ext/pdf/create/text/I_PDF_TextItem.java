package de.mn77.ext.pdf.create.text;

import com.lowagie.text.Document;

/**
 * Items that go into the text flow, unlike I_PDF_Item, which draws at fixed positions.
 */
public interface I_PDF_TextItem {

	/**
	 * Adds the text to the flow of the document, on the current page.
	 */
	public void draw(Document document);

}
