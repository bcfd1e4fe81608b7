/*
 * Stand-in for the BesTV OTT services SDK's user service (see BesTVOttServices).
 */
package com.lanvezo.ott.BesTVOttServices.UserService;

public interface IUserService {
	UserProfile getProfile();
}
