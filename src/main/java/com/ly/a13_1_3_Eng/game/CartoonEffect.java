package com.ly.a13_1_3_Eng.game;

import com.ly.a13_1_3_Eng.pyy.Cartoon;

/**
 * One cartoon effect that GameGround keeps in its list: where it plays, its effect type, and the
 * cartoon that GameGround.addEffect gives it for that type.
 */
public class CartoonEffect {
	public Cartoon ct;
	public int x;
	public int y;
	public int type;

	public CartoonEffect(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
