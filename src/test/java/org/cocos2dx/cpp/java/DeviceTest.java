/*
 * Checks the device, SIM, app and network facts that IAPUtilJava and TelephoneUtils read, against
 * values set on Robolectric shadows. Covers operator detection from the IMSI prefix in both
 * classes, the fallbacks with no SIM or no IMEI, and the two ways of deciding whether the network
 * is up.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

public class DeviceTest extends GameTestBase {

	/**
	 * Sets a ready SIM with the given IMSI, null allowed, and returns the shadow for further
	 * settings.
	 */
	private ShadowTelephonyManager sim(String imsi) {
		ShadowTelephonyManager tm = shadowOf(telephony());
		tm.setSimState(TelephonyManager.SIM_STATE_READY);
		tm.setSubscriberId(imsi);
		return tm;
	}

	@Test
	public void deviceAndOperatorComeFromTelephonyAndWifi() throws Exception {
		sim("460001234567890").setDeviceId("860000000000001");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertTrue(IAPUtilJava.isCanUseSim());
		assertEquals("860000000000001", IAPUtilJava.getIMEI());
		assertEquals("460001234567890", IAPUtilJava.getIMSI());
		assertEquals("460001234567890", TelephoneUtils.getIMSI(activity));
		assertEquals("860000000000001", TelephoneUtils.getIMEI(activity));
		assertEquals("a1b2", TelephoneUtils.getAndroidId(activity));
		// getDeviceInfo returns JSON text in which device_id is the IMEI and mac equals
		// getLocalMacAddress.
		JSONObject info = new JSONObject(IAPUtilJava.getDeviceInfo(activity));
		assertEquals("860000000000001", info.getString("device_id"));
		assertEquals(IAPUtilJava.getLocalMacAddress(), info.getString("mac"));
	}

	@Test
	public void operatorFromTheImsiPrefixAgreesInBothClasses() {
		// 46020 is China Mobile's in both; 46099 is China Telecom's in TelephoneUtils alone
		String[] imsi = { "460200000000000", "460010000000000", "460030000000000", "460990000000000" };
		// Parallel arrays: index i pairs an IMSI with the id IAPUtilJava must give and the type
		// TelephoneUtils must give.
		int[] providers = { 5, 6, 7, 1 };
		int[] types = { 1, 2, 3, 3 };
		for (int i = 0; i < imsi.length; i++) {
			sim(imsi[i]);
			// The IMSI is the assertion message, so a failure names the prefix that disagrees.
			assertEquals(imsi[i], providers[i], IAPUtilJava.getProvidersID());
			assertEquals(imsi[i], types[i], TelephoneUtils.getProvidersType(activity));
		}
	}

	@Test
	public void noSimGivesDefaultsAndABuiltImsi() throws Exception {
		// With the SIM absent, IAPUtilJava gives an empty IMSI and provider 1; a ready SIM with no
		// IMSI also gives 1.
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", IAPUtilJava.getIMSI());
		assertEquals(1, IAPUtilJava.getProvidersID());
		assertFalse(TelephoneUtils.isSimExist(activity));
		sim(null);
		assertEquals(1, IAPUtilJava.getProvidersID());

		// With no IMSI, TelephoneUtils builds a 15-character one from the network operator and the
		// device id. Operator 46001 with device id 35-12 gives 460013501200000, and operator 31026
		// with a 19-digit id gives 460008600000000.
		shadowOf(telephony()).setNetworkOperatorName("");
		shadowOf(telephony()).setNetworkOperator("46001");
		shadowOf(telephony()).setDeviceId("35-12");
		assertEquals("460013501200000", TelephoneUtils.getIMSI(activity));
		assertEquals(TelephoneUtils.TYPE_CU, TelephoneUtils.getProvidersType(activity));
		shadowOf(telephony()).setNetworkOperator("31026");
		shadowOf(telephony()).setDeviceId("8600000000000012345");
		assertEquals("460008600000000", TelephoneUtils.getIMSI(activity));

		// without an IMEI the Wi-Fi MAC is the device id
		shadowOf(telephony()).setDeviceId(null);
		JSONObject info = new JSONObject(IAPUtilJava.getDeviceInfo(activity));
		assertEquals(info.getString("mac"), info.getString("device_id"));
	}

	@Test
	public void appFactsComeFromThePackageAndItsMetaData() {
		// Adds the channel key to the app's own meta-data so that getMetaValue can find it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "test");
		assertEquals("1.0", IAPUtilJava.getVersion());
		assertEquals(1, IAPUtilJava.getVersionCode());
		assertEquals("金刚游戏", IAPUtilJava.getApplicationName());
		assertEquals("test", IAPUtilJava.getMetaValue("UMENG_CHANNEL"));
		assertNull(IAPUtilJava.getMetaValue("none"));
		// channelId reads as 10086 here: getChannelID gives the int and getMetaData the text. A
		// missing key gives "0" from getMetaData but null from getMetaValue.
		assertEquals(10086, TelephoneUtils.getChannelID(activity, "channelId"));
		assertEquals("10086", TelephoneUtils.getMetaData(activity, "channelId"));
		assertEquals("0", TelephoneUtils.getMetaData(activity, "none"));
		// checkApkExist is true for the app's own package and false for a package that is not
		// installed or an empty name.
		assertTrue(IAPUtilJava.checkApkExist(activity, activity.getPackageName()));
		assertFalse(IAPUtilJava.checkApkExist(activity, "com.tencent.mobileqq"));
		assertFalse(IAPUtilJava.checkApkExist(activity, ""));
	}

	@Test
	public void anyConnectedNetworkIsAvailableButOnlyTheActiveOneIsOnline() {
		// The default shadow state counts as connected for both checks.
		assertTrue(IAPUtilJava.isNetworkAvailable());
		assertTrue(TelephoneUtils.isOnline(activity));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi entry alongside a disconnected active network separates the checks:
		// isNetworkAvailable accepts any connected network, isOnline only the active one.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertTrue(IAPUtilJava.isNetworkAvailable());
		assertFalse(TelephoneUtils.isOnline(activity));

		// After offline(), isNetworkAvailable is false even with the Wi-Fi entry set above.
		offline();
		assertFalse(IAPUtilJava.isNetworkAvailable());
	}
}
