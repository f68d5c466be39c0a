package com.ly.a13_1_3_Eng.tools;

import com.icg.framework.GraphicsGL;

import java.util.Vector;

/**
 * Description:on-screen debug output: a short log of the latest lines and the memory in use.
 */
public class DebugTools {
	private static final int MAX_LINES = 20;
	private static final Vector<String> LOG = new Vector<String>();

	public static void log(String str) {
		synchronized (LOG) {
			if (LOG.size() >= MAX_LINES) {
				LOG.removeElementAt(0);
			}
			LOG.addElement(str);
		}
	}

	public static void clearLog() {
		LOG.removeAllElements();
	}

	/** Memory in use and total, in KB, at the top left under the pointer coordinates. */
	public static void drawMemory(GraphicsGL g) {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory() / 1024;
		long used = total - rt.freeMemory() / 1024;
		g.setColor(0xFFFF0000);
		g.drawString("Memory:" + used + "/" + total + "KB", 0, g.getFontHeight(), 4097);
	}

	/** The log lines, one a line, below the memory line. */
	public static void drawLog(GraphicsGL g) {
		g.setColor(0xFFFF0000);
		int h = g.getFontHeight();
		synchronized (LOG) {
			for (int i = 0; i < LOG.size(); i++) {
				g.drawString(LOG.elementAt(i), 0, h * (i + 2), 4097);
			}
		}
	}
}
