/*
 * Copies app-side ResourcesConfig values into the builders of the Synolio ResourcesManagerConfig:
 * the disk cache strategy, memory cache switch and item limit, and prefetch switch and retry
 * count. Each apply function mutates its receiver builder in place and returns nothing, so callers
 * invoke it on a builder they already hold.
 */
package app.config4

import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManagerConfig
import ru.pelraro.synolio.runtime.bundle.resources.enabled
import ru.pelraro.synolio.runtime.bundle.resources.maxItems
import ru.pelraro.synolio.runtime.bundle.resources.retries

fun ResourcesManagerConfig.DiskCache.Builder.applyDiskCache(
    from: ResourcesConfig.DiskCacheStrategy,
) {
    // Goes through toDiskCacheStrategy below, so MaxSize stays MaxSize and MinFree stays MinFree
    // with the same size.
    strategy = from.toDiskCacheStrategy()
}

fun ResourcesManagerConfig.MemoryCache.Builder.applyMemoryCache(
    from: ResourcesConfig.MemoryCache,
) {
    enabled(from.enabled)
    // enabled and maxItems are imported builder extension functions, so they are called rather
    // than assigned.
    maxItems(from.maxItems)
}

fun ResourcesManagerConfig.Prefetch.Builder.applyPrefetch(
    from: ResourcesConfig.Prefetch,
) {
    enabled(from.enabled)
    retries(from.retries)
}

// === Стратегия кэша ===

fun ResourcesConfig.DiskCacheStrategy.toDiskCacheStrategy(): ResourcesManagerConfig.DiskCacheStrategy =
    when (this) {
        is ResourcesConfig.DiskCacheStrategy.MaxSize ->
            ResourcesManagerConfig.DiskCacheStrategy.MaxSize(size)

        is ResourcesConfig.DiskCacheStrategy.MinFree ->
            ResourcesManagerConfig.DiskCacheStrategy.MinFree(size)
    }
