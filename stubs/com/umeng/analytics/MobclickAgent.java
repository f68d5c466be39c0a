/*
 * Stand-in for the Umeng analytics SDK (not part of this project): events are only logged.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String event) {
		System.out.println("MobclickAgent event: " + event);
	}

	public static void onEvent(Context context, String event, String label) {
		System.out.println("MobclickAgent event: " + event + " " + label);
	}
}
