/*
 * Robolectric tests of the launcher's SplashActivity. With the splash preference on, it starts
 * MainActivity after about five seconds, and a paused splash starts nothing. With the preference
 * off, it starts MainActivity at once.
 */
package zaltatia.vtu.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private String resolve(Intent intent) {
		// Resolves the intent through the package manager, so the check holds whether the intent
		// names the class or an action mapped to it.
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void launcherSplashOpensMainMenuAfterFiveSecondsUnlessLeft() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// A second splash, paused right after setup, stands for a user who left before the delay
		// ended.
		SplashActivity left = Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().get();

		// Waits 5.5 seconds in real time, then idles the main looper so the splash's queued start
		// runs.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), resolve(shadowOf(splash).getNextStartedActivity()));
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void splashPreferenceOffOpensMainMenuAtOnce() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splashScreen", false).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), resolve(shadowOf(splash).getNextStartedActivity()));
	}
}
