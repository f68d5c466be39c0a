/*
 * Runs the game's tutorial overlay from one lazily created instance. It keeps a completed or
 * pending flag for each guide stage, saved to a private app file, and a current step. Each frame,
 * paint uses guideStep to dim the 800×480 screen around a highlighted button, draw an animated
 * pointer and draw talk images; timed tips also advance curStep themselves. Other game code polls
 * the isGuide queries, which combine the stage flags, curStep, the shared count frame counter and
 * level or wave state, and moves on with setStep and setState. setState saves all flags at once.
 */
package com.ly.a13_1_3_Eng.game;

import android.content.Context;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * guideState is indexed by GUIDE_PLOT to GUIDE_BOSS (0..3) and holds STATE values; its length of 4
 * also fixes how many ints saveData writes and readData reads.
 */
public class GameGuide extends StandardElement
{
	// 是否可以接着上次指引阶段 0 未完成 1 完成
	public int[] guideState = new int[4];
	/**
	 * Progress checked by the isGuide queries. STEP values are numbered in one sequence across
	 * guide types (gun 1-5, play 6-14, boss 15), so curStep++ moves to the next step.
	 */
	public int curStep = 0;
	/**
	 * Sub-stage for steps that have two screens (change gun, re-life); only STAGE_0 and STAGE_1
	 * draw anything.
	 */
	public int curStage = 0;
	/**
	 * paint reads this as a STEP constant and logic reads it as a GUIDE_ constant; the two sets
	 * share values, so 0 means both STEP_PLOT and GUIDE_CHOOSE_LEVEL.
	 */
	public int guideStep = 0;

	public static GameGuide gameGuide;

	/**
	 * Frames spent on the current timed tip; it goes back to 0 whenever a tip advances curStep.
	 */
	private int curTipsTime = 0;
	
	/**
	 * Frame counter shared by paint, the pointer animation and the delays in isSkillEnter,
	 * isGuideChooseGun and isCanChooseGun; timed tips reset it to 0 when they advance.
	 */
	public int count;
	//引导大阶段
	public static final int STAGE_0 = 0;
	public static final int STAGE_1 = 1;
	public static final int STAGE_2 = 2;
	//指引类型
	public static final int GUIDE_CHOOSE_LEVEL = 0;
	public static final int GUIDE_ENTER_GAME = 1;
	public static final int GUIDE_GAME_PLOT_0 = 2;
	public static final int GUIDE_GAME_ATK = 3;
	public static final int GUIDE_GAME_SKILL = 4;
	public static final int GUIDE_GUN_BAD_TIPS = 5;
	public static final int GUIDE_BUY_GUN = 6;
	public static final int GUIDE_DIALOG_OK = 7;
	public static final int GUIDE_EQUIP_GUN = 8;
	public static final int GUIDE_ENTER_GAME2 = 9;
	public static final int GUIDE_CHOOSE_GUN = 10;
	public static final int GUIDE_GUN_TIPS = 11;
	public static final int GUIDE_UP_SKILL = 12;
	public static final int GUIDE_RE_LIFE = 13;
	public static final int GUIDE_GAME_PLOT_1 = 14;
	public static final int GUIDE_GAME_PLOT_2 = 15;
	public static final int GUIDE_GAME_PLOT_3 = 16;
	public static final int GUIDE_GAME_PLOT_4 = 17;
	public static final int GUIDE_GAME_PLOT_5 = 18;
	public static final int GUIDE_GAME_PLOT_6 = 19;
	public static final int GUIDE_GAME_PLOT_7 = 20;
	public static final int GUIDE_GAME_PLOT_8 = 21;
	public static final int GUIDE_GAME_PLOT_9 = 22;
	public static final int GUIDE_GAME_PLOT_10 = 23;
	public static final int GUIDE_GAME_PLOT_11 = 24;
	
	//引导指针
	private Cartoon pointCt;
	//载入种类
	public int loadType;
	//加载引导
	public static final int LOAD_GUIDE = 0;
	//加载剧情
	public static final int LOAD_PLOT = 1;
	//引导完成对话
	private Image women;
	private Image point;
	
	private Image talkBlock;
	//战役剧情指引
	private Image[] plot;
	//普通攻击
	private Image generalAtk;
	//枪械损坏提示
	private Image gunBadtips;

