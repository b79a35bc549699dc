/*
 * Tests the paying path: orderShopPay and related IAPJniJava calls reach Billing, which
 * ShadowBilling records and may answer as paid. The result comes back through the main looper as a
 * toast and a call into the game. A sweep checks that the pay code, name and price tables agree
 * for each shop type and id.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

	@Test
	public void shopPurchaseIsAnsweredUnpaidByBilling() {
		// Billing answers unpaid by default, so type 1 id 9 records order 2 and reports failure.
		IAPJniJava.orderShopPay(1, 9, 1, 0);
		// The result travels as a handler message, so nothing is shown until the main looper
		// idles.
		idle();
		assertEquals("[2]", ShadowBilling.orders.toString());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.contains("orderFaildPay()"));
		assertFalse(calls.contains("orderSuccessPay()"));
	}

	@Test
	public void paidOrderTellsTheGameSuccess() {
		// paid makes the shadow answer true without asking Billing.
		ShadowBilling.paid = true;
		IAPJniJava.orderShopPay(3, 0, 1, 0);
		idle();
		assertEquals("[8]", ShadowBilling.orders.toString());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.contains("orderSuccessPay()"));
	}

	@Test
	public void unknownShopPairStartsNoPayment() {
		// Type 1 id 10 and type 5 id 1 have no pay code, so there is no order and no toast, and
		// getMobilePayCode gives an empty string.
		IAPJniJava.orderShopPay(1, 10, 1, 0);
		IAPJniJava.orderShopPay(5, 1, 1, 0);
		idle();
		assertTrue(ShadowBilling.orders.isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", IAPUtilJava.getMobilePayCode(5, 1));
	}

	@Test
	public void payCodeNameAndPriceAgreeForEveryItem() {
		int items = 0;
		// Types 1 to 4 with ids 0 to 10. An empty code must mean no order and an empty name and
		// price.
		for (int type = 1; type <= 4; type++) {
			for (int id = 0; id <= 10; id++) {
				String code = IAPUtilJava.getMobilePayCode(type, id);
				// Cleared for each pair, so that orders.get(0) is the order getPayCode has just
				// placed.
				ShadowBilling.orders.clear();
				IAPUtilJava.getPayCode(type, id);
				if (code.length() == 0) {
					assertTrue(ShadowBilling.orders.isEmpty());
					assertEquals("", IAPUtilJava.getShopName(type, id) + IAPUtilJava.getShopPrice(type, id));
					continue;
				}
				items++;
				assertEquals(code, ShadowBilling.orders.get(0));
				assertEquals(IAPUtilJava.getShopName(code), IAPUtilJava.getShopName(type, id));
				assertFalse(IAPUtilJava.getShopName(code).isEmpty() || IAPUtilJava.getShopPrice(type, id).isEmpty());
			}
		}
		// types 3 and 4 sell one item whatever the id
		assertEquals(9 + 5 + 11 + 11, items);
	}

	@Test
	public void cancelledGiftPackPaysItsCancelCode() {
		// A cancelled gift pack is charged with its own code; type 1 id 9 gives order code_2 and
		// orderFaildPay.
		IAPJniJava.packageCancelledPay(1, 9);
		idle();
		assertEquals("[code_2]", ShadowBilling.orders.toString());
		assertTrue(calls.contains("orderFaildPay()"));
	}

	@Test
	public void quitKillsTheProcess() {
		// Once the main looper handles the quit message, the app's own process is killed.
		IAPJniJava.showQuitDialog();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
