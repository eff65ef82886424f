/*
 * Wraps an upstream flow so that each collector receives only its FileIdErrorEvent values, in
 * upstream order.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Subscribe5Flow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val newCollector = Subscribe5Collector(collector)
        // Each collect call starts a new collection of the upstream flow.
        flow.collect(newCollector)
    }
}
