/*
 * Merges caller-supplied changes with the current upload state and pushes the result to a content
 * provider addressed by the user's login. Each call launches a coroutine on the given scope and
 * dispatcher and returns at once, and nothing here orders one push against another. A null
 * argument keeps the value from fetchUploadState. Write failures go to uppLogger and the log
 * instead of being thrown.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data

import analytics.uppLogger
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.logger.facade.logError

class SyncMailSettingsWriter(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
    private val uploadSdkProvider: UploadSdkProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) {

    fun pushSettingsToExternalApp(
        autoUploadState: Boolean? = null,
        photoState: Boolean? = null,
        videoState: Boolean? = null,
        wifiOnlyState: Boolean? = null,
        commonFolder: String? = null,
        customFolderChange: Pair<Long, Boolean>? = null,
    ) {
        scope.launch(ioDispatcher) {
            // Comparing with false means only an explicit false stops the push, before any state
            // is read.
            if (remoteParamsProvider.get().isMailSettingsSyncEnabled() == false) return@launch
            val uploadFeature = uploadSdkProvider.provide()
            val login = preferencesProvider().userEmail
            val s = uploadFeature.fetchUploadState()

            // Example: pushSettingsToExternalApp(photoState = false) writes false for photos and
            // the currently stored values for every other field.
            val newAutoUploadState = autoUploadState ?: s.isAutoUploadEnabled
            val newWifiOnlyState   = wifiOnlyState ?: s.autoUploadWifiOnly
            val newPhotoState      = photoState ?: s.uploadPhotos
            val newVideoState      = videoState ?: s.uploadVideos
            val newCommonFolder    = commonFolder ?: s.autoUploadTargetFolder

            var customFoldersIds = uploadFeature.getUploadingFileIds()
            // The pair holds an id and whether it is added to or removed from the set
            customFolderChange?.let { (id, added) ->
                customFoldersIds = if (added) customFoldersIds + id else customFoldersIds - id
            }
            // Ids are joined with a comma and a space, so ids 12 and 40 become "12, 40".
            val customFolders = customFoldersIds.joinToString(separator = ", ")

            // The login is not put into the values; it is carried in the URI path built by
            // writeSettings.
            val values = ContentValues().apply {
                put("auto_upload_state", newAutoUploadState)
                put("wifi_only_state", newWifiOnlyState)
                put("photo_state", newPhotoState)
                put("video_state", newVideoState)
                put("common_folder", newCommonFolder)
                put("custom_folders", customFolders)
            }
            writeSettings(login!!, values)
        }
    }

    private companion object {
        const val TAG = "SyncMailSettingsWriter"
    }

    private fun writeSettings(login: String, values: ContentValues) {
        // The login is inserted into the path as-is, without any encoding.
        val uri = Uri.parse("content://ru.pelraro.mailapp.autoupload.settings/user/${login}")
        try {
            uppLogger.onWriteStart()
            val cr = context.contentResolver
            // The row count returned by update is ignored, so onWriteSuccess is reported even when
            // no row matched.
            cr?.update(uri, values, null, null)
            uppLogger.onWriteSuccess()
        } catch (ex: Exception) {
            uppLogger.onWriteError(ex)
            logError(tag = TAG) { "Update settings failed with exception: $ex" }
        }
    }
}
