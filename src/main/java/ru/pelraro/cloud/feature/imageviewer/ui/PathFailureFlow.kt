/*
 * Wraps an untyped event flow as a typed flow; each collect call starts a fresh collection of the
 * upstream and type-checks every value before the downstream collector sees it.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PathFailure

// Passes on only the PathFailure events of the upstream flow.
class PathFailureFlow(private val upstream: Flow<Any>) : Flow<PathFailure> {

    override suspend fun collect(collector: FlowCollector<PathFailure>) {
        upstream.collect(
            object : FlowCollector<Any> {
                override suspend fun emit(value: Any) {
                    // Other values are dropped silently; the smart cast after the is check hands
                    // the value on without an explicit cast.
                    if (value is PathFailure) collector.emit(value)
                }
            }
        )
    }
}
