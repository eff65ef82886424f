/*
 * Loads local thumbnails sized in dp. A video load may succeed without a bitmap, but an image load
 * may not.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb

import android.graphics.Bitmap
import android.net.Uri

interface CloudLocalThumbLoader {

    suspend fun loadVideoThumb(uri: Uri, widthInDp: Int, heightInDp: Int): Result<Bitmap?>

    suspend fun loadImageThumb(uri: Uri, widthInDp: Int, heightInDp: Int): Result<Bitmap>
}
