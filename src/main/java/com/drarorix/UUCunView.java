package com.drarorix;

/**
 * The UUCUN ad type. Nothing says what it shows, so its IAdView calls do nothing.
 */
public class UUCunView implements IAdView {

	UUCunView(GameActivity activity) {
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
