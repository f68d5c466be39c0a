/*
 * Loads one animation set: it resolves each image name against the animation file's directory,
 * then parses each line of that file into a sequence of image indices. The constructor adds itself
 * to AnuResManager's list. release destroys the images and nulls the array, which makes isReleased
 * true so that sortVector can drop the entry.
 */
package com.ly.a13_1_3_Eng.anu;

import com.icg.framework.GlTools;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.game.GameTools;

/**
 * Description:动画数据。动画文件每行为一个动画，行内为各帧所用图片的序号（空白分隔）；
 * 图片名为同目录下的文件名。
 */
public class AnuData {
	Image[] m_aImages;
	int[][] m_an2Frames;

	public AnuData(String sFile, String[] asImages, boolean bMirror, boolean bFlip, int nFlag) {
		// Example: "anu/hero.txt" gives "anu/", and a path with no slash gives an empty prefix.
		String sDir = sFile.substring(0, sFile.lastIndexOf('/') + 1);
		m_aImages = new Image[asImages.length];
		for (int i = 0; i < asImages.length; i++) {
			m_aImages[i] = GlTools.createImage(sDir + asImages[i]);
		}
		String[] asLines = GameTools.loadResList(sFile);
		m_an2Frames = new int[asLines.length][];
		for (int i = 0; i < asLines.length; i++) {
			// A line "0 1 1 2" becomes four frames. A token that is not a number throws
			// NumberFormatException.
			String[] asFrames = asLines[i].split("\\s+");
			m_an2Frames[i] = new int[asFrames.length];
			for (int j = 0; j < asFrames.length; j++) {
				m_an2Frames[i][j] = Integer.parseInt(asFrames[j]);
			}
		}
		AnuResManager.m_vAnuData.add(this);
	}

	boolean isReleased() {
		return m_aImages == null;
	}

	void release() {
		if (m_aImages != null) {
			for (int i = 0; i < m_aImages.length; i++) {
				m_aImages[i].destroy();
			}
			// Nulling the array makes a second release do nothing.
			m_aImages = null;
		}
	}
}
