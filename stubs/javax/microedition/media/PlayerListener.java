/* Stands in for the handset's Mobile Media API (JSR 135): what a player reports to. */
package javax.microedition.media;

public interface PlayerListener {
	void playerUpdate(Player player, String event, Object eventData);
}
