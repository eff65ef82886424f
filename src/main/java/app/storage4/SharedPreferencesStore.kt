/*
 * Implements the key-value store over Android SharedPreferences, returning null for absent keys
 * instead of a type default. Each write or clear opens its own editor and then either commits
 * synchronously or applies asynchronously, depending on the constructor flag, so separate calls
 * are never batched together.
 */
package app.storage4

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferencesStore @JvmOverloads constructor(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false,
) : KeyValueStore {

    override fun getFloat(key: String) =
        if (delegate.contains(key)) {
            // Checking contains() first is what tells a stored 0F apart from a missing key. The
            // same pattern repeats in each typed getter.
            delegate.getFloat(key, 0F)
        } else {
            null
        }

    override fun getString(key: String) =
        if (delegate.contains(key)) {
            delegate.getString(key, "")
        } else {
            null
        }

    override fun getInt(key: String) =
        if (delegate.contains(key)) {
            delegate.getInt(key, 0)
        } else {
            null
        }

    @SuppressLint("CommitPrefEdits")
    override fun clear(): Unit = with(delegate.edit()) {
        // Keys are removed one by one on a single editor, and that editor is then persisted once,
        // so the clear is written as one edit.
        delegate.all.forEach { (k, _) -> remove(k) }
        if (commit) commit() else apply()
    }

    override fun getBoolean(key: String) =
        if (delegate.contains(key)) {
            delegate.getBoolean(key, false)
        } else {
            null
        }

    override fun getLong(key: String) =
        if (delegate.contains(key)) {
            delegate.getLong(key, 0L)
        } else {
            null
        }

    // Doubles are stored as their raw long bits.
    override fun getDouble(key: String): Double? =
        if (delegate.contains(key)) {
            // SharedPreferences throws if the key holds a value that is not a long, because
            // getLong does not convert stored types.
            Double.fromBits(delegate.getLong(key, java.lang.Double.doubleToRawLongBits(0.0)))
        } else {
            null
        }

    /**
     * Returns the key set of the map that getAll() returns.
     */
    override fun getKeys(): Set<String> = delegate.all.keys

    @SuppressLint("CommitPrefEdits")
    override fun putLong(key: String, value: Long): Unit = with(delegate.edit().putLong(key, value)) {
        if (commit) commit() else apply()
    }

    @SuppressLint("CommitPrefEdits")
    override fun putString(key: String, value: String): Unit = with(delegate.edit().putString(key, value)) {
        if (commit) commit() else apply()
    }

    @SuppressLint("CommitPrefEdits")
    override fun remove(key: String): Unit = with(delegate.edit().remove(key)) {
        if (commit) commit() else apply()
    }
}
