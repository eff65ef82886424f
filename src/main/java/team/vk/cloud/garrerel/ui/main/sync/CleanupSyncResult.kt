/*
 * Holds a cleanup sync outcome: its status, an analytics flag and the duration in seconds.
 */
package team.vk.cloud.garrerel.ui.main.sync

internal data class CleanupSyncResult(
    val status: CleanupSyncStatus,
    val shouldTrackAnalytics: Boolean,
    val durationSec: Long,
)
