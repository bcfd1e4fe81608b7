package com.drarorix;

/**
 * Pays for items through the Nd platform (PayItemsNd). Nd shows no banner or offer here.
 */
public class NdView implements IAdView {

	GameActivity mGameActivity;
	PayItemsNd mPayItemsNd;

	NdView(GameActivity activity) {
		mGameActivity = activity;
	}

	public void showAD(int gravity) {
	}

	public void hideAD() {
	}

	public void showOffer(String commonString, int needPoint, int returnPoint, int showType, int fullOpenPoint) {
	}

	public void showPayItems(String strUserName, int index, String strPayName,
			String strPayDesc, float fPrice, int showType) {
		if (mPayItemsNd == null) {
			mPayItemsNd = new PayItemsNd(this);
		}
		mPayItemsNd.Pay(strUserName, strPayName, strPayDesc, fPrice, index);
	}

	/**
	 * Result entry for PayItemsNd.
	 */
	public void NdPayItemsRes(boolean bsuccess, String orderId, int itemId) {
		mGameActivity.setPayItemsRes(bsuccess, orderId, itemId, "nd");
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
