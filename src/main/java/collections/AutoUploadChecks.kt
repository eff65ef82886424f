package collections

import team.vk.cloud.cleanup.api.config.CleanupGroupingsConfig

/**
 * Checks on the auto-upload groupings config (typealias AutoUploadGeneralState) that the cleanup collections are built from.
 */
object AutoUploadChecks {

    /** False for the default config (no auto-upload: both groupings off), so no collection is built. */
    fun isEnabled(config: CleanupGroupingsConfig): Boolean = config.screenshotsEnabled || config.messengersEnabled

    /** The configured messenger folder names, only while the messengers grouping is on. */
    fun messengerFolders(config: CleanupGroupingsConfig): Set<String> =
        if (config.messengersEnabled) config.messengerFolders.toSet() else emptySet()
}
