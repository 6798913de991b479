/*
 * Loads eight MIDI resources into memory once and gives each a realized Player, with this object
 * as the listener for every player, behind a lazily created singleton. play admits or refuses a
 * request by index and current state, and queues some requests in nextPlaying. playerUpdate clears
 * the playing state when a player stops or ends, then starts any queued index through play. The
 * two methods share isPlay, nowPlaying and nextPlaying and are synchronized on this instance.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SOUND implements PlayerListener{

	static SOUND sound=null;
	/**
	 * Sizes the player, data and stream arrays; szFileName and bytesFileName need this many
	 * entries each.
	 */
	static final int MAX_MIDI=8;
	Player player[]=new Player[MAX_MIDI];
	String szFileName[]= {	"ragma_open.mid",
							"ragma_field.mid",
							"ragmos_attack.mid",
							"ragma_skill1.mid",
							"ragma_skill2.mid",
							"menumove.mid",
							"ragmos_lvup.mid",
							"ragmos_miss.mid"
	};
	/**
	 * Byte length of each file in szFileName, in the same order; loadMid reads each file into an
	 * array of this size.
	 */
	int bytesFileName[]={4147,4480,126,274,405,116,571,92};
	byte midData[][]=new byte[MAX_MIDI][];
	InputStream midStream[]=new InputStream[MAX_MIDI];
	/**
	 * -1 means no index; nextPlaying holds a request that playerUpdate replays once the current
	 * tune stops.
	 */
	int nowPlaying=-1;
	int nextPlaying=-1;
	boolean isPlay=false;
	
	void loadMid() {
		try{
			InputStream stream;
			for(int i=0;i<MAX_MIDI;i++) {
				stream = Runtime.getRuntime().getClass().getResourceAsStream("/"+szFileName[i]);
				midData[i]=new byte[bytesFileName[i]]; 
				// readFully throws if a resource is shorter than its listed length, and the catch
				// ends the loop, leaving later players null.
				new DataInputStream(stream).readFully(midData[i]);   
				stream.close(); 
				
			 midStream[i] = new ByteArrayInputStream(midData[i]);
			 player[i] = Manager.createPlayer(midStream[i],"audio/midi");
				 player[i].addPlayerListener(this);
				 player[i].realize();			  
			 }   
		  }catch (Exception e){ 
			  }	
				  
	}
	SOUND() {
		loadMid();
	}
	
	static SOUND getInstance() {
		if(sound==null)sound=new SOUND();
		return sound;
	}
	
	synchronized void play(int which) {
		if(!GameCanvas.isSound) return;
		if(which==7) return;
		// A playing index 0 or 1 can only be replaced by 0 or 1; any other running index lets only
		// 0, 1 or 6 through.
		if(isPlay&&(nowPlaying==0||nowPlaying==1)) {
			if(which!=0&&which!=1)return;
		} 
		if(isPlay) { 
			if(which!=0&&which!=1&&which!=6)return;
		}
		// For example, asking for 6 while 2 plays stores 6 and returns, so it starts after 2
		// reports stopped or endOfMedia.
		if(isPlay&&which==6) {nextPlaying=6;return;}
		stop();
		// Here which is 0 or 1: the running tune was just stopped and the request waits in
		// nextPlaying for the stop event.
		if(isPlay){
			if(which==0||which==1||which==6)
				rePlay(which);
		} else
		try { 
			// Player 6 is rebuilt from its buffered bytes before each fresh start.
			if(which==6) {
				player[6].close();
				player[6]=Manager.createPlayer(new ByteArrayInputStream(midData[6]),"audio/midi");
				player[6].addPlayerListener(this);
				player[6].realize();
			}
			isPlay=true; 
			player[which].start();
			nowPlaying=which; 
		 }catch (Exception e){ 
			e.printStackTrace();
		 }
	}
	void rePlay(int which) {
		nextPlaying=which;
	}
	void stop() {
		if(nowPlaying==-1)return;
		try{
			
			// Rewinding before stopping makes the next start play from the beginning.
			if(player[nowPlaying].getState()==Player.STARTED) {
				player[nowPlaying].setMediaTime(0);
				player[nowPlaying].stop();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public synchronized void playerUpdate(Player player, String eventType, Object eventData) {
		if(eventType.equals("stopped")||eventType.equals("endOfMedia")) {
			if(nowPlaying==6) {
				// rebuild the effect players once the level-up tune has finished
				this.player[6].close();
				this.player[2].close();
				this.player[3].close();
				this.player[4].close();
				try {
					this.player[2]=Manager.createPlayer(new ByteArrayInputStream(midData[2]),"audio/midi");
					this.player[2].addPlayerListener(this);
					this.player[2].realize();
					this.player[3]=Manager.createPlayer(new ByteArrayInputStream(midData[3]),"audio/midi");
					this.player[3].addPlayerListener(this);
					this.player[3].realize();
					this.player[4]=Manager.createPlayer(new ByteArrayInputStream(midData[4]),"audio/midi");
					this.player[4].addPlayerListener(this);
					this.player[4].realize();
				}catch(Exception e) {}
			} 
			// Cleared before replaying so play takes the not-playing branch and starts the queued
			// index at once.
			isPlay=false;
			nowPlaying=-1;
			if(nextPlaying!=-1) {
				play(nextPlaying);
				nextPlaying=-1;
			}
		} else if(eventType.equals("started")) {
			isPlay=true;
		}
	}
}
