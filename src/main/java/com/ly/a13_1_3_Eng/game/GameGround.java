/*
 * Draws the battle floor layer: a background image per map, rotating markers over enemy spawn
 * cells, rain or snow picked by level number, and short-lived effects on top. Images come from
 * loadRes, which initAll calls directly or through the screen manager's dynamicRes when GL is
 * supported; releaseRes frees them. Each frame the caller runs paintGroundBack, paintGroundMiddle
 * and paintGroundFront in that order of layers. Effects are queued by the addEffect overloads into
 * two vectors, int[] records and CartoonEffect animations, which paintGroundFront ages, draws and
 * removes. loadRes must run before any addEffect call, because it creates both vectors.
 */
package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.map.GameMap;
import com.ly.a13_1_3_Eng.pyy.Cartoon;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.screen.MainGame;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.util.Vector;

public class GameGround extends StandardElement {
    // x,y,offset,alpha,num,type,scale,index
    private static final int EFFECTS_X = 0;
    private static final int EFFECTS_Y = 1;
    private static final int EFFECTS_OFFSET = 2;
    private static final int EFFECTS_ALPHA = 3;
    private static final int EFFECTS_NUM = 4;
    private static final int EFFECTS_TYPE = 5;
    private static final int EFFECTS_SCALE = 6;
    private static final int EFFECT_INDEX = 7;
    /**
     * Length of each int[] effect record; the constants above are slot indices into it.
     */
    private static final int EFFECTS_CNT = 8;
    private Image numImg1;
    // 标准背景图
    private Image backGroundImg;
    public Image bulletEffect; //子弹打击效果
    private Image landImg; //落地效果
    public Image bigBoomEffect; //大爆炸效果
    public Image skillEffect;
    public Image smallBoomEffect;
    public Image smallBoomEffect2;
    /**
     * Number and image effects, one int[EFFECTS_CNT] record each, built by addEffect(nNum, nX, nY,
     * type) and dropped by logicEffects once alpha goes below zero.
     */
    private Vector<int[]> m_vEffects;
    /**
     * Animated effects; paintEffects removes each one when its Cartoon reports isOver.
     */
    private Vector<CartoonEffect> vCartoonEffect;

    private Image rainBig;
    private Image rainMid;
    private Image rainSmall;
    private Image rainDown;
    /**
     * Splash animations; slot i pairs with rainDownX/Y[i] and isDarwRainCt[i], and big drop i can
     * switch on splash i.
     */
    private Cartoon[] rainCt = new Cartoon[15];
    /**
     * Stays false until the first big drop leaves the screen, so no splashes appear while the
     * first drops are still falling.
     */
    private boolean isDrawRain = false;
    private int rainDownIndex = 0;
    private boolean[] isDarwRainCt = new boolean[rainCt.length];
    /**
     * Both scales are also used by drawSnow for its two layers.
     */
    private float rainBigScial = 1.5f;
    private float rainMidScial = 1.0f;
    private int rainBigSpeedX = 20;
    private int rainBigSpeedY = 40;
    private int rainMidSpeedX = 10;
    private int rainMidSpeedY = 20;
    private int[] rainBigX = new int[15];
    private int[] rainBigY = new int[15];
    private int[] rainMidX = new int[50];
    private int[] rainMidY = new int[50];
    private int[] rainDownX = new int[rainCt.length];
    private int[] rainDownY = new int[rainCt.length];
    /**
     * Drops start above and left of the screen and move right and down, so they cross it
     * diagonally.
     */
    private int firstRainX = -200;
    private int firstRainY = -400;
    private int snowBigSpeedX = 4;
    private int snowBigSpeedY = 7;
    private int snowMidSpeedX = 2;
    private int snowMidSpeedY = 4;
    private int[] snowBigX = new int[20];
    private int[] snowBigY = new int[20];
    private int[] snowMidX = new int[30];
    private int[] snowMidY = new int[30];
    private int angle=0;
    private Image snow;
    private Image door;
    /**
     * Level numbers checked against GameControl's level; no number is in both lists, and a level
     * in neither gets no weather.
     */
    private int [] snowLevel = {7,10,20,21,43,45,51,53,61,65};
    private int [] rainLevel = {2,5,15,16,25,30,33,38,40,54,58,68,69};
    // per-frame offsets of the floating number effect (type 1)
    private int [] setX = {5,10,15,20,25,30,35,40,45,50,55,60,65,70,73,76};
    /**
     * Both tables have 16 entries; paintEffects clamps the record index at 15 so the last offset
     * holds.
     */
    private int [] setY = {-6,-10,-13,-10,-6,-1,5,12,20,29,39,50,62,70,66,70};
    private Image pa;
    /**
     * The level index is mapId * 6 + small level, e.g. map 2, small level 3 gives entry 15. Each
     * spawn entry stores the row in [0] and the column in [1]; GameMap turns them into pixels.
     * Each marker is lifted 30 px and drawn rotated by angle, which advances 2 degrees per call
     * and wraps at 360, so a full turn takes 180 frames.
     */
    public void paintGroundBack(GraphicsGL g) {

        g.drawImage(backGroundImg, 0, 0, 4097);
        int tmp_nLevelID = (Data.getCurMapId() * 6)
        +Data.getCurSmallLevel();
        int doorNum = Data.allEnemyBirthPosData[tmp_nLevelID].length;
        for(int i =0;i<doorNum;i++){
            int x = GameMap.getX(Data.allEnemyBirthPosData[tmp_nLevelID][i][1]);
            int y = GameMap.getY(Data.allEnemyBirthPosData[tmp_nLevelID][i][0]);
            y-=30;
            GlTools.drawRegion(g, door, x, y, false, angle, 1f);
        }
        angle+=2;
        if(angle>=360){
            angle=0;
        }
      
    }

