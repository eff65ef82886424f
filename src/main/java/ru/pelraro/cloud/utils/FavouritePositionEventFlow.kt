package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source flow so each collector sees only PositionEvent values from it.
 */
internal class FavouritePositionEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FavouritePositionEventFilter(collector))
    }
}
