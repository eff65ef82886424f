/*
 * Wraps an upstream flow so that each collector receives only its FileOperationStarted values, in
 * upstream order.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Subscribe6Flow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val newCollector = Subscribe6Collector(collector)
        // Each collect call starts a new collection of the upstream flow.
        flow.collect(newCollector)
    }
}
