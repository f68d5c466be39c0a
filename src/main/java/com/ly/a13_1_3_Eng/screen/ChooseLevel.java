/*
 * Runs the level-select map screen: loadRes loads images and builds buttons, initAll resets
 * per-entry state, then logic and paint run each frame until releaseRes frees the images. logic
 * reads the shared Util tap and drag coordinates. Depending on the GameGuide state it advances
 * tutorial steps, scrolls the map within bounds, starts a MainGame for a tapped level marker, or
 * acts on the gun, shop, more-games and about buttons. A slide-out gun panel spends gold to raise
 * Data.GUN_LEVEL entries and plays a short purchase animation; logicGun and drawGun share the gunX
 * offset to drive it. Level markers are placed from the Data tables curLevelIndex,
 * curLevelPosIndex, levelPos and levelData.
 */
package com.ly.a13_1_3_Eng.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.game.GameGuide;
import com.ly.a13_1_3_Eng.game.GameTools;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.MathTools;

public  class ChooseLevel extends StandardScreen {
	/**
	 * Static handle to the most recently constructed instance; the constructor assigns it, so a
	 * second instance replaces the first.
	 */
	public static ChooseLevel chooseLevel = null;

    // 窗口初始位置
    private int screenX, screenY;
    // 帧计数
    private int count = 0;
    // 拖动前的坐标
    private int oldDrogX = -1, oldDrogY = -1;
    // 拖拽窗口的范围
    private int minScreenX, minScreenY, maxScreenX, maxScreenY;
    // 关卡闪光放大参数
    private int levelScial = 100;
    /**
     * Advanced by 3 per painted frame and wrapped to 0 at 360, so it cycles through 120 frames.
     */
    private int levelAngle;
    // 关卡图片
    private Image ground, groundUp, groundDown;
    // 获取金币
    public Image goldImg;
    public Image goldNum;
    // 关卡
    private Image[] levelCt;
    // 选关效果
    private float[] levelZoom;
    /**
     * Per-marker flag for the pulse in paint: false while the marker's levelZoom value grows, true
     * while it shrinks.
     */
    private Boolean[] isShrink;
    
    /**
     * Side length in pixels of the square tap area centred on each level marker; the hit box runs
     * from x - 30 to x + 30.
     */
    private int levelW = 60;

    private int curLevel = 0;
    /**
     * Slot in Data.curLevelIndex of the last tapped marker, or -1 before any tap; getDescription
     * uses it to look up the task type.
     */
    private int curPointIndex = -1;
    private Image about;

    // 升级
    private Image gunImg;

    private Image more_game;
    private Image shop;
    private Image changeGunUpImg;

    // 按钮
    private Button button_gun, button_more_game, button_shop, button_about;
    
    // 参数
    private float newScial = 1f;
    // 枪支升级面板是否打开
    private boolean isGunOpen;
    /**
     * Public flags that other classes can set; no code in this class reads them.
     */
    public boolean isGun = false;
    public boolean isCharacter = false;
    
    
    // 枪支面板背景
    private Image gunBlock;

    // 激活按钮
    private Button button_gun0, button_gun1, button_gun2;
    private Image lightButtonImg, darkButtonImg;

    private Image gunUpdate;
    // 枪支数字
    public Image gunLv;// 枪支文字
    public Image gunLevelNum;// 枪支等级
    public Image gunMoneyNum;// 等级需要钱数
    public StandardScreen screenCharacter;
    public StandardScreen screenGun;

    // 升级
    private int gunX = -81;
    /**
     * Vertical centres of the three gun rows, 95 pixels apart; row k pairs with button_gunk and
     * Data.GUN_LEVEL[k].
     */
    private int gunY[] = {135, 230, 325};
   
    // Alpha动画
    private boolean isBuySuccess;
    /**
     * The purchase banner starts at scale 2 and shrinks to 1 before its alpha fades; see
     * drawSuccessEffect.
     */
    private float successScale = 2;
    private int successAlpha = 255;
    private Image successBlock, buySuccess;

    
   

    private boolean isHellTips;
    private int hellTipsAlpha;
    private float hellTipsScale;

