/*
 * Robolectric tests of the saved results list, which has one row for each of eight semesters. A
 * row with a saved file opens a dialog. Its positive button shows the file in
 * DisplayResultActivity, and its negative button deletes the file. A row with no file only shows a
 * toast.
 */
package zaltatia.vtu.er;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SemListActivityTest {

	private final SemListActivity list = Robolectric.buildActivity(SemListActivity.class).setup().get();

	private AlertDialog choose(int position) {
		shadowOf(list.getListView()).performItemClick(position);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void savedResultIsShownThenDeleted() throws Exception {
		// Rows are matched to files by semester, so row 2, the third semester, needs sem3.html.
		File saved = list.getFileStreamPath("sem3.html");
		Files.writeString(saved.toPath(), "<html><body>III</body></html>");

		choose(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog click posted before the started intent
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent show = shadowOf(list).getNextStartedActivity();
		assertEquals(DisplayResultActivity.class.getName(), show.getComponent().getClassName());
		DisplayResultActivity display = Robolectric.buildActivity(DisplayResultActivity.class, show).setup().get();
		WebView page = display.findViewById(R.id.display_result_layout);
		assertEquals("file:///" + saved, shadowOf(page).getLastLoadedUrl());

		choose(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(saved.exists());
	}

	@Test
	public void semesterWithoutSavedResultSaysSo() {
		// Positions 0 to 7 are the eight semesters, so position 7 is the eighth.
		assertEquals(8, list.getListAdapter().getCount());
		shadowOf(list.getListView()).performItemClick(7);
		assertEquals("Semester result not downloaded yet!!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
