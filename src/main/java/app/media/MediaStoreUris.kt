/*
 * Maps each UploadFileType to the external-storage MediaStore content URI string for images or
 * videos.
 */
package app.media

import android.provider.MediaStore
import team.vk.cloud.core.data.UploadFileType

fun UploadFileType.uriString(): String = when (this) {
    UploadFileType.PHOTO -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    UploadFileType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}.toString()