    public void paintGroundMiddle(GraphicsGL g) {
      //雨
        if(isRain()){
            drawRain(g);
        }else if(isSnow()){
            drawSnow(g);
        }
    }
    /**
     * Seeds weather positions and clears splash state. Each big drop starts i * 100 px higher than
     * the first and each mid drop i * 50 px higher (snow 20 px), so they enter over time; e.g. big
     * drop 14 starts near y = -400 - 1400 = -1800. Needs no images, so it may run before loadRes.
     */
    private void initRain(){
        for (int i = 0; i < rainBigX.length; i++) {
            rainBigX[i] = firstRainX + Util.getRandom(-200, 700);
            rainBigY[i] = firstRainY + Util.getRandom(-100, 100) - i * 100;
        }

        for (int i = 0; i < rainMidX.length; i++) {
            rainMidX[i] = firstRainX + Util.getRandom(-200, 700);
            rainMidY[i] = firstRainY + Util.getRandom(-100, 100) - i * 50;
        }
        for(int i=0; i < rainDownX.length;i++){
            rainDownX[i] = Util.getRandom(100, 700);
            rainDownY[i] = Util.getRandom(100, 380);
        }
        for(int i=0; i < isDarwRainCt.length;i++){
            isDarwRainCt[i] =false;
        }
        isDrawRain = false;
        for(int i=0; i < snowBigX.length;i++){
            snowBigX[i] = firstRainX + Util.getRandom(-200, 700);
            snowBigY[i] = firstRainY + Util.getRandom(-100, 100) - i * 20;
        }
        for(int i=0; i < snowMidX.length;i++){
            snowMidX[i] = firstRainX + Util.getRandom(-200, 700);
            snowMidY[i] = firstRainY + Util.getRandom(-100, 100) - i * 20;
        }
    }
    /**
     * Each drop is drawn, then moved by its speed, then recycled. Big drops move 20 right and 40
     * down per frame; a drop starting at x = -200 passes x = 800 after 51 frames, by then y =
     * 1640, so it is recycled on that frame.
     */
    private void drawRain(GraphicsGL g) {
        for (int i = 0; i < rainBigX.length; i++) {
            g.drawRegion(rainBig, rainBigX[i], rainBigY[i], false, 0, rainBigScial);
            rainBigX[i] += rainBigSpeedX;
            rainBigY[i] += rainBigSpeedY;
         
            // Recycling needs both past x 800 and past y 480; a drop that drops below the bottom
            // while x is still 800 or less keeps moving until x passes 800 too. Recycled drops get
            // no stagger, only the random spread.
            if (rainBigX[i] > 800 && rainBigY[i] > 480) {
                isDrawRain = true;
                // Always true here, since there are 15 big drops and 15 splash slots.
                if(i<rainCt.length){
                    isDarwRainCt[i] =true;
                }
                rainBigX[i] = firstRainX+Util.getRandom(-200, 700);
                rainBigY[i] = firstRainY+Util.getRandom(-100, 100);
            }
        }
        for (int i = 0; i < rainMidX.length; i++) {
            g.drawRegion(rainMid, rainMidX[i], rainMidY[i], false, 0, rainMidScial);
            rainMidX[i] += rainMidSpeedX;
            rainMidY[i] += rainMidSpeedY;
            if (rainMidX[i] > 800 && rainMidY[i] > 480) {
                rainMidX[i] = firstRainX+Util.getRandom(-200, 700);
                rainMidY[i] = firstRainY+Util.getRandom(-100, 100);
            }
        }
        // Active splashes are placed at their slot position, drawn and advanced; a finished splash
        // moves to a new random spot, rewinds to action 0 and frees its slot.
        if(isDrawRain){
            for(int i=0;i<rainCt.length;i++){
                if(isDarwRainCt[i]){
                    rainCt[i].setPos(rainDownX[i], rainDownY[i]);
                    rainCt[i].draw(g);
                    rainCt[i].tick();
                    if(rainCt[i].isOver){
                        rainDownX[i] = Util.getRandom(100, 700);
                        rainDownY[i] = Util.getRandom(100, 380);
                        rainCt[i].setAction(0);
                        isDarwRainCt[i] = false;
                    }
                }
            }
            // count % 1 is 0 for every int, so each frame this switches on the splash slot at
            // rainDownIndex round-robin. If that slot is still busy, the method returns and the
            // index stays, retrying the same slot next frame.
            if(MainGame.count%1 ==0){
                if(rainDownIndex>=rainCt.length){
                    rainDownIndex=0;
                }
                if(isDarwRainCt[rainDownIndex]){
                    return;
                }else{
                    isDarwRainCt[rainDownIndex] = true;
                    rainDownIndex ++;
                    if(rainDownIndex>=rainCt.length){
                        rainDownIndex=0;
                    }
                }
               
            }
        }
    }
 /**
  * Same motion and recycling as drawRain with slower speeds: big flakes move 4 right and 7 down,
  * mid flakes 2 and 4. Both layers use the one snow image at scales 1.5 and 1.0; the random x on
  * recycle spans -300 to 700.
  */
 private void drawSnow(GraphicsGL g) {
        for (int i = 0; i < snowBigX.length; i++) {
            g.drawRegion(snow, snowBigX[i], snowBigY[i], false, 0, rainBigScial);
            snowBigX[i] += snowBigSpeedX;
            snowBigY[i] += snowBigSpeedY;

            if (snowBigX[i] > 800 && snowBigY[i] > 480) {
                snowBigX[i] = firstRainX+Util.getRandom(-300, 700);
                snowBigY[i] = firstRainY+Util.getRandom(-100, 100);
            }
        }
        for (int i = 0; i < snowMidX.length; i++) {
            g.drawRegion(snow, snowMidX[i], snowMidY[i], false, 0, rainMidScial);
            snowMidX[i] += snowMidSpeedX;
            snowMidY[i] += snowMidSpeedY;
            if (snowMidX[i] > 800 && snowMidY[i] > 480) {
                snowMidX[i] = firstRainX+Util.getRandom(-300, 700);
                snowMidY[i] = firstRainY+Util.getRandom(-100, 100);
            }
        }
    }
    /**
     * Linear search of snowLevel for the current level; isRain below does the same with rainLevel.
     */
    private boolean isSnow(){
        int level = GameLogic.getGameControl().getLevel();
        for(int i=0;i<snowLevel.length;i++){
            if(snowLevel[i] == level){
                return true;
            }
        }
        return false;
    }
     private boolean isRain(){
        int level = GameLogic.getGameControl().getLevel();
        for(int i=0;i<rainLevel.length;i++){
            if(rainLevel[i] == level){
                return true;
            }
        }
        return false;
    }
    /**
     * Aging runs before painting, so a new number record is first drawn at offset -3 and alpha
     * 245.
     */
    public void paintGroundFront(GraphicsGL g) {

        //脚下的特效
     
        logicEffects();
        paintEffects(g);
    }

