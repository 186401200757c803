// Stand-in for MaryTTS (no registry serves it): only the members that de.mn77.ext.marytts.MaryTTS calls.
package marytts.util.data.audio;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays the audio on a sound line; without one it only reads the stream to its end.
 */
public class AudioPlayer extends Thread {

	private final AudioInputStream	audio;
	private final LineListener		listener;


	public AudioPlayer(final AudioInputStream audio, final LineListener listener) {
		this.audio = audio;
		this.listener = listener;
	}

	@Override
	public void run() {
		final AudioFormat format = this.audio.getFormat();
		final byte[] buffer = new byte[4096];
		try {
			SourceDataLine line = null;
			try {
				line = AudioSystem.getSourceDataLine(format);
				line.addLineListener(this.listener);
				line.open(format);
				line.start();
			}
			catch(final LineUnavailableException | IllegalArgumentException | SecurityException e) {
				line = null;
			}
			int n;
			while((n = this.audio.read(buffer)) > 0)
				if(line != null)
					line.write(buffer, 0, n);
			if(line != null) {
				line.drain();
				line.close();
			}
		}
		catch(final IOException e) {
			throw new RuntimeException(e);
		}
	}

}
