package com.ly.a13_1_3_Eng.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class CollisionToolsTest {

	@Test
	public void fastBulletHitsWhatItPassesThrough() {
		// a 10x10 bullet at y 200 moving 60 up crosses the 40x20 box at y 160..179
		int[] hit = CollisionTools.isCrossCollision(100, 200, 10, 10, 0, -60, 90, 160, 40, 20, 0, 0);
		assertNotNull(hit);
		// it meets the box when its top reaches y 180: centre (105, 185)
		assertArrayEquals(new int[] { 105, 185, 100, 180 }, hit);
		// already overlapping counts at once
		assertArrayEquals(new int[] { 105, 165, 100, 160 },
				CollisionTools.isCrossCollision(100, 160, 10, 10, 0, -60, 90, 160, 40, 20, 0, 0));
	}

	@Test
	public void missesBesideOrShortOrWhenTheTargetMovesAway() {
		assertNull(CollisionTools.isCrossCollision(200, 200, 10, 10, 0, -60, 90, 160, 40, 20, 0, 0));
		assertNull(CollisionTools.isCrossCollision(100, 250, 10, 10, 0, -60, 90, 160, 40, 20, 0, 0));
		assertNull(CollisionTools.isCrossCollision(100, 200, 10, 10, 0, -60, 90, 160, 40, 20, 0, -40));
		// a target walking into a standing bullet
		assertNotNull(CollisionTools.isCrossCollision(100, 200, 10, 10, 0, 0, 100, 180, 10, 10, 0, 15));
	}
}
