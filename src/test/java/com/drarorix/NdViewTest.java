package com.drarorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paid items of the ND type, through PayItemsNd. */
@RunWith(RobolectricTestRunner.class)
public class NdViewTest {

	private GameActivity activity;

	@Before
	public void start() throws Exception {
		// Clearing sInstance drops any instance logged in by an earlier test, so each test logs in
		// again.
		Stubs.set(NdCommplatform.class, "sInstance", null);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void unpaid() throws Exception {
		Stubs.set(NdCommplatform.class, "sPaid", false);
	}

	@Test
	public void logsInThenPays() throws Exception {
		activity.mADFactory.showPayItems("user", 7, "Sword", "A sword", 1.5f, 0, ADType.ND);
		assertTrue(ShadowToast.showedToast("Logged in"));
		assertTrue(ShadowToast.showedToast("Payment failed"));
		assertEquals(Boolean.FALSE, activity.mPayItemsRes);
		// Ten time digits, the last part of the package name, the user and the item id.
		assertTrue(activity.mPayItemsOrderId.matches("\\d{10}_launcher_user_7"));
		assertEquals(7, activity.mPayItemsItemId);
		assertEquals("nd", activity.mPayItemsPayType);

		// With paid set, the second order succeeds, and its item id 8 replaces 7.
		Stubs.set(NdCommplatform.class, "sPaid", true);
		activity.mADFactory.showPayItems("user", 8, "Shield", "A shield", 3f, 0, ADType.ND);
		assertEquals("Payment done", ShadowToast.getTextOfLatestToast());
		assertEquals(Boolean.TRUE, activity.mPayItemsRes);
		assertEquals(8, activity.mPayItemsItemId);
	}

	@Test
	public void reportsAFailedLogin() throws Exception {
		// This instance reports login code -12 instead of logging in. The failure still reaches
		// setPayItemsRes, carrying item id 7.
		Stubs.set(NdCommplatform.class, "sInstance", new NdCommplatform() {
			@Override
			public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
				listener.finishLoginProcess(-12);
			}
		});
		activity.mADFactory.showPayItems("user", 7, "Sword", "A sword", 1.5f, 0, ADType.ND);
		assertTrue(ShadowToast.showedToast("Login cancelled"));
		assertEquals(Boolean.FALSE, activity.mPayItemsRes);
		assertEquals(7, activity.mPayItemsItemId);
	}

	@Test
	public void refusesAPriceUnderOneCent() {
		// 0.001 is below one cent, so the payment is refused before any result is set, and
		// mPayItemsRes stays null.
		activity.mADFactory.showPayItems("user", 7, "Sword", "A sword", 0.001f, 0, ADType.ND);
		assertTrue(ShadowToast.showedToast("price Too Small"));
		assertNull(activity.mPayItemsRes);
	}
}
