/*
 * Pooled projectile used both by the player's guns and by enemy and boss attacks. resetAll builds
 * a player bullet from the role's current gun and the Data tables: damage, range, animation
 * frames, spawn point, swing-adjusted angle and velocity. Enemy bullets are shaped afterwards
 * through setters such as setCamp, setHurt, setSpeed2 and setTarPos. Each frame logic() acts on
 * curState: SHOOT moves the bullet and tests collisions, while HIT and BOOM wait for the animation
 * to end, apply area damage and hand the bullet back from the logic list to the standby list
 * through GameLogic.moveElement. paint() draws the same states, and setState keeps curState, the
 * animation action and the hit sounds in step. All damage goes through the atk* methods, which
 * roll crit or kill chances and set isPa; callers read isPa straight afterwards to spawn a crit
 * effect.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.MathFP;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.CollisionTools;

import java.util.Vector;

/**
 * Pooled bullet shared by both sides. camp decides which targets it checks, and curState moves
 * from SHOOT to HIT or BOOM, then the bullet is moved back to the standby list.
 */
public class GameBullet extends StandardElement{
	/**
	 * CAMP_ROLE bullets test enemies, the boss, boss bullets and map tiles; a bullet of any other
	 * camp tests only the role, and only a non-role bullet can lose HP in changeHp.
	 */
	public static final int CAMP_ROLE = 0;//己方 
	public static final int CAMP_ENEMY = 1;//敌方——不伤害己方

	/**
	 * SLEEP is ignored by both paint and logic; HIT and BOOM last until bulletCt reports isOver.
	 */
	public static final int STATE_SLEEP = 0;//休眠
	public static final int STATE_SHOOT = 1;//射击
	public static final int STATE_HIT = 2;//命中
	public static final int STATE_BOOM = 3;//爆炸
	
	/**
	 * Indices into bulletCt's image sets; the constructor and resetAll both build the image array
	 * in this order: flight, hit, boom.
	 */
	private static final int ACTION_SHOOT = 0;
	private static final int ACTION_HIT = 1;
	private static final int ACTION_BOOM = 2;
	
	/**
	 * setState must be used to change this from outside, so the animation action stays in step
	 * with it.
	 */
	public int curState = STATE_SHOOT;
	
	public Cartoon bulletCt;//子弹动画
	/**
	 * Static, so every constructor call overwrites it for all instances.
	 */
	private static Image img;//主图
	
	/**
	 * With 3, logic counts curChangeColorTime 1..4 and clears the tint on the fourth SHOOT frame
	 * after a hit.
	 */
	private int maxChangeColorTime;//最大变色时间
	private int curChangeColorTime;//当前变色时间
	private int gunId;//枪ID
	private int bulletType;//子弹类型
	/**
	 * swing and time drive the oscillation of the firing angle in resetAll over a cycle of 4*time
	 * ticks of the role's atkTime.
	 */
	private int swing;//摆动角度
	private int time;//摆动周期
	/**
	 * Half the side of the square tested for area damage when HIT or BOOM ends; 0 turns area
	 * damage off.
	 */
	private int boomR;//爆炸半径
	
	private float curX = 400;
	private float curY = 480;
	/**
	 * Only meaningful for non-role bullets, which explode when it reaches 0; isBoltHit also
	 * requires it to be positive.
	 */
	private int curHp;
	private int maxHp;
	public int camp; //区分是己方还是敌方(BOSS)——不伤害自己
	/**
	 * Kept as a float so the percentage bonuses in resetAll keep their fraction; the atk* methods
	 * truncate it to int.
	 */
	private float attackHurt;//攻击力
	/**
	 * Compared against the distance from the role's current position, not from the spawn point.
	 */
	private int attackDistance; //最大射击距离
	private int speed; //速度
	/**
	 * Per-frame displacement added in bulletMove; also passed to the swept collision tests as this
	 * bullet's motion.
	 */
	private float speedX;
	private float speedY;
	/**
	 * Second-stage velocity of a two-step enemy bullet; while either is non-zero the bullet cannot
	 * hit the role and does not explode at ground level.
	 */
	private float speedX2;
	private float speedY2;
	
	/**
	 * Top-left corner of the hit box; every test recomputes it from curX/curY minus half of
	 * hitW/hitH before using it.
	 */
	private int hitX;
	private int hitY;
	private int hitW = 12;
	private int hitH = 12;
	
	/**
	 * Spawn point, used by paint to size the beam strip drawn behind a type 2 role bullet.
	 */
	private int bulletX;
	private int bulletY;
	/**
	 * angle1 (degrees) sets the velocity; angle2 only rotates the sprite, so setBulletAngle can
	 * change one without the other.
	 */
	private int angle1; //子弹飞行角度
	private int angle2; //素材旋转
	
	private boolean isHit; //受伤变色
	/**
	 * Holds the outcome of the most recent atk* roll, not a property of the bullet itself.
	 */
	private boolean isPa;//是否暴击
	/**
	 * Target point of the two-step enemy bullet; bulletMove switches to the second velocity only
	 * when the position equals it exactly.
	 */
	private float tarX;
	private float tarY;
	private Image lasterBack;//镭射底部
	/**
	 * 无参构造
	 */
	public GameBullet() {
		// Builds a placeholder animation with 1 flight frame and 2 frames each for hit and boom;
		// resetAll or setCartoonData replaces it before use.
		maxChangeColorTime = 3;
		curX = 400;
		curY = 480;
		img = MainGame.bulletImg[0];
		Image[] imgs = {img,MainGame.hitImg[0],MainGame.boomImg[0]};
		bulletCt = new Cartoon(imgs, new int[]{1,2,2});
		bulletCt.setAction(ACTION_SHOOT);
	}
	
