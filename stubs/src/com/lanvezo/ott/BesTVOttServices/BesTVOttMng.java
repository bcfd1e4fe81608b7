/*
 * Stand-in for the BesTV OTT services SDK's connection: connect reports the service connected
 * later, from the main looper, as a service binding would.
 */
package com.lanvezo.ott.BesTVOttServices;

import android.content.Context;
import android.os.Handler;

public class BesTVOttMng {

	private final Context mContext;

	BesTVOttMng(Context context) {
		mContext = context;
	}

	public void connect(final IBesTVOttConnListener listener) {
		new Handler(mContext.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBesTVOttServiceConnected();
			}
		});
	}
}
