/*
 * Lists the eight semesters and, on a tap, checks app storage for the result file ResultScanner
 * saves for that semester, named sem1.html to sem8.html. If the file exists, a dialog offers to
 * delete it or to open DisplayResultActivity with the file name passed under the selSem extra key;
 * otherwise a toast says it is not downloaded yet. The file name, intent and file are kept in
 * fields so the dialog's button listeners can use them after onListItemClick returns.
 */
package zaltatia.vtu.er;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

public class SemListActivity extends ListActivity {

	public static final String selSem = "zaltatia.vtu.er.SS";

	String[] semesters = { "I Semester", "II Semester", "III Semester",
			"IV Semester", "V Semester", "VI Semester", "VII Semester",
			"VIII Semester" };
	Intent cr;
	String filename;
	File f;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		cr = new Intent(this, DisplayResultActivity.class);

		filename = "sem";

		// Position plus one is the semester digit, e.g. position 2 ("III Semester") gives
		// "sem3.html", matching the name ResultScanner derives.
		switch (position) {
		case 0:
			filename += "1.html";
			break;
		case 1:
			filename += "2.html";
			break;
		case 2:
			filename += "3.html";
			break;
		case 3:
			filename += "4.html";
			break;
		case 4:
			filename += "5.html";
			break;
		case 5:
			filename += "6.html";
			break;
		case 6:
			filename += "7.html";
			break;
		case 7:
			filename += "8.html";
			break;
		// With eight list entries a tap never lands here; if it did, filename stays "sem" and the
		// existence check below looks up that name.
		default:
			Toast.makeText(getApplicationContext(),
					"You seem to have not selected Semester", Toast.LENGTH_LONG)
					.show();
			break;
		}

		// Check whether the result for this semester was saved
		f = getBaseContext().getFileStreamPath(filename);

		if (f.exists()) {

			AlertDialog.Builder builder1 = new AlertDialog.Builder(
					SemListActivity.this);
			builder1.setMessage("What to do with saved result?");
			builder1.setNegativeButton("Delete result",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Only the file is removed; tapping the same semester again then
							// reports it as not downloaded.
							f.delete();
						Toast.makeText(getApplicationContext(),
								"Result deleted",Toast.LENGTH_SHORT).show();
												
						}
					});

			builder1.setPositiveButton("Show Result",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int id) {

							// The file name is read from the field when the button is pressed, as
							// set by the click that opened this dialog.
							cr.putExtra(selSem, filename);
							startActivity(cr);
						}

					});

			builder1.setIcon(R.drawable.vtuer_icon);
			builder1.show();

		}// if ends

		else
			Toast.makeText(getApplicationContext(),
					"Semester result not downloaded yet!!", Toast.LENGTH_LONG)
					.show();

	}// onListItemClicked ends

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Rows follow the array order, which the switch on position relies on.
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, semesters));
	}
}// class ends
