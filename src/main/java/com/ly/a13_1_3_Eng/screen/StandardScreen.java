/*
 * Abstract base for game screens: subclasses supply paint, logic, onTouchEvent and onKey, and
 * inherit status tracking and resource loading. initAll and destroyAll route loading and release
 * through the screen manager's dynamicRes when DeviceConfig.SUPPORT_GL is set, and otherwise call
 * loadRes or releaseRes directly.
 */
package com.ly.a13_1_3_Eng.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GraphicsGL;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.element.StandardElement;
import com.ly.a13_1_3_Eng.listener.AcceptedEvent;
import com.ly.a13_1_3_Eng.tools.DeviceConfig;

/**
* 
* 屏幕的标准父类。所有屏幕需要继承此类，此类实现一些基本操作。
* 屏幕在整个游戏过程中使用频繁，有很多基本的屏幕含义及其操作不同，
* 所以制定一个统一的标准，所有屏幕继承。
* 
*/

public abstract class StandardScreen extends StandardElement implements AcceptedEvent
{
	// ====== 固定参数 ======
	public int m_nStatus = 0; //该对象的状态（运行状态）
	public int m_nOldStatus = 0; //上一个程序状态
	public int m_nFrameCounter = 0; //记录渲染次数
	
	public long m_lTimer = 0; //当前时间
	public boolean m_bIsLoading = true; //是否正在进行更新，一开始处理loading状态
	
	public boolean m_bIsClearAll = false; //是否清空屏幕操作
	public boolean m_bIsInterrupt = false;
	public StandardScreen m_oReturnScreen = null;
	
	public abstract void paint(GraphicsGL g);
	// ====== Run ======
	/** 初始化 */
	public void initAll() 
	{	
		// With GL, the screen manager is asked to load resources, tagged RES_LOAD; otherwise
		// loadRes runs at once on the calling thread.
		if(DeviceConfig.SUPPORT_GL == true)
		{
			MainActivity.getScrMgr().dynamicRes(this, RES_LOAD);
		}
		else
		{
			loadRes();
		}
	}

	/** 卸载 */
	public void destroyAll() 
	{
		if(DeviceConfig.SUPPORT_GL == true)
		{
			MainActivity.getScrMgr().dynamicRes(this, RES_RELEASE);
		}
		else
		{
			releaseRes();
		}
	}
	
	/** 重置 */
	public void resetAll() {}
	/** 丢焦 */
	public void hideNotify() {}
	/** 回焦 */
	public void showNotify() {}
	
	/** 跑动 */
	public abstract void logic();
	/** 触笔 */
	public abstract void onTouchEvent(MotionEvent event);
	/** 输入 */
	public abstract void onKey(KeyEvent event);
	
	/** 设置状态 */
	public void setStatus(int nStatus)
	{
		// Saves the current value first so the previous state survives: setStatus(2) called from
		// status 1 leaves m_nOldStatus = 1 and m_nStatus = 2.
		m_nOldStatus = m_nStatus;
		m_nStatus = nStatus;
	}
	
	public void acceptedEvent(Object oEvent)
	{
		
	}
}
