/*
 * Wraps a prebuilt SQLite database of drug-interaction rows that ships as an app asset.
 * createDataBase copies the asset into the app's database directory the first time, and must run
 * before any query so the tables exist. The query methods each open a readable database through
 * the helper, read cursor rows into HashMaps keyed "id", "drug", "interacting" (plus detail keys
 * in getSelectedDrugs), then close the cursor and the database. getAllInteractingDrugs chooses a
 * lookup by how many drugs are selected. The pair lookup shows a caution dialog when nothing
 * matches, and the isShown flag limits that dialog to once per multi-drug search.
 */
package com.calritor.ul_s_umed_2;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper{
	
	/**
	 * Set true by alertDialogError and reset to false by getAllInteractingDrugs before its pair
	 * lookups, so getTwoDrugandInteraction shows the no-result dialog at most once per search.
	 */
	boolean isShown = false;
	
    /**
     * External storage root with a trailing slash; copyDBToExternalStorage writes the database
     * file directly under it.
     */
    public final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory() + "/";
	private final Context myContext;
	/**
	 * Assigned only by openDataBase and released in close().
	 */
	public SQLiteDatabase readOnlyDatabase;
	
	/**
	 * Static, so shared by every instance; only getDate assigns it, and the other methods use
	 * local cursors of the same name.
	 */
	public static Cursor cursor;
	
	boolean isReturnReceive = false;
		
	public DatabaseHandler(Context context) {
	    super(context, Constants.DB_NAME, null, Constants.DATABASE_VERSION);
	
	    this.myContext = context;
	    // Sets the global Constants.DB_PATH to the helper's own database directory with a trailing
	    // slash, so DB_PATH + DB_NAME is the same file SQLiteOpenHelper opens; each new handler
	    // overwrites it.
	    Constants.DB_PATH = context.getDatabasePath(Constants.DB_NAME).getParent() + "/";
	}
	
	/**
	 * Fonts and dialog are filled in on each alertDialogError call.
	 */
	Typeface tfB, tfR, tfI;  
	Dialog dialog;
	
	/**
	 * Copies the asset only when checkDataBase cannot open an existing file, so later launches
	 * keep the database already on the device.
	 */
	public void createDataBase() throws IOException {
	    
	   boolean dbExist = checkDataBase();
	 
	   if(dbExist){
	    //do nothing - database already exist
	   }else{
	 
	    // Opening through the helper makes the framework create the database directory and an
	    // empty file there; closing it before the copy releases that file so the asset can
	    // overwrite it.
	    this.getReadableDatabase();
	    this.close();
	 
	    try {
	         
	        copyDataBase();
	         
	    } catch (IOException e) {
	                 
	         // The IOException is rethrown as an Error, so a caller catching IOException around
	         // createDataBase will not catch a failed copy.
	         throw new Error("Error copying database");
	    }
	  }
	 
	}
	
	/**
	 * Tests existence by trying a read-only open; any SQLiteException, whether from a missing or
	 * an unreadable file, counts as absent and leads to a fresh copy.
	 */
	private boolean checkDataBase(){
	    SQLiteDatabase checkDB = null; 
	    try{
	        checkDB = SQLiteDatabase.openDatabase(Constants.DB_PATH + Constants.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	  
	    }catch(SQLiteException e){
	       // database doesn't exist yet. 
	      
	    }
	    if(checkDB != null){
	    	checkDB.close();
	    }
	    return checkDB != null;
	}
	
	private void copyDataBase() throws IOException {
	    // Open your local db as the input stream 
		InputStream myInput = myContext.getAssets().open(Constants.DB_NAME);
		// The target is the helper's own database file, replacing the empty one created just
		// before.
		String outFileName = Constants.DB_PATH + Constants.DB_NAME;
		// Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        
        // Transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
        	myOutput.write(buffer, 0, length);
        }
 
         
        //Close the streams
        myOutput.flush();
        // Streams are closed only on this success path; an exception leaves the loop and
        // propagates to createDataBase.
        myOutput.close();
        myInput.close();
	}
	

	/**
	 * Copies the app's current database file, including rows added by Save_Drug, to the external
	 * storage root under the same file name.
	 */
	public void copyDBToExternalStorage() throws IOException {

        InputStream inputStream    = null;
        OutputStream outStream    = null;
        String dbFilePath        = EXTERNAL_STORAGE_PATH + Constants.DB_NAME;

        try {

        	// Open the app's db file as the input stream 
        	inputStream = new FileInputStream(Constants.DB_PATH + Constants.DB_NAME);

            // Open the empty db as the output stream
            outStream = new FileOutputStream(dbFilePath);

            // Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }

            // Close the streams
            outStream.flush();
            outStream.close();
            inputStream.close();

        } catch (IOException e) {
            // Closes whichever streams were opened before the Error; those closes may themselves
            // throw IOException, which the method declares.
            e.printStackTrace();
            if (inputStream != null) inputStream.close();
            if (outStream != null) outStream.close();
            throw new Error("Problem copying database from resource file.");
        }

    }

	    /**
	     * Opens a separate read-only handle kept in readOnlyDatabase; the query methods below do not
	     * use it and open their own database through the helper instead.
	     */
	    public void openDataBase() throws SQLException {
	    	// Open the database     
	    	readOnlyDatabase = SQLiteDatabase.openDatabase(Constants.DB_PATH
					+ Constants.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	    }

	    /**
	     * Releases the separate read-only handle and then the helper's own database;
	     * createDataBase relies on this to free the file before copying.
	     */
	    @Override
	    public synchronized void close() {
	 
	    	    if(readOnlyDatabase != null)
	    	    	readOnlyDatabase.close();
	 
	    	    super.close();
	 
		}
	 
		/**
		 * No schema is created here because the tables come from the copied asset; if
		 * createDataBase has not run, queries find no table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		/**
		 * Empty, so raising DATABASE_VERSION runs no migration on the existing file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	
	/**
	 * Returns every distinct name from the drug column plus interacting-column names not already
	 * present, sorted; also clears and refills the shared Constants.list_drugs.
	 */
	public ArrayList<String> getAllDrugs() {
        
        ArrayList<String> lst_names= new ArrayList<String>();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        
        // Cleared first so repeated calls do not pile up entries from earlier runs.
        Constants.list_drugs.clear();
		       
        // DISTINCT keeps each drug name once; ORDER BY gives the first batch in ascending order.
        String selectQuery = "SELECT DISTINCT(" + Constants.g_DRUG_DRUG + ") FROM " + Constants.g_TABLE_DRUG + " ORDER BY " + Constants.g_DRUG_DRUG + " ASC";

        Log.d("getAllDrugs ------------------ selectQuery", selectQuery);

        // looping through all rows and adding to list      
        
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
        
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                    	// The same HashMap instance is added on every row, so every entry in
                    	// Constants.list_drugs is one shared map holding only the last drug name;
                    	// lst_names is the list that keeps every distinct name.
                    	hashmap.put(Constants.key_drugs, cursor.getString(0));
            			Constants.list_drugs.add(hashmap);
                    	lst_names.add(cursor.getString(0));                       
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
    		// The database is closed between the two queries and reopened below by
    		// getReadableDatabase.
    		db.close();
    		
    		// Second pass over the interacting column picks up names that only ever appear on that
    		// side.
    		selectQuery = "SELECT DISTINCT(" + Constants.g_DRUG_INTERACTING_DRUG + ") FROM " + Constants.g_TABLE_DRUG
    				+ " ORDER BY " + Constants.g_DRUG_INTERACTING_DRUG + " ASC";
    		Log.d("getAllDrugs ------------------ selectQuery2", selectQuery);

    		// looping through all rows and adding those not yet listed
    		db = this.getReadableDatabase();
    		cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                    	// Linear contains check against names seen so far; with drugs {A, B} and
                    	// interacting {B, C}, only C is added here.
                    	if (lst_names.contains(cursor.getString(0)) == false) {
    						// Writes a second key into the same map, so after both loops that map
    						// holds the last drug name and the last added interacting name.
    						hashmap.put(Constants.key_interacting_drugs,
    								cursor.getString(0));
    						Constants.list_drugs.add(hashmap);
    						lst_names.add(cursor.getString(0));
    					}
                    } while (cursor.moveToNext());
                }
            }

    		cursor.close();
    		db.close();
    		
    		// Needed because second-pass names were appended after the first batch: {A, C} then
    		// {B} gives {A, C, B}, sorted to {A, B, C} by case-sensitive String order.
    		Collections.sort(lst_names);

    		Log.i("list_drugs", Constants.list_drugs.toString());

    		return lst_names;
    	}
	
	/**
	 * Empty input gives an empty list, one drug gives every row mentioning it, two drugs give the
	 * rows for that pair, and three or more give the merged rows of every pair with duplicates
	 * removed.
	 */
	public ArrayList<HashMap<String, String>> getAllInteractingDrugs(ArrayList<String> list_filtered_drugs) {

	    int i;
	    ArrayList<HashMap<String, String>> list_hashmap = new ArrayList<HashMap<String, String>>();
	    
	    if(list_filtered_drugs.isEmpty()){
	        list_hashmap.clear();
	    }else if(list_filtered_drugs.size() == 1){
	        // A single drug shows no dialog and leaves isShown as it was.
	        list_hashmap = getDrugandInteraction(list_filtered_drugs.get(0));
	    }else if(list_filtered_drugs.size() == 2){
	    	// Reset so the first pair without matches may show the caution dialog.
	    	isShown = false;
            list_hashmap = getTwoDrugandInteraction(list_filtered_drugs.get(0), list_filtered_drugs.get(1));
        }else if(list_filtered_drugs.size() >2){
        	isShown = false;
            int j;
            ArrayList<HashMap<String, String>> pair_results = new ArrayList<HashMap<String, String>>();
            // Visits ordered pairs, so each pair is queried twice (A,B and B,A); the query matches
            // both directions, so both return the same rows. Three drugs give six queries.
            for(i=0;i<list_filtered_drugs.size();i++){
                for(j=0;j<list_filtered_drugs.size();j++){
                	// Skips a drug paired with itself, including a name that occurs twice in the
                	// list.
                	if(list_filtered_drugs.get(i).equals(list_filtered_drugs.get(j)) == false){
                	   pair_results.addAll(getTwoDrugandInteraction(list_filtered_drugs.get(i), list_filtered_drugs.get(j)));
                	}
                }
            }
                
            // contains uses HashMap.equals, comparing keys and values, so the repeated rows from
            // both orders of a pair are kept once, in first-seen order.
            for(i=0;i<pair_results.size();i++){
                if(list_hashmap.contains(pair_results.get(i)) == false){
                	list_hashmap.add(pair_results.get(i));
                }
            }       
        }
	    
	    return list_hashmap;
	}
	
	/**
	 * Collects rows where the name is in the drug column, then rows where it is in the interacting
	 * column, skipping any row already collected.
	 */
	public ArrayList<HashMap<String, String>> getDrugandInteraction(String drug_name) {

		Log.d("==== getDrugandInteraction METHOD", "->" + drug_name);
		
		ArrayList<HashMap<String, String>> arr_drug_result = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(Constants.g_TABLE_DRUG, new String[] {Constants.g_DRUG_ID, Constants.g_DRUG_DRUG, Constants.g_DRUG_INTERACTING_DRUG}, Constants.g_DRUG_DRUG + "=?",
				new String[] { drug_name }, null, null, null);

		Log.d("getDrugandInteraction---------------------------------",
				c.toString());

		if (c != null) {
			c.moveToFirst();
		}
		
		if (c.getCount() > 0) {
            if (c.moveToFirst()){
                do {
                    // A fresh map per row, so each list entry holds its own row.
                    HashMap<String, String> hashmapDrug = new HashMap<String, String>();
        			
                    hashmapDrug.put("id", c.getString(0));
                    hashmapDrug.put("drug", c.getString(1));
                    hashmapDrug.put("interacting", c.getString(2));
                    
                    arr_drug_result.add(hashmapDrug);
        		} while (c.moveToNext());
            }
        }

		// Second query covers the name appearing on the interacting side.
		Cursor c1 = db.query(Constants.g_TABLE_DRUG, new String[] {Constants.g_DRUG_ID, Constants.g_DRUG_DRUG, Constants.g_DRUG_INTERACTING_DRUG}, Constants.g_DRUG_INTERACTING_DRUG + "=?",
				new String[] { drug_name }, null, null, null);

		Log.d("getDrugandInteraction---------------------------------",
				c.toString());

		if (c1 != null) {
			c1.moveToFirst();
		}
        
		if (c1.getCount() > 0) {
			if (c1.moveToFirst()) {
				do {
					HashMap<String, String> hashmapInteraction = new HashMap<String, String>();

					hashmapInteraction.put("id", c1.getString(0));
					hashmapInteraction.put("drug", c1.getString(1));
					hashmapInteraction.put("interacting", c1.getString(2));

					// Compares by map contents, so a row whose drug and interacting values are
					// both the name, found by both queries, is added once.
					if (!arr_drug_result.contains(hashmapInteraction)) {
						arr_drug_result.add(hashmapInteraction);
					}
				} while (c1.moveToNext());
			}
		}

		// Both cursors are closed before the shared database handle.
		c.close();
		c1.close();
		db.close();

		return arr_drug_result;
	}
	
	/**
	 * Finds the rows linking two drugs in either direction, and shows the caution dialog when
	 * there are none and isShown is still false.
	 */
	public ArrayList<HashMap<String, String>> getTwoDrugandInteraction(String drug_name, String interaction) {

		Log.d("==== getDrugandInteraction METHOD", "->" + drug_name);
		
		ArrayList<HashMap<String, String>> arr_drug_result = new ArrayList<HashMap<String, String>>();

        String selectQuery = "SELECT " + Constants.g_DRUG_ID + ", " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + " FROM " + Constants.g_TABLE_DRUG
                + " WHERE (" + Constants.g_DRUG_INTERACTING_DRUG + " = ? AND " + Constants.g_DRUG_DRUG + " = ?) OR ("
                + Constants.g_DRUG_INTERACTING_DRUG + " = ? AND " + Constants.g_DRUG_DRUG + " = ?)";

		SQLiteDatabase db = this.getReadableDatabase();
		// Parameters follow the placeholders: (interacting = interaction AND drug = drug_name) OR
		// (interacting = drug_name AND drug = interaction); a null name becomes the text "null".
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(interaction), String.valueOf(drug_name),
				String.valueOf(drug_name), String.valueOf(interaction) });
		
		if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()){
                do {
                	HashMap<String, String> hashmapDrug = new HashMap<String, String>();
        			
                    hashmapDrug.put("id", cursor.getString(0));
                    hashmapDrug.put("drug", cursor.getString(1));
                    hashmapDrug.put("interacting", cursor.getString(2));
                    
                    arr_drug_result.add(hashmapDrug);
        		} while (cursor.moveToNext());
            }
        }else{
        	// alertDialogError sets isShown, so further empty pairs in the same search stay
        	// silent.
        	if(isShown != true){
        		alertDialogError("Caution is always advised with multiple medications.");
        	}
        }

		cursor.close();
		db.close();

		return arr_drug_result;
	}
	
	/**
	 * Same query as getTwoDrugandInteraction but never shows the dialog and never touches isShown.
	 */
	public ArrayList<HashMap<String, String>> getTwoDrugandInteractionNoDialog(String drug_name, String interaction) {

		Log.d("==== getDrugandInteraction METHOD", "->" + drug_name);
		
		ArrayList<HashMap<String, String>> arr_drug_result = new ArrayList<HashMap<String, String>>();

        String selectQuery = "SELECT " + Constants.g_DRUG_ID + ", " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + " FROM " + Constants.g_TABLE_DRUG
                + " WHERE (" + Constants.g_DRUG_INTERACTING_DRUG + " = ? AND " + Constants.g_DRUG_DRUG + " = ?) OR ("
                + Constants.g_DRUG_INTERACTING_DRUG + " = ? AND " + Constants.g_DRUG_DRUG + " = ?)";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(interaction), String.valueOf(drug_name),
				String.valueOf(drug_name), String.valueOf(interaction) });
		
		if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()){
                do {
                	HashMap<String, String> hashmapDrug = new HashMap<String, String>();
        			
                    hashmapDrug.put("id", cursor.getString(0));
                    hashmapDrug.put("drug", cursor.getString(1));
                    hashmapDrug.put("interacting", cursor.getString(2));
                    
                    arr_drug_result.add(hashmapDrug);
        		} while (cursor.moveToNext());
            }
        }
		cursor.close();
		db.close();

		return arr_drug_result;
	}

	/**
	 * Returns the detail fields of the row or rows with the given id; callers read the values
	 * under these key strings exactly as written.
	 */
	public ArrayList<HashMap<String, String>> getSelectedDrugs(String _id) {
        
        ArrayList<HashMap<String, String>> list_hashmap = new ArrayList<HashMap<String, String>>();
               
         String selectQuery = "SELECT " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + ", " + Constants.g_DRUG_EFFECT + ", " + Constants.g_DRUG_MECHANISM
         		+ ", " + Constants.g_DRUG_SIGNIFICANCE + ", " + Constants.g_DRUG_RECOMMENDATION + " FROM " + Constants.g_TABLE_DRUG + " WHERE " +Constants.g_DRUG_ID + " = ?";
         
                 SQLiteDatabase db = this.getReadableDatabase();
                 Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(_id) });
         
             if (cursor.getCount() > 0) {
                 if (cursor.moveToFirst()){
                     do {
                     	HashMap<String, String> hashmap = new HashMap<String, String>();
             			
                         hashmap.put("drug", cursor.getString(0));
                         hashmap.put("interacting", cursor.getString(1));
                         hashmap.put("effect", cursor.getString(2));
                         hashmap.put("mechanism", cursor.getString(3));
                         hashmap.put("significance", cursor.getString(4));
                         hashmap.put("recomendation", cursor.getString(5));
                         
                         list_hashmap.add(hashmap);
                     } while (cursor.moveToNext());
                 }
             }
             
             cursor.close();
     		db.close();
     		
     		return list_hashmap;
	}
	
	public int getDrugsCount(String _txt) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only one column is selected because only the row count is used.
        Cursor c = db.query(Constants.g_TABLE_DRUG, new String[] {Constants.g_DRUG_EFFECT }, Constants.g_DRUG_DRUG + "=?",
                        new String[] { _txt }, null, null, null);

        Log.d("getDrugsCount---------------------------------", c.toString());

        if (c != null){
        	c.moveToFirst();
        }
        
        // Counts all rows whose drug column equals the text, not distinct names.
        int count = c.getCount();
        c.close();
		db.close();
		
		return count;
    }
	
	public int getInteractingDrugsCount(String _txt) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same as getDrugsCount, but it matches the interacting column.
        Cursor c = db.query(Constants.g_TABLE_DRUG, new String[] {Constants.g_DRUG_INTERACTING_DRUG }, Constants.g_DRUG_INTERACTING_DRUG + "=?",
                        new String[] { _txt }, null, null, null);

        Log.d("getInteractingDrugsCount---------------------------------", c.toString());

        if (c != null){
        	c.moveToFirst();
        }
        
        int count = c.getCount();
        c.close();
		db.close();
		
		return count;
    }

	/**
	 * Matches only one direction: drug equal to _drugs and interacting equal to _interacting.
	 */
	public HashMap<String, String> getCursorInteractingDrugs(String _drugs, String _interacting){
		HashMap<String, String> hashmap = new HashMap<String, String>();
   	 
        String selectQuery = "SELECT " + Constants.g_DRUG_ID + ", " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + " FROM " + Constants.g_TABLE_DRUG + " WHERE " + Constants.g_DRUG_INTERACTING_DRUG + " = ? AND "
        		+ Constants.g_DRUG_DRUG + " = ?";
          
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(_interacting), String.valueOf(_drugs) });
         
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                    	// Every row overwrites the same three keys, so with matches id 5 then id 9
                    	// the map ends with id "9"; no match returns an empty map.
                    	hashmap.put("id", cursor.getString(0));
                        hashmap.put("drug", cursor.getString(1));
                        hashmap.put("interacting", cursor.getString(2));                       
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
    		db.close();
    		
    		return hashmap;
		
	}
	
	/**
	 * Matches on the interacting column only; like getCursorInteractingDrugs, the last matching
	 * row's values remain and no match gives an empty map.
	 */
	public HashMap<String, String> getCursorInteracting(String _interacting){
		HashMap<String, String> hashmap  = new HashMap<String, String>();
   	 
        String selectQuery = "SELECT " + Constants.g_DRUG_ID + ", " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + " FROM " + Constants.g_TABLE_DRUG + " WHERE " + Constants.g_DRUG_INTERACTING_DRUG + " = ?";
          
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(_interacting) });
         
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                    	hashmap.put("id", cursor.getString(0));
                        hashmap.put("drug", cursor.getString(1));
                        hashmap.put("interacting", cursor.getString(2));                       
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
    		db.close();
    		
    		return hashmap;
		
	}
	
	/**
	 * Unlike the two methods above, each matching row gets its own map in the returned list.
	 */
	public ArrayList<HashMap<String, String>> getCursorDrugs(String _drugs){
		String selectQuery = "SELECT " + Constants.g_DRUG_ID + ", " + Constants.g_DRUG_DRUG + ", " + Constants.g_DRUG_INTERACTING_DRUG + " FROM " + Constants.g_TABLE_DRUG + " WHERE " +Constants.g_DRUG_DRUG + " = ?";
   	 
   		ArrayList<HashMap<String, String>> list_hashmap = new ArrayList<HashMap<String, String>>();
         
           SQLiteDatabase db = this.getReadableDatabase();
           Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(_drugs) });
          
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    do {
                    	HashMap<String, String> hashmap = new HashMap<String, String>();
                    	hashmap.put("id", cursor.getString(0));
                        hashmap.put("drug", cursor.getString(1));
                        hashmap.put("interacting", cursor.getString(2));                       
                        
                        list_hashmap.add(hashmap);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
    		db.close();
    		
    		return list_hashmap;
		
	}

	public void delete_drug() {
		SQLiteDatabase db = this.getWritableDatabase();

		// Removes every row of the table.
		db.delete(Constants.g_TABLE_DRUG, null, null);

		db.close();
	}

	/**
	 * Inserts one row with all eight columns given as strings; the id comes from the caller rather
	 * than being generated.
	 */
	public void Save_Drug(String id, String drug, String interacting_drug, String effect, String mechanism, String significance_level, String recommendation, String date) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(Constants.g_DRUG_ID, id);
		values.put(Constants.g_DRUG_DRUG, drug);
		values.put(Constants.g_DRUG_INTERACTING_DRUG, interacting_drug);
		values.put(Constants.g_DRUG_EFFECT, effect);
		values.put(Constants.g_DRUG_MECHANISM, mechanism);
		values.put(Constants.g_DRUG_SIGNIFICANCE, significance_level);
		values.put(Constants.g_DRUG_RECOMMENDATION, recommendation);
		values.put(Constants.g_DRUG_LAST_UPDATE, date);

		db.insert(Constants.g_TABLE_DRUG, null, values);

	}
	
	public void alertDialogError(String _message){
		// Set before the dialog is built, so the pair lookups that follow skip their dialog.
		isShown = true;
		// The three fonts are loaded from assets again on each call.
		tfR = Typeface.createFromAsset(myContext.getAssets(), "fonts/GOTHIC.TTF");  
		tfB = Typeface.createFromAsset(myContext.getAssets(), "fonts/GOTHICB.TTF"); 
		tfI = Typeface.createFromAsset(myContext.getAssets(), "fonts/GOTHICI.TTF"); 

		dialog = new Dialog(myContext);
		// The window feature is requested before setContentView, as Android requires.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background and shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.alertdialogerror);

		TextView lbl_header = dialog.findViewById(R.id.lbl_header);
		TextView lbl_message = dialog.findViewById(R.id.lbl_message);
		Button btn_ok = dialog.findViewById(R.id.btn_ok);   

		lbl_header.setTypeface(tfB);    
		lbl_message.setTypeface(tfR);   
		btn_ok.setTypeface(tfB);    

		// The header is fixed text; only the message comes from the caller.
		lbl_header.setText("No significant interactions found");
		lbl_message.setText(_message);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {             
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// Cancelable, so the back key closes it as well as the OK button.
		dialog.setCancelable(true);
		dialog.show();
	}
	public String getDate() {
		ArrayList<HashMap<String, String>> date = new ArrayList<HashMap<String, String>>();
		// Ascending order with limit 1 selects the smallest last-update value by SQLite ordering;
		// with values "b" and "a" the result is "a".
		String selectQuery = "SELECT " + Constants.g_DRUG_LAST_UPDATE + " FROM " + Constants.g_TABLE_DRUG
				+ " ORDER BY " + Constants.g_DRUG_LAST_UPDATE + " ASC limit 1 ";
		SQLiteDatabase db = this.getReadableDatabase();
		// Uses the static cursor field rather than a local one.
		cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()){
                do {
                	HashMap<String, String> hashmap = new HashMap<String, String>();
                    hashmap.put("last_update", cursor.getString(0));
                    date.add(hashmap);
        		} while (cursor.moveToNext());
            }
        }
		
		// With an empty table the list is empty and there is no date to return.
		String last_update = date.isEmpty() ? null : date.get(0).get("last_update");
		
		cursor.close();
		db.close();
		return last_update;
	}
}
