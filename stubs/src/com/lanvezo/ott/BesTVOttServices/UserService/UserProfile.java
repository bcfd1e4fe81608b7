/*
 * Stand-in for the BesTV OTT services SDK's user profile: the box's user id, made once.
 */
package com.lanvezo.ott.BesTVOttServices.UserService;

import java.util.UUID;

public class UserProfile {

	private static final String USER_ID = UUID.randomUUID().toString();

	public String getUserID() {
		return USER_ID;
	}
}
