/*
 * Stand-in for the Alipay client, a billing service that is not rebuilt here: it takes an order
 * and answers at once, always unpaid. Only code in the tests may set it to paid.
 */
package com.alipay.client;

import android.content.Context;
import android.util.Log;

public class AlipayClient {

	/** Told the outcome of one order. */
	public interface OnPayListener {
		void onPayResult(String orderId, boolean success);
	}

	private static boolean sPaid = false;

	public static void pay(Context context, String orderId, String subject, String body, float price,
			OnPayListener listener) {
		Log.i("AlipayClient", context.getPackageName() + " order " + orderId + ": " + subject + ", " + body
				+ ", " + price + (sPaid ? " paid" : " unpaid"));
		listener.onPayResult(orderId, sPaid);
	}
}
