/*
 * Loads remote images for the div renderer through the Fresco pipeline behind ImageLoaderFacade
 * and reports each outcome as a div_image_load packet. All three public entry points funnel into
 * load. load builds a request, subscribes a bitmap subscriber on the callback executor and returns
 * a task that closes the data source. The subscriber copies the decoded bitmap, then, inside the
 * given scope, sets it on the view and calls the callback. Failures and unusable bitmaps go to
 * reportError, whose reason text comes from buildErrorReason.
 */
package ru.pelraro.cloud.evsanix

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import app.image4.BitmapResult
import app.image4.ImageLoadCallback
import app.image4.ImageLoadTask
import app.image4.ImageLoader2
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.yandex.div.core.images.BitmapSource
import executors.DataSourceExecutors
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.arch.provider.Provider

class DivImageLoaderImpl(
    private val context: Context,
    private val imageLoader: Provider<ImageLoaderFacade>,
    private val scope: CoroutineScope,

    ) : ImageLoader2 {
    /**
     * imageLoader.invoke() is called twice, so the request builder and the pipeline come from
     * separate calls to the provider.
     */
    private fun load(url: String, imageView: ImageView? = null, callback: ImageLoadCallback? = null): ImageLoadTask {
        val imageUri = Uri.parse(url)
        val imageRequest = imageLoader.invoke().newRequest(imageUri)
            .setProgressiveRenderingEnabled(true)
            .build()

        val dataSource = imageLoader.invoke().imagePipeline
            .fetchDecodedImage(imageRequest, context)

        val dataSubscriber = object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A null result is reported as invalid_bitmap and passed to the callback as an
                // error. The view is not touched.
                if (bitmap == null) {
                    reportError(url, null, "invalid_bitmap")
                    callback?.onError()
                    return
                }

                // The copy is taken here, while the pipeline still holds the bitmap. The check
                // stops a copy of a recycled bitmap or one with no config, and the result is a
                // mutable copy the caller owns.
                val safeBitmap = if (!bitmap.isRecycled && bitmap.config != null) {
                    bitmap.copy(bitmap.config!!, true)
                } else {
                    null
                }

                // Only the view update, the success callback and the success report run in the
                // coroutine; the scope's dispatcher decides which thread they run on.
                scope.launch {
                    if (safeBitmap != null) {
                        imageView?.setImageBitmap(safeBitmap)
                        callback?.onSuccess(
                            BitmapResult(
                            safeBitmap,
                            imageUri,
                            BitmapSource.NETWORK)
                        )

                        reportSuccess(url)
                    } else {
                        // A recycled bitmap or one with no config sends two reports: this named
                        // event and a div_image_load error.
                        reportPacket(
                            ReportDsl.namedWithDefaults("event_evsanix_image_loader_bitmap_recycled_is_true")
                        )
                        reportError(url, null, "invalid_bitmap: recycled_or_config_null")
                        callback?.onError()
                    }
                }
            }

            // failureCause may be null; buildErrorReason then returns "unknown", because msg is
            // also null.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                reportError(url, dataSource.failureCause, null)
                callback?.onError()
            }
        }

        dataSource.subscribe(dataSubscriber, DataSourceExecutors.callbackExecutor())

        // Running the returned task calls DataSource.close, which cancels the pending request and
        // releases its resources.
        return ImageLoadTask {
            closeDataSource(dataSource)
        }
    }

    private fun closeDataSource(dataSource: DataSource<*>) {
        dataSource.close()
    }

    private fun reportError(
        url: String,
        throwable: Throwable?,
        msg: String?,
    ) {
        reportPacket(
            ReportDsl.namedWithParams(
                "div_image_load",
                mapOf(
                    "result" to "error",
                    "reason" to "${Uri.parse(url).host}:${buildErrorReason(throwable, msg)}".take(100),
                    "url" to url.take(100)
                )
            )
        )
    }

    private fun reportSuccess(
        url: String
    ) {
        reportPacket(
            ReportDsl.namedWithParams(
                "div_image_load",
                mapOf(
                    "result" to "success",
                    "url" to url.take(100)
                )
            )
        )
    }

    private fun buildErrorReason(throwable: Throwable?, msg: String?): String {
        if (!msg.isNullOrBlank()) {
            return msg
        }

        // Prefers the throwable's cause over the throwable itself, and returns "unknown" when
        // there is neither. For example, a RuntimeException wrapping IOException("timeout") gives
        // "IOException: timeout".
        val root = throwable?.cause ?: throwable ?: return "unknown"
        val className = root.javaClass.simpleName
        val message = root.message.orEmpty()

        return when {
            message.isNotBlank() -> "$className: $message"
            // simpleName is blank for anonymous classes, so such a cause with no message falls
            // through to "unknown".
            className.isNotBlank() -> className
            else -> "unknown"
        }
    }

    override fun loadImage(
        imageUrl: String,
        callback: ImageLoadCallback
    ): ImageLoadTask {
        return load(
            url = imageUrl,
            callback = callback
        )
    }
    /**
     * Bytes are not loaded separately; this delegates to loadImage, so the callback receives the
     * same BitmapResult.
     */
    override fun loadImageBytes(
        imageUrl: String,
        callback: ImageLoadCallback
    ): ImageLoadTask {
        return loadImage(
            imageUrl = imageUrl,
            callback = callback
        )
    }

    /**
     * With a view and no callback, a success only sets the bitmap and sends the report, and an
     * error is only reported.
     */
    override fun loadImage(imageUrl: String, imageView: ImageView): ImageLoadTask {
        return load(
            url = imageUrl,
            imageView = imageView,
            callback = null
        )
    }
}
