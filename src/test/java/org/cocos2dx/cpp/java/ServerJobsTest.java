/*
 * Tests the jobs that reach the game server from background threads: feedback, the ZhuanPan wheel,
 * redeem codes, server time and the debug query. Since results arrive later, each test starts a
 * job and then waits on GameServer.posts or ShadowIAPJniJava.waitFor. It parses JSON bodies to
 * check what was sent.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.cocos2dx.cpp.stubs.GameServer;
import org.cocos2dx.cpp.stubs.ShadowIAPJniJava;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServerJobsTest extends GameTestBase {

	/** The body of a request the server got whose path and query contain the text, or null. */
	private static String findPost(String text) {
		// Each post is stored as path and query, a space, then the body; a split limit of 2 keeps
		// any spaces inside the body.
		for (String post : GameServer.posts) {
			if (post.split(" ", 2)[0].contains(text)) {
				return post.split(" ", 2)[1];
			}
		}
		return null;
	}

	/** Waits for the server to get such a request; returns its body. */
	private static String awaitPost(String text) throws InterruptedException {
		// Polls up to 250 times at 20 ms, about five seconds, and returns null if nothing has
		// matched by then.
		for (int i = 0; i < 250 && findPost(text) == null; i++) {
			Thread.sleep(20);
		}
		return findPost(text);
	}

	@Test
	public void feedbackReachesTheServerWithPhoneTextImeiAndChannel() throws Exception {
		shadowOf(telephony()).setDeviceId("860000000000001");
		// The result reaches the game as setFeedbackStatus(1), and the body carries the phone, the
		// text, the IMEI and channel 10086.
		IAPJniJava.clickFeedback("13800000000", "游戏卡顿");
		assertEquals("setFeedbackStatus(1)", ShadowIAPJniJava.waitFor("setFeedbackStatus("));
		JSONObject sent = new JSONObject(awaitPost("complain/index.php?act=feedback"));
		assertEquals("13800000000", sent.getString("phone"));
		assertEquals("游戏卡顿", sent.getString("content"));
		assertEquals("860000000000001", sent.getString("imei"));
		assertEquals("10086", sent.getString("channelid"));
	}

	@Test
	public void feedbackNotOkOrOfflineTellsTheGame() throws Exception {
		// Empty feedback text gives setFeedbackStatus(0).
		IAPJniJava.clickFeedback("13800000000", "");
		assertEquals("setFeedbackStatus(0)", ShadowIAPJniJava.waitFor("setFeedbackStatus("));

		// Offline, clickFeedback calls networkError() and sends nothing; the posts are cleared
		// first to prove it.
		offline();
		GameServer.posts.clear();
		IAPJniJava.clickFeedback("13800000000", "游戏卡顿");
		assertEquals("networkError()", ShadowIAPJniJava.waitFor("networkError"));
		assertTrue(GameServer.posts.isEmpty());
	}

	@Test
	public void luckyWheelStatusClickAndExchange() throws Exception {
		shadowOf(telephony()).setDeviceId("860000000000001");
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony()).setSubscriberId("460001234567890");
		// The status request carries type, IMEI, versionCode, channel, IMSI and MAC. When the
		// wheel is on, a click request follows without another call.
		IAPJniJava.getZPAct().getZPActivityStatus();
		JSONObject status = new JSONObject(awaitPost("act=status"));
		assertEquals("ZhuanPan", status.getString("ActivityType"));
		assertEquals("860000000000001", status.getString("IMEI"));
		assertEquals(1, status.getInt("versionCode"));
		assertEquals("10086", status.getString("channelid"));
		assertEquals("460001234567890", status.getString("IMSI"));
		assertEquals(IAPUtilJava.getLocalMacAddress(), status.getString("MAC"));
		assertEquals("ZhuanPan", new JSONObject(awaitPost("act=click")).getString("ActivityType"));

		// getAward and exchange each post their own act, and a successful exchange shows a toast.
		IAPJniJava.getZPAct().getAward(3);
		assertEquals(3, new JSONObject(awaitPost("act=getAward")).getInt("AwardID"));
		IAPJniJava.getZPAct().exchange(3, "13800000000", "张三", "北京");
		assertEquals("提交成功！", awaitToast());
		assertEquals("北京", new JSONObject(awaitPost("act=exchange")).getString("Address"));
	}

	@Test
	public void wheelSwitchedOffMakesNoClickRequest() throws Exception {
		GameServer.wheelEnabled = false;
		IAPJniJava.getZPAct().getZPActivityStatus();
		awaitPost("act=status");
		// The fixed sleep gives a click request, if any were sent, time to arrive before the test
		// asserts that none did.
		Thread.sleep(300);
		assertNull(findPost("act=click"));
		IAPJniJava.getZPAct().exchange(3, "", "张三", "");
		awaitPost("act=exchange");
		Thread.sleep(300);
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedRequestMarksTheNetworkDown() throws Exception {
		// A failed request calls networkError() and clears IAPJniJava.isNetwork.
		GameServer.failing = true;
		IAPJniJava.getZPAct().getAward(1);
		assertEquals("networkError()", ShadowIAPJniJava.waitFor("networkError"));
		assertFalse(IAPJniJava.isNetwork);
	}

	@Test
	public void redeemCodeInGameFollowsTheServer() throws Exception {
		IAPJniJava.getZPAct().getDuiHuanStatus();
		assertEquals("setShowCDkey(1)", ShadowIAPJniJava.waitFor("setShowCDkey("));
		GameServer.codeEnabled = false;
		// Cleared so that waitFor finds the second answer rather than the first.
		calls.clear();
		IAPJniJava.getZPAct().getDuiHuanStatus();
		assertEquals("setShowCDkey(0)", ShadowIAPJniJava.waitFor("setShowCDkey("));

		// getCode still works with the code switch off. A first use toasts the grant; a second use
		// posts again but shows no toast.
		IAPJniJava.getZPAct().getCode("GIFT2026");
		assertEquals("兑换码 GIFT2026 已发放", awaitToast());
		ShadowToast.reset();
		GameServer.posts.clear();
		IAPJniJava.getZPAct().getCode("GIFT2026");
		awaitPost("act=getCode");
		Thread.sleep(300);
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverTimeReturnsTheLastTimeFetched() throws Exception {
		long before = System.currentTimeMillis();
		// The fetched time is not earlier than the clock before the call; while the server fails,
		// the last fetched value is returned again.
		String fetched = IAPUtilJava.getServerTime();
		assertTrue(Long.parseLong(fetched) >= before);
		GameServer.failing = true;
		assertEquals(fetched, IAPUtilJava.getServerTime());
	}

	@Test
	public void debugQueryAsksTheDebugServer() {
		// httpSubmit returns the body answered for the debug path right away, and an empty string
		// when offline.
		assertEquals("api=debugTest", DebugTest.httpSubmit());
		assertTrue(findPost("/DebugTest/GodBeastKingKong/index.php") != null);
		offline();
		assertEquals("", DebugTest.httpSubmit());
	}
}
