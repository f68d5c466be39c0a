/*
 * Draws and updates the in-battle HUD: the base sprite, gold counter, weapon-switch wheel, three
 * skill slots with cooldown masks, HP bar, wave progress bar, combo counter and combo reward, win
 * effect, last-wave warning, pause and shop buttons, and the red hit overlay. Resources come from
 * loadRes, called directly or through the screen manager's dynamicRes depending on
 * DeviceConfig.SUPPORT_GL, and releaseRes nulls them again. Each frame logic() handles input and
 * timers while paintDown and paintUp draw. Several draw methods also advance animation and game
 * state, so painting is part of the per-frame update. Other game code feeds it through
 * setKillTime, setWarnStart, setBaseState and checkCaromReward.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;
import com.umeng.analytics.MobclickAgent;

public class GameUi extends StandardElement{

	public static boolean isPrint = false;
	
	private Button button_shop,button_pause;
 	/**
 	 * baseImg is indexed [curBaseIndex][STATE_NO or STATE_HIT]; loadRes builds it as one row of
 	 * two images.
 	 */
 	private Image uiImg, num0Img, baseImg[][], changeGunDownImg, 
	hpDownImg, hpUpImg, hpUpImg2, rewardStar,rewardLight, gunEffect,changeGunUpImg,
	bloodSmall,bloodBig, waveDownImg, waveUpImg, waveTargetImg, wavePointImg, 
	skillLight, skillEffect, skillSmallBlock, caromImg, caromImg1, cdRect, lock, 
	gunLevelNum, successBlock, shopImg, pauseImg, oldLightGun1, newLightGun1;
	public Image gold, goldNum;
	/**
	 * rewardStarCt is the star that flies to the gold counter when a combo pays out; skillEffectCt
	 * holds one animation per skill slot, drawn while that slot is ready.
	 */
	private Cartoon rewardStarCt, skillEffectCt[] = new Cartoon[3];

	/**
	 * Phases of the combo reward animation run by drawCarom: the star flies in, the gold counter
	 * flashes, then the amount floats upward.
	 */
	private static final int STATE_ENTER = 0, STATE_LIGHT = 1, STATE_REWARD = 2;
	/**
	 * Phases of the banner in drawWarn: slide in, hold, slide out.
	 */
	private static final int STATE_WARN_ENTER = 0, STATE_WARN_STOP = 1, STATE_WARN_OUT = 2;
	/**
	 * These values also serve as the column index into baseImg.
	 */
	public static final int STATE_NO = 0, STATE_HIT = 1;
	/**
	 * Selects the base sprite in paintDown; logic() has only a default branch, so both states run
	 * the same update.
	 */
	public int baseState;
	private int curBaseIndex=0, curWarnState;
	/**
	 * curCaromNum counts kills in the running combo; oldCaromNum keeps the count at the moment the
	 * combo is settled.
	 */
	private int curCaromNum, oldCaromNum;
	/**
	 * App-timer value of the last kill; logicCarom settles the combo once maxCaromTime passes with
	 * no new kill.
	 */
	private long killTime;
	/**
	 * curSkillTime counts cooldown frames in logicSkill; drawSkill marks a slot ready once it
	 * exceeds maxSkillTime, which initData sets to 60.
	 */
	private int curSkillTime[] = new int[3], maxSkillTime[] = new int[3];
	/**
	 * caromScale is a percentage: setKillTime raises it to 140 and logicCarom lowers it by 10 a
	 * frame back to 100, so the combo number pops on each kill.
	 */
	private int caromScale, caromX, caromY;
	public boolean isCanUseSkill[] = new boolean[3];
	private int curMoveFrame, oldPointX, oldPointY, oldReleaseX, oldReleaseY;
	/**
	 * Per-frame offset of each wheel slot, computed in loadRes as (open position - centre) /
	 * maxMoveFrame.
	 */
	private float changeSpeed[][] = new float[3][2];
	/**
	 * Current drawn position of each wheel slot: centreX/centreY while closed, changeGunPos while
	 * open, in between while sliding.
	 */
	private int changeGunBlockPos[][] = new int[3][2];
	/**
	 * centreW and centreH come from the size of changeGunDownImg and size the touch boxes of the
	 * wheel.
	 */
	public int centreX, centreY, centreW, centreH;
	
	private Button button_skill[] = new Button[3];
	/**
	 * Moves CLOSE -> POP -> OPEN -> ENTER -> CLOSE inside logicChangeGun.
	 */
	public int curChangeGunState;
	public static final int STATE_CHANGE_GUN_CLOSE = 0;
	public static final int STATE_CHANG_GUN_POP = 1;
	public static final int STATE_CHANG_GUN_OPEN = 2;
	public static final int STATE_CHANGE_GUN_ENTER = 3;
	/**
	 * Number of sliding steps for the wheel; it is also the divisor in changeSpeed, so changing it
	 * alters the speed but not where the slots end up.
	 */
	private int maxMoveFrame = 5;
	/**
	 * endRewardX/endRewardY copy goldX/goldY at construction, so the reward star lands on the gold
	 * counter.
	 */
	private int goldX = 610, goldY = 458, jewelX = 594, jewelY = 36,setBloodX,setBloodY;
	private int curTalkTime, curTalkIndex = -1, rewardNum;
	public static final int TALK_NLA = 1, TALK_TYZK = 3, TALK_SSS = 4, TALK_BJWG = 5, 
							TALK_JJW = 6, TALK_YMD = 7, TALK_HBNS = 8,TALK_BYFQ =9,
							TALK_ZJBXL=2, TALK_PL=0;
	/**
	 * Banner step sizes in pixels: entering uses them from largest to smallest so it slows down,
	 * leaving uses them from smallest to largest so it speeds up.
	 */
	private int warnX = 803, warnY = 240, everySetWarnX[] = {35, 45, 55, 65, 75, 85, 95, 105, 115, 125},
				curSetIndex = 0;
	/**
	 * bloodAlpha is refilled to 255 by paintDown while baseState is STATE_HIT and faded by
	 * drawBlood.
	 */
	private int bloodAlpha = 0, talkAlpha = 255, maxTalkTime = 30;
	private boolean isDrawWarn;
	/** 技能位置信息 */
	private int skillPos[][] = {{48, 475}, {140, 475}, {232, 475}}, propState[], propPos[][] = {
			{30, 100}, {75, 100}, {120, 100}, {165, 100}, {210, 100}
	};
	private int buttonX = -1, buttonY = -1;
	
	/**
	 * Open positions of the three wheel slots, matched by index with changeGunBlockPos and
	 * changeSpeed.
	 */
	private int changeGunPos[][] = {{508, 372}, {582, 351}, {606, 424}};
	private boolean isCaromReward; 
	/**
	 * The reward star starts at (120,200) and ends on the gold counter; maxCaromTime is measured
	 * in app-timer units.
	 */
	private int firstRewardX = 120, firstRewardY = 200, curRewardX = firstRewardX, curRewardY = firstRewardY,	
	endRewardX = goldX, endRewardY = goldY, maxCaromTime = 1500;
	private int rewardState, caromAlpha, angle = 0;
	
	/**
	 * successScale shrinks from 2 to 1, then successAlpha fades the win banner out.
	 */
	private float successScale = 2;
	private int successAlpha = 255;
	private boolean isBattleWin;
	
	/**
	 * Draws the layer below the playfield; in the hit state it restarts the red overlay whenever
	 * the previous fade has finished, so the overlay keeps pulsing until setBaseState(STATE_NO).
	 */
	public void paintDown(GraphicsGL g) {
		g.drawImage(uiImg, 400, 480, 1048592);
		GameRole gameRole = GameLogic.getGameRole();
		switch (baseState) {
		case STATE_NO:
			g.drawImage(baseImg[curBaseIndex][STATE_NO], gameRole.getUiX(), gameRole.getUiY(), 1048592);
			break;
		case STATE_HIT:
			g.drawImage(baseImg[curBaseIndex][STATE_HIT], gameRole.getUiX(), gameRole.getUiY(), 1048592);
			if(bloodAlpha<=0){
				bloodAlpha = 255;
			}
			break;
		}
		drawCjwqEffect(g);
	}

	/**
	 * Call order sets stacking: each later call draws on top, and the blood overlay is drawn last
	 * over everything.
	 */
	public void paintUp(GraphicsGL g){
		drawMoney(g);
		drawChangeGun(g);
		drawSkill(g);
		drawHp(g);
		drawWave(g);
		drawCarom(g);
		drawSuccessEffect(g);
		drawWarn(g);
		
		button_pause.draw(g);
		button_shop.draw(g);
		drawBlood(g);
	}
	
	private void drawTalk(GraphicsGL g) {
	}

	/**
	 * Picks the talk line and resets its fade to opaque; drawTalk draws nothing, so no talk
	 * appears on screen.
	 */
	public void initTalk(int index){
		curTalkIndex = index;
		talkAlpha = 255;
	}
	
	/**
	 * tarX is the right edge of the current wave's segment of the bar; curX then backs off by one
	 * segment in proportion to the frames left. Example: bar width 200, 4 waves, wave 1, 25 of 100
	 * frames done: tarX = 300 + 100 = 400, curX = 400 - 50*75/100 = 363.
	 */
	private void drawWave(GraphicsGL g){
		int setX = 230;
		int tarX = 400 - waveUpImg.getWidth()/2;
		int maxWave = GameLogic.getGameControl().getCurLevelMaxWave();
		int curWave = GameLogic.getGameControl().getCurLevelCurWave() ;
		tarX += waveUpImg.getWidth()*(curWave+1)/maxWave ;
		int maxTime = GameLogic.getGameControl().getCurWaveMaxFrames() ;
		int curTime = GameLogic.getGameControl().getCurWaveCurFrames() ;
		// Integer division runs left to right: width/maxWave first, then multiplied by the
		// remaining frames, then divided by maxTime; maxWave and maxTime must be nonzero.
		int curX = tarX - waveUpImg.getWidth()/maxWave*(maxTime-curTime)/maxTime ;
		
		g.drawImage(waveDownImg, 630, 44, 65552);
		
		int posX = 400 - waveUpImg.getWidth()/2 ;
		// Only the left curX - posX pixels of the fill are drawn, and the whole bar is shifted
		// right by setX like the point and target markers.
		g.drawRegion(waveUpImg, 0, 0, curX - posX, waveUpImg.getHeight(), 0, posX + setX - 1, 44, 65537);
		
		//draw point
		g.drawImage(wavePointImg, curX+setX, 44, 65552);
		
		//draw target
		g.drawImage(waveTargetImg, tarX+setX, 54, 1048592);
	}

	/**
	 * 绘制技能图标、冷却和剩余数量
	 * @param g
	 */
	private void drawSkill(GraphicsGL g) {
		// The frame width is taken from the image height, so skillLight must hold square frames
		// side by side, frame i belonging to slot i.
		int frameW = skillLight.getHeight();
		MainActivity.getScrMgr().getAppTimer();
		for (int i = 0; i < 3; i++) {
			g.drawRegion(skillLight, i*frameW, 0, frameW, skillLight.getHeight(), 0,
					skillPos[i][0], skillPos[i][1], 1048592);
			// A ready slot shows its animation and the player's remaining count of that prop from
			// Data.pro.
			if(isCanUseSkill[i]){
				skillEffectCt[i].setPos(skillPos[i][0], skillPos[i][1]-26);
				skillEffectCt[i].draw(g);
				skillEffectCt[i].tick();
				switch (i) {
				case 0:
					GameTools.drawNum(g, goldNum, false, Data.pro[0], 10, skillPos[0][0], skillPos[0][1] -10, 65537);
					break;
				case 1:
					GameTools.drawNum(g, goldNum, false, Data.pro[1], 10, skillPos[1][0], skillPos[1][1] -10, 65537);
					break;
				case 2:
					GameTools.drawNum(g, goldNum, false, Data.pro[2], 10, skillPos[2][0], skillPos[2][1] -10, 65537);
					break;
				}
			}else{
				// The slot turns ready here, during drawing, not in logicSkill, and an effect is
				// spawned over the icon.
				if(curSkillTime[i]>maxSkillTime[i]){
					isCanUseSkill[i] = true;
					GameLogic.getGameGround().addEffect(3, skillPos[i][0], skillPos[i][1]-skillLight.getHeight()/2);
				}
				// The mask shrinks from the top as the cooldown runs. Example: mask height 80,
				// curSkillTime 30 of 60 gives tempSetH = 40, so only the lower 40 pixels are
				// drawn.
				int tempSetH = cdRect.getHeight()*curSkillTime[i]/maxSkillTime[i];
				g.drawRegion(cdRect, 0, tempSetH, cdRect.getWidth(), cdRect.getHeight()-tempSetH, 0, 
						skillPos[i][0], skillPos[i][1], 1048592);
			}
			
		}
	}
	
	private void drawPropIcon(GraphicsGL g) {
	}
	
	/**
	 * 绘制血条
	 * @param g
	 */
	private void drawHp(GraphicsGL g) {
		GameRole gameRole = GameLogic.getGameRole();
		int x = 5;
		int y = 0;
		// The fill width scales with curHp/maxHp; multiplying before dividing keeps precision,
		// e.g. width 300 at 50/200 HP gives 75 pixels. getMaxHp must not be 0.
		g.drawImage(hpDownImg, x, y, 4097);
		g.drawRegion(hpUpImg, 0, 0, hpUpImg.getWidth()*gameRole.getCurHp()/gameRole.getMaxHp(), 
				hpUpImg.getHeight(), 0, 76+x, 28+y, 4097);
	}

	/**
	 * 绘制换枪按钮
	 * @param g
	 */
	private void drawChangeGun(GraphicsGL g) {
		GameRole gameRole =GameLogic.getGameRole();
		int w,h;
		// The three slots are drawn first so the central button covers them while the wheel is
		// closed; frame i of changeGunUpImg is slot i's icon.
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			g.drawImage(changeGunDownImg, changeGunBlockPos[i][0], changeGunBlockPos[i][1], 65552);
			w = changeGunUpImg.getWidth()/3;
			h = changeGunUpImg.getHeight();
			g.drawRegion(changeGunUpImg, i*w, 0, w, h, 0,
					changeGunBlockPos[i][0], changeGunBlockPos[i][1], 65552);
		}
		g.drawImage(changeGunDownImg, centreX, centreY, 65552);
		w = changeGunUpImg.getWidth()/3;
		h = changeGunUpImg.getHeight();
		// 武器id与图标帧的对应关系
		int index  = gameRole.getGunId(Data.curGunIndex);
		if(GameLogic.getGameSkill().isSuperWeapon()){ // 超级武器期间显示原来的武器图标
			index = gameRole.oldGunId;
			System.out.println("555 role.getGunId = "+gameRole.getGunId(Data.curGunIndex)+" Data.curGunIndex = "+Data.curGunIndex );
		}
		if(index==0){
			index = 2;
		}else if(index == 1){
			index = 0;
		}else{
			index = 1;
		}
		g.drawRegion(changeGunUpImg, index*w,0, w,h, 0, centreX,centreY, 65552);
		// MainGame.count % 51 runs 0..50, so the glow fades from alpha 255 to 5 and grows from
		// scale 1.0 to 1.15, then snaps back.
		g.setAlpha(255 - (MainGame.count%51)*5);
		
		//放大
		g.drawRegion(gunEffect, centreX, centreY, false, 0, 1.0f+(MainGame.count%51)*0.003f);
		
		g.setAlpha(255);
		switch (curChangeGunState) {
		case STATE_CHANGE_GUN_CLOSE:
			break;
		case STATE_CHANGE_GUN_ENTER:
			break;
		case STATE_CHANG_GUN_OPEN:
			break;
		case STATE_CHANG_GUN_POP:
			break;
		}
	}
	
	/**
	 * Reacts to the touch release held in Util.rx/Util.ry; each handled tap calls Util.resetKey so
	 * the same release is not processed again.
	 */
	private void logicChangeGun(){
		GameGuide gameGuide = GameGuide.getGameGuide();
		switch (curChangeGunState) {
		case STATE_CHANGE_GUN_CLOSE:
			// The wheel opens only when no super weapon is active and the guide allows choosing a
			// gun; the hit box is a square of side centreW around the centre.
			if(!GameLogic.getGameSkill().isSuperWeapon() && gameGuide.isCanChooseGun()){
				if(Util.isPointCollision(Util.rx, Util.ry, centreX-centreW/2, centreY-centreW/2, centreW, centreW)){
					Util.resetKey();
					setChangeGunState(STATE_CHANG_GUN_POP);
					if(gameGuide.isGuideChooseGun() && gameGuide.curStage==GameGuide.STAGE_0){
						gameGuide.curStage = GameGuide.STAGE_1;
					}
				}
			}
			break;
		case STATE_CHANG_GUN_POP:
			// curMoveFrame goes 1..5 with a step each, then on 6 the slots snap to their exact
			// targets. Snapping is needed because += of a float into an int truncates: slot 1
			// moves by 10.8 and -19.2 but really by 10 and -19, reaching (578, 352) instead of
			// (582, 351).
			curMoveFrame ++;
			
			if(curMoveFrame>maxMoveFrame){
				setChangeGunState(STATE_CHANG_GUN_OPEN);
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] = changeGunPos[i][0];
					changeGunBlockPos[i][1] = changeGunPos[i][1];
				}
			}else{
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] += changeSpeed[i][0];
					changeGunBlockPos[i][1] += changeSpeed[i][1];
				}
			}
			break;
		case STATE_CHANG_GUN_OPEN:
			// Tapping the centre again closes the wheel without changing guns.
			if(Util.isPointCollision(Util.rx, Util.ry, centreX-centreW/2, centreY-centreW/2, centreW, centreW)){
				Util.resetKey();
				setChangeGunState(STATE_CHANGE_GUN_ENTER);
				break;
			}
			for (int i = 0; i < changeGunBlockPos.length; i++) {
				if(Util.isPointCollision(Util.rx, Util.ry, changeGunBlockPos[i][0]-centreW/2, changeGunBlockPos[i][1]-centreW/2, centreW, centreW)){
					Util.resetKey();
					setChangeGunState(STATE_CHANGE_GUN_ENTER);
					GameRole gameRole = GameLogic.getGameRole();
					// A slot whose gun id is -1 holds no gun; the wheel still closes but the gun
					// stays the same.
					if(gameRole.getGunId(i)!=-1){
						gameRole.changeGun(i);
						if(i!=0&&gameGuide.isGuideGunTips()){
							gameGuide.setStep(11);
						}
					}
					break;
				}
			}
			break;
		case STATE_CHANGE_GUN_ENTER:
			// Reverse slide by the same truncated steps, then snap every slot back onto the
			// centre.
			curMoveFrame ++;
			if(curMoveFrame>maxMoveFrame){
				setChangeGunState(STATE_CHANGE_GUN_CLOSE);
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] = centreX;
					changeGunBlockPos[i][1] = centreY;
				}
			}else{
				for (int i = 0; i < changeGunBlockPos.length; i++) {
					changeGunBlockPos[i][0] -= changeSpeed[i][0];
					changeGunBlockPos[i][1] -= changeSpeed[i][1];
				}
			}
			break;
		}
	}

	/**
	 * Only the two sliding states reset curMoveFrame; assigning curChangeGunState directly would
	 * skip that reset and leave a stale frame count.
	 */
	public void setChangeGunState(int state){
		curChangeGunState = state;
		switch (curChangeGunState) {
		case STATE_CHANGE_GUN_CLOSE:
			break;
		case STATE_CHANG_GUN_POP:
			curMoveFrame = 0;
			break;
		case STATE_CHANG_GUN_OPEN:
			break;
		case STATE_CHANGE_GUN_ENTER:
			curMoveFrame = 0;
			break;
		}
	}
	
	/**
	 * Runs once per frame: wheel, combo timeout, skills, pause, then shop.
	 */
	public void logic(){
		switch (baseState) {
		default:
			logicChangeGun();// 换枪
			logicCarom();
			logicSkill();	
			logicPause();
			button_shop.tick();
			// A shop tap logs an analytics event through MobclickAgent, opens the shop screen and
			// clears the pending touch.
			if(button_shop.isAction){
				// 统计商店打开事件
				System.out.println("enemyNum = "+GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC).size() );
				GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC).size() ;
				MobclickAgent.onEvent(MainActivity.getInstance(), "Shop", "Battle");
				MainActivity.getScrMgr().openShop();
				Util.resetKey();
			}
			break;
		}
	}

	/**
	 * 暂停按钮逻辑
	 */
	public void logicPause(){
		// The button is ticked each frame; when it fires the game switches to STATE_PAUSE.
		button_pause.tick();
		if(button_pause.isAction){
			System.out.println("我要暂停了=========================pause");
			MainGame.getInstance().setState(MainGame.STATE_PAUSE);
		}
	}
	
	/**
	 * Only stores the state; the visible effect comes from paintDown reading baseState.
	 */
	public void setBaseState(int state){
		baseState =state;
		switch (baseState) {
		case STATE_NO:
			break;
		case STATE_HIT:
			break;
		}
	}

	@Override
	public void initAll() {
		if(DeviceConfig.SUPPORT_GL){
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		}else{
			loadRes();
		}
	}
	
	@Override
	public void destroyAll() {
		if(DeviceConfig.SUPPORT_GL){
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		}else{
			releaseRes();
		}
	}
	
	@Override
	public void resetAll() {
		// Resets per-battle values only; loaded images are kept.
		initData();
	}

	/**
	 * Makes every skill ready with a 60-frame cooldown limit, resets the warning banner and clears
	 * any running combo reward.
	 */
	private void initData(){
		for (int i = 0; i < isCanUseSkill.length; i++) {
			isCanUseSkill[i] = true;
		}
		for (int i = 0; i < maxSkillTime.length; i++) {
			maxSkillTime[0] = 60;
			maxSkillTime[1] = 60;
			maxSkillTime[2] = 60;
		}
		curSetIndex = 0;
		curWarnState = STATE_WARN_ENTER;
		isDrawWarn = false;
		warnX = 803;
		
		isCaromReward = false;
		
		// propState is allocated once, so its length is fixed by Data.tmpEquipPropState at the
		// first call.
		if(propState==null){
			propState = new int[Data.tmpEquipPropState.length];
		}
		for (int i = 0; i < propState.length; i++) {
			propState[i] = -1;
		}
		// Packs the non-negative entries to the front in order, e.g. {-1, 3, -1, 5} becomes {3, 5,
		// -1, -1}.
		for (int i = 0; i < Data.tmpEquipPropState.length; i++) {
			if(Data.tmpEquipPropState[i]>=0){
				for (int j = 0; j < propState.length; j++) {
					if(propState[j]==-1){
						propState[j] = Data.tmpEquipPropState[i];
						break;
					}
				}
			}
		}
	}
	
	@Override
	public void loadRes() {
		rewardStar = GlTools.createImage("Image/RewardStar.png");
		rewardStarCt = new Cartoon(rewardStar, 6);
		rewardLight = GlTools.createImage("Image/RewardLight.png");
		bloodSmall = GlTools.createImage("Image/BloodSmall.png");
		bloodBig = GlTools.createImage("Image/BloodBig.png");
		successBlock = GlTools.createImage("Image/SuccessBlock.png");
		shopImg = GlTools.createImage("Image/Shop_Game.png");
		goldNum = GlTools.createImage("Image/GoldNum.png");
		gunLevelNum = GlTools.createImage("Image/GunNum.png");
		gold = GlTools.createImage("Image/Gold.png");
		caromImg = GlTools.createImage("Image/Carom.png");
		caromImg1 = GlTools.createImage("Image/Carom1.png");
		cdRect = GlTools.createImage("Image/CdRect.png");
		lock = GlTools.createImage("Image/PropLock.png");
		skillEffect = GlTools.createImage("Image/SkillEffect1.png");
		skillEffectCt = new Cartoon[3];
		skillEffectCt[0] = new Cartoon(skillEffect, 13);
		skillEffectCt[1] = new Cartoon(skillEffect, 13);
		skillEffectCt[2] = new Cartoon(skillEffect, 13);
		skillEffectCt[0].setDelay(2);
		skillEffectCt[1].setDelay(2);
		skillEffectCt[2].setDelay(2);
		skillLight = GlTools.createImage("Image/Prop.png");
		skillSmallBlock = GlTools.createImage("Image/SkillSmallBlock.png");
		// Each skill button uses the small block image as its touch area at the slot position.
		for (int i = 0; i < button_skill.length; i++) {
			button_skill[i] = new Button(skillSmallBlock, skillPos[i][0], skillPos[i][1], 1048592);
		}
		// Only base index 0 exists, loaded from Base0No.png and Base0Hit.png.
		baseImg = new Image[1][2];
		for (int i = 0; i < baseImg.length; i++) {
			baseImg[i][STATE_NO] = GlTools.createImage("Image/Base"+(i)+"No.png");
			baseImg[i][STATE_HIT] = GlTools.createImage("Image/Base"+(i)+"Hit.png");
		}
		uiImg = GlTools.createImage("Image/Ui.png");
		changeGunDownImg = GlTools.createImage("Image/ChangeGunDown.png");
		centreW = changeGunDownImg.getWidth();
		centreH = changeGunDownImg.getHeight();
		gunEffect = GlTools.createImage("Image/GunEffect.png");
		changeGunUpImg = GlTools.createImage("Image/UnLockSmallGun.png");
		hpDownImg = GlTools.createImage("Image/HpDown.png");
		hpUpImg = GlTools.createImage("Image/HpUp.png");
		hpUpImg2 = GlTools.createImage("Image/HpUp2.png");
		waveDownImg = GlTools.createImage("Image/WaveDown.png");
		waveUpImg = GlTools.createImage("Image/WaveUp.png");
		wavePointImg = GlTools.createImage("Image/WavePoint.png");
		waveTargetImg = GlTools.createImage("Image/WaveTarget.png");
		num0Img = GlTools.createImage("Image/Num0.png");
		
		pauseImg = GlTools.createImage("Image/Pause.png");
		oldLightGun1 = GlTools.createImage("Image/OldLightGun1.png");
		newLightGun1 = GlTools.createImage("Image/NewLightGun1.png");
		button_pause = new Button(pauseImg, 788, 12, 4352);
		
		button_shop = new Button(shopImg, 766, 448, 65552);
		
		setBaseIndex(0);
		
		int angle = 140;
		int everyAngle = 27;
		centreX = 528;
		centreY = 447;
		int[] everyAngles = new int[5];
		for (int i = 0; i < everyAngles.length; i++) {
			everyAngles[i] = angle - i*everyAngle;
		}
		
		for (int i = 0; i < changeSpeed.length; i++) {
			changeSpeed[i][0] = (float)(changeGunPos[i][0]-centreX)/maxMoveFrame;
			changeSpeed[i][1] = (float)(changeGunPos[i][1]-centreY)/maxMoveFrame;
		}
		
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			changeGunBlockPos[i][0] = centreX;
			changeGunBlockPos[i][1] = centreY;
		}
		initData();
	}

	@Override
	public void releaseRes() {
		rewardStar.destroy();
		rewardStar = null;
		rewardStarCt.destroy();
		rewardStarCt = null;
		rewardLight.destroy();
		rewardLight = null;
		bloodSmall.destroy();
		bloodSmall = null;
		bloodBig.destroy();
		bloodBig = null;
		successBlock.destroy();
		successBlock = null;
		caromImg1.destroy();
		caromImg1 = null;
		caromImg.destroy();
		caromImg = null;
		num0Img.destroy();
		num0Img = null;
		gunEffect.destroy();
		gunEffect = null;
		uiImg.destroy();
		uiImg = null;
		changeGunDownImg.destroy();
		changeGunDownImg = null;
		changeGunUpImg.destroy();
		changeGunUpImg = null;
		hpDownImg.destroy();
		hpDownImg = null;
		hpUpImg.destroy();
		hpUpImg = null;
		hpUpImg2.destroy();
		hpUpImg2 = null;
		waveDownImg.destroy();
		waveDownImg = null;
		waveUpImg.destroy();
		waveUpImg = null;
		wavePointImg.destroy();
		wavePointImg = null;
		waveTargetImg.destroy();
		waveTargetImg = null;
		for (int i = 0; i < baseImg.length; i++) {
			for (int j = 0; j < baseImg[i].length; j++) {
				baseImg[i][j].destroy();
				baseImg[i][j] = null;
			}
			baseImg[i] = null;
		}
		baseImg = null;

		pauseImg.destroy();
		pauseImg = null;
		skillLight.destroy();
		skillLight = null;
		skillSmallBlock.destroy();
		skillSmallBlock = null;
		cdRect.destroy();
		cdRect = null;
		lock.destroy();
		lock = null;
		
		goldNum.destroy();
		goldNum = null;
		gold.destroy();
		gold = null;
		shopImg.destroy();
		shopImg = null;
		oldLightGun1.destroy();
		oldLightGun1 = null;
		newLightGun1.destroy();
		newLightGun1 = null;
		skillEffect.destroy();
		skillEffect = null;
		for (int i = 0; i < skillEffectCt.length; i++) {
			skillEffectCt[i].destroy();
			skillEffectCt[i] = null;
		}
		skillEffectCt = null;
		gunLevelNum.destroy();
		gunLevelNum = null;
	}
	
	/**
	 * Row index into baseImg; loadRes only fills row 0.
	 */
	public void setBaseIndex(int baseIndex){
		this.curBaseIndex = baseIndex;
	}
	
	/**
	 * Fires a skill when the player owns at least one of that prop, tapped the slot, the slot is
	 * ready and GameSkill is not already running it; otherwise a cooling slot counts one frame.
	 */
	public void logicSkill(){
		GameGuide guide = GameGuide.getGameGuide();
		int skillIndex[] = Data.getCurRoleSkillIndex();
		for (int i = 0; i < button_skill.length; i++) {
			button_skill[i].tick();
			//如果道具大于0并且技能可以使用并且不是在使用中
			if(Data.pro[i] > 0 && button_skill[i].isAction && isCanUseSkill[i] && !isSkillUseing(Data.getCurRoleSkillIndex()[i])){
				GameRole gameRole = GameLogic.getGameRole();
				Data.pro[i]--;	//消耗自己获得的道具
				isCanUseSkill[i] = false;
				curSkillTime[i] = 0;
				// Skill level is medals / 10 clamped to 0..9, e.g. 47 medals -> level 4.
				int skillLevel = Data.getMedalNum()/10;
				if(skillLevel<0){
					skillLevel = 0;
				}
				if(skillLevel>9){
					skillLevel = 9;
				}
				// Slot 0 starts skill 0, slot 1 skill 2, slot 2 skill 4.
				switch (i) {
				case 0:
					GameLogic.getGameSkill().skillStart(0, skillLevel);
					break;
				case 1:
					GameLogic.getGameSkill().skillStart(2, skillLevel);
					break;
				case 2:
					GameLogic.getGameSkill().skillStart(4, skillLevel);
					break;
				}
			}else if(!isCanUseSkill[i]){
				curSkillTime[i]++;
			}
		}
	}

	/**
	 * Shrinks the combo pop each frame and, when no reward is showing and the kill timeout has
	 * passed, settles the combo.
	 */
	public void logicCarom(){
		long logicTime = MainActivity.getScrMgr().getAppTimer();
		caromScale -= 10;
		if(caromScale<=100){
			caromScale = 100;
		}
		if(!isCaromReward){
			if(logicTime - killTime >= maxCaromTime){
				killTime = logicTime;
				// Reward is n + (n/10 + 1)^2 * 3/2 with integer math: n = 5 gives 5 + 1 = 6, n =
				// 12 gives 12 + 6 = 18. Gold is credited later, at the end of the flash phase in
				// drawCarom.
				rewardNum = curCaromNum*1 + (curCaromNum/10+1)*(curCaromNum/10+1)*3/2 ;
				oldCaromNum = curCaromNum;
				curCaromNum = 0;
				// Combos under 5 kills are dropped with no reward and no animation.
				if(oldCaromNum>=5){
					isCaromReward = true;
					curRewardX = firstRewardX;
					curRewardY = firstRewardY;
					rewardState = STATE_ENTER;
					caromAlpha = 255;
				}
			}
		}
	}
	/**
	 * 结算当前连击，计算并发放连击奖励金币
	 */
	public void checkCaromReward(){
		// Same formula as logicCarom, but settles at once and, for 5 or more kills, adds rewardNum
		// to Data.gold right away while starting the reward animation.
		rewardNum = curCaromNum*1 + (curCaromNum/10+1)*(curCaromNum/10+1)*3/2 ;
		oldCaromNum = curCaromNum;
		curCaromNum = 0;
		if(oldCaromNum>=5){
			isCaromReward = true;
			curRewardX = firstRewardX;
			curRewardY = firstRewardY;
			rewardState = STATE_ENTER;
			caromAlpha = 255;
			Data.gold += rewardNum ;
		}
	}
	
	public void drawCarom(GraphicsGL g){
		if(isCaromReward){
			switch (rewardState) {
			case STATE_ENTER:
				// The star moves 40 right and 20 down per frame; from (120,200) both coordinates
				// reach the clamp at (610,458) after 13 frames, then the flash starts.
				curRewardX+=40;
				curRewardY+=20;
				if(curRewardX>=endRewardX){
					curRewardX = endRewardX;
				}
				if(curRewardY>=endRewardY){
					curRewardY = endRewardY;
				}
				if(curRewardX==endRewardX && curRewardY==endRewardY){
					rewardState = STATE_LIGHT;
					caromAlpha = 255;
				}
				rewardStarCt.setPos(curRewardX, curRewardY);
				rewardStarCt.draw(g);
				rewardStarCt.tick();
				break;
			case STATE_LIGHT:
				g.setAlpha(caromAlpha);
				g.drawImage(rewardLight, endRewardX+50, endRewardY, 65552);
				// Fades 17 a frame from 255; at 85 or below (10 frames) gold is credited and the
				// floating number starts.
				caromAlpha -= 17;
				g.setAlpha(255);
				if(caromAlpha<=85){
					caromAlpha = 255;
					rewardState = STATE_REWARD;
					Data.gold += rewardNum ;
				}
				break;
			case STATE_REWARD:
				g.setAlpha(caromAlpha);
				curRewardY-=3;
				g.drawImage(caromImg1, curRewardX+70-50, curRewardY, 65792);
				
				GameTools.drawNum(g, goldNum, false, rewardNum, 10, curRewardX+75-50, curRewardY, 65537);
				// Floats 3 pixels up and fades 17 a frame, ending after 15 frames and returning to
				// the idle state.
				caromAlpha -= 17;
				g.setAlpha(255);
				if(caromAlpha<=0){
					caromAlpha = 255;
					isCaromReward = false;
					rewardState = STATE_ENTER;
				}
				break;
			}
		}else{
			
			// With no reward showing, a combo of 5 or more is shown at caromScale percent.
			if(curCaromNum>=5){
				GlTools.drawRegion(g, caromImg, caromX+20, caromY-16, false,
						0, caromScale/100.0f);
				GameTools.drawNum(g, num0Img, false, curCaromNum, 11, caromX, caromY, caromScale, 65792);
			}
		}
	}
	
	/**
	 * Called on each enemy kill: every 30th kill in a combo starts talk TALK_PL, the pop is only
	 * restarted when no reward is showing, and the timeout restarts from now.
	 */
	public void setKillTime(){	//敌人死亡后连击数加1
		curCaromNum++;
		if(curCaromNum%30 == 0){
			initTalk(TALK_PL);
		}
		caromX = 120;
		caromY = 200;
		if(!isCaromReward){
			caromScale = 140;
		}
		killTime = MainActivity.getScrMgr().getAppTimer();
	}
	
	public void drawCjwqEffect(GraphicsGL g){
	}
	
	public void drawMoney(GraphicsGL g){
		// Gold icon sits 20 pixels left of the number.
		g.drawImage(gold, goldX - 20, goldY+4, 65552);
		GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, goldX, goldY+4, 65537);
	}
	
	public void drawWarn(GraphicsGL g){
		if(!isDrawWarn){
			return;
		}
		// 从右侧减速滑入到屏幕中间，停留后加速滑出左侧
		switch(curWarnState){
		case STATE_WARN_ENTER:
			// Entering steps run 125, 115, 105, 95 from 803, giving 678, 563, 458, 363; the fourth
			// step passes 400, so the banner snaps to 400 and holds.
			warnX -= everySetWarnX[everySetWarnX.length - 1 - curSetIndex];
			// The ++ only runs when the banner is still right of 400, because || stops at the
			// first true test.
			if(warnX <= 400 || ++curSetIndex >= everySetWarnX.length){
				warnX = 400;
				curSetIndex = 0;
				curWarnState = STATE_WARN_STOP;
			}
			break;
		case STATE_WARN_STOP:
			// Holds for 30 frames.
			if(++curSetIndex >= 30){
				curSetIndex = 0;
				curWarnState = STATE_WARN_OUT;
			}
			break;
		case STATE_WARN_OUT:
			// Exit steps grow from 35 to 125 and then stay at 125 until the banner is past -400.
			warnX -= everySetWarnX[Math.min(curSetIndex++, everySetWarnX.length - 1)];
			if(warnX < -400){
				isDrawWarn = false;
			}
			break;
		}
		g.setColor(0xffff0000);
		g.drawString("WARNING: LAST WAVE", warnX, warnY, 65552);
		g.setColor(0xffffffff);
	}

	/**
	 * Starts the banner off screen at the right from the entering phase.
	 */
	public void setWarnStart(){
		isDrawWarn = true;
		warnX = 803;
		curSetIndex = 0;
		curWarnState = STATE_WARN_ENTER;
		System.out.println("last wave warning");
	}

	public void setAllSkillCanUse(){
		for (int i = 0; i < isCanUseSkill.length; i++) {
			isCanUseSkill[i] = true;
		}
	}
	
	public boolean getIsCanUseSkill(int index){
		return isCanUseSkill[index];
	}
	
	/**
	 * 判断技能是否正在使用
	 * @param index
	 * @return
	 */
	public boolean isSkillUseing(int index){
		GameSkill skill = GameLogic.getGameSkill();
		for (int i = 0; i < skill.skillIndex.length; i++) {
			if(skill.skillIndex[i]==index){
				return true;
			}
		}
		return false;
	}
	/**
	 * 战斗胜利：播放音效，结算连击奖励并切换到过关状态
	 */
	public void setBattleWin() {
		MainGame.getInstance().getLevelScore();
		AudioTools.playSound("Sound/Win.mp3", 0);
		GameLogic.getGameUi().checkCaromReward();
		MainGame.getInstance().setState(MainGame.STATE_WIN);
	}
	
	/**
	 * Scale drops 0.2 a frame from 2 to 1 (5 frames), then alpha drops 9 a frame; after 29 frames
	 * it is at or below 0, the combo is settled and the win screen starts.
	 */
	private void drawSuccessEffect(GraphicsGL g) {
		if(isBattleWin){
			System.out.println("赢啦");
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false,
					0, successScale);
			successScale-=0.2f;
			if(successScale<1.0f){
				successScale = 1.0f;
				successAlpha -= 9;
				if(successAlpha<=0){
					isBattleWin = false;
					successAlpha = 255;
					GameLogic.getGameUi().checkCaromReward();
					MainGame.getInstance().setState(MainGame.STATE_WIN);
				}
			}
			g.setAlpha(255);
		}
	}
	
	public void drawBlood(GraphicsGL g) {
		// Shown only while MainGame.blockState is STATE_GENERAL; splashes sit at the four corners
		// with offsets scaled by different factors.
		if(MainGame.blockState == MainGame.STATE_GENERAL){
			g.setAlpha(bloodAlpha);
			if(bloodAlpha>0){
				g.drawRegion(bloodSmall, 0, 0, bloodSmall.getWidth(), bloodSmall.getHeight(), 3, 0-setBloodX*3, 0-setBloodY*6, 4097);
				g.drawRegion(bloodBig, 0, 0, bloodBig.getWidth(), bloodBig.getHeight(), 2, 800+setBloodX, 0-setBloodY ,4352);
				g.drawRegion(bloodSmall, 0, 0, bloodSmall.getWidth(), bloodSmall.getHeight(), 2, 0-setBloodX ,480+setBloodY, 1048577);
				g.drawImage(bloodSmall, 800+setBloodX*5, 480+setBloodY*5, 1048832);
				bloodAlpha-=9;
				// When a fade ends, new random offsets from Util.getRandom(5, 10) are picked so
				// the next flash lands slightly differently.
				if(bloodAlpha<=0){
					bloodAlpha = 0;
					setBloodX = Util.getRandom(5, 10);
					setBloodY = Util.getRandom(5, 10);
				}
			}
			g.setAlpha(255);
		}
	}

	public Button getPauseButton() {
		return this.button_pause;
	}
	
	/**
	 * While the wheel is open or sliding, each slot box (centreW by centreH) and the centre square
	 * count; when closed, only the centre square does.
	 */
	public boolean isChangGun(int touchX,int touchY){
		if(curChangeGunState!=STATE_CHANGE_GUN_CLOSE){
			for (int i = 0; i < changeGunBlockPos.length; i++) {
				if(Util.isPointCollision(touchX, touchY, changeGunBlockPos[i][0]-centreW/2, changeGunBlockPos[i][1]-centreH/2, centreW, centreH)){
					return true;
				}
			}
			if(Util.isPointCollision(touchX, touchY, centreX-centreW/2, centreY-centreW/2, centreW, centreW)){
				return true;
			}
		}else{
			if(Util.isPointCollision(touchX, touchY, centreX-centreW/2, centreY-centreW/2, centreW, centreW)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 新手引导：选择武器逻辑
	 */
	public void logicGuideChooseGun(){
		GameGuide guide = GameGuide.getGameGuide();
		for (int i = 0; i < changeGunBlockPos.length; i++) {
			if(i!=1){// 只响应1号位置的武器
				continue;
			}
			if(Util.isPointCollision(Util.rx, Util.ry, changeGunBlockPos[i][0]-centreW/2, changeGunBlockPos[i][1]-centreW/2, centreW, centreW)){
				Util.resetKey();
				setChangeGunState(STATE_CHANGE_GUN_ENTER);
				GameRole role = GameLogic.getGameRole();
				if(role.getGunId(i)!=-1){ 	// 如果玩家点了不存在的武器图标，此处不进行操作
					role.changeGun(i);
					if(guide.isGuideChooseGun() && guide.curStage==GameGuide.STAGE_1){
						guide.curStage = GameGuide.STAGE_0;
						guide.curStep++;
					}
					if(i!=0 && guide.isGuideGunTips()){
						guide.setStep(12);
					}
				}
				break;
			}
		}
	}
	
	
	/**
	 * 新手引导：使用技能逻辑
	 */
	public void logicGuideUseSkill(){
		GameGuide guide = GameGuide.getGameGuide();
		button_skill[1].tick();
		if(button_skill[1].isAction){
			isCanUseSkill[1] = false;
			Data.propNum1[1]--;
			GameLogic.getGameSkill().skillStart(0,9);
			guide.setState(GameGuide.GUIDE_PLAY, GameGuide.STATE_GUIDE_COMPLETE);
		}	
	}
}
