package com.drarorix;

/**
 * The UUCUN ad type. Nothing says what it shows, so its IAdView calls do nothing.
 */
public class UUCunView implements IAdView {

	UUCunView(GameActivity activity) {
	}

	public void showAD(int index) {
	}

	public void hideAD() {
	}

	public void showOffer(String userName, int offX0, int offY0, int offW, int offH) {
	}

	public void showPayItems(String strUserName, int index, String strPayName,
			String strPayDesc, float fPrice, int nStage) {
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