	/**
	 * 绘制方法
	 * @param g : 画笔
	 */
	public void paint(GraphicsGL g)
	{
		switch(curState)
		{
		case STATE_SLEEP:
			break;
		case STATE_SHOOT:
			// The strip's length is the distance flown since spawn; setX/setY span that length
			// along angle1, so subtracting half of it centres the strip between spawn and bullet,
			// then setX2/setY2 push it 8 px forward.
			if(bulletType == 2 && camp == CAMP_ROLE && gunId != 0)
			{
				int len = Util.getDistance((int)curX-bulletX, (int)curY-bulletY);
				float setX = Util.getAngleX(len, angle1);
				float setY = Util.getAngleY(len, angle1);
				float setX2 = Util.getAngleX(8, angle1);
				float setY2 = Util.getAngleY(8, angle1);
				GlTools.drawRegion(g,lasterBack,0,0, lasterBack.getWidth(),len, 
						65552, (int)(curX-setX/2+setX2), (int)(curY-setY/2+setY2), false, angle2,100);
			}
			if(isHit){
				bulletCt.setColorType(1);
			}
			
			bulletCt.setPos((int)curX, (int)curY);
			bulletCt.draw(g);
			// Flight frames advance only on even global frame counts, at half the rate of the hit
			// and boom frames, which tick every call.
			if(MainGame.count%2 == 0)
				bulletCt.tick();
			break;
		case STATE_HIT:
			bulletCt.setPos((int)curX, (int)curY);
			bulletCt.draw(g);
			bulletCt.tick();
			break;
		case STATE_BOOM:
			bulletCt.setPos((int)curX, (int)curY);
			bulletCt.draw(g);
			bulletCt.tick();
			break;
		}
	}
	
