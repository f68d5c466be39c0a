/*
 * Receives a billing result. MainActivity.pay passes it the paid flag and the item index that the
 * billing callback reports.
 */
package com.ly.a13_1_3_Eng.pay;

/**
 * Description:计费结果回调，boSuccess 为是否已付费，nPayIdx 为计费点
 */
public interface PaySuccess {
	public void PaySuccess(boolean boSuccess, int nPayIdx);
}
