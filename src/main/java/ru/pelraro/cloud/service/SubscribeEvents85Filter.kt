package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DoneEvent

class SubscribeEvents85Filter<T>(
    private val collector: FlowCollector<DoneEvent?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // There is no null branch: null fails the is check and is dropped.
        when (value) {
            is DoneEvent -> {
                collector.emit(value)
            }
        }
    }
}
