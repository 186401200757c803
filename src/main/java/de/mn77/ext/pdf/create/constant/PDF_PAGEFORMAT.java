package de.mn77.ext.pdf.create.constant;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

/**
 * Page sizes in portrait orientation; PDF_Document and PDF_Page rotate them for landscape.
 */
public enum PDF_PAGEFORMAT {

	/**
	 * Only A4 is offered; its size comes from the PDF library.
	 */
	A4(PageSize.A4);


	private final Rectangle rect;


	PDF_PAGEFORMAT(final Rectangle rect) {
		this.rect = rect;
	}

	public Rectangle getRectangle() {
		return this.rect;
	}

}
