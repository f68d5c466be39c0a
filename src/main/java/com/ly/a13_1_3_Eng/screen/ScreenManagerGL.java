/*
 * Runs the game's screens on a GL surface using two threads. A logic thread is started on the
 * first surface creation and runs fixed-rate ticks that switch screens, hand stored touch and key
 * input to the dialog, shop or current screen, run logic and ask for a frame. The GL render thread
 * serves queued resource load and release requests in onDrawFrame, then paints the current screen,
 * an optional dialog and the shop overlay. UI-thread input callbacks only store events under the
 * object lock, which the logic thread also takes while consuming them. The constructor records a
 * static instance, and most public methods act through it.
 */
package com.ly.a13_1_3_Eng.screen;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GraphicsGL;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.game.GameGuide;
import com.ly.a13_1_3_Eng.game.GameLogic;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.ly.a13_1_3_Eng.tools.DebugTools;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ScreenManagerGL extends GLSurfaceView implements ScrMgr, Runnable,
		GLSurfaceView.Renderer {

	/**
	 * Set by onSurfaceCreated when the logic thread already exists; the next frame only reloads
	 * images, then clears this flag.
	 */
	private boolean m_bReLoad = false;// 图片重新加载(切出应用，只释放，不销毁)
	/**
	 * Ends the tick loop, stops dynamicRes from waiting, and makes onDrawFrame drop the dialog and
	 * free images instead of painting.
	 */
	private boolean m_bExit = false;
	/**
	 * While true, the logic thread spins in a sleep loop, so no ticks, input or logic run.
	 */
	private boolean m_bInterrupt = false;
	/**
	 * Starts true so the first tick installs the screen queued by initManager; while it is true,
	 * frames show at most the shop's loading view.
	 */
	private boolean m_bSwitchScreen = true;
	/**
	 * When false, ticks stop requesting frames; forceRefresh and dynamicRes still request them.
	 */
	private boolean m_bRefresh = true;
	private boolean m_bIsShowLoad = false;		// 是否显示读取界面
	
	private int m_nFPS = 20;
	/**
	 * Milliseconds per tick, kept equal to 1000 / m_nFPS by setFPS; at 20 fps this is 50.
	 */
	private int m_nIntervalFPS = 1;
	public static final int STATE_CLOSE = 0; // 已关闭
	public static final int STATE_OPENING = 1; // 正在打开
	public static final int STATE_OPEN = 2; // 打开
	/**
	 * This class only compares it with STATE_CLOSE: any other value gives the shop logic first,
	 * touch after a dialog, and paints it on top.
	 */
	static public int shopState;
	private static long m_lTimerApp = 0;
	private static long m_lInterruptStart = 0;
	/**
	 * Total milliseconds spent interrupted since resetTimer; getTimer subtracts it so game time
	 * skips pauses.
	 */
	private static long m_lInterruptCounter = 0;
	public static ScreenManagerGL m_oScreenManagerGL = null;

	private GraphicsGL m_oGraphicsGL = null;

	private int m_nFrameCounter = 0;

	private StandardScreen m_oCurrentScreen = null;
	private StandardScreen m_oNextScreen = null;
	private static StandardScreen loadScreen = null;// 读取界面
	private static StandardScreen dialogScreen = null;// 对话框
	private Shop shopScreen = null;// 商城
	private Paint m_oPaint = null;
	private Thread m_threadCurr = null;
	/**
	 * Elements waiting for resource work on the render thread; dynamicRes inserts at the front and
	 * onDrawFrame takes from the back.
	 */
	private Vector<StandardElement> m_vSE = new Vector<StandardElement>();
	private KeyEvent m_evKeyEvent = null;
	private MotionEvent m_evMotionEvent = null;
	private Vibrator m_vibrator = null;

	/**
	 * Index into the shake table, counted down once per drawn frame; -1 means no shake.
	 */
	private int m_nConcussionStep = -1;

	/**
	 * Row 0 holds x offsets and row 1 holds y offsets, read from index 7 down to 0: the first
	 * shaken frame moves by (0, 1), the next by (1, -1), and the last by (-4, -4).
	 */
	private static final int[][] m_an2Concussion = new int[][] {
			new int[] { -4, 4, -2, 0, 2, -1, 1, 0 },
			new int[] { -4, 0, 4, -2, 2, 0, -1, 1 } };
	/**
	 * 保存屏幕触摸点
	 */
	private boolean	isSavePos = true;

	/**
	 * The static instance is set first because initManager's setCurrentScreen writes through it;
	 * GraphicsGL must exist before initGL sets its font size and initManager reads its font
	 * height.
	 */
	public ScreenManagerGL(MainActivity mainActivity) {
		super(mainActivity);
		m_oScreenManagerGL = this;
		m_oGraphicsGL = new GraphicsGL(mainActivity);
		
		initGL();
		
		initManager();
	}

	public synchronized boolean onTouchEvent(MotionEvent event) {

		// The platform recycles its event once this returns, so the logic thread is given a copy.
		// Raw touch coordinates are divided by the device scale so screens work in logical
		// coordinates.
		event = MotionEvent.obtain(event);
		event.setLocation(event.getX() / DeviceConfig.SCALE_X, event.getY()
				/ DeviceConfig.SCALE_Y);

		// The previous stored event is recycled even if no tick has dispatched it yet, so a down
		// quickly followed by a move reaches screens only as the move, though Util.nextPx/nextPy
		// still keep the down position.
		if (m_evMotionEvent != null)
			m_evMotionEvent.recycle();
		m_evMotionEvent = event;
		if (m_evMotionEvent != null) {
			// Each action stores its position in its own pair of Util next* fields; the logic
			// thread copies them to the current fields on its next tick, and a hover updates the
			// drag pair like a move.
			if (isSavePos && m_evMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {	// 触摸屏幕
				Util.resetKey();
				if (m_evMotionEvent != null) {
					Util.nextPx = (int) m_evMotionEvent.getX();
					Util.nextPy = (int) m_evMotionEvent.getY();
				}
			} else if (isSavePos && m_evMotionEvent.getAction() == MotionEvent.ACTION_UP) {		// 抬起
				Util.resetKey();
				if (m_evMotionEvent != null) {
					Util.nextRx = (int) m_evMotionEvent.getX();
					Util.nextRy = (int) m_evMotionEvent.getY();
				}
			} else if (isSavePos && m_evMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {		// 拖动
				Util.resetKey();
				if (m_evMotionEvent != null) {
					Util.nextDx = (int) m_evMotionEvent.getX();
					Util.nextDy = (int) m_evMotionEvent.getY();
				}
			} else if (isSavePos && m_evMotionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE) {// 悬停
				Util.resetKey();
				if (m_evMotionEvent != null) {
					Util.nextDx = (int) m_evMotionEvent.getX();
					Util.nextDy = (int) m_evMotionEvent.getY();
				}
			}
		}

		return true;
	}

	/**
	 * Key events are only stored here and handled on the logic thread, which holds the same lock
	 * while it handles one. Returning true consumes them.
	 */
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		m_evKeyEvent = event;
		return true;
	}

	public synchronized boolean onKeyUp(int keyCode, KeyEvent event) {
		m_evKeyEvent = event;
		return true;
	}

	/**
	 * This and onKeyMultiple only log and consume the event; nothing is stored, so screens never
	 * receive these.
	 */
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		DebugTools.log("SurfaceView:\u6309\u952e\u4e8b\u4ef6:onKeyShortcut");
		return true;
	}

	@Override
	public synchronized boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Storing here as well means a key consumed before the input method is still handled by
		// the logic thread like one from onKeyDown.
		m_evKeyEvent = event;
		return true;
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		DebugTools.log("SurfaceView:\u6309\u952e\u4e8b\u4ef6:onKeyMultiple");
		return true;
	}

	public void onDrawFrame(GL10 g) {

		// A reload takes the whole frame, and nothing else is painted until the next render
		// request.
		if (m_bReLoad) {

			m_oGraphicsGL.reLoadImages();
			m_bReLoad = false;

		} else {

			if (!m_bExit) {

				// 在渲染线程中加载或释放排队的资源
				StandardElement stdE = null;
				// Drains the queue from the tail. dynamicRes inserts at index 0, so the oldest
				// request is served first. RES_LOAD loads and RES_RELEASE releases; any other status is
				// only marked done.
				for (int i = (m_vSE.size() - 1); i > -1; i--) {
					stdE = m_vSE.get(m_vSE.size() - 1);

					switch (stdE.m_nResStatus) {
					case StandardElement.RES_LOAD:
						stdE.loadRes();
						break;
					case StandardElement.RES_RELEASE:
						stdE.releaseRes();
						break;
					}

					// Setting RES_NO is what releases the thread blocked in dynamicRes, so it
					// must happen for every element, including ones with an unknown status.
					stdE.m_nResStatus = StandardElement.RES_NO;
					m_vSE.remove(stdE);
				}

				// stdE is non-null only if requests were served this frame; then, or while a
				// switch is pending, only the shop's loading view may be drawn, so the current
				// screen is not painted while its resources change or it is being replaced.
				if (stdE != null) {
					if (m_bSwitchScreen && shopScreen != null && m_bIsShowLoad) {
						shopScreen.paintLoading(m_oGraphicsGL);
						m_oGraphicsGL.update();
					}
					return;
				} else if (m_bSwitchScreen) {
					if (shopScreen != null && m_bIsShowLoad) {
						shopScreen.paintLoading(m_oGraphicsGL);
						m_oGraphicsGL.update();
					}
					return;
				}

				// Each drawn frame uses one table entry for the translation, and translate(0, 0)
				// resets the offset once the shake ends.
				if (m_nConcussionStep > -1) {
					m_oGraphicsGL.translate(m_an2Concussion[0][m_nConcussionStep] * 1,
							m_an2Concussion[1][m_nConcussionStep] * 1);
					m_nConcussionStep--;
				} else {
					m_oGraphicsGL.translate(0, 0);
				}

				// The paint order puts the dialog over the screen and the shop over both.
				m_oCurrentScreen.paint(m_oGraphicsGL);
				// 对话框
				if (dialogScreen != null)
					dialogScreen.paint(m_oGraphicsGL);

				if (shopState != STATE_CLOSE) {
					shopScreen.paint(m_oGraphicsGL);
				}

				m_oGraphicsGL.update();

			} else {
				// After exit, each frame clears the dialog and frees images; run requests a final
				// frame so this branch is reached.
				dialogScreen = null;
				m_oGraphicsGL.gcImages();
			}
		}
	}

	public void onSurfaceChanged(GL10 g, int width, int height) {
		DeviceConfig.SCREEN_WIDTH = width;
		DeviceConfig.SCREEN_HEIGHT = height;

		MainActivity.getInstance().nativeResize(width, height);

	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		String sResPath = MainActivity.getInstance().getPackageResourcePath();
		// Native GL is set up with a fixed 800x480 size, while onSurfaceChanged reports the real
		// surface size.
		MainActivity.getInstance().nativeInitGL(sResPath, 800, 480);
		
		// A later surface creation, with a new GL context, reuses the running thread and only
		// flags images for reload.
		if (m_threadCurr == null) {
			m_threadCurr = new Thread(this);
			m_threadCurr.start();
		} else {
			m_bReLoad = true;
		}
	}

	public void run() {
		try {

			running();

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		// 程序结束，关卡的逻辑线程也要停下
		GameLogic.getInstance().destroyAll();
		requestRender();
		MainActivity.exitApplication();
	}

	private void initGL() {
		setRenderer(this);
		// Frames are drawn only on requestRender, from ticks with refresh on, dynamicRes,
		// forceRefresh and the end of run.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		m_oGraphicsGL.setFontSize(DeviceConfig.FONT_SIZE_MIDDLE);
	}

	private void initManager() {
		shopState = STATE_CLOSE;
		setKeepScreenOn(true);
		
		m_vibrator = MainActivity.getVibrator();

		m_oPaint = new Paint();
		m_oPaint.setTypeface(Typeface.create("Courier", Typeface.NORMAL));
		m_oPaint.setFakeBoldText(true);
		// Read before the size changes, so it holds Paint's default text size.
		DeviceConfig.FONT_SIZE_DEFAULT = (int) m_oPaint.getTextSize();
		m_oPaint.setTextSize(DeviceConfig.FONT_SIZE_MIDDLE);
		DeviceConfig.FONT_HEIGHT = m_oGraphicsGL.getFontHeight();
		DeviceConfig.FONT_HEIGHT_HALF = DeviceConfig.FONT_HEIGHT >> 1;

		setFocusable(true);

		setFPS(20);

		// Assigned directly so m_oCurrentScreen is non-null before the first tick, where the
		// queued switch makes it current and may initialise it.
		m_oCurrentScreen = new MainMenu();
		setCurrentScreen(m_oCurrentScreen);

		resetTimer();

		Data.readData();
		AudioTools.audioOnOff(DeviceConfig.AUDIO);

		GameGuide.gameGuide = null;
	}

	/**
	 * Each tick aims to take m_nIntervalFPS ms; for example, with a 50 ms interval, a 12 ms
	 * operation is followed by a 38 ms sleep, and a 60 ms one by none.
	 */
	private void running() throws Exception {

		long tmp_lNextTime = 0, tmp_lInterval = 0;
		int tmp_nFrame = 0;

		while (!m_bExit) {
			while (m_bInterrupt) {
				Thread.sleep(m_nIntervalFPS);
			}

			tmp_lInterval = System.currentTimeMillis();

			if (m_nIntervalFPS + tmp_lInterval > tmp_lNextTime) {
				tmp_lNextTime = tmp_lInterval + 1000;
				tmp_nFrame = 0;
			}

			tmp_nFrame++;

			operation();

			tmp_lInterval = m_nIntervalFPS + tmp_lInterval
					- System.currentTimeMillis();

			if (tmp_lInterval > 0) {
				Thread.sleep(tmp_lInterval);
			}
		}
	}

	private void operation() {

		m_nFrameCounter++;

		// A switching tick does only the switch; input and logic resume on the next tick, and no
		// frame is requested.
		if (m_bSwitchScreen) {
			switchCurrentScreen(m_oNextScreen);
			m_bSwitchScreen = false;
		} else {

			onTouchEvent();

			onKey();

			logic();

			if (m_bRefresh) {
				requestRender();
			}
		}
	}

	// 处理事件
	private synchronized void onTouchEvent() {
		if (m_evMotionEvent != null) {
			Util.px = Util.nextPx;
			Util.py = Util.nextPy;
			Util.dx = Util.nextDx;
			Util.dy = Util.nextDy;
			Util.rx = Util.nextRx;
			Util.ry = Util.nextRy;
		    isSavePos = true;

			int tmp_nAction = m_evMotionEvent.getAction();
			// A hover is not dispatched this tick; it is turned into an up event at the same
			// position, already in logical coordinates, that is dispatched on the next tick.
			if (tmp_nAction == MotionEvent.ACTION_HOVER_MOVE) {
				m_evMotionEvent.setAction(MotionEvent.ACTION_UP);
			} else {

				// A dialog takes touches first, then an open shop, then the current screen.
				if (dialogScreen != null)
					dialogScreen.onTouchEvent(m_evMotionEvent);
				else if (shopState != STATE_CLOSE) {
					shopScreen.onTouchEvent(m_evMotionEvent);
				} else
					m_oCurrentScreen.onTouchEvent(m_evMotionEvent);

				// The event is kept until an up arrives, so a held touch is redelivered every
				// tick. A touch arriving meanwhile waits for the lock, so it is not cleared here.
				if (tmp_nAction == MotionEvent.ACTION_UP) {
					m_evMotionEvent.recycle();
					m_evMotionEvent = null;
				}
			}
		}
	}

	private synchronized void onKey() {
		if (m_evKeyEvent != null) {
			int tmp_nAction = m_evKeyEvent.getAction();
			int tmp_nKeyCode = m_evKeyEvent.getKeyCode();

			// Volume keys change the volume by one step on release; back asks the activity for an
			// exit prompt.
			if (KeyEvent.ACTION_UP == tmp_nAction) {
				switch (tmp_nKeyCode) {
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					AudioTools.changeAudioVolume(-AudioTools.AUDIO_AUDIO_STEP);
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
					AudioTools.changeAudioVolume(AudioTools.AUDIO_AUDIO_STEP);
					break;
				case KeyEvent.KEYCODE_BACK:
				    MainActivity.getScrMgr().exit(true);
					// In state 4 running play goes to the pause panel unless it is already paused.
					if (Data.curState == 4 && ! GameLogic.getInstance().isPause())
						MainGame.getInstance().setState(MainGame.STATE_PAUSE);
					break;
				default:
					break;
				}
			}

			// Every stored key, including volume and back, goes to the current screen only, never
			// to a dialog or the shop.
			m_oCurrentScreen.onKey(m_evKeyEvent);

			// A held key is redelivered each tick until its up event arrives or a newer event
			// replaces it.
			if (KeyEvent.ACTION_UP == tmp_nAction) {
				m_evKeyEvent = null;
			}
		}
	}

	/**
	 * An open shop runs instead of a dialog, which is the reverse of the touch priority.
	 */
	private void logic() {
		
			if (shopState != STATE_CLOSE) {
				shopScreen.logic();
			}else if (dialogScreen != null)
				dialogScreen.logic();
			else
				m_oCurrentScreen.logic();
		
	}

	/**
	 * Logs the stored touch and key events and draws a red crosshair with 100-pixel arms at the
	 * touch point, plus memory and log overlays.
	 */
	private void paintDebug(GraphicsGL g) {
		int tmp_nLineLen = 100;
		int tmp_nPointerX = 0;
		int tmp_nPointerY = 0;

		if (m_evMotionEvent != null) {
			tmp_nPointerX = (int) m_evMotionEvent.getX();
			tmp_nPointerY = (int) m_evMotionEvent.getY();

			int tmp_nAction = m_evMotionEvent.getAction();
			DebugTools.clearLog();
			switch (tmp_nAction) {
			case MotionEvent.ACTION_DOWN:
				DebugTools.log("\u6307\u9488\u70b9\u51fb");
				break;
			case MotionEvent.ACTION_UP:
				DebugTools.log("\u6307\u9488\u91ca\u653e");
				break;
			case MotionEvent.ACTION_MOVE:
				DebugTools.log("\u6307\u9488\u79fb\u52a8");
				break;
			}
			DebugTools.log("tmp_nAction = " + tmp_nAction);
			DebugTools.log("X = " + tmp_nPointerX);
			DebugTools.log("Y = " + tmp_nPointerY);
		}

		if (m_evKeyEvent != null) {
			int tmp_nAction = m_evKeyEvent.getAction();
			int tmp_nKeyCode = m_evKeyEvent.getKeyCode();
			String tmp_sEvent = null;

			DebugTools.clearLog();
			switch (tmp_nAction) {
			case KeyEvent.ACTION_DOWN:
				tmp_sEvent = "onKeyDown";
				break;
			case KeyEvent.ACTION_UP:
				tmp_sEvent = "onKeyUp";
				break;
			case KeyEvent.ACTION_MULTIPLE:
				tmp_sEvent = "onKeyMultiple";
				break;
			}
			DebugTools.log("\u6309\u952e\u4e8b\u4ef6:" + tmp_sEvent);
			DebugTools.log("tmp_nAction = " + tmp_nAction);
			DebugTools.log("tmp_nKeyCode = " + tmp_nKeyCode);
			DebugTools.log("keyCode = " + m_evKeyEvent.getKeyCode());
		}

		g.setColor(0xFFFF0000);
		g.drawString("X\u5750\u6807:" + tmp_nPointerX, 0, 0, 4097);
		g.drawString("Y\u5750\u6807:" + tmp_nPointerY, 800, 0, 4352);
		g.drawLine(tmp_nPointerX - tmp_nLineLen, tmp_nPointerY, tmp_nPointerX
				+ tmp_nLineLen, tmp_nPointerY);
		g.drawLine(tmp_nPointerX, tmp_nPointerY - tmp_nLineLen, tmp_nPointerX,
				tmp_nPointerY + tmp_nLineLen);

		DebugTools.drawMemory(g);
		DebugTools.drawLog(g);
	}

	/**
	 * The outgoing screen is destroyed only if it asks to be cleared; the shop is created once,
	 * before the first loading screen's initAll, and screens without m_bIsLoading are not
	 * initialised here.
	 */
	private void switchCurrentScreen(StandardScreen screen) {
		if (m_oCurrentScreen != null && m_oCurrentScreen.m_bIsClearAll) {
			m_oCurrentScreen.destroyAll();
			m_oCurrentScreen = null;
			System.gc();
		}

		
		m_oCurrentScreen = screen;

		if(m_oCurrentScreen.m_bIsLoading) {
			if(shopScreen == null){
				System.out.println("\u52a0\u8f7d\u5546\u57ce\u8d44\u6e90");
				shopScreen = new Shop();
				shopScreen.initAll();
			}
			screen.initAll();
		}
		Util.resetKey();
	}

	public void setCurrentScreen(StandardScreen screen) {
		m_oScreenManagerGL.m_oNextScreen = screen;
		m_oScreenManagerGL.m_bSwitchScreen = true;
		m_oScreenManagerGL.m_bIsShowLoad = false;
	}

	/**
	 * Touches shopScreen, so it needs the shop to exist, which happens after the first switch to a
	 * loading screen.
	 */
	public void setCurrentScreen(StandardScreen screen, boolean bIsShowLoad) {
		m_oScreenManagerGL.m_oNextScreen = screen;
		m_oScreenManagerGL.m_bSwitchScreen = true;
		m_oScreenManagerGL.m_bIsShowLoad = bIsShowLoad;
		shopScreen.loadTime = 0;
		shopScreen.tipsIndex = Util.getRandom(0, 7);
	}
	/**
	 * 动态读取或者释放资源
	 * @param stdE
	 * @param nResstatus
	 */
	public void dynamicRes(StandardElement stdE, int nResstatus) {
		// Blocks the caller, polling every 200 ms, until the render thread sets the status to RES_NO
		// or the program has exited (the renderer then serves no requests).
		// Calling this from the render thread would wait forever, because onDrawFrame is what
		// drains the queue.
		stdE.m_nResStatus = nResstatus;
		m_oScreenManagerGL.m_vSE.add(0, stdE);

		m_oScreenManagerGL.requestRender();

		try {
			while (StandardElement.RES_NO != stdE.m_nResStatus && !m_bExit) {
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void timerInterrupt() {
		m_lInterruptStart = System.currentTimeMillis();
	}

	public void timerResume() {
		// If no interrupt was recorded, the start becomes now and nothing is added.
		if (m_lInterruptStart < 1) {
			m_lInterruptStart = System.currentTimeMillis();
		}
		// For example, an interrupt at 1000 ms and a resume at 1600 ms add 600 to the counter.
		m_lInterruptCounter += (System.currentTimeMillis() - m_lInterruptStart);
	}

	public long getTimer() {
		return System.currentTimeMillis() - m_lInterruptCounter;
	}

	public long getAppTimer() {
		// For example, a reset at 10000, a current time of 15000 and 600 ms interrupted give 15000
		// − 600 − 10000 = 4400.
		return getTimer() - m_lTimerApp;
	}

	public void resetTimer() {
		m_lTimerApp = System.currentTimeMillis();
		m_lInterruptCounter = 0;
	}

	public void openConcussionScreen() {
		// Starts the 8-frame shake at the table's last index.
		m_oScreenManagerGL.m_nConcussionStep = ScreenManagerGL.m_an2Concussion[0].length - 1;
	}

	public boolean inConcussionScreen() {
		return m_oScreenManagerGL.m_nConcussionStep > -1;
	}

	public void setConcussion(long lMilliseconds) {
		// Device vibration, separate from the on-screen shake.
		m_oScreenManagerGL.m_vibrator
				.vibrate(lMilliseconds);
	}

	public void forceRefresh() {
		m_oScreenManagerGL.requestRender();
	}

	public boolean isRefresh() {
		return m_oScreenManagerGL.m_bRefresh;
	}

	public void setRefresh(boolean bRefresh) {
		m_oScreenManagerGL.m_bRefresh = bRefresh;
	}

	public ScreenManagerGL getInstance() {
		return m_oScreenManagerGL;
	}

	public StandardScreen getCurrScreen() {
		return m_oScreenManagerGL.m_oCurrentScreen;
	}

	public AssetManager getAssetManager() {
		return m_oScreenManagerGL.getResources()
				.getAssets();
	}

	public GraphicsGL getGraphics() {
		return m_oScreenManagerGL.m_oGraphicsGL;
	}

	public Paint getPaint() {
		return m_oScreenManagerGL.m_oPaint;
	}

	public void setFPS(int nFPS) {
		m_oScreenManagerGL.m_nFPS = nFPS;
		// Integer division: 20 gives 50 ms and 30 gives 33 ms, while 0 throws ArithmeticException.
		m_oScreenManagerGL.m_nIntervalFPS = 1000 / nFPS;
	}

	public int getFPS() {
		return m_oScreenManagerGL.m_nFPS;
	}

	public boolean isInterrupt() {
		return m_oScreenManagerGL.m_bInterrupt;
	}

	public void setInterrupt(boolean bInterrupt) {
		m_oScreenManagerGL.m_bInterrupt = bInterrupt;

		// The clock and the screen's hide or show notification change only if a current screen
		// exists; the flag itself always changes.
		if (m_oScreenManagerGL.m_oCurrentScreen != null) {
			if (bInterrupt) {
				timerInterrupt();
				m_oScreenManagerGL.m_oCurrentScreen.hideNotify();
			} else {
				timerResume();
				m_oScreenManagerGL.m_oCurrentScreen.showNotify();
			}
		}
	}

	public boolean isSwitchScreen() {
		return m_oScreenManagerGL.m_bSwitchScreen;
	}

	public void setSwitchScreen(boolean bSwitchScreen) {
		m_oScreenManagerGL.m_bSwitchScreen = bSwitchScreen;
	}

	public void exit() {
		m_oScreenManagerGL.m_bExit = true;
	}

	public boolean isExit() {
		return m_oScreenManagerGL.m_bExit;
	}
	
	public void exit(boolean bAsk) {
		// Asking posts message 2 to the activity and leaves m_bExit unset; only the plain exit
		// stops the loop.
		if( bAsk ) {
			Message msg = new Message();
			msg.what = 2;			//弹出提示退出对话框
			MainActivity.sendMessage(msg);
		} else {
			exit();
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param screen
	 */
	@Override
	public void showDiaLog(StandardScreen screen) {
		// While set, the dialog gets touches before the shop and the screen and is painted over
		// the screen.
		this.dialogScreen = screen;
	}

	/**
	 * 清除掉对话框
	 */
	@Override
	public void removeDialog() {

		if (dialogScreen != null) {
			// In GL mode, the release runs on the render thread through dynamicRes and this call
			// blocks until it is done.
			if (DeviceConfig.SUPPORT_GL) {
				MainActivity.getScrMgr().dynamicRes(dialogScreen,
						StandardElement.RES_RELEASE);
			} else
				dialogScreen.releaseRes();
			dialogScreen = null;
			Data.isCanUpHonor = true;
		}
		Util.resetKey();
	}
	
	/**
	 * 打开商城
	 */
	@Override
	public void openShop() {
		shopScreen.blockScialIndex = 0;
		// Game logic is paused only when a MainGame instance exists.
		shopState = STATE_OPEN;
		//暂停游戏逻辑线程
		if(MainGame.getInstance() != null)
			GameLogic.getInstance().setPause(true);
	}

	/**
	 * 关闭商城
	 */
	@Override
	public void closeShop() {
		shopState = STATE_CLOSE;
		// 恢复游戏逻辑线程
		if(MainGame.getInstance() != null && dialogScreen == null )
			GameLogic.getInstance().setPause(false);
	}

	/**
	 * 获得商城屏幕
	 * 
	 * @return
	 */
	@Override
	public Shop getShopScreen() {
		return m_oScreenManagerGL.shopScreen;
	}
}
