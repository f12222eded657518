/*
 * Stores per-row "true"/"false" text flags in up to two SQLite tables, one flag per row keyed by
 * an autoincrement _id. onCreate seeds the tables from the counts given to the constructor. The
 * read and update methods call open(), query or update, then close again, and map a zero-based
 * index i to _id i + 1. insert and getAllRecords use dBase directly, so a caller must have opened
 * the database first; clear opens its own handle and closes it.
 */
package com.landalin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class UnlockHelper extends SQLiteOpenHelper implements BaseColumns {

    public static final String ID = "_id";	
    public static final String TABLE_1 = "table_one";
    public static final String TABLE_2= "table_two";
    public static final String UNLOCKED = "unlocked";
    
    public static final int COL_ID = 0;
    /**
     * Cursor column positions, _id first and unlocked second, matching both CREATE statements and
     * the explicit projections in get and getSelected.
     */
    public static final int COL_UNLOCKED = 1;

    private static final String DATABASE_NAME = "base.db";
    private static final int DATABASE_VERSION = 1;
    private static final String CREATE_TABLE_1 = "create table "
        + TABLE_1 + "( "
        + ID + " integer primary key autoincrement, "
        + UNLOCKED + " TEXT);";
    private static final String CREATE_TABLE_2 = 
    	"create table "
        + TABLE_2 + "( "
        + ID + " integer primary key autoincrement, "
        + UNLOCKED + " TEXT);";

    /**
     * Handle set by open() and clear(); insert and getAllRecords use it as it is, so they need an
     * earlier open() with no close() in between.
     */
    SQLiteDatabase dBase;
    /**
     * Row counts are read only when onCreate or onUpgrade seed the tables; onCreate runs when the
     * database file is first created, so instances built later with other counts leave existing
     * tables as they are.
     */
    int tableOneCount;
    int tableTwoCount;

    public UnlockHelper(Context context, int nOne, int nTwo) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	this.tableOneCount = nOne;
    	this.tableTwoCount = nTwo;
    }

    public void open() throws SQLException {
        dBase = this.getWritableDatabase();
    }

    public void close() {
        if (dBase != null)
            dBase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_1);
        ContentValues cv = new ContentValues();
        // The loop bound and the branch test are the same, so each of the tableOneCount rows is
        // inserted as "true"; one ContentValues is reused because put replaces the value for the
        // key.
        for(int i = 0; i < tableOneCount; i++){
        	if(i < tableOneCount){
        		cv.put(UNLOCKED, "true");
        		db.insert(TABLE_1, null, cv);
        		continue;
        	}
    		cv.put(UNLOCKED, "false");
    		db.insert(TABLE_1, null, cv);
        }
        // Table two exists only if the file was first created with a nonzero nTwo, so queries on
        // TABLE_2 depend on that.
        if(tableTwoCount != 0){
        	db.execSQL(CREATE_TABLE_2);
	        for(int i = 0; i < tableTwoCount; i++){
	        	if(i < tableTwoCount){
	        		cv.put(UNLOCKED, "true");
	        		db.insert(TABLE_2, null, cv);
	        		continue;
	        	}
	    		cv.put(UNLOCKED, "false");
	    		db.insert(TABLE_2, null, cv);
	        }
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(UnlockHelper.class.getName(),
            "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Drops the tables and reseeds them from this instance's counts, so every stored flag is
        // reset.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_1);
        if(tableTwoCount != 0)
        	db.execSQL("DROP TABLE IF EXISTS " + TABLE_2);
        onCreate(db);
    }
    
    public Cursor getAllRecords(String table) {
        return dBase.query(table, null, null, null, null, null, null);
    }
    
    public void clear(String table){
    	dBase = this.getReadableDatabase();
    	// With AUTOINCREMENT, new rows keep numbering after the highest _id ever used, so rows
    	// inserted after clearing do not start again at _id 1.
    	dBase.delete(table, null, null);
    	dBase.close();
    }

    /**
     * Returns the flags in cursor order, index 0 for the first row, or null for an empty table;
     * "true" in any letter case parses to true and any other text to false.
     */
    public boolean[] getAll(String table) {
    	open();
    	Cursor c = getAllRecords(table);
    	boolean[] unlocked = new boolean[c.getCount()];
    	int i = 0;
		if (c.moveToFirst()) {
			do {
				unlocked[i++]=Boolean.parseBoolean(c.getString(COL_UNLOCKED));
			} while (c.moveToNext());
		}else{
			unlocked = null;
			close();
		}
    	if (c != null) {
    		c.close();
    		close();
    	}
    	return unlocked;
    }
    
    /**
     * id is zero-based and is matched against _id id + 1, so id 0 reads row 1; a missing row
     * yields false.
     */
    public boolean get(String table, int id){
    	open();
    	Cursor cursor = dBase.query(table,
                new String[] {
                    ID, UNLOCKED },
                ID+"=?" ,
                new String [] {String.valueOf(id + 1)},
                null, null, null, null);
    	boolean res = false;

        if (cursor.moveToFirst()) {
        	res =Boolean.parseBoolean(cursor.getString(COL_UNLOCKED));
        }
        cursor.close();
        close();
    	return res;
    }
    
    /**
     * Returns the one-based _id values of rows whose flag text equals "true", e.g. flags
     * true,false,true in rows 1 to 3 give {1, 3}; returns null when no row matches.
     */
    public int[] getSelected(String table) {
    	open();
    	String[] projection = {
    	    ID,
    	    UNLOCKED
    	};

    	String selection = UNLOCKED + "= ?";
    	String[] selectionArgs = { "true" };
    	
    	Cursor c = dBase.query(
    		    table,   // The table to query
    		    projection,             // The columns to return
    		    selection,              // The columns for the WHERE clause
    		    selectionArgs,          // The values for the WHERE clause
    		    null,                   // don't group the rows
    		    null,                   // don't filter by row groups
    		    null               // The sort order
    		    );
    	int[] selected = new int[c.getCount()];
    	int i = 0;
		if (c.moveToFirst()) {
			do {
				c.getString(COL_UNLOCKED);
				selected[i++]=Integer.parseInt(c.getString(COL_ID));
			} while (c.moveToNext());
		}else{
			selected = null;
		}
    	if (c != null) {
    		c.close();
    		close();
    	}
    	return selected;
    }
    
    /**
     * Writes one column without calling open(), so dBase must already be open; the logged row id
     * is -1 when the insert fails.
     */
    public void insert(String table, String where, String values){
    	 ContentValues cv = new ContentValues();
         cv.put(where, values);
         long row = dBase.insert(table, null, cv);
    	 Log.i("row=",Long.toString(row));
    }
    
    
    /**
     * RecNumber is zero-based like get's id; returns the number of rows changed, which is 0 when
     * _id RecNumber + 1 does not exist.
     */
    public int update(String table, int RecNumber, String values){
    	ContentValues cv = new ContentValues();
        cv.put(UNLOCKED, values);
        open();
        int res = dBase.update(table, cv, ID + " = ?",
                new String[] { String.valueOf(RecNumber+1) });
        close();
        return res;
    }
    
    /**
     * Appends amount rows, the first nTrue as "true" and the rest as "false" (nTrue 2, amount 4
     * gives true,true,false,false); ids continue after existing rows, and dBase must already be
     * open.
     */
    public void initTable(String table, int nTrue, int amount){
               
        for(int i = 0; i < amount; i++){
        	if(i < nTrue){
        		insert(table, UNLOCKED, "true");
        		continue;
        	}
        	insert(table, UNLOCKED, "false");
        }
    }
    
    public void updateTable(String table, boolean[] array){
        open();
        for(int i = 0; i< array.length; i++){
        	// array[i] is written to _id i + 1; indexes with no matching row update nothing, and
        	// no rows are created.
        	String where = ID + "=" + (i+1);
        	ContentValues cv = new ContentValues();
            cv.put(UNLOCKED, Boolean.toString(array[i]));
            dBase.update(table, cv, where, null);
        }
        close();
    }

}
