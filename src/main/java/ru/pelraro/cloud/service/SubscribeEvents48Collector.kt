/*
 * Runs the ShareFolderEvent callback on the given dispatcher for each value, stopping first if
 * collection was cancelled.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.ShareFolderEvent

/**
 * Delivers each incoming [ShareFolderEvent] to the subscriber callback on the requested [dispatcher].
 */
internal class SubscribeEvents48Collector(
    private val dispatcher: CoroutineDispatcher,
    private val onEvent: (ShareFolderEvent) -> Unit
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        // This cast is fully checked at runtime, so null or any other type throws before onEvent
        // runs.
        withContext(dispatcher) { onEvent(value as ShareFolderEvent) }
    }
}
