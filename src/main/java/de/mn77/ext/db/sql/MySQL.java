/*
 * MySQL access built from the login's host, port and database name, asking for Unicode with UTF-8
 * encoding; column titles are read.
 */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_JDBC_Login;

public class MySQL extends A_SqlDB {

	@Override
	public DBMS getDBMS() { return DBMS.MYSQL; }

	@Override
	protected boolean canTitles() { return true; }

	@Override
	protected String jdbc( I_JDBC_Login login ) {
		return "jdbc:mysql://" + login.getHost() + ":" + login.getPort() + "/" + login.getDatabase() + "?useUnicode=true&characterEncoding=UTF-8";
	}

}
