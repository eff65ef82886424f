/*
 * Wraps a source flow so that each collector receives only its ExportCancelled values, filtered
 * per collection by SubscribeEvents98FlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SubscribeEvents98Flow(
        private val `$this_transformFlow`: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        `$this_transformFlow`.collect(SubscribeEvents98FlowCollector(collector))
    }
}
