/*
 * Scans the device media store for videos and then photos, each only if the auto-upload settings
 * enable that type, and records every file that passes the upload check in the file repository
 * under the current upload user. collect reads the settings once on the IO dispatcher and calls
 * collectFiles for each enabled type. collectFiles walks the query rows, rechecks the per-type
 * setting on each row and passes accepted rows to processNewFile.
 */
package ru.pelraro.cloud.upload.internal.stage.collect

import android.content.Context
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.Video
import autoupload.repository.AutoUploadSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.internal.data.FileRepository
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

class CollectFilesInteractor(
    private val appContext: Context,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val fileRepository: FileRepository,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val checkNeedToUploadFileInteractor: CheckNeedToUploadFileInteractor,
) {
    /**
     * The settings snapshot read here only decides which types start; a type switched off mid-scan
     * is caught by the per-row check in collectFiles.
     */
    suspend fun collect() = withContext(Dispatchers.IO) {
        val settings = autoUploadSettingsRepository.getAutoUploadSettings()

        if (settings.uploadVideos) {
            collectFiles(
                mediaUri = Video.Media.EXTERNAL_CONTENT_URI,
                type = UploadFileType.VIDEO,
            )
        }
        if (settings.uploadPhotos) {
            collectFiles(
                mediaUri = Media.EXTERNAL_CONTENT_URI,
                type = UploadFileType.PHOTO,
            )
        }
    }

    private suspend fun collectFiles(mediaUri: Uri, type: UploadFileType) {
        // A null cursor ends collection for this type; with no selection or sort order, every row
        // of the collection is visited in the provider's order.
        val cursor = appContext.contentResolver.query(
            mediaUri,
            arrayOf(
                Media._ID,
                Media.DATA,
                Media.BUCKET_ID,
                Media.SIZE,
            ),
            null,
            null,
            null,
        ) ?: return

        cursor.use {
            val columnMediaId = it.getColumnIndexOrThrow(Media._ID)
            // DATA may be absent, so a negative index is tolerated and handled below; the other
            // three columns are required and throw if missing.
            val columnDataPath = it.getColumnIndex(Media.DATA)
            val columnFileSize = it.getColumnIndexOrThrow(Media.SIZE)
            val columnBucketId = it.getColumnIndexOrThrow(Media.BUCKET_ID)

            while (it.moveToNext()) {
                // Stop as soon as uploading of this type is no longer allowed
                if (!autoUploadSettingsRepository.isAutoUploadEnabledForType(type)) break

                // The id forms the file URI, so rows without one cannot be stored.
                if (it.isNull(columnMediaId)) continue

                val fileMediaId = it.getLong(columnMediaId)
                // Rows whose path column is missing or null are skipped.
                val dataPath = (if (columnDataPath >= 0) it.getString(columnDataPath) else null) ?: continue
                val fileUri = "$mediaUri/$fileMediaId"
                val fileSize = it.getLong(columnFileSize)
                val bucketId = it.getLong(columnBucketId)
                if (checkNeedToUploadFileInteractor(fileSize, dataPath, fileMediaId, bucketId)) {
                    processNewFile(
                        uri = fileUri,
                        fileMediaId = fileMediaId,
                        size = fileSize,
                        bucketId = bucketId
                    )
                }
            }
        }
    }

    private suspend fun processNewFile(
        uri: String,
        fileMediaId: Long?,
        size: Long,
        bucketId: Long
    ) {
        // The user id is loaded for each file; when none is available the file is dropped without
        // being added.
        val uploadUserId = getUploadUserIdUseCase.loadUploadUserId() ?: return
        fileRepository.addFile(
            uri = uri,
            fileMediaId = fileMediaId,
            fileBucketId = bucketId,
            size = size,
            userId = uploadUserId,
        )
    }
}
