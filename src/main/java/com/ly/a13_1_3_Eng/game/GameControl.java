/*
 * Drives the enemy waves of one level, one frame at a time. initAll or resetAll must run first:
 * they reset the counters and compute level from Data's current big and small level, and level
 * indexes Data.allLevelEnemyData as [level][wave][field]. Each logic() call runs refreshEnemy,
 * which moves curFrames toward the wave's frame length and spawns enemies from GameLogic's standby
 * list at random intervals. Once the timer is up and the live list is empty, it moves to the next
 * wave or declares the win. The getters expose wave and time progress to the rest of the game.
 */
package com.ly.a13_1_3_Eng.game;

import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.MathTools;

/**
 * Description:游戏总控类
 */
public class GameControl extends StandardElement implements Runnable {
    private long m_lRefresh; //上次刷新时间
    public long curGameTime;//本局开始时间
    //难度系数
    private int bigLevel;//大关
    private int smallLevel;//小关
    private int level; //等级
    public int curRefreshFrames = 0;//当前刷新时间  目前只针对敌人
    private boolean m_bRun;
    private boolean m_bRefreshEnemy;//是否刷新怪物
    private int wave = 0; //当前波数
    public int curWaveTime;//当前已用时间
    /**
     * Recomputed on every refreshEnemy call from field 0 of the current wave's data.
     */
    public int maxFrames = 0; //当前波速的最大帧 (20毫秒一帧)
    public int curFrames = 0;
    private int oldWaveTime;
    /**
     * Subtracted from the elapsed app time in getCurWaveCurTime; this class only resets it to 0.
     */
    public long pauseTime = 0;

    public boolean isRun() {
        return m_bRun;
    }

    public void setRun(boolean run) {
        m_bRun = run;
    }

    public void setRefreshEnemy(boolean isRefeash) {
        m_bRefreshEnemy = isRefeash;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void initAll() {
        curGameTime = MainActivity.getScrMgr().getAppTimer();
        pauseTime = 0;
        wave = 0;
        curFrames = 0;
        curRefreshFrames = 0;
        // Six small levels per big level: big 2 and small 3 give level 15, the first index into
        // allLevelEnemyData.
        level = Data.curBigLevel * 6 + Data.curSmallLevel;
        bigLevel = Data.curBigLevel;
        smallLevel = Data.curSmallLevel;
        // Only initAll, not resetAll, copies the level into Data's now-fields and clears
        // Data.isWuXianWuDi.
        Data.nowBigLevel = Data.curBigLevel;
        Data.nowSmallLevel = Data.curSmallLevel;
        Data.isWuXianWuDi = false;
    }

    @Override
    public void destroyAll() {

    }

    @Override
    public void resetAll() {
        curGameTime = MainActivity.getScrMgr().getAppTimer();
        pauseTime = 0;
        curRefreshFrames = 0;

        wave = 0;
        curFrames = 0;
        level = Data.curBigLevel * 6 + Data.curSmallLevel;
        bigLevel = Data.curBigLevel;
        smallLevel = Data.curSmallLevel;
    }

    @Override
    public void loadRes() {

    }

    @Override
    public void releaseRes() {

    }

    @Override
    public void run() {
    }

    public void logic() {
        // The flag is set to true right before it is checked, so refreshEnemy runs on every call
        // whatever setRefreshEnemy stored.
        m_bRefreshEnemy = true;
        if (m_bRefreshEnemy) {
            refreshEnemy();//定时刷新怪物
        }
    }

    private void refreshEnemy() {
        // Field 0 is converted to frames by multiplying before dividing, so integer division loses
        // less; 30000 gives 30000*20/1000 = 600 frames.
        maxFrames = Data.allLevelEnemyData[level][wave][0] * 20 / 1000;//20毫秒为1帧   最大帧数
        if (curFrames >= maxFrames) {
            GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC).size();
        } else if (!GameLogic.getGameSkill().isTimeStop() && !GameLogic.getGameBoss().isBoss0Power()) {//技能作用时不递增
            curFrames++;//波速递增标志
            curRefreshFrames++;//刷新递增标志
        }

        // Fields 1 and 2 bound the spawn interval with the same conversion, and the value is drawn
        // again on every call, so spawning happens on the first frame whose counter beats that
        // frame's fresh draw.
        int curTime = Util.getRandom(Data.allLevelEnemyData[level][wave][1] * 20 / 1000,
                Data.allLevelEnemyData[level][wave][2] * 20 / 1000);//刷新当前所需刷帧数
        if (wave == getCurLevelMaxWave() - 1)//如果是最后一波
        {
            // Only big levels 2 and up get this change: a drawn interval of 100 frames becomes 90.
            if (bigLevel != 0 && bigLevel != 1)//困难难度 最后一波刷新加快
            {
                curTime = curTime * 9 / 10;//刷新时间变短
            }
        }

        if (curTime < 40)//最少40帧刷新一次
        {
            curTime = 40;
        }
        // Once the wave timer is spent, nothing more spawns; the code waits until the live enemy
        // list is empty, then either advances the wave or ends the level, and returns either way.
        if (curFrames >= maxFrames) {//当前波结束

            int enemyNum = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC).size();
            if (enemyNum <= 0) {
                if (wave < getCurLevelMaxWave() - 1)
                {
                    System.out.println("\u4e0b\u4e00\u6ce2");
                    wave++;
                    if (Data.isFirstLight) {
                        GameLogic.getGameRole().isStartBad = true;
                        GameLogic.getGameRole().count = 0;
                    }
                    // Entering the final wave shows the UI warning, and wave can only reach the
                    // last index, which getCurLevelMaxWave's bound keeps in range.
                    if (wave >= getCurLevelMaxWave() - 1) {
                        GameLogic.getGameUi().setWarnStart();
                    }
                    // Only the wave timer is reset; curRefreshFrames keeps counting across the
                    // wave change.
                    curFrames = 0;//波速递增标志
                } else if (MainGame.blockState != MainGame.STATE_LOSE && !GameLogic.getGameBoss().isBoss()) {//最后一波-如果boss没死不算
                    System.out.println("\u6e38\u620f\u80dc\u5229");

                    GameLogic.getGameUi().setBattleWin();
                    GameLogic.getInstance().setPause(true);//锁住游戏逻辑
                }
            }
            return;
        }

