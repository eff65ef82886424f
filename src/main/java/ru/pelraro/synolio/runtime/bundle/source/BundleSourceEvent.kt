/*
 * Models what a bundle source can emit: nothing found, a failure with optional metadata, or a new
 * bundle with flags for caching and applying it. Every event names the source that produced it.
 */
package ru.pelraro.synolio.runtime.bundle.source

import ru.pelraro.synolio.runtime.bundle.BundleMetadata
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager

public sealed interface BundleSourceEvent {

    public val source: BundleSource

    public data class Empty(override val source: BundleSource) : BundleSourceEvent

    public data class Error(
        override val source: BundleSource,
        val cause: Throwable,
        val metadata: BundleMetadata? = null
    ) : BundleSourceEvent

    /**
     * prefetchResult is NotStarted unless the creator passes another result.
     */
    public data class NewBundle(
        override val source: BundleSource,
        val bundle: SynolioBundle,
        val shouldCache: Boolean,
        val shouldApply: Boolean,
        val prefetchResult: ResourcesManager.PrefetchResult = ResourcesManager.PrefetchResult.NotStarted
    ) : BundleSourceEvent
}
