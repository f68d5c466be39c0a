package com.ly.a13_1_3_Eng.tools;

/**
 * Description:swept collision of two moving rectangles.
 */
public class CollisionTools {

	/**
	 * Whether rectangle 1 (x1,y1,w1,h1), moving by (sx1,sy1) this tick, meets rectangle 2
	 * (x2,y2,w2,h2), moving by (sx2,sy2), at any moment of the tick (overlapping at its start
	 * counts too). Edges that only touch do not count.
	 *
	 * @return null when they do not meet; otherwise {centre x, centre y, left, top} of rectangle
	 *         1 where it first meets rectangle 2 (callers move a bullet's centre there).
	 */
	public static int[] isCrossCollision(int x1, int y1, int w1, int h1, int sx1, int sy1,
			int x2, int y2, int w2, int h2, float sx2, float sy2) {
		// In rectangle 2's frame only rectangle 1 moves: find the part [enter, exit) of the
		// tick (0..1) in which the two overlap on each axis.
		float[] t = new float[] { 0, 1 };
		if (!overlapTime(x1, w1, sx1 - sx2, x2, w2, t) || !overlapTime(y1, h1, sy1 - sy2, y2, h2, t)) {
			return null;
		}
		int x = x1 + Math.round(sx1 * t[0]);
		int y = y1 + Math.round(sy1 * t[0]);
		return new int[] { x + w1 / 2, y + h1 / 2, x, y };
	}

	/**
	 * Narrows t = {enter, exit} to the times when segment [a, a+aw) moving by v overlaps
	 * [b, b+bw); false when no time is left.
	 */
	private static boolean overlapTime(int a, int aw, float v, int b, int bw, float[] t) {
		if (v == 0) {
			return a < b + bw && b < a + aw;
		}
		float t1 = (b - (a + aw)) / v;
		float t2 = (b + bw - a) / v;
		t[0] = Math.max(t[0], Math.min(t1, t2));
		t[1] = Math.min(t[1], Math.max(t1, t2));
		return t[0] < t[1];
	}
}
