package ru.pelraro.cloud.utils;

import android.database.Cursor;

/** Closes cursors that may be null or already closed. */
public final class CursorUtils {

    private CursorUtils() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeSafely(Cursor cursor) {
        try {
            close(cursor);
        } catch (RuntimeException ignored) {
        }
    }
}
