/*
 * Contract for an SQL database connection: connect with a login, run statements, and control
 * transactions through autoCommit, commit and rollback. Queries differ by the shape of their
 * result: a single typed value, a row, a column, a table or a raw ResultSet. getConnection exposes
 * the underlying JDBC connection for anything else.
 */
package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_JDBC_Login;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

public interface I_SqlDB {

	void autoCommit( boolean b );

	void close();

	void commit();

	void connect( I_JDBC_Login login ) throws Exception;

	void connect( I_JDBC_Login login, boolean createDatabase ) throws Exception;

	boolean exec( String sql );

	Connection getConnection();

	DBMS getDBMS();

	ResultSet query( String sql );

	boolean query_boolean( String sql );

	double query_double( String sql );

	float query_float( String sql );

	int query_int( String sql );

	long query_long( String sql );

	List<String> queryColumn( String sql );

	List<Integer> queryColumnInteger( String sql );

	boolean queryEmpty( String sql );

	Integer queryInteger( String sql );

	Object queryObject( String sql );

	List<String> queryRow( String sql );

	String queryString( String sql );

	ArrayTable<String> queryTable( String sql );

	void rollback();

	int update( String sql );

}
