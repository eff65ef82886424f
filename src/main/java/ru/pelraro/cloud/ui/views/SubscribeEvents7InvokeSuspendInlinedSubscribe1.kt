/*
 * Exposes an upstream flow cut down to UrlNameEvent values, checked one by one as they arrive.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents7InvokeSuspendInlinedSubscribe1(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A fresh filter wraps the collector on every collection.
        flow.collect(SubscribeEvents7InvokeSuspendInlinedSubscribe1Collector(collector))
    }
}
