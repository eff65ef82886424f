/*
 * Lets a Unit flow be collected only for its side effects; collection still suspends until the
 * flow ends.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import kotlinx.coroutines.flow.FlowCollector

internal object UnitCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collectUnit(value)
    }

    // Полученные значения игнорируются
    suspend fun collectUnit(value: Unit) {}
}
