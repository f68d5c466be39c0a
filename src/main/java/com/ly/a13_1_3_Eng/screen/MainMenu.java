/*
 * Runs an animated title screen, with paint moving the intro on by one frame per call. The
 * background shrinks through changeMenuScial. Six frames after that ends, the title name shrinks
 * through nameScial and the start image grows through the startGame tables. After that the start
 * button blinks. logic moves seven stars toward their targets each tick. It ignores the start
 * button until paint has pushed curStartIndex to its last entry, so the button can only be pressed
 * after the intro has been drawn. loadRes reads saved data, starts menu music and loads sounds,
 * and releaseRes destroys all of them.
 */
package com.ly.a13_1_3_Eng.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.pyy.MathFP;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

/**
 * 主界面
 */
public class MainMenu extends StandardScreen {
	/**
	 * Counts paint calls and wraps to 0 once it passes 999999999. Its value modulo 14 sets the
	 * blink phase of the start button.
	 */
	private int count = 0;
	private Image menuGround;//背景图片
	private Image mainName;//主题图片
	private Image startGame;
	private Image startGame2;
	
	private Button button_startGame;//开始按钮
	//开始界面
	private Image starImg;

	private int eyesAlpha = 0xff;
	private int eyesDelay = 0;

	private int startEffectDelay;

	private boolean isOver = false;
	/**
	 * startGameX, startGameY and startScial each hold 20 entries that are read at the same
	 * curStartIndex, so their lengths must stay equal.
	 */
	private int startGameX[] = { 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 400, 
			400 };
	private int startGameY[] = { 227, 228, 228, 229, 229, 230, 232, 235, 239, 244, 250, 257, 265, 274, 284, 295, 289, 284, 290,
			290 };

	private float startScial[] = { 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.09f, 0.1f, 0.12f, 0.15f, 0.19f, 0.24f, 0.3f,
			0.37f, 0.45f, 0.56f, 0.69f, 0.84f, 1.00f, 1.00f, 1.00f };
	private int curStartIndex = 0;
	private int alphaButton = 0;

	private int curNameIndex = 0;
	/**
	 * The title scale steps from 2.0 down to 1.0 over five frames, one step per paint once the
	 * name is visible.
	 */
	private float nameScial[] = { 2.00f, 1.90f, 1.7f, 1.4f, 1f };
	private int nameSetX[] = { 40, 85, 155, 260, 400 };

	private float menuScial = 1.15f;
	private float roleScial = 1.3f;
	private float changeRoleScial[] = new float[] { 1.3f, 1.24f, 1.19f, 1.15f, 1.12f, 1.10f, 1.08f, 1.05f, 1.03f, 1.015f, 1.0f,
			1.0f, 1.0f, 1.0f, };
	/**
	 * This table has 20 entries. paint uses the same entry for the scale and for y = (scale - 1) *
	 * 240 + 240. For example, 1.14 gives y = 273 after truncation, and 1.0 gives y = 240.
	 */
	private float changeMenuScial[] = new float[] { 1.14f, 1.139f, 1.136f, 1.130f, 1.120f, 1.105f, 1.091f, 1.078f, 1.066f,
			1.055f, 1.045f, 1.036f, 1.028f, 1.021f, 1.015f, 1.010f, 1.006f, 1.003f, 1.001f, 1.0f, };
	private int curFrame = 0;
	private int curFrame1 = 0;

	// 动态星星
	private int starX[] = { -200, -50, 150, 400, 650, 850, 1000 };
	private int starY[] = { -10, -100, -200, -250, -200, -100, -10 };
	/**
	 * These are reset positions. logicStar copies them back into starX and starY whenever a star's
	 * flight ends.
	 */
	private int firstStarX[] = { -200, -50, 150, 400, 650, 850, 1000 };
	private int firstStarY[] = { -10, -100, -200, -250, -200, -100, -10 };
	private float starSpeed[] = new float[] { 26, 23, 21, 17, 22, 24, 25 };
	private float scial[] = new float[] { 1, 1, 1, 1, 1, 1, 1, };
	private float firstSpeed[] = new float[] { 26, 23, 21, 17, 22, 24, 25 };
	
