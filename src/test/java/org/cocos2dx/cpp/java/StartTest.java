/*
 * Checks what start-up tells the game and records. GuddAgent gets a start event carrying a count,
 * and the stored start count advances. The first game calls come in a fixed order, and
 * setDuihuanPackage depends on the event server's answer.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gdd.analytics.GuddAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.stubs.GameServer;
import org.cocos2dx.cpp.stubs.ShadowIAPJniJava;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {

	@Test
	public void startTellsTheGameItsSettingsAndCountsStarts() throws Exception {
		// After one start, the event says startCount 1 while the stored startcount reads 2.
		assertEquals("{\"type\":\"1\",\"startCount\":\"1\"}", GuddAgent.events.get(GuddAgent.events.size() - 1));
		assertEquals(2, activity.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("startcount", 0));
		List<String> told = new ArrayList<String>(calls);
		// setDuihuanPackage(1) comes from the background event check, so its position varies; it
		// is removed before the order of the rest is checked.
		assertTrue(told.remove("setDuihuanPackage(1)"));
		assertEquals(Arrays.asList("setIPInfo(1)", "setQuitPackage(2)", "setNewbieGuide(1)", "setABCDTexts(1,0,1,0)",
				"setShowLogo(0)"), told.subList(0, 5));
		assertEquals("10086", IAPJniJava.getZzxCid());

		// Calling onCreate again counts a second start.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("{\"type\":\"1\",\"startCount\":\"2\"}", GuddAgent.events.get(GuddAgent.events.size() - 1));
	}

	@Test
	public void eventOffOrServerDownGivesDuihuanPackageTwo() throws Exception {
		// An answer whose first field is 0 turns the page off, which gives setDuihuanPackage(2).
		GameServer.events = "0,1";
		calls.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("setDuihuanPackage(2)", ShadowIAPJniJava.waitFor("setDuihuanPackage(2)"));

		// A failing server also gives 2, because showHuoDong falls back to "0"; the last post
		// still carries ProID=34.
		GameServer.failing = true;
		calls.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("setDuihuanPackage(2)", ShadowIAPJniJava.waitFor("setDuihuanPackage(2)"));
		assertTrue(GameServer.posts.get(GameServer.posts.size() - 1).contains("ProID=34"));
	}
}
