/*
 * A circle item that paints an optional filled disc and an optional outline around center x, y
 * with radius r. PDF_Page sets thickness and colors on creation, and setStyle decides which parts
 * draw emits, starting as outline only.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemCircle implements I_PDF_Item {

	private final float				x, y, r;
	private float					thickness;
	private int[]					colorFill;
	private int[]					colorBorder;
	private boolean					isFilled, hasBorder;




	public PDF_ItemCircle( final float x, final float y, final float r ) {
		this.x = x;
		this.y = y;
		this.r = r;
		this.thickness = 1;
		this.colorBorder = new int[3];
		this.colorFill = new int[3];
		this.isFilled = false;
		this.hasBorder = true;
	}




	// ! I N T E R N !

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		// The fill is painted before the outline so the border stays on top. y counts from the top
		// edge: on a page 800 high, y 100 becomes 700 in PDF space, whose origin is at the bottom.
		if(this.isFilled) {
			cb.setColorFill( new Color( this.colorFill[0], this.colorFill[1], this.colorFill[2] ) );
			cb.circle( this.x, page.getHeight() - this.y, this.r );
			cb.fill();
		}
		if(this.hasBorder) {
			cb.setColorStroke( new Color( this.colorBorder[0], this.colorBorder[1], this.colorBorder[2] ) );
			cb.setLineWidth( this.thickness );
			cb.circle( this.x, page.getHeight() - this.y, this.r );
			cb.stroke();
		}
	}




	// ! S E T T E R !

	public PDF_ItemCircle setBorderColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorBorder = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemCircle setFillColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorFill = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemCircle setLineThickness( final float staerke ) {
		// Accepts 0..50.
		Err.ifOutOfBounds( 0, 50, staerke );
		this.thickness = staerke;
		return this;
	}

	public PDF_ItemCircle setStyle( final boolean isFilled, final boolean hasBorder ) {
		// At least one of fill and border must stay on, otherwise draw would emit nothing.
		if(!isFilled && !hasBorder)
			Err.invalid( "A rectangle without fillig and border could not be drawed!" );
		this.isFilled = isFilled;
		this.hasBorder = hasBorder;
		return this;
	}

}
