/*
 * Moves auto-upload settings kept by the legacy camera upload onto the upload SDK, then switches
 * the legacy mechanism off. invoke first guards against a double switch and against redoing
 * finished work. It then retries transferSettingsToSdk up to five times, half a second apart,
 * until a stored e-mail and token are available. A successful transfer logs the SDK in and copies
 * the per-bucket flags, sync folder, photo/video flags, mobile-network flag and general state. It
 * also mirrors these settings through SyncMailSettingsWriter. Reported events mark a prevented,
 * failed or completed switch.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import android.content.Context

import kotlinx.coroutines.delay

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.selectiveuploadsettings.LegacyAutoUploadBucketDataSource
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.network.tasks.BucketsTableInitializerLegacy
import ru.pelraro.cloud.service.network.tasks.CameraUploadTask
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class TransferAutoUploadSettingsToSdkUseCase(
    private val context: Context,
    private val bucketsTableInitializerLegacy: BucketsTableInitializerLegacy,
    private val legacyAutoUploadBucketDataSource: LegacyAutoUploadBucketDataSource,
    private val preferencesProvider: Provider<Preferences>,
    private val uploadSdkProvider: UploadSdkProvider,
    private val syncMailSettingsWriter: SyncMailSettingsWriter,
) {
    companion object

    /**
     * Returns false without touching the SDK when either the e-mail or the auth token is null;
     * invoke retries on that result. Returns true once all settings are pushed.
     */
    private suspend fun transferSettingsToSdk(
        generalUploadState: Boolean
    ): Boolean {
        val preferences = preferencesProvider.invoke()
        val userEmail = preferences.getUserEmail() ?: return false
        val userToken = preferences.getAuthToken() ?: return false

        val sdk = uploadSdkProvider.provide()
        sdk.login(userEmail, userToken)

        // A failure while copying bucket flags is reported and swallowed, so the remaining
        // settings are still transferred. The finally block pushes settings to the external app
        // whether or not the copy threw.
        try {
            legacyAutoUploadBucketDataSource.getAll().forEach { bucket ->
                sdk.setBucketEnabled(bucketId = bucket.bucketId, enabled = bucket.uploadEnabled)
            }
        } catch (e: Exception) {
            val errorParams = mapOf(
                "type" to "transferSelectedFolders",
                "exception" to e.toString()
            )
            namedWithParams("event_sdkautoupload_error", errorParams).specify(RadarVisitor::class) {
                    setType("sdkautoupload")
                    setIds("error")
                    setParams(errorParams)
                }.report()
        } finally {
            syncMailSettingsWriter.pushSettingsToExternalApp()
        }


        // Keeps only the text after the first slash, so "Cloud/Camera" becomes "Camera". A name
        // without a slash is returned unchanged.
        val uploadFolder = preferences.getCameraUploadPhotoFolderFullCloudName(context).substringAfter("/")
        sdk.setSyncFolder(uploadFolder)
        sdk.setUploadEnabledForType(
            preferences.getCameraUploadState(),
            UploadFileType.PHOTO
        )
        sdk.setUploadEnabledForType(
            preferences.getCameraUploadVideoState(),
            UploadFileType.VIDEO
        )
        sdk.setNetworkRestricted(preferences.getCameraUploadRestrictedOnMobileNet())
        sdk.setUploadEnabled(generalUploadState)
        syncMailSettingsWriter.pushSettingsToExternalApp(
            autoUploadState = generalUploadState,
            photoState = preferences.getCameraUploadState(),
            videoState = preferences.getCameraUploadVideoState(),
            wifiOnlyState = preferences.getCameraUploadRestrictedOnMobileNet(),
            commonFolder = uploadFolder
        )
        return true
    }

    /*
        отключаем старый cameraupload через CameraUploadTask, если он был включен
      */
    fun disableCameraUploadIfWasOn(generalUploadStateOld: Boolean) {
        if (generalUploadStateOld) {
            CameraUploadTask.switchOnOffCameraUpload(
                bucketsTableInitializerLegacy,
                false,
                AutoUploadAnalytics.AutoUploadSource.ON_TRANSFER_TO_UPLOAD_SDK,
                null,
                null
            )
        }
    }

    suspend operator fun invoke() {
        val hasSdkUploadTokens = preferencesProvider.invoke().hasSdkUploadTokens()
        val oldAutoUploadState = preferencesProvider.invoke().getGeneralAutoUploadState()
        val sdkState = uploadSdkProvider.provide().fetchUploadState()

        // The legacy state is off but the SDK already reports auto upload on. Transferring now
        // would push the off state over it, so the method reports the case and stops.
        if (!oldAutoUploadState && sdkState.isAutoUploadEnabled) {
            named("cloud_zallario_sdk_double_switch_prevented").report()
            return
        }

        if (hasSdkUploadTokens && !oldAutoUploadState) {
            // no need to execute if upload token was resolved and autoupload disabled
            return
        }

        var uploadToSdkTransferred = false

        // A fully failing run waits five times, 2.5 s in total, including a wait after the last
        // attempt.
        for (attempt in 0 until 5) {
            uploadToSdkTransferred = transferSettingsToSdk(oldAutoUploadState)
            if (uploadToSdkTransferred) {
                break
            } else {
                // waiting for upload token resolution
                delay(500)
            }
        }

        // Failure is reported only when auto upload was on. The legacy upload is still disabled
        // below even if no transfer happened.
        if (!uploadToSdkTransferred && oldAutoUploadState) {
            named("cloud_zallario_sdk_transfer_failed_no_token").report()
        }

        disableCameraUploadIfWasOn(oldAutoUploadState)

        named("cloud_zallario_sdk_switch_from_old").report()
    }
}
