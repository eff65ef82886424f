/*
 * Saves AI-generated images in two ways: to the device through SharingUtil, or to the cloud
 * through CloudServiceHelper. Both methods only forward their arguments along with fixed values.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.util.Date
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.SharingUtil
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository

internal class FilesRepositoryImpl(
    private val context: Context,
    private val sharingUtil: SharingUtil,
) : FilesRepository {

    /**
     * Passes "ai_image" for both string arguments and returns SharingUtil's Result unchanged.
     */
    override suspend fun saveBitmap(file: Bitmap): Result<Unit> {
        return sharingUtil.saveBitmap(
            context,
            file,
            "ai_image",
            "ai_image",
        )
    }

    override fun saveFile(
        file: File,
        folder: String,
        fileName: String,
    ) {
        // The target folder is joined onto the root "/", and the file's last-modified time is used
        // as its date. The two true flags and the trailing null go through as fixed values.
        // Nothing is returned, so callers get no result from the upload call.
        CloudServiceHelper.uploadFileWithDate(
            Uri.fromFile(file),
            CloudFolder(CloudFileSystemObject.joinPath("/", folder)),
            fileName,
            Date(file.lastModified()),
            true,
            true,
            null,
        )
    }

    private companion object
}