	private float firstScial[] = new float[] { 1.15f, 1.1400f, 1.1f, 1.08f, 1.06f, 1.1f, 1.16f }; // 缩放大小
	
	// 飞行计时
	private int curStarTime[] = new int[7];
	/**
	 * Each entry is the number of ticks a star waits before it starts moving. After the first
	 * reset, it becomes 40 plus Util.getRandom(-5, 5).
	 */
	private int maxStarTime[] = { 30, 80, 120, 160, 140, 105, 55 };

	/**
	 * Only the first seven entries are read, because the star loop runs over starX.length, which
	 * is 7.
	 */
	private int tarArrX[] = { 390, 400, 400, 400, 410, 390, 410, 390, 400, 400, 400, 410, 390 };
	private int tarArrY[] = { 250, 260, 250, 240, 250, 240, 240 };
	
	private int[] angle1 = new int[7];
	private int[] angle2 = new int[7];
	
	@Override
	public void initAll() {
		super.initAll();
		//选择第一关
		Data.curState = 0;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public void onKey(KeyEvent event) {
	}

	@Override
	public void logic() {
		logicStar();
		//动画结束后显示“开始游戏”图片
		if(curStartIndex<startGameY.length-1)
		{
			return;
		}
		
		//“开始游戏”按钮
		button_startGame.tick();
		if (this.button_startGame.isAction)
		{
			//游戏开始是时退去菜单进入关卡画面的图片资源
			m_bIsClearAll = true;
			Util.resetKey();
			MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
		}
	}

	@Override
	public void paint(GraphicsGL g) {
		// 背景动画开始，开始一点点放大
		count++;
		if (count > 999999999) {
			count = 0;
		}
		// 背景图片
		GlTools.drawRegion(g, menuGround, 400,
				(int) ((changeMenuScial[curFrame] - 1) * 240 + 240), false, 0.0f,
				changeMenuScial[curFrame]);
		// curFrame stops at 19, so the background stays at scale 1.0 from then on. Only curFrame1
		// keeps counting after that.
		if (curFrame < changeMenuScial.length - 1) {
			curFrame++;
		} else {
			curFrame1++;
			if (curFrame1 > 5) {
				/**
				 * 主题名字动画(mainName主题图片)
				 * 407,150 坐标
				 * curNameIndex当前索引值
				 */
				g.drawRegion(mainName, 407, 150, false, 0.0f,
						nameScial[curNameIndex]);
				if (curNameIndex < nameScial.length - 1) {
					curNameIndex++;
					// openConcussionScreen is reached only on the step that brings curNameIndex to
					// 4. The outer guard stops further increments, so the call happens once.
					if(curNameIndex==nameScial.length - 1){
						MainActivity.getScrMgr().openConcussionScreen();
					}
					if(curNameIndex<nameScial.length-9){
						return;
					}

				}
				g.drawRegion(startGame, startGameX[curStartIndex],
						startGameY[curStartIndex] + 40 + 27, false, 0.0f, startScial[curStartIndex]);
				//当start没有到达最终图片时刻
				if (curStartIndex < startGameY.length - 1) {
					curStartIndex++;
					startEffectDelay = 0;
					alphaButton = 0;
				} else {
					/**
					 * 大小达到最终的一帧时按钮闪烁
					 */
					startEffectDelay++;
					// The blink alpha is 255 - (count % 14) * 17, which falls from 255 to 34 over
					// 14 frames and then jumps back. Alpha is restored to 255 after the button is
					// drawn.
					g.setAlpha(255 - count%14*17);
					button_startGame.draw(g);
					g.setAlpha(255);
					if (startEffectDelay > 1) {
						g.setAlpha(alphaButton);
						alphaButton += 17 * 5;
						if (alphaButton >= 255) {
							alphaButton = 255;
						}
					} else {
						g.setAlpha(0);
					}
					g.setAlpha(255);
				}
			}

		}

	}

	@Override
	public void loadRes() {
		
		//读取数据
		Data.readData();
		//是否开启背景音乐
		AudioTools.audioOnOff(DeviceConfig.AUDIO);
		
		menuGround = GlTools.createImage("Image/MainCover.png");
		mainName = GlTools.createImage("Image/MainName.png");
		startGame = GlTools.createImage("Image/StartGame1.png");
		starImg = GlTools.createImage("Image/Star.png");
		// The button reuses the startGame image at y 357. That equals the final startGameY of 290
		// plus the 40 + 27 offset used in paint, so the button sits where the growing image ends.
		button_startGame = new Button(startGame, 400, 357, 65552);
		//主界面背景音乐播放
		AudioTools.playMusic("Music/MainMenu.mp3", true);
		//音效
		AudioTools.createSound("Sound/Btn.mp3");
		AudioTools.createSound("Sound/Buy.mp3");
		// Only the title index is reset here. The other animation counters keep their values for
		// this instance.
		curNameIndex= 0;

	}

	@Override
	public void releaseRes() {
		System.out.println("开始清除主菜单");
		// 销毁资源
		menuGround.destroy();
		menuGround = null;

		mainName.destroy();
		mainName = null;

		startGame.destroy();
		startGame = null;

		starImg.destroy();
		starImg = null;

		button_startGame.destroy();
		button_startGame = null;
		
		// Unlike About, which only pauses this music, leaving the menu destroys the music and both
		// button sounds.
		AudioTools.destroyMusic("Music/MainMenu.mp3");
		AudioTools.destroySound("Sound/Buy.mp3");
		AudioTools.destroySound("Sound/Btn.mp3");
		
	}

	@Override
	public void hideNotify() {
		//暂停背景音乐
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	@Override
	public void showNotify() {
		//播放音乐
		AudioTools.playMusic("Music/MainMenu.mp3", true);
	}

	public MainMenu() {

	}

	private void drawStar(GraphicsGL g) {

		for (int i = 0; i < starX.length; i++) {
			GlTools.drawRegion(g, starImg, starX[i], starY[i], false,
					angle2[i], scial[i]);
		}
	}

	private void logicStar() {
		for (int i = 0; i < starX.length; i++) {
			// curStarTime counts ticks since the star's last reset. The star stays in place until
			// it reaches maxStarTime.
			curStarTime[i]++;
			// The test holds when starY <= 0. Above the top edge, a star keeps its full speed, and
			// its scale jitters by getRandom(-10, 10) / 31, at most about 0.32. Lower down, scale
			// and speed shrink linearly with y. For example, at starY 115 the factor is 115 / 230
			// = 0.5, so star 3's speed drops from 17 to 8.5.
			if (230 - starY[i] >= 230) {
				scial[i] = firstScial[i] + Util.getRandom(-10, 10)/31f;
				starSpeed[i] = firstSpeed[i];
			} else {
				scial[i] = (230 - starY[i]) * firstScial[i] / 230;
				starSpeed[i] = (230 - starY[i]) * firstSpeed[i] / 230;
			}

			// Sends the star back to its start once it slows below 1 or passes 50 above its target
			// y (200 for a target of 250). The reset star does not move this tick; later stars do.
			if (starSpeed[i] < 1 || starY[i] > tarArrY[i] - 50) {
				starX[i] = firstStarX[i];
				starY[i] = firstStarY[i];

				curStarTime[i] = 0;
				maxStarTime[i] = 40 + Util.getRandom(-5, 5);
				continue;
			}
			/**
			 * curStarTime 重置时为0
			 * 当curStarTime达到maxStarTime时 星星朝目标点飞行
			 */
			if (curStarTime[i] >= maxStarTime[i]) {
				{
					float ww = tarArrX[i] - starX[i];
					float hh = tarArrY[i] - starY[i];
					int len = Util.getDistance( starX[i] - tarArrX[i],  starY[i]
							- tarArrY[i]);
					// frames is the number of frames to reach the target at the current speed. ww/frames
					// and hh/frames give a step of length starSpeed along the line. The float steps
					// are truncated when added to the int coordinates.
					float frames = len / starSpeed[i];

					float speedX = ww / frames;
					float speedY = hh / frames;
					//按速度分量移动
					starX[i] += speedX;
					starY[i] += speedY;

					// The heading is recomputed from the star's new position. angle2, which is 90
					// minus that value, is the rotation drawStar passes when drawing the star.
					angle1[i] = MathFP.myActTan(tarArrY[i] - starY[i], tarArrX[i]
							- starX[i]);

					angle2[i] = 90 - angle1[i];

				}
			}
		}
	}
}
