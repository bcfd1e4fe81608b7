/*
 * These Robolectric tests drive GameActivity and its ADFactory. A dynamic proxy, stored in the
 * factory's view map, records the name of each IAdView method it receives. This shows that
 * lifecycle and factory calls reach every stored view, in order. Other tests check that the
 * factory keeps one view per known type and that the BesTV id appears only after the main looper
 * runs. They also check that an offer's negative button, pressed with no points, posts an event to
 * a local HTTP server.
 */
package com.drarorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanvezo.util.CreateUserId;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.youmi.android.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The start, the ad types that ADFactory makes, the BesTV user id and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** A view that records each IAdView call it gets, put into the factory beside the real ones. */
	private static List<String> record(ADFactory factory) {
		final List<String> calls = new ArrayList<String>();
		// Key 99 is not one of the ADType values used here, so the proxy sits beside the real
		// views. Returning null is fine because the IAdView methods implemented in this program
		// all return void.
		factory.mAdViews.put(99, (IAdView) Proxy.newProxyInstance(IAdView.class.getClassLoader(),
				new Class<?>[] {IAdView.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				}));
		return calls;
	}

	@Test
	public void startsAndHandsTheLifecycleToADFactory() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		// The layout is the first child of the content frame, which proves setContentView received
		// it.
		assertSame(activity.mLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The recorder is added after setup, so the onResume from setup is not recorded.
		List<String> calls = record(activity.mADFactory);
		// Pause, resume, pause and destroy each reach the views; stop reaches none, so four calls
		// are expected.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestroy"), calls);
	}

	@Test
	public void makesOneViewPerTypeAndEveryCallReachesEachView() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ADFactory factory = activity.mADFactory;
		// WOOBOO and 42 add no view and the second ND reuses its view, so three entries remain.
		for (int type : new int[] {ADType.ND, ADType.BESTTV, ADType.UUCUN, ADType.WOOBOO, 42, ADType.ND}) {
			factory.showAD(2, type);
		}
		assertEquals(3, factory.mAdViews.size());
		assertSame(NdView.class, factory.mAdViews.get(ADType.ND).getClass());
		assertSame(BestTVView.class, factory.mAdViews.get(ADType.BESTTV).getClass());
		assertSame(UUCunView.class, factory.mAdViews.get(ADType.UUCUN).getClass());

		// A YOUMI view is added first; the banner and dialog checked below come from it, even
		// though the calls name other types.
		factory.showAD(2, ADType.YOUMI);
		List<String> calls = record(factory);
		factory.showAD(1, ADType.ND);
		// showAD with the ND type still shows the Youmi banner, because the call reaches every
		// view.
		assertTrue(activity.mLayout.getChildAt(0) instanceof AdView);
		factory.showOffer("Level 2", 10, 0, 0, ADType.BESTTV, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		factory.hideAD();
		assertEquals(0, activity.mLayout.getChildCount());
		factory.showPayItems("user", 3, "Sword", "A sword", 1f, 1, ADType.UUCUN);
		factory.PaySuccess();
		factory.onPause();
		factory.onResume();
		factory.onDestroy();
		assertEquals(Arrays.asList("showAD", "showOffer", "hideAD", "showPayItems", "PaySuccess", "onPause",
				"onResume", "onDestroy"), calls);
		// Five views: ND, BESTTV, UUCUN, YOUMI and the proxy.
		assertEquals(5, factory.mAdViews.size());
	}

	@Test
	public void readsTheBesTVUserIdOnceTheServiceHasConnected() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// termCode is static, so it is reset here to keep a value from an earlier test out of the
		// check.
		BestTVView.termCode = "";
		activity.mADFactory.showAD(0, ADType.BESTTV);
		assertEquals("", BestTVView.termCode);
		// The id is set only once the main looper runs the posted connection callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(BestTVView.termCode.isEmpty());

		CreateUserId createUserId = new CreateUserId();
		// A new CreateUserId gives an empty string until its connection callback has run. After
		// that it returns the same id as termCode.
		assertEquals("", createUserId.getSys_termId(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BestTVView.termCode, createUserId.getSys_termId(activity));
	}

	@Test
	public void postsEventsToTheStatisticsServer() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		Uri url = Uri.parse(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("StatServerUrl"));
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// The server listens on the port and path from StatServerUrl, so CPostData reaches it with
		// no change.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Status 204 with length -1 sends no response body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			activity.mADFactory.showOffer("Level 2", 10, 0, 0, ADType.YOUMI, 0);
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// poll waits up to ten seconds because the post runs on a thread of its own.
			assertEquals("ad=showyoumioffer", received.poll(10, TimeUnit.SECONDS));
		} finally {
			// Stopping in finally frees the port even if an assertion fails.
			server.stop(0);
		}
	}
}
