package de.mn77.ext.db.constant;

/**
 * The database systems that de.mn77.ext.db.sql can talk to.
 */
public enum DBMS {
	HSQLDB,
	MYSQL,
	/**
	 * MariaDB has its own entry beside MYSQL; the MariaDB class reports this one.
	 */
	MARIADB,
	SQLITE3
}
