/*
 * Wraps an AWT image in an I_Image, which can be built from a size and fill color, from another
 * image, or by decoding bytes, streams, files and paths through ImageIO. Every constructor except
 * the one that takes a BufferedImage and bit count draws its source into a fresh TYPE_INT_ARGB
 * BufferedImage, so pixels are never shared with the source. The original color depth is kept on
 * the side for getColorBitsOriginal. Saving picks an ImageIO format name and, for formats other
 * than GIF and PNG, first flattens the image onto an RGB copy; JPEG output can also be written
 * with an explicit quality.
 */
package de.mn77.lib.graphic;

import de.mn77.base.data.util.Lib_Math;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.I_File;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An image is always a graphics of the class "BufferedImage".
 *
 * Images could be created from pixel size and color, or loaded from byte[], I_File, File, path, InputStream and other images.
 */
public class MImage implements I_Image {

	/**
	 * Size limit checked by the fill-color constructor only; the Object constructor checks its
	 * resize box against 3000 instead.
	 */
	static public final int	MAX_PIXEL	= 4096;

	/**
	 * Holds the current pixels; getImage hands out this same object, so changes made through it
	 * change this MImage.
	 */
	protected BufferedImage	image		= null;
	/**
	 * Depth of the source as read from its ColorModel pixel size, or 24 where it cannot be read;
	 * the stored image itself is always ARGB here.
	 */
	private int				farbbits	= 0;


	/**
	 * Stores the given image and bit count as they are, with no ARGB conversion and no size check.
	 */
	public MImage(final BufferedImage img, final int bits) {
		this.image = img;
		this.farbbits = bits;
	}

	public MImage(final I_File file) throws Err_FileSys {
		BufferedImage temp = null;
		try {
			temp = ImageIO.read(file.getFile());
		} catch(final IOException e) {
			Err.wrap(e, file);
		}
		// ImageIO.read returns null when no reader matches.
		if(temp == null) Err.direct("Image unreadable: " + file);
		// Passing 0, 0 to iNEU keeps the full size of the decoded image.
		this.iNEU(temp, temp.getColorModel().getPixelSize(), 0, 0);
	}

	public MImage(final int dx, final int dy, final int rot, final int gruen, final int blau) {
		this(dx, dy, rot, gruen, blau, 255);
	}

