/*
 * Adapts the upload module's byte-formatting dependency to the app by handing each size-to-text
 * conversion to FileUtils.bytesToString with the given context.
 */
package ru.pelraro.cloud.largefileobserver.presentation

import android.content.Context
import ru.pelraro.cloud.utils.FileUtils
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFilesUploadBytesFormater

class LargeFilesUploadBytesFormaterImpl : LargeFilesUploadBytesFormater {
    override fun formatBytes(context: Context, size: Long): String =
        FileUtils.bytesToString(context, size)
}
