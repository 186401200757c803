/*
 * Horizontal text alignments that TableStyler uses when padding a table cell.
 */
package de.mn77.base.data.constant;

public enum ALIGN {
	LEFT,
	CENTER,
	RIGHT
}
