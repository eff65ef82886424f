package ru.pelraro.synolio.runtime.bundle.source

import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager

// interface for bundles that contains in app (prefetch)
public interface LocalBundleSource : BundleSource {
    /**
     * Bundles shipped in the app are prefetched by default, with the policy that does not fail.
     */
    override val prefetchPolicy: ResourcesManager.PrefetchPolicy
        get() = ResourcesManager.PrefetchPolicy.PREFETCH_NO_FAIL
}
