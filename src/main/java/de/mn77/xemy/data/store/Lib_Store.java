/*
 * Identifier strings a database must carry to be accepted as this program's store: the current one
 * plus older accepted ones.
 */
package de.mn77.xemy.data.store;

public class Lib_Store {

	public static final String DB_IDENT = "xemy";
	public static final String[] DB_IDENT_OLD = { "schnipsel", "xem2" };

}
