package com.ly.a13_1_3_Eng.pyy;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;

/**
 * Description:frame animation. Each action has one image, a strip of actionFrameNums[action]
 * frames of equal width laid side by side. tick() steps one frame (after delay extra ticks);
 * after the last frame it starts the action again at frame 0 and sets isOver, which stays set
 * until the caller clears it or sets an action.
 */
public class Cartoon {
	// Tint of each colour type: 0 none, 1 hit flash, 2 green, 3 blue, 4 yellow, 5 red
	private static final int[] COLOR_TYPE = { 0xffffffff, 0xffff0000, 0xff40ff40, 0xff4080ff,
			0xffffff40, 0xffff8080 };

	public boolean isOver;
	public boolean isDraw = true;
	public int curFrameNum;
	public int curAction;
	public int[] actionFrameNums;
	private Image[] imgs;
	private int x, y;
	private int anchor = 65552;
	private int alpha = 255;
	private int color = 0xffffffff;
	private boolean mirror;
	private int rotate;
	private int scale = 100;
	private int delay;
	private int delayCount;

	/** One action: a strip of frames. */
	public Cartoon(Image img, int frames) {
		this(new Image[] { img }, new int[] { frames });
	}

	/** One image strip and frame count per action. */
	public Cartoon(Image[] imgs, int[] actionFrameNums) {
		setData(imgs, actionFrameNums);
	}

	/** Replaces the actions and restarts at action 0, frame 0. */
	public void setData(Image[] imgs, int[] actionFrameNums) {
		this.imgs = imgs;
		this.actionFrameNums = actionFrameNums;
		delay = 0;
		setAction(0);
	}

	/** Starts an action from its first frame, even when it is the current one. */
	public void setAction(int action) {
		curAction = action;
		curFrameNum = 0;
		delayCount = 0;
		isOver = false;
	}

	public int getCurAction() {
		return curAction;
	}

	public int getCurFrameNum() {
		return curFrameNum;
	}

	/** Number of frames of the current action. */
	public int getMaxCurFrameNum() {
		return actionFrameNums[curAction];
	}

	public void setCurFrameNum(int frame) {
		curFrameNum = frame;
	}

	public void tick() {
		if (delayCount < delay) {
			delayCount++;
			return;
		}
		delayCount = 0;
		curFrameNum++;
		if (curFrameNum >= actionFrameNums[curAction]) {
			curFrameNum = 0;
			isOver = true;
		}
	}

	/**
	 * Draws the current frame at the position, placed by the anchor, mirrored, rotated (degrees)
	 * and scaled (percent) about that point, with the alpha and the tint.
	 */
	public void draw(GraphicsGL g) {
		if (!isDraw || imgs == null)
			return;
		Image img = imgs[curAction];
		if (img == null)
			return;
		int w = img.getWidth() / actionFrameNums[curAction];
		g.setAlpha(alpha);
		g.setColor(color);
		GlTools.drawRegion(g, img, curFrameNum * w, 0, w, img.getHeight(), anchor, x, y, mirror, rotate, scale);
		g.setColor(0xffffffff);
		g.setAlpha(255);
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	/** Tints with an ARGB colour. */
	public void setColor(int color) {
		this.color = color;
	}

	/** Tints with the colour of a type (see COLOR_TYPE). */
	public void setColorType(int type) {
		this.color = COLOR_TYPE[type];
	}

	/** Extra ticks each frame is held for; 0 steps a frame on every tick. */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	/** Rotation in degrees. */
	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	/** Scale in percent, 100 = natural size. */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/** Drops the images; they belong to the caller, which destroys them itself. */
	public void destroy() {
		imgs = null;
	}
}
