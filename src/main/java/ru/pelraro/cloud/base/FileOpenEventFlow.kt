/*
 * Wraps a flow so each collector sees only its FileOpenEvent values, filtered through
 * FileOpenEventFilter.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FileOpenEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FileOpenEventFilter(collector))
    }
}
