/*
 * Starts the app from the launcher and checks that the main buttons open their screens. It also
 * checks that data entered through the screens survives close() and a fresh launch, which rebuild
 * the SequenceManager from the stored database.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitalix.targettracker.datastructure.Round;
import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;
import com.mitalix.targettracker.managers.SequenceManager;

import org.junit.Test;

/** The start: run this class to start the app from its launcher. */
public class MainActivityTest extends AppTest {

	@Test
	public void launcherOpensMainScreenWhoseButtonsOpenTheirScreens() {
		MainActivity main = launch();
		assertTrue(next(click(main, R.id.newSequenceButton)) instanceof CreateNewSequenceActivity);
		assertTrue(next(click(main, R.id.viewSequencesButton)) instanceof ViewSequencesActivity);
		Activity db = next(click(main, R.id.databaseAccessButton));
		assertTrue(db instanceof DatabaseAccessActivity);
		// By the time the database screen is open, the database file exists under this name.
		assertTrue(db.getDatabasePath("TARGET_TRACKER_DB").exists());
	}

	@Test
	public void sequencesRoundsAndShotsComeBackAfterRestart() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "Outdoor", 2, 3);
		// One centre tap in round 1 scores 10, and round 2 gets a centre 10 and a corner 0, so the
		// sequence totals 20 and round 2 holds two shots.
		tap(round, 0.5, 0.5);
		click(round, R.id.nextRoundButton);
		tap(round, 0.5, 0.5);
		tap(round, 0.02, 0.02);
		close();

		main = launch();
		assertEquals(1, SequenceManager.i().getSequences().size());
		Sequence s = SequenceManager.i().getSequence(0);
		assertEquals("Outdoor", s.getName());
		// createSequence leaves the spinners untouched, and that face loads back as FITA_40.
		assertEquals(TargetFaceEnum.FITA_40, s.getTargetFace());
		assertEquals(2, s.getRounds().size());
		// After the relaunch no round is current.
		assertNull(s.GetCurrentRound());
		Round second = s.getRounds().get(1);
		assertEquals(2, second.getShots().size());
		assertEquals(10, second.getShots().get(0).getScore());
		assertEquals(0, second.getShots().get(1).getScore());
		assertEquals(20, s.ScoreForSequence());

		//A new sequence after the restart takes the next free id.
		createSequence(main, "Indoor", 1, 3);
		assertEquals("ID | \n0 | \n1 | \n", sql(main, "SELECT ID FROM SEQUENCES"));
	}
}
