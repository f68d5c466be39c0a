/*
 * Runs the in-game screen. It draws the world through the shared GameLogic and lays one of four
 * overlays over it: playing, paused, won or lost. The static blockState picks the overlay, and
 * setState changes it. Each overlay zooms in by stepping blockScialIndex through Data.blockScial
 * once per paint, and the logic methods tick that overlay's buttons only after the last step.
 * getLevelScore works out the medal, gold and honor for a cleared level and sets rewardGold, which
 * setState(STATE_WIN) copies for display. For the win panel to show this round's gold,
 * getLevelScore must run before that state change. loadRes and releaseRes load and free the static
 * image arrays that other game code reads, and they are meant to be used as a pair.
 */
package com.ly.a13_1_3_Eng.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.game.GameGuide;
import com.ly.a13_1_3_Eng.game.GameLogic;
import com.ly.a13_1_3_Eng.game.GameRole;
import com.ly.a13_1_3_Eng.game.GameTools;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.util.Vector;

//游戏的主界面
public class MainGame extends StandardScreen{

//	游戏的四个状态：0 进行中；1 暂停；2 胜利；3 失败
	public static final int STATE_GENERAL = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_WIN = 2;
	public static final int STATE_LOSE = 3;
	/**
	 * Static, so the current overlay is shared by logic, paint, onTouchEvent and hideNotify. Only
	 * setState writes it.
	 */
	public static int blockState;
	/**
	 * Counts logic ticks while the guide is not holding the screen. It wraps to 0 after 999999999
	 * and is reset by initVariable and reStart.
	 */
	public static int count = 0;
//	子弹、击中、爆炸、敌人、死亡等图片
	public static Image[] bulletImg;
	public static Image[] hitImg;
	public static Image[] boomImg;
	public static Image fireShoot;
	public static Image[] enemyBoomImg;
	public static Image[][] enemyImg;
	public static Image[] splitImg;
	public static Image fireBoom;
	public static Image lightImg;
	public static Image oldLightImg;
	/**
	 * Array sizes used by loadRes. bulletImg is indexed by gun id, so every gun id in
	 * Data.CUR_ROLE_GUNS must be below 20.
	 */
	public int sumBulletShootNum = 20;
	public int sumBulletHitNum = 2;
	public int sumBuletBoomNum = 6;
	/**
	 * enemyImg is indexed directly by enemy index, so enemy indices in the level data must be
	 * below 16. The 4 action slots hold two move frames (0, 1) and two attack frames (2, 3).
	 */
	public int enemyNum = 16;
	public int enemyActionNum = 4;
	/**
	 * Index into Data.blockScial. It is reset to 0 when entering pause, win or lose, and it rises
	 * by one per paint until it reaches the last entry.
	 */
	private int blockScialIndex;//遮罩的缩放索引(暂停、胜利、失败)
	/**
	 * Distinct enemy indices that appear with a positive count in the current level's data.
	 * loadRes fills it and isHaveEnemyIndex searches it.
	 */
	Vector<Integer> vEnemyIndex = new Vector<Integer>();
	
//	暂停相关
	private Image pauseBlock;
	private Image continueGame;
	private Image playAgain;
	private Image musicClose;
	private Image musicOpen;
	private Image goMainMenu;
	private Button button_continue;
	private Button button_again;
	private Button button_music;
	private Button button_goMainMenu;
	
//	结算相关
	private Image count_1;
	private Image count_2;
	private Image count_3;
	private Image countImg;//结算评级图片
	private Image winBlock;
	private Image win;
	private Image hpBlock;
	private Image rewardBlock;
	private Image rewardNum;
	private Image propIcon;
	private Image medalIcon;
	private Image honorName;
	private Image honorRectUp;
	private Image honorRectDown;
	private Image honorLv;
	private Image print;
	private int countScialIndex;//结算评级图片的缩放索引
	private Image continueGame2;
	private Image chooseLevel1;
	private Button button_chooseLevel1;
	private Image honorNum;
	private float countScial;
	/**
	 * Win-panel counters. Each max value is reached in fixed steps: percent and reward in ninths,
	 * honor in 21 steps from curHonor toward maxHonor.
	 */
	private float everyAddPercent;
	private float maxPercent;
	private float curPercent;
	private float maxHonor;
	private float curHonor;
	private float everyAddHonor;
	private float maxReward;
	private float curReward;
	private float everyAddReward;

	private GameLogic m_gl;
	
	/**
	 * Set to 1, 2 or 3 by getLevelScore. paintWin uses 3 - score as the index into
	 * Data.extraReward, so score must stay within 1..3.
	 */
	private byte score;//分数（关卡评级）
	
//	游戏当前大关
	public int curBigLevel;
//	游戏当前小关
	public int curSmallLevel;
	private Image honorLvNum;
	/**
	 * Gold earned in the last getLevelScore call. setState(STATE_WIN) copies it into maxReward for
	 * the win panel.
	 */
	private int rewardGold;
	
	public GameLogic getGameLogic() {
		return m_gl;
	}
	
	
	/**
	 * Set in initAll and cleared at the end of releaseRes, so getInstance returns null before
	 * initAll and after releaseRes.
	 */
	public static MainGame MAIN_GAME;//自身单例对象
	
