/*
 * Exposes auto-upload settings kept by the upload SDK as plain getters and setters for the
 * settings screens, and reports each change to analytics and, on request, to an external app
 * through SyncMailSettingsWriter. Most reads wrap an SDK call in runBlocking, so they hold the
 * calling thread until the SDK answers. The SDK keeps one target folder and one Wi-Fi-only switch,
 * so many getters share one source. Setters change the SDK, log analytics and, when withSync is
 * true, call pushSyncSettings with only the changed value set. The chosen device folders are the
 * only value kept in Preferences.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import android.content.Context
import autoupload.settings.AutoUploadSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSwitchSource
import ru.pelraro.cloud.events.uploads.AutoUploadEvent
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.settingsRedesign.models.FolderType
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/**
 * preferencesProvider is invoked on each access instead of holding a single Preferences object.
 */
class AutoUploadSettingsRepository(
    private val appContext: Context,
    private val uploadSdkProvider: UploadSdkProvider,
    private val preferencesProvider: team.vk.cloud.core.arch.provider.Provider<Preferences>,
    private val syncMailSettingsWriter: SyncMailSettingsWriter,
) {

    /**
     * Both this and isWifiOnlyUploadActive return getWifiOnlyState, so they cannot differ unless
     * the SDK state changes between two calls.
     */
    fun isWifiOnlyUploadEnabled(): Boolean = getWifiOnlyState()

    fun isWifiOnlyUploadActive(): Boolean = getWifiOnlyState()

    /** Stores the device folders picked for auto upload. */
    fun setSiDeviceFolders(folders: Set<String>) {
        // Replaces the whole stored set. An empty set is stored as empty, while
        // clearSiDeviceFolders removes the key.
        preferencesProvider.invoke().putStringSet(KEY_SI_DEVICE_FOLDERS, folders)
    }

    /** Forgets the device folders picked for auto upload. */
    fun clearSiDeviceFolders() {
        preferencesProvider.invoke().remove(KEY_SI_DEVICE_FOLDERS)
    }

    /**
     * Prefixes "/" to the SDK target folder, so a target "Camera" is returned as "/Camera".
     */
    fun getCommonUploadFolder(): String {
        return runBlocking {
            "/" + uploadSdkProvider.provide().fetchUploadState().autoUploadTargetFolder
        }
    }

    /**
     * Returns the negation of PowerSaverHelper.isWhiteListed for the app context. isSpeedUpEnabled
     * reuses this value.
     */
    fun isPowerSaverOff(): Boolean = PowerSaverHelper.isWhiteListed(appContext).not()

    fun getPhotosUploadFolder(): String {
        return runBlocking {
            "/" + uploadSdkProvider.provide().fetchUploadState().autoUploadTargetFolder
        }
    }

    /** The cloud folder auto-upload writes to: the SDK's one target folder. */
    fun getAutoUploadPath(): String = getCommonUploadFolder()

    /** The destination folder of auto-upload: the same single SDK target folder. */
    fun getAutoUploadDestPath(): String = getCommonUploadFolder()

    /** The upload SDK keeps no separate screenshot folder, so there is none to report. */
    fun getScreenshotUploadFolder(): String? = null

    fun getUploadPhotoState(): Boolean {
        return runBlocking {
            uploadSdkProvider.provide().fetchUploadState().uploadPhotos
        }
    }

    /**
     * Unlike the other getters, this reads the first emission of observeUploadState. first()
     * suspends until the flow emits and throws NoSuchElementException if it completes empty.
     */
    fun getGeneralAutoUploadState(): Boolean {
        return runBlocking {
            uploadSdkProvider.provide().observeUploadState().first().isAutoUploadEnabled
        }
    }

    fun getUploadVideoState(): Boolean {
        return runBlocking {
            uploadSdkProvider.provide().fetchUploadState().uploadVideos
        }
    }

    fun getVideosUploadFolder(): String {
        return runBlocking {
            "/" + uploadSdkProvider.provide().fetchUploadState().autoUploadTargetFolder
        }
    }

    fun isPhotosEnabled(): Boolean = getUploadPhotoState()

    fun isVideosEnabled(): Boolean = getUploadVideoState()

    /**
     * The SDK keeps one Wi-Fi-only switch for all media types.
     */
    fun isWifiOnly(): Boolean = getWifiOnlyState()

    fun isPhotosWifiOnly(): Boolean = getWifiOnlyState()

    fun isVideosWifiOnly(): Boolean = getWifiOnlyState()

    fun isSpeedUpEnabled(): Boolean = isPowerSaverOff()

    /**
     * Every Wi-Fi-only getter ends here, and each call makes a separate blocking SDK fetch.
     */
    fun getWifiOnlyState(): Boolean {
        return runBlocking {
            uploadSdkProvider.provide().fetchUploadState().autoUploadWifiOnly
        }
    }

    /**
     * Not blocking: provide() runs once when this is called, and the flow is collected by the
     * caller.
     */
    fun observeUploadSettings(): Flow<AutoUploadSettings> = uploadSdkProvider.provide().observeUploadState()

    /**
     * Maps every emission without filtering, so equal Boolean values can repeat.
     */
    fun observeGeneralAutoUploadStateCompat(): Flow<Boolean> = observeUploadSettings().map { it.isAutoUploadEnabled }

    fun observeAutoUploadEnabled(): Flow<Boolean> = observeGeneralAutoUploadStateCompat()

    fun setUploadFolder(
        folderType: FolderType,
        folder: String?,
        withSync: Boolean = true,
    ) {
        // A null folder does nothing at all, not even a sync push.
        folder?.let {
            when (folderType) {
                // PHOTO sets the SDK sync folder and restores the file, but pushes no sync.
                FolderType.PHOTO -> {
                    uploadSdkProvider.provide().setSyncFolder(it)
                    CloudServiceHelper.restoreFile(it)
                }

                // VIDEO only cancels the folder upload and leaves the SDK folder as it is.
                FolderType.VIDEO -> CloudServiceHelper.cancelFolderUpload(it)

                // COMMON runs both PHOTO and VIDEO steps, and it is the only folder type that
                // pushes the folder to the external app.
                FolderType.COMMON -> {
                    uploadSdkProvider.provide().setSyncFolder(it)
                    CloudServiceHelper.restoreFile(it)
                    CloudServiceHelper.cancelFolderUpload(it)

                    if (withSync) {
                        pushSyncSettings(folder = it)
                    }
                }
            }
        }
    }

    /**
     * Reads the email from Preferences on each call, so the SDK user follows the latest stored
     * account.
     */
    private fun syncUserSettings() {
        val userEmail = preferencesProvider().getUserEmail()
        // Without an email the SDK user is left as it was.
        if (userEmail != null) {
            uploadSdkProvider.provide().setUser(userEmail)
        }
    }

    fun switchGeneralAutoUploadState(
        enabled: Boolean,
        source: AutoUploadSource,
        switchSource: AutoUploadSwitchSource? = null,
        sourceFrom: String? = null,
        withSync: Boolean = true,
    ) {
        // Runs before the equality check, so the user is set even when the switch turns out to be
        // a no-op.
        syncUserSettings()
        // When the state already matches, nothing else happens: there is no SDK write, no
        // analytics and no sync. Example: enabled = true while the SDK reports true leaves only
        // syncUserSettings done.
        if (getGeneralAutoUploadState() != enabled) {
            // These values are read before setUploadEnabled, so the settings-change log describes
            // the state at the moment of the switch. Each read is its own blocking SDK call.
            val photoEnabled = getUploadPhotoState()
            val videoEnabled = getUploadVideoState()
            val wifiOnlyEnable = isWifiOnlyUploadEnabled()
            val wifiOnlyActive = isWifiOnlyUploadActive()
            val wifiOnlyRaw = getWifiOnlyState()
            val powerSaver = isPowerSaverOff()
            runBlocking {
                // Blocks until the SDK has stored the new general state, before any analytics are
                // sent.
                uploadSdkProvider.provide().setUploadEnabled(enabled)
            }
            AnalyticsTracker.logAutoUploadState(
                appContext,
                this,
                enabled
            )

            switchSource?.let { variant ->
                AnalyticsTracker.logAutoUploadSettingsChange(
                variant,
                this,
                powerSaver,
                wifiOnlyEnable,
                wifiOnlyActive,
                    photoEnabled,
                    videoEnabled,
                    wifiOnlyRaw
            ) }
            AutoUploadEvent.send(enabled)
            // Passing !enabled as the old value holds here because the check above guarantees the
            // state actually changed.
            AutoUploadAnalytics.logAutoUploadSwitch(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_GENERAL, source, sourceFrom)
            // The same "turnOn" or "turnOff" action is sent to both Analytics and Monitoring under
            // "camera".
            val action = if (enabled) "turnOn" else "turnOff"
            Analytics.trackAutoUploadSetting("camera", action)
            Monitoring.reportChangedSetting("camera", action)
            if (withSync) {
                pushSyncSettings(enabledAutoUpload = enabled)
            }
        }
    }

    /**
     * Unlike the general switch, this has no check against the current state, so each call writes
     * to the SDK and logs even when nothing changes. The state is logged before the SDK write.
     */
    fun setPhotoAutoUploadEnabled(
        enabled: Boolean,
        source: AutoUploadSource,
        sourceFrom: String?,
        switchSource: AutoUploadSwitchSource? = null,
        withSync: Boolean = true,
    ) {
        AnalyticsTracker.logAutoUploadState(
            appContext,
            this,
            photosState = enabled
        )
        uploadSdkProvider.provide().setUploadEnabledForType(enabled, UploadFileType.PHOTO)
        switchSource?.let { AutoUploadAnalytics.logSettingChange(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO, it) }
        AutoUploadAnalytics.logAutoUploadSwitch(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO, source, sourceFrom)
        if (withSync) {
            pushSyncSettings(photoState = enabled)
        }
    }

    /**
     * Mirrors setPhotoAutoUploadEnabled for UploadFileType.VIDEO, with the same lack of a
     * current-state check.
     */
    fun setVideoAutoUploadEnabled(
        enabled: Boolean,
        source: AutoUploadSource,
        sourceFrom: String?,
        switchSource: AutoUploadSwitchSource? = null,
        withSync: Boolean = true,
    ) {
        AnalyticsTracker.logAutoUploadState(
            appContext,
            this,
            videosState = enabled
        )
        uploadSdkProvider.provide().setUploadEnabledForType(enabled, UploadFileType.VIDEO)
        switchSource?.let { AutoUploadAnalytics.logSettingChange(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO, it) }
        AutoUploadAnalytics.logAutoUploadSwitch(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO, source, sourceFrom)
        if (withSync) {
            pushSyncSettings(videoState = enabled)
        }
    }

    /**
     * One network restriction covers both media types, so the same value is logged for both photo
     * and video Wi-Fi-only states.
     */
    fun setWifiOnlyEnabled(
        enabled: Boolean,
        source: AutoUploadSource,
        sourceFrom: String?,
        switchSource: AutoUploadSwitchSource? = null,
        withSync: Boolean = true,
    ) {
        AnalyticsTracker.logAutoUploadState(
            appContext,
            this,
            photosWifiOnlyState = enabled,
            videosWifiOnlyState = enabled
        )
        uploadSdkProvider.provide().setNetworkRestricted(enabled)
        switchSource?.let { AutoUploadAnalytics.logSettingChange(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_WIFI_ONLY, it) }
        AutoUploadAnalytics.logAutoUploadSwitch(!enabled, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_WIFI_ONLY, source, sourceFrom)
        if (withSync) {
            pushSyncSettings(wifiOnlyState = enabled)
        }
    }

    /**
     * Each caller sets exactly one named argument and leaves the others null, so one push carries
     * only the setting that changed.
     */
    private fun pushSyncSettings(
        enabledAutoUpload: Boolean? = null,
        photoState: Boolean? = null,
        videoState: Boolean? = null,
        wifiOnlyState: Boolean? = null,
        folder: String? = null,
    ) {
        syncMailSettingsWriter.pushSettingsToExternalApp(
            autoUploadState = enabledAutoUpload,
            photoState = photoState,
            videoState = videoState,
            wifiOnlyState = wifiOnlyState,
            commonFolder = folder,
        )
    }

    companion object {
        /**
         * The Preferences key under which setSiDeviceFolders stores the folder set and
         * clearSiDeviceFolders removes it.
         */
        private const val KEY_SI_DEVICE_FOLDERS = "PREF_SI_DEVICE_FOLDERS"
    }
}
