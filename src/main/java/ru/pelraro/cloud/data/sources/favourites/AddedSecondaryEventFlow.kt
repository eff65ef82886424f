/*
 * Wraps a flow so collectors receive only its AddedSecondaryEvent items, filtered through
 * AddedSecondaryEventCollector.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddedSecondaryEventFlow(private val flow: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(AddedSecondaryEventCollector(collector))
    }
}
