/*
 * Converts a Long byte size into display String, with a Context passed to implementers.
 */
package team.vk.cloud.upload.largefileupload.api.dependencies

import android.content.Context

public interface LargeFilesUploadBytesFormater {
    public fun formatBytes(context: Context, size: Long): String
}
