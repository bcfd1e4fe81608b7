/*
 * Places a banner ad view in the activity's layout at a chosen gravity, and shows point-spending
 * dialogs for unlocking an offer or buying an item, through the AppOffersManager points balance or
 * through PayItemsAlipay. showOffer and showPayItems each save their arguments in the mLastOffer_*
 * or mLastPayItem_* fields and raise a show flag. onPause can then dismiss the open dialog, and
 * onResume rebuilds it from those fields until a button, a cancel or a success flag stops it. Both
 * methods call AppOffersManager.init lazily, at most once, through the shared mbInitOffer. The two
 * inner listener classes read the balance when the use-points button is pressed and spend points
 * if there are enough. They then show a result box and report the outcome to GameActivity once
 * that box is closed by OK or cancelled.
 */
package com.drarorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarorix.launcher.R;

import java.util.UUID;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.appoffers.AppOffersManager;

/**
 * Bound to one GameActivity: its mLayout hosts the banner, and the activity receives every offer
 * and purchase result.
 */
public class YoumiView implements IAdView
{
    /**
     * Created on the first showAD and kept; hideAD only detaches it, so later showAD calls
     * reattach the same view.
     */
    View mYoumiAdView = null;   
	GameActivity mGameActivity = null;
	/**
	 * Read from the manifest meta-data in the constructor; they stay null if the package lookup
	 * fails.
	 */
	String mYoumiID;
	String mYoumiPW;
	
	/**
	 * The offer dialog now on screen; set to null when onPause or PaySuccess dismisses it.
	 */
	AlertDialog mOfferDialog = null;
	/**
	 * Set only by PaySuccess and never reset in this class; once true, onResume stops rebuilding
	 * the offer dialog.
	 */
	boolean mPaySuccess = false;
	/**
	 * Arguments of the latest showOffer call, replayed by onResume.
	 */
	String mLastOffer_commonString;
	int mLastOffer_needPoint;
	int mLastOffer_returnPoint;
	int mLastOffer_showType;
	int mLastOffer_fullOpenPoint;
	/**
	 * Row picked in the showType 2 list: 0 means the normal point cost, 1 the full-open cost;
	 * YoumiOfferButtonListener branches on it at click time.
	 */
	int mFullOpenSelect;
	/**
	 * True from showOffer until the offer dialog is cancelled, its cancel button is pressed or the
	 * use-points button is handled; onPause and onResume act only while it is true.
	 */
	boolean mShowOffer = false;
	
	/**
	 * Shared by showOffer and showPayItems, so AppOffersManager.init runs once per instance,
	 * whichever is called first.
	 */
	boolean mbInitOffer = false;
	
	/**
	 * Pay-item counterpart of mShowOffer; cleared by the cancel, pay and use-points handlers and
	 * by the cancel listener.
	 */
	boolean mShowPayItems = false;
	String mLastPayItem_userName;
	int mLastPayItem_itemId;
	String mLastPayItem_name;
    String mLastPayItem_description;
    float mLastPayItem_fprice;
    int mLastPayItem_showType;
	AlertDialog mPayItemsDialog = null;
	/**
	 * Set from a points or payment result, and reset to false by each showPayItems so a new
	 * purchase can be rebuilt on resume.
	 */
	boolean mPayItemsSuccess = false;
	/**
	 * Created on first use by getPayItemsAliPay.
	 */
	PayItemsAlipay mPayItemsAliPay;
	
