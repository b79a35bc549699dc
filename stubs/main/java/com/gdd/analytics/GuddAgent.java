// Stand-in for the GuddAgent analytics service: it keeps each event in order and logs it.
package com.gdd.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GuddAgent {
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void onEvent(Context context, String json) {
		events.add(json);
		Log.i("GuddAgent", json);
	}
}
