package com.mitalix.targettracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitalix.targettracker.managers.SequenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as its user does: from the launcher, by clicks, typing and taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<? extends Activity> mainController;

	@Before
	public void newProcess() {
		// Robolectric runs every test in one JVM, so the static instance would otherwise carry the
		// previous test's sequences into this one.
		SequenceManager.instance = null;
	}

	/** Starts the app from the launcher intent that the manifest declares. */
	protected MainActivity launch() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// and controllerFor then fails with a NullPointerException.
		mainController = controllerFor(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
		return (MainActivity) start(mainController);
	}

	/** Closes the app; a new process starts with a new SequenceManager. */
	protected void close() {
		// Mirrors the system's order for closing a screen; dropping the instance afterwards makes
		// the next launch rebuild its state from the database.
		mainController.pause().stop().destroy();
		SequenceManager.instance = null;
	}

	/** Opens the screen that the last click on `from` started. */
	protected Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen is opened
		// once; if nothing was started it returns null and this fails.
		return start(controllerFor(shadowOf(from).getNextStartedActivity()));
	}

	private ActivityController<? extends Activity> controllerFor(Intent intent) {
		try {
			Class<?> screen = Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	private Activity start(ActivityController<? extends Activity> controller) {
		// setup takes the screen through create, start and resume; idle then runs what those steps
		// posted.
		Activity screen = controller.setup().get();
		idle();
		return screen;
	}

	protected Activity click(Activity screen, int id) {
		// The listener runs at once; idle runs what it posted, such as toasts, dialogs and started
		// screens, before the caller asserts.
		screen.findViewById(id).performClick();
		idle();
		return screen;
	}

	/**
	 * Only sets the text; the screen reads it when a button is clicked, so no idle is needed.
	 */
	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** New Sequence, fill the form, Create: the View Round screen that opens. */
	protected ViewRoundActivity createSequence(MainActivity main, String name, int rounds, int shots) {
		CreateNewSequenceActivity form = (CreateNewSequenceActivity) next(click(main, R.id.newSequenceButton));
		type(form, R.id.nameTextField, name);
		type(form, R.id.roundsTextField, "" + rounds);
		type(form, R.id.shotsNumberField, "" + shots);
		return (ViewRoundActivity) next(click(form, R.id.createButton));
	}

	/** A tap (ACTION_DOWN then ACTION_UP) through the window, at a fraction of the target's width and height. */
	protected void tap(ViewRoundActivity round, double fx, double fy) {
		View target = round.findViewById(R.id.targetView);
		int[] at = new int[2];
		target.getLocationInWindow(at);
		// Window coordinates are what dispatchTouchEvent expects. For example, a target at (0,
		// 200) that is 400 wide and high, tapped at 0.5, 0.5, gets x = 200 and y = 400.
		float x = (float) (at[0] + fx * target.getWidth());
		float y = (float) (at[1] + fy * target.getHeight());
		long now = SystemClock.uptimeMillis();
		// Both events share one down time so they form a single gesture; the UP comes 50 ms later
		// at the same point.
		round.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		round.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Database Access from the main screen: the result of a typed statement. */
	protected String sql(MainActivity main, String statement) {
		Activity db = next(click(main, R.id.databaseAccessButton));
		type(db, R.id.sqlStatementTextField, statement);
		// click returns the screen, so the result field is read only after the statement has run.
		return text(click(db, R.id.executeSQLButton), R.id.sqlResultTextField);
	}

	protected AlertDialog dialog() {
		// Throws ClassCastException if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected void idle() {
		// Runs every message queued on the main looper, so posted effects have happened before the
		// next line.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
