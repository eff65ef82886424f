/*
 * Holds the settings for the Google Play case of UpdateConfig, including staleness thresholds and
 * information about a crash in the previous session.
 */
package app.update4

import team.vk.cloud.update.inapp.entity.InAppUpdateLib

data class GooglePlayConfig(
    val lib: InAppUpdateLib,
    val minStalenessForImmediateUpdate: Long,
    val minStalenessForFlexibleUpdate: Long,
    val timeBetweenUpdatesInMillis: Long,
    val requestedUpdateAfterCrash: String,
    val isPreviousSessionWasCrashed: Boolean
) : UpdateConfig
