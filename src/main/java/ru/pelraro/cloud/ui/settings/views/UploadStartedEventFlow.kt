/*
 * Wraps an upstream flow so that collectors receive only UploadStarted events and nulls.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadStartedEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects upstream anew.
        flow.collect(UploadStartedEventFilter<Any?>(collector))
    }
}
