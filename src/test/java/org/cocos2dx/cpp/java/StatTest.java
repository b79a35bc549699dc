/*
 * Checks how game statistics reach the analytics agents. StatJava goes through the main looper to
 * UMGameAgent, while statData records at once to UMGameAgent or MobclickAgent. GuddAgentData turns
 * key and value pairs into one JSON event.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gdd.analytics.GuddAgent;

import java.util.Arrays;

import org.junit.Test;

public class StatTest extends GameTestBase {

	@Test
	public void statJavaReachesUmengOnTheMainLooper() {
		IAPJniJava.StatJava(4, 0, 0, 3007);
		// Nothing is recorded before idle, since the call is posted to the main looper; type 4
		// with 3007 gives startLevel 27.
		assertTrue(UmengShadows.calls.isEmpty());
		idle();
		assertEquals("[startLevel 27]", UmengShadows.calls.toString());
	}

	@Test
	public void eachTypeCallsUmengAsItsCaseSays() {
		// Twelve inputs give ten recorded calls, so two inputs record nothing; unlike StatJava, no
		// idle is needed.
		for (String p : new String[] { "1,0,0,50", "2,0,0,6", "3,0,0,7", "5,0,0,2002", "6,0,0,5", "7,12,0,0",
				"7,99,0,0", "8,2,2,0", "9,0,0,0", "14,1,9,0", "10,0,0,0", "1,2,3" }) {
			IAPJniJava.statData(p);
		}
		assertEquals(Arrays.asList("use 北斗币 50 0.0", "use 钻石 6 0.0", "use 次元能量 7 0.0", "failLevel 12",
				"finishLevel -5", "use 初级经验瓶 1 4.0", "onEvent showshop 商店 1", "onEvent purchase 8=1",
				"onEvent purchase 9=1", "onEvent showshop 14=1"), UmengShadows.calls);
	}

	@Test
	public void analyticsEventsReachGuddAgentAsOneJsonObject() {
		// Arguments alternate key and value, and the JSON text keeps their order.
		GuddAgentData.GuddAgent("type", "2", "level", "3");
		assertEquals("{\"type\":\"2\",\"level\":\"3\"}", GuddAgent.events.get(GuddAgent.events.size() - 1));
		GuddAgentData.GuddAgent("type", "3", "shop", "1", "num", "5");
		assertEquals("{\"type\":\"3\",\"shop\":\"1\",\"num\":\"5\"}", GuddAgent.events.get(GuddAgent.events.size() - 1));
	}
}