	public MImage(final int dx, final int dy, final int rot, final int gruen, final int blau, final int alpha) {
		Err.ifOutOfBounds(0, MAX_PIXEL, dx);
		Err.ifOutOfBounds(0, MAX_PIXEL, dy);
		Err.ifOutOfBounds(0, 255, rot);
		Err.ifOutOfBounds(0, 255, gruen);
		Err.ifOutOfBounds(0, 255, blau);
		Err.ifOutOfBounds(0, 255, alpha);

		// The fill uses the full alpha argument, so an alpha below 255 gives a translucent image
		// even though 24 bits are recorded.
		this.image = new BufferedImage(dx, dy, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g2d = this.image.createGraphics();
		g2d.setColor(new Color(rot, gruen, blau, alpha));
		g2d.fillRect(0, 0, dx, dy);
		g2d.dispose();
		this.farbbits = 24;
	}

	public MImage(final Object obj) {
		this(obj, 0, 0); // 0=Max
	}

	/**
	 * A dx or dy of 0 means no resize limit; iNEU resizes only when both are above 0.
	 */
	public MImage(Object obj, final int dx, final int dy) {
		Err.ifNull(obj);
		Err.ifOutOfBounds(0, 3000, dx);
		Err.ifOutOfBounds(0, 3000, dy);

		if(obj instanceof I_Image)
			obj = ((I_Image)obj).getImage();

		if(obj instanceof BufferedImage) this.iNEU((BufferedImage)obj, ((BufferedImage)obj).getColorModel().getPixelSize(), dx, dy);
		else if(obj instanceof ImageIcon) this.iNEU(((ImageIcon)obj).getImage(), 24, dx, dy);
		else if(obj instanceof Image) {
			// Without this wait, an Image that is still loading can report a width or height of -1
			// to the getWidth(null) and getHeight(null) calls in iNEU.
			final MediaTracker tracker = new MediaTracker(null);
			tracker.addImage((Image)obj, 0);
			try {
				tracker.waitForAll();
			} catch(final InterruptedException ie) {
				Err.wrap(ie, obj);
			}
			this.iNEU((Image)obj, 24, dx, dy); // Color depth is unknown here, 24 bit is assumed
		} else if(obj instanceof InputStream) {
			BufferedImage temp = null;
			try {
				temp = ImageIO.read((InputStream)obj);
			} catch(final IOException e) {
				Err.wrap(e, obj);
			}
			if(temp == null) Err.direct("Image unreadable: " + obj);
			this.iNEU(temp, temp.getColorModel().getPixelSize(), dx, dy);
		} else if(obj instanceof File) {
			BufferedImage temp = null;
			try {
				temp = ImageIO.read((File)obj);
			} catch(final IOException e) {
				Err.wrap(e, obj);
			}
			if(temp == null) Err.direct("Image read error: " + ((File)obj).getAbsolutePath());
			this.iNEU(temp, temp.getColorModel().getPixelSize(), dx, dy);
		} else if(obj instanceof String) {
			BufferedImage temp = null;
			try {
				temp = ImageIO.read(new File(obj + ""));
			} catch(final IOException e) {
				Err.wrap(e, obj);
			}
			if(temp == null) Err.direct("Image unreadable: " + obj);
			this.iNEU(temp, temp.getColorModel().getPixelSize(), dx, dy);
		} else if(obj instanceof byte[]) {
			BufferedImage temp = null;
			try {
				final InputStream is = new ByteArrayInputStream((byte[])obj);
				temp = ImageIO.read(is);
			} catch(final IOException e) {
				Err.wrap(e, obj);
			}
			if(temp == null) Err.direct("Image unreadable: " + obj);
			this.iNEU(temp, temp.getColorModel().getPixelSize(), dx, dy);
		} else throw Err.invalid("Unknown objekt type", obj, obj.getClass().getSimpleName());
	}


	@Override
	public I_Image copy() {
		// The copy is always ARGB, whatever the source type is. setRGB copies the pixels as ARGB values.
		final BufferedImage b = new BufferedImage(this.image.getWidth(), this.image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// getRGB fills one int per pixel with a scanline stride equal to the width; for example, a
		// 10x5 image gives a 50-int array that setRGB writes back row by row.
		b.setRGB(0, 0, b.getWidth(), b.getHeight(), this.image.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()), 0, b.getWidth());
		return new MImage(b);
	}

	@Override
	public void dispose() {
		this.image.flush();
	}

	@Override
	public byte[] getBytesPNG() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The image is written unchanged, so the PNG keeps the alpha channel.
			ImageIO.write(this.image, "png", baos);
		} catch(final IOException e) {
			Err.wrap(e);
		}
		return baos.toByteArray();
	}

	@Override
	public int getColorBitsOriginal() {
		return this.farbbits;
	}

	@Override
	public int getHeight() {
		return this.image.getHeight();
	}

	@Override
	public Icon getIcon() {
		return new ImageIcon(this.image);
	}

	@Override
	public BufferedImage getImage() {
		return this.image;
	}

	@Override
	public int getWidth() {
		return this.image.getWidth();
	}

	public void iSaveJPEG(String datei, final Integer qualitaet, final boolean addSuffix) throws Err_FileSys {
		Err.ifNull(datei);

		if(addSuffix) datei += "." + IMAGE_FORMAT.JPEG.defaultSuffix;

		try {
			final BufferedImage imageToSave = this.iARGBzuRGB(this.image);
			final File file = new File(datei);
			final FileOutputStream out = new FileOutputStream(file);

			// next() throws NoSuchElementException if ImageIO has no writer for the jpeg suffix.
			final ImageWriter imageWriter = ImageIO.getImageWritersBySuffix("jpeg").next();

			final ImageOutputStream ios = ImageIO.createImageOutputStream(out);
			imageWriter.setOutput(ios);

			// Metadata comes from the RGB copy, so it describes the image that is actually
			// written.
			final IIOMetadata imageMetaData = imageWriter.getDefaultImageMetadata(new ImageTypeSpecifier(imageToSave), null);

			final JPEGImageWriteParam jpegParams = (JPEGImageWriteParam)imageWriter.getDefaultWriteParam();
			if(qualitaet != null) {
				Err.ifOutOfBounds(1, 100, qualitaet); // 1-100
				jpegParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				// Quality maps linearly onto the writer's 0..1 scale; for example, 85 becomes
				// 0.85f.
				jpegParams.setCompressionQuality(qualitaet / 100f);
			} else jpegParams.setCompressionMode(ImageWriteParam.MODE_DEFAULT);
			imageWriter.write(imageMetaData, new IIOImage(imageToSave, null, null), jpegParams);

			// The image stream wraps the file stream, so closing it first writes out any buffered
			// data before the file is closed.
			ios.close();
			out.close();
			imageWriter.dispose();
		} catch(final IOException e) {
			Err.wrap(e, datei);
		}
	}

	@Override
	public I_File save(final I_Directory v, final String name, final IMAGE_FORMAT format, final boolean addSuffix) throws Err_FileSys {
		Err.ifNull(v, name, format);
		I_File erg = null;

		try {
			// JPEG and BMP get the RGB copy, so the writer never receives an alpha channel; GIF
			// and PNG keep the stored ARGB image.
			final BufferedImage speichern = format == IMAGE_FORMAT.GIF || format == IMAGE_FORMAT.PNG ? this.image : this.iARGBzuRGB(this.image);
			// The target file comes from the directory, using the name and the format's default
			// suffix.
			ImageIO.write(speichern, this.iSchreibformat(format), (erg = v.fileMay(name, format.defaultSuffix)).getFile());
			speichern.flush();
		} catch(final IOException e) {
			Err.wrap(e, v, name);
		}
		return erg;
	}

	@Override
	public void save(String datei, final IMAGE_FORMAT format, final boolean addSuffix) throws Err_FileSys {
		Err.ifNull(datei, format);

		try {
			final BufferedImage speichern = format == IMAGE_FORMAT.GIF || format == IMAGE_FORMAT.PNG ? this.image : this.iARGBzuRGB(this.image);
			// The suffix is appended after the format is chosen, so a dot and the default suffix
			// follow whatever name was passed.
			if(addSuffix) datei += "." + format.defaultSuffix;
			ImageIO.write(speichern, this.iSchreibformat(format), new File(datei));
			speichern.flush();
		} catch(final IOException e) {
			Err.wrap(e, datei);
		}
	}

	@Override
	public void saveJPEG(final String datei, final boolean addSuffix) throws Err_FileSys {
		this.iSaveJPEG(datei, null, addSuffix);
	}

	@Override
	public void saveJPEG(final String datei, final int qualitaet, final boolean addSuffix) throws Err_FileSys {
		this.iSaveJPEG(datei, qualitaet, addSuffix);
	}

	// == PRIVATE ==


	private BufferedImage iARGBzuRGB(final BufferedImage bild) {
		// A new TYPE_INT_RGB image starts all black, and drawing composites the source over it, so
		// transparent pixels turn black and translucent ones are blended toward black.
		final BufferedImage erg = new BufferedImage(bild.getWidth(), bild.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g2d2 = erg.createGraphics();
		g2d2.drawImage(bild, 0, 0, null);
		g2d2.dispose();
		return erg;
	}

	private I_Image iNEU(final Image bild, final int farbbits, final int dx, final int dy) {
		this.farbbits = farbbits;
		// When a box is given, it is first clamped to the source size; for example, an 800x600
		// source with dx 400 and dy 1000 passes a 400x600 box to calcResize. If either dx or dy is
		// 0, a full-size copy is made.
		this.image = dx > 0 && dy > 0 ? this.iZu24Bit(bild, Lib_Math.min(bild.getWidth(null), dx), Lib_Math.min(bild.getHeight(null), dy)) : this.iZu24Bit(bild);
		return this;
	}

	private String iSchreibformat(final IMAGE_FORMAT typ) {
		// Maps each supported format to its ImageIO format name; any other value throws.
		if(typ == IMAGE_FORMAT.JPEG) return "jpg";
		if(typ == IMAGE_FORMAT.PNG) return "png";
		if(typ == IMAGE_FORMAT.GIF) return "gif";
		if(typ == IMAGE_FORMAT.BMP) return "bmp";
		throw Err.invalid("Nicht unterst\u00fctzter Bildtyp: " + typ);
	}

	/**
	 * Draws at the source's own size onto a transparent ARGB canvas, which keeps any alpha in the
	 * source.
	 */
	private BufferedImage iZu24Bit(final Image bild) {
		final BufferedImage neu = new BufferedImage(bild.getWidth(null), bild.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g2d2 = neu.createGraphics();
		g2d2.drawImage(bild, 0, 0, null);
		g2d2.dispose();
		return neu;
	}

	private BufferedImage iZu24Bit(final Image bild, final int dx, final int dy) {
		// Lib_Graphic.calcResize computes the output size from the source size and the box, and
		// drawImage then scales the source to exactly that size.
		final Point p = Lib_Graphic.calcResize(bild.getWidth(null), bild.getHeight(null), dx, dy);
		final BufferedImage neu = new BufferedImage(p.x, p.y, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g2d = neu.createGraphics();
		g2d.drawImage(bild, 0, 0, p.x, p.y, null);
		g2d.dispose();
		return neu;
	}
}
