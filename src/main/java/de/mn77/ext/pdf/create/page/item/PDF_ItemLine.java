/*
 * A straight line item from x1, y1 to x2, y2 with its own color and width; both y values count
 * from the top of the page and are flipped against PDF_Page.getHeight when drawn.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemLine implements I_PDF_Item {

	private final float		x1, x2, y1, y2;
	private float			thickness;
	private int[]			colorRGB;




	public PDF_ItemLine( final float x1, final float y1, final float x2, final float y2 ) {
		this.x1 = x1;
		this.x2 = x2;
		this.y1 = y1;
		this.y2 = y2;
		this.thickness = 1;
		this.colorRGB = new int[3];
	}




	// ! I N T E R N !

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		// The content stream keeps the previous item's stroke color and width, so each line sets
		// its own before stroking.
		cb.setColorStroke( new Color( this.colorRGB[0], this.colorRGB[1], this.colorRGB[2] ) );
		cb.setLineWidth( this.thickness );
		cb.moveTo( this.x1, page.getHeight() - this.y1 );
		cb.lineTo( this.x2, page.getHeight() - this.y2 );
		cb.stroke();
	}




	// ! S E T T E R !

	public PDF_ItemLine setColor( final int r, final int g, final int b ) {
		Err.ifOutOfBounds( 0, 255, r );
		Err.ifOutOfBounds( 0, 255, g );
		Err.ifOutOfBounds( 0, 255, b );
		this.colorRGB = new int[] { r, g, b };
		return this;
	}

	public PDF_ItemLine setThickness( final double thickness ) {
		// Takes a double, unlike the float setters of the other items; the 0..50 bound is checked
		// before narrowing to float.
		Err.ifOutOfBounds( 0, 50, thickness );
		this.thickness = (float)thickness;
		return this;
	}

}
