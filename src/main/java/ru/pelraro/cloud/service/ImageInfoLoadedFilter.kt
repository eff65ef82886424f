package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ImageInfoLoaded

// Passes only ImageInfoLoaded values on to the downstream collector.
class ImageInfoLoadedFilter(private val downstream: FlowCollector<ImageInfoLoaded?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values fail the is-check and are dropped, although downstream is typed
        // ImageInfoLoaded?.
        if (value is ImageInfoLoaded) {
            downstream.emit(value)
        }
    }
}
