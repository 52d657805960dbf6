/*
 * Persists archery-style practice data (sequences, their rounds and each round's shots) in a local
 * SQLite database through one shared helper instance. Callers must first call
 * InitializeStorageManager, then reach the instance through i(); all public methods share the
 * single writable handle opened in the constructor until Close runs. Saving walks the object tree
 * top-down (sequence row, round rows, shot rows) inside one transaction. Loading rebuilds the tree
 * with three levels of filtered selects and rewires parent links. Per-table helpers build their
 * WHERE clauses by appending AND conditions for each non-null argument.
 */
package com.mitalix.targettracker.managers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mitalix.targettracker.datastructure.Round;
import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.datastructure.Shot;
import com.mitalix.targettracker.datastructure.enums.DistanceEnum;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate the first time getWritableDatabase finds no database file, and
 * onUpgrade when the stored version is lower than DB_VERSION.
 */
public class StorageManager extends SQLiteOpenHelper{
	
	/**
	 * Null until InitializeStorageManager runs and again after Close, so i() returns null outside
	 * that window.
	 */
	private static StorageManager instance;
	
	//static database  variables
	private static String DB_NAME = "TARGET_TRACKER_DB";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade the next time an existing database file
	 * is opened.
	 */
	private static int DB_VERSION = 1;

	//database objects, to handle transactions
	private SQLiteDatabase db;
	
//*******************************************************************************************************************************
// setup/Tear down functions

	private StorageManager(Context c){
		//init super
		super(c,DB_NAME,null,DB_VERSION);
		
		//get writeable database
		db = getWritableDatabase();
	}

	public static StorageManager i() {
		return instance;
	} 
	
	/**
	 * Each call builds a new helper and opens a new writable handle; any previous instance is
	 * replaced without being closed here.
	 */
	public static void InitializeStorageManager(Context c){
		instance = new StorageManager(c);
	}
	
