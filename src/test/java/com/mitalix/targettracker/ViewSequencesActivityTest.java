/*
 * Checks the View Sequences list built from two sequences. Each sequence gets one table row
 * holding its name, an info cell and a delete cell. The tests cover the info report, deletion with
 * its confirmation, opening a sequence by its name, and the toasts of the filter and heatmap
 * buttons.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ViewSequencesActivityTest extends AppTest {

	/** Two sequences: A with two rounds (10 and 0, then 10), B untouched. */
	private MainActivity launchWithTwoSequences() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "A", 2, 3);
		tap(round, 0.5, 0.5);
		tap(round, 0.02, 0.02);
		click(round, R.id.nextRoundButton);
		tap(round, 0.5, 0.5);
		// createSequence starts again from main, and B's rounds get no shots.
		createSequence(main, "B", 2, 3);
		return main;
	}

	private ViewSequencesActivity list(MainActivity main) {
		return (ViewSequencesActivity) next(click(main, R.id.viewSequencesButton));
	}

	/** The cell of the list's row: 0 the name, 1 "?", 2 "X". */
	private TextView cell(ViewSequencesActivity list, int row, int cell) {
		TableLayout table = (TableLayout) list.findViewById(R.id.TableLayout01);
		// Rows are the TableLayout's children in sequence order, and cells are each row's
		// children.
		return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(cell);
	}

	@Test
	public void listsOneRowPerSequence() {
		ViewSequencesActivity list = list(launchWithTwoSequences());
		assertEquals(2, ((TableLayout) list.findViewById(R.id.TableLayout01)).getChildCount());
		assertEquals("A ", cell(list, 0, 0).getText().toString());
		assertEquals("?", cell(list, 0, 1).getText().toString());
		assertEquals("X", cell(list, 0, 2).getText().toString());
		assertEquals("B ", cell(list, 1, 0).getText().toString());
	}

	@Test
	public void infoShowsTheSequenceReport() {
		ViewSequencesActivity list = list(launchWithTwoSequences());
		cell(list, 0, 1).performClick();
		idle();
		String message = shadowOf(dialog()).getMessage().toString();
		assertEquals("Info: A", shadowOf(dialog()).getTitle().toString());
		assertTrue(message, message.contains("ID: 0 \nName: A \nDate: "));
		// The untouched spinners give 10 Meters and FITA 40cm.
		assertTrue(message, message.contains("Rounds: (2/2) \nShots /R: 3 \nDistance: 10 Meters \n"
				+ "Target: FITA 40cm \nDescription:\nDescription \n"));
		// Min and max here are round totals, not shot scores. A's rounds total 10 + 0 and 10, so
		// min and max are both 10 and the average is 20 / 2 = 10.0. "3 / 6" counts 3 shots made of
		// the 2 × 3 allowed.
		assertTrue(message, message.contains("total: 20\nmin: 10 max: 10 avg: 10.0 \nShots: 3 / 6 \n"));
		assertTrue(message, message.contains("Deviation CoG:\nx: 24.0%\ny: 24.0%\navg: 24.0% \n"));
		assertTrue(message, message.contains("Deviation Center:\nx: 24.0%\ny: 24.0%\navg: 24.0% "));
	}

	@Test
	public void deleteAsksThenRemovesSequenceRoundsAndShots() {
		MainActivity main = launchWithTwoSequences();
		ViewSequencesActivity list = list(main);
		cell(list, 0, 2).performClick();
		idle();
		assertEquals("Are you sure?", shadowOf(dialog()).getMessage().toString());
		// The negative button closes the dialog and keeps A in the list.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("A ", cell(list, 0, 0).getText().toString());

		cell(list, 0, 2).performClick();
		idle();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Deleted A", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((TableLayout) list.findViewById(R.id.TableLayout01)).getChildCount());
		assertEquals("B ", cell(list, 0, 0).getText().toString());
		// Only B remains. Its first round has id 1000, and its second round, never opened, has no
		// row. A's shots are removed along with A, and B had none, so SHOTS is empty.
		assertEquals("ID | \n1 | \n", sql(main, "SELECT ID FROM SEQUENCES"));
		assertEquals("ID | \n1000 | \n", sql(main, "SELECT ID FROM ROUNDS"));
		assertEquals("COUNT(*) | \n0 | \n", sql(main, "SELECT COUNT(*) FROM SHOTS"));
	}

	@Test
	public void tappingANameOpensItsFirstRound() {
		launchWithTwoSequences();
		// close() followed by a new launch makes the list load A back from the database before its
		// name is tapped.
		close();
		ViewSequencesActivity list = list(launch());
		cell(list, 0, 0).performClick();
		idle();
		assertEquals("Opened A", ShadowToast.getTextOfLatestToast());
		ViewRoundActivity round = (ViewRoundActivity) next(list);
		// A opens at round 1 with its two stored shots, 10 and 0.
		assertEquals("Round: A 1/2\nShots: 2/3 Score: 10", text(round, R.id.titleLabel));
	}

	@Test
	public void filterAndHeatmapButtonsAreNotYetImplemented() {
		ViewSequencesActivity list = list(launch());
		for (int id : new int[] { R.id.applyFilterButton, R.id.clearFilterButton, R.id.generateHeatmapButton }) {
			// Resetting before each click makes the assert read that button's own toast, not one
			// left by the previous button.
			ShadowToast.reset();
			click(list, id);
			assertEquals("Not yet implemented :(", ShadowToast.getTextOfLatestToast());
		}
	}
}
