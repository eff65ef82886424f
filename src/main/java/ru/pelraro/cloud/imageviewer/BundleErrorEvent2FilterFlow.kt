/*
 * Wraps an untyped flow so that collecting it yields only BundleErrorEvent2 values, with the type
 * check done by BundleErrorEvent2FilterCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.BundleErrorEvent2

/**
 * Пропускает из [flow] только события [BundleErrorEvent2].
 */
class BundleErrorEvent2FilterFlow(private val flow: Flow<Any?>) : Flow<BundleErrorEvent2> {
    override suspend fun collect(collector: FlowCollector<BundleErrorEvent2>) {
        // Each collect call collects the source again, with a new filter wrapped around the given
        // collector.
        flow.collect(BundleErrorEvent2FilterCollector(collector))
    }
}
