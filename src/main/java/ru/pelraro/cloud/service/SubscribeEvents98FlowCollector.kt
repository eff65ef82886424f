/*
 * Forwards only ExportCancelled values to the downstream collector. Any other value, including
 * null, is silently dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ExportCancelled

public class SubscribeEvents98FlowCollector(
        private val `$collector`: FlowCollector<Any?>) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        if (value is ExportCancelled) {
            `$collector`.emit(value)
        }
    }
}
