/*
 * Holds an address, a port and a byte payload, and converts to and from a java.net.DatagramPacket.
 * The address comes as an InetAddress or as a host name resolved at construction. The data is
 * given as bytes or as a string. Byte arrays passed in are stored as they are, while a received
 * datagram's data is copied.
 */
package de.mn77.lib.tcp;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A basic packet with address, port and data.
 */
public class TCP_Packet {

	private byte[]      data    = null;
	private InetAddress address = null;
	private int         port    = 0;


	public TCP_Packet() {
	}

	public TCP_Packet(final DatagramPacket packet) {
		this.address = packet.getAddress();
		this.port = packet.getPort();
		// Only getLength() bytes from getOffset() are copied, since the datagram's buffer can be
		// larger than the received data.
		this.data = new byte[packet.getLength()];
		System.arraycopy( packet.getData(), packet.getOffset(), this.data, 0, packet.getLength() );
	}

	public TCP_Packet(final InetAddress address, final int port, final byte[] data) {
		this.address = address;
		this.port = port;
		this.data = data;
	}

	public TCP_Packet(final InetAddress address, final int port, final String data) {
		this.address = address;
		this.port = port;
		this.setData( data );
	}

	public TCP_Packet(final String address, final int port, final byte[] data) throws UnknownHostException {
		// Resolves the name at once, so an unknown host fails here rather than at sending.
		this.address = InetAddress.getByName( address );
		this.port = port;
		this.data = data;
	}

	public TCP_Packet(final String address, final int port, final String data) throws UnknownHostException {
		this.address = InetAddress.getByName( address );
		this.port = port;
		this.setData( data );
	}

	public InetAddress getAddress() {
		return this.address;
	}

	public byte[] getData() {
		return this.data;
	}

	public String getDataAsString() {
		// Decodes with the platform default charset, matching setData(String).
		return new String( this.data );
	}

	public DatagramPacket getDatagram() {
		// Needs data to be set first, because the no-argument constructor leaves it null.
		return new DatagramPacket( this.data, 0, this.data.length, this.address, this.port );
	}

	public int getPort() {
		return this.port;
	}

	public void setAddress(final InetAddress adresse) {
		this.address = adresse;
	}

	public void setData(final byte[] data) {
		this.data = data;
	}

	public void setData(final byte[] data, final int offset, final int size) {
		// Copying into a fresh array keeps later changes to the source buffer out of this packet.
		final byte[] ba = new byte[size];
		System.arraycopy( data, offset, ba, 0, size );
		this.data = ba;
	}

	public void setData(final String message) {
		this.data = message.getBytes();
	}

	public void setPort(final int port) {
		this.port = port;
	}

	@Override
	public String toString() {
		return this.getAddress() + ":" + this.getPort() + " \"" + this.getDataAsString() + "\"";
	}
}
