/*
 * HSQLDB access whose URL depends on the login. No database name gives an in-memory database, a
 * host gives a server connection, and otherwise a file database is used; both of these add
 * shutdown=true.
 */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_JDBC_Login;

public class HSQLDB extends A_SqlDB {

	@Override
	public DBMS getDBMS() { return DBMS.HSQLDB; }

	@Override
	protected boolean canTitles() { return true; }

	@Override
	protected String jdbc( I_JDBC_Login login ) {
		if(!login.isSetDatabase())
			return "jdbc:hsqldb:mem:memdb";
		if(login.isSetHost())
			return "jdbc:hsqldb:hsql://" + login.getHost() + "/" + login.getDatabase() + ";shutdown=true";
		return "jdbc:hsqldb:file:" + login.getDatabase() + ";shutdown=true";
	}

}
