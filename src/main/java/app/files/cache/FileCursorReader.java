/*
 * Turns file-cache Cursor rows into CacheKey objects. readAll walks the cursor from its first row
 * and hands each row to readFile, which fills every CacheKey field through the typed getters. Each
 * getter looks up its column by name and returns a default when the cursor lacks that column, so a
 * narrower projection still yields a CacheKey. The cursor is moved but never closed here.
 */
package app.files.cache;

import android.database.Cursor;

import app.files.cache.key.CacheKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileCursorReader {
    public boolean getBoolean(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return false;
        }
        // Only a stored 1 reads as true; 0 or 2 both give false.
        return cursor.getInt(index) == 1;
    }

    public Date getDate(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return null;
        }
        // The stored long is treated as milliseconds since the epoch, as java.util.Date expects.
        return new Date(cursor.getLong(index));
    }

    public CacheKey readFile(Cursor cursor) {
        CacheKey cacheKey = new CacheKey();
        cacheKey.setId(getLong(cursor, "_id", null));
        cacheKey.setName(getString(cursor, "name"));
        cacheKey.setSha1Hex(getString(cursor, "sha1_hex"));
        // When their columns are absent, size and progress default to 0, _id defaults to null, and
        // state defaults to 1.
        Long certainValue = 0L;
        cacheKey.setSize(getLong(cursor, "size", certainValue));
        cacheKey.setProgress(getLong(cursor, "progress", certainValue));
        cacheKey.setDownloadDate(getDate(cursor, "download_date"));
        cacheKey.setReadDate(getDate(cursor, "read_date"));
        cacheKey.setState(getInteger(cursor, "state", 1));
        cacheKey.setOfflineAccess(getBoolean(cursor, "offline_access"));
        cacheKey.setExternalFile(getBoolean(cursor, "external_file"));
        cacheKey.setOwner(getString(cursor, "owner"));
        cacheKey.setTransactionId(getString(cursor, "transaction_id"));
        return cacheKey;
    }

    public List<CacheKey> readAll(Cursor cursor) {
        // An empty cursor yields an empty list. Otherwise the list is presized to getCount, and
        // the do-while loop reads the current row before advancing.
        if (!cursor.moveToFirst()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList(cursor.getCount());
        do {
            arrayList.add(readFile(cursor));
        } while (cursor.moveToNext());
        return arrayList;
    }

    public Integer getInteger(Cursor cursor, String columnName, Integer defaultValue) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return defaultValue;
        }
        return Integer.valueOf(cursor.getInt(index));
    }

    public Long getLong(Cursor cursor, String columnName, Long defaultValue) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return defaultValue;
        }
        return Long.valueOf(cursor.getLong(index));
    }

    public String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return null;
        }
        return cursor.getString(index);
    }
}
