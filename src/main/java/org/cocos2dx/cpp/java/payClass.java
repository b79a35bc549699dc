/*
 * A lazy singleton that charges a pay code through Billing and reports the result, or a quit
 * request, to IAPJniJava's handler as an empty message.
 */
package org.cocos2dx.cpp.java;

import android.util.Log;

import com.billing.Billing;

/**
 * 计费: 把计费点交给计费 SDK, 结果通过 IAPHandlerJava 回到界面线程。
 */
public class payClass {
	private static payClass instance;

	public static payClass getInstance() {
		if (instance == null) {
			instance = new payClass();
		}
		return instance;
	}

	public void pay(String payCode) {
		Log.i("tedu", "计费点=" + payCode);
		boolean paid = Billing.pay(IAPJniJava.getContext(), payCode);
		// Billing's boolean chooses the message: true sends BUYSUCCESS and false sends BUYFAILD,
		// which PayTest sees as a toast and an orderSuccessPay or orderFaildPay call.
		IAPJniJava.getIAPHandler().sendEmptyMessage(paid ? IAPHandlerJava.BUYSUCCESS : IAPHandlerJava.BUYFAILD);
	}

	public void exit() {
		// Only queues the message; the quitting itself is left to whatever handles
		// SHOW_QUIT_DIALOG.
		IAPJniJava.getIAPHandler().sendEmptyMessage(IAPHandlerJava.SHOW_QUIT_DIALOG);
	}
}
