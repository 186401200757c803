/*
 * Base for JDBC access with one Connection and one shared Statement, opened by connect and
 * released by close. Subclasses supply the JDBC URL, say whether column titles are read, and may
 * override database creation. Queries and updates run on the same Statement, and under JDBC a new
 * execution closes any ResultSet it returned earlier, so each result must be read before the next
 * call. Most operations first call iCheckConnection, which throws when no connection is open.
 */
package de.mn77.ext.db.sql;

import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.ArrayTitleTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_DataBase;
import de.mn77.ext.db.login.I_JDBC_Login;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public abstract class A_SqlDB implements I_SqlDB {

	/**
	 * Set only after both the connection and the statement exist; close resets it, so connect can
	 * be called again.
	 */
	private boolean  connected = false;
	private Statement   sqlStatement;
	private Connection  sqlConnection;


	@Override
	public void autoCommit( boolean b ) {
		this.iCheckConnection();
		try {
			this.sqlConnection.setAutoCommit( b );
		}
		catch( SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void close() {
		// Does nothing when not connected; the statement is closed before the connection that
		// created it.
		if(this.connected)
			try {
				this.sqlStatement.close();
				this.sqlConnection.close();
				this.connected = false;
			}
			catch( SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void commit() {
		this.iCheckConnection();
		try {
			this.sqlConnection.commit();
		}
		catch( SQLException e ) { Err.wrap( e ); }
	}

	@Override
	public void connect( I_JDBC_Login login ) throws Exception {
		this.connect( login, false );
	}

	@Override
	public void connect( I_JDBC_Login login, boolean createDatabase ) throws Exception {
		// A second connect without close is rejected, so the open connection is never replaced.
		if(this.connected) throw new RuntimeException( "Database already connected!" );

		// Creation runs before connecting; the base createDB calls Err.invalid, so passing true
		// needs a subclass override.
		if(createDatabase) this.createDB( login );
		try {
			this.sqlConnection = DriverManager.getConnection( this.jdbc( login ), login.getUser(), login.getPass() );
			this.sqlStatement = this.sqlConnection.createStatement();
		}
		catch( Exception e ) { throw new Exception( e.getMessage() + " '" + login.toString() + "'" ); }
		this.connected = true;
	}

	/**
	 * Reads all remaining rows of rset into a string table, one String[] per row sized to the
	 * column count, and closes rset at the end. With withTitles an ArrayTitleTable is built even
	 * when canTitles is false, but its titles are set only when the subclass supports them.
	 */
	public I_Table<String> convertRSetToTable( ResultSet rset, boolean withTitles ) throws SQLException {
		I_Table<String> result = null;
		int width = rset.getMetaData().getColumnCount();

		result = withTitles ? new ArrayTitleTable<>( width ) : new ArrayTable<String>( width );
		while(rset.next()) { // Durchläuft Zeilen
			String[] row = new String[width];
			for(int i = 1; i <= width; i++) {
				Object o = rset.getObject( i ); // ResultSet indiziert beginnend bei 1
				row[i - 1] = this.iObjectToString( o ); // Table indiziert beginnend bei 0
			}
			result.add( row );
		}
		if(withTitles && this.canTitles()) {
			ArrayList<String> titles = new ArrayList<>( width );
			for(int column = 1; column <= width; column++) {
				titles.add( rset.getMetaData().getColumnName( column ) );
			}
			((ArrayTitleTable<String>)result).setTitles( titles.toArray( new String[titles.size()] ) );
		}
		rset.close();
		return result;
	}

	@Override
	public boolean exec( String sql ) throws Err_DataBase {
		this.iCheckConnection();
		try {
			// True means the first result is a ResultSet, which getResultSet then returns; false
			// means an update count or no result, which getUpdateCount reports.
			return this.sqlStatement.execute( sql );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public Connection getConnection() {
		return this.sqlConnection;
	}

	public ResultSet getResultSet() {
		try {
			return this.sqlStatement.getResultSet();
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	public int getUpdateCount() {
		try {
			return this.sqlStatement.getUpdateCount();
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public ResultSet query( String sql ) {
		// The returned set is already on its first row, so callers read it without calling next
		// first; a query with no rows gives null.
		return this.iGetResultSet( sql, true );
	}

	@Override
	public boolean query_boolean( String sql ) throws Err_DataBase {
		try {
			return this.iGetResultSet( sql, false ).getBoolean( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public double query_double( String sql ) throws Err_DataBase {
		try {
			return this.iGetResultSet( sql, false ).getDouble( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public float query_float( String sql ) throws Err_DataBase {
		try {
			return this.iGetResultSet( sql, false ).getFloat( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public int query_int( String sql ) throws Err_DataBase {
		try {
			return this.iGetResultSet( sql, false ).getInt( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public long query_long( String sql ) throws Err_DataBase {
		try {
			return this.iGetResultSet( sql, false ).getLong( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}


	// -------------------- Own Queries --------------------

	@Override
	public List<String> queryColumn( String sql ) {
		// Collects the first column of every row as strings, with SQL NULL kept as null, and a
		// result with no columns gives an empty list. On SQLException, Err.wrap(e, sql) is called
		// and the list gathered so far is returned.
		this.iCheckConnection();
		ArrayList<String> result = new ArrayList<>();
		try {
			ResultSet rset = this.sqlStatement.executeQuery( sql );
			int breite = rset.getMetaData().getColumnCount();
			if(breite == 0) return result;
			while(rset.next()) {
				Object o = rset.getObject( 1 );
				result.add( this.iObjectToString( o ) );
			}
		}
		catch( SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public List<Integer> queryColumnInteger( String sql ) {
		this.iCheckConnection();
		ArrayList<Integer> result = new ArrayList<>();
		try {
			ResultSet rset = this.sqlStatement.executeQuery( sql );
			int breite = rset.getMetaData().getColumnCount();
			if(breite == 0) return result;
			while(rset.next()) {
				Object o = rset.getObject( 1 );
				// Each value is parsed from its toString text, so a non-numeric value throws
				// NumberFormatException.
				result.add( this.iObjectToInteger( o ) );
			}
		}
		catch( SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public boolean queryEmpty( String sql ) throws Err_DataBase {
		// True both when there is no row and when the first column of the first row is SQL NULL.
		if(this.queryObject( sql ) == null) return true;
		return false;
	}

	@Override
	public Integer queryInteger( String sql ) throws Err_DataBase {
		try {
			ResultSet rs = this.iGetResultSet( sql, true );
			// Checking getObject first keeps SQL NULL as null, where getInt alone would return 0.
			return rs == null || rs.getObject( 1 ) == null ? null : rs.getInt( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	@Override
	public Object queryObject( String sql ) {
		ResultSet rs;
		try {
			rs = this.iGetResultSet( sql, true );
			return rs == null ? null : rs.getObject( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e, sql ); }
	}

	@Override
	public List<String> queryRow( String sql ) {
		this.iCheckConnection();
		ArrayList<String> result = new ArrayList<>();
		try {
			ResultSet rset = this.sqlStatement.executeQuery( sql );
			// Only the first row is read; if there is none, the list stays empty.
			if(rset.next()) {
				for(int i = 1; i <= rset.getMetaData().getColumnCount(); i++) { // ResultSet indiziert beginnend bei 1
					Object o = rset.getObject( i );
					result.add( this.iObjectToString( o ) );
				}
				return result;
			}
		}
		catch( SQLException e ) { Err.wrap( e, sql ); }
		return result;
	}

	@Override
	public String queryString( String sql ) throws Err_DataBase {
		try {
			ResultSet rs = this.iGetResultSet( sql, true );
			return rs == null || rs.getObject( 1 ) == null ? null : rs.getString( 1 );
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}

	/**
	 * Returns null on an SQL error.
	 */
	@Override
	public ArrayTable<String> queryTable( String sql ) {
		try {
			// The cast matches what convertRSetToTable builds when titles are off.
			return (ArrayTable<String>)this.iQueryToTable( sql, false );
		}
		catch( SQLException e ) {
			Err.show( e, "SQL-Error" );
			return null;
		}
	}

	/**
	 * Returns null on an SQL error.
	 */
	public ArrayTitleTable<String> queryTitleTable( String sql ) {
		try {
			return (ArrayTitleTable<String>)this.iQueryToTable( sql, true );
		}
		catch( SQLException e ) {
			Err.show( e, "SQL-Error" );
			return null;
		}
	}

	@Override
	public void rollback() {
		this.iCheckConnection();
		try {
			this.sqlConnection.rollback();
		}
		catch( SQLException e ) { Err.wrap( e ); }
	}

	/**
	 * Returns the update count, or 0 if the statement produced a result set.
	 */
	@Override
	public int update( String sql ) throws Err_DataBase {
		this.iCheckConnection();
		try {
			boolean hasResults = this.sqlStatement.execute( sql );
			return hasResults ? 0 : this.sqlStatement.getUpdateCount();
		}
		catch( SQLException e ) { throw Err.wrap( e ); }
	}


	// -------------------- Internal --------------------

	protected abstract boolean canTitles();


	/**
	 * If the database is not yet present, create it.
	 * To be implemented by overriding.
	 */
	protected void createDB( I_JDBC_Login login ) throws Exception { Err.invalid(); }


	/**
	 * Destruct Database-Connection (automatic or manual)
	 */
	@Override
	@Deprecated
	protected void finalize() throws Throwable {
		this.close();
		this.connected = false;
		super.finalize();
	}


	/**
	 * Returns the JDBC access URL to the database.
	 * To be implemented by overriding.
	 */
	protected abstract String jdbc( I_JDBC_Login login );

	private void iCheckConnection() {
		if(!this.connected) throw new RuntimeException( "Database not connected!" );
	}

	/**
	 * Runs the query and moves to the first row, so callers read column 1 at once; Err.ifTooSmall
	 * checks the column count against 1. With nullAllowed, an empty result gives null. Otherwise
	 * no rows, or NULL in column 1 of the first row, throws Err_DataBase. Later rows are not
	 * checked.
	 */
	private ResultSet iGetResultSet( String sql, boolean nullAllowed ) {
		this.iCheckConnection();
		ResultSet result = null;
		try {
			result = this.sqlStatement.executeQuery( sql );
			Err.ifTooSmall( 1.0, result.getMetaData().getColumnCount() );
			if(!result.next()) {
				if(nullAllowed) return null;
				throw new Err_DataBase( "ResultSet contains no data", sql, result );
			}
			if(!nullAllowed && result.getObject( 1 ) == null) // Check only within the first row!
				throw new Err_DataBase( "An empty value cannot be converted", sql, result );
			return result;
		}
		catch( SQLException e ) { throw Err.wrap( e, sql ); }
	}

	private Integer iObjectToInteger( Object o ) {
		return o == null ? null : Integer.parseInt( o.toString() );
	}

	private String iObjectToString( Object o ) {
		String t = o == null ? null : o.toString();
		// Timestamp.toString yields "yyyy-mm-dd hh:mm:ss" plus a fraction, so cutting it to 19
		// characters drops the fraction. The test compares the exact class, so subclasses are left
		// uncut.
		if(t != null && o.getClass() == Timestamp.class) t = t.substring( 0, 19 );
		return t;
	}

	private I_Table<String> iQueryToTable( String sql, boolean withTitles ) throws SQLException {
		this.iCheckConnection();
		ResultSet rset = this.sqlStatement.executeQuery( sql );
		return this.convertRSetToTable( rset, withTitles );
	}

}
