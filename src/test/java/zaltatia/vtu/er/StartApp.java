package zaltatia.vtu.er;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts VTU ER as Android would, with Robolectric as its host: `mvn test -Dtest=StartApp`.
 * Opens the launcher activity, gives each screen the splash's time, follows the activity it
 * starts, and prints each activity with the words on its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Stops when a screen starts no activity within the wait, since getNextStartedActivity
		// then gives null.
		while (intent != null) {
			// Resolves through the manifest, so implicit intents work as well as explicit ones.
			String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			System.out.println("Activity: " + activity.getClass().getSimpleName());
			printButtons(activity.getWindow().getDecorView());
			// Every screen waits as long as the splash, so a run takes at least 5.5 s per screen.
			Thread.sleep(5500);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void printButtons(View view) {
		// Button is tested first; a Button is printed and its contents are not searched.
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
