/*
 * Memoizes Cursor.getColumnIndex by column name, caching a missing column's -1 too; call clear()
 * before using it with a cursor whose columns differ.
 */
package ru.pelraro.cloud.models.treedb;

import android.database.Cursor;

import androidx.collection.ArrayMap;

public class ColumnIndexCache {
    private ArrayMap<String, Integer> columnIndexCache = new ArrayMap<>();

    public void clear() {
        columnIndexCache.clear();
    }
    public int getColumnIndex(Cursor cursor, String columnName) {
        if (!columnIndexCache.containsKey(columnName)) {
            columnIndexCache.put(columnName, cursor.getColumnIndex(columnName));
        }
        return columnIndexCache.get(columnName);
    }
}
