/*
 * Listens on a port and accepts one client per call, wrapping the socket in a TCP_Connection. A
 * wait blocks the caller up to its timeout. A CONNECT, TIMEOUT or ERROR event goes to registered
 * consumers, and null is returned on timeout or error.
 */
package de.mn77.lib.tcp;

import de.mn77.base.error.Err;
import de.mn77.base.event.A_EnumEventHandler;
import de.mn77.base.sys.MOut;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.function.Consumer;

/**
 * Wartet am Port bis eine Anfrage kommt.
 */
public class TCP_Server extends A_EnumEventHandler {

	private final ServerSocket serversocket;


	private enum EVENTS {
		TIMEOUT, ERROR, CONNECT
	}


	public TCP_Server(final int port) throws IOException {
		this.serversocket = new ServerSocket( port );
	}

	/**
	 * Use this to abort NOW.
	 */
	public void close() {
		try {
			this.serversocket.setSoTimeout( 1 );
			// A wait blocked in another thread then ends with a SocketException, which takes the
			// ERROR path and returns null.
			this.serversocket.close();
		}
		catch(final IOException e) {Err.show( e );}
	}

	public boolean isWaiting() {
		return !this.serversocket.isClosed();
	}

	public void onConnect(final Consumer<TCP_Connection> z) {
		this.eventAdd( EVENTS.CONNECT, z );
	}

	public void onError(final Consumer<IOException> z) {
		this.eventAdd( EVENTS.ERROR, z );
	}

	public void onTimeOut(final Consumer<SocketTimeoutException> z) {
		this.eventAdd( EVENTS.TIMEOUT, z );
	}

	/**
	 * Wartet max. 60 Sekunden auf eine Verbindung.
	 */
	public TCP_Connection waitForConnection() {
		return this.waitForConnection( 60000 );
	}

	/**
	 * Wartet bis zur gewaehlten Zeit auf eine Verbindung
	 */
	public TCP_Connection waitForConnection(final int timeout_ms) {
		try {
			// Set on every call, so each wait uses its own limit; zero would wait without end.
			this.serversocket.setSoTimeout( timeout_ms );
			final Socket socket = this.serversocket.accept();
			// Passing false gives the connection a read timeout and starts no listener thread.
			final TCP_Connection connection = new TCP_Connection( socket, false );
			// Handlers see the connection before the caller gets it back.
			this.eventStart( EVENTS.CONNECT, connection );
			return connection;
		}
		catch(final SocketTimeoutException e) {this.eventStart( EVENTS.TIMEOUT, e ); MOut.dev( e );}
		catch(final IOException e) {this.eventStart( EVENTS.ERROR, e ); Err.show( e );}
		return null;
	}
}
