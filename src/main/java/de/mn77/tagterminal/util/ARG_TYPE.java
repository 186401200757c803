/*
 * Kinds of command argument that Lib_Task.identify tells apart: item, store and tag.
 */
package de.mn77.tagterminal.util;

public enum ARG_TYPE {
	ITEM, STORE, TAG
}
