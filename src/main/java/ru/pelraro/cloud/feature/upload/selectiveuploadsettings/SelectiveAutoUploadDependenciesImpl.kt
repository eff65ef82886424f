/*
 * Forwards selective auto-upload settings changes to an external app through the mail settings
 * writer, renaming parameters along the way.
 */
package ru.pelraro.cloud.feature.upload.selectiveuploadsettings

import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data.SyncMailSettingsWriter
import team.vk.cloud.upload.selectiveuploadsettings.api.SelectiveAutoUploadDependencies

internal class SelectiveAutoUploadDependenciesImpl(
    private val legacyAutoUploadBucketDataSource: LegacyAutoUploadBucketDataSource,
    private val syncMailSettingsWriter: SyncMailSettingsWriter,
) : SelectiveAutoUploadDependencies {
    override fun pushSettingsToExternalApp(
        enabledAutoUpload: Boolean?,
        photoState: Boolean?,
        videoState: Boolean?,
        wifiOnlyState: Boolean?,
        folder: String?,
        chosenFolder: kotlin.Pair<Long, Boolean>?,
    ) {
        // Values are passed through unchanged, nulls included; folder becomes commonFolder and the
        // chosen Long/Boolean pair becomes customFolderChange.
        syncMailSettingsWriter.pushSettingsToExternalApp(
            autoUploadState = enabledAutoUpload,
            photoState = photoState,
            videoState = videoState,
            wifiOnlyState = wifiOnlyState,
            commonFolder = folder,
            customFolderChange = chosenFolder
        )
    }
}
