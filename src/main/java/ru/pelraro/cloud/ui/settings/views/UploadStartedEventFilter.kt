package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UploadStarted

/**
 * Forwards nulls and UploadStarted values to the wrapped collector and silently drops everything
 * else.
 */
class UploadStartedEventFilter<T> constructor(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        // Nulls pass through along with events of the subscribed type
        if (value == null || value is UploadStarted) {
            collector.emit(value)
        }
    }
}
