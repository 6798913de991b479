/* Stands in for the handset's Mobile Media API (JSR 135): builds MIDI players. */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;

public class Manager {
	/** Reads the stream as a Standard MIDI File, whatever the type; data it cannot read throws. */
	public static Player createPlayer(InputStream stream, String type) throws IOException {
		try {
			return new Player(MidiSystem.getSequence(stream));
		} catch (InvalidMidiDataException e) {
			throw new IOException(e);
		}
	}
}
