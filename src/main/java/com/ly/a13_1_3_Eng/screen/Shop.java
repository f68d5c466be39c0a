/*
 * Shows a modal shop over a dimmed 800x480 screen, with eleven item buttons and a success
 * animation. Each frame, logic reads input according to smallState and paint draws the scene. When
 * an item is tapped, setBuy registers this shop as MainActivity.paySuccess and posts a message;
 * PaySuccess then credits Data.gold or the Data.pro counters, plays a sound, starts the success
 * effect and saves. loadRes must run before logic, paint or releaseRes, because every image and
 * button is created there. loadRes also creates loadThread, which startThreadLoading starts to
 * keep refreshing the screen manager while a screen switch is pending.
 */
package com.ly.a13_1_3_Eng.screen;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.icg.framework.GlTools;
import com.icg.framework.GraphicsGL;
import com.icg.framework.Image;
import com.ly.a13_1_3_Eng.MainActivity;
import com.ly.a13_1_3_Eng.game.Data;
import com.ly.a13_1_3_Eng.pay.PaySuccess;
import com.ly.a13_1_3_Eng.pyy.Button;
import com.ly.a13_1_3_Eng.pyy.Util;
import com.ly.a13_1_3_Eng.tools.AudioTools;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 *游戏的商店界面。
 */
public class Shop extends StandardScreen implements Runnable,PaySuccess{
	/**
	 * Twelve images: entries 0 to 10 back the eleven item buttons, and entry 11 replaces slot 0 in
	 * the evening (see paint).
	 */
	private Image[] jewelImg = new Image[12];
	private Image goldBlack,gunImg,light,closeImg,closeImg2,goldNumImg,jewelBlock,goldImg;
	Image goldButton,goldButton2,loading,loadPoint,loadimg;
	
	//商品信息
	public static final int SHOP_BAG = 0,SHOP_GOLD1 = 1,SHOP_GOLD2 = 2,SHOP_JEWEL1 = 3,SHOP_GUN = 4,SHOP_JEWEL2 = 4;
	/**
	 * Identity map from button position to purchase index, so tapping button 5 sets curBuyIndex to
	 * 5.
	 */
	public static final int[] SHOP_JEWEL = new int[]{0,1,2,3,4,5,6,7,8,9,10};
	private int curBuyIndex;
	public static final int[] PRICE_SHOP = new int[]{8,2,8,3,10};
	/**
	 * Gold amounts that PaySuccess grants for pay indices 2, 3 and 6 (2000, 4000 and 10000).
	 */
	public static final int[] REWARD_SHOP = new int[]{2000,4000,10000};
	public static final int REWARD_JEWEL = 200;
	
	private Button button_close,button_close2,button_gold,button_cancel,button_confirm,button_firstShop;
	private Button[] button_jewel = new Button[11];
	
	private int hour;
	private Image buyStr[] = new Image[5];
	private Image cancelImg,confirmImg,smallBlock;
	
	//购买成功效果
	public Image successBlock,buySuccess,sjSuccess;
	/**
	 * The success overlay starts at double size and shrinks toward 1 before it fades;
	 * setBuySuccess restores these start values.
	 */
	private float successScale = 2;
	private int successAlpha = 255,setX = -90,setY = -8;
	
	public Image bigBlock;
	/**
	 * Index into Data.blockScial, advanced once per painted frame until the backdrop reaches its
	 * final scale.
	 */
	public int blockScialIndex;
	private Image firstShop,firstShop2,firstSuccessStr,firstStr;
	private boolean isFirstBuySuccess = false,isBuySuccess;
	private int successAlpha2 = 255,angle;
	
	public int loadTime;
	public int tipsIndex = 0;
	
	private int m_nFPS = 20;
	/**
	 * 1000 / 20 = 50 ms per loading-thread frame.
	 */
	private int m_nIntervalFPS = 1000 / m_nFPS;
	
	private int count;
	private Thread loadThread;
	
