/*
 * Exposes a composition local holding a SearchFeatureInjector, falling back to a newly created
 * injector when no provider is present.
 */
package app.search.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import ru.pelraro.cloud.search.api.SearchFeatureInjector

/**
 * The default lambda runs lazily, only when the local is read with no provider above it.
 */
private val searchInjectorLocal = compositionLocalOf<SearchFeatureInjector> {
    defaultSearchInjector()
}

val getSearchInjectorLocal: ProvidableCompositionLocal<SearchFeatureInjector> get() = searchInjectorLocal

private fun defaultSearchInjector(): SearchFeatureInjector {
    return SearchFeatureInjector.createInjector()
}
