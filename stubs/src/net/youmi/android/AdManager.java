/*
 * Stand-in for the Youmi ad SDK's set-up, an ad service that is not rebuilt here: it only logs
 * the app's id and the banner's refresh interval.
 */
package net.youmi.android;

import android.util.Log;

public class AdManager {

	public static void init(String appId, String appSecret, int intervalSeconds, boolean testMode) {
		Log.i("AdManager", "app " + appId + ", refresh every " + intervalSeconds + " s"
				+ (testMode ? ", test mode" : ""));
	}
}
