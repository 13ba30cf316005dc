/*
 * Converts rows of the results table into Result objects holding an exam name, a datetime stored
 * as a long, a score and a maximum score. FromCursor reads the cursor's current row, and
 * ListFromCursor collects every row after the cursor's position. DataProvider inserts into this
 * table, passing KEY_ROWID as the null-column hack.
 */
package com.briveno.pstofc.Database;

import android.database.Cursor;

import com.briveno.pstofc.models.Result;

import java.util.ArrayList;
import java.util.List;

public class ResultsDB {

    //Database Tabel
    public static final String DATABASE_TABLE = "results";

    //Keyfields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_EXAM = "exam";
    public static final String KEY_DATETIME  = "datetime";
    public static final String KEY_SCORE = "score";
    public static final String KEY_MAXSCORE = "maxscore";

    /**
     * Reads the current row without moving the cursor, so the caller must have positioned it.
     */
    public static Result FromCursor(Cursor c){
        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        // Only the exam name is null-checked; the numeric columns are read directly.
        final String examName = c.isNull(c.getColumnIndex(KEY_EXAM)) ? null : c.getString(
                c.getColumnIndex(KEY_EXAM)
        );

        final long dateTime = c.getLong(
                c.getColumnIndex(KEY_DATETIME)
        );

        final int score = c.getInt(
                c.getColumnIndex(KEY_SCORE)
        );

        final int maxScore = c.getInt(
                c.getColumnIndex(KEY_MAXSCORE)
        );

        return new Result(
                rowId,
                examName,
                dateTime,
                score,
                maxScore
        );
    }

    /**
     * Each moveToNext both advances the cursor and ends the loop when no row is left, so an empty
     * cursor yields an empty list and the cursor finishes past the last row.
     */
    public static List<Result> ListFromCursor(Cursor c){
        final List<Result> list = new ArrayList<>();

        while(c.moveToNext()){
            final long rowId = c.getLong(
                    c.getColumnIndex(KEY_ROWID)
            );

            final String examName = c.isNull(c.getColumnIndex(KEY_EXAM)) ? null : c.getString(
                    c.getColumnIndex(KEY_EXAM)
            );

            final long dateTime = c.getLong(
                    c.getColumnIndex(KEY_DATETIME)
            );

            final int score = c.getInt(
                    c.getColumnIndex(KEY_SCORE)
            );

            final int maxScore = c.getInt(
                    c.getColumnIndex(KEY_MAXSCORE)
            );

            final Result currentResult = new Result(
                    rowId,
                    examName,
                    dateTime,
                    score,
                    maxScore
            );

            list.add(
                    currentResult
            );
        }
        return list;
    }
}
