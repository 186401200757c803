/*
 * Tests the speech engine wrapper. Voices and synthesis need the service started, and starting it
 * twice fails. Text is written to WAV files whose format and length are compared, and stopping the
 * service makes speaking fail again.
 */
package de.mn77.ext.marytts;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err_Runtime;

import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaryTTSTest {

	@Test
	void listsVoicesAndWritesWav(@TempDir final Path dir) throws Exception {
		final MaryTTS tts = new MaryTTS();
		assertThrows(Err_Runtime.class, tts::getVoices);
		tts.startService();
		assertThrows(Err_Runtime.class, tts::startService);

		final I_Table<String> voices = tts.getVoices();
		// One voice, as one row of two columns.
		assertEquals(1, voices.size());
		assertEquals(2, voices.width());

		final File shortWav = dir.resolve("short.wav").toFile();
		final File longWav = dir.resolve("long.wav").toFile();
		// get(1, 0) takes column 1 of row 0 as the voice name.
		tts.setVoiceName(voices.get(1, 0));
		tts.setOutputFile(shortWav.getPath());
		tts.textToSpeach("Hello world", true);
		tts.setOutputFile(longWav.getPath());
		tts.textToSpeach("Hello world,\n\nthis is a longer sentence.", true);

		final AudioFileFormat format = AudioSystem.getAudioFileFormat(longWav);
		assertEquals(AudioFileFormat.Type.WAVE, format.getType());
		assertEquals(16, format.getFormat().getSampleSizeInBits());
		// The longer text must give more audio frames than the short one.
		assertTrue(format.getFrameLength() > AudioSystem.getAudioFileFormat(shortWav).getFrameLength());

		tts.stopService();
		assertThrows(Err_Runtime.class, () -> tts.textToSpeach("Hello", false));
	}

}
