/*
 * Converts rows of the data table into Data objects through three readers that differ only in how
 * they position the cursor. fromCursor(c) reads the current row, oneFromCursor first moves to the
 * first row, and fromCursor(c, position) moves to the given index. Each one leaves the cursor
 * where it placed it.
 */
package com.briveno.pstofc.Database;

import android.database.Cursor;

import com.briveno.pstofc.models.Data;

public class DataDB {

    //Database tabel
    public static final String DATABASE_TABLE = "data";

    //Keyfields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CATEGORYID = "categoryid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ISBOOKMARKED = "isbookmarked";

    public static Data fromCursor(Cursor c) {

        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        final long categoryId = c.getLong(
                c.getColumnIndex(KEY_CATEGORYID)
        );

        final String title = c.getString(
                c.getColumnIndex(KEY_TITLE)
        );

        // isbookmarked is true only for the stored value 1.
        final boolean isBookmarked = c.getInt(
                c.getColumnIndex(KEY_ISBOOKMARKED)
        ) == 1;


        return new Data(
                rowId,
                categoryId,
                title,
                isBookmarked
        );
    }

    /**
     * Rewinds to the first row before reading, so the result is the same whatever position the
     * cursor had.
     */
    public static Data oneFromCursor(Cursor c){
        c.moveToFirst();
        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        final long categoryId = c.getLong(
                c.getColumnIndex(KEY_CATEGORYID)
        );

        final String title = c.getString(
                c.getColumnIndex(KEY_TITLE)
        );

        final boolean isBookmarked = c.getInt(
                c.getColumnIndex(KEY_ISBOOKMARKED)
        ) == 1;


        return new Data(
                rowId,
                categoryId,
                title,
                isBookmarked
        );
    }

    /**
     * Reads by index: position 3 moves to the fourth row and reads it. The cursor stays there
     * afterwards, so a later moveToNext continues from the fifth row.
     */
    public static Data fromCursor(Cursor c, int position) {

        c.moveToPosition(position);

        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        final long categoryId = c.getLong(
                c.getColumnIndex(KEY_CATEGORYID)
        );

        final String title = c.getString(
                c.getColumnIndex(KEY_TITLE)
        );

        final boolean isBookmarked = c.getInt(
                c.getColumnIndex(KEY_ISBOOKMARKED)
        ) == 1;


        return new Data(
                rowId,
                categoryId,
                title,
                isBookmarked
        );
    }
}
