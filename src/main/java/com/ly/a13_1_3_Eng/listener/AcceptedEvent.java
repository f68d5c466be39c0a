/*
 * A one-method callback, whose implementers receive an untyped event object and cast it
 * themselves.
 */
package com.ly.a13_1_3_Eng.listener;

/**
 * Description:接收事件的接口
 */
public interface AcceptedEvent {
	public void acceptedEvent(Object oEvent);
}