	public static MainGame getInstance() {
		return MAIN_GAME;
	}
	
	/**
	 * Every state change calls Util.resetKey and sets Data.curState: 4 while playing or paused, 5
	 * on win and 6 on lose. Play is paused for every state except STATE_GENERAL.
	 */
	public void setState(int state){
		blockState = state;
		Util.resetKey();
		switch(blockState){
			case STATE_GENERAL:
				GameLogic.getInstance().setPause(false);
				Data.curState = 4;
				break;
			case STATE_PAUSE:
				blockScialIndex = 0;
				GameLogic.getInstance().setPause(true);
				Data.curState = 4;
				break;
			case STATE_WIN:
				countScialIndex = 0;
				blockScialIndex = 0;
				countScial = 0;
				curPercent = 0;
				// Integer math runs before the float store, so the percent is truncated. Example:
				// hp 45 of 60 gives 4500 / 60 = 75, so everyAddPercent = 75 / 9 ≈ 8.33. maxHp must
				// not be 0, or the division throws ArithmeticException.
				maxPercent = (GameLogic.getGameRole().getCurHp() * 100) / GameLogic.getGameRole().getMaxHp();
				everyAddPercent = maxPercent / 9;
				curReward = 0;
				maxReward = rewardGold;
				everyAddReward = maxReward / 9;
				maxHonor = Data.honor;
				// curHonor still holds the honor from level start (set in initVariable). The step
				// is one 21st of the gain. Example: 90 to 300 gives a step of 10.
				everyAddHonor = (maxHonor - curHonor) / 21;
				GameLogic.getGameSkill().checkSkillOver();
				GameLogic.getInstance().setPause(true);
				Data.curState = 5;
				break;
			case STATE_LOSE:
				blockScialIndex = 0;
				// The lose path saves data and plays the lose sound before pausing play, so
				// progress is written even if the player leaves from the lose panel.
				Data.saveData();
				AudioTools.playSound("Sound/Lose.mp3", 0);
				GameLogic.getGameUi().checkCaromReward();
				GameLogic.getGameSkill().checkSkillOver();
				GameLogic.getInstance().setPause(true);
				Data.curState = 6;
				break;
		}
	}
	
	@Override
	public void initAll(){
		// Assigned before super.initAll, so getInstance already returns this screen for everything
		// that runs afterwards during setup.
		MAIN_GAME = this;
		
		super.initAll();
		m_gl = GameLogic.getInstance();
		// GameLogic must be initialised before initVariable, because setState(STATE_GENERAL) calls
		// GameLogic.getInstance().setPause.
		m_gl.initAll();
		
		initVariable();
		
	}
	
	//	初始化变量
	private void initVariable(){
		curBigLevel = Data.curBigLevel;
		curSmallLevel = Data.curSmallLevel;
		setState(STATE_GENERAL);
		count = 0;
		// Captures honor at level start. The win animation counts up from this value to the honor
		// reached after scoring.
		curHonor = Data.honor;
	}

	@Override
	public void onTouchEvent(MotionEvent event){
		// Touches reach the role only while playing. Overlay buttons are not driven from here but
		// from their tick calls in the logic methods.
		switch(blockState){
		case STATE_GENERAL:
			GameLogic.getGameRole().onTouchEvent(event);
			break;
		}
		
	}
	@Override
	public void onKey(KeyEvent event) {
		
	}
	
	@Override
	public void logic(){
		GameGuide instance = GameGuide.getGameGuide();
		// While the play guide is not yet done and the guide sits on step 2, nothing here advances,
		// not even count, so the whole screen holds still until the guide moves on.
		if(instance.guideState[GameGuide.GUIDE_PLAY] == GameGuide.STATE_GUIDE_NOT_YET && instance.getStep() == 2){
			return;
		}
		// While playing, this method adds nothing beyond the tick count. Overlay states run their
		// own button and animation logic below.
		count ++;
		if(count > 999999999){
			count = 0;
		}
		
		switch(blockState){
		case STATE_GENERAL:
			break;
		case STATE_PAUSE:
			logicPause();
			break;
		case STATE_WIN:
			logicWin();
			break;
		case STATE_LOSE:
			logicLose();
			break;
		}
	}
	