    public void logic() {
        
    }

    /**
     * With GL, loading goes through the screen manager with RES_LOAD instead of calling loadRes
     * here.
     */
    @Override
    public void initAll() {
        if(DeviceConfig.SUPPORT_GL){
        	MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
        }else{
        	loadRes();
        }
        initRain();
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

    }
    /**
     * Only the background is destroyed before reload; the other images are created fresh. The
     * floor file is picked by map id, e.g. map 3 loads "Image/Floor3.png". Both effect vectors are
     * replaced, so pending effects are dropped. The 15 splash Cartoons share the rainDown image.
     */
    @Override
    public void loadRes() {

        int mapId = Data.getCurMapId();
        if (backGroundImg!=null){
            backGroundImg.destroy();
            backGroundImg = null;
        }

        backGroundImg = GlTools.createImage("Image/Floor" + String.valueOf(mapId) + ".png");
        numImg1 = GlTools.createImage("Image/Num1.png");
        m_vEffects = new Vector<int[]>();
        vCartoonEffect = new Vector<CartoonEffect>();
        landImg = GlTools.createImage("Image/Land.png");
        skillEffect = GlTools.createImage("Image/SkillEffect.png");
        bulletEffect = GlTools.createImage("Image/BulletEffect.png");
        door = GlTools.createImage("Image/Door.png");
        pa = GlTools.createImage("Image/Pa.png");
        bigBoomEffect = GlTools.createImage("Image/WeakBreak.png");
        smallBoomEffect = GlTools.createImage("Image/SmallFlower.png");
        smallBoomEffect2 = GlTools.createImage("Image/BigFlower.png");
        rainBig = GlTools.createImage("Image/Rain0.png");
        rainMid = GlTools.createImage("Image/Rain1.png");
        rainSmall = GlTools.createImage("Image/Rain2.png");
        rainDown = GlTools.createImage("Image/RainDown.png");
        for(int i=0;i<rainCt.length;i++){
            rainCt[i] = new Cartoon(rainDown, 3);
        }
        snow = GlTools.createImage("Image/Snow.png");
    }
    /**
     * Must follow loadRes: every field is dereferenced with no null check, so a second call
     * without reloading throws.
     */
    @Override
    public void releaseRes() {

        m_vEffects.clear();
        m_vEffects = null;
        vCartoonEffect.clear();
        vCartoonEffect = null;
        backGroundImg.destroy();
        backGroundImg = null;
        numImg1.destroy();
        numImg1 = null;
        landImg.destroy();
        landImg = null;
        skillEffect.destroy();
        skillEffect = null;
        bulletEffect.destroy();
        bulletEffect = null;
        door.destroy();
        door = null;
        pa.destroy();
        pa = null;
        bigBoomEffect.destroy();
        bigBoomEffect = null;
        smallBoomEffect2.destroy();
        smallBoomEffect2 = null;
        smallBoomEffect.destroy();
        smallBoomEffect = null;
        rainBig.destroy();
        rainBig = null;
        rainMid.destroy();
        rainMid = null;
        rainSmall.destroy();
        rainSmall = null;
        rainDown.destroy();
        rainDown = null;
        snow.destroy();
        snow = null;
    }

