/*
 * Runs the player's turret character: aiming, firing, drawing, gun swaps and health. Touch input
 * reaches logicOperation(), which turns Util's press, drag or release coordinates into a target
 * point and refills overplusBulletNum. Each frame, logic() steps the hit-shake counter and
 * logicShoot(), then the tutorial gun downgrades. logicShoot() turns the target into angle1 and
 * the muzzle, bullet and barrel positions, spends shots and moves bullets from GameLogic's standby
 * list to its logic list. paint() calls logicRole() to pose the body from angle1, then draws.
 * loadRes must run first: it builds the Cartoon objects every other method uses, then calls
 * resetAll().
 */
package com.ly.a13_1_3_Eng.game;

import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.MathFP;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 玩家精灵
 *
 */
public class GameRole extends StandardElement {

	/**
	 * Filled by loadRes in the order Role{n}2, Role{n}0, Role{n}1, so roleCt actions 0, 1 and 2
	 * are the poses logicRole picks for angle1 in [0,60), [60,120) and the rest.
	 */
	private Image[] roleImg = new Image[3];// 角色资源
	/**
	 * A strip of three equal-width frames; paint cuts out frame legDir, so the strip's width must
	 * divide by three.
	 */
	private Image roleLeg;// 腿部资源
	private int x;// 炮塔x坐标
	private int y;// 炮塔y坐标
	/**
	 * angle1 is the aim angle in degrees from MathFP.myActTan; it is 90 after resetAll. angle2 =
	 * 90 - angle1 is the rotation given to every Cartoon, so it is 0 at the starting aim.
	 */
	private int angle1;// 枪口炮塔当前角度1
	private int angle2;// 枪口炮塔当前角度2
	private int fireX;// 炮口x坐标
	private int fireY;// 炮口y坐标
	/**
	 * Muzzle flash points 5 degrees below and 6 degrees above angle1, used only by guns 6 and 18,
	 * which alternate muzzles by Data.isLeft.
	 */
	private int fireLeftX;// 炮口x坐标
	private int fireLeftY;// 炮口y坐标
	private int fireRightX;// 炮口x坐标
	private int fireRightY;// 炮口y坐标
	private int bulletX;// 子弹x坐标
	private int bulletY;// 子弹y坐标
	/**
	 * Side bullet spawn points, 13 degrees either side of angle1 in logicShoot but 10 degrees in
	 * resetAll.
	 */
	private int bulletLeftX;// 子弹左x坐标
	private int bulletLeftY;// 子弹左y坐标
	private int bulletRightX;// 子弹右x坐标
	private int bulletRightY;// 子弹右y坐标
	private int curHp;// 当前血量
	private int maxHp;// 最大血量
	private int gunX;// 枪管x坐标
	private int gunY;// 枪管y坐标
	/**
	 * gunR stays 40; fireR and bulletR are overwritten on every gun change from Data.GUN_DATA
	 * columns 8 and 10.
	 */
	private int gunR = 40;// 炮塔到枪管的距离
	private int fireR = 70;// 炮塔到炮口的距离
	private int bulletR;// 炮塔到子弹的距离
	/**
	 * Frames between shots, from GUN_DATA column 3 and cut by the talent in changeGun.
	 * curSleepTime counts up in logicShoot; a shot fires once it reaches maxSleepTime.
	 */
	private int maxSleepTime = 2;// 最大休息时间
	private int curSleepTime = 0;// 当前休息时间
	private int maxSmallSleepTime = 2;// 最大休息时间
	private int curSmallSleepTime = 0;// 当前小的休息时间
	/**
	 * From GUN_DATA column 6; getBulletType lists 0 single, 1 multi, 2 chargeable, 3 recoil, and
	 * logicShoot branches on these four values.
	 */
	private int bulletType;// 子弹类型
	/**
	 * everyBulletNum shots make one paid round; curBulletNum counts shots within the round;
	 * overplusBulletNum is the shots still queued, refilled by logicOperation.
	 */
	private int everyBulletNum;// 每轮子弹数
	private int curBulletNum;// 当前第几颗子弹
	private int overplusBulletNum;// 剩余子弹数
	/**
	 * Gold charged by expendMoney after each full round (GUN_DATA column 11); 0 means the gun is
	 * free.
	 */
	private int everyExpendMoney;// 每次消耗的金币
	/**
	 * Gun ids per slot, copied from Data.CUR_ROLE_GUNS; -1 marks an empty slot. curGunType is the
	 * selected slot. Gun id 0 fires a single persistent beam bullet rather than counted shots.
	 */
	private int[] curGunGroup = new int[5];// 当前枪组
	private int curGunType = 0;// 当前枪种
	/**
	 * Slot content saved by changeGun2 just before it overwrites the slot.
	 */
	public int oldGunId;//记录上一个枪的ID
	/**
	 * Recoil offset written by changeHp and zeroed at the next logic(); getUiX/getUiY add half of
	 * it.
	 */
	private int setX;
	private int setY;
	/**
	 * Current aim target; -1,-1 means nothing is targeted, and logicOperation clears it on every
	 * call.
	 */
	private int tarX;// 目标x
	private int tarY;// 目标y
	/**
	 * Shot counters bumped per shot in logicShoot and zeroed whenever firing goes idle;
	 * cleanAtkTime zeroes only atkTime.
	 */
	private int atkTime;// 攻击次数
	private int sumAtkTime;//总共攻击次数
	/**
	 * Home position set to 400,455 in resetAll; logic() snaps x,y back to it while in STATE_SHOOT.
	 */
	private int firstX;// 初始x
	private int firstY;// 初始y
	/**
	 * STATE_STAND or STATE_SHOOT; chooses which animation branch paint runs.
	 */
	private int curState;
	public static final int role_Enemy_R = 125;
	private static final int STATE_STAND = 0;// 枪管 炮口
	private static final int STATE_SHOOT = 1;// 枪管 炮口
	private Image[] gunImg;// 枪管资源
	/**
	 * Barrel animation, one image run for 3 frames. fireCt is the main muzzle flash. fireCt1 is
	 * the right-hand flash of guns 6 and 18.
	 */
	private Cartoon gunCt;//
	private Image[] fireImg;// 炮口资源
	private Cartoon fireCt;
	private Cartoon fireCt1;
	/**
	 * gunImg is sized by this count so it can be indexed directly by gun id.
	 */
	private int gunNum = Data.GUN_DATA.length;// 枪种数
	private Image changeGun;//
	/**
	 * Sparkle played once after each gun swap while isChangeGun is true; drawChangeGunEffect
	 * clears the flag when it ends.
	 */
	private Cartoon changeGunCt;//
	private Cartoon roleCt;//
	/**
	 * Barrel images swapped in by the tutorial methods badToMidLight and badToSmallLight, and by
	 * changeGun2 for gun 0 in level 0 wave 1.
	 */
	private Image lightImg;
	private Image oldLightImg;

