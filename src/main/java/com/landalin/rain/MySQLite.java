/*
 * Stores two SQLite tables, one for backgrounds and one for branches, whose rows hold an unlocked
 * flag as the text "true" or "false". A row's _id is its list index plus one. onCreate seeds the
 * tables using the counts given to the constructor. Most read and update helpers open the
 * database, run one query and close it again. getAllRecords and insert instead need open() to have
 * been called first.
 */
package com.landalin.rain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class MySQLite extends SQLiteOpenHelper implements BaseColumns {

    /**
     * Used only when onCreate seeds the tables, on first creation or after onUpgrade; later counts
     * add no rows.
     */
    int backCount, branchCount;

    public static final String TABLE_BACK = "table_back";
    public static final String ID = "_id";
    public static final String UNLOCKED = "unlocked";

    /**
     * Column positions in the (_id, unlocked) order of both the table definition and the
     * projections used below.
     */
    public static final int COL_ID = 0;
    public static final int COL_UNLOCKED = 1;

    public static final String TABLE_BRANCH = "table_branch";

    private static final String DATABASE_NAME = "base.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_TABLE_BACK = "create table " +
            TABLE_BACK + "( " +
            ID + " integer primary key autoincrement, " +
            UNLOCKED + " TEXT);";

    private static final String CREATE_TABLE_BRANCH = "create table " +
            TABLE_BRANCH + "( " +
            ID + " integer primary key autoincrement, " +
            UNLOCKED + " TEXT);";
    /**
     * Connection set by open and clear; most methods reopen and close it around their own work.
     */
    SQLiteDatabase dBase;

    public MySQLite(Context ctx, int back, int branch) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        backCount = back;
        branchCount = branch;
    }

    public void open() throws SQLException {
        dBase = getWritableDatabase();
    }

    @Override
    public void close() {
        if (dBase != null) {
            dBase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_BACK);
        db.execSQL(CREATE_TABLE_BRANCH);

        // One ContentValues is reused; put overwrites UNLOCKED each round, and _id autoincrements
        // from 1. With backCount 6, _id 1 to 4 are "true" and 5 to 6 are "false".
        ContentValues cv = new ContentValues();

        for (int i = 0; i < backCount; i++) {
            if (i < 4) {
                cv.put(UNLOCKED, "true");
                db.insert(TABLE_BACK, null, cv);
            } else {
                cv.put(UNLOCKED, "false");
                db.insert(TABLE_BACK, null, cv);
            }
        }

        for (int i = 0; i < branchCount; i++) {
            if (i < 3) {
                cv.put(UNLOCKED, "true");
                db.insert(TABLE_BRANCH, null, cv);
            } else {
                cv.put(UNLOCKED, "false");
                db.insert(TABLE_BRANCH, null, cv);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables and reseeds them, so all unlock changes are lost.
        Log.w(MySQLite.class.getName(), "Upgrading database from version " + oldVersion + " to " +
                newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BACK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRANCH);
        onCreate(db);
    }

    /**
     * Requires open() first, since it uses dBase directly.
     */
    public Cursor getAllRecords(String table) {
        return dBase.query(table, null, null, null, null, null, null);
    }

    /**
     * Deletes every row but keeps the table, so getAll then returns null and get returns false.
     */
    public void clear(String table) {
        dBase = getReadableDatabase();
        dBase.delete(table, null, null);
        dBase.close();
    }

    /**
     * Returns the flags in cursor order, one per row, or null when the table has no rows.
     */
    public boolean[] getAll(String table) {
        open();
        Cursor c = getAllRecords(table);
        boolean[] buf = new boolean[c.getCount()];
        int i = 0;
        if (c.moveToFirst()) {
            do {
                // parseBoolean gives true only for "true" in any letter case; any other text reads
                // as false.
                buf[i] = Boolean.parseBoolean(c.getString(COL_UNLOCKED));
                i++;
            } while (c.moveToNext());
        } else {
            buf = null;
            close();
        }
        if (c != null) {
            c.close();
            close();
        }
        return buf;
    }

    /**
     * id is zero-based: id 0 looks up _id 1. A missing row gives false.
     */
    public boolean get(String table, int id) {
        open();
        boolean unlocked = false;
        Cursor cur = dBase.query(table, new String[]{ID, UNLOCKED}, "_id=?",
                new String[]{String.valueOf(id + 1)}, null, null, null, null);

        if (cur.moveToFirst()) {
            unlocked = Boolean.parseBoolean(cur.getString(COL_UNLOCKED));
        }
        cur.close();
        close();
        return unlocked;
    }

    /**
     * Returns the _id values of the unlocked rows, which are one-based, or null if none are
     * unlocked; the seeded background table gives 1, 2, 3 and 4.
     */
    public int[] getSelected(String table) {
        open();
        String[] projection = {ID, UNLOCKED};
        String selection = UNLOCKED + "= ?";
        String[] selectionArgs = {"true"};
        Cursor c = dBase.query(table, projection, selection, selectionArgs, null, null, null);

        int count = c.getCount();
        int[] selectedRecordsId = new int[count];
        int i = 0;
        if (c.moveToFirst()) {
            do {
                selectedRecordsId[i] = Integer.parseInt(c.getString(COL_ID));
                i++;
            } while (c.moveToNext());
        } else {
            selectedRecordsId = null;
        }
        if (c != null) {
            c.close();
            close();
        }
        return selectedRecordsId;
    }

    /**
     * Requires open() first; SQLite returns row id -1 when the insert fails.
     */
    public void insert(String table, String columnName, String value) {
        ContentValues cv = new ContentValues();
        cv.put(columnName, value);
        long rowID = dBase.insert(table, null, cv);
        Log.i("row=", Long.toString(rowID));
    }

    /**
     * Returns the number of rows changed, which is 0 when id + 1 matches no row.
     */
    public int update(String table, int id, String val) {
        int count;
        ContentValues cv = new ContentValues();
        cv.put(UNLOCKED, val);
        open();
        count = dBase.update(table, cv, "_id = ?",
                new String[]{String.valueOf(id + 1)});
        close();
        return count;
    }

    /**
     * Writes unlocked[i] to _id i + 1; rows past the array's length keep their value.
     */
    public void updateTable(String table, boolean[] unlocked) {
        open();
        for (int i = 0; i < unlocked.length; i++) {
            String q = ID + "=" + (i + 1);
            ContentValues cv = new ContentValues();
            cv.put(UNLOCKED, Boolean.toString(unlocked[i]));
            dBase.update(table, cv, q, null);
        }
        close();
    }

    /**
     * Appends rows through insert, so dBase must be open; new ids continue after any existing
     * rows.
     */
    public void initTable(String table, int unlocked, int count) {
        for (int i = 0; i < count; i++) {
            if (i < unlocked) {
                insert(table, MySQLite.UNLOCKED, "true");
            } else {
                insert(table, MySQLite.UNLOCKED, "false");
            }
        }
    }
}
