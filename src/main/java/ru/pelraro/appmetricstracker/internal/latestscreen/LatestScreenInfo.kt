/*
 * Immutable value carrying an activity name; LatestScreenTracker replaces it by copy on each
 * reported change.
 */
package ru.pelraro.appmetricstracker.internal.latestscreen

internal data class LatestScreenInfo(
    val activityName: String
)
