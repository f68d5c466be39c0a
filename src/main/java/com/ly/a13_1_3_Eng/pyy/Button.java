package com.ly.a13_1_3_Eng.pyy;

import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;

/**
 * Description:an image button. Its touch area is the size of its image, placed at (x, y) by
 * the anchor the same way drawImage places the image. tick() sets isAction when a release
 * (Util.rx, Util.ry) lands on the area; the caller consumes it with Util.resetKey().
 */
public class Button {
	public boolean isAction;
	private Image img;
	private int x, y, anchor;

	public Button(Image img, int x, int y, int anchor) {
		this.img = img;
		this.x = x;
		this.y = y;
		this.anchor = anchor;
	}

	public void tick() {
		isAction = Util.rx != -1 && Util.ry != -1 && isHitMe(Util.rx, Util.ry);
	}

	public void draw(GraphicsGL g) {
		if (img != null) {
			g.drawImage(img, x, y, anchor);
		}
	}

	/** Drops the image; it belongs to the screen, which destroys it itself. */
	public void destroy() {
		img = null;
	}

	public void setImg(Image img) {
		this.img = img;
	}

	/** Sets the image of a slot; a button has one image, slot 0. */
	public void setImg(int index, Image img) {
		if (index == 0)
			this.img = img;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	private int getLeft() {
		return Util.getAnchorLeft(x, img == null ? 0 : img.getWidth(), anchor);
	}

	private int getTop() {
		return Util.getAnchorTop(y, img == null ? 0 : img.getHeight(), anchor);
	}

	/** Centre of the touch area. */
	public int getCoreX() {
		return getLeft() + (img == null ? 0 : img.getWidth() / 2);
	}

	public int getCoreY() {
		return getTop() + (img == null ? 0 : img.getHeight() / 2);
	}

	public boolean isHitMe(int px, int py) {
		if (img == null)
			return false;
		return Util.isPointCollision(px, py, getLeft(), getTop(), img.getWidth(), img.getHeight());
	}
}
