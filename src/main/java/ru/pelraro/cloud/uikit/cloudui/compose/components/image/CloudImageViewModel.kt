/*
 * Loads and prefetches thumbnails through the image loader on the injected dispatcher. Each
 * outcome is wrapped in a Result instead of being thrown. Both methods follow the same steps:
 * switch to the dispatcher, call the loader inside runCatching, then on failure log the source and
 * size unless the coroutine was cancelled.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image

import androidx.lifecycle.ViewModel
import app.image2.BitmapHandle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import team.vk.cloud.core.imageloader.CloudImageLoader
import vk.team.cloud.logger.facade.CloudLogger2

class CloudImageViewModel @Inject constructor(
    private val imageLoader: CloudImageLoader,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    suspend fun loadImage(
        source: ImageSource,
        choice: CacheListChoice,
        size: ThumbSize
    ): Result<BitmapHandle> = withContext(defaultDispatcher) {
        // runCatching also catches CancellationException. The ensureActive check in onFailure
        // rethrows it when the coroutine is cancelled, so callers see the cancellation rather than
        // a failed Result.
        runCatching {
            imageLoader.loadImage(source, choice, size)
        }.onFailure { cause ->
            // Throws if the coroutine was cancelled, so cancellation is not logged as a failure
            currentCoroutineContext().ensureActive()
            CloudLogger2.error(cause, tag = "CloudImageViewModel") {
                "Failed to load thumb $source $size"
            }
        }
    }

    /**
     * Warms the loader for a later load and returns no bitmap. The Result only tells whether the
     * preload call completed. The defaults are the DAYS cache choice and the MS4 size.
     */
    suspend fun prefetchImage(
        source: ImageSource,
        choice: CacheListChoice = CacheListChoice.DAYS,
        size: ThumbSize = ThumbSize.MS4
    ): Result<Unit> = withContext(defaultDispatcher) {
        runCatching {
            imageLoader.preloadImage(source, choice, size)
        }.onFailure { cause ->
            // Throws if the coroutine was cancelled, so cancellation is not logged as a failure
            currentCoroutineContext().ensureActive()
            CloudLogger2.error(cause, tag = "CloudImageViewModel") {
                "Failed to prefetch thumb $source $size"
            }
        }
    }

    companion object
}
