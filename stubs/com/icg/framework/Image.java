/*
 * Stand-in for the engine's GL texture image (com.icg.framework, not part of this project).
 * It holds no texture: only the asset path and the real pixel size of the asset, which the game
 * logic reads for hit areas, frame strips and scroll bounds.
 */
package com.icg.framework;

public class Image {
	private final String path;
	private final int width;
	private final int height;

	Image(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Frees the texture; this stand-in holds none. */
	public void destroy() {
	}

	public String toString() {
		return path + " " + width + "x" + height;
	}
}
