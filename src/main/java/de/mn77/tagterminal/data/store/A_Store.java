/*
 * Base store that keeps a fixed store ID and the login data given at construction. The public
 * connect() passes that login to the subclass's connect(String[]).
 */
package de.mn77.tagterminal.data.store;

public abstract class A_Store implements I_Store {
	// ------------------------------
	// Ready to implement
	// ------------------------------

	protected final String[] loginData;
	private final int        storeID;


	public A_Store( final int storeID, final String[] login ) {
		this.storeID = storeID;
		this.loginData = login;
	}

	@Override
	public final void connect() throws Exception {
		this.connect( this.loginData );
	}

	@Override
	public final int getStoreID() {
		return this.storeID;
	}


	// ------------------------------
	// To Be Implemented:
	// ------------------------------

	protected abstract void connect( String[] login ) throws Exception;

}
