/*
 * Wraps an untyped flow so that collectors receive only QuotaUpdated values, with a new
 * QuotaUpdatedFilteringCollector created for each collect call.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QuotaUpdatedFilteringFlow
constructor(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            QuotaUpdatedFilteringCollector(
                collector = collector
            )
        )
    }
}
