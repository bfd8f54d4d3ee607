/*
 * Screen that either changes or deletes one phone number of a campaign, chosen by the ButtonName
 * extra. onCreate reads the PHONE, NAME, CID and ButtonName extras and fills the edit box with the
 * current number. The update button then writes the change through DbUpdate or removes the number
 * through DbDel, and both buttons close the screen.
 */
package com.velrirel.callblast.intrface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.callblast.R;
import com.velrirel.callblast.util.DbDel;
import com.velrirel.callblast.util.DbUpdate;

public class EditNumber extends Activity implements OnClickListener{

	Button updateButton;
	Button cancelButton;
	TextView editText = null;
	String phone ="";
	String campName = "";
	String button_name = null;
	int campId;
	EditText edtTxt;
	/**
	 * Static, so the last entered number stays readable after this activity finishes.
	 */
	public static String changedNumber="";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			setContentView(R.layout.editnumber);
			edtTxt=(EditText)findViewById(R.id.editNumberEdit);
			updateButton = (Button) findViewById(R.id.updateButton);
			editText = (TextView)findViewById(R.id.editText);
			cancelButton = (Button) findViewById(R.id.cancelButton);
			Bundle recdData = getIntent().getExtras();
			// The extras and the ButtonName value must be present, or these calls throw
			// NullPointerException.
			phone = recdData.getString("PHONE").toString();
			campName = recdData.getString("NAME");
			campId = recdData.getInt("CID");
			button_name = recdData.getString("ButtonName");
			if(button_name.equalsIgnoreCase("Delete"))
			{
				editText.setText("Are you sure, You want to delete this no?");
				updateButton.setText("Yes");
				// The box is hidden but still filled with the number just below, so a delete reads
				// back the original number.
				edtTxt.setVisibility(View.GONE);
				cancelButton.setText("No");
				
			}
			edtTxt.setText(phone);
			updateButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
	}

	public void onClick(View v) {

		if(v.getId()==R.id.updateButton)
		{
			if (button_name.equalsIgnoreCase("Delete"))
			{
				changedNumber = edtTxt.getText().toString();
				processDelete(changedNumber);
				edtTxt.setText("");
				finish();
			}
			else
			{
				changedNumber = edtTxt.getText().toString();
				processUpdate(changedNumber);
				edtTxt.setText("");
				finish();
			}
		}
		if(v.getId()==R.id.cancelButton)
		{
			finish();
			
		}
		
	}

	private void processUpdate(String numberchanged)
	{
	try 
	{
		// Uses the original phone as the key and the static changedNumber, set by onClick just
		// before, as the new value.
		DbUpdate.updateNum(this,campId,phone,changedNumber);
	}
	catch (Exception e) 
	{
		e.printStackTrace();
		Toast.makeText(this, "Number Not Updated !", Toast.LENGTH_LONG).show();
	}
	}
	
	
	private void processDelete(String numberchanged) 
	{
		// Not wrapped in a try, so an exception here escapes onClick before finish runs.
		DbDel.delNum(this, changedNumber,campName);
	}


}
