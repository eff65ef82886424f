/*
 * Forwards only ShareFolderEvent values downstream; all other values are discarded without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareFolderEvent

/**
 * Forwards only [ShareFolderEvent] events downstream.
 */
internal class SubscribeEvents48FilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null fails this is-check, so it is dropped.
        if (value is ShareFolderEvent) {
            collector.emit(value)
        }
    }
}
