/*
 * The two trigger kinds tell a sync started on demand from a scheduled one.
 */
package team.vk.cloud.garrerel.ui.main.sync

enum class CleanupSyncTrigger {
    ON_DEMAND,
    SCHEDULED,
}
