/*
 * Steps Cartoon tick by tick to check the frame count of each action, the isOver flag and the
 * frame delay.
 */
package com.ly.a13_1_3_Eng.pyy;

import static org.junit.Assert.*;

import com.icg.framework.Image;

import org.junit.Test;

public class CartoonTest {

	@Test
	public void stepsFramesThenEndsAndRestartsTheAction() throws Exception {
		Image strip = ButtonTest.image(120, 40);
		// Two actions on the same strip, with 3 and 2 frames.
		Cartoon ct = new Cartoon(new Image[] { strip, strip }, new int[] { 3, 2 });
		assertEquals(3, ct.getMaxCurFrameNum());
		ct.tick();
		ct.tick();
		assertEquals(2, ct.getCurFrameNum());
		assertFalse(ct.isOver);
		// The third tick wraps frame 2 back to 0 and sets isOver.
		ct.tick();
		assertTrue(ct.isOver);
		assertEquals(0, ct.curFrameNum);
		// it keeps playing; isOver stays until cleared
		ct.tick();
		assertEquals(1, ct.curFrameNum);
		assertTrue(ct.isOver);

		// setAction resets the frame and clears isOver.
		ct.setAction(1);
		assertEquals(1, ct.getCurAction());
		assertEquals(0, ct.curFrameNum);
		assertFalse(ct.isOver);
		assertEquals(2, ct.getMaxCurFrameNum());
	}

	@Test
	public void delayHoldsEachFrame() throws Exception {
		Cartoon ct = new Cartoon(ButtonTest.image(80, 40), 2);
		// With a delay of 1, each frame lasts two ticks, so two frames end after four ticks.
		ct.setDelay(1);
		ct.tick();
		assertEquals(0, ct.curFrameNum);
		ct.tick();
		assertEquals(1, ct.curFrameNum);
		ct.tick();
		ct.tick();
		assertTrue(ct.isOver);
	}
}
