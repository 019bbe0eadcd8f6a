/*
 * Fetches one student's result page for the chosen semester in the background, keeps the result
 * block if the page has one, and saves it where the semester list can open it. onCreate reads the
 * "usn" and "semester" preferences, builds the query URL and the file name, and registers a
 * connectivity receiver. Each broadcast that reports a connection starts a DownloadPage task
 * unless one is already running, which the async flag tracks. The task downloads and scrapes off
 * the main thread and writes the file only when a result was found; onPostExecute posts a
 * notification and clears async.
 */
package zaltatia.vtu.er;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ResultScanner extends Service {

	public String usn;
	public String sem; 
	public String finalurl;
	public String filename;
	/**
	 * Read once in onCreate, so a later change to the USN or semester takes effect only when the
	 * service is created again.
	 */
	SharedPreferences rS;
	/**
	 * Written by the background task and read in onPostExecute; true only when a result block
	 * matched and no center block followed.
	 */
	boolean resultFound;
	boolean loop;
	/**
	 * True from the start of a download until its onPostExecute runs, so connectivity broadcasts
	 * arriving meanwhile do not start a second task.
	 */
	boolean async;
	
	// WIFI OR MOBILE NETWORK CONNECTIVITY CHECK
	// BroadCastReceiver to handle changes in the connection.
	// If there is current connection it calls methods to read
	// the webpage.
	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
	public void onReceive(Context context, Intent intent) {
		
		// CONNECTIVITY_ACTION is a sticky broadcast, so the registration in onCreate delivers the
		// current state at once and a scan can begin without waiting for a network change.
		NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		
	if (currentNetworkInfo.isConnected()) {
		
		if(async == false)
			readWebpage();
		
		} 
		else myToast("Result scanner needs internet to download");
		
		}
	};// BroadCastReceiver mConnReceiver ends
	// RECEIVER ENDS HERE
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
		
	}// onBind ends
	
	@Override
	public void onCreate() {
		super.onCreate();
		resultFound= false;
		async = false;
		
		registerReceiver(mConnReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION) );
		rS = PreferenceManager.getDefaultSharedPreferences(this);
		usn = rS.getString("usn", "0");
		sem = rS.getString("semester", "0");
		
		filename = filename + ".html";
		// The semester value is appended as it is after "&", while only the USN is URL-encoded.
		finalurl = "http://www.vtualerts.com/results/get_res.php?usn=" + Uri.encode(usn) + "&" + sem;
		
		// The fifth character of the semester value becomes the digit in the file name, e.g. a
		// value whose fifth character is '3' gives "sem3.html", the name SemListActivity looks up
		// for "III Semester". A value shorter than five characters, such as the default "0", makes
		// charAt throw StringIndexOutOfBoundsException.
		char number = sem.charAt(4);
		filename = "sem" + number + ".html";
}// onCreate ends

	
	@SuppressLint("HandlerLeak")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		 BroadcastReceiver mConnReceiver2 = new BroadcastReceiver() {
 			public void onReceive(Context context, Intent intent) {
 				
 				NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
 				
 			if (currentNetworkInfo.isConnected()) {
 				
 				if(async == false)
 					readWebpage();
 				
 				} 
 				else myToast("Result scanner needs internet to download");
 				
 				}
 			};// BroadCastReceiver mConnReceiver2 ends
	}//onStart ends
	 
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		myToast("Result scanner stopped");
		
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// service.
		unregisterReceiver(mConnReceiver);
		
	}//onDestroy ends
	 
	// *** This method comes into action when the device is online and wants to scan the results***
			private void readWebpage() {				
			
				// Download and parse the result page in the background
				DownloadPage task = new DownloadPage();
				// Set before execute so that a broadcast arriving while the task runs sees the
				// flag and skips.
				async = true;
				task.execute(finalurl);
				
			}// ReadWebPage() ends
			
			// ****** ASYNCTASK FOR READING WEBPAGE STARTS HERE **********
			// A SUBCLASS OF AsyncTask
			 protected class DownloadPage extends AsyncTask<String, Void, String> {

					   public String doInBackground(String... urls) {
						   
						   	// Reset on each run so an earlier outcome cannot carry over.
						   	resultFound = false;
						   	
							String responseStr = null;
							
							try {
								
							// Each URL is fetched in turn and responseStr keeps only the last
							// body; readWebpage passes exactly one.
							for (String url : urls){
					    	        DefaultHttpClient client = new DefaultHttpClient();
					    	        HttpGet httpGet = new HttpGet(url);

					    	        HttpResponse response = client.execute(httpGet);

					    	        HttpEntity respEntity = response.getEntity();
					    	        responseStr = EntityUtils.toString(respEntity);
					    	        client.getConnectionManager().shutdown();
					    	        
					    	    	}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
					    	 String result = "";
							
							// Nothing was downloaded, so there is nothing to scan
							if (responseStr == null) {
								// Any network failure leaves responseStr null, so an empty string
								// comes back, nothing is saved and onPostExecute reports the
								// result as possibly unavailable.
								return result;
							}
					    	
							// Without DOTALL, '.' does not cross line breaks, so a block matches
							// only when its opening and closing tags sit on one line; the lazy
							// group stops at the first closing div.
							Pattern divtag =  Pattern.compile("<div style='text-align: left;margin: 0 auto;width: 524;'>(.+?)</div>");
							Matcher divtagmtchr = divtag.matcher(responseStr);
							
							// Only the first matching block is kept
							for(int i =1;divtagmtchr.find();i++){
							if(i==1){
								// Taking the whole match and then stripping both tags leaves only
								// the inner HTML.
								String temp=responseStr.substring(divtagmtchr.start(),divtagmtchr.end());
								temp=temp.replace("<div style='text-align: left;margin: 0 auto;width: 524;'>", "");
								temp=temp.replace("</div>", "");
								result+=temp;
								resultFound = true;
								}
					     	}
							
							// A <center> block on the page means no result is available
							Pattern centertag =  Pattern.compile("<center>(.+?)</center>");
							Matcher centertagmtchr = centertag.matcher(responseStr);
							
							// Any center block clears resultFound, even after a result block
							// matched above, so such a page is neither saved nor reported as
							// found.
							while(centertagmtchr.find()) {
								resultFound = false;	
								}
					    	
							result="<html><body>"+result;
							result+="</body></html>";
							
							
							// MODE_PRIVATE replaces any earlier file of the same name in app
							// storage, where SemListActivity finds it with getFileStreamPath.
							if(resultFound){
								try{
									FileOutputStream fos = openFileOutput(filename,Context.MODE_PRIVATE);
									try {
										fos.write(result.getBytes());
									} finally {
										// Closes the stream even when write throws; that exception
										// is then printed by the outer catch.
										fos.close();
									}
									
								}
								catch(Exception e) {
									e.printStackTrace();
								}//catch ends here
							} // if ends here
							return result;
					   }// doInBackground ends here
					   
					   @Override
					   protected void onPostExecute(String result) {
						   
						   // Ids 1 and 2 let a found and a not-found notice stand side by side,
						   // while a repeat of the same outcome replaces the earlier one.
						   if(resultFound)
						   rScannerNotifier("Result scanner alert","VTU External Results","Result found, launch app to check",1);
						   else rScannerNotifier("Result scanner alert","VTU External Results","Result may not available for this USN",2);
							   
						   async = false;
					   }
					  
					   
			 }// Async classs DownloadPage ends
	
	//******* END OF ASYNCTASK CLASS DEFINITION ********
			 
	public boolean isNetworkAvailable() {
        ConnectivityManager cm =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, hence the check before
        // isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
        	return true;
        } else {
          return false;
        }
    }// isNetWorkAvailable ends
			 
			 
	public void rScannerNotifier(String startText,String title, String text,int id) {
		NotificationManager  mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    
		// Tapping the notification opens SplashActivity in a new task through the PendingIntent
		// built next.
		Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),0,splashIntent,0);
			
		 Notification mNotification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.vtuer_icon).setTicker(startText)
				 .setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(text).setContentIntent(contentIntent).build();
		
		 mNotificationManager.notify(id,mNotification);
		}// rScannerNotifier ends
	
	public void myToast(String str){
		Toast.makeText(getApplicationContext(),str,Toast.LENGTH_LONG).show();
	}// myToast method() ends
	
}// class ResultScanner ends
