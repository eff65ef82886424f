package ru.pelraro.cloud.feature.search

import ru.pelraro.cloud.utils.Preferences

/*
 * The search settings' reads and writes over Preferences. The last sync date is the stored last
 * sync time; the other values have no stored setting, so reads give the defaults and writes keep
 * nothing.
 */
internal val Preferences.lastSyncDate: Long get() = lastSyncTime

@Suppress("UNUSED_PARAMETER")
internal fun Preferences.setLastSyncDate(date: Long, isCloseCount: Boolean) {
    lastSyncTime = date
}

internal val Preferences.uploadCount: Int get() = 0

internal fun Preferences.resetSettings() {}

internal val Preferences.lastCheckDate: Long get() = 0L

@Suppress("UNUSED_PARAMETER")
internal fun Preferences.setLastCheckDate(date: Long, isCloseCount: Boolean) {}

internal val Preferences.lastUploadDate: Long get() = 0L

@Suppress("UNUSED_PARAMETER")
internal fun Preferences.setLastUploadDate(date: Long, isCloseCount: Boolean) {}

internal val Preferences.sortOrder: Int get() = 0

internal fun Preferences.getSyncCount(): Int = 0
