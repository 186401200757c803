/*
 * Runs a TCP_Server and a TCP_Connection on one free local port. The test exchanges text and an
 * int, checks the listener events of the server and of the connections, and checks that closing
 * returns promptly, even while a reader thread blocks.
 */
package de.mn77.lib.tcp;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Network;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class TCP_ServerTest {

	@Test
	void exchange() throws Exception {
		final int port;
		// Binding port 0 gives a free port; the socket is closed at once so the server can bind
		// it.
		try(ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		final TCP_Server server = new TCP_Server(port);
		final List<String> events = Collections.synchronizedList(new ArrayList<>());
		server.onConnect(c -> events.add("connect"));
		server.onTimeOut(e -> events.add("timeout"));
		server.onError(e -> events.add("error"));
		// No client connects within 100 ms, so null is returned and the timeout listener fires;
		// that event comes first in the list.
		assertNull(server.waitForConnection(100));

		final BlockingQueue<String> got = new LinkedBlockingQueue<>();
		final Socket clientSocket = new Socket("127.0.0.1", port);
		final TCP_Connection client = new TCP_Connection(clientSocket, true);
		assertEquals(0, clientSocket.getSoTimeout()); // the listener waits for a quiet peer without a read timeout
		client.onRecieve(got::add);
		final TCP_Connection remote = server.waitForConnection(5000);
		// The timeout, then the accepted connection, in that order.
		assertEquals(List.of("timeout", "connect"), events);

		client.send(new TCP_Packet("127.0.0.1", port, "hello\nworld").getDataAsString());
		// The expected result shows that the newline inside the packet text does not arrive.
		assertEquals("helloworld", remote.recieveString());
		remote.send(new TCP_Packet("127.0.0.1", port, "pong").getDataAsString());
		assertEquals("pong", got.poll(5, TimeUnit.SECONDS));
		client.send(42);
		assertEquals(42, remote.recieveInt());
		client.send("yes");
		// recieveCheck compares the received text with the expected one, and on a mismatch it
		// throws instead of returning.
		assertThrows(Err_Network.class, () -> remote.recieveCheck("no"));

		// a silent peer: the read times out, ERROR reaches the listener and null is returned
		final Socket socket = new Socket("127.0.0.1", port);
		final TCP_Connection idle = new TCP_Connection(socket, false);
		final List<Exception> errors = new ArrayList<>();
		idle.onError(errors::add);
		// The timeout is set after construction, on the raw socket, so the connection's read uses
		// it.
		socket.setSoTimeout(100);
		assertNull(idle.recieveString());
		assertTrue(errors.get(0) instanceof SocketTimeoutException);

		idle.close();
		final long start = System.currentTimeMillis();
		client.close(); // while its reader thread waits for a line
		assertTrue(System.currentTimeMillis() - start < 5000);
		remote.close();
		assertFalse(client.isConnected());
		server.close();
		assertFalse(server.isWaiting());
		assertNull(server.waitForConnection(100));
		// Closing the server after timeout and connect adds an "error" event at index 2.
		assertEquals("error", events.get(2));
	}

}
