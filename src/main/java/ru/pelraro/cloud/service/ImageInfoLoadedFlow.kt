/*
 * Narrows an untyped upstream flow to its ImageInfoLoaded values, collecting the upstream anew on
 * each collect call.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ImageInfoLoaded

class ImageInfoLoadedFlow (private val upstream: Flow<Any?>) : Flow<ImageInfoLoaded?> {
    override suspend fun collect(collector: FlowCollector<ImageInfoLoaded?>) {
        // Nulls fail the filter's is check and never arrive.
        upstream.collect(ImageInfoLoadedFilter(collector))
    }
}
