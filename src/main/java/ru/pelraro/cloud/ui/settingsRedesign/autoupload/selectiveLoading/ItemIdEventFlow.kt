/*
 * Wraps an upstream flow so that collecting it passes only ItemIdEvent values on to the given
 * collector.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemIdEventFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ItemIdEventFilter(collector))
    }
}
