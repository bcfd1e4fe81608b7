package com.drarorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alipay.client.AlipayClient;

import net.youmi.android.AdView;
import net.youmi.android.appoffers.AppOffersManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Banner, offers, full version and paid items of the YOUMI type, and pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class YoumiViewTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private ADFactory factory;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		factory = activity.mADFactory;
	}

	@After
	public void unpaid() throws Exception {
		Stubs.set(AlipayClient.class, "sPaid", false);
	}

	/** Only the tests give points. */
	private void givePoints(int points) {
		activity.getSharedPreferences("youmi_points", 0).edit().putInt("points", points).commit();
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return shadowOf(latest()).getMessage().toString();
	}

	private static void click(int button) {
		latest().getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsMovesAndHidesTheBanner() {
		factory.showAD(2, ADType.YOUMI);
		AdView banner = (AdView) activity.mLayout.getChildAt(0);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// Gravity 2 put the banner at the bottom; 17 gives RIGHT|TOP here and moves the same
		// banner rather than adding another.
		factory.showAD(17, ADType.YOUMI);
		assertEquals(1, activity.mLayout.getChildCount());
		assertSame(banner, activity.mLayout.getChildAt(0));
		assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		factory.hideAD();
		assertEquals(0, activity.mLayout.getChildCount());
	}

	@Test
	public void spendsPointsOnAnOffer() {
		givePoints(150);
		// The offer needs 100 points and returns 20, and the message shows the 20.
		factory.showOffer("Level 2", 100, 20, 0, ADType.YOUMI, 0);
		assertTrue(message().contains("Points returned:\t20"));
		// The neutral button spends the points: 150 - 100 + 20 = 70. mOfferRes stays null until
		// the negative button is pressed.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(70, AppOffersManager.getPoints(activity));
		assertNull(activity.mOfferRes);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.TRUE, activity.mOfferRes);

		// With 70 points, the 100 cannot be spent. The balance stays 70, and the negative button
		// then reports false.
		factory.showOffer("Level 3", 100, 0, 0, ADType.YOUMI, 0);
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Points now:70", message());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.FALSE, activity.mOfferRes);

		// Pressing negative with too few points, and without pressing neutral first, opens the
		// offer wall toast.
		factory.showOffer("Level 3", 100, 0, 0, ADType.YOUMI, 0);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Offer wall", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buysTheFullOpenRowOnlyWhenItIsChecked() {
		givePoints(500);
		// showType 2 with fullOpenPoint 300 adds a row. Checking item 1 spends the 300 instead of
		// the 100, leaving 500 - 300 = 200.
		factory.showOffer("Level 2", 100, 0, 2, ADType.YOUMI, 300);
		shadowOf(latest()).clickOnItem(1);
		click(DialogInterface.BUTTON_NEUTRAL);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.TRUE, activity.mOfferFullOpenRes);
		assertEquals(200, AppOffersManager.getPoints(activity));

		factory.showOffer("Level 2", 100, 0, 2, ADType.YOUMI, 300);
		shadowOf(latest()).clickOnItem(1);
		// Cancelling the dialog reports mOfferRes false.
		latest().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.FALSE, activity.mOfferRes);
		// Clearing it shows that the next purchase, with the row unchecked, leaves it alone and
		// spends only 100: 200 - 100 = 100.
		activity.mOfferFullOpenRes = null;
		factory.showOffer("Level 2", 100, 0, 2, ADType.YOUMI, 300);
		click(DialogInterface.BUTTON_NEUTRAL);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.TRUE, activity.mOfferRes);
		assertNull(activity.mOfferFullOpenRes);
		assertEquals(100, AppOffersManager.getPoints(activity));
	}

	@Test
	public void buysTheFullVersionThroughAlipay() throws Exception {
		factory.showOffer("Level 2", 100, 0, 1, ADType.YOUMI, 0);
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(activity.mOfferRes);
		// The name and price come from the manifest's Alipay meta-data, and the name is used as
		// both subject and body.
		assertTrue(ShadowLog.getLogsForTag("AlipayClient").get(0).msg.contains("Full version, Full version, 6.0 unpaid"));
		// An offer that is still unpaid is shown again after pause and resume.
		controller.pause().resume();
		assertTrue(latest().isShowing());

		Stubs.set(AlipayClient.class, "sPaid", true);
		// Once paid, the positive button sets mOfferRes true and the offer is no longer rebuilt on
		// resume.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Boolean.TRUE, activity.mOfferRes);
		controller.pause().resume();
		assertFalse(latest().isShowing());
	}

	@Test
	public void paysForAnItemWithPoints() {
		givePoints(200);
		// A price of 2.1 needs 210 points. With 200, the item fails with pay type youmi and
		// nothing is spent.
		factory.showPayItems("user", 7, "Sword", "A sword", 2.1f, 0, ADType.YOUMI);
		assertTrue(message().endsWith("Points needed:\t210"));
		click(DialogInterface.BUTTON_NEUTRAL);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.FALSE, activity.mPayItemsRes);
		assertEquals("youmi", activity.mPayItemsPayType);
		assertEquals(200, AppOffersManager.getPoints(activity));

		// With 250 points, 210 are spent, leaving 40.
		givePoints(250);
		factory.showPayItems("user", 7, "Sword", "A sword", 2.1f, 0, ADType.YOUMI);
		click(DialogInterface.BUTTON_NEUTRAL);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Boolean.TRUE, activity.mPayItemsRes);
		assertEquals(7, activity.mPayItemsItemId);
		assertEquals(36, activity.mPayItemsOrderId.length());
		assertEquals(40, AppOffersManager.getPoints(activity));

		// An unpaid item's dialog is shown again after pause and resume.
		factory.showPayItems("user", 8, "Shield", "A shield", 1f, 0, ADType.YOUMI);
		controller.pause().resume();
		assertTrue(latest().isShowing());
	}

	@Test
	public void paysForAnItemWithAlipay() throws Exception {
		// showType 1 pays through Alipay's positive button. While unpaid, this gives false, the
		// time-based order id and pay type alipay.
		factory.showPayItems("user", 7, "Sword", "A sword", 2.1f, 1, ADType.YOUMI);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Boolean.FALSE, activity.mPayItemsRes);
		assertTrue(activity.mPayItemsOrderId.matches("\\d{10}_launcher_user_7"));
		assertEquals("alipay", activity.mPayItemsPayType);

		Stubs.set(AlipayClient.class, "sPaid", true);
		// showType 2 also pays through the positive button. Once paid, the item is not rebuilt on
		// resume.
		factory.showPayItems("user", 8, "Shield", "A shield", 3f, 2, ADType.YOUMI);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Boolean.TRUE, activity.mPayItemsRes);
		assertEquals(8, activity.mPayItemsItemId);
		controller.pause().resume();
		assertFalse(latest().isShowing());
	}

	@Test
	public void rebuildsPendingDialogsOnResumeUntilPaid() {
		factory.showPayItems("user", 7, "Sword", "A sword", 1f, 0, ADType.YOUMI);
		AlertDialog payItems = latest();
		factory.showOffer("Level 2", 100, 0, 0, ADType.YOUMI, 0);
		AlertDialog offer = latest();
		// Pause closes both pending dialogs without dropping them.
		controller.pause();
		assertFalse(payItems.isShowing());
		assertFalse(offer.isShowing());
		int shown = ShadowAlertDialog.getShownDialogs().size();
		controller.resume();
		// Resume shows exactly two new dialogs, and the offer comes first.
		assertEquals(shown + 2, ShadowAlertDialog.getShownDialogs().size());
		AlertDialog offerAgain = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(shown);
		assertEquals("Level 2", shadowOf(offerAgain).getTitle().toString());
		assertTrue(offerAgain.isShowing());

		// PaySuccess closes the offer and stops it being rebuilt. The unpaid item is still
		// rebuilt, so only one more dialog appears.
		factory.PaySuccess();
		assertFalse(offerAgain.isShowing());
		controller.pause().resume();
		assertEquals(shown + 3, ShadowAlertDialog.getShownDialogs().size());
		assertEquals("Sword", shadowOf(latest()).getTitle().toString());
	}
}
