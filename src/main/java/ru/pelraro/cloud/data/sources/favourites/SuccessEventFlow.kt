/*
 * Narrows a mixed upstream flow to the values SuccessEventFilter lets through; each collect
 * re-collects the upstream through a new filter.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SuccessEventFlow(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            SuccessEventFilter(collector)
        )
    }
}
