/*
 * Describes resource caching and prefetch settings as a serializable tree in which every top-level
 * section is optional and decodes to null when absent. The disk cache policy is a sealed choice
 * between two variants, each holding one ULong size.
 */
package app.config4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The disk cache section uses the key "diskCache" in serialized form, not the property name.
 */
@Serializable
@SerialName("team.vk.cloud.synolio.api.dependencies.ResourcesConfig")
data class ResourcesConfig(
    @SerialName("diskCache")
    val diskCacheStrategy: DiskCacheStrategy? = null,
    val prefetch: Prefetch? = null,

    val memoryCache: MemoryCache? = null,
) {
    @ConsistentCopyVisibility
    @Serializable
    @SerialName("team.vk.cloud.synolio.api.dependencies.ResourcesConfig.Prefetch")
    data class Prefetch
        /**
         * retries has no default, so input without it fails to decode, while enabled falls back to
         * true.
         */
        internal constructor(
        @SerialName("enabled")
        val enabled: Boolean = true,
        val retries: UInt,
    )

    /**
     * Both fields are required when decoding.
     */
    @Serializable
    @SerialName("team.vk.cloud.synolio.api.dependencies.ResourcesConfig.MemoryCache")
    data class MemoryCache(
        @SerialName("enabled")
        val enabled: Boolean,

        val maxItems: UInt,
    )

    /**
     * Serialized polymorphically, with the class discriminator value "maxSize" or "minFree"
     * selecting the variant.
     */
    @Serializable
    @SerialName("team.vk.cloud.synolio.api.dependencies.ResourcesConfig.DiskCacheStrategy")
    sealed interface DiskCacheStrategy {

        // The internal constructor, with copy() kept equally internal, stops code outside the
        // module from building this variant directly.
        @ConsistentCopyVisibility
        @Serializable
        @SerialName("maxSize")
        data class MaxSize
            internal constructor(
            val size: ULong,
        ) : DiskCacheStrategy

        @ConsistentCopyVisibility
        @Serializable
        @SerialName("minFree")
        data class MinFree
            internal constructor(val size: ULong) : DiskCacheStrategy
    }
}
