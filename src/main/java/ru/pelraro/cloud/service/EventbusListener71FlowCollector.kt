package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadResumed

class EventbusListener71FlowCollector<T>(private val collector: FlowCollector<DownloadResumed?>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // null values are passed on as well
        if (value == null || value is DownloadResumed) {
            // A null is skipped by the handler.
            collector.emit(value as DownloadResumed?)
        }
    }

}
