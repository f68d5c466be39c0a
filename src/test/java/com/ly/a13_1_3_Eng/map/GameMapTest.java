/*
 * Checks that GameMap's cell-to-pixel mapping is exact, and that every floor cell of each of the
 * 12 maps has an A* path to column 10, row 10.
 */
package com.ly.a13_1_3_Eng.map;

import static org.junit.Assert.*;

import com.ly.a13_1_3_Eng.pyy.AStar;

import org.junit.Test;

public class GameMapTest {

	@Test
	public void cellsMapToTheirCentresAndBack() {
		// Centres are 40 px apart and start at 20, so column 10 is at 10 × 40 + 20 = 420.
		assertEquals(20, GameMap.getX(0));
		assertEquals(420, GameMap.getX(10));
		assertEquals(460, GameMap.getY(11));
		for (int col = 0; col < GameMap.maxLie; col++)
			assertEquals(col, GameMap.getX(col) / GameMap.blockW);
		for (int row = 0; row < GameMap.maxHang; row++)
			assertEquals(row, GameMap.getY(row) / GameMap.blockH);
		// the grid covers the 800x480 screen
		assertEquals(800, GameMap.maxLie * GameMap.blockW);
		assertEquals(480, GameMap.maxHang * GameMap.blockH);
		// Cells outside the grid, such as row -1 or column maxLie, are not floor.
		assertFalse(GameMap.isFloor(-1, 0));
		assertFalse(GameMap.isFloor(0, GameMap.maxLie));
	}

	@Test
	public void everyFloorBlockOfEveryMapReachesTheTurret() {
		int[][][] saved = GameMap.allMapData;
		assertEquals(12, saved.length);
		try {
			for (int m = 0; m < saved.length; m++) {
				// All 12 slots get map m, so any map index the pathfinder or isFloor uses reads
				// map m.
				int[][][] one = new int[12][][];
				java.util.Arrays.fill(one, saved[m]);
				GameMap.allMapData = one;
				for (int row = 0; row < GameMap.maxHang; row++)
					for (int col = 0; col < GameMap.maxLie; col++)
						if (GameMap.isFloor(row, col))
							assertNotNull("map " + m + " " + row + "," + col,
									new AStar().findPath(col, row, 10, 10, 0));
			}
		} finally {
			// Restored in finally so later tests see the real maps even after a failed assert.
			GameMap.allMapData = saved;
		}
	}
}
