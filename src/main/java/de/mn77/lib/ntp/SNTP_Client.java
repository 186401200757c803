/*
 * Performs one SNTP exchange with a single server per update and derives the local clock's offset
 * and the round-trip time from the four timestamps. Until an update succeeds, the offset stays 0,
 * the transit time -1 and the message null. The getters add the offset to the system clock.
 */
package de.mn77.lib.ntp;

import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.data.type.datetime.MDate;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.data.type.datetime.MTime;
import de.mn77.base.data.util.Lib_Math;
import de.mn77.base.error.Err_Network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SNTP_Client implements I_NTP_Client_Base {

	private final String  server;
	private long          diff        = 0;
	private long          transitTime = -1;
	/**
	 * The parsed reply; NTP_Client reads its ranking right after a successful update.
	 */
	private NTP_Message   message     = null;


	public SNTP_Client() {
		this( "pool.ntp.org" );
	}

	public SNTP_Client(final String server) {
		this.server = server;
	}

	@Override
	public I_Date getDate() {
		return new MDate( System.currentTimeMillis() + this.diff );
	}

	@Override
	public I_DateTime getDateTime() {
		return new MDateTime( System.currentTimeMillis() + this.diff );
	}

	/**
	 * Differenz zur Systemzeit in Millisekunden
	 */
	@Override
	public long getDifferenceMSek() {
		return this.diff;
	}

	public NTP_Message getMessage() {
		return this.message;
	}

	@Override
	public I_Time getTime() {
		return new MTime( System.currentTimeMillis() + this.diff );
	}

	/**
	 * Transitzeit in Millisekunden
	 */
	public long getTransitTimeMSec() {
		return this.transitTime;
	}

	@Override
	public String toString() {
		return "SNTP-Client (Server: '" + this.server + "')";
	}

	/**
	 * Fuehre eine Synchronisation durch.
	 */
	@Override
	public void update() throws Err_Network {
		// An unknown host, a timeout after 3000 ms or any other IOException becomes an Err_Network
		// naming the server, and the previous results stay as they were.
		try( final DatagramSocket socket = new DatagramSocket() ) {
			final InetAddress serverAdr = InetAddress.getByName( this.server );

			final byte[] data = new NTP_Message().dataBytes(); // create a new message to send over the socket.
			// Port 123. Bytes 40..47 are then stamped again with the current time just before
			// sending, so the echoed client time matches the real send moment.
			DatagramPacket packet = new DatagramPacket( data, data.length, serverAdr, 123 );

			// fill in the send time; the system clock is used as a reference here.
			NTP_Message.timeDoubleToByte( packet.getData(), 40, NTP_Message.utcToTimestamp( System.currentTimeMillis() ) );
			socket.setSoTimeout( 3000 );
			socket.send( packet ); // send request and get back response from the packet.
			// The reply is read into the same buffer and overwrites the request.
			packet = new DatagramPacket( data, data.length );
			socket.receive( packet );
			socket.close();

			// take the current time after receiving the response
			final double recieveTime = NTP_Message.utcToTimestamp( System.currentTimeMillis() );
			final NTP_Message msg = new NTP_Message( packet.getData() );
			// clock offset
			final double localDiff = ((msg.serverRecieveTime - msg.clientSendTime + (msg.serverSendTime - recieveTime)) / 2);
			// round-trip delay
			final double duration = recieveTime - msg.clientSendTime - (msg.serverSendTime - msg.serverRecieveTime);

			// Take T1 as the echoed client time from bytes 24..31, T2 as server receive, T3 as
			// server send and T4 as recieveTime. With T1 = 100.000, T2 = 100.070, T3 = 100.072 and
			// T4 = 100.040, the offset is (0.070 + 0.032) / 2 = 0.051 s, giving diff 51. The delay
			// is 0.040 - 0.002 = 0.038 s, giving transitTime 38.
			this.diff = Long.parseLong( Lib_Math.roundToString( localDiff * 1000, 0 ) );
			this.transitTime = Long.parseLong( Lib_Math.roundToString( duration * 1000, 0 ) );
			this.message = msg;
		}
		catch( final IOException e ) {throw new Err_Network( e, this.server );}
	}

}
