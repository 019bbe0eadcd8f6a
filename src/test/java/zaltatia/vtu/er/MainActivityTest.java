/*
 * Robolectric tests of the main menu. Its first two layout children open HomeActivity and
 * SemListActivity, and its scanner start and stop views control ResultScanner using the saved usn
 * and semester preferences. Tests make the scanner look running or stopped by setting the service
 * list on the ActivityManager shadow. The last test edits the preferences through a PrefsActivity
 * opened from the options menu. It then checks the query URL and file name that the started
 * scanner builds from them.
 */
package zaltatia.vtu.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void buttonsOpenCheckAndSavedResults() {
		// Buttons are found by position in the root view: index 0 opens the check form and index 1
		// opens the saved results list.
		ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		menu.getChildAt(0).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu.getChildAt(1).performClick();
		assertEquals(SemListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scannerStartNeedsSavedDetails() {
		// With no usn or semester saved, start is refused with a toast and no service is started.
		main.findViewById(R.id.sScannerStart).performClick();
		assertEquals("Save details in settings menu", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedService());
	}

	@Test
	public void scannerRunningWhenMenuOpensCanBeStoppedAndStartedAgain() {
		// The semester preference holds a query fragment, here sem=5.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("usn", "1ZA10CS001").putString("semester", "sem=5").commit();
		ActivityManager.RunningServiceInfo scanning = new ActivityManager.RunningServiceInfo();
		scanning.service = new ComponentName(main, ResultScanner.class);
		ShadowActivityManager system = shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE));
		// Listing ResultScanner among the running services makes start report that the scanner is
		// already active instead of starting another.
		system.setServices(List.of(scanning));
		MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
		opened.findViewById(R.id.sScannerStart).performClick();
		assertEquals("Result scanner is active", ShadowToast.getTextOfLatestToast());

		opened.findViewById(R.id.sScannerStop).performClick();
		// The shadow's service list does not follow stopService, so it is emptied by hand before
		// the next start is expected to go through.
		system.setServices(List.of());
		opened.findViewById(R.id.sScannerStart).performClick();
		assertEquals("Result scanner started", ShadowToast.getTextOfLatestToast());
		assertEquals(ResultScanner.class.getName(), shadowOf(opened).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void settingsFromMenuSaveDetailsThatStartTheScanner() {
		// The PopupMenu only supplies a Menu instance for the activity to inflate its options
		// into; a null anchor is enough for that.
		Menu options = new PopupMenu(main, null).getMenu();
		assertTrue(main.onCreateOptionsMenu(options));
		assertTrue(main.onOptionsItemSelected(options.findItem(R.id.preferences)));
		Intent settings = shadowOf(main).getNextStartedActivity();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, settings).setup().get();

		// The splash screen setting is checked by default.
		assertTrue(((CheckBoxPreference) prefs.findPreference("splashScreen")).isChecked());
		((EditTextPreference) prefs.findPreference("usn")).setText("1ZA10CS001");
		ListPreference semester = (ListPreference) prefs.findPreference("semester");
		// Index 4 is the fifth semester. Its entry value becomes sem=5 in the query and sem5 in
		// the file name.
		assertEquals("V Semester", semester.getEntries()[4]);
		semester.setValue(semester.getEntryValues()[4].toString());

		main.findViewById(R.id.sScannerStart).performClick();
		Intent scan = shadowOf(main).getNextStartedService();
		assertEquals(ResultScanner.class.getName(), scan.getComponent().getClassName());
		// Running only create is enough for the scanner to fill finalurl and filename from the
		// saved preferences.
		ResultScanner scanner = Robolectric.buildService(ResultScanner.class, scan).create().get();
		assertEquals("http://www.vtualerts.com/results/get_res.php?usn=1ZA10CS001&sem=5", scanner.finalurl);
		assertEquals("sem5.html", scanner.filename);
	}
}