	/**
	 * Requires a prior InitializeStorageManager; afterwards i() returns null until the next
	 * initialization.
	 */
	public static void Close(){
		//close connection to DB
		instance.db.close();
		instance = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created parent first, because ROUNDS refers to SEQUENCES and SHOTS refers to
		// ROUNDS. An exception is logged and not rethrown, so tables created before the failing
		// statement stay in place.
		try{
			//version 1 of DB has 3 creates
			db.execSQL(CreateSequenceTable());			
			db.execSQL(CreateRoundsTable());
			db.execSQL(CreateShotsTable());
			
			Log.i("DF","sql lite db created!");
		}
		catch(Exception e){
			Log.e("DF", "onCreate :" +  e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		//implement version update database changes here by evaluating old and new version
		Log.i("DF","Update!");
		// Reruns the same three CREATE statements whatever oldVersion and newVersion are.
		onCreate(db);
		
	}
	
	/**
	 * Nothing runs per connection; SQLite leaves foreign key enforcement off unless a connection
	 * enables it, so the REFERENCES clauses do not cascade and the delete methods remove child
	 * rows themselves.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		
	}
	
//*******************************************************************************************************************************
//CreateDBFunctions	
	
	//region DBCreate
	
	private String CreateSequenceTable(){
		//computed table name SEQUENCES
		String st = "";
		// ID is an INTEGER PRIMARY KEY, so it aliases the rowid; inserts supply the ID taken from
		// the Sequence object.
		st = "CREATE TABLE SEQUENCES (" +
				"ID INTEGER PRIMARY KEY," +
				"NAME TEXT," +
				"MAX_ROUNDS INTEGER," +
				"SHOTS INT," +
				"DATE TEXT," +
				"DISTANCE TEXT," +
				"TARGET_FACE TEXT," +
				"DESCRIPTION TEXT" + 
				");";
		return st;	
	}
	
	private String CreateRoundsTable(){
		String st = "";
		st = "CREATE TABLE ROUNDS (" +
				"ID INTEGER PRIMARY KEY," +
				"SEQUENCE_ID INTEGER," +
				"DATE TEXT," +
				"FOREIGN KEY (SEQUENCE_ID) REFERENCES SEQUENCES(ID)" +
				");";
		return st;	
	}
	
	private String CreateShotsTable(){
		String st = "";
		st = "CREATE TABLE SHOTS (" +
				"ID INTEGER PRIMARY KEY," +
				"ROUND_ID INT," +
				"XCOR REAL," +
				"YCOR REAL," +
				"SCORE INTEGER," +
				"FOREIGN KEY (ROUND_ID) REFERENCES ROUNDS(ID)" +
				");";
		return st;
	}
	
	//endRegion
	
	public String ExecuteAnySelect(String statement){
		// Column headers form the first line and each row follows on its own line, every value
		// ending in " | ". For columns ID, NAME and one row (1, A) the result is "ID | NAME | \n1
		// | A | \n". On an exception the result is replaced by the exception message.
		String result = "";
		Cursor c = null;
		//try and execute the supplied statement. Result object will contain readable results.
		try{
			
		
		c = db.rawQuery(statement, null);
		String columnStrings[] = c.getColumnNames();
		
		//print headers
		for(int i = 0; i< columnStrings.length;i++)
			result += columnStrings[i] + " | ";
		// The header line break is added only when the cursor reported at least one column.
		if(columnStrings.length > 0)
			result += "\n";
	
		if (c.moveToFirst()) {
		    do {
		       //append every column value of the current row
		    	for(int j = 0; j < columnStrings.length;j++)
					result += c.getString(c.getColumnIndex(columnStrings[j])) + " | ";
		    	result += "\n";
		    } while (c.moveToNext());
		}
		c.close();
		}
		catch(Exception e){
			if(c != null)
				c.close();
			result = e.getMessage();
		}
		// An empty string here means no columns were reported and no exception message was set.
		if(result.isEmpty())
			result = "Statement Executed, No Results.";
		return result;
	}
	
	/**
	 * Each CREATE string is reformatted for display by putting every parenthesis and every comma
	 * on its own line break; parentheses are replaced before commas, so "SEQUENCES(ID)" inside a
	 * foreign key clause is split across lines too.
	 */
	public String DisplayTableCreateStatements(){
		String st = "DATAMODEL";
		st += "\n-------------------------------------------------------------\n";		
		st += CreateSequenceTable().replace("(", "\n(\n").replace(")", "\n)\n").replace(",", ",\n");		
		st += "\n-------------------------------------------------------------\n";	
		st += CreateRoundsTable().replace("(", "\n(\n").replace(")", "\n)\n").replace(",", ",\n");
		st += "\n-------------------------------------------------------------\n";	
		st += CreateShotsTable().replace("(", "\n(\n").replace(")", "\n)\n").replace(",", ",\n");	
		st += "\n-------------------------------------------------------------\n";	
		return st;
	}
	
//*******************************************************************************************************************************
	//region ForeignFunctions	
	
	public boolean InsertSequenceInDB(Sequence sequence){
		// Rows go in parent-first order, using the ids already held by each Round and Shot. Any
		// exception skips setTransactionSuccessful, so endTransaction rolls back every row written
		// so far and false is returned.
		boolean saved = false;
		db.beginTransaction();
		try{
			//first save Sequence			
			InsertSequence(sequence);
			//next save all rounds
			for(Round round : sequence.getRounds()){
				InsertRound(round,sequence.getID());
				//last save shots.
				for(Shot shot : round.getShots())
					InsertShot(shot,round.getId());
			}
			db.setTransactionSuccessful();			  
			saved = true;
		}
		catch(Exception e){
			Log.e("DF", "insertSequenceInDB :" + e.getMessage());
		}
		// Reached on both success and failure because the catch block does not rethrow.
		db.endTransaction();
		//tell the caller whether the sequence was saved
		return saved;
	}
	
	/**
	 * Builds the full object tree: all sequences, then the rounds of each sequence, then the shots
	 * of each round. If a select throws, the list returned holds whatever was filled in before the
	 * failure, possibly with some sequences lacking rounds.
	 */
	public ArrayList<Sequence> LoadSequencesFromDB(){
		
		//create return object
		ArrayList<Sequence> returnList = new ArrayList<Sequence>();
		
		try{
			//first load db sequences
			db.beginTransaction();
			// All-null arguments leave the WHERE clause as "1=1", so every sequence row is loaded.
			returnList = this.SelectSequencesByParameters(null, null, null, null, null, null, null, null);
			//now loop over each sequence and load each round and for each round load each shot.
			for(Sequence sequence : returnList){
				// Only the sequence id filter is set, selecting the rounds whose SEQUENCE_ID
				// matches.
				ArrayList<Round> rounds = this.SelectRoundsByParameters(null, null, sequence.getID());
				Log.i("DF","rounds :" + rounds.size());
				//loop over all rounds in sequence
				for(Round round: rounds){
					ArrayList<Shot> shots = this.SelectShotsByParameters(null, null, null, null, round.getId());
					//assign all parent objects
					for(Shot shot : shots){
						shot.setParent(round);
					}
					// Rounds and shots come out of the select helpers with a null parent, so the
					// links are set here.
					round.setParent(sequence);
					round.setShots(shots);
				}
				//assign them to the master list sequence.
				sequence.setRounds(rounds);
			}
			
			db.setTransactionSuccessful();
			
		}
		catch(Exception e){
			Log.e("DF", "LoadSequencesFromDB :" + e.getMessage());
		}
		db.endTransaction();
		
		return returnList;
	}
	
	//DELETE Functions
	
	public void DeleteSequenceFromDB(Sequence sequence){
		
		// Shots are deleted one by one by id, then their round, then the sequence, all in one
		// transaction. Only rows whose ids appear in the in-memory Sequence are removed.
		db.beginTransaction();
		try{
			//first delete all shots
			for(Round round : sequence.getRounds()){
				for(Shot shot : round.getShots()){
					this.DeleteShotsByParameters(shot.getId(),null, null, null, null);
				}
				this.DeleteRoundsByParameters(round.getId(), null, null);
			}
			//next delete sequence
			this.DeleteSequencesByParameters(sequence.getID(), null, null, null, null, null, null, null);
			db.setTransactionSuccessful();
			
		}
		catch(Exception e){
			Log.e("DF", "DeleteSequenceFromDB :" + e.getMessage());
		}
		db.endTransaction();
		
	}
	
	/**
	 * Deletes by id alone; a shot id with no matching row deletes nothing and still commits.
	 */
	public void DeleteShotFromDB(Shot shot){
		
		db.beginTransaction();
		
		try{	
			//delete shot from DB
			this.DeleteShotsByParameters(shot.getId(), null, null, null, null);
			db.setTransactionSuccessful();
			
		}
		catch(Exception e){
			Log.e("DF", "DeleteShotFromDB :" + e.getMessage());
		}
		db.endTransaction();
		
	}
	
	//UPDATE Functions	
	
	public boolean AddRoundToSequenceInDB(Sequence sequence, Round round){
		// Inserts only the round row linked to the sequence id; shots already held by the round
		// are not written.
		boolean saved = false;
		db.beginTransaction();
		try{	
			
			this.InsertRound(round, sequence.getID());
			db.setTransactionSuccessful();
			saved = true;
		}
		catch(Exception e){
			Log.e("DF", "AddRoundToSequenceInDB :" + e.getMessage());
		}
		db.endTransaction();	
		return saved;
	}
	
	public boolean AddShotToRoundInDB(Round round, Shot shot){
		boolean saved = false;
		// Inserts one shot row linked to the round id; returns true only after the transaction is
		// marked successful.
		db.beginTransaction();
		try{	
			
			this.InsertShot(shot, round.getId());
			db.setTransactionSuccessful();
			saved = true;
		}
		catch(Exception e){
			Log.e("DF", "AddShotToRoundInDB :" + e.getMessage());
		}
		db.endTransaction();	
		return saved;
	}
	
	
	//endRegion
//*******************************************************************************************************************************
	//region Sequence
	
	private ArrayList<Integer> SelectAllSequenceIds() throws Exception{
		//return list of ID's in DB
		Cursor c = null;
		// Each ID is read as a string and parsed to int; on failure the cursor is closed and the
		// exception rethrown.
		ArrayList<Integer> returnList = new ArrayList<Integer>();
		try{
			String selectQuery = "SELECT ID FROM SEQUENCES;";
			//create cursor
			c = db.rawQuery(selectQuery, null);
			//looping through all rows and add to list
			if (c.moveToFirst()) {
	            do {
	                returnList.add(Integer.parseInt(c.getString(c.getColumnIndex("ID"))));
	                
	            } while (c.moveToNext());
	        }
			//close cursor
			c.close();
		}
		catch(Exception e){
			Log.e("DF", "SelectAllSequenceIds :" + e.getMessage());
			if(c != null)
				c.close();
			throw e;
		}
		//return
		return returnList;
	}
	
	private String BuildParameterAndClauseForSequence(Integer id, String name, Integer maxRounds, Integer shots, String date,
				DistanceEnum distance, TargetFaceEnum targetFace, String description){
		
		// Each non-null argument appends " AND COLUMN = value" using the value's string form; id 5
		// alone gives " AND ID = 5". Callers append this after "WHERE 1=1", so an empty result
		// matches every row. Enum arguments are concatenated through their toString.
		String andClause = "";
		
		if(id != null)
			andClause += " AND " + "ID" + " = " +  id;
		if(name != null)
			andClause += " AND " + "NAME" + " = " +  name;
		if(maxRounds != null)
			andClause += " AND " + "MAX_ROUNDS" + " = " +  maxRounds;
		if(shots != null)
			andClause += " AND " + "SHOTS" + " = " +  shots;
		if(date != null)
			andClause += " AND " + "DATE" + " = " +  date;
		if(date != null)
			andClause += " AND " + "DATE" + " = " +  date;
		if(distance != null)
			andClause += " AND " + "DISTANCE" + " = " +  distance;
		if(targetFace != null)
			andClause += " AND " + "TARGET_FACE" + " = " +  targetFace;
		if(description != null)
			andClause += " AND " + "DESCRIPTION" + " = " +  description;
		
		return andClause;
	}
		
	private void InsertSequence(Sequence sequence) throws Exception{
		
		try{						
			// String.valueOf turns a null name, date or description into the text "null". Distance
			// and target face are stored as their stringValue, which matchEnumOnString maps back
			// to the enum on load.
			String sequence_statement = "INSERT INTO SEQUENCES (" +			//table statment for sequence
					"ID,NAME,MAX_ROUNDS,SHOTS,DATE,DISTANCE,TARGET_FACE,DESCRIPTION" +
					")VALUES(" +										//end columns start values
					"?,?,?,?,?,?,?,?" +
					");";												//end values clause
			//values are bound so user text cannot alter the statement
			db.execSQL(sequence_statement, new Object[]{
					sequence.getID(),
					String.valueOf(sequence.getName()),
					sequence.getMaxRounds(),
					sequence.getShots(),
					String.valueOf(sequence.getDate()),
					String.valueOf(sequence.getDistance().stringValue),
					String.valueOf(sequence.getTargetFace().stringValue),
					String.valueOf(sequence.getDescription())
			});															//insert sequence				
		}
	    catch(Exception e){
	    	Log.e("DF", "insertSequence :" + e.getMessage());
	    	throw e;
	    }
	}
	
	private ArrayList<Sequence> SelectSequencesByParameters(Integer id, String name, Integer maxRounds, Integer shots, String date,
			DistanceEnum distance, TargetFaceEnum targetFace, String description) throws Exception{
		
		//create cursor
		Cursor c = null;
		ArrayList<Sequence> returnList = new ArrayList<Sequence>();
		try{
			// "WHERE 1=1" lets the builder start every condition with AND, whether or not any
			// filter is set.
			String selectQuery = "SELECT " +
					"ID,NAME,MAX_ROUNDS,SHOTS,DATE,DISTANCE,TARGET_FACE,DESCRIPTION " +
					"FROM SEQUENCES " +
					"WHERE 1=1 ";
			//build parameter and
			selectQuery += this.BuildParameterAndClauseForSequence(id, name, maxRounds, shots, date, distance, targetFace,description);
			selectQuery += ";";
			
			c = db.rawQuery(selectQuery, null);			
			// looping through results and add to list
			if (c.moveToFirst()) {
	            do {
	            	// Every numeric column is read as a string and parsed, so a NULL or
	            	// non-numeric value in ID, MAX_ROUNDS or SHOTS throws and aborts the whole
	            	// select.
	            	Sequence s = new Sequence(
	            			Integer.parseInt(c.getString(c.getColumnIndex("ID"))),
	            			c.getString(c.getColumnIndex("NAME")),
	            			Integer.parseInt(c.getString(c.getColumnIndex("MAX_ROUNDS"))),
	            			Integer.parseInt(c.getString(c.getColumnIndex("SHOTS"))),
	            			c.getString(c.getColumnIndex("DATE")),
	            			DistanceEnum.matchEnumOnString(c.getString(c.getColumnIndex("DISTANCE"))),
	            			TargetFaceEnum.matchEnumOnString(c.getString(c.getColumnIndex("TARGET_FACE"))),
	            			c.getString(c.getColumnIndex("DESCRIPTION"))
	            			);
	                returnList.add(s);
	            } while (c.moveToNext());
	        }
			//close cursor
			c.close();
		}
		catch(Exception e){
			Log.e("DF", "SelectSequenceByParameters :" + e.getMessage());
			if(c != null)
				c.close();
			throw e;
		}
		
		//return list
		return returnList;
		
	}
	
    private void DeleteSequencesByParameters(Integer id, String name, Integer maxRounds, Integer shots, String date,
			DistanceEnum distance, TargetFaceEnum targetFace, String description) throws Exception{
		
		try{
			// With all arguments null the clause stays "1=1" and every sequence row is deleted.
			String deleteQuery = "DELETE " +
					"FROM SEQUENCES " +
					"WHERE 1=1 ";
					
			//build parameter and
			deleteQuery += this.BuildParameterAndClauseForSequence(id, name, maxRounds, shots, date, distance, targetFace,description);
			deleteQuery += ";";
			db.execSQL(deleteQuery);
		}
		catch(Exception e){
			Log.e("DF", "DeleteSequencesByParameters :" + e.getMessage());
			throw e;
		}
	}
	
	
	//endRegion
//*******************************************************************************************************************************
	//region Round
	
	private String BuildParameterAndClauseForRound(Integer id, String date, Integer sequenceId){
		
		// Same AND-appending scheme as for sequences, limited to the three ROUNDS columns.
		String andClause = "";
		
		if(id != null)
			andClause += " AND " + "ID" + " = " +  id;
		if(date != null)
			andClause += " AND " + "DATE" + " = " +  date;
		if(sequenceId != null)
			andClause += " AND " + "SEQUENCE_ID" + " = " +  sequenceId;
		
		return andClause;
	}
	
	private void InsertRound(Round round, int sequenceId) throws Exception{
		
		try{	
			
			// Values are concatenated into the statement; only the date is wrapped in single
			// quotes. A round with id 3, sequence 1 and date D gives "VALUES(3,1,'D');".
			String round_statement = "INSERT INTO ROUNDS (" +					//table statement for round			
					"ID," +
					"SEQUENCE_ID," +
					"DATE" +
					")VALUES(" +												//end columns start values
					round.getId() + "," +
					sequenceId + ",'" +
					round.getDate() + "'" +															
					");";										//end values clause
			db.execSQL(round_statement);												//insert round			
		}
	    catch(Exception e){
	    	Log.e("DF", "insertRound :" + e.getMessage());
	    	throw e;
	    }
	}
	
	private ArrayList<Round> SelectRoundsByParameters(Integer id, String date, Integer sequenceId) throws Exception{
		
		Cursor c = null;
		ArrayList<Round> returnList = new ArrayList<Round>();
		try{
			String selectQuery = "SELECT " +
					"ID,SEQUENCE_ID,DATE " +
					"FROM ROUNDS " +
					"WHERE 1=1";
			//build parameter and
			selectQuery += this.BuildParameterAndClauseForRound(id, date, sequenceId);
			selectQuery += ";";
			
			c = db.rawQuery(selectQuery, null);
			
			// looping through results and add to list
			if (c.moveToFirst()) {
	            do {
	                // SEQUENCE_ID is selected but not passed on; the parent is left null for the
	                // caller to set.
	                Round r = new Round(
	                		Integer.parseInt(c.getString(c.getColumnIndex("ID"))),
	                		c.getString(c.getColumnIndex("DATE")),
	                		null
	                		);
	                returnList.add(r);
	            } while (c.moveToNext());
	        }
			//close cursor
			c.close();
		}
		catch(Exception e){
			Log.e("DF", "SelectRoundsByParameters :" + e.getMessage());
			if(c != null)
				c.close();
			throw e;
		}
		
		//return list
		return returnList;
		
	}
	
private void DeleteRoundsByParameters(Integer id, String date, Integer sequenceId) throws Exception{
		
		try{
			// With all arguments null every round row is deleted.
			String deleteQuery = "DELETE " +
					"FROM ROUNDS " +
					"WHERE 1=1 ";
					
			//build parameter and
			deleteQuery += this.BuildParameterAndClauseForRound(id, date, sequenceId);
			deleteQuery += ";";
			db.execSQL(deleteQuery);
		}
		catch(Exception e){
			Log.e("DF", "DeleteRoundsByParameters :" + e.getMessage());
			throw e;
		}
	}
	
	//endRegion
//*******************************************************************************************************************************
	//region Shot
	
	private String BuildParameterAndClauseForShot(Integer id, Double xCor, Double yCor, Integer score, Integer roundId){
		
		// Doubles are appended in Java's Double string form, so an xCor of 0.5 gives " AND XCOR =
		// 0.5".
		String andClause = "";
		
		if(id != null)
			andClause += " AND " + "ID" + " = " +  id;
		if(xCor != null)
			andClause += " AND " + "XCOR" + " = " +  xCor;
		if(yCor != null)
			andClause += " AND " + "YCOR" + " = " +  yCor;
		if(score != null)
			andClause += " AND " + "SCORE" + " = " +  score;
		if(roundId != null)
			andClause += " AND " + "ROUND_ID" + " = " +  roundId;
		
		return andClause;
	}
	
	private void InsertShot(Shot shot, int roundId) throws Exception{
		
		try{	
			
			// All five values are numeric and concatenated unquoted; shot id 7, round 2, x 0.5, y
			// 1.25 and score 9 give "VALUES(7,2,0.5,1.25,9);".
			String shot_statement = "INSERT INTO SHOTS (" +
					"ID,ROUND_ID,XCOR,YCOR,SCORE" +
					")VALUES(" +
					shot.getId() + "," +
					roundId + "," +
					shot.getxCor() + ","+
					shot.getyCor() + "," +
					shot.getScore() +
					");";
			db.execSQL(shot_statement);																//insert shot				
		}
	    catch(Exception e){
	    	Log.e("DF", "insertShot :" + e.getMessage());
	    	throw e;
	    }
	}
	
	private ArrayList<Shot> SelectShotsByParameters(Integer id, Double xCor, Double yCor, Integer score, Integer roundId) throws Exception{
		
		Cursor c = null;
		ArrayList<Shot> returnList = new ArrayList<Shot>();
		
		try{
			String selectQuery = "SELECT " +
					"ID,ROUND_ID,XCOR,YCOR,SCORE " +
					"FROM SHOTS " +
					"WHERE 1=1";
			
			//build parameter and
			selectQuery += this.BuildParameterAndClauseForShot(id, xCor, yCor, score, roundId);
			selectQuery += ";";
			
			c = db.rawQuery(selectQuery, null);
			
			// looping through results and add to list
			if (c.moveToFirst()) {
	            do {
	            	// The parent round is left null here and set by LoadSequencesFromDB.
	            	Shot s = new Shot(
	            			Integer.parseInt(c.getString(c.getColumnIndex("ID"))),
	            			Double.parseDouble(c.getString(c.getColumnIndex("XCOR"))),
	            			Double.parseDouble(c.getString(c.getColumnIndex("YCOR"))),
	            			Integer.parseInt(c.getString(c.getColumnIndex("SCORE"))),
	            			null
	            			);
	                returnList.add(s);
	            } while (c.moveToNext());
	        }
			//close cursor
			c.close();
		}
		catch(Exception e){
			Log.e("DF", "SelectShotsByParameters :" + e.getMessage());
			if(c != null)
				c.close();
			throw e;
		}
		
		// Logged only on success, since the catch block rethrows.
		Log.i("DF","Shotlist :" + returnList.size());
		//return list
		return returnList;
		
	}

	private void DeleteShotsByParameters(Integer id, Double xCor, Double yCor, Integer score, Integer roundId) throws Exception{
		
		try{
			// With all arguments null every shot row is deleted.
			String deleteQuery = "DELETE " +
					"FROM SHOTS " +
					"WHERE 1=1 ";
					
			//build parameter and
			deleteQuery += this.BuildParameterAndClauseForShot(id, xCor, yCor, score, roundId);
			deleteQuery += ";";
			db.execSQL(deleteQuery);
		}
		catch(Exception e){
			Log.e("DF", "DeleteShotsByParameters :" + e.getMessage());
			throw e;
		}
	}
	
	//endRegion
}
