/*
 * Forwards only ThumbLoadEvent values to the wrapped collector and drops all other values without
 * error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ThumbLoadEvent

internal class ThumbLoadEventFilterCollector<T> (private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not ThumbLoadEvent match no branch.
        when(value) {
            is ThumbLoadEvent -> collector.emit(value)
        }
    }

}
