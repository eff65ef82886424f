/*
 * Produces thumbnail bitmaps for local image and video URIs, sized from dp dimensions converted to
 * pixels with the display density. Both public loaders switch to the IO dispatcher and wrap all
 * work in a Result, so failures come back as values. On Android Q and later they use the
 * platform's scaled decoders. On older releases they try the deprecated MediaStore thumbnail cache
 * first and fall back to sampled decoding or frame extraction, then crop to the exact size.
 */
package ru.pelraro.cloud.utils.thumbs

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumbLoader

class CloudLocalThumbLoaderImpl(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CloudLocalThumbLoader {

    private companion object;

    override suspend fun loadVideoThumb(
        uri: Uri,
        widthDp: Int,
        heightDp: Int
    ): Result<Bitmap?> {
        // Failures in retrieval or decoding are caught by runCatching and returned as a failed
        // Result.
        return withContext(ioDispatcher) {
            val size = dpToPixelSize(widthDp, heightDp)
            val resolver = context.contentResolver
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later a null frame is turned into a failure. On older releases a
                    // null from createVideoThumbnail becomes a successful null.
                    retrieveVideoFrame(uri, size) ?: error("Frame is null")
                } else {
                    createVideoThumbnail(resolver, uri, size)
                }
            }
        }
    }

    override suspend fun loadImageThumb(
        uri: Uri,
        widthDp: Int,
        heightDp: Int
    ): Result<Bitmap> {
        return withContext(ioDispatcher) {
            val size = dpToPixelSize(widthDp, heightDp)
            val resolver = context.contentResolver
            runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The cancellation signal is null, so this call cannot be cancelled once it
                    // starts.
                    resolver.loadThumbnail(uri, size, null)
                } else {
                    createImageThumbnail(resolver, uri, size)
                }
            }
        }
    }


    /**
     * This uses two passes over the stream: the first reads only the bounds, and the second
     * decodes with a power-of-two sample size. For example, a 4000x3000 source requested at
     * 400x300 ends at inSample 8, giving about 500x375.
     */
    private fun decodeSampledBitmap(resolver: ContentResolver, uri: Uri, size: Size): Bitmap? {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        // The bounds stay non-positive when the stream can't be opened or isn't a decodable image.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return null

        var inSample = 1
        val w = opts.outWidth
        val h = opts.outHeight
        val reqW = size.width
        val reqH = size.height
        if (h > reqH || w > reqW) {
            var halfH = h / 2
            var halfW = w / 2
            // The sample size only doubles while both halved dimensions still reach the requested
            // size, so the decoded result is never smaller than requested.
            while ((halfH / inSample) >= reqH && (halfW / inSample) >= reqW) inSample *= 2
        }

        val decodeOpts = BitmapFactory.Options().apply { inSampleSize = inSample }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decodeOpts) }
    }


    private fun dpToPixelSize(wDp: Int, hDp: Int): Size {
        val density = context.resources.displayMetrics.density
        // The result is truncated, so 48dp at density 2.75 gives 132 px.
        val w = (wDp * density).toInt()
        val h = (hDp * density).toInt()
        return Size(w, h)
    }

    private fun fitThumbnail(src: Bitmap?, target: Size): Bitmap? {
        if (src == null) return null
        if (src.width == target.width && src.height == target.height) return src

        // The source is center-cropped and scaled to the exact target. Because the input is
        // recycled, callers must not use src afterwards.
        return ThumbnailUtils.extractThumbnail(
            src,
            target.width,
            target.height,
            ThumbnailUtils.OPTIONS_RECYCLE_INPUT
        )
    }

    private fun createImageThumbnail(
        contentResolver: ContentResolver,
        uri: Uri,
        size: Size
    ): Bitmap {
        // If the URI has no parseable id, the cache lookup is skipped and the bitmap is decoded
        // directly.
        val imageId = runCatching { ContentUris.parseId(uri) }.getOrNull()
        val kind = getImageThumbnailKind(size)
        val bitmap = if (imageId == null) {
            null
        } else {
            // get thumbnail from MediaStore
            @Suppress("DEPRECATION")
            MediaStore.Images.Thumbnails.getThumbnail(contentResolver, imageId, kind, null)
        } ?: decodeSampledBitmap(contentResolver, uri, size)
        return fitThumbnail(bitmap, size) ?: error("Failed to create image thumbnail")
    }

    private fun getImageThumbnailKind(size: Size): Int {
        val maxSize = maxOf(size.width, size.height)
        // For example, 132 px exceeds 128, so MINI_KIND is requested.
        return if (maxSize <= 128) {
            MediaStore.Images.Thumbnails.MICRO_KIND
        } else {
            MediaStore.Images.Thumbnails.MINI_KIND
        }
    }

    private fun createVideoThumbnail(
        contentResolver: ContentResolver,
        uri: Uri,
        size: Size
    ): Bitmap? {
        val videoId = runCatching { ContentUris.parseId(uri) }.getOrNull()
        val kind = getVideoThumbnailKind(size)
        val bitmap = if (videoId == null) {
            null
        } else {
            // get thumbnail from MediaStore
            @Suppress("DEPRECATION")
            MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, kind, null)
        } ?: retrieveVideoFrame(uri, size)
        return fitThumbnail(bitmap, size)
    }

    private fun getVideoThumbnailKind(size: Size): Int {
        val maxSize = maxOf(size.width, size.height)
        return if (maxSize <= 128) {
            MediaStore.Video.Thumbnails.MICRO_KIND
        } else {
            MediaStore.Video.Thumbnails.MINI_KIND
        }
    }


    private fun retrieveVideoFrame(uri: Uri, size: Size): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            // getScaledFrameAtTime fits the frame within the bounds, keeping its aspect ratio, so
            // on this path the result isn't cropped to the exact size.
            val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                retriever.getScaledFrameAtTime(
                    1_000_000,
                    MediaMetadataRetriever.OPTION_NEXT_SYNC,
                    size.width,
                    size.height
                )
            } else {
                // getFrameAtTime doesn't scale, so the frame is fitted afterwards
                val frame = retriever.getFrameAtTime(
                    1_000_000,
                    MediaMetadataRetriever.OPTION_NEXT_SYNC
                )
                fitThumbnail(frame, size)
            }
            bitmap

        } finally {
            // The retriever is released on every path, including when setDataSource throws.
            retriever.release()
        }
    }

}