	@Override
	public void paint(GraphicsGL g) {
		// The world is drawn first so the overlay covers it, and the guide is drawn last, above
		// both.
		m_gl.paint(g);

		switch(blockState){
		case STATE_GENERAL:
			break;
		case STATE_PAUSE:
			paintPause(g);
			break;
		case STATE_WIN:
			paintWin(g);
			break;
		case STATE_LOSE:
			paintLose(g);
			break;
		}
		
		GameGuide instance = GameGuide.getGameGuide();
		// Only the first matching guide in this order is drawn: shoot, change gun, money tips,
		// skill. Each one sets its step before painting.
		if(instance.isGuidePlayShoot()){
			instance.setStep(GameGuide.STEP_PLAY_SHOOT);
			instance.paint(g);
		}else if(instance.isGuideChooseGun()){
			instance.setStep(GameGuide.STEP_PLAY_CAHNGE_GUN);
			instance.paint(g);
		}else if(instance.isGuidePlayMoneyTips()){
			instance.setStep(GameGuide.STEP_PLAY_MONEY_TIPS);
			instance.paint(g);
		}else if(instance.isGuideSkill()){
			instance.setStep(GameGuide.STEP_PLAY_SKILL_TIPS);
			instance.paint(g);
		}
		
		// Checked separately from the chain above, so the bad-gun tip can be drawn in the same
		// frame as one of those guides.
		if(instance.isGunBadTips() && Data.isBadOver){
			instance.setStep(GameGuide.STEP_PLAY_BAD_TIPS);
			instance.paint(g);
		}
	}
	@Override
	public void loadRes() {
		bulletImg = new Image[sumBulletShootNum];//子弹图片
		hitImg = new Image[sumBulletHitNum];//击中图片
		boomImg = new Image[sumBuletBoomNum];//炸弹图片
		// Only guns equipped in Data.CUR_ROLE_GUNS are loaded, and -1 marks an empty slot. Every
		// other bulletImg entry stays null, which is why releaseRes checks each entry.
		for(int i = 0;i < Data.CUR_ROLE_GUNS.length;i++){
			if(Data.CUR_ROLE_GUNS[i] != -1){
				bulletImg[Data.CUR_ROLE_GUNS[i]] = GlTools.createImage("Image/Bullet" + String.valueOf(Data.CUR_ROLE_GUNS[i]) + ".png");
			}
		}
		for(int i = 0;i < hitImg.length;i++){
			hitImg[i] = GlTools.createImage("Image/BulletHit" + String.valueOf(i) + ".png");
		}
		for(int i = 0;i < boomImg.length;i++){
			boomImg[i] = GlTools.createImage("Image/BulletBoom" + String.valueOf(i) + ".png");
		}
		
		// Six small levels per big level. Example: big level 2, small level 3 gives row 2 * 6 + 3
		// = 15.
		int level = (Data.curBigLevel * 6) + Data.curSmallLevel;
//		只加载本关会出现的怪物
		for(int j = 0;j < Data.allLevelEnemyData[level].length;j++){
			// Columns 8 to 21 form 7 pairs of (enemy index, count). An enemy is kept only when its
			// count column is above 0, and duplicates are skipped.
			for(int i = 8;i < 22;i += 2){
				if(Data.allLevelEnemyData[level][j][i + 1] > 0){
					int index = Data.allLevelEnemyData[level][j][i];
					if(!isHaveEnemyIndex(index)){
						vEnemyIndex.add(Data.allLevelEnemyData[level][j][i]);
					}
				}
			}
		}
		for(int k = 0;k < vEnemyIndex.size();k++){
		}
		// Images are created only for enemies this level uses, and the others stay null. Files are
		// named through Data.ENMEY_RES_INDEX, not the raw enemy index, and both move slots and
		// both attack slots load the same file.
		enemyImg = new Image[enemyNum][enemyActionNum];
		for(int i = 0;i < enemyImg.length;i++){
			if(isHaveEnemyIndex(i)){
				enemyImg[i][0] = GlTools.createImage("Image/Enemy" + String.valueOf(Data.ENMEY_RES_INDEX[i]) + "Move.png");
				enemyImg[i][1] = GlTools.createImage("Image/Enemy" + String.valueOf(Data.ENMEY_RES_INDEX[i]) + "Move.png");
				enemyImg[i][2] = GlTools.createImage("Image/Enemy" + String.valueOf(Data.ENMEY_RES_INDEX[i]) + "Atk.png");
				enemyImg[i][3] = GlTools.createImage("Image/Enemy" + String.valueOf(Data.ENMEY_RES_INDEX[i]) + "Atk.png");
			}
		}
		// The number of die images follows the length of Data.ENEMY_DIE_FRAME, so the two must
		// stay in step.
		enemyBoomImg = new Image[Data.ENEMY_DIE_FRAME.length];
		for(int i = 0;i < enemyBoomImg.length;i++){
			enemyBoomImg[i] = GlTools.createImage("Image/Die" + String.valueOf(i) + ".png");
		}
		splitImg = new Image[9];
		for(int i = 0;i < splitImg.length;i++){
			splitImg[i] = GlTools.createImage("Image/Split" + String.valueOf(i) + ".png");
		}
		fireShoot = GlTools.createImage("Image/BulletShoot.png");
		fireBoom = GlTools.createImage("Image/BulletBoom.png");
		
		pauseBlock = GlTools.createImage("Image/PauseBlock.png");
		continueGame = GlTools.createImage("Image/ContinueGame.png");
		playAgain = GlTools.createImage("Image/PlayAgain.png");
		musicClose = GlTools.createImage("Image/MusicClose.png");
		musicOpen = GlTools.createImage("Image/MusicOpen.png");
		goMainMenu = GlTools.createImage("Image/GoMainMenu.png");
		// These start positions are overwritten every frame by paintPause and paintWin before
		// drawing.
		button_continue = new Button(continueGame, 280, 240, 65552);
		button_again = new Button(playAgain, 360, 240, 65552);
		button_music = new Button(musicClose, 440, 240, 65552);
		button_goMainMenu = new Button(goMainMenu, 520, 240, 65552);
		
		// Loads the same PauseBlock file as pauseBlock but as a separate Image, so each is
		// destroyed on its own in releaseRes.
		loseBlock = GlTools.createImage("Image/PauseBlock.png");
		lose = GlTools.createImage("Image/Lose.png");
		rePlay = GlTools.createImage("Image/PlayAgain.png");
		chooseLevel = GlTools.createImage("Image/GoMainMenu.png");
		button_rePlay = new Button(rePlay, 210, 364, 65552);
		button_chooseLevel = new Button(chooseLevel, 400, 364, 65552);
		
		winBlock = GlTools.createImage("Image/ResultBlock1.png");
		win = GlTools.createImage("Image/Win.png");
		hpBlock = GlTools.createImage("Image/HpBlock.png");
		rewardBlock = GlTools.createImage("Image/RewardBlock.png");
		rewardNum = GlTools.createImage("Image/GoldNum.png");
		
		
		count_3 = GlTools.createImage("Image/Count_3.png");
		count_2 = GlTools.createImage("Image/Count_2.png");
		count_1 = GlTools.createImage("Image/Count_1.png");
		print = GlTools.createImage("Image/Print.png");
		
		continueGame2 = GlTools.createImage("Image/ContinueGame.png");
		chooseLevel1 = GlTools.createImage("Image/ChooseLevel1.png");
		button_chooseLevel1 = new Button(chooseLevel1, 400, 364, 65552);
		
		propIcon = GlTools.createImage("Image/Prop0.png");
		medalIcon = GlTools.createImage("Image/Medal.png");
		honorName = GlTools.createImage("Image/HonorName.png");
		honorLv = GlTools.createImage("Image/HonorLv.png");
		honorLvNum = GlTools.createImage("Image/HonorNum.png");
		honorRectDown = GlTools.createImage("Image/HonorDown2.png");
		honorRectUp = GlTools.createImage("Image/HonorUp2.png");
		honorNum = GlTools.createImage("Image/HonorSmallNum.png");
		
		Data.musicIndex = 0;
		if(Data.musicIndex == 0){
			AudioTools.playMusic("Music/MainGame0.mp3", true);
		}else{
			AudioTools.playMusic("Music/MainGame0.mp3", true);
		}
		AudioTools.playMusic("Music/MainGame0.mp3", true);
		AudioTools.createSound("Sound/Gun0.ogg");
		AudioTools.createSound("Sound/Gun1.mp3");
		AudioTools.createSound("Sound/Gun2.mp3");
		AudioTools.createSound("Sound/Gun3.mp3");
		AudioTools.createSound("Sound/HitLaster.mp3");
		AudioTools.createSound("Sound/HitRocket.mp3");
		AudioTools.createSound("Sound/HitNormal.mp3");
		AudioTools.createSound("Sound/ChooseGun.mp3");
		AudioTools.createSound("Sound/Die_Normal.mp3");
		AudioTools.createSound("Sound/Die_Boom.mp3");
		AudioTools.createSound("Sound/Skill_Bombsavagely.mp3");
		AudioTools.createSound("Sound/Skill_Shield.mp3");
		AudioTools.createSound("Sound/Win.mp3");
		AudioTools.createSound("Sound/Lose.mp3");
		AudioTools.createSound("Sound/Buy.mp3");
		AudioTools.createSound("Sound/Btn.mp3");
		AudioTools.createSound("Sound/LightGun.mp3");
		AudioTools.createSound("Sound/Ice.mp3");
		
		System.out.println("主游戏资源加载结束 isDrawLoading = false");
	}
	
