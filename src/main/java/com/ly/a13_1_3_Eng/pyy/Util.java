package com.ly.a13_1_3_Eng.pyy;

import com.ly.a13_1_3_Eng.tools.MathTools;

/**
 * Description:touch state and small geometry helpers shared by the screens and the game.
 * Touch positions are in logical screen pixels; -1 means no such event.
 */
public class Util {
	// Current touch state, read by the logic: press (p), drag (d) and release (r).
	public static int px = -1, py = -1;
	public static int dx = -1, dy = -1;
	public static int rx = -1, ry = -1;
	// Staged by the view's touch handler; the logic thread copies them into the fields above
	// once per tick.
	public static int nextPx = -1, nextPy = -1;
	public static int nextDx = -1, nextDy = -1;
	public static int nextRx = -1, nextRy = -1;

	/**
	 * Clears the current and the staged touch state, so a consumed touch is not read again.
	 */
	public static void resetKey() {
		px = py = dx = dy = rx = ry = -1;
		nextPx = nextPy = nextDx = nextDy = nextRx = nextRy = -1;
	}

	/** A random int from min to max, both included. */
	public static int getRandom(int min, int max) {
		return MathTools.getRandom(min, max);
	}

	/** Length of the vector (dx, dy), truncated. */
	public static int getDistance(int dx, int dy) {
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	/** x part of a length r at an angle in degrees (0 = right, 90 = up the screen). */
	public static float getAngleX(int r, int angle) {
		return (float) (r * Math.cos(Math.toRadians(angle)));
	}

	/** y part of a length r at an angle in degrees; screen y grows downwards, so 90 is -r. */
	public static float getAngleY(int r, int angle) {
		return (float) (-r * Math.sin(Math.toRadians(angle)));
	}

	/**
	 * Whether the segment (x1,y1)-(x2,y2) touches the rectangle (x,y,w,h) (Liang-Barsky
	 * clipping of the segment against the rectangle).
	 */
	public static boolean isLineWidthRect(int x1, int y1, int x2, int y2, int x, int y, int w, int h) {
		float t0 = 0, t1 = 1;
		int ddx = x2 - x1, ddy = y2 - y1;
		int[] p = { -ddx, ddx, -ddy, ddy };
		int[] q = { x1 - x, x + w - x1, y1 - y, y + h - y1 };
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				// Parallel to this edge: outside it means no contact at all.
				if (q[i] < 0)
					return false;
			} else {
				float t = (float) q[i] / p[i];
				if (p[i] < 0) {
					if (t > t1)
						return false;
					if (t > t0)
						t0 = t;
				} else {
					if (t < t0)
						return false;
					if (t < t1)
						t1 = t;
				}
			}
		}
		return true;
	}

	// Anchor bits (as GraphicsGL uses them); LEFT and TOP place by the left or top edge
	private static final int HCENTER = 16;
	private static final int RIGHT = 256;
	private static final int VCENTER = 65536;
	private static final int BOTTOM = 1048576;

	/** Left edge of an area w wide that an anchor places at x, as drawImage places an image. */
	public static int getAnchorLeft(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	/** Top edge of an area h high that an anchor places at y. */
	public static int getAnchorTop(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}

	/** Whether the point (px,py) lies in the rectangle (x,y,w,h): x <= px < x+w, y <= py < y+h. */
	public static boolean isPointCollision(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** Whether two rectangles overlap (edges that only touch do not count). */
	public static boolean isWithCollision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}
