/*
 * Shows the event web page in a WebViewDialog, posting the work to the UI thread so it can be
 * called from any thread, such as the game's.
 */
package com.PRILEVO;

import android.app.Activity;

public class StartActive {
	public static final String URL = "http://app.example:9448/qlzxAct/index.php";

	// 在界面线程打开活动页面
	public static void start(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new WebViewDialog(activity, URL).show();
			}
		});
	}
}