    // 激活任务效果
    private boolean isAccept;
    // 按任务类型和地图索引的任务描述
    private String[][][] acceptStr = { 
    {{"Aliens are regrouping at LAB,"," find out what's happening!"},
	{"Aliens are regrouping at DESERTED"," STREET, find out what's happening!"},
	{"Aliens are regrouping at MILLITARY"," BASE, find out what's happening!"},
	{"Aliens are regrouping at FATE TRACK,"," find out what's happening!"},
	{"Aliens are regrouping at DEATH CABIN,"," find out what's happening!"},
	{"Aliens are regrouping at LANDING"," NOWHERE, find out what's happening!"},
	{"Aliens are regrouping at DOOM DESERT,"," find out what's happening!"},
	{"Aliens are regrouping at HOMELESS,"," find out what's happening!"},
	{"Aliens are regrouping at LOST WOODS,"," find out what's happening!"},
 	{"Aliens are regrouping at TARGET CLIFF,", " find out what's happening!"},
 	{"Aliens are regrouping at FROZEN ZONE,"," find out what's happening!"},
 	{"Aliens are regrouping at FORTRESS HELL,", " find out what's happening!"}
	
    },
    
    {{"Warning! LAB is under attack!"," Call for reinforcement!"},
	{"Warning! DESERTED STREET is under ","attack! Call for reinforcement!"},
	{"Warning! MILLITARY BASE is under attack!"," Call for reinforcement!"},
	{"Warning! FATE TRACK is under attack!"," Call for reinforcement!"},
	{"Warning! DEATH CABIN TRACK is under"," attack! Call for reinforcement!"},
	{"Warning! LANDING NOWHERE is under"," attack! Call for reinforcement!"},
	{"Warning! DOOM DESERT is under attack!"," Call for reinforcement!"},
	{"Warning! HOMELESS is under attack!"," Call for reinforcement!"},
	{"Warning! LOST WOODS is under attack!"," Call for reinforcement!"},
 	{"Warning! TARGET CLIFF WOODS is under"," attack! Call for reinforcement!"},
 	{"Warning! FROZEN ZONE is under attack!"," Call for reinforcement!"},
 	{"Warning! FORTRESS HELL is under attack!", " Call for reinforcement!"}
	},
    {
   	{"Survivors are waiting for help at"," LAB; you're in charge!"},
	{"Survivors are waiting for help at"," DESERTED STREET; you're in charge!"},
	{"Survivors are waiting for help at"," MILLITARY BASE; you're in charge!"},
	{"Survivors are waiting for help at"," FATE TRACK; you're in charge!"},
	{"Survivors are waiting for help at"," DEATH CABIN; you're in charge!"},
	{"Survivors are waiting for help at"," LANDING NOWHERE; you're in charge!"},
	{"Survivors are waiting for help at"," DOOM DESERT; you're in charge!"},
	{"Survivors are waiting for help at"," HOMELESS; you're in charge!"},
	{"Survivors are waiting for help at"," LOST WOODS; you're in charge!"},
 	{"Survivors are waiting for help at"," TARGET CLIFF; you're in charge!"},
 	{"Survivors are waiting for help at"," FROZEN ZONE; you're in charge!"},
 	{"Survivors are waiting for help at", " FORTRESS HELL; you're in charge!"}
	
   	 },
	{
	 {"Special lab test failed!! Before"," getting worse, destroy them!"},
	 {"Survivors on the street, saving time","for rescue are your priority!"},
	 {"A plane could take us to someplace"," safe, cover us!"},
	 {"Speed up! Kill all the aliens"," ASAP, and catch up!"},
	 {"Escort last group of civilians!"," Clear out aliens in cabin NOW!"},
	 {"Rescue plane crashed on unknown ","place; go save the survivors"},
	 {"What? How could aliens survive","in the desert? We need samples."},
	 {"There's a megacity before, but ","now it's devastated by aliens."},
	 {"Some tracks of aliens in the", " woods, send scouts!"},
	 {"It's said that there's poison weeds,"," nothing lives near them. Fetch them."},
	 {"Get purple gem minery at any cost, ","it can't be fallen into alien's hands."},
	 {"Protect our fortress; future"," is on your own!"}
	
	 }
   
  };
    /**
     * acceptType picks the first index of acceptStr and acceptIndex the second; getDescription
     * sets both.
     */
    private int acceptType, acceptIndex;
    private String[] curAcceptStr;

    /**
     * getDescription sets this to true each time it runs.
     */
    public boolean isPaint = true;
    
    
    // LEVEL
    private String[] mapName = {"LAB", "DESERTED STREET", "MILLITARY BASE", "FATE TRACK", "DEATH CABIN", "LANDING NOWHERE", 
    		"DOOM DESERT","HOMELESS", "LOST WOODS",  "TARGET CLIFF",  "FROZEN ZONE", "FORTRESS HELL"};
    // 选关头部移动的参数
    private int lineSpeedX = 38, lineSpeedY = -25, lineLeftX = -52, lineDownY = 680;
    private boolean isLine;
    private int blockScialIndex;
  
    /**
     * Registers this instance in the static chooseLevel field so other code can reach the screen
     * that is currently built.
     */
    public ChooseLevel() {
		super();
		chooseLevel = this;
	}
    

   


