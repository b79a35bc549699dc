// Stand-in for the game's native library (the C++ side behind IAPJniJava's native methods): a Robolectric
// shadow, registered in robolectric.properties, that keeps each call, name and arguments, in order.
package org.cocos2dx.cpp.stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.cpp.java.IAPJniJava;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJniJava.class)
public class ShadowIAPJniJava {
	// Each call as name(arg,arg), e.g. "setIPInfo(1)".
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void call(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			sb.append(i == 0 ? "" : ",").append(args[i]);
		}
		calls.add(sb.append(')').toString());
	}

	// Waits up to five seconds for a call that starts with the given text, which the game's
	// background threads make; returns it, or null.
	public static String waitFor(String start) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		do {
			for (String c : calls) {
				if (c.startsWith(start)) {
					return c;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	@Implementation protected static void showKefu(int type) { call("showKefu", type); }
	@Implementation protected static void networkError() { call("networkError"); }
	@Implementation protected static void orderSuccessPay() { call("orderSuccessPay"); }
	@Implementation protected static void orderFaildPay() { call("orderFaildPay"); }
	@Implementation protected static void setAuditPackageA(int i) { call("setAuditPackageA", i); }
	@Implementation protected static void setAuditPackageB(int i) { call("setAuditPackageB", i); }
	@Implementation protected static void setAuditPackageC(int i) { call("setAuditPackageC", i); }
	@Implementation protected static void setAuditPackageD(int i) { call("setAuditPackageD", i); }
	@Implementation protected static void setAuditPackageE(int i) { call("setAuditPackageE", i); }
	@Implementation protected static void setDuihuanPackage(int i) { call("setDuihuanPackage", i); }
	@Implementation protected static void setDuihuanPackageStatus(int id, int status) { call("setDuihuanPackageStatus", id, status); }
	@Implementation protected static void setIPInfo(int ip) { call("setIPInfo", ip); }
	@Implementation protected static void dropSpree(int shopId) { call("dropSpree", shopId); }
	@Implementation protected static void setQuitPackage(int status) { call("setQuitPackage", status); }
	@Implementation protected static void setShowFreePackage(int show) { call("setShowFreePackage", show); }
	@Implementation protected static void setShowXinRenPack(int show) { call("setShowXinRenPack", show); }
	@Implementation protected static void setShowXinBinPack(int show) { call("setShowXinBinPack", show); }
	@Implementation protected static void setNewbieGuide(int status) { call("setNewbieGuide", status); }
	@Implementation protected static void setFeedbackStatus(int status) { call("setFeedbackStatus", status); }
	@Implementation protected static void setABCDTexts(String texts) { call("setABCDTexts", texts); }
	@Implementation protected static void setAuditVer(int ver) { call("setAuditVer", ver); }
	@Implementation protected static void setMailbox(String mailbox) { call("setMailbox", mailbox); }
	@Implementation protected static void setShowCDkey(int show) { call("setShowCDkey", show); }
	@Implementation protected static void setTouchLayerValue(int touchValue) { call("setTouchLayerValue", touchValue); }
	@Implementation protected static void setCloseBtnValue(int closeBtnValue) { call("setCloseBtnValue", closeBtnValue); }
	@Implementation protected static void DuihuanString(String duiText) { call("DuihuanString", duiText); }
	@Implementation protected static void pauseGame() { call("pauseGame"); }
	@Implementation protected static void resumeGame() { call("resumeGame"); }
	@Implementation protected static void isShowPayFont(int show) { call("isShowPayFont", show); }
	@Implementation protected static void setShowMayDayActivities(int show) { call("setShowMayDayActivities", show); }
	@Implementation protected static void setShowLoveGameSdk(int show) { call("setShowLoveGameSdk", show); }
	@Implementation protected static void setPriceFontValue(int priceValue) { call("setPriceFontValue", priceValue); }
	@Implementation protected static void setShowLogo(int showlogo) { call("setShowLogo", showlogo); }
	@Implementation protected static void setShowFinger(int showFinger) { call("setShowFinger", showFinger); }
}
