/*
 * Reads the gallery read-permission status and the auto-upload settings, then reports them as
 * remote config properties, but only while an active account exists. The settings repository comes
 * from the application's Hilt early entry point, so a plain Context is all the caller supplies.
 * Image and video flags are reported as the general switch combined with the per-media switch. The
 * mobile flags are reported as the inverse of the wifi-only setting.
 */
package ru.pelraro.cloud.ui.settings.views

import android.content.Context
import app.hilt.entry.EarlyEntryPoints
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate

object AutoUploadRemoteConfigSync {

    private val preferences by lazy { Preferences.getInstance() }

    fun syncToRemoteConfig(appContext: Context) {
        val settingsRepository = EarlyEntryPoints.get(
            appContext,
            CloudBaseApplication.ApplicationEarlyEntryPoint::class.java
        ).autoUploadSettingsRepository()
        val readStoragePermissions = ReadStoragePermissionsResolverDelegate(appContext)
        val isPermissionsGranted = readStoragePermissions.allPermissionsGranted(appContext)
        // Every value is read before the account check, so the repository and permission lookups
        // run even when nothing is reported.
        val isAutoUploadOn = settingsRepository.getGeneralAutoUploadState()
        val isPhotosOverCellularDisabled = settingsRepository.getWifiOnlyState()
        val isVideosOverCellularDisabled = settingsRepository.getWifiOnlyState()
        val isPhotosEnabled = settingsRepository.getUploadPhotoState()
        val isVideosEnabled = settingsRepository.getUploadVideoState()
        // Remote config properties are only reported when an account is present
        if (Preferences.getInstance().getActiveAccount() != null) {
            RemoteConfig.getInstance().also { remoteConfig ->
                remoteConfig.setPermissionGallery(isPermissionsGranted)
                remoteConfig.setAutouploadGeneral(settingsRepository.getGeneralAutoUploadState())
                // Wifi-only true means mobile upload false: wifi-only on reports image-mobile as
                // false.
                remoteConfig.setAutouploadImageMobile(!isPhotosOverCellularDisabled)
                remoteConfig.setAutouploadVideoMobile(!isVideosOverCellularDisabled)
                // The per-media flag counts only when the general switch is on: general on with
                // videos off gives false, and general off with videos on also gives false.
                remoteConfig.setAutouploadVideo(isAutoUploadOn && isVideosEnabled)
                remoteConfig.setAutouploadImage(isAutoUploadOn && isPhotosEnabled)
            }
        }
    }
}
