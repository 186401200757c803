/*
 * Extends I_Image with operations that change the image in place: placing another image at a
 * POSITION, color, brightness, contrast, gamma and alpha changes, cutting, distorting, flipping,
 * rotating and scaling. Several operations come as overloads whose longer forms add offsets, a
 * background color, a variance with a force flag, or a fast flag.
 */
package de.mn77.lib.graphic;

import de.mn77.base.data.constant.position.POSITION;

import java.awt.Color;

/**
 * An image that can be changed in place.
 */
public interface I_ImageX extends I_Image {

	public void add(I_Image image, POSITION position);

	public void add(I_Image image, POSITION position, int offset_x, int offset_y);

	public void alphaToColor(int red, int green, int blue);

	public void brightness(int percent);

	public void colorToAlpha(int red, int green, int blue);

	public void colorToAlpha(int red, int green, int blue, int variance, boolean force);

	public void contrast(int percent);

	public void cut(int dx, int dy);

	public void cut(int dx, int dy, POSITION position);

	public void cut(int dx, int dy, POSITION position, Color background);

	/**
	 * The fullest cut overload; the shorter ones drop the offsets, then the background, then the
	 * position.
	 */
	public void cut(int dx, int dy, POSITION position, int offset_x, int offset_y, Color background);

	public void distort(int dx, int dy);

	public void distort(int dx, int dy, boolean fast);

	public void dynamicGradient(int x, int y, int width, int height);

	public void flipX();

	public void flipY();

	public void gamma(double gamma);

	public void grayscale();

	public void hsl(int hue, int saturation, int lightness);

	public void hsv(int hue, int saturation, int value);

	public void negative();

	public void removeAlpha(int red, int green, int blue);

	public void removeAlpha(int red, int green, int blue, int variance, boolean force);

	public void rgb(int red, int green, int blue);

	public void rotate(double degree);

	public void rotate(double degree, Color background);

	public void scale(int dx, int dy);

	public void scale(int dx, int dy, boolean fast);

}
