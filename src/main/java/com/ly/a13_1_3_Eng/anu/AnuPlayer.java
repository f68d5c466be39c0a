/*
 * Plays one frame list of an AnuData and draws that frame's image. setAnuData and setAnimation
 * come before update and paint. setAnimation restarts at frame 0, and each update advances one
 * frame.
 */
package com.ly.a13_1_3_Eng.anu;

import com.icg.framework.GraphicsGL;

/**
 * Description:动画播放器。setAnimation 的循环参数为 -1 时循环播放，否则停在最后一帧。
 */
public class AnuPlayer {
	private AnuData m_oData;
	private int m_nAnimation;
	private int m_nFrame;
	private int m_nLoop;

	public void setAnuData(AnuData oData) {
		m_oData = oData;
	}

	public void setAnimation(int nAnimation, int nLoop) {
		m_nAnimation = nAnimation;
		m_nLoop = nLoop;
		m_nFrame = 0;
	}

	public int getAnimationCnt() {
		return m_oData.m_an2Frames.length;
	}

	public int getFrameCnt() {
		return m_oData.m_an2Frames[m_nAnimation].length;
	}

	public void update() {
		// With 4 frames and loop -1 the frames go 0,1,2,3,0. With any other loop value they stop
		// at 3.
		if (m_nFrame < getFrameCnt() - 1) {
			m_nFrame++;
		} else if (m_nLoop == -1) {
			m_nFrame = 0;
		}
	}

	public void paint(GraphicsGL g, int x, int y) {
		// 65552 is HCENTER 16 plus VCENTER 65536, so the image is centred on x, y.
		g.drawImage(m_oData.m_aImages[m_oData.m_an2Frames[m_nAnimation][m_nFrame]], x, y, 65552);
	}

	public void destroyAll() {
		if (m_oData != null) {
			// This releases the AnuData itself, so any other player holding the same data loses
			// its images too.
			m_oData.release();
			m_oData = null;
		}
	}
}
