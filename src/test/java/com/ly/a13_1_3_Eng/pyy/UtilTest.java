/*
 * Checks Util's touch hit test, its rectangle and line collisions, its angle and distance helpers,
 * and that resetKey sets the touch fields to -1.
 */
package com.ly.a13_1_3_Eng.pyy;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilTest {

	@Test
	public void touchLandsInsideRectAndResetClearsIt() {
		// Edges are half-open: with x 10 and width 5, x 10 to 14 hit and 15 misses. Any y below 20
		// misses.
		assertTrue(Util.isPointCollision(10, 20, 10, 20, 5, 5));
		assertTrue(Util.isPointCollision(14, 24, 10, 20, 5, 5));
		assertFalse(Util.isPointCollision(15, 22, 10, 20, 5, 5));
		assertFalse(Util.isPointCollision(12, 19, 10, 20, 5, 5));
		// "no touch" (-1) is never inside an on-screen area
		assertFalse(Util.isPointCollision(-1, -1, 0, 425, 290, 55));

		// Only some touch fields are set, and resetKey must turn each of them to -1.
		Util.rx = Util.nextRx = 5;
		Util.py = Util.nextDy = 7;
		Util.resetKey();
		assertEquals(-1, Util.rx);
		assertEquals(-1, Util.nextRx);
		assertEquals(-1, Util.py);
		assertEquals(-1, Util.nextDy);
	}

	@Test
	public void rectanglesCollideOnlyWhenOverlapping() {
		assertTrue(Util.isWithCollision(0, 0, 10, 10, 9, 9, 10, 10));
		assertTrue(Util.isWithCollision(0, 0, 40, 40, 10, 10, 5, 5));
		// Rectangles that only share an edge line do not collide, and neither do those with a gap
		// of one pixel.
		assertFalse(Util.isWithCollision(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(Util.isWithCollision(0, 0, 10, 10, 0, 11, 10, 10));
	}

	@Test
	public void lineHitsRectWhenCrossingOrEndingInside() {
		// crosses the rect (100,100,20,20) without an end inside it
		assertTrue(Util.isLineWidthRect(50, 50, 200, 200, 100, 100, 20, 20));
		// A vertical line at x 110 crosses the rectangle from bottom to top.
		assertTrue(Util.isLineWidthRect(110, 300, 110, 0, 100, 100, 20, 20));
		// ends inside
		assertTrue(Util.isLineWidthRect(0, 0, 105, 105, 100, 100, 20, 20));
		// stops short, passes beside, runs parallel outside
		assertFalse(Util.isLineWidthRect(0, 0, 90, 90, 100, 100, 20, 20));
		assertFalse(Util.isLineWidthRect(0, 130, 300, 130, 100, 100, 20, 20));
		// This line, where x + y = 190, passes outside the corner at (100, 100), where x + y =
		// 200.
		assertFalse(Util.isLineWidthRect(40, 150, 150, 40, 100, 100, 20, 20));
	}

	@Test
	public void angleAndDistanceUseScreenAxes() {
		assertEquals(30f, Util.getAngleX(30, 0), 0.01f);
		assertEquals(0f, Util.getAngleY(30, 0), 0.01f);
		// 90 degrees points up the screen: negative y
		assertEquals(0f, Util.getAngleX(30, 90), 0.01f);
		assertEquals(-30f, Util.getAngleY(30, 90), 0.01f);
		// The square root of 1600 + 90000 is about 302.65, cut to 302.
		assertEquals(302, Util.getDistance(40, 300));
	}
}
