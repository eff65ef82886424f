/*
 * Wraps a flow so that each collection subscribes to source through DialogResultFilterCollector,
 * which passes on only this receiver's events.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DialogResultFilter(
    private val source: Flow<ResultEvent>,
    private val receiverId: String,
) :
    Flow<ResultEvent> {
    override suspend fun collect(collector: FlowCollector<ResultEvent>) {
        source.collect(DialogResultFilterCollector(collector, receiverId))
    }
}
