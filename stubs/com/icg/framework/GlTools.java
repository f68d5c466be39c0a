/*
 * Stand-in for the engine's GL helpers (com.icg.framework, not part of this project).
 * createImage reads the asset's real pixel size and fails loudly when the asset is missing;
 * the draw calls draw nothing (this stand-in is no renderer).
 */
package com.icg.framework;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class GlTools {

	public static Image createImage(String assetPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			InputStream in = GraphicsGL.context().getAssets().open(assetPath);
			try {
				BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing image asset: " + assetPath, e);
		}
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			throw new IllegalStateException("unreadable image asset: " + assetPath);
		}
		return new Image(assetPath, opts.outWidth, opts.outHeight);
	}

	public static void drawRegion(GraphicsGL g, Image img, int x, int y, boolean mirror,
			float angle, float scale) {
	}

	public static void drawRegion(GraphicsGL g, Image img, int sx, int sy, int w, int h,
			int anchor, int x, int y, boolean mirror, int angle, int scale) {
	}
}
