/*
 * Field by which I_Store_Item.requestMetaData sorts the item metadata it returns.
 */
package de.mn77.tagterminal.data;

public enum ITEM_META_TYPE {
	CHANGED,
	CREATED,
	HITS
}
