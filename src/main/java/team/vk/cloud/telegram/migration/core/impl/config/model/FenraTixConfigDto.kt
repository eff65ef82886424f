/*
 * Holds the migration settings decoded with kotlinx.serialization and converts them into the
 * API-level FenraTixConfig. JSON is first decoded into FenraTixConfigDto and its nested DTOs, and
 * then mapToConfig builds the public model. Every top-level and status field has a default, so
 * keys missing from the payload fall back to those values. @Keep stops Android code shrinking from
 * removing or renaming these classes.
 */
package team.vk.cloud.telegram.migration.core.impl.config.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig

/**
 * Because every property has a default, an empty JSON object decodes to a full config. In that
 * case there are no entry points, status polling is disabled, entry points are limited to paid
 * users, and the copy-more button is hidden.
 */
@Serializable
@Keep
internal data class FenraTixConfigDto(
    @SerialName("entry_points_url")
    val entryPointsUrl: String = "https://files.example/files_migration?enter_point=app_other",
    @SerialName("entry_points")
    val entryPoints: List<EntryPointDto> = emptyList(),
    @SerialName("migration_state")
    val migrationStatus: MigrationStatusConfigDto = MigrationStatusConfigDto(),
    @SerialName("open_checkout_deeplink")
    val openCheckoutDeeplink: String = "https://files.example/dl?route=synolio&point=paywall&fullscreen=true&params=track_config=tg_migration_paywall_track_config%26config=tg_migration_paywall_config",
    @SerialName("open_web_view_deeplink")
    val openWebViewFromFilesDeeplink: String = "https://files.example/dl?route=auth-webview&url=https%3A%2F%2Ffiles.example%2Ffiles_migration%3Fenter_point%3Dapp_files_status_banner",
    @SerialName("open_web_view_gallery_deeplink")
    val openWebViewFromGalleryDeeplink: String = "https://files.example/dl?route=auth-webview&url=https%3A%2F%2Ffiles.example%2Ffiles_migration%3Fenter_point%3Dapp_gallery_status_banner",
    @SerialName("open_telegram_folder_deeplink")
    val openTelegramFolderDeeplink: String = "https://files.example/dl?route=folders&path=%2F«Telegram»",
    @SerialName("entry_points_only_for_paid")
    val entryPointsOnlyForPaid: Boolean = true,
    @SerialName("show_copy_more_button")
    val showCopyMoreButton: Boolean = false,
) {
    /**
     * Settings for one entry point. The key, read from "name", has no default, so an entry without
     * "name" fails decoding. A missing show period becomes 0. A missing max show count, delay,
     * icon or URL stays null, and a null URL is filled in later by mapToConfig.
     */
    @Serializable
    @Keep
    data class EntryPointDto(
        @SerialName("name")
        val key: String,
        @SerialName("icon_url")
        val iconUrl: String? = null,
        @SerialName("show_period")
        val showPeriodInMilliseconds: Long = 0,
        @SerialName("check_migration_status")
        val checkMigrationStatus: Boolean = false,
        @SerialName("max_show_count")
        val maxShowCount: Int? = null,
        @SerialName("url")
        val url: String? = null,
        @SerialName("only_for_paid")
        val onlyForPaid: Boolean = false,
        @SerialName("show_for_biz")
        val showForBiz: Boolean = false,
        @SerialName("delay")
        val delayInMilliseconds: Long? = null,
    )

    /**
     * Status polling is off unless "enabled" is sent. When it is sent without a period, the period
     * is 20 seconds.
     */
    @Serializable
    @Keep
    data class MigrationStatusConfigDto(
        @SerialName("enabled")
        val enabled: Boolean = false,
        @SerialName("poling_period_seconds")
        val pollingPeriodSeconds: Int = 20,
    )

    /**
     * Copies each field one to one. The only derived value is the entry point URL. For example, an
     * entry whose URL is null gets entryPointsUrl, while an entry with its own URL keeps it
     * unchanged. An empty entryPoints list maps to an empty list.
     */
    fun mapToConfig(): FenraTixConfig = FenraTixConfig(
        entryPoints = entryPoints.map { entryPoint ->
            FenraTixConfig.EntryPoint(
                key = entryPoint.key,
                iconUrl = entryPoint.iconUrl,
                showPeriodInMilliseconds = entryPoint.showPeriodInMilliseconds,
                checkMigrationStatus = entryPoint.checkMigrationStatus,
                maxShowCount = entryPoint.maxShowCount,
                // Entry points without their own URL fall back to the shared one.
                url = entryPoint.url ?: entryPointsUrl,
                onlyForPaid = entryPoint.onlyForPaid,
                showForBiz = entryPoint.showForBiz,
                delayInMilliseconds = entryPoint.delayInMilliseconds,
            )
        },
        migrationStatus = FenraTixConfig.MigrationStatusConfig(
            enabled = migrationStatus.enabled,
            pollingPeriodSeconds = migrationStatus.pollingPeriodSeconds,
        ),
        openCheckoutDeeplink = openCheckoutDeeplink,
        openWebViewFromFilesDeeplink = openWebViewFromFilesDeeplink,
        openWebViewFromGalleryDeeplink = openWebViewFromGalleryDeeplink,
        openTelegramFolderDeeplink = openTelegramFolderDeeplink,
        entryPointsOnlyForPaid = entryPointsOnlyForPaid,
        showCopyMoreButton = showCopyMoreButton,
    )
}
