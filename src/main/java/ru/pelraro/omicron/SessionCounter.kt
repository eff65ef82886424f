/*
 * Counts app launches in SharedPreferences: a count since the last version change and a total
 * count since installation. recordSession increments both under a write lock, while the two
 * getters read under a read lock. The stored last version code lets a later session detect an
 * upgrade and restart the per-version count. Preferences and the version code are supplied lazily,
 * so they are resolved on first use.
 */
package ru.pelraro.omicron

import android.content.SharedPreferences
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.util.log.Logger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

class SessionCounter(
    private val preferencesLazy: Lazy<SharedPreferences>,
    private val currentVersionCodeLazy: Lazy<Int>,
    private val logger: Logger,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * This convenience constructor wraps values that are already available in lazies.
     */
    @Suppress("unused")
    constructor(
        preferences: SharedPreferences,
        currentVersionCode: Int,
        logger: Logger,
        coroutineDispatcher: CoroutineDispatcher
    ) : this(lazy { preferences }, lazy { currentVersionCode }, logger, coroutineDispatcher)

    private val lock = ReentrantReadWriteLock()

    private fun incrementCounters() {
        val prefs: SharedPreferences = preferencesLazy.value

        val lastRunVersion = prefs.getInt(KEY_LAST_VERSION_CODE, -1)

        // If resolving the version throws NameNotFoundException, version 0 is stored, so a later
        // successful read counts as a version change.
        val currentVersion: Int = try {
            currentVersionCodeLazy.value
        } catch (e: PackageManager.NameNotFoundException) {
            logger.e(TAG, "Failed to get version code", e)
            0
        }

        var currentCount: Int = prefs.getInt(KEY_CURRENT_COUNT, 0)
        var totalCount: Int = prefs.getInt(KEY_INSTALLATION_START_COUNT, 0)
        // A version change resets the per-version count while the total keeps growing. A stored
        // count of 7 for version 41 becomes 1 on the first run of 42.
        if (currentVersion != lastRunVersion) {
            currentCount = 0
        }

        // Both counters rise by one per session, so the very first session stores 1 and 1, since
        // the defaults are 0.
        currentCount++
        totalCount++

        prefs.edit()
            .putInt(KEY_CURRENT_COUNT, currentCount)
            .putInt(KEY_INSTALLATION_START_COUNT, totalCount)
            .putInt(KEY_LAST_VERSION_CODE, currentVersion)
            .apply()
    }

    val currentCount: Int
        get() {
            // apply() updates the in-memory preferences at once, so a read after recordSession
            // sees the new values.
            lock.read {
                val sharedPreferences = preferencesLazy.value
                return sharedPreferences.getInt(KEY_CURRENT_COUNT, 0)
            }
        }

    val totalCount: Int
        get() {
            lock.read {
                val sharedPreferences = preferencesLazy.value
                return sharedPreferences.getInt(KEY_INSTALLATION_START_COUNT, 0)
            }
        }

    fun recordSession() {
        lock.writeLock().withLock {
            incrementCounters()
        }
    }

    private companion object {
        const val TAG = "SessionCounter"
        const val KEY_CURRENT_COUNT = "current_count"
        const val KEY_INSTALLATION_START_COUNT = "total_count"
        const val KEY_LAST_VERSION_CODE = "last_version_code"
    }
}
