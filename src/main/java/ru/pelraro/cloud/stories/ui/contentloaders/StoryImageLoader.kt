/*
 * Loads HD story thumbnails as bitmaps, publishes each load's progress through a state flow and
 * keeps the results in a cache keyed by element id. All cache reads and writes run on one
 * dispatcher limited to a single thread, so loading, preloading and clearing are serialized
 * against each other. Preloading fills the cache quietly for a story's non-video content. A later
 * loadImage for the same element then publishes the cached bitmap at once. Each loadImage logs a
 * timing event that records whether the cache served it and which kind of entry it was.
 */
package ru.pelraro.cloud.stories.ui.contentloaders

import android.graphics.Bitmap
import android.os.SystemClock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.di.ImageLoader
import state.Resource
import javax.inject.Inject

class StoryImageLoader(
    private val imageLoader: ImageLoader,
    private val singleThreadIoDispatcher: CoroutineDispatcher
) {

    /**
     * The injected constructor limits Dispatchers.IO to a parallelism of 1, which lets the plain
     * mutable map below be used without locks.
     */
    @Inject constructor(imageLoader: ImageLoader) : this(imageLoader, Dispatchers.IO.limitedParallelism(1))

    private val mutableState = MutableStateFlow<Resource<Bitmap>>(Resource.Empty())
    val state: StateFlow<Resource<Bitmap>> = mutableState

    // Only touched on the single-thread dispatcher
    private val cache = mutableMapOf<String, CacheEntry>()

    private fun reportLoadTime(
        startTime: Long,
        cacheUsed: Boolean,
        preloadUsed: Boolean,
        elementId: String,
        error: String? = null
    ) {
        // Both ends of the timing use elapsedRealtime, so wall-clock changes do not skew time_ms;
        // error_reason is added only when a reason is passed.
        val params = mutableMapOf(
            "time_ms" to (SystemClock.elapsedRealtime() - startTime).toString(),
            "from_cache" to cacheUsed.toString(),
            "from_preload" to preloadUsed.toString(),
            "element_id" to elementId
        )
        error?.let { params["error_reason"] = it }
        LoggerFacade.event("story_image_load_time", params)
    }

    fun clearState() {
        // Only the published state is reset; cached bitmaps stay, so a later load of the same
        // element still hits the cache.
        mutableState.value = Resource.Empty()
    }

    /**
     * Drops the cached bitmaps (loaded and preloaded) on the cache's own dispatcher; the published
     * state is left as it is.
     */
    fun clearCache() {
        // The clear is launched in a fresh scope rather than awaited, so this returns before the
        // cache is actually emptied.
        CoroutineScope(singleThreadIoDispatcher).launch { cache.clear() }
    }

    suspend fun loadImage(contentElementDTO: ContentElementDTO) {
        withContext(singleThreadIoDispatcher) {
            val startTime = SystemClock.elapsedRealtime()
            val elementId = contentElementDTO.elementId

            val cached = cache[elementId]
            if (cached != null) {
                // A cache hit publishes Success directly without passing through Loading, and
                // from_preload reflects how the entry was first stored.
                mutableState.value = Resource.Success(cached.bitmap)
                reportLoadTime(
                    startTime = startTime,
                    cacheUsed = true,
                    preloadUsed = cached.origin == Origin.PRELOAD,
                    elementId = elementId
                )
                return@withContext
            }

            val imageUrl = contentElementDTO.getThumbUrl(Thumb.Quality.HD)
            mutableState.value = Resource.Loading()

            // A null bitmap becomes a NullPointerException through !!, so it takes the same
            // failure path as a network error.
            runCatching { imageLoader.loadBitmap(imageUrl, isAuth = true)!! }
                .onSuccess { bitmap ->
                    cache[elementId] = CacheEntry(bitmap, Origin.LOAD)
                    mutableState.value = Resource.Success(bitmap)
                    reportLoadTime(
                        startTime = startTime,
                        cacheUsed = false,
                        preloadUsed = false,
                        elementId = elementId
                    )
                }
                .onFailure { ex ->
                    // Rethrows when the failure was caused by cancellation
                    ensureActive()
                    // Failure is published only for errors other than cancellation, and
                    // error_reason carries only the exception's simple class name.
                    mutableState.value = Resource.Failure(throwable = ex)
                    LoggerFacade.error("load_story_image_error", ex)
                    reportLoadTime(
                        startTime = startTime,
                        cacheUsed = false,
                        preloadUsed = false,
                        elementId = elementId,
                        error = ex::class.simpleName
                    )
                }
        }
    }

    suspend fun preloadImages(storyItem: StoryItemDTO) {
        withContext(singleThreadIoDispatcher) {
            // Video elements are skipped, and images are fetched one after another; a failed image
            // is logged and the rest continue.
            val images = storyItem.header.content.filterNot { it.isVideo() }
            images.forEach { image -> preloadImage(image) }
        }
    }

    suspend fun preloadImage(contentElementDTO: ContentElementDTO) {
        withContext(singleThreadIoDispatcher) {
            // An element already cached, whether loaded or preloaded, is not fetched again and
            // keeps its original origin.
            if (cache.containsKey(contentElementDTO.elementId)) return@withContext

            runCatching {
                imageLoader.loadBitmap(
                    uri = contentElementDTO.getThumbUrl(Thumb.Quality.HD),
                    isAuth = true
                )!!
            }.onSuccess { bitmap ->
                cache[contentElementDTO.elementId] = CacheEntry(bitmap, Origin.PRELOAD)
            }.onFailure { ex ->
                // Rethrows when the failure was caused by cancellation
                ensureActive()
                LoggerFacade.error("preload_story_image_error", ex)
            }
        }
    }

    /**
     * Each entry pairs the bitmap with how it entered the cache; the origin is read only for the
     * from_preload timing flag.
     */
    private data class CacheEntry(
        val bitmap: Bitmap,
        val origin: Origin
    )

    private enum class Origin {
        PRELOAD,
        LOAD
    }

}