    /**
     * Resets per-entry state, and the base class is initialised first. The marker pulse arrays
     * start at getRandom(8, 10) tenths, so the markers pulse out of step with one another.
     * Data.curLevelIndex is copied into Data.oldLevelIndex, and the gun panel starts closed.
     */
    public void initAll() {
    	
        super.initAll();
        System.out.println("--------------------------");
        GameGuide.getGameGuide();

        levelZoom = new float[6];
        isShrink = new Boolean[6];
        // levelZoom and isShrink hold 6 entries, and paint indexes them by position in
        // Data.curLevelIndex. That array must not be longer than 6.
        for (int i = 0; i < levelZoom.length; i++) {
            levelZoom[i] = MathTools.getRandom(8, 10) * 0.1f;
            isShrink[i] = false;
        }
        Data.curState = 1;

        // Copies as many entries as oldLevelIndex holds, so curLevelIndex must be at least that
        // long.
        for (int i = 0; i < Data.oldLevelIndex.length; i++) {
            Data.oldLevelIndex[i] = Data.curLevelIndex[i];
        }
        isGunOpen = false;
        Data.curHonorLevel = Data.getHonorLevel();

        if (Data.curHonorLevel > Data.oldHonorLevel && Data.oldHonorLevel > 0) {
        } else {
            if (Data.recommend != -1 && Data.isRecommend) {
            }
        }

    }

    /**
     * Touch input is not handled here; logic reads the shared Util coordinates instead.
     */
    public void onTouchEvent(MotionEvent event) {

    }

    public void onKey(KeyEvent event) {

    }

    /**
     * Handles one frame of input. Only one branch runs per frame, chosen by the guide state, and
     * the normal branch runs only when no guide step is active. Within that branch the order
     * matters: drag scrolling runs first, then a level tap, which may switch screens and break
     * out, then the gun toggle, logicGun and the other buttons.
     */
    public void logic() {
        count++;
        // Wraps the frame counter long before int overflow; paint uses count % 2 and count % 8, so
        // the wrap causes at most one uneven animation step.
        if (count > 99999999) {
            count = 0;
        }

        GameGuide guide = GameGuide.getGameGuide();

        if (guide.isGuidePlot()) {
            //剧情引导
            if (Util.rx != -1 || Util.ry != -1) {
                Util.resetKey();
                AudioTools.playSound("Sound/Btn.mp3", 0);
                guide.setState(GameGuide.GUIDE_PLOT, GameGuide.STATE_GUIDE_COMPLETE);
                guide.curStep++;
            }

        } else if (guide.isGuidePlayEnterLevel()) {
            //进入关卡
            if (!isAccept) {
                // During the guided enter-level step only the marker in slot 0 is accepted. A hit
                // opens the task description through openAccept instead of starting the game. Once
                // isAccept is set, further taps in this step are ignored.
                if (Util.rx != -1 || Util.ry != -1) {
                    int x = Data.levelPos[Data.curLevelPosIndex[0]][0] + screenX;
                    int y = Data.levelPos[Data.curLevelPosIndex[0]][1] + screenY;
                    // Hit test on the 60 by 60 square centred on the marker: for a marker at (300,
                    // 200) the box spans 270..330 by 170..230.
                    if (Data.curLevelIndex[0] != -1 && Util.isPointCollision(Util.rx, Util.ry, x - levelW / 2, y - levelW / 2, levelW, levelW)) {
                        guide.curStep++;
                        curLevel = Data.curLevelIndex[0];
                        Data.curLevel = curLevel;
                        curPointIndex = 0;
                        Data.curPointIndex = curPointIndex;
                        openAccept();
                        Util.resetKey();
                        AudioTools.playSound("Sound/Btn.mp3", 0);
                    }
                }
            }

        } else if (guide.isGuidePlayAccept()) {
            //点击接受点

        } else {
            // 处理拖动
            if (Util.dx == -1 && Util.dy == -1) {
                if (Util.rx != -1 || Util.ry != -1) {
                    oldDrogX = -1;
                    oldDrogY = -1;
                }
            } else {
                // 处理移动的效果
                if (oldDrogX == -1 || oldDrogY == -1) {

                } else {
                    // Moves the map by the finger's movement since the last frame, then clamps it.
                    // For example, oldDrogX = 100 and dx = 130 add 30 to screenX, and if that
                    // exceeds maxScreenX (0 after loadRes) it is cut back to 0.
                    screenX += Util.dx - oldDrogX;
                    screenY += Util.dy - oldDrogY;
                    if (screenX < minScreenX) {
                        screenX = minScreenX;
                    }
                    if (screenY < minScreenY) {
                        screenY = minScreenY;
                    }
                    if (screenX > maxScreenX) {
                        screenX = maxScreenX;
                    }
                    if (screenY > maxScreenY) {
                        screenY = maxScreenY;
                    }
                }
                oldDrogX = Util.dx;
                oldDrogY = Util.dy;
            }

            // Level markers take taps only while the gun panel is closed, so a tap on the open
            // panel cannot start a level behind it.
            if (!isGunOpen) {
                //处理点击关卡
                if (Util.rx != -1 || Util.ry != -1) {
                    // Scans the marker slots in order and stops at the first hit; slots holding -1
                    // have no level and are skipped.
                    for (int i = 0; i < Data.curLevelIndex.length; i++) {
                        if (Data.curLevelIndex[i] != -1) {
                            int x = Data.levelPos[Data.curLevelPosIndex[i]][0] + screenX;
                            int y = Data.levelPos[Data.curLevelPosIndex[i]][1] + screenY;
                            if (Data.curLevelIndex[i] != -1 && Util.isPointCollision(Util.rx, Util.ry, x - levelW / 2, y - levelW / 2, levelW, levelW)) {
                                AudioTools.playSound("Sound/Btn.mp3", 0);
                                curLevel = Data.curLevelIndex[i];
                                Data.curLevel = curLevel;
                                curPointIndex = i;
                                Data.curPointIndex = curPointIndex;
                                System.out.println("curLevel = " + curLevel + " dif = " + Data.levelData[curLevel][2]);
                                Util.resetKey();
                                //进入关卡
                                Data.curSmallLevel = Data.levelData[curLevel][1];
                                Data.curBigLevel = Data.levelData[curLevel][0];
                                System.out.println("进入游戏 Data.curBigLevel = " + Data.curBigLevel + " Data.curSmallLevel = " + Data.curSmallLevel);
                                // Sets the inherited clear-all flag and then replaces this screen
                                // with a new MainGame.
                                m_bIsClearAll = true;
                                MainActivity.getScrMgr().setCurrentScreen(new MainGame(), true);
                                break;
                            }
                        }
                    }
                }
            }

            button_gun.tick();
            // Each press toggles the panel. The stored drag origin is cleared so the press is not
            // taken as the start of a drag.
            if (button_gun.isAction) {
                Util.resetKey();
                oldDrogX = -1;
                oldDrogY = -1;
                isGunOpen = !isGunOpen;

            }

            // Runs every frame, whether the panel is open or closed, so the slide animation keeps
            // moving in both directions.
            logicGun();

            //打开商店
            button_shop.tick();
            // Opens the shop through the screen manager; the drag origin is cleared first so the
            // map does not jump when control returns.
            if (button_shop.isAction) {
                Util.resetKey();
                oldDrogX = -1;
                oldDrogY = -1;
                System.out.println("-------------------进入商店");
                MainActivity.getScrMgr().openShop();
                System.out.println("=======================" + MainActivity.getScrMgr());
                System.out.println("-------------------出去商店");
                Util.resetKey();
            }

            //更多游戏
            button_more_game.tick();
            // Hands the activity to the billing library's more-games view.
            if (button_more_game.isAction) {
                Util.resetKey();
                oldDrogX = -1;
                oldDrogY = -1;
                GameInterface.viewMoreGames(MainActivity.getInstance());
                System.out.println("更多游戏==============================");
                Util.resetKey();
            }

            //关于
            button_about.tick();
            // Replaces this screen with a new About screen through the screen manager.
            if (button_about.isAction) {
                Util.resetKey();
                oldDrogX = -1;
                oldDrogY = -1;
                System.out.println("-------------------进入关于");
                MainActivity.getScrMgr().setCurrentScreen(new About());
                System.out.println("=======================" + MainActivity.getScrMgr());
                System.out.println("-------------------进入关于");
                Util.resetKey();

            }

        }
    }

