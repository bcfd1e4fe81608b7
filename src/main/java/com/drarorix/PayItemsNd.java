/*
 * Runs an in-app purchase through the NdCommplatform SDK for the NdView that owns it. Pay stores
 * the item details in fields, then either buys at once or first opens the platform login and buys
 * from its callback. goToBuyMenu builds an NdBuyInfo from those fields and starts the payment.
 * Login failures and payment results are reported back through NdView.NdPayItemsRes, and a toast
 * is shown for each outcome.
 */
package com.drarorix;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.drarorix.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayItemsNd{	
	private ProgressDialog progressDialog = null;

	private String mSubject;
	private String mBody;
	private String mPrice;
	private String mUserName;
	private String mPayRecallUrl;
	
	private String mOrderId; //订单ID
	private int mItemId; //商品ID
	
	private String TAG = "NdpayActivity";
	
	private NdView mNdHandle;
	
	/**
	 * Reads the NdPayItemsRecallUrl meta-data from the app's manifest; if the package lookup
	 * fails, mPayRecallUrl stays null.
	 */
	PayItemsNd(NdView ndHandle) {
		mPrice = null;
		mPayRecallUrl = null;
		mNdHandle = ndHandle;
				
		//从manifest中读取回调地址
		try {
			ApplicationInfo appInfo = mNdHandle.mGameActivity.getPackageManager().getApplicationInfo(mNdHandle.mGameActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			mPayRecallUrl = appInfo.metaData.getString("NdPayItemsRecallUrl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns true only when already logged in; otherwise it starts the login flow and returns
	 * false, so the purchase continues from the login callback instead.
	 */
	private boolean checkLogin() {
		boolean ret = false;
		if (NdCommplatform.getInstance().isLogined()) {
			ret = true;
		}
		else {
			showLogin();
		}
		return ret;
	}	
	
	private void showLogin(){
		showLoading();
		//调用登陆弹框，以便用户做登陆
		NdCommplatform.getInstance().ndLogin(mNdHandle.mGameActivity, new NdMiscCallbackListener.OnLoginProcessListener(){
			@Override
			public void finishLoginProcess(int code) {
				hideLoading();
				String tip = null;
				
				// Only code 0 counts as a successful login and resumes the purchase; other codes
				// report failure with a null order id, because no order has been created yet.
				if(code == 0)
				{
					tip = mNdHandle.mGameActivity.getResources().getString(R.string.NdLoginSucess);
					NdCommplatform.getInstance().ndSendChannel(mNdHandle.mGameActivity, null);
					goToBuyMenu();
				}
				else if (code == -12)
				{
					tip = mNdHandle.mGameActivity.getResources().getString(R.string.NdLoginFailed);
					mNdHandle.NdPayItemsRes(false, null, mItemId);
				}
				else
				{
					tip = mNdHandle.mGameActivity.getResources().getString(R.string.NdLoginError) + code;	
					mNdHandle.NdPayItemsRes(false, null, mItemId);
					
				}
				Toast.makeText(mNdHandle.mGameActivity, tip, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Each call creates a new dialog, and hideLoading cancels only the one created most recently.
	 */
	protected void showLoading() {
		progressDialog = new ProgressDialog(mNdHandle.mGameActivity);
		progressDialog.setMessage("Loading");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void hideLoading() {
		if (progressDialog != null)
			progressDialog.cancel();
	}
	
	/**
	 * Creates the order id and keeps it in mOrderId so the payment callback reports the same id. A
	 * null, blank or below-0.01 price gives a toast and returns null, and goToBuyMenu then does
	 * nothing further.
	 */
	private NdBuyInfo checkBuyInfo() {
		NdBuyInfo rtn = null;
		String id = getOutTradeNo();
		mOrderId = id;
		String productId = "10000";              
		String productName = this.mSubject;   
		String productPrice = this.mPrice;
		String payDescription = this.mBody;	// 描述信息
		
		if (productPrice != null && !productPrice.trim().equals("")) {
			// mPrice was built from a float in Pay, so a price of 6.0 arrives here as "6.0" and
			// parses to 6.0.
			double price = Double.parseDouble(productPrice); //产品价格
			if(price < 0.01) {
				Toast.makeText(mNdHandle.mGameActivity, "price Too Small", Toast.LENGTH_SHORT).show();
			} else {
				rtn = new NdBuyInfo();
				rtn.setSerial(id);
				rtn.setProductId(productId);
				rtn.setProductName(productName);
				rtn.setProductPrice(price);
				rtn.setCount(1);
				rtn.setPayDescription(payDescription);
			}
		} else {
			Toast.makeText(mNdHandle.mGameActivity, "Pricess Error", Toast.LENGTH_SHORT).show();
		}
		return rtn;
	}
	
	public String getAndroidId() {
        //获取设备ID方法
        return Settings.Secure.getString(mNdHandle.mGameActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
	}

	/**
	 * The time, the last segment of the package name, the user name and the item id are joined
	 * with underscores. For example, package a.b.mygame, user u1, item 7 at 14:07:09 on 5 March
	 * give 0305140709_mygame_u1_7. A package name with no dot, or one ending in a dot, is used
	 * whole.
	 */
	String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String currentTime = format.format(date);
		String appName = mNdHandle.mGameActivity.getApplicationInfo().packageName;
		
		int index = appName.lastIndexOf('.');
		if ((index > 0) && (index < appName.length() - 1)) {
			appName = appName.substring(index + 1);
		}
		
		getAndroidId();
		Log.i(TAG, "====Pay OutTradeNo:" + currentTime + "_" + appName + "_" + mUserName + "_" + mItemId);
		return currentTime + "_" + appName + "_" + mUserName + "_" + mItemId;
	}
	
	/**
	 * Failure is reported on two paths: a non-zero code in the pay callback, or a non-zero return
	 * from ndUniPay itself.
	 */
	void goToBuyMenu() {
		NdBuyInfo order = checkBuyInfo();
		if (order != null) {
			int aError = NdCommplatform.getInstance().ndUniPay(order, mNdHandle.mGameActivity,
			new NdMiscCallbackListener.OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					boolean buyres = false;
					if (code == 0) {
						Toast.makeText(mNdHandle.mGameActivity, mNdHandle.mGameActivity.getResources().getString(R.string.NdPaySucess),
								Toast.LENGTH_SHORT).show();
						mNdHandle.NdPayItemsRes(true, mOrderId, mItemId);
						buyres = true;
					} else if (code == -18003) {
				    		Toast.makeText(mNdHandle.mGameActivity, mNdHandle.mGameActivity.getResources().getString(R.string.NdPayFailed),
				    				Toast.LENGTH_SHORT).show();
					} else if (code == -18004) {
			    			Toast.makeText(mNdHandle.mGameActivity, mNdHandle.mGameActivity.getResources().getString(R.string.NdPayCancle),
					    			Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mNdHandle.mGameActivity, mNdHandle.mGameActivity.getResources().getString(R.string.NdPayError),
					    			Toast.LENGTH_SHORT).show();
					}
					
					// Every non-zero code, whatever toast it chose, reports failure exactly once.
					if(!buyres)
					{
						mNdHandle.NdPayItemsRes(false, mOrderId, mItemId);
					}
				}
			});
			if (aError != 0) {
				Toast.makeText(mNdHandle.mGameActivity, mNdHandle.mGameActivity.getResources().getString(R.string.NdPayError),
				    Toast.LENGTH_SHORT).show();
				mNdHandle.NdPayItemsRes(false, mOrderId, mItemId);
			}
		}
	}
	
	/**
	 * The fields must be set before checkLogin, because the login callback may call goToBuyMenu
	 * later, and that method reads them.
	 */
	public void Pay(String username, String subject, String body, float price, int customId) {  
		mUserName = username;
		mItemId = customId;
		mPrice = String.valueOf(price);
		mSubject = subject;
		mBody = body;
		
		if (checkLogin()) {
			goToBuyMenu();
		}
    }
}
