/*
 * Declares the screen manager that screens reach through MainActivity.getScrMgr(). The shown
 * screens call setCurrentScreen with a freshly built screen and call openConcussionScreen. The
 * remaining methods cover graphics access, logic timers, frame rate, refresh, screen-switch and
 * interrupt flags, assets, dialogs, shaking and the shop. A logic loop built on getFPS and setFPS
 * ticks every 1000 / fps ms, so 25 fps gives a 40 ms tick.
 */
package com.ly.a13_1_3_Eng.screen;

import android.content.res.AssetManager;
import android.graphics.Paint;

import com.icg.framework.GraphicsGL;
import com.ly.a13_1_3_Eng.element.StandardElement;

/**
 * 屏幕管理接口类
 */
public interface ScrMgr {
	/****************************** 以下屏幕相关 *********************************/
	/**
	 * 设置当前画面
	 * 根据传入的scr设置
	 * 
	 * @param scr
	 */
	public void setCurrentScreen(StandardScreen scr);

	/**
	 * 设置当前画面
	 * 根据传入的scr设置
	 * 
	 * @param scr
	 */
	public void setCurrentScreen(StandardScreen scr, boolean bIsShowLoad);

	/**
	 * 获取当前画面
	 */
	public StandardScreen getCurrScreen();

	/*********************************** 以下绘图相关 ***********************************/
	/**
	 * 获取画笔
	 */
	public GraphicsGL getGraphics();

	public Paint getPaint();

	/**
	 * 动态化图片、声音
	 */
	public void dynamicRes(StandardElement e, int nResstatus);

	/****************************** 以下时间线程相关 ********************************/
	/**
	 * 暂停定时器
	 */
	public void timerInterrupt();

	/**
	 * 恢复定时器
	 */
	public void timerResume();

	/**
	 * 获取时间
	 */
	public long getTimer();

	public long getAppTimer();

	/**
	 * 重置定时器
	 */
	public void resetTimer();

	/********************************** 以下帧率相关 *************************************/
	public int getFPS();
	/**
	 * Pairs with getFPS. The logic loop runs one tick every 1000 / fps ms.
	 */
	public void setFPS(int fps);

	/**************************** 以下一般属性相关 ***************************************/
	public void exit();

	public void exit(boolean flag);

	/**
	 * isRefresh and setRefresh read and write one flag, and forceRefresh is the separate entry
	 * point next to them.
	 */
	public void forceRefresh();
	public boolean isRefresh();
	public void setRefresh(boolean flag);

	/**
	 * This flag pair, and the interrupt pair below it, expose state that the screen manager holds
	 * and screens can query or set.
	 */
	public boolean isSwitchScreen();
	public void setSwitchScreen(boolean flag);
	
	public boolean isInterrupt();
	public void setInterrupt(boolean flag);

	/****************************** 以下资源相关 ********************************/

	public AssetManager getAssetManager();

	/******************************** 以下对话框相关 **************************************/
	/*打开对话框*/
	public void showDiaLog(StandardScreen dialog);
	/*移除对话框*/
	public void removeDialog();
	public boolean inConcussionScreen();
	/**
	 * MainMenu calls this once, on the frame where its title animation reaches full size.
	 */
	public void openConcussionScreen();
	/**
	 * Returns the shop screen itself, whereas openShop and closeShop only show or hide it.
	 */
	public Shop getShopScreen();

	/***************************** 以下震动相关 ******************************************/
	public void setConcussion(long time);

	/***************************** 以下商店相关*******************************************/
	public void openShop();
	public void closeShop();
}
