package ru.pelraro.cloud.ui.recyclebin;

import android.database.Cursor;

/**
 * Row counts of a list cursor.
 */
public final class CursorCounter {
    private CursorCounter() {
    }

    /** The cursor's size: the number of its rows. */
    public static long getTotalSize(Cursor cursor) {
        return cursor.getCount();
    }

    /** The number of the cursor's rows. */
    public static int getCount(Cursor cursor) {
        return cursor.getCount();
    }
}