    /**
     * @methodName addEffect
     * @describe 在指定的位置添加一个字面效果
     */
    public void addEffect(int nNum, int nX, int nY, int type) {
        int m_anEffectInfo[] = new int[EFFECTS_CNT];
        m_anEffectInfo[EFFECTS_X] = nX;
        m_anEffectInfo[EFFECTS_Y] = nY;
        m_anEffectInfo[EFFECTS_OFFSET] = 0;
        m_anEffectInfo[EFFECTS_ALPHA] = 0xff;
        m_anEffectInfo[EFFECTS_NUM] = nNum;
        m_anEffectInfo[EFFECTS_TYPE] = type;
        m_anEffectInfo[EFFECTS_SCALE] = 80;
        if (m_anEffectInfo[EFFECTS_TYPE] == 4) {
            m_anEffectInfo[EFFECTS_SCALE] = 140;
        }
        m_anEffectInfo[EFFECT_INDEX] = 0;
        m_vEffects.add(m_anEffectInfo);
    }

    

    /**
     * Picks the animation by type: 2 landing (anchored), 3 skill, 5 bullet hit, 7 and 8 flower
     * bursts; the second Cartoon argument differs per image. The effect is added after the switch
     * whatever the type.
     */
    public void addEffect(int type, int x, int y) {
		CartoonEffect tmp_Effect = new CartoonEffect(x, y, type);
		switch (type) {
			case 2:
				{
					
					tmp_Effect.ct = new Cartoon(landImg, 7);
					tmp_Effect.ct.setAnchor(1048592);
					break;
				}
			case 3: //技能特效
			{
					
					tmp_Effect.ct = new Cartoon(skillEffect, 5);
					break;
				}

			case 5: //子弹打击效果
				{
					tmp_Effect.ct = new Cartoon(bulletEffect, 4);
					break;
				}
			case 7:
				{
					tmp_Effect.ct = new Cartoon(smallBoomEffect, 5);
					break;
				}
			case 8:
				{
					tmp_Effect.ct = new Cartoon(smallBoomEffect2, 5);
					break;
				}
		}
		vCartoonEffect.add(tmp_Effect);
    }
    /**
     * Same as the overload above for types 2, 3 and 5, and adds type 6, the big explosion tinted
     * with color; types 7 and 8 are not handled here.
     */
    public void addEffect(int type, int x, int y, int color,int m) {
		CartoonEffect tmp_Effect = new CartoonEffect(x, y, type);
		switch (type) {
			case 2: {
					tmp_Effect.ct = new Cartoon(landImg, 7);
					tmp_Effect.ct.setAnchor(1048592);
					break;
				}
			case 3: //技能特效
				{
					tmp_Effect.ct = new Cartoon(skillEffect, 5);
					break;
				}

			case 5: //子弹打击效果
				{
					tmp_Effect.ct = new Cartoon(bulletEffect, 4);
					break;
				}
			case 6: //大爆炸效果
				{
					tmp_Effect.ct = new Cartoon(bigBoomEffect, 7);
					tmp_Effect.ct.setColor(color);
					break;
				}
		}
		vCartoonEffect.add(tmp_Effect);
    }
    
