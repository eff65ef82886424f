package ru.pelraro.synolio.runtime.evsanix

import app.image4.BitmapResult
import app.image4.ImageLoadCallback
import app.image4.ImageLoader2
import app.image4.ImageLoadTask
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.widget.ImageView
import com.yandex.div.core.images.BitmapSource
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager

/**
 * Downloader images for EvsaNix views.
 */
open class SynolioImageLoader(
    protected val context: Context,
    protected val resourcesManager: ResourcesManager<File>,
    protected val scope: CoroutineScope,
    protected val analytics: Lazy<SynolioAnalytics>,
    protected val delegateLoader: ImageLoader2? = GlideDivImageLoader(context, analytics),
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    protected val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ImageLoader2 {

    /**
     * Loads the image behind imageUrl from resourcesManager on ioDispatcher, decodes it and passes
     * a DISK BitmapResult to the callback. When the manager yields no file, the request goes to
     * delegateLoader; with no delegate, the callback gets onError. Every callback call runs on
     * mainDispatcher through deliverResult.
     */
    override fun loadImage(imageUrl: String, callback: ImageLoadCallback): ImageLoadTask {
        // Reports cancellation to the callback before rethrowing when the loading scope is no longer active
        fun CoroutineScope.ensureActiveOrCancelCallback(
            callback: ImageLoadCallback,
            onCancel: (() -> Unit)? = null,
        ) {
            if (!isActive) {
                onCancel?.invoke()
                // The cancel notice is launched in the class scope, not in the cancelled job,
                // because deliverResult's withContext would throw at once inside a cancelled
                // coroutine and the callback would never hear of it.
                scope.launch(mainDispatcher) {
                    callback.deliverResult { it.onCancel() }
                }
                // Throws the CancellationException, which runCatching catches and onFailure then
                // rethrows, so no onError follows the onCancel.
                ensureActive()
            }
        }

        val job = scope.launch(ioDispatcher) {
            // runCatching also catches CancellationException; the ensureActive in onFailure
            // rethrows it when the job was cancelled, so only real failures reach the onError
            // branch below.
            val result = runCatching {
                currentCoroutineContext().ensureActive()
                val file = resourcesManager.load(imageUrl)
                if (file != null) {
                    ensureActiveOrCancelCallback(callback)
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    // If the job was cancelled during decoding, the bitmap that nobody will
                    // receive is recycled before the cancel notice goes out.
                    ensureActiveOrCancelCallback(callback) { bitmap.recycle() }
                    callback.deliverResult { view ->
                        view.onSuccess(
                            BitmapResult(bitmap, Uri.parse(imageUrl), BitmapSource.DISK)
                        )
                    }
                }
                // After a delivered success, this check makes a late cancellation end the job
                // instead of falling through; file is non-null here, so the delegate branch is
                // skipped.
                currentCoroutineContext().ensureActive()
                file
            }
                .onFailure {
                    currentCoroutineContext().ensureActive()
                }
            // A failure such as an IOException from load or from decoding ends here with a single
            // onError and no delegate attempt.
            result.exceptionOrNull()?.let {
                callback.deliverResult { it.onError() }
                return@launch
            }
            // A null result means the manager had no file for the URL, so the image is fetched by
            // the delegate.
            result.getOrNull() ?: run {
                if (delegateLoader != null) {
                    withContext(mainDispatcher) {
                        // The job stays suspended while the delegate works, so cancelling the
                        // returned task reaches the delegate through invokeOnCancellation. The
                        // wrapper resumes the coroutine at the delegate's first callback,
                        // including onScheduling; after that, job.cancel no longer touches the
                        // delegate request.
                        suspendCancellableCoroutine { continuation ->
                            val delegatedLoadReference = delegateLoader.loadImage(
                                imageUrl,
                                callback.wrapWith(continuation),
                            )
                            continuation.invokeOnCancellation {
                                // Errors thrown by the delegate's cancel are swallowed so they
                                // cannot disturb the cancellation of the job.
                                runCatching {
                                    delegatedLoadReference.cancel()
                                }
                            }
                        }
                    }
                } else {
                    callback.deliverResult { it.onError() }
                }
            }
        }
        // Cancelling only flags the job; results already handed to the main thread may still
        // arrive.
        return ImageLoadTask { job.cancel() }
    }

    /**
     * Follows the same flow as the callback loadImage, but the file is read into memory first and
     * decoded from the byte array. The success result therefore carries both the bitmap and the
     * raw bytes, and the delegate is asked through loadImageBytes.
     */
    override fun loadImageBytes(imageUrl: String, callback: ImageLoadCallback): ImageLoadTask {
        // Reports cancellation to the callback before rethrowing when the loading scope is no longer active
        fun CoroutineScope.ensureActiveOrCancelCallback(
            callback: ImageLoadCallback,
            onCancel: (() -> Unit)? = null,
        ) {
            if (!isActive) {
                onCancel?.invoke()
                scope.launch(mainDispatcher) {
                    callback.deliverResult { it.onCancel() }
                }
                ensureActive()
            }
        }

        val job = scope.launch(ioDispatcher) {
            val result = runCatching {
                currentCoroutineContext().ensureActive()
                val file = resourcesManager.load(imageUrl)
                if (file != null) {
                    ensureActiveOrCancelCallback(callback)
                    val bytes = file.readBytes()
                    // This extra check between reading and decoding avoids decoding bytes for a
                    // request that was cancelled while the file was being read.
                    ensureActiveOrCancelCallback(callback)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ensureActiveOrCancelCallback(callback) { bitmap.recycle() }
                    callback.deliverResult { view ->
                        view.onSuccess(
                            BitmapResult(
                                bitmap,
                                bytes,
                                Uri.parse(imageUrl),
                                BitmapSource.DISK
                            )
                        )
                    }
                }
                currentCoroutineContext().ensureActive()
                file
            }
                .onFailure {
                    currentCoroutineContext().ensureActive()
                }
            result.exceptionOrNull()?.let {
                callback.deliverResult { it.onError() }
                return@launch
            }
            result.getOrNull() ?: run {
                if (delegateLoader != null) {
                    withContext(mainDispatcher) {
                        // As in loadImage, this suspends until the wrapper sees the delegate's
                        // first callback or until the job is cancelled, which in turn cancels the
                        // delegate task.
                        suspendCancellableCoroutine { continuation ->
                            val delegatedLoadReference = delegateLoader.loadImageBytes(
                                imageUrl,
                                callback.wrapWith(continuation),
                            )
                            continuation.invokeOnCancellation {
                                runCatching {
                                    delegatedLoadReference.cancel()
                                }
                            }
                        }
                    }
                } else {
                    callback.deliverResult { it.onError() }
                }
            }
        }
        return ImageLoadTask { job.cancel() }
    }

    /**
     * Puts the bitmap straight into imageView on mainDispatcher. There is no callback, so failures
     * end silently and cancellation is not reported.
     */
    override fun loadImage(imageUrl: String, imageView: ImageView): ImageLoadTask {
        // Written on the main thread once the delegate request starts, and read by the completion
        // handler and the returned task; it stays null when the file came from resourcesManager.
        var delegatedLoadReference: ImageLoadTask? = null
        val job = scope.launch(ioDispatcher) {
            val result = runCatching {
                currentCoroutineContext().ensureActive()
                val file = resourcesManager.load(imageUrl)
                if (file != null) {
                    ensureActive()
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    // As in the callback variant, the decoded bitmap is recycled before the
                    // cancellation is rethrown.
                    if (!isActive) {
                        bitmap.recycle()
                        ensureActive()
                    }
                    withContext(mainDispatcher) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
                currentCoroutineContext().ensureActive()
                file
            }
                .onFailure {
                    currentCoroutineContext().ensureActive()
                }
            // Failures other than cancellation are dropped without touching imageView and without
            // trying the delegate.
            if (result.exceptionOrNull() != null) return@launch
            result.getOrNull() ?: run {
                if (delegateLoader != null) {
                    withContext(mainDispatcher) {
                        // Unlike the callback variants, the job does not wait here; it ends as
                        // soon as the delegate request is started.
                        val ref = delegateLoader.loadImage(imageUrl, imageView)
                        delegatedLoadReference = ref
                    }
                }
            }
        }
        // The delegate's request outlives the job body, so it is cancelled here once the job ends
        // by cancellation; for a job that completed normally, the returned task cancels it.
        job.invokeOnCompletion {
            if (it is CancellationException) {
                runCatching {
                    delegatedLoadReference?.cancel()
                }
            }
        }
        return ImageLoadTask {
            job.cancel()
            // Example: the delegate was started and the job already finished, so job.cancel is a
            // no-op, isCompleted is true and isCancelled is false, and the delegate is cancelled
            // directly. A job that is still running becomes cancelled instead, and the completion
            // handler above does the work, so the delegate is not cancelled twice here.
            if (job.isCompleted && !job.isCancelled) {
                runCatching {
                    delegatedLoadReference?.cancel()
                }
            }
        }
    }

    /**
     * Runs block on mainDispatcher and suspends until it returns; in a coroutine that is already
     * cancelled, withContext throws before block runs.
     */
    private suspend fun ImageLoadCallback.deliverResult(
        block: (ImageLoadCallback) -> Unit
    ) {
        withContext(mainDispatcher) {
            block.invoke(this@deliverResult)
        }
    }

    private fun ImageLoadCallback.wrapWith(
        continuation: CancellableContinuation<Unit>
    ): DivImageDownloadCallbackWrapper {
        return DivImageDownloadCallbackWrapper(this, continuation)
    }

    /**
     * Callback handed to the delegate: each call first ends the waiting coroutine's suspension,
     * then forwards to the original callback.
     */
    private class DivImageDownloadCallbackWrapper(
        private val original: ImageLoadCallback,
        private val continuation: CancellableContinuation<Unit>
    ) : ImageLoadCallback() {

        /**
         * Even a request for log info counts as a sign of progress and resumes the waiting
         * coroutine.
         */
        override fun getAdditionalLogInfo(): String? {
            continuation.resumeIfActive()
            return original.additionalLogInfo
        }

        override fun onError() {
            continuation.resumeIfActive()
            original.onError()
        }

        override fun onScheduling() {
            continuation.resumeIfActive()
            original.onScheduling()
        }

        override fun onSuccess(cachedBitmap: BitmapResult) {
            continuation.resumeIfActive()
            original.onSuccess(cachedBitmap)
        }

        override fun onSuccess(drawable: Drawable) {
            continuation.resumeIfActive()
            original.onSuccess(drawable)
        }

        override fun onSuccess(pictureDrawable: PictureDrawable) {
            continuation.resumeIfActive()
            original.onSuccess(pictureDrawable)
        }

        /**
         * The continuation is resumed at most once. Later callbacks, and callbacks after
         * cancellation, find it inactive and only forward, since resuming twice would throw.
         */
        private fun CancellableContinuation<Unit>.resumeIfActive() {
            if (isActive) {
                resume(Unit)
            }
        }
    }
}
