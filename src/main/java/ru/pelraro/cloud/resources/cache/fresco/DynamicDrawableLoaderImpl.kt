/*
 * Fetches a URL's bitmap from an image pipeline, which it takes from the injected provider each
 * time it is used. getCachedBitmap only asks the in-memory bitmap cache and returns at once,
 * giving null on any miss. getImageByUrl suspends until a subscriber callback resumes it with a
 * bitmap or a failure. Both build the request with disk caching disabled. Both return a
 * non-mutable copy, so the caller's bitmap does not depend on the pipeline's reference staying
 * open.
 */
package ru.pelraro.cloud.resources.cache.fresco

import imageloader.facade.ImageLoaderFacade
import executors.DataSourceExecutors
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableBitmap
import team.vk.cloud.core.arch.provider.Provider
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * imageLoader is read through get() on every call, so each request uses whatever facade the
 * provider gives at that moment.
 */
internal class DynamicDrawableLoaderImpl(
    val imageLoader: Provider<ImageLoaderFacade>,
) : DynamicDrawableLoader {

    override fun getCachedBitmap(
        url: String,
        context: Context,
    ): Bitmap? {
        val request = imageLoader.get().newRequest(Uri.parse(url)).disableDiskCache().build()
        val dataSource = imageLoader.get().pipeline()
            .fetchImageFromBitmapCache(request, context)
        // Only an already finished data source yields a result here; this call never waits for
        // loading. The source and its reference are closed, so a copy is handed back.
        try {
            if (!dataSource.isFinished()) return null
            val reference = dataSource.result
            try {
                // An empty reference or an image that is not a CloseableBitmap counts as a miss.
                val bitmap = (reference?.get() as? CloseableBitmap)?.underlyingBitmap ?: return null
                // copy needs a non-null config, so a bitmap without one is also treated as a miss.
                val config = bitmap.config ?: return null
                // The copy is taken before the finally blocks close the reference, so it stays
                // usable after the pipeline releases the original.
                return bitmap.copy(config, false)
            } finally {
                CloseableReference.closeSafely(reference)
            }
        } finally {
            // The data source is closed after its result reference, on every path including the
            // early returns above.
            dataSource.close()
        }
    }

    override suspend fun getImageByUrl(
        url: String,
        context: Context,
    ): Bitmap = withContext(Dispatchers.IO) {
        val request = imageLoader.get().newRequest(Uri.parse(url)).disableDiskCache().build()
        val dataSource = imageLoader.get().pipeline().fetchDecodedImage(request, context)
        suspendCancellableCoroutine { continuation ->
            // A cancelled caller closes the source, which stops the load and frees its resources.
            continuation.invokeOnCancellation { dataSource.close() }
            dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // A null bitmap, or one without a config, fails the call instead of leaving it
                    // waiting.
                    val config = bitmap?.config
                    if (bitmap == null || config == null) {
                        continuation.resumeWith(Result.failure(IOException("invalid bitmap url: $url")))
                        return
                    }
                    // The copy lets the result outlive the pipeline's bitmap, which the subscriber
                    // does not hold after this callback.
                    continuation.resumeWith(Result.success(bitmap.copy(config, false)))
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // When the source carries no cause, a generic IOException naming the URL is
                    // used.
                    val t: Throwable = dataSource.failureCause
                        ?: IOException("failed to load thumb url: $url")
                    continuation.resumeWith(Result.failure(t))
                }

                // Cancellation of the source, including the close() from invokeOnCancellation, is
                // reported as a failure.
                override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    continuation.resumeWith(
                        Result.failure(
                            IOException("load thumb cancelled url: $url")
                        )
                    )
                }
            }, DataSourceExecutors.callbackExecutor())
        }
    }
}
