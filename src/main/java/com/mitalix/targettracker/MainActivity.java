/*
 * Main menu screen: on creation it initializes the storage manager with this activity and loads
 * saved sequences, then wires three buttons to open the create, view and database screens.
 * onDestroy closes the storage manager.
 */
package com.mitalix.targettracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.mitalix.targettracker.managers.SequenceManager;
import com.mitalix.targettracker.managers.StorageManager;

public class MainActivity extends ActionBarActivity {

	private Button newSequenceButton;
	private Button viewSequencesButton;
	private Button databaseAccessButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Open the database and load the saved sequences.
		StorageManager.InitializeStorageManager(this);
		SequenceManager.i().LoadSequences();

		newSequenceButton = (Button)findViewById(R.id.newSequenceButton);
		viewSequencesButton = (Button)findViewById(R.id.viewSequencesButton);
		databaseAccessButton = (Button)findViewById(R.id.databaseAccessButton);

		newSequenceButton.setOnClickListener(new OpenScreenOnClick(CreateNewSequenceActivity.class));
		viewSequencesButton.setOnClickListener(new OpenScreenOnClick(ViewSequencesActivity.class));
		databaseAccessButton.setOnClickListener(new OpenScreenOnClick(DatabaseAccessActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the storage opened in onCreate, tying its lifetime to this activity.
		StorageManager.Close();
	}

	/**
	 * A single listener class, built once per button with the activity class that button should
	 * launch.
	 */
	private class OpenScreenOnClick implements View.OnClickListener {

		private Class<?> screen;

		public OpenScreenOnClick(Class<?> screen) {
			this.screen = screen;
		}

		@Override
		public void onClick(View v) {
			// MainActivity.this is the Context here; plain this would be the listener.
			Intent myIntent = new Intent(MainActivity.this, screen);
			MainActivity.this.startActivity(myIntent);
		}
	}
}
