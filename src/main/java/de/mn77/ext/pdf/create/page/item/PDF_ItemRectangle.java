/*
 * A rectangle item with top-left corner x, y (y from the top of the page), width dx and height dy,
 * drawn as an optional fill and an optional outline. PDF_Page copies thickness and colors into it,
 * and setStyle switches the parts, starting as outline only.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemRectangle implements I_PDF_Item {

	private final float				x, y, dx, dy;
	private float					thickness;
	private int[]					colorFill;
	private int[]					colorBorder;
	private boolean					isFilled, hasBorder;




	public PDF_ItemRectangle( final float x, final float y, final float dx, final float dy ) {
		this.x = x;
		this.dx = dx;
		this.y = y;
		this.dy = dy;
		this.thickness = 1;
		this.colorBorder = new int[3];
		this.colorFill = new int[3];
		this.isFilled = false;
		this.hasBorder = true;
	}




	// ! I N T E R N !

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		if(this.isFilled) {
			cb.setColorFill( new Color( this.colorFill[0], this.colorFill[1], this.colorFill[2] ) );
			// iText rectangles start at their lower-left corner, so the top-based y becomes height
			// - y - dy: on a page 800 high, y 100 and dy 50 give a bottom edge at 650.
			cb.rectangle( this.x, page.getHeight() - this.y - this.dy, this.dx, this.dy );
			cb.fill();
		}
		// The outline comes after the fill so the fill does not cover it.
		if(this.hasBorder) {
			cb.setColorStroke( new Color( this.colorBorder[0], this.colorBorder[1], this.colorBorder[2] ) );
			cb.setLineWidth( this.thickness );
			cb.rectangle( this.x, page.getHeight() - this.y - this.dy, this.dx, this.dy );
			cb.stroke();
		}
	}




	// ! S E T T E R !

	public PDF_ItemRectangle setBorderColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorBorder = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemRectangle setFillColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorFill = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemRectangle setStyle( final boolean isFilled, final boolean hasBorder ) {
		// At least one of fill and border must stay on, otherwise draw would emit nothing.
		if(!isFilled && !hasBorder)
			Err.invalid( "A rectangle without filling and border could not be drawed!" );
		this.isFilled = isFilled;
		this.hasBorder = hasBorder;
		return this;
	}

	public PDF_ItemRectangle setThickness( final float thickness ) {
		// Wider than the 0.1..20 range that PDF_Page.setThickness allows.
		Err.ifOutOfBounds( 0, 50, thickness );
		this.thickness = thickness;
		return this;
	}

}
