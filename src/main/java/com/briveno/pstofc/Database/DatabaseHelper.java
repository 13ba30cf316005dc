/*
 * Builds the app's SQLite schema through SQLiteOpenHelper. The first time the database file is
 * opened, onCreate creates five tables, taking every table and column name from the constants of
 * CategoryDB, DataDB, DataPartDB, QuestionDB and ResultsDB. Links between tables, such as a parent
 * category, a data item or a category, are plain INTEGER id columns with no foreign keys, so the
 * schema never checks that the referenced row exists.
 */
package com.briveno.pstofc.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the one database behind DataProvider and creates the tables that the *DB classes name.
 * No rows are seeded here; the content is put in by the app.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pstofc.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database instead of
     * onCreate, so a table change made only in onCreate reaches newly created database files
     * alone.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // A null cursor factory gives the default cursors; the file is not opened here but on the
        // first getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flags such as locked and bookmarked are INTEGER columns. Each id is an AUTOINCREMENT
        // key, so the id of a deleted row is never handed out again.
        db.execSQL("CREATE TABLE " + CategoryDB.DATABASE_TABLE + " ("
                + CategoryDB.KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CategoryDB.KEY_CATEGORY_NAME + " TEXT, "
                + CategoryDB.KEY_PARENTCATEGORY + " INTEGER, "
                + CategoryDB.KEY_CATEGORYTYPEID + " INTEGER, "
                + CategoryDB.KEY_ISLOCKED + " INTEGER, "
                + CategoryDB.KEY_LEVEL + " INTEGER)");

        db.execSQL("CREATE TABLE " + DataDB.DATABASE_TABLE + " ("
                + DataDB.KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DataDB.KEY_CATEGORYID + " INTEGER, "
                + DataDB.KEY_TITLE + " TEXT, "
                + DataDB.KEY_ISBOOKMARKED + " INTEGER)");

        db.execSQL("CREATE TABLE " + DataPartDB.DATABASE_TABLE + " ("
                + DataPartDB.KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DataPartDB.KEY_DATAID + " INTEGER, "
                + DataPartDB.KEY_HEADER + " TEXT, "
                + DataPartDB.KEY_SUBHEADER + " TEXT, "
                + DataPartDB.KEY_IMAGEFILE + " TEXT, "
                + DataPartDB.KEY_CONTENT + " TEXT)");

        db.execSQL("CREATE TABLE " + QuestionDB.DATABASE_TABLE + " ("
                + QuestionDB.KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + QuestionDB.KEY_CATEGORYID + " INTEGER, "
                + QuestionDB.KEY_QUESTION + " TEXT, "
                + QuestionDB.KEY_OPTIONA + " TEXT, "
                + QuestionDB.KEY_OPTIONB + " TEXT, "
                + QuestionDB.KEY_OPTIONC + " TEXT, "
                + QuestionDB.KEY_OPTIOND + " TEXT, "
                + QuestionDB.KEY_ANSWER + " TEXT, "
                + QuestionDB.KEY_EXPLANATION + " TEXT, "
                + QuestionDB.KEY_IMAGEFILE + " TEXT, "
                + QuestionDB.KEY_ISBOOKMARKED + " INTEGER, "
                + QuestionDB.KEY_LEVEL + " INTEGER)");

        db.execSQL("CREATE TABLE " + ResultsDB.DATABASE_TABLE + " ("
                + ResultsDB.KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ResultsDB.KEY_EXAM + " TEXT, "
                + ResultsDB.KEY_DATETIME + " INTEGER, "
                + ResultsDB.KEY_SCORE + " INTEGER, "
                + ResultsDB.KEY_MAXSCORE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version; there is nothing to upgrade from.
    }
}
