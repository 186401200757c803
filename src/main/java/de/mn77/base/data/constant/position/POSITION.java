package de.mn77.base.data.constant.position;

/**
 * The nine positions of a 3x3 grid, row by row.
 */
public enum POSITION {
	/**
	 * Ordinal is row*3 + column, e.g. RIGHT is 1*3 + 2 = 5.
	 */
	TOP_LEFT,
	TOP,
	TOP_RIGHT,
	LEFT,
	CENTER_2,
	RIGHT,
	BOTTOM_LEFT,
	BOTTOM,
	BOTTOM_RIGHT
}