    @Override
    public void releaseRes(){
    	System.out.println("清除子弹敌人");
		// bulletImg, enemyImg and splitImg are null-checked per entry because loadRes may leave
		// gaps in them. hitImg, boomImg and enemyBoomImg are filled completely.
		for(int i = 0;i < bulletImg.length;i++){
			if(bulletImg[i] != null){
				bulletImg[i].destroy();
				bulletImg[i] = null;
			}
		}
		// lightImg and oldLightImg are not loaded in this class. They are freed here only when
		// non-null.
		if(lightImg != null){
			lightImg.destroy();
			lightImg = null;
		}
		if(oldLightImg != null){
			oldLightImg.destroy();
			oldLightImg = null;
			
		}bulletImg = null;
		for(int i = 0;i < hitImg.length;i++){
			hitImg[i].destroy();
			hitImg[i] = null;
		}hitImg = null;
		for(int i = 0;i < boomImg.length;i++){
			boomImg[i].destroy();
			boomImg[i] = null;
		}boomImg = null;
		for(int i = 0;i < enemyImg.length;i++){
			for(int j = 0;j < enemyImg[i].length;j++){
				if(enemyImg[i][j] != null){
					enemyImg[i][j].destroy();
					enemyImg[i][j] = null;
				}
			}
			enemyImg[i] = null;
		}enemyImg = null;
		for(int i = 0;i < enemyBoomImg.length;i++){
			enemyBoomImg[i].destroy();
			enemyBoomImg[i] = null;
		}enemyBoomImg = null;
		if(splitImg != null){
			for(int i = 0;i < splitImg.length;i++){
				if(splitImg[i] != null){
					splitImg[i].destroy();
					splitImg[i] = null;
				}
			}splitImg = null;
		}
		fireShoot.destroy();fireShoot = null;
		fireBoom.destroy();fireBoom = null;
		
		pauseBlock.destroy();pauseBlock = null;
		continueGame.destroy();continueGame = null;
		playAgain.destroy();playAgain = null;
		musicClose.destroy();musicClose = null;
		musicOpen.destroy();musicOpen = null;
		goMainMenu.destroy();goMainMenu = null;
		button_continue.destroy();button_continue = null;
		button_again.destroy();button_again = null;
		button_music.destroy();button_music = null;
		button_goMainMenu.destroy();button_goMainMenu = null;
		
		loseBlock.destroy();loseBlock = null;
		lose.destroy();lose = null;
		rePlay.destroy();rePlay = null;
		chooseLevel.destroy();chooseLevel = null;
		button_rePlay.destroy();button_rePlay = null;
		button_chooseLevel.destroy();button_chooseLevel = null;
		
		winBlock.destroy();winBlock = null;
		win.destroy();win = null;
		hpBlock.destroy();hpBlock = null;
		rewardBlock.destroy();rewardBlock = null;
		rewardNum.destroy();rewardNum = null;
		
		count_3.destroy();count_3 = null;
		count_2.destroy();count_2 = null;
		count_1.destroy();count_1 = null;
		print.destroy();print = null;
		
		continueGame2.destroy();continueGame2 = null;
		chooseLevel1.destroy();chooseLevel1 = null;
		button_chooseLevel1.destroy();button_chooseLevel1 = null;
		
		propIcon.destroy();propIcon = null;
		medalIcon.destroy();medalIcon = null;
		honorName.destroy();honorName = null;
		honorLv.destroy();honorLv = null;
		honorLvNum.destroy();honorLvNum = null;
		honorRectDown.destroy();honorRectDown = null;
		honorRectUp.destroy();honorRectUp = null;
		honorNum.destroy();honorNum = null;
		AudioTools.destroyMusic("Music/MainGame0.mp3");
		AudioTools.destroyMusic("Music/MainGame0.mp3");
		AudioTools.destroySound("Sound/Gun0.ogg");
		AudioTools.destroySound("Sound/Gun1.mp3");
		AudioTools.destroySound("Sound/Gun2.mp3");
		AudioTools.destroySound("Sound/Gun3.mp3");
		AudioTools.destroySound("Sound/HitNormal.mp3");
		AudioTools.destroySound("Sound/HitLaster.mp3");
		AudioTools.destroySound("Sound/HitRocket.mp3");
		AudioTools.destroySound("Sound/ChooseGun.mp3");
		AudioTools.destroySound("Sound/Die_Normal.mp3");
		AudioTools.destroySound("Sound/Die_Boom.mp3");
		AudioTools.destroySound("Sound/Skill_Bombsavagely.mp3");
		AudioTools.destroySound("Sound/Skill_Shield.mp3");
		AudioTools.destroySound("Sound/Win.mp3");
		AudioTools.destroySound("Sound/Lose.mp3");
		AudioTools.destroySound("Sound/Buy.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");
		AudioTools.destroySound("Sound/LightGun.mp3");
		AudioTools.destroySound("Sound/Ice.mp3");
		
		MAIN_GAME = null;

    }
    
    
//	暂停界面：继续，再来一局，音乐开关，回到主菜单
    
