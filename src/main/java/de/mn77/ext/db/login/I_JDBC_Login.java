package de.mn77.ext.db.login;

/**
 * Access data for a JDBC connection. toString must not reveal the password.
 */
public interface I_JDBC_Login {

	public String getDatabase();

	public String getHost();

	public int getPort();

	public String getUser();

	/**
	 * May be null where no password applies, as for SQLite.
	 */
	public String getPass();

	public boolean isSetDatabase();

	public boolean isSetHost();

}