	/**
	 * 逻辑方法
	 */
	public void logic()
	{
		switch(curState)
		{
		case STATE_SLEEP:
			break;
		case STATE_SHOOT:
			// Counts down the hit tint started by setHit(true), clearing both the colour and the
			// flag once the limit is passed.
			if(isHit)
			{
				curChangeColorTime++;
				if(curChangeColorTime > maxChangeColorTime)
				{
					curChangeColorTime = 0;
					bulletCt.setColorType(0);
					setHit(false);
				}
			}
			
			// Collisions are tested at the position before this frame's move, with the velocity
			// passed in so the sweep covers the step about to be taken.
			if(camp == CAMP_ROLE)
			{
				checkHitBossBullet();//子弹碰撞Boss子弹检测
				checkHitEnemy();//子弹碰撞敌人检测
				checkHitBoss();//子弹碰撞Boss检测
				checkHitCollision();//子弹碰撞道具检测
				bulletMove();
			}
			else
			{
				checkHitRole();
				// Enemy bullets freeze during time stop or the boss's power phase but still hurt
				// the role if it touches them.
				if((!GameLogic.getGameSkill().isTimeStop())&&(!GameLogic.getGameBoss().isBoss0Power()))//如果不是时间停止状态则子弹正常移动
				{
					bulletMove();
				}
			}
			break;
		case STATE_HIT:
			//射线枪(激光枪)逻辑
			if(gunId == 0 && camp == CAMP_ROLE)
			{
				GameRole role = GameLogic.getGameRole();
				bulletCt.setRotate(role.getAngle2());
				curX = role.getBulletX();
				curY = role.getBulletY();
				
				int x1 = role.getLightX1();
				int y1 = role.getLightY1();
				int x2 = role.getLightX2();
				int y2 = role.getLightY2();
				
				//子弹碰撞敌人检测——融合了angle2方向判断
				checkLineEnemy(x1, y1, x2, y2);
				checkLineBossBullet(x1,y1,x2,y2);
				checkLineBoss(x1, y1, x2, y2);
				
			}
			else 
			{
				// Other bullets wait for the hit animation; the blast box is centred on the
				// bullet, e.g. boomR 30 at (100,200) gives the box (70,170,60,60).
				if(bulletCt.isOver)
				{
					if(boomR != 0)
					{
						Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
						
						for (int i = 0;i < tmp_vGe.size();i++) 
						{
							GameEnemy enemy = tmp_vGe.elementAt(i);
							int[] pos = enemy.getHitPos((int)curX-boomR, (int)curY-boomR, boomR*2, boomR*2,(int)speedX, (int)speedY);
							if(pos != null){
								atkEnemy(enemy);
							}
						}
					}
					// Moving to standby must come after the area damage, since the same list pass
					// would otherwise lose this bullet.
					GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, this);
				}
			}
			
			break;
		case STATE_BOOM:
			// A BOOM bullet deals its area damage once, on the frame the explosion animation ends,
			// then returns to the pool.
			if(bulletCt.isOver)
			{
				if(camp == CAMP_ROLE)//如果是己方子弹碰撞了敌人的子弹，则发生爆炸后，子弹销毁并且对周围的敌人人物（敌人和子弹）造成伤害
				{
					checkBoomEnemy();//子弹碰撞敌人检测
					checkBoomBossBullet();//子弹碰撞Boss子弹检测
					checkBoomBoss();//子弹碰撞Boss检测
				}
				else 
				{
					//如果是敌人的子弹打中了己方，则发生爆炸后，对己方造成伤害
					checkBoomRole();
				}
				GameLogic.moveElement(GameLogic.VECTOR_BULLET_LOGIC, GameLogic.VECTOR_BULLET_STANDBY, this);
			}
			break;
		}
	}
	
	private void checkBoomRole() {
		
	}

	/**
	 * 根据条线和子弹的碰撞，判断着条线碰撞的子弹是否受到伤害
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void checkLineBossBullet(int x1, int y1, int x2, int y2) {
		// Every bullet in the logic list is tested, but changeHp ignores role-camp bullets, so
		// only enemy bullets take damage from the beam.
		if(gunId == 0 && camp != CAMP_ENEMY)
		{
			Vector<GameBullet> tmp_vGb = GameLogic.getListBullet(GameLogic.VECTOR_BULLET_LOGIC);//就是子弹呗
			for (int i = 0;i < tmp_vGb.size();i++) 
			{				
				GameBullet bullet = tmp_vGb.elementAt(i);
				boolean isHit = bullet.isHitBullet(x1,y1,x2,y2);
				if(isHit)
				{
					atkBullet(bullet);
				}
			}
		}
	}

	/**
	 * 爆炸之后，子弹是否碰撞到周围的Boss子弹的判断
	 */
	private void checkBoomBossBullet() {
		// Same blast box as checkBoomEnemy; getHitPos only matches bullets still in SHOOT.
		if(boomR != 0)
		{
			Vector<GameBullet> tmp_vGb = GameLogic.getListBullet(GameLogic.VECTOR_BULLET_LOGIC);//还是子弹
			for (int i = 0;i < tmp_vGb.size();i++) 
			{				
				GameBullet bullet = tmp_vGb.elementAt(i);
				int[] pos = bullet.getHitPos((int)curX-boomR, (int)curY-boomR, boomR*2, boomR*2,(int)speedX, (int)speedY);
				if(pos != null){
					atkBullet(bullet);
				}
			}
		}
	}

	/**
	 * 条线碰撞Boss检测
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void checkLineBoss(int x1, int y1, int x2, int y2) {
		// The beam damages the boss on every frame it overlaps, while the spark effect fires with
		// a 20% chance: effect 8 when isFirstLight or the free-gun state is non-zero, otherwise
		// effect 7.
		if(GameLogic.getGameBoss().isBoss())
		{
			if(gunId == 0 && camp != CAMP_ENEMY)
			{
				GameBoss boss = GameLogic.getGameBoss();
				boolean isHit = boss.isHitBoss(x1,y1,x2,y2);
				if(isHit)
				{
	 				atkBoss();
					if(Util.getRandom(0, 99) < 20)
					{
						//激光碰撞
						if(Data.isFirstLight)
						{
							//当前末级激光启用
							if(Data.isMidLight)
							{
								//蓄力激光 启用特殊升级效果                 
								GameLogic.getGameGround().addEffect(8, 
										boss.curX+Util.getRandom(-20, 20), 
										boss.curY+Util.getRandom(-20, 20));
							}
							else
							{
								//普通激光 普通升级效果
								GameLogic.getGameGround().addEffect(8, 
										boss.curX+Util.getRandom(-20, 20), 
										boss.curY+Util.getRandom(-20, 20));
							}
						}
						else
						{
							//普通激光 普通升级效果
							if(Data.curStateFreeGun == 0)
							{
								GameLogic.getGameGround().addEffect(7, 
									boss.curX+Util.getRandom(-20, 20), 
									boss.curY+Util.getRandom(-20, 20));
							}
							else
							{
								GameLogic.getGameGround().addEffect(8, 
										boss.curX+Util.getRandom(-20, 20), 
										boss.curY+Util.getRandom(-20, 20));
							}
						}
					}
				}
				//弱点 
				int hitIndex = boss.isHitWeak(x1, y1, x2, y2);
				// The body and the weak points are tested separately, so one beam can damage both
				// in the same frame; the effect sits at the centre of the weak rect [x,y,w,h].
				if(hitIndex >= 0){
					if(Util.getRandom(0, 99) < 20)
					{
						GameLogic.getGameGround().addEffect(7, 
								boss.weakHitData[hitIndex][0]+boss.weakHitData[hitIndex][2]/2, 
								boss.weakHitData[hitIndex][1]+boss.weakHitData[hitIndex][3]/2);
					}
					atkWeak(hitIndex);
				}
			}
		}
	}

	/**
	 * 爆炸之后，子弹碰撞Boss检测
	 */
	private void checkBoomBoss() {
		// Body and weak point are tested independently; element 4 of the weak-point result is the
		// weak index passed to atkWeak.
		if(GameLogic.getGameBoss().isBoss())
		{
			if(boomR != 0)
			{
				GameBoss boss = GameLogic.getGameBoss();
				int[] pos = boss.getHitPos((int)curX-boomR, (int)curY-boomR, boomR*2, boomR*2,(int)speedX, (int)speedY);
				if(pos != null){
					//命中Boss效果
					atkBoss();
				}
				int[] data = boss.getHitWeakPos((int)curX-boomR, (int)curY-boomR, boomR*2, boomR*2,(int)speedX, (int)speedY);
				if(data != null){
					//命中Boss弱点效果
					atkWeak(data[4]);
				}
			}
		}
	}

	/**
	 * 条线碰撞敌人检测
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void checkLineEnemy(int x1, int y1, int x2, int y2) 
	{
		// Effects appear only for enemies in MOVE or ATK, the same states in which atkEnemy deals
		// damage.
		if(gunId == 0 && camp != CAMP_ENEMY)
		{
			Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);//敌人因为受到射线枪(激光枪)射出来的子弹伤害，敌人血量自动减少
			for (int i = 0;i < tmp_vGe.size();i++) 
			{
				GameEnemy enemy = tmp_vGe.elementAt(i);
				boolean isHit =  enemy.isLightEnemy(x1,y1,x2,y2);
				if(isHit)
				{
					if(enemy.curState == GameEnemy.STATE_MOVE||enemy.curState == GameEnemy.STATE_ATK)//只有在普通状态和命中状态下和激光产生碰撞特效
					{
						if(Util.getRandom(0, 99) < 20)
						{
							// The enemy's hitY is refreshed here so the effect is placed at the
							// current centre of its hit box.
							enemy.hitY = (int)enemy.curY-(enemy.enemyH-enemy.hitH)/2-enemy.hitH;
							if(Data.isFirstLight)
							{
								//当前末级激光启用
								if(Data.isMidLight)
								{
									//蓄力激光 启用特殊升级效果
									GameLogic.getGameGround().addEffect(8, enemy.getX(), enemy.hitY+enemy.hitH/2);
								}
								else
								{
									//普通激光 普通升级效果
									GameLogic.getGameGround().addEffect(8, enemy.getX(), enemy.hitY+enemy.hitH/2);
								}
							}
							else
							{
								//普通激光 普通升级效果
								if(Data.curStateFreeGun == 0)
								{
									GameLogic.getGameGround().addEffect(7, enemy.getX()+Util.getRandom(-10, 10), enemy.hitY+enemy.hitH/2+Util.getRandom(-10, 10));
								}
								else
								{
									GameLogic.getGameGround().addEffect(8, enemy.getX()+Util.getRandom(-10, 10), enemy.hitY+enemy.hitH/2+Util.getRandom(-10, 10));
								}
							}
						}
					}
					atkEnemy(enemy);
				}
			}
		}
	}

	/**
	 * 爆炸之后，子弹碰撞敌人检测
	 */
	private void checkBoomEnemy() 
	{
		// A square of side 2*boomR centred on the bullet is passed to the enemy's own hit test
		// instead of using a radius check.
		if(boomR != 0)//有爆炸半径时
		{
			Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
			for (int i = 0;i < tmp_vGe.size();i++) 
			{
				GameEnemy enemy = tmp_vGe.elementAt(i);
				//以（curX,curY）为中心，boomR为半径，求得爆炸碰撞方框，然后直接调用敌人的碰撞函数
				int[] pos = enemy.getHitPos((int)curX-boomR, (int)curY-boomR, boomR*2, boomR*2,(int)speedX, (int)speedY);
				if(pos != null){
					atkEnemy(enemy);
				}
			}
		}
	}

	/**
	 * 设置子弹类型
	 * @param bulletType : 子弹类型
	 */
	public void setBulletType(int bulletType){
		this.bulletType = bulletType;
	}
	
	/**
	 * 设置当前状态
	 * @param state : 状态
	 */
	public void setState(int state){
		// SLEEP leaves the current action untouched; the hit sounds depend on bulletType, and the
		// rocket boom sound plays only for role bullets.
		this.curState = state;
		switch (curState)
		{
		case STATE_SHOOT:
			bulletCt.setAction(ACTION_SHOOT);
			break;
		case STATE_HIT:
			bulletCt.setAction(ACTION_HIT);
			if(bulletType == 0){
				AudioTools.playSound("Sound/HitLaster.mp3",0);
			}else if(bulletType == 3){
				AudioTools.playSound("Sound/HitRocket.mp3",0);
			}
			break;
		case STATE_BOOM:
			
			bulletCt.setAction(ACTION_BOOM);
			if(bulletType == 3 && camp == CAMP_ROLE){
				AudioTools.playSound("Sound/HitRocket.mp3",0);
			}
			break;
		}
	}
	
	/**
	 * 子弹移动
	 */
	private void bulletMove(){
		// Role bullets explode once their distance from the role reaches attackDistance, e.g. 300
		// px away with attackDistance 300; single-stage enemy bullets explode once curY passes
		// 528.
		GameRole role = GameLogic.getGameRole();
		curX += speedX;
		curY += speedY;
		//到达最大射程后判断
		if(camp == CAMP_ROLE && Util.getDistance((int)curX-role.getX(), (int)curY-role.getY()) >= attackDistance){
			setState(STATE_BOOM);
		}
		//到达地面了
		if(camp == CAMP_ENEMY && speedX2 == 0 && speedY2 == 0 && (int)curY > 528){
			setState(STATE_BOOM);
		}
		//铁球状态 瞄准完毕跳砸地面
		if(camp == CAMP_ENEMY && (speedX2 != 0 || speedY2 != 0) && curX == tarX && curY == tarY){
			GameLogic.getGameGround().addEffect(5, (int)tarX, (int)tarY);
			speedX = speedX2;
			speedY = speedY2;
			speedX2 = 0;
			speedY2 = 0;
			GameBoss boss = GameLogic.getGameBoss();
			GameBullet bigBullet = boss.getBigBullet();
			if(bigBullet.getSpeedX() == 0 && bigBullet.getSpeedY() == 0){
				bigBullet.setSpeedX(bigBullet.speedX2);
				bigBullet.setSpeedY(bigBullet.speedY2);
				bigBullet.setSpeed2(0, 0);
				GameLogic.getGameGround().addEffect(5, (int)bigBullet.getX(), (int)bigBullet.getY());
			}
		}
	}
	
	/**
	 * 检测碰撞道具(墙,柱子等)
	 */
	private void checkHitCollision() {
		//越界
		if(curX < 0 || curX > 800 || curY < 0 || curY > 480)
			return;
		//如果是激光的话，就不判断碰撞道具(墙,柱子等)
		if(GameLogic.getGameRole().getBulletType() == 2){
			return;
		}
		//如果BossBattle，也不判断
		if(GameLogic.getGameBoss().isBoss()){
			return;
		}
		int mapDate = getMapData();
		
		//根据地图块的数据的判断碰撞的地图块数据
		if(mapDate >= 2){
			setState(STATE_BOOM);
		}
		
	}

	/**
	 * 子弹碰撞Boss子弹检测
	 */
	private void checkHitBossBullet() {
		// Types 0 and 3 stop at the first enemy bullet still in SHOOT, snap to the contact point
		// and explode. Types 1 and 2 pierce and damage every overlapping enemy bullet. Own-camp
		// bullets, this one included, are skipped.
		hitX = (int)curX - hitW/2;
		hitY = (int)curY-hitH/2;
		Vector<GameBullet> tmp_vGb = GameLogic.getListBullet(GameLogic.VECTOR_BULLET_LOGIC);
		switch(bulletType)
		{
		case 0:
		case 3:
			//普通跟火箭
			for (int i = 0;i < tmp_vGb.size();i++) {
				GameBullet bullet = tmp_vGb.elementAt(i);
				if(bullet.camp == CAMP_ROLE){
					continue;
				}
				if(bullet.camp == CAMP_ROLE){
					continue;
				}
				int[] pos =  bullet.getHitPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(bullet.curState == STATE_SHOOT){
					if(pos != null){
						//判定拦截子弹
						setPos(pos[0],pos[1]);
						setState(STATE_BOOM);
						atkBullet(bullet);
						if(isPa){
							GameLogic.getGameGround().addEffect(0, (int)bullet.getX(), (int)bullet.getY()-10,4);
						}
						break;
					}
				}
			}
			break;
		case 1:
		case 2:
			for (int i = 0;i < tmp_vGb.size();i++) {
				GameBullet bullet = tmp_vGb.elementAt(i);
				if(bullet.camp == CAMP_ROLE){
					continue;
				}
				int[] pos =  bullet.getHitPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(pos != null){
					atkBullet(bullet);
					if(isPa){
						GameLogic.getGameGround().addEffect(0, (int)bullet.getX(), 
								(int)bullet.getY()-10,4);
					}
					if(bulletType == 2){
						AudioTools.playSound("Sound/HitLaster.mp3",0);
					}
				}
			}
			break;
		}
	}

	/**
	 * 子弹碰撞Boss检测
	 */
	private void checkHitBoss() {
		// For types 0 and 3 a body hit breaks out before the weak-point test, so one bullet hits
		// only one of them; types 1 and 2 test both and keep flying.
		if(GameLogic.getGameBoss().isBoss())//存在BOSS对象
		{
			hitX = (int)curX - hitW/2;
			hitY = (int)curY-hitH/2;
			GameBoss boss = GameLogic.getGameBoss();
			switch(bulletType)
			{
			case 0:
			case 3:
				//普通跟火箭
				int[] pos =  boss.getHitPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(pos != null){
					//命中Boss效果
					setPos(pos[0],pos[1]);
					setState(STATE_HIT);
					atkBoss();
					if(isPa){
						GameLogic.getGameGround().addEffect(0, boss.getX(),boss.getY()-10,4);
					}
					break;
				}
				//弱点 
				int[] data = boss.getHitWeakPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(data != null){
					//命中Boss效果
					setPos(data[0],data[1]);
					setState(STATE_HIT);
					atkWeak(data[4]);
					if(isPa){
						GameLogic.getGameGround().addEffect(0, boss.getX(),boss.getY()-10,4);
					}
				}
				break;
			case 1:
			case 2:
				if(boss.iskMoveHit(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY)){
					atkBoss();
					if(isPa){
						GameLogic.getGameGround().addEffect(0, boss.getX(),boss.getY()-10,4);
					}
					if(bulletType == 2)
					{
						AudioTools.playSound("Sound/HitLaster.mp3",0);
					}
				}
				int[] weakData = boss.getHitWeakPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(weakData != null){
					atkWeak(weakData[4]);
					if(isPa){
						GameLogic.getGameGround().addEffect(0, boss.getX(),boss.getY()-10,4);
					}
					if(bulletType == 2)
					{
						AudioTools.playSound("Sound/HitLaster.mp3",0);
					}
				}
				break;
			}
		}
	}

	/**
	 * 子弹碰撞己方检测
	 */
	private void checkHitRole() {
		// While a second-stage velocity is pending the bullet cannot touch the role. An active
		// shield absorbs the damage instead of the role's HP. Type 2 bullets do not explode, so
		// they keep dealing damage every frame they overlap.
		hitX = (int)curX - hitW/2;
		hitY = (int)curY-hitH/2;
		GameRole role = GameLogic.getGameRole();
		if(speedX2 == 0 && speedY2 == 0)
		{
			boolean isHit = role.isHitMe(hitX, hitY, hitW, hitH);
			if(isHit)
			{
				if(GameLogic.getGameSkill().isShield()){
					GameLogic.getGameSkill().setHit(true);
					GameLogic.getGameSkill().addAbsorbHp(-(int)attackHurt);
				}else{
					GameLogic.getGameRole().changeHp(-attackHurt);
				}
				if(bulletType != 2){
					setState(STATE_BOOM);
				}else{
					GameLogic.getGameGround().addEffect(5, (int)curX+Util.getRandom(-20, 20), (int)curY+Util.getRandom(-10, 10));
				}
			}
		}
	}
	
	/**
	 * 子弹碰撞敌人检测
	 */
	private void checkHitEnemy() {
		// Types 0 and 3 stop at the first enemy in list order; types 1 and 2 pierce every enemy
		// they overlap this frame.
		hitX = (int)curX - hitW/2;
		hitY = (int)curY-hitH/2;
		Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
		switch(bulletType)
		{
		case 0:
		case 3:
			//普通跟火箭
			for (int i = 0;i < tmp_vGe.size();i++) {
				GameEnemy enemy = tmp_vGe.elementAt(i);
				int[] pos =  enemy.getHitPos(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY);
				if(pos != null){
					//命中敌人效果
					setPos(pos[0],pos[1]);
					setState(STATE_HIT);
					atkEnemy(enemy);
					if(isPa){
						GameLogic.getGameGround().addEffect(0, enemy.getX(),enemy.getY()-10,4);
					}
					break;
				}
			}
			break;
		case 1:
		case 2:
			for (int i = 0;i < tmp_vGe.size();i++) {
				GameEnemy enemy = tmp_vGe.elementAt(i);
				if(enemy.iskMoveHit(hitX, hitY, hitW, hitH,(int)speedX, (int)speedY)){
					atkEnemy(enemy);
					if(isPa){
						GameLogic.getGameGround().addEffect(0, enemy.getX(),enemy.getY()-10,4);
					}
					if(bulletType == 2)
					{
						AudioTools.playSound("Sound/HitLaster.mp3",0);
					}
				}
			}
			break;
		}
	}

	/**
	 * 闪电伤害判断
	 * @param r : 半径
	 * @return true : 伤害  false : 未伤害
	 */
	public boolean isBoltHit(int r) {
		// A circle test around the role: the bullet counts if it is still alive and within r px of
		// the role's position.
		boolean result = false;
	
		if(curHp > 0){
			GameRole role = GameLogic.getGameRole();
			int distance = Util.getDistance((int)(curX-role.getX()), (int)(curY-role.getY()));
			if(distance <= r){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 初始化所有图片等信息
	 */
	public void initAll() 
	{
		
	}
	
	/**
	 * 销毁所有信息
	 */
	public void destroyAll() 
	{
		
	}
	
	/**
	 * 重置所有信息
	 */
	public void resetAll() 
	{
		speedX2 = 0;
		speedY2 = 0;
		hitW = 12;
		hitH = 12;
		camp = CAMP_ROLE;//己方
		GameRole role = GameLogic.getGameRole();
		gunId = role.getGunId();
		speed = Data.GUN_DATA[gunId][0];
		
		// Maps the gun to its upgrade-level slot: gun 0 uses 2, gun 4 uses 1, and every other gun
		// uses 0.
		int id = 0;
		if(gunId == 0){
			id = 2;
		}else if(gunId == 1){
			id = 0;
		}else if(gunId == 4){
			id = 1;
		}
		//攻击力等于基础攻击力加上等级加成
		attackHurt = Data.getGunAtk(id, Data.GUN_LEVEL[id]);
		attackDistance = Data.GUN_DATA[gunId][2];//最大射击距离
		swing = Data.GUN_DATA[gunId][5];
		bulletType = Data.GUN_DATA[gunId][6];
		time = Data.GUN_DATA[gunId][7];
		boomR = Data.GUN_DATA[gunId][9];
		
		int jnjc = Data.getSkillData(1, 9);
		// The last gun row takes its damage from skill data instead of the gun tables.
		if(gunId == Data.GUN_DATA.length-1){
			attackHurt = jnjc;
		}
		
		int ssl = 0;
		
		if(Data.isEquipProp(0)){
			ssl+=50;
		}
		
		if(Data.isEquipProp(5)){
			ssl+=50;
		}
		
		// Example: base 40, both props equipped (ssl 100), ability 25, level 3: rwzj = (25+30)/10
		// = 5, so attackHurt = 40*205/100 = 82.0.
		int rwzj = Data.curRoleAbility[Data.curRoleIndex][0]+Data.roleLevel[Data.curRoleIndex]*10;
		rwzj = rwzj/10;
		
		attackHurt = attackHurt*(ssl+100+rwzj)/100f;
		isPa = false;
		
		if(Data.everyRoleSkill[Data.curRoleIndex][6] == 10){
			int addSpeed = Data.getSkillData(10, Data.skillLevel[10]);
			// Integer percentage boost, e.g. speed 12 with addSpeed 25 gives 12*125/100 = 15.
			speed = speed*(addSpeed+100)/100;
			
		}
		
		//根据当期的gunID获取子弹数据
		int[] imgIndex = Data.BULLET_DATA[gunId][0];
		int[] actionFrameNums = Data.BULLET_DATA[gunId][1];
		Image[] imgs = new Image[3];
		// Indices of 200 and above pick boom images, 100 to 199 pick hit images, and lower values
		// pick flight images; a negative index leaves that slot null, and at most 3 slots exist.
		for (int i = 0; i < imgIndex.length; i++) {
			if(imgIndex[i] >= 200){
				imgs[i] = MainGame.boomImg[imgIndex[i]-200];
			}else if(imgIndex[i] >= 100){
				imgs[i] = MainGame.hitImg[imgIndex[i]-100];
			}else if(imgIndex[i] >= 0){
				imgs[i] = MainGame.bulletImg[imgIndex[i]];
			}
		}
		bulletCt.setData(imgs,actionFrameNums);
		bulletCt.setAction(ACTION_SHOOT);
		
		//单双枪
		if(gunId == 6 || gunId == 18){
			if(Data.isLeft){
				curX = role.getBulletLeftX();
				curY = role.getBulletLeftY();
				bulletX = role.getBulletLeftX();
				bulletY = role.getBulletLeftY();
				Data.isLeft = !Data.isLeft;
			}
			else{
				curX = role.getBulletRightX();
				curY = role.getBulletRightY();
				bulletX = role.getBulletRightX();
				bulletY = role.getBulletRightY();
				Data.isLeft = !Data.isLeft;
			}
		}else{
			curX = role.getBulletX();
			curY = role.getBulletY();
			bulletX = role.getBulletX();
			bulletY = role.getBulletY();
		}
		hitX += curX-hitW/2;
		hitY += curY-hitH/2;
		angle1 = role.getAngle1();//子弹飞行角度
		angle2 = role.getAngle2();//素材旋转角度
		int atkTime = role.getAtkTime();
		int sumAtkTime = role.getSumAtkTime();
		// swingTimes = sumAtkTime/(4*time)+1, capped at 2, so the amplitude doubles after the
		// first full cycle; with time 5, sumAtkTime 12 gives 1 and 25 gives 2.
		int swingTimes = 0;
		if(time != 0){
			swingTimes = sumAtkTime/(time*4)+1;
		}
		if(swingTimes >= 2){
			swingTimes = 2;
		}
		int swing = swingTimes*this.swing;
		
		// With time 5 and swing 2: atkTime 3 adds +6, atkTime 7 adds (10-7)*2 = +6, atkTime 12
		// adds -4 and atkTime 17 adds -6; at 20 or more the role's counter is cleared instead.
		if(atkTime >= 0 && atkTime <= time){
			angle1 += atkTime*swing;
			angle2 += atkTime*swing;
		}else if(atkTime > time && atkTime <= time*2){
			angle1 += (time*2-atkTime)*swing;
			angle2 += (time*2-atkTime)*swing;
		}else if(atkTime > time*2 && atkTime <= time*3){
			angle1 += (time*2-atkTime)*swing;
			angle2 += (time*2-atkTime)*swing;
		}else if(atkTime > time*3 && atkTime < time*4){
			angle1 += (atkTime - time*4)*swing;
			angle2 += (atkTime - time*4)*swing;
		}else if(atkTime >= time*4){
			role.cleanAtkTime();
		}
		
		bulletCt.setRotate(angle2);
		
		//位移
		setState(STATE_SHOOT);
		//鼠标瞄准后判断角度X轴Y轴增量
		speedX = (float)speed*MathFP.cos((int)(25736f*angle1/360f))/4096f;
		speedY = -(float)speed*MathFP.sin((int)(25736f*angle1/360f))/4096f;
	}
	
	/**
	 * 加载图片等资源
	 */
	public void loadRes() 
	{
		
	}
	
	/**
	 * 释放所有图片等资源
	 */
	public void releaseRes() 
	{
		bulletCt = null;
	}
	
	/**
	 * 切换子弹角度
	 * @param changeAngle
	 */
	public void setBulletAngle(int changeAngle) {
		// Only the flight angle changes; angle2 and the sprite rotation stay as they were. The
		// velocity is rebuilt from the current speed.
		angle1 += changeAngle;
		bulletCt.setRotate(angle2);
		setState(STATE_SHOOT);
		//鼠标瞄准后判断角度X轴Y轴增量
		speedX = (float)speed*MathFP.cos((int)(angle1*25736f/360f))/4096f;
		speedY = -(float)speed*MathFP.sin((int)(angle1*25736f/360f))/4096f;
	}
	
	
	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setCamp(int camp){
		this.camp = camp;
	}
	
	public void setHurt(int attackHurt){
		this.attackHurt = attackHurt;
	}
	
	public void setHurt(float attackHurt){
		this.attackHurt = attackHurt;
	}
	
	public void setAttackDistance(int attackDistance){
		this.attackDistance = attackDistance;
	}
	
	public void setCartoonData(Image[] imgs, int[] actionFrameNums){
		bulletCt.setData(imgs, actionFrameNums);
		bulletCt.setAction(ACTION_SHOOT);
	}
	
	/**
	 * 设置位置
	 * @param x : 横坐标
	 * @param y : 纵坐标
	 */
	public void setPos(int x, int y)
	{
		// Keeps the hit box in step with the new centre, since some tests read hitX/hitY without
		// recomputing them.
		this.curX = x;
		this.curY = y;
		hitX = (int)curX - hitW/2;
		hitY = (int)curY-hitH/2;
	}
	
	/**
	 * 获取所在区域地图(方块)数据
	 * @return
	 */
	public int getMapData()
	{
		// The bullet's position is divided by the block size to find its tile; any row or column
		// out of range logs and returns 0, which checkHitCollision treats as open.
		int mapData = 0;
		int row = (int)curY / GameMap.blockH;
		if(row < 0 || row >= GameMap.maxHang)
		{
			System.out.println("行列错误 (int)curY = "+(int)curY);
		}
		else
		{
			int col = (int)curX / GameMap.blockW;
			if(col < 0 || col >= GameMap.maxLie)
			{
				System.out.println("行列错误 (int)curX = "+(int)curX);
			}
			else
			{
				mapData = GameMap.allMapData[Data.getCurMapId()][row][col];
			}
		}
		return mapData;
	}
	
	/**
	 * 攻击敌人
	 * @param enemy		敌人
	 */
	private void atkEnemy(GameEnemy enemy) {
		// Damage lands only on enemies in MOVE or ATK. Role skill slot 5 equal to 8 rolls a x2
		// crit, otherwise a x4 kill roll is made; e.g. attackHurt 62.7 becomes 62 and a crit deals
		// 124.
		int atk = (int)attackHurt;
		if(enemy.curState == GameEnemy.STATE_MOVE||enemy.curState == GameEnemy.STATE_ATK)
		{
			if(Data.everyRoleSkill[Data.curRoleIndex][5] == 8){
				int critChance = Data.getSkillData(8, Data.skillLevel[8]);
				if(Util.getRandom(0, 99) < critChance){//暴击
					atk *= 2;
					isPa = true;
				}else{
					isPa = false;
				}
			}else{
				int killChance = Data.getSkillData(9, Data.skillLevel[9]);
				if(Util.getRandom(0, 99) < killChance){//秘杀
					atk *= 4;
					isPa = true;
				}else{
					isPa = false;
				}
			}
			enemy.changeHp(-atk);
			enemy.setMinSpeed();
			enemy.setHit(true);
		}
	}
	
	/**
	 * 攻击Boss弱点
	 * @param type			弱点索引
	 */
	private void atkWeak(int type){
		// Unlike atkEnemy, the x4 roll happens only when skill slot 5 equals 9; with neither
		// skill, isPa keeps its previous value.
		int atk = (int)attackHurt;
		GameBoss boss = GameLogic.getGameBoss();
		if(Data.everyRoleSkill[Data.curRoleIndex][5] == 8){
			int critChance = Data.getSkillData(8, Data.skillLevel[8]);
			if(Util.getRandom(0, 99) < critChance){//暴击
				atk *= 2;
				isPa = true;
			}else{
				isPa = false;
			}
		}
		if(Data.everyRoleSkill[Data.curRoleIndex][5] == 9){
			int critChance = Data.getSkillData(9, Data.skillLevel[9]);
			if(Util.getRandom(0, 99) < critChance){//必杀
				atk *= 4;
				isPa = true;
			}else{
				isPa = false;
			}
		}
		boss.changeWeakHp(type, -atk);
		boss.setWeakHit(type,true);
	}
	
	/**
	 * 攻击Boss
	 */
	private void atkBoss(){
		// Same rolls as atkWeak, applied to the boss's main HP and hit flag.
		int atk = (int)attackHurt;
		GameBoss boss = GameLogic.getGameBoss();
		if(Data.everyRoleSkill[Data.curRoleIndex][5] == 8){
			int critChance = Data.getSkillData(8, Data.skillLevel[8]);
			if(Util.getRandom(0, 99) < critChance){//暴击
				atk *= 2;
				isPa = true;
			}else{
				isPa = false;
			}
		}
		if(Data.everyRoleSkill[Data.curRoleIndex][5] == 9){
			int critChance = Data.getSkillData(9, Data.skillLevel[9]);
			if(Util.getRandom(0, 99) < critChance){//必杀
				atk *= 4;
				isPa = true;
			}else{
				isPa = false;
			}
		}
		boss.changeHp(-atk);
		boss.setHit(true);
	}
	
	/**
	 * 攻击子弹
	 * @param bullet			子弹
	 */
	private void atkBullet(GameBullet bullet){
		// A successful kill roll sets the damage to the target's current HP, so it drops exactly
		// to 0 and explodes.
		int atk = (int)attackHurt;
		if(Data.everyRoleSkill[Data.curRoleIndex][5] == 8){
			int critChance = Data.getSkillData(8, Data.skillLevel[8]);
			if(Util.getRandom(0, 99) < critChance){//暴击
				atk *= 2;
				isPa = true;
			}else{
				isPa = false;
			}
		}else{
			int killChance = Data.getSkillData(9, Data.skillLevel[9]);
			if(Util.getRandom(0, 99) < killChance){//秘杀
				atk = bullet.getCurHp();
				isPa = true;
			}else{
				isPa = false;
			}
		}
		bullet.changeHp(-atk);
	}
	
	/**
	 * 是否命中
	 * @param x : 开始的x坐标
	 * @param y : 开始的y坐标
	 * @param w : 宽
	 * @param h : 高
	 * @param addX : x轴增量(速度)
	 * @param addY : y轴增量(速度)
	 * @return : 坐标 null : 未命中
	 */
	public int[] getHitPos(int x, int y, int w, int h,int addX, int addY)
	{
		// Only bullets in SHOOT can be hit; the sweep passes both boxes and both velocities to
		// CollisionTools, and a null result means no contact.
		int[] pos = null;
		if(curState != STATE_SHOOT){
			return pos;
		}
		hitX = (int)(curX-hitW/2);
		hitY = (int)(curY-hitH/2);
		pos = CollisionTools.isCrossCollision(x, y, w, h, addX, addY, hitX, hitY, hitW, hitH, speedX, speedY);
		return pos;
	}
	
	/**
	 * 是否碰到子弹
	 * @param x1 : 开始点x轴坐标
	 * @param y1 : 开始点y轴坐标
	 * @param x2 : 结束点x轴坐标
	 * @param y2 : 结束点y轴坐标
	 * @return true : 碰撞  false : 未碰撞
	 */
	public boolean isHitBullet(int x1, int y1, int x2, int y2)
	{
		// Segment-versus-rectangle test used by the laser beam; non-flying bullets never match.
		if(curState != STATE_SHOOT){
			return false;
		}
		hitX = (int)(curX-hitW/2);
		hitY = (int)(curY-hitH/2);
		return Util.isLineWidthRect(x1, y1, x2, y2, hitX, hitY, hitW, hitH);
	}
	
	public float getX() {
		return curX;
	}
	public float getY() {
		return curY;
	}
	
	public void setCurHp(int curHp){
		this.curHp = curHp;
	}
	
	public int getCurHp(){
		return curHp;
	}
	
	public void setMaxHp(int maxHp){
		this.maxHp = maxHp;
	}
	
	/**
	 * Role bullets never take damage. The BOOM check stops a second hit from restarting the
	 * explosion animation.
	 */
	public void changeHp(int addHp){
		if(camp != GameBullet.CAMP_ROLE){
			this.curHp += addHp;
			if(this.curHp <= 0&& curState != STATE_BOOM){
				setState(STATE_BOOM);
			}
		}
	}
	
	public void setHit(boolean isHit){
		this.isHit = isHit;
	}
	
	public void setHitW(int hitW){
		this.hitW = hitW;
	}
	
	public void sethitH(int hitH){
		this.hitH = hitH;
	}

	/**
	 * Takes ints, so the second-stage velocity has no fractional part.
	 */
	public void setSpeed2(int speedX, int speedY) {
		this.speedX2 = speedX;
		this.speedY2 = speedY;
	}

	public void setTarPos(int tarX, int tarY) {
		this.tarX = tarX;
		this.tarY = tarY;
	}

}
