/*
 * Backs PrefStorage with SharedPreferences. Reads run synchronously on the caller's thread. Each
 * upsert is launched as a coroutine on the given scope, which by default is a single-thread
 * context, so the writes run in launch order away from the caller. A null value removes the key
 * instead of storing it. A read issued right after an upsert may still see the previous value.
 */
package ru.pelraro.cloud.remoteconfig.data

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

class PrefStorageImpl @JvmOverloads constructor(
    private val sharedPrefs: SharedPreferences,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + newSingleThreadContext("PrefStorageContext"))
) : PrefStorage {

    override fun getString(key: String): String? = sharedPrefs.getString(key, null)
    /**
     * Returns null when findPrefs yields null; otherwise it returns getLong's value, falling back
     * to 0L.
     */
    override fun getLong(key: String): Long? = sharedPrefs.findPrefs(key)?.getLong(key, 0L)
    override fun getInt(key: String): Int? = sharedPrefs.findPrefs(key)?.getInt(key, 0)
    override fun getFloat(key: String): Float? = sharedPrefs.findPrefs(key)?.getFloat(key, 0F)
    override fun getBoolean(key: String): Boolean? = sharedPrefs.findPrefs(key)?.getBoolean(key, false)

    override fun upsertString(key: String, value: String?) {
        scope.launch {
            sharedPrefs.edit { if (value == null) remove(key) else putString(key, value) }
        }
    }

    override fun upsertLong(key: String, value: Long?) {
        scope.launch {
            sharedPrefs.edit { if (value == null) remove(key) else putLong(key, value) }
        }
    }

    override fun upsertInt(key: String, value: Int?) {
        scope.launch {
            sharedPrefs.edit { if (value == null) remove(key) else putInt(key, value) }
        }
    }

    override fun upsertFloat(key: String, value: Float?) {
        scope.launch {
            sharedPrefs.edit { if (value == null) remove(key) else putFloat(key, value) }
        }
    }

    override fun upsertBool(key: String, value: Boolean?) {
        scope.launch {
            sharedPrefs.edit { if (value == null) remove(key) else putBoolean(key, value) }
        }
    }
}
