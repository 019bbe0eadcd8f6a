/*
 * Acts as the launcher menu: it opens the result lookup screen, the saved semester list and the
 * preferences screen, and starts or stops the ResultScanner background service. Starting is
 * refused if the service is already running, or unless the default shared preferences hold both a
 * "usn" and a "semester" entry.
 */
package zaltatia.vtu.er;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity {
/**
 * Not much things happening here; just two buttons for starting and stopping a service.
 */	
	String filename, finalurl;
	boolean enable, serviceState, isDetails;
	Button rSStart, rSStop;
	Intent rsIntent;
	SharedPreferences rS;
	int count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The default shared preferences are where the usn and semester keys are looked up on each
		// start tap.
		rS = PreferenceManager.getDefaultSharedPreferences(this);
		// One explicit intent is reused for startService and stopService, so both target the same
		// ResultScanner component.
		rsIntent=new Intent(this,ResultScanner.class);
		rSStart = (Button)findViewById(R.id.sScannerStart);
		rSStop = (Button)findViewById(R.id.sScannerStop);
		
		rSStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Running state and saved details are re-read on every tap. Settings saved later,
            	// or a service that has since stopped, are seen without recreating the activity.
            	serviceState = isMyServiceRunning();
            	if (rS.contains("usn") && rS.contains("semester")) {
                	isDetails = true;
                } else {
                	isDetails = false;
                }
                if (serviceState) {
                	myToast("Result scanner is active");
                } else {
                	if (isDetails) {
                		startService(rsIntent);
                        myToast("Result scanner started");
                	} else {
                		myToast("Save details in settings menu");
                	}
                	
                }
            }
        });
		rSStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping is unconditional, and the toast shows even when the service was not
                // running.
                stopService(rsIntent);
                myToast("Result scanner stopped");
                }
        });
	}
	
	public void startHome(View v){
			
		Intent cr = new Intent(this, HomeActivity.class);
		
		startActivity(cr);
    	// Called right after startActivity, so the slide animations replace the default transition
    	// for this launch.
    	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    	
	}
	
	
	public void startList(View v) {
		Intent cr = new Intent(this, SemListActivity.class);		
		startActivity(cr);
    	overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_left);
	} 
	
	//This method checks whether the service is running or not.
	private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service. The scanner counts as running when a
	    // service's class name equals ResultScanner's fully qualified name.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (ResultScanner.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	//menu for preferences
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventConsumed = false;
		// Only the preferences item is handled here. Any other item goes to the default handling,
		// whose return value is passed back.
		switch (item.getItemId()) {
		case R.id.preferences:
			Intent p = new Intent(this,PrefsActivity.class);
			startActivity(p);
			eventConsumed = true;
			break;
		default:
			eventConsumed = super.onOptionsItemSelected(item);
		}
		return eventConsumed;
	}
	
	//Its a toast method which takes String input
	public void myToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
}
