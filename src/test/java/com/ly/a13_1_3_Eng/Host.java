package com.ly.a13_1_3_Eng;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ly.a13_1_3_Eng.screen.ScreenManagerGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the program under Robolectric: it builds MainActivity, plays the GL thread
 * (onSurfaceCreated and onSurfaceChanged once, then onDrawFrame in a loop), idles the main
 * looper, and feeds the touchscreen's and the buttons' input to the view, one command at a time.
 */
public class Host {
	private ActivityController<MainActivity> controller;
	private volatile boolean drawing;
	private boolean left;
	private Thread glThread;

	public Host() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
	}

	public MainActivity activity() {
		return controller.get();
	}

	public ScreenManagerGL view() {
		return ScreenManagerGL.m_oScreenManagerGL;
	}

	/** Starts MainActivity and the GL thread. */
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		final ScreenManagerGL view = view();
		drawing = true;
		glThread = new Thread(() -> {
			view.onSurfaceCreated(null, null);
			view.onSurfaceChanged(null, 800, 480);
			while (drawing) {
				view.onDrawFrame(null);
				pause(25);
			}
		}, "GLThread");
		glThread.setDaemon(true);
		glThread.start();
		idle(300);
	}

	/** Lets the program run for ms milliseconds of real time, idling the main looper. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			pause(10);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sleeps in real time; SystemClock.sleep would move Robolectric's clock instead. */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets the program run until cond holds or ms have passed; returns whether it holds. */
	public boolean waitFor(java.util.function.BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(50);
		}
		return cond.getAsBoolean();
	}

	/** Runs the commands of a script, one a line. */
	public void run(String... lines) {
		for (String line : lines) {
			command(line);
		}
	}

	/** Runs one input command; returns false for an unknown command. */
	public boolean command(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "wait":
			idle(Long.parseLong(w[1]));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			idle(150);
			touch(MotionEvent.ACTION_UP, w[1], w[2]);
			idle(150);
			break;
		case "press":
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			idle(150);
			break;
		case "release":
			touch(MotionEvent.ACTION_UP, w[1], w[2]);
			idle(150);
			break;
		case "drag":
			drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
					Integer.parseInt(w[4]));
			break;
		case "key":
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
			view().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			idle(100);
			view().onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
			idle(150);
			break;
		case "dialog":
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(w[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE
					: DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(150);
			break;
		case "leave":
			controller.pause();
			left = true;
			idle(100);
			break;
		case "return":
			controller.resume();
			left = false;
			idle(100);
			break;
		case "restart":
			restart();
			break;
		default:
			return false;
		}
		return true;
	}

	private void touch(int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, Float.parseFloat(x),
				Float.parseFloat(y), 0);
		view().onTouchEvent(ev);
	}

	private void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, "" + x1, "" + y1);
		idle(100);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, "" + (x1 + (x2 - x1) * i / 5), "" + (y1 + (y2 - y1) * i / 5));
			idle(100);
		}
		touch(MotionEvent.ACTION_UP, "" + x2, "" + y2);
		idle(150);
	}

	/**
	 * Ends the program as its exit does (a user who left comes back first, since the program
	 * idles while left) and waits until the activity has finished and the GL thread has ended.
	 */
	public void stop() {
		if (left) {
			command("return");
		}
		MainActivity.getScrMgr().exit();
		long end = System.currentTimeMillis() + 5000;
		while (!activity().isFinishing() && System.currentTimeMillis() < end) {
			idle(50);
		}
		drawing = false;
		try {
			glThread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		controller.pause().stop().destroy();
	}

	/** Finishes MainActivity and starts it again; its files stay. */
	public void restart() {
		stop();
		start();
	}
}
