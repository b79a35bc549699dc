/*
 * Sends the spin-wheel, redeem-code and customer-feedback requests in the background. Each method
 * fills a new HttpThread with a request key from the Post_ constants, an activity tag from the
 * Act_ constants and any per-request fields. It then runs the HttpThread on a fresh Thread and
 * returns at once, without waiting or returning a response. One key can serve several activities:
 * Post_status is sent with both Act_Zhuanpan and Act_DuiHuan.
 */
package org.cocos2dx.cpp.java;

public class ZPActivity {
	// 请求转盘活动状态
	public final static String Post_status = "status";

	// 请求转盘活动是否开启
	public final static String Post_click = "click";

	// 请求中奖奖品信息
	public final static String Post_getAward = "getAward";

	// 提交兑换信息
	public final static String Post_exchange = "exchange";

	// 请求验证兑换码是否正确
	public final static String Post_getCode = "getCode";

	// 提交客服反馈
	public final static String Post_Feedback = "feedback";

	// 转盘活动标识
	public final static String Act_Zhuanpan = "ZhuanPan";

	// 兑换码活动标识
	public final static String Act_DuiHuan = "DuiHuan";

	// 客服活动标识
	public final static String Act_Kefu = "kefu";
	
	// 请求转盘活动状态
	public void getZPActivityStatus() {
		// Each call builds its own HttpThread, so overlapping requests do not overwrite each
		// other's key or fields.
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_status);
		myThread.setActType(ZPActivity.Act_Zhuanpan);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	// 请求转盘活动是否开启
	public void getZPEnabled() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_click);
		myThread.setActType(ZPActivity.Act_Zhuanpan);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	// 请求中奖奖品信息
	public void getAward(int awardID) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_getAward);
		myThread.setActType(ZPActivity.Act_Zhuanpan);
		myThread.setAwardId(awardID);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	// 提交中奖兑换信息
	public void exchange(int awardId, String phoneNum, String userName,
			String address) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_exchange);
		myThread.setActType(ZPActivity.Act_Zhuanpan);
		myThread.setAwardId(awardId);
		myThread.setPhoneNum(phoneNum);
		myThread.setUserName(userName);
		myThread.setAddress(address);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	// 请求兑换码信息
	public void getCode(String code) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_getCode);
		myThread.setActType(ZPActivity.Act_Zhuanpan);
		// The code check is sent under Act_Zhuanpan; only the status request uses Act_DuiHuan.
		myThread.setAwardCode(code);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	// 请求获得兑换码活动状态
	public void getDuiHuanStatus() {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_status);
		myThread.setActType(ZPActivity.Act_DuiHuan);
		Thread thread = new Thread(myThread);
		thread.start();
	}

	/**
	 * Feedback is the only request under Act_Kefu and carries only the phone number and text.
	 */
	public void Feedback(String phoneNum, String text) {
		HttpThread myThread = new HttpThread();
		myThread.setKey(ZPActivity.Post_Feedback);
		myThread.setActType(ZPActivity.Act_Kefu);
		myThread.setPhoneNum(phoneNum);
		myThread.setContent(text);
		Thread thread = new Thread(myThread);
		thread.start();
	}
}
