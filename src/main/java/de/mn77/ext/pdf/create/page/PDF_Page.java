/*
 * Collects drawable items for one PDF page along with a set of current style defaults, and renders
 * them onto an iText content stream. Each new* method builds an item, copies the current style
 * into it, appends it to the list and returns it for further styling, so later setter calls affect
 * only items created afterwards. draw paints the items in the order they were added, so later
 * items cover earlier ones. Items measure y from the top edge and flip it themselves through
 * getHeight, which depends on format and orientation.
 */
package de.mn77.ext.pdf.create.page;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;

import de.mn77.base.data.constant.position.POSITION_H;
import de.mn77.base.error.Err;
import de.mn77.ext.pdf.create.constant.PDF_FONT;
import de.mn77.ext.pdf.create.constant.PDF_PAGEFORMAT;
import de.mn77.ext.pdf.create.page.item.I_PDF_Item;
import de.mn77.ext.pdf.create.page.item.PDF_ItemCircle;
import de.mn77.ext.pdf.create.page.item.PDF_ItemImage;
import de.mn77.ext.pdf.create.page.item.PDF_ItemLine;
import de.mn77.ext.pdf.create.page.item.PDF_ItemRectangle;
import de.mn77.ext.pdf.create.page.item.PDF_ItemText;
import de.mn77.lib.graphic.I_Image;

import java.util.ArrayList;

public class PDF_Page {

	private boolean							isLandscape;
	private PDF_PAGEFORMAT					format;
	/**
	 * Paint order of the page; filled only by the new* methods and read by draw.
	 */
	private final ArrayList<I_PDF_Item>		items			= new ArrayList<>();

	private float							lineThickness;
	private int[]							colorBackground;	// Reserve for later use...
	private int[]							colorLine;
	private int[]							colorFont;
	private int[]							colorFill;			// Area color
	private int								fontsize;
	private PDF_FONT						font;
	private POSITION_H						fontAlignment;		// Nur relevant beim schreiben einer Zeile




	public PDF_Page() {
		this.isLandscape = false;
		this.format = PDF_PAGEFORMAT.A4;
		this.colorBackground = new int[] { 255, 255, 255 };
		// The zero-filled arrays from new int[3] make line, font and fill color black.
		this.colorLine = new int[3];
		this.colorFont = new int[3];
		this.colorFill = new int[3];
		this.lineThickness = 1;
		this.fontsize = 12;
		this.font = PDF_FONT.HELVETICA;
		this.fontAlignment = POSITION_H.LEFT;
	}




	// ! I N T E R N !

	public void draw(final PdfContentByte cb) {
		Rectangle rect = this.format.getRectangle();
		if(this.isLandscape)
			rect = rect.rotate();
		// TODO fill background with background color
		for(final I_PDF_Item e : this.items)
			e.draw(this, cb);
	}




	// ! G E T T E R !

	public int[] getBackground() {
		return this.colorBackground;
	}

	public PDF_PAGEFORMAT getFormat() {
		return this.format;
	}

	public float getHeight() {
		// Landscape rotates the format rectangle, swapping its sides: a format w wide and h high
		// reports height w here and width h in getWidth. Items subtract their y from this value,
		// so changing orientation after adding items shifts them on the page.
		Rectangle rect = this.format.getRectangle();
		if(this.isLandscape)
			rect = rect.rotate();
		return rect.getHeight();
	}

	public float getWidth() {
		Rectangle rect = this.format.getRectangle();
		if(this.isLandscape)
			rect = rect.rotate();
		return rect.getWidth();
	}

	/**
	 * true = horizontal
	 * false = vertical
	 */
	public boolean isLandscape() {
		return this.isLandscape;
	}

	/**
	 * The fill color is copied, but a circle starts unfilled, so it shows only after setStyle
	 * enables filling on the returned item.
	 */
	public PDF_ItemCircle newCircle( final float x, final float y, final float r ) {
		final PDF_ItemCircle result = new PDF_ItemCircle( x, y, r );
		result.setLineThickness( this.lineThickness );
		result.setBorderColor( this.colorLine[0], this.colorLine[1], this.colorLine[2] );
		result.setFillColor( this.colorFill[0], this.colorFill[1], this.colorFill[2] );
		this.items.add( result );
		return result;
	}

