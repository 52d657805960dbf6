/*
 * Drives the Database Access screen after one sequence exists to query. It checks the warning
 * shown on opening, a statement's result table, an SQLite error text, the data model listing and
 * the clear button.
 */
package com.mitalix.targettracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class DatabaseAccessActivityTest extends AppTest {

	@Test
	public void warnsThenRunsStatementsShowsErrorsDataModelAndClears() {
		MainActivity main = launch();
		createSequence(main, "Sql", 1, 3);
		Activity db = next(click(main, R.id.databaseAccessButton));
		assertEquals("Warning", shadowOf(dialog()).getTitle().toString());
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("WARNING!"));

		type(db, R.id.sqlStatementTextField, "SELECT ID, NAME FROM SEQUENCES");
		// A result prints a header row of column names, then one row per record, with each cell
		// followed by " | " and each row by a newline.
		assertEquals("ID | NAME | \n0 | Sql | \n", text(click(db, R.id.executeSQLButton), R.id.sqlResultTextField));

		type(db, R.id.sqlStatementTextField, "SELECT * FROM NOPE");
		assertTrue(text(click(db, R.id.executeSQLButton), R.id.sqlResultTextField).contains("no such table: NOPE"));

		String model = text(click(db, R.id.showDatamodelButton), R.id.sqlResultTextField);
		assertTrue(model, model.startsWith("DATAMODEL"));
		for (String table : new String[] { "SEQUENCES", "ROUNDS", "SHOTS" }) {
			assertTrue(model, model.contains("CREATE TABLE " + table + " \n(\n"));
		}

		type(db, R.id.sqlStatementTextField, "SELECT 1");
		// Clear empties the statement field as well as the result field.
		click(db, R.id.clearAllSQLResults);
		assertEquals("", text(db, R.id.sqlStatementTextField));
		assertEquals("", text(db, R.id.sqlResultTextField));
	}
}
