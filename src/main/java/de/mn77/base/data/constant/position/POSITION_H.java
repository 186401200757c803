/*
 * Left, centre or right along a horizontal line, with no vertical part.
 */
package de.mn77.base.data.constant.position;

/**
 * Horizontal positions.
 */
public enum POSITION_H {
	LEFT,
	CENTER,
	RIGHT
}
