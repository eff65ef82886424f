/*
 * Each collect call collects the upstream again, through a fresh CountBundleEventFilter.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountBundleEventFlow(private val upstream: Flow<Any?>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(CountBundleEventFilter(collector))
    }
}
