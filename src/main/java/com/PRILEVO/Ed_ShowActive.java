/*
 * Asks the event server through ApiClient which events are switched on, sending product, channel
 * and IMSI, and never lets a failure escape to the caller.
 */
package com.PRILEVO;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.java.TelephoneUtils;

public class Ed_ShowActive {

	/**
	 * 向活动服务器查询活动开关, 如 "1,0": 第一位网页活动, 第三位游戏内活动。没有应答时返回 "0"。
	 */
	public static String showHuoDong(Activity activity) {
		String res = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ProID", "34");
			// Concatenating "" turns the channel number into text.
			params.put("ChannelID", TelephoneUtils.getChannelID(activity, "channelId") + "");
			params.put("imsi", TelephoneUtils.getIMSI(activity));
			res = ApiClient.http_post("http://app.example:9448/qlzxAct/showActive.php", params, null);
		} catch (Exception e) {
			// Any exception, network failure included, is only logged, and the method falls
			// through to the default.
			Log.i("tedu", "活动查询失败 " + e);
		}
		// A non-200 answer (null) or an empty body also becomes "0", so the caller always gets
		// non-empty text.
		return (res == null || res.length() == 0) ? "0" : res;
	}
}