	//引导步骤-----------------------------------------------------------------------
	//静态类型
	//引导类型-0
	public final static int GUIDE_PLOT = 0;
	//步骤
	public final static int STEP_PLOT = 0;
	
	//枪械引导类型-1
	public final static int GUIDE_GUN = 1;
	//步骤
	public final static int STEP_GUN_ENTER_GUN = 1;
	public final static int STEP_GUN_BUY_GUN = 2;
	public final static int STEP_GUN_DIALOG_OK = 3;
	public final static int STEP_GUN_EQUIP_GUN = 4;
	public final static int STEP_GUN_RETURN = 5;
	//状态
	public final static int STATE_GUIDE_COMPLETE = 1;
	public final static int STATE_GUIDE_NOT_YET = 0;
	
	//游戏流程引导-2
	public final static int GUIDE_PLAY = 2;
	//步骤
	public final static int STEP_PLAY_ENTER_LEVEL = 6;
	public final static int STEP_PLAY_ACCEPT = 7;
	public final static int STEP_PLAY_ENTER_GAME = 8;
	public final static int STEP_PLAY_SHOOT = 9;
	public final static int STEP_PLAY_BAD_TIPS = 10;
	public final static int STEP_PLAY_CAHNGE_GUN = 11;
	public final static int STEP_PLAY_MONEY_TIPS = 12;
	public final static int STEP_PLAY_SKILL_ENTER = 13;
	public final static int STEP_PLAY_SKILL_TIPS = 14;
	//游戏BOSS引导-3
	public final static int GUIDE_BOSS = 3;
	//步骤
	public final static int STEP_BOSS_RE_LIFE = 15;
	
	/**
	 * Only its length is used, to size the plot image array at 12 slots.
	 */
	private int[] plotIndex =
	{
	   0,1,2,3,4,5,6,7,8,9,10,11
	};
	
	public GameGuide()
	{
		// The saved flags are restored first and resources loaded; the loop below then marks every
		// stage complete in memory without saving, so getFirstStep finds no pending stage and
		// curStep keeps its initial 0.
		readData();
		load();
		for (int i = 0; i < guideState.length; i++)
		{
			guideState[i] = STATE_GUIDE_COMPLETE;
		}
		getFirstStep();
	}
	//载入资源
	public void load()
	{
		// loadType is set in both branches because loadRes switches on it. Under GL the screen
		// manager loads this element through dynamicRes; otherwise loadRes runs at once.
		if(DeviceConfig.SUPPORT_GL)
		{
			loadType = LOAD_GUIDE;
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		}
		else
		{
			loadType = LOAD_GUIDE;
			loadRes();
		}
	}

	public void loadPlot()
	{
	}
    //释放我们载入的图像占用的内存
	public void release()
	{
		// Mirrors load: under GL the screen manager releases, otherwise releaseRes runs directly;
		// destroyAll takes the same path.
		if(DeviceConfig.SUPPORT_GL)
		{
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		}
		else
		{
			releaseRes();
		}
	}
	//---------------------------------------------------------------------------------

	public static GameGuide getGameGuide()
	{
		// Created on the first call and reused afterwards, so the save file is read only when the
		// instance is first made.
		if (gameGuide == null)
		{
			gameGuide = new GameGuide();
		}
		return gameGuide;
	}

	//---------------------------------------------------------------------------------

	// 设置引导,我们只是做个记录，不管是否要引导,一定要做个判断
	public void setStep(int step)
	{
		guideStep = step;
	}

	public int getStep()
	{
		return guideStep;
	}

	// 改变指引的状态，引导过后（或关掉）指引后，指引的状态要变化
	public void setState(int guideType, int state)
	{
		// guideType must be 0..3; saving right away rewrites the whole four-int file on every
		// change.
		guideState[guideType] = state;
		saveData();
	}

	// ---------------引导事件,各事件前一定要加个判断，判断是否为当前要引导的状态
	// -----------------------------------------------------
	// 画出指针

	public void drawPoint(GraphicsGL g,int x, int y)
	{
		// The pointer is redrawn every frame but its animation advances only when count is a
		// multiple of 3, so it animates at a third of the frame rate.
		pointCt.setPos(x, y);
		pointCt.draw(g);
		if(count % 3 == 0)
		{
			pointCt.tick();
		}
	}

	// --------------------------------------------------------------------关卡

	public void paintChooseLevel(GraphicsGL g)
	{
		drawLightBlock(g, 27, 384, 97, 83);
		drawPoint(g, 75, 410);
	}

