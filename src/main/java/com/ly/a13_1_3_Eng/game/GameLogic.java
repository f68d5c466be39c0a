/*
 * Runs the game's update loop on its own thread and draws the scene, with one shared instance
 * holding every game part in static fields. initAll waits for any earlier logic thread and builds
 * the control, ground, UI, role, boss and skill parts, plus three enemy lists and three bullet
 * lists. It then starts run, which calls logic about every 50 ms until m_bIsRun is cleared. When
 * the loop ends, the same thread calls destroy, which tears the parts down and nulls the statics
 * that the static getters return. Enemies and bullets move between the standby, logic and recover
 * lists through moveElement, and drawing and updating walk only the logic lists.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GraphicsGL;
import com.ly.a13_1_3_Eng.anu.AnuResManager;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;

import java.util.Vector;

public class GameLogic extends StandardElement implements Runnable
{
	private Thread m_thread;
	
	public boolean m_bIsLoading = true;

	/**
	 * Volatile because destroyAll and stopThread clear it from other threads while the loop and
	 * paint read it.
	 */
	private volatile boolean m_bIsRun = false;

	/**
	 * When true, logic skips the normal update branch, but the tutorial-guide branches still run.
	 */
	private boolean m_bIsPause = false;

	public long startPauseTime;

	public long endPuseTime;

	/** 逻辑线程的帧率 */
	private int m_nFPS = 20;

	/** 逻辑线程的更新间隔 */
	private int m_nIntervalFPS = 50;

	/**
	 * Created eagerly, so getInstance never returns null, while the part fields stay null until
	 * initAll.
	 */
	private static final GameLogic GAME_LOGIC = new GameLogic();

	private static GameControl GAME_CONTROL;

	private static GameUi GAME_UI;

	private static GameGround GAME_GROUND;

	private static GameRole GAME_ROLE;

	private static GameBoss GAME_BOSS;

	private static GameSkill GAME_SKILL;

	/**
	 * Indexed by the VECTOR_ENEMY_* constants: standby holds reusable enemies, logic holds the
	 * ones updated and drawn, and recover is the third pool.
	 */
	private static Vector<GameEnemy> GAME_ENEMY[];

	private static Vector<GameBullet> GAME_BULLET[];

	public static final int VECTOR_ENEMY_CNT = 3;

	public static final int VECTOR_ENEMY_STANDBY = 0;

	public static final int VECTOR_ENEMY_LOGIC = 1;

	public static final int VECTOR_ENEMY_RECOVER = 2;

	public static final int VECTOR_BULLET_CNT = 3;

	public static final int VECTOR_BULLET_STANDBY = 0;

	public static final int VECTOR_BULLET_LOGIC = 1;

	public static final int VECTOR_BULLET_RECOVER = 2;

	public void run()
	{
		try
		{
			while(m_bIsRun)
			{
				long tmp_lInterval = System.currentTimeMillis();
				logic();
				// Sleeps for whatever remains of the 50 ms budget. If logic took 12 ms, it sleeps
				// 50 - 12 = 38 ms; if logic took more than 50 ms, the next frame starts at once.
				tmp_lInterval = m_nIntervalFPS+tmp_lInterval-System.currentTimeMillis();
				if(tmp_lInterval>0)
				{
					Thread.sleep(tmp_lInterval);
				}
			}
			// Cleanup runs here, after the last frame has finished. An exception thrown by logic
			// skips it and lands in the catch.
			destroy();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void initAll()
	{
		// 等上一局的逻辑线程清理完，它会把共用的静态部件置空
		if(m_thread != null)
			try { m_thread.join(); } catch (InterruptedException e) { }
		GAME_CONTROL = new GameControl();
		GAME_CONTROL.initAll();
		System.out.println("加载GameControl");

		GAME_GROUND = new GameGround();
		GAME_GROUND.initAll();
		System.out.println("加载GameGround");

		GAME_UI = new GameUi();
		GAME_UI.initAll();
		System.out.println("加载GameUi");

		GAME_ROLE = new GameRole();
		GAME_ROLE.initAll();
		System.out.println("加载GameRole");
		
		GAME_BOSS = new GameBoss();
		GAME_BOSS.initAll();
		System.out.println("加载GameBoss");
		
		GAME_SKILL = new GameSkill();
		GAME_SKILL.initAll();
		System.out.println("加载GameSkill");
		
		// Built as raw Vector arrays because Java cannot create an array of a generic type
		// directly.
		GAME_ENEMY = new Vector[VECTOR_ENEMY_CNT];
		for(int m=0;m<VECTOR_ENEMY_CNT;m++)
		{
			GAME_ENEMY[m] = new Vector<GameEnemy>();
		}

		GAME_BULLET = new Vector[VECTOR_BULLET_CNT];
		for(int m=0;m<VECTOR_BULLET_CNT;m++)
		{
			GAME_BULLET[m] = new Vector<GameBullet>();
		}
		System.out.println("加载Vector");

		// The flag is set before start so the loop does not exit at once; m_bIsLoading is cleared
		// only once the thread is running.
		m_bIsRun = true;
		m_thread = new Thread(this);
		m_thread.start();
		m_bIsLoading = false;
		System.out.println("开始线程");
	}

	public void loadRes()
	{

	}

	/**
	 * Only signals the loop and returns at once; the parts are released later by destroy on the
	 * logic thread.
	 */
	public void destroyAll()
	{
		m_bIsPause = false;
		m_bIsRun = false;
		System.out.println("停止逻辑线程");
	}

	public void stopThread()
	{
		m_bIsRun = false;
		System.out.println("停止游戏中线程");
	}

	/**
	 * Resets each part in place and empties every pool from back to front, so removal never shifts
	 * an index still to be visited; pooled objects are dropped, not returned to standby.
	 */
	public void resetAll()
	{
		GAME_CONTROL.resetAll();
		GAME_GROUND.resetAll();
		GAME_UI.resetAll();
		GAME_ROLE.resetAll();
		GAME_BOSS.resetAll();
		GAME_SKILL.resetAll();
		GAME_BOSS.resetAll();
		MainGame.getInstance().setState(MainGame.STATE_GENERAL);

		for(int m=0;m<VECTOR_ENEMY_CNT;m++)
		{
			int tmp_nSize = GAME_ENEMY[m].size();
			for(int i=tmp_nSize-1;i>-1;i--)
			{
				GAME_ENEMY[m].get(i).destroyAll();
				GAME_ENEMY[m].remove(i);
			}
		}
		for(int m=0;m<VECTOR_BULLET_CNT;m++)
		{
			int tmp_nSize = GAME_BULLET[m].size();
			for(int i=tmp_nSize-1;i>-1;i--)
			{
				GAME_BULLET[m].get(i).destroyAll();
				GAME_BULLET[m].remove(i);
			}
		}
		m_bIsPause = false;
		System.gc();
	}

	public void releaseRes()
	{

	}

	public void paint(GraphicsGL g)
	{
		// Stops drawing once the loop has been told to stop, since destroy will null the shared
		// parts after the last frame.
		if(!m_bIsRun)
		{
			return;
		}

		// Draw order runs back to front: ground back, enemies, boss, ground middle, lower UI,
		// role, bullets, upper UI, skills, ground front.
		GAME_GROUND.paintGroundBack(g);
		drawEnemy(g);
		GAME_BOSS.paint(g);
		GAME_GROUND.paintGroundMiddle(g);

		GAME_UI.paintDown(g);
		GAME_ROLE.paint(g);
		Vector<GameBullet> tmp_vgb = GAME_BULLET[VECTOR_BULLET_LOGIC];
		int tmp_nSize = tmp_vgb.size();
		GameBullet m_agb[] = new GameBullet[tmp_nSize];
		// Works on a snapshot so the logic thread can change the Vector while drawing. If the list
		// shrank after size(), toArray leaves null slots at the end, hence the null check.
		GameBullet m_agb1[] = tmp_vgb.toArray(m_agb);
		for(int i=0;i<m_agb1.length;i++)
		{
			if(m_agb1[i]!=null)
			{
				m_agb1[i].paint(g);
			}
		}

		GAME_UI.paintUp(g);
		GAME_SKILL.paint(g);
		GAME_GROUND.paintGroundFront(g);
	}
	
	private void logic()
	{
		GameGuide guide = GameGuide.getGameGuide();
		// Tutorial steps are checked first; only when none of them applies, and the game is not
		// paused, does the normal update run.
		if(guide.isGuidePlayShoot())  //射击引导时敌人不动，有输入后进入下一步
		{
			if(Util.px != -1||Util.dx != -1)
			{
				guide.curStep ++;
			}
		}else if(guide.isGuideChooseGun()&&guide.curStage == GameGuide.STAGE_0)
		{
			GameUi ui = GameLogic.getGameUi();
			// Tests whether point (rx, ry) lies in a centreW-wide square centred on the UI centre;
			// with a centre of 100 and a width of 40, x must fall between 80 and 120.
			if(Util.isPointCollision(Util.rx, Util.ry, ui.centreX-ui.centreW/2, ui.centreY-ui.centreW/2, ui.centreW, ui.centreW))
			{
				Util.resetKey();
				ui.setChangeGunState(GameUi.STATE_CHANG_GUN_POP);
				guide.curStage = GameGuide.STAGE_1;
			}
		}else if(guide.isGuideChooseGun()&&guide.curStage == GameGuide.STAGE_1&&GameLogic.getGameUi().curChangeGunState == GameUi.STATE_CHANG_GUN_OPEN)
		{
			GameLogic.getGameUi().logicGuideChooseGun();
		}else if(guide.isGuideSkill())
		{
			GameLogic.getGameUi().logicGuideUseSkill();
		}else if(!m_bIsPause)
		{
			// Control logic waits until MainGame.count passes 40, while every other part updates
			// from the first frame.
			if(MainGame.count > 40)
			{
				GAME_CONTROL.logic();
			}
			GAME_GROUND.logic();
			GAME_UI.logic();
			GAME_ROLE.logic();
			GAME_BOSS.logic();
			GAME_SKILL.logic();
			Vector<GameBullet> tmp_vgb = GAME_BULLET[VECTOR_BULLET_LOGIC];
			// Iterates backwards so that an element leaving this list during its own logic does
			// not cause the next one to be skipped.
			for(int i = tmp_vgb.size()-1;i > -1;i--)
			{
				tmp_vgb.get(i).logic();
			}
			Vector<GameEnemy> tmp_vge = GAME_ENEMY[VECTOR_ENEMY_LOGIC];
			for(int i = tmp_vge.size()-1;i > -1;i--)
			{
				tmp_vge.get(i).logic();
			}
		}
	}

	/**
	 * Dereferences every part before nulling it, so it can run only once per initAll.
	 */
	private void destroy()
	{
		System.out.println("清理GameLogic");
		GAME_CONTROL.destroyAll();
		GAME_CONTROL = null;
		GAME_GROUND.destroyAll();
		GAME_GROUND = null;
		GAME_UI.destroyAll();
		GAME_UI = null;

		GAME_ROLE.destroyAll();
		GAME_ROLE = null;
		
		GAME_BOSS.destroyAll();
		GAME_BOSS = null;
		
		GAME_SKILL.destroyAll();
		GAME_SKILL = null;
		
		for(int m=0;m<VECTOR_ENEMY_CNT;m++)
		{
			int tmp_nSize = GAME_ENEMY[m].size();
			for(int i=tmp_nSize-1;i>-1;i--)
			{
				GAME_ENEMY[m].get(i).destroyAll();
				GAME_ENEMY[m].remove(i);
			}
			GAME_ENEMY[m] = null;
		}
		for(int m=0;m<VECTOR_BULLET_CNT;m++)
		{
			int tmp_nSize = GAME_BULLET[m].size();
			for(int i=tmp_nSize-1;i>-1;i--)
			{
				GAME_BULLET[m].get(i).destroyAll();
				GAME_BULLET[m].remove(i);
			}
			GAME_BULLET[m] = null;
		}
		GAME_ENEMY = null;
		GAME_BULLET = null;

		AnuResManager.sortVector();
		System.gc();
	}

	public void setPause(boolean bPause)
	{
		m_bIsPause = bPause;
	}

	public boolean isPause()
	{
		return m_bIsPause;
	}

	public static GameLogic getInstance()
	{
		return GAME_LOGIC;
	}

	public static GameControl getGameControl()
	{
		return GAME_CONTROL;
	}

	public static GameGround getGameGround()
	{
		return GAME_GROUND;
	}

	public static GameUi getGameUi()
	{
		return GAME_UI;
	}

	public static GameRole getGameRole()
	{
		return GAME_ROLE;
	}
	
	public static GameBoss getGameBoss()
	{
		return GAME_BOSS;
	}
	
	public static GameSkill getGameSkill()
	{
		return GAME_SKILL;
	}
	
	public static Vector<GameEnemy> getListEnemy(int nIdx)
	{
		return GAME_ENEMY[nIdx];
	}

	public static Vector<GameBullet> getListBullet(int nIdx)
	{
		return GAME_BULLET[nIdx];
	}

	/**
	 * Retries remove until it reports the element was found, then retries add until it succeeds;
	 * it returns only once the element has left fromIdx and joined toIdx.
	 */
	public static void moveElement(int fromIdx , int toIdx , GameEnemy element)
	{
		boolean tmp_bRemove = false;
		while(true)
		{
			if(tmp_bRemove)
			{
				if(GAME_ENEMY[toIdx].add(element))
				{
					break;
				}
			}
			else
			{
				tmp_bRemove = GAME_ENEMY[fromIdx].remove(element);
			}
		}
	}

	public static void  moveElement(int fromIdx ,int toIdx , GameBullet element)
	{
		boolean tmp_bRemove = false;
		while(true)
		{
			if(tmp_bRemove)
			{
				if(GAME_BULLET[toIdx].add(element))
				{
					break;
				}
			}
			else
			{
				tmp_bRemove = GAME_BULLET[fromIdx].remove(element);
			}
		}
	}

	/**
	 * Reuses the first standby enemy, creating one if the pool is empty, and configures it as a
	 * non-land enemy. It stays in the standby list until the caller moves it.
	 */
	public static GameEnemy getGameEnemy(int row,int col)
	{
		if(GAME_ENEMY[VECTOR_ENEMY_STANDBY].size()<1)
		{
			GAME_ENEMY[VECTOR_ENEMY_STANDBY].add(new GameEnemy());
		}
		GameEnemy ge = GAME_ENEMY[VECTOR_ENEMY_STANDBY].get(0);
		ge.setLand(false);
		ge.setBirthPos(row,col);
		ge.resetAll();
		return ge;
	}
	
	public static GameEnemy getLandEnemy(int row,int col)
	{
		if(GAME_ENEMY[VECTOR_ENEMY_STANDBY].size()<1)
		{
			GAME_ENEMY[VECTOR_ENEMY_STANDBY].add(new GameEnemy());
		}
		GameEnemy ge = GAME_ENEMY[VECTOR_ENEMY_STANDBY].get(0);
		ge.setLand(true);
		ge.setLandPos(row,col);
		ge.resetAll();
		return ge;
	}
	
	/**
	 * Returns the first standby enemy without refilling an empty pool or configuring it; nType is
	 * not read.
	 */
	public static GameEnemy getGameEnemy(int nType)
	{
		GameEnemy ge = GAME_ENEMY[VECTOR_ENEMY_STANDBY].get(0);
		return ge;
	}

	/**
	 * Same pooling as for enemies: the bullet is reset but left in standby for the caller to move.
	 */
	public static GameBullet getGameBullet()
	{
		if(GAME_BULLET[VECTOR_BULLET_STANDBY].size()<1)
		{
			GAME_BULLET[VECTOR_BULLET_STANDBY].add(new GameBullet());
		}
		GameBullet gb = GAME_BULLET[VECTOR_BULLET_STANDBY].get(0);
		gb.resetAll();
		return gb;
	}

	public static int getFPS()
	{
		return GAME_LOGIC.m_nFPS;
	}
	
	/**
	 * Sorts enemy indices by getBottomY so that enemies lower on screen are painted later, on top.
	 * With bottoms 300, 120 and 200, the swaps give order 1, 2, 0, which paints 120, then 200,
	 * then 300.
	 */
	private void drawEnemy(GraphicsGL g)
	{
		Vector<GameEnemy> tmp_vge = GAME_ENEMY[VECTOR_ENEMY_LOGIC];
		int tmp_nSize = tmp_vge.size();
		GameEnemy m_age[] = new GameEnemy[tmp_nSize];
		GameEnemy m_age1[] = tmp_vge.toArray(m_age);
		int max = m_age1.length;
		int y;
		int y1;
		int temp1;
		int order[]=new int[max];
		for(int i=0;i<max;i++)
			order[i]=i;
		for(int i=0;i<max-1;i++){
			if(order[i]<=m_age1.length-1&&m_age1[order[i]]!=null)
				for(int j=i+1;j<max;j++){
					if(order[i]<=m_age1.length-1&&m_age1[order[j]]!=null){
						y=m_age1[order[i]].getBottomY();
						y1=m_age1[order[j]].getBottomY();
						if(y1<y)
						{
							temp1=order[i];
							order[i]=order[j];
							order[j]=temp1;
						}
					}
				}
		}
		for(int i=0;i<max;i++)
		{
			if(order[i]<=m_age1.length-1&&m_age1[order[i]]!=null)
				m_age1[order[i]].paint(g);
		}
	}
}
