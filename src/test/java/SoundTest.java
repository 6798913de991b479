/*
 * Exercises SOUND, the Mobile Media API track player, and SOUNDt, its tone fallback, against the
 * stubbed Player and Sound. Each test starts with sound on and a newly fetched SOUND instance.
 * Stub players post their events on a thread of their own, so tests poll with await for nowPlaying
 * to change. The tests check which tracks start, which are dropped or queued, and the player
 * states each step leaves behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class SoundTest {
	SOUND s;

	@Before
	public void setUp() {
		GameCanvas.isSound=true;
		// Clearing the shared instance before getInstance keeps one test's players and nowPlaying
		// from carrying over into the next test.
		SOUND.sound=null;
		s=SOUND.getInstance();
	}

	/** Polls until the condition holds, for five seconds at most. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// A wall-clock bound, so a track change that never comes fails the test instead of hanging
		// it.
		long deadline=System.currentTimeMillis()+5000;
		while(!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis()<deadline);
			Thread.sleep(10);
		}
	}

	void assertPlaying(int which) {
		assertEquals(which, s.nowPlaying);
		assertEquals(Player.STARTED, s.player[which].getState());
	}

	@Test
	public void startPlaysOpeningTune() throws Exception {
		new GameMIDlet().startApp();
		assertPlaying(0);
	}

	@Test
	public void loadsEightRealizedPlayers() {
		for(int i=0;i<SOUND.MAX_MIDI;i++) assertEquals(Player.REALIZED, s.player[i].getState());
	}

	@Test
	public void playsWhenSoundIsOnAndTrackIsNotSeven() throws Exception {
		// Track 0 with sound off and track 7 with sound on are both expected to leave nowPlaying
		// at -1.
		GameCanvas.isSound=false;
		s.play(0);
		GameCanvas.isSound=true;
		s.play(7);
		assertEquals(-1, s.nowPlaying);
		s.play(2);
		assertPlaying(2);
		// Waits for effect 2 to end by itself, then checks that it can be started again.
		await(() -> s.nowPlaying==-1);
		s.play(2);
		assertPlaying(2);
	}

	@Test
	public void musicIgnoresEffectsAndGivesWayToMusic() throws Exception {
		s.play(0);
		s.play(2);
		s.play(6);
		assertPlaying(0);
		// Effects 2 and 6 arriving during music are dropped, not queued.
		assertEquals(-1, s.nextPlaying);
		s.play(1);
		await(() -> s.nowPlaying==1);
		assertPlaying(1);
		assertEquals(Player.PREFETCHED, s.player[0].getState());
	}

	@Test
	public void queuedTrackStartsWhenTheStopEventComesWhileQueueing() throws Exception {
		Semaphore queueing=new Semaphore(0);
		// Forces the race: the stopped event blocks until rePlay releases the semaphore, and
		// rePlay then sleeps 0.1 s so the event is handled while the queued track waits.
		s=new SOUND() {
			// the stop event is handled while play queues the next track
			public void playerUpdate(Player player, String eventType, Object eventData) {
				if(eventType.equals("stopped")) queueing.acquireUninterruptibly();
				super.playerUpdate(player, eventType, eventData);
			}
			void rePlay(int which) {
				queueing.release();
				LockSupport.parkNanos(100000000);
				super.rePlay(which);
			}
		};
		s.play(0);
		s.play(1);
		await(() -> s.nowPlaying==1);
	}

	@Test
	public void effectIgnoresEffectsAndGivesWayToMusic() throws Exception {
		s.play(2);
		s.play(3);
		assertPlaying(2);
		s.play(0);
		await(() -> s.nowPlaying==0);
		assertPlaying(0);
	}

	@Test
	public void levelUpWaitsForEffectThenRenewsEffectPlayers() throws Exception {
		// The clone keeps the first set of references so that they can be compared with the
		// renewed players.
		Player[] old=s.player.clone();
		s.play(2);
		s.play(6);
		assertPlaying(2);
		await(() -> s.nowPlaying==6);
		assertEquals(Player.CLOSED, old[6].getState());
		await(() -> s.nowPlaying==-1);
		for(int i=2;i<=4;i++) {
			assertNotSame(old[i], s.player[i]);
			assertEquals(Player.REALIZED, s.player[i].getState());
		}
		s.play(3);
		assertPlaying(3);
	}

	@Test
	public void stopEndsTheTrack() throws Exception {
		s.play(1);
		s.stop();
		await(() -> !s.isPlay&&s.nowPlaying==-1);
		assertEquals(Player.PREFETCHED, s.player[1].getState());
	}

	@Test
	public void tonesFollowTheTrackNumbers() {
		SOUNDt.soundt=null;
		SOUNDt t=SOUNDt.getInstance();
		// Index of the tone each track plays, where -1 means silence; for example, track 0 plays
		// sound[3].
		int[] tone={3,2,0,0,0,-1,1,-1};
		for(int which=0;which<8;which++) {
			t.play(which);
			for(int i=0;i<4;i++)
				assertEquals(i==tone[which]?Sound.SOUND_PLAYING:Sound.SOUND_STOPPED, t.sound[i].getState());
		}
		t.play(1);
		// With sound off, play(0) is expected to silence even the tone that track 1 left playing.
		GameCanvas.isSound=false;
		t.play(0);
		for(int i=0;i<4;i++) assertEquals(Sound.SOUND_STOPPED, t.sound[i].getState());
	}
}
