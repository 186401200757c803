package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.ext.pdf.create.page.PDF_Page;

/**
 * Items drawn at fixed positions on a page, apart from the text flow.
 */
public interface I_PDF_Item {

	/**
	 * Draws the item onto the page's direct content. Coordinates are measured from the top left
	 * of the page.
	 */
	public void draw(PDF_Page page, PdfContentByte cb);

}