	public void logicChooseLevel()
	{
	}

	private void paintReturn(GraphicsGL g)
	{
		drawLightBlock(g, 7, 1, 110, 44);
		drawPoint(g, 62, 8);
	}

	// --------------------------------------------------------------------进入关卡
	private void paintEnterLevel(GraphicsGL g)
	{
		// The highlight is an 80×80 square centred on the current level's map position; the
		// pointer sits 15 px above that centre.
		int x = Data.levelPos[Data.curLevelPosIndex[0]][0];
		int y = Data.levelPos[Data.curLevelPosIndex[0]][1];
		drawLightBlock(g, x - 40, y - 40, 80, 80);
		drawPoint(g, x, y - 15);
	}

	// 确定前往

	private void paintAccept(GraphicsGL g)
	{
		drawLightBlock(g, 314, 353, 172, 64);
		drawPoint(g, 400, 370);
	}

	// --------------------------------------------------------------------游戏阶段指引
	private void painrGunEnterGun(GraphicsGL g)
	{
		drawLightBlock(g, 622, 449, 78, 29);
		drawPoint(g, 661, 448);
		// Shows plot[1] with the bubble raised 35 px above paintTalk's default row of 390.
		paintTalk(g, 1, 0, -35);
	}

	// 开始游戏
	private void paintEnterGame(GraphicsGL g)
	{
		drawLightBlock(g, 631, 416, 162, 64);
		drawPoint(g, 712, 433);
	}

	private void logicEnterGame()
	{
	}

	// 游戏剧情
	private void paintGamePlot(GraphicsGL g, int index)
	{
		// Dims the whole screen with no highlight hole, then draws the speaker, the talk bubble
		// and the plot text 50 px to the bubble's right; -1 sets opaque white again.
		g.setColor(0x91000000);
		g.fillRect(0,0,800,480);
		g.setColor(-1);
		g.drawImage(women, 120, 480, 1048592);
		g.drawImage(talkBlock, 220, 390, 65537);
		g.drawImage(plot[index], 270, 390, 65537);
	}
	
	/**
	 * paint calls this with (-20,-70), which puts the bubble at (200,320) and the text at
	 * (250,320).
	 */
	private void paintGamePlot(GraphicsGL g, int index, int setX, int setY)
	{
		g.setColor(0x91000000);
		g.fillRect(0,0,800,480);
		g.setColor(-1);
		g.drawImage(women, 120, 480, 1048592);
		g.drawImage(talkBlock, setX + 220,  setY + 390, 65537);
		g.drawImage(plot[index], setX + 270,  setY + 390, 65537);
	}

	private void paintTalk(GraphicsGL g, int index, int setX, int setY)
	{
		// Same layout as paintGamePlot without the dimming, for use after drawLightBlock has
		// already darkened around a highlight.
		g.drawImage(women, 120, 480, 1048592);
		g.drawImage(talkBlock, setX + 220, setY + 390, 65537);
		g.drawImage(plot[index], setX + 270, setY + 390, 65537);
	}
	
	private void paintGamePlot1(GraphicsGL g, int index)
	{
		g.drawImage(women, 120, 480, 1048592);
		// The bubble is drawn through GlTools.drawRegion at (480,430), with the text at (270,430),
		// 50 px above the bottom edge.
		GlTools.drawRegion(g, talkBlock, 480, 480 - 50, false, 0.0f, 0.92f);
		g.drawImage(plot[index], 270, 480 - 50, 65537);
	}

	private void logicGamePlot()
	{
	}

	// 普通攻击
	private void paintGameAtk(GraphicsGL g)
	{
		g.drawImage(generalAtk, 400, 240, 65552);
	}
	private void logicGameAtk()
	{
	}

	// 技能
	private void paintGameSkill(GraphicsGL g)
	{
		drawLightBlock(g, 114, 423, 52, 52);
		drawPoint(g, 140, 434);
	}
	
	private void logicGameSkill()
	{
	}
	
	//购买枪械
	private void paintBuyGun(GraphicsGL g)
	{
		drawLightBlock(g, 180, 217, 112, 44);
		drawPoint(g, 180 + 56, 224);
		paintTalk(g, 2, 0, 0);
	}
	
	private void logicBuyGun()
	{
		
	}
	//点击确定按钮
	private void paintDialogOk(GraphicsGL g)
	{
		drawLightBlock(g, 344, 321, 112, 42);
		drawPoint(g, 400, 327);
	}
	
