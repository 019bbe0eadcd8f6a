package zaltatia.vtu.er;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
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

// This activity is called on checking results
public class CheckResultActivity extends Activity {

	public WebView checkresult; 						// WebView that shows the result
	public String finalurl; 							// Used to attach url, usn and sem together
	public File f; 										// Used to store current file object 
	int flag;
	public boolean noResultFlag; 						// Set when the page reports no result; the page is then not saved
	public String savedusn;								// USN of the specified student
	public String filename;								// Name of the file to be saved

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_result);
		checkresult= (WebView) findViewById(R.id.check_result_layout);
		noResultFlag = false;

		// Get Intent and store the value of USN and Sem 
		Intent crusn = getIntent();
		savedusn = crusn.getStringExtra(HomeActivity.EXTRA_MESSAGE);
		filename = crusn.getStringExtra(HomeActivity.fname);
		
		// Take the semester number that follows "sem="
		char number = filename.charAt(4);							
		// The extra is "sem=N", so index 4 is the semester digit. "sem=3" gives "sem3". Only a
		// single digit is taken, and a value shorter than five characters throws here.
		filename ="sem" + number;
		
		// Attach .html to Sem to generate filename
		filename = filename + ".html";
		// This is the same private-storage file that DownloadPage writes through
		// openFileOutput(filename), so an exists() check here sees that write.
		f = getBaseContext().getFileStreamPath(filename);
		
		// Attach everything together to generate finalurl 
		String url="http://www.vtualerts.com/results/get_res.php?usn=";
		// savedusn already ends in "&sem=N", so this gives, for example,
		// "...get_res.php?usn=ABC123&sem=3".
		finalurl=url+savedusn;

		// If Network is available, download and store the result
		// else load it from the Internal Storage
		if(isNetworkAvailable()){
			readWebpage(checkresult);
		} else {
			// Check if the file with required name already exists
			// If exists, load the file into the webview
			if(f.exists()){
				// The file name depends only on the semester, so the saved page shown offline is
				// the last one stored for that semester, whatever USN it was fetched for.
				checkresult.loadUrl("file:///" + f);
			} else { // If network not available and file doens't exist, display a toast
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));
				TextView text = (TextView) layout.findViewById(R.id.textToShow);
				text.setText("Result for this USN may not be available");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}
		}

	}	
	
	// Downloads the result page, extracts the result part
	// and saves it as a separate html file
	protected class DownloadPage extends AsyncTask<String, Void, String> { 
	    @Override
		public String doInBackground(String... urls) {
			// str stays null if every request throws. With several urls, only the last response
			// body is kept.
			String str = null;
			String result= "";
			try {
				for (String url : urls) {
					DefaultHttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url);
					HttpResponse response = client.execute(httpGet);
					HttpEntity entity = response.getEntity();
					str = EntityUtils.toString(entity);
					client.getConnectionManager().shutdown();
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Nothing was downloaded: keep any previously saved result, but don't show it as this USN's
			if (str == null) {
				return null;
			}
			
			//Extract only the required div part from the webpage
			Pattern divtag = Pattern.compile("<div style='text-align: left;margin: 0 auto;width: 524;'>(.+?)</div>");
			// '.' does not match line breaks without DOTALL, so a div whose content spans lines is
			// not captured.
			Matcher divtagmtchr = divtag.matcher(str);
			
			
			while(divtagmtchr.find()){
				
			// Each match's wrapper tags are stripped and the bodies are joined in page order. With
			// no match, the page is an empty body.
			String temp=str.substring(divtagmtchr.start(),divtagmtchr.end());
			String temp1 = temp.replace("<div style='text-align: left;margin: 0 auto;width: 524;'>","");
			String temp2 = temp1.replace("</div>","");
			
			result = result + temp2;
			}//end of while
			
			Pattern centertag = Pattern.compile("<center>(.+?)</center>");
			Matcher centertagmtchr = centertag.matcher(str);
			// Any <center> element on the page counts as "no result". The flag is only reset in
			// onCreate.
			if(centertagmtchr.find()){
				noResultFlag = true;
			}
			
			result = "<html><body>" + result;
			result=result+"</body></html>";
			if(!noResultFlag){
			try
			{
			    // MODE_PRIVATE replaces any earlier file with the same name, so the previous
			    // result for this semester is overwritten.
			    FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
			    try {
			    	// getBytes() uses the platform default charset.
			    	fos.write(result.getBytes());
			    } finally {
			    	fos.close();
			    }
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			    // Returning null makes onPostExecute show the toast instead of loading a file that
			    // was not rewritten.
			    return null;
			}
			}
			return noResultFlag ? null : result;
			}//end of doinbg

		/**
		 * This function will be called once doInBackground has finished and will load the final html file created
		 * in doinBg to the already initialized wev view in oncreate
		 * @param result the saved page, or null when nothing was saved for this USN
		 */
		@Override
	    protected void onPostExecute(String result){
			// A non-null result means the file was written during this run. Null covers failed
			// downloads, no-result pages and write errors.
			if(result != null && f.exists()){
				checkresult.loadUrl("file:///" + f);
			} else {
				// LAYOUT is set here to display result not found toast 
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_layout));
				TextView text = (TextView) layout.findViewById(R.id.textToShow);
				text.setText("Result for this USN may not be available");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
			}
	    }
	}
	
	
/**
 * This function is called to initiate parsing and loading results.
 */
	private void readWebpage(View v) {
        Toast.makeText(getApplicationContext(), 
                "Getting your result, please wait" ,
                Toast.LENGTH_SHORT).show();
		
		DownloadPage task = new DownloadPage();
		// doInBackground runs off the UI thread, and onPostExecute runs back on it.
		task.execute(finalurl);
	}
	
	/**
	 * This function checks if the network is available - both wifi and mobile data
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no default network.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * This function will be called when there is no result for the given usn
	 */
	public void noResult (){
		AlertDialog.Builder noRes = new AlertDialog.Builder(this);
		noRes.setMessage("Result for the entered USN may not be available yet!");
		noRes.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface arg0, int arg1) {	
		    	getBack();
		    	
		    }
		});
	}
	
	/**
	 * This will get back to the home screen 
	 */
	public void getBack(){
    	Intent bck = new Intent(this, HomeActivity.class);
     	startActivity(bck);
    }
	
	
	
}
