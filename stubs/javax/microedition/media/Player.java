/*
 * Stands in for the handset's Mobile Media API (JSR 135): a MIDI player timed by the JDK's
 * sequencer, which needs no sound card, posting the player events from a thread of its own.
 */
package javax.microedition.media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class Player {
	public static final int CLOSED=0;
	public static final int UNREALIZED=100;
	public static final int REALIZED=200;
	public static final int PREFETCHED=300;
	public static final int STARTED=400;
	/** One thread delivers every player's events, in the order in which they happen. */
	static final ExecutorService events=Executors.newSingleThreadExecutor();
	final Sequence sequence;
	final List<PlayerListener> listeners=new ArrayList<>();
	Sequencer sequencer;
	volatile int state=UNREALIZED;

	Player(Sequence sequence) {
		this.sequence=sequence;
	}
	public void addPlayerListener(PlayerListener listener) {
		listeners.add(listener);
	}
	/** The notes go to the JDK's default receiver, and nowhere where none opens. */
	public void realize() throws MidiUnavailableException, InvalidMidiDataException {
		sequencer=MidiSystem.getSequencer(false);
		sequencer.open();
		sequencer.setSequence(sequence);
		try {
			sequencer.getTransmitter().setReceiver(MidiSystem.getReceiver());
		} catch (Exception e) {
		}
		sequencer.addMetaEventListener(message -> {
			if(message.getType()==47) { // end of track: the next start plays from the beginning
				state=PREFETCHED;
				sequencer.setTickPosition(0);
				post("endOfMedia");
			}
		});
		state=REALIZED;
	}
	public void start() {
		if(state==STARTED) return;
		sequencer.start();
		state=STARTED;
		post("started");
	}
	public void stop() {
		if(state!=STARTED) return;
		sequencer.stop();
		state=PREFETCHED;
		post("stopped");
	}
	public long setMediaTime(long now) {
		sequencer.setMicrosecondPosition(now);
		return now;
	}
	public int getState() {
		return state;
	}
	public void close() {
		sequencer.close();
		state=CLOSED;
		post("closed");
	}
	void post(String event) {
		events.execute(() -> {
			for(PlayerListener listener : listeners) listener.playerUpdate(this, event, null);
		});
	}
}
