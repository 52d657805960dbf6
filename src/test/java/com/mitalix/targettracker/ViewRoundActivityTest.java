/*
 * Exercises the View Round screen through taps on the target and clicks on its buttons: scoring by
 * where a tap lands, the shot limit, a failed save, stepping through rounds, clearing shots, what
 * the target draws under each switch, and the round report. Each test creates its sequence through
 * the UI, then reads the title label, toasts, the SQL screen or a recording Canvas.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ViewRoundActivityTest extends AppTest {

	@Test
	public void tapsAreScoredFromTheScoreFaceUpToTheShotCount() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "Tap", 1, 5);
		View target = round.findViewById(R.id.targetView);
		int[] at = new int[2];
		target.getLocationInWindow(at);
		// The target fills the window's width, is square and lies fully on screen, so every
		// fraction passed to tap lands on it.
		assertEquals(round.getWindow().getDecorView().getWidth(), target.getWidth());
		assertEquals(target.getWidth(), target.getHeight());
		assertTrue(at[1] + target.getHeight() <= round.getWindow().getDecorView().getHeight());

		tap(round, 0.5, 0.5);
		assertEquals("Shot 1 added for 10 points", ShadowToast.getTextOfLatestToast());
		// Taps at fixed fractions of the target score 10 at the centre, 1 near the right or bottom
		// edge, 6 a quarter down from the centre and 0 in the corner; 10+1+6+1+0 = 18 is the score
		// in the title.
		tap(round, 0.975, 0.5);
		assertEquals("Shot 2 added for 1 points", ShadowToast.getTextOfLatestToast());
		tap(round, 0.5, 0.74);
		assertEquals("Shot 3 added for 6 points", ShadowToast.getTextOfLatestToast());
		tap(round, 0.5, 0.975);
		assertEquals("Shot 4 added for 1 points", ShadowToast.getTextOfLatestToast());
		tap(round, 0.02, 0.02);
		assertEquals("Shot 5 added for 0 points", ShadowToast.getTextOfLatestToast());
		// A sixth tap is refused: the count stays at 5/5, and SHOTS keeps five rows in tap order.
		tap(round, 0.5, 0.5);
		assertEquals("Maximum number of shots for this round (5) exceeded", ShadowToast.getTextOfLatestToast());
		assertEquals("Round: Tap 1/1\nShots: 5/5 Score: 18", text(round, R.id.titleLabel));
		assertEquals("SCORE | \n10 | \n1 | \n6 | \n1 | \n0 | \n", sql(main, "SELECT SCORE FROM SHOTS"));
	}

	@Test
	public void aTargetFirstLaidOutSquareKeepsItsSize() {
		// A FITATargetView placed in a fixed 300 by 300 slot keeps both sides at 300, rather than
		// taking the window's width as the screen's own target does.
		ViewRoundActivity round = createSequence(launch(), "Square", 1, 3);
		LinearLayout row = new LinearLayout(round);
		View square = new FITATargetView(round);
		row.addView(square, new LinearLayout.LayoutParams(300, 300));
		round.addContentView(row, new ViewGroup.LayoutParams(300, 300));
		idle();
		assertEquals(300, square.getWidth());
		assertEquals(300, square.getHeight());
	}

	@Test
	public void aShotThatCannotBeSavedIsNotAdded() {
		MainActivity main = launch();
		//Shot ids are round id * 100 + index: the 101st shot of round 1 has the id of round 2's first.
		ViewRoundActivity round = createSequence(main, "Long", 2, 101);
		for (int i = 0; i < 101; i++) {
			tap(round, 0.5, 0.5);
		}
		click(round, R.id.nextRoundButton);
		tap(round, 0.5, 0.5);
		// The failed save leaves round 2 at 0 shots and the SHOTS table at the 101 rows of round
		// 1.
		assertEquals("Shot could not be saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Round: Long 2/2\nShots: 0/101 Score: 0", text(round, R.id.titleLabel));
		assertEquals("COUNT(*) | \n101 | \n", sql(main, "SELECT COUNT(*) FROM SHOTS"));
	}

	@Test
	public void nextAndPreviousStepThroughTheRounds() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "Steps", 2, 3);
		View next = round.findViewById(R.id.nextRoundButton);
		View previous = round.findViewById(R.id.previousRoundButton);
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());

		// Next is disabled on the last round, and Previous on the first.
		click(round, R.id.nextRoundButton);
		assertEquals("Round: Steps 2/2\nShots: 0/3 Score: 0", text(round, R.id.titleLabel));
		assertFalse(next.isEnabled());
		assertTrue(previous.isEnabled());

		click(round, R.id.previousRoundButton);
		assertEquals("Round: Steps 1/2\nShots: 0/3 Score: 0", text(round, R.id.titleLabel));
		assertFalse(previous.isEnabled());
		// Opening round 2 a second time adds no row: ROUNDS still lists only ids 0 and 1.
		click(round, R.id.nextRoundButton);
		assertEquals("ID | \n0 | \n1 | \n", sql(main, "SELECT ID FROM ROUNDS"));
	}

	@Test
	public void clearLastShotRemovesItFromRoundAndDatabase() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "Clear", 1, 3);
		tap(round, 0.5, 0.5);
		tap(round, 0.02, 0.02);
		// Clear removes the last shot, the corner 0, which leaves the centre 10 both on screen and
		// in SHOTS; a third clear on an empty round leaves it at 0/3.
		click(round, R.id.clearLastShot);
		assertEquals("Round: Clear 1/1\nShots: 1/3 Score: 10", text(round, R.id.titleLabel));
		assertEquals("SCORE | \n10 | \n", sql(main, "SELECT SCORE FROM SHOTS"));
		click(round, R.id.clearLastShot);
		click(round, R.id.clearLastShot);
		assertEquals("Round: Clear 1/1\nShots: 0/3 Score: 0", text(round, R.id.titleLabel));
	}

	@Test
	public void switchesChooseWhatTheTargetDraws() {
		ViewRoundActivity round = createSequence(launch(), "Draw", 1, 3);
		// Taps at 0.3 and 0.7 of the width land at x 123 and 287 in the view's own coordinates,
		// which gives a width of about 410.
		tap(round, 0.3, 0.3);
		tap(round, 0.7, 0.3);
		assertEquals("[circle 123,123 ff670e68, circle 287,123 ffa34aa4]", drawn(round));
		// With markers off nothing is drawn; the sequence switch then adds a line from shot 1 to
		// shot 2 in shot 2's colour.
		click(round, R.id.shotMarkerSwitch);
		assertEquals("[]", drawn(round));
		click(round, R.id.shotSequenceSwitch);
		assertEquals("[line 123,123 287,123 ffa34aa4]", drawn(round));
		click(round, R.id.shotSequenceSwitch);
		// Gravity draws a circle at the shots' mean point, x = (123 + 287) / 2 = 205, and a line
		// from that point to each shot.
		click(round, R.id.shotGravitySwitch);
		assertEquals("[circle 205,123 ffff8000, line 205,123 123,123 ffff8000, line 205,123 287,123 ffff8000]", drawn(round));
	}

	@Test
	public void roundDetailsShowTheRoundReport() {
		ViewRoundActivity round = createSequence(launch(), "Details", 1, 3);
		tap(round, 0.5, 0.5);
		tap(round, 0.02, 0.02);
		click(round, R.id.viewRoundDetails);
		String message = shadowOf(dialog()).getMessage().toString();
		assertTrue(message, message.contains("ID: 0 \nDate: "));
		// Two shots scoring 10 and 0 give a minimum of 0, a maximum of 10 and an average of 5.0
		// per shot; "2 / 3" counts taps against the shot limit.
		assertTrue(message, message.contains("total: 10\nmin: 0 max: 10 avg: 5.0 \nShots: 2 / 3 \n"));
		assertTrue(message, message.contains("Deviation CoG: \nx: 48.0%\ny: 48.0%\navg: 48.0% \n"));
		assertTrue(message, message.contains("Deviation Center:\nx: 48.0%\ny: 48.0%\navg: 48.0% "));
		assertEquals("Round Details: 0", shadowOf(dialog()).getTitle().toString());
	}

	/** The shot markers and lines that the target view draws: kind, points and colour. */
	private String drawn(ViewRoundActivity round) {
		// Records only drawCircle and drawLine calls, in draw order, as kind, integer coordinates
		// and hex colour.
		final List<String> drawn = new ArrayList<>();
		round.findViewById(R.id.targetView).draw(new Canvas() {
			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
				drawn.add("circle " + (int) x + "," + (int) y + " " + Integer.toHexString(paint.getColor()));
			}

			@Override
			public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
				drawn.add("line " + (int) x1 + "," + (int) y1 + " " + (int) x2 + "," + (int) y2 + " " + Integer.toHexString(paint.getColor()));
			}
		});
		return drawn.toString();
	}
}
