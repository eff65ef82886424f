/*
 * Builds MediaStore content URIs by appending the numeric id to the external video or image
 * collection URI; image id 42, for example, yields the images collection URI ending in /42.
 */
package team.vk.cloud.valletix.impl.data.datasource

import android.net.Uri
import android.provider.MediaStore

/**
 * Получить контент URI для любого типа медиа (картинка или видео).
 */
internal fun getMediaUri(localMediaId: Long, isVideo: Boolean): Uri = buildMediaUri(localMediaId, isVideo)

private fun buildMediaUri(localMediaId: Long, isVideo: Boolean): Uri {
    val baseUri = if (isVideo) {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    return Uri.withAppendedPath(baseUri, localMediaId.toString())!!
}
