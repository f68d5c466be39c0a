/*
 * Plays real levels under Robolectric by sending text commands (tap, press, release, drag, idle)
 * to a Host and polling static game state until a condition holds or a time limit passes. Each
 * test reaches its level through enter. enter starts the host, taps through the menu to level
 * select, and rewrites Data's level tables so one point leads to the chosen level. The game reads
 * and writes static Data, so keepData snapshots it before each test, and end stops the host and
 * writes it back. Tests can therefore change Data freely. Helpers find living enemies, count
 * bullets, retry taps and read private fields by reflection.
 */
package com.ly.a13_1_3_Eng.game;

import static org.junit.Assert.*;

import com.icg.framework.GraphicsGL;
import com.ly.a13_1_3_Eng.Host;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.screen.ChooseLevel;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.screen.ScreenManagerGL;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Levels entered from level select and played through the start's host. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private final Host host = new Host();
	/**
	 * arrays holds the live Data arrays themselves, so end can copy the clones in copies back into
	 * the same objects the game still uses. ability is kept by reference because a test assigns a
	 * new array to Data.curRoleAbility.
	 */
	private int[][] arrays, copies, ability;
	/**
	 * A shallow clone that keeps each level's original wave table, which enter and the gun test
	 * replace whole rather than edit.
	 */
	private int[][][] waves;
	/**
	 * ints keeps six values in a fixed order that end reads back by index. bossHp keeps the array
	 * reference that a test replaces.
	 */
	private int[] ints, bossHp;
	private boolean audio;

	// Data is static and shared by the tests of a run: keep it and put it back.
	@Before
	public void keepData() {
		// Lists the same four arrays that end restores, at the same indexes as in copies.
		arrays = new int[][] {Data.pro, Data.curLevelIndex, Data.curLevelPosIndex, Data.curGunState};
		copies = new int[arrays.length][];
		for (int i = 0; i < arrays.length; i++)
			copies[i] = arrays[i].clone();
		ints = new int[] {Data.gold, Data.jewel, Data.honor, Data.medal_gold, Data.medal_silver, Data.medal_bronze};
		waves = Data.allLevelEnemyData.clone();
		ability = Data.curRoleAbility;
		bossHp = Data.bossHp;
		audio = DeviceConfig.AUDIO;
	}

	@After
	public void end() {
		host.stop();
		// Copies into the kept array objects rather than reassigning the Data fields, so every
		// holder of those arrays sees the restored values.
		for (int i = 0; i < arrays.length; i++)
			System.arraycopy(copies[i], 0, arrays[i], 0, copies[i].length);
		Data.gold = ints[0];
		Data.jewel = ints[1];
		Data.honor = ints[2];
		Data.medal_gold = ints[3];
		Data.medal_silver = ints[4];
		Data.medal_bronze = ints[5];
		// Puts each level's original wave table back into its slot, undoing the tables that enter
		// and the gun test put in.
		System.arraycopy(waves, 0, Data.allLevelEnemyData, 0, waves.length);
		Data.curRoleAbility = ability;
		Data.bossHp = bossHp;
		// curGunIndex is not snapshotted. It is set to 0 after tests that switch guns.
		Data.curGunIndex = 0;
		DeviceConfig.AUDIO = audio;
	}

	/**
	 * True only when the given screen is current and no switch is in progress, so a screen still
	 * coming in does not count.
	 */
	private boolean in(Class<?> screen) {
		return screen.isInstance(MainActivity.getScrMgr().getCurrScreen()) && !MainActivity.getScrMgr().isSwitchScreen();
	}

	/** Start, then level select's only point, set to level; waves of waveMs if above 0. */
	private void enter(int level, int waveMs) {
		host.start();
		assertTrue(tapUntil("400 357", () -> in(ChooseLevel.class)));
		if (waveMs > 0) {
			// The level's row is replaced by a new table of cloned rows, so the rows kept in waves
			// stay unchanged. Only index 0 of each row is set: enter(2, 3000) gives every wave row
			// of level 2 a first value of 3000.
			int[][] w = Data.allLevelEnemyData[level] = new int[waves[level].length][];
			for (int i = 0; i < w.length; i++) {
				w[i] = waves[level][i].clone();
				w[i][0] = waveMs;
			}
		}
		// Every point is set to -1 except the first, so the only point to tap is the one at
		// position 0 of levelPos.
		Arrays.fill(Data.curLevelIndex, -1);
		Data.curLevelIndex[0] = level;
		Data.curLevelPosIndex[0] = 0;
		// level select opens centred on its 1200x720 ground
		host.command("tap " + (Data.levelPos[0][0] - 200) + " " + (Data.levelPos[0][1] - 120));
		assertTrue(host.waitFor(() -> in(MainGame.class), 10000));
		assertEquals(level, GameLogic.getGameControl().getLevel());
	}

	private GameEnemy enemy() {
		// Iterates the copy returned by toArray and skips null entries. States up to STATE_ATK
		// count as living.
		for (GameEnemy e : GameLogic.getListEnemy(1).toArray(new GameEnemy[0]))
			if (e != null && e.curState <= GameEnemy.STATE_ATK)
				return e;
		return null;
	}

	private int bullets(int camp, int state) {
		int n = 0;
		// A negative state counts the camp's bullets in any state, so bullets(CAMP_ROLE, -1)
		// counts every role bullet.
		for (GameBullet b : GameLogic.getListBullet(1).toArray(new GameBullet[0]))
			if (b != null && b.camp == camp && (state < 0 || b.curState == state))
				n++;
		return n;
	}

	private boolean until(BooleanSupplier cond, Runnable act, long ms) {
		// The condition is tested before each action, so a condition that already holds returns at
		// once without acting. The deadline is checked only after a failed test, so an action may
		// run past ms, and one that makes cond true just after the deadline still yields true.
		for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean(); act.run())
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}

	/** Taps at until cond holds, giving each tap 2 s to act: a tap too soon can undo the last. */
	private boolean tapUntil(String at, BooleanSupplier cond) {
		// Total budget is 10 s. When every tap waits its full 2 s, about five taps fit.
		return until(cond, () -> {
			host.command("tap " + at);
			host.waitFor(cond, 2000);
		}, 10000);
	}

	/** Touches the first living enemy (or the boss) until cond holds. */
	private boolean shootUntil(BooleanSupplier cond, long ms) {
		return until(cond, () -> {
			GameBoss boss = GameLogic.getGameBoss();
			GameEnemy e = enemy();
			// A boss takes priority over ordinary enemies. An enemy's y is moved 35 px up and
			// capped at 415: an enemy at y 470 gives 435, which is capped to 415.
			String at = boss.isBoss() ? boss.getX() + " " + boss.getY()
					: e == null ? null : e.getX() + " " + Math.min(e.getY() - 35, 415);
			// With no target, waits 100 ms before looking again.
			if (at == null)
				host.idle(100);
			else
				host.run("press " + at, "release " + at);
		}, ms);
	}

	/**
	 * Looks only on the object's own runtime class, so a field declared in a superclass is not
	 * found, and a missing field fails the test. Arrays come back as the live object, so later
	 * reads see the game's updates.
	 */
	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void wavesWalkToTheTurretAndShotsKillThemForGoldHonorAndCombo() {
		enter(2, 3000);
		GameRole role = GameLogic.getGameRole();
		assertTrue(host.waitFor(() -> enemy() != null, 15000));
		GameEnemy e = enemy();
		boolean atDoor = false;
		// Each door entry holds a row in d[0] and a column in d[1]. The enemy counts as at a door
		// when it is within 24 px of the column centre and no more than 24 px below the row
		// centre.
		for (int[] d : Data.allEnemyBirthPosData[Data.getCurMapId() * 6 + 2])
			atDoor |= Math.abs(e.getX() - GameMap.getX(d[1])) <= 24 && e.getY() <= GameMap.getY(d[0]) + 24;
		assertTrue(atDoor);
		// unshot, they walk to the turret and hurt it
		assertTrue(host.waitFor(() -> role.getCurHp() < role.getMaxHp(), 30000));
		boolean attacks = false;
		for (GameEnemy a : GameLogic.getListEnemy(1).toArray(new GameEnemy[0]))
			attacks |= a.curState == GameEnemy.STATE_ATK && Math.hypot(a.getX() - role.getX(), a.getY() - role.getY()) < 160;
		assertTrue(attacks);
		// Kept before shooting so that the gains from the first kill can be compared.
		int gold = Data.gold, honor = Data.honor, kills = Data.killNum;
		assertTrue(shootUntil(() -> Data.killNum > kills, 15000));
		assertTrue((Integer) field(GameLogic.getGameUi(), "curCaromNum") >= 1);
		assertTrue(Data.gold > gold && Data.honor > honor);
		// a drag shoots where it goes
		host.command("drag 300 300 600 200");
		// The angle runs from (400, 455) to the drag's end at (600, 200). atan2(255, 200) is about
		// 51.9 degrees, and the role's angle must be within 2 degrees of it.
		assertEquals(Math.toDegrees(Math.atan2(455 - 200, 600 - 400)), role.getAngle1(), 2);
		assertTrue(bullets(GameBullet.CAMP_ROLE, -1) > 0);
		// rain (not snow) on level 2; the last wave is warned of
		int[] rain = (int[]) field(GameLogic.getGameGround(), "rainBigY");
		int[] snow = (int[]) field(GameLogic.getGameGround(), "snowBigY");
		int r0 = rain[0], s0 = snow[0];
		GameControl control = GameLogic.getGameControl();
		assertTrue(shootUntil(() -> (Boolean) field(GameLogic.getGameUi(), "isDrawWarn"), 60000));
		// Wave indexes count from 0, so max minus 1 is the last wave.
		assertEquals(control.getCurLevelMaxWave() - 1, control.getCurLevelCurWave());
		assertNotEquals(r0, rain[0]);
		assertEquals(s0, snow[0]);
	}

	@Test
	public void theGunSelectorSwitchesGunsAndTheirFire() {
		// no enemy comes, so no kill pays gold while the rocket's cost is watched
		int[][] w = Data.allLevelEnemyData[0] = new int[waves[0].length][];
		for (int i = 0; i < w.length; i++) {
			w[i] = waves[0][i].clone();
			w[i][1] = w[i][2] = 600000;
		}
		enter(0, 0);
		GameRole role = GameLogic.getGameRole();
		GameUi ui = GameLogic.getGameUi();
		assertEquals(Data.CUR_ROLE_GUNS[0], role.getGunId());
		// 528 447 opens the gun changer. The next tap picks a gun only once the changer is open.
		assertTrue(tapUntil("528 447", () -> ui.curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN));
		assertTrue(tapUntil("582 351", () -> role.getGunId() == Data.CUR_ROLE_GUNS[1]));
		// The bullet type comes from column 6 of the gun's GUN_DATA row.
		assertEquals(Data.GUN_DATA[role.getGunId()][6], role.getBulletType());
		int gold = Data.gold; // the rocket costs gold a round
		host.command("press 400 200");
		assertTrue(host.waitFor(() -> Data.gold < gold, 3000));
		host.command("release 400 200");
		assertTrue(tapUntil("528 447", () -> ui.curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN));
		assertTrue(tapUntil("606 424", () -> role.getGunId() == Data.CUR_ROLE_GUNS[2]));
		// the beam: one bullet while the touch is held
		host.command("press 400 200");
		// While the touch is held, exactly one role bullet is in the HIT state. After release
		// there are none.
		assertTrue(host.waitFor(() -> bullets(GameBullet.CAMP_ROLE, GameBullet.STATE_HIT) == 1, 3000));
		host.command("release 400 200");
		assertTrue(host.waitFor(() -> bullets(GameBullet.CAMP_ROLE, GameBullet.STATE_HIT) == 0, 3000));
	}

	@Test
	public void skillButtonsSpendPropsToStartTheirSkills() {
		enter(0, 0);
		GameSkill skill = GameLogic.getGameSkill();
		GameControl control = GameLogic.getGameControl();
		// With none of prop 0, a single tap must not start skill 0.
		Data.pro[0] = 0;
		host.command("tap 48 465");
		assertFalse(GameLogic.getGameUi().isSkillUseing(0));
		// Two of prop 0 and one each of props 1 and 2. Each skill start takes one, and the count
		// is checked after each tap.
		Data.pro[0] = 2;
		Data.pro[1] = Data.pro[2] = 1;
		assertTrue(tapUntil("48 465", () -> GameLogic.getGameUi().isSkillUseing(0))); // the bombs
		assertEquals(1, Data.pro[0]);
		assertTrue(tapUntil("140 465", skill::isShield));
		assertEquals(0, Data.pro[1]);
		// Frames must already be counting, so that the count frozen by time stop is compared with
		// a running one.
		assertTrue(host.waitFor(() -> control.curFrames > 0, 5000));
		assertTrue(tapUntil("232 465", skill::isTimeStop));
		assertEquals(0, Data.pro[2]);
		int frames = control.curFrames;
		host.idle(500);
		assertEquals(frames, control.curFrames);
	}

	@Test
	public void skillsEndInTheirOwnSlot() {
		enter(0, 0);
		GameSkill skill = GameLogic.getGameSkill();
		GameUi ui = GameLogic.getGameUi();
		// Started directly, without a prop or a button. It must free slot 3 within 6 s.
		skill.skillStart(3, 1); // the bolt runs its time, then frees its slot
		assertTrue(ui.isSkillUseing(3));
		assertTrue(host.waitFor(() -> !ui.isSkillUseing(3), 6000));
		int first = Data.everyRoleSkill[Data.curRoleIndex][0];
		// everyRoleSkill is not in keepData's snapshot, so the finally block puts the first skill
		// back.
		Data.everyRoleSkill[Data.curRoleIndex][0] = 1; // a role whose first skill is the super weapon
		try {
			skill.skillStart(2, 1);
			skill.skillStart(1, 1);
			skill.checkSkillOver(); // as a win or loss does
			assertFalse(skill.isSuperWeapon());
			assertTrue(skill.isShield());
		} finally {
			Data.everyRoleSkill[Data.curRoleIndex][0] = first;
		}
	}

	@Test
	public void partsLoadAgainAfterRelease() {
		enter(0, 0);
		// The test passes if no load or release call throws, including the second load after a
		// release.
		GameRole role = new GameRole();
		role.loadRes();
		assertNotNull(field(role, "lightImg")); // the guide's guns
		assertNotNull(field(role, "oldLightImg"));
		role.releaseRes();
		role.loadRes();
		GameUi ui = new GameUi();
		ui.loadRes();
		ui.releaseRes();
		ui.loadRes();
	}

	@Test
	public void theGuideShowsTheReviveTalkAndReleasesWhatItLoaded() {
		host.start();
		DeviceConfig.SUPPORT_GL = false; // loads and releases on this thread
		try {
			GameGuide guide = new GameGuide();
			guide.setStep(GameGuide.STEP_BOSS_RE_LIFE);
			guide.curStage = 1;
			guide.paint(new GraphicsGL(host.activity()));
			guide.destroyAll();
		} finally {
			// Set back to true, not to a kept value.
			DeviceConfig.SUPPORT_GL = true;
		}
	}

	@Test
	public void theBossOfSmallLevelFiveAttacksAndCanBeKilled() {
		// A new array is assigned before enter, so the boss is built from it. end puts the old
		// array back.
		Data.bossHp = new int[12];
		Arrays.fill(Data.bossHp, 300);
		enter(5, 0);
		GameBoss boss = GameLogic.getGameBoss();
		assertTrue(boss.isBoss());
		assertEquals(300, boss.getMaxHp());
		assertTrue(host.waitFor(() -> bullets(GameBullet.CAMP_ENEMY, -1) > 0, 10000));
		int gold = Data.gold, honor = Data.honor, bosses = Data.sumKillBossNum;
		assertTrue(shootUntil(() -> MainGame.blockState == MainGame.STATE_WIN, 30000));
		assertEquals(bosses + 1, Data.sumKillBossNum);
		assertTrue(Data.honor >= honor + 3);
		// Gold must rise by at least the (0, 4) reward plus the boss reward. Other kills may add
		// more.
		assertTrue(Data.gold >= gold + Data.getRewardGold(0, 4) + Data.rewardBoss);
	}

	@Test
	public void clearingTheLastWaveWinsScoresPaysSavesAndContinues() throws Exception {
		Data.medal_gold = Data.medal_silver = Data.medal_bronze = 0; // a first win
		// One short of the first honor threshold, so this win lifts curHonorLevel to 1.
		Data.honor = Data.honorNum[0] - 1;
		Data.curGunState[1] = -1;
		enter(0, 2100);
		int gold = Data.gold, jewel = Data.jewel;
		assertTrue(shootUntil(() -> MainGame.blockState == MainGame.STATE_WIN, 40000));
		assertEquals(1, Data.medal_gold); // full HP
		assertEquals(jewel + Data.getCurDifficulty(), Data.jewel);
		// Integer maths: a reward of 101 gives 101 * 3 / 2 = 151.
		assertTrue(Data.gold >= gold + Data.getRewardGold(0, 1) * 3 / 2);
		// Winning level 0 rewrites the table from {0, -1, ...} to levels 1 to 5 on the first five
		// points.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, -1}, Data.curLevelIndex);
		assertEquals(1, Data.curHonorLevel);
		assertEquals(0, Data.curGunState[1]);
		// The save file's first int is gold, so a match shows that the win was saved.
		DataInputStream save = new DataInputStream(host.activity().openFileInput("saveData.wx"));
		assertEquals(Data.gold, save.readInt());
		save.close();
		assertTrue(tapUntil("400 299", () -> in(ChooseLevel.class)));
	}

	@Test
	public void losingAllHpShowsTheLosePanelToReplayOrLeave() {
		// With these ability rows, the role's HP after a replay is 1.
		Data.curRoleAbility = new int[][] {{0, 0, 1}, {0, 0, 1}, {0, 0, 1}, {0, 0, 1}};
		enter(5, 0); // the boss shoots first
		assertTrue(host.waitFor(() -> MainGame.blockState == MainGame.STATE_LOSE, 20000));
		// 305 265 replays the same level. 495 265 later leaves for level select.
		assertTrue(tapUntil("305 265", () -> MainGame.blockState == MainGame.STATE_GENERAL));
		assertEquals(1, GameLogic.getGameRole().getCurHp());
		assertEquals(5, GameLogic.getGameControl().getLevel());
		assertTrue(host.waitFor(() -> MainGame.blockState == MainGame.STATE_LOSE, 20000));
		assertTrue(tapUntil("495 265", () -> in(ChooseLevel.class)));
	}

	@Test
	public void thePausePanelAndTheShop() {
		enter(0, 0);
		GameControl control = GameLogic.getGameControl();
		// Waits past 20 frames so the restart later shows as a drop below the paused count.
		assertTrue(host.waitFor(() -> control.curFrames > 20, 5000));
		assertTrue(tapUntil("778 22", () -> MainGame.blockState == MainGame.STATE_PAUSE));
		int frames = control.curFrames;
		host.idle(300);
		assertEquals(frames, control.curFrames);
		assertTrue(tapUntil("265 240", () -> MainGame.blockState == MainGame.STATE_GENERAL));
		assertTrue(host.waitFor(() -> control.curFrames > frames, 3000));
		boolean audio = DeviceConfig.AUDIO;
		assertTrue(tapUntil("778 22", () -> MainGame.blockState == MainGame.STATE_PAUSE));
		// Two taps flip audio and flip it back.
		assertTrue(tapUntil("445 240", () -> DeviceConfig.AUDIO != audio));
		assertTrue(tapUntil("445 240", () -> DeviceConfig.AUDIO == audio));
		// 355 240 restarts the level, which resets the frame count to below frames.
		assertTrue(tapUntil("355 240", () -> MainGame.blockState == MainGame.STATE_GENERAL));
		assertTrue(control.curFrames < frames); // restarted
		// the in-level shop pauses the level while open
		assertTrue(tapUntil("766 448", () -> ScreenManagerGL.shopState == ScreenManagerGL.STATE_OPEN));
		assertTrue(GameLogic.getInstance().isPause());
		assertTrue(tapUntil("654 58", () -> ScreenManagerGL.shopState == ScreenManagerGL.STATE_CLOSE));
		assertFalse(GameLogic.getInstance().isPause());
		assertTrue(tapUntil("778 22", () -> MainGame.blockState == MainGame.STATE_PAUSE));
		assertTrue(tapUntil("535 240", () -> in(ChooseLevel.class)));
	}
}
