/*
 * Loads a thumbnail for a local URI in the ViewModel's coroutine scope and passes the bitmap to a
 * callback on the main dispatcher. The load runs through the video or image method of the loader,
 * depending on isVideo. A failed Result is rethrown as an IOException so that a single catch block
 * reports it through the log collector, and the callback is not called in that case.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.localthumb

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.reporting.collectors.log.ReportLogCollector
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.packets.withCollector
import ru.pelraro.cloud.reporting.report

/**
 * ViewModel that loads local thumbnails through an injected [CloudLocalThumbLoader].
 *
 * On failure it reports the error and does not invoke the callback.
 */
@HiltViewModel
internal class CloudLocalThumbViewModel @Inject constructor(
    private val loader: CloudLocalThumbLoader,
) : ViewModel() {

    fun load(
        uri: Uri,
        width: Int,
        height: Int,
        isVideo: Boolean,
        callback: (Bitmap?) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val bitmapResult = if (isVideo) {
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
                // Any failure cause is wrapped in IOException so the catch below handles it,
                // whatever its original type.
                val io = bitmapResult.exceptionOrNull()
                if(io != null) {
                    throw IOException(io)
                } else {
                    // Main.immediate skips redispatch when the code is already on the main thread,
                    // so the caller's state write happens there.
                    withContext(Dispatchers.Main.immediate) {
                        // This is never null here, because the failure case was handled above.
                        callback(bitmapResult.getOrNull())
                    }
                }
            } catch (exception: IOException) {
                withText(
                    text = "Failed to load local thumb width = $width height = $height uri = $uri",
                ).withCollector(ReportLogCollector::class) {
                    addException(exception)
                }.report()
            }
        }
    }
}
