/*
 * Wraps an upstream flow so that collectors receive only ScanStarted events and nulls.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScanStartedEventFlow constructor(private val flow: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects upstream anew.
        this.flow.collect(ScanStartedEventFilter<Any?>(collector))
    }
}
