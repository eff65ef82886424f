/*
 * Hands out one update timetable per scope and reuses it: a shared one under a fixed key, and one
 * per user id. Each timetable is backed by its own preferences file and shares this registry's
 * data reader, time provider and logger. ConcurrentHashMap.computeIfAbsent creates each timetable
 * at most once per key, even when calls run concurrently, so later calls get the same instance.
 */
package ru.pelraro.omicron.util

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.storage.ConfigDataReader
import update.timetable.SharedPreferencesUpdateTimetable
import update.timetable.StorageUpdateTimetable
import update.timetable.TimeProvider2 as TimeProvider
import update.timetable.UpdateTimetable2 as UpdateTimetable

internal class CacheRegistry(
    private val context: Context,
    private val logger: Logger,
    private val timeProvider: TimeProvider,
    private val dataStorage: ConfigDataReader) {

    /**
     * Keyed by user id, plus the fixed "common_cache" key for the shared timetable.
     */
    private val caches = ConcurrentHashMap<String, UpdateTimetable>()

    private fun createCommonCache(key: String): UpdateTimetable {
        val preferences = SharedPreferencesUpdateTimetable(PreferencesProvider.getTimetablePreferences(context), timeProvider, logger)
        // Passes no user id, unlike createUserCache, which passes the user's id.
        return StorageUpdateTimetable(null, dataStorage, preferences)
    }

    private fun createUserCache(userId: String, key: String): UpdateTimetable {
        val preferences = SharedPreferencesUpdateTimetable(PreferencesProvider.getUserTimetablePreferences(context, userId), timeProvider, logger)
        return StorageUpdateTimetable(userId, dataStorage, preferences)
    }

    fun getCommonCache(): UpdateTimetable {
        return caches.computeIfAbsent("common_cache", ::createCommonCache)
    }

    fun getUserCache(userId: String): UpdateTimetable {
        // The lambda ignores the map key and uses userId, which is the same value here.
        return caches.computeIfAbsent(userId) { key: String -> createUserCache(userId, key) }
    }
}