	private void logicDialogOk()
	{
		
	}
	
	//装备枪
	private void paintEquipGun(GraphicsGL g)
	{
		drawLightBlock(g, 180, 247, 112, 44);
		drawPoint(g, 180 + 56, 254);
		paintTalk(g, 3, 0, 0);
	}
	
	private void logicEquipGun()
	{
		
	}
	
	//进入游戏2
	private void paintEnterGame2(GraphicsGL g)
	{
		drawLightBlock(g, 626, 419, 172, 64);
		drawPoint(g, 712, 436);
	}
	
	private void logicEnterGame2()
	{
		
	}
	
	//选择其他枪械
	private void paintChooseGun(GraphicsGL g)
	{
		drawLightBlock(g, 493, 412, 70, 70);
		drawPoint(g, 528, 432);
		
		g.drawImage(women, 120, 480, 1048592);
		g.drawImage(talkBlock, 210, 480 - 160, 65537);
		// Uses plot[4], with the bubble at (210,320) instead of paintTalk's default row.
		g.drawImage(plot[4], 260, 480 - 160, 65537);
	
	}
	
	private void logicChooseGun()
	{
		
	}
	
	private void paintChooseGun2(GraphicsGL g)
	{
		// Draws only while the in-game change-gun panel is open; otherwise this frame gets no
		// overlay.
		if(GameLogic.getGameUi().curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN)
		{
			drawLightBlock(g, 493, 299, 70, 70);
			drawPoint(g, 528, 319);
		}
	}
	
	private void logicChooseGun2()
	{
	}
	
	private void paintGunTips(GraphicsGL g)
	{
		// Draws nothing and only times the tip: after 21 frames curStep goes up by one, for
		// example from STEP_PLAY_MONEY_TIPS (12) to STEP_PLAY_SKILL_ENTER (13), and count restarts
		// at 0 for isSkillEnter's wait.
		curTipsTime++;
		if(curTipsTime > 20)
		{
			curStep++;
			curTipsTime = 0;
			count = 0;
		}
	}
	
	private void paintGunBadTips(GraphicsGL g)
	{
		System.out.println("画损坏提示");
	
		g.drawImage(gunBadtips, 400, 240, 65552);
		// Shown for 51 frames, then curStep goes up by one, for example from STEP_PLAY_BAD_TIPS
		// (10) to STEP_PLAY_CAHNGE_GUN (11); count is reset so isGuideChooseGun's 30-count delay
		// starts fresh.
		curTipsTime++;
		if(curTipsTime > 50)
		{
			curStep++;
			curTipsTime = 0;
			count = 0;
		}
	}
	
	private void paintReLife(GraphicsGL g)
	{
		drawLightBlock(g, 184, 350, 172, 64);
		drawPoint(g, 270, 367);
	}
	//复活引导2
	private void paintReLife1(GraphicsGL g)
	{
		paintGamePlot(g, 10);
	}
	
	private void paintGoCharacter(GraphicsGL g)
	{
		// The pointer x is the centre of the 146-wide highlight that starts at 167.
		int x = 167 + 73;
		drawLightBlock(g, 167, 8, 146, 56);
		drawPoint(g, x, 21);
	}
	
	//升级技能
	private void paintUpSkill(GraphicsGL g)
	{
		drawLightBlock(g, 156, 238, 74, 75);
		drawPoint(g, 193, 260);
	}
	
	//学习技能
	private void paintOkSkill(GraphicsGL g)
	{
		drawLightBlock(g, 214, 292, 172, 64);
		drawPoint(g, 300, 309);
		// Draws the speaker and bubble but, unlike paintTalk, no plot text.
		g.drawImage(women, 120, 480, 1048592);
		g.drawImage(talkBlock, 220, 410, 65537);
	}
	
	// 除高亮区域外，屏幕其余部分覆盖半透明黑色
	private void drawLightBlock(GraphicsGL g, int x, int y, int width, int height)
	{
		// Black with alpha 0x91 (145 of 255). Four rectangles cover everything except the
		// highlight. For (27,384,97,83) they cover 0-27 at full height, 27-800 above 384, 124-800
		// between 384 and 467, and 27-800 from 467 to 480, which leaves 27-124 × 384-467 clear.
		g.setColor(0x91000000);
		g.fillRect(0,0,x,480);
		g.fillRect(x, 0, 800 - x, y);
		g.fillRect(x + width, y, 800 - x - width, height);
		g.fillRect(x, y + height, 800 - x, 480 - y - height);
		g.setColor(-1);
	}

