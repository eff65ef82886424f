/*
 * Wraps a source flow and passes to the collector only the SettingFailed events, dropping every
 * other value.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SettingFailed

class SubscribeEventsFolderLoadFlow (
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { event ->
            if (event is SettingFailed) {
                // Emission suspends the source collection until the collector returns.
                collector.emit(event)
            }
        }
    }
}
