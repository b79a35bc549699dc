/*
 * Robolectric shadows of two analytics agent classes. Each call appends one line of text to a
 * shared list, so tests can compare exactly what was sent.
 */
package org.cocos2dx.cpp.java;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps the calls that reach Umeng's SDK, which shows nothing of them itself. */
public class UmengShadows {
	/**
	 * A CopyOnWriteArrayList, so calls added from other threads can be read while a test iterates,
	 * without a ConcurrentModificationException.
	 */
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	@Implements(UMGameAgent.class)
	public static class Game {
		/**
		 * Each line is the method name and then its arguments, separated by spaces; a double
		 * prints with a decimal point, as in "use 钻石 6 0.0".
		 */
		@Implementation protected static void use(String item, int n, double price) { calls.add("use " + item + " " + n + " " + price); }
		@Implementation protected static void startLevel(String level) { calls.add("startLevel " + level); }
		@Implementation protected static void finishLevel(String level) { calls.add("finishLevel " + level); }
		@Implementation protected static void failLevel(String level) { calls.add("failLevel " + level); }
		@Implementation protected static void onEvent(String id, String label) { calls.add("onEvent " + id + " " + label); }
	}

	@Implements(MobclickAgent.class)
	public static class Mobclick {
		@Implementation
		protected static void onEvent(Context context, String id, Map<String, String> map) {
			// Only the map's type and quantity entries are recorded; a missing key prints as null.
			calls.add("onEvent " + id + " " + map.get("type") + " " + map.get("quantity"));
		}
	}
}
