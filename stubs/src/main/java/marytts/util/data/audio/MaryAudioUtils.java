// Stand-in for MaryTTS (no registry serves it): only the members that de.mn77.ext.marytts.MaryTTS calls.
package marytts.util.data.audio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class MaryAudioUtils {

	/**
	 * Reads 16 bit signed PCM (first channel) as samples from -1 to 1.
	 */
	public static double[] getSamplesAsDoubleArray(final AudioInputStream audio) {
		final AudioFormat format = audio.getFormat();
		final byte[] data;
		try {
			data = audio.readAllBytes();
		}
		catch(final IOException e) {
			throw new UncheckedIOException(e);
		}
		final int frameSize = format.getFrameSize();
		final double[] samples = new double[data.length / frameSize];
		for(int i = 0; i < samples.length; i++) {
			final int p = i * frameSize;
			final int lo = format.isBigEndian() ? data[p + 1] : data[p];
			final int hi = format.isBigEndian() ? data[p] : data[p + 1];
			samples[i] = (short)(hi << 8 | lo & 0xFF) / 32768d;
		}
		return samples;
	}

	/**
	 * Writes the samples as a 16 bit mono WAV file with the sample rate of format.
	 */
	public static void writeWavFile(final double[] samples, final String fileName, final AudioFormat format) throws IOException {
		final byte[] pcm = new byte[samples.length * 2];
		for(int i = 0; i < samples.length; i++) {
			final short s = (short)Math.round(Math.max(-1, Math.min(1, samples[i])) * 32767);
			pcm[2 * i] = (byte)s;
			pcm[2 * i + 1] = (byte)(s >> 8);
		}
		// Always writes 16 bit mono little-endian here, while MaryTTS writes the given format as
		// it is.
		final AudioFormat wav = new AudioFormat(format.getSampleRate(), 16, 1, true, false);
		final AudioInputStream ais = new AudioInputStream(new ByteArrayInputStream(pcm), wav, samples.length);
		AudioSystem.write(ais, AudioFileFormat.Type.WAVE, new File(fileName));
	}

}
