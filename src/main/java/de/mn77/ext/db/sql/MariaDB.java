package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_JDBC_Login;

public class MariaDB extends A_SqlDB {

	static {
		// The driver would also print every failed statement on the console, even those that are
		// expected to fail (Lib_SqlDB.existTable); errors come through Err instead.
		if(System.getProperty( "mariadb.logging.disable" ) == null) System.setProperty( "mariadb.logging.disable", "true" );
	}

	@Override
	public DBMS getDBMS() { return DBMS.MARIADB; }

	@Override
	protected boolean canTitles() { return true; }

	@Override
	protected String jdbc( final I_JDBC_Login login ) {
		return "jdbc:mariadb://" + login.getHost() + ":" + login.getPort() + "/" + login.getDatabase();
	}

}