	private void paintPause(GraphicsGL g){
		// Dims the whole 800x480 screen with translucent black, then draws the panel at the
		// current zoom step. The zoom therefore advances at paint rate, not logic rate.
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);
		g.setColor(0xffffffff);
		g.drawRegion(pauseBlock, 400, 240, false, 0.0f, Data.blockScial[blockScialIndex]);
		if(blockScialIndex < Data.blockScial.length - 1){
			blockScialIndex++;
		}else{
			// button_continue is shared with the win panel, which swaps its image and moves it.
			// Image and positions are therefore set again on every frame.
			button_continue.setImg(0, continueGame);
			button_continue.setPos(265, 240);
			button_again.setPos(355, 240);
			// With audio on, the button shows the close image, so it reads as the action a press
			// performs.
			if(DeviceConfig.AUDIO){
				button_music.setImg(0, musicClose);
			}else{
				button_music.setImg(0, musicOpen);
			}
			button_music.setPos(445, 240);
			button_goMainMenu.setPos(535, 240);
			button_continue.draw(g);
			button_again.draw(g);
			button_music.draw(g);
			button_goMainMenu.draw(g);
		}
	}
	
//	胜利
	private void paintWin(GraphicsGL g){
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);
		g.setColor(0xffffffff);
		g.drawRegion(winBlock, 400, 240, false, 0.0f, Data.blockScial[blockScialIndex]);
		if(blockScialIndex < Data.blockScial.length - 1){
			blockScialIndex++;
		}else{
			g.drawImage(win, 400, 113, 4112);
			button_continue.setPos(400, 299);
			button_continue.setImg(0, continueGame2);
			button_continue.draw(g);
			
//			绘制结算评级图片（缩放动画）
			if(countImg != null){
				g.drawRegion(countImg, 510, 240, false, 0.0f, Data.blockScial[countScialIndex]);
				if(countScialIndex < Data.blockScial.length - 1){
					countScialIndex++;
				}
				
				int x = 195;
				int y = 200;
//				绘制当前称号等级
				int level = Data.getHonorLevel();
				g.drawImage(honorLv, x, y, 65792);
				GameTools.drawNum(g, honorLvNum, false, level, 10, x, y, 65537);
				// honorNum is an 11-frame strip. Digits are drawn from it, and frame 10 is drawn
				// between the current value and the maximum.
				int frameHonorNumWidth = honorNum.getWidth() / 11;
				int w = frameHonorNumWidth;
				int drawX = 490 - 50;
				int honorMaxNum = Data.getHonorMaxNum((int)curHonor);
				GameTools.drawNum(g, honorNum, false, honorMaxNum / 10, 11, drawX, 180, 65792);
				// setW is the pixel width of the maximum's digits, which are shown divided by 10.
				// Example: a maximum of 500 shows "50", so setW = 2 * w. Frame 10 sits at 440 -
				// setW, and the current value is drawn one frame width further left.
				int setW = String.valueOf(honorMaxNum / 10).length() * w;
				g.drawRegion(honorNum, frameHonorNumWidth * 10, 0, frameHonorNumWidth, honorNum.getHeight(), 0, 440 - setW, 180, 65792);
				GameTools.drawNum(g, honorNum, false, (int)curHonor / 10, 11, 440 - setW - w, 180, 65792);
				
//				绘制当前称号等级的经验条
				x = 295 - 50;
				g.drawImage(honorRectDown, x, y, 65537);
				// At level 0 the bar fills curHonor / max. At higher levels it fills progress from
				// the previous threshold. Example: previous threshold 200, max 500, curHonor 350
				// gives (150 * width) / 300, which is half the bar.
				int levelHonor = Data.getHonorLevel((int)curHonor);
				if(levelHonor == 0){
					g.drawRegion(honorRectUp, 0, 0, ((int)curHonor * honorRectUp.getWidth()) / honorMaxNum, honorRectUp.getHeight(), 0, x, y, 65537);
				}else{
					g.drawRegion(honorRectUp, 0, 0, (((int)curHonor - Data.honorNum[levelHonor - 1]) * honorRectUp.getWidth()) / (honorMaxNum - Data.honorNum[levelHonor - 1]), honorRectUp.getHeight(), 0, x, y, 65537);
				}
				
				y = 234;
//				奖励金币
				g.drawImage(GameLogic.getGameUi().gold, 281, y, 65792);
				// Shows the full maxReward at once, not the stepped curReward.
				GameTools.drawNum(g, rewardNum, false, (int) maxReward, 10, 286, y, 65537);
				
				int medalIconFrameW = medalIcon.getWidth() / 3;
				int medalIconFrameH = medalIcon.getHeight();
				
				int setScoreW = String.valueOf(Data.extraReward[3 - score]).length() * rewardNum.getWidth() / 10;
			}
		}
		
	}
