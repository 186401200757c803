package de.mn77.ext.db.login;

/**
 * Access data for a JDBC connection. toString must not reveal the password.
 */
public interface I_JDBC_Login {

	String getDatabase();

	String getHost();

	int getPort();

	String getUser();

	String getPass();

	boolean isSetDatabase();

	boolean isSetHost();

}
