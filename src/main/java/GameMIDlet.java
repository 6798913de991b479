import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
	/** Plays the opening tune through the Mobile Media API where the handset has it, else as a Nokia tone. */
	protected void startApp() {
		try {
			Class.forName("javax.microedition.media.Manager");
			SOUND.getInstance().play(0);
		}catch(ClassNotFoundException e) {
			SOUNDt.getInstance().play(0);
		}
	}
	protected void pauseApp() {
	}
	protected void destroyApp(boolean unconditional) {
	}
}
