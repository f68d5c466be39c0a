/*
 * Stand-in for the engine's 2D-on-GL canvas (com.icg.framework, not part of this project).
 * It is no renderer: drawing calls draw nothing. It keeps only what callers read back: the
 * context that images load from and the font size that gives the font height.
 */
package com.icg.framework;

import android.content.Context;

public class GraphicsGL {
	private static Context s_context;

	private int fontSize = 16;

	public GraphicsGL(Context context) {
		s_context = context;
	}

	static Context context() {
		if (s_context == null) {
			throw new IllegalStateException("GraphicsGL has not been created");
		}
		return s_context;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
	}

	public void drawRegion(Image img, int x, int y, boolean mirror, float angle, float scale) {
	}

	public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y,
			int anchor) {
	}

	public void fillRect(int x, int y, int w, int h) {
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
	}

	public void drawString(String str, int x, int y, int anchor) {
	}

	public void setAlpha(int alpha) {
	}

	public void setColor(int color) {
	}

	public void translate(int x, int y) {
	}

	public void setFontSize(int size) {
		fontSize = size;
	}

	public int getFontHeight() {
		return fontSize;
	}

	public void update() {
	}

	/** Releases the textures (the GL context is going away); this stand-in holds none. */
	public void gcImages() {
	}

	/** Reloads the textures after the surface was recreated; this stand-in holds none. */
	public void reLoadImages() {
	}
}
