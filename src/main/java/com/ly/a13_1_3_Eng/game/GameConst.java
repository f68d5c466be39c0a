/*
 * Central game constants: company and project tags, about and help text, root and folder names for
 * resource paths, and packed colour values. Other classes build resource paths by joining a root
 * with a folder or file name, as GameAudioList does with ROOT_SOUND and ROOT_MUSIC.
 */
package com.ly.a13_1_3_Eng.game;

/**
 * Description:游戏常量类
 */
public class GameConst {
    public static final String FIRM = "SampleFirm";
    public static final String PRO = "A03";

    //关于/帮助
    public static final String ABOUT_CONTENTS = "关于\n";
    public static final String HELP_CONTENTS = "帮助\n";

    //根路径常量
    public static final String ROOT_PUBLIC = "Image"; //公共资源
    /**
     * Every screen root is "Image", so all screens read images from the same directory, and
     * changing one root separates only that screen's images.
     */
    public static final String ROOT_MAINMENU = "Image"; //开始界面
    public static final String ROOT_SHOP = "Image"; //商店
    public static final String ROOT_MAINGAME = "Image";//游戏内

    public static final String ROOT_CHOOSELEVEL = "Image";//选关

    public static final String ROOT_CHOOSEGUN = "Image";//选枪

    public static final String ROOT_READY = "Image";//准备//游戏开始之前的界面
    //音频
    public static final String ROOT_SOUND = "Sound";
    /**
     * Audio paths in GameAudioList are formed as ROOT_SOUND or ROOT_MUSIC plus "/Name.mp3", so
     * neither root ends with a slash.
     */
    public static final String ROOT_MUSIC = "Music";
    //视频
    public static final String ROOT_VIDEO = "Video";
    //帮助
    public static final String ROOT_HELP = "Help";

    public static final String FOLDER_ACCEPT = "";
    public static final String FOLDER_ACHIEVE = "";
    public static final String FOLDER_RESULT = "";
    public static final String FOLDER_BOSS = "";
    public static final String FOLDER_BULLET = "";
    public static final String FOLDER_CASINO = "";
    public static final String FOLDER_DIALOG = "";
    /**
     * The non-empty folder names begin with "/", which matches joining them directly after a root
     * that has no trailing slash.
     */
    public static final String FOLDER_DATA = "/Data";
    public static final String FOLDER_ENEMY = ""; //敌人
    public static final String FOLDER_GUIDE = ""; //引导
    public static final String FOLDER_GUN = ""; //枪（图片资源）
    public static final String FOLDER_HONOR = ""; //荣誉

    public static final String FOLDER_PUBLIC = "/Public"; //公共资源
    public static final String FOLDER_MAP = ""; //地图
    public static final String FOLDER_OPTION = ""; //设置
    public static final String FOLDER_PAUSE = ""; //暂停
    public static final String FOLDER_ROLE = ""; //角色//主角
    public static final String FOLDER_SIGN = ""; //注册
    public static final String FOLDER_SKILL = ""; //技能
    public static final String FOLDER_SMALL_MAP = ""; //小地图
    public static final String FOLDER_LOGO = "/Logo"; //Logo
    public static final String FOLDER_TASK = ""; //任务
    public static final String FOLDER_UI = ""; //UI
    public static final String FOLDER_WEATHER = ""; //天气
    /**
     * Each colour packs four bytes with shifts of 24, 16, 8 and 0, the usual ARGB int layout;
     * COLOR0 has 0x77 in its top byte, while the font colours use 0xff.
     */
    public static final int COLOR0 = 0x77 << 24 | 0x00 << 16 | 0x00 << 8 | 0x00 << 0;
    //颜色1
    public static final int FONT_COLOR1 = 0xff << 24 | 0x2d << 16 | 0x2f << 8 | 0x03 << 0;
    public static final int FONT_COLOR2 = 0xff << 24 | 0x6e << 16 | 0x0d << 8 | 0x04 << 0;
    public static final int FONT_COLOR4 = 0xff << 24 | 0x99 << 16 | 0x32 << 8 | 0x00 << 0;

    public static final int FONT_COLOR3 = 0xff << 24 | 0xfb << 16 | 0xf2 << 8 | 0xb4 << 0;
    public static final int FONT_COLOR5 = 0xff << 24 | 0x7b << 16 | 0xda << 8 | 0xe8 << 0;
    public static final int FONT_COLOR6 = 0xff << 24 | 0xb0 << 16 | 0x67 << 8 | 0xe8 << 0;
    //特殊几个标记
    public final static String STYLE_TAG = "<0x";
    //link url
    public final static String LINK_URL = "http://www.baidu.com";
}
