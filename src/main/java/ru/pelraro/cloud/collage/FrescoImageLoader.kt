/*
 * Adapts the collage ImageLoader by building a sized thumbnail request for the uri and handing it
 * to the pre-cacher, forwarding only non-null bitmaps.
 */
package ru.pelraro.cloud.collage

import android.graphics.Bitmap
import android.net.Uri

import app.lordevio.collage.image.ImageLoader

import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher

class FrescoImageLoader(
    private val frescoPreCacher: FrescoPreCacher,
    private val thumbProcessor: ThumbProcessor
) : ImageLoader {
    override fun load(uri: Uri, width: Int, height: Int, resultListener: (Bitmap) -> Unit) {
        val uriRequest = thumbProcessor.buildUriRequest(uri, width, height)
        // When the bitmap is null, this callback does not call the listener.
        frescoPreCacher.loadBitmap(uriRequest!!) { it?.let(resultListener) }
    }
}
