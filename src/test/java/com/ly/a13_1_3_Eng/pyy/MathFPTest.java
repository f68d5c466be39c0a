/*
 * Checks MathFP's fixed-point sine and cosine, where 4096 means 1, and its arc tangent in whole
 * degrees.
 */
package com.ly.a13_1_3_Eng.pyy;

import static org.junit.Assert.*;

import org.junit.Test;

public class MathFPTest {

	// callers pass degrees * 25736 / 360
	private static int rad(int degrees) {
		// Integer division: rad(90) = 90 × 25736 / 360 = 6434.
		return degrees * 25736 / 360;
	}

	@Test
	public void sinAndCosAreFixedPoint() {
		assertEquals(0, MathFP.sin(rad(0)));
		assertEquals(4096, MathFP.cos(rad(0)));
		assertEquals(4096, MathFP.sin(rad(90)), 2);
		assertEquals(0, MathFP.cos(rad(90)), 2);
		// sin 30 degrees is half of 4096, within 3.
		assertEquals(2048, MathFP.sin(rad(30)), 3);
		assertEquals(-2896, MathFP.cos(rad(135)), 3);
		assertEquals(-4096, MathFP.sin(rad(-90)), 2);
	}

	@Test
	public void arcTangentGivesScreenDegrees() {
		// The first argument is the y offset, negative up the screen, and the second is the x
		// offset. (-50, 0) points straight up, at 90 degrees.
		assertEquals(0, MathFP.myActTan(0, 50));
		assertEquals(90, MathFP.myActTan(-50, 0));
		assertEquals(180, MathFP.myActTan(0, -50));
		assertEquals(45, MathFP.myActTan(-30, 30));
		assertEquals(135, MathFP.myActTan(-30, -30));
		// below the turret is outside 0..180
		assertEquals(270, MathFP.myActTan(50, 0));
	}
}
