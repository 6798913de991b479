public class GameCanvas {
	/** The game's sound switch; SOUND and SOUNDt play nothing while it is false. */
	static boolean isSound=true;
}
