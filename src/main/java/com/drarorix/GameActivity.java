package com.drarorix;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.alipay.client.AlipayClient;

import java.util.UUID;

/**
 * The start. The game that runs in this activity calls mADFactory's public methods; the results
 * that come back wait in the m...Res fields for it.
 */
public class GameActivity extends Activity {

	private static final String TAG = "GameActivity";

	FrameLayout mLayout;
	CPostData mPostData;
	ADFactory mADFactory;

	Boolean mOfferRes;
	Boolean mOfferFullOpenRes;
	Boolean mPayItemsRes;
	String mPayItemsOrderId;
	int mPayItemsItemId;
	String mPayItemsPayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout = new FrameLayout(this);
		setContentView(mLayout);
		mPostData = new CPostData(this);
		mADFactory = new ADFactory(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mADFactory.onResume();
	}

	@Override
	protected void onPause() {
		mADFactory.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mADFactory.onDestroy();
		super.onDestroy();
	}

	/**
	 * "Pay to full version": buys the full version, named and priced in the manifest's meta-data,
	 * through Alipay. On failure the offer stays pending and comes back on resume.
	 */
	public void showAlipay() {
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			String name = metaData.getString("Alipay_FullVersionName");
			AlipayClient.pay(this, UUID.randomUUID().toString(), name, name,
					metaData.getFloat("Alipay_FullVersionPrice"), new AlipayClient.OnPayListener() {
				public void onPayResult(String orderId, boolean success) {
					Log.i(TAG, "full version " + orderId + ": " + success);
					if (success) {
						mADFactory.PaySuccess();
						setOfferRes(true);
					}
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void setOfferRes(boolean res) {
		mOfferRes = res;
		Log.i(TAG, "setOfferRes " + res);
	}

	public void setOfferFullOpenRes(boolean res) {
		mOfferFullOpenRes = res;
		Log.i(TAG, "setOfferFullOpenRes " + res);
	}

	public void setPayItemsRes(boolean res, String orderId, int itemId, String payType) {
		mPayItemsRes = res;
		mPayItemsOrderId = orderId;
		mPayItemsItemId = itemId;
		mPayItemsPayType = payType;
		Log.i(TAG, "setPayItemsRes " + res + " " + orderId + " " + itemId + " " + payType);
	}
}
