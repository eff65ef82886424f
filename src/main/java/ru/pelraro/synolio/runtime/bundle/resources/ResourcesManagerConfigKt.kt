/*
 * Extension functions that give the config builders a DSL. The section functions run a lambda with
 * the matching nested builder as receiver, and the rest each assign a single builder field. The
 * JVM class name is fixed, so Java callers see these as static methods on
 * ResourcesManagerConfigKt.
 */
@file:JvmName("ResourcesManagerConfigKt")

package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsDir

public fun ResourcesManagerConfig.Builder.enableEmbeddedResources(enabled: Boolean) {
    enableEmbeddedResources = enabled
}

public fun ResourcesManagerConfig.Builder.verboseLogging(enabled: Boolean) {
    verboseLogging = enabled
}

public fun ResourcesManagerConfig.Builder.diskCache(configure: ResourcesManagerConfig.DiskCache.Builder.() -> Unit) {
    diskCache.configure()
}

public fun ResourcesManagerConfig.Builder.prefetching(configure: ResourcesManagerConfig.Prefetch.Builder.() -> Unit) {
    prefetch.configure()
}

public fun ResourcesManagerConfig.Builder.memoryCache(configure: ResourcesManagerConfig.MemoryCache.Builder.() -> Unit) {
    memoryCache.configure()
}

/**
 * The lambda runs immediately, and its result replaces any earlier path.
 */
public fun ResourcesManagerConfig.DiskCache.Builder.path(configure: () -> FsDir) {
    path = configure()
}

/**
 * maxSize and minFree share one strategy field, so whichever is called last wins.
 */
public fun ResourcesManagerConfig.DiskCache.Builder.maxSize(size: ULong) {
    strategy = ResourcesManagerConfig.DiskCacheStrategy.MaxSize(size)
}

public fun ResourcesManagerConfig.DiskCache.Builder.minFree(size: ULong) {
    strategy = ResourcesManagerConfig.DiskCacheStrategy.MinFree(size)
}

public fun ResourcesManagerConfig.Prefetch.Builder.enabled(enabled: Boolean) {
    isEnabled = enabled
}

public fun ResourcesManagerConfig.Prefetch.Builder.retries(count: UInt) {
    retries = count
}

public fun ResourcesManagerConfig.MemoryCache.Builder.enabled(enabled: Boolean) {
    // The explicit this is needed because the parameter shadows the builder property.
    this.enabled = enabled
}

public fun ResourcesManagerConfig.MemoryCache.Builder.maxItems(count: UInt) {
    maxItems = count
}
