/*
 * Collector decorator that passes only BundleErrorEvent2 values downstream, which lets the
 * downstream collector be typed as non-null Any.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.BundleErrorEvent2

internal class FavouriteEventFilter
constructor(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {

    @Suppress("LocalVariableName")
    override suspend fun emit(
        value: Any?
    ) {
        when {
            // Null and values of any other type are dropped silently.
            value is BundleErrorEvent2 -> collector.emit(value)
        }
    }
}
