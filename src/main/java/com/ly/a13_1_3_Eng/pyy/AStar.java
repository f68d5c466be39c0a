package com.ly.a13_1_3_Eng.pyy;

import com.ly.a13_1_3_Eng.map.GameMap;

/**
 * Description:A* path search on the floor of the current map (GameMap.isFloor). Steps go to
 * the four neighbouring blocks only, since an enemy walks one axis at a time.
 */
public class AStar {
	// Neighbour steps {dCol, dRow}; mode 0 tries vertical steps first, mode 1 horizontal ones,
	// so among paths of equal length the walker keeps to its way of moving.
	private static final int[][][] STEPS = {
			{ { 0, 1 }, { 0, -1 }, { -1, 0 }, { 1, 0 } },
			{ { -1, 0 }, { 1, 0 }, { 0, 1 }, { 0, -1 } } };

	public AStar() {
	}

	/**
	 * Shortest path from the start block to the end block, as nodes {col, row} from the start
	 * (included) to the end. Returns null when the end is not floor or cannot be reached.
	 */
	public int[][] findPath(int startCol, int startRow, int endCol, int endRow, int mode) {
		int cols = GameMap.maxLie;
		if (!GameMap.isFloor(endRow, endCol) || startRow < 0 || startRow >= GameMap.maxHang
				|| startCol < 0 || startCol >= cols) {
			return null;
		}
		int n = cols * GameMap.maxHang;
		int[] g = new int[n];
		int[] parent = new int[n];
		boolean[] open = new boolean[n];
		boolean[] closed = new boolean[n];
		for (int i = 0; i < n; i++) {
			g[i] = Integer.MAX_VALUE;
		}
		int start = startRow * cols + startCol;
		int end = endRow * cols + endCol;
		g[start] = 0;
		parent[start] = -1;
		open[start] = true;
		int[][] steps = STEPS[mode == 1 ? 1 : 0];
		while (true) {
			// Open node of lowest f = g + h; ties go to the lower h, then to the first found.
			int cur = -1, bestF = 0, bestH = 0;
			for (int i = 0; i < n; i++) {
				if (open[i]) {
					int h = Math.abs(i % cols - endCol) + Math.abs(i / cols - endRow);
					if (cur == -1 || g[i] + h < bestF || (g[i] + h == bestF && h < bestH)) {
						cur = i;
						bestF = g[i] + h;
						bestH = h;
					}
				}
			}
			if (cur == -1) {
				return null;
			}
			if (cur == end) {
				break;
			}
			open[cur] = false;
			closed[cur] = true;
			for (int k = 0; k < steps.length; k++) {
				int col = cur % cols + steps[k][0];
				int row = cur / cols + steps[k][1];
				if (!GameMap.isFloor(row, col)) {
					continue;
				}
				int next = row * cols + col;
				if (!closed[next] && g[cur] + 1 < g[next]) {
					g[next] = g[cur] + 1;
					parent[next] = cur;
					open[next] = true;
				}
			}
		}
		int[][] path = new int[g[end] + 1][];
		for (int i = end, k = path.length - 1; i != -1; i = parent[i], k--) {
			path[k] = new int[] { i % cols, i / cols };
		}
		return path;
	}

	/**
	 * Copy of arr resized by add entries at index: a negative add removes -add entries from
	 * index on (resizeArray(path, 0, -1) drops the first node), a positive one inserts empty
	 * entries there.
	 */
	public static int[][] resizeArray(int[][] arr, int index, int add) {
		int[][] tmp = new int[arr.length + add][];
		System.arraycopy(arr, 0, tmp, 0, index);
		if (add < 0) {
			System.arraycopy(arr, index - add, tmp, index, arr.length - index + add);
		} else {
			System.arraycopy(arr, index, tmp, index + add, arr.length - index);
		}
		return tmp;
	}
}
