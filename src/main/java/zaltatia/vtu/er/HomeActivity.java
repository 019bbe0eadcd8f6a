/*
 * Lets the user type a USN and pick one of eight semesters, then hands both to
 * CheckResultActivity. Each semester button's listener stores a "sem=N" string in selectedsem and
 * repaints all eight buttons so only the tapped one shows the selected background. checkResults, a
 * click handler, reads the USN field, builds the query fragment, and either starts the result
 * screen or shows a toast saying what is missing. The selection lives only in this activity's
 * fields, so a semester must be tapped before checkResults is called.
 */
package zaltatia.vtu.er;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class HomeActivity extends Activity {

	/**
	 * Buttons b1 to b8 stand for semesters 1 to 8. Each listener gives its own button the semsel1
	 * background and the other seven semsel.
	 */
	Button b1, b2, b3, b4, b5, b6, b7, b8 ;
	/**
	 * Intent extra keys. CheckResultActivity reads EXTRA_MESSAGE for the USN query string and
	 * fname for the semester string.
	 */
	public static final String EXTRA_MESSAGE = "zaltatia.vtu.er.MESSAGE";
	public final static String fname = "zaltatia.vtu.er.MESSAGE1";
	/**
	 * Once checkResults runs, this holds the encoded USN followed by "&sem=N".
	 */
	public String savedusn;				// Stores the usn
	EditText savedusn_temp;				// Simply stores the edittext temporarily
	String selectedsem;					// Stores the selected semester
	String filename;					// Name of the file to be saved

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		b1=(Button) findViewById(R.id.b1);					// Declaring 
		b2=(Button) findViewById(R.id.b2);					// all
		b3=(Button) findViewById(R.id.b3);					//semester
		b4=(Button) findViewById(R.id.b4);					//buttons
		b5=(Button) findViewById(R.id.b5);
		b6=(Button) findViewById(R.id.b6);
		b7=(Button) findViewById(R.id.b7);
		b8=(Button) findViewById(R.id.b8);
		// Empty strings mean nothing has been entered or selected yet. checkResults treats an
		// empty selectedsem as no semester chosen.
		savedusn="";
		selectedsem="";
		
		
		b1.setOnClickListener(new View.OnClickListener() 	//to check when "I" button is clicked
		{

			public void onClick(View v) //when "I" button is clicked, do the following
			{
				// The value keeps the "sem=N" form because it is appended to the result URL.
				// CheckResultActivity also reads the character at index 4 (here '1') to name the
				// saved file sem1.html.
				selectedsem="sem=1";
				// All seven other buttons are reset, not just the one chosen before, because the
				// previous choice is not tracked separately.
				b1.setBackgroundResource(R.drawable.semsel1);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"I sem selected", Toast.LENGTH_SHORT).show();

			}
		});

		b2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				selectedsem="sem=2";
				b2.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"II sem selected", Toast.LENGTH_SHORT).show();

			}
		});
		b3.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				selectedsem="sem=3";
				b3.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"III sem selected", Toast.LENGTH_SHORT).show();

			}
		});

		b4.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				selectedsem="sem=4";
				b4.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"IV sem selected", Toast.LENGTH_SHORT).show();

			}
		});
		b5.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				selectedsem="sem=5";
				b5.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"V sem selected", Toast.LENGTH_SHORT).show();

			}
		});
		b6.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				selectedsem="sem=6";
				b6.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"VI sem selected", Toast.LENGTH_SHORT).show();

			}
		});
		b7.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				selectedsem="sem=7";
				b7.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b8.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"VII sem selected", Toast.LENGTH_SHORT).show();

			}
		});
		b8.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				selectedsem="sem=8";
				b8.setBackgroundResource(R.drawable.semsel1);
				b1.setBackgroundResource(R.drawable.semsel);
				b2.setBackgroundResource(R.drawable.semsel);
				b3.setBackgroundResource(R.drawable.semsel);
				b4.setBackgroundResource(R.drawable.semsel);
				b5.setBackgroundResource(R.drawable.semsel);
				b6.setBackgroundResource(R.drawable.semsel);
				b7.setBackgroundResource(R.drawable.semsel);
				Toast.makeText(getApplicationContext(),"VIII sem selected", Toast.LENGTH_SHORT).show();

			}
		});

	}				//end of onCreate



	/**
	 * Checks the input and, when both a USN and a semester are present, starts CheckResultActivity
	 * with them as extras.
	 */
	public void checkResults(View view){

		EditText savedusn_temp = (EditText) findViewById(R.id.usn);				//get the USN input field

		String savedusn1=savedusn_temp.getText().toString();				//get the entered usn

		// Example: USN "1ab 10cs001" with semester 3 gives "1ab%2010cs001&sem=3". Uri.encode
		// escapes spaces and reserved characters, so an '&' or '=' typed in the USN is not read as
		// a separate parameter. CheckResultActivity appends this string after "usn=" in its URL.
		savedusn=Uri.encode(savedusn1)+"&"+selectedsem;						//concatenate the url-encoded usn with sem
		// Holds the "sem=N" string, the same value sent under fname.
		filename = selectedsem;

		//if usn has not been entered or input is empty, then display an error toast
		if(savedusn1.isEmpty())
		{
			Toast.makeText(getApplicationContext(), "You didn't enter your USN", Toast.LENGTH_SHORT).show();
		}
		//if sem is selected and input is not empty, go to results activity
		else if(selectedsem!="")						
		{
			Intent cr = new Intent(this, CheckResultActivity.class);

			cr.putExtra(EXTRA_MESSAGE, savedusn);
			// The semester is sent on its own because CheckResultActivity builds the file name
			// from it, even though EXTRA_MESSAGE already carries it inside the query.
			cr.putExtra(fname, selectedsem);
			startActivity(cr);	
		}
		else if (savedusn==""&&selectedsem=="")			//if no usn & no sem is entered, then display an error toast
		{
			Toast.makeText(getApplicationContext(), "You didn't enter anything!!", Toast.LENGTH_SHORT).show();
		}
		else {											//else in all other cases display a error toast saying to select sem
			Toast.makeText(getApplicationContext(), "You didn't select a semester", Toast.LENGTH_SHORT).show();
		}


	}

}				//end of class