    /**
     * Walks backwards so removeElementAt(i) shifts only elements already visited.
     */
    private void logicEffects() {
		int tmp_nSize = m_vEffects.size();
		int[] tmp_anEffectInfo;
		for (int i = tmp_nSize - 1; i > -1; i--) {
			tmp_anEffectInfo = m_vEffects.get(i);
			tmp_anEffectInfo[EFFECTS_OFFSET] = tmp_anEffectInfo[EFFECTS_OFFSET] - 3;
			tmp_anEffectInfo[EFFECTS_ALPHA] = tmp_anEffectInfo[EFFECTS_ALPHA] - 10;
			if (tmp_anEffectInfo[EFFECTS_ALPHA] < 0) {
				m_vEffects.removeElementAt(i);
			}
		}
	}

    /**
     * Iterates over array copies of both vectors, so removing effects inside the loops does not
     * disturb the walk. Alpha is set per number record and reset to 255 before the animations are
     * drawn.
     */
    private void paintEffects(GraphicsGL g) {
		int tmp_nSize = m_vEffects.size();
		int[][] tmp_anEffects = new int[tmp_nSize][];
		tmp_anEffects = m_vEffects.toArray(tmp_anEffects);
		int[] tmp_an;
		for (int i = 0; i < tmp_anEffects.length; i++) {
			tmp_an = tmp_anEffects[i];
			g.setAlpha(tmp_an[EFFECTS_ALPHA]);
			if (tmp_an[EFFECTS_TYPE] == 0) {
				// Type 0 draws glyph 13 and then the number at the same point with a different
				// anchor, both at the record's scale, which grows by 3 per frame (80 up to 152
				// over its life).
				GameTools.drawNum(g, numImg1, true, 13, 13, tmp_an[EFFECTS_X], tmp_an[EFFECTS_Y] + tmp_an[EFFECTS_OFFSET],tmp_an[EFFECTS_SCALE], 1048832);
				GameTools.drawNum(g, numImg1, false, tmp_an[EFFECTS_NUM], 13, tmp_an[EFFECTS_X], tmp_an[EFFECTS_Y] + tmp_an[EFFECTS_OFFSET],tmp_an[EFFECTS_SCALE],1048577);

				tmp_an[EFFECTS_SCALE] += 3;
			}
			else if (tmp_an[EFFECTS_TYPE] == 1) {
				// Type 1 follows the setX/setY table, moving left along the arc, e.g. index 3
				// draws at x - 20, y - 10; glyph 12 is drawn at that point and glyph 13 and the
				// number 30 px to its right.
				GameTools.drawNum(g, numImg1, true, 12, 13, tmp_an[EFFECTS_X] - setX[tmp_an[EFFECT_INDEX]],tmp_an[EFFECTS_Y] + setY[tmp_an[EFFECT_INDEX]],1048832);
				GameTools.drawNum(g, numImg1, true, 13, 13, tmp_an[EFFECTS_X] - setX[tmp_an[EFFECT_INDEX]] + 30,tmp_an[EFFECTS_Y] + setY[tmp_an[EFFECT_INDEX]],1048832);
				GameTools.drawNum(g, numImg1, false, tmp_an[EFFECTS_NUM], 13,tmp_an[EFFECTS_X] - setX[tmp_an[EFFECT_INDEX]] + 30, tmp_an[EFFECTS_Y] + setY[tmp_an[EFFECT_INDEX]], 1048577);
				tmp_an[EFFECT_INDEX]++;

				// Holds the index at 15 so later frames repeat the final offset instead of reading
				// past the tables.
				if (tmp_an[EFFECT_INDEX] >= (setX.length - 1)) {
					tmp_an[EFFECT_INDEX] = setX.length - 1;
				}
			} //破的效果
			else if (tmp_an[EFFECTS_TYPE] == 4) {
				// Type 4 draws pa at scale/100, shrinking 1.4, 1.3, 1.2, 1.1 and then holding at
				// 1.0.
				GlTools.drawRegion(g, pa, tmp_an[EFFECTS_X],tmp_an[EFFECTS_Y], false, 0, tmp_an[EFFECTS_SCALE] / 100f);
				tmp_an[EFFECTS_SCALE] -= 10;
				if (tmp_an[EFFECTS_SCALE] < 100) {
					tmp_an[EFFECTS_SCALE] = 100;
				}
			}
		}
		g.setAlpha(255);

		CartoonEffect[] tmp_Effects = new CartoonEffect[vCartoonEffect.size()];
		tmp_Effects = vCartoonEffect.toArray(tmp_Effects);
		for (int j = 0; j < tmp_Effects.length; j++) {
			if (tmp_Effects[j] != null) {
				if(tmp_Effects[j].type == 2){
					// Landing animations are drawn 24 px below the stored point; every other type
					// is drawn at the point itself.
					tmp_Effects[j].ct.setPos(tmp_Effects[j].x, tmp_Effects[j].y+24);
					tmp_Effects[j].ct.draw(g);
				}else{
					tmp_Effects[j].ct.setPos(tmp_Effects[j].x, tmp_Effects[j].y);
					tmp_Effects[j].ct.draw(g);
				}
				
			}
			switch (tmp_Effects[j].type) {
				case 2: {
					
					// Landing animations advance every second frame.
					if (MainGame.count % 2== 0) {
						tmp_Effects[j].ct.tick();
					}
					// near the end of the landing animation, push the enemy standing on that block
					if (tmp_Effects[j].ct.curFrameNum == tmp_Effects[j].ct.actionFrameNums[tmp_Effects[j].ct.curAction] - 2) {
						// The block row and column come from y / blockH and x / blockW; the enemy
						// on that block moves from the standby vector to the logic vector. The
						// break leaves the switch, so the isOver check is skipped that frame.
						if(MainGame.count%2==0){
							GameEnemy GE = GameLogic.getLandEnemy(tmp_Effects[j].y/GameMap.blockH , tmp_Effects[j].x/GameMap.blockW);
							GameLogic.moveElement(GameLogic.VECTOR_ENEMY_STANDBY, GameLogic.VECTOR_ENEMY_LOGIC, GE);
							break;
						}
					}
					if (tmp_Effects[j].ct.isOver) {
						vCartoonEffect.remove(tmp_Effects[j]);
					}
					break;
				}
				case 3://技能特效
				{
					// Skill, big explosion and default animations advance and are removed every
					// second frame; bullet hits advance every frame, since count % 1 is always 0.
					if (MainGame.count % 2 == 0) {
						tmp_Effects[j].ct.tick();
						if (tmp_Effects[j].ct.isOver) {
							vCartoonEffect.remove(tmp_Effects[j]);
						}
					}
					break;
				}
				case 5: //子弹打击效果
				{
					if (MainGame.count % 1 == 0) {
						tmp_Effects[j].ct.tick();
						if (tmp_Effects[j].ct.isOver) {
							tmp_Effects[j].ct.setDraw(false);
							vCartoonEffect.remove(tmp_Effects[j]);
						}
					}
					break;
				}
				case 6: //大爆炸
				{
					if (MainGame.count % 2== 0) {
						tmp_Effects[j].ct.tick();
						if (tmp_Effects[j].ct.isOver) {
							tmp_Effects[j].ct.setDraw(false);
							vCartoonEffect.remove(tmp_Effects[j]);
						}
					}
					break;
				}
				default: {
					if (MainGame.count % 2== 0) {
						tmp_Effects[j].ct.tick();
						if (tmp_Effects[j].ct.isOver) {
							tmp_Effects[j].ct.setDraw(false);
							vCartoonEffect.remove(tmp_Effects[j]);
						}
					}
				}
			}

		}
	}
}