//	失败
	private Image lose;
	private Image rePlay;
	private Image chooseLevel;
	private Image loseBlock;
	private Button button_rePlay;
	private Button button_chooseLevel;
	private void paintLose(GraphicsGL g){
		// Same dim-and-zoom pattern as the pause panel. The replay and choose-level buttons appear
		// after the last zoom step.
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);
		g.setColor(0xffffffff);
		g.drawRegion(loseBlock, 400, 240, false, 0.0f, Data.blockScial[blockScialIndex]);
		if(blockScialIndex < Data.blockScial.length - 1){
			blockScialIndex++;
		}else{
			g.drawImage(lose, 400, 133, 4112);
			button_chooseLevel.setPos(495, 265);
			button_rePlay.setPos(305, 265);
			button_chooseLevel.draw(g);
			button_rePlay.draw(g);
			
			int frameRewardNumWidth = rewardNum.getWidth() / 11;
			int frameRewardNumHeight = rewardNum.getHeight();
		}
	}
	
	private void logicPause() {
		// Buttons are ignored until the panel zoom ends. They are then checked in a fixed order,
		// and each press clears input through Util.resetKey.
		if(blockScialIndex >= Data.blockScial.length - 1){
			button_continue.tick();
			if(button_continue.isAction){
				Util.resetKey();
				setState(STATE_GENERAL);
				System.out.println("继续游戏");
			}
			button_again.tick();
			if(button_again.isAction){
				Util.resetKey();
				reStart();
				System.out.println("重新开始");
			}
			button_music.tick();
			if(button_music.isAction){
				Util.resetKey();
				// The branch below reads DeviceConfig.AUDIO after the toggle, so it follows
				// whatever value audioOnOff left there. Data.saveData stores the setting.
				AudioTools.audioOnOff(!DeviceConfig.AUDIO);
				Data.saveData();
				if(!DeviceConfig.AUDIO){
					//播放和暂停对应关系
					if(Data.musicIndex == 0){
						AudioTools.pauseMusic("Music/MainGame0.mp3");
						System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$Data.musicIndex0");
					}else{
						AudioTools.pauseMusic("Music/MainGame0.mp3");
						System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$Data.musicIndex1");
					}
				}else{
					if(Data.musicIndex == 0){
						AudioTools.playMusic("Music/MainGame0.mp3", true);
						System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$Data.musicIndex2");
					}else{
						AudioTools.playMusic("Music/MainGame0.mp3", true);
						System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$Data.musicIndex3");
					}
				}
				System.out.println("开关音乐");
			}
			button_goMainMenu.tick();
			if(button_goMainMenu.isAction){
				Util.resetKey();
				// Returning to STATE_GENERAL first unpauses GameLogic. Then m_bIsClearAll is set
				// and the screen switches to ChooseLevel.
				setState(STATE_GENERAL);
				m_bIsClearAll = true;
				MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
				System.out.println("回主菜单");
			}
		}
	}

	private void logicWin() {
		// Each logic tick adds everyAddHonor until the next step would reach maxHonor, then clamps
		// to it. Example: 90 to 300 in steps of 10 takes 21 ticks. The continue button is ticked
		// only once honor has reached its target.
		if(blockScialIndex >= Data.blockScial.length - 1){
			boolean isHonorUp = false;
			int maxHonorInt;
			if(curHonor + everyAddHonor < maxHonor){
				maxHonorInt = Data.getHonorMaxNum((int)curHonor);
				curHonor += everyAddHonor;
				if(curHonor >= maxHonorInt){
					isHonorUp = Data.isCanUpHonor;
				}
			}else{
				maxHonorInt = Data.getHonorMaxNum((int)curHonor);
				curHonor = maxHonor;
				if(curHonor >= maxHonorInt){
					isHonorUp = Data.isCanUpHonor;
				}
				
				button_continue.tick();
				if(button_continue.isAction){
					System.out.println("进入选关界面");
					Util.resetKey();
					m_bIsClearAll = true;
					Data.isCharacter = true;
					
					// Sets Data.isCharacter and m_bIsClearAll before switching to ChooseLevel.
					MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel(), false);
				}
			}
		}
	}

	private void logicLose() {
		if(blockScialIndex >= Data.blockScial.length - 1){
			button_rePlay.tick();
			if(button_rePlay.isAction){
				Util.resetKey();
				// Copies the level GameControl actually played into Data before reStart, so the
				// replay uses that level.
				Data.curBigLevel = GameLogic.getGameControl().getBigLevel();
				Data.curSmallLevel = GameLogic.getGameControl().getSmallLevel();
				reStart();
			}
			button_chooseLevel.tick();
			if(button_chooseLevel.isAction){
				Util.resetKey();
				m_bIsClearAll = true;
				Data.isCharacter = true;
				// Going back from a loss also asks Data for a recommendation and sets
				// Data.isRecommend for the next screen.
				Data.getRecommend();
				Data.isRecommend = true;
				MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel(), false);

			}
		}
	}
	
	public void reStart(){
		// Resets the game world and returns to play while keeping every loaded resource, so no
		// loadRes call is needed.
		m_gl.resetAll();
		setState(STATE_GENERAL);
		count = 0;
	}
	@Override
	public void destroyAll(){
		System.out.println("清除主游戏资源");
		super.destroyAll();
		
		m_gl.destroyAll();
		
    }
    
