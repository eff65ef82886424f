/*
 * Implements LongPreferences over the private SharedPreferences file app_metric_tracker_prefs;
 * putLong commits through apply, which changes the in-memory value at once and writes to disk
 * asynchronously, then returns this object so writes can be chained.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

import android.content.Context
import android.content.SharedPreferences

internal class SharedLongPreferences(context: Context) : LongPreferences {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_metric_tracker_prefs", Context.MODE_PRIVATE)

    override fun getLong(
        key: String,
        defValue: Long
    ): Long = prefs.getLong(key, defValue)

    override fun putLong(
        key: String,
        value: Long,
    ): LongPreferences = apply { prefs.edit().putLong(key, value).apply() }

    companion object
}
