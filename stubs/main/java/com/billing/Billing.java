// Stand-in for the billing SDK: no payment can be made here, so every order is answered unpaid.
package com.billing;

import android.content.Context;
import android.util.Log;

public class Billing {

	// Returns whether the order was paid.
	public static boolean pay(Context context, String payCode) {
		Log.i("Billing", "order " + payCode + ": unpaid");
		return false;
	}
}
