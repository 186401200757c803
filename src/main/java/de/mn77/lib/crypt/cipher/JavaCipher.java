/*
 * Encrypts and decrypts byte arrays or streams with a javax.crypto Cipher chosen by a JAVA_CIPHER
 * value. That value's javaName serves as both key algorithm and transformation, and its
 * keyLengthMin and keyLengthMax bound the key size. Every operation goes through iCipher, which
 * checks the key length and builds a freshly initialized Cipher per call, so an instance keeps no
 * state beyond its JAVA_CIPHER.
 */
package de.mn77.lib.crypt.cipher;

import de.mn77.base.error.Err;
import de.mn77.base.stream.Lib_Stream;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class JavaCipher {

	private final JAVA_CIPHER vg;


	public JavaCipher( final JAVA_CIPHER vg ) {
		Err.ifNull( vg );
		this.vg = vg;
	}


	public byte[] decrypt( final byte[] data, final byte[] key ) {
		return this.iByteArray( data, key, true );
	}

	public void decrypt( final InputStream source, final OutputStream target, final byte[] key, final boolean wait ) throws Exception {
		this.iStream( source, target, key, wait, true );
	}


	public byte[] encrypt( final byte[] data, final byte[] key ) {
		return this.iByteArray( data, key, false );
	}

	public void encrypt( final InputStream source, final OutputStream target, final byte[] key, final boolean wait ) throws Exception {
		this.iStream( source, target, key, wait, false );
	}


	public int keyLengthMax() {
		return this.vg.keyLengthMax;
	}

	public int keyLengthMin() {
		return this.vg.keyLengthMin;
	}

	public JAVA_CIPHER type() {
		return this.vg;
	}


	// Privates ---

	private byte[] iByteArray( final byte[] data, final byte[] key, final boolean decrypt ) {
		Err.ifNull( data, key );
		try {
			// doFinal handles the whole array in one step, including padding as the transformation
			// defines it; any failure goes to Err.show, and what it returns is thrown.
			return this.iCipher( key, decrypt ).doFinal( data );
		}
		catch( final Exception e ) {
			throw Err.show( e, "Crypt/Decrypt error" );
		}
	}

	private void iCheckKey( final byte[] key ) {
		Err.ifOutOfBounds( this.type().keyLengthMin, this.type().keyLengthMax, key.length );
	}

	private Cipher iCipher( final byte[] key, final boolean decrypt ) throws Exception {
		this.iCheckKey( key );
		Cipher cipher = null;
		try {
			final SecretKey sKey = new SecretKeySpec( key, this.vg.javaName );
			// With only an algorithm name, the provider's default mode and padding are used.
			cipher = Cipher.getInstance( this.vg.javaName );
			cipher.init( decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, sKey );
			return cipher;
		}
		catch( NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException e ) {
			throw e;
		}
	}

	private void iStream( final InputStream source, final OutputStream target, final byte[] key, final boolean wait, final boolean decrypt ) throws Exception {
		Err.ifNull( source, target, key );
		this.iCheckKey( key );

		// Data written to the CipherOutputStream is transformed into target; the final block is
		// produced only when cos is closed.
		final CipherOutputStream cos = new CipherOutputStream( target, this.iCipher( key, decrypt ) );
		// The wait flag is passed inverted to Lib_Stream.connect.
		Lib_Stream.connect( source, cos, !wait );
	}
}
