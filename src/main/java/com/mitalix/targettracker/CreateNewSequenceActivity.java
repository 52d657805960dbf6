/*
 * Collects the settings for a new shooting sequence on a portrait-locked form, checks them, and on
 * success stores the sequence, makes it current, opens its first round and moves on to
 * ViewRoundActivity. onCreate looks up the fields, fills the two spinners with the display strings
 * of the distance and target-face enums, and prefills the date. The create listener reads those
 * fields and maps the chosen spinner strings back to enum values when it builds the Sequence. The
 * cancel listener only finishes the activity.
 */
package com.mitalix.targettracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.datastructure.enums.DistanceEnum;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;
import com.mitalix.targettracker.managers.SequenceManager;
import com.mitalix.targettracker.managers.StorageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateNewSequenceActivity extends ActionBarActivity {

	private EditText nameTextField;
	private EditText roundsTextField;
	private EditText shotsTextField;
	private EditText dateTextField;
	private EditText descriptionTextField;
	private Spinner distanceSpinner;
	private Spinner targetFaceSpinner;
	private Button createButton;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_sequence);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		nameTextField = (EditText)findViewById(R.id.nameTextField);
		roundsTextField = (EditText)findViewById(R.id.roundsTextField);
		shotsTextField = (EditText)findViewById(R.id.shotsNumberField);
		dateTextField = (EditText)findViewById(R.id.dateTextField);
		descriptionTextField = (EditText)findViewById(R.id.descriptionMultilineTextField);
		distanceSpinner = (Spinner)findViewById(R.id.distanceSpinner);
		targetFaceSpinner = (Spinner)findViewById(R.id.faceSpinner);
		createButton = (Button)findViewById(R.id.createButton);
		cancelButton = (Button)findViewById(R.id.cancelButton);
		
		// Spinner entries appear in the order of the add calls. The strings are turned back into
		// enums by matchEnumOnString on create, so each entry must be an enum's exact stringValue.
		ArrayAdapter<CharSequence> distanceAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		distanceAdapter.add(DistanceEnum.METER_10.stringValue);
		distanceAdapter.add(DistanceEnum.METER_18.stringValue);
		distanceAdapter.add(DistanceEnum.METER_30.stringValue);
		distanceAdapter.add(DistanceEnum.METER_50.stringValue);
		distanceAdapter.add(DistanceEnum.METER_70.stringValue);
		distanceAdapter.add(DistanceEnum.METER_90.stringValue);
		distanceSpinner.setAdapter(distanceAdapter);
		
		ArrayAdapter<CharSequence> targetFaceAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		targetFaceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		targetFaceAdapter.add(TargetFaceEnum.FITA_40.stringValue);
		targetFaceAdapter.add(TargetFaceEnum.FITA_60.stringValue);
		targetFaceAdapter.add(TargetFaceEnum.FITA_122.stringValue);
		targetFaceSpinner.setAdapter(targetFaceAdapter);
		
		createButton.setOnClickListener(new createOnClick());
		cancelButton.setOnClickListener(new cancelOnClick());

		//Set the current date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateTextField.setText(sdf.format(new Date()));
		
		//Set the focus to the nameTextField.
		nameTextField.requestFocus();
		
		this.getSupportActionBar().setTitle("Create New Sequence");
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.create_new_sequence, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The settings item is consumed here with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private class cancelOnClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			CreateNewSequenceActivity.this.finish();
		}
	}
	
	private class createOnClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			//Check values
			if(nameTextField.getText().toString().length() == 0){
				Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "The Name field should not be empty", 300);
				toast.show();
			}
			else if(roundsTextField.getText().toString().length() == 0){
				Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "The Rounds field should not be empty", 300);
				toast.show();
			}
			//without a round there is nothing to show in View Round
			else if(Integer.parseInt(roundsTextField.getText().toString()) < 1){
				Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "The Rounds field should be at least 1", 300);
				toast.show();
			}
			else if(shotsTextField.getText().toString().length() == 0){
				Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "The Shots field should not be empty", 300);
				toast.show();
			}
			else{
				// An empty description is replaced by the placeholder "Description" and written
				// back to the field, so the stored sequence never carries an empty description.
				if(descriptionTextField.getText().toString().length() == 0){
					descriptionTextField.setText("Description");
				}
				// The ID is reserved from SequenceManager before the database insert. Each numeric
				// field is parsed again here from its current text.
				Sequence seq = new Sequence(SequenceManager.i().getNewSequenceId(),
						nameTextField.getText().toString(),
						Integer.parseInt(roundsTextField.getText().toString()), 
						Integer.parseInt(shotsTextField.getText().toString()),
						dateTextField.getText().toString(),
						DistanceEnum.matchEnumOnString((String)distanceSpinner.getSelectedItem()),
						TargetFaceEnum.matchEnumOnString((String)targetFaceSpinner.getSelectedItem()),
						descriptionTextField.getText().toString());
				//a sequence that could not be saved is not created
				if(!StorageManager.i().InsertSequenceInDB(seq)){
					Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "The sequence could not be saved", 300);
					toast.show();
					return;
				}
				// The sequence joins SequenceManager only after the insert has succeeded. It is
				// made current by ID afterwards, and FITATargetView draws and records shots
				// against that current sequence.
				SequenceManager.i().AddSequence(seq);
				SequenceManager.i().SetCurrentSequence(seq.getID());

				//Automate the creation of the first round
				seq.NextRound();
				
				Toast toast = Toast.makeText(CreateNewSequenceActivity.this, "Created new sequence: " +
						seq.getName() + " " +
						seq.getID(), 300);
				toast.show();

				// The form is not finished, so pressing back from the round screen returns to it.
				Intent myIntent = new Intent(CreateNewSequenceActivity.this, ViewRoundActivity.class);
				CreateNewSequenceActivity.this.startActivity(myIntent);
			}
		}
	}
}
