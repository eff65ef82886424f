/*
 * Gives one entry point for thumbnail preloading and loading, and delegates nearly every call to
 * either FrescoPreCacher or ThumbProcessor. The callback methods wrap the caller's non-null
 * callback so that a null drawable or bitmap from Fresco is dropped instead of passed on. The
 * suspend methods return the loaded bitmap or complete after prefetch. cacheCloudThumb is the only
 * method that calls the static CloudServiceHelper instead.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image2.CloseableBitmap
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.cache.CacheEntry

class PreCacher(
    private val frescoPreCacher: FrescoPreCacher,
    private val thumbProcessor: ThumbProcessor
) {

    fun preCache(
        context: Context,
        cloudPath: String?,
        fileId: FileId?,
        size: Long,
        thumbSize: ThumbSize
    ): CacheEntry? {
        // Any size of 20 or less returns null without calling ThumbProcessor; for example, 20
        // gives null and 21 loads.
        if (size <= 20) return null
        // The trailing null argument is passed as is.
        return thumbProcessor.loadThumbDefault(context, cloudPath, fileId, size, thumbSize, null)
    }


    suspend fun prefetchUrl(url: String?): CloseableBitmap {
        return frescoPreCacher.loadThumb(url)
    }

    /**
     * The adapter calls result only when the drawable is non-null; a null result sends null to
     * FrescoPreCacher.
     */
    fun loadCloudThumb(
        context: Context,
        fullCloudFilePath: String?,
        fileId: FileId?,
        thumbSize: ThumbSize,
        isBlur: Boolean,
        result: ((drawable: Drawable) -> Unit)?
    ) = frescoPreCacher.loadFileThumb(context, fullCloudFilePath, fileId, thumbSize, isBlur, result?.let { r -> { d: Drawable? -> d?.let(r) } })

    fun loadUrlThumb(
        context: Context,
        url: String,
        isBlur: Boolean,
        result: ((drawable: Drawable) -> Unit)?
    ) = frescoPreCacher.loadDrawableByUrl(context, url, isBlur, result?.let { r -> { d: Drawable? -> d?.let(r) } })

    fun cacheCloudThumb(
        fullCloudFilePath: String?,
        fileId: FileId?,
        fileSize: Long,
        thumbSize: ThumbSize
    ) {
        // Uses the static helper, not the injected FrescoPreCacher, and returns nothing to the
        // caller.
        CloudServiceHelper.downloadThumb(fullCloudFilePath, fileId, fileSize, thumbSize)
    }

    /**
     * The bitmap callback is wrapped in the same way, and the returned CancellableRequest comes
     * straight from FrescoPreCacher.
     */
    fun loadBitmap(
        url: String,
        isBlur: Boolean,
        result: ((bitmap: Bitmap) -> Unit)?
    ): CancellableRequest = frescoPreCacher.loadBitmapByUrl(url, isBlur, result?.let { r -> { b: Bitmap? -> b?.let(r) } })

    suspend fun preCacheUrl(url: String?, isBlur: Boolean) {
        frescoPreCacher.prefetchThumb(url, isBlur)
    }

    suspend fun fetchBitmap(url: String?, isBlur: Boolean): Bitmap =
        frescoPreCacher.fetchBitmap(url, isBlur)
}
