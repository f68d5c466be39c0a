package com.ly.a13_1_3_Eng.tools;

/**
 * Description:an element's area (StandardElement.m_oRect); no element sets or reads one.
 */
public class Rect {
}
