package de.mn77.lib.crypt.cipher;

/**
 * Symmetric ciphers of the JDK. Key lengths are in bytes.
 */
public enum JAVA_CIPHER {

	/**
	 * AES takes 16 to 32 bytes, which is 128 to 256 bits.
	 */
	AES("AES", 16, 32),
	/**
	 * Blowfish takes any length from 4 to 56 bytes, which is 32 to 448 bits.
	 */
	BLOWFISH("Blowfish", 4, 56),
	DES("DES", 8, 8),
	DESEDE("DESede", 24, 24);


	public final String	javaName;
	public final int	keyLengthMin, keyLengthMax;


	JAVA_CIPHER(final String javaName, final int keyLengthMin, final int keyLengthMax) {
		this.javaName = javaName;
		this.keyLengthMin = keyLengthMin;
		this.keyLengthMax = keyLengthMax;
	}

}
