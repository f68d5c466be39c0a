/*
 * Tracks every AnuData that has been constructed, so entries whose images were released can be
 * pruned.
 */
package com.ly.a13_1_3_Eng.anu;

import java.util.Vector;

/**
 * Description:动画数据管理，记录已加载的动画数据
 */
public class AnuResManager {
	static Vector<AnuData> m_vAnuData = new Vector<AnuData>();

	/** 整理列表，去掉已释放的动画数据 */
	public static void sortVector() {
		// Walking backwards keeps each removal from shifting entries that have not been checked
		// yet.
		for (int i = m_vAnuData.size() - 1; i > -1; i--) {
			if (m_vAnuData.get(i).isReleased()) {
				m_vAnuData.remove(i);
			}
		}
	}
}
