package com.ly.a13_1_3_Eng.pyy;

/**
 * Description:fixed point trigonometry, 4096 = 1.0. Angles for sin/cos are radians in the same
 * fixed point (a full turn is 25736), so callers pass degrees * 25736 / 360.
 */
public class MathFP {
	private static final int ONE = 4096;

	/** sin of a fixed point angle in radians, as fixed point. */
	public static int sin(int a) {
		return (int) Math.round(Math.sin((double) a / ONE) * ONE);
	}

	/** cos of a fixed point angle in radians, as fixed point. */
	public static int cos(int a) {
		return (int) Math.round(Math.cos((double) a / ONE) * ONE);
	}

	/**
	 * Direction of the screen vector (dx, dy) in whole degrees, 0..359: 0 is right and 90 is up
	 * the screen (screen y grows downwards), the convention cos/sin are used with
	 * (x + r*cos, y - r*sin).
	 */
	public static int myActTan(int dy, int dx) {
		int a = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)));
		return a < 0 ? a + 360 : a;
	}
}
