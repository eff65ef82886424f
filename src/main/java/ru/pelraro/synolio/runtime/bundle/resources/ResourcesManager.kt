/*
 * Defines a resource store for values of type T: look up a value by URL, apply or prefetch a
 * bundle, and clear the store.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.source.BundleSource

interface ResourcesManager<T> {

    interface PrefetchResult {
        data object NotStarted : PrefetchResult
        data object Completed : PrefetchResult
        data object Partial : PrefetchResult
        data object Skipped : PrefetchResult
        data class Error(val cause: Throwable) : PrefetchResult
    }

    /**
     * Each description is the constant's name in lower case.
     */
    enum class PrefetchPolicy(val description: String) {
        NO_PREFETCH(description = "no_prefetch"),
        PREFETCH_NO_FAIL(description = "prefetch_no_fail"),
        PREFETCH_ALL_OR_FAIL(description = "prefetch_all_or_fail"),
    }

    fun load(url: String): T?

    suspend fun apply(bundle: SynolioBundle)

    suspend fun prefetch(
        source: BundleSource,
        bundle: SynolioBundle,
        prefetchPolicy: PrefetchPolicy = PrefetchPolicy.PREFETCH_ALL_OR_FAIL
    ): PrefetchResult

    fun clear()
}
