/*
 * Collects business contact details for captured images and hands them to the EmailSender service.
 * onCreate gathers the image paths from the "image_path" Bundle extra, fills the business-type
 * spinner and loads stored user details from the database into details. The push button validates
 * the fields in a fixed order and stops at the first failure with a Toast. Only when all checks
 * pass does it start EmailSender with details, the input list and the file names, then open
 * MainActivity. Back presses ask for confirmation in a dialog before returning to MainActivity.
 */
package com.meldezo.datacollectorapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SendingActivity extends Activity{

	Button pushButton;
	EditText name, number,email,address,description;
	/**
	 * Rebuilt on each push click and filled, only when every check passes, in the order name,
	 * number, email, address, business type, description.
	 */
	ArrayList<String> inputdata;
	String nametext, numbertext,emailtext, addresstext,descriptiontext;
	Spinner type;
	/**
	 * details holds the three stored user fields loaded by getandShowData and stays empty when no
	 * cursor is returned.
	 */
	ArrayList<String> filenames=null,details=null;
	Bundle bundletoAL=null;
	String typeselect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_layout);
		details= new ArrayList<String>();
		bundletoAL= new Bundle();
		Intent i= getIntent();
		filenames=new ArrayList<String>();
		// Assumes the launching intent carries extras with a Bundle under "image_path"; every
		// value in it is read as a String path.
		bundletoAL=(Bundle) i.getExtras().get("image_path");
		for ( String keydata : bundletoAL.keySet() )
		{
		    filenames.add(bundletoAL.getString(keydata));
		}
		pushButton=(Button)findViewById(R.id.push);
		name = (EditText) findViewById(R.id.editText21);
		number = (EditText) findViewById(R.id.editText2);
		email = (EditText) findViewById(R.id.editText3);
		// The entry selected from this list is sent as the business type.
		String[] businessTypes = new String[]{
				"Home-Improvement Contractor",
				"Writer",
				"Bookkeeper",
				"Website Designer",
				"Software Development",
				"Real Estate",};
		
		ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(
				this,R.layout.spinnertext, businessTypes);
		sp_adapter.setDropDownViewResource(R.layout.spinner_selector );
		type = (Spinner) findViewById(R.id.spinner1);
		type.setAdapter(sp_adapter);
		address = (EditText) findViewById(R.id.editText4);
		description = (EditText) findViewById(R.id.editText5);
		
		// Loading stored user details
		getandShowData();
		
		
		
		pushButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				inputdata = new ArrayList<String>();
				nametext = name.getText().toString();
				numbertext = number.getText().toString();
				emailtext = email.getText().toString();
				addresstext = address.getText().toString();
				descriptiontext = description.getText().toString();
				typeselect = (String) type.getSelectedItem();
				

				Pattern email_pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+"
						  + "(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
						  + "(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
				
				// Matches any single non-letter, so find() rejects a name that contains one: "Acme
				// Co" fails on its space, while "AcmeCo" passes.
				Pattern name_pattern = Pattern.compile("[^a-zA-Z]");
				

				// Requires exactly ten digits: "9876543210" passes, while "98765-43210" and any
				// nine-digit number fail.
				Pattern number_pattern = Pattern.compile("^\\d{10}$");
				  
				// The branches are tried in turn, so only the first failing field is reported and
				// nothing is sent.
				if(nametext.equals("")||nametext==null){
					
					Toast.makeText(SendingActivity.this, "Bussiness name should enter", Toast.LENGTH_LONG).show();
					
				}else if (name_pattern.matcher(nametext).find()) {
					
					Toast.makeText(SendingActivity.this, "Bussiness name should be alphabetical", Toast.LENGTH_LONG).show();
					
				}else if(numbertext.equals("")||numbertext==null){
				
				Toast.makeText(SendingActivity.this, "Contact number should enter", Toast.LENGTH_LONG).show();
				
			} 
			else if(!number_pattern.matcher(numbertext).find()){
				
				Toast.makeText(SendingActivity.this, "Contact number should have numbers only and of size 10", Toast.LENGTH_LONG).show();
				
			}else if(emailtext.equals("")||emailtext==null){
				
				Toast.makeText(SendingActivity.this, "E-mail should enter", Toast.LENGTH_LONG).show();
				
			}else if(!email_pattern.matcher(emailtext).find()){
				
				Toast.makeText(SendingActivity.this, "please check ur E-mail", Toast.LENGTH_LONG).show();
				
			}else if(addresstext.equals("")||addresstext==null){
				
				Toast.makeText(SendingActivity.this, "Address should enter", Toast.LENGTH_LONG).show();
				
			}else if(descriptiontext.equals("")||descriptiontext==null){
				
				Toast.makeText(SendingActivity.this, "Description should enter", Toast.LENGTH_LONG).show();
				
			}else{
				inputdata.add(nametext);
				inputdata.add(numbertext);
				inputdata.add(emailtext);
				inputdata.add(addresstext);
				inputdata.add(typeselect);
				inputdata.add(descriptiontext);
				
				

				// The service receives all three lists as extras; details may be empty if nothing
				// was loaded from the database.
				Intent emailsender = new Intent (SendingActivity.this, EmailSender.class);
				emailsender.putExtra("details", details);
				emailsender.putExtra("inputs", inputdata);
				emailsender.putExtra("image_path", filenames);
				startService(emailsender);
				
				Toast.makeText(SendingActivity.this, "Data forwarded to mail", Toast.LENGTH_LONG).show();
				
				// MainActivity is started without finish(), so this activity stays on the back
				// stack.
				Intent back=new Intent(SendingActivity.this, MainActivity.class);
				startActivity(back);
			}	
			}
		});
				

	}

	@Override
	public void onBackPressed() {
		
		// Replaces the default back behaviour: nothing is finished until the exit button is
		// pressed.
		final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_back_main_act);

        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setText("  Go back will delete ur images");
        Button exit = (Button) dialog.findViewById(R.id.exit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(SendingActivity.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity before it is
                // shown; finish() then closes this screen.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SendingActivity.this.startActivity(myIntent);
                SendingActivity.this.finish();
                dialog.dismiss();
               
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
       
        dialog.show();
		
		}
	
	/**
	 * Reads the first row of the "user_details" results and keeps its columns 1 to 3; column 0 is
	 * skipped.
	 */
	public void getandShowData() {
		DataBaseHelper help= new DataBaseHelper(this);	
		Cursor c=help.getResults("user_details");
	
		if(c!=null){
			c.moveToFirst();
		
			details.add(c.getString(1));
			details.add(c.getString(2));
			details.add(c.getString(3));
			c.close();
		
		}
		// The helper is closed whether or not a cursor was returned.
		help.close();
	}
	
}
