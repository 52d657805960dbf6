/*
 * Checks the New Sequence form through the app's own screens. Create is refused while a field is
 * empty or invalid; once every field is filled, Create stores the sequence and its first round,
 * which then show up in the manager, on the View Round screen and in the database.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.mitalix.targettracker.datastructure.enums.DistanceEnum;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;
import com.mitalix.targettracker.managers.SequenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateNewSequenceActivityTest extends AppTest {

	@Test
	public void emptyFieldsAreRefusedThenCreateSavesSequenceAndFirstRound() {
		MainActivity main = launch();
		CreateNewSequenceActivity form = (CreateNewSequenceActivity) next(click(main, R.id.newSequenceButton));
		// The form opens with a date and time already filled in, in the digit shape dddd-dd-dd
		// dd:dd.
		assertTrue(text(form, R.id.dateTextField).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		Spinner distance = (Spinner) form.findViewById(R.id.distanceSpinner);
		Spinner face = (Spinner) form.findViewById(R.id.faceSpinner);
		assertEquals(6, distance.getCount());
		assertEquals(3, face.getCount());

		// Each row pairs the toast expected while fields[i] is empty or bad with the value then
		// typed into it, so the next click fails on the following field: empty name, empty rounds,
		// rounds "0" refused as below 1, then empty shots; after the last step every field is
		// filled.
		String[][] steps = { { "The Name field should not be empty", "Field" },
				{ "The Rounds field should not be empty", "0" }, { "The Rounds field should be at least 1", "4" },
				{ "The Shots field should not be empty", "6" } };
		int[] fields = { R.id.nameTextField, R.id.roundsTextField, R.id.roundsTextField, R.id.shotsNumberField };
		for (int i = 0; i < fields.length; i++) {
			click(form, R.id.createButton);
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(form).getNextStartedActivity());
			// A refused click neither starts a screen nor adds a sequence.
			assertEquals(0, SequenceManager.i().getSequences().size());
			type(form, fields[i], steps[i][1]);
		}
		// Index 3 of the distance list and index 1 of the face list come out as METER_50 and
		// FITA_60, as the asserts below show.
		distance.setSelection(3);
		face.setSelection(1);

		ViewRoundActivity round = (ViewRoundActivity) next(click(form, R.id.createButton));
		assertEquals("Created new sequence: Field 0", ShadowToast.getTextOfLatestToast());
		assertEquals(DistanceEnum.METER_50, SequenceManager.i().getCurrentSequence().getDistance());
		assertEquals(TargetFaceEnum.FITA_60, SequenceManager.i().getCurrentSequence().getTargetFace());
		// The title shows round 1 of the 4 rounds typed and 0 of the 6 shots.
		assertEquals("Round: Field 1/4\nShots: 0/6 Score: 0", text(round, R.id.titleLabel));
		assertEquals("NAME | MAX_ROUNDS | SHOTS | DISTANCE | TARGET_FACE | DESCRIPTION | \n"
				+ "Field | 4 | 6 | 50 Meters | FITA 60cm | Description | \n",
				sql(main, "SELECT NAME, MAX_ROUNDS, SHOTS, DISTANCE, TARGET_FACE, DESCRIPTION FROM SEQUENCES"));
		// Create already stores the first round, with id 0 under sequence 0.
		assertEquals("ID | SEQUENCE_ID | \n0 | 0 | \n", sql(main, "SELECT ID, SEQUENCE_ID FROM ROUNDS"));
	}

	@Test
	public void cancelClosesTheForm() {
		CreateNewSequenceActivity form = (CreateNewSequenceActivity) next(click(launch(), R.id.newSequenceButton));
		click(form, R.id.cancelButton);
		assertTrue(form.isFinishing());
		assertEquals(0, SequenceManager.i().getSequences().size());
	}
}
