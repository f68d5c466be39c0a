/*
 * Drives the menu, level select and their panels through a Host under Robolectric. Taps and drags
 * go in as text commands. Results are read from static Data, private screen fields, the music
 * player map, the save file and the program's printed output. boot keeps gold and the contents of
 * four Data arrays, then starts the host; end stops it and writes them back. Most tests first
 * reach level select through toLevelSelect.
 */
package com.ly.a13_1_3_Eng.screen;

import static org.junit.Assert.*;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GraphicsGL;

import com.ly.a13_1_3_Eng.Host;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.tools.AudioTools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu, level select, the gun panel, the shop, more games and About, run through the start's host. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Host host;
	private int gold;
	/**
	 * Each test instance builds this from the live Data arrays. boot clones their contents into
	 * saved, and end copies them back in place.
	 */
	private int[][] kept = { Data.GUN_LEVEL, Data.pro, Data.curLevelIndex, Data.curLevelPosIndex };
	private int[][] saved = new int[4][];

	@Before
	public void boot() {
		gold = Data.gold;
		for (int i = 0; i < kept.length; i++)
			saved[i] = kept[i].clone();
		host = new Host();
		host.start();
	}

	@After
	public void end() {
		host.stop();
		Data.gold = gold;
		for (int i = 0; i < kept.length; i++)
			System.arraycopy(saved[i], 0, kept[i], 0, saved[i].length);
	}

	private static StandardScreen screen() {
		return MainActivity.getScrMgr().getCurrScreen();
	}

	/** A private field, read only where the program shows it through nothing else. */
	private static int field(Object o, String name) {
		// getInt works only on int fields. Any failure, including a missing field, becomes a
		// RuntimeException.
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getInt(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean menuMusicPlaying() throws Exception {
		// Reads AudioTools's static player map, hence get(null). A track never loaded gives null
		// and counts as not playing.
		Field f = AudioTools.class.getDeclaredField("m_hmMusic");
		f.setAccessible(true);
		MediaPlayer mp = (MediaPlayer) ((Map<?, ?>) f.get(null)).get("Music/MainMenu.mp3");
		return mp != null && mp.isPlaying();
	}

	private void toLevelSelect() {
		// Waits for the menu's curStartIndex to reach 19 before tapping start, then for level
		// select to finish switching.
		assertTrue(host.waitFor(() -> screen() instanceof MainMenu && field(screen(), "curStartIndex") == 19, 10000));
		host.command("tap 400 357");
		assertTrue(host.waitFor(() -> screen() instanceof ChooseLevel && !MainActivity.getScrMgr().isSwitchScreen(), 10000));
	}

	/** What the program prints while the commands run. */
	private String output(String... commands) {
		// System.out is swapped for an auto-flushing buffer and put back in finally, even if a
		// command throws. Output from any thread in that window is captured.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			host.run(commands);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	private int savedGold() throws Exception {
		// The first int of the save file is gold. try-with-resources closes the stream.
		try (DataInputStream in = new DataInputStream(MainActivity.getInstance().openFileInput("saveData.wx"))) {
			return in.readInt();
		}
	}

	@Test
	public void menuShakesWithMusicThenStartOpensLevelSelect() throws Exception {
		assertTrue(host.waitFor(() -> MainActivity.getScrMgr().inConcussionScreen(), 10000));
		assertTrue(screen() instanceof MainMenu);
		assertNotNull(MainActivity.getScrMgr().getShopScreen().loadimg);
		assertTrue(menuMusicPlaying());
		toLevelSelect();
		// Level select sets curState to 1, and the menu music keeps playing there.
		assertEquals(1, Data.curState);
		assertTrue(menuMusicPlaying());
	}

	@Test
	public void dragMovesMapWithinBounds() {
		toLevelSelect();
		ChooseLevel cl = (ChooseLevel) screen();
		// The view opens at (-200, -120), the centre of a 1200×720 ground on an 800×480 screen.
		assertEquals(-200, field(cl, "screenX"));
		assertEquals(-120, field(cl, "screenY"));
		// A drag of (+100, +50) moves the view by about that much, within 25 and 15 px.
		host.command("drag 400 300 500 350");
		assertEquals(-120, field(cl, "screenX"), 25);
		assertEquals(-80, field(cl, "screenY"), 15);
		host.command("drag 700 420 100 100");
		// A long drag stops at the limits: -400 = 800 - 1200 and -240 = 480 - 720. The opposite
		// drag stops at (0, 0).
		assertEquals(-400, field(cl, "screenX"));
		assertEquals(-240, field(cl, "screenY"));
		host.command("drag 100 100 700 420");
		assertEquals(0, field(cl, "screenX"));
		assertEquals(0, field(cl, "screenY"));
	}

	@Test
	public void levelPointOpensLoadingThenItsLevel() {
		toLevelSelect();
		Data.curLevelIndex[1] = 8;
		Data.curLevelPosIndex[1] = 5;
		// The tap point adds the view offset to the level position.
		int x = Data.levelPos[5][0] + field(screen(), "screenX");
		int y = Data.levelPos[5][1] + field(screen(), "screenY");
		host.command("tap " + x + " " + y);
		assertTrue(host.waitFor(() -> screen() instanceof MainGame && !MainActivity.getScrMgr().isSwitchScreen(), 15000));
		assertTrue(MainActivity.getScrMgr().getShopScreen().loadTime > 0);
		// Level 8 maps to big level 1, small level 2.
		assertEquals(8, Data.curLevel);
		assertEquals(1, Data.curBigLevel);
		assertEquals(2, Data.curSmallLevel);
	}

	@Test
	public void gunPanelBuysWithEnoughGoldOnly() throws Exception {
		toLevelSelect();
		ChooseLevel cl = (ChooseLevel) screen();
		Data.gold = 1000;
		Data.GUN_LEVEL[0] = Data.GUN_LEVEL[1] = 0;
		// 63 25 opens the gun panel, which slides until gunX reaches 80.
		host.command("tap 63 25");
		assertTrue(host.waitFor(() -> field(cl, "gunX") == 80, 3000));
		host.command("tap 102 135");
		// The upgrade of gun 0 cost 200 (1000 down to 800) and was saved at once.
		assertEquals(800, Data.gold);
		assertEquals(1, Data.GUN_LEVEL[0]);
		assertEquals(800, savedGold());
		Data.gold = 100;
		// With 100 gold, the upgrade of gun 1 is refused and nothing changes.
		host.command("tap 102 230");
		assertEquals(100, Data.gold);
		assertEquals(0, Data.GUN_LEVEL[1]);
		host.command("tap 63 25");
		// Once the panel is closed at gunX -81, a tap at the old spot upgrades nothing, even with
		// 1000 gold.
		assertTrue(host.waitFor(() -> field(cl, "gunX") == -81, 3000));
		Data.gold = 1000;
		host.command("tap 102 135");
		assertEquals(1, Data.GUN_LEVEL[0]);
	}

	@Test
	public void shopItemAsksBillingAndGrantsOnlyWhenPaid() throws Exception {
		toLevelSelect();
		Data.gold = 100;
		host.command("tap 464 25");
		assertEquals(ScreenManagerGL.STATE_OPEN, ScreenManagerGL.shopState);
		// Item 2 asks for a payment that is reported as not paid, so gold stays at 100.
		assertTrue(output("tap 460 147").contains("billing item 2 not paid"));
		assertEquals(100, Data.gold);
		// Calling the pay callback with the pending index as paid grants 2000 gold and saves it.
		MainActivity.paySuccess.PaySuccess(true, MainActivity.m_nPayIdx);
		assertEquals(2100, Data.gold);
		assertEquals(2100, savedGold());
		host.command("tap 654 58");
		assertEquals(ScreenManagerGL.STATE_CLOSE, ScreenManagerGL.shopState);
	}

	@Test
	public void moreGamesCallsTheBillingSdk() {
		toLevelSelect();
		assertTrue(output("tap 265 25").contains("GameInterface: more games"));
		assertTrue(screen() instanceof ChooseLevel);
	}

	@Test
	public void aboutAndReturn() {
		toLevelSelect();
		host.command("tap 365 25");
		assertTrue(host.waitFor(() -> screen() instanceof About && !MainActivity.getScrMgr().isSwitchScreen(), 10000));
		host.command("tap 750 50");
		assertTrue(host.waitFor(() -> screen() instanceof ChooseLevel && !MainActivity.getScrMgr().isSwitchScreen(), 10000));
	}

	@Test
	public void aTapReachesTheScreenThoughThePlatformReusesItsEvent() {
		assertTrue(host.waitFor(() -> !MainActivity.getScrMgr().isSwitchScreen(), 5000));
		List<String> got = new CopyOnWriteArrayList<>();
		// A dialog screen that records each touch as its action, x and y.
		MainActivity.getScrMgr().showDiaLog(new StandardScreen() {
			public void onTouchEvent(MotionEvent e) { got.add(e.getAction() + " " + (int) e.getX() + " " + (int) e.getY()); }
			public void onKey(KeyEvent e) {}
			public void logic() {}
			public void paint(GraphicsGL g) {}
			public void loadRes() {}
			public void releaseRes() {}
		});
		host.command("press 300 200");
		host.command("leave"); // the logic thread waits, so it reads the up after the platform reused it
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 200, 0);
		// The up goes straight to the view while leave holds the logic thread.
		host.view().onTouchEvent(up);
		up.recycle(); // as the platform does once the view returns; its next touch takes the object
		// obtain may hand back the recycled object and rewrite it as a down at (500, 100). The
		// screen must still record the up at (300, 200), so it must not keep the platform's
		// object.
		MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0);
		host.command("return");
		assertTrue(got.toString(), host.waitFor(() -> got.contains(MotionEvent.ACTION_UP + " 300 200"), 2000));
		MainActivity.getScrMgr().showDiaLog(null);
	}
}
