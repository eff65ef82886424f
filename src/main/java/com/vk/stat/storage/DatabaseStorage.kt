/*
 * Helpers for SQLiteDatabase and Cursor: drop the user tables inside a transaction, list table
 * names from sqlite_master, and read typed column values by column name. Each drop runs through
 * runInTransaction, which commits only when its action returns normally.
 */
package com.vk.stat.storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Wraps dropUserTables in an outer transaction, so its inner transaction is nested and the drops
 * commit only when this outer transaction ends successfully.
 */
internal fun SQLiteDatabase.dropAllTables() {
    runInTransaction {
        it.dropUserTables()
    }
}

/**
 * Leaves the android_metadata and sqlite_sequence tables in place and drops every other table
 * listed.
 */
internal fun SQLiteDatabase.dropUserTables() {
    runInTransaction { db ->
        db.getTableNames()
            .filter { it != "android_metadata" && it != "sqlite_sequence" }
            .forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
    }
}

/**
 * If action throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls back
 * and the exception propagates to the caller.
 */
internal fun <R> SQLiteDatabase.runInTransaction(action: (SQLiteDatabase) -> R): R {
    beginTransactionNonExclusive()
    try {
        val result = action(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}

internal fun SQLiteDatabase.getTableNames(): List<String> {
    // A null cursor yields an empty list; use closes the cursor even if reading fails.
    return rawQuery("SELECT name FROM sqlite_master WHERE type='table'")?.use { cursor ->
        val schemeVersions = ArrayList<String>(cursor.count)
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                schemeVersions.add(cursor.getString(0))
                cursor.moveToNext()
            }
        }
        schemeVersions
    } ?: ArrayList()
}

internal fun Cursor.getIntByColumn(column: String): Int {
    // getColumnIndexOrThrow throws when the column is absent from the result.
    return getInt(getColumnIndexOrThrow(column))
}

internal fun Cursor.getLongByColumn(column: String): Long {
    return getLong(getColumnIndexOrThrow(column))
}

internal fun Cursor.getStringByColumn(column: String): String {
    return getString(getColumnIndexOrThrow(column))
}

internal fun SQLiteDatabase.rawQuery(sql: String) = rawQuery(sql, null)