	public PDF_ItemImage newImage( final I_Image image, final float x, final float y ) {
		// The target box is the image's own size; no page style applies to images.
		final PDF_ItemImage result = new PDF_ItemImage( image, x, y, image.getWidth(), image.getHeight() );
		this.items.add( result );
		return result;
	}

	public PDF_ItemImage newImage( final I_Image image, final float x, final float y, final int dx, final int dy ) {
		final PDF_ItemImage result = new PDF_ItemImage( image, x, y, dx, dy );
		this.items.add( result );
		return result;
	}

	public PDF_ItemLine newLine( final float x1, final float y1, final float x2, final float y2 ) {
		final PDF_ItemLine result = new PDF_ItemLine( x1, y1, x2, y2 );
		result.setThickness( this.lineThickness );
		result.setColor( this.colorLine[0], this.colorLine[1], this.colorLine[2] );
		this.items.add( result );
		return result;
	}

	/**
	 * As with newCircle, the copied fill color only shows once setStyle turns filling on.
	 */
	public PDF_ItemRectangle newRectangle( final float x, final float y, final float dx, final float dy ) {
		final PDF_ItemRectangle result = new PDF_ItemRectangle( x, y, dx, dy );
		result.setThickness( this.lineThickness );
		result.setBorderColor( this.colorLine[0], this.colorLine[1], this.colorLine[2] );
		result.setFillColor( this.colorFill[0], this.colorFill[1], this.colorFill[2] );
		this.items.add( result );
		return result;
	}

	/**
	 * Bold and italic are not page defaults; set them on the returned item.
	 */
	public PDF_ItemText newText( final float x, final float y, final String text ) {
		final PDF_ItemText result = new PDF_ItemText( x, y, text );
		result.setColor( this.colorFont[0], this.colorFont[1], this.colorFont[2] );
		result.setFont( this.font );
		result.setFontsize( this.fontsize );
		result.setAlignment( this.fontAlignment );
		this.items.add( result );
		return result;
	}

	/**
	 * Needs exactly three components, each 0..255; the given array is stored itself, not a copy.
	 */
	public PDF_Page setBackground( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.colorBackground = rgb;
		return this;
	}

	/**
	 * For new items (with newRectangle and newCircle)
	 */
	public PDF_Page setFillColor( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.colorFill = rgb;
		return this;
	}

	public PDF_Page setFont( final PDF_FONT schrift ) {
		Err.ifNull( schrift );
		this.font = schrift;
		return this;
	}

	/**
	 * PDF_ItemText treats any value other than RIGHT or CENTER as left alignment.
	 */
	public PDF_Page setFontAlignment( final POSITION_H align ) {
		this.fontAlignment = align;
		return this;
	}

	public PDF_Page setFontColor( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.colorFont = rgb;
		return this;
	}

	/**
	 * Range 4..100, narrower than the 4..150 that PDF_ItemText.setFontsize accepts.
	 */
	public PDF_Page setFontSize( final int size ) {
		Err.ifOutOfBounds( 4, 100, size );
		this.fontsize = size;
		return this;
	}

	public PDF_Page setFormat( final PDF_PAGEFORMAT format ) {
		Err.ifNull( format );
		this.format = format;
		return this;
	}

	/**
	 * Becomes the border color of circles and rectangles and the color of lines.
	 */
	public PDF_Page setLineColor( final int... rgb ) {
		Err.ifNot( 3, rgb.length );
		Err.ifOutOfBounds( 0, 255, rgb[0] );
		Err.ifOutOfBounds( 0, 255, rgb[1] );
		Err.ifOutOfBounds( 0, 255, rgb[2] );
		this.colorLine = rgb;
		return this;
	}

	public PDF_Page setOrientation( final boolean isLandscape ) {
		this.isLandscape = isLandscape;
		return this;
	}

	public PDF_Page setThickness( final float thickness ) {
		// Range 0.1..20, which always fits the 0..50 that the items accept.
		Err.ifOutOfBounds( 0.1, 20, thickness );
		this.lineThickness = thickness;
		return this;
	}
}
