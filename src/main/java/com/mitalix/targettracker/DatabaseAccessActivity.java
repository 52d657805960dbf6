/*
 * Provides a raw SQL console over the app's database. Text typed into the statement field is
 * passed unchanged to StorageManager.ExecuteAnySelect, and the returned string replaces the result
 * field. Another button shows the table create statements from StorageManager, and a third clears
 * both fields. A warning dialog opens each time onCreate runs.
 */
package com.mitalix.targettracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitalix.targettracker.managers.StorageManager;

public class DatabaseAccessActivity extends ActionBarActivity {

	private Button executeSQLButton;
	private Button clearAllResultsButton;
	private Button showDataModelButton;
	private EditText sqlStatementTextField;
	private EditText sqlResultTextField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_database_access);
		
		executeSQLButton = (Button)findViewById(R.id.executeSQLButton);
		clearAllResultsButton = (Button)findViewById(R.id.clearAllSQLResults);
		showDataModelButton = (Button)findViewById(R.id.showDatamodelButton);
		sqlStatementTextField = (EditText)findViewById(R.id.sqlStatementTextField);
		sqlResultTextField = (EditText)findViewById(R.id.sqlResultTextField);
		
		executeSQLButton.setOnClickListener(new ExecuteSQLOnClick());
		clearAllResultsButton.setOnClickListener(new ClearAllOnClick());
		showDataModelButton.setOnClickListener(new ShowDatamodelOnClick());

		this.getSupportActionBar().setTitle("Database Access");
		
		// The warning is shown on every onCreate, which includes recreation after a configuration
		// change, since this activity does not fix its orientation.
		ShowWarningPopup();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.database_access, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void ShowWarningPopup(){
		AlertDialog.Builder builder = new AlertDialog.Builder(DatabaseAccessActivity.this);  
        // Html.fromHtml renders the <b> and <br> tags inside the dialog message.
        builder.setMessage(Html.fromHtml("<b>WARNING!</b> <br>" +
        		"You can execute any SQLlite statement in here, this includes" +
        		" update and delete statements on tables. " +
        		"Doing so can result in permanent damage to your data!" +
        		"<br>Proceed with caution."));  
        builder.setTitle("Warning");  
        // The listener is empty because the dialog closes by itself when its button is pressed.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {}  
        });  
  
        AlertDialog alert = builder.create();  
        alert.show();  
	}
	
	private class ClearAllOnClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Clears both the output and the typed statement.
			sqlResultTextField.setText("");
			sqlStatementTextField.setText("");
		}
	}
	
	private class ExecuteSQLOnClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The result replaces any earlier output instead of being appended to it.
			sqlResultTextField.setText(StorageManager.i().ExecuteAnySelect(sqlStatementTextField.getText().toString()));
		}
	}
	
	private class ShowDatamodelOnClick implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {		
			sqlResultTextField.setText(StorageManager.i().DisplayTableCreateStatements());
			// The statement field is cleared while the result field shows the schema.
			sqlStatementTextField.setText("");
		}
	}
}
