package com.ly.a13_1_3_Eng.game;

import android.content.Context;

import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Description:the game's data tables, the player's progress and its save file.
 * Times in the tables are milliseconds; the game runs 20 logic ticks a second, so callers turn
 * them into ticks with ms * 20 / 1000.
 */
public class Data {

	// ---------------------------------------------------------------- 枪
	/**
	 * One row per gun id (19 guns; the last, 18, is the super weapon of skill 1). Columns:
	 * 0 bullet speed (px a tick), 1 base attack (see getGunAtk), 2 range (px from the turret),
	 * 3 rest ticks between shots, 4 shots per round (a round costs column 11 gold), 5 swing step
	 * (degrees), 6 bullet type (0 single, 1 spread, 2 laser, 3 rocket), 7 swing period (shots),
	 * 8 muzzle distance, 9 splash radius, 10 bullet start distance, 11 gold a round.
	 * Gun 0 is the beam: one persistent bullet that hurts every tick it touches, so its attack is
	 * per tick. Guns that no role carries in this build share the basic gun's row.
	 */
	public static int[][] GUN_DATA = {
		{0, 2, 600, 1, 1, 0, 2, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{16, 25, 650, 8, 1, 0, 3, 0, 70, 40, 60, 2},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{24, 10, 650, 3, 3, 0, 0, 0, 70, 0, 60, 0},
		{30, 30, 700, 1, 1, 0, 0, 0, 70, 0, 60, 0},
	};
	/** Frames of the muzzle flash strip (Fire<n>.png) of each gun id. */
	public static int[][] FIRE_FRAME_DATA = {
		{2}, {2}, {2}, {2}, {2}, {2}, {2}, {2}, {2}, {2},
		{2}, {2}, {2}, {2}, {2}, {2}, {2}, {2}, {2},
	};
	/**
	 * Bullet art of each gun id: {{flight, hit, explosion} images, {their frames}}. An index
	 * below 100 is Bullet<index>.png (only the guns in CUR_ROLE_GUNS are loaded), 100.. is
	 * BulletHit<index-100>, 200.. is BulletBoom<index-200>. The beam flies in its hit action.
	 */
	public static int[][][] BULLET_DATA = new int[19][][];
	/** The guns of the role, one per gun-selector slot and gun panel row: slot 0 gun 1, 1 gun 4, 2 gun 0 (the beam). */
	public static int[] CUR_ROLE_GUNS = {1, 4, 0};
	/** Upgrade level of each gun panel row (0..10); GameBullet maps gun 1, 4 and 0 to rows 0, 1, 2. */
	public static int[] GUN_LEVEL = {0, 0, 0};
	/**
	 * Gold for the next upgrade of each panel row, indexed by its GUN_LEVEL. The entry at the top
	 * level is 70000 or more, which ChooseLevel reads as "no further upgrade".
	 */
	public static int[][] GUN_MONEY = {
		{200, 400, 700, 1100, 1600, 2200, 3000, 4000, 5200, 6600, 99999},
		{300, 600, 1000, 1500, 2100, 2900, 3900, 5100, 6500, 8000, 99999},
		{400, 800, 1300, 1900, 2600, 3500, 4600, 5900, 7400, 9000, 99999},
	};
	/** Unlocking of the panel rows: {gun id, panel row, honor level needed}. */
	public static int[][] GUN_BUY_DATA = {
		{1, 0, 0},
		{4, 1, 1},
		{0, 2, 2},
	};
	/** State of each GUN_BUY_DATA row: -1 locked, 0 unlocked (MainGame unlocks by honor level). */
	public static int[] curGunState = {0, -1, -1};
	public static int NEW_OPEN_GUN_INDEX = -1;
	public static int curGunIndex;
	public static int curStateFreeGun;

	// ---------------------------------------------------------------- 敌人
	/**
	 * One row per enemy resource (ENMEY_RES_INDEX). Columns: 0 speed (px a tick), 1 hp, 2 attack,
	 * 3 defence, 4 attack interval (ms), 5 hit width, 6 hit height, 7 gold for a kill,
	 * 8 ticks per animation frame, 9 shadow offset, 10 death animation scale (percent).
	 * Types: 0 exploder (its death blast hurts around it), 1 walker, 2 flyer (drops bombs),
	 * 3 runner, 4 brute, 5 armoured.
	 */
	public static int[][] ENEMY_DATA_NEW = {
		{2, 60, 4, 0, 1500, 30, 50, 6, 2, 0, 100},
		{2, 50, 3, 0, 1500, 30, 50, 5, 2, 0, 100},
		{3, 40, 1, 0, 3000, 36, 40, 8, 2, 0, 100},
		{4, 30, 2, 0, 1000, 30, 46, 6, 1, 0, 100},
		{1, 200, 8, 0, 2000, 36, 56, 15, 3, 0, 100},
		{2, 120, 5, 0, 1500, 34, 54, 10, 2, 0, 100},
	};
	/** Resource of each enemy type (Image/Enemy<res>Move.png and Atk.png). */
	public static int[] ENMEY_RES_INDEX = {0, 1, 2, 3, 4, 5};
	/**
	 * Animation of each enemy resource: {{sheet of left move, down move, left attack, down
	 * attack}, {their frames}}; sheet 0.. is the Move image, 200.. the Atk image. Every enemy has
	 * one sheet per action, so it faces sideways only (see isOneDirEnery).
	 */
	public static int[][][] ENEMY_RES_DATA_NEW = {
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
		{{0, 0, 200, 200}, {4, 4, 4, 4}},
	};
	/** Frames of each death strip Die<i>.png; the last one is the exploder's. */
	public static int[] ENEMY_DIE_FRAME = {6, 6, 6};
	/** Enemy hp and gold factors by progress (medals / 6, 0..11), normal and hell difficulty. */
	public static float[] generalAddHpRatio = {1.0f, 1.2f, 1.45f, 1.7f, 2.0f, 2.35f, 2.7f, 3.1f, 3.5f, 4.0f, 4.5f, 5.0f};
	public static float[] hellAddHpRatio = {1.5f, 1.8f, 2.2f, 2.55f, 3.0f, 3.5f, 4.05f, 4.65f, 5.25f, 6.0f, 6.75f, 7.5f};
	public static float[] generalRewardRatio = {1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f, 2.1f};
	public static float[] hellRewardRatio = {1.5f, 1.65f, 1.8f, 1.95f, 2.1f, 2.25f, 2.4f, 2.55f, 2.7f, 2.85f, 3.0f, 3.15f};

	// ---------------------------------------------------------------- BOSS
	/** Boss hp by progress (medals / 6), normal; and by big level, hell. */
	public static int[] bossHp = {2500, 3500, 4500, 6000, 7500, 9500, 11500, 14000, 16500, 19500, 22500, 25500};
	public static int[] bossHp2 = {3750, 5250, 6750, 9000, 11250, 14250, 17250, 21000, 24750, 29250, 33750, 38250};
	/** Boss attack intervals by big level, in ticks: {shot, skill}; normal and hell. */
	public static int[][] bossAtkTime = {
		{60, 300}, {57, 286}, {54, 272}, {51, 258}, {48, 244}, {45, 230},
		{42, 216}, {39, 202}, {36, 188}, {33, 174}, {30, 160}, {27, 146},
	};
	public static int[][] bossAtkTime2 = {
		{45, 240}, {43, 229}, {41, 218}, {39, 207}, {37, 196}, {35, 185},
		{33, 174}, {31, 163}, {29, 152}, {27, 141}, {25, 130}, {23, 119},
	};
	public static int rewardBoss = 500;

	// ---------------------------------------------------------------- 关卡
	/**
	 * 12 maps of 6 small levels: row big * 6 + small = {big, small, difficulty 1..4, map}.
	 * Small levels 0-1 are difficulty 1, 2-3 are 2, 4 is 3 and 5 (the boss level) is 4.
	 */
	public static int[][] levelData = new int[72][];
	/** Doors of each level, indexed map * 6 + small: {row, col} on row 0 of the map. */
	public static int[][][] allEnemyBirthPosData = new int[72][][];
	/**
	 * Waves of each level, indexed big * 6 + small; a wave row holds 0 wave time (ms), 1-2
	 * spawn interval range (ms), 3 red, 4 green, 5 blue, 6 yellow chances (percent), 7 landing
	 * chance, 8-23 (enemy type, weight) pairs whose weights add up to 100. Only columns 8-21 are
	 * loaded by MainGame, so the last pair stays empty.
	 */
	public static int[][][] allLevelEnemyData = new int[72][][];
	/** Points of the level map (MainCover.png, 1200x720): {x, y}. */
	public static int[][] levelPos = {
		{340, 230}, {540, 215}, {740, 240}, {920, 225},
		{430, 360}, {600, 380}, {770, 355}, {930, 370},
		{350, 500}, {540, 510}, {730, 490}, {910, 505},
	};
	/** The turret's blocks {row, col}. */
	public static int[][] roleHitData = {{10, 9}, {10, 10}, {11, 9}, {11, 10}};

	static {
		int[] dif = {1, 1, 2, 2, 3, 4};
		for (int i = 0; i < levelData.length; i++) {
			int big = i / 6;
			int small = i % 6;
			levelData[i] = new int[] {big, small, dif[small], big};
			allLevelEnemyData[i] = getLevelWaves(big, small);
			if (i < 2) {
				allEnemyBirthPosData[i] = new int[][] {{0, 10}};
			} else if (big < 4) {
				allEnemyBirthPosData[i] = new int[][] {{0, 4}, {0, 15}};
			} else {
				allEnemyBirthPosData[i] = new int[][] {{0, 2}, {0, 10}, {0, 17}};
			}
		}
		for (int i = 0; i < BULLET_DATA.length; i++) {
			BULLET_DATA[i] = new int[][] {{1, 100, 200}, {1, 2, 2}};
		}
		BULLET_DATA[0] = new int[][] {{0, 0, 200}, {1, 1, 2}};
		BULLET_DATA[4] = new int[][] {{4, 101, 201}, {1, 2, 2}};
	}

	/**
	 * Three waves of 20 s. Spawns come faster with the big level (GameControl spawns no faster
	 * than every 2 s) and slower on boss levels; tougher types, colours and landings join as the
	 * big level grows, and the walker takes the weight the others leave.
	 */
	private static int[][] getLevelWaves(int big, int small) {
		int[][] waves = new int[3][];
		// fewer enemies beside the boss
		int boss = small == 5 ? 1500 : 0;
		for (int w = 0; w < waves.length; w++) {
			int runner = big > 0 || small >= 2 ? 20 : 0;
			int exploder = big >= 1 ? 15 : 0;
			int flyer = big >= 2 ? 10 : 0;
			int armoured = big >= 3 ? 15 : 0;
			int brute = big >= 4 ? 10 : 0;
			int walker = 100 - runner - exploder - flyer - armoured - brute;
			waves[w] = new int[] {20000,
					Math.max(2000, 3200 - 100 * big - 100 * w) + boss,
					Math.max(2400, 4200 - 150 * big - 100 * w) + boss,
					Math.min(2 * big, 16), Math.min(2 * big, 10), Math.min(big, 8), Math.min(2 * big, 16),
					big >= 2 ? 10 : 0,
					1, walker, 3, runner, 0, exploder, 2, flyer, 5, armoured, 4, brute, 0, 0, 0, 0};
		}
		return waves;
	}

	// ---------------------------------------------------------------- 角色与技能
	/** Per role: {attack bonus (tenths of a percent), defence, turret hp}. */
	public static int[][] curRoleAbility = {{0, 0, 100}, {20, 0, 90}, {0, 0, 110}, {10, 0, 100}};
	public static int[] roleLevel = {0, 0, 0, 0};
	public static int curRoleIndex;
	/**
	 * Per role: 0-2 the skills of the three skill buttons, 3-4 none, 5 the hit talent (8 crit,
	 * 9 kill), 6 the gun talent (10 bullet speed, 11 fire rate).
	 */
	public static int[][] everyRoleSkill = {
		{0, 2, 4, -1, -1, 8, 10},
		{0, 2, 4, -1, -1, 9, 11},
		{0, 2, 4, -1, -1, 8, 11},
		{0, 2, 4, -1, -1, 9, 10},
	};
	/** Level 0..9 of each skill id. */
	public static int[] skillLevel = new int[12];
	/** Props of the three skill buttons, and the guide's props. */
	public static int[] pro = {3, 3, 3};
	public static int[] propNum1 = {1, 1, 1};
	/** Prop id worn in each slot, -1 none: 0 and 5 attack +50%, 2 double gold, 3 double honor. */
	public static int[] equipPropState = {-1, -1, -1, -1, -1};
	public static int[] tmpEquipPropState = {-1, -1, -1, -1, -1};
	public static int curShieldHp;

	// ---------------------------------------------------------------- 进度
	public static int gold = 200;
	public static int jewel;
	public static int honor;
	public static int medal_gold;
	public static int medal_silver;
	public static int medal_bronze;
	public static int killNum;
	public static int sumKillNum;
	public static int sumKillBossNum;
	public static int curDieNum;
	/** Honor needed for each honor level; the last one caps the bar. */
	public static int[] honorNum = {100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500};
	public static int curHonorLevel;
	public static int oldHonorLevel;
	public static boolean isCanUpHonor;
	/** Extra gold shown on the win panel, in percent, indexed 3 - score (gold, silver, bronze). */
	public static int[] extraReward = {50, 20, 0};

	/** The six points of the level map: level (levelData row) or -1, point in levelPos, task 0..3. */
	public static int[] curLevelIndex = {0, -1, -1, -1, -1, -1};
	public static int[] curLevelPosIndex = {0, -1, -1, -1, -1, -1};
	public static int[] curLevelTaskIndex = {0, 0, 0, 0, 0, 0};
	public static int[] oldLevelIndex = new int[6];
	public static int curPointIndex;
	public static int curLevel;
	public static int curBigLevel;
	public static int curSmallLevel;
	public static int nowBigLevel;
	public static int nowSmallLevel;
	/** 0 normal, otherwise hell. */
	public static int curDifficulty;
	/** The point recommended after a loss, or -1. */
	public static int recommend = -1;
	public static boolean isRecommend;

	// ---------------------------------------------------------------- 状态
	/** Screen state: 0 menu, 1 level map, 4 playing, 5 won, 6 lost. */
	public static int curState;
	public static int musicIndex;
	public static boolean isLeft = true;
	public static boolean isBulletSound;
	public static boolean isFirstLight;
	public static boolean isMidLight;
	public static boolean isBadOver;
	public static boolean isCharacter;
	public static boolean isWuXianWuDi;
	public static boolean isExit;
	public static boolean isFirstShop;
	/** Panel scale-in, one entry a frame; the panel's buttons show at the last entry. */
	public static float[] blockScial = {0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.1f, 1.05f, 1.0f};

	private static final String SAVE_FILE = "saveData.wx";

	public static int getGold() {
		return gold;
	}

	public static int getMedalNum() {
		return medal_gold + medal_silver + medal_bronze;
	}

	public static int getHonorLevel() {
		return getHonorLevel(honor);
	}

	/**
	 * The number of thresholds in honorNum that honor has reached, at most honorNum.length - 1,
	 * so getHonorMaxNum always names a threshold above the level's start.
	 */
	public static int getHonorLevel(int honor) {
		int level = 0;
		while (level < honorNum.length - 1 && honor >= honorNum[level]) {
			level++;
		}
		return level;
	}

	/** The honor at which the level of honor ends. */
	public static int getHonorMaxNum(int honor) {
		return honorNum[getHonorLevel(honor)];
	}

	public static int getCurMapId() {
		return levelData[curLevel][3];
	}

	public static int getCurSmallLevel() {
		return curSmallLevel;
	}

	public static int getCurDifficulty() {
		return levelData[curLevel][2];
	}

	/** The number of points on the level map. */
	public static int getCurOpenLevelNum() {
		int num = 0;
		for (int i = 0; i < curLevelIndex.length; i++) {
			if (curLevelIndex[i] != -1) {
				num++;
			}
		}
		return num;
	}

	/**
	 * The level after the furthest one on the map. Once the last level is on it, the first level
	 * of the last big level that is not on the map is played again.
	 */
	public static int getNextLevelIndex() {
		int next = 0;
		for (int i = 0; i < curLevelIndex.length; i++) {
			if (curLevelIndex[i] + 1 > next) {
				next = curLevelIndex[i] + 1;
			}
		}
		if (next < levelData.length) {
			return next;
		}
		for (next = levelData.length - 6; next < levelData.length - 1; next++) {
			if (!isLevelOpen(next)) {
				break;
			}
		}
		return next;
	}

	private static boolean isLevelOpen(int level) {
		for (int i = 0; i < curLevelIndex.length; i++) {
			if (curLevelIndex[i] == level) {
				return true;
			}
		}
		return false;
	}

	/** Puts level on the point slot, at a map point that no other point uses, with a random task. */
	public static void setLevelPos(int slot, int level) {
		curLevelIndex[slot] = level;
		int pos;
		boolean isUsed;
		do {
			pos = Util.getRandom(0, levelPos.length - 1);
			isUsed = false;
			for (int i = 0; i < curLevelPosIndex.length; i++) {
				if (i != slot && curLevelIndex[i] != -1 && curLevelPosIndex[i] == pos) {
					isUsed = true;
				}
			}
		} while (isUsed);
		curLevelPosIndex[slot] = pos;
		curLevelTaskIndex[slot] = Util.getRandom(0, 3);
	}

	/** Recommends the point with the easiest level (the first of equals), or -1 with none. */
	public static void getRecommend() {
		recommend = -1;
		for (int i = 0; i < curLevelIndex.length; i++) {
			if (curLevelIndex[i] != -1 && (recommend == -1
					|| levelData[curLevelIndex[i]][2] < levelData[curLevelIndex[recommend]][2])) {
				recommend = i;
			}
		}
	}

	/** Gold for winning a level: 100 plus 50 a big level, times (difficulty + 1) / 2. */
	public static int getRewardGold(int bigLevel, int dif) {
		return (100 + 50 * bigLevel) * (dif + 1) / 2;
	}

	/**
	 * The value of a skill at level 0..9: 0 bomb damage to a boss weak point, 1 super weapon
	 * damage, 2 shield capacity, 3 bolt damage a tick, 8 crit chance, 9 kill chance (percent),
	 * 10 bullet speed bonus, 11 rest time cut (percent); 0 for the others.
	 */
	public static int getSkillData(int skill, int level) {
		switch (skill) {
		case 0:
			return 200 + 100 * level;
		case 1:
			return 60;
		case 2:
			return 50 + 10 * level;
		case 3:
			return 5 + level;
		case 8:
			return 5 + level;
		case 9:
			return level;
		case 10:
			return 5 * level;
		case 11:
			return 3 * level;
		}
		return 0;
	}

	/** The skills of the three skill buttons of the current role. */
	public static int[] getCurRoleSkillIndex() {
		int[] skills = everyRoleSkill[curRoleIndex];
		return new int[] {skills[0], skills[1], skills[2]};
	}

	/**
	 * Attack of gun panel row gun at an upgrade level: the base attack of its gun
	 * (CUR_ROLE_GUNS[gun]), plus 20% a level.
	 */
	public static float getGunAtk(int gun, int level) {
		return GUN_DATA[CUR_ROLE_GUNS[gun]][1] * (100 + 20 * level) / 100f;
	}

	public static boolean isEquipProp(int prop) {
		for (int i = 0; i < equipPropState.length; i++) {
			if (equipPropState[i] == prop) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the enemy type's art faces one way only (its down move reuses the side sheet), so
	 * it is mirrored to face the turret.
	 */
	public static boolean isOneDirEnery(int enemyType) {
		return ENEMY_RES_DATA_NEW[ENMEY_RES_INDEX[enemyType]][0][1] < 100;
	}

	/**
	 * Writes the progress as big-endian ints and booleans. Like GameGuide.saveData, a failed
	 * write is silent.
	 */
	public static void saveData() {
		try {
			FileOutputStream writeFile = MainActivity.getInstance().openFileOutput(SAVE_FILE,
					Context.MODE_PRIVATE);
			DataOutputStream os = new DataOutputStream(writeFile);
			try {
				os.writeInt(gold);
				os.writeInt(jewel);
				os.writeInt(honor);
				os.writeInt(medal_gold);
				os.writeInt(medal_silver);
				os.writeInt(medal_bronze);
				os.writeInt(sumKillNum);
				os.writeInt(sumKillBossNum);
				int[][] arrays = getSavedArrays();
				for (int i = 0; i < arrays.length; i++) {
					for (int j = 0; j < arrays[i].length; j++) {
						os.writeInt(arrays[i][j]);
					}
				}
				os.writeBoolean(isFirstLight);
				os.writeBoolean(isBadOver);
				os.writeBoolean(DeviceConfig.AUDIO);
			} finally {
				os.close();
				writeFile.close();
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Reads what saveData wrote. With no file (the first start) the defaults stay; a short file
	 * keeps what was read before it ended, as GameGuide.readData does.
	 */
	public static void readData() {
		try {
			FileInputStream readFile = MainActivity.getInstance().openFileInput(SAVE_FILE);
			DataInputStream is = new DataInputStream(readFile);
			try {
				gold = is.readInt();
				jewel = is.readInt();
				honor = is.readInt();
				medal_gold = is.readInt();
				medal_silver = is.readInt();
				medal_bronze = is.readInt();
				sumKillNum = is.readInt();
				sumKillBossNum = is.readInt();
				int[][] arrays = getSavedArrays();
				for (int i = 0; i < arrays.length; i++) {
					for (int j = 0; j < arrays[i].length; j++) {
						arrays[i][j] = is.readInt();
					}
				}
				isFirstLight = is.readBoolean();
				isBadOver = is.readBoolean();
				DeviceConfig.AUDIO = is.readBoolean();
			} finally {
				is.close();
				readFile.close();
			}
		} catch (Exception e) {
		}
	}

	private static int[][] getSavedArrays() {
		return new int[][] {GUN_LEVEL, curGunState, curLevelIndex, curLevelPosIndex,
				curLevelTaskIndex, pro, propNum1};
	}
}