	@Override
	public void initAll() {
	}

	@Override
	public void destroyAll() {
		if (DeviceConfig.SUPPORT_GL)
		{
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		}
		else
		{
			releaseRes();
		}
	}

	@Override
	public void resetAll() {
	}

	public void paint(GraphicsGL g) {
		if(Data.isExit)
		{
			return;
		}
		// count wraps to 0 after 999999999, so the increment never overflows int.
		count++;
		if(count > 999999999)
		{
			count = 0;
		}
		// STEP_PLAY_SKILL_ENTER (13) has no case here, so that step draws nothing.
		switch (guideStep)
		{
		case STEP_PLOT:
			paintGamePlot(g, 0, -20, -70);
			break;
		case STEP_GUN_ENTER_GUN:
			painrGunEnterGun(g);
			break;
		case STEP_GUN_BUY_GUN:
			paintBuyGun(g);
			break;
		case STEP_GUN_DIALOG_OK:
			paintDialogOk(g);
			break;
		case STEP_GUN_EQUIP_GUN:
			paintEquipGun(g);
			break;
		case STEP_GUN_RETURN:
			paintReturn(g);
			break;
		case STEP_PLAY_ENTER_LEVEL:
			paintEnterLevel(g);
			break;
		case STEP_PLAY_ACCEPT:
			paintAccept(g);
			break;
		case STEP_PLAY_ENTER_GAME:
			paintEnterGame(g);
			break;
		case STEP_PLAY_SHOOT:
			paintGameAtk(g);
			break;
		case STEP_PLAY_BAD_TIPS:
			paintGunBadTips(g);
			break;
		case STEP_PLAY_CAHNGE_GUN:
			// STAGE_0 highlights the button at (493,412); STAGE_1 highlights the slot above it
			// once the panel is open; STAGE_2 draws nothing.
			switch(curStage)
			{
				case STAGE_0:
			paintChooseGun(g);
					break;
				case STAGE_1:
			paintChooseGun2(g);
					break;
			}
			break;
		case STEP_PLAY_MONEY_TIPS:
			paintGunTips(g);
			break;
		case STEP_PLAY_SKILL_TIPS:
			paintGameSkill(g);
			break;
		case STEP_BOSS_RE_LIFE:
			switch(curStage)
			{
				case STAGE_0:
			paintReLife(g);
					break;
				case STAGE_1:
			paintReLife1(g);
					break;
			}

			break;
		}
	}

	public void logic() {
		// Every handler reached here is empty, so calling logic changes no state.
		switch (guideStep) {
		case GUIDE_CHOOSE_LEVEL:
			logicChooseLevel();
			break;
		case GUIDE_ENTER_GAME:
			logicEnterGame();
			break;
		case GUIDE_GAME_PLOT_0:
			logicGamePlot();
			break;
		case GUIDE_GAME_SKILL:
			logicGameSkill();
			break;
		case GUIDE_GAME_ATK:
			logicGameAtk();
			break;
		case GUIDE_EQUIP_GUN:
			logicEquipGun();
			break;
		case GUIDE_BUY_GUN:
			logicBuyGun();
			break;
		case GUIDE_DIALOG_OK:
			logicDialogOk();
			break;
		case GUIDE_ENTER_GAME2:
			logicEnterGame2();
			break;
		case GUIDE_CHOOSE_GUN:
			switch(curStage)
			{
				case STAGE_0:
			logicChooseGun();
					break;
				case STAGE_1:
			logicChooseGun2();
					break;
			}

			break;
		}
	}
	@Override
	public void loadRes() {
		// The array is created once and kept across calls; releaseRes sets it back to null, so the
		// next loadRes makes a new one.
		if(plot == null)
		{
			plot = new Image[plotIndex.length];
		}
		switch (loadType)
		{
		default:
			return;
		}
	}
	