	private boolean isChangeGun;

	// 超电效果参数
	private static final int STEP_SUPER_NO = 0;// 无效果阶段
	private static final int STEP_SUPER_ENTER = 1;// 进入阶段
	private static final int STEP_SUPER_LIGHT = 2;// 预警阶段
	private static final int STEP_SUPER_OK = 3;// 效果产生阶段
	/**
	 * Set only through setSuperStep: NO and ENTER put supperEffectIndex at column 0, LIGHT and OK
	 * at the last column (9); superAlpha returns to 255 in every step.
	 */
	private int superStep;// 超电效果阶段
	/**
	 * Six rows of ten positions each, indexed by supperEffectIndex.
	 */
	private int[][] superEffectPos = {
			{ -80, -55, -25, 10, 50, 95, 145, 200, 260, 322 },
			{ 90, 120, 150, 180, 210, 240, 270, 300, 340, 383 },
			{ 880, 855, 825, 790, 750, 705, 655, 600, 540, 478 },
			{ 90, 120, 150, 180, 210, 240, 270, 300, 340, 383 },
			{ 400, 400, 400, 400, 400, 400, 400, 400, 400, 400 },
			{ 546, 536, 526, 516, 506, 496, 486, 476, 466, 456 }, };// 超电效果路径position
	private int supperEffectIndex = 0;
	private int superAlpha = 255;
	private int superLeftR = 50;
	private int downLeftR = 50;

	int flag = 1;
	/**
	 * Gates the tutorial downgrade in logic() and the lightTime count in logicShoot; both stay off
	 * until it is true.
	 */
	public boolean isStartBad = false;

	/**
	 * One row of pellet angle offsets per shotTyoe: SHOT_MIN fires 3 pellets, SHOT_MID 4, SHOT_MAX
	 * 5. Each value goes to one bullet's setBulletAngle.
	 */
	public GameRole() {
		shotBulletData = new int[3][]; // 三种子弹类型
		shotBulletData[0] = new int[] { -35, 0, 35 }; // 三连弹角度差
		shotBulletData[1] = new int[] { -40, -13, 13, 40 };
		shotBulletData[2] = new int[] { -50, -25, 0, 25, 50 };
	}

	/**
	 * 绘制
	 *
	 * @param g
	 */
	public void paint(GraphicsGL g) {
		// Posing runs first, so the rotations drawn this frame match the angle1 that logic just
		// computed.
		logicRole();
		// While standing, the barrel loops by rewinding its frame. The flash plays only until it
		// ends, so a shot's flash finishes after firing stops.
		switch (curState) {
		case STATE_STAND:
			gunCt.setPos(gunX, gunY);
			if (gunCt.isOver)
				gunCt.curFrameNum = 0;
			gunCt.draw(g);
			if (!gunCt.isOver) {

				gunCt.tick();
			}
			if (!fireCt.isOver) {
				// Guns 6 and 18 place the flash at the left or right muzzle point, chosen by
				// Data.isLeft.
				if (getGunId() != 6 && getGunId() != 18) {
					fireCt.setPos(fireX, fireY);
				} else {
					if (Data.isLeft) {
						fireCt.setPos(fireLeftX, fireLeftY);
					} else {
						fireCt.setPos(fireRightX, fireRightY);
					}
				}

				// Gun 0, the beam, neither draws nor ticks a flash while standing.
				if (getGunId() != 0) {
					fireCt.draw(g);
					fireCt.tick();
				}

			}
			break;
		// While shooting, gun and flash restart with setAction(0) whenever they end, so they
		// repeat for as long as the state lasts.
		case STATE_SHOOT:
			gunCt.setPos(gunX, gunY);
			gunCt.draw(g);
			if (gunCt.isOver) {
				gunCt.setAction(0);
			}
			gunCt.tick();
			if (getGunId() != 6 && getGunId() != 18) {

				fireCt.setPos(fireX, fireY);
				if (getGunId() != 0)
					fireCt.draw(g);
				if (fireCt.isOver)
					fireCt.setAction(0);
				fireCt.tick();
			} else {
				if (Data.isLeft) {
					fireCt.setPos(fireLeftX, fireLeftY);
					if (getGunId() != 0)
						fireCt.draw(g);
					if (fireCt.isOver)
						fireCt.setAction(0);

					fireCt.tick();
				} else {
					// The right muzzle uses fireCt1, so its flash runs on a timeline separate from
					// the left one.
					fireCt1.setPos(fireRightX, fireRightY);
					fireCt1.draw(g);
					if (fireCt1.isOver)
						fireCt1.setAction(0);
					fireCt1.tick();
				}
			}
			break;
		}

		// 超能绘制
		drawSuperEffect(g, 0);

		int legX = x;
		int legY = y + 10;
		int legW = roleLeg.getWidth() / 3;

		// The leg frame legDir is drawn 10 pixels below the turret. The legs never take the shake
		// offset.
		g.drawRegion(roleLeg, legW * legDir, 0, legW, roleLeg.getHeight(), 0,
				legX, legY, 65552);
		// 繪制攻擊時的震動效果
		if (curBigHitIndex > 0) {
			// While a shake runs, the body is offset by the current bigHitPos row; for index 1
			// that is +8,+7.
			int bigX = x + bigHitPos[curBigHitIndex][0];
			int bigY = y + bigHitPos[curBigHitIndex][1];
			roleCt.setPos(bigX, bigY);
		} else {
			roleCt.setPos(x, y);
		}
		roleCt.draw(g);

		// 超能绘制
		drawSuperEffect(g, 1);
		// The sparkle is drawn last, so it sits above the body.
		if (isChangeGun) {
			drawChangeGunEffect(g);
		}

	}

	private int legDir; // 腿部方向
	private static final int LEG_MID = 0; // 往前走
	private static final int LEG_RIGHT = 1; // 往右边走
	private static final int LEG_LEFT = 2; // 往左走

	public void startSuperEffect() {
		this.setSuperStep(STEP_SUPER_ENTER);
	}

	public void endSuperEffect() {
		this.setSuperStep(STEP_SUPER_NO);
	}

	/**
	 * Sets the step and resets the path index and alpha for that step; the values per step are
	 * listed at superStep.
	 */
	private void setSuperStep(int step) {
		this.superStep = step;
		switch (this.superStep) {
		case STEP_SUPER_NO:
			this.supperEffectIndex = 0;
			this.superAlpha = 255;
			break;
		case STEP_SUPER_ENTER:
			this.supperEffectIndex = 0;
			this.superAlpha = 255;
			break;
		case STEP_SUPER_LIGHT:
			this.supperEffectIndex = this.superEffectPos[0].length - 1;
			this.superAlpha = 255;
			break;
		case STEP_SUPER_OK:
			this.supperEffectIndex = this.superEffectPos[0].length - 1;
			this.superAlpha = 255;
			break;
		}
	}

