/*
 * Adds editing operations to the image held in the inherited image field, in two styles. Per-pixel
 * methods such as add, alphaToColor, colorToAlpha, removeAlpha, hsl, hsv and dynamicGradient read
 * and write the WritableRaster in place, using four-element arrays with index 3 as alpha. The
 * remaining methods build a new BufferedImage with a LookupOp, AffineTransformOp, ColorConvertOp
 * or Graphics2D drawing, then hand it to iReplaceImage, which calls dispose before swapping the
 * field. The isGrayscale flag stops a second gray conversion and is passed on by copy.
 */
package de.mn77.lib.graphic;

import de.mn77.base.data.constant.position.POSITION;
import de.mn77.base.data.util.Lib_Math;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_File;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.LookupOp;
import java.awt.image.LookupTable;
import java.awt.image.ShortLookupTable;
import java.awt.image.WritableRaster;

public class MImageX extends MImage implements I_ImageX {

	/**
	 * Set only by grayscale and by the copy constructor; other operations never clear it.
	 */
	private boolean isGrayscale = false;


	public MImageX(final I_File image) throws Err_FileSys {
		super( image );
	}

	/**
	 * Builds on the source's image and original color bits, taking the gray flag from the caller,
	 * since I_Image itself carries no such flag here.
	 */
	public MImageX(final I_Image copy, final boolean grayscale) {
		super( copy.getImage(), copy.getColorBitsOriginal() );
		this.isGrayscale = grayscale;
	}

	/**
	 * Opaque fill: alpha defaults to 255.
	 */
	public MImageX(final int dx, final int dy, final int red, final int green, final int blue) {
		super( dx, dy, red, green, blue, 255 );
	}

	public MImageX(final int dx, final int dy, final int red, final int green, final int blue, final int alpha) {
		super( dx, dy, red, green, blue, alpha );
	}

	public MImageX(final Object image) {
		super( image );
	}

	public MImageX(final Object image, final int dx, final int dy) throws Err_FileSys {
		super( image, dx, dy );
	}


	/*
	 * IMAGE OPERATIONS
	 */
	@Override
	public void add(final I_Image image, final POSITION position) {
		// Same placement with no extra offset.
		this.add( image, position, 0, 0 );
	}

	@Override
	public void add(final I_Image image, final POSITION position, final int offset_x, final int offset_y) {
		// The overlay's top-left lands at the point Lib_Graphic.position returns, shifted by the
		// offsets, because the loop reads the overlay at x - p.x, y - p.y starting from 0.
		final WritableRaster raster1 = this.image.getRaster();
		final WritableRaster raster2 = image.getImage().getRaster();
		final int[] rgba1 = new int[4];
		final int[] rgba2 = new int[4];
		final Point pia = Lib_Graphic.position( raster1.getWidth(), raster1.getHeight(), raster2.getWidth(), raster2.getHeight(), position );
		final Point p = new Point( pia.x + offset_x, pia.y + offset_y );
		for( int y = p.y; y < p.y + raster2.getHeight(); ++y )
			for( int x = p.x; x < p.x + raster2.getWidth(); ++x ) {
				// Overlay pixels that fall outside this image are skipped, so the overlay may hang
				// off any edge or lie entirely outside.
				if( x >= raster1.getWidth() || y >= raster1.getHeight() || x < 0 || y < 0 )
					continue;
				raster1.getPixel( x, y, rgba1 );
				raster2.getPixel( x - p.x, y - p.y, rgba2 );
				final int alpha = rgba2[3];
				// Source-over blend weighted by the overlay alpha, with alpha itself blended the
				// same way: base 200, overlay 100, alpha 128 gives (200*127 + 100*128) / 255 =
				// 149; alpha 255 copies the overlay and alpha 0 leaves the base unchanged.
				rgba1[0] = (rgba1[0] * (255 - alpha) + rgba2[0] * alpha) / 255;
				rgba1[1] = (rgba1[1] * (255 - alpha) + rgba2[1] * alpha) / 255;
				rgba1[2] = (rgba1[2] * (255 - alpha) + rgba2[2] * alpha) / 255;
				rgba1[3] = (rgba1[3] * (255 - alpha) + rgba2[3] * alpha) / 255;
				raster1.setPixel( x, y, rgba1 );
			}
	}

