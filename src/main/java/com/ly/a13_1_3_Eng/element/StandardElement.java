/*
 * Abstract base for game objects: it holds resource status flags, visibility, focus and an area
 * rectangle, and declares the lifecycle hooks (init, reset, destroy, load and release resources)
 * that each subclass must implement.
 */
package com.ly.a13_1_3_Eng.element;

import com.ly.a13_1_3_Eng.tools.Rect;

/**
 * Description:abstract使类不能实例化，达到抽象的作用；作为基类使用
 */
abstract public class StandardElement {
    //标记资源的是否加载
    public int m_nResStatus; //当前类的状态信息
        /**
         * The status constants use separate bits (1, 16 and 256), so they can be OR-ed into
         * m_nResStatus and tested with a mask.
         */
        public static final int RES_NO = 1<<0; //资源没有加载
        public static final int RES_LOAD = 1<<4; //资源加载了

         public static final int RES_RELEASE = 1<<8; //资源释放了

    public boolean m_bVisible;            //是否显示
    public boolean m_bFocus = false;             //是否获得焦点
    /**
     * Stays null until a subclass or caller assigns an area.
     */
    public Rect m_oRect = null; //Note:区域，对应类的左上角坐标，区域的大小从而计算出区域矩形

    //接口，用户自己实现
    //在需要初始化的地方调用
    abstract public void initAll();
        //在需要重新初始化的地方调用
    abstract public void resetAll();
        //在需要结束的地方调用
    abstract public void destroyAll();
    //在需要加载资源的地方调用
    abstract public void loadRes();
    //在需要释放资源的地方调用
    abstract public void releaseRes();

}
