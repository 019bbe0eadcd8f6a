/*
 * Robolectric tests of checking a result. Each test fills a HomeActivity form with a USN and a
 * semester button, submits it, and runs the started intent as a CheckResultActivity. The download
 * runs on a background thread, so online tests poll the main looper until the WebView loads the
 * saved semester file or a custom toast appears. Results come from a local HTTP server that is
 * started once per class from a data file. Files in the app's private storage are written and read
 * directly to set up and check state.
 */
package zaltatia.vtu.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckResultActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
	 * HomeActivity.
	 */
	private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

	@BeforeClass
	public static void resultSite() throws Exception {
		TestSupport.startResultSite();
	}

	/**
	 * Enters the USN and clicks the semester button unless it is 0, which leaves no semester
	 * chosen. It then submits by clicking the last child of the layout's root view.
	 */
	private void check(String usn, int semButton) {
		((EditText) home.findViewById(R.id.usn)).setText(usn);
		if (semButton != 0) {
			home.findViewById(semButton).performClick();
		}
		ViewGroup form = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		form.getChildAt(form.getChildCount() - 1).performClick();
	}

	/**
	 * Takes the intent HomeActivity started and builds and sets up a CheckResultActivity from it.
	 */
	private CheckResultActivity startCheck() {
		Intent check = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(CheckResultActivity.class, check).setup().get();
	}

	/**
	 * Returns null while the latest toast has no custom view. Otherwise it returns the text of
	 * that view's textToShow, which is how a missing result is reported.
	 */
	private static String customToastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast.getView() == null ? null : ((TextView) toast.getView().findViewById(R.id.textToShow)).getText().toString();
	}

	/**
	 * Stays null until the activity loads a page, which the tests poll for.
	 */
	private String loadedUrl(CheckResultActivity check) {
		return shadowOf((WebView) check.findViewById(R.id.check_result_layout)).getLastLoadedUrl();
	}

	@Test
	public void resultIsDownloadedSavedAndShown() throws Exception {
		check("1ZA10CS001", R.id.b5);
		assertEquals("V sem selected", ShadowToast.getTextOfLatestToast());
		CheckResultActivity check = startCheck();
		// The download runs off the main thread, so the test polls until the WebView has a URL.
		TestSupport.waitFor(() -> loadedUrl(check) != null);

		File saved = app.getFileStreamPath("sem5.html");
		// Semester 5 is saved as sem5.html in private storage and then loaded by its file URL.
		assertEquals("file:///" + saved, loadedUrl(check));
		assertEquals("<html><body><b>ASHA K</b> (1ZA10CS001) Semester 5: Total 612 FIRST CLASS WITH DISTINCTION</body></html>",
				Files.readString(saved.toPath()));
	}

	@Test
	public void usnWithoutResultSavesNothingAndShowsNoEarlierResult() throws Exception {
		File saved = app.getFileStreamPath("sem5.html");
		// A result saved earlier for the same semester must survive a lookup that finds nothing.
		Files.writeString(saved.toPath(), "<html><body>another student</body></html>");
		check("1ZA99XX999", R.id.b5);
		CheckResultActivity check = startCheck();
		TestSupport.waitFor(() -> customToastText() != null);

		assertEquals("Result for this USN may not be available", customToastText());
		assertEquals("<html><body>another student</body></html>", Files.readString(saved.toPath()));
		assertNull(loadedUrl(check));
	}

	@Test
	public void usnWithASpaceIsLookedUp() throws Exception {
		// A USN with an inner space still reaches the server and matches no entry there, so the
		// no-result toast appears rather than a failure.
		check("1ZA 10CS001", R.id.b5);
		startCheck();
		TestSupport.waitFor(() -> customToastText() != null);
		assertEquals("Result for this USN may not be available", customToastText());
	}

	@Test
	public void missingUsnOrSemesterIsRefused() {
		// Semester button 0 means no semester is clicked. An empty USN is refused even when a
		// semester is chosen.
		check("1ZA10CS001", 0);
		assertEquals("You didn't select a semester", ShadowToast.getTextOfLatestToast());
		check("", R.id.b2);
		assertEquals("You didn't enter your USN", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void offlineShowsSavedResultOrSaysNoneIsAvailable() throws Exception {
		// With no active network, the activity only looks in storage, so this test needs no
		// waiting.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		check("1ZA10CS001", R.id.b6);
		Intent check = shadowOf(home).getNextStartedActivity();
		CheckResultActivity offline = Robolectric.buildActivity(CheckResultActivity.class, check).setup().get();
		assertNull(loadedUrl(offline));
		assertEquals("Result for this USN may not be available", customToastText());

		// Once sem6.html exists, the same intent run offline loads that file.
		Files.writeString(app.getFileStreamPath("sem6.html").toPath(), "<html><body>saved</body></html>");
		offline = Robolectric.buildActivity(CheckResultActivity.class, check).setup().get();
		assertEquals("file:///" + app.getFileStreamPath("sem6.html"), loadedUrl(offline));
	}
}
