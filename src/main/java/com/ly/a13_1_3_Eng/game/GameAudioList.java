/*
 * Resource paths for every sound effect and music track, built by joining GameConst.ROOT_SOUND or
 * GameConst.ROOT_MUSIC with a file name. Because the constants are static final String
 * concatenations of other constants, they are resolved at compile time, so changing a root in
 * GameConst needs this class recompiled too.
 */
package com.ly.a13_1_3_Eng.game;

/**
 * Description:游戏音频文件
 */
public class GameAudioList {

    //音效
    public static final String SOUND_GUN_0 = GameConst.ROOT_SOUND + "/Gun0.ogg";
    /**
     * With ROOT_SOUND as "Sound", this gives "Sound/Gun1.mp3"; SOUND_GUN_0 above is the only entry
     * that names an .ogg file.
     */
    public static final String SOUND_GUN_1 = GameConst.ROOT_SOUND + "/Gun1.mp3";
    public static final String SOUND_GUN_2 = GameConst.ROOT_SOUND + "/Gun2.mp3";
    public static final String SOUND_GUN_3 = GameConst.ROOT_SOUND + "/Gun3.mp3";
    public static final String SOUND_GUN_4 = GameConst.ROOT_SOUND + "/LightGun.mp3";

    public static final String SOUND_HIT_NORMAL = GameConst.ROOT_SOUND + "/HitNormal.mp3";
    public static final String SOUND_HIT_ROCKET = GameConst.ROOT_SOUND + "/HitRocket.mp3";
    public static final String SOUND_HIT_LASTER = GameConst.ROOT_SOUND + "/HitLaster.mp3";

    public static final String SOUND_DIE_NORMAL = GameConst.ROOT_SOUND + "/Die_Normal.mp3";
    public static final String SOUND_DIE_BOOM = GameConst.ROOT_SOUND + "/Die_Boom.mp3";

    public static final String SOUND_BTN = GameConst.ROOT_SOUND + "/Btn.mp3";
    public static final String SOUND_BUY = GameConst.ROOT_SOUND + "/Buy.mp3";
    public static final String SOUND_SKILL_ICE = GameConst.ROOT_SOUND + "/Ice.mp3"; //冰冻音效

    public static final String SOUND_WIN = GameConst.ROOT_SOUND + "/Win.mp3"; //胜利
    public static final String SOUND_LOSE = GameConst.ROOT_SOUND + "/Lose.mp3";//失败
    public static final String SOUND_CHOOSE_GUN = GameConst.ROOT_SOUND + "/ChooseGun.mp3"; //选枪音效

    //条件产生技能的语音
    public static final String SOUND_SKILL_WD = GameConst.ROOT_SOUND + "/Skill_Shield.mp3";
    public static final String SOUND_SKILL_KHLZ = GameConst.ROOT_SOUND + "/Skill_Bombsavagely.mp3";

    //音乐
    public static final String MUSIC_MAINMENU = GameConst.ROOT_MUSIC + "/MainMenu.mp3";//开始界面音乐
    public static final String MUSIC_MAINGAME0 = GameConst.ROOT_MUSIC + "/MainGame0.mp3";//进入游戏音乐
    /**
     * Resolves to the same "Music/MainGame0.mp3" path as MUSIC_MAINGAME0, so selecting either
     * constant plays the same track.
     */
    public static final String MUSIC_MAINGAME1 = GameConst.ROOT_MUSIC + "/MainGame0.mp3";//进入游戏音乐
}
