package ru.pelraro.cloud.imageviewer;

import android.database.Cursor;
import android.database.MatrixCursor;

/**
 * Copies every row and column of a cursor into memory, so the copy stays readable after the source
 * cursor is closed or replaced.
 */
public final class CursorCopier {

    private CursorCopier() {
    }

    public static Cursor copy(Cursor source) {
        String[] columns = source.getColumnNames();
        MatrixCursor copy = new MatrixCursor(columns, source.getCount());
        if (source.moveToFirst()) {
            do {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (source.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            // The lmdb cursors serve each integer column through getLong or getInt
                            // only, the other throwing, so getInt is tried when getLong fails; a
                            // column the row can't serve (a file's folder type) stays null.
                            try {
                                row[i] = source.getLong(i);
                            } catch (Exception e) {
                                try {
                                    row[i] = source.getInt(i);
                                } catch (Exception notServed) {
                                    row[i] = null;
                                }
                            }
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row[i] = source.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row[i] = source.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row[i] = source.getBlob(i);
                            break;
                        default:
                            row[i] = null;
                    }
                }
                copy.addRow(row);
            } while (source.moveToNext());
        }
        return copy;
    }
}
