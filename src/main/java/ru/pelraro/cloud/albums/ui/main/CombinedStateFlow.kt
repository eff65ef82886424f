package ru.pelraro.cloud.albums.ui.main

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * [StateFlow] whose [value] is taken from [getValue], while collectors receive the values of [flow],
 * turned into a state flow in the collector's scope.
 * */
internal class CombinedStateFlow<T : Any>(
    private val getValue: () -> T,
    private val flow: Flow<T>
) : StateFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            // Each collector starts its own stateIn in its own scope, so the upstream flow runs
            // once per collector and stops when that collector is cancelled.
            flow.stateIn(this)
                .collect(collector)
        }
    }

    /**
     * value calls getValue on every read and can differ from what collectors have received.
     */
    override val value: T
        get() = getValue()

    override val replayCache: List<T>
        get() = listOf(value)
}
