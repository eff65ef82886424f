/*
 * Forwards only EnabledEvent values to the downstream collector. Any other value, including null,
 * is silently dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.EnabledEvent

public class SubscribeEvents97FlowCollector(
        private val `$collector`: FlowCollector<Any?>) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        if (value is EnabledEvent) {
            `$collector`.emit(value)
        }
    }
}
