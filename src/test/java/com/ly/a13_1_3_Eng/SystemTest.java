/*
 * Each test starts the program through Host and waits for the main menu with no screen switch in
 * progress. It then drives the program with key, tap, dialog, leave, return and restart commands
 * and checks static state in MainGame, GameLogic, Data, DeviceConfig and AudioTools. enterLevel
 * reaches a level from the menu, and playing reads AudioTools' private music map to tell whether a
 * track is playing. @After stops the program so the next test starts fresh.
 */
package com.ly.a13_1_3_Eng;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.game.GameGuide;
import com.ly.a13_1_3_Eng.game.GameLogic;
import com.ly.a13_1_3_Eng.screen.ChooseLevel;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.screen.MainMenu;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key, the volume keys, leaving and returning, save and restore, and AudioTools' on/off. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
	private static final String MENU_MUSIC = "Music/MainMenu.mp3", LEVEL_MUSIC = "Music/MainGame0.mp3";
	private Host host = new Host();

	@Before
	public void start() {
		host.start();
		assertTrue(host.waitFor(() -> host.view().getCurrScreen() instanceof MainMenu && !host.view().isSwitchScreen(), 5000));
	}

	@After
	public void stop() {
		host.stop();
	}

	private void enterLevel() {
		// Each failed check taps (400, 357), because command returns true and the negation makes
		// the condition false, so the tap repeats until ChooseLevel is current or 10 seconds pass.
		assertTrue(host.waitFor(() -> host.view().getCurrScreen() instanceof ChooseLevel
				|| !host.command("tap 400 357"), 10000));
		assertTrue(host.waitFor(() -> !host.view().isSwitchScreen(), 5000));
		// Taps the map point of the level in slot 0, shifted by (-200, -120).
		host.command("tap " + (Data.levelPos[Data.curLevelPosIndex[0]][0] - 200) + " "
				+ (Data.levelPos[Data.curLevelPosIndex[0]][1] - 120));
		assertTrue(host.waitFor(() -> host.view().getCurrScreen() == MainGame.getInstance()
				&& !host.view().isSwitchScreen(), 10000));
	}

	@SuppressWarnings("unchecked")
	private static boolean playing(String music) {
		try {
			Field f = AudioTools.class.getDeclaredField("m_hmMusic");
			f.setAccessible(true);
			MediaPlayer mp = ((Map<String, MediaPlayer>) f.get(null)).get(music);
			return mp != null && mp.isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void backKeyAsksToExitAndPausesALevel() {
		enterLevel();
		host.run("key BACK");
		assertTrue(host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && MainGame.blockState == MainGame.STATE_PAUSE, 1000));
		host.run("dialog no");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		host.idle(300);
		assertFalse(host.activity().isFinishing());
		// A count that grows after answering "no" shows the level is running again, not just
		// unpaused on paper.
		int count = MainGame.count;
		host.idle(300);
		assertTrue(MainGame.count > count);
		host.run("key BACK", "dialog yes");
		assertTrue(host.waitFor(() -> host.activity().isFinishing() && GameLogic.getGameSkill() == null, 5000));
		// After "yes" the count must stay put, so the game loop has really stopped once the
		// activity finishes.
		count = MainGame.count;
		host.idle(300);
		assertEquals(count, MainGame.count);
	}

	@Test
	public void volumeKeysStepTheVolume() {
		AudioManager am = (AudioManager) host.activity().getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5 leaves room in both directions: one up gives 6, then two down give 4,
		// one level per key press.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		host.run("key VOLUME_UP");
		assertTrue(host.waitFor(() -> am.getStreamVolume(AudioManager.STREAM_MUSIC) == 6, 1000));
		host.run("key VOLUME_DOWN", "key VOLUME_DOWN");
		assertTrue(host.waitFor(() -> am.getStreamVolume(AudioManager.STREAM_MUSIC) == 4, 1000));
	}

	@Test
	public void leavingStopsTheLevelAndReturningResumes() {
		enterLevel();
		assertTrue(host.waitFor(() -> playing(LEVEL_MUSIC), 3000));
		// Read before leaving: after 1000 ms away the timer must have advanced less than 700 ms,
		// so time spent away is not counted.
		long timer = host.view().getTimer();
		host.run("leave");
		int count = MainGame.count;
		host.idle(1000);
		assertEquals(count, MainGame.count);
		assertFalse(playing(LEVEL_MUSIC));
		assertEquals(MainGame.STATE_PAUSE, MainGame.blockState);
		assertTrue(GameLogic.getInstance().isPause());
		host.run("return");
		assertTrue(host.view().getTimer() - timer < 700);
		assertTrue(host.waitFor(() -> MainGame.count > count, 1000));
		assertTrue(playing(LEVEL_MUSIC));
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		// Index 1 of each array goes 3 before the second save, 0 after it, and must read back as 3
		// after the restart.
		int[][] arrays = {Data.GUN_LEVEL, Data.curGunState, Data.curLevelIndex, Data.curLevelPosIndex, Data.pro, Data.propNum1};
		Data.saveData();
		Path file = host.activity().getFileStreamPath("saveData.wx").toPath();
		byte[] first = Files.readAllBytes(file);
		Data.gold = 4321;
		Data.jewel = 77;
		Data.medal_gold = 2;
		Data.honor = 950;
		for (int[] a : arrays) {
			a[1] = 3;
		}
		// The sound switch is saved off and then set on, so only reading the save can turn it off
		// again.
		DeviceConfig.AUDIO = false;
		Data.saveData();
		// Set after Data.saveData; after the restart, readData must report it in guideState[3].
		GameGuide.getGameGuide().setState(GameGuide.GUIDE_BOSS, GameGuide.STATE_GUIDE_NOT_YET);
		Data.gold = Data.jewel = Data.medal_gold = Data.honor = 0;
		for (int[] a : arrays) {
			a[1] = 0;
		}
		DeviceConfig.AUDIO = true;
		host.run("restart");
		GameGuide guide = GameGuide.getGameGuide();
		guide.readData();
		assertEquals(GameGuide.STATE_GUIDE_NOT_YET, guide.guideState[3]);
		assertArrayEquals(new int[] {4321, 77, 2, 950}, new int[] {Data.gold, Data.jewel, Data.medal_gold, Data.honor});
		for (int[] a : arrays) {
			assertEquals(3, a[1]);
		}
		assertFalse(DeviceConfig.AUDIO);
		// Puts back the save file as it was and reads it again, so progress changed here does not
		// leak into later tests.
		Files.write(file, first); // what other tests of the run see
		Data.readData();
	}

	@Test
	public void audioOnOffPausesAndResumesTheMusic() {
		// The menu music is already playing once the main menu shows.
		assertTrue(playing(MENU_MUSIC));
		AudioTools.audioOnOff(false);
		assertFalse(DeviceConfig.AUDIO);
		assertFalse(playing(MENU_MUSIC));
		AudioTools.audioOnOff(true);
		assertTrue(DeviceConfig.AUDIO);
		assertTrue(playing(MENU_MUSIC));
	}
}
