/*
 * Converts rows of the questions table into Question objects, with the key constants naming the
 * columns each reader fetches by name. A row carries the question text, four option columns, an
 * answer, an explanation, an optional image file, a bookmark flag and a level. FromCursor reads
 * the current row alone, while ListFromCursor walks the cursor and numbers each Question by its
 * place in the returned list. Both readers pass null as the last constructor argument.
 */
package com.briveno.pstofc.Database;

import android.database.Cursor;

import com.briveno.pstofc.models.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionDB {

    //Database Tabel
    public static final String DATABASE_TABLE = "questions";

    //Keyfields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CATEGORYID = "categoryid";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_OPTIONA= "optionA";
    public static final String KEY_OPTIONB = "optionB";
    public static final String KEY_OPTIONC = "optionC";
    public static final String KEY_OPTIOND = "optionD";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_EXPLANATION = "explanation";
    public static final String KEY_IMAGEFILE = "imagefile";
    public static final String KEY_ISBOOKMARKED = "isbookmarked";
    public static final String KEY_LEVEL = "level";


    /**
     * Reads the cursor's current row without moving it, so the caller must have positioned it
     * first.
     */
    public static Question FromCursor (Cursor c ){

        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        final long categoryId = c.getLong(
                c.getColumnIndex(KEY_CATEGORYID)
        );

        // Every text column, from the question through the image file, is null-checked so that a
        // missing value stays null in the model.
        final String questionString = c.isNull(c.getColumnIndex(KEY_QUESTION)) ? null : c.getString(
                c.getColumnIndex(KEY_QUESTION)
        );

        final String optionA = c.isNull(c.getColumnIndex(KEY_OPTIONA)) ? null : c.getString(
                c.getColumnIndex(KEY_OPTIONA)
        );

        final String optionB = c.isNull(c.getColumnIndex(KEY_OPTIONB)) ? null : c.getString(
                c.getColumnIndex(KEY_OPTIONB)
        );

        final String optionC = c.isNull(c.getColumnIndex(KEY_OPTIONC)) ? null : c.getString(
                c.getColumnIndex(KEY_OPTIONC)
        );

        final String optionD = c.isNull(c.getColumnIndex(KEY_OPTIOND)) ? null : c.getString(
                c.getColumnIndex(KEY_OPTIOND)
        );

        final String answer = c.isNull(c.getColumnIndex(KEY_ANSWER)) ? null : c.getString(
                c.getColumnIndex(KEY_ANSWER)
        );

        final String explanation = c.isNull(c.getColumnIndex(KEY_EXPLANATION)) ? null : c.getString(
                c.getColumnIndex(KEY_EXPLANATION)
        );

        final String imageFile = c.isNull(c.getColumnIndex(KEY_IMAGEFILE)) ? null : c.getString(
                c.getColumnIndex(KEY_IMAGEFILE)
        );

        // Bookmarked only when the stored value is exactly 1.
        final boolean isBookmarked = (c.getInt(
                c.getColumnIndex(KEY_ISBOOKMARKED))
                ==
                1
        );

        final int level = c.getInt(
                c.getColumnIndex(KEY_LEVEL)
        );

        // ListFromCursor fills this first argument with the list position, while a single-row read
        // passes -1 there.
        return new Question(
                -1,
                rowId,
                categoryId,
                questionString,
                optionA,
                optionB,
                optionC,
                optionD,
                answer,
                explanation,
                imageFile,
                isBookmarked,
                level,
                null
        );
    }

    /**
     * Starts from the cursor's current position, so a fresh cursor gives every row and an empty
     * cursor gives an empty list.
     */
    public static List<Question> ListFromCursor(Cursor c) {
        final List<Question> list = new ArrayList<>();

        // This index is passed as the first Question argument. It rises by one only after each
        // add, so it equals the Question's position in the list: three rows give 0, 1 and 2.
        int counter = 0;

        while (c.moveToNext()) {
            final long rowId = c.getLong(
                    c.getColumnIndex(KEY_ROWID)
            );

            final long categoryId = c.getLong(
                    c.getColumnIndex(KEY_CATEGORYID)
            );

            final String questionString = c.isNull(c.getColumnIndex(KEY_QUESTION)) ? null : c.getString(
                    c.getColumnIndex(KEY_QUESTION)
            );

            final String optionA = c.isNull(c.getColumnIndex(KEY_OPTIONA)) ? null : c.getString(
                    c.getColumnIndex(KEY_OPTIONA)
            );

            final String optionB = c.isNull(c.getColumnIndex(KEY_OPTIONB)) ? null : c.getString(
                    c.getColumnIndex(KEY_OPTIONB)
            );

            final String optionC = c.isNull(c.getColumnIndex(KEY_OPTIONC)) ? null : c.getString(
                    c.getColumnIndex(KEY_OPTIONC)
            );

            final String optionD = c.isNull(c.getColumnIndex(KEY_OPTIOND)) ? null : c.getString(
                    c.getColumnIndex(KEY_OPTIOND)
            );

            final String answer = c.isNull(c.getColumnIndex(KEY_ANSWER)) ? null : c.getString(
                    c.getColumnIndex(KEY_ANSWER)
            );

            final String explanation = c.isNull(c.getColumnIndex(KEY_EXPLANATION)) ? null : c.getString(
                    c.getColumnIndex(KEY_EXPLANATION)
            );

            final String imageFile = c.isNull(c.getColumnIndex(KEY_IMAGEFILE)) ? null : c.getString(
                    c.getColumnIndex(KEY_IMAGEFILE)
            );

            final boolean isBookmarked = (c.getInt(
                    c.getColumnIndex(KEY_ISBOOKMARKED))
                    ==
                    1
            );

            final int level = c.getInt(
                    c.getColumnIndex(KEY_LEVEL)
            );

            final Question currentQuestion = new Question(
                    counter,
                    rowId,
                    categoryId,
                    questionString,
                    optionA,
                    optionB,
                    optionC,
                    optionD,
                    answer,
                    explanation,
                    imageFile,
                    isBookmarked,
                    level,
                    null
            );

            list.add(
                    currentQuestion
            );
            counter++;
        }

        return list;
    }
}
