/*
 * Passes only CloudFileNameChanged values from an untyped flow on to a typed collector and
 * silently drops every other value, null included.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CloudFileNameChanged

internal class CloudFileNameChangedFilterCollector(
    private val collector: FlowCollector<CloudFileNameChanged>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CloudFileNameChanged) collector.emit(value)
    }

}
