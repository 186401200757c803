/*
 * Access data for a MariaDB JDBC connection; instances come only from the factory from(), which
 * maps a string array onto the private constructor, and no field changes afterwards.
 */
package de.mn77.ext.db.login;

import de.mn77.base.error.Err;

public class Login_MariaDB implements I_JDBC_Login {

	private static final int DEFAULT_PORT = 3306;

	private final String host, user, pass, database;
	private final int    port;


	/**
	 * @param login
	 *            HOST, USER, PASSWORD, DATABASE and optional PORT (3306 when left out)
	 */
	public static Login_MariaDB from(final String[] login) {
		// The array length is checked against the range 4 to 5 before any element is read.
		Err.ifOutOfBounds(4, 5, login.length);
		// Example: a fifth element " 3307 " is trimmed and parsed to 3307, while a non-number
		// makes parseInt throw NumberFormatException; with four elements the port is 3306.
		final int port = login.length == 5 ? Integer.parseInt(login[4].trim()) : Login_MariaDB.DEFAULT_PORT;
		return new Login_MariaDB(login[0], login[1], login[2], login[3], port);
	}

	private Login_MariaDB(final String host, final String user, final String pass, final String database, final int port) {
		this.host = host;
		this.user = user;
		this.pass = pass;
		this.database = database;
		this.port = port;
	}


	@Override
	public String getDatabase() {
		return this.database;
	}

	@Override
	public String getHost() {
		return this.host;
	}

	@Override
	public int getPort() {
		return this.port;
	}

	@Override
	public String getUser() {
		return this.user;
	}

	@Override
	public String getPass() {
		return this.pass;
	}

	@Override
	public boolean isSetDatabase() {
		return this.database != null && this.database.length() > 0;
	}

	@Override
	public boolean isSetHost() {
		return this.host != null && this.host.length() > 0;
	}

	@Override
	public String toString() {
		// Shows user@host:port/database and leaves out the password.
		return this.user + "@" + this.host + ":" + this.port + "/" + this.database;
	}

}
