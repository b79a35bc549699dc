// Stand-in for the gusdk Umeng helper: it hands levels and events on to Umeng's game SDK.
package com.gugame.gusdk;

import com.umeng.analytics.game.UMGameAgent;

public class Umengs {

	// type: 1 开始关卡, 2 通关, 3 失败
	public static void UmengLevel(int type, String level) {
		switch (type) {
		case 1:
			UMGameAgent.startLevel(level);
			break;
		case 2:
			UMGameAgent.finishLevel(level);
			break;
		case 3:
			UMGameAgent.failLevel(level);
			break;
		default:
			break;
		}
	}

	public static void UmengEventA(String eventId, String key, String value) {
		UMGameAgent.onEvent(eventId, key + "=" + value);
	}

	public static void UmengEventB(String eventId, String key, String value) {
		UmengEventA(eventId, key, value);
	}
}
