/*
 * Runs one boss enemy: it loads its images and animations, steps its behaviour each frame, fires
 * enemy bullets, takes hits on its body or on weak points, and draws the boss, its HP bar and a
 * laser. The caller loads through initAll (which ends in loadRes and then initData), then calls
 * logic and paint once per frame, and finally releases through destroyAll. logic and paint share
 * curState, count, count2 and curScaleIndex: logic moves the boss between three fixed X stops and
 * starts attacks, while paint advances the bobbing and the death timeline that logic later reads
 * to declare the win. Bullets come from GameLogic's standby pool, are set up here and moved into
 * its logic list.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.anu.AnuData;
import com.ly.a13_1_3_Eng.anu.AnuPlayer;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.CollisionTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

public class GameBoss extends StandardElement {
	
	public static final int ACTION_BOSS_ATK = 5;
	public static final int ACTION_BOSS_ATK2 = 8;
	public static final int ACTION_BOSS_BACK = 4;
	public static final int ACTION_BOSS_BACK2 = 9;//收手2
	public static final int ACTION_BOSS_DIE = 11;
	public static final int ACTION_BOSS_HAND = 1;
	public static final int ACTION_BOSS_HAND2 = 6;//伸手2
	public static final int ACTION_BOSS_POWER = 3;
	public static final int ACTION_BOSS_POWER2 = 7;//续力2
	public static final int ACTION_BOSS_READY = 10;//预备攻击
	public static final int ACTION_BOSS_SOIL = 2;
	public static final int ACTION_BOSS_STAND = 0;
	public static final int ATK_LEFT = 0;
	public static final int ATK_RIGHT = 1;
	public static final int ATK_SOIL = 2;
	private static final int STATE_DIE = 3;
	private static final int STATE_MOVE = 1;
	private static final int STATE_SKILL = 2;
	private static final int STATE_STAND = 0;
	/**
	 * Frame counter advanced once per paint; setState(STATE_DIE) resets it, after which it drives
	 * the death fade and the win check at 75.
	 */
	private int count2 ;
	/**
	 * Frames spent in the current stand; setState(STATE_STAND) resets it, and both the move
	 * trigger and the laser window read it.
	 */
	private int count;
	private int minStandFrame = 45;
	private int maxStandFrame = 55;
	/**
	 * The three X stops the general boss walks between are 200 apart; moveSpeed 4 divides 200, so
	 * curX lands exactly on a stop, which the == checks in setState(STATE_MOVE) need.
	 */
	private int leftX = 200;
	private int midX = 400;
	private int rightX = 600;
	private int midY = 150;
	public int upY = 100;
	public int downY = 200;

	/**
	 * Stop the current walk started from; logicGeneralBoss compares it with curX to decide when
	 * the walk has arrived.
	 */
	private int oldX;//上一个位置
	private int oldY;

	public int curX;
	public int curY;
	private int curState;
	private int speedX;
	private int moveSpeed;
	/**
	 * Shared index into shadowScale, bossScale and standeY, which all hold 8 entries; it wraps on
	 * bossScale.length, so the three arrays must stay the same length.
	 */
	private int curScaleIndex;
	private int curGeneralAtkTime;//当前普通攻击时间
	private int maxGeneralAtkTime = 20;//普通攻击间隔时间
	private int curSkillAtkTime;//当前技能攻击时间
	private int maxSkillAtkTime = 100;//技能攻击间隔时间
	private int randomSkillDelay;//随机攻击间隔
	private int curHp;
	private int maxHp;
	private int hitX;
	private int hitY;
	private int hitW;
	private int hitH;
	private boolean isHit;
	private int curLightTime;//当前闪光时间
	private int curBoomTime;
	private int[] curHitTime;
	private int maxChangeColorTime = 3;
	private int curChangeColorTime;
	private int curBoomIndex;
	/**
	 * Six random offsets for the death explosions, rolled once in loadRes, so every reset reuses
	 * the same layout.
	 */
	private int[][] boomPos = new int[6][2];
	private int maxBoomTime = 4;
	/**
	 * Offsets of up to three damage marks; an x of 0 means the slot is empty, so a mark rolled
	 * with x = 0 stays hidden and is rolled again on the next logic frame.
	 */
	private int[][] hurtPos = new int[3][2];
	private int curWeakTime;
	private Cartoon[] hurtCt = new Cartoon[3];
	private int maxWeakTime = 300;
	private int maxWeakTime1 = 100;
	private float hitScial = 1.2F;
	private boolean isEffect;
	private int effectTime;
	private boolean isWeak;
	private int maxWeakHp = 200;
	/**
	 * Remaining HP of each weak point, refilled to maxWeakHp each time a weak phase starts.
	 */
	private int[] weakHp;
	private int curSmallLevel;
	private int curBigLevel;
	private int boss0atk = 10;
	private float[] weakScial;
	/**弱点检测数据*/
	public int[][] weakHitData;
	private boolean[] isWeaks;
	public int color;

	private Cartoon bossCt;
	private Cartoon bossLeftCt;
	private Cartoon bossRightCt;
	private GameBullet bigBullet;
	public boolean isBigBulletShoot;
	private Image bossImg;
	private Image[] newBossImg;
	private Image actionImg;
	private Image effect;
	private Image upHpRect;
	private Image downHpRect;
	private Image hurt;
	private Image shadow;
	private Image lasterFire;
	private Cartoon lasterFireCt;
	private Image boomImg;
	private Cartoon[] boomCt;
	private Image[] bulletShoot = new Image[3];
	private Image[] bulletBoom = new Image[1];
	public Image boss0Bullet;
	/**
	 * Maps curBigLevel to the resource number used in image names and weakPos; every entry is 1,
	 * so every level loads set 1 and gets the three weak points of weakPos[1].
	 */
	private int[] resIndex = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	private float[] shadowScale = {0.96f, 0.97f, 0.98f, 0.99f, 1.0f, 0.99f, 0.98f, 0.97f};
	private float[] shadowScale1 = {0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.0f, 0.99f, 0.98f, 0.97f, 0.97f, 0.96f, 0.95f, 0.94f};
	private int[] bossScale = {100, 99, 98, 97, 96, 97, 98, 99};
	private int[] standeY = {0, 1, 2, 4, 5, 4, 2, 1};
	private int[][] weakData;
	/**
	 * Weak point offsets from the boss centre, one group per resource set; right-side attacks
	 * mirror the x value.
	 */
	private int[][][] weakPos = {{{-130, -80 }}, 
			{{-150, 100 }, {-75, 100 }, {155, 100 }}, 
			{{-150, 100 }, {-75, 100 }, {155, 100 }}, 
			{{-150, 100 }, {-75, 100 }, {155, 100 }}
	};
	/**
	 * Each row is one skill pattern: x,y offsets from the big bullet's start point where its small
	 * bullets gather. startSkillAtk picks a row at random, so adding a row adds a pattern.
	 */
	private int[][][] skillSmallBulletPos =
		{ { { 50, 0 }, { 35, -35 }, { -35, -35 }, { -50, 0 }, { -35, 35 }, { 35, 35 } }, 
			{ { 50, 0 }, { 35, -35 }, { -35, -35 }, { -50, 0 }, { -35, 35 }, { 35, 35 }, 
					{ 0, 70 }, { 70, 35 }, { 70, -35 }, { 0, -70 }, { -70, -35 }, { -70, 35 } }, 
			{ { 0, 70 }, { 70, 35 }, { 70, -35 }, { 0, -70 }, { -70, -35 }, { -70, 35 } }, 
			{ { 50, 0 }, { 35, -35 }, { -35, -35 }, { -50, 0 }, { -35, 35 }, { 35, 35 }, 
					{ 0, 70 }, { 0, -70 } }, 
			{ { 70, 0 }, { -70, 0 }, { 0, 50 }, { 0, -50 },{ 35, -35 }, { -35, -35 }, 
			{ 35, 35 }, { -35, 35 } }, 
			{ { 50, 0 }, { 35, -35 }, { -35, -35 }, { -50, 0 }, { -35, 35 }, { 35, 35 }, 
					{ 70, 35 }, { 70, -35 }, { -70, -35 }, { -70, 35 } }, 
			{ { 0, -60 }, { 0, -90 }, { 0, -120 }, { 0, -150 }, { 25, -50 }, { -25, -50 }, 
					{ 25, -80 }, { -25, -80 }, { 25, -110 }, { -25, -110 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 } }, 
			{ { 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 } }, 
			{ { 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 } }, 
			{ { 70, 70 }, { 70, -70 }, { -70, -70 }, { -70, 70 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 }, 
					{ 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 }, 
					{ 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 }, 
					{ 0, 110 }, { -110, 0 }, { 110, 0 }, { 0, -110 } }, 
			{ { 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 }, { 70, 70 }, { 70, -70 }, 
					{ -70, -70 }, { -70, 70 } },  
			{ { 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 }, { 70, 70 }, { 70, -70 }, 
					{ -70, -70 }, { -70, 70 }, { 100, 100 }, { 100, -100 }, { -100, -100 }, { -100, 100 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 }, 
					{ 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 } }, 
			{ { 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 }, { 70, 70 }, { 70, -70 }, 
					{ -70, -70 }, { -70, 70 } }, 
			{ { 0, 110 }, { -110, 0 }, { 110, 0 }, { 0, -110 }, { 100, 100 }, { 100, -100 }, 
					{ -100, -100 }, { -100, 100 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 }, 
					{ 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 }, 
					{ 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 }, { 70, 70 }, { 70, -70 }, 
					{ -70, -70 }, { -70, 70 } }, 
			{ { 50, 0 }, { 0, -50 }, { -50, 0 }, { 50, 50 }, 
					{ 0, 80 }, { -80, 0 }, { 80, 0 }, { 0, -80 }, 
					{ 0, 110 }, { -110, 0 }, { 110, 0 }, { 0, -110 }, 
					{ 40, 40 }, { 40, -40 }, { -40, -40 }, { -40, 40 }, { 70, 70 }, { 70, -70 }, 
					{ -70, -70 }, { -70, 70 }, { 100, 100 }, { 100, -100 }, { -100, -100 }, { -100, 100 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 25, -35 }, { -25, -35 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 25, -35 }, { -25, -35 }, { 25, -60 }, { -25, -60 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 25, -35 }, { -25, -35 }, { 25, -60 }, { -25, -60 }, { 25, -85 }, { -25, -85 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 80, 0 }, { -80, 0 }, { -55, 55 }, { 0, 80 }, { 55, 55 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 25, -35 }, { -25, -35 }, 
					{ 80, 0 }, { -80, 0 }, { -55, 55 }, { 0, 80 }, { 55, 55 }, 
					{ 52, -35 }, { -52, -35 } }, 
			{ { 50, 0 }, { -50, 0 }, { -35, 35 }, { 0, 50 }, { 35, 35 }, 
					{ 25, -35 }, { -25, -35 }, { 25, -60 }, { -25, -60 }, { 25, -85 }, { -25, -85 }, 
					{ 80, 0 }, { -80, 0 }, { -55, 55 }, { 0, 80 }, { 55, 55 }, 
					{ 52, -35 }, { -52, -35 } } 
		};
	protected AnuPlayer boss0Anu;
	public int boss0State;//boss0的状态
	/**
	 * Countdown per boss0 action, indexed by the ACTION_BOSS_ constants; the array is sized by the
	 * animation count, so the animation data needs at least 12 animations for ACTION_BOSS_DIE (11)
	 * to be a valid index.
	 */
	public int[] boss0Frames;
	public int standFrame;
	//下列参数保存着资源数据信息
	private int lasterW = 21;
	private int lasterH = 200;
	/**
	 * Per-level Y offset below the boss centre where the glow effect, the laser start and the
	 * laser fire are placed.
	 */
	private int[] effectSetH = { 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60 ,60};
	private int[] actionFrames = { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 };
	private int[] frameDelay = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	private int[] actionX = { 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78 };
	private int[] actionY = { 67, 67, 67, 67, 67, 67, 67, 67, 67, 67, 67, 67 };
	public int atkType = -1;//攻击技能类型 0 向左 1向右 2 砸坑

	public int getMaxHp() {
		return maxHp;
	}

	/**
	 * 加载所有资源
	 */
	@Override
	public void initAll() {
		// With GL the screen manager is asked to load this element's resources; otherwise loadRes
		// runs directly on this thread.
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		} else {
			loadRes();
		}
	}

	/**
	 * 释放所有资源
	 */
	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		} else {
			releaseRes();
		}
	}

	/**
	 * 重置所有资源
	 */
	@Override
	public void resetAll() {
		initData();
	}

	/**
	 * Rebuilds all per-fight state; loadRes calls it after the images exist, because it resets
	 * boomCt and, for boss0, needs boss0Anu. It returns at once on levels that are not boss
	 * levels.
	 */
	private void initData() {
		if (isBoss()) {
			curBoomTime = 0;
			isEffect = false;
			isWeak = false;
			randomSkillDelay = Util.getRandom(0, 20);
			curScaleIndex = 0;
			count = 0;
			if (!isBoss0()) {
				setPos(midX, midY);
			} else {
				setBoss0State(ACTION_BOSS_STAND);
			}

			// Attack intervals are read with curBigLevel as it stands before it is refreshed from
			// Data further down.
			if (Data.curDifficulty == 0) {
				maxGeneralAtkTime = Data.bossAtkTime[ curBigLevel][0];
				maxSkillAtkTime = Data.bossAtkTime[ curBigLevel][1];
				
				// On difficulty 0 the HP comes from the medal count. For example, 80 medals give
				// add = (80-68)/6+1 = 3 and bigLevel = 13, capped to 11, so maxHp = bossHp[11] +
				// 300000; 30 medals give add 0 and bossHp[5].
				int medal = Data.getMedalNum();
				
				int add = 0;
				
				if (medal>68) add = (medal - 68)/6 +1;
				
				int bigLevel = medal / 6;
				if (bigLevel >11) {
					bigLevel = 11;
				}
				
				maxHp = Data.bossHp[ bigLevel];
				maxHp += add * 100000;
				curHp = maxHp;
			} else {
				maxGeneralAtkTime = Data.bossAtkTime2[ curBigLevel][0];
				maxSkillAtkTime = Data.bossAtkTime2[ curBigLevel][1];
				maxHp = Data.bossHp2[ curBigLevel];
				curHp = maxHp;
			}
			moveSpeed = 4;
			curGeneralAtkTime = 0;
			curSkillAtkTime = 0;
			curLightTime = 0;
			curBoomIndex = 0;
			curWeakTime = 0;
			for (int i = 0; i < boomCt.length; i++) {
				boomCt[ i].setAction( 0);
			}
			setState( STATE_STAND);
			for (int i = 0; i < hurtPos.length; i++) {
				hurtPos[i][0] = 0;
				hurtPos[i][1] = 0;
			}
			curSmallLevel = Data.curSmallLevel;
			curBigLevel = Data.curBigLevel;
			// Every per-weak-point array below is reallocated to weakData's length, so a change to
			// weakPos needs no other size change.
			weakData = weakPos[resIndex[ curBigLevel]];
			isWeaks = null;
			isWeaks = new boolean[weakData.length];
			weakAngle = null;
			weakAngle = new int[weakData.length];
			weakScial = null;
			weakScial = new float[weakData.length];
			for (int i = 0; i < weakScial.length; i++) {
				weakScial[i] = 1.0F;
			}
			curHitTime = null;
			curHitTime = new int[weakData.length];
			weakHp = null;
			weakHp = new int[weakData.length];
			// Each weak point gets a twentieth of full HP, e.g. 5000 when curHp is 100000.
			maxWeakHp = curHp / 20;
			for (int i = 0; i < weakHp.length; i++) {
				weakHp[i] = maxWeakHp;
			}
			if (weakHitData != null) {
				for (int i = 0; i < weakHitData.length; i++) {
					weakHitData[i] = null;
				}
				weakHitData = null;
			}
			// Each row is a weak point hit box: x, y, width, height. logicBoss0 fills the rows
			// when a weak phase starts.
			weakHitData = new int[weakData.length][4];
		}
	}

	/**
	 * True only while the guide has loaded its boss and is at its first stage; that boss deals
	 * more damage and gives less honor.
	 */
	private boolean isGuideBoss() {
		GameGuide guide = GameGuide.getGameGuide();
		if (guide.isLoadGuideBoss()) {
			if (guide.curStage == GameGuide.STAGE_0) {
				return true;
			}
		}
		return false;
	}
	public void paint( GraphicsGL g) {
		if (isBoss()) {
			// Wrapping well before the int limit keeps count2 positive, so the modulo blink tests
			// stay valid.
			count2 += 1;
			if (count2 > 99999999) {
				count2 = 0;
			}
			if (isBoss0()) {
				drawBoss0( g);
			} else {
				drawGeneralBoss( g);
			}
		}
	}

	private int[] weakAngle;

	public boolean isBoss0() {
		return false;
	}

	public boolean isBoss0Power() {
		// A dying boss also counts as powering.
		if ((isBoss() && isBoss0() && (boss0State == ACTION_BOSS_POWER || boss0State == ACTION_BOSS_POWER2)) || ( (isBoss() && curState == STATE_DIE))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Draws the animated boss, with a timed fade once it has died.
	 */
	private void drawBoss0( GraphicsGL g) {
		switch (curState) {
		
		case STATE_DIE:
			// Death timeline in paint frames: fully shown for frames 0–24, blinking for 25–51
			// (shown while count2 % 8 < 4), fading for 52–62 with alpha 255 - 20*(count2-52),
			// reaching 55 at 62, and not drawn after that.
			if (count2 <= 24) {
				boss0Anu.paint( g, curX, curY);
			} else if (count2 > 24 && count2 < 52) {
				if (count2 % 8 < 4) {
					boss0Anu.paint(g, curX, curY);
				}
			} else if (count2 >= 52 && count2 <= 62) {
				g.setAlpha(255 - 20 * (count2 - 52));
				boss0Anu.paint(g, curX, curY);
				g.setAlpha(255);
			}
			// A new explosion is revealed every maxBoomTime+1 = 5 frames until all six boomPos
			// entries show; each finished explosion hides itself.
			curBoomTime++;
			if (curBoomTime > maxBoomTime) {
				curBoomTime = 0;
				curBoomIndex++;
				if (curBoomIndex > boomPos.length) {
					curBoomIndex = boomPos.length;
				}
			}
			for (int i = 0; i < curBoomIndex; i++) {
				boomCt[i].setPos(curX + boomPos[i][0], curY + boomPos[i][1]);
				boomCt[i].draw(g);
				boomCt[i].tick();
				if (boomCt[i].isOver) {
					boomCt[i].setDraw(false);
				}
			}
			break;
		}
		// The tint set for a hit applies to this frame's body draw only; the colour is reset to
		// white before the marks and HP bar are drawn.
		if (curState != STATE_DIE) {
			if (isHit) {
				g.setColor(0xffff0000);
			}
			boss0Anu.paint( g, curX, curY);
			g.setColor( 0xffffffff);
			for (int i = 0; i < hurtPos.length; i++) {
				if (hurtPos[i][0] != 0) {
					hurtCt[i].setPos( curX + hurtPos[i][0], curY + hurtPos[i][1]);
					// Marks on the right half of the body are mirrored.
					if (hurtPos[i][0] > 0) {
						hurtCt[i].setMirror( true);
					}
					hurtCt[i].draw( g);
					if (count2 % 3 == 0) {
						hurtCt[i].tick();
					}
				}
			}
			drawWeak(g);

			drawHp( g);
		}
	}

	/**
	 * Draws the walking boss. Stand and move draw the same shadow, body, arms, glow and damage
	 * marks; only stand adds the laser, and dying swaps in the fade and explosions.
	 */
	private void drawGeneralBoss( GraphicsGL g) {
		switch (curState) {
		case STATE_STAND:
			g.drawRegion(shadow, curX, curY + 80, false, 0, shadowScale[curScaleIndex]);
			// For resource sets 0 and 1 the arms are drawn before the body, so the body covers
			// them; other sets draw the arms on top.
			if (resIndex[curBigLevel] == 0 || resIndex[curBigLevel] == 1) {
				drawAction(g);
				drawBoss(g);
			} else {
				drawBoss(g);
				drawAction(g);
			}
			// The glow blinks on a 4-frames-on, 4-frames-off cycle. It is cleared 35 frames after
			// logic turned it on, but only on a visible frame.
			if (isEffect && MainGame.count % 8 < 4) {
				g.drawImage(effect, curX, curY + effectSetH[curBigLevel], 65552);
				if (MainGame.count - effectTime > 35) {
					isEffect = false;
				}
			}
			for (int i = 0; i < hurtPos.length; i++) {
				if (hurtPos[i][0] != 0) {
					hurtCt[i].setPos(curX + hurtPos[i][0], curY + hurtPos[i][1]);
					hurtCt[i].draw(g);
					if (count2 % 2 == 0) {
						hurtCt[i].tick();
					}
				}
			}
			drawHp(g);
			drawLaster(g);
			break;
		case STATE_MOVE:
			g.drawRegion(shadow, curX, curY + 80, false, 0, shadowScale[curScaleIndex]);
			if (resIndex[curBigLevel] == 0 || resIndex[curBigLevel] == 1) {
				drawAction(g);
				drawBoss(g);
			} else {
				drawBoss(g);
				drawAction(g);
			}
			if (isEffect && MainGame.count % 8 < 4) {
				g.drawImage(effect, curX, curY + effectSetH[curBigLevel], 65552);
				if (MainGame.count - effectTime > 35) {
					isEffect = false;
				}
			}
			for (int i = 0; i < hurtPos.length; i++) {
				if (hurtPos[i][0] != 0) {
					hurtCt[i].setPos(curX + hurtPos[i][0], curY + hurtPos[i][1]);
					hurtCt[i].draw(g);
					if (count2 % 2 == 0) {
						hurtCt[i].tick();
					}
				}
			}
			drawHp(g);
			break;
		case STATE_DIE:
			if (count2 <= 24) {
				bossCt.draw(g);
				bossLeftCt.setPos(curX - actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossLeftCt.draw(g);
				bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossRightCt.draw(g);
			} else if (count2 > 24 && count2 < 52) {
				if (count2 % 8 < 4) {
					bossCt.draw(g);
					bossLeftCt.setPos(curX - actionX[curBigLevel], curY + actionY[curBigLevel]);
					bossLeftCt.draw(g);
					bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
					bossRightCt.draw(g);
				}
			} else if (count2 >= 52 && count2 <= 62) {
				// The body and both arms fade together, and alpha is set back to 255 afterwards
				// because the cartoons are reused after the fade.
				bossCt.setAlpha(255 - 20 * (count2 - 52));
				bossLeftCt.setAlpha(255 - 20 * (count2 - 52));
				bossRightCt.setAlpha(255 - 20 * (count2 - 52));
				bossCt.draw(g);
				bossLeftCt.setPos(curX - actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossLeftCt.draw(g);
				bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
				bossRightCt.draw(g);
				bossCt.setAlpha(255);
				bossLeftCt.setAlpha(255);
				bossRightCt.setAlpha(255);
			}

			curBoomTime++;
			if (curBoomTime > maxBoomTime) {
				curBoomTime = 0;
				curBoomIndex++;
				if (curBoomIndex > boomPos.length) {
					curBoomIndex = boomPos.length;
				}
			}
			for (int i = 0; i < curBoomIndex; i++) {
				boomCt[i].setPos(curX + boomPos[i][0], curY + boomPos[i][1]);
				boomCt[i].draw(g);
				boomCt[i].tick();
				if (boomCt[i].isOver) {
					boomCt[i].setDraw(false);
				}
			}
			break;
		}
	}

	/**
	 * The arms mirror each other about the body centre at ±actionX and are advanced every
	 * frameDelay paint frames (3 with the current table).
	 */
	private void drawAction( GraphicsGL g) {
		if (isHit) {
			bossLeftCt.setColorType(1);
		}
		bossLeftCt.setPos(curX - actionX[curBigLevel], curY + actionY[curBigLevel]);
		bossLeftCt.draw(g);

		if (isHit) {
			bossRightCt.setColorType(1);
		}
		bossRightCt.setPos(curX + actionX[curBigLevel], curY + actionY[curBigLevel]);
		bossRightCt.draw(g);

		if (count2 % frameDelay[curBigLevel] == 0) {
			bossLeftCt.tick();
			bossRightCt.tick();
		}
	}

	/**
	 * 绘制boss本体
	 */
	private void drawBoss( GraphicsGL g) {
		if (isHit) {
			bossCt.setColorType(1);
		}
		// curY is rewritten here from midY plus the bob offset, so the hit box, which hit tests
		// rebuild from curY, follows the bobbing.
		curY = midY + standeY[curScaleIndex];
		bossCt.setPos(curX, curY);
		bossCt.setScale(bossScale[curScaleIndex]);
		bossCt.draw(g);
		if (count2 % 3 == 0) {
			bossCt.tick();
		}

		// The bob index advances only on paint frames where count is even. In stand, count rises
		// by one per logic frame, so one 8-step bob cycle lasts 16 frames; during a move count is
		// not advanced.
		if (count % 2 == 0) {
			curScaleIndex++;
			if (curScaleIndex >= bossScale.length) {
				curScaleIndex = 0;
			}
		}
			
	}

	/**
	 * Per-frame step: it runs the attack timers, the glow and hit flash, adds damage marks, then
	 * hands over to the boss-specific state machine.
	 */
	public void logic() {
		if (isBoss()) {

			curGeneralAtkTime++;
			// The general attack threshold is randomised again on every frame, so the gap between
			// volleys varies a few frames around maxGeneralAtkTime.
			if (curGeneralAtkTime > maxGeneralAtkTime + Util.getRandom(-4, 5)) {
				curGeneralAtkTime = 0;
				startGeneralAtk(1);
			}

			curSkillAtkTime++;
			// For boss0 the skill timer is not reset here; it keeps exceeding the limit until the
			// boss is standing and moves on to READY, and the READY to SOIL step resets it.
			if (curSkillAtkTime > maxSkillAtkTime + randomSkillDelay) {
				int index = Util.getRandom(0, skillSmallBulletPos.length - 1);

				if (isBoss0()) {
					if (boss0State == ACTION_BOSS_STAND) {
						setBoss0State(ACTION_BOSS_READY);
						atkType = ATK_SOIL;
					}
				} else {
					curSkillAtkTime = 0;
					startSkillAtk(index);
				}
			}

			curLightTime++;
			// The glow is timed 10 frames before the skill threshold, so when both counters start
			// together it warns of the coming skill.
			if (!isEffect && curLightTime > maxSkillAtkTime + randomSkillDelay - 10) {
				curLightTime = 0;
				isEffect = true;
				effectTime = MainGame.count;
			}

			if (isHit) {
				curChangeColorTime++;
				// The hit tint lasts maxChangeColorTime+1 = 4 logic frames before the cartoons go
				// back to colour type 0.
				if (curChangeColorTime > maxChangeColorTime) {
					curChangeColorTime = 0;
					if (!isBoss0()) {
						bossCt.setColorType(0);
						bossLeftCt.setColorType(0);
						bossRightCt.setColorType(0);
					}
					setHit(false);
				}
			}

			if (isBoss0()) {
				// Damage marks appear as HP falls below 80, 50 and 20 percent, using integer
				// percent: maxHp 50000 and curHp 24000 give 48, so marks 0 and 1 show.
				if (curHp * 100 / maxHp < 80 && hurtPos[0][0] == 0) {
					hurtPos[0][0] = Util.getRandom(-30, 30);
					hurtPos[0][1] = Util.getRandom(-40, 80);
				}
				if (curHp * 100 / maxHp < 50 && hurtPos[1][0] == 0) {
					hurtPos[1][0] = Util.getRandom(-30, 30);
					hurtPos[1][1] = Util.getRandom(-40, 80);
				}
				if (curHp * 100 / maxHp < 20 && hurtPos[2][0] == 0) {
					hurtPos[2][0] = Util.getRandom(-30, 30);
					hurtPos[2][1] = Util.getRandom(-40, 80);
				}
			} else {
				if (curHp * 100 / maxHp < 80 && hurtPos[0][0] == 0) {
					hurtPos[0][0] = Util.getRandom(-60, 60);
					hurtPos[0][1] = Util.getRandom(-50, 50);
				}
				if (curHp * 100 / maxHp < 50 && hurtPos[1][0] == 0) {
					hurtPos[1][0] = Util.getRandom(-60, 60);
					hurtPos[1][1] = Util.getRandom(-50, 50);
				}
				if (curHp * 100 / maxHp < 20 && hurtPos[2][0] == 0) {
					hurtPos[2][0] = Util.getRandom(-60, 60);
					hurtPos[2][1] = Util.getRandom(-50, 50);
				}
			}

			if (isBoss0()) {
				logicBoss0();
			} else {
				logicGeneralBoss();
			}
		}
	}

	/**
	 * State machine for the animated boss; each action counts its boss0Frames entry down to 0 and
	 * then changes action.
	 */
	private void logicBoss0() {
		curWeakTime++;
		// After maxWeakTime (300) frames of standing, a weak phase begins on a random side; weak
		// points are built on the left, and mirrored for the right.
		if (curWeakTime > maxWeakTime && boss0State == ACTION_BOSS_STAND) {
			if (Util.getRandom( 0, 1) == 0) {
				atkType = ATK_LEFT;
				setBoss0State(ACTION_BOSS_HAND);//伸手
				curWeakTime = 0;
				System.out.println("出现弱点");
				isWeak = true;
				for (int i = 0; i < isWeaks.length; i++) {
					isWeaks[i] = true;
					weakHp[i] = maxWeakHp;
					weakScial[i] = 3.0f;
					curHitTime[i] = 0;
				}
				for (int i = 0; i < weakHitData.length; i++) {
					// Each weak box is 60x60 and centred on its weakData offset; for example,
					// offset (-150,100) with the boss at (400,150) gives a box at x 220, y 220.
					weakHitData[i][2] = 60;
					weakHitData[i][3] = 60;
					weakHitData[i][0] = curX + weakData[i][0] - weakHitData[i][2] / 2;
					weakHitData[i][1] = curY + weakData[i][1] - weakHitData[i][3] / 2;
				}
			} else {
				atkType = ATK_RIGHT;
				setBoss0State(ACTION_BOSS_HAND2);//伸手2
				curWeakTime = 0;
				System.out.println("出现弱点");
				isWeak = true;
				for (int i = 0; i < isWeaks.length; i++) {
					isWeaks[i] = true;
					weakHp[i] = maxWeakHp;
					weakScial[i] = 3.0f;
					curHitTime[i] = 0;
				}
				for (int i = 0; i < weakHitData.length; i++) {
					weakHitData[i][2] = 60;
					weakHitData[i][3] = 60;
					weakHitData[i][0] = curX - weakData[i][0] - weakHitData[i][2] / 2;
					weakHitData[i][1] = curY + weakData[i][1] - weakHitData[i][3] / 2;
				}
			}
		}

		if (curState != STATE_DIE) {
			switch (boss0State) {
			case ACTION_BOSS_STAND:
				// Standing loops: when the countdown runs out it refills from the stand
				// animation's frame count.
				if (boss0Frames[boss0State] < 1) {
					boss0Frames[boss0State] = standFrame;
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_HAND:
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_POWER);
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_SOIL:
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_STAND);
				} else {
					// On countdown frame 20 of the ground smash, one wide enemy bullet (240x60)
					// falls from (400,260) at 15 per frame with maxHp/25 HP, e.g. 4000 when maxHp
					// is 100000.
					if (boss0Frames[boss0State] == 20) {
						MainActivity.getScrMgr().openConcussionScreen();

						GameBullet bullet = GameLogic.getGameBullet();
						bullet.setBulletType(2);
						bullet.setSpeedX(0);
						bullet.setSpeedY(15f);
						bullet.setPos(400, 260);
						bullet.setCamp(GameBullet.CAMP_ENEMY);
						bullet.setHurt(1.0f);
						int hp = maxHp / 25;
						bullet.setMaxHp(hp);
						bullet.setCurHp(hp);
						bullet.setHitW(240);
						bullet.sethitH(60);
						Image[] imgs0 = { boss0Bullet, boss0Bullet, bulletBoom[0] };
						bullet.setCartoonData(imgs0, new int[] {2, 2, 6 } );
						bullet.bulletCt.setRotate(0);
						GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
						boss0Frames[boss0State]--;
					} else {
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_POWER:
				// After power-up, the strike comes only while weak points survive and more than
				// maxWeakTime1 frames have passed since the weak phase began; if the player has
				// broken them all, the boss pulls back instead.
				if (boss0Frames[boss0State] < 1) {
					if (isWeak) {
						if (curWeakTime > maxWeakTime1) {
							curWeakTime = 0;
							setBoss0State(ACTION_BOSS_ATK);//攻击
						}
					} else {
						setBoss0State(ACTION_BOSS_BACK);//收手
					}
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_BACK:
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_STAND);
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_ATK:
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_STAND);
				} else {
					// Damage lands once, on countdown frame 4: an active shield takes boss0atk;
					// otherwise the role loses boss0atk HP and plays its big-hit reaction.
					if (boss0Frames[boss0State] == 4) {
						MainActivity.getScrMgr().openConcussionScreen();
						if (GameLogic.getGameSkill().isShield()) {
							GameLogic.getGameSkill().setHit( true);
							GameLogic.getGameSkill().addAbsorbHp( -boss0atk);
						}else {
							GameLogic.getGameRole().changeHp(-boss0atk);
							GameLogic.getGameRole().startBigHit();
						}
						boss0Frames[boss0State]--;
					} else {
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_HAND2://伸手2
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_POWER2);//续力2
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_POWER2://续力2
				if (boss0Frames[boss0State] < 1) {
					if (isWeak) {
						if (curWeakTime > maxWeakTime1) {
							curWeakTime = 0;
							setBoss0State(ACTION_BOSS_ATK2);//攻击2
						}
					} else {
						setBoss0State(ACTION_BOSS_BACK2);//收手2
					}
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_ATK2://攻击2
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_STAND);
				} else {
					if (boss0Frames[boss0State] == 4) {
						MainActivity.getScrMgr().openConcussionScreen();
						if (GameLogic.getGameSkill().isShield()) {
							GameLogic.getGameSkill().setHit( true);
							GameLogic.getGameSkill().addAbsorbHp( -boss0atk);
						}else {
							GameLogic.getGameRole().changeHp(-boss0atk);
							GameLogic.getGameRole().startBigHit();
						}
						boss0Frames[boss0State]--;
					} else {
						boss0Frames[boss0State]--;
					}
				}
				break;
			case ACTION_BOSS_BACK2://收手2
				if (boss0Frames[boss0State] < 1) {
					setBoss0State(ACTION_BOSS_STAND);
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			case ACTION_BOSS_READY://砸坑
				if (boss0Frames[boss0State] < 1) {
					setBoss0State( ACTION_BOSS_SOIL);
					curSkillAtkTime = 0;
					System.out.println("扎地");
				} else {
					boss0Frames[boss0State]--;
				}
				break;
			}
			boss0Anu.update();
		} else {
			// About 75 paint frames after death, after the fade ends, the win screen is shown
			// once; the pause check keeps it from firing again.
			if (count2 > 75) {
				if ( !GameLogic.getInstance().isPause()) {
					GameLogic.getGameUi().setBattleWin();
					GameLogic.getInstance().setPause( true);
				}
			}
		}
	}

	/**
	 * Moves curY by speedX and returns to standing once the stop tests below are met.
	 */
	public void logicBoss0Move() {
		curY += speedX;
		setPos(curX, curY);
		if (speedX < 0) {
			if (oldY == upY) {
				if (curX <= midX) {
					setState(STATE_STAND);
				}
			} else if (oldX == midX) {
				if (curX <= leftX) {
					setState(STATE_STAND);
				}
			} else {
				System.out.println("错啦");
			}
		} else if (speedX > 0) {
			if (oldX == leftX) {
				if (curX >= midX) {
					setState(STATE_STAND);
				}
			} else if (oldX == midX) {
				if (curX >= rightX) {
					setState(STATE_STAND);
				}
			} else {
				System.out.println("错啦");
			}
		}
	}

	/**
	 * Walking boss states: stand for a while, walk to the next stop, stand again; once dead, wait
	 * and then declare the win.
	 */
	private void logicGeneralBoss() {
		switch (curState) {
		case STATE_STAND:

			count++;
			// The stand length is drawn again each frame between minStandFrame and maxStandFrame.
			// The walk starts only when the bob is back at index 0, which is also the index
			// setState(STATE_MOVE) sets.
			if (count > Util.getRandom(minStandFrame, maxStandFrame)) {
				if (curScaleIndex == 0) {
					setState(STATE_MOVE);
				}
			}
			break;

		case STATE_MOVE:
			curX += speedX;
			setPos(curX, curY);
			if (speedX < 0) {
				// Arrival rules: a walk from the right stop ends at the middle and a walk from the
				// middle ends at the far stop in the direction of travel; the checks use <= and
				// >=, so a step that passes the stop still ends the walk there.
				if (oldX == rightX) {
					if (curX <= midX) {
						setState( STATE_STAND);
					}
				} else if (oldX == midX) {
					if (curX <= leftX) {
						setState( STATE_STAND);
					}
				} else {
					System.out.println("错啦");
				}
			} else if (speedX > 0) {
				if (oldX == leftX) {
					if (curX >= midX) {
						setState( STATE_STAND);
					}
				} else if (oldX == midX) {
					if (curX >= rightX) {
						setState( STATE_STAND);
					}
				} else {
					System.out.println("错啦");
				}
			}
			break;
		case STATE_DIE:
			if (count2 > 75) {
				if ( !GameLogic.getInstance().isPause()) {
					GameLogic.getGameUi().setBattleWin();
					GameLogic.getInstance().setPause( true);
				}
			}
			break;
		}
	}

	@Override
	public void loadRes() {
		if (isBoss()) {
			System.out.println("开始加载boss0");
			curSmallLevel = Data.curSmallLevel;
			curBigLevel = Data.curBigLevel;
			lasterFire = GlTools.createImage("Image/LasterFire.png");
			lasterFireCt = new Cartoon( lasterFire, 3);
			// A fresh array each load, because releaseRes sets hurtCt to null.
			hurtCt = new Cartoon[3];
			if (isBoss0()) {
				hurt = GlTools.createImage("Image/Hurt.png");
				hurtCt[0] = new Cartoon(hurt, 3);
				hurtCt[1] = new Cartoon(hurt, 3);
				hurtCt[2] = new Cartoon(hurt, 3);
			} else {
				hurt = GlTools.createImage("Image/Hurt.png");
				hurtCt[0] = new Cartoon(hurt, 3);
				hurtCt[1] = new Cartoon(hurt, 3);
				hurtCt[2] = new Cartoon(hurt, 3);
			}

			System.out.println("开始加载boss1");
			upHpRect = GlTools.createImage("Image/UpHpRect.png");
			downHpRect = GlTools.createImage("Image/DownHpRect.png");
			effect = GlTools.createImage("Image/Effect" + resIndex[ curBigLevel] + ".png");
			shadow = GlTools.createImage("Image/Shadow.png");

			bulletShoot = new Image[3];
			for (int i = 0; i < bulletShoot.length; i++) {
				bulletShoot[i] = GlTools.createImage("Image/BulletShoot" + i + ".png");
			}

			bulletBoom = new Image[1];
			for (int i = 0; i < bulletBoom.length; i++) {
				bulletBoom[i] = GlTools.createImage("Image/BulletBoom0" + i + ".png");
			}

			boomImg = GlTools.createImage("Image/BulletBoom4.png");
			// One explosion cartoon per boomPos entry, so the death loop can index both arrays
			// together.
			boomCt = new Cartoon[boomPos.length];
			for (int i = 0; i < boomCt.length; i++) {
				boomCt[i] = new Cartoon(boomImg, 10);
			}
			for (int i = 0; i < boomPos.length; i++) {
				boomPos[i][0] = Util.getRandom(-60, 60);
				boomPos[i][1] = Util.getRandom(-50, 50);
			}

			System.out.println("开始加载boss2");
			if ( !isBoss0()) {
				actionImg = GlTools.createImage("Image/Action" + resIndex[curBigLevel] + ".png");
				bossLeftCt = new Cartoon(actionImg, actionFrames[curBigLevel]);
				bossRightCt = new Cartoon(actionImg, actionFrames[curBigLevel]);
				bossRightCt.setMirror(true);

				bossImg = GlTools.createImage("Image/Boss" + resIndex[curBigLevel] + ".png");
				bossCt = new Cartoon( bossImg, 6);
			}

			// initBoss0 must run before initData, because initData's setBoss0State call needs
			// boss0Anu and boss0Frames.
			if (isBoss0()) {
				initBoss0();
			}
			initData();

			if (isBoss0()) {

			} else {
			}

			System.out.println("开始加载boss3");
		} else {
			System.out.println("不是boss 放弃加载boss");
		}
	}

	@Override
	public void releaseRes() {
		// Releases what loadRes created; boss-type-specific images and cartoons are checked for
		// null, because only one kind of boss creates them.
		if (isBoss()) {
			lasterFire.destroy();
			lasterFire = null;
			lasterFireCt.destroy();
			lasterFireCt = null;
			hurt.destroy();
			hurt = null;
			for (int i = 0; i < hurtCt.length; i++) {
				hurtCt[i].destroy();
				hurtCt[i] = null;
			}
			hurtCt = null;
			effect.destroy();
			effect = null;

			shadow.destroy();
			shadow = null;
			if (bossImg != null) {
				bossImg.destroy();
				bossImg = null;
			}
			if (newBossImg != null) {
				for (int i = 0; i < newBossImg.length; i++) {
					newBossImg[i].destroy();
					newBossImg[i] = null;
				}
				newBossImg = null;
			}
			if (bossCt != null) {
				bossCt.destroy();
				bossCt = null;
			}
			if (bossLeftCt != null) {
				bossLeftCt.destroy();
				bossLeftCt = null;
			}
			if (bossRightCt != null) {
				bossRightCt.destroy();
				bossRightCt = null;
			}
			for (int i = 0; i < bulletShoot.length; i++) {
				bulletShoot[i].destroy();
				bulletShoot[i] = null;
			}
			bulletShoot = null;
			for (int i = 0; i < bulletBoom.length; i++) {
				bulletBoom[i].destroy();
				bulletBoom[i] = null;
			}
			bulletBoom = null;
			boomImg.destroy();
			boomImg = null;
			for (int i = 0; i < boomCt.length; i++) {
				boomCt[i].destroy();
				boomCt[i] = null;
			}
			boomCt = null;
			upHpRect.destroy();
			upHpRect = null;
			downHpRect.destroy();
			downHpRect = null;
			if (boss0Bullet != null) {
				boss0Bullet.destroy();
				boss0Bullet = null;
			}
			if (boss0Anu != null) {
				boss0Anu.destroyAll();
				boss0Anu = null;
			}
		}
	}

	/**
	 * Changes the general state and sets up what that state needs: the stand counter, the walk
	 * direction, or the death timeline.
	 */
	private void setState( int state) {
		curState = state;
		switch (curState) {
		case STATE_STAND:
			count = 0;
			break;
		case STATE_MOVE:
			curScaleIndex = 0;
			// Walk direction: from the left stop go right, from the right stop go left, and from
			// the middle keep the direction of the last walk (left by default). Starting at the
			// middle, the boss patrols 400→200→400→600→400→200 and so on.
			if (curX == leftX) {
				speedX = moveSpeed;
				oldX = leftX;
			} else if (curX == rightX) {
				speedX = -moveSpeed;
				oldX = rightX;
			} else if (curX == midX) {
				if (oldX == leftX) {
					oldX = midX;
					speedX = moveSpeed;
				} else if (oldX == rightX) {
					oldX = midX;
					speedX = -moveSpeed;
				} else {
					oldX = midX;
					speedX = -moveSpeed;
				}
			}
			break;
		case STATE_SKILL:
			break;
		case STATE_DIE:
			if (isBoss0()) {
				count2 = 0;
			}
			// Restarting count2 starts the death fade and the 75-frame win delay.
			count2 = 0;
			break;
		}
	}

	/**
	 * Moves the boss and rebuilds a hit box centred on it: 130x130 for boss0, 120x150 otherwise.
	 */
	private void setPos( int x, int y) {
		curX = x;
		curY = y;
		if (isBoss0()) {
			hitW = 130;
			hitH = 130;
		} else {
			hitW = 120;
			hitH = 150;
		}
		hitX = curX - hitW / 2;
		hitY = curY - hitH / 2;
	}

	public int getX() {
		return curX;
	}

	public int getY() {
		return curY;
	}

	/**
	 * Returns the index of the first weak box that Util.isLineWidthRect reports crossed by the
	 * segment (x1,y1)-(x2,y2), or -1 when none is or no weak phase is active.
	 */
	public int isHitWeak( int x1, int y1, int x2, int y2) {
		if (isWeak) {
			hitX = curX - hitW / 2;
			hitY = curY - hitH / 2;
			for (int i = 0; i < weakData.length; i++) {
				if (Util.isLineWidthRect( x1, y1, x2, y2, weakHitData[i][0], weakHitData[i][1], weakHitData[i][2], weakHitData[i][3])) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * The body can be hit by a segment only when no weak phase is active.
	 */
	public boolean isHitBoss( int x1, int y1, int x2, int y2) {
		if (isWeak) {
			return false;
		}
		else {
			hitX = curX - hitW / 2;
			hitY = curY - hitH / 2;
			if (Util.isLineWidthRect( x1, y1, x2, y2, hitX, hitY, hitW, hitH)) {
				return true;
			}
			return false;
		}
	}
	/**
	 * Returns CollisionTools' result for the first weak box the moving source box crosses, copied
	 * into five ints with the weak index in slot 4; that result must have at most four entries.
	 */
	public int[] getHitWeakPos( int srcX, int srcY, int srcW, int srcH, int mSpeedX, int mSpeedY) {
		if (isWeak) {
			for (int i = 0; i < weakData.length; i++) {
				int[] hitData = CollisionTools.isCrossCollision( srcX, srcY, srcW, srcH, mSpeedX, mSpeedY, weakHitData[i][0], weakHitData[i][1], weakHitData[i][2], weakHitData[i][3], 0, 0);
				if ( hitData != null) {
					int[] data = new int[ 5];
					for (int j = 0; j < hitData.length; j++) {
						data[j] = hitData[j];
					}
					data[4] = i;
					return data;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns CollisionTools' hit data against the body box, or null while a weak phase is active.
	 */
	public int[] getHitPos( int srcX, int srcY, int srcW, int srcH, int bulletSpeedX, int bulletSpeedY) {
		//如果有弱点就不检测boss
		if (isWeak) {
			return null;
		}
		hitX = curX - hitW / 2;
		hitY = curY - hitH / 2;
		int[] hitData = CollisionTools.isCrossCollision( srcX, srcY, srcW, srcH, bulletSpeedX, bulletSpeedY, hitX, hitY, hitW, hitH, 0, 0);
		return hitData;
	}
	
	/**
	 * Body box test that, unlike getHitPos, also applies during a weak phase.
	 */
	public boolean iskMoveHit( int srcX, int srcY, int srcW, int srcH, int bulletSpeedX, int bulletSpeedY) {
		hitX = curX - hitW / 2;
		hitY = curY - hitH / 2;
		int[] hitData = CollisionTools.isCrossCollision( srcX, srcY, srcW, srcH, bulletSpeedX, bulletSpeedY, hitX, hitY, hitW, hitH, 0, 0);
		return hitData != null;
	}

	/**
	 * Damages weak point type if it is still alive; a broken point gets an effect at its side's
	 * position, and the weak phase ends only when no point remains, which sends a powering boss0
	 * back instead of into its strike.
	 */
	public void changeWeakHp( int type, int addHp) {
		if (isWeaks[type]) {
			weakHp[type] += addHp;
			if (weakHp[type] <= 0) {
				System.out.println("弱点" + type + "挂了");
				isWeaks[ type] = false;

				if (atkType == ATK_LEFT) {
					GameLogic.getGameGround().addEffect(6, curX + weakData[ type][0], curY + weakData[ type][1], color, 0);
				} else if (atkType == ATK_RIGHT) {
					GameLogic.getGameGround().addEffect(6, curX - weakData[ type][0], curY + weakData[ type][1], color, 0);
				}

				for (int i = 0; i < isWeaks.length; i++) {
					if (isWeaks[i]) {
						isWeak = true;
						System.out.println("弱点" + type + "还活着");
						return;
					}
				}
				System.out.println("弱点被击破");
				isWeak = false;
			}
		}
	}

	/**
	 * Damage is ignored once HP is at or below 0, so death rewards are granted once. Honor is
	 * maxHp/100, e.g. 1000 for 100000, or maxHp/1000 for the guide boss.
	 */
	public void changeHp( int addHp) {
		if (curHp > 0) {
			curHp += addHp;
			if (curHp <= 0) {
				setState( STATE_DIE);

				if (isGuideBoss()) {
					Data.honor += maxHp / 1000;
				} else {
					Data.honor += maxHp / 100;
				}

				Data.sumKillBossNum++;

				if (isBoss0()) {
					setBoss0State( ACTION_BOSS_DIE);
				}
				GameLogic.getGameUi().setKillTime();
			}
		}
	}

	public void setHit( boolean isHit) {
		this.isHit = isHit;
	}

	/**
	 * A weak point still larger than hitScial (such as the 3.0 it spawns at) ignores the hit;
	 * otherwise it is set to 1.2 and its hit timer starts.
	 */
	public void setWeakHit( int type, boolean isHit) {
		if (weakScial[type] > hitScial) {
		} else {
			weakScial[type] = hitScial;
			curHitTime[type] = 1;
		}
	}

	/**普通小子弹攻击*/
	private void startGeneralAtk( int num) {
		// Each bullet starts in the strip above the screen (x 0–800, y -48–0) and aims at a random
		// role hit cell. Its speed is distance/runCount, so it arrives in 50–60 frames: from
		// (400,-20) to (400,380) over 50 frames gives 8 per frame down.
		for (int i = 0; i < num; i++) {
			Util.getRandom(0, 2);

			int atkType1 = 0;
			int startX = 0;
			int startY = 0;

			int randomIndex = Util.getRandom(0, Data.roleHitData.length - 1);
			int targetX = GameMap.getX(Data.roleHitData[randomIndex][1]);
			int targetY = GameMap.getY(Data.roleHitData[randomIndex][0]);
			int runCount = Util.getRandom(50, 60);
			switch (atkType1) {
			case 0:
				startX = Util.getRandom(0, 800);
				startY = Util.getRandom(-48, 0);
				break;
			case 1:
				startX = Util.getRandom(-80, 0);
				startY = Util.getRandom(0, 240);
				break;
			case 2:
				startX = Util.getRandom(800, 880);
				startY = Util.getRandom(0, 240);
				break;
			}

			int distX = targetX - startX;
			int distY = targetY - startY;

			float startSpeedX = (float) distX / runCount;
			float startSpeedY = (float) distY / runCount;

			GameBullet bullet = GameLogic.getGameBullet();
			bullet.setSpeedX(startSpeedX);
			bullet.setSpeedY(startSpeedY);
			bullet.setHitW(30);
			bullet.sethitH(30);
			bullet.setPos(startX, startY);
			bullet.setCamp(GameBullet.CAMP_ENEMY);
			bullet.setBulletType(0);
			bullet.setHurt(2);
			// Base damage is 2; the guide boss raises it to 12, and big levels below 3 lower it to
			// 1.
			if (isGuideBoss()) {
				bullet.setHurt(12);
			} else if (Data.nowBigLevel < 3) {
				bullet.setHurt(1);
			}
			bullet.setMaxHp(1);
			bullet.setCurHp(1);
			Image[] imgs = { bulletShoot[0], bulletShoot[0], bulletBoom[0] };
			bullet.setCartoonData(imgs, new int[] {3, 3, 6 } );
			GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
		}
	}

	/**打boss技能*/
	private void startSkillAtk( int skillIndex) {
		/*** 技能攻击 ***/
		isBigBulletShoot = false;
		// The big bullet starts at a random point in the boss area and drifts through setSpeed2
		// toward map cell 10 or 11. Integer division truncates the drift, e.g. distX 130 over 50
		// frames gives 2.
		int startX = Util.getRandom(200, 600);
		int startY = Util.getRandom(100, 200);
		int targetX = GameMap.getX(Util.getRandom(10, 11));
		int targetY = GameMap.getY(Util.getRandom(10, 11));
		int runCount = Util.getRandom(50, 60);

		int distX = targetX - startX;
		int distY = targetY - startY;

		int startSpeedX = distX / runCount;
		int startSpeedY = distY / runCount;

		int count = skillSmallBulletPos[skillIndex].length;

		GameBullet bullet = GameLogic.getGameBullet();
		bullet.setSpeedX(0);
		bullet.setSpeedY(0);
		bullet.setSpeed2(startSpeedX, startSpeedY);
		bullet.setPos(startX, startY);
		bullet.setCamp(GameBullet.CAMP_ENEMY);
		bullet.setBulletType(0);
		bullet.setHurt(5);
		if (isGuideBoss()) {
			bullet.setHurt(20);
		}
		int hp = 0;
		if (Data.curDifficulty == 0) {
			hp = (int) (hp * Data.generalAddHpRatio[Data.curBigLevel] * 2.0f);
		} else {
			hp = (int) (hp * Data.hellAddHpRatio[Data.curBigLevel] * 1.7f);
		}
		bullet.setMaxHp(hp);
		bullet.setCurHp(hp);
		bullet.setHitW(50);
		bullet.sethitH(50);
		bigBullet = bullet;
		Image[] imgs0 = { bulletShoot[2], bulletShoot[2], bulletBoom[0] };
		bullet.setCartoonData(imgs0, new int[] {3, 3, 6 } );
		GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);

		// Each small bullet starts 26 steps out from its pattern point along a random angle and
		// moves back with the negated step, so it reaches the point after 26 frames. The same
		// truncated int step is used for both, which keeps the arrival exact. All share the big
		// bullet's drift.
		for (int i = 0; i < count; i++) {
			int flySpeed = 30;

			targetX = startX + skillSmallBulletPos[skillIndex][i][0];
			targetY = startY + skillSmallBulletPos[skillIndex][i][1];
			int randomAngle = Util.getRandom(0, 359);
			int randomSpeedX = (int) Util.getAngleX(flySpeed, randomAngle);
			int randomSpeedY = (int) Util.getAngleY(flySpeed, randomAngle);
			int randomX = targetX + randomSpeedX * 26;
			int randomY = targetY + randomSpeedY * 26;

			bullet = GameLogic.getGameBullet();
			bullet.setSpeedX(-randomSpeedX);
			bullet.setSpeedY(-randomSpeedY);
			bullet.setSpeed2(startSpeedX, startSpeedY);
			bullet.setPos(randomX, randomY);
			bullet.setTarPos(targetX, targetY);
			bullet.setCamp(GameBullet.CAMP_ENEMY);
			bullet.setBulletType(0);
			bullet.setHurt(2);
			if (isGuideBoss()) {
				bullet.setHurt(8);
			}
			bullet.setMaxHp(1);
			bullet.setCurHp(1);
			bullet.setHitW(26);
			bullet.sethitH(26);
			Image[] imgs = { bulletShoot[1], bulletShoot[1], bulletBoom[0] };
			bullet.setCartoonData(imgs, new int[] {3, 3, 6 } );
			GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
		}
	}

	public GameBullet getBigBullet() {
		return bigBullet;
	}

	/**
	 * Boss code runs only on small level 5; elsewhere every boss method returns without effect.
	 */
	public boolean isBoss() {
		if (Data.nowSmallLevel==5) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The filled bar width is the image width times curHp/maxHp, e.g. 60 pixels of 200 at 30
	 * percent. The general boss places the bar from bossImg's height, so bossImg must be loaded.
	 */
	private void drawHp( GraphicsGL g) {
		int setX = 1;
		int setY = 2;
		int x;
		int y;
		if (isBoss0()) {
			x = curX - downHpRect.getWidth() / 2 + 0;
			y = curY - 90 + 20;
		} else {
			x = curX - downHpRect.getWidth() / 2 + 0;
			y = curY - bossImg.getHeight() / 2 + 35;
		}
		g.drawImage(downHpRect, x, y, 1 + 4096);
		g.drawRegion(upHpRect, 0, 0, upHpRect.getWidth() * curHp / maxHp, upHpRect.getHeight(), 0, x + setX, y + setY, 1 + 4096);
	}

	private void drawWeak( GraphicsGL g) {
	}

	private void drawLaster( GraphicsGL g) {
		// The laser fires only at or below 30 percent HP, while standing at the middle stop,
		// during the first 20 frames of that stand. Width pulses with count % 11: 25 for 0–5, 21
		// for 6 and 10, and 17 for 7–9.
		if (curHp * 100 / maxHp <= 30 && count < 20 && curState == STATE_STAND && curX == midX) {
			if (count % 11 < 6) {
				lasterW = 25;
			} else if (count % 11 == 6) {
				lasterW = 21;
			} else if (count % 11 == 7 || count % 11 == 8 || count % 11 == 9) {
				lasterW = 17;
			} else {
				lasterW = 21;
			}
			// The beam runs from the glow point down to 90 above a 480 screen edge, e.g. curY 150
			// and offset 60 give 480-210-90 = 180.
			lasterH = 480 - (curY + effectSetH[curBigLevel]) - 90;
			drawlaster( g, 0);
			lasterFireCt.setPos(curX, curY + effectSetH[curBigLevel]);
			lasterFireCt.draw( g);
			lasterFireCt.tick();
			// The damage ticks on even count values, and only while the role is alive and
			// blockState is STATE_GENERAL.
			if (count % 2 == 0 && GameLogic.getGameRole().getCurHp() > 0 && MainGame.blockState == MainGame.STATE_GENERAL) {
				if (GameLogic.getGameSkill().isShield()) {
					GameLogic.getGameSkill().setHit( true);
					GameLogic.getGameSkill().addAbsorbHp( -1);
				} else {
					GameLogic.getGameRole().changeHp(-1);
				}
				GameLogic.getGameGround().addEffect(5, Util.getRandom(-10, 10) + 400, Util.getRandom(-10, 10) + 390);
			}
			g.setColor( 0xffffffff);
		}
	}

	/**
	 * Draws the beam as three nested bands (lasterW+8, lasterW and lasterW-12 wide), each edged by
	 * four strips fading from alpha 204 to 51. Alpha and colour are reset to 255 and white at the
	 * end for later draws.
	 */
	private void drawlaster( GraphicsGL g, int type) {
		int setW = 0;
		int startY = 0;
		//外框
		g.setColor( 0xff1254ee);
		setW = 8;
		startY = curY + effectSetH[curBigLevel];
		g.fillRect( curX - lasterW / 2 - setW / 2, startY, lasterW + setW, lasterH);
		/***1***/
		g.setAlpha( 204);
		g.fillRect( curX - (lasterW / 2 + setW / 2) - 1, startY, 2, lasterH);
		g.fillRect( curX + (lasterW / 2 + setW / 2) + 1, startY, 2, lasterH);
		/***2***/
		g.setAlpha( 153);
		g.fillRect( curX - (lasterW / 2 + setW / 2) - 3, startY, 2, lasterH);
		g.fillRect( curX + (lasterW / 2 + setW / 2) + 3, startY, 2, lasterH);
		/***3***/
		g.setAlpha( 102);
		g.fillRect( curX - (lasterW / 2 + setW / 2) - 5, startY, 2, lasterH);
		g.fillRect( curX + (lasterW / 2 + setW / 2) + 5, startY, 2, lasterH);
		/***4***/
		g.setAlpha( 51);
		g.fillRect( curX - (lasterW / 2 + setW / 2) - 7, startY, 2, lasterH);
		g.fillRect( curX + (lasterW / 2 + setW / 2) + 7, startY, 2, lasterH);
		g.setAlpha( 255);
		//安全区
		g.setColor( 0xffcefffd);
		g.fillRect( curX - lasterW / 2 + 0, startY, lasterW, lasterH);
		/***1***/
		g.setAlpha( 204);
		g.fillRect( curX - lasterW / 2 - 1, startY, 1, lasterH);
		g.fillRect( curX + lasterW / 2 + 1, startY, 1, lasterH);
		/***2***/
		g.setAlpha( 153);
		g.fillRect( curX - lasterW / 2 - 2, startY, 1, lasterH);
		g.fillRect( curX + lasterW / 2 + 2, startY, 1, lasterH);
		/***3***/
		g.setAlpha( 102);
		g.fillRect( curX - lasterW / 2 - 3, startY, 1, lasterH);
		g.fillRect( curX + lasterW / 2 + 3, startY, 1, lasterH);
		/***4***/
		g.setAlpha( 51);
		g.fillRect( curX - lasterW / 2 - 4, startY, 1, lasterH);
		g.fillRect( curX + lasterW / 2 + 4, startY, 1, lasterH);
		g.setAlpha( 255);
		//内框
		g.setColor( 0xfffffddd);
		setW = 12;
		g.fillRect( curX - lasterW / 2 + (setW / 2), startY, lasterW - setW, lasterH);
		/***1***/
		g.setAlpha( 204);
		g.fillRect( curX - (lasterW / 2 - setW / 2) - 1, startY, 1, lasterH);
		g.fillRect( curX + (lasterW / 2 - setW / 2) + 1, startY, 1, lasterH);
		/***2***/
		g.setAlpha( 153);
		g.fillRect( curX - (lasterW / 2 - setW / 2) - 2, startY, 1, lasterH);
		g.fillRect( curX + (lasterW / 2 - setW / 2) + 2, startY, 1, lasterH);			
		/***3***/
		g.setAlpha( 102);
		g.fillRect( curX - (lasterW / 2 - setW / 2) - 3, startY, 1, lasterH);
		g.fillRect( curX + (lasterW / 2 - setW / 2) + 3, startY, 1, lasterH);
		/***4***/
		g.setAlpha( 51);
		g.fillRect( curX - (lasterW / 2 - setW / 2) - 4, startY, 1, lasterH);
		g.fillRect( curX + (lasterW / 2 - setW / 2) + 4, startY, 1, lasterH);
		g.setAlpha( 255);
		g.setColor( 0xffffffff);
	}

	/**
	 * Switches the animated boss's action, plays the animation with the same index, and loads that
	 * action's countdown from its frame count. The strike actions end the weak phase, so weak
	 * points cannot be hit during them.
	 */
	private void setBoss0State( int state) {
		boss0State = state;
		switch (boss0State) {
		case ACTION_BOSS_STAND:
			System.out.println("boss站立");
			boss0Anu.setAnimation(0, -1);
			standFrame = boss0Anu.getFrameCnt();
			break;
		case ACTION_BOSS_HAND:
			System.out.println("boss伸手");
			boss0Anu.setAnimation(1, 0);
			break;
		case ACTION_BOSS_SOIL:
			System.out.println("boss扎地");
			boss0Anu.setAnimation(2, 0);
			break;
		case ACTION_BOSS_POWER:
			System.out.println("boss续力");
			boss0Anu.setAnimation(3, -1);
			break;
		case ACTION_BOSS_BACK:
			System.out.println("boss收手");
			boss0Anu.setAnimation(4, 0);
			break;
		case ACTION_BOSS_ATK:
			System.out.println("boss攻击");
			isWeak = false;
			boss0Anu.setAnimation(5, 0);
			break;
		case ACTION_BOSS_HAND2://伸手2
			System.out.println("boss伸手2");
			boss0Anu.setAnimation(6, 0);
			break;
		case ACTION_BOSS_POWER2://续力2
			System.out.println("boss续力2");
			boss0Anu.setAnimation(7, -1);
			break;
		case ACTION_BOSS_ATK2://攻击2
			System.out.println("boss攻击2");
			isWeak = false;
			boss0Anu.setAnimation(8, 0);
			break;
		case ACTION_BOSS_BACK2://收手2
			System.out.println("boss收手2");
			boss0Anu.setAnimation(9, 0);
			break;
		case ACTION_BOSS_READY://砸坑
			System.out.println("boss预备攻击");
			boss0Anu.setAnimation(10, 0);
			break;
		}
		boss0Frames[boss0State] = boss0Anu.getFrameCnt();
		System.out.println("boss0Frames[boss0State] = " + boss0Frames[boss0State]);
	}

	/**
	 * Loads the boss0 animation from a resource list and data file, sizes the per-action
	 * countdowns by its animation count, then stands the boss at the middle stop.
	 */
	private void initBoss0() {
		boss0Bullet = GlTools.createImage("Image/Boss0/BigBullet.png");

		boss0Anu = new AnuPlayer();
		String path = "Image/Boss0/all";
		String[] imgList = GameTools.loadResList("" + path +".txt");
		AnuData boss0Data = new AnuData("" + path + ".anu", imgList, false, false, 9728);
		boss0Anu.setAnuData(boss0Data);
		boss0Anu.setAnimation(0, -1);
		boss0Frames = new int[boss0Anu.getAnimationCnt()];
		setBoss0State(ACTION_BOSS_STAND);
		setPos(midX, midY + 30 - 30);
	}

}