	private void drawSuperEffect(GraphicsGL g, int type) {
	}

	/**
	 * 设置精灵状态
	 *
	 * @param state
	 */
	public void setState(int state) {
		// Only stores the state; paint and logicShoot read it.
		this.curState = state;
		switch (curState) {
		default:
			break;
		}
	}

	/**
	 * Frame counter that wraps to 0 past 99999999. It paces the beam sound and the tutorial
	 * timers, and logicShoot and badToSmallLight reset it.
	 */
	int count = 0;

	/**
	 * 逻辑
	 */
	public void logic() {
		count++;
		if (count > 99999999) {
			count = 0;
		}
		// ---------------攻击震动计时器
		if (curBigHitIndex > 0) {
			if (curBigHitIndex >= bigHitPos.length - 1) {
				curBigHitIndex = 0;
			} else {
				curBigHitIndex++;
			}
		}
		//
		switch (curState) {

		case STATE_SHOOT:
			// While shooting the turret is held at home.
			x = firstX;
			y = firstY;
			break;
		}
		// 每轮发射时间控制
		logicShoot();
		roleCt.tick();

		// The recoil offset and the UI hit state last one frame: changeHp sets them and this
		// clears them at the next logic.
		setX = 0;
		setY = 0;

		GameLogic.getGameUi().setBaseState(GameUi.STATE_NO);

		// Tutorial stage one: once isStartBad is set and either the beam has fired for more than
		// 35 counted frames or count passes 70, the barrel becomes the mid light gun. Stage two
		// then waits for lightTime > 35 or count > 120 and drops to the small light gun.
		GameGuide guide = GameGuide.getGameGuide();
		// 新手引导：先换为中级枪
		if (guide.isGunBadTips() && Data.isFirstLight == true
				&& Data.isMidLight == false) {
			if (isStartBad == true
					&& (lightTime > 35 || count > 70)) {
				GameLogic.getGameRole().badToMidLight();
				// 设为中级了标志
				Data.isMidLight = true;
			}
		} else if (guide.isGunBadTips() && Data.isFirstLight == true
				&& Data.isMidLight == true) {
			if (isStartBad == true
					&& (lightTime > 35 || count > 120)) {
				// 将枪掉换为小枪
				badToSmallLight();
			}
		}
	}

