package com.drarorix;

import com.lanvezo.util.CreateUserId;

/**
 * Reads the BesTV box's user id into termCode when ADFactory makes it. Nothing says what BesTV
 * shows, so its IAdView calls do nothing.
 */
public class BestTVView implements IAdView {

	public static String termCode = "";

	BestTVView(GameActivity activity) {
		new CreateUserId().getSys_termId(activity);
	}

	public void showAD(int gravity) {
	}

	public void hideAD() {
	}

	public void showOffer(String commonString, int needPoint, int returnPoint, int showType, int fullOpenPoint) {
	}

	public void showPayItems(String strUserName, int index, String strPayName,
			String strPayDesc, float fPrice, int showType) {
	}

	public void PaySuccess() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
