/*
 * Six constants, CHANGED through TRASH, with no fields or methods.
 */
package de.mn77.tagterminal.control.task;

public enum META_TYPE {
	CHANGED, CREATED, HITS, TAGS, TITLE, TRASH;
}
