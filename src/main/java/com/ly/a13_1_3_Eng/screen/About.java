/*
 * Shows a static about page: a background, a content image centred at 400,240, and a return button
 * layered over its own background button at 750,50. loadRes must run before logic, paint or
 * releaseRes, because all three use the images and buttons without null checks. Each logic tick
 * checks the return button, and a press switches to ChooseLevel. showNotify and hideNotify resume
 * and pause the main menu music.
 */
package com.ly.a13_1_3_Eng.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.tools.AudioTools;

public class About extends StandardScreen{
	private Image groundImg;//背景图片
	private Image aboutImg;
	
	
	private Button button_return_bg;//返回按钮背景按钮
	private Button button_return;//返回按钮
	private Image return_bg;//返回按钮背景图片
	private Image returnImg;//返回按钮图片

	@Override
	public void onTouchEvent(MotionEvent event) {
	}
	
	@Override
	public void onKey(KeyEvent event) {
	}
	
	
	
	@Override
	public void logic() {
		//返回按钮
		button_return.tick();
		// Only button_return is ticked. button_return_bg shares its position but is only drawn, so
		// only the front button's isAction triggers the switch.
		if (this.button_return.isAction)
		{
			m_bIsClearAll = true;
			// m_bIsClearAll is set before the new ChooseLevel screen is handed to the screen
			// manager.
			MainActivity.getScrMgr().setCurrentScreen(new ChooseLevel());
		}
	
		
	}

	@Override
	public void paint(GraphicsGL g) {
		//背景图片
		g.drawImage(groundImg, 0, 0, 4097);
		//关于图片
		g.drawImage(aboutImg, 400, 240, 65552);
		// The background button is drawn first so that the return image lands on top of it.
		button_return_bg.draw(g);
		button_return.draw(g);
	}

	@Override
	public void loadRes() {
		//背景图片
		groundImg = GlTools.createImage("Image/MainCover.png");
		//关于图片
		aboutImg=GlTools.createImage("Image/About_Content.png");
		
		//返回按钮图片
		this.returnImg=GlTools.createImage("Image/About_Back.png");
		//返回按钮背景图片
		this.return_bg=GlTools.createImage("Image/Return_Bg.png");
		//返回按钮与其背景按钮初始化
		this.button_return=new Button(returnImg, 750, 50, 65552);
		this.button_return_bg=new Button(return_bg, 750, 50, 65552);
	}

	@Override
	public void releaseRes() {
		//背景图片销毁释放
		groundImg.destroy();
		groundImg = null;
		
		//关于图片销毁释放
		aboutImg.destroy();
		aboutImg = null;
		
		//返回按钮图片销毁释放
		returnImg.destroy();
		returnImg = null;
		//返回按钮销毁释放
		button_return.destroy();
		button_return = null;
		
		// return_bg and its button are released last. A second releaseRes without a new loadRes
		// would dereference the nulled fields.
		return_bg.destroy();
		return_bg = null;
		button_return_bg.destroy();
		button_return_bg = null;
	}

	@Override
	public void hideNotify() {
		//暂停播放背景音乐
		AudioTools.pauseMusic("Music/MainMenu.mp3");
	}

	@Override
	public void showNotify() {
		//播放音乐
		AudioTools.playMusic("Music/MainMenu.mp3", true);
	}

}
