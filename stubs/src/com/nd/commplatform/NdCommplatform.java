/*
 * Stand-in for the Nd platform SDK's sign-in and payment, services that are not rebuilt here:
 * ndLogin logs in at once, and ndUniPay always answers unpaid (-18003, payment failed). Only code
 * in the tests may set it to paid.
 */
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdBuyInfo;

public class NdCommplatform {

	private static final String TAG = "NdCommplatform";

	private static NdCommplatform sInstance;
	private static boolean sPaid = false;

	private boolean mLogined = false;

	public static NdCommplatform getInstance() {
		if (sInstance == null) {
			sInstance = new NdCommplatform();
		}
		return sInstance;
	}

	public boolean isLogined() {
		return mLogined;
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		mLogined = true;
		listener.finishLoginProcess(0);
	}

	public void ndSendChannel(Context context, Object listener) {
		Log.i(TAG, "channel of " + context.getPackageName());
	}

	/** Returns 0: the order was taken. The outcome goes to the listener. */
	public int ndUniPay(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener) {
		Log.i(TAG, buyInfo + (sPaid ? " paid" : " unpaid"));
		listener.finishPayProcess(sPaid ? 0 : -18003);
		return 0;
	}
}
