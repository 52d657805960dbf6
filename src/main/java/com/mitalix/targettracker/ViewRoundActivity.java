/*
 * Shows one round of the sequence that SequenceManager currently holds and lets the user move
 * between its rounds, remove the round's last shot and open a statistics dialog. Every handler
 * reads the current sequence from the shared SequenceManager.i() instance instead of keeping its
 * own copy, so the screen always reflects that manager's state. After a change, handlers refresh
 * the button states and the title, then invalidate the target view so it redraws. The three
 * switches only copy their checked states into package-visible flags and request a redraw.
 */
package com.mitalix.targettracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.managers.SequenceManager;
import com.mitalix.targettracker.reports.RoundReport;

import java.text.DecimalFormat;

public class ViewRoundActivity extends ActionBarActivity  {

	private Button nextButton;
	private Button previousButton;
	private Button clearLastButton;
	private Button viewRoundDetailsButton;
	private TextView titleLabel;
	private FITATargetView fitaTargetView;
	private Switch shotSwitch;
	private Switch shotGravitySwitch;
	private Switch shotSequenceSwitch;


	/**
	 * Marker flags mirror the switches: the shot markers start on, the gravity and sequence
	 * markers start off, and they change only in ToggleCheckOnClick.
	 */
	boolean shotMarker = true;
	boolean gravityMarker = false;
	boolean sequenceMarker = false;

	/**
	 * All views are looked up and given listeners first; the button state and title are set after
	 * that, because both helpers write to views found here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_round);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		nextButton = (Button) findViewById(R.id.nextRoundButton); 
		previousButton = (Button) findViewById(R.id.previousRoundButton); 
		clearLastButton = (Button) findViewById(R.id.clearLastShot); 
		viewRoundDetailsButton = (Button) findViewById(R.id.viewRoundDetails); 
		titleLabel = (TextView) findViewById(R.id.titleLabel); 
		
		fitaTargetView = (FITATargetView) findViewById(R.id.targetView);

		shotSwitch = (Switch) findViewById(R.id.shotMarkerSwitch);
		shotSequenceSwitch = (Switch) findViewById(R.id.shotSequenceSwitch);
		shotGravitySwitch = (Switch) findViewById(R.id.shotGravitySwitch);
		
		shotSwitch.setOnClickListener(new ToggleCheckOnClick());
		shotGravitySwitch.setOnClickListener(new ToggleCheckOnClick());
		shotSequenceSwitch.setOnClickListener(new ToggleCheckOnClick());
		
		nextButton.setOnClickListener(new NextRoundOnClick());
		previousButton.setOnClickListener(new PreviousRoundOnClick());
		clearLastButton.setOnClickListener(new ClearLastShotOnClick());
		viewRoundDetailsButton.setOnClickListener(new ViewRoundDetailsOnClick());

		// The Previous and Next buttons start enabled or disabled to match the round index the
		// sequence already holds, so the first or last round cannot step past its edge.
		CheckNextPreviousRoundButtons();
		
		SetTitleText();
		
		getSupportActionBar().setTitle("View Round");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_round, menu);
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
	 * Moves the current sequence forward one round and then refreshes every view that depends on
	 * the round index, in the same order as PreviousRoundOnClick.
	 */
	private class NextRoundOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SequenceManager.i().getCurrentSequence().NextRound();
			
