/*
 * Checks Data's level map slots, the choice of the next and the recommended level, the honor
 * thresholds, the rewards, the bounds of the level tables, and the save and read round trip. Data
 * is static and shared by every test of the run, so @Before copies six arrays and six counters and
 * @After writes them back, also restoring the sound switch and setting recommend to -1. @Before
 * also empties the map by filling curLevelIndex and curLevelPosIndex with -1.
 */
package com.ly.a13_1_3_Eng.game;

import static org.junit.Assert.*;

import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private int[][] arrays;
	private int[][] copies;
	private int[] values;
	private boolean audio;

	// Data is static: keep what other tests of the run see, and start with an empty map.
	@Before
	public void keepDataAndEmptySlots() {
		arrays = new int[][] {Data.curLevelIndex, Data.curLevelPosIndex, Data.curLevelTaskIndex,
				Data.GUN_LEVEL, Data.curGunState, Data.pro};
		copies = new int[arrays.length][];
		for (int i = 0; i < arrays.length; i++) {
			// Cloned because the tests change Data's arrays in place.
			copies[i] = arrays[i].clone();
		}
		values = new int[] {Data.gold, Data.jewel, Data.honor, Data.medal_gold, Data.medal_silver, Data.medal_bronze};
		audio = DeviceConfig.AUDIO;
		Arrays.fill(Data.curLevelIndex, -1);
		Arrays.fill(Data.curLevelPosIndex, -1);
	}

	@After
	public void restoreData() {
		for (int i = 0; i < arrays.length; i++) {
			System.arraycopy(copies[i], 0, arrays[i], 0, copies[i].length);
		}
		Data.gold = values[0];
		Data.jewel = values[1];
		Data.honor = values[2];
		Data.medal_gold = values[3];
		Data.medal_silver = values[4];
		Data.medal_bronze = values[5];
		// Not saved in @Before; reset to -1 because getRecommend changes it.
		Data.recommend = -1;
		DeviceConfig.AUDIO = audio;
	}

	@Test
	public void slotsFillOnDistinctPointsAndEmpty() {
		for (int i = 0; i < 6; i++) {
			// Filling one more slot opens one more level: after slot i, i + 1 levels are open.
			Data.setLevelPos(i, 10 + i);
			assertEquals(i + 1, Data.getCurOpenLevelNum());
		}
		// refilling a full map keeps every point on its own map point
		for (int round = 0; round < 30; round++) {
			// Fresh each round; a second slot on the same map point makes add return false.
			Set<Integer> points = new HashSet<Integer>();
			for (int i = 0; i < 6; i++) {
				Data.setLevelPos(i, 10 + i);
			}
			for (int i = 0; i < 6; i++) {
				assertEquals(10 + i, Data.curLevelIndex[i]);
				assertTrue(points.add(Data.curLevelPosIndex[i]));
				assertTrue(Data.curLevelPosIndex[i] < Data.levelPos.length);
				// Each filled slot gets a task index from 0 to 3.
				assertTrue(Data.curLevelTaskIndex[i] >= 0 && Data.curLevelTaskIndex[i] <= 3);
			}
		}
		// Emptying one of six slots leaves 5 open.
		Data.curLevelIndex[2] = -1;
		Data.curLevelPosIndex[2] = -1;
		assertEquals(5, Data.getCurOpenLevelNum());
	}

	@Test
	public void nextLevelFollowsTheFurthestAndRecommendTheEasiest() {
		// With an empty map the next level is 0.
		assertEquals(0, Data.getNextLevelIndex());
		Data.curLevelIndex[0] = 9; // difficulty 2
		Data.curLevelIndex[2] = 6; // difficulty 1
		Data.curLevelIndex[4] = 13; // difficulty 1
		// The furthest level on the map is 13, so the next is 14.
		assertEquals(14, Data.getNextLevelIndex());
		Data.getRecommend();
		// Slot 2 holds level 6 and is expected over slot 4, whose level 13 has the same
		// difficulty, and over slot 0 with difficulty 2.
		assertEquals(2, Data.recommend);
		// past the last level: a level of the last big level that is not on the map
		Data.curLevelIndex[0] = 71;
		Data.curLevelIndex[2] = 66;
		Data.curLevelIndex[4] = 67;
		assertEquals(68, Data.getNextLevelIndex());
		Arrays.fill(Data.curLevelIndex, -1);
		Data.getRecommend();
		// With no slot filled there is nothing to recommend, giving -1.
		assertEquals(-1, Data.recommend);
	}

	@Test
	public void honorLevelAtAndAroundThresholds() {
		int[] t = Data.honorNum;
		assertEquals(0, Data.getHonorLevel(0));
		for (int k = 0; k < t.length - 1; k++) {
			// For each threshold t[k], one point below it is level k and reaching it exactly is
			// level k + 1, whose top is t[k + 1].
			assertEquals(k, Data.getHonorLevel(t[k] - 1));
			assertEquals(k + 1, Data.getHonorLevel(t[k]));
			assertEquals(t[k + 1], Data.getHonorMaxNum(t[k]));
		}
		Data.honor = t[2];
		// Honor equal to the third threshold, t[2], counts as level 3.
		assertEquals(3, Data.getHonorLevel());
		// MainGame's honor bar divides by the level's span, which must never be empty
		for (int h = 0; h < t[t.length - 1] * 3; h += 7) {
			int level = Data.getHonorLevel(h);
			// A level's span starts at 0 for level 0 and at the previous threshold otherwise.
			int start = level == 0 ? 0 : t[level - 1];
			assertTrue(Data.getHonorMaxNum(h) > start);
		}
	}

	@Test
	public void rewardsGrowWithLevelAndDifficulty() {
		// All 12 big levels times 4 difficulties: gold must be positive and strictly larger than
		// for the previous big level and the previous difficulty.
		for (int big = 0; big < 12; big++) {
			for (int dif = 1; dif <= 4; dif++) {
				int gold = Data.getRewardGold(big, dif);
				assertTrue(gold > 0);
				if (big > 0) {
					assertTrue(gold > Data.getRewardGold(big - 1, dif));
				}
				if (dif > 1) {
					assertTrue(gold > Data.getRewardGold(big, dif - 1));
				}
			}
		}
		// indexed 3 - score: gold medal first
		assertTrue(Data.extraReward[0] > Data.extraReward[1] && Data.extraReward[1] > Data.extraReward[2]);
	}

	@Test
	public void tablesKeepEveryLevelInBounds() {
		for (int l = 0; l < Data.levelData.length; l++) {
			int[] row = Data.levelData[l];
			// Column 2 is the difficulty (1 to 4) and column 3 the big level (0 to 11); rows index
			// the birth table by column 3 * 6 + column 1 and the wave table by column 0 * 6 +
			// column 1.
			assertTrue(row[2] >= 1 && row[2] <= 4 && row[3] >= 0 && row[3] < 12);
			for (int[] door : Data.allEnemyBirthPosData[row[3] * 6 + row[1]]) {
				assertTrue(door[0] == 0 && GameMap.isFloor(door[0], door[1]));
			}
			for (int[] wave : Data.allLevelEnemyData[row[0] * 6 + row[1]]) {
				int sum = 0;
				// Columns 8 to 21 hold seven pairs of enemy type and share; the shares must add up
				// to exactly 100.
				for (int i = 8; i < 22; i += 2) {
					if (wave[i + 1] > 0) {
						int res = Data.ENMEY_RES_INDEX[wave[i]];
						// Only types with a share above 0 are checked against the enemy tables.
						assertTrue(wave[i] < 16 && Data.ENEMY_DATA_NEW[res][8] > 0);
						assertEquals(4, Data.ENEMY_RES_DATA_NEW[res][1].length);
					}
					sum += wave[i + 1];
				}
				assertEquals(100, sum);
				assertEquals(0, wave[23]);
			}
		}
		for (int g = 0; g < 3; g++) {
			// buying climbs while the price is under 70000, so the top entry must be reached
			int top = 0;
			while (Data.GUN_MONEY[g][top] < 70000) {
				assertTrue(Data.GUN_MONEY[g][top] <= 60000);
				top++;
			}
			assertTrue(top > 0);
			for (int index : Data.BULLET_DATA[Data.CUR_ROLE_GUNS[g]][0]) {
				// binarySearch needs a sorted array, which {0, 1, 4} is; any index below 100 must
				// be one of these.
				assertTrue(index >= 100 || Arrays.binarySearch(new int[] {0, 1, 4}, index) >= 0);
			}
		}
	}

	@Test
	public void saveThenReadRestoresProgress() {
		// Only create() runs, which is enough for getInstance to return this activity.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertSame(activity, MainActivity.getInstance());
		// first start: no save file, the values stay
		Data.gold = 1234;
		// A fresh Robolectric run has no files, so the value set just before must survive.
		Data.readData();
		assertEquals(1234, Data.gold);

		Data.gold = 4321;
		Data.jewel = 7;
		Data.honor = 650;
		Data.medal_gold = 1;
		Data.medal_silver = 2;
		Data.medal_bronze = 3;
		Data.GUN_LEVEL[1] = 4;
		Data.curGunState[2] = 0;
		Data.setLevelPos(3, 20);
		// The map point is chosen by setLevelPos, so it is kept to compare after reading.
		int pos = Data.curLevelPosIndex[3];
		Data.pro[2] = 9;
		DeviceConfig.AUDIO = false;
		Data.saveData();

		// Every saved value is overwritten with something different, so only readData can bring
		// back what the asserts expect.
		Data.gold = Data.jewel = Data.honor = Data.medal_gold = Data.medal_silver = Data.medal_bronze = 0;
		Data.GUN_LEVEL[1] = 0;
		Data.curGunState[2] = -1;
		Arrays.fill(Data.curLevelIndex, -1);
		Arrays.fill(Data.curLevelPosIndex, -1);
		Data.pro[2] = 0;
		DeviceConfig.AUDIO = true;
		Data.readData();

		assertEquals(4321, Data.gold);
		assertEquals(7, Data.jewel);
		assertEquals(650, Data.honor);
		// 1 gold, 2 silver and 3 bronze make 6 medals.
		assertEquals(6, Data.getMedalNum());
		assertEquals(4, Data.GUN_LEVEL[1]);
		assertEquals(0, Data.curGunState[2]);
		assertEquals(20, Data.curLevelIndex[3]);
		assertEquals(pos, Data.curLevelPosIndex[3]);
		// Slot 0 was never filled, so it reads back empty as -1.
		assertEquals(-1, Data.curLevelIndex[0]);
		assertEquals(9, Data.pro[2]);
		assertFalse(DeviceConfig.AUDIO);
	}
}
