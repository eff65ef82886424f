/*
 * Holds the settings for a resources manager as immutable data classes, each paired with a mutable
 * Builder whose build() copies its fields into the data class. The top-level Builder owns one
 * builder per section, and its build() calls each section's build() in turn. Because of that, a
 * missing disk-cache path is only detected when the whole config is built. Disk cache sizing is a
 * sealed choice between a minimum-free and a maximum-size strategy, and it defaults to
 * minimum-free.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsDir

public data class ResourcesManagerConfig(
    val diskCache: DiskCache,
    val prefetch: Prefetch = Prefetch(),
    val inMemoryCache: MemoryCache = MemoryCache(),
    val enableEmbeddedResources: Boolean = false,
    val verboseLogging: Boolean = false
) {
    public data class Prefetch(
        val isEnabled: Boolean = true,
        val retries: UInt = RETRIES_DEFAULT
    ) {
        public class Builder {
            public var isEnabled: Boolean = true
            public var retries: UInt = RETRIES_DEFAULT

            public fun build(): Prefetch = Prefetch(isEnabled, retries)
        }

        public companion object {
            public const val RETRIES_DEFAULT: UInt = 5U
        }
    }

    public data class MemoryCache(
        val enabled: Boolean = true,
        val maxItems: UInt = MAX_ITEMS_DEFAULT
    ) {
        public class Builder {
            public var enabled: Boolean = true
            public var maxItems: UInt = MAX_ITEMS_DEFAULT

            public fun build(): MemoryCache = MemoryCache(enabled, maxItems)
        }

        public companion object {
            public const val MAX_ITEMS_DEFAULT: UInt = 100U
        }
    }

    public data class DiskCache(
        val path: FsDir,
        val strategy: DiskCacheStrategy,
    ) {
        public class Builder {
            public var path: FsDir? = null
            public var strategy: DiskCacheStrategy? = null

            /**
             * Throws IllegalArgumentException when path was never set. A null strategy falls back
             * to Default(), which is MinFree with its default size.
             */
            public fun build(): DiskCache = DiskCache(
                path = requireNotNull(path),
                strategy = strategy ?: DiskCacheStrategy.Default()
            )
        }
    }

    public sealed interface DiskCacheStrategy {
        /**
         * Both strategies default to 1024 × 204,800 = 209,715,200.
         */
        public data class MinFree(val size: ULong = 1024U * DEFAULT_FREE_SPACE): DiskCacheStrategy
        public data class MaxSize(val size: ULong = 1024U * DEFAULT_FREE_SPACE): DiskCacheStrategy

        public companion object {
            public fun Default(): DiskCacheStrategy = MinFree()

            private const val DEFAULT_FREE_SPACE: ULong = 204_800UL // 200 * 1024
        }
    }

    public class Builder {
        /**
         * Declared val, so callers configure this builder in place rather than replacing it,
         * unlike prefetch and memoryCache.
         */
        public val diskCache: DiskCache.Builder = DiskCache.Builder()
        public var prefetch: Prefetch.Builder = Prefetch.Builder()
        public var memoryCache: MemoryCache.Builder = MemoryCache.Builder()
        public var enableEmbeddedResources: Boolean = false
        public var verboseLogging: Boolean = false

        /**
         * Fails through DiskCache.Builder.build() if no disk path was set. The last two arguments
         * are positional, so they must stay in constructor order.
         */
        public fun build(): ResourcesManagerConfig = ResourcesManagerConfig(
            diskCache = diskCache.build(),
            prefetch = prefetch.build(),
            inMemoryCache = memoryCache.build(),
            enableEmbeddedResources,
            verboseLogging
        )
    }

}