//    处理游戏结束
	public void getLevelScore(){
		// With no medals and slot 0 holding level 0, slots 0 to 4 are filled with levels 1 to 5.
		// Otherwise the refresh depends on how many levels are open.
		if(Data.getMedalNum() == 0 && Data.curLevelIndex[0] == 0){	
			Data.setLevelPos(0, 1);
			Data.setLevelPos(1, 2);
			Data.setLevelPos(2, 3);
			Data.setLevelPos(3, 4);
			Data.setLevelPos(4, 5);
		}else{
			switch(Data.getCurOpenLevelNum()){
			case 2:
				// Each else-if draws a fresh Util.getRandom value, so a later threshold applies
				// only to cases that failed every earlier draw. Each loop below fills the first
				// slot holding -1, the empty marker that the later branches also write.
				if(Util.getRandom(0, 99) < 5){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					int index1 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index1 = Data.curLevelIndex[i];
							break;
						}
					}
					int index2 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index2 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有2关 刷新4关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0 + " 和" + index1 + " 和" + index2);
				}else if(Util.getRandom(0, 99) < 30){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					int index1 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index1 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有2关 刷新3关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0 + " 和" + index1);
				}else if(Util.getRandom(0, 99) < 60){
					Data.curLevelIndex[Data.curPointIndex] = Data.getNextLevelIndex();
					
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有2关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0);
				}else{
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					System.out.println("当前有2关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
				}
				break;
			case 3:
				if(Util.getRandom(0, 99) < 10){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					int index1 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index1 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有3关 刷新3关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0 + " 和" + index1);
				}else if(Util.getRandom(0, 99) < 30){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有3关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0);
				}else if(Util.getRandom(0, 99) < 60){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					System.out.println("当前有3关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
				}else{
					// Empties the current slot in both Data.curLevelIndex and
					// Data.curLevelPosIndex, which lowers the open-level count for the next call.
					Data.curLevelIndex[Data.curPointIndex] = -1;
					Data.curLevelPosIndex[Data.curPointIndex] = -1;
				}
				break;
			case 4:
				if(Util.getRandom(0, 99) < 20){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					int index0 = 0;
					for(int i = 0;i < Data.curLevelIndex.length;i++){
						if(Data.curLevelIndex[i] == -1){
							Data.setLevelPos(i, Data.getNextLevelIndex());
							index0 = Data.curLevelIndex[i];
							break;
						}
					}
					System.out.println("当前有4关 刷新2关" + Data.curLevelIndex[Data.curPointIndex] + " 和" + index0);
				}else if(Util.getRandom(0, 99) < 50){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
					System.out.println("当前有4关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
				}else{
					Data.curLevelIndex[Data.curPointIndex] = -1;
					Data.curLevelPosIndex[Data.curPointIndex] = -1;
				}
				break;
			case 5:
				if(Util.getRandom(0, 99) < 20){
					Data.setLevelPos(Data.curPointIndex, Data.getNextLevelIndex());
				}else{
					Data.curLevelIndex[Data.curPointIndex] = -1;
					Data.curLevelPosIndex[Data.curPointIndex] = -1;
				}
				System.out.println("当前有5关 刷新1关" + Data.curLevelIndex[Data.curPointIndex]);
				break;
			}
		}
		
		GameRole role = GameLogic.getGameRole();
		int curHp = role.getCurHp();
		int maxHp = role.getMaxHp();
		// Rating from remaining hp: at least 95 percent gives gold (score 3), at least 50 gives
		// silver (score 2), anything else bronze (score 1). Example: 45 of 60 is 75 percent, so
		// silver with a gold rate of 1.2.
		int percent = (curHp * 100) / maxHp;
		if(percent >= 95){
			countImg = count_3;
			score = 3;
			Data.medal_gold++;
		}else if(percent >= 50){
			countImg = count_2;
			score = 2;
			Data.medal_silver++;
		}else{
			countImg = count_1;
			score = 1;
			Data.medal_bronze++;
		}
		int reward_boss = 0;
		if(GameLogic.getGameBoss().isBoss()){
			reward_boss = Data.rewardBoss;
		}
		float goldRate = 0;
		switch (score) {
		case 1:
			goldRate = 1;
			break;
		case 2:
			goldRate = 1.2f;
			break;
		case 3:
			goldRate = 1.5f;
			break;
		}
		int gold = 0;
		int jewel = 0;
		// Data.levelData row Data.curLevel gives the big level in column 0 and the difficulty in
		// column 2. The difficulty also becomes the number of jewels earned.
		int biglevel = Data.levelData[Data.curLevel][0];
		int dif = Data.levelData[Data.curLevel][2];
		int reward_level = Data.getRewardGold(biglevel, dif);
		gold += reward_level + reward_boss;
		jewel += dif;
		//判断是否有双倍收益道具
		
			for(int i = 0;i < Data.equipPropState.length;i++){
				System.out.println("Data.equipPropState[" + i + "] = " + Data.equipPropState[i]);
				if(Data.equipPropState[i] == 2){
					rewardGold = gold;
					break;
				}
			}
		
		rewardGold = (int) (rewardGold + gold * goldRate);
		Data.gold += rewardGold;
		Data.jewel += jewel;
