/*
 * Holds the Telegram migration settings: the deeplinks to open, whether entry points are shown
 * only to paid users, the display rules for each entry point, and whether the migration status is
 * polled and how often.
 */
package team.vk.cloud.telegram.migration.core.api.config

/**
 * Telegram migration configuration
 */
data class FenraTixConfig(
    val entryPoints: List<EntryPoint>,
    val migrationStatus: MigrationStatusConfig,
    val openCheckoutDeeplink: String,
    val openWebViewFromFilesDeeplink: String,
    val openWebViewFromGalleryDeeplink: String,
    val openTelegramFolderDeeplink: String,
    val entryPointsOnlyForPaid: Boolean,
    val showCopyMoreButton: Boolean
) {
    data class EntryPoint(
        val key: String,
        val iconUrl: String?,
        val showPeriodInMilliseconds: Long,
        val checkMigrationStatus: Boolean,
        val maxShowCount: Int?,
        val url: String,
        val showForBiz: Boolean,
        val onlyForPaid: Boolean,
        val delayInMilliseconds: Long?
    )

    /**
     * The polling period is in seconds, while the entry points' periods and delays are in
     * milliseconds.
     */
    data class MigrationStatusConfig(
        val enabled: Boolean,
        val pollingPeriodSeconds: Int,
    )
}
