// Stand-in for MaryTTS (no registry serves it): only the members that de.mn77.ext.marytts.MaryTTS calls.
package marytts;

import java.util.Locale;
import java.util.Set;

import javax.sound.sampled.AudioInputStream;

import marytts.exceptions.SynthesisException;

public interface MaryInterface {

	Set<Locale> getAvailableLocales();

	Set<String> getAvailableVoices(Locale locale);

	void setVoice(String voiceName);

	AudioInputStream generateAudio(String text) throws SynthesisException;

}
