/*
 * Tests the customer-service actions started from the game. The chat consult opens a chat link
 * only when the chat app's package is installed, the phone consult starts a call intent, and
 * backHome starts the launcher in a new task.
 */
package org.cocos2dx.cpp.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends GameTestBase {

	@Test
	public void qqConsultWithoutQqToasts() {
		// Without the package, a toast explains it and no activity is started.
		IAPJniJava.clickQQConsult();
		idle();
		assertEquals("未安装手机QQ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void qqConsultOpensTheChatWhenQqIsInstalled() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Installs a package under the name the consult checks for, so that it opens the chat
		// view.
		shadowOf(activity.getPackageManager()).installPackage(qq);
		IAPJniJava.clickQQConsult();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", intent.getDataString());
	}

	@Test
	public void phoneConsultCallsTheServiceNumber() {
		IAPJniJava.clickPhoneConsult();
		// idle runs the posted work before the started intent is read.
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:4000000000", intent.getDataString());
	}

	@Test
	public void backHomeStartsTheLauncherInANewTask() {
		// backHome starts its intent directly, so no idle is needed.
		IAPJniJava.backHome(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
