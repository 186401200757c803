package de.mn77.lib.tcp;

import de.mn77.base.MN;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Network;
import de.mn77.base.event.A_EnumEventHandler;
import de.mn77.base.sys.MOut;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.function.Consumer;

/**
 * Holds an open TCP connection and provides methods to communicate.
 *
 * String-Format:
 * Every method uses Strings. The communication for each request is
 * only one single line. So all \n-chars will be automatically removed.
 */
public class TCP_Connection extends A_EnumEventHandler {

	public static final boolean DEBUG           = false;
	public static final int     DEFAULT_TIMEOUT = 30000;

	private final Socket                         socket;
	private final InputStream                    in;
	private final OutputStream                   out;
	private final BufferedReader                 bin;
	private final PrintWriter                    writer;


	private enum EVENTS {
		ERROR, RECIEVE
	}


	public TCP_Connection(final Socket socket, final boolean event_in) {
		Err.ifNull( socket );
		this.socket = socket;

		try {
			// Blocking reads end with a SocketTimeoutException after 30 seconds without data; the
			// listener thread waits without a timeout, as a quiet peer is no error.
			this.socket.setSoTimeout( event_in ? 0 : TCP_Connection.DEFAULT_TIMEOUT );
			this.in = socket.getInputStream();
			this.out = socket.getOutputStream();
			this.bin = new BufferedReader( new InputStreamReader( this.in ) );
			this.writer = new PrintWriter( this.out );
		}
		catch(final IOException e) {throw Err.show( e );}

		// Optional listener thread, which fires a RECIEVE event for every incoming line
		if(event_in) {
			final Runnable run = () -> {
				String z = null;
				try {
					// readLine returns null at end of stream, which ends the loop without an
					// event.
					while((z = TCP_Connection.this.bin.readLine()) != null)
						TCP_Connection.this.eventStart( EVENTS.RECIEVE, z );
				}
				catch(final SocketException e1) {if(!TCP_Connection.this.socket.isClosed()) {MOut.dev( "Connection interrupted!" ); Err.show( e1 );}}
				catch(final IOException e2) {
					TCP_Connection.this.eventStart( EVENTS.ERROR, e2 );
					Err.show( e2 );
				}
			};
			final Thread t = new Thread( run );
			t.start();
		}
	}

	public void close() {
		try {
			// Closing the socket first ends a blocked reader, which frees the lock bin.close() waits for.
			this.socket.close();
			this.bin.close();
			this.writer.close();
		}
		catch(final IOException e) {Err.show( e );}
		MOut.dev( "Connection closed!" );
	}

	public boolean isConnected() {
		if(this.socket == null || !this.socket.isBound() || this.socket.isClosed()) return false;
		return true;
	}

	public void onError(final Consumer<IOException> z) {
		this.eventAdd( EVENTS.ERROR, z );
	}

	public void onRecieve(final Consumer<String> z) {
		this.eventAdd( EVENTS.RECIEVE, z );
	}

	/**
	 * Waits until a line send by the remote socket is recieved.
	 *
	 * @throws Err_Network
	 *             if the recieved line does not match the needed one.
	 */
	public boolean recieveCheck(final String needed) throws IOException, Err_Network {
		final String e = this.recieveString();
		// A null from recieveString also goes into the comparison, so a closed stream fails the
		// check unless needed is null.
		final boolean ok = MN.isEqual( e, needed );
		if(!ok) {
			MOut.dev( needed + " <---> " + e );
			throw new Err_Network( "Connection error", "Needed: " + needed, "Received: " + e );
		}
		return ok;
	}

	public int recieveInt() throws IOException {
		final String e = this.recieveString();
		try {return Integer.parseInt( e );}
		catch(final NumberFormatException e2) {throw new IOException( e + " is not a number" );}
	}

	/**
	 * Waits until a line is send by the remote socket.
	 *
	 * @return The recieved String or null
	 */
	public String recieveString() throws IOException {
		// Returns null both at end of stream and after a read error; on a SocketException no ERROR
		// event is fired.
		try {
			return this.bin.readLine();
		}
		catch(final SocketException e) {MOut.dev( "Connection interrupted!" ); Err.show( e );}
		catch(final IOException e) {
			this.eventStart( EVENTS.ERROR, e );
			Err.show( e );
		}
		return null;
	}

	/**
	 * Sends an integer to the remote socket.
	 */
	public void send(final int i) throws IOException {
		this.send( "" + i );
	}

	/**
	 * Sends a String to the remote socket.
	 * All \n-chars will be removed.
	 */
	public void send(String s) throws IOException {
		// Only "\n" is stripped, so a "\r" can still split the line at the receiver; println then
		// appends the line separator.
		s = s.replace( "\n", "" );
		this.writer.println( s );
		this.writer.flush();
	}
}
