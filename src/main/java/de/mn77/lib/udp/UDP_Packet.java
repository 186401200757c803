/*
 * Holds one datagram's payload with its peer address and port. The payload is either copied out of
 * a received DatagramPacket or supplied by the caller for sending, and getDatagram() turns it back
 * into a DatagramPacket.
 */
package de.mn77.lib.udp;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UDP_Packet {

  private byte[]     data    = null;
  private InetAddress address = null;
  private int        port    = 0;


  public UDP_Packet() {}

  /**
   * Copies exactly the received length from the packet's offset, so the payload is independent of
   * the receive buffer and carries no unused trailing bytes.
   */
  public UDP_Packet(final DatagramPacket paket) {
    this.address = paket.getAddress();
    this.port = paket.getPort();
    this.data = new byte[paket.getLength()];
    System.arraycopy(paket.getData(), paket.getOffset(), this.data, 0, paket.getLength());
  }

  /**
   * The array is stored as given, without copying, so later changes to it show up in the packet.
   */
  public UDP_Packet(final InetAddress address, final int port, final byte[] data) {
    this.address = address;
    this.port = port;
    this.data = data;
  }

  public UDP_Packet(final InetAddress address, final int port, final String data) {
    this.address = address;
    this.port = port;
    this.setData(data);
  }

  /**
   * InetAddress.getByName resolves a host name or literal and throws UnknownHostException if it
   * cannot.
   */
  public UDP_Packet(final String target, final int port, final byte[] bytes) throws UnknownHostException {
    this.address = InetAddress.getByName(target);
    this.port = port;
    this.data = bytes;
  }

  public UDP_Packet(final String target, final int port, final String bytes) throws UnknownHostException {
    this.address = InetAddress.getByName(target);
    this.port = port;
    this.setData(bytes);
  }


  public InetAddress getAddress() { return this.address; }

  public byte[] getData() { return this.data; }

  /**
   * Wraps the whole data array, so data and address must be set first; the no-argument constructor
   * leaves both null.
   */
  public DatagramPacket getDatagram() { return new DatagramPacket(this.data, 0, this.data.length, this.address, this.port); }

  public int getPort() { return this.port; }

  public String getString() { return new String(this.data); }


  public void setAddress(final InetAddress address) { this.address = address; }

  public void setData(final byte[] data) { this.data = data; }

  public void setData(final byte[] data, final int offset, final int size) {
    final byte[] ba = new byte[size];
    System.arraycopy(data, offset, ba, 0, size);
    this.data = ba;
  }

  /**
   * Uses the platform default charset, as does getString().
   */
  public void setData(final String text) { this.data = text.getBytes(); }

  public void setPort(final int port) { this.port = port; }


  @Override
  public String toString() { return this.getAddress() + ":" + this.getPort() + " \"" + this.getString() + "\""; }

}
