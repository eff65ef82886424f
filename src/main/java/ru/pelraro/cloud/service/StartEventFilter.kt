package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.StartEvent

class StartEventFilter(private val collector: FlowCollector<StartEvent?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // null values are passed on as well
        if (value is StartEvent?) collector.emit(value)
    }
}
