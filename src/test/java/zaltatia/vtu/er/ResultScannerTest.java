/*
 * Robolectric tests of ResultScanner, which fetches the result for the saved USN and semester when
 * a connectivity broadcast arrives. A test saves the preferences, starts the service from the main
 * menu or builds it directly, and then broadcasts a connected Wi-Fi network. The download runs off
 * the main thread, so the tests poll until a notification is posted. Notification 1 reports a
 * found result and notification 2 a missing one. A found page is saved as sem6.html in private
 * storage.
 */
package zaltatia.vtu.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultScannerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@BeforeClass
	public static void resultSite() throws Exception {
		TestSupport.startResultSite();
	}

	/** Saves the details, starts the scanner from the main menu and reports a connected network. */
	private void scanFor(String usn) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("usn", usn).putString("semester", "sem=6").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.sScannerStart).performClick();
		Intent started = shadowOf(main).getNextStartedService();
		// Robolectric only records started services, so the intent from the menu is run through
		// create and onStartCommand by hand.
		ServiceController<ResultScanner> scanner = Robolectric.buildService(ResultScanner.class, started).create().startCommand(0, 1);
		connect();
		TestSupport.waitFor(() -> shadowOf(notifications).size() > 0);

		main.findViewById(R.id.sScannerStop).performClick();
		// Stopping from the menu only records the stop. Destroy runs the service's teardown, which
		// must show the stopped toast and unregister its connectivity receiver.
		assertEquals(started.getComponent(), shadowOf(main).getNextStoppedService().getComponent());
		scanner.destroy();
		assertEquals("Result scanner stopped", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}

	private void connect() {
		// Builds connected Wi-Fi network info, sent as the broadcast's network extra.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
	}

	private String text(int id) {
		// Reads the text line of the notification with the given id: 1 for found, 2 for not found.
		return shadowOf(notifications).getNotification(id).extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void foundResultIsSavedAndNotified() throws Exception {
		scanFor("1ZA10CS001");
		File saved = app.getFileStreamPath("sem6.html");
		assertEquals("<html><body><b>ASHA K</b> (1ZA10CS001) Semester 6: Total 580 FIRST CLASS</body></html>",
				Files.readString(saved.toPath()));
		assertEquals("Result found, launch app to check", text(1));
	}

	@Test
	public void missingResultIsNotSavedButNotified() throws Exception {
		scanFor("1ZA11EC042");
		// A no-result page must leave no file behind.
		assertFalse(app.getFileStreamPath("sem6.html").exists());
		assertEquals("Result may not available for this USN", text(2));
	}

	@Test
	public void laterScanWithNoResultPageOrNoAnswerIsNotReportedAsFound() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("usn", "1ZA10CS001").putString("semester", "sem=6").commit();
		// This service is built without an intent and never started, so the receiver registered in
		// create drives the scan on its own.
		ServiceController<ResultScanner> scanner = Robolectric.buildService(ResultScanner.class).create();
		connect();
		TestSupport.waitFor(() -> shadowOf(notifications).getNotification(1) != null);

		// a page with neither marker (the site's 404), then no answer at all
		for (String url : new String[] {"http://localhost/", "http://localhost:1/"}) {
			// Overwriting the public finalurl field redirects the next scan. cancelAll clears
			// notification 1 from the first scan so that its absence can be checked.
			scanner.get().finalurl = url;
			notifications.cancelAll();
			connect();
			TestSupport.waitFor(() -> shadowOf(notifications).getNotification(2) != null);
			// Each case must end in notification 2 and never in notification 1.
			assertNull(shadowOf(notifications).getNotification(1));
		}
		// Destroy unregisters the receiver, so later broadcasts do not reach this instance.
		scanner.destroy();
	}
}
