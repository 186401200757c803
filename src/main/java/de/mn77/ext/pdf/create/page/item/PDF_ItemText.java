/*
 * A single line of text placed at x, y (y from the top of the page) with its own color, font,
 * size, weight, slant and horizontal alignment. PDF_Page copies its current font settings into the
 * item; setBold and setItalic can only switch those flags on. draw turns the fields into one
 * aligned text-show operation.
 */
package de.mn77.ext.pdf.create.page.item;

import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.page.PDF_Page;

import java.awt.Color;

public class PDF_ItemText implements I_PDF_Item {

	private final String	text;
	private final float		x, y;
	private int[]			rgb;
	private PDF_FONT		font;
	private int				fontsize;
	private boolean			bold, italic;
	private POSITION_H		alignment;




	public PDF_ItemText( final float x, final float y, final String text ) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.rgb = new int[3];
		this.font = PDF_FONT.HELVETICA;
		this.fontsize = 12;
		this.bold = false;
		this.italic = false;
		this.alignment = POSITION_H.LEFT;
	}




	// ! I N T E R N !

	@Override
	public void draw( final PDF_Page page, final PdfContentByte cb ) {
		// Text is painted with the fill color, not the stroke color.
		cb.setColorFill( new Color( this.rgb[0], this.rgb[1], this.rgb[2] ) );
		// The font must be set inside the beginText and endText block before text is shown.
		cb.beginText();
		// getBaseFont receives the bold and italic flags to choose the font variant.
		cb.setFontAndSize( this.font.getBaseFont( this.bold, this.italic ), this.fontsize );
		// Alignment is relative to x: LEFT starts the text there, RIGHT ends it there, CENTER
		// centers it on it. Any other value, null included, stays left.
		int align = PdfContentByte.ALIGN_LEFT;
		if( this.alignment == POSITION_H.RIGHT )
			align = PdfContentByte.ALIGN_RIGHT;
		if( this.alignment == POSITION_H.CENTER )
			align = PdfContentByte.ALIGN_CENTER;
		// The flipped y is the text baseline; rotation 0 keeps the line horizontal.
		cb.showTextAligned( align, this.text, this.x, page.getHeight() - this.y, 0 );
		cb.endText();
	}




	// ! S E T T E R !

	public PDF_ItemText setAlignment( final POSITION_H a ) {
		this.alignment = a;
		return this;
	}

	public PDF_ItemText setAlignRight() {
		this.alignment = POSITION_H.RIGHT;
		return this;
	}

	public PDF_ItemText setBold() {
		this.bold = true;
		return this;
	}

	/**
	 * Needs exactly three components, each 0..255; the array is stored without copying.
	 */
	public PDF_ItemText setColor( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.rgb = rgb;
		return this;
	}

	/**
	 * Change Texts Font
	 */
	public PDF_ItemText setFont( final PDF_FONT font ) {
		Err.ifNull( font );
		this.font = font;
		return this;
	}

	public PDF_ItemText setFontsize( final int fontsize ) {
		// Range 4..150.
		Err.ifOutOfBounds( 4, 150, fontsize );
		this.fontsize = fontsize;
		return this;
	}

	public PDF_ItemText setItalic() {
		this.italic = true;
		return this;
	}
}
