/*
 * Wraps a flow of arbitrary values so that collectors receive only its DownloadEvent items,
 * through SubscribeEvents2FilterCollector.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents2Flow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents2FilterCollector(collector))
    }
}