			CheckNextPreviousRoundButtons();
			SetTitleText();
			fitaTargetView.invalidate();
		}
	}

	/**
	 * Mirror of NextRoundOnClick; the button states must be rechecked after the move because the
	 * new index may sit at the first round.
	 */
	private class PreviousRoundOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SequenceManager.i().getCurrentSequence().PreviousRound();
			CheckNextPreviousRoundButtons();
			SetTitleText();
			fitaTargetView.invalidate();
		}
	}

	/**
	 * Clears the last shot in the current round
	 */
	private class ClearLastShotOnClick implements View.OnClickListener {

		/**
		 * Only the title (shot count and score) and the target are refreshed; the round index does
		 * not move, so the navigation buttons are left as they are.
		 */
		@Override
		public void onClick(View v) {		
			SequenceManager.i().getCurrentSequence().GetCurrentRound().ClearLastShot();	
			SetTitleText();
			fitaTargetView.invalidate();
		}

	}
	
	/**
	 * One instance is attached to each switch, and any click re-reads all three, so the flags
	 * always match the switches whichever one was tapped.
	 */
	private class ToggleCheckOnClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {		
			shotMarker = shotSwitch.isChecked();
			sequenceMarker = shotSequenceSwitch.isChecked();
			gravityMarker =  shotGravitySwitch.isChecked();
			fitaTargetView.invalidate();
		}
		
	}
	
	/**
	 * Enables each navigation button only when the current sequence reports a round in that
	 * direction.
	 */
	private void CheckNextPreviousRoundButtons() {
		if(!SequenceManager.i().getCurrentSequence().NextRoundAvailable()) {
			nextButton.setEnabled(false);
		}
		else {
			nextButton.setEnabled(true);
		}

		if(!SequenceManager.i().getCurrentSequence().PreviousRoundAvailable()) {
			previousButton.setEnabled(false);
		}
		else {
			previousButton.setEnabled(true);
		}
	}

	/**
	 * The round index is zero-based and is shown one-based; for example, index 2 in a 10-round
	 * sequence with 4 of 6 shots taken shows "3/10" and "Shots: 4/6".
	 */
	public void SetTitleText() {
		Sequence s = SequenceManager.i().getCurrentSequence();		
		String title = "Round: " + s.getName() + " " + (s.getCurrentRoundIDX() + 1) + "/" + s.getMaxRounds() + "\nShots: " 
				+ s.GetCurrentRound().getShots().size() + "/" + s.getShots() + " Score: " + s.GetCurrentRound().getRoundReport().getRoundScore();
		titleLabel.setText(title);
	}
	
	/**
	 * Builds an HTML message from the current round's RoundReport and shows it in a dialog with a
	 * single OK button.
	 */
	private  class ViewRoundDetailsOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Percentages keep one decimal digit and drop a zero integer part, so 12.34 prints as
			// "12.3" and 0.5 as ".5".
			DecimalFormat df = new DecimalFormat("#.0");

			//data
			Sequence s = SequenceManager.i().getCurrentSequence();
			RoundReport rr = s.GetCurrentRound().getRoundReport();

			AlertDialog.Builder builder = new AlertDialog.Builder(ViewRoundActivity.this);
			String message = "<b>Round Information</b><br>"
					+ "<br>"
					+ "<b>ID:</b> " + s.GetCurrentRound().getId() +  " <br>"
					+ "<b>Date:</b> " + s.GetCurrentRound().getDate() +  " <br>"
					+ "<br>"
					+ "<b>Round Statistics</b><br>"
					+ "<br>"			
					+ "<b>Score:</b><br>"
					+ "total: " + rr.getRoundScore() + "<br>"
					+ "min: " + rr.getRoundMinScore() + " max: " + rr.getRoundMaxScore() + " avg: " + rr.getRoundScoreAVG() + " " + "<br>"
					+ "<b>Shots:</b> " + rr .getShotsTaken() + " / " + s.getShots() + " " + "<br>"
					+ "<b>Deviation CoG:</b> <br>"
					+ "x: " + df.format(rr.getRoundXDiffFromCogPerc()) + "%<br>" 
					+ "y: " + df.format(rr.getRoundYDiffFromCogPerc()) + "%<br>" 
					+ "avg: " + df.format(rr.getRoundAVGDiffFromCogPerc() )+ "% <br>" 
					+ "<b>Deviation Center:</b><br>" 
					+ "x: " + df.format(rr.getRoundXDiffFromCenterPerc()) + "%<br>" 
					+ "y: " + df.format(rr.getRoundYDiffFromCenterPerc()) + "%<br>" 
					+ "avg: " + df.format(rr.getRoundAVGDiffFromCenterPerc()) + "% <br>" 
					;

			// Html.fromHtml turns the <b> and <br> tags into bold text and line breaks inside the
			// dialog.
			builder.setMessage(Html.fromHtml(message));
			builder.setTitle("Round Details: " + s.GetCurrentRound().getId());

			// Add the buttons
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				// Nothing to do here; an AlertDialog button dismisses the dialog by itself.
				public void onClick(DialogInterface dialog, int id) {			
					// User clicked OK button

				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();

		}

	}

}
