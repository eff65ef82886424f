/*
 * Wraps an upstream flow so that its collector receives only the AddedEvent values, with every
 * other value dropped by AddedEventFilter.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddFilesFlow(
        private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(AddedEventFilter(collector))
    }

}
