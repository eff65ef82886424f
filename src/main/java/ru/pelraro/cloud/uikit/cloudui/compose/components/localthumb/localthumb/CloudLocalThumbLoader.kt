package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.localthumb

import android.graphics.Bitmap
import android.net.Uri

/**
 * Loads thumbnails for local files identified by [Uri].
 *
 * The result is wrapped in [Result].
 */
interface CloudLocalThumbLoader {

    /**
     * Loads a video thumbnail for the given [uri].
     *
     * @param widthInDp requested thumbnail width in dp.
     * @param heightInDp requested thumbnail height in dp.
     * @return a [Result] with the thumbnail [Bitmap] on success, or a failure with the cause.
     */
    suspend fun loadVideoThumb(uri: Uri, widthInDp: Int, heightInDp: Int): Result<Bitmap>

    /**
     * Loads an image thumbnail for the given [uri].
     *
     * @param widthInDp requested thumbnail width in dp.
     * @param heightInDp requested thumbnail height in dp.
     * @return a [Result] with the thumbnail [Bitmap] on success, or a failure with the cause.
     */
    suspend fun loadImageThumb(uri: Uri, widthInDp: Int, heightInDp: Int): Result<Bitmap>
}