	/**
	 * 处理商店按钮的逻辑：关闭商店、选择商品、确认或取消购买。
	 */
	public void logic()
	{
		// STATE_SMALL_OPEN is the confirm dialog. A touch outside smallBlock, centred at
		// (400,240), closes it; for example, a 300x200 block spans x 250..550 and y 140..340. A px
		// or py of -1 means no touch is pending.
		if(smallState == STATE_SMALL_OPEN)
		{
			System.out.println("88888888888888888888888888888888进入了咧1");
			int w = smallBlock.getWidth();
			int h = smallBlock.getHeight();
			if(Util.px != -1 && Util.py != -1 && !Util.isPointCollision(Util.px, Util.py, 400-w/2, 240-h/2, w, h))
			{
				smallState = STATE_SMALL_CLOSE;
				// Consumes the touch so the buttons ticked after this do not act on it as well.
				Util.resetKey();
			}
			button_close2.tick();
			if(button_close2.isAction)
			{
				smallState = STATE_SMALL_CLOSE;
				System.out.println("=============================guanbi2");
				Util.resetKey();
			}
			
			button_confirm.tick();
			if(button_confirm.isAction)
			{
				// Confirming here credits the reward directly from curBuyIndex and does not go
				// through setBuy or PaySuccess.
				switch(curBuyIndex)
				{
				case SHOP_BAG:
					MobclickAgent.onEvent(MainActivity.getInstance(), "Buy1");
					Data.gold += REWARD_SHOP[curBuyIndex];
					Data.jewel += REWARD_JEWEL;
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
					Data.saveData();
					break;
				case SHOP_GOLD1:
					MobclickAgent.onEvent(MainActivity.getInstance(), "Buy2");
					Data.gold += REWARD_SHOP[curBuyIndex];
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
					Data.saveData();
					break;
				case SHOP_GOLD2:
					MobclickAgent.onEvent(MainActivity.getInstance(), "Buy3");
					Data.gold += REWARD_SHOP[curBuyIndex];
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
					Data.saveData();
					break;
				case SHOP_JEWEL1:
					MobclickAgent.onEvent(MainActivity.getInstance(), "Buy4");
					Data.jewel += REWARD_SHOP[curBuyIndex];
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
					Data.saveData();
					break;
				case SHOP_JEWEL2:
					MobclickAgent.onEvent(MainActivity.getInstance(), "Buy5");
					Data.jewel += REWARD_SHOP[curBuyIndex];
					AudioTools.playSound("Sound/Buy.mp3", 0);
					setBuySuccess();
					Data.saveData();
					break;
				}
				// The dialog closes after any confirm, whether or not a case matched.
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
			button_cancel.tick();
			if(button_cancel.isAction)
			{
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
			
		}else if(smallState == STATE_FIRST_OPEN){
			System.out.println("88888888888888888888888888888888进入了咧2");
			int w = smallBlock.getWidth();
			int h = smallBlock.getHeight();
			if(Util.px != -1 && Util.py != -1 && !Util.isPointCollision(Util.px, Util.py, 400-w/2, 240-h/2, w, h))
			{
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
			button_close2.tick();
			if(button_close2.isAction)
			{
				smallState = STATE_SMALL_CLOSE;
				System.out.println("关闭2");
				Util.resetKey();
			}
			
			button_confirm.tick();
			if(button_confirm.isAction)
			{
				smallState = STATE_SMALL_CLOSE;
				Util.resetKey();
			}
		}else
		{
			button_close.tick();
			if(button_close.isAction)
			{
				System.out.println("关闭");
				MainActivity.getScrMgr().closeShop();
				Util.resetKey();
			}
			
			for(int i=0;i<button_jewel.length;i++)
			{
				button_jewel[i].tick();
				if(button_jewel[i].isAction)
				{
					curBuyIndex = SHOP_JEWEL[i];
					setBuy();
					Util.resetKey();
				}
			}
		}
	}
	
	public void onTouchEvent(MotionEvent event)
	{
		
	}

	public void onKey(KeyEvent event)
	{
		
	}
	
	public void setBuy()
	{
		// Registers this shop before the message goes out, so a payment result can reach
		// PaySuccess on this instance.
		MainActivity.paySuccess = this;
		// Copies curBuyIndex 0..10 into MainActivity.m_nPayIdx unchanged; any other value leaves
		// m_nPayIdx as it was.
		switch(curBuyIndex)
		{
		case 0:
			MainActivity.m_nPayIdx = 0;
			System.out.println("lmttest____________setbuy_大礼包");
			break;
		case 1:
			MainActivity.m_nPayIdx = 1;
			System.out.println("lmttest____________setbuy_小金币");
			break;
		case 2:
			MainActivity.m_nPayIdx = 2;
			System.out.println("lmttest____________setbuy_大金币");
			break;
		case 3:
			MainActivity.m_nPayIdx = 3;
			System.out.println("lmttest____________setbuy_小钻石");
			break;
		case 4:
			MainActivity.m_nPayIdx = 4;
			System.out.println("lmttest____________setbuy_大钻石");
			break;
		case 5:
			MainActivity.m_nPayIdx = 5;
			break;
		case 6:
			MainActivity.m_nPayIdx = 6;
			break;
		case 7:
			MainActivity.m_nPayIdx = 7;
			break;
		case 8:
			MainActivity.m_nPayIdx = 8;
			break;
		case 9:
			MainActivity.m_nPayIdx = 9;
			break;
		case 10:
			MainActivity.m_nPayIdx = 10;
			break;
		}
		
		// Hands the purchase to MainActivity as a Message with what = 3.
		Message msg = new Message();
		msg.what = 3;
		MainActivity.sendMessage(msg);
	}
	
	private final static int STATE_SMALL_CLOSE 		= 0;
	private final static int STATE_SMALL_OPENING 	= 1;
	private final static int STATE_SMALL_OPEN 		= 2;
	private final static int STATE_FIRST_OPEN 		= 3;
	
	/**
	 * Starts at 0 (STATE_SMALL_CLOSE), so a new shop opens on the item grid.
	 */
	private int smallState;
	
	public Shop()
	{
	}
	
	/**
	 * 渲染商店界面。背景块先按blockScialIndex逐帧放大，放大完成后
	 * 再绘制关闭按钮、商品按钮和购买成功效果。
	 */
	public void paint(GraphicsGL g)
	{
		// Frame counter, wrapped to 0 once it passes 9999999.
		count++;
		if(count>9999999)
		{
			count = 0;
		}
		// Alpha 0x91 gives a translucent black layer over the whole 800x480 view.
		g.setColor(0x91000000);
		g.fillRect(0, 0, 800, 480);
		g.setColor(0xffffffff);
		g.drawRegion(bigBlock, 400, 240, false, 0, Data.blockScial[blockScialIndex]);
		// Grow-in: each frame draws bigBlock at the next scale and returns early, so buttons
		// appear only once the last scale in the table is reached. With n entries that takes n-1
		// frames.
		if(blockScialIndex < Data.blockScial.length-1)
		{
			blockScialIndex++;
			return;
		}
		
		button_close.draw(g);
		
		// The hour is read every frame. For hours 20 to 23 (hour > 19 and <= 23), slot 0 shows
		// jewelImg[11]; otherwise setImg puts jewelImg[0] back.
		Calendar cal=Calendar.getInstance();
		hour=cal.get(Calendar.HOUR_OF_DAY);
		for(int i=0;i<button_jewel.length;i++)
		{
			if(i == 0)
			{
				if(hour<=23&&hour>19)
				{
					button_jewel[0] = new Button(jewelImg[jewelImg.length-1],220,150,65552);
					button_jewel[i].draw(g);
				}else{
					button_jewel[i].setImg(0,jewelImg[i]);
					button_jewel[i].draw(g);
				}
			}else{
				button_jewel[i].setImg(0,jewelImg[i]);
				button_jewel[i].draw(g);
			}
		}
		
		// Drawn last so it sits above the buttons.
		drawSuccessEffect(g);
	}
	
	/**
	 * Restarts the effect from full opacity and double scale, even if one is already playing.
	 */
	public void setBuySuccess()
	{
		isBuySuccess = true;
		successAlpha = 255;
		successScale = 2;
	}
	
	public void setFirstbuySuccess()
	{
		isFirstBuySuccess = true;
		successAlpha2 = 255;
	}
	
	/**
	 * Scale falls by 0.2 per frame from 2 until it drops below 1, then it is clamped to 1. After
	 * that, alpha falls by 11 per frame: 255 - 11*24 = -9, so the 24th fade step ends the effect
	 * and resets alpha to 255.
	 */
	private void drawSuccessEffect(GraphicsGL g)
	{
		if(isBuySuccess)
		{
			g.setAlpha(successAlpha);
			GlTools.drawRegion(g, successBlock, 400, 240, false, 0, successScale);
			GlTools.drawRegion(g, buySuccess, 400, 240, false, 0, successScale);
			successScale = successScale-(float)0.2;
			if(successScale<1)
			{
				successScale = 1;
				successAlpha = successAlpha-11;
				if(successAlpha<=0)
				{
					isBuySuccess = false;
					successAlpha = 255;
				}
			}
			// Restores opaque drawing so later draws are not faded.
			g.setAlpha(255);
		}
	}
	
	/**
	 * loadTime % 4 cycles through zero, one, two and three dots at x 740, 760 and 780, advancing
	 * one step per call.
	 */
	public void paintLoading(GraphicsGL g)
	{
		g.drawImage(loadimg,400, 240, 65552);
		g.drawImage(loading,630,440,65552);
		if(loadTime%4!=0)
		{
			if(loadTime%4==1)
			{
				g.drawImage(loadPoint,740,450,65552);
			}else if(loadTime%4==2){
				g.drawImage(loadPoint,740,450,65552);
				g.drawImage(loadPoint,760,450,65552);
			}else{
				g.drawImage(loadPoint,740,450,65552);
				g.drawImage(loadPoint,760,450,65552);
				g.drawImage(loadPoint,780,450,65552);
			}
		}
		loadTime++;
		if(loadTime>99999999)
		{
			loadTime = 0;
		}
		
	}
	
	/**
	 * Creates loadThread without starting it; all images load synchronously on the caller's
	 * thread.
	 */
	public void loadRes()
	{
		loadThread = new Thread(this);
		System.out.println("loadShop");
		loading = GlTools.createImage("Image/Loading.png");
		loadPoint = GlTools.createImage("Image/LoadPoint.png");
		loadimg = GlTools.createImage("Image/MainCover.png");
		
		firstShop = GlTools.createImage("Image/FirstShop.png");
		firstShop2 = GlTools.createImage("Image/FirstShop2.png");
		firstSuccessStr = GlTools.createImage("Image/FirstSuccessStr.png");
		// firstStr exists only when Data.isFirstShop is false, which is why releaseRes null-checks
		// it.
		if(!Data.isFirstShop)
		{
			firstStr = GlTools.createImage("Image/FirstSuccessStr1.png");
		}
		
		successBlock = GlTools.createImage("Image/SuccessBlock.png");
		buySuccess = GlTools.createImage("Image/BuySuccess.png");
		sjSuccess = GlTools.createImage("Image/UpSkillSuccess.png");
		bigBlock = GlTools.createImage("Image/ResultBlock.png");
		gunImg = GlTools.createImage("Image/Gun_Shop.png");
		
		light = GlTools.createImage("Image/Light.png");
		jewelBlock = GlTools.createImage("Image/JewelBlock.png");
		goldButton = GlTools.createImage("Image/GoldButton.png");
		goldButton2 = GlTools.createImage("Image/GoldButton2.png");
		
		closeImg = GlTools.createImage("Image/Close2.png");
		closeImg2 = GlTools.createImage("Image/Close1.png");
		
		goldImg = GlTools.createImage("Image/Gold.png");
		// Replaces the field's array and fills it from Image/Jewel0.png to Image/Jewel11.png.
		jewelImg = new Image[12];
		for(int i=0;i<jewelImg.length;i++)
		{
			jewelImg[i] = GlTools.createImage("Image/Jewel" + String.valueOf(i) + ".png");
		}
		
		smallBlock = GlTools.createImage("Image/SmallBlock.png");
		cancelImg = GlTools.createImage("Image/Cancel.png");
		confirmImg = GlTools.createImage("Image/Confirm.png");
		buyStr = new Image[5];
		for(int i=0;i<buyStr.length;i++)
		{
			buyStr[i] = GlTools.createImage("Image/BuyStr" + String.valueOf(i) + ".png");
		}
		
		goldNumImg = GlTools.createImage("Image/GoldNum2.png");
		
		// Button centres are built from offsets; the item grid has rows at y 147, 250 and 367,
		// with four, four and three buttons.
		button_close = new Button(closeImg,654,30+28,65552);
		
		button_close2 = new Button(closeImg2,302+260,51+49,65552);
		
		button_gold = new Button(goldButton,97+306+137,29+328+2,65552);
		
		button_jewel[0] = new Button(jewelImg[0],110+110,128+19,65552);
		button_jewel[1] = new Button(jewelImg[1],220+120,128+19,65552);
		button_jewel[2] = new Button(jewelImg[2],340+120,128+19,65552);
		button_jewel[3] = new Button(jewelImg[3],470+110,128+19,65552);
		
		button_jewel[4] = new Button(jewelImg[4],110+110,231+19,65552);
		button_jewel[5] = new Button(jewelImg[5],220+120,231+19,65552);
		button_jewel[6] = new Button(jewelImg[6],340+120,231+19,65552);
		button_jewel[7] = new Button(jewelImg[7],470+110,231+19,65552);
		
		button_jewel[8] = new Button(jewelImg[8],130+110,348+19,65552);
		button_jewel[9] = new Button(jewelImg[9],290+109,348+19,65552);
		button_jewel[10] = new Button(jewelImg[10],440+120,348+19,65552);
		
		button_confirm = new Button(confirmImg,300,320,65552);
		button_cancel = new Button(cancelImg,500,320,65552);
		
		button_firstShop = new Button(firstShop,80+80,693-328,65552);
		
		goldBlack = GlTools.createImage("Image/GoldBlack.png");
	}
	
	/**
	 * Needs a prior loadRes: every field destroyed here is dereferenced without a null check,
	 * except firstStr.
	 */
	public void releaseRes()
	{
		successBlock.destroy();
		successBlock = null;
		
		buySuccess.destroy();
		buySuccess = null;
		
		bigBlock.destroy();
		bigBlock = null;
		
		gunImg.destroy();
		gunImg = null;
		
		closeImg.destroy();
		closeImg = null;
		
		closeImg2.destroy();
		closeImg2 = null;
		
		goldImg.destroy();
		goldImg = null;
		
		for(int i=0;i<jewelImg.length;i++)
		{
			jewelImg[i].destroy();
			jewelImg[i] = null;
		}
		jewelImg = null;
		
		smallBlock.destroy();
		smallBlock = null;
		
		cancelImg.destroy();
		cancelImg = null;
		
		confirmImg.destroy();
		confirmImg = null;
		
		light.destroy();
		light = null;
		
		jewelBlock.destroy();
		jewelBlock = null;
		
		goldButton.destroy();
		goldButton = null;
		
		goldButton2.destroy();
		goldButton2 = null;
		
		for(int i=0;i<buyStr.length;i++)
		{
			buyStr[i].destroy();
			buyStr[i] = null;
		}
		buyStr = null;
		
		goldNumImg.destroy();
		goldNumImg = null;
		
		button_close.destroy();
		button_close = null;
		
		button_close2.destroy();
		button_close2 = null;
		
		loading.destroy();
		loading = null;
		
		loadimg.destroy();
		loadimg = null;
		
		loadPoint.destroy();
		loadPoint = null;
		
		goldBlack.destroy();
		goldBlack = null;
		
		firstShop.destroy();
		firstShop = null;
		
		firstShop2.destroy();
		firstShop2 = null;
		
		firstSuccessStr.destroy();
		firstSuccessStr = null;
		
		if(firstStr != null)
		{
			firstStr.destroy();
			firstStr = null;
		}
		
		sjSuccess.destroy();
		sjSuccess = null;
		
		// The button_jewel array itself is kept; only its entries are destroyed and cleared.
		for(int i=0;i<button_jewel.length;i++)
		{
			button_jewel[i].destroy();
			button_jewel[i] = null;
		}
		
		button_gold.destroy();
		button_gold = null;
		
		button_confirm.destroy();
		button_confirm = null;
		
		button_cancel.destroy();
		button_cancel = null;
		
		button_firstShop.destroy();
		button_firstShop = null;
	}

	/**
	 * Keeps forcing screen refreshes while the screen manager reports a switch in progress. Each
	 * pass sleeps for the rest of the 50 ms frame: a refresh taking 12 ms sleeps 38 ms, and one
	 * over 50 ms does not sleep. Any exception, including an interrupted sleep, ends the loop.
	 */
	@Override
	public void run() 
	{		
			try
			{
				// Redraws the loading view until the pending screen switch is done.
				while (MainActivity.getScrMgr().isSwitchScreen())
				{
					long tmp_lInterval = System.currentTimeMillis();
					loading();
					tmp_lInterval = m_nIntervalFPS + tmp_lInterval - System.currentTimeMillis();
					if (tmp_lInterval > 0)
					{
						Thread.sleep(tmp_lInterval);
					}
				}
	       
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	}
	
	/**
	 * Must follow loadRes, which creates loadThread; a Thread can be started only once.
	 */
	public void startThreadLoading()
	{
		loadThread.start();
	}
	
	private void loading()
	{
		MainActivity.getScrMgr().forceRefresh();
	}



	/**
	 * Ignores failed payments. On success, nPayIdx picks the reward: for example, 7 adds 5 to
	 * pro[1] and pro[2] plus 5000 gold, and 10 adds 20 to each of pro[0..2] plus 15000 gold. Each
	 * matched case then plays the buy sound, starts the success effect and saves, while an index
	 * outside 0..10 changes nothing.
	 */
	@Override
	public void PaySuccess(boolean boSuccess, int nPayIdx) 
	{
		if(boSuccess == true)
		{
			switch(nPayIdx)
			{
			case 0:
				Data.gold += 500;
				Data.pro[1] += 1;
				Data.pro[2] += 1;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 1:
				Data.pro[1] += 2;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 2:
				Data.gold += REWARD_SHOP[0];
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 3:
				Data.gold += REWARD_SHOP[1];
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 4:
				Data.pro[2] += 6;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 5:
				Data.pro[0] += 5;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 6:
				Data.gold += REWARD_SHOP[2];
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 7:
				Data.pro[1] += 5;
				Data.pro[2] += 5;
				Data.gold += 5000;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 8:
				Data.pro[0] += 5;
				Data.pro[2] += 6;
				Data.gold += 8000;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 9:
				Data.pro[0] += 10;
				Data.pro[1] += 15;
				Data.pro[2] += 15;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			case 10:
				Data.pro[0] += 20;
				Data.pro[1] += 20;
				Data.pro[2] += 20;
				Data.gold += 15000;
				AudioTools.playSound("Sound/Buy.mp3", 0);
				setBuySuccess();
				Data.saveData();
				break;
			}
		}
	}

}
