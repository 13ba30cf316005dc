/*
 * Converts rows of the dataparts table into DataPart objects. fromCursor reads the cursor's
 * current row, and ListFromromCursor walks forward with moveToNext, collecting every remaining
 * row. Both readers check the four text columns with isNull, so a part may lack a header,
 * subheader, image file or content, and the model then holds null for it.
 */
package com.briveno.pstofc.Database;

import android.database.Cursor;

import com.briveno.pstofc.models.DataPart;

import java.util.ArrayList;
import java.util.List;

public class DataPartDB {

    //Database Tabel
    public static final String DATABASE_TABLE = "dataparts";

    //Keyfields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DATAID = "dataid";
    public static final String KEY_HEADER = "header";
    public static final String KEY_SUBHEADER = "subheader";
    public static final String KEY_IMAGEFILE = "imagefile";
    public static final String KEY_CONTENT = "content";

    /**
     * Reads the current row only, so the caller must have positioned the cursor first.
     */
    public static DataPart fromCursor(Cursor c) {
        final long rowId = c.getLong(
                c.getColumnIndex(KEY_ROWID)
        );

        final long dataId = c.getLong(
                c.getColumnIndex(KEY_DATAID)
        );

        // isNull is checked first so that an SQL NULL reaches DataPart as a Java null rather than
        // as whatever getString returns; the two id columns get no such check.
        final String header = c.isNull(c.getColumnIndex(KEY_HEADER)) ? null : c.getString(
                c.getColumnIndex(KEY_HEADER)
        );

        final String subheader = c.isNull(c.getColumnIndex(KEY_SUBHEADER)) ? null : c.getString(
                c.getColumnIndex(KEY_SUBHEADER)
        );

        final String imageFile = c.isNull(c.getColumnIndex(KEY_IMAGEFILE)) ? null : c.getString(
                c.getColumnIndex(KEY_IMAGEFILE)
        );

        final String content = c.isNull(c.getColumnIndex(KEY_CONTENT)) ? null : c.getString(
                c.getColumnIndex(KEY_CONTENT)
        );

        return new DataPart(
                rowId,
                dataId,
                header,
                subheader,
                imageFile,
                content
        );
    }

    /**
     * Uses the same column mapping as fromCursor, applied to each row from the cursor's current
     * position onward. A fresh cursor gives all rows in query order, and an empty one gives an
     * empty list.
     */
    public static List<DataPart> ListFromromCursor(Cursor c) {
        final List<DataPart> list = new ArrayList<>();

        while (c.moveToNext()) {

            final long rowId = c.getLong(
                    c.getColumnIndex(KEY_ROWID)
            );

            final long dataId = c.getLong(
                    c.getColumnIndex(KEY_DATAID)
            );

            final String header = c.isNull(c.getColumnIndex(KEY_HEADER)) ? null : c.getString(
                    c.getColumnIndex(KEY_HEADER)
            );

            final String subheader = c.isNull(c.getColumnIndex(KEY_SUBHEADER)) ? null : c.getString(
                    c.getColumnIndex(KEY_SUBHEADER)
            );

            final String imageFile = c.isNull(c.getColumnIndex(KEY_IMAGEFILE)) ? null : c.getString(
                    c.getColumnIndex(KEY_IMAGEFILE)
            );

            final String content = c.isNull(c.getColumnIndex(KEY_CONTENT)) ? null : c.getString(
                    c.getColumnIndex(KEY_CONTENT)
            );

            list.add(new DataPart(
                            rowId,
                            dataId,
                            header,
                            subheader,
                            imageFile,
                            content
                    )
            );
        }
        return list;
    }



}
