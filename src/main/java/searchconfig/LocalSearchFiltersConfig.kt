package searchconfig

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import ru.pelraro.cloud.search.api.SearchFeatureInjector

/**
 * The search feature flags the search screen's filter row reads (filtersEnabled, isOnlyFilesSearchEnabled).
 * Without a provider it holds the default injector.
 */
val LocalSearchFiltersConfig: ProvidableCompositionLocal<SearchFeatureInjector> =
    staticCompositionLocalOf { SearchFeatureInjector.createInjector() }
