// Stand-in for MaryTTS (no registry serves it): only the members that de.mn77.ext.marytts.MaryTTS calls.
// It speaks no words: each word becomes a short tone, so the audio grows with the text.
package marytts;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.Set;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import marytts.exceptions.MaryConfigurationException;
import marytts.exceptions.SynthesisException;

public class LocalMaryInterface implements MaryInterface {

	public static final String	VOICE		= "standin-tone";
	private static final float	RATE		= 16000;
	private static final int	TONE		= 1600;	// samples: 0.1 s tone per word
	private static final int	PAUSE		= 800;	// samples: 0.05 s silence after it


	/**
	 * Unlike MaryTTS, whose constructor starts its runtime and can fail, this stub does nothing
	 * here.
	 */
	public LocalMaryInterface() throws MaryConfigurationException {}

	@Override
	public Set<Locale> getAvailableLocales() {
		return Set.of(Locale.US);
	}

	@Override
	public Set<String> getAvailableVoices(final Locale locale) {
		return Locale.US.equals(locale) ? Set.of(VOICE) : Set.of();
	}

	@Override
	public void setVoice(final String voiceName) {
		if(!VOICE.equals(voiceName))
			throw new IllegalArgumentException("No such voice: " + voiceName);
	}

	/**
	 * 16 bit signed mono PCM, little endian, 16 kHz. The pitch of a tone follows the length of its word.
	 */
	@Override
	public AudioInputStream generateAudio(final String text) throws SynthesisException {
		final String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
		final int frames = words.length * (TONE + PAUSE);
		final byte[] pcm = new byte[frames * 2];
		int pos = 0;
		for(final String word : words) {
			final double freq = 200 + 40 * Math.min(word.length(), 15);
			for(int i = 0; i < TONE; i++) {
				final short s = (short)(Math.sin(2 * Math.PI * freq * i / RATE) * 8000);
				pcm[pos++] = (byte)s;
				pcm[pos++] = (byte)(s >> 8);
			}
			pos += PAUSE * 2;
		}
		final AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
		return new AudioInputStream(new ByteArrayInputStream(pcm), format, frames);
	}

}