	@Override
	public void alphaToColor(final int red, final int green, final int blue) {
		Err.ifOutOfBounds( 0, 255, red );
		Err.ifOutOfBounds( 0, 255, green );
		Err.ifOutOfBounds( 0, 255, blue );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgba );
				// Adds the given color scaled by how transparent the pixel is, clamped to 255: red
				// 100 with alpha 55 and target red 255 gives 100 + 200 = 300, stored as 255. Alpha
				// is left as it was.
				rgba[0] = (int) Lib_Math.limit( 0, 255, rgba[0] + (255 - rgba[3]) * red / 255 );
				rgba[1] = (int) Lib_Math.limit( 0, 255, rgba[1] + (255 - rgba[3]) * green / 255 );
				rgba[2] = (int) Lib_Math.limit( 0, 255, rgba[2] + (255 - rgba[3]) * blue / 255 );
				raster.setPixel( x, y, rgba );
			}
	}

	@Override
	public void brightness(final int percent) {
		Err.ifOutOfBounds( 100, percent );

		// One 256-entry table per band; LookupOp maps each band value through its own table.
		final short[][] colors = new short[4][256];
		for( int i = 0; i < 256; i++ ) {
			short color;
			// Positive percent moves each channel toward 255, negative toward 0: at 50, value 100
			// becomes 100 + 155*50/100 = 177; at -50 it becomes 100*50/100 = 50.
			if( percent > 0 ) color = (short) (i + (255 - i) * percent / 100);
			else color = (short) ((i * (percent + 100)) / 100f);
			color = (short) Lib_Math.limit( 0, 255, color );
			colors[0][i] = color;
			colors[1][i] = color;
			colors[2][i] = color;
			// Identity table, so alpha passes through unchanged.
			colors[3][i] = (short) i;
		}
		final BufferedImageOp op = new LookupOp( new ShortLookupTable( 0, colors ), null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void colorToAlpha(final int rot, final int gruen, final int blau) {
		Err.ifOutOfBounds( 0, 255, rot );
		Err.ifOutOfBounds( 0, 255, gruen );
		Err.ifOutOfBounds( 0, 255, blau );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgba );
				// The signed differences are averaged before the absolute value, so opposite
				// deviations cancel: target (100,100,100) against pixel (150,50,100) sums to 0 and
				// gives full transparency. An exact match gives alpha 0, and white against a black
				// target gives 255.
				final int abw = Math.abs( (rot - rgba[0] + gruen - rgba[1] + blau - rgba[2]) / 3 );
				rgba[3] = abw;
				raster.setPixel( x, y, rgba );
			}
	}

	@Override
	public void colorToAlpha(final int red, final int green, final int blue, final int variance, final boolean force) {
		Err.ifOutOfBounds( 0, 255, red );
		Err.ifOutOfBounds( 0, 255, green );
		Err.ifOutOfBounds( 0, 255, blue );
		Err.ifOutOfBounds( 0, 255, variance );

		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgba );
				final int abw = Math.abs( (red - rgba[0] + green - rgba[1] + blue - rgba[2]) / 3 );

				// Pixels beyond the variance keep their alpha. Within it, alpha scales linearly:
				// variance 40 and deviation 20 give 20*255/40 = 127. With variance 0 only
				// deviation 0 gets here, and that takes the 0 branch, so the division is never
				// reached.
				if( rgba[0] == red && rgba[1] == green && rgba[2] == blue ) rgba[3] = 0;
				else if( abw <= variance ) rgba[3] = force || abw == 0 ? 0 : abw * 0xFF / variance;

				raster.setPixel( x, y, rgba );
			}
	}

	@Override
	public void contrast(final int percent) {
		Err.ifOutOfBounds( 100, percent );

		final short[][] colors = new short[4][256];
		for( int i = 0; i < 256; i++ ) {
			short color;
			// Values below 128 are pushed away from 127 downward and the rest upward: at 50
			// percent, 27 becomes 27 - 50 = -23, clamped to 0, and 227 becomes 277, clamped to
			// 255. A negative percent pulls values toward 127.
			if( i < 128 ) color = (short) (i + -((127 - i) * percent / 100));
			else color = (short) (i + ((i - 127) * percent / 100));
			color = (short) Lib_Math.limit( 0, 255, color );
			colors[0][i] = color;
			colors[1][i] = color;
			colors[2][i] = color;
			colors[3][i] = (short) i;
		}
		final BufferedImageOp op = new LookupOp( new ShortLookupTable( 0, colors ), null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public I_ImageX copy() {
		// Keeps the gray flag so a copy of a converted image is not converted again.
		return new MImageX( super.copy(), this.isGrayscale );
	}

	@Override
	public void cut(final int dx, final int dy) {
		// Defaults to a centered cut on Color.BLACK, which leaves the new canvas transparent.
		this.cut( dx, dy, POSITION.CENTER_2, Color.BLACK );
	}

	@Override
	public void cut(final int dx, final int dy, final POSITION position) {
		this.cut( dx, dy, position, Color.BLACK );
	}

	@Override
	public void cut(final int dx, final int dy, final POSITION position, final Color background) {
		this.cut( dx, dy, position, 0, 0, background );
	}

	@Override
	public void cut(final int dx, final int dy, POSITION position, final int offset_x, final int offset_y, final Color background) {
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, dx );
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, dy );
		// dx and dy are boxed primitives here, so position is the only argument this can reject.
		Err.ifNull( dx, dy, position );
		final BufferedImage neu = new BufferedImage( dx, dy, BufferedImage.TYPE_INT_ARGB );// Nur so wird der Hintergrund TRANSPARENT
		final Graphics2D g2d2 = neu.createGraphics();
		// Reference comparison: only the Color.BLACK constant skips the fill and keeps
		// transparency; any other color, including a separate black instance, is painted opaque.
		if( background != Color.BLACK ) {
			g2d2.setColor( background );
			g2d2.fillRect( 0, 0, dx, dy );
		}
		int x = 0;
		int y = 0;
		// Horizontal
		if( position == POSITION.TOP || position == POSITION.CENTER_2 || position == POSITION.BOTTOM ) x = (0 - (this.image.getWidth() - dx) / 2); // Mittig
		if( position == POSITION.TOP_RIGHT || position == POSITION.RIGHT || position == POSITION.BOTTOM_RIGHT ) x = (0 - (this.image.getWidth() - dx)); // Rechts
		// Vertikal
		if( position == POSITION.LEFT || position == POSITION.CENTER_2 || position == POSITION.RIGHT ) y = (0 - (this.image.getHeight() - dy) / 2); // Mittig
		if( position == POSITION.BOTTOM_LEFT || position == POSITION.BOTTOM || position == POSITION.BOTTOM_RIGHT ) y = (0 - (this.image.getHeight() - dy)); // unten

		// Subtracting the offsets moves the cut window right and down over the source for positive
		// values.
		x -= offset_x;
		y -= offset_y;
		g2d2.drawImage( this.image, x, y, null );
		g2d2.dispose();
		this.iReplaceImage( neu );
	}

	@Override
	public void distort(final int dx, final int dy) {
		this.distort( dx, dy, false );
	}

	@Override
	public void distort(final int dx, final int dy, final boolean fast) {
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, dx );
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, dy );
		final BufferedImage neu = new BufferedImage( dx, dy, BufferedImage.TYPE_INT_ARGB );// Nur so wird der Hintergrund TRANSPARENT
		final Graphics2D g2d2 = neu.createGraphics();
		// Stretches to exactly dx by dy with no aspect correction; fast selects SCALE_FAST instead
		// of SCALE_SMOOTH.
		g2d2.drawImage( this.image.getScaledInstance( dx, dy, fast ? Image.SCALE_FAST : Image.SCALE_SMOOTH ), 0, 0, null );
		g2d2.dispose();
		this.iReplaceImage( neu );
	}

	@Override
	public void dynamicGradient(final int x, final int y, final int breite, final int height) { // TODO nur 1. Achse ist fertig!
		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		final int[] start = new int[4];
		final int[] ziel = new int[4];
		final int[] diff = new int[4];
		// For each column of the rectangle, all four channels are interpolated linearly from its
		// top pixel toward its bottom pixel. Every coordinate must lie inside the raster.
		for( int zx = 0; zx < breite; zx++ ) {
			final int ax = x + zx;
			raster.getPixel( ax, y + 0, start );
			raster.getPixel( ax, y + height - 1, ziel );
			for( int i = 0; i < 4; i++ )
				diff[i] = ziel[i] - start[i];

			for( int zy = 0; zy < height; zy++ ) {
				final int ay = y + zy;
				raster.getPixel( ax, ay, rgba );
				for( int i = 0; i < 4; i++ )
					rgba[i] = start[i] + diff[i] * zy / height;
				raster.setPixel( x + zx, y + zy, rgba );
			}
		}
	}

	@Override
	public void flipX() {
		// Translating by the width and then scaling x by -1 maps x to width - x, which mirrors
		// horizontally and keeps the image on the canvas.
		final AffineTransform at = AffineTransform.getTranslateInstance( this.getWidth(), 0 );
		at.scale( -1, 1 );
		final AffineTransformOp op = new AffineTransformOp( at, null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void flipY() {
		// Same as flipX but on the vertical axis, mapping y to height - y.
		final AffineTransform at = AffineTransform.getTranslateInstance( 0, this.getHeight() );
		at.scale( 1, -1 );
		final AffineTransformOp op = new AffineTransformOp( at, null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void gamma(double gamma) {
		// Only the integer part is range-checked; zero or negative values are then replaced by
		// 0.01 to keep 1 / gamma finite.
		Err.ifOutOfBounds( 0, 255, (int) gamma );
		if( gamma <= 0 ) gamma = 0.01;
		final short[][] colors = new short[4][256];
		for( int i = 0; i < 256; i++ ) {
			// Output is (i/255)^(1/gamma) * 255, so values above 1 brighten: gamma 2 maps 64 to
			// about 127.
			short color = (short) (Math.pow( i / 255d, 1 / gamma ) * 255);
			color = (short) Lib_Math.limit( 0, 255, color );
			colors[0][i] = color;
			colors[1][i] = color;
			colors[2][i] = color;
			colors[3][i] = (short) i;
		}
		final LookupTable table = new ShortLookupTable( 0, colors );
		final LookupOp op = new LookupOp( table, null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void grayscale() {
		// Converting again would be wasted work, so the flag short-circuits repeat calls.
		if( this.isGrayscale ) return;
		this.isGrayscale = true;
		// A ColorConvertOp to the gray color space produces a new image in that space, which then
		// replaces the current one.
		final BufferedImageOp op = new ColorConvertOp( ColorSpace.getInstance( ColorSpace.CS_GRAY ), null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void hsl(final int hue, final int saturation, final int lightness) {
		// Zero skips the check, so a zero argument is accepted whatever bounds Err applies.
		if( hue != 0 ) Err.ifOutOfBounds( 359, hue );
		if( saturation != 0 ) Err.ifOutOfBounds( 100, saturation );
		if( lightness != 0 ) Err.ifOutOfBounds( 100, lightness );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgb = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgb );
				final float[] hsb = Lib_Graphic.RGBtoHSL( rgb[0], rgb[1], rgb[2] );
				// Hue is shifted in degrees and wrapped into 0 to 359: 300 plus 200 becomes 140.
				hsb[0] += hue;
				while( hsb[0] >= 360 )
					hsb[0] -= 360;
				while( hsb[0] < 0 )
					hsb[0] += 360;
				// Percent arguments are added as fractions and clamped to 0..1, so +20 raises a
				// saturation of 0.9 to 1, not 1.1.
				hsb[1] += saturation / 100f;
				hsb[1] = (float) Lib_Math.limit( 0, 1, hsb[1] );
				hsb[2] += lightness / 100f;
				hsb[2] = (float) Lib_Math.limit( 0, 1, hsb[2] );
				final int[] ergb = Lib_Graphic.HSLtoRGB( hsb[0], hsb[1], hsb[2] );
				// The original alpha from rgb[3] is written back, because the conversion only
				// returns three channels.
				raster.setPixel( x, y, new int[] { ergb[0], ergb[1], ergb[2], rgb[3] } );
			}
	}

	@Override
	public void hsv(final int hue, final int saturation, final int value) {
		if( hue != 0 ) Err.ifOutOfBounds( 359, hue );
		if( saturation != 0 ) Err.ifOutOfBounds( 100, saturation );
		if( value != 0 ) Err.ifOutOfBounds( 100, value );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgb = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgb );
				// Same steps as hsl, but through the HSB/HSV conversion pair, so the third
				// component is value rather than lightness.
				final float[] hsb = Lib_Graphic.RGBtoHSB( rgb[0], rgb[1], rgb[2] );
				hsb[0] += hue;
				while( hsb[0] >= 360 )
					hsb[0] -= 360;
				while( hsb[0] < 0 )
					hsb[0] += 360;
				hsb[1] += saturation / 100f;
				hsb[1] = (float) Lib_Math.limit( 0, 1, hsb[1] );
				hsb[2] += value / 100f;
				hsb[2] = (float) Lib_Math.limit( 0, 1, hsb[2] );
				final int[] ergb = Lib_Graphic.HSVtoRGB( hsb[0], hsb[1], hsb[2] );
				raster.setPixel( x, y, new int[] { ergb[0], ergb[1], ergb[2], rgb[3] } );
			}
	}

	@Override
	public void negative() {
		// Color bands are inverted (30 becomes 225) and alpha uses an identity table.
		final short[][] farben = new short[4][256];
		for( int i = 0; i < 256; i++ )
			farben[0][i] = (short) (255 - i);
		for( int i = 0; i < 256; i++ )
			farben[1][i] = (short) (255 - i);

		for( int i = 0; i < 256; i++ )
			farben[2][i] = (short) (255 - i);
		for( int i = 0; i < 256; i++ )
			farben[3][i] = (short) i;
		final LookupTable table = new ShortLookupTable( 0, farben );
		final LookupOp op = new LookupOp( table, null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void removeAlpha(final int red, final int green, final int blue) {
		Err.ifOutOfBounds( 0, 255, red );
		Err.ifOutOfBounds( 0, 255, green );
		Err.ifOutOfBounds( 0, 255, blue );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgba );
				// Inverse of the three-argument colorToAlpha: an exact match becomes fully opaque
				// and a deviation of 255 fully transparent.
				final int abw = 0xFF - Math.abs( (red - rgba[0] + green - rgba[1] + blue - rgba[2]) / 3 );
				rgba[3] = abw;
				raster.setPixel( x, y, rgba );
			}
	}

	@Override
	public void removeAlpha(final int red, final int green, final int blue, final int variance, final boolean force) {
		Err.ifOutOfBounds( 0, 255, red );
		Err.ifOutOfBounds( 0, 255, green );
		Err.ifOutOfBounds( 0, 255, blue );
		Err.ifOutOfBounds( 0, 255, variance );
		final WritableRaster raster = this.image.getRaster();
		final int[] rgba = new int[4];
		for( int y = 0; y < this.getHeight(); ++y )
			for( int x = 0; x < this.getWidth(); ++x ) {
				raster.getPixel( x, y, rgba );
				final int abw = Math.abs( (red - rgba[0] + green - rgba[1] + blue - rgba[2]) / 3 );
				// Mirrors the variance form of colorToAlpha: variance 40 and deviation 20 give 255
				// - 127 = 128, and pixels beyond the variance keep their alpha.
				if( rgba[0] == red && rgba[1] == green && rgba[2] == blue ) rgba[3] = 0xFF;
				else if( abw <= variance ) rgba[3] = force || abw == 0 ? 0xFF : 0xFF - (abw * 0xFF / variance);
				raster.setPixel( x, y, rgba );
			}
	}

	@Override
	public void rgb(final int red, final int green, final int blue) {
		if( red != 0 ) Err.ifOutOfBounds( 255, red );
		if( green != 0 ) Err.ifOutOfBounds( 255, green );
		if( blue != 0 ) Err.ifOutOfBounds( 255, blue );
		final short[][] farben = new short[4][256];
		for( int i = 0; i < 256; i++ )
			farben[0][i] = (short) Lib_Math.limit( 0, 255, i + red );
		for( int i = 0; i < 256; i++ )
			farben[1][i] = (short) Lib_Math.limit( 0, 255, i + green );
		for( int i = 0; i < 256; i++ )
			farben[2][i] = (short) Lib_Math.limit( 0, 255, i + blue );
		for( int i = 0; i < 256; i++ )
			farben[3][i] = (short) i;
		final LookupTable table = new ShortLookupTable( 0, farben );
		final LookupOp op = new LookupOp( table, null );
		final BufferedImage temp = op.filter( this.image, null );
		this.iReplaceImage( temp );
	}

	@Override
	public void rotate(final double degree) {
		this.rotate( degree, null );
	}

	/**
	 * @param background
	 *            Use "null" for transparent (only for PNG etc.)
	 */
	@Override
	public void rotate(final double degree, Color background) {
		// Normalizes into 0 up to 360: -90 becomes -90 + 360 = 270, and 720 becomes 0, which then
		// returns unchanged.
		final double d2 = degree % 360;
		final double d3 = (d2 < 0 ? 360 : 0);
		final double positiveDegrees = d2 + d3;

		final double degreesMod90 = positiveDegrees % 90d;

		final double radians = Math.toRadians( positiveDegrees );
		final double radiansMod90 = Math.toRadians( degreesMod90 );

		if( positiveDegrees == 0 ) return;

		int square = 0;
		// The quadrant chooses which side maps to the new width and which offset keeps the rotated
		// image on the canvas.
		if( positiveDegrees < 90.0 ) square = 1;
		else if( positiveDegrees >= 90.0 && positiveDegrees < 180 ) square = 2;
		else if( positiveDegrees >= 180 && positiveDegrees < 270 ) square = 3;
		else if( positiveDegrees >= 270 ) square = 4;

		final int height = this.getHeight();
		final int width = this.getWidth();
		// Bounding box of the rotated rectangle using the angle within its quadrant: 200 by 100 at
		// 30 degrees gives side1 = 50 + 173.2 = 223.2 and side2 = 86.6 + 100 = 186.6.
		final double side1 = Math.sin( radiansMod90 ) * height + Math.cos( radiansMod90 ) * width;
		final double side2 = Math.cos( radiansMod90 ) * height + Math.sin( radiansMod90 ) * width;

		double h = 0;
		int newWidth = 0;
		int newHeight = 0;
		// In quadrants 1 and 3 the sides keep their order; in 2 and 4 width and height trade
		// places.
		if( square == 1 || square == 3 ) { // wenn es nach rechts, bzw. links unten zeigt, fehlt oben links
			h = Math.sin( radiansMod90 ) * height;
			newWidth = (int) side1;
			newHeight = (int) side2;
		} else {
			h = Math.sin( radiansMod90 ) * width;
			newWidth = (int) side2;
			newHeight = (int) side1;
		}
		// The draw point is given in rotated coordinates: for 200 by 100 at 30 degrees, h is 50,
		// so the point is (43, -25), which the rotation maps to about (50, 0) on the canvas.
		// Quadrants past 180 or 90 degrees add the full width or height, because the image would
		// otherwise lie beyond the origin.
		final int shiftX = (int) (Math.cos( radians ) * h) - (square == 3 || square == 4 ? width : 0);
		final int shiftY = (int) (Math.sin( radians ) * h) + (square == 2 || square == 3 ? height : 0);

		final BufferedImage newImage = new BufferedImage( newWidth, newHeight, BufferedImage.TYPE_INT_ARGB );

		final Graphics2D g2d = newImage.createGraphics();
		// The canvas is TYPE_INT_ARGB, which has alpha, so null keeps a transparent background
		// here.
		if( background == null && !newImage.getColorModel().hasAlpha() ) background = Color.black;
		if( background != null ) {
			g2d.setBackground( background );
			g2d.clearRect( 0, 0, newWidth, newHeight );
		}

		g2d.rotate( radians );
		g2d.drawImage( this.image, shiftX, -shiftY, null );
		g2d.dispose();
		this.iReplaceImage( newImage );
	}

	@Override
	public void scale(final int dx, final int dy) {
		this.scale( dx, dy, false );
	}

	@Override
	public void scale(final int dx, final int dy, final boolean fast) {
		// Negative sizes pass this check; the final size comes from Lib_Graphic.calcResize and
		// must then be between 1 and MAX_PIXEL.
		Err.ifOutOfBounds( -MImage.MAX_PIXEL, MImage.MAX_PIXEL, dx );
		Err.ifOutOfBounds( -MImage.MAX_PIXEL, MImage.MAX_PIXEL, dy );
		final int ox = this.image.getWidth( null );
		final int oy = this.image.getHeight( null );
		final Point n = Lib_Graphic.calcResize( ox, oy, dx, dy );
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, n.x );
		Err.ifOutOfBounds( 1, MImage.MAX_PIXEL, n.y );
		final BufferedImage neu = new BufferedImage( n.x, n.y, BufferedImage.TYPE_INT_ARGB );// Nur so wird der Hintergrund TRANSPARENT
		final Graphics2D g2d2 = neu.createGraphics();
		g2d2.drawImage( this.image.getScaledInstance( n.x, n.y, fast ? Image.SCALE_FAST : Image.SCALE_SMOOTH ), 0, 0, null );
		g2d2.dispose();
		this.iReplaceImage( neu );
	}

	private void iReplaceImage(final BufferedImage neu) {
		// dispose is called while the field still holds the old image, and only afterwards does
		// the field point at the new one.
		this.dispose();
		this.image = neu;
	}

}
