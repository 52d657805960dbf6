/*
 * Checks every screen except the main one: the action bar title must match the screen, and the
 * options menu must offer a Settings item that the screen handles.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.junit.Test;

public class ScreensTest extends AppTest {

	@Test
	public void eachScreenShowsItsTitleAndSettingsMenu() {
		MainActivity main = launch();
		ViewRoundActivity round = createSequence(main, "Indoor", 2, 3);
		// The View Round screen is the one that createSequence opened; main opens the other
		// screens afterwards.
		Activity[] screens = {
				next(click(main, R.id.newSequenceButton)), round,
				next(click(main, R.id.viewSequencesButton)), next(click(main, R.id.databaseAccessButton)) };
		String[] titles = { "Create New Sequence", "View Round", "View Sequences", "Database Access" };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(titles[i], screens[i].getActionBar().getTitle());
			// A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill.
			Menu menu = new PopupMenu(screens[i], null).getMenu();
			assertTrue(screens[i].onCreateOptionsMenu(menu));
			MenuItem settings = menu.findItem(R.id.action_settings);
			assertEquals("Settings", settings.getTitle());
			assertTrue(screens[i].onOptionsItemSelected(settings));
		}
	}
}
