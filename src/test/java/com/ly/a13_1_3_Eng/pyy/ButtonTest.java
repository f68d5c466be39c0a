/*
 * Checks button hit areas and when a button reports an action. It builds images through Image's
 * non-public (String, int, int) constructor and writes touch positions straight into Util's static
 * fields.
 */
package com.ly.a13_1_3_Eng.pyy;

import static org.junit.Assert.*;

import com.icg.framework.Image;

import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Test;

public class ButtonTest {

	/** An engine image of the given size (the stand-in's constructor is package-private). */
	static Image image(int w, int h) throws Exception {
		Constructor<Image> c = Image.class.getDeclaredConstructor(String.class, int.class, int.class);
		c.setAccessible(true);
		return c.newInstance("test", w, h);
	}

	/**
	 * Clears touch state, sets only a release point and runs one tick, so isAction reflects that
	 * release alone.
	 */
	private static boolean actsOnRelease(Button b, int x, int y) {
		Util.resetKey();
		Util.rx = x;
		Util.ry = y;
		b.tick();
		return b.isAction;
	}

	/**
	 * Util's touch fields are static, so they are cleared for the next test.
	 */
	@After
	public void clearTouch() {
		Util.resetKey();
	}

	@Test
	public void centredButtonActsOnReleaseOnItOnly() throws Exception {
		// A 100×40 area centred on (400, 357) spans x 350..449 and y 337..376. (351, 338) is
		// inside; (300, 357) and (400, 380) are not.
		Button b = new Button(image(100, 40), 400, 357, 65552);
		assertTrue(actsOnRelease(b, 400, 357));
		assertTrue(actsOnRelease(b, 351, 338));
		assertFalse(actsOnRelease(b, 300, 357));
		assertFalse(actsOnRelease(b, 400, 380));
		// a press alone is no action, and no touch clears it
		Util.resetKey();
		Util.px = 400;
		Util.py = 357;
		b.tick();
		assertFalse(b.isAction);
		assertEquals(400, b.getCoreX());
		assertEquals(357, b.getCoreY());
	}

	@Test
	public void anchorPlacesTheArea() throws Exception {
		// right-top at (788,12): area x 748..787, y 12..51
		Button pause = new Button(image(40, 40), 788, 12, 4352);
		assertTrue(pause.isHitMe(760, 30));
		assertFalse(pause.isHitMe(790, 30));
		assertFalse(pause.isHitMe(760, 5));
		// bottom-centre at (100,450): area x 80..119, y 420..449
		Button skill = new Button(image(40, 30), 100, 450, 1048592);
		assertTrue(skill.isHitMe(85, 425));
		assertFalse(skill.isHitMe(85, 455));
		// setPos moves the area. The old point misses, and a release at (300, 440) acts.
		skill.setPos(300, 450);
		assertFalse(skill.isHitMe(85, 425));
		assertTrue(actsOnRelease(skill, 300, 440));
	}
}
