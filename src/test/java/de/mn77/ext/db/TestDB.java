package de.mn77.ext.db;

import de.mn77.ext.db.login.Login_MariaDB;
import de.mn77.ext.db.sql.MariaDB;

/**
 * The MariaDB server of the tests: system properties db.host, db.port, db.user, db.password, db.name
 * or the environment DB_HOST ... DB_NAME; defaults 127.0.0.1, 3306, root, "", test.
 */
public final class TestDB {

	private static String get(final String key, final String def) {
		// A system property wins over the environment, and the environment wins over the default.
		final String prop = System.getProperty("db." + key);
		if(prop != null) return prop;
		// "password" becomes DB_PASSWORD.
		final String env = System.getenv("DB_" + key.toUpperCase());
		return env != null ? env : def;
	}

	/** HOST, USER, PASSWORD, DATABASE, PORT; a null database is the configured one. */
	public static String[] login(final String database) {
		// Index 3 is the database name, which create and drop read.
		return new String[]{ get("host", "127.0.0.1"), get("user", "root"), get("password", ""), database == null ? get("name", "test") : database, get("port", "3306") };
	}

	/** Makes an empty database named after the configured one plus suffix and returns its login. */
	public static String[] create(final String suffix) throws Exception {
		// "test" and "dbinfo" give test_dbinfo; dropping first keeps a leftover from an earlier
		// run from making CREATE fail.
		final String name = login(null)[3] + "_" + suffix;
		admin("DROP DATABASE IF EXISTS " + name, "CREATE DATABASE " + name);
		return login(name);
	}

	public static void drop(final String suffix) throws Exception {
		admin("DROP DATABASE IF EXISTS " + login(null)[3] + "_" + suffix);
	}

	/**
	 * Runs on the configured database, which must exist; the connection is closed even when a
	 * statement fails.
	 */
	private static void admin(final String... sqls) throws Exception {
		final MariaDB db = new MariaDB();
		db.connect(Login_MariaDB.from(login(null)));
		try {
			for(final String sql : sqls)
				db.exec(sql);
		}
		finally {
			db.close();
		}
	}

}
