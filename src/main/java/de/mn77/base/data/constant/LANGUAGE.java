/*
 * The two languages for which DATE holds day and month names.
 */
package de.mn77.base.data.constant;

public enum LANGUAGE {
	DE,
	EN
}
