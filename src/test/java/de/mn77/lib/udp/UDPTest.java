/*
 * Starts two UDP endpoints on free ports, sends text one way and bytes back to the sender's
 * address, and checks the start and stop states.
 */
package de.mn77.lib.udp;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;

import java.net.DatagramSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class UDPTest {

	/**
	 * Binds port 0, reads the port the system chose and releases it for the endpoint under test.
	 */
	private static int freePort() throws Exception {
		try(DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	void exchange() throws Exception {
		final int portA = freePort();
		final UDP a = new UDP(portA);
		final UDP b = new UDP(freePort());
		final BlockingQueue<UDP_Packet> gotA = new LinkedBlockingQueue<>();
		final BlockingQueue<UDP_Packet> gotB = new LinkedBlockingQueue<>();
		a.onRecieve(gotA::add);
		b.onRecieve(gotB::add);
		a.start();
		b.start();
		assertTrue(a.isActive());

		b.send(new UDP_Packet("127.0.0.1", portA, "ping"));
		final UDP_Packet p = gotA.poll(5, TimeUnit.SECONDS);
		assertEquals("ping", p.getString());
		// The reply goes to the address and port taken from the received packet, which is b's own
		// socket.
		a.send(new UDP_Packet(p.getAddress(), p.getPort(), new byte[]{1, 2, 3}));
		assertArrayEquals(new byte[]{1, 2, 3}, gotB.poll(5, TimeUnit.SECONDS).getData());

		a.stop();
		b.stop();
		assertFalse(a.isActive());
		// Stopping an endpoint that is already stopped throws Err_Runtime.
		assertThrows(Err_Runtime.class, a::stop);
	}

}
