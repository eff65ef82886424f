/*
 * Converts an SDK upload file item into the app's UploadingFile by translating progress, MIME type
 * and state, then logs the result at debug level. map does the work, calling one private helper
 * for each converted field. A URI outside the external image and video media stores makes it
 * throw. A null SDK state also makes it throw.
 */
package team.vk.cloud.upload.impl.data

import android.provider.MediaStore
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.FileState
import team.vk.cloud.files.api.domain.model.MimeType
import team.vk.cloud.upload.api.AutoUploadLogger
import team.vk.cloud.upload.impl.domain.FileUploadState
import team.vk.cloud.upload.impl.domain.UploadingFile
import upload2.CloudFileItem

class SdkFileToUploadingFileMapper(private val logger: AutoUploadLogger) {

    private companion object

    /**
     * An error other than NO_ERROR or FILE_TOO_BIG_2 yields CANCELED whatever the file state is;
     * with NO_ERROR, each file state maps to the upload state of the same name.
     */
    private fun toUploadingFileState(fileState: FileState, error: FileError): FileUploadState =
        when (error) {
            FileError.FILE_TOO_BIG_2 -> {
                FileUploadState.FILE_TOO_BIG
            }

            FileError.NO_ERROR -> {
                when (fileState) {
                    FileState.NEW -> FileUploadState.NEW
                    FileState.LOADING -> FileUploadState.LOADING
                    FileState.COMPLETED_CURRENT -> FileUploadState.COMPLETED_CURRENT
                    FileState.CANCELED -> FileUploadState.CANCELED
                    FileState.RETRY -> FileUploadState.RETRY
                }
            }

            else -> {
                FileUploadState.CANCELED
            }
        }


    private fun toProgressFraction(sdkProgress: Int): Float {
        // Converts a percent to a fraction, so 45 becomes 0.45; values outside 0 to 100 are not
        // clamped.
        return sdkProgress / 100f
    }

    /**
     * Matches by prefix against the external images content URI, then the external videos content
     * URI; anything else throws IllegalStateException through error.
     */
    private fun toMimeType(uri: String): MimeType {
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

        if (uri.startsWith(imageUri)) {
            return MimeType.IMAGE
        }

        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()

        if (uri.startsWith(videoUri)) {
            return MimeType.VIDEO
        }

        error("unsupported uri type $uri")
    }

    fun map(sdkFile: CloudFileItem): UploadingFile {
        // The non-null assertion on the SDK state throws NullPointerException when the state is
        // missing, before anything is logged.
        val uploadingFile = UploadingFile(
            id = sdkFile.id,
            name = sdkFile.name,
            size = sdkFile.size,
            progress = toProgressFraction(
                sdkProgress = sdkFile.progress
            ),
            mimeType = toMimeType(
                sdkFile.uri,
            ),
            state = toUploadingFileState(
                fileState = sdkFile.state!!,
                error = sdkFile.error,
            ),
        )
        logger.logDebug(
            tag = "SdkFileToUploadingFileMapper",
            message = "$uploadingFile from $sdkFile",
        )

        return uploadingFile
    }
}