        // The comparison is strict, so with curTime 40 the first spawn happens at the 41st counted
        // frame.
        if (curRefreshFrames > curTime) {
            if (!GameLogic.getGameSkill().isTimeStop() && !GameLogic.getGameBoss().isBoss0Power())//不在技能时间停止作用内 且 不在boss力量行动时间内
            {
                curRefreshFrames = 0;//重置
                int enemyNum = GameLogic.getListEnemy(GameLogic.VECTOR_ENEMY_LOGIC).size();
                // Spawning is skipped entirely while 100 or more enemies are live, though the
                // spawn counter has already been reset.
                if (enemyNum < 100)//小于100开始刷
                {
                    // Birth positions are indexed by map id times 6 plus small level, not by
                    // level, and one spawn attempt is made for each position row.
                    int randomEnemyNum = Data.allEnemyBirthPosData[Data.getCurMapId() * 6 + Data.getCurSmallLevel()].length;
                    for (int i = 0; i < randomEnemyNum; i++) {
                        int newRandom = Util.getRandom(0, 99);//随机数
                        // Field 7 is a percentage: with 25, draws 0 to 24 produce ground effect 2
                        // at a random floor cell instead of an enemy from that position.
                        if (newRandom < Data.allLevelEnemyData[level][wave][7])//先判断有没有头像情况
                        {
                            int randomRow = Util.getRandom(3, 8);//随机行
                            int randomCol = Util.getRandom(5, 14);//随机列
                            // Draws are repeated until GameMap reports a walkable floor cell in
                            // rows 3 to 8 and columns 5 to 14.
                            while (!GameMap.isFloor(randomRow, randomCol))//找一个可以走的点
                            {
                                randomRow = Util.getRandom(3, 8);//随机行
                                randomCol = Util.getRandom(5, 14);//随机列
                            }
                            GameLogic.getGameGround().addEffect(2, GameMap.getX(randomCol), GameMap.getY(randomRow));
                        } else {
                            // Takes an enemy for this birth position's two coordinates and moves
                            // it from the standby list to the live logic list.
                            GameLogic.moveElement(GameLogic.VECTOR_ENEMY_STANDBY, GameLogic.VECTOR_ENEMY_LOGIC,
                                    GameLogic.getGameEnemy(
                                            Data.allEnemyBirthPosData[Data.getCurMapId() * 6 + Data.getCurSmallLevel()][i][0],
                                            Data.allEnemyBirthPosData[Data.getCurMapId() * 6 + Data.getCurSmallLevel()][i][1]));
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a type by cumulative weights: fields 8 to 22 hold types and 9 to 23 hold their
     * weights. With weights 50, 30 and 20 and a draw of 65, 65 is not below 50 but is below 80, so
     * type1 is chosen; a draw that no cumulative sum exceeds falls back to type0.
     */
    public int getRandomEnemyType() {//按概率随机当前波的敌人类型
        int random = MathTools.getRandom(0, 99);
        int weight0 = Data.allLevelEnemyData[level][wave][9];
        int weight1 = Data.allLevelEnemyData[level][wave][11];
        int weight2 = Data.allLevelEnemyData[level][wave][13];
        int weight3 = Data.allLevelEnemyData[level][wave][15];
        int weight4 = Data.allLevelEnemyData[level][wave][17];
        int weight5 = Data.allLevelEnemyData[level][wave][19];
        int weight6 = Data.allLevelEnemyData[level][wave][21];
        int weight7 = Data.allLevelEnemyData[level][wave][23];

        int type0 = Data.allLevelEnemyData[level][wave][8];
        int type1 = Data.allLevelEnemyData[level][wave][10];
        int type2 = Data.allLevelEnemyData[level][wave][12];
        int type3 = Data.allLevelEnemyData[level][wave][14];
        int type4 = Data.allLevelEnemyData[level][wave][16];
        int type5 = Data.allLevelEnemyData[level][wave][18];
        int type6 = Data.allLevelEnemyData[level][wave][20];
        int type7 = Data.allLevelEnemyData[level][wave][22];

        int result = type0;
        if (random < weight0) {
            result = type0;
        } else if (random < weight0 + weight1) {
            result = type1;
        } else if (random < weight0 + weight1 + weight2) {
            result = type2;
        } else if (random < weight0 + weight1 + weight2 + weight3) {
            result = type3;
        } else if (random < weight0 + weight1 + weight2 + weight3 + weight4) {
            result = type4;
        } else if (random < weight0 + weight1 + weight2 + weight3 + weight4 + weight5) {
            result = type5;
        } else if (random < weight0 + weight1 + weight2 + weight3 + weight4 + weight5 + weight6) {
            result = type6;
        } else if (random < weight0 + weight1 + weight2 + weight3 + weight4 + weight5 + weight6 + weight7) {
            result = type7;
        }
        return result;
    }

    public int getCurLevelMaxWave() {
        // The wave count is the number of wave rows stored for this level, so the last wave index
        // is this value minus 1.
        return Data.allLevelEnemyData[level].length;
    }

    public int getCurLevelCurWave() {
        return wave;
    }

    public int getCurWaveMaxFrames() {
        // These checks only print a message; the array access below still uses the same indexes.
        if (level >= Data.allLevelEnemyData.length) {
            System.out.println("level\u8d8a\u754c");
        } else if (wave >= Data.allLevelEnemyData[level].length) {
            System.out.println("wave\u8d8a\u754c");
        }
        return Data.allLevelEnemyData[level][wave][0] * 20 / 1000;
    }

    public int getCurWaveCurFrames() {
        return curFrames;
    }

    public int getCurWaveMaxTime() {
        return Data.allLevelEnemyData[level][wave][0];
    }

    public int getCurWaveCurTime() {
        // While GameLogic is paused, the last computed value is returned, so the shown time does
        // not run during a pause.
        if (GameLogic.getInstance().isPause())//暂停时返回上次记录的时间
        {
            return curWaveTime;
        }
        // Elapsed time is measured from curGameTime, which initAll and resetAll set, minus the
        // accumulated pauseTime, and is cast to int.
        curWaveTime = (int) ((MainActivity.getScrMgr().getAppTimer() - curGameTime) - pauseTime);
        return curWaveTime;
    }

    public void getPauseTime() {

    }

    public void setBigLevel(int bigLevel) {
        this.bigLevel = bigLevel;
    }

    public void setSmallLevel(int smallLevel) {
        this.smallLevel = smallLevel;
    }

    public int getBigLevel() {
        return bigLevel;
    }

    public int getSmallLevel() {
        return smallLevel;
    }
}
