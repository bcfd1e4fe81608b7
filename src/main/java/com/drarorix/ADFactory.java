/*
 * Keeps at most one ad view per ad type code, created on first request, and passes each ad, offer,
 * payment and lifecycle call to every view created so far. showAD, showOffer and showPayItems
 * first make sure a view exists for the requested type, then call all stored views, not only that
 * one. The other methods reach only views that already exist.
 */
package com.drarorix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ADFactory {

	
	
	GameActivity mGameActivity;
	/**
	 * Keyed by ADType code. Entries are added by CreateAdView and never removed here, so views
	 * live as long as the factory.
	 */
	Map<Integer, IAdView> mAdViews;
	
	ADFactory(GameActivity activity)
	{
		mGameActivity = activity;
		mAdViews = new HashMap<Integer, IAdView>();
	}
	
	protected void CreateAdView(int adType)
	{
		// Returning early means repeated requests for the same type reuse the stored view instead
		// of building a new one.
		if(mAdViews.containsKey(adType))
			return;
		
		IAdView adView=null;
		switch(adType)
		{
		case ADType.YOUMI:
			adView = new YoumiView(mGameActivity);
			break;
		case ADType.BESTTV:
			adView = new BestTVView(mGameActivity);
			break;
		case ADType.ND:
			adView = new NdView(mGameActivity);
			break;
		case ADType.UUCUN:
			adView = new UUCunView(mGameActivity);
			break;
		// Codes without a case, such as WOOBOO or any unknown value, leave adView null, so nothing
		// is stored.
		default:
			
			break;		
		}
		if(adView!=null) {
			mAdViews.put(adType, adView);
		}
	}
	public void showAD(int gravity, int adType) {
		// For example, showAD(g, YOUMI) followed by showAD(g, ND) makes the second call show both
		// the Youmi and the Nd views. HashMap gives no fixed order.
		CreateAdView(adType);
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.showAD(gravity);
		}		
	}
	
	public void hideAD() {
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.hideAD();
		}
	}
	
	
	public void showOffer(String commonString, int needPoint, int returnPoint, int showType, int adType, int fullOpenPoint) {
		CreateAdView(adType);
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.showOffer(commonString, needPoint, returnPoint, showType, fullOpenPoint);
		}
	}
	
	
	public void showPayItems(String userName, int itemId, String name, String description, float fprice, int showType, int adType)
	{
		CreateAdView(adType);
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.showPayItems(userName, itemId, name, description, fprice, showType);
		}
	}
	
	/**
	 * A view created after a pause misses that onPause but still gets later lifecycle calls.
	 */
	public void onResume()
	{
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.onResume();
		}
	}
	
	public void onPause()
	{
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.onPause();
		}
	}
	
	public void onDestroy()
	{
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.onDestroy();
		}	
	}
	
	public void PaySuccess()
	{
		Iterator it = mAdViews.keySet().iterator();
		while(it.hasNext()) {
		   Object o = it.next();
		   IAdView adView = mAdViews.get(o);
		   adView.PaySuccess();
		}	
	}
	
}
