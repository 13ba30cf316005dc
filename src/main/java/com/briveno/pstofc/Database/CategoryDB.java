/*
 * Maps rows of the categories table to Category objects. The constants give the table and column
 * names used by the content provider and by queries, and the two readers look up each column by
 * name. fromCursor reads whatever row the cursor currently sits on, while listFromCursor walks
 * forward with moveToNext and builds one Category per row.
 */
package com.briveno.pstofc.Database;

import android.database.Cursor;

import com.briveno.pstofc.models.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDB {

    //Database table
    public static final String DATABASE_TABLE = "categories";

    //Keyfields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_CATEGORY_NAME = "categoryname";
    public static final String KEY_PARENTCATEGORY = "parentcategoryid";
    public static final String KEY_CATEGORYTYPEID = "categorytypeid";
    public static final String KEY_ISLOCKED = "islocked";
    public static final String KEY_LEVEL = "level";


    /**
     * Reads the current row without moving the cursor, so the caller must have positioned it on a
     * row first. Columns are found by name, so their order in the projection does not matter.
     */
    public static Category fromCursor(Cursor c) {

        final long rowId = c.getLong(
                c.getColumnIndex(CategoryDB.KEY_ROWID)
        );

        final String categoryName = c.getString(
                c.getColumnIndex(CategoryDB.KEY_CATEGORY_NAME)
        );

        final long parentCategoryId = c.getLong(
                c.getColumnIndex(CategoryDB.KEY_PARENTCATEGORY)
        );

        final long categoryTypeId = c.getLong(
                c.getColumnIndex(CategoryDB.KEY_CATEGORYTYPEID)
        );

        // Only the stored value 1 counts as locked; 0, 2 or any other number gives false.
        final boolean isLocked = (c.getInt(
                c.getColumnIndex(CategoryDB.KEY_ISLOCKED))
                ==
                1
        );

        final int level = c.getInt(
                c.getColumnIndex(CategoryDB.KEY_LEVEL)
        );

        return new Category(rowId, categoryName, parentCategoryId,
                categoryTypeId, isLocked, level);
    }


    /**
     * Advances from the cursor's current position, so a fresh cursor yields every row and an empty
     * cursor yields an empty list. On a cursor already moved, rows up to and including the current
     * one are skipped, and the cursor ends past the last row.
     */
    public static List<Category> listFromCursor(Cursor c) {

        final List<Category> list = new ArrayList<>();

        while (c.moveToNext()) {

            final long rowId = c.getLong(
                    c.getColumnIndex(CategoryDB.KEY_ROWID)
            );

            final String categoryName = c.getString(
                    c.getColumnIndex(CategoryDB.KEY_CATEGORY_NAME)
            );

            final long parentCategoryId = c.getLong(
                    c.getColumnIndex(CategoryDB.KEY_PARENTCATEGORY)
            );

            final long categoryTypeId = c.getLong(
                    c.getColumnIndex(CategoryDB.KEY_CATEGORYTYPEID)
            );

            final boolean isLocked = (c.getInt(
                    c.getColumnIndex(CategoryDB.KEY_ISLOCKED))
                    ==
                    1
            );

            final int level = c.getInt(
                    c.getColumnIndex(CategoryDB.KEY_LEVEL)
            );

            final Category currentCategory = new Category(rowId, categoryName, parentCategoryId,
                    categoryTypeId, isLocked, level);

            list.add(
                    currentCategory
            );
        }

        return list;
    }
}
