/*
 * Loads a list of images through ImageLoader on the IO dispatcher, turning each callback-based
 * request into a cancellable suspension. The first URL is awaited alone, and the caller's callback
 * runs on the main thread once it arrives. The remaining URLs then load as children of the
 * returned Job, so cancelling that Job cancels every pending request.
 */
package ru.pelraro.cloud.stories.ui.controllers

import android.content.Context
import android.graphics.drawable.Drawable
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.stories.di.ImageLoader

class StoryImagesPrefretcher(private val imageLoader: ImageLoader) {

    val prefetchedDrawables = mutableMapOf<String, Drawable>()

    // Loads the first image, notifies the callback on the main thread, then loads the rest in parallel.
    fun prefetchImages(
        scope: CoroutineScope,
        urls: List<String>,
        context: Context,
        callback: () -> Unit
    ): Job = scope.launch(Dispatchers.IO) {
        Logger.log("[PREFETCHER]", "Main prefetcher Thread id ${Thread.currentThread().id}")
        val firstLoadJob = async {
            Logger.log("[PREFETCHER]", "Thread id ${Thread.currentThread().id} url: $urls[0] original")
            // Suspends until the loader's callback delivers the drawable.
            suspendCancellableCoroutine {
                val imageTask = requestImage(urls[0], context = context) { requestedDrawable ->
                    it.resume(requestedDrawable)
                }
                // Cancelling the coroutine also cancels the loader task, so an abandoned prefetch
                // stops its request.
                it.invokeOnCancellation { imageTask.cancel() }
            }
        }
        // Because the first load is awaited, the callback fires only after the first image
        // arrives; an empty urls list throws at urls[0].
        firstLoadJob.await()
        withContext(Dispatchers.Main) {
            callback()
        }
        // With three URLs, the second and third start concurrently here, and the outer Job
        // completes only once both finish.
        urls.drop(1).forEach { url ->
            launch(Dispatchers.IO) {
                Logger.log("[PREFETCHER]", "Thread id ${Thread.currentThread().id} url: $url")
                suspendCancellableCoroutine<Drawable> {
                    val imageTask = requestImage(url, context) { requestedDrawable ->
                        it.resume(requestedDrawable)
                    }
                    it.invokeOnCancellation { imageTask.cancel() }
                }
            }
        }
    }

    private fun requestImage(
        url: String,
        context: Context,
        callback: (Drawable) -> Unit
    ) = imageLoader.loadDrawable(context, url, false, true, callback)
}
