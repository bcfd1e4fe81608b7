/*
 * Stand-in for the BesTV OTT services SDK, the TV box's services, which are not rebuilt here.
 */
package com.lanvezo.ott.BesTVOttServices;

import android.content.Context;

import com.lanvezo.ott.BesTVOttServices.UserService.IUserService;
import com.lanvezo.ott.BesTVOttServices.UserService.UserProfile;

public class BesTVOttServices {

	public static BesTVOttMng createOttConManage(Context context) {
		return new BesTVOttMng(context);
	}

	public static IUserService createUserService() {
		return new IUserService() {
			public UserProfile getProfile() {
				return new UserProfile();
			}
		};
	}
}