    //升级操作
    private void logicGun() {
        // 枪支操作
        if (isGunOpen) {
            // The panel moves 20 pixels per frame between -81 (closed) and 80 (open). From -81 it
            // reaches 79 after eight frames and is clamped to 80 on the ninth; closing takes nine
            // frames the same way.
            gunX += 20;
            if (gunX > 80) {
                gunX = 80;
            }
        } else {
            gunX -= 20;
            if (gunX < -81) {
                gunX = -81;
            }
        }

        button_gun0.tick();
        if (button_gun0.isAction) {
            System.out.println("button_gun0.isAction");
            Util.resetKey();
            // The price is looked up by the gun's current level, so each purchase moves to the
            // next entry in that gun's Data.GUN_MONEY row.
            int needMoneyNum = Data.GUN_MONEY[0][Data.GUN_LEVEL[0]];
            //金币购买
            if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
                Data.gold -= needMoneyNum;
                Data.GUN_LEVEL[0]++;
                Data.saveData();
                AudioTools.playSound("Sound/Buy.mp3", 0);
                setBuySuccess();
            } else {
                System.out.println("shengji");
            }
        } else {
            button_gun1.tick();
            if (button_gun1.isAction) {
                System.out.println("button_gun1.isAction");
                Util.resetKey();
                int needMoneyNum = Data.GUN_MONEY[1][Data.GUN_LEVEL[1]];
                //金币购买
                if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
                    Data.gold -= needMoneyNum;
                    Data.GUN_LEVEL[1]++;
                    Data.saveData();
                    AudioTools.playSound("Sound/Buy.mp3", 0);
                    setBuySuccess();
                }
               
            } else {
                button_gun2.tick();
                if (button_gun2.isAction) {
                    System.out.println("button_gun2.isAction");
                    Util.resetKey();
                    int needMoneyNum = Data.GUN_MONEY[2][Data.GUN_LEVEL[2]];
                    //金币购买
                    if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
                        Data.gold -= needMoneyNum;
                        Data.GUN_LEVEL[2]++;
                        Data.saveData();
                        AudioTools.playSound("Sound/Buy.mp3", 0);
                        setBuySuccess();
                    }
                    
                } else {
                    //不操作枪支
                    if ((Util.rx != -1 || Util.ry != -1) && isGunOpen) {
                        isGunOpen = false;
                        Util.resetKey();
                    }
                }
            }
        }
    }

    /**
     * Draws one frame and also advances the paint-driven animations: the marker pulse, the
     * levelScial ring size, levelAngle and the purchase banner. Layers are drawn back to front:
     * map, markers, top bar, gold, bottom strip, buttons, gun panel, then the banner on top.
     */
    public void paint(GraphicsGL g) {
    	 for(int i = 0; i < this.levelZoom.length; i++) {
    		 
    		 // Each marker's zoom rises by 0.04 while it is at most 1.1, then falls by 0.04 until
    		 // it drops below 0.8, so markers pulse between roughly 0.8 and 1.14.
    		 if(!isShrink[i]) {
    			 if(this.levelZoom[i] <= 1.1) {
    				 this.levelZoom[i] += 0.04;
    			 }else {
    				 isShrink[i] = true;
    			 }
    		 }else {
    			 if(this.levelZoom[i] >= 0.8) {
    				 this.levelZoom[i] -= 0.04;
    			 }else {
    				 isShrink[i] = false;
     			}
    		 }
    		 
    	 }
    	
        // The map image is drawn at the scroll offset that logic keeps clamped.
        g.drawImage(ground, screenX, screenY, 4097);
        	    
        int dif;
        int x, y;
        for (int i = 0; i < Data.curLevelIndex.length; i++) {
            if (Data.curLevelIndex[i] != -1) {
                // Column 2 of Data.levelData is the difficulty. Values 1 to 4 pick levelCt[0] to
                // levelCt[3], and any other value draws no marker.
                dif = Data.levelData[Data.curLevelIndex[i]][2];
                x = Data.levelPos[Data.curLevelPosIndex[i]][0] + screenX;
                y = Data.levelPos[Data.curLevelPosIndex[i]][1] + screenY;
                switch (dif) {
                    case 1:
                    	// Scaled by this slot's pulse value; levelZoom is indexed by marker slot,
                    	// not by level id.
                    	g.drawRegion(levelCt[0], x, y, false, 0, levelZoom[i]);
                        break;
                    case 2:
                    	g.drawRegion(levelCt[1], x, y, false, 0, levelZoom[i]);
                        break;
                    case 3:
                    	g.drawRegion(levelCt[2], x, y, false, 0, levelZoom[i]);
                        break;
                    case 4:
                        g.drawRegion(levelCt[3], x, y, false,0, levelZoom[i]);
                        break;
                }
            }
        }

        // 关卡光圈
        if (count % 2 == 0) {
            levelScial -= 3;
            if (levelScial < 70) {
                levelScial = 110;
            }

        }
        levelAngle += 3;
        if (levelAngle >= 360) {
            levelAngle = 0;
        }
        drawLine(g);

        g.drawImage(groundUp, 0, 0, 4097);
        // 金币
        int goldX = 645, goldY = 25;
        g.drawImage(goldImg, goldX, goldY, 65792);
        // The gold figure is drawn just right of the coin icon, at x 650 against the icon's 645,
        // with the same y.
        GameTools.drawNum(g, goldNum, false, Data.getGold(), 10, 650, goldY, 65537);
        // 地面
        g.drawImage(groundDown, 0, 480, 1048577);

        button_gun.draw(g);
        button_shop.draw(g);
        button_more_game.draw(g);
        button_about.draw(g);

        drawGun(g);

        drawSuccessEffect(g);
    
    }
    
    private void drawLine(GraphicsGL g) {
    	
    }
    // 绘制枪支
    private void drawGun(GraphicsGL g) {
        // Draws the gun panel at horizontal offset gunX. Each upgrade button is repositioned here
        // from gunX before drawing, which keeps its hit area moving with the slide. A row whose
        // button is not drawn keeps its last position.
        g.drawImage(gunBlock, gunX, 220, 65552);

        // 枪支升级按钮
        int setLevelX = 30, setLevelY = 0;
        // 0
        int needMoneyNum = Data.GUN_MONEY[0][Data.GUN_LEVEL[0]];
        // A light button is drawn when the gun is affordable and its price is below 70000.
        // Otherwise a dark button is drawn while the price is at most 60000, and no button is
        // drawn above that.
        if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
            button_gun0.setImg(lightButtonImg);
            button_gun0.setPos(gunX - 8 + setLevelX, gunY[0] + setLevelY);
            button_gun0.draw(g);
        } else {
	        	if(needMoneyNum <= 60000){
	        		button_gun0.setImg(darkButtonImg);
	        		button_gun0.setPos(gunX - 8 + setLevelX, gunY[0] + setLevelY);
	        		button_gun0.draw(g);	
	        	}
        }
        System.out.println("chucuo");
        // 1
        needMoneyNum = Data.GUN_MONEY[1][Data.GUN_LEVEL[1]];
        if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
            button_gun1.setImg(lightButtonImg);
            button_gun1.setPos(gunX - 8 + setLevelX, gunY[1] + setLevelY);
            button_gun1.draw(g);
        } else {
	        	if(needMoneyNum <= 60000){
	        		button_gun1.setImg(darkButtonImg);
		            button_gun1.setPos(gunX - 8 + setLevelX, gunY[1] + setLevelY);
		            button_gun1.draw(g);	
	        	}
        }
        // 2
        needMoneyNum = Data.GUN_MONEY[2][Data.GUN_LEVEL[2]];
        if (Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
            button_gun2.setImg(lightButtonImg);
            button_gun2.setPos(gunX - 8 + setLevelX, gunY[2] + setLevelY);
            button_gun2.draw(g);
        } else {
	        	// For the third gun the dark-button limit is 60005 rather than 60000.
	        	if(needMoneyNum <= 60005){
	        		button_gun2.setImg(darkButtonImg);
		            button_gun2.setPos(gunX - 8 + setLevelX, gunY[2] + setLevelY);
		            button_gun2.draw(g);	
	        	}
        }
        // 绘制枪
        setLevelX = -46;
        // UnLockSmallGun.png holds three frames side by side, and frame i is drawn in row i. For
        // an image 240 wide, each frame is 80 wide, at x 0, 80 and 160.
        int w = changeGunUpImg.getWidth() / 3;
        int h = changeGunUpImg.getHeight();
        for (int i = 0; i < 3; i++) {
            g.drawRegion(changeGunUpImg, i * w, 0, w, h, 0, gunX + setLevelX, gunY[i], 65552);
        }
        setLevelX = -40;
        setLevelY = -36;
        // Each row shows the GunLv label with the gun's current level number drawn at the same
        // point.
        g.drawImage(gunLv, gunX + setLevelX, gunY[0] +setLevelY, 65792);
        GameTools.drawNum(g, gunLevelNum, false, Data.GUN_LEVEL[0], 10, gunX + setLevelX, gunY[0] +setLevelY, 65537);

        g.drawImage(gunLv, gunX + setLevelX, gunY[1] + setLevelY, 65792);
        GameTools.drawNum(g, gunLevelNum, false, Data.GUN_LEVEL[1], 10, gunX + setLevelX, gunY[1] + setLevelY, 65537);

        g.drawImage(gunLv, gunX + setLevelX, gunY[2] + setLevelY, 65792);
        GameTools.drawNum(g, gunLevelNum, false, Data.GUN_LEVEL[2], 10, gunX + setLevelX, gunY[2] + setLevelY, 65537);

        // 金额数字
        needMoneyNum = Data.GUN_MONEY[0][Data.GUN_LEVEL[0]];
        // The price is drawn centred on that row's button only while it is below 70000.
        if (needMoneyNum < 70000) {
            GameTools.drawNum(g, gunMoneyNum, false, Data.GUN_MONEY[0][Data.GUN_LEVEL[0]], 10, button_gun0.getCoreX(), button_gun0.getCoreY(), 65552);
            System.out.println("-----------------you---------------------------");
            System.out.println("needMoneyNum0" + needMoneyNum);
            System.out.println("-----------------you---------------------------");
        } else {
            System.out.println("-----------------mei---------------------------");
        }
        needMoneyNum = Data.GUN_MONEY[1][Data.GUN_LEVEL[1]];
        if (needMoneyNum < 70000) {
            GameTools.drawNum(g, gunMoneyNum, false, Data.GUN_MONEY[1][Data.GUN_LEVEL[1]], 10, button_gun1.getCoreX(), button_gun1.getCoreY(), 65552);
            System.out.println("needMoneyNum1" + needMoneyNum);
        }
        needMoneyNum = Data.GUN_MONEY[2][Data.GUN_LEVEL[2]];
        if (needMoneyNum < 70000) {
            GameTools.drawNum(g, gunMoneyNum, false, Data.GUN_MONEY[2][Data.GUN_LEVEL[2]], 10, button_gun2.getCoreX(), button_gun2.getCoreY(), 65552);
            System.out.println("needMoneyNum3" + needMoneyNum);
        }
        setLevelX = 80;
        setLevelY = -4;
		needMoneyNum = Data.GUN_MONEY[0][Data.GUN_LEVEL[0]];
		if(Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
			// The up arrow appears only on rows the player can afford, and count % 8 makes it bob
			// down 0 to 7 pixels in an eight-frame cycle.
			g.drawImage(gunUpdate, gunX + setLevelX, gunY[0]+setLevelY + count%8, 65792);
		}
		needMoneyNum = Data.GUN_MONEY[1][Data.GUN_LEVEL[1]];
		if(Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
			g.drawImage(gunUpdate, gunX + setLevelX, gunY[1]+setLevelY + count%8, 65792);
		}
		needMoneyNum = Data.GUN_MONEY[2][Data.GUN_LEVEL[2]];
		if(Data.getGold() >= needMoneyNum && needMoneyNum < 70000) {
			g.drawImage(gunUpdate, gunX + setLevelX, gunY[2]+setLevelY + count%8, 65792);
		}
    }

    // 任务是否能继续领取
    private boolean isTaskNew() {
        return false;
    }

    // 绘制new
    private void drawNew(GraphicsGL g, int x, int y) {
    }


    // 资源加载
    public void loadRes() {
        // Loads images and builds every button. This must run before initAll, logic or paint use
        // them. The map image and the two banner images are taken from the shop screen rather than
        // loaded here, and releaseRes does not destroy them.
        for (int i = 0; i < Data.curLevelIndex.length; i++) {
            System.out.println("Data.curLevelIndex[" + i + "] = " + Data.curLevelIndex[i]);
            System.out.println("curLevelPosIndex[" + i + "] = " + Data.curLevelPosIndex[i]);
        }
        //ui资源
        ground = MainActivity.getScrMgr().getShopScreen().loadimg;
        // Centres the map on an 800 by 480 view.
        screenX = 400 - ground.getWidth() / 2;
        screenY = 240 - ground.getHeight() / 2;

        // The min bounds let the map slide left or up until its far edge meets the view edge. The
        // max bounds end at 0. For a 1200-wide map, minScreenX = -400, maxScreenX = 0, and the
        // starting screenX = -200 sits between them.
        minScreenX = 800 - ground.getWidth();
        minScreenY = 480 - ground.getHeight();
        maxScreenX = ground.getWidth() - 800;
        maxScreenY = ground.getHeight() - 480;
        maxScreenX = 0;
        maxScreenY = 0;
        groundUp = GlTools.createImage("Image/GroundUp.png");
        groundDown = GlTools.createImage("Image/GroundDown.png");

        gunImg = GlTools.createImage("Image/Gun.png");
        button_gun = new Button(gunImg, 63, 25, 65552);
        
        levelCt = new Image[4];
        // Loads ChooseLevel0.png to ChooseLevel3.png, one per difficulty 1 to 4 as selected in
        // paint.
        for(int i = 0; i < 4; i++) {
        	levelCt[i] = GlTools.createImage("Image/ChooseLevel" + i + ".png");
        }

        // 购买成功效果
        successBlock = MainActivity.getScrMgr().getShopScreen().successBlock;
        buySuccess = MainActivity.getScrMgr().getShopScreen().sjSuccess;
        goldImg = GlTools.createImage("Image/Gold.png");
        goldNum = GlTools.createImage("Image/GoldNum.png");
        gunLevelNum = GlTools.createImage("Image/GunNum.png");
        gunMoneyNum = GlTools.createImage("Image/GunMoneyNum.png");
        gunLv = GlTools.createImage("Image/GunLv.png");
        changeGunUpImg = GlTools.createImage("Image/UnLockSmallGun.png");
        gunBlock = GlTools.createImage("Image/GunBlock.png");
        gunUpdate = GlTools.createImage("Image/Up.png");
        
        int setButtonX = 80, setButtonY = 12;
        lightButtonImg = GlTools.createImage("Image/GunButton.png");
        // These starting positions are replaced by setPos in drawGun on the first paint.
        button_gun0 = new Button(lightButtonImg, gunX + setButtonX, gunY[0] + setButtonY, 65552);
        button_gun1 = new Button(lightButtonImg, gunX + setButtonX, gunY[1] + setButtonY, 65552);
        button_gun2 = new Button(lightButtonImg, gunX + setButtonX, gunY[2] + setButtonY, 65552);
        darkButtonImg = GlTools.createImage("Image/GunButton1.png");

        shop = GlTools.createImage("Image/Shop.png");
        button_shop = new Button(shop, 464, 25, 65552);

        more_game = GlTools.createImage("Image/More_Game.png");
        button_more_game = new Button(more_game, 265, 25, 65552);

        about = GlTools.createImage("Image/About.png");
        button_about = new Button(about, 365, 25, 65552);

        // 音效
       AudioTools.playMusic("Music/MainMenu.mp3", true);
        AudioTools.createSound("Sound/Btn.mp3");
        AudioTools.createSound("Sound/Buy.mp3");
    }

    
    /**
     * Destroys the sounds, images and buttons created in loadRes and nulls each field. After this,
     * logic and paint must not run on this instance again, because they would dereference those
     * nulls.
     */
    public void releaseRes() {
        System.out.println("清除选关");
        // 音效
       AudioTools.destroyMusic("Music/MainMenu.mp3");
      AudioTools.destroySound("Sound/Btn.mp3");
     AudioTools.destroySound("Sound/Buy.mp3");

        gunImg.destroy();
        gunImg = null;
        button_gun.destroy();
        button_gun = null;
        
        for(int i = 0; i < levelCt.length; i++) {
        	levelCt[i].destroy();
        	levelCt[i] = null;
        }
        levelCt = null;
        groundUp.destroy();
        groundUp = null;
        groundDown.destroy();
        groundDown = null;

        shop.destroy();
        shop = null;

        more_game.destroy();
        more_game = null;

        button_shop.destroy();
        button_shop = null;

        button_more_game.destroy();
        button_more_game = null;

        about.destroy();
        about = null;

        button_about.destroy();
        button_about = null;

        goldImg.destroy();
        goldImg = null;
        goldNum.destroy();
        goldNum = null;

        gunLevelNum.destroy();
        gunLevelNum = null;

       gunUpdate.destroy();
       gunUpdate = null;

        gunMoneyNum.destroy();
        gunMoneyNum = null;

       gunLv.destroy();
       gunLv = null;

        gunBlock.destroy();
        gunBlock = null;

        lightButtonImg.destroy();
        lightButtonImg = null;

        button_gun0.destroy();
        button_gun0 = null;

        button_gun1.destroy();
        button_gun1= null;

       darkButtonImg.destroy();
       darkButtonImg= null;

       button_gun2.destroy();
       button_gun2= null;

        changeGunUpImg.destroy();
        changeGunUpImg = null;
    }

    /**
     * Pauses the menu music when the screen is hidden; showNotify restarts it looping.
     */
    public void hideNotify() {
        AudioTools.pauseMusic("Music/MainMenu.mp3");
    }

    public void showNotify() {
        AudioTools.playMusic("Music/MainMenu.mp3", true);
    }

    
    public void closeTask() {

    }

    public void closeAchieve() {

    }

    public void closeSign() {

    }
  
   
    /**
     * Arms the hell-tips effect at full alpha 255 and scale 2, the same starting values
     * setBuySuccess uses for the purchase banner.
     */
    public void setUpSkillSuccess() {
        isHellTips = true;
        hellTipsAlpha = 255;
        hellTipsScale = 2;
    }
    
    // 购买成功效果
    private void drawSuccessEffect(GraphicsGL g) {
        // The banner shrinks by 0.2 per frame from scale 2 to 1, about five frames. It then fades
        // by 9 alpha per frame: from 255, it reaches 3 after 28 frames and goes to 0 or below on
        // the 29th, which ends the effect and resets alpha for the next purchase.
        if (isBuySuccess) {
            g.setAlpha(successAlpha);
            GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
            GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
            successScale -= 0.2f;
            if (successScale < 1f) {
                successScale = 1f;
                successAlpha = successAlpha - 9;
                if (successAlpha <= 0) {
                    isBuySuccess = false;
                    successAlpha = 255;
                }
            }
            // Restores full alpha so that later drawing in the frame is not faded.
            g.setAlpha(255);
        }
    }
  
  
   
    

	private void drawAccept(GraphicsGL g) {
    
    }
      
    /**
     * Builds the task text for the chosen marker and marks the task dialog as open. It needs
     * curLevel and curPointIndex to be set first, as the guided tap in logic does.
     */
    private void openAccept() {
        curAcceptStr = getDescription();
        isAccept = true;
        blockScialIndex = 0;
    }

    private String[] getDescription() {
        isPaint = true;
        // The task type comes from the marker slot and the map id from column 3 of Data.levelData.
        // acceptStr has 4 types of 12 maps, each two text lines, so the type must be 0 to 3 and
        // the map id 0 to 11, or the lookup throws. For example, type 1 with map 2 returns the
        // MILLITARY BASE warning pair.
        acceptType = Data.curLevelTaskIndex[curPointIndex];
        int mapId = Data.levelData[curLevel][3];
       acceptIndex = mapId;
        return acceptStr[acceptType][acceptIndex];
    }

	/**
	 * Restarts the purchase banner from scale 2 at full alpha, even if one is already playing.
	 */
	public void setBuySuccess() {
        isBuySuccess = true;
        successAlpha = 255;
        successScale = 2;
    }
}
