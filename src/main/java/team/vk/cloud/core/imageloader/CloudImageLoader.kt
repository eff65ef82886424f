/*
 * Contract for cloud images chosen by source, cache list and thumbnail size: one call suspends
 * until it can return a bitmap handle, the other loads without returning anything.
 */
package team.vk.cloud.core.imageloader

import app.image2.BitmapHandle
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize

interface CloudImageLoader {
    suspend fun loadImage(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        resolution: ThumbSize
    ): BitmapHandle

    suspend fun preloadImage(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        resolution: ThumbSize
    )
}
