package de.mn77.lib.graphic;

import de.mn77.base.data.constant.position.POSITION;

import java.awt.Color;
import java.awt.Point;

public class Lib_Graphic {

	/**
	 * Fits width x height into maxWidth x maxHeight and keeps the aspect ratio; the image may
	 * grow or shrink. A limit of 0 or less leaves that side free. The new size is in p.x and p.y.
	 * Example: 800x600 into 400x400 gives 400x300.
	 */
	public static Point calcResize(final int width, final int height, final int maxWidth, final int maxHeight) {
		// With no limit on either side the factor stays 1 and the size is kept.
		double factor = 1;
		// The smaller factor wins, so both sides fit. Example: 800x600 into 400x400 gives factors
		// 0.5 and 0.667, so 0.5.
		if(maxWidth > 0 && maxHeight > 0)
			factor = Math.min(maxWidth / (double)width, maxHeight / (double)height);
		else if(maxWidth > 0)
			factor = maxWidth / (double)width;
		else if(maxHeight > 0)
			factor = maxHeight / (double)height;
		// Rounding could give 0 for a very thin image, so each side is kept at least 1. Example:
		// 1000x1 into 100x100 gives 100x1.
		return new Point(Math.max(1, (int)Math.round(width * factor)), Math.max(1, (int)Math.round(height * factor)));
	}

	/**
	 * @return Hue 0 to 360, saturation and lightness 0 to 1
	 */
	public static float[] RGBtoHSL(final int r, final int g, final int b) {
		final float rf = r / 255f, gf = g / 255f, bf = b / 255f;
		final float max = Math.max(rf, Math.max(gf, bf));
		final float min = Math.min(rf, Math.min(gf, bf));
		final float l = (max + min) / 2;
		// Gray has no hue and no saturation.
		if(max == min)
			return new float[]{0, 0, l};
		final float d = max - min;
		// The divisor differs below and above mid lightness. Example: 255,0,0 gives l=0.5, d=1,
		// s=1.
		final float s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
		float h;
		// When red is the largest and green is below blue, adding 6 wraps the hue to 300..360
		// instead of going negative.
		if(max == rf)
			h = (gf - bf) / d + (gf < bf ? 6 : 0);
		else if(max == gf)
			h = (bf - rf) / d + 2;
		else
			h = (rf - gf) / d + 4;
		// h counts sixths of the circle, so times 60 gives degrees. Example: pure red gives 0, 1,
		// 0.5.
		return new float[]{h * 60, s, l};
	}

	/**
	 * @param h
	 *            Hue 0 to 360
	 * @param s,l
	 *            0 to 1
	 * @return red, green, blue 0 to 255
	 */
	public static int[] HSLtoRGB(final float h, final float s, final float l) {
		final float c = (1 - Math.abs(2 * l - 1)) * s;
		// h % 360 makes 360 the same as 0; hp is the sextant, from 0 to below 6.
		final float hp = h % 360 / 60;
		final float x = c * (1 - Math.abs(hp % 2 - 1));
		final float m = l - c / 2;
		final float[] rgb;
		// The cast truncates, so hp 1.5 selects case 1.
		switch((int)hp) {
			case 0: rgb = new float[]{c, x, 0}; break;
			case 1: rgb = new float[]{x, c, 0}; break;
			case 2: rgb = new float[]{0, c, x}; break;
			case 3: rgb = new float[]{0, x, c}; break;
			case 4: rgb = new float[]{x, 0, c}; break;
			default: rgb = new float[]{c, 0, x};
		}
		// m lifts all three channels to the requested lightness. Example: h=0, s=1, l=0.5 gives
		// c=1, x=0, m=0, so 255,0,0.
		return new int[]{Math.round((rgb[0] + m) * 255), Math.round((rgb[1] + m) * 255), Math.round((rgb[2] + m) * 255)};
	}

	/**
	 * @return Hue 0 to 360, saturation and brightness (value) 0 to 1
	 */
	public static float[] RGBtoHSB(final int r, final int g, final int b) {
		// The JDK gives the hue as a fraction from 0 to 1; it is scaled to degrees to match
		// RGBtoHSL.
		final float[] hsb = Color.RGBtoHSB(r, g, b, null);
		hsb[0] *= 360;
		return hsb;
	}

	/**
	 * @param h
	 *            Hue 0 to 360
	 * @param s,v
	 *            0 to 1
	 * @return red, green, blue 0 to 255
	 */
	public static int[] HSVtoRGB(final float h, final float s, final float v) {
		// The JDK takes the hue as a fraction and packs RGB into one int; the shifts pull out red,
		// green and blue.
		final int rgb = Color.HSBtoRGB(h / 360, s, v);
		return new int[]{rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
	}

	/**
	 * Returns the top left corner of image 2 when it is placed inside image 1 at the given
	 * position. Positions without a side stay at the top left.
	 */
	public static Point position(final int width1, final int height1, final int width2, final int height2, final POSITION position) {
		// Integer division puts an odd extra pixel right or below. Example: width 101 in 110 gives
		// x=4. If image 2 is larger, the coordinates go negative.
		int x = 0;
		int y = 0;
		if(position == POSITION.TOP || position == POSITION.CENTER_2 || position == POSITION.BOTTOM)
			x = (width1 - width2) / 2;
		if(position == POSITION.TOP_RIGHT || position == POSITION.RIGHT || position == POSITION.BOTTOM_RIGHT)
			x = width1 - width2;
		if(position == POSITION.LEFT || position == POSITION.CENTER_2 || position == POSITION.RIGHT)
			y = (height1 - height2) / 2;
		if(position == POSITION.BOTTOM_LEFT || position == POSITION.BOTTOM || position == POSITION.BOTTOM_RIGHT)
			y = height1 - height2;
		return new Point(x, y);
	}

}
