/*
 * Describes a named source that emits bundle events as a flow; implementers get no caching and
 * PREFETCH_ALL_OR_FAIL unless they override these.
 */
package ru.pelraro.synolio.runtime.bundle.source

import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager

public interface BundleSource {

    public val name: String

    public val bundle: Flow<BundleSourceEvent>

    public val shouldCache: Boolean
        get() = false

    public val prefetchPolicy: ResourcesManager.PrefetchPolicy
        get() = ResourcesManager.PrefetchPolicy.PREFETCH_ALL_OR_FAIL
}
