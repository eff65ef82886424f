/*
 * Adapts an upstream flow so that collectors receive only its FilesEvent values, by routing
 * collection through FilesEventFilter.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilesEventFlow(private val flow: Flow<Any?>): Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilesEventFilter(collector))
    }
}
