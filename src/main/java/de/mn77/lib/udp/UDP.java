/*
 * Binds a UDP socket to a port at construction and sends packets on demand. After start(), a
 * daemon receives datagrams and passes each one to the registered RECIEVE handlers, and I/O
 * failures to the ERROR handlers. stop() ends the daemon and closes the socket; isActive() reports
 * whether the daemon is still running and the socket bound and open.
 */
package de.mn77.lib.udp;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.event.A_EnumEventHandler;
import de.mn77.base.sys.MOut;
import de.mn77.base.thread.A_AutoDaemon;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.function.Consumer;

/**
 * Es kann nur ein Service pro Instanz gestartet werden!
 */
public class UDP extends A_EnumEventHandler {

  private enum EVENTS {
    ERROR, RECIEVE
  }

  private A_AutoDaemon   daemon = null;
  private final DatagramSocket socket;


  public UDP(final int port) throws SocketException {
    this.socket = new DatagramSocket(port);
  }


  public boolean isActive() {
    if(this.daemon != null && !this.daemon.isFinished() && this.socket != null && this.socket.isBound() && !this.socket.isClosed()) return true;
    return false;
  }


  public void onError(final Consumer<IOException> z) { super.eventAdd(EVENTS.ERROR, z); }


  public void onRecieve(final Consumer<UDP_Packet> z) { super.eventAdd(EVENTS.RECIEVE, z); }


  public void send(final UDP_Packet paket) throws IOException {
    this.socket.send(paket.getDatagram());
  }


  public void start() {
    this.daemon = new A_AutoDaemon() {

      @Override
      protected void cycle() {
        // 65535 bytes fits the largest possible UDP datagram; UDP_Packet copies out only the
        // received length.
        final DatagramPacket paket = new DatagramPacket(new byte[65535], 65535);
        try {
          // The one-second timeout keeps receive from blocking indefinitely; a timeout just ends
          // this cycle without any event.
          UDP.this.socket.setSoTimeout(1000);
          UDP.this.socket.receive(paket);
        }
        catch(final SocketTimeoutException e) {
          return;
        }
        catch(final IOException e) {
          if(UDP.this.socket.isClosed()) return; // stop() closed the socket
          MOut.temp(e.getMessage());
          UDP.this.eventStart(EVENTS.ERROR, e);
          Err.show(e);
          return;
        }
        UDP.this.eventStart(EVENTS.RECIEVE, new UDP_Packet(paket));
      }

    };
  }


  public void stop() {
    if(this.daemon == null) throw new Err_Runtime("Service not startet");
    this.daemon.finish();
    try {
      // The short timeout bounds any receive still waiting before the socket is closed.
      this.socket.setSoTimeout(1);
      this.socket.disconnect();
      this.socket.close();
    }
    catch(final SocketException e) { Err.show(e); }
    this.daemon = null;
  }

}
