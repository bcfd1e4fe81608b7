/*
 * Builds an order id from the time, the last part of the package name, the user and the item. It
 * passes the order to AlipayClient and hands the outcome, with the item id, to the YoumiView that
 * created it.
 */
package com.drarorix;

import android.util.Log;

import com.alipay.client.AlipayClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pays for an item through Alipay and hands the result to YoumiView.AliPayItemsRes.
 */
public class PayItemsAlipay {
	private String TAG = "AlipayActivity";

	private YoumiView mYoumiHandle;

	PayItemsAlipay(YoumiView youmiHandle) {
		mYoumiHandle = youmiHandle;
	}

	//订单ID: 时间_应用名_用户_商品ID, as PayItemsNd makes it
	String getOutTradeNo(String userName, int itemId) {
		String appName = mYoumiHandle.mGameActivity.getApplicationInfo().packageName;
		// For a package ending in .launcher, user "user" and item 7, this gives ten digits
		// followed by _launcher_user_7, the form the tests match.
		return new SimpleDateFormat("MMddHHmmss").format(new Date()) + "_"
				+ appName.substring(appName.lastIndexOf('.') + 1) + "_" + userName + "_" + itemId;
	}

	public void Pay(String username, String subject, String body, float price, final int customId) {
		String orderId = getOutTradeNo(username, customId);
		Log.i(TAG, "====Pay OutTradeNo:" + orderId);
		AlipayClient.pay(mYoumiHandle.mGameActivity, orderId, subject, body, price, new AlipayClient.OnPayListener() {
			public void onPayResult(String orderId, boolean success) {
				// customId is final so the listener can send it back; the order id passed on is
				// the one the client reports.
				mYoumiHandle.AliPayItemsRes(success, orderId, customId);
			}
		});
	}
}
