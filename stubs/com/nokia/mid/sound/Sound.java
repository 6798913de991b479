/*
 * Stand-in for the Nokia UI API's tone player, which only Nokia handsets have: it keeps whether
 * the tone plays, so a caller can see it, and decodes nothing and plays nothing aloud.
 */
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE=1;
	public static final int SOUND_PLAYING=0;
	public static final int SOUND_STOPPED=1;
	int state=SOUND_STOPPED;

	public Sound(byte[] data, int type) {
	}
	public void play(int loop) {
		state=SOUND_PLAYING;
	}
	public void stop() {
		state=SOUND_STOPPED;
	}
	public int getState() {
		return state;
	}
}
