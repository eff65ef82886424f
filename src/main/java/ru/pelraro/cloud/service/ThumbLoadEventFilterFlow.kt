/*
 * Wraps a flow so that collecting it yields only ThumbLoadEvent values, filtered as the source
 * emits.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThumbLoadEventFilterFlow<T> (private val flow: Flow<T>) : Flow<T>{
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(ThumbLoadEventFilterCollector(collector))
    }

}
