/*
 * Wraps a local MaryTTS engine to turn text into speech that is either played or written as a WAV
 * file. startService must run before getVoices or textToSpeach, which throw otherwise. stopService
 * drops the engine reference, so startService can run again. The voice name and output file are
 * kept in fields and read on the next textToSpeach call.
 */
package de.mn77.ext.marytts;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.io.IOException;
import java.util.Locale;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.LineListener;

import marytts.LocalMaryInterface;
import marytts.MaryInterface;
import marytts.exceptions.MaryConfigurationException;
import marytts.exceptions.SynthesisException;
import marytts.util.data.audio.AudioPlayer;
import marytts.util.data.audio.MaryAudioUtils;

/**
 * Text To Speech with MaryTTS.
 */
public class MaryTTS {

	private MaryInterface	maryInterface;
	private String			outputFile	= null;
	private String			voiceName	= null;


	/**
	 * Builds a two-column table with one row per locale and voice pair, holding the locale string
	 * first and the voice name second.
	 */
	public I_Table<String> getVoices() {
		if(this.maryInterface == null)
			throw Err.invalid("First start the Service!");
		final ArrayTable<String> tab = new ArrayTable<>(2);
		final Iterable<Locale> locales = this.maryInterface.getAvailableLocales();
		for(final Locale locale : locales) {
			final Iterable<String> voices = this.maryInterface.getAvailableVoices(locale);
			for(final String voice : voices)
				tab.addRow(new String[] {locale.toString(),voice});
		}
		return tab;
	}

	/**
	 * If an outputfile is set, then sound is not played, but a file is written.
	 * If no outputfile is set, sound is played instead.
	 */
	public void setOutputFile(final String outputFile) {
		this.outputFile = outputFile;
	}

	public void setVoiceName(final String voiceName) {
		this.voiceName = voiceName;
	}

	/**
	 * Start the MaryTTS Service.
	 */
	public void startService() {
		if(this.maryInterface != null)
			throw Err.invalid("MaryTTS is allready started!");
		try {
			this.maryInterface = new LocalMaryInterface();
		}catch(final MaryConfigurationException e) {
			throw new Err_Runtime(e);
		}
	}

	/**
	 * Stop the MaryTTS Service.
	 */
	public void stopService() {
		this.maryInterface = null;
	}

	/**
	 * Read a text and then either play or write it as sound (see setOutputFile).
	 * @param wait
	 *            Wait until the output is finished.
	 */
	public void textToSpeach(final String text, final boolean wait) {
		if(this.maryInterface == null)
			throw Err.invalid("MaryTTS-Process not started!");
		if(text.trim().length() == 0)
			return;

		// A set voice is applied once and then cleared, so later calls keep the engine's current
		// voice until setVoiceName is called again.
		if(this.voiceName != null && !this.voiceName.isEmpty()) {
			this.maryInterface.setVoice(this.voiceName);
			this.voiceName = null;
		}

		AudioInputStream audio = null;
		// Text that is empty after trimming has already returned without output, and here empty
		// lines are removed before synthesis.
		final String toSpeak = FilterString.removeEmptyLines(text);
		try {
			audio = this.maryInterface.generateAudio(toSpeak);
		}catch(final SynthesisException e) {
			throw new Err_Runtime(e);
		}

		// A null or empty output file means playback. Otherwise the whole stream is read into
		// samples and saved as WAV in the stream's own audio format.
		if(this.outputFile == null || this.outputFile.isEmpty())
			this.iPlayAudio(audio, wait);
		else
			try {
				final double[] samples = MaryAudioUtils.getSamplesAsDoubleArray(audio);
				MaryAudioUtils.writeWavFile(samples, this.outputFile, audio.getFormat());
			}catch(final IOException e) {
				throw new Err_Runtime(e);
			}
	}

	private void iPlayAudio(final AudioInputStream audio, final boolean wait) {
		// The listener ignores every line event, since the player only needs a non-null listener
		// here.
		final LineListener lineListener = event -> {};

		final AudioPlayer ap = new AudioPlayer(audio, lineListener);
		try {
			ap.start();
			// Without wait the player runs on its own thread and this returns at once, and an
			// interrupted wait is shown rather than rethrown.
			if(wait)
				ap.join();
		}catch(final InterruptedException e) {
			Err.show(e);
		}
	}

}
