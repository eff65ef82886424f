/*
 * Flow view of a source that shows only its BundleErrorEvent2 values.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteEventFlow
constructor(
    private val source: Flow<Any>
) : Flow<Any> {
    // Each call to collect starts a new collection of source, routed through a fresh
    // FavouriteEventFilter.
    override suspend fun collect(
        collector: FlowCollector<Any>
    ) {
        source.collect(
            FavouriteEventFilter(
                collector
            )
        )
    }
}
