/*
 * Wraps a source flow so each collector sees only its NameHolder values, filtered at collection
 * time.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NameHolderFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(NameHolderFilterCollector(collector))
    }
}
