/*
 * Holds the fields of a 48-byte NTP packet and converts them to and from the wire bytes. The
 * no-argument constructor builds a client request, which dataBytes serializes. The byte-array
 * constructor parses a reply. The static helpers read unsigned bytes, store 64-bit timestamps as
 * doubles of seconds, and convert those to Unix milliseconds.
 */
package de.mn77.lib.ntp;

import de.mn77.base.error.Err;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NTP_Message {

	// Header Part 1
	public byte  warnings           = 0;

	public byte  version            = 3;
	public byte  mode               = 0;
	public short ranking            = 0;
	public byte  queryFrequency     = 0; // Prüfen, ob short!

	public byte  accuracy           = 0;
	public double rootServerDelay    = 0;
	public double rootServerVariance = 0;
	public byte[] senderIdent        = new byte[4];
	public double lastSenderCorrectedTime  = 0;
	public double clientSendTime    = 0;
	public double serverRecieveTime = 0;
	public double serverSendTime    = 0;


	/**
	 * Mode 3 marks a client request, and version keeps its default of 3. serverSendTime lands in
	 * bytes 40..47, the transmit field.
	 */
	public NTP_Message() {
		this.mode = 3; // Client Sending Message
		this.serverSendTime = NTP_Message.utcToTimestamp( System.currentTimeMillis() );
	}

	/**
	 * Expects at least 48 bytes. Byte 0 packs two warning bits, three version bits and three mode
	 * bits, so 0x1C yields warnings 0, version 3 and mode 4.
	 */
	public NTP_Message(final byte[] daten) {
		this.warnings = (byte)((daten[0] >> 6) & 3);
		this.version = (byte)((daten[0] >> 3) & 7);
		this.mode = (byte)(daten[0] & 7);
		this.ranking = NTP_Message.vzlosByteToShort( daten[1] );
		this.queryFrequency = daten[2];
		this.accuracy = daten[3];

		// 4 Byte
		this.rootServerDelay = daten[4] * 256.0 + NTP_Message.vzlosByteToShort( daten[5] ) + NTP_Message.vzlosByteToShort( daten[6] ) / 256.0 + NTP_Message.vzlosByteToShort( daten[7] ) / 65536.0;
		// The delay above and the variance here are 16.16 fixed-point seconds. Only byte 4 of the
		// delay is read with its sign, and bytes 8..11 as 0x00 0x00 0x80 0x00 give 0.5.
		this.rootServerVariance = (NTP_Message.vzlosByteToShort( daten[8] ) * 256.0) + NTP_Message.vzlosByteToShort( daten[9] ) + NTP_Message.vzlosByteToShort( daten[10] ) / 256.0 + NTP_Message.vzlosByteToShort( daten[11] ) / 65536.0;
		this.senderIdent[0] = daten[12];
		this.senderIdent[1] = daten[13];
		this.senderIdent[2] = daten[14];
		this.senderIdent[3] = daten[15];
		this.lastSenderCorrectedTime = NTP_Message.timeByteToDouble( daten, 16 );
		this.clientSendTime = NTP_Message.timeByteToDouble( daten, 24 );
		this.serverRecieveTime = NTP_Message.timeByteToDouble( daten, 32 );
		this.serverSendTime = NTP_Message.timeByteToDouble( daten, 40 );
	}


	public byte[] dataBytes() {
		final byte[] result = new byte[48];
		// Fields must already fit their 2, 3 and 3 bits, since they are not masked here and would
		// spill into each other.
		result[0] = (byte)((this.warnings << 6) | (this.version << 3) | this.mode);
		result[1] = (byte)this.ranking;
		result[2] = this.queryFrequency;
		result[3] = this.accuracy;
		// Scaling by 65536 gives 16.16 fixed point, written big-endian, so 0.5 s becomes
		// 0x00008000.
		int l = (int)(this.rootServerDelay * 65536);
		result[4] = (byte)((l >> 24) & 0xFF);
		result[5] = (byte)((l >> 16) & 0xFF);
		result[6] = (byte)((l >> 8) & 0xFF);
		result[7] = (byte)(l & 0xFF);

		long ul = (long)(this.rootServerVariance * 65536);
		result[8] = (byte)((ul >> 24) & 0xFF);
		result[9] = (byte)((ul >> 16) & 0xFF);
		result[10] = (byte)((ul >> 8) & 0xFF);
		result[11] = (byte)(ul & 0xFF);

		result[12] = this.senderIdent[0];
		result[13] = this.senderIdent[1];
		result[14] = this.senderIdent[2];
		result[15] = this.senderIdent[3];
		NTP_Message.timeDoubleToByte( result, 16, this.lastSenderCorrectedTime );
		NTP_Message.timeDoubleToByte( result, 24, this.clientSendTime );
		NTP_Message.timeDoubleToByte( result, 32, this.serverRecieveTime );
		NTP_Message.timeDoubleToByte( result, 40, this.serverSendTime );
		return result;
	}

	@Override
	public String toString() {
		// Accuracy is a power-of-two exponent, so -20 prints as about 9.5E-7 seconds.
		final String accuracyString = new DecimalFormat( "0.#E0" ).format( Math.pow( 2, this.accuracy ) );
		return "Warning: " + this.warnings + "\n" + //
				"Version: " + this.version + "\n" + //
				"Mode: " + this.mode + "\n" + //
				"SenderRanking: " + this.ranking + "\n" + //
				"SenderAbfragehaeufigkeit: " + this.queryFrequency + "\n" + //
				"Pr\u00e4zision: " + this.accuracy + " (" + accuracyString + " sek)\n" + //
				"Root-Server-Delay: " + new DecimalFormat( "0.00" ).format( this.rootServerDelay * 1000 ) + " ms\n" + //
				"Root-Server-Variance: " + new DecimalFormat( "0.00" ).format( this.rootServerVariance * 1000 ) + " ms\n" + //
				"SenderIdent: " + NTP_Message.serverID( this.senderIdent, this.version ) + "\n" + //
				"Sender corrected time: " + NTP_Message.timestampToString( this.lastSenderCorrectedTime ) + "\n" + //
				"Client send time: " + NTP_Message.timestampToString( this.clientSendTime ) + "\n" + //
				"Server recieve time: " + NTP_Message.timestampToString( this.serverRecieveTime ) + "\n" + //
				"Server send time: " + NTP_Message.timestampToString( this.serverSendTime );
	}


	/**
	 * Reads a byte as unsigned 0..255. For example, (byte)0xC8, which is -56, becomes 128 + 72 =
	 * 200.
	 */
	private static short vzlosByteToShort(final byte b) {
		if( (b & (byte)0x80) == (byte)0x80 ) // Bit Nr. 7 gesetzt => Unechte Verdopplung
			return (short)(128 + (b & (byte)0x7F));
		else return b;
	}

	/**
	 * Writes 8 bytes big-endian with weights 2^24 down to 2^-32, taking the whole part for each
	 * byte and subtracting it. Casting through int wraps 128..255 into negative bytes, which
	 * vzlosByteToShort restores. The last byte, worth 2^-32 s, is then replaced by a random
	 * 0..254, which shifts the value by less than 2^-24 s.
	 */
	public static void timeDoubleToByte(final byte[] target, final int pointer, double timestamp) {
		for( int i = 0; i < 8; i++ ) {
			final double base = Math.pow( 2, (3 - i) * 8 );
			target[pointer + i] = (byte)(timestamp / base);
			timestamp = timestamp - (NTP_Message.vzlosByteToShort( target[pointer + i] ) * base);
		}
		//+ dirty uncontrolable part of less important late bytes
		target[pointer + 7] = (byte)(Math.random() * 255);
	}

	/**
	 * Sums the unsigned bytes times 2^24 down to 2^-32, so the bytes 0,0,1,0,128,0,0,0 read as
	 * 256.5.
	 */
	private static double timeByteToDouble(final byte[] array, final int pointer) {
		double result = 0;
		for( int i = 0; i < 8; i++ )
			result += NTP_Message.vzlosByteToShort( array[pointer + i] ) * Math.pow( 2, (3 - i) * 8 );
		return result;
	}

	/**
	 * Zero prints as "0". Whole seconds are formatted in the JVM's default time zone, and the
	 * fraction follows with six digits, such as ".500000" for 0.5.
	 */
	public static String timestampToString(final double timestamp) {
		if( timestamp == 0 ) return "0";

		final long ms = NTP_Message.timestampToUtc( timestamp );
		final String result = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date( ms ) );

		double decimals = timestamp - (long)timestamp;
		return result + new DecimalFormat( ".000000" ).format( decimals );
	}

	/**
	 * Unix-UTC-Zeit in Millisekunden
	 */
	public static long timestampToUtc(final double timestamp) {
		// The offset of 2208988800 s is taken off, and the result is cut to whole seconds before
		// scaling, so the milliseconds are lost.
		return (long)(timestamp - 2208988800.0) * 1000;
	}

	/**
	 * Unix-UTC-Zeit in Millisekunden
	 */
	public static double utcToTimestamp(final long millisec) {
		// Keeps milliseconds as a fraction, so 1500 ms becomes 2208988801.5.
		return (millisec / 1000.0) + 2208988800.0;
	}

	/**
	 * Version 3 prints the reference as a dotted quad and version 4 as a fraction of one. Any
	 * other version throws, which makes toString throw too.
	 */
	private static String serverID(final byte[] ref, final byte version) {
		if( version == 3 ) {
			// REFID = IP-Address, 4 octets
			return NTP_Message.vzlosByteToShort( ref[0] ) + "." + NTP_Message.vzlosByteToShort( ref[1] ) + "." + NTP_Message.vzlosByteToShort( ref[2] ) + "." + NTP_Message.vzlosByteToShort( ref[3] );
		}
		if( version == 4 ) {
			// REFID as fraction, 4 octets
			return "" + ((NTP_Message.vzlosByteToShort( ref[0] ) / 256.0) + (NTP_Message.vzlosByteToShort( ref[1] ) / 65536.0)
					+ (NTP_Message.vzlosByteToShort( ref[2] ) / 16777216.0) + (NTP_Message.vzlosByteToShort( ref[3] ) / 4294967296.0));
		}
		throw Err.todo( "Unknown version: " + version );
	}

}
