package com.ly.a13_1_3_Eng.game;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.pyy.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Description:drawing of numbers from digit strips, and asset name lists
 */
public class GameTools {

	/**
	 * Draws a number at 100% scale; see the overload with scale.
	 */
	public static void drawNum(GraphicsGL g, Image img, boolean isFrame, int num, int frames,
			int x, int y, int anchor) {
		drawNum(g, img, isFrame, num, frames, x, y, 100, anchor);
	}

	/**
	 * Draws a number from a strip of frames equal frames side by side, frame d showing digit d.
	 * With isFrame false the digits of num are drawn in a row; with isFrame true num is the
	 * 1-based number of one frame to draw alone (13 of a 13-frame strip is its last frame), as
	 * GameGround draws its sign symbols. The row is placed by anchor (LEFT 1, HCENTER 16,
	 * RIGHT 256, TOP 4096, VCENTER 65536, BOTTOM 1048576) at x, y and scaled by scale percent.
	 */
	public static void drawNum(GraphicsGL g, Image img, boolean isFrame, int num, int frames,
			int x, int y, int scale, int anchor) {
		int w = img.getWidth() / frames;
		int h = img.getHeight();
		String digits = String.valueOf(Math.abs(num));
		int count = isFrame ? 1 : digits.length();
		int sw = w * scale / 100;
		int sh = h * scale / 100;
		int left = Util.getAnchorLeft(x, count * sw, anchor);
		int top = Util.getAnchorTop(y, sh, anchor);
		for (int i = 0; i < count; i++) {
			int frame;
			if (isFrame) {
				frame = Math.max(0, Math.min(num - 1, frames - 1));
			} else {
				frame = digits.charAt(i) - '0';
			}
			// Each frame is drawn by its centre, so a scaled frame grows around its own place.
			int cx = left + i * sw + sw / 2;
			int cy = top + sh / 2;
			if (scale == 100) {
				g.drawRegion(img, frame * w, 0, w, h, 0, cx, cy, 65552);
			} else {
				GlTools.drawRegion(g, img, frame * w, 0, w, h, 65552, cx, cy, false, 0, scale);
			}
		}
	}

	/**
	 * Reads the lines of an asset text file (a name list, or an animation's frame lines), trimmed;
	 * blank lines are skipped. A missing file fails loudly, as a missing image does.
	 */
	public static String[] loadResList(String assetPath) {
		Vector<String> names = new Vector<String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(MainActivity
					.getInstance().getAssets().open(assetPath), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0) {
						names.add(line);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing asset list: " + assetPath, e);
		}
		return names.toArray(new String[names.size()]);
	}
}
