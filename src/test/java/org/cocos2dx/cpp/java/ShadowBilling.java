package org.cocos2dx.cpp.java;

import android.content.Context;

import com.billing.Billing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Keeps the orders handed to the billing stand-in; a test may set paid to have them answered paid. */
@Implements(Billing.class)
public class ShadowBilling {
	static final List<String> orders = new CopyOnWriteArrayList<String>();
	static boolean paid;

	static void reset() {
		orders.clear();
		paid = false;
	}

	@Implementation
	protected static boolean pay(Context context, String payCode) {
		orders.add(payCode);
		return paid || (Boolean) Shadow.directlyOn(Billing.class, "pay",
				ClassParameter.from(Context.class, context), ClassParameter.from(String.class, payCode));
	}
}
