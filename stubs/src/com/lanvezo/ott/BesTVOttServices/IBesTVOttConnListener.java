/*
 * Stand-in for the BesTV OTT services SDK's connection callback (see BesTVOttMng).
 */
package com.lanvezo.ott.BesTVOttServices;

public interface IBesTVOttConnListener {
	void onBesTVOttServiceConnected();
}
