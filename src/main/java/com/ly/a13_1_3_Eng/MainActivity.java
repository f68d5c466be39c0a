/*
 * Hosts the game's GL view and moves work from other threads onto the main thread. onCreate stores
 * the activity, the vibrator, a main-looper handler and the ScreenManagerGL in static fields, so
 * the static getters return null and sendMessage throws until onCreate has run. A message with
 * what 2 opens the exit dialog, and what 3 starts billing for m_nPayIdx with its result going to
 * paySuccess, so both fields are set before that message is sent. nativeInitGL records the logic
 * size that nativeResize then divides by.
 */
package com.ly.a13_1_3_Eng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.ly.a13_1_3_Eng.pay.PaySuccess;
import com.ly.a13_1_3_Eng.screen.ScrMgr;
import com.ly.a13_1_3_Eng.screen.ScreenManagerGL;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

import cn.cmgame.billing.api.GameInterface;

/**
 * Description:程序入口，显示游戏的 GL 视图，处理退出对话框与计费消息
 */
public class MainActivity extends Activity {
	private static MainActivity m_oInstance = null;
	private static ScreenManagerGL m_oScrMgr = null;
	private static Vibrator m_oVibrator = null;
	private static Handler m_oHandler = null;

	// 计费点与计费结果的接收者
	public static int m_nPayIdx = 0;
	public static PaySuccess paySuccess = null;

	// 逻辑屏幕大小
	private int m_nLogicWidth = 800;
	private int m_nLogicHeight = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_oInstance = this;
		m_oVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Bound to the main looper, so the dialog and billing calls run on the UI thread even when
		// a message comes from the logic thread.
		m_oHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					showExitDialog();
					break;
				case 3:
					pay();
					break;
				}
			}
		};
		m_oScrMgr = new ScreenManagerGL(this);
		setContentView(m_oScrMgr);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screen manager is flagged as interrupted while the activity is paused, and the flag
		// is cleared again on resume.
		getScrMgr().setInterrupt(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getScrMgr().setInterrupt(false);
	}

	public static MainActivity getInstance() {
		return m_oInstance;
	}

	public static ScrMgr getScrMgr() {
		return m_oScrMgr;
	}

	public static Vibrator getVibrator() {
		return m_oVibrator;
	}

	public static void sendMessage(Message msg) {
		m_oHandler.sendMessage(msg);
	}

	/** 逻辑线程结束后关闭界面 */
	public static void exitApplication() {
		// The instance is captured at call time, so the posted finish acts on this activity even
		// if m_oInstance changes later.
		final MainActivity activity = m_oInstance;
		m_oHandler.post(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this).setMessage("Exit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getScrMgr().exit();
					}
				}).setNegativeButton("No", null).show();
	}

	private void pay() {
		// paySuccess is read when billing starts, so a receiver that is set later does not get
		// this result.
		final PaySuccess receiver = paySuccess;
		GameInterface.doBilling(this, m_nPayIdx, new GameInterface.BillingCallback() {
			public void onBillingResult(int itemIndex, boolean paid) {
				receiver.PaySuccess(paid, itemIndex);
			}
		});
	}

	/** 引擎初始化：记下逻辑屏幕大小 */
	public void nativeInitGL(String sResPath, int nWidth, int nHeight) {
		m_nLogicWidth = nWidth;
		m_nLogicHeight = nHeight;
	}

	/** 屏幕大小改变：触摸坐标按比例换算到逻辑屏幕 */
	public void nativeResize(int nWidth, int nHeight) {
		// Example: an 1600x960 surface with the default 800x480 logic size gives SCALE_X 2.0 and
		// SCALE_Y 2.0.
		DeviceConfig.SCALE_X = nWidth / (float) m_nLogicWidth;
		DeviceConfig.SCALE_Y = nHeight / (float) m_nLogicHeight;
	}
}
