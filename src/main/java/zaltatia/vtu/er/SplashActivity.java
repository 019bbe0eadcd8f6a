package zaltatia.vtu.er;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.VideoView;

/**
 * Plays the raw video, then opens the main activity after five seconds unless the splash
 * preference is off.
 */
public class SplashActivity extends Activity {
	
	Intent cr;
	boolean splash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		
		//Creating an intent referring to cr 
		cr=new Intent("zaltatia.vtu.er.MAINACTIVITY");
		
		VideoView vv = (VideoView) findViewById(R.id.vid);
		Uri video = Uri.parse("android.resource://zaltatia.vtu.er/raw/zaltatia");
		
		vv.setVideoURI(video);
		vv.start();
		
		splash = true;
		
		//Timer Thread 
		Thread timer= new Thread() {
			public void run () {
				try {
					// The splash lasts 5000 ms.
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					// Left during the splash (onPause finished it): open nothing
					if(!isFinishing()) {
						startActivity(cr);
						//Slide transition into the next activity
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					}
				}
			}
		};
		
		//Using preference manager to get the boolean value from the preference
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A missing preference behaves like true, which is also the getBoolean default.
		if(pref.contains("splashScreen")) {
			splash = pref.getBoolean("splashScreen", true);
			if(splash==true)
			timer.start();
			else startActivity(cr);
		}
		else timer.start();
		
	}// onCreate ends
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause keeps the splash off the back stack and makes the timer skip
		// startActivity.
		finish();
	}// onPause ends
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ends the whole process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}// onBackPressed ends

}// class ends
