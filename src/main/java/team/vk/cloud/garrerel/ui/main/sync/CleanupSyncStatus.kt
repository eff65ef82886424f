/*
 * Each status carries a lowercase string value, such as "error" for Error.
 */
package team.vk.cloud.garrerel.ui.main.sync

internal enum class CleanupSyncStatus(val value: String) {
    Success("success"),
    Timeout("timeout"),
    Error("error"),
}
