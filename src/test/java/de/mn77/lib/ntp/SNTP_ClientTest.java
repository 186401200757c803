/*
 * Queries an NTP server and checks the reply's mode, its timestamps and the derived offset and
 * transit time. It also checks the failure on a silent address, with no socket left open. It
 * encodes an NTP_Message into bytes and decodes it again, and converts between Unix milliseconds
 * and NTP timestamps. The online test needs a server on HOST.
 */
package de.mn77.lib.ntp;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Network;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SNTP_ClientTest {

	/**
	 * The host comes from the "ntp.host" system property, then the NTP_HOST environment variable,
	 * then the local loopback address.
	 */
	private static final String HOST = System.getProperty("ntp.host", System.getenv().getOrDefault("NTP_HOST", "127.0.0.1"));


	@Test
	void offsetFromLocalServer() throws Err_Network {
		final SNTP_Client c = new SNTP_Client(HOST);
		// Timestamps taken before and after update bound the times the server may report.
		final double before = NTP_Message.utcToTimestamp(System.currentTimeMillis());
		c.update();
		final double after = NTP_Message.utcToTimestamp(System.currentTimeMillis());
		final NTP_Message m = c.getMessage();
		// Mode 4 is the NTP server reply.
		assertEquals(4, m.mode);
		// the server echoes our send time and stamps its own times inside the exchange (same clock)
		assertTrue(m.clientSendTime >= before - 0.001 && m.clientSendTime <= after + 0.001, m.toString());
		assertTrue(m.serverRecieveTime >= before - 0.01 && m.serverSendTime <= after + 0.01, m.toString());
		assertTrue(c.getTransitTimeMSec() >= 0 && c.getTransitTimeMSec() < 3000);
		// same clock on both sides: the offset cannot exceed half the round trip
		assertTrue(Math.abs(c.getDifferenceMSek()) <= c.getTransitTimeMSec() / 2 + 1, "offset " + c.getDifferenceMSek());

		// The NTP_Client is given three entries, one of which is "localhost", so the same machine
		// may be asked more than once.
		final NTP_Client n = new NTP_Client(new String[]{HOST, "localhost", HOST});
		n.update();
		assertTrue(Math.abs(n.getDifferenceMSek()) < 1000);
		assertTrue(Math.abs(n.getDateTime().getValueMilliSeconds() - System.currentTimeMillis()) < 2000);
	}

	@Test
	void silentServerFails() {
		// No NTP server is expected to answer on this loopback address, so update must time out
		// with Err_Network.
		final SNTP_Client c = new SNTP_Client("127.0.0.2");
		final UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean)ManagementFactory.getOperatingSystemMXBean();
		final long files = os.getOpenFileDescriptorCount();
		assertThrows(Err_Network.class, c::update);
		assertTrue(os.getOpenFileDescriptorCount() <= files, "the socket is closed");
		assertNull(c.getMessage());
		assertEquals(-1, c.getTransitTimeMSec());
		// The test expects a list of two hosts to be rejected, where three were accepted.
		assertThrows(RuntimeException.class, () -> new NTP_Client(new String[]{HOST, HOST}));
	}

	@Test
	void messageEncoding() {
		final NTP_Message m = new NTP_Message();
		m.warnings = 3;
		m.version = 4;
		m.mode = 5;
		m.ranking = 200;
		m.rootServerDelay = 0.25;
		m.rootServerVariance = 0.5;
		m.clientSendTime = 3900000000.5;
		final byte[] b = m.dataBytes();
		// Leap-indicator bits 11, version 100 and mode 101 give 11100101, which is 0xE5.
		assertEquals((byte)0xE5, b[0]);
		// Bytes 4-11 hold the root delay and the root dispersion as 16.16 fixed point: 0.25 is
		// 0x00004000 and 0.5 is 0x00008000.
		assertArrayEquals(new byte[]{0, 0, 0x40, 0, 0, 0, (byte)0x80, 0}, Arrays.copyOfRange(b, 4, 12));

		final NTP_Message r = new NTP_Message(b);
		assertEquals(3, r.warnings);
		assertEquals(4, r.version);
		assertEquals(5, r.mode);
		assertEquals(200, r.ranking);
		assertEquals(0.25, r.rootServerDelay);
		assertEquals(0.5, r.rootServerVariance);
		assertEquals(3900000000.5, r.clientSendTime, 1e-6);
		assertEquals(m.serverSendTime, r.serverSendTime, 1e-6);

		// NTP counts seconds from an era that is 2208988800 seconds before Unix time, so
		// 2208988801.7 is 1.7 s Unix time. The expected 1000 ms shows that the fraction is
		// dropped.
		assertEquals(1000, NTP_Message.timestampToUtc(2208988801.7));
		// In the other direction the fraction is kept: 1500 ms gives 2208988800 + 1.5.
		assertEquals(2208988801.5, NTP_Message.utcToTimestamp(1500), 1e-9);
	}

}
