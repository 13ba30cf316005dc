/*
 * Exposes the app's SQLite tables through content URIs. A static UriMatcher turns each URI into a
 * code, and query, insert and update switch on that code to pick a table name from the matching DB
 * class. query reads through a SQLiteQueryBuilder and registers the cursor for change notification
 * on the request URI. update writes one row chosen by the numeric last path segment, and insert
 * writes only to the results table. Writes call notifyChange so that cursors opened by query
 * reload, and every call shares the DatabaseHelper created in onCreate.
 */
package com.briveno.pstofc.ContentProviders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.briveno.pstofc.Database.CategoryDB;
import com.briveno.pstofc.Database.DataDB;
import com.briveno.pstofc.Database.DataPartDB;
import com.briveno.pstofc.Database.DatabaseHelper;
import com.briveno.pstofc.Database.QuestionDB;
import com.briveno.pstofc.Database.ResultsDB;

public class DataProvider extends ContentProvider{

    /**
     * Every public CONTENT_URI below is built from this authority, and the matcher registers its
     * paths under it, so the two must stay identical.
     */
    private static final String AUTHORITY = "com.briveno.pstofc.ContentProviders.DataProvider";

    private static final String PATH_CATEGORY = "categories";
    public static final Uri CONTENT_URI_CATEGORY = Uri.parse("content://" + AUTHORITY + "/" + PATH_CATEGORY);

    private static final String PATH_SUBCATEGORY = "subcategories";
    public static final Uri CONTENT_URI_SUBCATEGORY = Uri.parse("content://" + AUTHORITY + "/" + PATH_SUBCATEGORY);

    private static final String PATH_DATA = "data";
    public static final Uri CONTENT_URI_DATA = Uri.parse("content://" + AUTHORITY + "/" +  PATH_DATA);

    private static final String PATH_DATAPART = "dataparts";
    public static final Uri CONTENT_URI_DATAPART = Uri.parse("content://" + AUTHORITY + "/" +  PATH_DATAPART);

    private static final String PATH_QUESTIONS = "questions";
    public static final Uri CONTENT_URI_QUESTIONS = Uri.parse("content://" + AUTHORITY + "/" +  PATH_QUESTIONS);

    private static final String PATH_RESULTS = "results";
    public static final Uri CONTENT_URI_RESULTS = Uri.parse("content://" + AUTHORITY + "/" +  PATH_RESULTS);

    /**
     * These are the match codes returned by sURIMatcher, and the switches in query and update
     * branch on them.
     */
    private static final int CATEGORIES = 1;
    private static final int SUBCATEGORIES = 2;
    private static final int DATA = 3;
    private static final int DATAID = 4;
    private static final int DATAPART = 5;
    private static final int QUESTIONS = 6;
    private static final int QUESTIONID = 7;
    private static final int RESULTS = 8;

    /**
     * An unregistered URI matches UriMatcher.NO_MATCH, which no case handles, so query and update
     * throw IllegalArgumentException for it.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, PATH_CATEGORY, CATEGORIES);
        // A numeric id after categories maps to the same code as the bare path, so query treats
        // categories/5 like categories, while update reads the 5 as the row id.
        sURIMatcher.addURI(AUTHORITY, PATH_CATEGORY + "/#", CATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_SUBCATEGORY, SUBCATEGORIES);
        sURIMatcher.addURI(AUTHORITY, PATH_DATA, DATA);
        sURIMatcher.addURI(AUTHORITY, PATH_DATAPART, DATAPART);
        // The '#' wildcard matches only digits, so data/12 yields DATAID with last segment 12, and
        // data/abc matches nothing.
        sURIMatcher.addURI(AUTHORITY, PATH_DATA + "/#", DATAID);
        sURIMatcher.addURI(AUTHORITY, PATH_QUESTIONS, QUESTIONS);
        sURIMatcher.addURI(AUTHORITY, PATH_QUESTIONS + "/#", QUESTIONID);
        sURIMatcher.addURI(AUTHORITY, PATH_RESULTS, RESULTS);
    }

    /**
     * This helper is created in onCreate and shared by every query and write, and
     * getWritableDatabase is called again on each request.
     */
    private DatabaseHelper database;


