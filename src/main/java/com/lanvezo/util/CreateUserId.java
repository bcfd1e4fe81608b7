/*
 * Gets the terminal user ID from the OTT user service and caches it in sys_termId once the
 * connection callback fills it in.
 */
package com.lanvezo.util;

import android.content.Context;
import android.util.Log;

import com.lanvezo.ott.BesTVOttServices.BesTVOttMng;
import com.lanvezo.ott.BesTVOttServices.BesTVOttServices;
import com.lanvezo.ott.BesTVOttServices.IBesTVOttConnListener;
import com.lanvezo.ott.BesTVOttServices.UserService.IUserService;
import com.drarorix.BestTVView;

public class CreateUserId {


	private BesTVOttMng mng; 
	private IUserService mIUserService;
	private String sys_termId = "";

	public String getSys_termId(Context context) {
		
		// While the ID is still blank, each call creates a new manager and connects again.
		if (StringUtils.isBlank(sys_termId)) {
			sys_termId = "";
			// 使用传入的context建立管理的实例
			mng= BesTVOttServices.createOttConManage(context);

			/**
			 * IBesTVOttConnListener 建立连接的监听
			 */
			IBesTVOttConnListener conCallback = new IBesTVOttConnListener() {

				// Runs when the connection is made. It stores the ID in both BestTVView.termCode
				// and the cache.
				@Override
				public void onBesTVOttServiceConnected() {
					mIUserService = BesTVOttServices.createUserService();
					try {
						Log.d("testid", "info : "+mIUserService.getProfile().getUserID());
						BestTVView.termCode=mIUserService.getProfile().getUserID();
						sys_termId=mIUserService.getProfile().getUserID();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			};
			mng.connect(conCallback);
		}
		
		// Returns the current value; until the callback has run, this is the empty string.
		return sys_termId;
	} 
	
	
	
}
