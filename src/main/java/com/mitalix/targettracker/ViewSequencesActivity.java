/*
 * Lists every sequence held by SequenceManager as a table row, where tapping the name opens it in
 * ViewRoundActivity, "?" shows its statistics and "X" deletes it after confirmation. The row
 * listeners store the sequence ID, not the row position, and look the sequence up in
 * SequenceManager again when tapped. Initialize builds the whole table and is run again after each
 * deletion, so the list stays in step with the manager. Deletion removes the sequence from storage
 * through StorageManager first and then from SequenceManager.
 */
package com.mitalix.targettracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.managers.SequenceManager;
import com.mitalix.targettracker.managers.StorageManager;
import com.mitalix.targettracker.reports.SequenceReport;

import java.text.DecimalFormat;

public class ViewSequencesActivity extends ActionBarActivity  {

	private Button applyFilterButton;
	private Button clearFilterButton;
	private Button generateHeatmapButton;

	private TableLayout tableLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_sequences);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Hides the status bar while this activity is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().setTitle("View Sequences");
		Initialize();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_sequences, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rebuilds the table from the manager's current list and attaches the bottom buttons'
	 * listeners; it is safe to call repeatedly because it starts by clearing the table.
	 */
	private void Initialize() {
		tableLayout = (TableLayout) findViewById(R.id.TableLayout01);
		// Without this, calling Initialize again after a deletion would add a second copy of every
		// row.
		tableLayout.removeAllViews();

		for (int i = 0; i < SequenceManager.i().getSequences().size(); i++) {
			Sequence sequence = SequenceManager.i().getSequences().get(i);
			TableRow row = new TableRow(this);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(lp);
			// With a weight sum of 1, the label takes 0.8 of the row width and each button 0.1.
			row.setWeightSum(1f);

			TextView label = new TextView(this);		
			label.setTextAppearance(this, android.R.style.TextAppearance_Large);
			TableRow.LayoutParams tp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.8f);
			label.setLayoutParams(tp);
			label.setText(sequence.getName() + " ");
			// Each listener gets the sequence ID, so it still finds the right sequence by ID
			// whatever position the row has.
			label.setOnClickListener(new OpenSequenceOnClick(sequence.getID()));

			Button infoButton = new Button(this);
			infoButton.setText("?" );
			TableRow.LayoutParams ip = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.1f);
			infoButton.setTextAppearance(this, android.R.style.TextAppearance_Small);
			infoButton.setLayoutParams(ip);
			infoButton.setOnClickListener(new InfoSequenceOnClick(sequence.getID()));
			
			Button deleteButton = new Button(this);
			deleteButton.setText("X" );
			TableRow.LayoutParams bp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0.1f);
			deleteButton.setTextAppearance(this, android.R.style.TextAppearance_Small);
			deleteButton.setLayoutParams(bp);
			deleteButton.setOnClickListener(new DeleteSequenceOnClick(sequence.getID()));


			row.addView(label);
			row.addView(infoButton);
			row.addView(deleteButton);
			// Row i is inserted at position i, so rows follow the manager's list order.
			tableLayout.addView(row, i);
		}


		// The bottom buttons are looked up again on each call, and their listeners are replaced
		// rather than added.
		applyFilterButton = (Button)findViewById(R.id.applyFilterButton);
		clearFilterButton = (Button)findViewById(R.id.clearFilterButton);
		generateHeatmapButton = (Button)findViewById(R.id.generateHeatmapButton); 
		
		applyFilterButton.setOnClickListener(new ApplyFilterOnClick());
		clearFilterButton.setOnClickListener(new ClearFilterOnClick());
		generateHeatmapButton.setOnClickListener(new GenerateHeatmapOnClick());
	}

	private class ApplyFilterOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Toast t = Toast.makeText(ViewSequencesActivity.this, "Not yet implemented :(", 300);
			t.show();
		}
	}
	
	private class ClearFilterOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Toast t = Toast.makeText(ViewSequencesActivity.this, "Not yet implemented :(", 300);
			t.show();
		}
	}
	
	private class GenerateHeatmapOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Toast t = Toast.makeText(ViewSequencesActivity.this, "Not yet implemented :(", 300);
			t.show();
		}
	}
	
	

	/**
	 * Shows a dialog with the sequence's details and statistics, found by the ID captured when the
	 * row was built.
	 */
	private class InfoSequenceOnClick implements View.OnClickListener {

		public int sequenceId;

		public InfoSequenceOnClick(int sequenceId) {
			this.sequenceId = sequenceId;
		}

		@Override
		public void onClick(View v) {
			Sequence sequence = SequenceManager.i().getSequence(sequenceId);
			
			 // The report is brought up to date from the sequence before any value is read from it
			 // below.
			 sequence.getSequenceReport().UpdateReport(sequence);

			DecimalFormat df = new DecimalFormat("#.0");

			//data
			SequenceReport sr = sequence.getSequenceReport();

			AlertDialog.Builder builder = new AlertDialog.Builder(ViewSequencesActivity.this);
			// The shot limit is rounds times shots per round; for example, 10 rounds of 6 shots
			// gives "/ 60".
			String message = "<b>Sequence Information</b><br>"
					+ "<br>"
					+ "<b>ID:</b> " + sequence.getID() +  " <br>"
					+ "<b>Name:</b> " + sequence.getName() +  " <br>"
					+  "<b>Date:</b> " + sequence.getDate() +  " <br>"
					+ "<b>Rounds:</b> (" + sequence.getRounds().size() + "/" + sequence.getMaxRounds() +  ") <br>"
					+ "<b>Shots /R:</b> " + sequence.getShots() +  " <br>"
					+ "<b>Distance:</b> " + sequence.getDistance().stringValue + " <br>"
					+ "<b>Target:</b> " +sequence.getTargetFace().stringValue + " <br>"
					+ "<b>Description:</b>" + "<br>" + sequence.getDescription() +  " <br>"
					+ "<br>"
					+ "<b>Sequence Statistics</b><br>"
					+ "<br>"			
					+ "<b>Total Scores:</b><br>"
					+ "total: " + sr.getSequenceScore() + "<br>"
					+ "min: " + sr.getSequenceMinScore() + " max: " + sr.getSequenceMaxScore() + " avg: " + sr.getSequenceScoreAVG() + " " + "<br>"
					+ "<b>Shots:</b> " + sr.getShotsTaken() + " / " + sequence.getMaxRounds()*sequence.getShots() + " " + "<br>"
					+ "<b>Deviation CoG:</b><br>"
					+ "x: " + df.format(sr.getSequenceXDiffFromCogPerc()) + "%<br>" 
					+ "y: " + df.format(sr.getSequenceYDiffFromCogPerc()) + "%<br>" 
					+ "avg: " + df.format(sr.getSequenceAVGDiffFromCogPerc() )+ "% <br>" 
					+ "<b>Deviation Center:</b><br>" 
					+ "x: " + df.format(sr.getSequenceXDiffFromCenterPerc()) + "%<br>" 
					+ "y: " + df.format(sr.getSequenceYDiffFromCenterPerc()) + "%<br>" 
					+ "avg: " + df.format(sr.getSequenceAVGDiffFromCenterPerc()) + "% <br>";

			builder.setMessage(Html.fromHtml(message));
			builder.setTitle("Info: " + sequence.getName());

			// Add the buttons
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {			
					// User clicked OK button

				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Asks for confirmation before deleting; the sequence is looked up when the dialog opens and
	 * kept in a field so the OK callback can use it.
	 */
	private class DeleteSequenceOnClick implements View.OnClickListener {

		public int sequenceId;
		private Sequence sequence;
		public DeleteSequenceOnClick(int sequenceId) {
			this.sequenceId = sequenceId;
		}

		@Override
		public void onClick(View v) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ViewSequencesActivity.this);
			String message = "Are you sure?";
			
			builder.setMessage(Html.fromHtml(message));
			// Kept in a field because the anonymous OK listener below reads it after this method
			// has returned.
			sequence = SequenceManager.i().getSequence(sequenceId);
			builder.setTitle("Delete: " + sequence.getName());

			// Add the buttons
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {			
					// User clicked OK button
					String name = sequence.getName();
					// The sequence is removed from the database first, then from the in-memory
					// manager by ID.
					StorageManager.i().DeleteSequenceFromDB(sequence);
					SequenceManager.i().DeleteSequence(sequenceId);	
					// The table is rebuilt so the deleted row disappears and the other rows keep
					// their listeners.
					Initialize();
					Toast t = Toast.makeText(ViewSequencesActivity.this, "Deleted " + name, 300);
					t.show();
				}
			});
			
			// Cancel only closes the dialog and leaves the sequence untouched.
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});

			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	/**
	 * Makes the tapped sequence the current one in SequenceManager and opens ViewRoundActivity on
	 * it.
	 */
	private class OpenSequenceOnClick implements View.OnClickListener {

		public int sequenceId;

		public OpenSequenceOnClick(int sequenceId) {
			this.sequenceId = sequenceId;
		}

		@Override
		public void onClick(View v) {

			SequenceManager.i().SetCurrentSequence(sequenceId);

			//if no round is selected, select the first one
			if(SequenceManager.i().getCurrentSequence().getCurrentRoundIDX() < 0){
				SequenceManager.i().getCurrentSequence().setCurrentRoundIDX(0);
			}
			Toast t = Toast.makeText(ViewSequencesActivity.this, "Opened " + SequenceManager.i().getCurrentSequence().getName(), 300);
			t.show();

			//open the round view
			Intent myIntent = new Intent(ViewSequencesActivity.this, ViewRoundActivity.class);
			ViewSequencesActivity.this.startActivity(myIntent);
		}
	}

}
