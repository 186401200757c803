/*
 * An image item that scales an I_Image into the box dx by dy and places its top-left corner at x,
 * y, with y counted from the top of the page.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;
import de.mn77.lib.graphic.I_Image;
import de.mn77.lib.graphic.Lib_Graphic;

import java.awt.Point;

public class PDF_ItemImage implements I_PDF_Item {

	private final float			x, y;
	private final int			dx, dy;
	private final I_Image		image;




	public PDF_ItemImage( final I_Image image, final float x, final float y, final int dx, final int dy ) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
	}




	// ! I N T E R N !

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		try {
			// A null color and false mean no transparency color and no black-and-white conversion.
			final Image b = Image.getInstance( this.image.getImage(), null, false );
			final Point p = Lib_Graphic.calcResize( this.image.getWidth(), this.image.getHeight(), this.dx, this.dy );
			b.scaleAbsolute( p.x, p.y );
			// Images are placed by their lower-left corner, so the scaled height p.y is subtracted
			// too.
			b.setAbsolutePosition( this.x, page.getHeight() - this.y - p.y );
			cb.addImage( b );
		} catch (final Exception e) {
			Err.show( e );
		}
	}

}
