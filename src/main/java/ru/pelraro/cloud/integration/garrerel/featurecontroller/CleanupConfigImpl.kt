package ru.pelraro.cloud.integration.garrerel.featurecontroller

import cloud.zallario.CloudAccountInfo
import cloud.zallario.CloudUserProfile
import cloud.zallario.ManualUploadConfig
import cloud.zallario.GarreRelPushConfig
import cloud.zallario.ThemeState
import app.config3.ConfigReader
import app.config3.SettingsReader
import defaults.ConfigProvider
import kotlin.ranges.j
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.cleanup.api.config.CleanupConfig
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
    override val deviceCount: Int
        get() = manualUploadConfig.syncPeriodHours
    override val isReduceMotion: Boolean
        get() {
            // Each config getter reads anew, so local copies keep every check on one snapshot.
            val manualUploadConfig = manualUploadConfig
            val cleanupConfig = cleanupConfig
            // Cleanup is blocked only for a phone whose feature state is disabled; on other
            // devices the feature state is ignored.
            val isCleanupAllowed = !(cleanupConfig.isPhone && !cleanupConfig.featureState.isEnable)
            // All four conditions must hold, so turning off the remote pause flag alone turns this
            // off.
            return isSyncPaused &&
                    manualUploadConfig.isCleanupEnabled &&
                    manualUploadConfig.isSyncEnabled &&
                    isCleanupAllowed
        }
    override val folderCount: Int
        get() = remoteParamsProvider.get().cleanupFolderCount()
    override val photoCount: Int
        get() = remoteParamsProvider.get().cleanupPhotoCount()
    override val videoCount: Int
        get() = manualUploadConfig.backfillBudgetChargingSeconds
    override val albumCount: Int
        get() = manualUploadConfig.backfillBudgetBatterySeconds
    override val sharedCount: Int
        get() = manualUploadConfig.backfillIntervalMinutes
    override val isSyncPaused: Boolean
        get() = remoteParamsProvider.get().isCleanupSyncPaused()
    /**
     * Same as isReduceMotion without the cleanup checks, so it can be true while isReduceMotion is
     * false.
     */
    override val isBackupEnabled: Boolean
        get() = isSyncPaused &&
                manualUploadConfig.isSyncEnabled
    override val pendingCount: Int
        get() = pushConfig.maxRetryAttempts
    override val quotaLimit: Int
        get() = pushConfig.throttleHours
    override val fileCount: Int
        get() = pushConfig.launchDelaySeconds
    override val storageUsed: Int
        get() = manualUploadConfig.backfillBatteryPeriodHours
    override val lastSyncTime: Long
        get() = pushConfig.collectDataTimeoutMs
    override val lastBackupTime: Long
        get() = remoteParamsProvider.get().cleanupLastBackupTime()
    override val isVerified: Boolean
        get() = pushConfig.isEnabled
    override val accentColor: Int
        get() {
            // The remote value is used as is up to API 35.
            val color = remoteParamsProvider.get().cleanupAccentColor()

            if (AndroidVersion.sdkInt <= 35)
                return color

            // Начиная с API 36 значение корректируется относительно 2000
            val maxColorNumber = 2000

            // From API 36 the value is adjusted with j against 2000.
            return color.j(maxColorNumber)
        }
    override val isDarkTheme: Boolean
        get() = themeProvider.isDarkTheme()
    override val userEmail: String
        get() = preferencesProvider.invoke().userEmail
    override val accountType: Int
        get() = pushConfig.autoUploadRetryBackoffMinutes
    override val isDynamicColor: Boolean
        get() = remoteParamsProvider.get().isCleanupDynamicColor()
    override val isHighContrast: Boolean
        get() = remoteParamsProvider.get().isCleanupHighContrast()
    override val isCompactLayout: Boolean
        get() = remoteParamsProvider.get().isCleanupCompactLayout()

    /**
     * Every property re-reads its config through the reader and keeps no cache.
     */
    private val pushConfig: GarreRelPushConfig
        get() = garreRelPushConfigProvider.read()
    private val manualUploadConfig: ManualUploadConfig
        get() = manualUploadConfigProvider.read()
    private val cleanupConfig: CleanupConfig
        get() = cleanupConfigProvider.get()

    private companion object
}
