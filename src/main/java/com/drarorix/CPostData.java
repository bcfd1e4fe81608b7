/*
 * Reads the statistics server's address once, from the StatServerUrl meta-data. Each event is then
 * posted as one URL-encoded form field on a new thread, so the caller never waits on the network.
 * If the key is missing, Bundle.getString gives null and mServerUrl stays null.
 */
package com.drarorix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends statistics events to the game's statistics server, whose address is the manifest's
 * StatServerUrl, each as a form post "key=value" on a thread of its own.
 */
public class CPostData {

	public static final String KEY_AD = "ad";

	private static final String TAG = "CPostData";

	private String mServerUrl;

	CPostData(Context context) {
		try {
			mServerUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("StatServerUrl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void postData(final String key, final String value) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(mServerUrl).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					// Key "ad" and value "showyoumioffer" give the body ad=showyoumioffer, which
					// the statistics test expects.
					out.write((URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
					out.close();
					// getResponseCode completes the request and waits for the status line.
					Log.i(TAG, key + "=" + value + ": " + conn.getResponseCode());
					conn.disconnect();
				} catch (IOException e) {
					// A post that fails is only logged, and it is not retried.
					Log.w(TAG, key + "=" + value + " not sent: " + e);
				}
			}
		}).start();
	}
}