    @Override
    public boolean onCreate() {
        database = new DatabaseHelper(getContext());
        // The database is opened on the first query or write.
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // This is only a starting table: each case below sets it again, and unmatched URIs throw
        // before it is used.
        queryBuilder.setTables(CategoryDB.DATABASE_TABLE);

        // Only collection codes and the category form are listed here, so DATAID and QUESTIONID
        // URIs reach the default branch and throw in query, although update accepts them.
        switch (sURIMatcher.match(uri)) {
            case CATEGORIES:
                queryBuilder.setTables(CategoryDB.DATABASE_TABLE);
                break;
            // Subcategories have no table of their own; they are rows of the categories table,
            // told apart only by the caller's selection.
            case SUBCATEGORIES:
                queryBuilder.setTables(CategoryDB.DATABASE_TABLE);
                break;
            case QUESTIONS:
                queryBuilder.setTables(QuestionDB.DATABASE_TABLE);
                break;
            case RESULTS:
                queryBuilder.setTables(ResultsDB.DATABASE_TABLE);
                break;
            case DATA:
                queryBuilder.setTables(DataDB.DATABASE_TABLE);
                break;
            case DATAPART:
                queryBuilder.setTables(DataPartDB.DATABASE_TABLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " +uri);
        }

        // groupBy and having are null, and selection and selectionArgs pass through unchanged, so
        // callers filter with ? placeholders.
        Cursor c = queryBuilder.query(
                database.getWritableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );

        // Ties the cursor to the request URI, so a later notifyChange on that URI from insert or
        // update tells its observers to requery.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase db = database.getWritableDatabase();

        // Only RESULTS writes a row; any other URI passes through with no write.
        switch (uriType) {
            case RESULTS:
                Log.d("INSERTING DATA", ">>>>>");
                // The row id is the null-column hack column, so an empty ContentValues still
                // inserts a row.
                db.insert(ResultsDB.DATABASE_TABLE, ResultsDB.KEY_ROWID, contentValues);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase db = database.getWritableDatabase();

        // Stays 0 when the switch writes nothing, and this is the count the caller gets back.
        int rowsUpdated = 0;
        String lastPathSegment;

        switch (uriType) {
            case CATEGORIES:
                lastPathSegment = uri.getLastPathSegment();
                Log.d("change locked category", lastPathSegment);
                // The row is chosen only by the URI's id; a non-empty selection skips the write
                // and leaves rowsUpdated at 0. For categories/7 the statement is _id=? with the
                // argument 7.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update(
                            CategoryDB.DATABASE_TABLE,
                            contentValues,
                            CategoryDB.KEY_ROWID + "=?",
                            new String[]{lastPathSegment}
                    );
                }
                // Subcategory cursors read the same categories table but are registered on the
                // subcategories URI, so they need this extra notice; the notifyChange after the
                // switch covers the request URI itself.
                getContext().getContentResolver().notifyChange(CONTENT_URI_SUBCATEGORY, null);
                break;

            // QUESTIONID and DATAID follow the same pattern: the numeric last segment becomes the
            // _id argument, and the update runs only when the selection is empty.
            case QUESTIONID:
                lastPathSegment = uri.getLastPathSegment();
                Log.d("UPDATINGQUESTION", lastPathSegment);
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update(
                            QuestionDB.DATABASE_TABLE,
                            contentValues,
                            QuestionDB.KEY_ROWID + "=?",
                            new String[]{lastPathSegment}
                    );
                }
                break;

            case DATAID:
                lastPathSegment = uri.getLastPathSegment();
                Log.d("UPDATINGDATA", lastPathSegment);
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update(
                            DataDB.DATABASE_TABLE,
                            contentValues,
                            DataDB.KEY_ROWID + "=?",
                            new String[]{lastPathSegment}
                    );
                }
                break;

            // Bare collection URIs such as questions, data or results have no update path and
            // throw here.
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }
}
