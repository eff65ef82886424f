/*
 * Forwards only ViewerEventOne values from a mixed Any? stream to the wrapped collector.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ViewerEventOne

class Subscribe4Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value, including null, is dropped silently, and the upstream keeps going.
        if (value !is ViewerEventOne) {
            return
        }
        collector.emit(value)
    }
}
