/*
 * Robolectric tests of the event page dialog. Each test opens the dialog from a background thread
 * through IAPJniJava.duihuanPackage and then drives its WebViewClient with links. It checks the
 * toasts and alerts that follow, the setDuihuanPackageStatus calls into the game and the requests
 * GameServer received. Server state is kept across opens within a test, so a prize claimed once is
 * refused the second time.
 */
package com.PRILEVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.szgd.GodBeastKingKong.mi.R;

import java.util.Arrays;

import org.cocos2dx.cpp.java.GameTestBase;
import org.cocos2dx.cpp.java.IAPJniJava;
import org.cocos2dx.cpp.stubs.GameServer;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EventPageTest extends GameTestBase {
	private WebViewDialog page;

	/** Opens the page as the game does, from its own thread. */
	private WebViewDialog open() throws Exception {
		// A separate thread plays the game thread; join waits until it has queued the dialog.
		Thread game = new Thread(new Runnable() {
			public void run() {
				IAPJniJava.duihuanPackage();
			}
		});
		game.start();
		game.join();
		// The show was posted with runOnUiThread, so no dialog exists until the main looper runs.
		idle();
		// Kept in the field so that follow can reach the dialog's mWebView.
		page = (WebViewDialog) ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		return page;
	}

	/**
	 * Depth-first search that returns the first view of the type, counting the root itself, or
	 * null if there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The ViewGroup test is part of the loop condition, so a leaf view simply ends the loop.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private AlertDialog follow(String link) {
		// Calls the page's client directly, as if the page navigated. The latest alert is an
		// earlier one if this link raised none.
		shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, link);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the confirm button; returns the toast of the server's answer. */
	private static String confirm(AlertDialog dialog) throws Exception {
		// Reset first, so awaitToast waits for this click's toast instead of returning an old one.
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return awaitToast();
	}

	private static String latestMessage() {
		// The message of the result alert shown after a successful exchange.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void eventPageOpensOnTheEventUrlAndTheExitButtonClosesIt() throws Exception {
		WebViewDialog dialog = open();
		assertEquals(StartActive.URL, shadowOf(page.mWebView).getLastLoadedUrl());
		ImageButton exit = find(dialog.getWindow().getDecorView(), ImageButton.class);
		// A touch down shows the pressed drawable and a touch up restores the normal one; only the
		// click closes the dialog.
		exit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.lcwx_exit_on, shadowOf(exit.getDrawable()).getCreatedFromResId());
		exit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.lcwx_exit, shadowOf(exit.getDrawable()).getCreatedFromResId());
		exit.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineShowsTheConnectionFailedText() throws Exception {
		// Going offline before opening makes the page show its connection-failed text instead of
		// the event page.
		offline();
		WebViewDialog dialog = open();
		assertEquals("连接失败,请检查网络或返回重试", find(dialog.getWindow().getDecorView(), TextView.class).getText());
	}

	@Test
	public void otherLinksLoadInTheViewAndBackGoesBackThenCloses() throws Exception {
		WebViewDialog dialog = open();
		follow("http://app.example:9448/qlzxAct/rule.php");
		assertEquals("http://app.example:9448/qlzxAct/rule.php", shadowOf(page.mWebView).getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With history, Back steps back once and the dialog stays open; with none, Back closes the
		// dialog.
		shadowOf(page.mWebView).setCanGoBack(true);
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(page.mWebView).getGoBackInvocations());
		assertTrue(dialog.isShowing());
		shadowOf(page.mWebView).setCanGoBack(false);
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void goldenEggPrizeGivesItsItemsOnce() throws Exception {
		open();
		assertEquals("兑换成功", confirm(follow("exchange://1")));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(10009,3)", "setDuihuanPackageStatus(10044,3)",
				"setDuihuanPackageStatus(10041,3800)"), calls.subList(calls.size() - 3, calls.size()));
		assertEquals("您成功兑换通关GG包", latestMessage());
		assertTrue(GameServer.posts.get(GameServer.posts.size() - 1).contains("aid=1"));

		// Reopening keeps the server state, so the same prize is now refused, and a failing server
		// gives the retry message.
		open();
		assertEquals("兑换失败,暂无奖品可以兑换", confirm(follow("exchange://1")));
		GameServer.failing = true;
		assertEquals("兑换失败,请稍后重试", confirm(follow("exchange://1")));
	}

	@Test
	public void wheelPrizeGivesItsItems() throws Exception {
		GameServer.prizes.put("award", "5");
		open();
		assertEquals("兑换成功", confirm(follow("exchange://4")));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(1,8000)", "setDuihuanPackageStatus(4,1200)",
				"setDuihuanPackageStatus(2,80)", "setDuihuanPackageStatus(14,1)"), calls.subList(calls.size() - 4, calls.size()));
		assertEquals("兑换成功", latestMessage());
		open();
		assertEquals("兑换失败,暂无奖品可以兑换", confirm(follow("exchange://4")));
	}

	@Test
	public void redeemCodeOnThePage() throws Exception {
		open();
		AlertDialog input = follow("exchange://2");
		// The posts are cleared so the empty-code case can prove that no request went out.
		GameServer.posts.clear();
		assertEquals("兑奖码不能为空", confirm(input));
		assertTrue(GameServer.posts.isEmpty());

		input = follow("exchange://2");
		((EditText) shadowOf(input).getView()).setText("GIFT2026");
		assertEquals("兑换成功", confirm(input));
		assertTrue(calls.containsAll(Arrays.asList("setDuihuanPackageStatus(1,30000)", "setDuihuanPackageStatus(4,200)")));
		assertEquals("兑换码 GIFT2026 已发放", latestMessage());

		input = follow("exchange://2");
		((EditText) shadowOf(input).getView()).setText("GIFT2026");
		// The same code a second time is refused as used, and an unknown code as invalid.
		assertEquals("该兑换码已使用", confirm(input));
		input = follow("exchange://2");
		((EditText) shadowOf(input).getView()).setText("NOSUCHCODE");
		assertEquals("抱歉，无效兑换码", confirm(input));

		// A garbled answer shows the retry toast, and the latest dialog is no longer showing.
		GameServer.garbled = true;
		input = follow("exchange://2");
		((EditText) shadowOf(input).getView()).setText("GIFT2026");
		assertEquals("兑换失败,请稍后重试", confirm(input));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
