package com.ly.a13_1_3_Eng.tools;

import java.util.Random;

/**
 * Description:random numbers for the game.
 */
public class MathTools {
	private static final Random RANDOM = new Random();

	/** A random int from min to max, both included. */
	public static int getRandom(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
