/*
 * Pooled enemy that is respawned by resetAll, stepped by logic and drawn by paint each frame.
 * resetAll rolls a type, builds the Cartoon from the Data tables, places the enemy at its birth or
 * land cell (or a random sky spot for type 2), and picks a target near the role. It then scales
 * speed, hp, attack and reward by medals, colour roll and difficulty, and plans an A* path. logic
 * moves the enemy along the path, or flies it straight for type 2, until it reaches the target and
 * switches to attack. Damage arrives through changeHp and may start the die or disappear state.
 * The die state fades the body out, then moves this object from the logic vector back to the
 * standby vector for reuse.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.AStar;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.MathFP;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.CollisionTools;
import com.ly.a13_1_3_Eng.tools.MathTools;

import java.util.Vector;

public class GameEnemy extends StandardElement {
   //信息
	public int speed;
	/**
	 * Index into Data.ENMEY_RES_INDEX; type 2 flies and throws bullets, and types 0 and -2 explode
	 * when they die.
	 */
	public int enemyType;
	/**
	 * Pixel point where movement ends and the attack state begins.
	 */
	public int tarX;
	public int tarY;
	/**
	 * Float anchor position; the hit box, draw position and all distances are derived from it.
	 */
	public float curX;
	public float curY;
	/**
	 * Per-frame velocity set by setDir or logicFly; collision tests also pass it as this enemy's
	 * motion.
	 */
	public float speedX;
	public float speedY;
	//死亡时间-1为正常 从死亡开始计数
	public int dieTime;
	
	public int hitW;
	public int hitH;	
	/**
	 * Recomputed from curX/curY just before each collision or drawing use, so a stale value is
	 * only read by startSplit.
	 */
	public int hitX;
	public int hitY;
	/**
	 * Height of the first action image, or 80 when that image is missing.
	 */
	public int enemyH;
	
	//属性
	private int hp;
	/**
	 * hp after all scaling in resetAll; used for the hp bar ratio, honor on death and explosion
	 * damage to neighbours.
	 */
	private int maxHp;
	private int atk;
	private int def;
	
	/**状态**/
	public static final int STATE_MOVE = 0;
	public static final int STATE_ATK = 1;
	public static final int STATE_DIE = 2;
	public static final int STATE_DISAPPEAR = 3;
	public static final int STATE_APPEAR = 4;
	
	/**
	 * Holds a STATE_ constant; change it through setState so its side effects run.
	 */
	public int curState;
	//动画
	private Cartoon enemyCt;
	private Cartoon appearCt;
	private Cartoon disappearCt;
	//寻路
	private int[][] path = null;
	
	//最后的方向 1上 2下 3左 4右
	private int lastDir;
	
	//出生点
	private int curRow;
	/**
	 * Birth cell from setBirthPos; replaced by the land cell when isLand is true.
	 */
	private int curCol;
	
	//目标
	private int tarRow;
	private int tarCol;
	
	//行列
	private int landRow;
	private int landCol;
	private boolean isLand;	
	
	//速度度
	private int maxLessenSpeedTime;
	/**
	 * Counts frames spent at minSpeed once the display skill is off; midSpeed comes back after
	 * more than maxLessenSpeedTime frames.
	 */
	private int curLessenSpeedTime;
	private int midSpeed;
	private int minSpeed;
	private static final int angleSpeed = 9;
	
	//*****转身*******//
	private static final int DIR_UP = 1;
	private static final int DIR_DOWN = 2;
	private static final int DIR_LEFT = 3;
	private static final int DIR_RIGHT = 4;
	/**
	 * Action indices in enemyCt; moving right reuses the left action mirrored, and up has no
	 * action of its own.
	 */
	private static final int ACTION_LEFT_MOVE = 0;
	private static final int ACTION_DOWN_MOVE = 1;
	private static final int ACTION_LEFT_ATK = 2;
	private static final int ACTION_DOWN_ATK = 3;
	private static final int ACTION_DIE = 4;
	private int dir;
	
	/**
	 * Vertical offset from Data column 9, added when drawing and subtracted for the bolt test and
	 * bottom Y.
	 */
	private int shadowH;
	//A*算法
	public static AStar aStar = new AStar();

	//攻击间隔
	private int maxAtkTime;
	/**
	 * Frames since the last attack, compared against maxAtkTime.
	 */
	private long curAtkTime;
	
	private boolean isSplit;
	/**
	 * Column indices into each splitData row; one row describes one blood drop.
	 */
	private static final int SPLIT_X = 0;
	private static final int SPLIT_Y = 1;
	private static final int SPLIT_SPEEDX = 2;
	private static final int SPLIT_SPEEDY = 3;
	private static final int SPLIT_ANGLE = 4;
	private static final int SPLIT_X_A = 5;
	private static final int SPLIT_TIME = 6;
	private static final int SPLIT_ANGLE_SPEED = 7;
	private int curSplitFrame;
	private int maxSplitFrame;
	/**
	 * Twelve drops are always simulated, but only the first splitNum (4 to 8) are drawn.
	 */
	private Image[] splitImg = new Image[12];
	private int splitNum;
	private float[][] splitData = new float[12][8];

	private long curDisappearTime;
	//最大消失时间 
	private int maxDisappearTime = 3000;
	//是否可透明
	private boolean isCanHide = false;
	/**
	 * True while the disappear cartoon plays; isEsse false means the enemy is drawn at alpha 85.
	 */
	private boolean isDisappearIng;
	private boolean isEsse = true;

	private int maxChangeColorTime;	
	private int curChangeColorTime;
	private boolean isHit;
	
	//颜色类型及各颜色出现概率
	private int colorType;
	/**
	 * Percent chances for each colour variant, read per level and wave in resetAll.
	 */
	private int randomRed;
	private int randomGreen;
	private int randomYellow;
	private int randomBlue;

	private Image bulletShoot;	
	private Image bulletBoom;
	
	private int rewardMoney;
	
	/**
	 * Wraps to 0 past 99999999 so the frame counter never overflows; everyFrameNum sets how many
	 * frames pass per animation tick.
	 */
	private int sumFrameNum;
	private int everyFrameNum;
	
	/**
	 * Frames since the die animation finished; fading starts once it passes 35.
	 */
	private int bloodTime;
	
	private int curDieAlpha = 255;
	/**
	 * 255/15 is 17, so the corpse alpha reaches exactly 0 after 15 fading frames.
	 */
	private int everyAddAlpha = 255/15;

	/**
	 * Sets timing limits for speed recovery, hit tint and blood splits; the split fields are
	 * declared further down but set here.
	 */
	public GameEnemy() {
		maxLessenSpeedTime = 5;
		maxChangeColorTime = 4;

		maxSplitFrame = 15;
		maxJumpFrame = 8;
		maxSplitDelay = 25;
		initAll();
	}
	
	//取出最大血量
	public int getMaxHp() {
		return maxHp;
	}
	
	@Override
	public void initAll() {
	
	}
	
	@Override
	public void destroyAll() {
	}

	@Override
	public void loadRes() {
	
	}

	/**
	 * Drops the references to the cartoons and the path rows so they can be collected.
	 */
	@Override
	public void releaseRes() {
		if(enemyCt != null){
			enemyCt = null;
		}
		
		if(appearCt != null){
			appearCt = null;
		}
		
		if(disappearCt != null){
			disappearCt = null;
		}
		
		if(path != null){
			for(int i = 0 ; i < path.length;i++){
				path[i] = null;
			}
			path = null;
		}
	}

	public void paint(GraphicsGL g) {
		switch(curState){
		case STATE_MOVE:
		case STATE_ATK : 	
		case STATE_DIE:
		case STATE_DISAPPEAR:
		   // One-direction enemies face the screen centre: mirrored when on the left half, at x
		   // 400 or less.
		   if(Data.isOneDirEnery(enemyType)){
				if(curX > 400){
					enemyCt.setMirror(false);
				}else{
					enemyCt.setMirror(true);
				}
			}
			
			enemyCt.setPos((int)curX, (int)curY+shadowH);
			// Tint choice: dying enemies are plain, a recent hit shows tint 1, otherwise the
			// colour variant is shown, with variant 1 mapped to tint 5.
			if(curState == STATE_DIE){
				enemyCt.setColorType(0);
			}else{
				if(isHit){
					enemyCt.setColorType(1);
				}else{
					switch(colorType){
					case 0 : 
						enemyCt.setColorType(0);
						break;
					case 1 : 
						enemyCt.setColorType(5);
						break;
					case 2 : 
						enemyCt.setColorType(2);
						break;
					case 3 : 
						enemyCt.setColorType(3);
						break;
					case 4 : 
						enemyCt.setColorType(4);
						break;
					}
				}
			}

			// While the die animation runs it is centred on the hit box and scaled by Data column
			// 10; once over, it freezes on the last frame with the fading alpha.
			if(curState == STATE_DIE && !enemyCt.isOver){
				hitX = (int)curX-hitW/2;
				hitY = (int)curY-(enemyH-hitH)/2-hitH;
				// 去calScale缩放点
				enemyCt.setPos((int)curX, hitY + hitH / 2);
				enemyCt.setScale(Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][10]);
				enemyCt.draw(g);	
			}else if (curState != STATE_DIE){
				if(isEsse){
					enemyCt.setAlpha(255);
				}else{
					enemyCt.setAlpha(85);
				}
				enemyCt.draw(g);
				
			}else if(curState ==STATE_DIE && enemyCt.isOver){
				hitX = (int)curX-hitW/2;
				hitY = (int)curY-(enemyH-hitH)/2-hitH;
				enemyCt.setPos((int)curX, hitY + hitH / 2);
				enemyCt.setScale(Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][10]);
				enemyCt.setCurFrameNum(enemyCt.getMaxCurFrameNum()-1);
				enemyCt.setAlpha(curDieAlpha);
				enemyCt.draw(g);
				// Restores full graphics alpha after the faded corpse draw.
				g.setAlpha(255);
			}
			
			if(curState==STATE_DISAPPEAR && isDisappearIng && disappearCt != null){
				disappearCt.setPos((int)curX, (int)curY);
				disappearCt.draw(g);
				// The disappear and appear effects advance only on even global frame counts, so
				// they play at half speed.
				if(MainGame.count%2==0){
				   disappearCt.tick();
				}
			}
			
			if(isHit){
				drawHp(g);
			}
			
			//画溅血
			drawSplit(g);
			tickSplit();
			break;
		case STATE_APPEAR:
			appearCt.setPos((int)curX, (int)curY);
			appearCt.draw(g);  
			if(MainGame.count%2==0){
			   appearCt.tick();
			}
			break;
		}
		
	}

	public void logic() {
		switch(curState){
		case STATE_MOVE:
		case STATE_ATK : 	
		case STATE_DIE:
		case STATE_DISAPPEAR:
			// The counter does not advance in the appear state, which drives its own cartoon.
			sumFrameNum++;
			if(sumFrameNum >99999999) {
				sumFrameNum = 0;
			}
			break;
		}
		// The die animation ticks on every other frame; dieTime counts frames since death and
		// feeds the burst count in setState.
		if(curState == STATE_DIE){
			if(sumFrameNum%2==0){
			  enemyCt.tick();	
			}
			dieTime++;
		}else{
			// Other states tick every everyFrameNum frames and freeze during time stop or boss 0
			// power.
			if(sumFrameNum%everyFrameNum==0 &&
			!GameLogic.getGameSkill().isTimeStop() &&
			!GameLogic.getGameBoss().isBoss0Power()){
				enemyCt.tick();
			}
		}
		
		switch(curState){
		case STATE_MOVE:
		case STATE_DISAPPEAR:
			// The display skill pins speed to minSpeed, which resetAll sets to 0, so the enemy
			// halts; six frames after the skill ends, midSpeed is restored.
			if(GameLogic.getGameSkill().isDisplay()){
				speed = minSpeed;
			}
			
			if(speed == minSpeed && !GameLogic.getGameSkill().isDisplay()){
				curLessenSpeedTime++;
				if(curLessenSpeedTime > maxLessenSpeedTime){
					curLessenSpeedTime = 0;
					setMidSpeed();
				}
			}
			
			// The hit tint is cleared on the fifth frame after the hit, when the counter passes 4.
			if(isHit){
				curChangeColorTime++;
				if(curChangeColorTime > maxChangeColorTime){
					curChangeColorTime = 0;
					enemyCt.setColorType(0);
					setHit(false);
				}
			}
			
			if(!GameLogic.getGameSkill().isTimeStop() &&
			   !GameLogic.getGameBoss().isBoss0Power()) 
			{
				// Type 2 flies straight to its target; all others follow the A* path.
				if(enemyType == 2){
					logicFly();
				}else{
					logicMove();
				}
				
				// Invisibility ends early under the display skill; otherwise, after
				// maxDisappearTime app-timer units since it started, the enemy switches to appear.
				if(curState == STATE_DISAPPEAR){
					if(GameLogic.getGameSkill().isDisplay()
						|| GameLogic.getGameSkill().isTimeStop()){
						isEsse = true;
						setState(STATE_MOVE);
					}else{
						// 逐渐消失
						if(isDisappearIng && disappearCt.isOver){
							isDisappearIng = false;
							isEsse = false;
						}
						
						long now = MainActivity.getScrMgr().getAppTimer();
						// 最大消失时间 
						if(now - curDisappearTime > maxDisappearTime){
							curDisappearTime = now;
							setState(STATE_APPEAR);
						}
					}
				}
			}
			
			break;
		case STATE_ATK:
			if(isHit){
				curChangeColorTime++;
				if(curChangeColorTime > maxChangeColorTime){
					curChangeColorTime = 0;
					enemyCt.setColorType(0);
					setHit(false);
				}
			}
			
			if(GameLogic.getGameSkill().isTimeStop() || 
					GameLogic.getGameBoss().isBoss0Power()){
				break;
				
			}
			
			// setState starts this counter at maxAtkTime-10, so the first strike comes about 11
			// frames after arrival.
			curAtkTime++;
			if(enemyType==2){
				// The flyer alternates between a move action and an attack action; each time the
				// attack action finishes it releases one bullet.
				if(enemyCt.getCurAction() == ACTION_DOWN_MOVE ||
				   enemyCt.getCurAction() == ACTION_LEFT_MOVE){
					if(enemyCt.isOver && curAtkTime > maxAtkTime){
						curAtkTime = 0;
						enemyCt.isOver = false;
						enemyCt.setAction(ACTION_LEFT_ATK);
					}
				}else{
					if(enemyCt.isOver){
						enemyCt.isOver = false;
						enemyCt.setAction(ACTION_LEFT_MOVE);
						//实例化子弹
						GameBullet bullet = GameLogic.getGameBullet();
						bullet.setHitW(20);
						bullet.sethitH(20);
						hitX = (int)curX- (hitW/2);
						hitY = (int)curY - (enemyH-hitH)/2-hitH;
						int x = 0;
						int y = 0;
						// The bullet starts 30 px from the hit centre on the side toward screen
						// centre x 400, and 45 px below it.
						if(curX>=400){
							x = hitX +hitW/2 -30;
							y = hitY+hitH/2 +45;
						}else{
							x = hitX +hitW/2 +30;
							y = hitY+hitH/2 +45;
						}
							
						bullet.setPos(x,y);
						// Speed is scaled to about 12 per frame toward a random point: with w 0
						// and h 240, s is 240, n is 20, so sy is 12.
						int tarx = Util.getRandom(350, 430);
						int tary = Util.getRandom(430, 466);
						int w = tarx - x;
						int h = tary - y;
						int s = Util.getDistance(w, h);
						float n = s / 12f;
						float sx = w / n;
						float sy = h/ n;
						bullet.setSpeedX(sx);
						bullet.setSpeedY(sy);
						bullet.setCamp(GameBullet.CAMP_ENEMY);
						bullet.setBulletType(0);
						bullet.setHurt(1);
						bullet.setMaxHp(1);
						bullet.setCurHp(1);
						Image[] imgs = new Image[]{bulletShoot,bulletShoot,bulletBoom};
						bullet.setCartoonData(imgs, new int[]{1, 1, 6});
						// The bullet is taken from the standby pool and moved into the logic
						// vector.
						GameLogic.moveElement(GameLogic.VECTOR_BULLET_STANDBY, GameLogic.VECTOR_BULLET_LOGIC, bullet);
						
					}
				}
				
			}else{
				// Ground enemies strike each time the attack animation finishes and the interval
				// has passed; a shield absorbs atk, otherwise the role loses it.
				if(enemyCt.isOver && curAtkTime > maxAtkTime){
					enemyCt.isOver = false;
					curAtkTime = 0;
					//有护盾不掉血
					if(GameLogic.getGameSkill().isShield()){
						System.out.println("有护盾不掉血 灭哈哈");
						GameLogic.getGameSkill().setHit(true);
						GameLogic.getGameSkill().addAbsorbHp(-atk);
					}else{
						System.out.println("没盾了 真疼啊～");
						GameLogic.getGameRole().changeHp(-atk);
					}
				}
			}
		
			
			break;
		case STATE_DIE:
			// The explosion and blood run while frame 2 of the die animation is showing on an even
			// count.
			if(enemyCt.getCurFrameNum() == 2 && sumFrameNum%2==0){
				bloodTime = 0;
				// 僵尸爆炸
				if(enemyType == 0 || enemyType == -2){
					hitX = (int)curX- (hitW/2);
					hitY = (int)curY - (enemyH-hitH)/2-hitH;
					
					// Blast square of side 110 centred on the hit box; each enemy inside loses a
					// third of this enemy's maxHp and is slowed. This enemy is skipped because
					// iskMoveHit is false while dying.
					int r = 55;
					Vector<GameEnemy> enemies = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
					for(int i = 0; i < enemies.size(); i++){
						GameEnemy enemy = enemies.elementAt(i);
						if (enemy.iskMoveHit(hitX +hitW/2-r,
									   hitY+hitH/2-r, 2*r, 2*r, 0, 0)) {
							enemy.changeHp(-maxHp/3);
							enemy.setMinSpeed();
							enemy.setHit(true);
							
						}
					}
					GameBoss boss = GameLogic.getGameBoss();
					if(boss.isBoss()){
						int[] pos = boss.getHitPos(hitX +hitW/2-r,
								hitY+hitH/2-r, 2*r, 2*r, 0, 0);
				        //将爆炸范围内的怪伤害降血
					    if(pos != null){
					    	boss.changeHp(-maxHp/3);
					    	boss.setHit(true);
					    }
					}
					
					// 爆炸范围内的玩家受伤
					GameLogic.getGameRole();
					// The role takes 10 damage, or the shield absorbs it, when this enemy is
					// within 130 px of point (400, 480).
					if(Util.getDistance(400-(int)curX,480-(int)curY)<130){
					       if(GameLogic.getGameSkill().isShield()){
					    	    GameLogic.getGameSkill().setHit(true);
								GameLogic.getGameSkill().addAbsorbHp(-10);
							}else{
							    GameLogic.getGameRole().changeHp(-10);
							}
					}

				}
			
				// 40 percent chance of a blood split.
				if(Util.getRandom(0, 99)<40){
					startSplit(Util.getRandom(11, 14));
				}
				
			}
			
			// After the animation ends, 36 frames of blood time pass, then 15 frames of fade; at
			// alpha 0 the enemy returns to the standby pool.
			if(enemyCt.isOver){
				bloodTime++;
				if(bloodTime > 35){
					curDieAlpha-=everyAddAlpha;
				}
				if(curDieAlpha<=0){
					GameLogic.moveElement(GameLogic.VECTOR_ENEMY_LOGIC, GameLogic.VECTOR_ENEMY_STANDBY, this);
				}
			}
			break;
		case STATE_APPEAR:
			// Once the appear cartoon ends the enemy is solid again and resumes moving.
			if(appearCt.isOver){
				isEsse = true;
				setState(STATE_MOVE);
			}
			break;
		}
		
	}
	
	public void setState(int state) {
		// Every transition resets dieTime to -1; only the die case sets it to 0.
		dieTime = -1;
		curState = state;
		
		switch(curState){
		case STATE_MOVE : 
			enemyCt.setMirror(false);
			enemyCt.setAnchor(1048592);
			// Flyers face the screen centre; one-direction enemies then apply their own centre
			// rule, so for them it is the rule that holds.
			if(enemyType == 2){
				if(curX >=400 ){
					enemyCt.setMirror(false);
				}else{
					enemyCt.setMirror(true);
				}
			}
			
			if(Data.isOneDirEnery(enemyType)){
				if(curX >400){
					enemyCt.setMirror(false);
				}else{
					enemyCt.setMirror(true);
				}
			}
			
            break;
		case STATE_ATK : 
			// Primes the interval so the first strike comes soon after arrival.
			curAtkTime = maxAtkTime-10;
			enemyCt.setMirror(false);
			enemyCt.setAnchor(1048592);
			isEsse = true;
			switch(dir){
			case DIR_LEFT :
				enemyCt.setAction(ACTION_LEFT_ATK);
				enemyCt.setMirror(false);
				break;
			// Up keeps whatever action is current and only clears the mirror.
			case DIR_UP : 
				enemyCt.setMirror(false);
				break;
			case DIR_DOWN : 
				enemyCt.setAction(ACTION_DOWN_ATK);
				enemyCt.setMirror(false);
				break;
			case DIR_RIGHT : 
				enemyCt.setAction(ACTION_LEFT_ATK);
				enemyCt.setMirror(true);
				break;
			}
			if(enemyType == 2){
				if(curX >=400 ){
					enemyCt.setMirror(false);
				}else{
					enemyCt.setMirror(true);
				}
			}
			break;
		case STATE_DIE : 
			
			// 分数
			Data.killNum++;	
			Data.sumKillNum++;
			// Honor is maxHp/100 with a minimum of 1, doubled with prop 3 equipped; maxHp 250
			// gives 2, or 4 with the prop.
			int honor = maxHp/100;
			if(honor < 1){
				honor  = 1;
			}
			if(Data.isEquipProp(3)){
				honor *= 2;
			}
			
			Data.honor += honor;
			dieTime = 0;
			//死亡动画更换锚点
			enemyCt.setAnchor(65552);
			//死亡根据x朝向，判断是否镜像
			if(curX >=400 ){
				enemyCt.setMirror(true);
			}else{
				enemyCt.setMirror(false);
			}
			enemyCt.setDelay(1);
			enemyCt.setAction(ACTION_DIE);
			rewardMoney();
			
			// Counts enemies that died within the last 3 frames, this one included; death sounds
			// are skipped when 15 or more died together.
			Vector<GameEnemy> enemies = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
			Data.curDieNum = 0;
			for(int i = 0, size = enemies.size(); i < size; i++){
				GameEnemy enemy = enemies.elementAt(i);
				if(enemy.curState == GameEnemy.STATE_DIE && enemy.dieTime < 3){
					Data.curDieNum++;
				}		
			}
			
			if(enemyType == 0 || enemyType == -2){
				MainActivity.getScrMgr().openConcussionScreen();
				// 死亡音效
				if(Data.curDieNum<15)
				   AudioTools.playSound("Sound/Die_Boom.mp3", 0);
			}else{
				// 死亡音效
				if(Data.curDieNum<15)
   				   AudioTools.playSound("Sound/Die_Normal.mp3", 0);
			}
			
			break;
		case GameEnemy.STATE_DISAPPEAR:
			// Marks the start of invisibility for the timeout check in logic.
			curDisappearTime = MainActivity.getScrMgr().getAppTimer();
			break;
		}
		
	}

	@Override
	public void resetAll() {
		// Reinitialises a pooled enemy; it must run before logic or paint, since enemyCt is first
		// created here.
		dieTime = -1;
		isHit = false;
		curDieAlpha = 255;
		enemyType = GameLogic.getGameControl().getRandomEnemyType();
		isDisappearIng = false;
		isCanHide = false;
		// Each image index selects a sheet by hundreds: 0–99 gives sheet 0, 100–199 sheet 1,
		// 200–299 sheet 2, 300 and up sheet 3; a negative index leaves the slot null.
		int[] imgIndex = Data.ENEMY_RES_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][0];
		int[] frameNums = Data.ENEMY_RES_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][1];
		Image[] imgs = new Image[5];
		for(int i = 0; i < imgIndex.length; i++){
			if(imgIndex[i] >= 300){
				imgs[i] = MainGame.enemyImg[enemyType][3];
			}else if(imgIndex[i] >= 200){
				imgs[i] = MainGame.enemyImg[enemyType][2];
			}else if(imgIndex[i] >= 100){
				imgs[i] = MainGame.enemyImg[enemyType][1];
			}else if(imgIndex[i] >= 0){
				imgs[i] = MainGame.enemyImg[enemyType][0];
			}
		}
		
		// 死亡图片
		int randomDieIndex = MathTools.getRandom(0, MainGame.enemyBoomImg.length - 2);
		if(enemyType == 0 || enemyType == -2){
			randomDieIndex = MainGame.enemyBoomImg.length - 1;
		}
		imgs[4] = MainGame.enemyBoomImg[randomDieIndex];
		
		int[] actionFrameNums = new int[5];
		
		for(int i = 0; i < frameNums.length; i++){
			actionFrameNums[i] = frameNums[i];
		}
		
		// Action 4, the death action, takes its frame count from the chosen death image.
		actionFrameNums[4] = Data.ENEMY_DIE_FRAME[randomDieIndex];
		// Reuses the existing cartoon when the object comes back from the pool.
		if(enemyCt == null){
			enemyCt = new Cartoon(imgs, actionFrameNums);
		}else{
			
			enemyCt.setData(imgs, actionFrameNums);
		}
		
		
		enemyCt.setColorType(0);
		enemyCt.setAlpha(255);
		enemyCt.setAnchor(1048592);
		if(imgs[0] == null){
			System.out.println("img[o] = null enemyType = "+enemyType);
			enemyH = 80;
		}else{
			enemyH = imgs[0].getHeight();
		}
		bulletShoot = MainGame.fireShoot;
		bulletBoom = MainGame.fireBoom;
			
		// 出生
		int level = GameLogic.getGameControl().getLevel();
		// The birth cell is replaced by the land cell; type 2 gets a random sky spot at x
		// -300..1100 and y -200..-100 unless it lands.
		if(isLand){
			curRow = landRow;
			curCol = landCol;
		}
		curX = GameMap.getX(curCol);
		curY = GameMap.getY(curRow);
		if(enemyType==2){
			curX = Util.getRandom(-300, 1100);
			curY = Util.getRandom(-200, -100);
		}
		if(isLand){
			curX = GameMap.getX(curCol);
			curY = GameMap.getY(curRow);
		}
		
		
		
		// 目标坐标
		GameRole role = GameLogic.getGameRole();
		// A random angle of 40 to 140 places the target on an arc around the role via MathFP
		// cos/sin, with radius 125, or 250 for flyers.
		int angle = MathTools.getRandom(40, 140);
		tarX = role.getX() + (MathFP.cos(angle*25736/360)* 125/4096);
		tarY = role.getY() + 70-(MathFP.sin(angle*25736/360) * 125/4096);
		//飞机
		if(enemyType==2){
			angle = MathTools.getRandom(45, 135);
			tarX = role.getX() + (MathFP.cos(angle*25736/360)* 250/4096);
			tarY = role.getY() + 70-(MathFP.sin(angle*25736/360) * 250/4096);
		}
		
		// The target cell used for A* comes from integer division by the block size.
		tarRow = tarY / GameMap.blockH;
		tarCol = tarX / GameMap.blockW;
		//判断角度赋值给上一个方向
		if(angle >=0&&angle<50){
			lastDir = DIR_LEFT;
		}else if (angle > 130&&angle <= 180){
			lastDir = DIR_RIGHT;
		}else{
			lastDir = DIR_DOWN;
		}
		//飞机扔弹方向设定
		if(enemyType ==2){
			if(angle >=0 && angle <90 ){
				lastDir = DIR_LEFT;
			}else{
				lastDir = DIR_RIGHT;
			}
		}
		minSpeed = 0;
		speed = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][0];
		hp = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][1];
		atk = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][2];

		
		// Medals beyond 68 add a bonus, and bigLevel is medal/6 capped at 11; with 80 medals, add
		// is 12/6+1 = 3 and bigLevel is 11.
		int add = 0;
		int medal = Data.getMedalNum();
		 if(medal > 68){
			 add = (medal -68)/6+1;
		 }
			 
		int bigLevel = medal /6;
		if(bigLevel >11){
			bigLevel = 11;
		}
		 
		if(Data.curDifficulty == 0){
			// The compound multiply truncates the float product back to int.
			hp *= Data.generalAddHpRatio[bigLevel]+add*0.7f;
			rewardMoney = (int) (Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][7]*
					(Data.generalRewardRatio[bigLevel]+add*0.05));
		}else{
			hp *= Data.hellAddHpRatio[bigLevel];
			rewardMoney = (int) (Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][7]*
					Data.hellRewardRatio[bigLevel]);
		}
		
		def = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][3];
		// Data column 4 becomes a frame count: 1500 gives 30.
		maxAtkTime = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][4]*20/1000;
		
		everyFrameNum =  Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][8];
		shadowH =  Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][9];

		// setDir runs first so that setState and the path search see DIR_DOWN; the path is
		// therefore always searched in mode 0 here.
		setDir(DIR_DOWN);
		setState(STATE_MOVE);
		hitW = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][5];
		hitH = Data.ENEMY_DATA_NEW[Data.ENMEY_RES_INDEX[enemyType]][6];
		if(enemyType != 2){
			//计算路径
			if (dir == DIR_UP || dir == DIR_DOWN) {
				path = aStar.findPath(curCol, curRow, tarCol, tarRow, 0);
			} else {
				path = aStar.findPath(curCol, curRow, tarCol, tarRow, 1);
			}
		}
		int wave = GameLogic.getGameControl().getCurLevelCurWave();
		randomRed =  Data.allLevelEnemyData[level][wave][3];
		randomGreen =  Data.allLevelEnemyData[level][wave][4];	
		randomYellow =  Data.allLevelEnemyData[level][wave][6];			
		randomBlue =  Data.allLevelEnemyData[level][wave][5];

		// One roll against cumulative thresholds in the order red, blue, green, yellow; with 10,
		// 5, 20, 5, a roll of 12 gives blue and a roll of 50 gives the plain colour.
		int randomColorNum =MathTools.getRandom(0, 99);
		if(randomColorNum < randomRed){
			colorType = 1;	
			// Red doubles speed but caps it at 8.
			speed = speed*200/100;
			if(speed > 8){
				speed = 8;
			}
			hp = hp*250/100;
			atk = atk*250/100;
			rewardMoney = rewardMoney*15/10;
		}else if(randomColorNum < randomRed + randomBlue){
			speed = speed*70/100;
			colorType = 3;
			hp *= 5;
			atk = atk*150/100;
			rewardMoney *= 2;
		}else if(randomColorNum < randomRed+randomBlue+randomGreen){
			colorType = 2;
			hp = hp*70/100;
			atk = atk*100/100;
		}else if(randomColorNum < randomRed+randomBlue+randomGreen + randomYellow){
			colorType = 4;
			speed = speed*120/100;
			hp = hp*200/100;
			atk = atk*150/100;
			rewardMoney = rewardMoney*3/2;
		}else {
			colorType = 0;
		}

		if(Data.isEquipProp(2)){
			rewardMoney *= 2;
		}
		
		// Speed is kept at least 1 before midSpeed is saved, so recovery never restores a
		// standstill.
		if(speed < 1){
			speed = 1;
		}
		
		midSpeed = speed;
		
		// 血量
		hp = hp*60/100;
		int dif = Data.getCurDifficulty();
		switch(dif){
		case 1 : 
			break;
		case 2 : 
			hp = hp*14/10;
			break;
		case 3 : 
			hp = hp*18/10;
			break;
		case 4 : 
			hp = hp*16/10;
			break;
		}
		
		maxHp= hp;
	}

	/**
	 * Sets the move action, mirror and axis velocity from the current speed; right reuses the left
	 * action mirrored.
	 */
	public void setDir(int dir){
		this.dir = dir;
		switch(dir){
		case DIR_LEFT :
			enemyCt.setAction(ACTION_LEFT_MOVE);
			enemyCt.setMirror(false);
			speedX = -speed;
			speedY = 0;
			
			break;
		case DIR_UP :
			 System.out.println("我靠，这是什么情况，怎么能往上跑呢");
			 enemyCt.setMirror(false);
			 speedX = 0;
			 speedY = -speed;
			 
			break;
		case DIR_DOWN :
			enemyCt.setAction(ACTION_DOWN_MOVE);
			enemyCt.setMirror(false);
			if(Data.isOneDirEnery(enemyType)){
				if(curX >400){
					enemyCt.setMirror(false);
				}else{
					enemyCt.setMirror(true);
				}
			}
			speedX = 0;
			speedY = speed;

			break;
		case DIR_RIGHT :
			enemyCt.setAction(ACTION_LEFT_MOVE);
			enemyCt.setMirror(true);
			speedX = speed;
			speedY = 0;
			
			break;
		}
	}

	//飞机上下移动
	private final void logicFly(){
		int w = tarX -(int)curX;
		int h = tarY -(int)curY;
		int s = Util.getDistance(w, h);
		float moveTimes = (float) s/speed;
		speedX = w/moveTimes;
		speedY = h/moveTimes;
		speedX = Math.abs(speedX);
		speedY = Math.abs(speedY);
		
		
		if(curX + speedX < tarX){
			curX += speedX;
		}else if(curX - speedX > tarX){
			curX -= speedX;
		}else{
			curX = tarX;
		}

		if(curY + speedY < tarY){
			curY += speedY;
		}else if(curY - speedY > tarY){
			curY -= speedY;
		}else{
			curY = tarY;
		}
		if(curX == tarX && curY == tarY){
			setState(STATE_ATK);
		}
	}
	
	/**
	 * Moves one speed step on a single axis per frame toward the first path cell, changing
	 * direction only when the axis changes.
	 */
	private final void logicMove(){
		if(GameUi.isPrint){
			System.out.println("speed = "+speed+
					" 当前行" +(int)curY/GameMap.blockH+" 当前列"+(int)curX/GameMap.blockW+
					" 目标行 = "+path[0][1]+" 目标列 = "+path[0][0]);
			GameUi.isPrint = false;
		}
		while(path != null && path.length > 0){
			int dCol = path[0][0] - (int)curX / GameMap.blockW;
			int dRow = path[0][1] - (int)curY / GameMap.blockH;
			
			// In the current cell, the path is shortened and the loop checks the next cell; at the
			// last cell the enemy slides toward the exact target, x first and then y.
			if (dCol == 0 && dRow == 0) {
				if (path.length > 1) {
					path = AStar.resizeArray(path, 0, -1);
				} else if (path.length == 1) {
					if (curX + speed < tarX) {
						curX += speed; 
					} else if(curX - speed > tarX) {
						curX -= speed;
					} else if(curY + speed < tarY){
						curY += speed;
					}else if(curY - speed > tarY){
						curY -= speed;
					}else{
						// Within one step on both axes it snaps to the target, takes lastDir and
						// starts attacking.
						curX = tarX;
						curY = tarY;
						dir = lastDir;
						isCanHide = false;
						setState(STATE_ATK);
					}
					break;
				}
				
			} else {
				// Rows are handled before columns, so a diagonal step is taken as vertical first.
				if (dRow < 0) {
					// 向上
					if (dir != DIR_UP) {
						
						setDir(DIR_UP);
					}
					curY -= speed;
					
					break;
				} else if (dRow > 0) {
					if (dir != DIR_DOWN) {
						setDir(DIR_DOWN);
					}
					curY += speed;
				
					break;
				} else if (dCol < 0) {
					if (dir != DIR_LEFT) {
						setDir(DIR_LEFT);
					}
					curX -= speed;
					
					break;
				} else if (dCol > 0) {
					if (dir != DIR_RIGHT) {
						setDir(DIR_RIGHT);
					}
					curX += speed;
					break;
				}
			}
		}
	}
	
	/**
	 * Compares the distance from the enemy's foot point to a point 20 below the role against r;
	 * dead enemies never count.
	 */
	public boolean isBoltHit(int r){
		boolean result = false;
		if(hp > 0){
			GameRole role = GameLogic.getGameRole();
			int distance = Util.getDistance((int)curX-role.getX(), 
					(int)curY-shadowH-(role.getY()+20));
			
			if(distance <= r){
				// 被打中
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Tests a line segment against the current hit box.
	 */
	public boolean isLightEnemy(int x1, int y1, int x2, int y2){
		hitX = (int)curX-hitW/2;
		hitY = (int)curY-(enemyH-hitH)/2-hitH;
		return Util.isLineWidthRect(x1, y1, x2, y2, hitX, hitY, hitW, hitH);
	}
	
	//判断碰撞
	public int[] getHitPos(int x, int y, int w, int h, int speedX, int speedY){
		int[] hitData;
		if(curState == STATE_MOVE || curState == STATE_ATK){
			hitX = (int)curX-hitW/2;
			if(enemyType == 2){
				hitY = (int)curY-hitH/2-40;
				hitData = CollisionTools.isCrossCollision(x, y, w, h, speedX,speedY,
						 hitX, hitY, hitW, hitH,0f,0f);
			}else{
				hitY = (int)curY-(enemyH-hitH)/2-hitH;
				hitData = CollisionTools.isCrossCollision(x, y, w, h, speedX,speedY,
						 hitX, hitY, hitW, hitH,(int)this.speedX,(int)this.speedY);
			}
		}else{
			hitData = null;
		}
		return hitData;
	}
	
	/**
	 * Same test as getHitPos, reduced to a yes or no.
	 */
	public boolean iskMoveHit(int x, int y, int w, int h, int speedX, int speedY){
		boolean result;
		if(curState == STATE_MOVE || curState == STATE_ATK){
			hitX = (int)curX-hitW/2;
			int[] hitData;
			if(enemyType == 2){
				hitY = (int)curY-hitH/2-40;
				hitData = CollisionTools.isCrossCollision(x, y, w, h, speedX,speedY,
						 hitX, hitY, hitW, hitH,0f,0f);
			}else{
				hitY = (int)curY-(enemyH-hitH)/2-hitH;
				hitData = CollisionTools.isCrossCollision(x, y, w, h, speedX,speedY,
						 hitX, hitY, hitW, hitH,(int)this.speedX,(int)this.speedY);
			}
			
			if(hitData != null){
				result = true;
			}else{
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	// 隐身的怪改变状态
	public void changeHp(int addHp){
		if(hp > 0){
			hp += addHp;
			if(hp <= 0){
				setState(STATE_DIE);
				GameLogic.getGameUi().setKillTime();
			}else if(isCanHide){
					if(!GameLogic.getGameSkill().isDisplay() 
							&& !GameLogic.getGameSkill().isTimeStop()){
						isCanHide = false;
						isDisappearIng = true;
						isEsse = false;
						setState(STATE_DISAPPEAR);
					}
			}
		}
	}
	
	
	public Cartoon getEnemyCt(){
		return enemyCt;
	}
	
	//怪的减速状态
	public void setMinSpeed(){
		speed = minSpeed;
	}
	
	// 减速并按给定速度偏移位置
	public void setMinSpeed(float speedX, float speedY){
		speed = minSpeed;
		curX += speedX/3;
		curY += speedY/3;
	}
	
	public void setMidSpeed(){
		speed = midSpeed;
	}
	
	public int getSpeed(){
		return speed;
	}
	
	public int getMidSpeed(){
		return midSpeed;
	}
	
	public int getMinSpeed(){
		return minSpeed;
	}	
	
	public int getBottomY(){
		int h = 0;
		
		// Flyers report 38 px lower; dead enemies report 150 px higher.
		if(enemyType == 2){
			h = 38;
		}
		
		 
	    return curState == STATE_DIE ? 
	    		(int)curY - shadowH - 150+h : (int)curY - shadowH + h;
	}
	
	private void rewardMoney(){
		// Adds the reward to gold and shows it as a ground effect at the enemy.
		Data.gold += rewardMoney;
		GameLogic.getGameGround().addEffect(
				rewardMoney, (int)curX, (int)curY, 0);
	}
	
	//设置怪是否被攻击
	public void setHit(boolean isHit){
		this.isHit = isHit;
	}
	
	public void setLand(boolean island){
		isLand = island;
	}
	public void setLandPos(int row,int col){
		landRow = row;
		landCol = col;
	}
	public void setBirthPos(int row,int col){
		curRow = row;
		curCol = col;
	}
	
	public int getX(){
		return (int)curX;
	}
	
	public int getY(){
		return (int)curY;
	}

	
	public int getCurHp(){
		return hp;
	}
	
	/**
	 * The bar is hitW+6 wide, 10 narrower when above 50; hitW 60 gives 56, and hp 30 of maxHp 120
	 * fills 14 px.
	 */
	public void drawHp(GraphicsGL g){
		if(hp > 0){
			int w = hitW+6;
			if(w > 50){
				w -= 10;
			}
			
			int h = 7;
			int x = (int)curX - w/2;
			int y = (int)curY - hitH*4/3;
			
			g.setColor(0xAA000000);
			g.fillRect(x, y, w, h);
			
			g.setColor(0xffd00000);
			int w1 = hp*w/maxHp;
			g.fillRect(x, y, w1, h);
			g.setColor(0xffffffff);
		}
	}
	
	private int curSplitDelay;
	//溅血后从爬出到落回地面的帧数
	private int maxJumpFrame ;
	private int curJumpFrame ;
	private int maxSplitDelay;
	
	/**
	 * Starts every drop at the last hit box centre plus 24 px down, launched with a random one of
	 * nine preset arcs; even rows are mirrored horizontally.
	 */
	private void startSplit(int num){
		splitNum = Util.getRandom(4, 8);
		
		curSplitFrame = 0;
		curSplitDelay = 0;
		curJumpFrame = 0;
		isSplit = true;
		
		for(int i = 0; i < splitImg.length; i++){
			splitImg[i] = MainGame.splitImg[Util.getRandom(0, MainGame.splitImg.length - 1)];
		}
		
		for(int i = 0; i < splitData.length; i++){
			splitData[i][SPLIT_X] = hitX+hitW/2;
			splitData[i][SPLIT_Y] = hitY+hitH/2+24;
			
			int kind = Util.getRandom(0,8);
			if(kind == 0){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(3,5)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(69, 70) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = -0.005f;
			}else if(kind == 1){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(65, 68)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(64, 66) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = -0.03f;
			}else if(kind == 2){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				  speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(80, 80)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(64, 64) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = -0.015f;
				
			}else if(kind == 3){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(100, 100)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(61, 61) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] =0;
			}else if(kind == 4){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(78, 82)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(56, 56) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = 0.015f;
			}else if(kind == 5){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(37, 41)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(50, 51) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = 0.03f;
			}else if(kind == 6){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 16;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(3, 5)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(48, 49) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = 0.005f;
			}else if(kind == 7){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 15;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(38, 41)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(58, 59) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = 0.0075f;
			}else if(kind == 8){
				float wx = 0.06f;
				float hy = 0.38f;
				int yfrequency = 15;
				float speedUp = 0;
				
				//上下抛物线
				   speedUp =0;
				splitData[i][SPLIT_SPEEDX] = MathTools.getRandom(40, 43)*wx;
				splitData[i][SPLIT_SPEEDY] = -((MathTools.getRandom(56, 57) - speedUp)*hy);
				splitData[i][SPLIT_TIME] = yfrequency;
				splitData[i][SPLIT_X_A] = 0.0075f;
			}
			// Spin speed is an even value from 8 to 16.
			splitData[i][SPLIT_ANGLE_SPEED] = Util.getRandom(4,8)*2;
			
			if(i % 2 == 0){
				splitData[i][SPLIT_SPEEDX] = -splitData[i][SPLIT_SPEEDX];	
				splitData[i][SPLIT_X_A] = -splitData[i][SPLIT_X_A];	
			}
			
			splitData[i][SPLIT_ANGLE] = 0;
		}
		
	}
	
	
	//溅血效果
	private void tickSplit(){
		if(isSplit){
			for(int i = 0; i < splitData.length; i++){
				if(curSplitFrame < splitData[i][SPLIT_TIME]){
					//抛物线运动
					splitData[i][SPLIT_SPEEDY] += 2.3;
					splitData[i][SPLIT_SPEEDX] += splitData[i][SPLIT_X_A];
					

				}else if(curJumpFrame == 1){
					splitData[i][SPLIT_SPEEDY] = -splitData[i][SPLIT_SPEEDY] / 2; 
					//抛物线运动
					splitData[i][SPLIT_SPEEDY] += 2.3;
					splitData[i][SPLIT_SPEEDX] += splitData[i][SPLIT_X_A];
				}else if(curJumpFrame < maxJumpFrame){
					//抛物线运动
					splitData[i][SPLIT_SPEEDY] += 2.3;
					splitData[i][SPLIT_SPEEDX] += splitData[i][SPLIT_X_A];
				}
			}
			
			for(int i = 0; i < splitData.length; i++){
				if(curJumpFrame < maxJumpFrame){
					splitData[i][SPLIT_X] += splitData[i][SPLIT_SPEEDX];
					splitData[i][SPLIT_Y] += splitData[i][SPLIT_SPEEDY];
					
					if(i % 2 == 0){
					    splitData[i][SPLIT_ANGLE] -= splitData[i][SPLIT_ANGLE_SPEED];
					}else{
						splitData[i][SPLIT_ANGLE] += splitData[i][SPLIT_ANGLE_SPEED];
					}
				}
			}
			curSplitFrame++;
			
			if(curSplitFrame > maxSplitFrame){
				curSplitDelay++;
				// The effect ends after maxSplitDelay frames past the split phase.
				if(curSplitDelay >= maxSplitDelay){
					isSplit = false;
				}
				curJumpFrame++;
			}
		}
	}
	
	private void drawSplit(GraphicsGL g){
		if(isSplit && splitImg != null){
			// Fades 9 per delay frame, down to 30 at the last delay frame.
			g.setAlpha(255 - curSplitDelay*9);
			for(int i = 0; i < splitNum; i++){
				if(splitImg[i] != null ){
					GlTools.drawRegion(g, splitImg[i], (int)splitData[i][SPLIT_X],
					(int)splitData[i][SPLIT_Y], false,  splitData[i][SPLIT_ANGLE], 1.0f);
				}
			}
	        g.setAlpha(255);
		}
	}

}
