/*
 * Static settings shared by the program: the 800x480 logical screen, its scale to the real screen,
 * font sizes, and the sound switch that AudioTools checks.
 */
package com.ly.a13_1_3_Eng.tools;

/**
 * Description:设备配置，游戏按 800x480 的逻辑屏幕绘制
 */
public class DeviceConfig {
	// 资源在渲染线程中加载
	public static boolean SUPPORT_GL = true;
	// 声音开关
	public static boolean AUDIO = true;

	// 实际屏幕与逻辑屏幕的比例
	public static float SCALE_X = 1.0f;
	public static float SCALE_Y = 1.0f;

	public static int SCREEN_WIDTH = 800;
	public static int SCREEN_HEIGHT = 480;

	public static int FONT_SIZE_MIDDLE = 24;
	public static int FONT_SIZE_DEFAULT = 16;
	public static int FONT_HEIGHT = 24;
	public static int FONT_HEIGHT_HALF = 12;
}
