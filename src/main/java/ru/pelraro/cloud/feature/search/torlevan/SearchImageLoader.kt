/*
 * Adapts the search module's image-loading interface onto the app's thumbnail pre-cachers. URL and
 * node-id loads go through preCacher. Blurred bitmap loads go through the Fresco pre-cacher. Each
 * started request is wrapped in a SearchMarker type that records which loader produced it.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.fileid.FileIdFactory
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.SearchMarker
import ru.pelraro.cloud.utils.thumbs.adapter.CancellableRequest
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher

class SearchImageLoader(
    private val preCacher: PreCacher,
    private val frescoPreCacher: FrescoPreCacher
) : ImageLoader2 {

    /**
     * Goes through the same path as loadUri, with isAuth becoming isAuthRequired.
     */
    override fun loadImage(
        context: Context,
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean,
        listener: (Drawable) -> Unit
    ): SearchMarker {
        return loadUri(context, uri, isBlur, isAuth, listener)
    }

    /**
     * Returns nothing, so unlike the other loads the caller gets no marker for this request.
     */
    override fun loadBitmap(url: String, callback: (Bitmap) -> Unit) {
        preCacher.loadBitmap(url, false, callback)
    }

    override fun loadNodeThumbnail(
        nodeId: String,
        context: Context,
        listener: (Drawable) -> Unit
    ): SearchMarker {
        // The node id string is turned into a file id and fetched at ThumbSize.ms4.
        val request = preCacher.loadCloudThumb(
            context,
            null,
            FileIdFactory.fromNodeId(nodeId),
            ThumbSize.ms4,
            false,
            listener
        )
        return ThumbRequest(request)
    }

    override fun loadBlurredBitmap(
        url: String,
        isBlur: Boolean,
        result: (Bitmap) -> Unit
    ): SearchMarker {
        // A null bitmap from the pre-cacher is dropped, so result runs only with a non-null
        // bitmap.
        val request = frescoPreCacher.loadBitmapByUrl(url, isBlur) { it?.let(result) }
        return FrescoRequest(request)
    }

    fun loadUri(
        context: Context,
        uri: String,
        isBlur: Boolean,
        isAuthRequired: Boolean,
        listener: (Drawable) -> Unit
    ): SearchMarker {
        // When auth is needed the marker parameter is appended, so "a/b.jpg" becomes
        // "a/b.jpg?auth_required=BASE"; otherwise the URI goes through unchanged.
        val finalUrl = if (isAuthRequired) AuthUriHelper.buildAuthUri(uri).toString() else uri
        val request = preCacher.loadUrlThumb(
            /* context = */ context,
            /* url = */ finalUrl,
            /* blur = */ isBlur,
            /* listener = */ listener
        )
        return PreCacheRequest(request)
    }

    /**
     * Each wrapper keeps its request reachable from the returned marker.
     */
    private class ThumbRequest(private val request: CancellableRequest) : SearchMarker
    private class FrescoRequest(private val request: CancellableRequest) : SearchMarker
    private class PreCacheRequest(private val request: CancellableRequest) : SearchMarker

    /**
     * The companion object is named, so loadUri can call it as AuthUriHelper.buildAuthUri.
     */
    companion object AuthUriHelper {

        // Marks the URL as requiring base authorization when it is loaded
        fun buildAuthUri(uri: String): Uri =
            Uri.parse(uri).buildUpon().appendQueryParameter("auth_required", "BASE").build()
    }
}
