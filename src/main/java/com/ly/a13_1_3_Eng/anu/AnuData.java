package com.ly.a13_1_3_Eng.anu;

import com.icg.framework.GlTools;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Description:动画数据。动画文件每行为一个动画，行内为各帧所用图片的序号（空白分隔）；
 * 图片名为同目录下的文件名。
 */
public class AnuData {
	Image[] m_aImages;
	int[][] m_an2Frames;

	public AnuData(String sFile, String[] asImages, boolean bMirror, boolean bFlip, int nFlag) {
		String sDir = sFile.substring(0, sFile.lastIndexOf('/') + 1);
		m_aImages = new Image[asImages.length];
		for (int i = 0; i < asImages.length; i++) {
			m_aImages[i] = GlTools.createImage(sDir + asImages[i]);
		}
		Vector<int[]> tmp_vAnimations = new Vector<int[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(MainActivity.getInstance()
					.getAssets().open(sFile)));
			String sLine;
			while ((sLine = in.readLine()) != null) {
				if (sLine.trim().length() == 0) {
					continue;
				}
				String[] asFrames = sLine.trim().split("\\s+");
				int[] anFrames = new int[asFrames.length];
				for (int i = 0; i < asFrames.length; i++) {
					anFrames[i] = Integer.parseInt(asFrames[i]);
				}
				tmp_vAnimations.add(anFrames);
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("missing animation: " + sFile, e);
		}
		m_an2Frames = tmp_vAnimations.toArray(new int[tmp_vAnimations.size()][]);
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
			m_aImages = null;
		}
	}
}
