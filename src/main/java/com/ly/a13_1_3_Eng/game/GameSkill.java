/*
 * Runs up to three player skills at once, each slot of skillIndex holding a skill id from 0 to 5,
 * or -1 when free. skillStart fills the first free slot and sets that skill's timers, damage
 * values and bomb positions. Each frame logic moves every active skill on, damages enemies, the
 * boss and bullets, and ends a skill by timer or finished animation through skillOver, which frees
 * the slot and restores the gun or skill buttons. paint draws the visuals of the active ids. The
 * bomb cartoons are built from boom1Img and boom2Img and the shield uses shieldCt, so loadRes
 * (through initAll) must run before those skills start or are drawn.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.util.Vector;

/**
 * Skill ids are bare numbers in this class: 0 is the bomb drop, 1 the super weapon, 2 the shield,
 * 3 the bolt, 4 time stop and 5 the skill tracked by isDisplay.
 */
public class GameSkill extends StandardElement {

	  private static final int STATE_BOLT_1 = 0;
	  private static final int STATE_BOLT_2 = 1;
	  private static final int ACTION_DOWN = 0;
	  private static final int ACTION_BOOM = 1;
	  /**
	   * Duration of skill 1 in milliseconds, measured against the screen manager's app timer.
	   */
	  private static final int max_CJWQ_Time = 6000;
	  private long cur_CJWQ_Time;
	  /**
	   * Three concurrent skill slots; -1 marks a free slot, and skillStart takes the lowest free
	   * one.
	   */
	  public int[] skillIndex = { -1, -1, -1 };
	  /**
	   * Duration of the shield in milliseconds.
	   */
	  private int max_WD_Time = 6 * 1000;
	  private long cur_WD_Time;
	  private int displayX;
	  private int displaySpeed = 30;
	  /**
	   * Damage the shield can still absorb; addAbsorbHp ends the shield once this drops to zero or
	   * below.
	   */
	  private int absorbHp;
	  private int boomAtk;
	  private int curChangeColorTime;
	  private boolean isHit;
	  /**
	   * One flag per bomb (36 in all), so each bomb deals damage only once per drop.
	   */
	  private boolean[] isCanHurt = new boolean[6 * 6];
	  private Cartoon[] boomCt;
	  private int boomNum;
	  /**
	   * Per bomb: [0] current x, [1] current y, [2] home x, [3] landing y at which it explodes.
	   */
	  private int[][] boomPos;
	  /**
	   * Pixels a falling bomb moves down on each paint call.
	   */
	  private int downSpeed = 40;
	  private int intervalBoom = 5;
	  /**
	   * Bomb hit box width, centred on the bomb's x.
	   */
	  private int boomW = 100;
	  private int boomH = 90;
	  private int max_DS_Time;
	  private long cur_DS_Time;
	  private int max_XX_Time;
	  private long cur_XX_Time;
	  private Image shield;
	  private Cartoon shieldCt;
	  private Image timeStop1;
	  private Image timeStop2;

	  private int[] boltSpeed = { -5 * 3, -5 * 3, -4 * 5, -5 * 5, -6 * 5, 2 * 5, -3 * 5 };
	  private int boltX1;
	  private int boltX2;
	  private int boltY;
	  private int boltAtk;
	  private int curBoltFrame = 0;
	  private int count;
	  private int boltState;
	  private long cur_SD_Time;
	  private int max_SD_Time = 3 * 1000;
	  private Image boom1Img;
	  private Image boom2Img;
	  /**
	   * Radius passed to isBoltHit for enemies and bullets.
	   */
	  private int boltAtkR = 150;
	  /**
	   * Number of logic frames the shield keeps its hit colour before it is reset.
	   */
	  private int maxChangeColorTime = 3;

