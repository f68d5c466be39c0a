/*
 * Stand-in for the mobile operator's game billing SDK (not part of this project). There is no
 * billing service here: every payment is answered unpaid, and more games only logs.
 */
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {

	/** Receives the answer to a payment request. */
	public interface BillingCallback {
		void onBillingResult(int itemIndex, boolean paid);
	}

	/** Asks for payment of item itemIndex; the answer is always unpaid. */
	public static void doBilling(Context context, int itemIndex, BillingCallback callback) {
		System.out.println("GameInterface: billing item " + itemIndex + " not paid");
		callback.onBillingResult(itemIndex, false);
	}

	public static void viewMoreGames(Context context) {
		System.out.println("GameInterface: more games");
	}
}
