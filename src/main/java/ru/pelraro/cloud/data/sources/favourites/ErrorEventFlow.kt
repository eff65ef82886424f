/*
 * Narrows a mixed upstream flow to its DeleteErrorEvent items; each collect re-collects the
 * upstream through a new ErrorEventFilter.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventFlow(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(
            ErrorEventFilter(collector)
        )
    }

}