	  /**
	   * Draws each active slot; bomb movement and the switch to exploding happen here, so how fast
	   * bombs fall depends on the paint rate.
	   */
	  public void paint(GraphicsGL graphics) {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] != -1)
	        switch (this.skillIndex[i]) {
	        case 0:
	          for (int j = 0; j < this.boomCt.length; ++j) {
	            if (this.boomCt[j].getCurAction() == ACTION_DOWN)
	              this.boomPos[j][1] += this.downSpeed;

	            this.boomCt[j].setPos(this.boomPos[j][0], this.boomPos[j][1]);
	            this.boomCt[j].draw(graphics);
	            // A bomb keeps falling until its y reaches its landing y; it then switches to the
	            // explosion action once and is not switched again.
	            if ((this.boomCt[j].getCurAction() == ACTION_BOOM) || (this.boomPos[j][1] < this.boomPos[j][3]))
	              continue;
	            this.boomCt[j].setAction(ACTION_BOOM);
	          }
	          break;
	        case 1:
	          break;
	        case 2:
	          ++this.count;
	          GameRole role = GameLogic.getGameRole();
	          // The shield follows the role and is drawn 60 px above its UI position.
	          this.shieldCt.setPos(role.getUiX(), role.getUiY() - 60);
	          if (this.isHit)
	            this.shieldCt.setColorType(4);
	          this.shieldCt.draw(graphics);
	          if (this.count % 5 == 0)
	            this.shieldCt.tick();
	          break;
	        case 3:
	          break;
	        case 4:
	          // Time stop draws both overlay images, then a second copy of each through drawRegion
	          // at fixed positions.
	          graphics.drawImage(this.timeStop1, 0, 0, 4097);
	          graphics.drawImage(this.timeStop2, 0, 480, 1048577);
	          graphics.drawRegion(this.timeStop1, 0, 0, this.timeStop1.getWidth(), this.timeStop1.getHeight(), 2, 820, -10, 4352);

	          graphics.drawRegion(this.timeStop2, 0, 0, this.timeStop2.getWidth(), this.timeStop2.getHeight(), 2, 810, 500, 1048832);
	        case 5:
	        }
	    }
	  }

	  /**
	   * Updates each active slot; several branches use continue to move on to the next slot and
	   * return to skip the remaining slots for this frame.
	   */
	  public void logic()
	  {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] != -1)
	        switch (this.skillIndex[i]) {
	        case 0:
	          for (int j = 0; j < this.boomCt.length; ++j)
	          {
	            if (MainGame.count % 2 == 0) {
	              // Bomb animations tick only on even MainGame.count values, so they run at half
	              // the frame rate.
	              this.boomCt[j].tick();
	            }
	            // Damage is applied once, on the explosion's third frame (index 2) while the bomb
	            // is visible; clearing isCanHurt stops a repeat on later frames.
	            if ((this.boomCt[j].getCurAction() == ACTION_BOOM) && (this.boomCt[j].curFrameNum == 2) && (this.boomCt[j].isDraw) && (this.isCanHurt[j]))
	            {
	              this.isCanHurt[j] = false;
	              Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
	              for (int z = 0; z < tmp_vGe.size(); ++z) {
	                GameEnemy enemy = tmp_vGe.elementAt(z);
	                // Hit box spans x - 50 to x + 50 and 90 px down from the bomb's y.
	                if (!enemy.iskMoveHit(this.boomPos[j][0] - this.boomW / 2, this.boomPos[j][1], this.boomW, this.boomH, 0, 0)) {
	                  continue;
	                }
	                // Ordinary enemies lose their whole max HP, while the boss below loses 1/20 of
	                // its max HP per bomb.
	                enemy.changeHp(-enemy.getMaxHp());
	                enemy.setMinSpeed();
	                enemy.setHit(true);
	              }

	              GameBoss boss = GameLogic.getGameBoss();
	              if (boss.iskMoveHit(this.boomPos[j][0] - this.boomW / 2, this.boomPos[j][1], this.boomW, this.boomH, 0, 0))
	              {
	                boss.changeHp(-boss.getMaxHp() / 20);
	                boss.setHit(true);
	              }
	              // A non-null result means a weak point was hit; its element 4 is passed on as
	              // the weak point identifier.
	              int[] data = boss.getHitWeakPos(this.boomPos[j][0] - this.boomW / 2, this.boomPos[j][1], this.boomW, this.boomH, 0, 0);
	              if (data != null) {
	                boss.changeWeakHp(data[4], -this.boomAtk);
	                boss.setWeakHit(data[4], true);
	              }
	            }

	            // Once a bomb's explosion has finished it is hidden, and the skill ends when the
	            // last bomb (index 35) is hidden; both start layouts give that bomb the longest
	            // fall, so it explodes last.
	            if ((this.boomCt[j].getCurAction() != ACTION_BOOM) || (!this.boomCt[j].isOver) || (!this.boomCt[j].isDraw)) {
	              continue;
	            }
	            this.boomCt[j].setDraw(false);
	            if (j != this.boomCt.length - 1)
	              continue;
	            skillOver(i);
	          }
	          break;
	        case 1:
	          long tmp_nTimer = MainActivity.getScrMgr().getAppTimer();
	          // Skill 1 ends once more than 6000 ms have passed since it started.
	          if (tmp_nTimer - this.cur_CJWQ_Time <= max_CJWQ_Time)
	            break;
	          skillOver(i);
	          break;
	        case 2:
	          tmp_nTimer = MainActivity.getScrMgr().getAppTimer();
	          // The shield ends after max_WD_Time unless the guide's unlimited invincibility is
	          // on; the return skips the other slots this frame.
	          if ((tmp_nTimer - this.cur_WD_Time > this.max_WD_Time) && (!GameGuide.getGameGuide().isWuXianWuDi()))
	          {
	            skillOver(i);
	            return;
	          }

	          if (this.isHit)
	          {
	            ++this.curChangeColorTime;
	            // With a limit of 3, the hit colour survives three calls and is reset on the
	            // fourth.
	            if (this.curChangeColorTime <= this.maxChangeColorTime)
	              continue;
	            this.curChangeColorTime = 0;
	            this.shieldCt.setColorType(0);
	            setHit(false);
	          }
	          break;
	        case 3:
	          switch (this.boltState) {
	          case STATE_BOLT_1:
	            tmp_nTimer = MainActivity.getScrMgr().getAppTimer();
	            // When the 3000 ms run out the slot is freed, but the damage passes below still
	            // run once in this call.
	            if (tmp_nTimer - this.cur_SD_Time > this.max_SD_Time)
	            {
	              skillOver(i);
	            }
	            Vector<GameEnemy> tmp_vGe = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC);
	            for (int z = 0; z < tmp_vGe.size(); ++z) {
	              GameEnemy enemy = tmp_vGe.elementAt(z);
	              // Each enemy inside boltAtkR loses boltAtk on every logic frame while the bolt
	              // is active, not once.
	              if (!enemy.isBoltHit(this.boltAtkR))
	                continue;
	              enemy.changeHp(-this.boltAtk);
	              enemy.setMinSpeed();
	              enemy.setHit(true);
	            }

	            Vector<GameBullet> tmp_vB = GameLogic.getListBullet(GameLogic.VECTOR_BULLET_LOGIC);
	            for (int z = 0; z < tmp_vB.size(); ++z) {
	              GameBullet bullet = tmp_vB.elementAt(z);
	              // Bullets of the role's camp are never hit.
	              if ((bullet.camp == GameBullet.CAMP_ROLE) || (!bullet.isBoltHit(this.boltAtkR)))
	                continue;
	              bullet.changeHp(-this.boltAtk);
	            }

	            break;
	          case 2:
	          }

	          break;
	        case 4:
	          tmp_nTimer = MainActivity.getScrMgr().getAppTimer();
	          // Time stop ends once max_DS_Time has passed, which skillStart sets for each start.
	          if (tmp_nTimer - this.cur_DS_Time <= this.max_DS_Time)
	            break;
	          skillOver(i);
	          return;
	        case 5:
	          tmp_nTimer = MainActivity.getScrMgr().getAppTimer();
	          // Skill 5 ends once max_XX_Time has passed; until then the loop goes on to the next
	          // slot.
	          if (tmp_nTimer - this.cur_XX_Time <= this.max_XX_Time)
	            continue;
	          skillOver(i);
	          return;
	        default:
	        }
	    }
	  }

	  private void setBoltState(int state)
	  {
	    this.boltState = state;
	  }
	  /**
	   * With GL the screen manager schedules loading through dynamicRes; otherwise loadRes runs at
	   * once.
	   */
	  public void initAll() {
	    if (DeviceConfig.SUPPORT_GL) {
	      MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
	    }
	    else
	    {
	      loadRes();
	    }
	  }

	  public void destroyAll() {
	    if (DeviceConfig.SUPPORT_GL) {
	      MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
	    }
	    else
	      releaseRes();
	  }

	  /**
	   * Calls skillOver on each slot, so an active super weapon gives back the old gun and the
	   * skill buttons are re-enabled before every slot is freed.
	   */
	  public void resetAll()
	  {
	    for (int i = 0; i < this.skillIndex.length; ++i)
	      skillOver(i);
	  }

	  public void loadRes()
	  {
	    this.shield = GlTools.createImage("Image/Shield.png");
	    Image[] shieldImgs = { this.shield };
	    int[] shieldFrameNums = { 2 };
	    // The shield cartoon has one action, made of two frames from the single shield image.
	    this.shieldCt = new Cartoon(shieldImgs, shieldFrameNums);
	    this.shieldCt.setAction(0);

	    this.timeStop1 = GlTools.createImage("Image/TimeStop1.png");
	    this.timeStop2 = GlTools.createImage("Image/TimeStop2.png");
	    this.boom1Img = GlTools.createImage("Image/Boom1.png");
	    this.boom2Img = GlTools.createImage("Image/Boom2.png");
	  }
	  /**
	   * Each released image is destroyed and nulled, so loadRes must run again before the skills
	   * that draw them are used.
	   */
	  public void releaseRes() {
	    this.shield.destroy();
	    this.shield = null;
	    this.shieldCt.destroy();
	    this.shieldCt = null;

	    this.timeStop1.destroy();
	    this.timeStop1 = null;
	    this.timeStop2.destroy();
	    this.timeStop2 = null;
	    this.boom1Img.destroy();
	    this.boom1Img = null;
	    this.boom2Img.destroy();
	    this.boom2Img = null;
	  }

	  /**
	   * Starts skill index with an explicit level in the first free slot; if all three slots are
	   * busy nothing happens.
	   */
	  public void skillStart(int index, int level)
	  {
	    for (int i = 0; i < this.skillIndex.length; ++i)
	      if (this.skillIndex[i] == -1) {
	        this.skillIndex[i] = index;
	        switch (this.skillIndex[i]) {
	        case 0:
	          // 36 bombs laid out as 9 columns of 4: column j/4 at x = (j/4)*100 and row j%4
	          // landing at y = 40 + (j%4)*110.
	          this.boomNum = 6 * 6;
	          int x = 0;
	          int y = 40;
	          int w = 100;
	          int h = 110;
	          this.boomAtk = Data.getSkillData(0, level);

	          Image[] boomImgs = { this.boom1Img, this.boom2Img };
	          int[] boomFrameNums = { 1, 6 };
	          // Cartoons are created on the first bomb start only; later starts reuse them and
	          // just reset the action and visibility.
	          if (this.boomCt == null) {
	            this.boomCt = new Cartoon[this.boomNum];
	            for (int j = 0; j < this.boomCt.length; ++j) {
	              this.boomCt[j] = new Cartoon(boomImgs, boomFrameNums);
	              this.boomCt[j].setAction(ACTION_DOWN);
	              this.boomCt[j].setDraw(true);
	            }
	          }
	          else {
	            for (int j = 0; j < this.boomCt.length; ++j) {
	              this.boomCt[j].setAction(ACTION_DOWN);
	              this.boomCt[j].setDraw(true);
	            }
	          }

	          for (int j = 0; j < this.isCanHurt.length; ++j) {
	            this.isCanHurt[j] = true;
	          }
	          this.boomPos = new int[this.boomNum][4];
	          for (int j = 0; j < this.boomPos.length; ++j) {
	            this.boomPos[j][2] = (j / 4 * w + x);
	            this.boomPos[j][3] = (j % 4 * h + y);
	            this.boomPos[j][0] = this.boomPos[j][2];
	            // Each column starts 3 fall steps higher than the one before: for j = 5, landing y
	            // is 150 and start y is 150 - 40*(8+3) = -290, so it lands after 11 paint calls.
	            this.boomPos[j][1] = (this.boomPos[j][3] - this.downSpeed * (8 + j / 4 * 3));
	          }

	          AudioTools.playSound("Sound/Skill_Bombsavagely.mp3", 0);
	          break;
	        case 1:
	          // Closes the gun-change UI if it is open before the gun is swapped.
	          if (GameLogic.getGameUi().curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN) {
	            GameLogic.getGameUi().setChangeGunState(GameUi.STATE_CHANGE_GUN_ENTER);
	          }
	          this.cur_CJWQ_Time = MainActivity.getScrMgr().getAppTimer();
	          // Switches to the last gun in GUN_DATA; skillOver switches back to the role's old
	          // gun id.
	          GameLogic.getGameRole().changeGun2(Data.GUN_DATA.length - 1);
	          GameLogic.getGameRole().startSuperEffect();
	          break;
	        case 2:
	          this.cur_WD_Time = MainActivity.getScrMgr().getAppTimer();
	          this.absorbHp = Data.getSkillData(2, level);
	          if (Data.curRoleIndex == 2) {
	            // Role index 2 gets half as much absorb again: 100 becomes 150.
	            this.absorbHp = (this.absorbHp * 3 / 2);
	          }
	          AudioTools.playSound("Sound/Skill_Shield.mp3", 0);
	          break;
	        case 3:
	          this.boltX1 = 400;
	          this.boltX2 = 400;
	          this.boltY = 500;
	          this.curBoltFrame = 0;
	          setBoltState(STATE_BOLT_1);
	          this.cur_SD_Time = MainActivity.getScrMgr().getAppTimer();

	          this.boltAtk = Data.getSkillData(3, level);
	          break;
	        case 4:
	          AudioTools.playSound("Sound/Ice.mp3", 0);
	          this.cur_DS_Time = MainActivity.getScrMgr().getAppTimer();
	          // Here time stop always lasts 6000 ms, whatever the level.
	          this.max_DS_Time = (6 * 1000);
	          break;
	        case 5:
	          this.displayX = (-this.displaySpeed);
	          this.cur_XX_Time = MainActivity.getScrMgr().getAppTimer();

	          // Lasts level + 1 seconds: level 1 gives 2000 ms and level 3 gives 4000 ms.
	          this.max_XX_Time = ((2 + (level - 1)) * 1000);
	        }
	        break;
	      }
	  }

	  /**
	   * Same as the other skillStart but reads levels from Data.skillLevel; bombs are staggered
	   * one by one, the shield absorbs a fixed 100 and time stop scales with level.
	   */
	  public void skillStart(int index)
	  {
	    for (int i = 0; i < this.skillIndex.length; ++i)
	      if (this.skillIndex[i] == -1) {
	        this.skillIndex[i] = index;
	        switch (this.skillIndex[i]) {
	        case 0:
	          this.boomNum = 6 * 6;
	          int x = 0;
	          int y = 40;
	          int w = 100;
	          int h = 110;
	          this.boomAtk = Data.getSkillData(0, Data.skillLevel[0]);

	          Image[] boomImgs = { this.boom1Img, this.boom2Img };
	          int[] boomFrameNums = { 1, 6 };
	          if (this.boomCt == null) {
	            this.boomCt = new Cartoon[this.boomNum];
	            for (int j = 0; j < this.boomCt.length; ++j) {
	              this.boomCt[j] = new Cartoon(boomImgs, boomFrameNums);
	              this.boomCt[j].setAction(ACTION_DOWN);
	              this.boomCt[j].setDraw(true);
	            }
	          }
	          else {
	            for (int j = 0; j < this.boomCt.length; ++j) {
	              this.boomCt[j].setAction(ACTION_DOWN);
	              this.boomCt[j].setDraw(true);
	            }
	          }

	          for (int j = 0; j < this.isCanHurt.length; ++j) {
	            this.isCanHurt[j] = true;
	          }
	          this.boomPos = new int[this.boomNum][4];
	          for (int j = 0; j < this.boomPos.length; ++j) {
	            this.boomPos[j][2] = (j / 4 * w + x);
	            this.boomPos[j][3] = (j % 4 * h + y);
	            this.boomPos[j][0] = this.boomPos[j][2];
	            // Each bomb starts one fall step higher than the one before: for j = 5, start y is
	            // 150 - 40*13 = -370, so bombs land one by one in index order.
	            this.boomPos[j][1] = (this.boomPos[j][3] - this.downSpeed * (8 + j * 1));
	          }

	          AudioTools.playSound("Sound/Skill_Bombsavagely.mp3", 0);
	          break;
	        case 1:
	          if (GameLogic.getGameUi().curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN) {
	            GameLogic.getGameUi().setChangeGunState(GameUi.STATE_CHANGE_GUN_ENTER);
	          }
	          this.cur_CJWQ_Time = MainActivity.getScrMgr().getAppTimer();
	          GameLogic.getGameRole().changeGun2(Data.GUN_DATA.length - 1);
	          GameLogic.getGameRole().startSuperEffect();
	          break;
	        case 2:
	          this.cur_WD_Time = MainActivity.getScrMgr().getAppTimer();
	          this.absorbHp = 100;
	          if (Data.curRoleIndex == 2) {
	            this.absorbHp = (this.absorbHp * 3 / 2);
	          }
	          AudioTools.playSound("Sound/Skill_Shield.mp3", 0);
	          break;
	        case 3:
	          this.boltX1 = 400;
	          this.boltX2 = 400;
	          this.boltY = 500;
	          this.curBoltFrame = 0;
	          setBoltState(STATE_BOLT_1);
	          this.cur_SD_Time = MainActivity.getScrMgr().getAppTimer();

	          this.boltAtk = Data.getSkillData(3, Data.skillLevel[3]);
	          break;
	        case 4:
	          this.cur_DS_Time = MainActivity.getScrMgr().getAppTimer();
	          AudioTools.playSound("Sound/Ice.mp3", 0);

	          int DS_level = Data.skillLevel[4];
	          // Level 1 gives 3000 ms, and each further level adds 500 ms (level 3 gives 4000 ms).
	          this.max_DS_Time = ((DS_level - 1) * 500 + 3000);
	          break;
	        case 5:
	          this.displayX = (-this.displaySpeed);
	          this.cur_XX_Time = MainActivity.getScrMgr().getAppTimer();

	          int XX_level = Data.skillLevel[5];
	          this.max_XX_Time = ((2 + (XX_level - 1)) * 1000);
	        }
	        break;
	      }
	  }

	  /**
	   * Only ids 0 and 1 need cleanup: the bomb re-enables skill button 1, and the super weapon
	   * restores the old gun, re-enables button 0 and ends the effect.
	   */
	  private void skillOver(int i)
	  {
	    switch (this.skillIndex[i]) {
	    case 0:
	      GameLogic.getGameUi().isCanUseSkill[1] = true;
	      break;
	    case 1:
	      GameRole role = GameLogic.getGameRole();
	      role.changeGun2(role.getOldGunId());
	      GameLogic.getGameUi().isCanUseSkill[0] = true;
	      GameLogic.getGameRole().endSuperEffect();
	      break;
	    case 2:
	      break;
	    case 3:
	      break;
	    }

	    this.skillIndex[i] = -1;
	  }

	  public boolean isShield() {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] == 2) {
	        return true;
	      }
	    }
	    return false;
	  }

	  /**
	   * Negative values drain the shield. Data.curShieldHp is clamped at 0 but absorbHp is not:
	   * 150 plus -200 gives -50, which ends the first shield slot unless the boss guide is
	   * running.
	   */
	  public void addAbsorbHp(int addAbsorbHp) {
	    this.absorbHp += addAbsorbHp;
	    Data.curShieldHp += addAbsorbHp;
	    if (Data.curShieldHp < 0) {
	      Data.curShieldHp = 0;
	    }
	    if (this.absorbHp <= 0)
	      for (int i = 0; i < this.skillIndex.length; ++i)
	        if (this.skillIndex[i] == 2) {
	          if (GameGuide.getGameGuide().isGuideBoss()) {
	            return;
	          }
	          skillOver(i);
	          return;
	        }
	  }

	  public void setHit(boolean isHit)
	  {
	    this.isHit = isHit;
	  }

	  /**
	   * True while any slot holds id 5.
	   */
	  public boolean isDisplay() {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] == 5) {
	        return true;
	      }
	    }
	    return false;
	  }

	  /**
	   * True while any slot holds id 4.
	   */
	  public boolean isTimeStop() {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] == 4) {
	        return true;
	      }
	    }
	    return false;
	  }

	  /**
	   * True while any slot holds id 1.
	   */
	  public boolean isSuperWeapon() {
	    for (int i = 0; i < this.skillIndex.length; ++i) {
	      if (this.skillIndex[i] == 1) {
	        return true;
	      }
	    }
	    return false;
	  }

	  public void checkSkillOver()
	  {
	    // Only the super weapon's slot is ended, and only when the current role's first skill is 1
	    // and is still in use.
	    if ((Data.getCurRoleSkillIndex()[0] != 1) || 
	      (!GameLogic.getGameUi().isSkillUseing(Data.getCurRoleSkillIndex()[0])))
	      return;
	    // Ends every slot that holds id 1, so it restores the gun and button state for each.
	    for (int i = 0; i < this.skillIndex.length; ++i)
	      if (this.skillIndex[i] == 1)
	        skillOver(i);
	  }
	}
