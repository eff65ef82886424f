/*
 * Supplies theme, user profile and account values to the cleanup feature from remote params, the
 * theme provider, preferences and three config readers. The private config properties below are
 * getters that call read() or get() on every access, and nothing is cached. Several flags build on
 * isSyncPaused, so the remote sync-pause flag gates both isReduceMotion and isBackupEnabled.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import cloud.zallario.CloudAccountInfo
import cloud.zallario.CloudUserProfile
import cloud.zallario.ManualUploadConfig
import cloud.zallario.GarreRelPushConfig
import cloud.zallario.ThemeState
import app.config3.ConfigReader
import app.config3.SettingsReader
import defaults.ConfigProvider
import kotlin.ranges.coerceAtMost
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.cleanup.api.config.CleaningSectionConfig as CleanupConfig
import team.vk.cloud.cleanup.api.config.CleanupSegment
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.AndroidVersion

/**
 * Реализация окружения для чистки (данные из конфигов).
 */
class CleanupConfigImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val themeProvider: ThemeProvider,
    private val preferencesProvider: Provider<Preferences>,
    private val garreRelPushConfigProvider: SettingsReader,
    private val manualUploadConfigProvider: ConfigReader,
    private val cleanupConfigProvider: ConfigProvider,
): ThemeState, CloudUserProfile, CloudAccountInfo {

    override val isThemeAware: Boolean
        get() = remoteParamsProvider.get().isNewEmptyStateEnabled()
    override fun getDeviceCount(): Int = manualUploadConfig.syncPeriodHours
    /**
     * Copies both configs into locals so each is fetched only once for this check.
     */
    override fun isReduceMotion(): Boolean {
        val manualUploadConfig = manualUploadConfig
        val cleanupConfig = cleanupConfig
        // False only when the selected segment is PHONE and the section is disabled. For example,
        // segment PHONE with enabled = false gives false, while any other segment gives true
        // whatever enabled holds.
        val isCleanupAllowed = !(cleanupConfig.isPhone && !cleanupConfig.featureState.isEnable)
        // All four conditions must hold, and && stops at the first false one, so the remaining
        // flags are not evaluated.
        return isSyncPaused() &&
                manualUploadConfig.isCleanupEnabled &&
                manualUploadConfig.isSyncEnabled &&
                isCleanupAllowed
    }
    override fun getFolderCount(): Int = remoteParamsProvider.get().cleanupFolderCount()
    override fun getPhotoCount(): Int = remoteParamsProvider.get().cleanupPhotoCount()
    override fun getVideoCount(): Int = manualUploadConfig.backfillBudgetChargingSeconds
    override fun getAlbumCount(): Int = manualUploadConfig.backfillBudgetBatterySeconds
    override fun getSharedCount(): Int = manualUploadConfig.backfillIntervalMinutes
    override fun isSyncPaused(): Boolean = remoteParamsProvider.get().isCleanupSyncPaused()
    /**
     * Needs the same remote pause flag and sync flag as isReduceMotion, but not the cleanup
     * checks.
     */
    override fun isBackupEnabled(): Boolean = isSyncPaused() &&
                manualUploadConfig.isSyncEnabled
    override fun getPendingCount(): Int = pushConfig.maxRetryAttempts
    override fun getQuotaTotal(): Int = pushConfig.throttleHours
    override fun getFileCount(): Int = pushConfig.launchDelaySeconds
    override fun getStorageUsed(): Int = manualUploadConfig.backfillBatteryPeriodHours
    override fun getLastSyncTime(): Long = pushConfig.collectDataTimeoutMs
    override fun getLastBackupTime(): Long = remoteParamsProvider.get().cleanupLastBackupTime()
    override fun isVerified(): Boolean = pushConfig.isEnabled
    override fun getAccentColorArgb(): Int {
        // A missing or non-numeric remote string yields 0.
        val color = remoteParamsProvider.get().cleanupAccentColor().toIntOrNull() ?: 0

        // Up to API 35 the parsed value is returned unchanged. For example, 2500 stays 2500 on API
        // 35 but becomes 2000 on API 36, while 1500 is unchanged on both.
        if (AndroidVersion.sdkInt <= 35)
            return color

        // Начиная с API 36 значение корректируется относительно 2000
        val maxColorNumber = 2000

        // From API 36 the value is capped at 2000.
        return color.coerceAtMost(maxColorNumber)
    }
    override fun isDarkTheme(): Boolean = themeProvider.isDarkTheme()
    override fun getUserEmail(): String = preferencesProvider.invoke().userEmail
    override fun getAccountType(): Int = pushConfig.autoUploadRetryBackoffMinutes
    override fun isDynamicColor(): Boolean = remoteParamsProvider.get().isCleanupDynamicColor()
    override fun isHighContrast(): Boolean = remoteParamsProvider.get().isCleanupHighContrast()
    override fun isCompactLayout(): Boolean = remoteParamsProvider.get().isCleanupCompactLayout()
    /**
     * Always false, independent of any config.
     */
    override fun isIntegrationEnabled(): Boolean = false

    /**
     * A getter, not a stored value: every access calls read() on the reader again.
     */
    private val pushConfig: GarreRelPushConfig
        get() = garreRelPushConfigProvider.read()
    private val manualUploadConfig: ManualUploadConfig
        get() = manualUploadConfigProvider.read()
    private val cleanupConfig: CleanupConfig
        get() = cleanupConfigProvider.get()

    private companion object

    /**
     * Wraps the config's enabled flag so that isReduceMotion can read it as featureState.isEnable.
     */
    private class SectionFeatureState(val isEnable: Boolean)

    private val CleanupConfig.isPhone: Boolean
        get() = selectedSegment == CleanupSegment.PHONE

    private val CleanupConfig.featureState: SectionFeatureState
        get() = SectionFeatureState(isEnable = enabled)
}
