package de.ixnevio.candyracer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds per-level progress for 3 worlds of 20 levels each. Every lookup keys on the Level and
 * World columns rather than on id.
 */
public class MyDatabase extends SQLiteOpenHelper {

	// Table Name
	static final String tLevels = "Levels";
	
	// Field Names
	static final String fID = "id";
	static final String fLevel = "Level";
	static final String fWorld = "World";	
	static final String fMedal = "Medal";	
	/**
	 * The column is named levelLocked but stores "true" when the level is unlocked. Queries must
	 * use this column name.
	 */
	static final String fLevelUnLocked = "levelLocked";
	static final String fLevelBeat = "levelBeat";
	static final String fLevelScore = "levelScore";
	
	// Database Name
	static final String dbName = "myDB";
	CandyRacerActivity activity = CandyRacerActivity.getSharedInstance();
	
	public MyDatabase(Context context) {		
		// Schema version 1. Raising it runs onUpgrade, which wipes all saved progress.
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Flags and score are stored as TEXT, so callers compare strings such as "true" and get
		// the score back as a string.
		String sql = "CREATE TABLE IF NOT EXISTS " + tLevels + " (" +
				fID + " INTEGER PRIMARY KEY , " +
				fLevel + " INTEGER, " +
				fWorld + " INTEGER, " +
				fMedal + " INTEGER, " +
				fLevelUnLocked + " TEXT, " +
				fLevelBeat + " TEXT, " +
				fLevelScore + " TEXT)";
		
		db.execSQL(sql);

		// Row ids run from 0 upwards over all worlds and levels
		int id = 0;
		for (int pWorld =1; pWorld <= 3; pWorld ++){
			for (int pCurrentLevel=1; pCurrentLevel<=20; pCurrentLevel ++){
				ContentValues cv = new ContentValues();
				// The id is (World-1)*20 + (Level-1). For example, world 2 level 5 gets id 24, and
				// the 60 rows use ids 0 to 59.
				cv.put(fID, id++);
				cv.put(fLevel, pCurrentLevel);
				cv.put(fWorld, pWorld);
				cv.put(fMedal, 0);
				
				// Only the first level of the first world starts unlocked
				if (pWorld==1 && pCurrentLevel==1) cv.put(fLevelUnLocked, "true");				
				else { 
					cv.put(fLevelUnLocked, "false");	
				}
				
				cv.put(fLevelBeat, "false");
				cv.put(fLevelScore, "0");
				
				db.insert(tLevels, null, cv);
				
			}
		}
				
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This keeps no data across versions. Every level returns to its initial locked, unbeaten,
		// zero-score state.
		db.execSQL("DROP TABLE IF EXISTS " + tLevels);
		onCreate(db);
		
	}
	
	/**
	 * level is the level number (1 to 20), not the id column, and world is 1 to 3. Only those pairs
	 * have a row, and the cursor must have a row for getString to read.
	 */
	public String isLevelUnLocked(int level, int world){
		// Make an "instance" variable of the SQLiteDatabase class
		SQLiteDatabase myDB = this.getReadableDatabase();
		
		// A WHERE array to sanitize user values
		String[] mySearch = new String[] { String.valueOf(level), String.valueOf(world) };
		
		// The cursor (a "cursor" is used to navigate data sets)
		Cursor myCursor = myDB.rawQuery("SELECT levelLocked FROM Levels WHERE Level=? AND World=?", mySearch);
		myCursor.moveToFirst();

		// The value we send back to whatever needs it
		String myAnswer;
		// The index of the column we want to read
		int index = myCursor.getColumnIndex(fLevelUnLocked);
		// One more cursor function to extract the "actual" answer
		// from the index number.
		myAnswer = myCursor.getString(index);
		// The cursor is closed, so we "return" the
		// result of the query back to the calling function
		myCursor.close();
		return myAnswer; 

	}
	/**
	 * Returns the number of rows updated. This is 1 for a valid Level/World pair and 0 otherwise.
	 */
	public int unLockLevel(int level, int world, String isUnLocked){
		SQLiteDatabase myDB = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(fLevelUnLocked, isUnLocked);
		
		int numRowsAffected = myDB.update(tLevels, cv, "Level=? AND World=?", new String[] {String.valueOf(level), String.valueOf(world)});

		return numRowsAffected;

	}
	
	public String getScore(int level, int world){
		// Make an "instance" variable of the SQLiteDatabase class
		SQLiteDatabase myDB = this.getReadableDatabase();
		
		// A WHERE array to sanitize user values
		String[] mySearch = new String[] { String.valueOf(level), String.valueOf(world) };
		
		// The cursor (a "cursor" is used to navigate data sets)
		Cursor myCursor = myDB.rawQuery("SELECT levelScore FROM Levels WHERE Level=? AND World=?", mySearch);
		myCursor.moveToFirst();

		// The value we send back to whatever needs it
		String myAnswer;
		// The index of the column we want to read
		int index = myCursor.getColumnIndex(fLevelScore);
		// One more cursor function to extract the "actual" answer
		// from the index number.
		myAnswer = myCursor.getString(index);
		// The cursor is closed, so we "return" the
		// result of the query back to the calling function
		myCursor.close();
		return myAnswer; 

	}
	
	/**
	 * The string passed in is stored as the level's score.
	 */
	public int setScore(int level, int world, String score){
		SQLiteDatabase myDB = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(fLevelScore, score);
		
		int numRowsAffected = myDB.update(tLevels, cv, "Level=? AND World=?", new String[] {String.valueOf(level), String.valueOf(world)});

		return numRowsAffected;

	}
	
	
	/**
	 * Medal is an INTEGER column, but it is read as a string, so a medal of 2 comes back as "2".
	 */
	public String getMedal(int level, int world){
		// Make an "instance" variable of the SQLiteDatabase class
		SQLiteDatabase myDB = this.getReadableDatabase();
		
		// A WHERE array to sanitize user values
		String[] mySearch = new String[] { String.valueOf(level), String.valueOf(world) };
		
		// The cursor (a "cursor" is used to navigate data sets)
		Cursor myCursor = myDB.rawQuery("SELECT Medal FROM Levels WHERE Level=? AND World=?", mySearch);
		myCursor.moveToFirst();

		// The value we send back to whatever needs it
		String myAnswer;
		// The index of the column we want to read
		int index = myCursor.getColumnIndex(fMedal);
		// One more cursor function to extract the "actual" answer
		// from the index number.
		myAnswer = myCursor.getString(index);
		// The cursor is closed, so we "return" the
		// result of the query back to the calling function
		myCursor.close();
		return myAnswer; 

	}
	
	public int setMedal(int level, int world, int pMedal){
		SQLiteDatabase myDB = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(fMedal, pMedal);
		
		int numRowsAffected = myDB.update(tLevels, cv, "Level=? AND World=?", new String[] {String.valueOf(level), String.valueOf(world)});

		return numRowsAffected;

	}

}
