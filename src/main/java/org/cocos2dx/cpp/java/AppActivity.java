/*
 * A launch activity that starts the analytics agent and then hands itself and its channel to
 * IAPJniJava.
 */
package org.cocos2dx.cpp.java;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

/**
 * 启动界面: 初始化友盟统计, 再把渠道号交给 IAPJniJava。
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMGameAgent.init(this);
		// getMetaData gives "0" when the key is missing, as DeviceTest checks.
		IAPJniJava.setParam(this, this, TelephoneUtils.getMetaData(this, "channelId"));
	}
}
