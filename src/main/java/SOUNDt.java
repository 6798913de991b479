/*
 * Loads four tone resources into Nokia Sound objects behind a lazily created singleton. play
 * accepts the same indices as SOUND: 0 plays sound[3], 1 plays sound[2], 2 to 4 share sound[0], 6
 * plays sound[1], and others play nothing.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.InputStream;

 public class SOUNDt {

	 static SOUNDt soundt=null;
	 
	 Sound sound[]=new Sound[4];
	 byte soundData[][]=new byte[4][];
	static SOUNDt getInstance() {
		if(soundt==null)soundt=new SOUNDt();
		return soundt;
	}
	SOUNDt() {
		
		initSound();
	}
	void initSound() {
		try {
			// Each size must match its resource length; a short stream throws, and the catch
			// leaves later sounds null.
			soundData[0]=new byte[19];
			soundData[1]=new byte[31];
			soundData[2]=new byte[236];
			soundData[3]=new byte[202];
			String[] file = {"/ragmos_attack.ott","/ragmos_levelup.ott","/ragma_field.ott","/ragma_open.ott"};
			for(int i=0;i<4;i++) {
			      InputStream	stream = Runtime.getRuntime().getClass().getResourceAsStream(file[i]);
			     new DataInputStream(stream).readFully(soundData[i]);
			     stream.close();
			     	}
			sound[0]=new Sound(soundData[0],Sound.FORMAT_TONE);
			sound[1]=new Sound(soundData[1],Sound.FORMAT_TONE);
			sound[2]=new Sound(soundData[2],Sound.FORMAT_TONE);
			sound[3]=new Sound(soundData[3],Sound.FORMAT_TONE);
			
		}catch(Exception e) {
		} 
	}
	void play(int which) {
		// Stopping comes before the isSound check, so with sound off a call still silences all
		// four.
		stop();
		if(!GameCanvas.isSound)return;
		try {
			
			switch(which) {
			case 0:
				sound[3].play(1);
				break;
			case 1:
				sound[2].play(1);
				break;
			case 2:
			case 3:
			case 4:
				
				sound[0].play(1);
				break;
			case 6:
				sound[1].play(1);
				break;
			}
		}catch(Exception e) {
		}
		
	}
	void stop() {
		for(int i=0;i<4;i++) {
			sound[i].stop();
		}	
	}
}
