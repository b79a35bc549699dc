/*
 * The shared base of the Robolectric tests. Before each test it starts GameServer, clears the
 * billing, analytics and game-call records, grants phone-state permission and builds AppActivity.
 * It then waits until start-up has told the game setDuihuanPackage. Helpers run the main looper,
 * poll for toasts and take the network away.
 */
package org.cocos2dx.cpp.java;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;

import org.cocos2dx.cpp.stubs.GameServer;
import org.cocos2dx.cpp.stubs.ShadowIAPJniJava;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the game as Android does, with the game-server stand-in up, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * The same list object as ShadowIAPJniJava.calls, so clearing it here clears the record the
	 * shadow writes to.
	 */
	protected static final List<String> calls = ShadowIAPJniJava.calls;
	protected AppActivity activity;

	@Before
	public void startGame() throws Exception {
		GameServer.start();
		ShadowBilling.reset();
		UmengShadows.calls.clear();
		calls.clear();
		// Granted before the activity is built, so phone-state reads from then on are permitted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Waits for start-up's event check to reach the game, so that its call cannot land in the
		// middle of a test.
		ShadowIAPJniJava.waitFor("setDuihuanPackage(");
	}

	protected static void idle() {
		// Runs every task queued on the main looper, such as runOnUiThread work and handler
		// messages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until a game thread's answer shows a toast; returns its text, or null. */
	protected static String awaitToast() throws InterruptedException {
		// Polls up to 250 times at 20 ms, about five seconds, idling on each pass so that a toast
		// posted from another thread gets shown.
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	protected TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	protected void offline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both are cleared, so code that checks either the default-network flag or the active
		// NetworkInfo sees no connection.
		shadowOf(cm).setDefaultNetworkActive(false);
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
