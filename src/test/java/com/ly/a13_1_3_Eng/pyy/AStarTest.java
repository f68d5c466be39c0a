package com.ly.a13_1_3_Eng.pyy;

import static org.junit.Assert.*;

import com.ly.a13_1_3_Eng.map.GameMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AStarTest {
	private int[][][] saved;

	@Before
	public void wallMap() {
		saved = GameMap.allMapData;
		int[][] map = new int[GameMap.maxHang][GameMap.maxLie];
		// a wall on row 5 from column 0 to 15, and a closed block at row 9, column 2
		for (int col = 0; col <= 15; col++)
			map[5][col] = 2;
		map[8][2] = map[10][2] = map[9][1] = map[9][3] = 1;
		int[][][] all = new int[12][][];
		for (int i = 0; i < all.length; i++)
			all[i] = map;
		GameMap.allMapData = all;
	}

	@After
	public void restore() {
		GameMap.allMapData = saved;
	}

	@Test
	public void findsShortestStepPathAroundTheWall() {
		int[][] path = new AStar().findPath(2, 1, 2, 7, 0);
		assertNotNull(path);
		assertArrayEquals(new int[] { 2, 1 }, path[0]);
		assertArrayEquals(new int[] { 2, 7 }, path[path.length - 1]);
		// 14 steps right to column 16, 6 down, 14 back left
		assertEquals(35, path.length);
		for (int i = 1; i < path.length; i++) {
			int[] a = path[i - 1], b = path[i];
			assertEquals(1, Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]));
			assertTrue(GameMap.isFloor(b[1], b[0]));
		}
		// the walker drops the node it reached
		int[][] rest = AStar.resizeArray(path, 0, -1);
		assertEquals(34, rest.length);
		assertSame(path[1], rest[0]);
		// already there: one node
		assertEquals(1, new AStar().findPath(4, 4, 4, 4, 1).length);
	}

	@Test
	public void noPathToAClosedOrBlockedCell() {
		assertNull(new AStar().findPath(2, 1, 2, 9, 0));
		assertNull(new AStar().findPath(2, 1, 3, 5, 1));
	}
}