	/**
	 * Reads the Youmi_ID and Youmi_PW strings from the application's meta-data. If the package
	 * lookup throws NameNotFoundException, the trace is printed and both fields stay null.
	 */
	YoumiView(GameActivity activity)
	{
		mGameActivity = activity;
		try 
    	{
			PackageManager pm = mGameActivity.getPackageManager();
			String packageName = mGameActivity.getPackageName();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            mYoumiID = metaData.getString("Youmi_ID");
            mYoumiPW = metaData.getString("Youmi_PW");
		} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
			e.printStackTrace();
		}
	}
    /**
     * The gravity code is a bit sum: 1 top, 2 bottom, 4 centre, 8 left and 16 right. For example 9
     * (8+1) gives LEFT|TOP and 6 (4+2) gives BOTTOM centred horizontally. Any value without a case
     * leaves the FrameLayout default gravity.
     */
    public void showAD(int gravity)
    {
    	Log.w("AD_SHOW", String.format(" gravity %d ", gravity));
    	hideAD();
    	if(mYoumiAdView == null)
    	{
    		// The SDK is initialised together with the view's creation, so this happens once per
    		// instance.
    		AdManager.init(mYoumiID, mYoumiPW, 30, false);
    		Log.w("YOUMI_INIT", String.format("AdManager.init(%s, %s, 30, false)", mYoumiID, mYoumiID));
        	mYoumiAdView = new AdView(mGameActivity);
    	}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		switch(gravity)
		{
		case 1:
			layoutParams.gravity = Gravity.TOP;
			break;
		case 2:
			layoutParams.gravity = Gravity.BOTTOM;
			break;
		case 4:
			layoutParams.gravity = Gravity.CENTER;
			break;
		case 5:
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 6:
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case 8:
			layoutParams.gravity = Gravity.LEFT;
			break;
		case 9:
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 10:
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 16:
			layoutParams.gravity = Gravity.RIGHT;
			break;
		case 17:
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case 18:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		}
	    // hideAD above has already removed the view, so here it is not a child and the addView
	    // branch attaches it with the new params.
	    if(mGameActivity.mLayout.indexOfChild(mYoumiAdView) != -1)
	    {
	    	mGameActivity.mLayout.updateViewLayout(mYoumiAdView, layoutParams);
	    }
	    else
	    {
			mGameActivity.mLayout.addView(mYoumiAdView, layoutParams);
	    }
    }
    
    /**
     * Does nothing before the first showAD or while the view is detached; the AdView object is
     * kept for reuse.
     */
    public void hideAD()
    {
    	if(mYoumiAdView != null && mGameActivity.mLayout.indexOfChild(mYoumiAdView) != -1)
    	{
			mGameActivity.mLayout.removeView(mYoumiAdView);
    	}
    }
    
    /**
     * showType 0 offers spending points or opening the offer wall, 1 offers only the full-version
     * payment, and 2 combines points, payment and offer wall. With a non-zero fullOpenPoint, type
     * 2 also offers a choice between the normal and the full-open price. The arguments are stored
     * first so onResume can rebuild the same dialog.
     */
    public void showOffer(String commonString, int needPoint, int returnPoint, int showType, int fullOpenPoint)
    {
    	mShowOffer = true;
    	
    	if(!mbInitOffer)
    	{
    		mbInitOffer = true;
    		Log.w("YOUMI_OFFER_INIT", String.format("AppOffersManager.init(%s, ***, false)", mYoumiID));
    		AppOffersManager.init(mGameActivity, mYoumiID, mYoumiPW, false);
    	}
    	
    	mLastOffer_commonString = commonString;
    	mLastOffer_needPoint = needPoint;
    	mLastOffer_returnPoint = returnPoint;
    	mLastOffer_showType = showType;
    	mLastOffer_fullOpenPoint = fullOpenPoint;
    	AlertDialog.Builder builder = new AlertDialog.Builder(mGameActivity);
    	if(showType == 0)
    	{ 	
    		builder.setTitle(commonString);

    		// A zero returnPoint leaves out the return line; for example need 50 and return 10
    		// gives three lines: balance, 50 and 10.
    		if(returnPoint == 0)
    		{
    			// The balance is read when the dialog is built, so a rebuild on resume shows the
    			// current value.
    			builder.setMessage(mGameActivity.getString(R.string.TextYourScore) + "\t" + AppOffersManager.getPoints(mGameActivity)
    					+ "\n" + mGameActivity.getString(R.string.TextNeedUse) + "\t" + needPoint);
    		}
    		else
    		{
    			builder.setMessage(mGameActivity.getString(R.string.TextYourScore) + "\t" + AppOffersManager.getPoints(mGameActivity)
						+ "\n" + mGameActivity.getString(R.string.TextNeedUse) + "\t" + needPoint
						+ "\n" + mGameActivity.getString(R.string.TextReturnPoint) + "\t" + returnPoint); 
    		}
    		// The listener captures the three costs now; the balance is compared only when the
    		// button is pressed.
    		builder.setNeutralButton(mGameActivity.getString(R.string.TextUsePoint), new YoumiOfferButtonListener(needPoint, returnPoint, fullOpenPoint));
	        
    		// Opening the offer wall leaves mShowOffer true, so if the activity pauses and
    		// resumes, onResume rebuilds this dialog with the new balance.
    		builder.setNegativeButton(mGameActivity.getString(R.string.openappoffer), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  AppOffersManager.showAppOffers(mGameActivity);
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "showyoumioffer");
		          }
	        });	
    	}
    	else if (showType == 1)
		{
    		// Payment or cancel only; cancel reports a false offer result and ends re-showing.
    		builder.setTitle(R.string.TextOnlyPayTitle);
    		builder.setMessage(R.string.TextOnlyPayMsg);

    		builder.setPositiveButton(mGameActivity.getString(R.string.TextPayToFullVersion), new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	// mShowOffer stays true here, so the dialog comes back on resume until
	            	// PaySuccess sets mPaySuccess.
	            	mGameActivity.showAlipay();
	            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "showAlipay");
	            }
	        });
    		
    		
    		builder.setNegativeButton(mGameActivity.getString(R.string.TextCancel), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmiCancel");
		        	  mGameActivity.setOfferRes(false);
		        	  mShowOffer = false;
		          }
	        });		    		
		}
    	else if (showType == 2)
    	{
    		builder.setTitle(commonString);
    		
    		// Shared text for both branches below: a plain message in one, row 0 of a choice list
    		// in the other.
    		String pointsMsg = 	mGameActivity.getString(R.string.TextYourScore) + "\t" + AppOffersManager.getPoints(mGameActivity)
					+ "\n" + mGameActivity.getString(R.string.TextNeedUse) + "\t" + needPoint;
    		if(returnPoint != 0)
    		{
    			pointsMsg += "\n" + mGameActivity.getString(R.string.TextReturnPoint) + "\t" + returnPoint;
    		}
    		
    		// With no full-open price the text is a plain message; otherwise it becomes a two-row
    		// choice list and no message is set.
    		if(fullOpenPoint == 0)
    		{
    			builder.setMessage(pointsMsg);
        		builder.setNeutralButton(mGameActivity.getString(R.string.TextUsePoint), new YoumiOfferButtonListener(needPoint, returnPoint, fullOpenPoint));
    		
	    		builder.setPositiveButton(mGameActivity.getString(R.string.TextPayToFullVersion), new DialogInterface.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	mGameActivity.showAlipay();
		            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "showAlipay");
		            }
		        });
    		}
    		else
    		{
    			String fullOpenMsg = mGameActivity.getString(R.string.TextFullOpenPoint) + "\t" + fullOpenPoint;
    			String[] selectArray = {pointsMsg, fullOpenMsg};
    			// Row 0 starts checked, and so does mFullOpenSelect; a tapped row changes it.
    			mFullOpenSelect = 0;
    			// which is the tapped row, 0 or 1, stored for YoumiOfferButtonListener to read.
    			builder.setSingleChoiceItems(selectArray, 0, new DialogInterface.OnClickListener(){
    			    public void onClick(DialogInterface dialog, int which){
    			    	mFullOpenSelect = which;
    			    }
    			});
    			
        		builder.setNeutralButton(mGameActivity.getString(R.string.TextUsePoint), new YoumiOfferButtonListener(needPoint, returnPoint, fullOpenPoint));
        		
	    		builder.setPositiveButton(mGameActivity.getString(R.string.TextPayToFullVersion), new DialogInterface.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int which)
		            {
		            	mGameActivity.showAlipay();
		            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "showAlipay");
		            }
		        });
    		}
	        
    		// The offer-wall button is added in both type 2 branches and keeps mShowOffer set, as
    		// in type 0.
    		builder.setNegativeButton(mGameActivity.getString(R.string.openappoffer), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  AppOffersManager.showAppOffers(mGameActivity);
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "showyoumioffer");
		          }
	        });	
    		
    	}
    	mOfferDialog = builder.create();
    	
    	// Runs for back-key or outside-touch cancels; button presses dismiss rather than cancel,
    	// so they do not reach this listener.
    	mOfferDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
						
			@Override
			public void onCancel(DialogInterface dialog) 
			{
	        	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmiCancel");
	        	mGameActivity.setOfferRes(false);
	        	mShowOffer = false;
			}
		});
    	
    	mOfferDialog.show();
    }
    
    /**
     * Rebuilds whichever dialog onPause dismissed, from the saved arguments, so balances are
     * re-read. A dialog whose flag was cleared, or whose success flag is set, is not shown again.
     */
    public void onResume()
    {
    	if(mShowOffer && !mPaySuccess )
    	{
    		showOffer(mLastOffer_commonString, mLastOffer_needPoint, mLastOffer_returnPoint, mLastOffer_showType
    				, mLastOffer_fullOpenPoint);
    	}
    	if(mShowPayItems && !mPayItemsSuccess)
    	{
    		showPayItems(mLastPayItem_userName, mLastPayItem_itemId, mLastPayItem_name, mLastPayItem_description
    				, mLastPayItem_fprice, mLastPayItem_showType);
    	}
    }
    
    /**
     * dismiss does not run the cancel listeners, so the show flags stay set and onResume can
     * rebuild the dialogs.
     */
    public void onPause()
    {
    	if(mShowOffer && mOfferDialog != null)
    	{
    		mOfferDialog.dismiss();
    		mOfferDialog = null;
    	}
    	if(mShowPayItems && mPayItemsDialog != null)
    	{
    		mPayItemsDialog.dismiss();
    		mPayItemsDialog = null;
    	}
    }
    
    public void onDestroy()
    {
    	
    }
    
    /**
     * Marks the offer as paid so onResume stops rebuilding it, and closes the dialog if it is
     * still open; mShowOffer itself is left unchanged.
     */
    public void PaySuccess()
    {
    	mPaySuccess = true;
    	if(mOfferDialog != null)
    	{
    		mOfferDialog.dismiss();
			mOfferDialog = null;
    	}
    }  
    /**
     * One price unit costs 100 points, e.g. 2.5 gives 250, rounded to the nearest point.
     */
    private int priceToPoint(float price)
    {
    	return Math.round(price * 100);
    }
    
    /**
     * Creates one PayItemsAlipay bound to this view on the first call and returns the same one
     * afterwards.
     */
    private PayItemsAlipay getPayItemsAliPay()
    {
    	if(mPayItemsAliPay == null)
    	{
    		mPayItemsAliPay = new PayItemsAlipay(this);
    	}
    	return mPayItemsAliPay;
    }
    
    /**
     * Item counterpart of showOffer. Type 0 pays priceToPoint(fprice) points or opens the offer
     * wall; for example price 1.99 costs 199 points. Type 1 pays through PayItemsAlipay or
     * cancels, and type 2 offers all three. mPayItemsSuccess is cleared so a repeat purchase is
     * rebuilt on resume.
     */
    public void showPayItems(String userName, int itemId, String name, String description, float fprice, int showType)
    {
    
    	mShowPayItems = true;
    	mPayItemsSuccess = false;
    	
    	if(!mbInitOffer)
    	{
    		mbInitOffer = true;
    		Log.w("YOUMI_OFFER_INIT", String.format("AppOffersManager.init(%s, ***, false)", mYoumiID));
    		AppOffersManager.init(mGameActivity, mYoumiID, mYoumiPW, false);
    	}
    	
    	mLastPayItem_userName = userName;
    	mLastPayItem_itemId = itemId;
    	mLastPayItem_name = name;
    	mLastPayItem_description = description;
    	mLastPayItem_fprice = fprice;
    	mLastPayItem_showType = showType;

    	AlertDialog.Builder builder = new AlertDialog.Builder(mGameActivity);
    	if(showType == 0)
    	{ 	
    		builder.setTitle(name);
    		
    		String msg = 	mGameActivity.getString(R.string.TextYourScore) + "\t" + AppOffersManager.getPoints(mGameActivity)
					+ "\n" + mGameActivity.getString(R.string.TextNeedUse) + "\t" + priceToPoint(fprice);
    		builder.setMessage(msg);
    		    		
    		
    		builder.setNeutralButton(mGameActivity.getString(R.string.TextUsePoint), new YoumiPayItemsButtonListener(priceToPoint(fprice)));
	        
    		builder.setNegativeButton(mGameActivity.getString(R.string.openappoffer), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  AppOffersManager.showAppOffers(mGameActivity);
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "showyoumiPayItems");
		          }
	        });	
    	}
    	else if (showType == 1)
		{
    		builder.setTitle(name);

    		// fprice is joined as a float, so 2.5 prints as 2.5 and 2 prints as 2.0, followed by
    		// the unit string.
    		String msg = mGameActivity.getString(R.string.ALI_PAYITEMSPrice)
    				+ "\t" + fprice + mGameActivity.getString(R.string.ALI_PAYITEMSPriceUnit) + "\n";
    		
    		builder.setMessage(msg);

    		builder.setPositiveButton(mGameActivity.getString(R.string.ALI_PAYITEMSButton), new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	// Uses the saved mLastPayItem_* fields, which hold the values this dialog was
	            	// built from, including after a rebuild in onResume.
	            	getPayItemsAliPay().Pay(mLastPayItem_userName, mLastPayItem_name, mLastPayItem_description, mLastPayItem_fprice, mLastPayItem_itemId);
	            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "showAlipay");
	            	// Clearing the flag stops onResume from rebuilding the dialog while the
	            	// payment runs; AliPayItemsRes is the entry that takes its result.
	            	mShowPayItems = false;
	            }
	        });
    		
    		
    		builder.setNegativeButton(mGameActivity.getString(R.string.TextCancel), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmiPayItemsCancel");
		        	  mShowPayItems = false;
		          }
	        });		    		
		}
    	else if (showType == 2)
    	{
    		builder.setTitle(name);
    		
    		// Shows both the price and its point cost, for example 2.5 and 250 points, against the
    		// current balance.
    		String msg = mGameActivity.getString(R.string.ALI_PAYITEMSPrice)
    				+ "\t" + fprice + mGameActivity.getString(R.string.ALI_PAYITEMSPriceUnit) + "\n"
    				+		mGameActivity.getString(R.string.TextYourScore) + "\t" + AppOffersManager.getPoints(mGameActivity)
					+ "\n" + mGameActivity.getString(R.string.TextNeedUse) + "\t" + priceToPoint(fprice);
    		
    		builder.setMessage(msg);
    		builder.setNeutralButton(mGameActivity.getString(R.string.TextUsePoint), new YoumiPayItemsButtonListener(priceToPoint(fprice)));
    		
    		builder.setPositiveButton(mGameActivity.getString(R.string.ALI_PAYITEMSButton), new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	getPayItemsAliPay().Pay(mLastPayItem_userName, mLastPayItem_name, mLastPayItem_description, mLastPayItem_fprice, mLastPayItem_itemId);
	            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "showAlipay");
	            	mShowPayItems = false;
	            }
	        });
    		
    		
			    		
    		builder.setNegativeButton(mGameActivity.getString(R.string.openappoffer), new DialogInterface.OnClickListener()
	        {
		          public void onClick(DialogInterface dialog, int which)
		          {
		        	  AppOffersManager.showAppOffers(mGameActivity);
		        	  mGameActivity.mPostData.postData(CPostData.KEY_AD, "showyoumiPayItems");
		          }
	        });	
    		
    	}
    	mPayItemsDialog = builder.create();
    	
    	// Only back-key or outside-touch cancels reach here, and they end re-showing without
    	// reporting a purchase result.
    	mPayItemsDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
						
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmiPayItemsCancel");
	        	mShowPayItems = false;
			}
		});

    	mPayItemsDialog.show();
    	

    	    	
    }
    
    /**
     * A points purchase gets a random UUID string as its order id and the tag youmi; the item id
     * is the last one saved by showPayItems.
     */
    private void YoumiPayItemsRes(boolean bsuccess)
    {
    	mPayItemsSuccess = bsuccess;
    	UUID uuid = UUID.randomUUID();
    	mGameActivity.setPayItemsRes(bsuccess, uuid.toString(), mLastPayItem_itemId, "youmi");
    }
    
    /**
     * Payment result with its own order and item id; clearing mShowPayItems keeps onResume from
     * rebuilding the dialog.
     */
    public void AliPayItemsRes(boolean bsuccess, String orderId, int itemId)
    {
    	mShowPayItems = false;
    	mPayItemsSuccess = bsuccess;
    	mGameActivity.setPayItemsRes(bsuccess, orderId, itemId, "alipay");
    }
    /**
     * Use-points handler for the pay-items dialog, holding the point cost fixed when the dialog
     * was built.
     */
    public class YoumiPayItemsButtonListener implements DialogInterface.OnClickListener {
    	
    	int mNeedPoint;
    	
    	YoumiPayItemsButtonListener(int needpoint)
    	{
    		mNeedPoint = needpoint;
    	}
        public void onClick(DialogInterface dialog,int which) {
            originClick(dialog);
        }
        /**
         * Compares the balance with the cost: 120 points against a cost of 100 spends 100 and
         * reports success, while 80 spends nothing and reports failure. The result reaches
         * YoumiPayItemsRes only when the box is closed by OK or by a cancel, so both listeners are
         * passed.
         */
        public void originClick(DialogInterface dialog) {
        	// Cleared before the result box opens, so a pause while the box is up does not rebuild
        	// the purchase dialog.
        	mShowPayItems = false;
        	GameActivity context = YoumiView.this.mGameActivity;
        	Resources r = context.getResources();
        	
        	final int nowpoints = AppOffersManager.getPoints(context);
        	if(nowpoints >=  mNeedPoint){
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipay sucess");
				final DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {		
    				public void onClick(DialogInterface comp, int arg) {
    					YoumiPayItemsRes(true);
    				}
				};
    			final DialogInterface.OnCancelListener okcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						YoumiPayItemsRes(true);
					}
				};
				  
				// Spending comes before the box is built, so its text shows the balance after
				// spending.
				AppOffersManager.spendPoints(context, mNeedPoint);
				showMessageBox(r.getString(R.string.TextPaidSuccess),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),ok,okcc);
	        }else{
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipay fail");
				final DialogInterface.OnClickListener failed = new DialogInterface.OnClickListener() {		
					public void onClick(DialogInterface comp, int arg) { 
						YoumiPayItemsRes(false);
					}
				};
				final DialogInterface.OnCancelListener failedcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						YoumiPayItemsRes(false);
					}
				};
				showMessageBox(r.getString(R.string.TextPaidFailed),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),failed,failedcc);
	        }
        
    		// A dismiss, not a cancel, so the pay-items dialog's cancel listener does not fire a
    		// second, cancel report.
    		dialog.dismiss();
        }

        //显示消息提示框
        private void showMessageBox(String title,String msg,DialogInterface.OnClickListener listener,DialogInterface.OnCancelListener cancelListener){
        	GameActivity context = YoumiView.this.mGameActivity;
        	Resources r = context.getResources();
    		// If creating or showing the box throws, the exception is dropped here.
    		try {
    			AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(title)
									                        .setMessage(msg)
									                        .setNegativeButton(r.getString(R.string.TextOK),listener)
									                        .setOnCancelListener(cancelListener);
    			alert.create().show();
    		} catch (Exception e) {
    			
    		}
        }
    }  
    /**
     * Use-points handler for the offer dialog, holding the need, return and full-open costs passed
     * to showOffer.
     */
    public class YoumiOfferButtonListener implements DialogInterface.OnClickListener {
    	
    	int mNeedPoint;
    	int mReturnPoint;
    	int mFullOpenPoint;
    	
    	YoumiOfferButtonListener(int needpoint, int returnPoint, int fullOpenPoint)
    	{
    		mNeedPoint = needpoint;
    		mReturnPoint = returnPoint;
    		mFullOpenPoint = fullOpenPoint;
    	}
        /**
         * Without a full-open price it always takes the normal path; otherwise row 1 of the choice
         * list, read from the outer mFullOpenSelect at click time, selects haveFullOpenClick.
         */
        public void onClick(DialogInterface dialog,int which) {
        	if(mFullOpenPoint == 0)
        	{
        		originClick(dialog);
        	}
        	else
        	{
        		if(YoumiView.this.mFullOpenSelect == 0)
        		{
        			originClick(dialog);
        		}
        		else
        		{
        			haveFullOpenClick(dialog);
        		}
        	}
        }
        /**
         * Requires the full need in the balance but spends need minus return. With need 100,
         * return 30 and balance 120, it spends 70, leaves 50, and the box mentions the 30 returned
         * points.
         */
        public void originClick(DialogInterface dialog) {
        	mShowOffer = false;
        	GameActivity context = YoumiView.this.mGameActivity;
        	Resources r = context.getResources();
        	
        	final int nowpoints = AppOffersManager.getPoints(context);
        	if(nowpoints >=  mNeedPoint){
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipay sucess");
				final DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {		
    				public void onClick(DialogInterface comp, int arg) {
    					mGameActivity.setOfferRes(true);
    				}
				};
    			final DialogInterface.OnCancelListener okcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						mGameActivity.setOfferRes(true);
					}
				};
				  
				AppOffersManager.spendPoints(context, mNeedPoint-mReturnPoint);
				// The returned-points line is shown only when some points were given back.
				if(mReturnPoint == 0){
					showMessageBox(r.getString(R.string.TextPaidSuccess),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),ok,okcc);
				}else{
					showMessageBox(r.getString(R.string.TextPaidSuccess),
							r.getString(R.string.TextReturnPointSuccess)+mReturnPoint+"\n"+
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),ok,okcc);
				}				
	        }else{
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipay fail");
				final DialogInterface.OnClickListener failed = new DialogInterface.OnClickListener() {		
					public void onClick(DialogInterface comp, int arg) { 
						mGameActivity.setOfferRes(false);
					}
				};
				final DialogInterface.OnCancelListener failedcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						mGameActivity.setOfferRes(false);
					}
				};
				showMessageBox(r.getString(R.string.TextPaidFailed),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),failed,failedcc);
	        }
        
    		dialog.dismiss();
        }
        /**
         * The same check and spend as originClick, using the full-open cost with no return,
         * reported through setOfferFullOpenRes instead of setOfferRes.
         */
        public void haveFullOpenClick(DialogInterface dialog) {
        	mShowOffer = false;
        	GameActivity context = YoumiView.this.mGameActivity;
        	Resources r = context.getResources();
        	
        	final int nowpoints = AppOffersManager.getPoints(context);
        	if(nowpoints >=  mFullOpenPoint){
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipayfullopen sucess");
				final DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {		
    				public void onClick(DialogInterface comp, int arg) { 
    					mGameActivity.setOfferFullOpenRes(true);
    				}
				};
    			final DialogInterface.OnCancelListener okcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						mGameActivity.setOfferFullOpenRes(true);
					}
				};
				  
				AppOffersManager.spendPoints(context, mFullOpenPoint);
				showMessageBox(r.getString(R.string.TextPaidSuccess),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),ok,okcc);
	        }else{
            	mGameActivity.mPostData.postData(CPostData.KEY_AD, "youmipayfullopen fail");
				final DialogInterface.OnClickListener failed = new DialogInterface.OnClickListener() {		
					public void onClick(DialogInterface comp, int arg) { 
						mGameActivity.setOfferFullOpenRes(false);
					}
				};
				final DialogInterface.OnCancelListener failedcc = new DialogInterface.OnCancelListener() {		
					@Override
					public void onCancel(DialogInterface comp) { 
						mGameActivity.setOfferFullOpenRes(false);
					}
				};
				showMessageBox(r.getString(R.string.TextPaidFailed),
							r.getString(R.string.TextCurrentPoint)+AppOffersManager.getPoints(context),failed,failedcc);
	        }
        
    		dialog.dismiss();
        }

        //显示消息提示框
        private void showMessageBox(String title,String msg,DialogInterface.OnClickListener listener,DialogInterface.OnCancelListener cancelListener){
        	GameActivity context = YoumiView.this.mGameActivity;
        	Resources r = context.getResources();
    		try {
    			AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle(title)
									                        .setMessage(msg)
									                        .setNegativeButton(r.getString(R.string.TextOK),listener)
									                        .setOnCancelListener(cancelListener);
    			alert.create().show();
    		} catch (Exception e) {
    			
    		}
        }
    }
}
