/*
 * Forwards an event downstream only when its key() equals receiverId; every other event is
 * silently dropped without suspending.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import kotlinx.coroutines.flow.FlowCollector

internal class DialogResultFilterCollector(
    private val collector: FlowCollector<ResultEvent>,
    private val receiverId: String,
) : FlowCollector<ResultEvent> {
    override suspend fun emit(value: ResultEvent) {
        if (value.key() == receiverId) {
            collector.emit(value)
        }
    }
}
