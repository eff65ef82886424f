package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileSaved

class SubscribeEvents86Filter<T>(
    private val collector: FlowCollector<FileSaved?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // There is no null branch: null fails the is check and is dropped.
        when (value) {
            is FileSaved -> {
                collector.emit(value)
            }
        }
    }
}
