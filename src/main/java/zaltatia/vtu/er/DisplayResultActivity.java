package zaltatia.vtu.er;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.File;

/**
 * Displays a saved result file
 */
public class DisplayResultActivity extends Activity {

	WebView displayResult; 	// WebView to display saved results
	
	/**
	 * Loads the file named by the selSem extra from the app's private files directory, where
	 * CheckResultActivity stores results as semN.html.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_result);
		
		displayResult= (WebView) findViewById(R.id.display_result_layout);
		
		// Get the name of the file to be loaded
		String filename = getIntent().getStringExtra(SemListActivity.selSem);
		
		// Get absolute path of the file
		File f = this.getBaseContext().getFileStreamPath(filename);
		
		// Load the file into WebView for displaying
		displayResult.loadUrl("file:///" + f);
	}

}
