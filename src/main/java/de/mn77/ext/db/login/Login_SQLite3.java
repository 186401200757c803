package de.mn77.ext.db.login;

/**
 * A database file without host, user or password; without a path the database lives in memory.
 */
public class Login_SQLite3 implements I_JDBC_Login {

	private final String path;


	public Login_SQLite3() {
		// With no path the database lives in memory, as toString shows.
		this.path = null;
	}

	public Login_SQLite3(final String path) {
		this.path = path;
	}


	@Override
	public String getDatabase() {
		return this.path;
	}

	@Override
	public String getHost() {
		return null;
	}

	@Override
	public int getPort() {
		// There is no network port; 0 stands for none.
		return 0;
	}

	@Override
	public String getUser() {
		return null;
	}

	@Override
	public String getPass() {
		return null;
	}

	@Override
	public boolean isSetDatabase() {
		// An empty path counts as unset, so toString shows "Memory" for it too.
		return this.path != null && this.path.length() > 0;
	}

	@Override
	public boolean isSetHost() {
		return false;
	}

	@Override
	public String toString() {
		return this.isSetDatabase() ? this.path : "Memory";
	}

}