	/**
	 * Changes only the barrel image to lightImg. It takes gun 0's stats from GUN_DATA, leaves
	 * curGunGroup and the muzzle flash alone, drops the beam bullet and zeroes lightTime so the
	 * next stage waits its own 35 frames.
	 */
	public void badToMidLight() {
		this.isChangeGun = true;
		this.changeGunCt.setAction(0);
		Image[] imgs = { lightImg };
		int[] actionFrameNums = { 3 };
		this.gunCt.setData(imgs, actionFrameNums);
		this.gunCt.setAction(0);

		this.fireR = Data.GUN_DATA[0][8];
		this.bulletR = Data.GUN_DATA[0][10];

		this.maxSleepTime = Data.GUN_DATA[0][3];
		this.bulletType = Data.GUN_DATA[0][6];
		this.everyBulletNum = Data.GUN_DATA[0][4];
		this.everyExpendMoney = Data.GUN_DATA[0][11];
		this.overplusBulletNum = 0;
		tarX = -1;
		tarY = -1;
		// 当其使用子弹且为连续发射时(带charge) 剩下子弹为0停火时 如果正在发射 则停止发射
		if (lightBullet != null) {
			System.out.println("停止射击");
			GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, lightBullet);
			lightBullet = null;
		}
		lightTime = 0;
	}

	/**
	 * Like badToMidLight but uses oldLightImg. It also ends the tutorial: it clears isMidLight and
	 * isFirstLight, sets isBadOver and saves Data, so the guide checks in logic() stop matching.
	 */
	public void badToSmallLight() {
		this.isChangeGun = true;
		this.changeGunCt.setAction(0);
		Image[] imgs = { oldLightImg };
		int[] actionFrameNums = { 3 };
		this.gunCt.setData(imgs, actionFrameNums);
		this.gunCt.setAction(0);

		this.fireR = Data.GUN_DATA[0][8];
		this.bulletR = Data.GUN_DATA[0][10];

		this.maxSleepTime = Data.GUN_DATA[0][3];
		this.bulletType = Data.GUN_DATA[0][6];
		this.everyBulletNum = Data.GUN_DATA[0][4];
		this.everyExpendMoney = Data.GUN_DATA[0][11];
		this.overplusBulletNum = 0;
		tarX = -1;
		tarY = -1;
		// 当其使用子弹且为连续发射时(带charge) 剩下子弹为0停火时 如果正在发射 则停止发射
		if (lightBullet != null) {
			System.out.println("停止射击");
			GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, lightBullet);
			lightBullet = null;
		}
		count = 0;
		Data.isMidLight = false;
		Data.isFirstLight = false;
		Data.isBadOver = true;
		Data.saveData();
	}

	public int[][] shotBulletData;
	/**
	 * Chosen per volley in logicShoot: gun 2 gives SHOT_MIN, gun 7 gives SHOT_MID, any other
	 * multi-shot gun gives SHOT_MAX.
	 */
	private int shotTyoe;
	public static final int SHOT_MIN = 0;
	public static final int SHOT_MID = 1;
	public static final int SHOT_MAX = 2;
	/**
	 * The single beam bullet of gun 0, kept in the logic list for as long as firing continues.
	 * Every path that stops firing or swaps guns moves it back to standby and nulls it.
	 */
	private GameBullet lightBullet;
	int lightTime = 0;

	private void logicShoot() {
		// Outside STATE_GENERAL the whole firing cycle, cooldown included, is frozen.
		if (MainGame.blockState == MainGame.STATE_GENERAL) {
			// Every listed type just advances the cooldown; a bulletType outside 0 to 3 would
			// never advance it.
			switch (bulletType) {
			case 0:
				curSleepTime++;
				break;
			case 1:
				curSleepTime++;

				break;
			case 2:
				curSleepTime++;

				break;
			case 3:
				curSleepTime++;
				break;
			}

			// Idle: no target and no queued shots, so the attack counters reset and the beam, if
			// any, is withdrawn.
			if (tarX == -1 && tarY == -1 && overplusBulletNum <= 0) {
				atkTime = 0;
				sumAtkTime = 0;
				if (overplusBulletNum <= 0) {
					setState(STATE_STAND);
				}
				// 当其使用子弹且为连续发射时(带charge) 剩下子弹为0停火时 如果正在发射 则停止发射
				if (curGunGroup[curGunType] == 0) {
					if (lightBullet != null) {
						System.out.println("停止射击");
						GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, lightBullet);
						lightBullet = null;
					}
				}

			} else{
				// A new aim is computed only while a target exists. Queued shots left after the
				// target clears fire along the last angle1.
				if (tarX != -1 && tarY != -1) {
					angle1 = MathFP.myActTan(tarY - getY(), tarX - x);
					// An angle1 outside 0 to 180 leaves angle2 at its old value, so the sprites
					// keep their last rotation while the positions below use the new angle1.
					if ((angle1 >= 0 && angle1 <= 180)) {
						angle2 = 90 - angle1;
					} else {
						System.out.println("你这是点哪了 角度不对");
					}
				}
				// ---------------
				fireX = x + fireR * MathFP.cos(angle1 * 25736 / 360) / 4096;
				fireY = getY() - fireR * MathFP.sin(angle1 * 25736 / 360) / 4096;

				fireLeftX = x + fireR * MathFP.cos((angle1 - 5) * 25736 / 360) / 4096;
				fireLeftY = getY() - fireR * MathFP.sin((angle1 - 5) * 25736 / 360) / 4096;

				fireRightX = x + fireR * MathFP.cos((angle1 + 6) * 25736 / 360) / 4096;
				fireRightY = getY() - fireR * MathFP.sin((angle1 + 6) * 25736 / 360) / 4096;
				// ---------------

				bulletX = x + bulletR * MathFP.cos(angle1 * 25736 / 360) / 4096;
				bulletY = getY() - bulletR * MathFP.sin(angle1 * 25736 / 360) / 4096;

				bulletLeftX = x + bulletR * MathFP.cos((angle1 - 13) * 25736 / 360) / 4096;
				bulletLeftY = getY() - bulletR * MathFP.sin((angle1 - 13) * 25736 / 360) / 4096;

				bulletRightX = x + bulletR * MathFP.cos((angle1 + 13) * 25736 / 360) / 4096;
				bulletRightY = getY() - bulletR * MathFP.sin((angle1 + 13) * 25736 / 360) / 4096;

				// ---------------
				gunX = x + gunR * MathFP.cos(angle1 * 25736 / 360) / 4096;
				gunY = getY() - gunR * MathFP.sin(angle1 * 25736 / 360) / 4096;
				// ---------------
				if (this.curState != STATE_SHOOT) {
					setState(STATE_SHOOT);
				}
				if (overplusBulletNum <= 0) {
					setState(STATE_STAND);
				} else {
					// 每轮中攻击间隔
					if (curSleepTime < maxSleepTime) {
						if (fireCt.isOver) {
							setState(STATE_STAND);
						}
						// 单发的时候休息期不攻击
						if (bulletType != 0) {
							setState(STATE_STAND);
						}
					} else {
						// 每轮中攻击次数
						atkTime++;
						sumAtkTime++;
						// ---------------------

						if (bulletType == 1) {
							if (getGunId() == 2) {
								shotTyoe = SHOT_MIN;
							} else if (getGunId() == 7) {
								shotTyoe = SHOT_MID;
							} else {
								shotTyoe = SHOT_MAX;
							}
							for (int i = 0; i < shotBulletData[shotTyoe].length; i++) {
								GameBullet bullet = GameLogic.getGameBullet();

								bullet.setBulletAngle(shotBulletData[shotTyoe][i]);
								// 激活子弹
								GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
								AudioTools.playSound("Sound/Gun1.mp3", 0);
							}
						} else {
							// Beam sound repeats every 20 counted frames. lightTime counts beam
							// frames only during the tutorial, after count passes 20.
							int soundLightTime =20;
							if (curGunGroup[curGunType] == 0) {
								GameGuide guide = GameGuide.getGameGuide();
								if (guide.isGunBadTips() && Data.isFirstLight == true
										&& count > 20 && isStartBad == true) {
									lightTime++;
								}
								if (count % soundLightTime == 0) {
									AudioTools.playSound(
											"Sound/LightGun.mp3", 0);
								}
								// Only one beam bullet is created; later frames keep the one
								// already in the logic list.
								if (lightBullet == null) {
									// Setting count to 19 after the sound check makes the next
									// logic() bring it to 20, so the sound plays on the following
									// frame and every 20 frames after.
									count = soundLightTime-1;
									GameBullet bullet = GameLogic
											.getGameBullet();
									bullet.setState(GameBullet.STATE_HIT);
									// 激活子弹
									GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
									lightBullet = bullet;
								}
							} else {
								// Every other single or charge gun moves one bullet into the logic
								// list per shot.
								GameBullet bullet = GameLogic.getGameBullet();
								// 激活子弹
								GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
							}
							if (bulletType == 0)
							{
								if (getGunId() != 6 && getGunId() != 18) {
										// 射速最快时隔次播放音效
										if (maxSleepTime == 1) {
											Data.isBulletSound = !Data.isBulletSound;
											if (Data.isBulletSound) {
												AudioTools.playSound("Sound/Gun0.ogg", 0);
											}
										} else {
											AudioTools.playSound("Sound/Gun0.ogg", 0);
										}	
								} else {
									// For the twin-muzzle guns only the left muzzle's shots play a
									// sound.
									if (Data.isLeft) {
										AudioTools.playSound("Sound/Gun0.ogg", 0);
									}
								}
							} else if (bulletType == 2) {
								if (curGunGroup[curGunType] != 0)
									AudioTools.playSound("Sound/Gun2.mp3", 0);
							} else if (bulletType == 3) {
								AudioTools.playSound("Sound/Gun3.mp3", 0);
							}

						}
						// Gun 0 spends nothing: its queue is zeroed each shot and its cooldown is
						// never reset, so the beam lasts only while logicOperation keeps refilling
						// the queue.
						if (curGunGroup[curGunType] == 0) {
							overplusBulletNum = 0;
						} else {
							curBulletNum++;
							// The round is charged after the everyBulletNum-th shot. With
							// everyBulletNum 3, gold is spent after shots 3, 6, 9 and so on.
							if (curBulletNum >= everyBulletNum) {
								// 每轮发射完毕 扣除对应枪钱
								expendMoney();
								// 重置当前子弹数
								curBulletNum = 0;
							}
							overplusBulletNum--;
							// 每颗子弹射击结束 重置休息时间
							if (curSleepTime >= maxSleepTime) {
								curSleepTime = 0;
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Maps angle1 to a body action, leg frame and body rotation, and turns barrel and flashes by
	 * angle2. Example: angle1 30 gives angle2 60, action 0, right legs and body rotation 30.
	 * angle1 150 gives angle2 -60, action 2 and rotation -30.
	 */
	public void logicRole() {
		if (angle1 >= 0 && angle1 < 60) {
			if (roleCt.curAction != 0) {
				roleCt.setAction(0);
			}

			legDir = LEG_RIGHT;
			roleCt.setRotate(angle2 - 30);
		} else if (angle1 >= 60 && angle1 < 120) {
			if (roleCt.curAction != 1) {
				roleCt.setAction(1);
			}

			legDir = LEG_MID;
			roleCt.setRotate(angle2);
		} else {
			if (roleCt.curAction != 2) {
				roleCt.setAction(2);
			}
			legDir = LEG_LEFT;
			roleCt.setRotate(angle2 + 30);
		}
		fireCt.setRotate(angle2);
		fireCt1.setRotate(angle2);
		gunCt.setRotate(angle2);
	}

	/**
	 * Shake and half the recoil offset are added to a fixed UI anchor of 400 (y uses 485 in
	 * getUiY).
	 */
	public int getUiX() {
		int ui = 0;
		if (curBigHitIndex > 0) {
			ui = setX / 2 + 400 + bigHitPos[curBigHitIndex][0];
		} else {
			ui = setX / 2 + 400;
		}
		return ui;
	}

	public int getUiY() {
		int ui = 0;
		if (curBigHitIndex > 0) {
			ui = setY / 2 + 485 + bigHitPos[curBigHitIndex][1];
		} else {
			ui = setY / 2 + 485;
		}
		return ui;
	}

	@Override
	public void initAll() {
		// On GL devices loading is handed to the screen manager with RES_LOAD; otherwise loadRes
		// runs at once. destroyAll mirrors this with RES_RELEASE.
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		} else {
			this.loadRes();
		}
	}

	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL) {
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		} else {
			this.releaseRes();
		}
	}

	/**
	 * Needs the Cartoons from loadRes. It aims straight up, restores the saved gun slot through
	 * changeGun (which also starts the swap sparkle), and recomputes the positions. Health becomes
	 * ability column 2 plus roleLevel × 10; a base of 100 at level 3 gives 130. curSleepTime is
	 * set to maxSleepTime so the first tap fires without waiting.
	 */
	@Override
	public void resetAll() {
		firstX = 400;
		firstY = 455;

		this.x = firstX;
		this.y = firstY;

		atkTime = 0;
		sumAtkTime = 0;
		this.angle1 = 90;
		this.angle2 = 0;
		logicRole();
		changeGun(Data.curGunIndex);
		this.tarX = -1;
		this.tarY = -1;

		fireX = x + fireR * MathFP.cos(angle1 * 25736 / 360) / 4096;
		fireY = getY() - fireR * MathFP.sin(angle1 * 25736 / 360) / 4096;

		bulletX = x + bulletR * MathFP.cos(angle1 * 25736 / 360) / 4096;
		bulletY = getY() - bulletR * MathFP.sin(angle1 * 25736 / 360) / 4096;

		bulletLeftX = x + bulletR * MathFP.cos((angle1 - 10) * 25736 / 360) / 4096;
		bulletLeftY = getY() - bulletR * MathFP.sin((angle1 - 10) * 25736 / 360) / 4096;

		bulletRightX = x + bulletR * MathFP.cos((angle1 + 10) * 25736 / 360) / 4096;
		bulletRightY = getY() - bulletR * MathFP.sin((angle1 + 10) * 25736 / 360) / 4096;

		// ---------------
		gunX = x + gunR * MathFP.cos(angle1 * 25736 / 360) / 4096;
		gunY = getY() - gunR * MathFP.sin(angle1 * 25736 / 360) / 4096;

		this.setState(STATE_STAND);

		System.out.println("resetAllRole");

		//每关开始前重置血量
		maxHp = Data.curRoleAbility[Data.curRoleIndex][2]
				+ Data.roleLevel[Data.curRoleIndex] * 10;

		this.curHp = maxHp;
		this.curSleepTime = maxSleepTime;
	}

	@Override
	public void loadRes() {

		// The slot list is copied before anything else, because gun image loading and the first
		// barrel animation both read it.
		for (int j = 0; j < Data.CUR_ROLE_GUNS.length; j++) {
			curGunGroup[j] = Data.CUR_ROLE_GUNS[j];
		}
		roleLeg = GlTools.createImage("Image/Leg" + Data.curRoleIndex + ".png");
		// 角色
		roleImg = new Image[3];
		roleImg[0] = GlTools.createImage("Image/Role" + Data.curRoleIndex
				+ "2.png");
		roleImg[1] = GlTools.createImage("Image/Role" + Data.curRoleIndex
				+ "0.png");
		roleImg[2] = GlTools.createImage("Image/Role" + Data.curRoleIndex
				+ "1.png");

		Image[] imgs = { roleImg[0], roleImg[1], roleImg[2] };

		roleCt = new Cartoon(imgs, new int[] { 1, 1, 1 });
		roleCt.setAction(0);

		// 枪管
		gunImg = new Image[gunNum];
		// Only guns present in a slot at load time get an image. gunImg is indexed by gun id, so
		// changeGun and changeGun2 find images only for those ids.
		for (int i = 0; i < curGunGroup.length; i++) {
			if (curGunGroup[i] != -1) {
				gunImg[curGunGroup[i]] = GlTools.createImage("Image/Gun"
						+ curGunGroup[i] + ".png");
			}
		}

		// 新手引导的中级枪和小枪
		lightImg = GlTools.createImage("Image/NewLightGun1.png");
		oldLightImg = GlTools.createImage("Image/OldLightGun1.png");

		// The first barrel always uses slot 0's gun, so slot 0 must not be -1 here.
		Image[] imgs2 = { gunImg[curGunGroup[0]] };
		int[] actionFrameNums2 = { 3 };
		this.gunCt = new Cartoon(imgs2, actionFrameNums2);
		this.gunCt.setAction(0);

		// 炮口
		fireImg = new Image[8];
		for (int i = 0; i < fireImg.length; i++) {
			fireImg[i] = GlTools.createImage("Image/Fire" + i + ".png");
		}

		Image[] imgs3 = { fireImg[0] };
		int[] actionFrameNums3 = { 1 };
		this.fireCt = new Cartoon(imgs3, actionFrameNums3);
		this.fireCt.setAction(0);

		this.fireCt1 = new Cartoon(imgs3, actionFrameNums3);
		this.fireCt1.setAction(0);

		// 换枪闪耀
		this.changeGun = GlTools.createImage("Image/ChangeGunEffect.png");
		this.changeGunCt = new Cartoon(changeGun, 3);
		// resetAll runs last because it drives changeGun and logicRole, which need every Cartoon
		// built above.
		resetAll();

	}

	@Override
	public void releaseRes() {
		// Frees what loadRes made. The tutorial images are null-checked before being destroyed.
		this.changeGun.destroy();
		this.changeGun = null;
		this.changeGunCt.destroy();
		this.changeGunCt = null;
		this.roleLeg.destroy();
		this.roleLeg = null;
		// 角色
		for (int i = 0; i < roleImg.length; i++) {
			roleImg[i].destroy();
			roleImg[i] = null;
		}
		roleImg = null;
		this.roleCt.destroy();
		this.roleCt = null;
		// 枪管
		for (int i = 0; i < this.gunImg.length; i++) {
			if (this.gunImg[i] != null) {
				this.gunImg[i].destroy();
				this.gunImg[i] = null;
			}

		}
		this.gunImg = null;
		this.gunCt.destroy();
		this.gunCt = null;
		// 炮口
		for (int i = 0; i < this.fireImg.length; i++) {
			this.fireImg[i].destroy();
			this.fireImg[i] = null;
		}
		this.fireImg = null;
		this.fireCt.destroy();
		this.fireCt = null;
		this.fireCt1.destroy();
		this.fireCt1 = null;
		if (this.lightImg != null) {
			this.lightImg.destroy();
			this.lightImg = null;
		}
		if (this.oldLightImg != null) {
			this.oldLightImg.destroy();
			this.oldLightImg = null;
		}

	}

	/**
	 * Per-frame body shake offsets; logic() walks rows 1 to 9 after startBigHit.
	 */
	public int[][] bigHitPos = { { -10, 10 }, { 8, 7 }, { 0, -1 }, { -6, -6 },
			{ 0, 0 }, { 5, 4 }, { 4, -1 }, { -3, 2 }, { 2, 1 }, { 0, 0 } };// 攻擊時的震動效果
	public int curBigHitIndex = 0;// 攻击震动下标

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getFireX() {
		return fireX;
	}

	public int getFireY() {
		return fireY;
	}

	public int getBulletLeftX() {
		return bulletLeftX;
	}

	public int getBulletLeftY() {
		return bulletLeftY;
	}

	public int getBulletRightX() {
		return bulletRightX;
	}

	public int getBulletRightY() {
		return bulletRightY;
	}

	public int getBulletX() {
		return bulletX;
	}

	public int getBulletY() {
		return bulletY;
	}

	/**
	 * Beam helpers: getLightX1/Y1 give the point 50 along angle1 and getLightX2/Y2 the point 600
	 * along it.
	 */
	public int getLightX1() {
		int r = 50;
		int xx = x + MathFP.cos(angle1 * 25736 / 360) * r / 4096;
		return xx;
	}

	/**
	 * Returns a segment whose start is 100 out at angle1 - 10 and whose end is 600 further along
	 * angle1. getLightData2 uses +10, giving a second line parallel to this one on the other side.
	 */
	public int[] getLightData1() {
		int[] data = new int[4];

		data[0] = x + MathFP.cos((angle1 - 10) * 25736 / 360) * 100 / 4096;
		data[1] = getY() - MathFP.sin((angle1 - 10) * 25736 / 360) * 100
				/ 4096;
		int r = 600;
		data[2] = data[0] + MathFP.cos(angle1 * 25736 / 360) * r / 4096;
		data[3] = data[1] - MathFP.sin(angle1 * 25736 / 360) * r / 4096;
		return data;
	}

	public int[] getLightData2() {
		int[] data = new int[4];
		data[0] = x + MathFP.cos((angle1 + 10) * 25736 / 360) * 100 / 4096;
		data[1] = getY() - MathFP.sin((angle1 + 10) * 25736 / 360) * 100
				/ 4096;
		int r = 600;
		data[2] = data[0] + MathFP.cos(angle1 * 25736 / 360) * r / 4096;
		data[3] = data[1] - MathFP.sin(angle1 * 25736 / 360) * r / 4096;
		return data;
	}

	public int getLightY1() {
		int r = 50;
		int yy = getY() - MathFP.sin(angle1 * 25736 / 360) * r / 4096;
		return yy;
	}

	public int getLightX2() {
		int r = 600;
		int xx = x + MathFP.cos(angle1 * 25736 / 360) * r / 4096;
		return xx;
	}

	public int getLightY2() {
		int r = 600;
		int yy = getY() - MathFP.sin(angle1 * 25736 / 360) * r / 4096;
		return yy;
	}

	public int getAngle1() {
		return angle1;
	}

	public int getAngle2() {
		return angle2;
	}

	public int getAtkTime() {
		return atkTime;
	}

	public int getSumAtkTime() {
		return sumAtkTime;
	}

	public void cleanAtkTime() {
		atkTime = 0;
	}

	/**
	 * The target is cleared first, then filled from the first active input: press (px,py), then
	 * drag (dx,dy) but only above y 425, then release. Single-shot guns refill the queue on every
	 * call. Other types refill only after their cooldown, so tapping during cooldown queues
	 * nothing.
	 */
	public void logicOperation() {
		this.tarX = -1;
		this.tarY = -1;
		if (Util.px != -1 && Util.py != -1) {
			if (!isLimitShoot(Util.px, Util.py)) {
				switch (bulletType) {
				case 0:
					overplusBulletNum = everyBulletNum;
					break;
				case 1:
				case 2:
				case 3:
					// 当上次射击CD后 才设定剩余射击数量
					if (curSleepTime >= maxSleepTime) {
						overplusBulletNum = everyBulletNum;
					}
					break;
				}
				this.tarX = Util.px;
				this.tarY = Util.py;
			}
		} else if (Util.dx != -1 && Util.dy != -1
				&& !isLimitShoot(Util.dx, Util.dy)) {
			if (Util.dy < 425) {
				switch (bulletType) {
				case 0:
					overplusBulletNum = everyBulletNum;
					break;
				case 1:
				case 2:
				case 3:
					// 当上次射击CD后 才设定剩余射击数量
					if (curSleepTime >= maxSleepTime) {
						overplusBulletNum = everyBulletNum;
					}
					break;
				}
				this.tarX = Util.dx;
				this.tarY = Util.dy;
			}
		} else if (Util.rx != -1 && Util.ry != -1) {
			switch (bulletType) {
			case 0:
				if (overplusBulletNum <= 0) {
					// 同时清空目标坐标
					this.tarX = -1;
					this.tarY = -1;
				}
				break;
			case 1:
				// 同时清空目标坐标
				this.tarX = -1;
				this.tarY = -1;
				break;
			case 2:
				// 同时清空目标坐标
				this.tarX = -1;
				this.tarY = -1;
				break;
			case 3:
				// 同时清空目标坐标
				tarX = -1;
				tarY = -1;
				break;
			}
		}

	}

	/**
	 * The MotionEvent itself is not read; aiming uses the coordinates Util has already stored.
	 */
	public void onTouchEvent(MotionEvent event) {
		logicOperation();
	}

	/**
	 * Maps gun id (20 entries) to one of the eight fire images.
	 */
	private int[] gunFireIndex = { 0, 0, 2, 4, 6, 0, 1, 2, 4, 6, 1, 3, 5, 7, 1,
			3, 5, 7, 1, 1 };

	/**
	 * 取得当前枪
	 *
	 * @return
	 */
	public int getGunId() {
		return curGunGroup[curGunType];
	}

	public int getGunId(int id) {
		return curGunGroup[id];
	}

	/**
	 * 根据索引切换枪
	 *
	 * @param type
	 */
	public void changeGun(int type) {
		this.curGunType = type;
		Data.curGunIndex = type;
		int gunId = curGunGroup[curGunType];

		if (gunId != -1) {
			// ----------------- 开始闪烁特效
			this.isChangeGun = true;
			this.changeGunCt.setAction(0);
			// ----------------- 开始闪烁特效

			Image[] imgs = { gunImg[gunId] };
			int[] actionFrameNums = { 3 };
			this.gunCt.setData(imgs, actionFrameNums);
			this.gunCt.setAction(0);

			Image[] imgs2 = { fireImg[gunFireIndex[gunId]] };
			int[] actionFrameNums2 = Data.FIRE_FRAME_DATA[gunId];
			this.fireCt.setData(imgs2, actionFrameNums2);
			this.fireCt.setAction(0);

			this.fireCt1.setData(imgs2, actionFrameNums2);
			this.fireCt1.setAction(0);

			this.fireR = Data.GUN_DATA[gunId][8];
			this.bulletR = Data.GUN_DATA[gunId][10];

			this.maxSleepTime = Data.GUN_DATA[gunId][3];
			this.bulletType = Data.GUN_DATA[gunId][6];
			this.everyBulletNum = Data.GUN_DATA[gunId][4];
			this.everyExpendMoney = Data.GUN_DATA[gunId][11];
			this.overplusBulletNum = 0;
			tarX = -1;
			tarY = -1;

			// 换枪时计算天赋加成
			if (Data.everyRoleSkill[Data.curRoleIndex][6] == 11) {
				int qxzj = Data.getSkillData(11,
						Data.skillLevel[11]);
				maxSleepTime = (maxSleepTime * (100 - qxzj)) / 100;
				System.out.println("天赋加成换单速度 = " + qxzj + " 最终换弹速度 = " + maxSleepTime);
			}

			// 当其使用子弹且为连续发射时(带charge) 剩下子弹为0停火时 如果正在发射 则停止发射
			if (lightBullet != null) {
				System.out.println("停止射击");
				GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, lightBullet);
				lightBullet = null;
			}
		}
	}

	public int getOldGunId() {
		return oldGunId;
	}

	/**
	 * 根据ID切换枪
	 *
	 * @param gunId
	 */
	public void changeGun2(int gunId) {
		System.out.println("gunId = " + gunId);
		this.oldGunId = curGunGroup[curGunType];
		curGunGroup[curGunType] = gunId;

		// ----------------- 开始闪烁特效
		this.isChangeGun = true;
		this.changeGunCt.setAction(0);
		// ----------------- 开始闪烁特效
		Image[] imgs = new Image[1];
		if(gunId == 0){
			GameGuide.getGameGuide();
			if (GameLogic.getGameControl().getLevel() == 0
					&& GameLogic.getGameControl().getCurLevelCurWave() == 1) {
				imgs[0] = this.oldLightImg;
			} else {
				imgs[0] = gunImg[gunId];
			}
		}
		else {
			imgs[0] = gunImg[gunId];
		}
		int[] actionFrameNums = { 3 };
		this.gunCt.setData(imgs, actionFrameNums);
		this.gunCt.setAction(0);

		Image[] imgs2 = { fireImg[gunFireIndex[gunId]] };
		int[] actionFrameNums2 = Data.FIRE_FRAME_DATA[gunId];
		this.fireCt.setData(imgs2, actionFrameNums2);
		this.fireCt.setAction(0);

		this.fireCt1.setData(imgs2, actionFrameNums2);
		this.fireCt1.setAction(0);

		this.fireR = Data.GUN_DATA[gunId][8];
		this.bulletR = Data.GUN_DATA[gunId][10];

		this.maxSleepTime = Data.GUN_DATA[gunId][3];
		this.bulletType = Data.GUN_DATA[gunId][6];
		this.everyBulletNum = Data.GUN_DATA[gunId][4];
		this.everyExpendMoney = Data.GUN_DATA[gunId][11];
		this.overplusBulletNum = 0;
		tarX = -1;
		tarY = -1;

		// 换枪时计算天赋加成
		if (Data.everyRoleSkill[Data.curRoleIndex][6] == 11) {
			int qxzj = Data.getSkillData(11,
					Data.skillLevel[11]);
			maxSleepTime = (maxSleepTime * (100 - qxzj)) / 100;
		}

		// 当其使用子弹且为连续发射时(带charge) 剩下子弹为0停火时 如果正在发射 则停止发射
		if (lightBullet != null) {
			System.out.println("停止射击");
			GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, lightBullet);
			lightBullet = null;
		}
	}

	/**
	 * 取得主角最大血量
	 *
	 * @return
	 */
	public int getMaxHp() {
		return maxHp;
	}

	/**
	 * 取得当前主角血量
	 *
	 * @return
	 */
	public int getCurHp() {
		return curHp;
	}

	/**
	 * 更改主角血量
	 */
	public void changeHp(int addHp) {
		GameGuide guide = GameGuide.getGameGuide();
		if (!guide.isWuXianWuDi()) {
			if (addHp < 0) {
				// 计算被攻击前的攻击百分比
				int firstPercent = (curHp * 100) / maxHp;
				// 计算被攻击后的攻击百分比
				int secondPercent = ((curHp + addHp) * 100) / maxHp;
				GameUi ui = GameLogic.getGameUi();
				if (firstPercent > 90 && secondPercent <= 90) {
					switch (Data.curRoleIndex) {
					case 0:
						ui.initTalk(GameUi.TALK_BJWG);
						break;
					case 1:
						ui.initTalk(GameUi.TALK_ZJBXL);
						break;
					case 2:
						ui.initTalk(GameUi.TALK_SSS);
						break;
					case 3:
						ui.initTalk(GameUi.TALK_TYZK);
						break;
					}
				} else if (firstPercent > 50 && secondPercent <= 50) {
					ui.initTalk(GameUi.TALK_NLA);
				} else if (firstPercent > 20 && secondPercent <= 20) {
					switch (Data.curRoleIndex) {
					case 0:
						ui.initTalk(GameUi.TALK_BYFQ);
						break;
					case 1:
						ui.initTalk(GameUi.TALK_JJW);
						break;
					case 2:
						ui.initTalk(GameUi.TALK_HBNS);
						break;
					case 3:
						ui.initTalk(GameUi.TALK_YMD);
						break;
					}
				}
			}
			// On death the lose state and the analytics "Die" event, with a 1-based level number,
			// happen once; later hits only clamp curHp to 0.
			curHp += addHp;
			if (curHp <= 0) {
				if (MainGame.blockState != MainGame.STATE_LOSE) {
					curHp = 0;
					MainGame.getInstance().setState(MainGame.STATE_LOSE);
					int curBigLevel = GameLogic.getGameControl().getBigLevel();
					int curSmallLevel = GameLogic.getGameControl().getSmallLevel();
					MobclickAgent.onEvent(MainActivity.getInstance(), "Die", "Level" + (curBigLevel + 1) + "-" + (curSmallLevel + 1));
				}

				curHp = 0;
			}
			// 被攻击时的后退效果（有护盾时无）
			if (!GameLogic.getGameSkill().isShield()) {
				setX = shenSuo * MathFP.cos(angle1 * 25736 / 360) / 4096;
				setY = -shenSuo * MathFP.sin(angle1 * 25736 / 360) / 4096;
				GameLogic.getGameUi().setBaseState(GameUi.STATE_HIT);
			} else {
				setX = 0;
				setY = 0;
				GameLogic.getGameUi().setBaseState(GameUi.STATE_NO);
			}
		}
		
	}

	/**
	 * 开启攻击震动
	 */
	public void startBigHit() {
		// Index 1 starts the shake that logic() plays through bigHitPos.
		this.curBigHitIndex = 1;
	}

	/**
	 * 更改主角血量
	 */
	public void changeHp(float addHp) {
		GameGuide guide = GameGuide.getGameGuide();
		if (!guide.isWuXianWuDi()) {
			if (addHp < 0) {
				// 计算被攻击前的攻击百分比
				int firstPercent = (curHp * 100) / maxHp;
				// 计算被攻击后的攻击百分比
				int secondPercent = ((curHp + (int) addHp) * 100) / maxHp;
				GameUi ui = GameLogic.getGameUi();
				if (firstPercent > 90 && secondPercent <= 90) {

					switch (Data.curRoleIndex) {
					case 0:
						ui.initTalk(GameUi.TALK_BJWG);
						break;
					case 1:
						ui.initTalk(GameUi.TALK_ZJBXL);
						break;
					case 2:
						ui.initTalk(GameUi.TALK_SSS);
						break;
					case 3:
						ui.initTalk(GameUi.TALK_TYZK);
						break;
					}
				} else if (firstPercent > 50 && secondPercent <= 50) {
					ui.initTalk(GameUi.TALK_NLA);
				} else if (firstPercent > 20 && secondPercent <= 20) {
					switch (Data.curRoleIndex) {
					case 0:
						ui.initTalk(GameUi.TALK_BYFQ);
						break;
					case 1:
						ui.initTalk(GameUi.TALK_JJW);
						break;
					case 2:
						ui.initTalk(GameUi.TALK_HBNS);
						break;
					case 3:
						ui.initTalk(GameUi.TALK_YMD);
						break;
					}
				}

			}
			curHp = (int) (curHp + addHp);
			if (curHp <= 0) {
				if (MainGame.blockState != MainGame.STATE_LOSE) {
					curHp = 0;
					MainGame.getInstance().setState(MainGame.STATE_LOSE);
					int curBigLevel = GameLogic.getGameControl().getBigLevel();
					int curSmallLevel = GameLogic.getGameControl().getSmallLevel();
					MobclickAgent.onEvent(MainActivity.getInstance(), "Die", "Level" + (curBigLevel + 1) + "-" + (curSmallLevel + 1));
				}

				curHp = 0;
			}
			// 被攻击时的后退效果（有护盾时无）
			if (!GameLogic.getGameSkill().isShield()) {
				setX = shenSuo * MathFP.cos(angle1 * 25736 / 360) / 4096;
				setY = -shenSuo * MathFP.sin(angle1 * 25736 / 360) / 4096;
				GameLogic.getGameUi().setBaseState(GameUi.STATE_HIT);
			} else {
				setX = 0;
				setY = 0;
				GameLogic.getGameUi().setBaseState(GameUi.STATE_NO);
			}
		}
	}

	public void setMaxHp() {
		curHp = maxHp;
	}

	/**
	 * 扣除枪钱
	 */
	public void expendMoney() {
		if(everyExpendMoney!=0){
			if(!GameGuide.getGameGuide().isGuideBoss() || getGunId() !=18){
				if(Data.getGold() >=everyExpendMoney){
					Data.gold -=everyExpendMoney;
					// A floating effect showing the amount spent appears at 45 left and 50 above
					// the turret.
					GameLogic.getGameGround().addEffect(everyExpendMoney,
							x - 45, getY() - 50, 1);
				}else{
					// 金币不足 切换出小子弹
					changeGun(0);
				}
			}
		}


	}

	/**
	 * 取得当前角色的子弹类型 0 单发，1 多发，2可充能,3后坐力
	 *
	 * @return
	 */
	public int getBulletType() {
		return bulletType;
	}

	/**
	 * Each roleHitData row holds a block row and column; GameMap block sizes turn it into a pixel
	 * rectangle that is tested against the given box.
	 */
	public boolean isHitMe(int x, int y, int w, int h) {
		for (int i = 0; i < Data.roleHitData.length; i++) {
			int blockW = GameMap.blockW;
			int blockH = GameMap.blockH;
			int x2 = Data.roleHitData[i][1] * blockW;
			int y2 = Data.roleHitData[i][0] * blockH;

			if (Util.isWithCollision(x, y, w, h, x2, y2, blockW, blockH)) {
				return true;
			}
		}
		return false;
	}

	private void drawChangeGunEffect(GraphicsGL g) {
		// The sparkle is centred halfway between the turret and the muzzle flash point.
		changeGunCt.setPos((x + fireX) / 2, (fireY + getY()) / 2);
		changeGunCt.draw(g);
		changeGunCt.tick();
		if (changeGunCt.isOver) {
			isChangeGun = false;
		}
	}

	/**
	 * Recoil radius used by changeHp.
	 */
	private int shenSuo = 5;

	/**
	 * 是否被限制攻击 false不受限 true受限
	 *
	 * @param x
	 * @param y
	 */
	public boolean isLimitShoot(int x, int y) {

		boolean isLimit = false;
		if (Util.isPointCollision(Util.px, Util.py, 0, 425, 290, 55)) {
			isLimit = true;
		} else if (Util.isPointCollision(Util.px, Util.py, 510, 425, 290, 55)) {
			isLimit = true;
		} else if (Util.isPointCollision(Util.px, Util.py, 290, 454, 220, 26)) {
			isLimit = true;
		} else {
			GameUi ui = GameLogic.getGameUi();
			// 暂停按钮不可攻击区域 此区域点击不受子弹类型（单，连续，霰弹，蓄力）影响
			if (ui.getPauseButton().isHitMe(x, y)) {
				isLimit = true;
			}
			// 换枪按钮不可攻击区域
			else if (ui.isChangGun(x, y)) {
				isLimit = true;
			}
		}
		return isLimit;
	}
}
