// Stand-in for the Android host: starts the app under Robolectric as Android does (StartApplication from the
// manifest, then the launcher AppActivity) with the game-server stand-in up, and prints what the game was told.
// A second start stands for the app's next launch: the application's onCreate runs again on the same storage.
// Run by the README's start command (mvn test -Dtest=StartHost); its name keeps it out of the test run.
package org.cocos2dx.cpp.stubs;

import android.Manifest;

import com.gdd.analytics.GuddAgent;

import org.cocos2dx.cpp.java.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartHost {

	@Test
	public void start() throws Exception {
		GameServer.start();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		for (int n = 1; n <= 2; n++) {
			if (n > 1) {
				RuntimeEnvironment.getApplication().onCreate();
			}
			ShadowIAPJniJava.calls.clear();
			Robolectric.buildActivity(AppActivity.class).setup();
			ShadowIAPJniJava.waitFor("setDuihuanPackage(");
			Thread.sleep(300); // the event check's thread may tell the game once more
			System.out.println("== start " + n + ": GuddAgent <- " + GuddAgent.events.get(GuddAgent.events.size() - 1));
			for (String call : ShadowIAPJniJava.calls) {
				System.out.println("   game <- " + call);
			}
		}
	}
}
