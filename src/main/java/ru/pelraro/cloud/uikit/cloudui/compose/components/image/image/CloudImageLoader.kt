/*
 * Declares suspending image loading keyed by an image source, a cache choice and a thumbnail size.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image

import android.graphics.Bitmap
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize

public interface CloudImageLoader {

    public suspend fun loadBitmap(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        resolution: ThumbSize,
    ): Bitmap

    /**
     * Same inputs as loadBitmap but returns nothing, so callers use it only for its side effects.
     */
    public suspend fun prefetchImage(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        resolution: ThumbSize,
    )
}