//		更新称号等级
		Data.curHonorLevel = Data.getHonorLevel();
		// On an honor level rise, each gun whose level requirement in column 2 is met and whose
		// state is -1 is unlocked to 0. NEW_OPEN_GUN_INDEX ends at the last gun unlocked.
		if(Data.curHonorLevel > Data.oldHonorLevel){
			System.out.println("升级了");
			int level = Data.curHonorLevel;
			for(int i = 0;i < Data.GUN_BUY_DATA.length;i++){
				if(level >= Data.GUN_BUY_DATA[i][2] && Data.curGunState[i] == -1){
					Data.curGunState[i] = 0;
					Data.NEW_OPEN_GUN_INDEX = i;
					System.out.println("Data.NEW_OPEN_GUN_INDEX = " + Data.NEW_OPEN_GUN_INDEX);
				}
			}
		}
		
		GameGuide instance = GameGuide.getGameGuide();
		// When the boss guide was running, the role's previous gun is restored and the guide is
		// marked complete before the save.
		if(instance.isGuideBoss()){
			role.changeGun2(role.getOldGunId());
			instance.setState(GameGuide.GUIDE_BOSS, GameGuide.STATE_GUIDE_COMPLETE);
		}
		
		Data.saveData();
	}
	
//    进程相关
	@Override
	public void hideNotify() {
		
		// Leaving the app while playing and unpaused opens the pause panel, so play does not run
		// on unseen. Overlays that are already open stay as they are.
		AudioTools.pauseMusic("Music/MainGame0.mp3");
		AudioTools.pauseMusic("Music/MainGame0.mp3");

		switch(blockState){
		case STATE_GENERAL:
			if(!GameLogic.getInstance().isPause()){
				setState(STATE_PAUSE);
			}
			break;
		}
		
	}

	@Override
	public void showNotify() {
		//播放和暂停对应关系
		if(Data.musicIndex == 0){
			AudioTools.playMusic("Music/MainGame0.mp3", true);
		}else{
			AudioTools.playMusic("Music/MainGame0.mp3", true);
		}
	}
	
	/**
	 * A linear search over vEnemyIndex. The Integer from elementAt is unboxed for the == test, so
	 * values are compared, not object references.
	 */
	private boolean isHaveEnemyIndex(int index){
		int size = vEnemyIndex.size();
		for(int k = 0;k < size;k++){
			if(vEnemyIndex.elementAt(k) == index){
				return true;
			}
		}
		return false;
	}
}