	/**
	 * loadRes loads no image for any loadType, so each image is null-checked.
	 */
	@Override
	public void releaseRes() {
		if(women != null) women.destroy();
		women = null;
		if(point != null) point.destroy();
		point = null;
		pointCt = null;
		if(talkBlock != null) talkBlock.destroy();
		talkBlock = null;
		
		for(int i = 0; i < plot.length; i++)
		{
			if(plot[i] != null)
			{
				plot[i].destroy();
				plot[i] = null;
			}
		}
		plot = null;
		
		if(generalAtk != null) generalAtk.destroy();
		generalAtk = null;
		if(gunBadtips != null) gunBadtips.destroy();
		gunBadtips = null;
	}
	public boolean isGuideSkill()
	{
		// All five conditions must hold: gun guide done, play guide pending, curStep at
		// STEP_PLAY_SKILL_TIPS, level 0, and skill 1 usable according to GameUi.
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET && curStep == STEP_PLAY_SKILL_TIPS && GameLogic.getGameControl().getLevel() == 0 && GameLogic.getGameUi().getIsCanUseSkill(1))
		{
			return true;
		}
		return false;
	}
	
	public boolean isSkillEnter()
	{
		// Each call on STEP_PLAY_SKILL_ENTER adds one to count until it reaches 10181, on top of
		// paint's own increments; the query becomes true only once count passes 10180 on level 0,
		// wave 2.
		if(curStep == STEP_PLAY_SKILL_ENTER && count <= 10180)
		{
			count++;
		}
		
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET && GameLogic.getGameControl().getLevel() == 0 && GameLogic.getGameControl().getCurLevelCurWave() == 2 && curStep == STEP_PLAY_SKILL_ENTER && count > 10180)
		{
			return true;
		}
		return false;
	}
	
	public boolean isCanUseProp()
	{
		// Props are blocked only while the play guide is pending on level 0 before
		// STEP_PLAY_SKILL_TIPS; for example, curStep 9 on level 0 gives false and curStep 14 gives
		// true.
		if(guideState[GUIDE_PLAY] != STATE_GUIDE_NOT_YET || GameLogic.getGameControl().getLevel() != 0 || curStep >= STEP_PLAY_SKILL_TIPS )
		{
			return true;
		}
		return false;
	}
	
	public boolean isGunBadTips()
	{
		if(GameLogic.getGameControl().getLevel() == 0 && GameLogic.getGameControl().getCurLevelCurWave() == 1 && isGuidePlayBadTips())
		{
			return true;
		}
		return false;
	}
	
	public boolean isGuideChooseGun()
	{
		// On the change-gun step each call raises count, up to 31, so the pointer appears only
		// after count passes 30.
		if(isGuidePlayChangeGun() && count <= 30)
		{
			count++;
		}
		
		if(isGuidePlayChangeGun() && count > 30 && GameLogic.getGameControl().getLevel() == 0)
		{
			return true;
		}
		return false;
	}
	
	public boolean isCanChooseGun()
	{
		// During the play guide with no medals, choosing a gun is refused before
		// STEP_PLAY_CAHNGE_GUN and for the first 30 counts of that step, matching
		// isGuideChooseGun's delay; every other case allows it.
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET && curStep < STEP_PLAY_CAHNGE_GUN && Data.getMedalNum() == 0)
		{
			return false;
		}
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET && curStep == STEP_PLAY_CAHNGE_GUN && count < 30 && Data.getMedalNum() == 0)
		{
			return false;
		}
		return true;
	}
	
	public boolean isGuideGunTips()
	{
		return false;
	}
	
	public boolean isWuXianWuDi()
	{
		// True only while the boss guide applies and Data.isWuXianWuDi is set.
		if(isGuideBoss() && Data.isWuXianWuDi)
		{
			return true;
		}
		return false;
	}

	// 是否是boss引导
	public boolean isGuideBoss() {
		// Checks the now level pair, while isLoadGuideBoss checks the cur pair; both need big
		// level 0, small level 2 and the boss guide still pending.
		if (Data.nowBigLevel == 0 && Data.nowSmallLevel == 2 && guideState[GUIDE_BOSS] == STATE_GUIDE_NOT_YET) {
			return true;
		}
		return false;
	}
	//是否载入boss引导
	public boolean isLoadGuideBoss()
	{
		if (Data.curBigLevel == 0 && Data.curSmallLevel == 2 && guideState[GUIDE_BOSS] == STATE_GUIDE_NOT_YET) {
			return true;
		}
		return false;
	}
	//是否是第一次进入游戏
	public boolean isGuidePlot()
	{
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_NOT_YET)
		{
			return true;
		}
		return false;
	}
	//枪械引导-----------------------------------------------------------------------
	//进入枪械
	public boolean isGuideGunEnterGun()
	{
		// Each gun-guide query needs the plot guide done and the gun guide pending, then matches
		// one STEP_GUN value in curStep.
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_COMPLETE && guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_GUN_ENTER_GUN)
			{
				return true;
			}
		}
		return false;
	}
	//购买枪
	public boolean isGuideGunBuyGun()
	{
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_COMPLETE && guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_GUN_BUY_GUN)
			{
				return true;
			}
		}
		return false;
	}
	//点击确定框
	public boolean isGuideGunDialogOk()
	{
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_COMPLETE && guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_GUN_DIALOG_OK)
			{
				return true;
			}
		}
		return false;
	}
	//装备枪
	public boolean isGuideGunEquipGun()
	{
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_COMPLETE && guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_GUN_EQUIP_GUN)
			{
				return true;
			}
		}
		return false;
	}
	//返回
	public boolean isGuideGunReturn()
	{
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_COMPLETE && guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_GUN_RETURN)
			{
				return true;
			}
		}
		return false;
	}
	//游戏流程引导-------------------------------------------------------------------
	//单击按钮进入关卡
	public boolean isGuidePlayEnterLevel()
	{
		// Play-guide queries need the gun guide done and the play guide pending before they match
		// curStep; this one also needs zero medals.
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_ENTER_LEVEL && Data.getMedalNum() == 0)
			{
				return true;
			}
		}
		return false;
	}
	//确认前往关卡
	public boolean isGuidePlayAccept()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_ACCEPT)
			{
				return true;
			}
		}
		return false;
	}
	//进入游戏
	public boolean isGuidePlayEnterGame()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_ENTER_GAME)
			{
				return true;
			}
		}
		return false;
	}
	//炮动
	public boolean isGuidePlayShoot()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_SHOOT)
			{
				return true;
			}
		}
		return false;
	}
	//损坏提示
	public boolean isGuidePlayBadTips()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_BAD_TIPS)
			{
				return true;
			}
		}
		return false;
	}
	//换枪
	public boolean isGuidePlayChangeGun()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_CAHNGE_GUN)
			{
				return true;
			}
		}
		return false;
	}
	//金币提示
	public boolean isGuidePlayMoneyTips()
	{
		if(guideState[GUIDE_GUN] == STATE_GUIDE_COMPLETE && guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			if(curStep == STEP_PLAY_MONEY_TIPS)
			{
				return true;
			}
		}
		return false;
	}

	public void saveData() {
		try {
			// MODE_PRIVATE without append replaces the file; the four flags are written as
			// big-endian ints in index order, the same order readData uses.
			FileOutputStream writeFile = MainActivity
					.getInstance()
					.openFileOutput("saveGuide.wx", Context.MODE_PRIVATE); // 开辟file流
			DataOutputStream os = new DataOutputStream(writeFile);
			try {
				for (int i = 0; i < guideState.length; i++) {
					os.writeInt(guideState[i]);
				}
			} finally {
				os.close();
				writeFile.close();
			}
		} catch (Exception e) {
			return;
		}
	}

	public void readData() {
		try {
			// A missing file makes openFileInput throw, and the catch below keeps guideState as it
			// was; a file with fewer than four ints replaces only the slots read before readInt
			// throws.
			FileInputStream readFile = MainActivity.getInstance()
					.openFileInput("saveGuide.wx"); // 开辟file流
			if (readFile != null) {
				DataInputStream is = new DataInputStream(readFile);
				try {
					for (int i = 0; i < guideState.length; i++) {
						guideState[i] = is.readInt();
					}
				} finally {
					is.close();
					readFile.close();
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void getFirstStep()
	{
		// Sets curStep to the first step of the first pending stage, checking plot, then gun, then
		// play. The boss flag is not checked, and if no stage is pending curStep stays as it was.
		if(guideState[GUIDE_PLOT] == STATE_GUIDE_NOT_YET)
		{
			curStep = STEP_PLOT;
			return;
		}
		if(guideState[GUIDE_GUN] == STATE_GUIDE_NOT_YET)
		{
			curStep = STEP_GUN_ENTER_GUN;
			return;
		}
		if(guideState[GUIDE_PLAY] == STATE_GUIDE_NOT_YET)
		{
			curStep = STEP_PLAY_ENTER_LEVEL;
			return;
		}
	}
}
