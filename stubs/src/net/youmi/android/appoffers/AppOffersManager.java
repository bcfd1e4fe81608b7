/*
 * Stand-in for the Youmi offer wall, an ad service that is not rebuilt here. The points balance
 * lives in the app's preferences and starts at 0: getPoints reads it and spendPoints lowers it.
 * The wall is only a toast and gives no points; only code in the tests may give points.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class AppOffersManager {

	private static SharedPreferences points(Context context) {
		return context.getSharedPreferences("youmi_points", Context.MODE_PRIVATE);
	}

	public static void init(Context context, String appId, String appSecret, boolean testMode) {
		Log.i("AppOffersManager", "app " + appId + (testMode ? ", test mode" : ""));
	}

	public static int getPoints(Context context) {
		return points(context).getInt("points", 0);
	}

	/** False, and nothing spent, when the balance is short. */
	public static boolean spendPoints(Context context, int amount) {
		int now = getPoints(context);
		if (amount > now) {
			return false;
		}
		return points(context).edit().putInt("points", now - amount).commit();
	}

	public static void showAppOffers(Context context) {
		Toast.makeText(context, "Offer wall", Toast.LENGTH_SHORT).show();
	}
}
