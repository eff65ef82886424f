/*
 * Collects device parameters from auto-upload settings, media permission and notification state,
 * and sends them to the profile API with the given access token. invoke turns the parameter list
 * into a key-to-value map and wraps it in a request with the device id and model. It returns the
 * API result. It returns false without any request when the platform postfix is blank.
 */
package ru.pelraro.cloud.upload.internal.profileParams.domain

import autoupload.repository.AutoUploadSettingsRepository
import domain.UserRepository
import autoupload.settings.AutoUploadSettings
import ru.pelraro.cloud.upload.internal.data.NotificationDeviceInfo
import ru.pelraro.cloud.upload.internal.data.ProfileApiClient
import ru.pelraro.cloud.upload.internal.domain.MediaPermissionChecker
import ru.pelraro.cloud.upload.internal.profileParams.data.ProfileParam
import ru.pelraro.cloud.upload.internal.profileParams.data.SetDeviceParamsRequest

class SendDeviceParamsUseCase(
    private val didPlatformPostfix: String,
    private val userApi: ProfileApiClient,
    private val userRepository: UserRepository,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val deviceInfoDataSource: NotificationDeviceInfo,
    private val permissionReadStorageRepository: MediaPermissionChecker,
) {
    /**
     * With sendAllDisabledParams true, the stored settings are replaced by defaultParams. Every
     * settings-based flag then comes out false. Storage permission and notification state are
     * still read live.
     */
    private suspend fun getAllProperties(sendAllDisabledParams: Boolean): List<ProfileParam> {
        val settings = if (sendAllDisabledParams) {
            defaultParams
        } else {
            autoUploadSettingsRepository.getAutoUploadSettings()
        }
        // restrictedParam is true when auto-upload is off or Wi-Fi only. Example: enabled and
        // Wi-Fi only gives true, so Restricted and SendAllDisabled are both sent as false.
        val restrictedParam = !settings.isAutoUploadEnabled || settings.autoUploadWifiOnly

        return listOf(
            ProfileParam.Authorized(settings.isAutoUploadEnabled),
            ProfileParam.AutoUploadEnabled(settings.isAutoUploadEnabled && settings.uploadPhotos),
            ProfileParam.PhotoSyncEnabled(settings.isAutoUploadEnabled && settings.uploadVideos),
            ProfileParam.Restricted(!restrictedParam),
            ProfileParam.SendAllDisabled(!restrictedParam),
            ProfileParam.StoragePermission(permissionReadStorageRepository.hasReadMediaPermissions()),
            ProfileParam.DeviceInfo(
                isEnabled = deviceInfoDataSource.isNotificationsEnabled
            )
        )
    }

    suspend operator fun invoke(
        user: String,
        accessToken: String,
        sendAllDisabledParams: Boolean
    ): Boolean {
        if (didPlatformPostfix.isBlank()) return false

        // Any name other than the stored upload user gets the all-off defaults, even when the
        // caller passed false.
        val isCurrentUser = userRepository.getUploadUserName() == user

        val params = getAllProperties(
            // send all params for not current user too
            sendAllDisabledParams = sendAllDisabledParams || !isCurrentUser
        ).associate { property ->
            property.key to property.value
        }

        val request = SetDeviceParamsRequest(
            deviceId = deviceInfoDataSource.androidId + didPlatformPostfix,
            model = deviceInfoDataSource.deviceModel,
            platform = "Android",
            params = params,
        )

        return userApi.setDeviceForce(
            token = accessToken,
            deviceParams = request,
        )
    }

    private companion object {
        /**
         * All flags are false and the target folder is empty; only the flags are read above.
         */
        private val defaultParams = AutoUploadSettings(
            isAutoUploadEnabled = false,
            uploadPhotos = false,
            uploadVideos = false,
            autoUploadWifiOnly = false,
            autoUploadTargetFolder = ""
        )
    }
}
