/*
 * At start-up, reads the switch string from resources into a static field, then has GuddAgentData
 * record the launch.
 */
package org.cocos2dx.cpp.java;

import android.app.Application;

import com.szgd.GodBeastKingKong.mi.R;

public class StartApplication extends Application {
	// ABCD 四个开关, 每个字符一个
	public static String abcd;

	@Override
	public void onCreate() {
		super.onCreate();
		abcd = getString(R.string.abcd);
		GuddAgentData.appStart(this);
	}
}
