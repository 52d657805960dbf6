/*
 * Stand-in for the old Android support library's ActionBarActivity, which no registry here serves.
 * It adds only getSupportActionBar(), handing on to the platform's own action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
