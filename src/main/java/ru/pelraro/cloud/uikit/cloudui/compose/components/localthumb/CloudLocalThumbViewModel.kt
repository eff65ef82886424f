/*
 * Runs a thumbnail load in the view model scope, calling the video or image loader depending on
 * the flag. A failed result becomes an IOException that is logged, and a success hands its bitmap,
 * possibly null, to the callback on the main thread. On failure the callback is never called, so
 * the caller keeps what it already shows.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vk.team.cloud.logger.facade.CloudLogger2
import javax.inject.Inject

class CloudLocalThumbViewModel @Inject constructor(
    private val loader: CloudLocalThumbLoader
) : ViewModel() {

    companion object

    fun loadThumb(
        uri: Uri,
        width: Int,
        height: Int,
        isVideo: Boolean,
        callback: (Bitmap?) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val result = if (isVideo) {
                    loader.loadVideoThumb(
                        uri = uri,
                        widthInDp = width,
                        heightInDp = height,
                    )
                } else {
                    loader.loadImageThumb(
                        uri = uri,
                        widthInDp = width,
                        heightInDp = height,
                    )
                }
                // Wrapping the failure lets the single catch below log it and skips the callback.
                result.exceptionOrNull()?.let { exception ->
                    throw IOException(exception)
                }
                // The callback writes Compose state, so it runs on the main dispatcher, and
                // immediate avoids a redispatch when already there.
                withContext(Dispatchers.Main.immediate) {
                    callback(result.getOrNull())
                }
            } catch (e: IOException) {
                CloudLogger2.error(e, "CloudLocalThumbViewModel") {
                    "Failed to load local thumb width = $width height = $height uri = $uri"
                }
            }
        }
    }
}
